/*
 * Shows name-case examples as image rows: convert loads each item's caseUrl into the ivEg image
 * with Glide, using the Context passed to the constructor.
 */
package com.network.name.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.network.name.R;
import com.network.name.bean.MasterOthersBean;

import java.util.List;

public class MasterOtherEgAdapter extends BaseQuickAdapter<MasterOthersBean.NameCaseBean, BaseViewHolder> {

    private Context context;
    private TextView tvName;
    private ImageView ivEg;
    private TextView tvShengYun, tvMyName, tvShiYi;

    public MasterOtherEgAdapter(Context context, int layoutResId, List<MasterOthersBean.NameCaseBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MasterOthersBean.NameCaseBean item) {
        // Each holder is kept out of recycling, so Glide loads into an image view that is never
        // reused for another case.
        helper.setIsRecyclable(false);
        tvName = helper.itemView.findViewById(R.id.tvName);
        ivEg = helper.itemView.findViewById(R.id.ivEg);

        tvMyName = helper.itemView.findViewById(R.id.tvMyName);
        tvShengYun = helper.itemView.findViewById(R.id.tvShengYun);
        tvShiYi = helper.itemView.findViewById(R.id.shiYi);

        Glide.with(context).load(item.caseUrl).into(ivEg);
    }
}

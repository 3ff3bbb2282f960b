/*
 * Binds a compact master row with only a portrait and a name. Tapping llGoto stores the master id
 * under "greatId" in SpUtil and opens one of three detail screens by contentType: 1, 3, or
 * anything else. No tracking call or intent extra is sent.
 */
package com.network.name.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.network.name.R;
import com.network.name.activity.MasterLiActivity;
import com.network.name.activity.MasterLinActivity;
import com.network.name.activity.MasterOtherActivity;
import com.network.name.bean.MasterListBean;
import com.network.name.util.SpUtil;

import java.util.List;

public class GreatSimpleListAdapter extends BaseQuickAdapter<MasterListBean.DataBean, BaseViewHolder> {
    private ImageView ivHeader;
    private TextView tvName;
    private Context context;
    private LinearLayout llGoto;

    public GreatSimpleListAdapter(Context context1, int layoutResId, List<MasterListBean.DataBean> data) {
        super(layoutResId, data);
        this.context = context1;
    }

    @Override
    protected void convert(BaseViewHolder helper, MasterListBean.DataBean item) {
        // Holders are never reused, so the listener set below stays attached to this row's item.
        helper.setIsRecyclable(false);//取消holder 偷奸耍滑
        ivHeader = helper.itemView.findViewById(R.id.iv_header);
        tvName = helper.itemView.findViewById(R.id.tv_name);
        llGoto = helper.itemView.findViewById(R.id.llGoto);
        // Only llGoto reacts to taps; the rest of the row is not clickable here.
        llGoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every branch writes greatId before starting its activity, so the id is in SpUtil
                // by the time the new screen is created. MasterOtherActivity gets no "type" extra
                // from this path.
                if (item.contentType == 1) {
                    SpUtil.getInstance().putString("greatId", item.id);
                    context.startActivity(new Intent(context, MasterLinActivity.class));
                } else if (item.contentType == 3) {
                    SpUtil.getInstance().putString("greatId", item.id);
                    context.startActivity(new Intent(context, MasterLiActivity.class));
                } else {
                    SpUtil.getInstance().putString("greatId", item.id);
                    context.startActivity(new Intent(context, MasterOtherActivity.class));
                }
            }
        });
        tvName.setText(item.name);
        // The portrait is loaded through Glide with the adapter's context.
        Glide.with(context).load(item.photoUrl).into(ivHeader);
    }
}

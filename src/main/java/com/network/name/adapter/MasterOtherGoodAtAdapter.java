/*
 * Fills a simple list of strings by setting each string as the text of its row's tvContent view;
 * holders are kept out of recycling, and the view field only ever holds the last bound row's view.
 */
package com.network.name.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.network.name.R;

import java.util.List;

public class MasterOtherGoodAtAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private Context context;
    private TextView tvContent;

    public MasterOtherGoodAtAdapter(Context context, int layoutResId, List<String> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setIsRecyclable(false);

        tvContent = helper.itemView.findViewById(R.id.tvContent);

        tvContent.setText(item);
    }
}

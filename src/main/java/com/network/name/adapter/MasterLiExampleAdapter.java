/*
 * Binds NameCasesBean.NameCaseBean items through BaseQuickAdapter, which inflates layoutResId and
 * calls convert with each row's holder and item. convert shows the item's name and makes the row
 * open WebViewActivity on that item's url.
 */
package com.network.name.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.network.name.R;
import com.network.name.activity.WebViewActivity;
import com.network.name.bean.NameCasesBean;

import java.util.List;

public class MasterLiExampleAdapter extends BaseQuickAdapter<NameCasesBean.NameCaseBean, BaseViewHolder> {
    private Context context;
    /**
     * tvEg and llEg are overwritten on each convert call and only refer to the views of the row
     * bound last.
     */
    private TextView tvEg;
    private LinearLayout llEg;

    public MasterLiExampleAdapter(Context context, int layoutResId, List<NameCasesBean.NameCaseBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, NameCasesBean.NameCaseBean item) {
        // Marks the holder as not recyclable, so RecyclerView does not reuse it for another
        // position while the flag is set.
        holder.setIsRecyclable(false);
        tvEg = holder.itemView.findViewById(R.id.tvEg);

        tvEg.setText(item.name);

        llEg = holder.itemView.findViewById(R.id.llEg);
        llEg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Intent built by WebViewActivity.actionView is copied into a new Intent,
                // using a fixed title literal; the listener captures this row's item, so each tap
                // opens that row's url.
                context.startActivity(new Intent(WebViewActivity.actionView(context, "起名范例", item.url)));
            }
        });
    }
}

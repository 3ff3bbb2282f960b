/*
 * Builds a summary of goods through BaseQuickAdapter. Each row shows the item's name, its quantity
 * and a line total of amt times num, and rows whose num is 0 are hidden.
 */
package com.network.name.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.network.name.R;
import com.network.name.bean.MasterDetailBean;
import com.network.name.util.StaticFunctions;

import java.util.List;

public class ShuFaGoodsAdapter extends BaseQuickAdapter<MasterDetailBean.DataBean.GreatChildGoodsListBean, BaseViewHolder> {
    private Context context;
    private RelativeLayout rlMain;
    private TextView tvGoodsName;
    private TextView tvNumber;
    private TextView tvPrice;

    public ShuFaGoodsAdapter(Context context, int layoutResId, @Nullable List<MasterDetailBean.DataBean.GreatChildGoodsListBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MasterDetailBean.DataBean.GreatChildGoodsListBean item) {
        // Holders are marked not recyclable, so each row keeps its own views.
        helper.setIsRecyclable(false);
        rlMain = (RelativeLayout) helper.itemView.findViewById(R.id.rlMain);

        // A zero count hides the row's content instead of removing the item, so the list size
        // stays the same.
        if (item.num == 0) {
            rlMain.setVisibility(View.GONE);
        } else {
            rlMain.setVisibility(View.VISIBLE);
        }
        tvGoodsName = (TextView) helper.itemView.findViewById(R.id.tvName);
        tvNumber = (TextView) helper.itemView.findViewById(R.id.tvNum);
        tvPrice = (TextView) helper.itemView.findViewById(R.id.tvPrice);
        tvGoodsName.setText(item.name);
        tvNumber.setText("×" + item.num);
        // The line total is computed before formatting. For example, amt 1500 with num 2 passes
        // 3000 to fen2yuan.
        tvPrice.setText("¥" + StaticFunctions.fen2yuan(item.amt * item.num));

    }


}

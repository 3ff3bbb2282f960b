/*
 * Binds company-naming package rows. Each row shows the package name, description and amount. Its
 * background depends on whether it is the first position, and a click opens
 * MasterCompanyNameActivity with the package's bizType as the "type" extra.
 */
package com.network.name.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.network.name.R;
import com.network.name.activity.MasterCompanyNameActivity;
import com.network.name.bean.MasterListV2;
import com.network.name.util.Utils;

import java.util.List;

public class GreatListAdapterCompany extends BaseQuickAdapter<MasterListV2.DataDTO.GongsiDTO, BaseViewHolder> {
    private Context context;
    private RelativeLayout rlMain;
    private TextView tvName;
    private TextView tvLookDetails;
    private TextView tvPrice;
    private TextView tvDesc;

    public GreatListAdapterCompany(Context context, int layoutResId, List<MasterListV2.DataDTO.GongsiDTO> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MasterListV2.DataDTO.GongsiDTO item) {
        helper.setIsRecyclable(false);//取消holder 偷奸耍滑
        tvName = helper.itemView.findViewById(R.id.tvName);
        rlMain = helper.itemView.findViewById(R.id.rlMain);
        tvDesc = helper.itemView.findViewById(R.id.tvDesc);
        tvPrice = helper.itemView.findViewById(R.id.tvPrice);
        tvLookDetails = helper.itemView.findViewById(R.id.tvLookDetails);
        tvName.setText(item.packName);
        tvDesc.setText(item.packDesc);
        // Unlike the master lists, amt is shown as it is, with no division by 100.
        tvPrice.setText("\u00a5" + item.amt);
        // The tracking event gets bizType as a string in its fourth argument and an empty id, the
        // reverse of the master lists.
        rlMain.setOnClickListener(v -> {
            Intent intent = new Intent(context, MasterCompanyNameActivity.class);
            Utils.postData(context, "dashicompany", "detail", item.bizType + "", "");
            intent.putExtra("type", item.bizType);
            context.startActivity(intent);
        });
        // Position 0 gets its own background. Both branches set one, so a row never keeps a
        // background from an earlier bind.
        if (helper.getPosition() == 0) {
            rlMain.setBackground(context.getResources().getDrawable(R.mipmap.ic_rv_back2));
        } else {
            rlMain.setBackground(context.getResources().getDrawable(R.mipmap.ic_listback_dp));
        }
    }
}

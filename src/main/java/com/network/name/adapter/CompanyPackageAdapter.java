/*
 * Binds company naming packages into rows through BaseQuickAdapter. Each row shows the package
 * name up to any "(", the number of name proposals, the scope text, the teacher and a price.
 * Tapping a row opens MasterCompanyFirstActivity, passing the adapter's type and the row position
 * under "companyMasterChoose".
 */
package com.network.name.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.network.name.R;
import com.network.name.activity.MasterCompanyFirstActivity;
import com.network.name.bean.MasterCompanyPackage;

import java.math.BigDecimal;
import java.util.List;

public class CompanyPackageAdapter extends BaseQuickAdapter<MasterCompanyPackage.DataDTO, BaseViewHolder>{
    private Context context;
    /**
     * These fields hold the views of the row bound most recently. The click handler uses only
     * helper and type, so each row still reports its own position.
     */
    private TextView tvName,tvMasterName,tvDesc,tvNums,tvLookDetails;
    private RelativeLayout rlMain;
    private int type;

    public CompanyPackageAdapter(Context context,int layoutId, @Nullable List<MasterCompanyPackage.DataDTO> data,int type) {
        super(layoutId, data);
        this.context=context;
        this.type=type;
    }

    @Override
    protected void convert(BaseViewHolder helper, MasterCompanyPackage.DataDTO item) {
        helper.setIsRecyclable(false);
        tvName=helper.itemView.findViewById(R.id.tvName);
        tvMasterName=helper.itemView.findViewById(R.id.tvMasterName);
        rlMain=helper.itemView.findViewById(R.id.rlMain);
        tvDesc=helper.itemView.findViewById(R.id.tvDesc);
        tvNums=helper.itemView.findViewById(R.id.tvNums);
        tvLookDetails=helper.itemView.findViewById(R.id.tvLookDetails);
        // The displayed name is the text before the first "(". A name without "(" is shown whole.
        int idx=item.name.indexOf("(");
        tvName.setText(idx<0?item.name:item.name.substring(0,idx));
        tvNums.setText("提供"+item.namesNum+"个名字方案");
        tvDesc.setText(item.nameScopeExt);
        tvMasterName.setText("起名老师："+item.namePerson);
        // amt is divided by 100 for display; for example, 9950 gives 99.5 and 9900 gives 99.
        tvLookDetails.setText("￥"+new BigDecimal(item.amt).divide(BigDecimal.valueOf(100))+"元购买此套餐");

        rlMain.setOnClickListener(v -> {
            Intent intent=new Intent(context, MasterCompanyFirstActivity.class);
            intent.putExtra("type",type);
            intent.putExtra("companyMasterChoose",helper.getPosition());
            context.startActivity(intent);
        });

    }
}

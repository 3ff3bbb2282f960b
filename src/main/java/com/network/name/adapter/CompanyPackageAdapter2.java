/*
 * Shows selectable company naming packages and tracks the chosen one in two places: the index
 * persisted under "companyMasterChoose" through SpUtil (default 0), and the in-memory defItem set
 * by a tap. Every bind pushes the package at the persisted index to MasterCompanyFirstActivity
 * through setData. A tap updates both the highlight and the persisted index, then passes the
 * tapped package on.
 */
package com.network.name.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.network.name.R;
import com.network.name.activity.MasterCompanyFirstActivity;
import com.network.name.bean.MasterCompanyPackage;
import com.network.name.util.SpUtil;
import com.network.name.util.StaticFunctions;

import java.util.ArrayList;
import java.util.List;

public class CompanyPackageAdapter2 extends BaseQuickAdapter<MasterCompanyPackage.DataDTO, BaseViewHolder>{
    private MasterCompanyFirstActivity context;
    private TextView tvName,tvPrice;
    private LinearLayout llMain;
    /**
     * -1 means no row has been tapped in this adapter yet, so the highlight falls back to the
     * persisted index.
     */
    private int defItem=-1;

    List<MasterCompanyPackage.DataDTO> data =new ArrayList<>();

    public CompanyPackageAdapter2(MasterCompanyFirstActivity context, int layoutId, @Nullable List<MasterCompanyPackage.DataDTO> data) {
        super(layoutId, data);
        this.context=context;
        this.data=data;
    }

    public void setDefSelect(int defItem){
        this.defItem=defItem;
        notifyDataSetChanged();
    }


    @Override
    protected void convert(BaseViewHolder helper, MasterCompanyPackage.DataDTO item) {
        helper.setIsRecyclable(false);
        tvPrice=helper.itemView.findViewById(R.id.tvPrice);
        tvName=helper.itemView.findViewById(R.id.tvName);
        llMain=helper.itemView.findViewById(R.id.llMain);


        // The persisted index must be a valid position in data, or get throws
        // IndexOutOfBoundsException.
        context.setData(data.get(SpUtil.getInstance().getInt("companyMasterChoose",0)));

        if(helper.getPosition()==SpUtil.getInstance().getInt("companyMasterChoose",0)){
            llMain.setBackground(context.getResources().getDrawable(R.mipmap.choose));
            tvName.setTextColor(Color.parseColor("#FFFFFF"));
            tvPrice.setTextColor(Color.parseColor("#FFFFFF"));
        }else {
            llMain.setBackground(context.getResources().getDrawable(R.mipmap.unchoose));
            tvName.setTextColor(Color.parseColor("#333333"));
            tvPrice.setTextColor(Color.parseColor("#333333"));
        }

        // A name such as "Basic(x)" is shown as "Basic". Without "(", the name count is appended
        // after the name.
        if(item.name.contains("(")){
            tvName.setText(item.name.substring(0,item.name.indexOf("(")));
        }else {
            tvName.setText(item.name+item.namesNum+"个名字");
        }

        tvPrice.setText("¥"+ StaticFunctions.fen2yuan(item.amt));

        llMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setDefSelect redraws every row. The index is also persisted, so a new adapter,
                // whose defItem starts at -1, highlights the same package.
                setDefSelect(helper.getPosition());
                SpUtil.getInstance().putInt("companyMasterChoose",helper.getPosition());

                context.setData(item);
            }
        });
        // Runs after the persisted-index styling, so a tapped row overrides it.
        if(defItem!=-1){
            if(defItem==helper.getPosition()){
                llMain.setBackground(context.getResources().getDrawable(R.mipmap.choose));
                tvName.setTextColor(Color.parseColor("#FFFFFF"));
                tvPrice.setTextColor(Color.parseColor("#FFFFFF"));
            }else {
                llMain.setBackground(context.getResources().getDrawable(R.mipmap.unchoose));
                tvName.setTextColor(Color.parseColor("#333333"));
                tvPrice.setTextColor(Color.parseColor("#333333"));
            }
        }


    }

}

/*
 * Shows how many company names fall in each province as rows holding the province name, a progress
 * bar and a count. Each row reads the ProvinceListBean at the same index. The count arrives as a
 * string and is parsed with Integer.parseInt, so a value that is not a plain integer throws
 * NumberFormatException during binding.
 */
package com.network.name.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.network.name.R;
import com.network.name.activity.CompanyNameDetailsActivity;
import com.network.name.bean.CompanyNameDetailsBean;

import java.util.List;

/**
 * 公司名称分布省份列表
 */
public class CompanyNameProvinceListAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<CompanyNameDetailsBean.DataBeanX.DataBean.NameInfoBean.ProvinceListBean> mProvinceListBeans;

    public CompanyNameProvinceListAdapter(CompanyNameDetailsActivity context, List<CompanyNameDetailsBean.DataBeanX.DataBean.NameInfoBean.ProvinceListBean> provinceListBeanList) {
        mContext = context;
        mProvinceListBeans = provinceListBeanList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_province_list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        myViewHolder.mTvProvinceListName.setText(mProvinceListBeans.get(position).getProvince());
        if (Integer.parseInt(mProvinceListBeans.get(position).getNums()) < 10) {
            // Counts below 10 are drawn against a max of 10, e.g. "3" fills 30% of the bar. Larger
            // counts use the bar's max from the layout.
            myViewHolder.mPbProvinceList.setMax(10);
        } else {
            // mDefaultMax puts back the layout's own max, since a recycled holder may have had its
            // max set to 10 by an earlier small count.
            myViewHolder.mPbProvinceList.setMax(myViewHolder.mDefaultMax);
        }
        // Progress gets the parsed count; ProgressBar clamps progress to its max, so a count above
        // the layout max shows a full bar.
        myViewHolder.mPbProvinceList.setProgress(Integer.parseInt(mProvinceListBeans.get(position).getNums()));
        myViewHolder.mTvProvinceListNum.setText(mProvinceListBeans.get(position).getNums() + "个");
    }

    @Override
    public int getItemCount() {
        // A null list gives no rows.
        if (mProvinceListBeans != null) {
            return mProvinceListBeans.size();
        }
        return 0;
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView mTvProvinceListName;
        ProgressBar mPbProvinceList;
        TextView mTvProvinceListNum;
        /**
         * Max read from the inflated layout before any bind changes it, so binding can restore it.
         */
        int mDefaultMax;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            mTvProvinceListName = (TextView) itemView.findViewById(R.id.tv_province_list_name);
            mPbProvinceList = (ProgressBar) itemView.findViewById(R.id.pb_province_list);
            mTvProvinceListNum = (TextView) itemView.findViewById(R.id.tv_province_list_num);
            mDefaultMax = mPbProvinceList.getMax();
        }
    }
}

/*
 * Lists provinces from a company-naming result, each row showing the province name, a progress bar
 * for its count and the count as text. The list passed to the constructor is read directly on each
 * bind, and a null list gives zero rows.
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
import com.network.name.activity.CompanyNamingResultActivity;
import com.network.name.bean.CompanyNamingResultBean;

import java.util.List;

public class ProvinceListAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<CompanyNamingResultBean.DataBeanX.DataBean.ProvinceListBean> mProvinceListBeans;

    public ProvinceListAdapter(CompanyNamingResultActivity companyNamingResultActivity, List<CompanyNamingResultBean.DataBeanX.DataBean.ProvinceListBean> provinceList) {
        mContext = companyNamingResultActivity;
        mProvinceListBeans = provinceList;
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
        // getNums() must be an integer string, or parseInt throws. Counts under 10 use a max of
        // 10, so small counts still fill a visible share. For example "4" fills 4/10 of the bar.
        // Larger counts use the max the bar had when the row was created.
        if (Integer.parseInt(mProvinceListBeans.get(position).getNums()) < 10) {
            myViewHolder.mPbProvinceList.setMax(10);
        } else {
            // Setting the max in both branches matters because holders are reused: without it, a
            // row with 25 bound after a row with 4 would keep a max of 10.
            myViewHolder.mPbProvinceList.setMax(myViewHolder.mDefaultMax);
        }
        // The same string is parsed again here. A count above the bar's max draws a full bar,
        // because ProgressBar clamps progress to its max.
        myViewHolder.mPbProvinceList.setProgress(Integer.parseInt(mProvinceListBeans.get(position).getNums()));
        // The label uses the unparsed string, not the parsed value.
        myViewHolder.mTvProvinceListNum.setText(mProvinceListBeans.get(position).getNums() + "个");
    }

    @Override
    public int getItemCount() {
        if (mProvinceListBeans != null) {
            return mProvinceListBeans.size();
        } else {
            return 0;
        }
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView mTvProvinceListName;
        ProgressBar mPbProvinceList;
        TextView mTvProvinceListNum;
        int mDefaultMax;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvProvinceListName = itemView.findViewById(R.id.tv_province_list_name);
            mPbProvinceList = itemView.findViewById(R.id.pb_province_list);
            // Read right after the bar is found and before any bind calls setMax, so it holds the
            // layout's max and not the 10 used for small counts.
            mDefaultMax = mPbProvinceList.getMax();
            mTvProvinceListNum = itemView.findViewById(R.id.tv_province_list_num);
        }
    }
}

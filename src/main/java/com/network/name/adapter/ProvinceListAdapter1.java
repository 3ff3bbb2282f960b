/*
 * Renders the province breakdown of a company-naming screen as a name, a bar and a count per row,
 * taken from the list given to the constructor. Each bind parses the row's count to scale the bar,
 * and a null list yields no rows.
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
import com.network.name.activity.CompanyNamingActivity;
import com.network.name.bean.CompanyNamingBean;

import java.util.List;

public class ProvinceListAdapter1 extends RecyclerView.Adapter {
    private Context mContext;
    private List<CompanyNamingBean.DataBean.ProvinceListBean> mProvinceListBeans;

    public ProvinceListAdapter1(CompanyNamingActivity companyNamingResultActivity, List<CompanyNamingBean.DataBean.ProvinceListBean> provinceList) {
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
        // getNums() must parse as an integer, or the bind throws. Below 10 the max becomes 10, so
        // "3" shows as 3/10 of the bar. Counts of 10 or more use the max from the layout.
        if (Integer.parseInt(mProvinceListBeans.get(position).getNums()) < 10) {
            myViewHolder.mPbProvinceList.setMax(10);
        } else {
            // Both branches set the max, since a reused holder may still carry the 10 from a small
            // count. For example, a row with 12 bound after one with 3 goes back to the layout
            // max.
            myViewHolder.mPbProvinceList.setMax(myViewHolder.mDefaultMax);
        }
        // ProgressBar clamps progress above the current max, so a count beyond the layout max
        // draws a full bar.
        myViewHolder.mPbProvinceList.setProgress(Integer.parseInt(mProvinceListBeans.get(position).getNums()));
        // The label shows the original string rather than the parsed number.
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
            mTvProvinceListNum = itemView.findViewById(R.id.tv_province_list_num);
            // Captured in the constructor, before onBindViewHolder ever changes the max, so this
            // is the layout value that the else branch restores.
            mDefaultMax = mPbProvinceList.getMax();
        }
    }
}

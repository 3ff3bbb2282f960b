/*
 * Shows one row per LineListBean: the line name, a progress bar for its count, and the count
 * followed by "个". The bar's max depends on the count. Each holder remembers the max its layout
 * gave the bar, so a reused row can be restored to it.
 */
package com.network.name.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.network.name.R;
import com.network.name.activity.CompanyNameDetailsActivity;
import com.network.name.bean.CompanyNameDetailsBean;

import java.util.List;

public class CompanyNameDetailsLineListAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<CompanyNameDetailsBean.DataBeanX.DataBean.NameInfoBean.LineListBean> mLineListBeans;

    public CompanyNameDetailsLineListAdapter(CompanyNameDetailsActivity context, List<CompanyNameDetailsBean.DataBeanX.DataBean.NameInfoBean.LineListBean> lineListBeans) {
        mContext = context;
        mLineListBeans = lineListBeans;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_province_list, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        final MyViewHolder myViewHolder = (MyViewHolder) holder;

        // getLine() supplies the row label; the count is handled below.
        myViewHolder.mTvProvinceListName.setText(mLineListBeans.get(position).getLine());
        // The count arrives as a string and is parsed twice, so a non-numeric value throws
        // NumberFormatException. Counts under 10 get a bar max of 10. For example, "3" fills 3/10
        // and is labelled "3个". Other counts restore the max the layout gave the bar, so a reused
        // holder does not keep the max it had before.
        if (Integer.parseInt(mLineListBeans.get(position).getNums()) < 10) {
            myViewHolder.mPbProvinceList.setMax(10);
        } else {
            // For example, "25" takes this branch, and the bar goes back to the layout's max
            // before its progress is set to 25.
            myViewHolder.mPbProvinceList.setMax(myViewHolder.mDefaultMax);
        }
        // Progress is set after the max because ProgressBar clamps progress to the current max. If
        // max were still 10 from an earlier bind, setting 25 first would store 10.
        myViewHolder.mPbProvinceList.setProgress(Integer.parseInt(mLineListBeans.get(position).getNums()));
        myViewHolder.mTvProvinceListNum.setText(mLineListBeans.get(position).getNums() + "个");
    }


    @Override
    public int getItemCount() {
        if (mLineListBeans != null) {
            return mLineListBeans.size();
        } else {
            return 0;
        }
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView mTvProvinceListName;
        ProgressBar mPbProvinceList;
        TextView mTvProvinceListNum;
        /**
         * Max read from the freshly inflated layout, before any bind can change it.
         */
        int mDefaultMax;


        public MyViewHolder(View itemView) {
            super(itemView);

            mTvProvinceListName = (TextView) itemView.findViewById(R.id.tv_province_list_name);
            mPbProvinceList = (ProgressBar) itemView.findViewById(R.id.pb_province_list);
            // Captured right after lookup, so it holds the layout value and not one written by
            // onBindViewHolder.
            mDefaultMax = mPbProvinceList.getMax();
            mTvProvinceListNum = (TextView) itemView.findViewById(R.id.tv_province_list_num);

        }
    }

}

/*
 * Lists LineListBean entries from a CompanyNamingBean, each row showing the getLine text, a
 * progress bar set to the entry's count, and the count text. The holder keeps the bar's maximum
 * from the inflated layout in mDefaultMax. onBindViewHolder then uses either 10 or that saved
 * value, so a holder reused across rows always starts from a known maximum.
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

public class LineListAdapter1 extends RecyclerView.Adapter {
    private Context mContext;
    /**
     * Kept by reference; if it is null, getItemCount reports zero rows and no bind happens.
     */
    private List<CompanyNamingBean.DataBean.LineListBean> mLineListBeans;

    public LineListAdapter1(CompanyNamingActivity mContext,List<CompanyNamingBean.DataBean.LineListBean> mLineListBeans) {
        this.mContext = mContext;
        this.mLineListBeans = mLineListBeans;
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
        myViewHolder.mTvProvinceListName.setText(mLineListBeans.get(position).getLine());
        // nums must parse as an int. Below 10 the max is forced to 10, so "4" fills 4 of 10;
        // otherwise the max is restored to the layout's value.
        if (Integer.parseInt(mLineListBeans.get(position).getNums())<10){
            myViewHolder.mPbProvinceList.setMax(10);
        } else {
            // Without this restore, a reused holder that last showed a count under 10 would keep
            // max 10; e.g. after showing "4", a count of 25 would be clamped to a full bar.
            myViewHolder.mPbProvinceList.setMax(myViewHolder.mDefaultMax);
        }
        // setProgress runs after setMax, so the value is clamped to the maximum chosen for this
        // row.
        myViewHolder.mPbProvinceList.setProgress(Integer.parseInt(mLineListBeans.get(position).getNums()));
        // The unparsed nums string is shown with a fixed suffix, so leading zeros or other
        // formatting from the data stay visible.
        myViewHolder.mTvProvinceListNum.setText(mLineListBeans.get(position).getNums() + "个");
    }

    @Override
    public int getItemCount() {
        if (mLineListBeans != null) {
            return mLineListBeans.size();
        }
        return 0;
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView mTvProvinceListName;
        ProgressBar mPbProvinceList;
        TextView mTvProvinceListNum;
        /**
         * Captured once in the constructor, before any bind calls setMax.
         */
        int mDefaultMax;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvProvinceListName = itemView.findViewById(R.id.tv_province_list_name);
            mPbProvinceList = itemView.findViewById(R.id.pb_province_list);
            mDefaultMax = mPbProvinceList.getMax();
            mTvProvinceListNum = itemView.findViewById(R.id.tv_province_list_num);
        }
    }
}

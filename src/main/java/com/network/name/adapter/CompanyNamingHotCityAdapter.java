/*
 * Shows the city names of a CompanyNamingHotCityBean as rows of item_hot_city. A tap on a row is
 * reported to a ViewClickListener with the position and that city's DataBean. The bean is held by
 * reference, and getItemCount returns the size of its data, or 0 while the bean is null.
 * setViewClickListener must be called before any row is tapped, because the click handler calls
 * the listener without a null check.
 */
package com.network.name.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.network.name.R;
import com.network.name.bean.CompanyNamingHotCityBean;

public class CompanyNamingHotCityAdapter extends RecyclerView.Adapter  {

    /**
     * 1、接口
     */
    public interface ViewClickListener {
        /**
         * Receives the adapter position and the DataBean at that position in the bean's data list.
         */
        void onViewClick(int position, CompanyNamingHotCityBean.DataBean dataBean);
    }

    /**
     * 2.设置监听
     */
    private ViewClickListener mViewClickListener;
    public void setViewClickListener(ViewClickListener listener) {
        this.mViewClickListener = listener;
    }
    private Context mContext;
    private CompanyNamingHotCityBean mCompanyNamingHotCityBean;

    public CompanyNamingHotCityAdapter(FragmentActivity mContext, CompanyNamingHotCityBean mCompanyNamingHotCityBean) {
        this.mContext = mContext;
        this.mCompanyNamingHotCityBean = mCompanyNamingHotCityBean;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_hot_city, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        MyViewHolder viewHolder1 = (MyViewHolder) viewHolder;
        viewHolder1.mTvHotCityContent.setText(mCompanyNamingHotCityBean.getData().get(i).getCity_name());

        // The whole ll23 container is the tap target. Position i is captured when the row is
        // bound, and the DataBean is looked up from it when the tap happens.
        viewHolder1.mLl23.setOnClickListener(v -> mViewClickListener.onViewClick(i, mCompanyNamingHotCityBean.getData().get(i)));
    }

    @Override
    public int getItemCount() {
        if (null != mCompanyNamingHotCityBean) {
            return mCompanyNamingHotCityBean.getData().size();
        }

        return 0;
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView mTvHotCityContent;
        LinearLayout mLl23;

        public MyViewHolder(View view) {
            super(view);
            mTvHotCityContent = (TextView) view.findViewById(R.id.tv_hot_city_content);
            mLl23 = (LinearLayout) view.findViewById(R.id.ll23);
        }
    }
}

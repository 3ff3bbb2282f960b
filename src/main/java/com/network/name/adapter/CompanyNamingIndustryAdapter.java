/*
 * Builds a two-level industry picker. Each row of item_industry_title shows one category's
 * class_name above a nested RecyclerView, which lists that category's children in a three-column
 * grid through CompanyNamingIndustryContentAdapter. The outer count is the size of the bean's data
 * list, or 0 while the bean is null. Taps on a child are handled by the inner adapter, which
 * passes the chosen child to the hosting CompanyNamingIndustryActivity.
 */
package com.network.name.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.network.name.R;
import com.network.name.bean.CompanyNamingIndustryBean;

public class CompanyNamingIndustryAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private CompanyNamingIndustryBean mCompanyNamingIndustryBean;

    public CompanyNamingIndustryAdapter(FragmentActivity mContext, CompanyNamingIndustryBean mCompanyNamingIndustryBean) {
        this.mContext = mContext;
        this.mCompanyNamingIndustryBean = mCompanyNamingIndustryBean;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_industry_title, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        MyViewHolder viewHolder1 = (MyViewHolder) viewHolder;
        viewHolder1.mTvIndustryTitle.setText(mCompanyNamingIndustryBean.getData().get(i).getClass_name());
        // Every bind installs a new vertical 3-span grid and a new inner adapter, so a recycled
        // row drops the previous category's children. A category with 7 children, for example,
        // fills rows of 3, 3 and 1.
        viewHolder1.mIndustryRecyclerview.setLayoutManager(new GridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false));
        // mContext is passed down because the inner adapter casts it to
        // CompanyNamingIndustryActivity on a tap, so this adapter must be built with that
        // activity.
        CompanyNamingIndustryContentAdapter companyNamingIndustryContentAdapter = new CompanyNamingIndustryContentAdapter(mContext, mCompanyNamingIndustryBean.getData().get(i).getChildren_list());
        viewHolder1.mIndustryRecyclerview.setAdapter(companyNamingIndustryContentAdapter);
    }

    @Override
    public int getItemCount() {
        if (null != mCompanyNamingIndustryBean) {
            return mCompanyNamingIndustryBean.getData().size();
        }
        return 0;
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView mTvIndustryTitle;
        RecyclerView mIndustryRecyclerview;

        public MyViewHolder(View view) {
            super(view);
            mTvIndustryTitle = (TextView) view.findViewById(R.id.tv_industry_title);
            mIndustryRecyclerview = (RecyclerView) view.findViewById(R.id.industry_recyclerview);
        }
    }
}

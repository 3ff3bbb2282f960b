/*
 * Builds the same two-level layout from a ShopClassBean. Each row shows one entry's className and
 * a nested three-column grid of its childrenList through CompanyNamingIndustryContentAdapter2. The
 * fields of ShopClassBean are read directly rather than through getters. getItemCount returns the
 * size of the data list, or 0 while the bean is null, which keeps onBindViewHolder from running on
 * a missing bean.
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
import com.network.name.bean.ShopClassBean;

public class CompanyNamingIndustryAdapter2 extends RecyclerView.Adapter {

    private Context mContext;
    private ShopClassBean mCompanyNamingIndustryBean;

    public CompanyNamingIndustryAdapter2(FragmentActivity mContext, ShopClassBean mCompanyNamingIndustryBean) {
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
        viewHolder1.mTvIndustryTitle.setText(mCompanyNamingIndustryBean.data.get(i).className);
        // A new 3-span vertical GridLayoutManager and a new inner adapter are created on each
        // bind, replacing whatever a recycled row held before. Five children, for instance, lay
        // out as a row of 3 and then a row of 2.
        viewHolder1.mIndustryRecyclerview.setLayoutManager(new GridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false));
        CompanyNamingIndustryContentAdapter2 companyNamingIndustryContentAdapter = new CompanyNamingIndustryContentAdapter2(mContext, mCompanyNamingIndustryBean.data.get(i).childrenList);
        viewHolder1.mIndustryRecyclerview.setAdapter(companyNamingIndustryContentAdapter);
    }

    @Override
    public int getItemCount() {
        if (null != mCompanyNamingIndustryBean) {
            return mCompanyNamingIndustryBean.data.size();
        }
        return 0;
    }

    /**
     * Caches the title text and the nested list of one inflated row.
     */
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

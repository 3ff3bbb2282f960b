/*
 * Lists the children of one industry category as rows of item_hot_city, showing each child's
 * line_name. A tap on a row hands that child to CompanyNamingIndustryActivity.onIndustrySelected.
 * The list is kept by reference, and getItemCount returns its size, or 0 for null.
 * CompanyNamingIndustryAdapter creates one instance per category row and shows it in a
 * three-column grid.
 */
package com.network.name.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.network.name.R;
import com.network.name.activity.CompanyNamingIndustryActivity;
import com.network.name.bean.CompanyNamingIndustryBean;

import java.util.List;

public class CompanyNamingIndustryContentAdapter extends RecyclerView.Adapter  {

    private Context mContext;
    private List<CompanyNamingIndustryBean.DataBean.ChildrenListBean> mChildrenListBeans;

    public CompanyNamingIndustryContentAdapter(Context mContext, List<CompanyNamingIndustryBean.DataBean.ChildrenListBean> childrenListBeans) {
        this.mContext = mContext;
        this.mChildrenListBeans = childrenListBeans;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_hot_city, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        MyViewHolder viewHolder1 = (MyViewHolder) viewHolder;
        viewHolder1.mTvHotCityContent.setText(mChildrenListBeans.get(position).getLine_name());

        viewHolder1.mLl23.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast requires the adapter's context to be a CompanyNamingIndustryActivity;
                // any other context makes a tap throw ClassCastException.
                CompanyNamingIndustryActivity mContext1 = (CompanyNamingIndustryActivity) mContext;
                mContext1.onIndustrySelected(mChildrenListBeans.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        if (null != mChildrenListBeans) {
            return mChildrenListBeans.size();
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

/*
 * Shows a list of child industry entries, one row per entry, using the item_hot_city layout with
 * the entry's className as the row text. Tapping a row hands that entry back to the hosting
 * CompanyNamingIndustryActivity2 through onIndustrySelected, so the adapter keeps no selection
 * state of its own.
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
import com.network.name.activity.CompanyNamingIndustryActivity2;
import com.network.name.bean.ShopClassBean;

import java.util.List;

public class CompanyNamingIndustryContentAdapter2 extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * Read at bind time and again at click time; a null list is allowed and shows no rows.
     */
    private List<ShopClassBean.DataBean.ChildrenListBean> mChildrenListBeans;

    public CompanyNamingIndustryContentAdapter2(Context context, List<ShopClassBean.DataBean.ChildrenListBean> childrenListBeans) {
        mContext = context;
        mChildrenListBeans = childrenListBeans;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_hot_city, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        MyViewHolder holder = (MyViewHolder) viewHolder;
        holder.mTvHotCityContent.setText(mChildrenListBeans.get(i).className);

        holder.mLl23.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The context given to the constructor must be a CompanyNamingIndustryActivity2,
                // or this cast throws a ClassCastException on the first tap.
                CompanyNamingIndustryActivity2 companyNamingIndustryActivity2 = (CompanyNamingIndustryActivity2) mContext;
                // The entry is looked up by the bind position i when the tap happens.
                companyNamingIndustryActivity2.onIndustrySelected(mChildrenListBeans.get(i));

            }
        });
    }

    @Override
    public int getItemCount() {

        return mChildrenListBeans != null ? mChildrenListBeans.size() : 0;
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout mLl23;
        TextView mTvHotCityContent;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvHotCityContent = itemView.findViewById(R.id.tv_hot_city_content);
            mLl23 = itemView.findViewById(R.id.ll23);
        }
    }
}

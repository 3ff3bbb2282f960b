/*
 * Shows each entry of a name-package response as a card in a RecyclerView. The bean given to the
 * constructor supplies both the row count and every row's data. onCreateViewHolder inflates a
 * card, MyViewHolder caches its views, and onBindViewHolder fills them from
 * getData().get(position). A tap on a card's details area goes to the ViewClickListener set
 * through setViewClickListener, along with the row's position and data bean.
 */
package com.network.name.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.network.name.R;
import com.network.name.bean.GetNamePackagesBean;

public class PackagesNameAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private GetNamePackagesBean mGetNamePackagesBean;

    public PackagesNameAdapter(FragmentActivity activity, GetNamePackagesBean getNamePackagesBean) {
        mContext = activity;
        mGetNamePackagesBean = getNamePackagesBean;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_famous_master_packages_name, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        // Shows only the part of the name before the first "(", so "AB(x)" shows "AB". A name with
        // no "(" makes indexOf return -1 and substring throw, so every name must contain one.
        myViewHolder.mTvFamousMasterName.setText(mGetNamePackagesBean.getData().get(position).getName().
                substring(0, mGetNamePackagesBean.getData().get(position).getName().indexOf("(")));//姓名
        myViewHolder.mTvFamousMasterNameCharacteristics.setText("起名维度：" + mGetNamePackagesBean.getData().get(position).getNameScope());//起名维度
        myViewHolder.tvNumber.setText(mGetNamePackagesBean.getData().get(position).getNamesNum() + "个佳名备选");
        myViewHolder.tvTeDian.setText("名字特点：" + mGetNamePackagesBean.getData().get(position).getNameType());
        myViewHolder.mTvFamousMasterViewDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at bind time. setViewClickListener must have been
                // called before the first tap, because the field is read here without a check.
                mViewClickListener.onViewClick(position, mGetNamePackagesBean.getData().get(position));//查看
            }
        });
        // Both branches set visibility, so a recycled card never keeps the badge image of the row
        // it showed before.
        if (!TextUtils.isEmpty(mGetNamePackagesBean.getData().get(position).remarkExt2)) {
            myViewHolder.ivRecommend.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(mGetNamePackagesBean.getData().get(position).remarkExt2).into(myViewHolder.ivRecommend);
        } else {
            myViewHolder.ivRecommend.setVisibility(View.GONE);
        }
        // getNamePerson() must be non-null. The icon depends on whether it contains the text
        // checked here, and one of the two icons is set on every bind.
        if (mGetNamePackagesBean.getData().get(position).getNamePerson().contains("专家")) {
            myViewHolder.ivIcon.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_package_team));
        } else {
            myViewHolder.ivIcon.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_package_lin));
        }
    }

    @Override
    public int getItemCount() {
        // A null bean gives zero rows, so an adapter built before data arrives shows nothing.
        if (mGetNamePackagesBean != null) {
            return mGetNamePackagesBean.getData().size();
        } else {
            return 0;
        }
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView mTvFamousMasterName;
        TextView mTvFamousMasterNameCharacteristics;
        RelativeLayout mTvFamousMasterViewDetails;
        ImageView ivIcon, ivRecommend;
        TextView tvNumber;
        TextView tvTeDian;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            ivRecommend = itemView.findViewById(R.id.ivRecommend);
            ivIcon = itemView.findViewById(R.id.ivIcon);
            tvTeDian = itemView.findViewById(R.id.tvTeDian);
            tvNumber = itemView.findViewById(R.id.tvNumber);
            mTvFamousMasterName = itemView.findViewById(R.id.tv_famous_master_name);
            mTvFamousMasterNameCharacteristics = itemView.findViewById(R.id.tv_famous_master_name_characteristics);
            mTvFamousMasterViewDetails = itemView.findViewById(R.id.tv_famous_master_view_details);

        }
    }

    /**
     * Receives detail taps; it stays null until setViewClickListener is called.
     */
    private ViewClickListener mViewClickListener;

    public void setViewClickListener(ViewClickListener viewClickListener) {
        mViewClickListener = viewClickListener;
    }

    public interface ViewClickListener {
        void onViewClick(int pos, GetNamePackagesBean.DataBean data);
    }
}

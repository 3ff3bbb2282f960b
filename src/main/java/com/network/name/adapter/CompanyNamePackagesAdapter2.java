/*
 * Binds a list of naming packages into package cards, plus one extra row at the end that shows
 * scrolling introduction text instead of a package. getItemCount reports one more row than the
 * package list holds, and onBindViewHolder treats position == list size as that extra row; every
 * other position reads the package at the same index. setDefSelect stores a chosen position and
 * rebinds all rows so the chosen card gets the selected background. Taps on a card go to the
 * ViewClickListener registered through setViewClickListener, which must be set before any card is
 * tapped.
 */
package com.network.name.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.network.name.R;
import com.network.name.bean.GetNamePackagesBean;
import com.network.name.util.AutoScrollTextView;
import com.network.name.util.StaticFunctions;

/**
 * 公司取名套餐Adapter
 */
public class CompanyNamePackagesAdapter2 extends RecyclerView.Adapter {

    private Context mContext;
    private GetNamePackagesBean mGetNamePackagesBean;

    private ViewClickListener mViewClickListener;

    public CompanyNamePackagesAdapter2(Context context, GetNamePackagesBean getNamePackagesBean) {
        mContext = context;
        mGetNamePackagesBean = getNamePackagesBean;
    }

    //默认选择项
    private int defItem = -1;

    /**
     * Calls notifyDataSetChanged because a change of choice affects both the new and the old row;
     * e.g. setDefSelect(1) draws row 1 as chosen and rows 0, 2 and so on as unchosen.
     */
    public void setDefSelect(int position) {
        this.defItem = position;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_get_name_packages4, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;

        //最后一个展示为滚动介绍文字
        if (position == mGetNamePackagesBean.getData().size()) {

            // Text is set and scrolling started from a pre-draw callback, so both happen once the
            // view has been laid out. The listener removes itself first so later redraws do not
            // restart the scroll, and returning true lets the frame draw.
            myViewHolder.tvScroll.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    myViewHolder.tvScroll.getViewTreeObserver().removeOnPreDrawListener(this);
                    myViewHolder.tvScroll.setText1("名字传播度分析\n用字分析\n大师点评\n通过率分析");
                    myViewHolder.tvScroll.startAutoScroll();
                    return true;
                }
            });

            // The card and the scroll row share one item layout, so each branch sets both
            // visibilities; otherwise a recycled holder would keep the other branch's state.
            myViewHolder.mRlGetNamePackages.setVisibility(View.GONE);
            myViewHolder.llScroll.setVisibility(View.VISIBLE);

        } else {
            myViewHolder.mRlGetNamePackages.setVisibility(View.VISIBLE);
            myViewHolder.llScroll.setVisibility(View.GONE);
            myViewHolder.mTvGetNamePackagesName.setText(mGetNamePackagesBean.getData().get(position).getNamesNum() + "个名字");
            // The listener captures this bind's position and looks the package up again from the
            // list when tapped.
            myViewHolder.mRlGetNamePackages.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewClickListener.onViewClick(position, mGetNamePackagesBean.getData().get(position));
                }
            });
            // Only the part of the package name before the first "(" is shown, e.g.
            // "Standard(popular)" shows as "Standard"; a name without "(" is shown whole.
            if (mGetNamePackagesBean.getData().get(position).getName().contains("(")) {
                myViewHolder.tvRemark.setText(mGetNamePackagesBean.getData().get(position).getName().substring(0, mGetNamePackagesBean.getData().get(position).getName().indexOf("(")));
            } else {
                myViewHolder.tvRemark.setText(mGetNamePackagesBean.getData().get(position).getName());
            }

            // amt is passed through StaticFunctions.fen2yuan, and the result is shown after a ¥
            // sign.
            myViewHolder.tvPrice.setText("¥" + StaticFunctions.fen2yuan(mGetNamePackagesBean.getData().get(position).getAmt()));

            if (defItem != -1) {
                if (defItem == position) {
                    myViewHolder.mRlGetNamePackages.setBackgroundResource(R.mipmap.ic_package_choose);
                } else {
                    myViewHolder.mRlGetNamePackages.setBackgroundResource(R.mipmap.ic_package_unchoose);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null bean gives no rows. Otherwise the count is the package count plus one, e.g. 3
        // packages give 4 rows: positions 0 to 2 are cards and position 3 is the scroll row.
        if (mGetNamePackagesBean != null) {
            return mGetNamePackagesBean.getData().size() + 1;
        }
        return 0;
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView mTvGetNamePackagesName;
        LinearLayout mRlGetNamePackages;
        TextView tvRemark;
        TextView tvPrice;
        LinearLayout llScroll;
        AutoScrollTextView tvScroll;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tvRemark = itemView.findViewById(R.id.tvRemark);
            tvPrice = itemView.findViewById(R.id.tvPrice);
            llScroll = itemView.findViewById(R.id.llScroll);
            tvScroll = itemView.findViewById(R.id.tvScroll);
            mRlGetNamePackages = (LinearLayout) itemView.findViewById(R.id.rl_get_name_packages);
            mTvGetNamePackagesName = (TextView) itemView.findViewById(R.id.tv_get_name_packages_name);
        }
    }

    public void setViewClickListener(ViewClickListener viewClickListener) {
        mViewClickListener = viewClickListener;
    }

    public interface ViewClickListener {
        void onViewClick(int position, GetNamePackagesBean.DataBean dataBean);
    }
}

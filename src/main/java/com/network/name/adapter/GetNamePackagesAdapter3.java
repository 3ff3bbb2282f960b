/*
 * Shows name packages from either a GetNamePackagesBean or a QueryNamePackageBean as RecyclerView
 * rows, plus one trailing row that holds an auto-scrolling feature list instead of a package.
 * getItemCount adds that row, and onBindViewHolder tells it apart because its position equals the
 * package count. Selection shows as a highlighted background: setDefSelect notifies the old and
 * new rows with payloads "1" and "2", which the payload overload turns into the unchosen and
 * chosen backgrounds without a full rebind.
 */
package com.network.name.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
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
import com.network.name.bean.QueryNamePackageBean;
import com.network.name.util.AutoScrollTextView;
import com.network.name.util.StaticFunctions;

import java.util.List;

public class GetNamePackagesAdapter3 extends RecyclerView.Adapter {

    private Context mContext;
    private GetNamePackagesBean mGetNamePackagesBean;
    private QueryNamePackageBean mQueryNamePackageBean;
    private ViewClickListener mViewClickListener;
    private int defItem;


    public GetNamePackagesAdapter3(Activity mContext, GetNamePackagesBean mGetNamePackagesBean) {
        this.mContext = mContext;
        this.mGetNamePackagesBean = mGetNamePackagesBean;
        defItem = 0;
    }

    public GetNamePackagesAdapter3(Activity mContext, QueryNamePackageBean mQueryNamePackageBean) {
        this.mContext = mContext;
        this.mQueryNamePackageBean = mQueryNamePackageBean;
        defItem = 0;
    }

    /**
     * Selecting the current row does nothing. Otherwise row defItem gets "1" and row def gets "2";
     * for example, moving from 0 to 1 repaints only those two rows.
     */
    public void setDefSelect(int def) {
        if (defItem != def) {
            notifyItemChanged(defItem, "1");
            defItem = def;
            notifyItemChanged(def, "2");
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_get_name_packages3, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyViewHolder viewHolder = (MyViewHolder) holder;
        // Stays null for the trailing row, where position equals size; only the package branch
        // reads it.
        GetNamePackagesBean.DataBean dataBean = null;
        int size;
        if (mGetNamePackagesBean != null) {
            size = mGetNamePackagesBean.getData().size();
            if (position < size) {
                dataBean = mGetNamePackagesBean.getData().get(position);
            }
        } else {
            size = mQueryNamePackageBean.getData().getPackageList().size();
            if (position < size) {
                dataBean = mQueryNamePackageBean.getData().getPackageList().get(position);
            }
        }
        // For the trailing row, the text is set and scrolling started inside a one-shot pre-draw
        // listener, which removes itself before doing its work, so this runs once, when the view
        // is about to draw. The package layout is hidden and the scroll layout shown.
        if (position == size) {
            viewHolder.tvScroll.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    viewHolder.tvScroll.getViewTreeObserver().removeOnPreDrawListener(this);
                    viewHolder.tvScroll.setText1("名字综合分析\n传统解析详解\n名字潮流分析\n名字国学分析");
                    viewHolder.tvScroll.startAutoScroll();
                    return true;
                }
            });

            viewHolder.mRlGetNamePackages.setVisibility(View.GONE);
            viewHolder.llScroll.setVisibility(View.VISIBLE);
        } else {
            // Package rows reverse those visibilities, because a recycled holder may have served
            // as the trailing row.
            viewHolder.mRlGetNamePackages.setVisibility(View.VISIBLE);
            viewHolder.llScroll.setVisibility(View.GONE);

            viewHolder.mTvGetNamePackagesName.setText(dataBean.getNamesNum() + "个" + dataBean.getAliasName());
            viewHolder.tvPrice.setText("¥" + StaticFunctions.fen2yuan(dataBean.getAmt()));

            GetNamePackagesBean.DataBean finalDataBean = dataBean;
            viewHolder.mRlGetNamePackages.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // setViewClickListener must be called before any package row is clicked;
                    // position is the value captured at bind time.
                    mViewClickListener.onViewClick(position, finalDataBean);
                }
            });
            viewHolder.tvRemark.setText("智能起名");

            // Must match the payload overload so that full and payload binds give the same chosen
            // look.
            if (defItem == position) {
                viewHolder.mRlGetNamePackages.setBackgroundResource(R.mipmap.ic_package_choose);
            } else {
                viewHolder.mRlGetNamePackages.setBackgroundResource(R.mipmap.ic_package_unchoose);
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        MyViewHolder viewHolder = (MyViewHolder) holder;
        // Only the first payload is read; an empty list falls back to the full bind.
        if (payloads.size() > 0) {
            String s = payloads.get(0).toString();
            if (TextUtils.equals(s, "1")) {
                viewHolder.mRlGetNamePackages.setBackgroundResource(R.mipmap.ic_package_unchoose);
            } else if (TextUtils.equals(s, "2")) {
                viewHolder.mRlGetNamePackages.setBackgroundResource(R.mipmap.ic_package_choose);
            }
        } else {
            onBindViewHolder(viewHolder, position);
        }

    }

    @Override
    public int getItemCount() {
        // Example: three packages give a count of 4, with positions 0 to 2 for packages and 3 for
        // the scroll row. With no bean set, the count is 0 and no trailing row appears.
        int size;
        if (mGetNamePackagesBean != null) {
            size = mGetNamePackagesBean.getData().size();
        } else if (mQueryNamePackageBean != null) {
            size = mQueryNamePackageBean.getData().getPackageList().size();
        } else {
            return 0;
        }
        // one extra last item holds the scrolling feature list
        return size + 1;
    }

    /**
     * Holds the views of both layouts, because every row inflates the same layout and switches
     * between them.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvRemark;
        TextView tvPrice, mTvGetNamePackagesName;
        LinearLayout mRlGetNamePackages, llScroll;
        AutoScrollTextView tvScroll;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tvRemark = itemView.findViewById(R.id.tvRemark);
            llScroll = itemView.findViewById(R.id.llScroll);
            tvScroll = itemView.findViewById(R.id.tvScroll);
            tvPrice = itemView.findViewById(R.id.tvPrice);
            mRlGetNamePackages = itemView.findViewById(R.id.rl_get_name_packages);
            mTvGetNamePackagesName = itemView.findViewById(R.id.tv_get_name_packages_name);
        }
    }

    public void setViewClickListener(ViewClickListener viewClickListener) {
        mViewClickListener = viewClickListener;
    }

    /**
     * Receives the bound position and package when a package row is clicked.
     */
    public interface ViewClickListener {
        void onViewClick(int i, GetNamePackagesBean.DataBean dataBean);
    }
}

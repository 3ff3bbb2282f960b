/*
 * Lists purchasable naming packages. Each row shows the number of names with "个吉名", the alias as a
 * remark, and the amount run through StaticFunctions.fen2yuan with a "¥" prefix. setDefSelect
 * stores one highlighted index and rebinds every row. Taps on a row report its position and
 * DataBean to the ViewClickListener.
 */
package com.network.name.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.network.name.R;
import com.network.name.bean.GetNamePackagesBean;
import com.network.name.util.StaticFunctions;

public class CompanyNamePackagesAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private GetNamePackagesBean mGetNamePackagesBean;
    private ViewClickListener mViewClickListener;
    /**
     * -1 means nothing is highlighted, and then binding leaves row backgrounds as the layout set
     * them.
     */
    private int defItem=-1;

    public CompanyNamePackagesAdapter(Context context, GetNamePackagesBean getNamePackagesBean) {
        mContext = context;
        mGetNamePackagesBean = getNamePackagesBean;
    }

    /**
     * notifyDataSetChanged() rebinds all rows. That switches the previously highlighted row to the
     * unselected background along with drawing the new one.
     */
    public void setDefSelect(int position) {
        this.defItem = position;
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_companyget_name_packages, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        final MyViewHolder myViewHolder = (MyViewHolder) holder;

        myViewHolder.mTvGetNamePackagesName.setText(mGetNamePackagesBean.getData().get(position).getNamesNum() + "个吉名");

        // The listener is called without a null check, so setViewClickListener must run before any
        // row is tapped. The position is the one captured at this bind.
        myViewHolder.mRlGetNamePackages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewClickListener.onViewClick(position, mGetNamePackagesBean.getData().get(position));
            }
        });
        myViewHolder.tvRemark.setText(mGetNamePackagesBean.getData().get(position).getAliasName());
        myViewHolder.tvPrice.setText("¥" + StaticFunctions.fen2yuan(mGetNamePackagesBean.getData().get(position).getAmt()));

        // Once an index is set, every row gets one of two backgrounds. An index outside the list,
        // such as 9 in a list of three, leaves all rows unselected.
        if (defItem !=-1) {
            if (defItem == position) {
                myViewHolder.mRlGetNamePackages.setBackgroundResource(R.mipmap.famous_master_packages_selected);
            } else {
                myViewHolder.mRlGetNamePackages.setBackgroundResource(R.mipmap.famous_master_packages_unselect);
            }
        }
    }


    @Override
    public int getItemCount() {
        if (mGetNamePackagesBean != null) {
            // The bean must have a non-null data list whenever it is non-null.
            return mGetNamePackagesBean.getData().size();
        } else {
            return 0;
        }
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {

        LinearLayout mRlGetNamePackages;
        TextView tvRemark, tvPrice;
        TextView mTvGetNamePackagesName;

        public MyViewHolder(View itemView) {
            super(itemView);

            tvRemark = itemView.findViewById(R.id.tvRemark);
            tvPrice = itemView.findViewById(R.id.tvPrice);
            mRlGetNamePackages = (LinearLayout) itemView.findViewById(R.id.rl_get_name_packages);
            mTvGetNamePackagesName = (TextView) itemView.findViewById(R.id.tv_get_name_packages_name);
        }
    }


    /**
     * Callback for a row tap, carrying the bound position and that row's package bean.
     */
    public interface ViewClickListener {
        void onViewClick(int position, GetNamePackagesBean.DataBean dataBean);
    }

    public void setViewClickListener(ViewClickListener viewClickListener) {
        this.mViewClickListener = viewClickListener;
    }
}

/*
 * Lists name packages from a GetNamePackagesBean, one item_get_name_packages row each, showing the
 * name count, alias and price. Packages whose whetherBuy is 1 stay in the list but collapse to
 * zero size, so positions still match data indices. setDefSelect marks one position and rebinds
 * every row so backgrounds switch between the selected and unselected images. Row taps go to the
 * ViewClickListener registered with setViewClickListener.
 */
package com.network.name.adapter;

import android.app.Activity;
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

public class GetNamePackagesAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private GetNamePackagesBean mGetNamePackagesBean;

    public GetNamePackagesAdapter(Activity context, GetNamePackagesBean getNamePackagesBean) {
        mContext = context;
        this.mGetNamePackagesBean = getNamePackagesBean;
    }

    /**
     * Selected position, or -1 for none; it indexes the full data list, hidden rows included.
     */
    private int defItem = -1;

    public void setDefSelect(int def) {
        this.defItem = def;  //更新默认选中项
        // Every row is rebound because both the newly selected row and the previously selected one
        // change background.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemview = LayoutInflater.from(mContext).inflate(R.layout.item_get_name_packages, parent, false);
        return new MyViewHolder(itemview);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        ViewGroup.LayoutParams layoutParams = myViewHolder.mRlGetNamePackages.getLayoutParams();
        // Both branches set visibility and size because holders are recycled. A row collapsed for
        // a bought package (whetherBuy 1) and later reused for an unbought one would keep 0x0
        // params unless this else branch restored WRAP_CONTENT height and MATCH_PARENT width.
        if (mGetNamePackagesBean.getData().get(position).whetherBuy==1){
            myViewHolder.mRlGetNamePackages.setVisibility(View.GONE);
            layoutParams.height =0;
            layoutParams.width =0;
        }else {
            myViewHolder.mRlGetNamePackages.setVisibility(View.VISIBLE);
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.width =ViewGroup.LayoutParams.MATCH_PARENT;
        }
        myViewHolder.mRlGetNamePackages.setLayoutParams(layoutParams);
        // For example, a namesNum of 5 shows "5个名字". The price below has no space after ¥.
        myViewHolder.mTvGetNamePackagesName.setText(mGetNamePackagesBean.getData().get(position).getNamesNum()+"个名字");
        myViewHolder.tvPrice.setText("¥"+StaticFunctions.fen2yuan(mGetNamePackagesBean.getData().get(position).getAmt()));
        myViewHolder.mRlGetNamePackages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the bind-time position, so the listener receives that index and its
                // DataBean.
                mViewClickListener.onViewClick(position, mGetNamePackagesBean.getData().get(position));

            }
        });
        myViewHolder.tvRemark.setText(mGetNamePackagesBean.getData().get(position).getAliasName());

        // While nothing is selected the background stays as the layout or an earlier bind left it.
        // After setDefSelect(1), row 1 gets the selected image and rows 0 and 2 get the unselected
        // one.
        if (defItem != -1) {
            if (defItem == position) {
                ((MyViewHolder) holder).mRlGetNamePackages.setBackgroundResource(R.mipmap.famous_master_packages_selected);
            } else {
                ((MyViewHolder) holder).mRlGetNamePackages.setBackgroundResource(R.mipmap.famous_master_packages_unselect);

            }
        }
    }

    @Override
    public int getItemCount() {
        // A null bean yields zero rows, so binding never reads it.
        if (mGetNamePackagesBean != null) {
            return mGetNamePackagesBean.getData().size();
        }
        return 0;
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout mRlGetNamePackages;
        TextView mTvGetNamePackagesName;
        TextView tvRemark,tvPrice;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvRemark = itemView.findViewById(R.id.tvRemark);
            tvPrice =  itemView.findViewById(R.id.tvPrice);
            mRlGetNamePackages = itemView.findViewById(R.id.rl_get_name_packages);
            mTvGetNamePackagesName = itemView.findViewById(R.id.tv_get_name_packages_name);
        }
    }

    private GetNamePackagesAdapter.ViewClickListener mViewClickListener;

    public void setViewClickListener(GetNamePackagesAdapter.ViewClickListener viewClickListener) {
        this.mViewClickListener = viewClickListener;
    }

    public interface ViewClickListener {
        void onViewClick(int position, GetNamePackagesBean.DataBean data);
    }
}

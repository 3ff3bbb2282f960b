/*
 * Shows purchasable packages from a GetNamePackagesBean, one row per entry of getData(), with the
 * current price, a struck-through old price and a name split into two labels. RecyclerView
 * inflates rows in onCreateViewHolder and fills them in onBindViewHolder, which reads the row's
 * entry by position on every bind. A caller marks one row as selected with setDefSelect, which
 * stores the index in defItem and rebinds every row so only that row gets the selected background.
 * Taps on a row are passed to the ViewClickListener set with setViewClickListener, which must be
 * set before the first tap or onClick throws NullPointerException.
 */
package com.network.name.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.network.name.R;
import com.network.name.bean.GetNamePackagesBean;
import com.network.name.util.SpUtil;
import com.network.name.util.StaticFunctions;

public class LindashiPackagesAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private GetNamePackagesBean mGetNamePackagesBean;
    /**
     * Index of the selected row, or -1 for none; while it is -1, onBindViewHolder leaves each
     * row's background as the layout defines it.
     */
    private int defItem = -1;

    public LindashiPackagesAdapter(FragmentActivity mContext, GetNamePackagesBean mGetNamePackagesBean) {
        this.mContext = mContext;
        this.mGetNamePackagesBean = mGetNamePackagesBean;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_famous_master_packages, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * Looks up the row's views once per inflated row, so each bind only sets content on the views
     * it already holds.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout mRlFamousMasterPackages;
        TextView mTvFamousMasterPrice;
        TextView mTvFamousMasterOldPrice;
        TextView mTvFamousMasterType;
        TextView mTvFamousMasterWho;
        TextView mTvBaWuZhe;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            mRlFamousMasterPackages = itemView.findViewById(R.id.rl_famous_master_packages);
            mTvFamousMasterPrice = itemView.findViewById(R.id.tv_famous_master_price);
            mTvFamousMasterOldPrice = itemView.findViewById(R.id.tv_famous_master_oldprice);
            mTvFamousMasterType = itemView.findViewById(R.id.tv_famous_master_type);
            mTvFamousMasterWho = itemView.findViewById(R.id.tv_famous_master_who);
            mTvBaWuZhe = itemView.findViewById(R.id.bv_bawu_zhe);
            // Adds the strike-through flag to the old-price paint and keeps the existing flags;
            // this is done once per holder, and because holders are reused every row bound to it
            // shows the old price crossed out.
            mTvFamousMasterOldPrice.getPaint().setFlags(mTvFamousMasterOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        // Both amounts are formatted by StaticFunctions.fen2yuan and prefixed with "¥ ".
        myViewHolder.mTvFamousMasterPrice.setText("¥ " + StaticFunctions.fen2yuan(mGetNamePackagesBean.getData().get(position).getAmt()));
        myViewHolder.mTvFamousMasterOldPrice.setText("¥ " + StaticFunctions.fen2yuan( mGetNamePackagesBean.getData().get(position).getOriPrice()));
        // Name format is "type(who)": text before the bracket is the type, text inside is the master
        myViewHolder.mTvFamousMasterType.setText(mGetNamePackagesBean.getData().get(position).getName().substring(0, mGetNamePackagesBean.getData().get(position).getName().indexOf("(")));
        // Takes the text strictly between the first "(" and the first ")", so "A(B)" gives "B"; a
        // name missing either bracket, or with ")" before "(", makes substring throw
        // StringIndexOutOfBoundsException.
        myViewHolder.mTvFamousMasterWho.setText(mGetNamePackagesBean.getData().get(position).getName().substring(mGetNamePackagesBean.getData().get(position).getName().indexOf("(") + 1, mGetNamePackagesBean.getData().get(position).getName().indexOf(")")));
        // The listener keeps the position and entry from this bind call and reports them on tap.
        myViewHolder.mRlFamousMasterPackages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewClickListener.onViewClick(position, mGetNamePackagesBean.getData().get(position));
            }
        });

        // Once a selection exists, both branches set a background, so a reused holder never keeps
        // the selected look of the row it showed before.
        if (defItem != -1) {
            if ((defItem == position)) {
                myViewHolder.mRlFamousMasterPackages.setBackgroundResource(R.mipmap.famous_master_packages_selected);
            } else {
                myViewHolder.mRlFamousMasterPackages.setBackgroundResource(R.mipmap.famous_master_packages_unselect);
            }
        }
        // The old price and the mTvBaWuZhe view are shown or hidden together; they are visible
        // only when the stored "promotionsStatus" value equals "1".
        if (SpUtil.getInstance().getString("promotionsStatus").equals("1")) {
            myViewHolder.mTvFamousMasterOldPrice.setVisibility(View.VISIBLE);
            myViewHolder.mTvBaWuZhe.setVisibility(View.VISIBLE);
        } else {
            myViewHolder.mTvFamousMasterOldPrice.setVisibility(View.GONE);
            myViewHolder.mTvBaWuZhe.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // With a null bean the list shows no rows; a non-null bean is expected to return a
        // non-null getData().
        if (mGetNamePackagesBean != null) {
            return mGetNamePackagesBean.getData().size();
        }
        return 0;
    }

    private ViewClickListener mViewClickListener;

    /**
     * notifyDataSetChanged rebinds every visible row, so the previously selected row also gets its
     * unselected background back.
     */
    public void setDefSelect(int position) {
        defItem = position;
        notifyDataSetChanged();
    }

    public interface ViewClickListener {
        void onViewClick(int position, GetNamePackagesBean.DataBean dataBean);
    }

    public void setViewClickListener(ViewClickListener viewClickListener) {
        mViewClickListener = viewClickListener;
    }
}

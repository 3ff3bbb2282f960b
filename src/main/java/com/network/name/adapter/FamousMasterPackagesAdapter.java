/*
 * Lists purchasable name packages with current price, struck-through original price, a type text
 * and a second label, and highlights one selected package. The selection lives in defItem and
 * changes only through setDefSelect, which rebinds every row. Taps on a row go to the host's
 * ViewClickListener with the position and that package's DataBean; the adapter does not change the
 * selection on tap itself. Whether the original price and the discount badge show depends on the
 * "promotionsStatus" value read through SpUtil on every bind.
 */
package com.network.name.adapter;

import android.annotation.SuppressLint;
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

public class FamousMasterPackagesAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private GetNamePackagesBean mGetNamePackagesBean;
    /**
     * Null until setViewClickListener is called, and onClick uses it without a check.
     */
    private ViewClickListener mViewClickListener;

    public FamousMasterPackagesAdapter(FragmentActivity context, GetNamePackagesBean getNamePackagesBean) {
        this.mContext = context;
        this.mGetNamePackagesBean = getNamePackagesBean;
    }

    /**
     * -1 means nothing is selected; while it stays -1, binding sets no background, so rows keep
     * the layout's default.
     */
    private int defItem = -1;

    /**
     * notifyDataSetChanged rebinds every row, because the previously selected row must also lose
     * its highlight. Any position that matches no row simply leaves all rows unselected.
     */
    public void setDefSelect(int position){
        defItem=position;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_famous_master_packages, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") int position) {
        MyViewHolder holder = (MyViewHolder) viewHolder;
        // Both prices pass through StaticFunctions.fen2yuan and get a currency sign prefix; the
        // old price is the package's oriPrice.
        holder.mTvFamousMasterPrice.setText("¥ "+StaticFunctions.fen2yuan(mGetNamePackagesBean.getData().get(position).getAmt()));
        holder.mTvFamousMasterOldPrice.setText("¥ "+StaticFunctions.fen2yuan(mGetNamePackagesBean.getData().get(position).getOriPrice()));
        // The type is the text before the first "(", so "Gold(Master)" shows "Gold". A name with
        // no "(" makes indexOf return -1, and substring(0, -1) throws
        // StringIndexOutOfBoundsException.
        holder.mTvFamousMasterType.setText(mGetNamePackagesBean.getData().get(position).getName().substring(0,mGetNamePackagesBean.getData().get(position).getName().indexOf("(")));
        // The second label is the text between the first "(" and the first ")": "Gold(Master)"
        // gives "Master". A missing ")" or one placed before "(" makes substring throw.
        holder.mTvFamousMasterWho.setText(mGetNamePackagesBean.getData().get(position).getName().substring(mGetNamePackagesBean.getData().get(position).getName().indexOf("(")+1,mGetNamePackagesBean.getData().get(position).getName().indexOf(")")));
        holder.mRlFamousMasterPackages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mViewClickListener.onViewClick(position, mGetNamePackagesBean.getData().get(position));
            }
        });

        // Backgrounds are only switched once a selection exists, and both branches set one, so
        // recycled rows never keep a stale highlight.
        if(defItem!=-1){
            if(defItem==position){
                holder.mRlFamousMasterPackages.setBackgroundResource(R.mipmap.famous_master_packages_selected);
            }else{
                holder.mRlFamousMasterPackages.setBackgroundResource(R.mipmap.famous_master_packages_unselect);
            }
        }

        // Only the stored value "1" shows the original price and badge; any other value hides
        // both. Both branches set visibility because a row may be recycled from the other state.
        if(SpUtil.getInstance().getString("promotionsStatus").equals("1")){
            holder.mTvFamousMasterOldPrice.setVisibility(View.VISIBLE);
            holder.mTvBaWuZhe.setVisibility(View.VISIBLE);
        }else{
            holder.mTvFamousMasterOldPrice.setVisibility(View.GONE);
            holder.mTvBaWuZhe.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        if (mGetNamePackagesBean != null) {
            return mGetNamePackagesBean.getData().size();
        } else {
            return 0;
        }
    }

    /**
     * Must be called before rows can be tapped.
     */
    public void setViewClickListener(ViewClickListener viewClickListener) {
        this.mViewClickListener = viewClickListener;
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout mRlFamousMasterPackages;
        TextView mTvFamousMasterPrice;
        TextView mTvFamousMasterOldPrice;
        TextView mTvFamousMasterType;
        TextView mTvFamousMasterWho;
        TextView mTvBaWuZhe;


        public MyViewHolder(View itemView) {
            super(itemView);

            mRlFamousMasterPackages = itemView.findViewById(R.id.rl_famous_master_packages);
            mTvFamousMasterPrice = itemView.findViewById(R.id.tv_famous_master_price);
            mTvFamousMasterOldPrice = itemView.findViewById(R.id.tv_famous_master_oldprice);
            mTvFamousMasterType = itemView.findViewById(R.id.tv_famous_master_type);
            mTvFamousMasterWho = itemView.findViewById(R.id.tv_famous_master_who);
            mTvBaWuZhe=itemView.findViewById(R.id.bv_bawu_zhe);
            // The strike-through flag is OR'd into the existing paint flags once per holder, so
            // the old price stays struck through on every rebind without resetting other flags.
            mTvFamousMasterOldPrice.getPaint().setFlags(mTvFamousMasterOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);



        }
    }

    /**
     * Implemented by the host to react to a package tap, receiving the row position and that
     * package's DataBean.
     */
    public interface ViewClickListener {
        void onViewClick(int position, GetNamePackagesBean.DataBean dataBean);
    }

}

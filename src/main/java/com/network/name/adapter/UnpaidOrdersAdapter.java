/*
 * Binds the orders in a newOrderBean's data list to RecyclerView rows, one row per entry.
 * onCreateViewHolder inflates item_unpaid_orders and MyViewHolder caches its views;
 * onBindViewHolder fills them and uses orderState to pick a status label, a background and whether
 * an expiry line shows. A listener registered through setOnItemClickLitener receives the tapped
 * order's bean, but only for orders in state 9 or 2.
 */
package com.network.name.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.network.name.R;
import com.network.name.bean.newOrderBean;
import com.network.name.listeren.OnItemClickLitener2;
import com.network.name.util.StaticFunctions;

public class UnpaidOrdersAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private newOrderBean mUnpaidOrdersBean;
    private OnItemClickLitener2 mOnItemClickLitener;

    /**
     * The bean is kept as given; getItemCount and onBindViewHolder read its data list directly
     * each time.
     */
    public UnpaidOrdersAdapter(FragmentActivity activity, newOrderBean unpaidOrdersBean) {
        this.mContext = activity;
        this.mUnpaidOrdersBean = unpaidOrdersBean;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_unpaid_orders, parent, false);
        RecyclerView.ViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder holder1 = (MyViewHolder) holder;
        newOrderBean.DataBean bean = mUnpaidOrdersBean.data.get(position);
        holder1.mTvUnpaidOrdersType.setText(mUnpaidOrdersBean.data.get(position).name);
        // The amount goes through StaticFunctions.fen2yuan and is shown after a yuan sign and a
        // space.
        holder1.mTvUnpaidOrdersPrice.setText("¥ " +StaticFunctions.fen2yuan( mUnpaidOrdersBean.data.get(position).realPayAmt));
        holder1.mTvUnpaidOrdersName.setText(mUnpaidOrdersBean.data.get(position).usedScenes);
        holder1.mTvUnpaidOrdersTime.setText(mUnpaidOrdersBean.data.get(position).createTime);
        // States 9, 1 and 4 each get a fixed label and hide tvTime, and every other state falls to
        // the last branch. Every branch sets tvTime's visibility because a recycled holder may
        // still show the line from an earlier row.
        if (mUnpaidOrdersBean.data.get(position).orderState == 9){
            holder1.mTvUnpaidOrdersStatus.setText("已支付");
            holder1.tvTime.setVisibility(View.GONE);
            holder1.mTvUnpaidOrdersStatus.setBackgroundResource(R.drawable.famous_master_name_view_bg);
        }else if (mUnpaidOrdersBean.data.get(position).orderState == 1){
            holder1.tvTime.setVisibility(View.GONE);
            holder1.mTvUnpaidOrdersStatus.setText("未支付");
            holder1.mTvUnpaidOrdersStatus.setBackgroundResource(R.drawable.unpaid_orders_bg);
        }else if(mUnpaidOrdersBean.data.get(position).orderState == 4){
            holder1.tvTime.setVisibility(View.GONE);
            holder1.mTvUnpaidOrdersStatus.setText("已过期");
            holder1.mTvUnpaidOrdersStatus.setBackgroundResource(R.drawable.unpaid_orders_bg);
        } else{
            // Shows the expiry string from index 11 onward; a value shorter than 11 characters
            // makes substring throw StringIndexOutOfBoundsException.
            holder1.tvTime.setText("失效时间："+ mUnpaidOrdersBean.data.get(position).exprireTime.substring(11));
            holder1.mTvUnpaidOrdersStatus.setText("待支付");
            holder1.tvTime.setVisibility(View.VISIBLE);
            holder1.mTvUnpaidOrdersStatus.setBackgroundResource(R.drawable.paid_orders_bg);
        }
        // The listener is checked at bind time, so it has to be set before rows bind; rows bound
        // earlier get no click handler until they are bound again.
        if (mOnItemClickLitener != null) {
            holder1.ll1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the position captured when the row was bound and forwards only states 9
                    // and 2, so taps on rows in any other state do nothing.
                    if (mUnpaidOrdersBean.data.get(position).orderState == 9||mUnpaidOrdersBean.data.get(position).orderState == 2
                            )
                    mOnItemClickLitener.onItemClick( mUnpaidOrdersBean.data.get(position));
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null bean yields zero rows instead of reading its data list.
        if (mUnpaidOrdersBean != null) {
            return mUnpaidOrdersBean.data.size();
        }else {
            return 0;
        }
    }
    public void setOnItemClickLitener(OnItemClickLitener2 mOnItemClickLitener){
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    /**
     * Looks up each row view once when the holder is created, so binding does not repeat
     * findViewById calls.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView mTvUnpaidOrdersType;
        TextView mTvUnpaidOrdersPrice;
        TextView mTvUnpaidOrdersName;
        TextView mTvUnpaidOrdersTime;
        TextView mTvUnpaidOrdersStatus;
        LinearLayout ll1;
        TextView tvTime;

        public MyViewHolder(View itemView) {
            super(itemView);
            ll1 = itemView.findViewById(R.id.ll1);
            tvTime = itemView.findViewById(R.id.tvTime);
            mTvUnpaidOrdersType = itemView.findViewById(R.id.tv_unpaid_orders_type);
            mTvUnpaidOrdersPrice = itemView.findViewById(R.id.tv_unpaid_orders_price);
            mTvUnpaidOrdersName = itemView.findViewById(R.id.tv_unpaid_orders_name);
            mTvUnpaidOrdersTime = itemView.findViewById(R.id.tv_unpaid_orders_time);
            mTvUnpaidOrdersStatus = itemView.findViewById(R.id.tv_unpaid_orders_status);
        }
    }
}

/*
 * Fills item_getcoupon rows from a MasterCouponBean whose data field is itself the list of
 * coupons. Binding shows name, threshold, discount and expiry, hides the remark and the
 * description when they are empty, and styles the claim button from isReceive. Only an unclaimed
 * coupon's button gets a handler, which passes the coupon id to the ViewClickListener set through
 * setViewClickListener; refreshing rows after a claim is left to the caller.
 */
package com.network.name.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.network.name.R;
import com.network.name.bean.MasterCouponBean;

import java.math.BigDecimal;

public class getCouponAdapter2 extends RecyclerView.Adapter {
    private Context mContext;
    private MasterCouponBean bean;
    private Activity activity;
    private int type;

    public getCouponAdapter2(android.app.Activity activity, MasterCouponBean bean) {
        this.mContext = activity;
        this.bean = bean;
        this.activity = activity;
    }

    private int defItem = -1;//默认未选中， 选中则为所选元素的下标

    /**
     * Records the index and forces every visible row to rebind through notifyDataSetChanged.
     */
    public void setDefSelect(int positon) {
        this.defItem = positon;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_getcoupon, parent, false);
        RecyclerView.ViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder holder1 = (MyViewHolder) holder;
        holder1.tvName.setText(bean.data.get(position).name);
        // Both amounts are stored in hundredths and shown after an exact BigDecimal division by
        // 100, which needs no rounding: 500 shows as "5" and 1999 as "19.99".
        holder1.tvMan.setText("满" + new BigDecimal(bean.data.get(position).couponFullAmt).divide(BigDecimal.valueOf(100)) + "元使用");
        // A null or empty remark hides its view, and the text is assigned either way, so
        // visibility alone decides whether it shows.
        if (TextUtils.isEmpty(bean.data.get(position).remark)){
            holder1.tvRemark.setVisibility(View.GONE);
        }else {
            holder1.tvRemark.setVisibility(View.VISIBLE);
        }
        holder1.tvRemark.setText(bean.data.get(position).remark);
        holder1.tvTime.setText("到期时间：" + bean.data.get(position).couponEndTime);
        holder1.tvAmt.setText("¥" + new BigDecimal(bean.data.get(position).couponLessAmt).divide(BigDecimal.valueOf(100)) + "元");
        // The description follows the same rule as the remark, so rows without one take no space
        // for it.
        if (TextUtils.isEmpty(bean.data.get(position).desc)){
            holder1.tvDesc.setVisibility(View.GONE);
        }else {
            holder1.tvDesc.setVisibility(View.VISIBLE);
        }
        holder1.tvDesc.setText(bean.data.get(position).desc);
        // isReceive 0 gets the claim label, a click handler, the orange background and white text;
        // every other value gets the claimed label, no clicks and the gray background.
        if (bean.data.get(position).isReceive == 0){
            holder1.tvGo.setText("领取");
            holder1.tvGo.setClickable(true);
            holder1.tvGo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Runs with the position captured at bind time and calls the listener
                    // directly, so a listener must be registered before the button can be tapped.
                    mViewClickListener.onViewClick(bean.data.get(position).id);
                }
            });
            holder1.tvGo.setBackground(activity.getResources().getDrawable(R.drawable.textorange));
            holder1.tvGo.setTextColor(Color.parseColor("#ffffff"));
        }else {
            holder1.tvGo.setText("已领取");
            holder1.tvGo.setClickable(false);
            holder1.tvGo.setBackground(activity.getResources().getDrawable(R.drawable.textgray));
            // goDefColors puts back the layout's default colours after this holder may have shown
            // white text for an unclaimed coupon.
            holder1.tvGo.setTextColor(holder1.goDefColors);
        }
    }

    @Override
    public int getItemCount() {
        // No bean means an empty list.
        if (bean != null) {
            return bean.data.size();
        } else {
            return 0;
        }
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvDesc,tvName,tvAmt,tvMan,tvGo,tvTime,tvRemark;
        ColorStateList goDefColors;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvDesc = itemView.findViewById(R.id.tvDesc);
            tvName = itemView.findViewById(R.id.tvName);
            tvAmt = itemView.findViewById(R.id.tvAmt);
            tvMan = itemView.findViewById(R.id.tvMan);
            tvGo = itemView.findViewById(R.id.tvGo);
            // Captured before any binding touches tvGo, so it holds the colour defined by the
            // layout.
            goDefColors = tvGo.getTextColors();
            tvTime = itemView.findViewById(R.id.tvTime);
            tvRemark = itemView.findViewById(R.id.tvRemark);
        }
    }
    private getCouponAdapter2.ViewClickListener mViewClickListener;


    public void setViewClickListener(getCouponAdapter2.ViewClickListener listener) {
        mViewClickListener = listener;
    }

    // 自定义的单击接口
    public interface ViewClickListener {
        /**
         * Called with the id of the coupon whose claim button was tapped.
         */
        void onViewClick(String id);
    }
}

/*
 * Binds the couponList of a getCouponBean into coupon rows. Each row shows name, spending
 * threshold, discount, expiry time, an optional remark, a description and a claim button whose
 * text, background, colour and clickability depend on isReceive. Tapping the button of an
 * unclaimed coupon passes its id to the ViewClickListener set through setViewClickListener; the
 * adapter itself does not change isReceive, so the caller must update the bean and refresh the
 * list to show the claimed state.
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
import com.network.name.bean.getCouponBean;

import java.math.BigDecimal;

public class getCouponAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private getCouponBean bean;
    private Activity activity;
    private int type;

    public getCouponAdapter(android.app.Activity activity, getCouponBean bean) {
        this.mContext = activity;
        this.bean = bean;
        this.activity = activity;
    }

    private int defItem = -1;//默认未选中， 选中则为所选元素的下标

    /**
     * Stores the index and calls notifyDataSetChanged, which makes every visible row bind again.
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
        holder1.tvName.setText(bean.data.couponList.get(position).name);
        // Amounts arrive in hundredths and are divided by 100 with BigDecimal; dividing by 100 is
        // always exact, so no rounding mode is needed. For example 1050 turns into "10.5" and 2000
        // into "20".
        holder1.tvMan.setText("满" + new BigDecimal(bean.data.couponList.get(position).couponFullAmt).divide(BigDecimal.valueOf(100)) + "元使用");
        // TextUtils.isEmpty treats null and an empty string alike, so either hides the remark; its
        // text is still set in both cases.
        if (TextUtils.isEmpty(bean.data.couponList.get(position).remark)){
            holder1.tvRemark.setVisibility(View.GONE);
        }else {
            holder1.tvRemark.setVisibility(View.VISIBLE);
        }
        holder1.tvRemark.setText(bean.data.couponList.get(position).remark);
        holder1.tvTime.setText("到期时间：" + bean.data.couponList.get(position).couponEndTime);
        holder1.tvAmt.setText("¥" + new BigDecimal(bean.data.couponList.get(position).couponLessAmt).divide(BigDecimal.valueOf(100)) + "元");
        holder1.tvDesc.setText(bean.data.couponList.get(position).desc);
        // Only isReceive 0 gets the claim label, a click handler, the orange background and white
        // text; any other value shows the claimed label, turns clicks off and uses the gray
        // background.
        if (bean.data.couponList.get(position).isReceive == 0){
            holder1.tvGo.setText("领取");
            holder1.tvGo.setClickable(true);
            holder1.tvGo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is called without a null check, so setViewClickListener must
                    // run before the user can tap; the id comes from the position captured at bind
                    // time.
                    mViewClickListener.onViewClick(bean.data.couponList.get(position).id);
                }
            });
            holder1.tvGo.setBackground(activity.getResources().getDrawable(R.drawable.textorange));
            holder1.tvGo.setTextColor(Color.parseColor("#ffffff"));
        }else {
            holder1.tvGo.setText("已领取");
            holder1.tvGo.setClickable(false);
            holder1.tvGo.setBackground(activity.getResources().getDrawable(R.drawable.textgray));
            // Restores the layout's original text colours, undoing the white set while this holder
            // showed an unclaimed coupon.
            holder1.tvGo.setTextColor(holder1.defGoColors);
        }
    }

    @Override
    public int getItemCount() {
        // A null bean yields zero rows.
        if (bean != null) {
            return bean.data.couponList.size();
        } else {
            return 0;
        }
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvDesc,tvName,tvAmt,tvMan,tvGo,tvTime,tvRemark;
        ColorStateList defGoColors;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvDesc = itemView.findViewById(R.id.tvDesc);
            tvName = itemView.findViewById(R.id.tvName);
            tvAmt = itemView.findViewById(R.id.tvAmt);
            tvMan = itemView.findViewById(R.id.tvMan);
            tvGo = itemView.findViewById(R.id.tvGo);
            // Read right after lookup, before any binding changes it, so it keeps the colour
            // defined in item_getcoupon.
            defGoColors = tvGo.getTextColors();
            tvTime = itemView.findViewById(R.id.tvTime);
            tvRemark = itemView.findViewById(R.id.tvRemark);
        }
    }
    private getCouponAdapter.ViewClickListener mViewClickListener;


    public void setViewClickListener(getCouponAdapter.ViewClickListener listener) {
        mViewClickListener = listener;
    }

    // 自定义的单击接口
    public interface ViewClickListener {
        /**
         * Receives the id of the coupon whose claim button was tapped.
         */
        void onViewClick(String id);
    }
}

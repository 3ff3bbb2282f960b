/*
 * Binds each entry of a CouponBean's data list to an item_mycoupon row, with the constructor's
 * type value choosing how every row looks and behaves. Coupon amounts are divided by 100 for
 * display. When type is 4, each row gets a checkbox. Tapping an enabled checkbox reports the
 * coupon id and raw amount to the listener given through setViewClickListener and stores the row
 * position in defItem; setDefSelect can also set defItem and rebind all rows. The go button either
 * opens MasterLinActivity and finishes the host activity, or calls the optional
 * ViewClickListener2.
 */
package com.network.name.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.network.name.R;
import com.network.name.activity.MasterLinActivity;
import com.network.name.bean.CouponBean;
import com.network.name.util.LogUtil;
import com.network.name.util.SpUtil;

import java.math.BigDecimal;

public class MyCouponAdapter extends RecyclerView.Adapter {
    /**
     * Every constructor stores the same Activity in both fields: mContext inflates rows and starts
     * activities, and activity loads drawables.
     */
    private Activity mContext, activity;
    private CouponBean bean;
    /**
     * Set only by the four-argument constructor that takes a ViewClickListener2; otherwise it is
     * null and the go button's fallback path does nothing.
     */
    ViewClickListener2 listener;
    /**
     * Row variant: 1 shows the go button, 2 and 3 show the ic_item_used and ic_item_outtime
     * stamps, and 4 switches the row to checkbox selection.
     */
    private int type;
    /**
     * Position of the checked row in type 4, or -1 when no row is checked; every bind reads it to
     * set each checkbox.
     */
    private int defItem = -1;
    private String cId = "";

    /**
     * Rebinds every row so that only the row at pos shows a checked box; for example,
     * setDefSelect(2) checks row 2 and unchecks all others.
     */
    public void setDefSelect(int pos) {
        defItem = pos;
        notifyDataSetChanged();
    }

    public MyCouponAdapter(Activity context, CouponBean mylist, int type) {
        this.mContext = context;
        bean = mylist;
        this.type = type;
        activity = context;
    }

    public MyCouponAdapter(Activity context, CouponBean mylist, int type, ViewClickListener2 clickListener) {
        this.mContext = context;
        bean = mylist;
        this.type = type;
        activity = context;
        this.listener = clickListener;
    }

    public MyCouponAdapter(Activity context, CouponBean mylist, int type, String id) {
        this.mContext = context;
        bean = mylist;
        this.type = type;
        activity = context;
        this.cId = id;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_mycoupon, parent, false);
        MyViewHolder holder = new MyViewHolder(inflate);
        return holder;
    }

    /**
     * Scales dp by the screen density and truncates the result, so 22 dp at density 2.75 gives
     * 60.5, which becomes 60 px.
     */
    private int dp2px(int value) {
        final float scale = mContext.getResources().getDisplayMetrics().density;
        return (int) (value * scale);
    }

    /**
     * Only the left margin is converted from dp; top, right and bottom are applied as raw pixels.
     * Views whose layout params are not MarginLayoutParams are left unchanged.
     */
    public void setMargins(View view, int left, int top, int right, int bottom) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            left = dp2px(left);
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            p.setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        // Visibility is set on both branches because recycled holders keep the state of the row
        // they showed before.
        if(TextUtils.isEmpty(bean.data.get(position).remark)){
            myViewHolder.tvRemark.setVisibility(View.GONE);
        } else {
            myViewHolder.tvRemark.setVisibility(View.VISIBLE);
        }
        myViewHolder.tvTime.setText("到期时间：" + bean.data.get(position).validEndTime);
        myViewHolder.tvRemark.setText(bean.data.get(position).remark);
        // Exact division by 100 always terminates, so BigDecimal.divide cannot throw here; for
        // example, 5000 shows as 满50元使用 and 1234 shows as 满12.34元使用.
        myViewHolder.tvMan.setText("满" + new BigDecimal(bean.data.get(position).couponFullAmt).divide(BigDecimal.valueOf(100)) + "元使用");
        myViewHolder.tvAmt.setText("¥" + new BigDecimal(bean.data.get(position).couponLessAmt).divide(BigDecimal.valueOf(100)) + "元");
        myViewHolder.tvName.setText(bean.data.get(position).name);
        if (type == 1) {
            myViewHolder.tvGo.setVisibility(View.VISIBLE);
        } else {
            myViewHolder.tvGo.setVisibility(View.GONE);
        }

        // Types other than 2 and 3 hide the stamp; the type 4 branch below may show it again with
        // a different image.
        if (type == 2) {
            myViewHolder.ivLogo.setBackground(activity.getResources().getDrawable(R.mipmap.ic_item_used));
        } else if (type == 3) {
            myViewHolder.ivLogo.setBackground(activity.getResources().getDrawable(R.mipmap.ic_item_outtime));
        } else {
            myViewHolder.ivLogo.setVisibility(View.GONE);
        }

        // Type 4 rows get a 2 dp left margin and a visible checkbox; all other types get 22 dp and
        // no checkbox.
        if (type == 4) {
            setMargins(myViewHolder.rlMain, 2, 0, 0, 0);
            LogUtil.e("fasdfasdf", "cccccc");
            // Rewritten on every bind so that a recycled checkbox does not carry over a stale
            // checked state.
            myViewHolder.cb1.setChecked(position == defItem);
            // A coupon with fulfill 0 is drawn grey with the ic_item_cantuse stamp, and its
            // checkbox is disabled so it cannot be picked.
            if (bean.data.get(position).fulfill == 0) {
                myViewHolder.rlCoupon.setBackground(activity.getResources().getDrawable(R.mipmap.ic_item_coupongray));
                myViewHolder.cb1.setClickable(false);
                myViewHolder.cb1.setEnabled(false);
                myViewHolder.ivLogo.setVisibility(View.VISIBLE);
                myViewHolder.ivLogo.setBackground(activity.getResources().getDrawable(R.mipmap.ic_item_cantuse));
            } else {
                myViewHolder.rlCoupon.setBackground(activity.getResources().getDrawable(R.mipmap.ic_item_coupon));
                myViewHolder.ivLogo.setVisibility(View.GONE);
                myViewHolder.cb1.setClickable(true);
                myViewHolder.cb1.setEnabled(true);
                myViewHolder.cb1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Reports the raw couponLessAmt, not the value divided by 100.
                        // setViewClickListener must have been called before a type 4 checkbox is
                        // tapped.
                        mViewClickListener.onViewClick(bean.data.get(position).id, bean.data.get(position).couponLessAmt);
                        // By the time onClick runs, the CheckBox has already toggled, so a check
                        // stores this position and an uncheck resets defItem to -1.
                        defItem = myViewHolder.cb1.isChecked() ? position : -1;
                    }
                });
            }
            myViewHolder.cb1.setVisibility(View.VISIBLE);
        } else {
            setMargins(myViewHolder.rlMain, 22, 0, 0, 0);
            LogUtil.e("fasdfasdf", "dddddd");
            myViewHolder.cb1.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(bean.data.get(position).desc)) {
            myViewHolder.tvDesc.setVisibility(View.GONE);
        } else {
            myViewHolder.tvDesc.setVisibility(View.VISIBLE);
        }
        myViewHolder.tvDesc.setText(bean.data.get(position).desc);

        // A coupon whose couponType is "2" stores "1" under greatId, opens MasterLinActivity and
        // finishes the host activity; any other coupon type is passed to ViewClickListener2 when
        // one was supplied.
        myViewHolder.tvGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bean.data.get(position).couponType.equals("2")) {
                    SpUtil.getInstance().putString("greatId", "1");
                    mContext.startActivity(new Intent(mContext, MasterLinActivity.class));
                    mContext.finish();
                } else {
                    if (listener != null) {
                        listener.onViewClick2();
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null bean yields no rows; a non-null bean must carry a non-null data list.
        return bean != null ? bean.data.size() : 0;
    }

    static
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvDesc;
        RelativeLayout rlCoupon;
        TextView tvName, tvMan, tvAmt, tvTime, tvGo, tvRemark;
        RelativeLayout rlMain;
        ImageView ivLogo;
        CheckBox cb1;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            rlMain = itemView.findViewById(R.id.rlMain);
            tvDesc = itemView.findViewById(R.id.tvDesc);
            tvRemark = itemView.findViewById(R.id.tvRemark);
            rlCoupon = itemView.findViewById(R.id.rlCoupon);
            cb1 = itemView.findViewById(R.id.cb1);
            ivLogo = itemView.findViewById(R.id.ivLogo);
            tvName = itemView.findViewById(R.id.tvName);
            tvAmt = itemView.findViewById(R.id.tvAmt);
            tvMan = itemView.findViewById(R.id.tvMan);
            tvGo = itemView.findViewById(R.id.tvGo);
            tvTime = itemView.findViewById(R.id.tvTime);
        }
    }

    /**
     * Receives type 4 checkbox taps; it is null until setViewClickListener is called.
     */
    private ViewClickListener mViewClickListener;

    public void setViewClickListener(ViewClickListener viewClickListener) {
        this.mViewClickListener = viewClickListener;
    }

    public interface ViewClickListener {
        void onViewClick(String id, int couponLessAmt);
    }

    /**
     * Callback for the go button on coupons whose couponType is not "2".
     */
    public interface ViewClickListener2 {
        void onViewClick2();
    }

}

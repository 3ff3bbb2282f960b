/*
 * Binds naming packages into selectable cards from one of two sources: a GetNamePackagesBean list,
 * or the package list inside a QueryNamePackageBean, whichever the constructor was given.
 * Selection is shown through background and text colours, either by a full rebind after
 * setDefSelect or by a partial rebind with payload "1" or "2", which restyles a card without
 * touching its text. Taps go to the ViewClickListener with the card's position and package. The
 * class also runs a one-second countdown on a java.util.Timer: setCountDownTime stores the
 * seconds, start and stop create and cancel the timer, and each tick lowers the count and reports
 * it, all under the adapter's monitor.
 */
package com.network.name.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.network.name.R;
import com.network.name.bean.GetNamePackagesBean;
import com.network.name.bean.QueryNamePackageBean;
import com.network.name.util.StaticFunctions;
import com.network.name.util.Utils;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 公司取名套餐Adapter
 */
public class CompanyNamePackagesAdapter3 extends RecyclerView.Adapter {

    private Context mContext;
    private GetNamePackagesBean mGetNamePackagesBean;
    private QueryNamePackageBean mQueryNamePackageBean;

    private ViewClickListener mViewClickListener;

    /**
     * Leaves mQueryNamePackageBean null, so binding and counting read from this bean's list.
     */
    public CompanyNamePackagesAdapter3(Context context, GetNamePackagesBean getNamePackagesBean) {
        mContext = context;
        mGetNamePackagesBean = getNamePackagesBean;
    }

    /**
     * Leaves mGetNamePackagesBean null, so binding and counting read from
     * getData().getPackageList().
     */
    public CompanyNamePackagesAdapter3(Context context, QueryNamePackageBean queryNamePackageBean) {
        mContext = context;
        mQueryNamePackageBean = queryNamePackageBean;
    }

    //默认选择项
    private int defItem = -1;

    /**
     * Rebinds every row so both the new and the previous choice update; unlike the payload path,
     * this also redraws the text.
     */
    public void setDefSelect(int position) {
        this.defItem = position;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_get_name_packages2, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        GetNamePackagesBean.DataBean dataBean;

        // A non-null GetNamePackagesBean takes precedence; the query bean is read only when the
        // first bean is null.
        if (mGetNamePackagesBean != null)
            dataBean = mGetNamePackagesBean.getData().get(position);
        else
            dataBean = mQueryNamePackageBean.getData().getPackageList().get(position);

        myViewHolder.tvPackagesName.setText(dataBean.getNamesNum() + "个优选好名");
        // Package names are cut at the first "(", e.g. "Premium(20 names)" shows as "Premium".
        if (dataBean.getName().contains("(")) {
            myViewHolder.tvRemark.setText(dataBean.getName().substring(0, dataBean.getName().indexOf("(")));
        } else {
            myViewHolder.tvRemark.setText(dataBean.getName());
        }
        myViewHolder.tvPrice.setText("¥" + StaticFunctions.fen2yuan(dataBean.getAmt()));

        // Every bind sets both styles explicitly, so a recycled card never keeps the selection
        // look of its previous position.
        if (defItem == position) {
            myViewHolder.mRlGetNamePackages.setBackgroundResource(R.drawable.bg_package_selected);
            myViewHolder.tvPrice.setTextColor(Utils.getColor(R.color.color_794C2B));
            myViewHolder.tvPackagesName.setTextColor(Utils.getColor(R.color.color_794C2B));
        } else {
            myViewHolder.mRlGetNamePackages.setBackgroundResource(R.drawable.bg_package_unselect);
            myViewHolder.tvPrice.setTextColor(Utils.getColor(R.color.color_666666));
            myViewHolder.tvPackagesName.setTextColor(Utils.getColor(R.color.color_666666));
        }

        // Effectively final copy of the package so the click listener can capture it.
        GetNamePackagesBean.DataBean finalBean = dataBean;
        myViewHolder.mRlGetNamePackages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewClickListener.onViewClick2(position, finalBean);
            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        if (payloads.size() > 0) {
            String payload = payloads.get(0).toString();
            if (TextUtils.equals(payload, "1")) {
                myViewHolder.mRlGetNamePackages.setBackgroundResource(R.drawable.bg_package_unselect);
                myViewHolder.tvPrice.setTextColor(Utils.getColor(R.color.color_666666));
                myViewHolder.tvPackagesName.setTextColor(Utils.getColor(R.color.color_666666));
            } else if (TextUtils.equals(payload, "2")) {
                myViewHolder.mRlGetNamePackages.setBackgroundResource(R.drawable.bg_package_selected);
                myViewHolder.tvPrice.setTextColor(Utils.getColor(R.color.color_794C2B));
                myViewHolder.tvPackagesName.setTextColor(Utils.getColor(R.color.color_794C2B));
            }
        } else {
            // payloads 为空，刷新整个Item
            onBindViewHolder(myViewHolder, position);
        }
    }

    @Override
    public int getItemCount() {
        // Uses the same precedence as binding: the GetNamePackagesBean list if present, otherwise
        // the query bean's package list, otherwise 0.
        if (mGetNamePackagesBean != null) {
            return mGetNamePackagesBean.getData().size();
        } else if (mQueryNamePackageBean != null) {
            return mQueryNamePackageBean.getData().getPackageList().size();
        }
        return 0;
    }

    /**
     * 套餐倒计时
     */
    private int countDownTime;
    private Timer timer;

    /**
     * Only stores the value. A countdown already running goes on from the new value, and none
     * begins until start() is called.
     */
    public void setCountDownTime(int countDownTime) {
        setCountDownTime(countDownTime, false);
    }

    /**
     * With isUpdate true, the running timer is cancelled and a new one is started from the new
     * value; start does nothing when the value is 0 or less.
     */
    public synchronized void setCountDownTime(int countDownTime, boolean isUpdate) {
        this.countDownTime = countDownTime;
        if (isUpdate) {
            stop();
            start();
        }
    }

    /**
     * Guarded so that at most one timer exists. The first tick comes one second after scheduling
     * and then every second; e.g. starting at 3 gives ticks 2, 1 and 0, and the timer then cancels
     * itself.
     */
    public synchronized void start() {
        if (timer == null && countDownTime > 0) {
            timer = new Timer();
            timerTask = newTimerTask();
            timer.schedule(timerTask, 1000, 1000);
        }
    }

    /**
     * Cancels both the task and the timer and nulls the timer so start can create a fresh one.
     */
    public synchronized void stop() {
        if (timer != null) {
            timerTask.cancel();
            timer.cancel();
            timer = null;
        }
    }

    private TimerTask timerTask;

    private TimerTask newTimerTask() {
        return new TimerTask() {

            @Override
            public void run() {
                // Locks the adapter, the same monitor that start and stop hold, so a tick cannot
                // interleave with a restart.
                synchronized (CompanyNamePackagesAdapter3.this) {
                    // A task that was cancelled or replaced by a restart may still fire once; it
                    // returns here without changing the count.
                    if (timer == null || timerTask != this) {
                        return;
                    }
                    // 倒计时减一并回调
                    countDownTime--;
                    // onTick runs on the Timer's background thread, not the main thread.
                    if (onCallBackListener != null) {
                        onCallBackListener.onTick(countDownTime);
                    }
                    if (countDownTime <= 0) {
                        timerTask.cancel();
                        timer.cancel();
                        timer = null;
                    }
                }
            }
        };
    }

    public interface OnCallBackListener {
        /**
         * 倒计时回调
         */
        void onTick(int countDownTime);
    }

    /**
     * Its type is the callback interface declared in GetNamePackagesAdapter2; ticks skip the call
     * while it is null.
     */
    private GetNamePackagesAdapter2.OnCallBackListener onCallBackListener;

    /**
     * Formats seconds as hh:mm:ss. E.g. 3725 gives 1 hour as "01:", (3725 % 3600) / 60 = 2 as
     * "02:" and 125 % 60 = 5 as "05", so "01:02:05". Under an hour the hours part is fixed at
     * "00:", so 125 gives "00:02:05".
     */
    private String formatTime(long second) {
        StringBuffer sb = new StringBuffer();
        //时
        if (second >= 3600) {
            long h = second / 3600;

            sb.append((h < 10 ? "0" + (int) h : (int) h) + ":");
            //分
            changeSeconds(second, (int) ((second % 3600) / 60), sb);
        } else {
            sb.append("00:");

            //分
            changeSeconds(second, (int) ((second % 3600) / 60), sb);
        }

        return sb.toString();
    }

    /**
     * Appends m padded to two digits plus a colon, then the seconds within the minute, taken from
     * the full second count and also padded.
     */
    private void changeSeconds(long second, int m, StringBuffer sb) {
        sb.append((m < 10 ? "0" + m : "" + m) + ":");
        //秒
        int s = (int) ((second % 3600) % 60);
        sb.append((s < 10 ? "0" + s : "" + s));
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvPackagesName;
        ConstraintLayout mRlGetNamePackages;
        TextView tvRemark;
        TextView tvOldPrice;
        TextView tvPrice;
        TextView tvPkgSale;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            tvRemark = itemView.findViewById(R.id.tvRemark);
            tvOldPrice = itemView.findViewById(R.id.tvOldPrice);
            tvPrice = itemView.findViewById(R.id.tvPrice);
            tvPkgSale = itemView.findViewById(R.id.tv_pkg_sale);

            mRlGetNamePackages = (ConstraintLayout) itemView.findViewById(R.id.rl_get_name_packages);
            tvPackagesName = (TextView) itemView.findViewById(R.id.tv_get_name_packages_name);
        }
    }

    public void setViewClickListener(ViewClickListener viewClickListener) {
        mViewClickListener = viewClickListener;
    }

    public interface ViewClickListener {
        void onViewClick2(int position, GetNamePackagesBean.DataBean dataBean);
    }
}

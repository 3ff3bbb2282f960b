/*
 * Shows purchasable name packages in a RecyclerView, taken from either a GetNamePackagesBean or a
 * QueryNamePackageBean depending on the constructor used, with one row highlighted as selected.
 * setDefSelect moves the highlight by sending payloads "1" and "2", which the payload overload of
 * onBindViewHolder turns into background and text-color changes without a full rebind. A shared
 * countDownTime is decremented once per second by a java.util.Timer between start and stop. Each
 * tick calls the listener installed while binding position 0, which posts a formatted countdown to
 * that row's sale label. The timer methods and the timer task synchronize on the adapter itself.
 */
package com.network.name.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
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
import com.network.name.util.TextAnimationUtil;
import com.network.name.util.ThreadUtils;
import com.network.name.util.Utils;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class GetNamePackagesAdapter2 extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * Only one of these two is set, by whichever constructor was used; binding and item counting
     * check mGetNamePackagesBean first.
     */
    private GetNamePackagesBean mGetNamePackagesBean;
    private QueryNamePackageBean mQueryNamePackageBean;

    private ViewClickListener mViewClickListener;
    /**
     * Position of the highlighted row; it starts at 0 and is changed only through setDefSelect.
     */
    private int defItem;

    public GetNamePackagesAdapter2(Activity mContext, GetNamePackagesBean mGetNamePackagesBean) {
        this.mContext = mContext;
        this.mGetNamePackagesBean = mGetNamePackagesBean;
        defItem = 0;
    }

    public GetNamePackagesAdapter2(Activity mContext, QueryNamePackageBean mQueryNamePackageBean) {
        this.mContext = mContext;
        this.mQueryNamePackageBean = mQueryNamePackageBean;
        defItem = 0;
    }

    /**
     * Repaints only the two affected rows: the old row gets payload "1" (unselected look) and the
     * new row gets payload "2" (selected look). Selecting the row already highlighted does
     * nothing. Example: with defItem 0, setDefSelect(2) notifies row 0 with "1", stores 2, then
     * notifies row 2 with "2".
     */
    public void setDefSelect(int def) {
        if (defItem != def) {
            notifyItemChanged(defItem,"1");
            defItem = def;
            notifyItemChanged(def,"2");
        }
    }

    @NonNull

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_get_name_packages2, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final MyViewHolder viewHolder = (MyViewHolder) holder;
        // This params object is edited in place below and applied again by setLayoutParams at the
        // end of binding.
        ConstraintLayout.LayoutParams rl_get_name_packages_layoutParams = (ConstraintLayout.LayoutParams) viewHolder.mRlGetNamePackages.getLayoutParams();
        GetNamePackagesBean.DataBean dataBean;
        // The list source follows the constructor used; both lists yield
        // GetNamePackagesBean.DataBean.
        if (mGetNamePackagesBean != null) {
            dataBean = mGetNamePackagesBean.getData().get(position);
        } else {
            dataBean = mQueryNamePackageBean.getData().getPackageList().get(position);
        }

        // A package with whetherBuy 1 is hidden and also shrunk to zero size, so the row takes no
        // space. Other rows restore wrap-content height and full width, because a recycled holder
        // may still carry the zero sizes.
        if (dataBean.whetherBuy == 1) {
            viewHolder.mRlGetNamePackages.setVisibility(View.GONE);
            rl_get_name_packages_layoutParams.height = 0;
            rl_get_name_packages_layoutParams.width = 0;
        } else {
            viewHolder.mRlGetNamePackages.setVisibility(View.VISIBLE);
            rl_get_name_packages_layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            rl_get_name_packages_layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        // Only the first row gets the larger top margin and the countdown. Each bind of position 0
        // replaces onCallBackListener with one tied to this holder.
        if (position == 0) {
            rl_get_name_packages_layoutParams.topMargin = Utils.dp2px(18f);
            // 倒计时
            this.onCallBackListener = new OnCallBackListener() {
                @Override
                public void onTick(int time) {
                    if(viewHolder.tvPkgSale!=null){
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(viewHolder.tvPkgSale!=null) {
                                    // The holder may have been recycled to another position since
                                    // this listener was made, so a tick is ignored unless the
                                    // holder still sits at position 0.
                                    if (viewHolder.getAdapterPosition() != 0) {
                                        return;
                                    }
                                    // Reads the shared countDownTime rather than the tick
                                    // argument; at zero or below, the sale label is hidden.
                                    if (countDownTime <= 0) {
                                        viewHolder.tvPkgSale.setVisibility(View.INVISIBLE);
                                        return;
                                    }
                                    String url = "优惠倒计时 " + formatTime(countDownTime);
                                    viewHolder.tvPkgSale.setText(url);
                                    // The scale animation runs only when the label turns visible,
                                    // not on every tick.
                                    if (viewHolder.tvPkgSale.getVisibility() != View.VISIBLE) {
                                        viewHolder.tvPkgSale.setVisibility(View.VISIBLE);
                                        TextAnimationUtil.animateTextView(viewHolder.tvPkgSale, 0.85f, 1, 1000, 0);
                                    }
                                }
                            }
                        });

                    }
                }
            };
        } else {
            // Other rows hide the sale label explicitly, because a recycled holder may have shown
            // it while at position 0.
            rl_get_name_packages_layoutParams.topMargin = Utils.dp2px(10f);
            viewHolder.tvPkgSale.setVisibility(View.INVISIBLE);
        }
        //oriPrice


        if (TextUtils.equals("1", dataBean.getNameType())) {
            viewHolder.tvOldPrice.setVisibility(View.VISIBLE);
            viewHolder.tvOldPrice.setText("¥" + StaticFunctions.fen2yuan(dataBean.getOriPrice()));
            viewHolder.tvOldPrice.setPaintFlags(viewHolder.tvOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            viewHolder.tvOldPrice.setVisibility(View.INVISIBLE);
        }
        // When remarkExt is present, the price text combines remarkExt and remarkExt2, each passed
        // through fen2yuan; otherwise only amt is shown.
        if (!TextUtils.isEmpty(dataBean.getRemarkExt())) {
            String pkgPrice = "补" + StaticFunctions.fen2yuan(dataBean.getRemarkExt()) + "享¥" + StaticFunctions.fen2yuan(dataBean.getRemarkExt2()) + "套餐";
            viewHolder.tvPrice.setText(pkgPrice);
        } else {
            viewHolder.tvPrice.setText("¥" + StaticFunctions.fen2yuan(dataBean.getAmt()));
        }
        // Must stay in step with the payload overload so that a full bind and a payload bind draw
        // the same selected and unselected look.
        if (defItem == position) {
            viewHolder.mRlGetNamePackages.setBackgroundResource(R.drawable.bg_package_selected);
            viewHolder.tvPrice.setTextColor(Utils.getColor(R.color.color_794C2B));
            viewHolder.tvPackagesName.setTextColor(Utils.getColor(R.color.color_794C2B));
        } else {
            viewHolder.mRlGetNamePackages.setBackgroundResource(R.drawable.bg_package_unselect);
            viewHolder.tvPrice.setTextColor(Utils.getColor(R.color.color_666666));
            viewHolder.tvPackagesName.setTextColor(Utils.getColor(R.color.color_666666));
        }
        viewHolder.mRlGetNamePackages.setLayoutParams(rl_get_name_packages_layoutParams);
        viewHolder.tvPackagesName.setText(dataBean.getNamesNum() + "个优选好名");
        GetNamePackagesBean.DataBean finalDataBean = dataBean;
        viewHolder.mRlGetNamePackages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setViewClickListener must have been called before a row is clicked, since the
                // listener is called without a null check; position is the value captured at bind
                // time.
                mViewClickListener.onViewClick2(position, finalDataBean);
            }
        });
        viewHolder.tvRemark.setText("智能起名");
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        MyViewHolder viewHolder = (MyViewHolder) holder;
        if (payloads.size() > 0) {
            String s = payloads.get(0).toString();
            if (TextUtils.equals(s, "1")) {
                viewHolder.mRlGetNamePackages.setBackgroundResource(R.drawable.bg_package_unselect);
                viewHolder.tvPrice.setTextColor(Utils.getColor(R.color.color_666666));
                viewHolder.tvPackagesName.setTextColor(Utils.getColor(R.color.color_666666));
            } else if (TextUtils.equals(s, "2")) {
                viewHolder.mRlGetNamePackages.setBackgroundResource(R.drawable.bg_package_selected);
                viewHolder.tvPrice.setTextColor(Utils.getColor(R.color.color_794C2B));
                viewHolder.tvPackagesName.setTextColor(Utils.getColor(R.color.color_794C2B));
            }
        } else {
            onBindViewHolder(viewHolder, position);
        }
    }

    @Override
    public int getItemCount() {
        // Checks the sources in the same order as binding does, and reports 0 when neither bean is
        // set.
        if (mGetNamePackagesBean != null) {
            return mGetNamePackagesBean.getData().size();
        } else if (mQueryNamePackageBean != null) {
            return mQueryNamePackageBean.getData().getPackageList().size();
        } else {
            return 0;
        }
    }

    public interface OnCallBackListener {
        void onTick(int time);
    }

    /**
     * Seconds left in the countdown. The setters and the timer thread write it, and the tick
     * runnable reads it on the UI thread, hence volatile.
     */
    private volatile int countDownTime = 0;

    /**
     * Stores the value without touching a running timer, so a new countdown begins only on a later
     * start call.
     */
    public void setCountDownTime(int countDownTime) {
        setCountDownTime(countDownTime, false);
    }

    /**
     * With isUpdate true, the timer is stopped and restarted under the same lock, so the new value
     * is counted from a fresh one-second delay. A value of 0 or less leaves the timer stopped.
     */
    public synchronized void setCountDownTime(int countDownTime, boolean isUpdate) {
        this.countDownTime = countDownTime;
        if (isUpdate) {
            stop();
            start();
        }
    }

    private OnCallBackListener onCallBackListener;
    private Timer timer;

    /**
     * Does nothing if a timer is already running or nothing is left to count. The first tick comes
     * one second after scheduling, then one every second.
     */
    public synchronized void start() {
        if (timer == null && countDownTime > 0) {
            timer = new Timer();
            // a cancelled TimerTask cannot be scheduled again
            timerTask = createTimerTask();
            timer.schedule(timerTask, 1000, 1000);
        }
    }

    /**
     * Cancelling both the task and the timer and clearing timer lets a later start create a fresh
     * pair. Calling stop when no timer runs does nothing.
     */
    public synchronized void stop() {
        if (timer != null) {
            timerTask.cancel();
            timer.cancel();
            timer = null;
        }
    }

    private TimerTask timerTask;

    private TimerTask createTimerTask() {
        return new TimerTask() {
            @Override
            public void run() {
                // Shares the adapter's lock with start, stop and setCountDownTime, so a tick
                // cannot interleave with a restart.
                synchronized (GetNamePackagesAdapter2.this) {
                    // A run already queued when stop or a restart happened sees timer null or a
                    // newer timerTask, and exits without counting.
                    if (timer == null || timerTask != this) {
                        return;
                    }
                    // The listener gets the value after decrementing. For example, starting at 3
                    // the ticks pass 2, 1 and 0, and the timer then shuts itself down.
                    countDownTime--;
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

    /**
     * Builds hh:mm:ss with two-digit padding; hours above 99 print unpadded. Example: 3725 gives
     * hours 1 as "01:", minutes 125/60 = 2 as "02:" and seconds 125%60 = 5 as "05", so "01:02:05".
     * An input of 59 gives "00:00:59".
     */
    private String formatTime(long time) {
        StringBuffer sb = new StringBuffer();

        if (time >= 3600) {
            long h = time / 3600;
            sb.append((h < 10 ? "0" + (int) h : (int) h) + ":");
        } else {
            sb.append("00:");
        }

        changeSeconds(time, (int) (time % 3600 / 60), sb);
        return sb.toString();
    }

    /**
     * Appends the given minutes, then the seconds left over after whole hours and minutes, each
     * padded to two digits.
     */
    private void changeSeconds(long seconds, int modvalue, StringBuffer sb) {
        sb.append((modvalue < 10 ? "0" + modvalue : modvalue) + ":");
        modvalue = (int) (seconds % 3600 % 60);
        sb.append(modvalue < 10 ? "0" + modvalue : "" + modvalue);
    }

    /**
     * Looks up the row's views once per inflated layout, so binding can reuse them.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvRemark;
        TextView tvOldPrice, tvPrice, tvPkgSale, tvPackagesName;
        ConstraintLayout mRlGetNamePackages;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tvRemark = itemView.findViewById(R.id.tvRemark);
            tvOldPrice = itemView.findViewById(R.id.tvOldPrice);
            tvPrice = itemView.findViewById(R.id.tvPrice);
            tvPkgSale = itemView.findViewById(R.id.tv_pkg_sale);
            mRlGetNamePackages = itemView.findViewById(R.id.rl_get_name_packages);
            tvPackagesName = itemView.findViewById(R.id.tv_get_name_packages_name);
        }
    }

    public void setViewClickListener(ViewClickListener viewClickListener) {
        mViewClickListener = viewClickListener;
    }

    /**
     * Receives the bound position and package of a clicked row.
     */
    public interface ViewClickListener {
        void onViewClick2(int i, GetNamePackagesBean.DataBean dataBean);
    }
}

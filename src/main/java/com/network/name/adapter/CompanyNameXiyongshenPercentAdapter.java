/*
 * Binds a list of XiyongshenPercentBean entries to rows of item_xiyongshen_percent, one row per
 * entry. Each row shows the entry's five_line label, its percent as text, and a ProgressBar set to
 * that percent. The constructor keeps the list by reference, and getItemCount reports its size, or
 * 0 while it is null, so RecyclerView asks onBindViewHolder only for indices inside the list.
 * onCreateViewHolder inflates a row and MyViewHolder caches its three views. onBindViewHolder
 * fills them and picks a bar drawable and text color from the five_line value.
 */
package com.network.name.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.network.name.R;
import com.network.name.activity.CompanyNameResultActivity;
import com.network.name.bean.CompanyObtainNamePreviewBean;

import java.util.List;

public class CompanyNameXiyongshenPercentAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<CompanyObtainNamePreviewBean.DataBean.BossInfoBean.XiyongshenPercentBean> mXiyongshenPercentBean;

    public CompanyNameXiyongshenPercentAdapter(CompanyNameResultActivity mContext, List<CompanyObtainNamePreviewBean.DataBean.BossInfoBean.XiyongshenPercentBean> xiyongshenPercent) {
        this.mContext = mContext;
        this.mXiyongshenPercentBean = xiyongshenPercent;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_xiyongshen_percent, viewGroup,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        MyViewHolder viewHolder1 = (MyViewHolder) viewHolder;
        viewHolder1.mTvXiyongshenPercent.setText(mXiyongshenPercentBean.get(i).getFive_line());
        // Percents below 10 get a leading space so single digits line up with two-digit values: 7
        // becomes " 7%", while 45 becomes "45%".
        if (mXiyongshenPercentBean.get(i).getPercent() < 10) {
            viewHolder1.mTvXiyongshenPercent1.setText(" " + mXiyongshenPercentBean.get(i).getPercent() + "%");
        } else {
            viewHolder1.mTvXiyongshenPercent1.setText(mXiyongshenPercentBean.get(i).getPercent() + "%");
        }

        // The same percent that is shown as text also sets how far the bar is filled.
        viewHolder1.mXiyongshenPercentProgressbarJin.setProgress(mXiyongshenPercentBean.get(i).getPercent());
        // 设置背景
        if (mXiyongshenPercentBean.get(i).getFive_line().equals("金")) {
            viewHolder1.mXiyongshenPercentProgressbarJin.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.progressbar_style_jin));
            viewHolder1.mTvXiyongshenPercent1.setTextColor(Color.parseColor("#FFBD30"));
        } else if (mXiyongshenPercentBean.get(i).getFive_line().equals("木")) {
            viewHolder1.mXiyongshenPercentProgressbarJin.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.progressbar_style_mu));
            viewHolder1.mTvXiyongshenPercent1.setTextColor(Color.parseColor("#82BC81"));
        } else if (mXiyongshenPercentBean.get(i).getFive_line().equals("水")) {
            viewHolder1.mXiyongshenPercentProgressbarJin.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.progressbar_style_shui));
            viewHolder1.mTvXiyongshenPercent1.setTextColor(Color.parseColor("#6FCBE9"));
        } else if (mXiyongshenPercentBean.get(i).getFive_line().equals("火")) {
            viewHolder1.mXiyongshenPercentProgressbarJin.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.progressbar_style_huo));
            viewHolder1.mTvXiyongshenPercent1.setTextColor(Color.parseColor("#F76969"));
        } else if (mXiyongshenPercentBean.get(i).getFive_line().equals("土")) {
            viewHolder1.mXiyongshenPercentProgressbarJin.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.progressbar_style_tu));
            viewHolder1.mTvXiyongshenPercent1.setTextColor(Color.parseColor("#9F7430"));
        }
    }

    @Override
    public int getItemCount() {
        if (null != mXiyongshenPercentBean) {
            return mXiyongshenPercentBean.size();
        }
        return 0;
    }

    /**
     * Caches the row's label, percent bar and percent text once per inflated row, so binding does
     * not call findViewById each time.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView mTvXiyongshenPercent;
        ProgressBar mXiyongshenPercentProgressbarJin;
        TextView mTvXiyongshenPercent1;

        public MyViewHolder(View view) {
            super(view);
            mTvXiyongshenPercent = (TextView) view.findViewById(R.id.tv_xiyongshen_percent);
            mXiyongshenPercentProgressbarJin = (ProgressBar) view.findViewById(R.id.xiyongshen_percent_progressbar_jin);
            mTvXiyongshenPercent1 = (TextView) view.findViewById(R.id.tv_xiyongshen_percent_1);
        }
    }
}

/*
 * Shows one row per XiyongshenPercentBean, each with its five_line label, a percentage text and a
 * progress bar. Percentages under 10 get a leading space, so 7 shows as " 7%" and 35 as "35%".
 * Each of the five element characters 金, 木, 水, 火 and 土 selects its own progress drawable and text
 * colour. Any other label leaves both as they were.
 */
package com.network.name.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.network.name.R;
import com.network.name.activity.CompanyNameDetailsActivity;
import com.network.name.bean.CompanyNameDetailsBean;

import java.util.List;

public class CompanyNameDetailsXiyongshenPercentAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<CompanyNameDetailsBean.DataBeanX.DataBean.BossInfoBean.XiyongshenPercentBean> mXiyongshenPercentBean;


    public CompanyNameDetailsXiyongshenPercentAdapter(CompanyNameDetailsActivity context, List<CompanyNameDetailsBean.DataBeanX.DataBean.BossInfoBean.XiyongshenPercentBean> xiyongshenPercentBean) {
        mContext = context;
        mXiyongshenPercentBean = xiyongshenPercentBean;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_xiyongshen_percent, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        final MyViewHolder myViewHolder = (MyViewHolder) holder;

        // The five_line string is both the row label and the key for the style chosen below.
        myViewHolder.mTvXiyongshenPercent.setText(mXiyongshenPercentBean.get(position).getFive_line());

        // Only the displayed text is padded; the bar below gets the raw integer.
        if (mXiyongshenPercentBean.get(position).getPercent() < 10) {
            myViewHolder.mTvXiyongshenPercent1.setText(" " + mXiyongshenPercentBean.get(position).getPercent() + "%");
        } else {
            myViewHolder.mTvXiyongshenPercent1.setText(mXiyongshenPercentBean.get(position).getPercent() + "%");
        }
        // Despite its name, this one bar is used for every element, and only its drawable changes
        // per row.
        myViewHolder.mXiyongshenPercentProgressbarJin.setProgress(mXiyongshenPercentBean.get(position).getPercent());

        // The chain has no final else. An unmatched label keeps the drawable and colour from the
        // layout or from an earlier bind of this holder.
        if (mXiyongshenPercentBean.get(position).getFive_line().equals("金")) {
            // A drawable is loaded from resources on each bind and assigned to this row's bar.
            myViewHolder.mXiyongshenPercentProgressbarJin.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.progressbar_style_jin));
            myViewHolder.mTvXiyongshenPercent1.setTextColor(Color.parseColor("#FFBD30"));
        } else if (mXiyongshenPercentBean.get(position).getFive_line().equals("木")) {
            myViewHolder.mXiyongshenPercentProgressbarJin.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.progressbar_style_mu));
            myViewHolder.mTvXiyongshenPercent1.setTextColor(Color.parseColor("#82BC81"));
        } else if (mXiyongshenPercentBean.get(position).getFive_line().equals("水")) {
            myViewHolder.mXiyongshenPercentProgressbarJin.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.progressbar_style_shui));
            myViewHolder.mTvXiyongshenPercent1.setTextColor(Color.parseColor("#6FCBE9"));
        } else if (mXiyongshenPercentBean.get(position).getFive_line().equals("火")) {
            myViewHolder.mXiyongshenPercentProgressbarJin.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.progressbar_style_huo));
            myViewHolder.mTvXiyongshenPercent1.setTextColor(Color.parseColor("#F76969"));
        } else if (mXiyongshenPercentBean.get(position).getFive_line().equals("土")) {
            myViewHolder.mXiyongshenPercentProgressbarJin.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.progressbar_style_tu));
            myViewHolder.mTvXiyongshenPercent1.setTextColor(Color.parseColor("#9F7430"));
        }
    }


    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        if (mXiyongshenPercentBean != null) {
            return mXiyongshenPercentBean.size();
        } else {
            return 0;
        }
    }

    /**
     * Holds the label, the shared progress bar and the percentage text of one row.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView mTvXiyongshenPercent;
        ProgressBar mXiyongshenPercentProgressbarJin;
        TextView mTvXiyongshenPercent1;

        public MyViewHolder(View itemView) {
            super(itemView);
            mTvXiyongshenPercent = (TextView) itemView.findViewById(R.id.tv_xiyongshen_percent);
            mXiyongshenPercentProgressbarJin = (ProgressBar) itemView.findViewById(R.id.xiyongshen_percent_progressbar_jin);
            mTvXiyongshenPercent1 = (TextView) itemView.findViewById(R.id.tv_xiyongshen_percent_1);

        }
    }


}

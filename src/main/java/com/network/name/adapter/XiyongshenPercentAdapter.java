/*
 * Shows each entry of a list of XiyongshenPercentBean as a row with its five_line label, a
 * percentage text and a progress bar. Binding sets the bar's progress to the percent, then picks a
 * progress drawable and a text colour by comparing five_line against five fixed characters. The
 * list comes from the constructor and is read directly by getItemCount and onBindViewHolder, so
 * the adapter holds no state of its own beyond it.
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
import com.network.name.activity.CompanyNamingResultActivity;
import com.network.name.bean.CompanyNamingResultBean;

import java.util.List;

public class XiyongshenPercentAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<CompanyNamingResultBean.DataBeanX.DataBean.XiyongshenPercentBean> mXiyongshenPercentBean;

    /**
     * The activity is kept only as the Context used for inflating rows and loading drawables.
     */
    public XiyongshenPercentAdapter(CompanyNamingResultActivity activity, List<CompanyNamingResultBean.DataBeanX.DataBean.XiyongshenPercentBean> xiyongshenPercentBean) {
        this.mContext = activity;
        this.mXiyongshenPercentBean = xiyongshenPercentBean;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_xiyongshen_percent, parent, false);
        RecyclerView.ViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder holder1 = (MyViewHolder) holder;
        holder1.mTvXiyongshenPercent.setText(mXiyongshenPercentBean.get(position).getFive_line());
        // Values under 10 get a leading space so one-digit and two-digit percents take similar
        // width: 5 becomes " 5%", while 42 stays "42%".
        if (mXiyongshenPercentBean.get(position).getPercent() < 10) {
            holder1.mTvXiyongshenPercent1.setText(" " +mXiyongshenPercentBean.get(position).getPercent() + "%");
        }else {
            holder1.mTvXiyongshenPercent1.setText(mXiyongshenPercentBean.get(position).getPercent() + "%");
        }
        // The same integer drives the bar; how full it looks depends on the bar's maximum, which
        // comes from the layout.
        holder1.mXiyongshenPercentProgressbarJin.setProgress(mXiyongshenPercentBean.get(position).getPercent());
        // Each of the five characters maps to its own progressbar_style drawable and hex text
        // colour. A value matching none of them sets neither, so the row keeps the drawable and
        // colour its holder last had; equals is called on the getter's result, so that result must
        // be non-null.
        if (mXiyongshenPercentBean.get(position).getFive_line().equals("金")) {
            holder1.mXiyongshenPercentProgressbarJin.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.progressbar_style_jin));
            holder1.mTvXiyongshenPercent1.setTextColor(Color.parseColor("#FFBD30"));
        }else if (mXiyongshenPercentBean.get(position).getFive_line().equals("木")) {
            holder1.mXiyongshenPercentProgressbarJin.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.progressbar_style_mu));
            holder1.mTvXiyongshenPercent1.setTextColor(Color.parseColor("#82BC81"));
        }else if (mXiyongshenPercentBean.get(position).getFive_line().equals("水")) {
            holder1.mXiyongshenPercentProgressbarJin.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.progressbar_style_shui));
            holder1.mTvXiyongshenPercent1.setTextColor(Color.parseColor("#6FCBE9"));
        }else if (mXiyongshenPercentBean.get(position).getFive_line().equals("火")) {
            holder1.mXiyongshenPercentProgressbarJin.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.progressbar_style_huo));
            holder1.mTvXiyongshenPercent1.setTextColor(Color.parseColor("#F76969"));
        }else if (mXiyongshenPercentBean.get(position).getFive_line().equals("土")) {
            holder1.mXiyongshenPercentProgressbarJin.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.progressbar_style_tu));
            holder1.mTvXiyongshenPercent1.setTextColor(Color.parseColor("#9F7430"));
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        if (mXiyongshenPercentBean != null) {
            return mXiyongshenPercentBean.size();
        }else {
            return 0;
        }
    }

    /**
     * Holds the label, bar and percent text from item_xiyongshen_percent, found once per holder.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView mTvXiyongshenPercent;
        ProgressBar mXiyongshenPercentProgressbarJin;
        TextView mTvXiyongshenPercent1;

        public MyViewHolder(View itemView) {
            super(itemView);
            mTvXiyongshenPercent = itemView.findViewById(R.id.tv_xiyongshen_percent);
            mXiyongshenPercentProgressbarJin = itemView.findViewById(R.id.xiyongshen_percent_progressbar_jin);
            mTvXiyongshenPercent1 = itemView.findViewById(R.id.tv_xiyongshen_percent_1);
        }
    }
}

/*
 * Lists candidate company names from a preview result, one row per NameListBean. Each row shows
 * the total score, the passing rate as a progress bar plus percentage and level text, and four
 * sub-scores with a "分" suffix. Tapping a row's details text reports the row position and its bean
 * to the ViewClickListener registered through setViewClickListener.
 */
package com.network.name.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.network.name.R;
import com.network.name.activity.CompanyNameResultActivity;
import com.network.name.bean.CompanyObtainNamePreviewBean;

import java.util.List;

public class CompanyNameAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<CompanyObtainNamePreviewBean.DataBean.NameListBean> mNameListBeans;
    /**
     * The click handler calls this without a null check, so it needs to be set before any details
     * text can be tapped.
     */
    private ViewClickListener mViewClickListener;

    public CompanyNameAdapter(CompanyNameResultActivity context, List<CompanyObtainNamePreviewBean.DataBean.NameListBean> nameListBeans) {
        mContext = context;
        mNameListBeans = nameListBeans;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_company_name, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        final MyViewHolder myViewHolder = (MyViewHolder) holder;

        myViewHolder.mTvCompanyNameFull.setText(mNameListBeans.get(position).getCompany_name());
        // Concatenating with an empty string makes the argument a String whatever the score's
        // type, so setText treats it as text.
        myViewHolder.mTvResultTotalScore.setText("" + mNameListBeans.get(position).getTotal_score());
        // The passing rate arrives as a string and is parsed here, so non-integer text such as
        // "85.5" throws NumberFormatException. For "85" the bar gets progress 85, and the next
        // line shows "85%（level）", with the level text from the bean.
        myViewHolder.mPbResultPassingRate.setProgress(Integer.parseInt(mNameListBeans.get(position).getPassing_rate()));
        myViewHolder.mTvResultPassingRateLevel.setText(mNameListBeans.get(position).getPassing_rate() + "%（" + mNameListBeans.get(position).getPassing_rate_level() + "）");
        myViewHolder.mTvResultRightScore.setText(mNameListBeans.get(position).getSound_score() + "分");
        myViewHolder.mTvResultTotalFiveScore.setText(mNameListBeans.get(position).getAuspicious_score() + "分");
        myViewHolder.mTvResultCultureScore.setText(mNameListBeans.get(position).getCulture_score() + "分");
        myViewHolder.mTvResultPopularScore.setText(mNameListBeans.get(position).getPopular_score() + "分");


        // Reports the position this row was bound with, not a value read at click time. The bean
        // passed along is the one at that position in the list.
        myViewHolder.mTvCompanyNameDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewClickListener.onViewClick(position, mNameListBeans.get(position));
            }
        });
    }


    @Override
    public int getItemCount() {
        if (mNameListBeans != null) {
            return mNameListBeans.size();
        } else {
            return 0;
        }
    }

    /**
     * Holds the nine views of one result row, looked up once when the holder is created.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView mTvCompanyNameFull;
        TextView mTvCompanyNameDetails;
        TextView mTvResultTotalScore;
        ProgressBar mPbResultPassingRate;
        TextView mTvResultPassingRateLevel;
        TextView mTvResultRightScore;
        TextView mTvResultTotalFiveScore;
        TextView mTvResultCultureScore;
        TextView mTvResultPopularScore;

        public MyViewHolder(View itemView) {
            super(itemView);

            mTvCompanyNameFull = (TextView) itemView.findViewById(R.id.tv_company_name_full);
            mTvCompanyNameDetails = (TextView) itemView.findViewById(R.id.tv_company_name_details);
            mTvResultTotalScore = (TextView) itemView.findViewById(R.id.tv_result_total_score);
            mPbResultPassingRate = (ProgressBar) itemView.findViewById(R.id.pb_result_passing_rate);
            mTvResultPassingRateLevel = (TextView) itemView.findViewById(R.id.tv_result_passing_rate_level);
            // mTvResultRightScore is found by id tv_result_eight_score and receives the sound
            // score in onBindViewHolder.
            mTvResultRightScore = (TextView) itemView.findViewById(R.id.tv_result_eight_score);
            mTvResultTotalFiveScore = (TextView) itemView.findViewById(R.id.tv_result_total_five_score);
            mTvResultCultureScore = (TextView) itemView.findViewById(R.id.tv_result_culture_score);
            mTvResultPopularScore = (TextView) itemView.findViewById(R.id.tv_result_popular_score);
        }
    }


    /**
     * Callback for the details tap, carrying the bound position and that row's NameListBean.
     */
    public interface ViewClickListener {
        void onViewClick(int position, CompanyObtainNamePreviewBean.DataBean.NameListBean nameListBean);
    }

    public void setViewClickListener(ViewClickListener viewClickListener) {
        this.mViewClickListener = viewClickListener;
    }

}

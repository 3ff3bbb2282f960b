/*
 * Binds company-name results into rows of scores: the full name, the total score, a passing-rate
 * bar with its percent and level, and four sub-scores each followed by "分". Taps on the details
 * text are not handled here but registered as child clicks for the adapter's item-child click
 * listener.
 */
package com.network.name.adapter;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.network.name.R;
import com.network.name.bean.CompanyNameListBean;

import java.util.List;

public class MoreCompanyNameAdapter extends BaseQuickAdapter<CompanyNameListBean.DataBean, BaseViewHolder> {

    public MoreCompanyNameAdapter(int layoutResId, List<CompanyNameListBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CompanyNameListBean.DataBean item) {
        // Each holder is kept out of recycling, so the views found below belong to this item
        // alone.
        helper.setIsRecyclable(false);
        TextView tv_company_name_full = helper.itemView.findViewById(R.id.tv_company_name_full);
        TextView tv_company_name_details = helper.itemView.findViewById(R.id.tv_company_name_details);
        TextView tv_result_total_score = helper.itemView.findViewById(R.id.tv_result_total_score);
        ProgressBar pb_result_passing_rate = helper.itemView.findViewById(R.id.pb_result_passing_rate);
        TextView tv_result_passing_rate_level = helper.itemView.findViewById(R.id.tv_result_passing_rate_level);
        TextView tv_result_eight_score = helper.itemView.findViewById(R.id.tv_result_eight_score);
        TextView tv_result_total_five_score = helper.itemView.findViewById(R.id.tv_result_total_five_score);
        TextView tv_result_culture_score = helper.itemView.findViewById(R.id.tv_result_culture_score);
        TextView tv_result_popular_score = helper.itemView.findViewById(R.id.tv_result_popular_score);

        tv_company_name_full.setText(item.getCompanyName());
        tv_result_total_score.setText(item.getTotalScore());
        // getPassingRate must be a whole-number string: "85" sets progress 85, while "85.5", "" or
        // null makes Integer.parseInt throw.
        pb_result_passing_rate.setProgress(Integer.parseInt(item.getPassingRate()));
        // With rate "85" and level L this reads "85%（L）".
        tv_result_passing_rate_level.setText(item.getPassingRate() + "%（" + item.getPassingRateLevel() + "）");
        tv_result_eight_score.setText(item.getSoundScore() + "分");
        tv_result_total_five_score.setText(item.getAuspiciousScore() + "分");
        tv_result_culture_score.setText(item.getCultureScore() + "分");
        tv_result_popular_score.setText(item.getPopularScore() + "分");
        helper.addOnClickListener(R.id.tv_company_name_details);
    }
}

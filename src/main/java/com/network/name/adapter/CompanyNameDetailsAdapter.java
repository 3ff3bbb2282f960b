/*
 * Lists the characters of a company name, one row per WordInfoBean. Each row shows the name, the
 * old_word value in full-width brackets, the phonetic spelling, the word meaning, the analysis and
 * the meaning. On every bind, three string flags read from SpUtil decide whether to hide the
 * analysis block, made of the tv12 label, the view5 divider and the analysis text.
 */
package com.network.name.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.network.name.R;
import com.network.name.activity.CompanyNameDetailsActivity;
import com.network.name.bean.CompanyNameDetailsBean;
import com.network.name.util.SpUtil;

import java.util.List;

public class CompanyNameDetailsAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<CompanyNameDetailsBean.DataBeanX.DataBean.NameInfoBean.WordInfoBean> mWordInfoBeans;

    public CompanyNameDetailsAdapter(CompanyNameDetailsActivity context, List<CompanyNameDetailsBean.DataBeanX.DataBean.NameInfoBean.WordInfoBean> wordInfoBeans) {
        mContext = context;
        mWordInfoBeans = wordInfoBeans;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_company_naming, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        final MyViewHolder myViewHolder = (MyViewHolder) holder;

        myViewHolder.mTvName.setText(mWordInfoBeans.get(position).getName());
        myViewHolder.mTvOldWord.setText("（" + mWordInfoBeans.get(position).getOld_word() + "）");
        myViewHolder.mTvPhoneticSpell.setText(mWordInfoBeans.get(position).getPhonetic_spell());
        myViewHolder.mTvWordMean.setText(mWordInfoBeans.get(position).getWord_mean());

        // Hiding rule: freeColseFlag "1" hides the block. Otherwise nameDetailBtnFlag "1" hides
        // it, and nameDetailBtnFlag "2" hides it only when isCompanyPay is "0". For example, flags
        // "0", "2", "1" change nothing. No branch sets these views back to VISIBLE, so they keep
        // what the layout or an earlier bind of this holder left.
        if (SpUtil.getInstance().getString("freeColseFlag").equals("1")) {
            myViewHolder.mTv12.setVisibility(View.GONE);
            myViewHolder.mView5.setVisibility(View.GONE);
            myViewHolder.mTvAnalysis.setVisibility(View.GONE);
        } else {
            if (SpUtil.getInstance().getString("nameDetailBtnFlag").equals("1")) {
                myViewHolder.mTv12.setVisibility(View.GONE);
                myViewHolder.mView5.setVisibility(View.GONE);
                myViewHolder.mTvAnalysis.setVisibility(View.GONE);
            }else if(SpUtil.getInstance().getString("nameDetailBtnFlag").equals("2")){
                if (SpUtil.getInstance().getString("isCompanyPay").equals("0")) {
                    myViewHolder.mTv12.setVisibility(View.GONE);
                    myViewHolder.mView5.setVisibility(View.GONE);
                    myViewHolder.mTvAnalysis.setVisibility(View.GONE);
                }
            }
        }
        // The analysis text is set whether or not its view was hidden above.
        myViewHolder.mTvAnalysis.setText(mWordInfoBeans.get(position).getAnalysis());
        myViewHolder.mTvMean.setText(mWordInfoBeans.get(position).getMeaning());
    }


    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of failing.
        if (mWordInfoBeans != null) {
            return mWordInfoBeans.size();
        } else {
            return 0;
        }
    }

    /**
     * Holds the six text fields plus the tv12 label and the view5 divider that the visibility rule
     * toggles together.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView mTvName;
        TextView mTvOldWord;
        TextView mTvPhoneticSpell;
        TextView mTvWordMean;
        TextView mTvAnalysis;
        TextView mTvMean;
        View mView5;
        TextView mTv12;


        public MyViewHolder(View itemView) {
            super(itemView);
            mTvName = (TextView) itemView.findViewById(R.id.tv_name);
            mTvOldWord = (TextView) itemView.findViewById(R.id.tv_old_word);
            mTvPhoneticSpell = (TextView) itemView.findViewById(R.id.tv_phonetic_spell);
            mTvWordMean = (TextView) itemView.findViewById(R.id.tv_word_mean);
            mTvAnalysis = (TextView) itemView.findViewById(R.id.tv_analysis);
            mTvMean = (TextView) itemView.findViewById(R.id.tv_mean);
            mView5 = itemView.findViewById(R.id.view5);
            mTv12 = (TextView) itemView.findViewById(R.id.tv12);
        }
    }

}

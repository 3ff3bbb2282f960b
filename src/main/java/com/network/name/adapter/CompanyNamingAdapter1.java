/*
 * Fills rows of item_company_naming straight from a list of WordInfoBean taken from a
 * CompanyNamingResultBean, one row per entry. Each row shows the name, the bracketed old word, the
 * phonetic spelling, the word meaning, the analysis and the meaning. SpUtil flags read on every
 * bind decide whether the analysis block is hidden. getItemCount returns the list size, or 0 for a
 * null list.
 */
package com.network.name.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.network.name.R;
import com.network.name.bean.CompanyNamingResultBean;
import com.network.name.util.SpUtil;

import java.util.List;

public class CompanyNamingAdapter1 extends RecyclerView.Adapter {

    private Context mContext;
    private List<CompanyNamingResultBean.DataBeanX.DataBean.WordInfoBean> mWordInfoBeans;

    public CompanyNamingAdapter1(FragmentActivity mContext, List<CompanyNamingResultBean.DataBeanX.DataBean.WordInfoBean> wordInfoBean) {
        this.mContext = mContext;
        this.mWordInfoBeans = wordInfoBean;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_company_naming, viewGroup,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        MyViewHolder viewHolder1 = (MyViewHolder) viewHolder;
        viewHolder1.mTvName.setText(mWordInfoBeans.get(i).getName());
        // The old word goes inside full-width brackets: an old word X appears as （X）.
        viewHolder1.mTvOldWord.setText("（" + mWordInfoBeans.get(i).getOld_word() + "）");
        viewHolder1.mTvPhoneticSpell.setText(mWordInfoBeans.get(i).getPhonetic_spell());
        viewHolder1.mTvWordMean.setText(mWordInfoBeans.get(i).getWord_mean());

        // Only "1" values hide tv12, view5 and the analysis text. freeColseFlag "1" hides them
        // outright; otherwise nameDetailBtnFlag "1" does. There is no "2" case here, so a value of
        // "2" leaves them as the layout or an earlier bind set them.
        if (SpUtil.getInstance().getString("freeColseFlag").equals("1")) {
            //关闭全部
            viewHolder1.mTv12.setVisibility(View.GONE);
            viewHolder1.mView5.setVisibility(View.GONE);
            viewHolder1.mTvAnalysis.setVisibility(View.GONE);
        } else {
            if (SpUtil.getInstance().getString("nameDetailBtnFlag").equals("1")) {
                viewHolder1.mTv12.setVisibility(View.GONE);
                viewHolder1.mView5.setVisibility(View.GONE);
                viewHolder1.mTvAnalysis.setVisibility(View.GONE);
            }
        }

        // Analysis and meaning are always set after the visibility choice, whether or not their
        // views were hidden.
        viewHolder1.mTvAnalysis.setText(mWordInfoBeans.get(i).getAnalysis());
        viewHolder1.mTvMean.setText(mWordInfoBeans.get(i).getMeaning());
    }

    @Override
    public int getItemCount() {
        if (null != mWordInfoBeans) {
            return mWordInfoBeans.size();
        }
        return 0;
    }

    /**
     * Finds and keeps the row's eight views once per inflated row.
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

        public MyViewHolder(View view) {
            super(view);
            mTvName = (TextView) view.findViewById(R.id.tv_name);
            mTvOldWord = (TextView) view.findViewById(R.id.tv_old_word);
            mTvPhoneticSpell = (TextView) view.findViewById(R.id.tv_phonetic_spell);
            mTvWordMean = (TextView) view.findViewById(R.id.tv_word_mean);
            mTvAnalysis = (TextView) view.findViewById(R.id.tv_analysis);
            mTvMean = (TextView) view.findViewById(R.id.tv_mean);
            mView5 = view.findViewById(R.id.view5);
            mTv12 = (TextView) view.findViewById(R.id.tv12);

        }
    }
}

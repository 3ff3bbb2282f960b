/*
 * Fills rows of item_company_naming from the word_info list inside a CompanyNamingBean, one row
 * per word. Each row shows the name, the old word in full-width brackets, the phonetic spelling,
 * the word meaning, the analysis and the meaning. Two flags read through SpUtil on every bind
 * decide whether the analysis block is hidden. The bean is kept by reference from the constructor,
 * and getItemCount returns 0 for a null bean, so no row is bound until a bean is supplied.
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
import com.network.name.bean.CompanyNamingBean;
import com.network.name.util.SpUtil;

public class CompanyNamingAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private CompanyNamingBean mCompanyNamingBean;

    public CompanyNamingAdapter(FragmentActivity mContext, CompanyNamingBean mCompanyNamingBean) {
        this.mContext = mContext;
        this.mCompanyNamingBean = mCompanyNamingBean;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_company_naming, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        MyViewHolder viewHolder1 = (MyViewHolder) viewHolder;
        // Every field is read fresh from getData().getWord_info().get(i) for position i, so the
        // order of the bean's list is the row order.
        viewHolder1.mTvName.setText(mCompanyNamingBean.getData().getWord_info().get(i).getName());
        // The old word is wrapped in full-width parentheses: an old word X appears as （X）.
        viewHolder1.mTvOldWord.setText("（" + mCompanyNamingBean.getData().getWord_info().get(i).getOld_word() + "）");
        viewHolder1.mTvPhoneticSpell.setText(mCompanyNamingBean.getData().getWord_info().get(i).getPhonetic_spell());
        viewHolder1.mTvWordMean.setText(mCompanyNamingBean.getData().getWord_info().get(i).getWord_mean());

        // When freeColseFlag is "1", the nameDetailBtnFlag check is skipped and tv12, view5 and
        // the analysis text are hidden. Otherwise nameDetailBtnFlag values "1" and "2" hide the
        // same three views, and any other value leaves their visibility as it was.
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
            } else if (SpUtil.getInstance().getString("nameDetailBtnFlag").equals("2")) {
                //详细不显示
                viewHolder1.mTv12.setVisibility(View.GONE);
                viewHolder1.mView5.setVisibility(View.GONE);
                viewHolder1.mTvAnalysis.setVisibility(View.GONE);
            }
        }

        // The analysis text is set even when its view was hidden above, so hiding the view never
        // skips filling it.
        viewHolder1.mTvAnalysis.setText(mCompanyNamingBean.getData().getWord_info().get(i).getAnalysis());
        viewHolder1.mTvMean.setText(mCompanyNamingBean.getData().getWord_info().get(i).getMeaning());
    }

    @Override
    public int getItemCount() {
        if (null != mCompanyNamingBean) {
            return mCompanyNamingBean.getData().getWord_info().size();
        }
        return 0;
    }

    /**
     * Holds the eight views of one row, found once when the row is inflated.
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

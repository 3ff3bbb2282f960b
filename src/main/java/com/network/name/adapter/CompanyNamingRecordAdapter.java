/*
 * Lists saved company naming records, one row per element of the record bean's data list. Each
 * bind fills label-prefixed text for the company name, industry and registered location, plus the
 * creation time. The legal-person line is shown only when a boss name is present. Taps are not
 * handled here: both the details text and the whole row pass the position and its record to a
 * ViewClickListener that the owner registers with setViewClickListener.
 */
package com.network.name.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.network.name.R;
import com.network.name.bean.CompanyNamingRecordBean;

public class CompanyNamingRecordAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private CompanyNamingRecordBean mCompanyNamingRecordBean;

    public CompanyNamingRecordAdapter(FragmentActivity companyNamingActivity, CompanyNamingRecordBean companyNamingRecordBean) {

        mContext = companyNamingActivity;
        mCompanyNamingRecordBean = companyNamingRecordBean;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_company_naming_record, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        MyViewHolder holder = (MyViewHolder) viewHolder;

        holder.mTvCompanyNameRecord.setText("公司名称：" + mCompanyNamingRecordBean.getData().get(i).getCompanyName());

        holder.mTvCompanyNameRecordIndursty.setText("行业类型：" + mCompanyNamingRecordBean.getData().get(i).getCompanyLine());
        holder.mTvCompanyNameRecordPlace.setText("注册地：" + mCompanyNamingRecordBean.getData().get(i).getCompanyLocation());

        // A null or empty boss name hides the line. Both branches set visibility because a
        // recycled row may still carry the state of the record bound before it.
        if (TextUtils.isEmpty(mCompanyNamingRecordBean.getData().get(i).getBossName())) {

            holder.mTvCompanyNameRecordPople.setVisibility(View.GONE);
        } else {

            holder.mTvCompanyNameRecordPople.setVisibility(View.VISIBLE);
            holder.mTvCompanyNameRecordPople.setText("法人信息：" + mCompanyNamingRecordBean.getData().get(i).getBossName());
        }

        holder.mTvCompanyNameRecordCreateTime.setText(mCompanyNamingRecordBean.getData().get(i).getCreateTime());
        // The details text and the row container ll1 report the same event, so the listener cannot
        // tell which of the two was tapped.
        holder.mTvCompanyNameRecordDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setViewClickListener must be called before any row is tapped, because this
                // handler calls mViewClickListener with no null check.
                mViewClickListener.onViewClick(i, mCompanyNamingRecordBean.getData().get(i));
            }
        });

        holder.ll1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewClickListener.onViewClick(i, mCompanyNamingRecordBean.getData().get(i));

            }
        });
    }

    @Override
    public int getItemCount() {
        // A null bean yields zero rows, but a non-null bean must return a non-null data list here.
        return mCompanyNamingRecordBean != null ? mCompanyNamingRecordBean.getData().size() : 0;
    }


    /**
     * Both click handlers read this at tap time, so replacing it later also affects rows that are
     * already bound.
     */
    private ViewClickListener mViewClickListener;

    public void  setViewClickListener(ViewClickListener viewClickListener) {
        mViewClickListener = viewClickListener;
    }

    /**
     * Callback for row taps: position is the bind index, and the record is the data element at
     * that index.
     */
    public interface  ViewClickListener {
        void onViewClick(int position, CompanyNamingRecordBean.DataBean companyRecordBeans);

    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll1;
        TextView mTvCompanyNameRecord, mTvCompanyNameRecordPople, mTvCompanyNameRecordCreateTime, mTvCompanyNameRecordDetails, mTvCompanyNameRecordIndursty, mTvCompanyNameRecordPlace;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            ll1 = itemView.findViewById(R.id.ll1);
            mTvCompanyNameRecord = itemView.findViewById(R.id.tv_company_name_record);
            mTvCompanyNameRecordIndursty = itemView.findViewById(R.id.tv_company_name_record_indursty);
            mTvCompanyNameRecordPlace = itemView.findViewById(R.id.tv_company_name_record_place);
            mTvCompanyNameRecordPople = itemView.findViewById(R.id.tv_company_name_record_pople);
            mTvCompanyNameRecordCreateTime = itemView.findViewById(R.id.tv_company_name_record_create_time);
            mTvCompanyNameRecordDetails = itemView.findViewById(R.id.tv_company_name_record_details);
        }
    }
}

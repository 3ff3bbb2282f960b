/*
 * Binds a list of company naming application records into cards showing location, name count,
 * industry, optional legal-person and birth-time lines, and creation time. Each row reads the
 * record at the same index of the bean's data list. Both the details text and the ll1 container
 * forward a tap to the ViewClickListener with that position and record, so the listener must be
 * registered through setViewClickListener before any tap is handled.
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
import com.network.name.bean.CompanyNameRecordBean;

/**
 * 公司申请取名记录Adapter
 */
public class CompanyNameRecordAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private CompanyNameRecordBean mCompanyNameRecordBean;

    private ViewClickListener mViewClickListener;

    public CompanyNameRecordAdapter(FragmentActivity context, CompanyNameRecordBean companyNameRecordBean) {
        mContext = context;
        mCompanyNameRecordBean = companyNameRecordBean;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_company_name_record, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        myViewHolder.mTvCompanyNameRecord.setText("注册地：" + mCompanyNameRecordBean.getData().get(position).getCompanyLocation());
        myViewHolder.mTvCompanyNameNum.setText(mCompanyNameRecordBean.getData().get(position).getNameCountStr() + "个");
        myViewHolder.mTvCompanyNameRecordIndursty.setText("行业类型：" + mCompanyNameRecordBean.getData().get(position).getCompanyLine());
        // TextUtils.isEmpty treats both null and "" as empty, so a record without a boss name
        // hides this line. Visibility is set in both branches so a recycled card never keeps the
        // previous record's state.
        if(TextUtils.isEmpty(mCompanyNameRecordBean.getData().get(position).getBossName())) {
            myViewHolder.mTvCompanyNameRecordPople.setVisibility(View.GONE);
        } else {
            myViewHolder.mTvCompanyNameRecordPople.setVisibility(View.VISIBLE);
            myViewHolder.mTvCompanyNameRecordPople.setText("法人信息：" + mCompanyNameRecordBean.getData().get(position).getBossName());
        }
        // Same rule for birth date: the line is hidden when the date is null or empty and shown
        // with its label otherwise.
        if(TextUtils.isEmpty(mCompanyNameRecordBean.getData().get(position).getBirthDate())) {
            myViewHolder.mTvCompanyNameRecordPlace.setVisibility(View.GONE);
        } else {
            myViewHolder.mTvCompanyNameRecordPlace.setVisibility(View.VISIBLE);
            myViewHolder.mTvCompanyNameRecordPlace.setText("出生时间：" + mCompanyNameRecordBean.getData().get(position).getBirthDate());
        }
        // Creation time is shown as the string the record holds, with no formatting.
        myViewHolder.mTvCompanyNameRecordCreateTime.setText(mCompanyNameRecordBean.getData().get(position).getCreateTime());
        // The details text and the whole ll1 row open the same record, so a tap on either gives
        // the same callback.
        myViewHolder.mTvCompanyNameRecordDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured at bind time, and the record is looked up again from
                // the list when tapped.
                mViewClickListener.onViewClick(position, mCompanyNameRecordBean.getData().get(position));
            }
        });
        myViewHolder.ll1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewClickListener.onViewClick(position, mCompanyNameRecordBean.getData().get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null bean gives no rows; otherwise there is one row per record.
        if (mCompanyNameRecordBean != null) {
            return mCompanyNameRecordBean.getData().size();
        }
        return 0;
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll1;
        TextView mTvCompanyNameRecord;
        TextView mTvCompanyNameNum;
        TextView mTvCompanyNameRecordIndursty;
        TextView mTvCompanyNameRecordPlace;
        TextView mTvCompanyNameRecordPople;
        TextView mTvCompanyNameRecordCreateTime;
        TextView mTvCompanyNameRecordDetails;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            ll1 = itemView.findViewById(R.id.ll1);
            mTvCompanyNameRecord = (TextView) itemView.findViewById(R.id.tv_company_name_record);
            mTvCompanyNameNum = (TextView) itemView.findViewById(R.id.tv_company_name_num);
            mTvCompanyNameRecordIndursty = (TextView) itemView.findViewById(R.id.tv_company_name_record_indursty);
            mTvCompanyNameRecordPlace = (TextView) itemView.findViewById(R.id.tv_company_name_record_place);
            mTvCompanyNameRecordPople = (TextView) itemView.findViewById(R.id.tv_company_name_record_pople);
            mTvCompanyNameRecordCreateTime = (TextView) itemView.findViewById(R.id.tv_company_name_record_create_time);
            mTvCompanyNameRecordDetails = (TextView) itemView.findViewById(R.id.tv_company_name_record_details);
        }
    }

    public void setViewClickListener(ViewClickListener viewClickListener) {
        mViewClickListener = viewClickListener;
    }

    /**
     * Receives the row position and the record for a tapped card.
     */
    public interface ViewClickListener {
        void onViewClick(int position, CompanyNameRecordBean.DataBean dataBean);
    }
}

/*
 * Lists name-test records, one row per item, showing name, gender, calendar type with birth date,
 * birthplace and creation time. The rows come from the bean passed to the constructor, and setData
 * later replaces them and refreshes the whole list. A tap on a row's details text or its container
 * goes to the ViewClickListener, together with the row's current position and its record.
 */
package com.network.name.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.network.name.R;
import com.network.name.bean.NameMeasurementRecordBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 测名记录列表
 * Adapter
 */
public class NameMeasurementRecordAdapter extends RecyclerView.Adapter<NameMeasurementRecordAdapter.MyViewHolder> {

    private final Context mContext;
    /**
     * Never null: an empty list is used when the bean or its data is null, so getItemCount and
     * setData do not need null checks.
     */
    private final List<NameMeasurementRecordBean.DataBean> mData;

    public NameMeasurementRecordAdapter(FragmentActivity context, NameMeasurementRecordBean bean) {
        mContext = context;
        mData = bean == null || bean.getData() == null ? new ArrayList<>() : bean.getData();
    }
    /**
     * Clears the list and then copies the new items into it. A null argument leaves the list
     * empty, and notifyDataSetChanged redraws every row.
     */
    public void setData(List<NameMeasurementRecordBean.DataBean> list){
        mData.clear();
        if(list != null){
            mData.addAll(list);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_name_measurement_record, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        NameMeasurementRecordBean.DataBean itemData = mData.get(position);

        holder.mTvNameMeasurementRecordSurname.setText("姓  名："+itemData.getTestName());
        String gender1;
        // A gender of "1" shows 男 and any other value, including null, shows 女; calling equals on
        // the constant avoids a null dereference.
        if ("1".equals(itemData.getGender())){
            gender1 = "男";
        }else{
            gender1 = "女";
        }
        holder.mTvNameMeasurementRecordGender.setText("性  别："+gender1);
        String dateType1;
        // A dateType of 1 labels the birth date 公历 and any other value labels it 农历; the label is
        // placed directly before the date, as in 出生日期：公历 followed by getBirthDate().
        if (itemData.getDateType()==1){
            dateType1="公历";
        }else{
            dateType1="农历";
        }

        holder.mTvNameMeasurementRecordTime.setText("出生日期："+dateType1+itemData.getBirthDate());
        holder.mTvNameMeasurementRecordPlace.setText("出生地点："+itemData.getBirthAddress());
        holder.mTvNameMeasurementRecordCreateTime.setText(itemData.getCreateTime());
        // Reads the position when the tap happens instead of capturing the bound value, so the
        // reported row stays correct after other rows are inserted or removed. NO_POSITION, which
        // is returned while the row is being removed or laid out, is skipped.
        View.OnClickListener listener = v -> {
            int pos = holder.getAdapterPosition();
            if (pos != RecyclerView.NO_POSITION && mViewClickListener != null){
                mViewClickListener.onViewClick(pos,mData.get(pos));
            }
        };
        // Both the details text and the whole row container share one listener, so either tap
        // reports the same record.
        holder.mTvNameMeasurementRecordDetails.setOnClickListener(listener);
        holder.ll1.setOnClickListener(listener);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView mTvNameMeasurementRecordSurname;
        TextView mTvNameMeasurementRecordGender;
        TextView mTvNameMeasurementRecordTime;
        TextView mTvNameMeasurementRecordPlace;
        TextView mTvNameMeasurementRecordCreateTime;
        TextView mTvNameMeasurementRecordDetails;
        LinearLayout ll1;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            ll1=itemView.findViewById(R.id.ll1);
            mTvNameMeasurementRecordSurname = itemView.findViewById(R.id.tv_name_measurement_record_surname);
            mTvNameMeasurementRecordGender = itemView.findViewById(R.id.tv_name_measurement_record_gender);
            mTvNameMeasurementRecordTime = itemView.findViewById(R.id.tv_name_measurement_record_time);
            mTvNameMeasurementRecordPlace = itemView.findViewById(R.id.tv_name_measurement_record_place);
            mTvNameMeasurementRecordCreateTime = itemView.findViewById(R.id.tv_name_measurement_record_create_time);
            mTvNameMeasurementRecordDetails = itemView.findViewById(R.id.tv_name_measurement_record_details);
        }
    }

    private ViewClickListener mViewClickListener;
    public void setViewClickListener(ViewClickListener viewClickListener) {
        this.mViewClickListener = viewClickListener;
    }

    /**
     * Receives the adapter position and the record at that position at click time.
     */
    public interface ViewClickListener {
        void onViewClick(int position,NameMeasurementRecordBean.DataBean mData);
    }
}

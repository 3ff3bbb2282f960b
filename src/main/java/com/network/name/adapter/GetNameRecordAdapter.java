/*
 * Lists past naming records from a GetNameRecordBean, one row per record, showing the surname,
 * name count, birth date with a calendar label, birth place and creation time. Tapping either the
 * details text or the ll1 layout reports the record at that position to the registered
 * ViewClickListener.
 */
package com.network.name.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.network.name.R;
import com.network.name.bean.GetNameRecordBean;

public class GetNameRecordAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private GetNameRecordBean mGetNameRecordBean;

    private ViewClickListener mViewClickListener;

    public GetNameRecordAdapter(FragmentActivity mContext, GetNameRecordBean mGetNameRecordBean) {
        this.mContext = mContext;
        this.mGetNameRecordBean = mGetNameRecordBean;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_get_name_record, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        myViewHolder.mTvGetNameRecordSurname.setText("姓  氏：" + mGetNameRecordBean.getData().get(position).getSurname());
        myViewHolder.mTvGetNameRecordNum.setText(mGetNameRecordBean.getData().get(position).getNamesNum() + "个");
        // dateType 1 puts the Gregorian label (公历) before the birth date; any other value puts the
        // lunar label (农历).
        if (mGetNameRecordBean.getData().get(position).getDateType() == 1) {
            myViewHolder.mTvGetNameRecordTime.setText("出生日期：公历" + mGetNameRecordBean.getData().get(position).getBirthDate());
        } else {
            myViewHolder.mTvGetNameRecordTime.setText("出生日期：农历" + mGetNameRecordBean.getData().get(position).getBirthDate());
        }
        myViewHolder.mTvGetNameRecordPlace.setText("出生地点：" + mGetNameRecordBean.getData().get(position).getBirthAddress());
        myViewHolder.mTvGetNameRecordCreateTime.setText(mGetNameRecordBean.getData().get(position).getCreateTime());
        // Both click targets report the same position and record. setViewClickListener must be
        // called first, since the listener is called without a null check.
        myViewHolder.mTvGetNameRecordDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewClickListener.onViewClick(position, mGetNameRecordBean.getData().get(position));
            }
        });
        myViewHolder.ll1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewClickListener.onViewClick(position, mGetNameRecordBean.getData().get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null bean gives a count of 0, so no row is bound. When a bean is set, its getData must
        // return a list.
        if (mGetNameRecordBean != null) {
            return mGetNameRecordBean.getData().size();
        } else {
            return 0;
        }
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView mTvGetNameRecordSurname, mTvGetNameRecordTime, mTvGetNameRecordPlace, mTvGetNameRecordCreateTime, mTvGetNameRecordDetails, mTvGetNameRecordNum;
        LinearLayout ll1;

        public MyViewHolder(View itemView) {
            super(itemView);
            ll1 = itemView.findViewById(R.id.ll1);
            mTvGetNameRecordSurname = itemView.findViewById(R.id.tv_get_name_record_surname);
            mTvGetNameRecordTime = itemView.findViewById(R.id.tv_get_name_record_time);
            mTvGetNameRecordPlace = itemView.findViewById(R.id.tv_get_name_record_place);
            mTvGetNameRecordCreateTime = itemView.findViewById(R.id.tv_get_name_record_create_time);
            mTvGetNameRecordDetails = itemView.findViewById(R.id.tv_get_name_record_details);
            mTvGetNameRecordNum = itemView.findViewById(R.id.tv_get_name_record_num);
        }
    }

    public void setViewClickListener(ViewClickListener viewClickListener) {
        mViewClickListener = viewClickListener;
    }

    /**
     * Receives the position and record of a tapped row.
     */
    public interface ViewClickListener {
        void onViewClick(int i, GetNameRecordBean.DataBean dataBean);
    }
}

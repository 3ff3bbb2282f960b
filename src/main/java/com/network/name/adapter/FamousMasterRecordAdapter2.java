/*
 * Shows a MasterTestRecord's data list in the same item_famous_master_record row layout that
 * FamousMasterRecordAdapter uses, filling pack name, price, tested name, gender, birth date, birth
 * place and creation time. Rows are inflated in onCreateViewHolder and their views resolved once
 * in MyViewHolder. onBindViewHolder fills them from the element at the bound position, reading
 * that element's public fields directly. Tapping the details text opens MasterTestFourthActivity
 * with that element attached as a Serializable extra, so this navigation happens inside the
 * adapter.
 */
package com.network.name.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.network.name.R;
import com.network.name.activity.MasterTestFourthActivity;
import com.network.name.bean.FamousMasterRecordBean;
import com.network.name.bean.MasterTestRecord;
import com.network.name.util.StaticFunctions;

public class FamousMasterRecordAdapter2 extends RecyclerView.Adapter {
    private Context mContext;
    private MasterTestRecord mFamousMasterRecordBean;

    /**
     * The stored context is used to start an activity on details taps; because it is an activity,
     * no new-task flag is needed.
     */
    public FamousMasterRecordAdapter2(FragmentActivity context, MasterTestRecord famousMasterRecordBean) {
        this.mContext = context;
        this.mFamousMasterRecordBean = famousMasterRecordBean;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemview = LayoutInflater.from(mContext).inflate(R.layout.item_famous_master_record, parent, false);
        return new MyViewHolder(itemview);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final MyViewHolder myViewHolder = (MyViewHolder) holder;
        myViewHolder.mTvFamousMasterRecordName.setText(mFamousMasterRecordBean.data.get(position).packName);
        // amt is narrowed to an int with intValue() before StaticFunctions.fen2yuan formats it
        // behind "¥ ".
        myViewHolder.mTvFamousMasterRecordPrice.setText("¥ " + StaticFunctions.fen2yuan(mFamousMasterRecordBean.data.get(position).amt.intValue()));
        // This label reads 姓名 and shows testName, not a surname field.
        myViewHolder.mTvFamousMasterRecordSurname.setText("姓  名：" + mFamousMasterRecordBean.data.get(position).testName);
        // Only the string "1" shows 男; any other gender value shows 女.
        if (mFamousMasterRecordBean.data.get(position).gender.equals("1")) {
            myViewHolder.mTvFamousMasterRecordGender.setText("性  别：男");
        } else {
            myViewHolder.mTvFamousMasterRecordGender.setText("性  别：女");
        }
        // A dateType of 1 prefixes 公历, and every other value prefixes 农历 before the raw birthDate
        // text.
        if (mFamousMasterRecordBean.data.get(position).dateType==1){
            myViewHolder.mTvFamousMasterRecordTime.setText("出生日期："+ "公历" + mFamousMasterRecordBean.data.get(position).birthDate);
        }else {
            myViewHolder.mTvFamousMasterRecordTime.setText("出生日期："+"农历" + mFamousMasterRecordBean.data.get(position).birthDate);
        }
        myViewHolder.mTvFamousMasterRecordPlace.setText("出生地点："+ mFamousMasterRecordBean.data.get(position).birthAddress);
        myViewHolder.mTvFamousMasterRecordCreateTime.setText(mFamousMasterRecordBean.data.get(position).createTime);

        myViewHolder.mTvFamousMasterRecordDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh Intent and Bundle are built on each tap for the element at the captured
                // bind-time position.
                Intent intent = new Intent(mContext, MasterTestFourthActivity.class);
                Bundle bundle = new Bundle();
                // The element goes in under the key "testBean"; putSerializable accepts it only if
                // its type implements Serializable.
                bundle.putSerializable("testBean",mFamousMasterRecordBean.data.get(position));
                intent.putExtras(bundle);
                // Starting from the activity context keeps the new screen in the current task's
                // back stack.
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null record gives zero rows, so binding never reads it.
        if (mFamousMasterRecordBean != null) {
            return mFamousMasterRecordBean.data.size();
        }
        return 0;
    }

    /**
     * Same view lookups as FamousMasterRecordAdapter's holder, since both inflate the same row
     * layout.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView mTvFamousMasterRecordName;
        TextView mTvFamousMasterRecordPrice;
        TextView mTvFamousMasterRecordSurname;
        TextView mTvFamousMasterRecordGender;
        TextView mTvFamousMasterRecordTime;
        TextView mTvFamousMasterRecordPlace;
        TextView mTvFamousMasterRecordCreateTime;
        TextView mTvFamousMasterRecordDetails;
        LinearLayout ll1;

        public MyViewHolder(View itemView) {
            super(itemView);

            ll1 = itemView.findViewById(R.id.ll1);
            mTvFamousMasterRecordName = itemView.findViewById(R.id.tv_famous_master_record_name);
            mTvFamousMasterRecordPrice = itemView.findViewById(R.id.tv_famous_master_record_price);
            mTvFamousMasterRecordSurname = itemView.findViewById(R.id.tv_famous_master_record_surname);
            mTvFamousMasterRecordGender = itemView.findViewById(R.id.tv_famous_master_record_gender);
            mTvFamousMasterRecordTime = itemView.findViewById(R.id.tv_famous_master_record_time);
            mTvFamousMasterRecordPlace = itemView.findViewById(R.id.tv_famous_master_record_place);
            mTvFamousMasterRecordCreateTime = itemView.findViewById(R.id.tv_famous_master_record_create_time);
            mTvFamousMasterRecordDetails = itemView.findViewById(R.id.tv_famous_master_record_details);
        }
    }


    /**
     * Set through setViewClickListener; its callback takes a FamousMasterRecordBean.DataBean
     * rather than a MasterTestRecord element.
     */
    private FamousMasterRecordAdapter2.ViewClickListener mViewClickListener;

    public void setViewClickListener(ViewClickListener viewClickListener) {
        this.mViewClickListener = viewClickListener;
    }

    public interface ViewClickListener {
        void onViewClick(int position, FamousMasterRecordBean.DataBean data);
    }
}

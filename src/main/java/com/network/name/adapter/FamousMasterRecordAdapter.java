/*
 * Binds a FamousMasterRecordBean's data list to a RecyclerView, one inflated
 * item_famous_master_record row per element, filling name, price, surname, gender, birth date,
 * birth place and creation time text. onCreateViewHolder inflates a row and MyViewHolder looks up
 * its views once. onBindViewHolder then reads the element at the bound position and formats each
 * label. Taps on the details text or on the ll1 container both go to the ViewClickListener given
 * to setViewClickListener, which has to be set before rows are tapped because the click handlers
 * call it directly.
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
import com.network.name.bean.FamousMasterRecordBean;
import com.network.name.util.StaticFunctions;

public class FamousMasterRecordAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private FamousMasterRecordBean mFamousMasterRecordBean;

    /**
     * Keeps the bean by reference and reads it on every bind and count, so changes to its list
     * appear only after a notify call.
     */
    public FamousMasterRecordAdapter(FragmentActivity context, FamousMasterRecordBean famousMasterRecordBean) {
        this.mContext = context;
        this.mFamousMasterRecordBean = famousMasterRecordBean;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to parent itself; parent is
        // still passed so the row's layout params resolve against it.
        View itemview = LayoutInflater.from(mContext).inflate(R.layout.item_famous_master_record, parent, false);
        return new MyViewHolder(itemview);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final MyViewHolder myViewHolder = (MyViewHolder) holder;
        myViewHolder.mTvFamousMasterRecordName.setText(mFamousMasterRecordBean.getData().get(position).getAttach());
        // The amount goes through StaticFunctions.fen2yuan, and then a ¥ and a space are put in
        // front of it.
        myViewHolder.mTvFamousMasterRecordPrice.setText("¥ " + StaticFunctions.fen2yuan(mFamousMasterRecordBean.getData().get(position).getAmt()));
        myViewHolder.mTvFamousMasterRecordSurname.setText("姓  氏：" + mFamousMasterRecordBean.getData().get(position).getSurname());
        // Gender is compared as the string "1": "1" shows 男, and any other value shows 女.
        if (mFamousMasterRecordBean.getData().get(position).getGender().equals("1")) {
            myViewHolder.mTvFamousMasterRecordGender.setText("性  别：男");
        } else {
            myViewHolder.mTvFamousMasterRecordGender.setText("性  别：女");
        }
        // A dateType of 1 labels the birth date 公历 (Gregorian), and every other value labels it 农历
        // (lunar). The date text is appended unchanged.
        if (mFamousMasterRecordBean.getData().get(position).getDateType()==1){
            myViewHolder.mTvFamousMasterRecordTime.setText("出生日期："+ "公历" + mFamousMasterRecordBean.getData().get(position).getBirthDate());
        }else {
            myViewHolder.mTvFamousMasterRecordTime.setText("出生日期："+"农历" + mFamousMasterRecordBean.getData().get(position).getBirthDate());
        }
        myViewHolder.mTvFamousMasterRecordPlace.setText("出生地点："+ mFamousMasterRecordBean.getData().get(position).getBirthAddress());
        myViewHolder.mTvFamousMasterRecordCreateTime.setText(mFamousMasterRecordBean.getData().get(position).getCreateTime());

        // Both handlers capture the position from bind time and pass that element, so the details
        // text and the ll1 row send the same callback.
        myViewHolder.mTvFamousMasterRecordDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewClickListener.onViewClick(position, mFamousMasterRecordBean.getData().get(position));
            }
        });

        myViewHolder.ll1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewClickListener.onViewClick(position, mFamousMasterRecordBean.getData().get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null bean yields zero rows, so onBindViewHolder is never called against it.
        if (mFamousMasterRecordBean != null) {
            return mFamousMasterRecordBean.getData().size();
        }
        return 0;
    }

    /**
     * Resolves all row views once per inflated layout so binding does no lookups; fields are
     * package-private for direct access from the adapter.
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


    private ViewClickListener mViewClickListener;

    public void setViewClickListener(ViewClickListener viewClickListener) {
        this.mViewClickListener = viewClickListener;
    }

    /**
     * Row-tap callback, receiving the bound position and its DataBean element.
     */
    public interface ViewClickListener {
        void onViewClick(int position, FamousMasterRecordBean.DataBean data);
    }
}

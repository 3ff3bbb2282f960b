/*
 * Lists saved English-name records, one row per entry of the bean's data list, showing Chinese
 * name, constellation, sex, feature and creation time. The adapter starts nothing itself. Taps on
 * a row's details view go to a ViewClickListener that the host registers with
 * setViewClickListener, along with the position and the whole bean. onClick calls that listener
 * without a null check, so it has to be set before the user can tap.
 */
package com.network.name.adapter;

import android.annotation.SuppressLint;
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
import com.network.name.bean.EnglishNameRecordBean;

public class EnglishRecordAdapter extends RecyclerView.Adapter {


    private Context mContext;
    private EnglishNameRecordBean mEnglishNameRecordBean;
    /**
     * Stays null until setViewClickListener is called.
     */
    private ViewClickListener mViewClickListener;



    public EnglishRecordAdapter(FragmentActivity context, EnglishNameRecordBean englishNameRecordBean) {
        this.mContext = context;
        this.mEnglishNameRecordBean = englishNameRecordBean;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_english_record, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") int position) {
        MyViewHolder holder = (MyViewHolder) viewHolder;
        // Each text is a Chinese label followed by the entry's field, so a null field shows as the
        // text "null".
        holder.tvChineseName.setText("中文名："+ mEnglishNameRecordBean.data.get(position).chineseName);
        holder.tvXing.setText("星座："+ mEnglishNameRecordBean.data.get(position).constellation);
        // Only "1" shows male; any other value shows female, and a null sex throws
        // NullPointerException from equals.
        if(mEnglishNameRecordBean.data.get(position).sex.equals("1")){
            holder.tvSex.setText("性别：男");
        }else{
            holder.tvSex.setText("性别：女");
        }
        holder.tvSpecial.setText("特征："+ mEnglishNameRecordBean.data.get(position).feature);
        // createTime is shown exactly as stored, with no formatting.
        holder.tvTime.setText(mEnglishNameRecordBean.data.get(position).createTime);
        holder.tvDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the whole bean and the position, so the receiver looks up the entry
                // itself with data.get(position).
                mViewClickListener.onViewClick(position, mEnglishNameRecordBean);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null bean shows an empty list instead of failing.
        if (mEnglishNameRecordBean != null) {
            return mEnglishNameRecordBean.data.size();
        } else {
            return 0;
        }
    }

    public void setViewClickListener(ViewClickListener viewClickListener) {
        this.mViewClickListener = viewClickListener;
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvDetails,tvSex;
        TextView tvChineseName,tvTime;
        /**
         * No view is assigned to ll1 in the constructor.
         */
        LinearLayout ll1;

        TextView tvSpecial,tvXing;



        public MyViewHolder(View itemView) {
            super(itemView);

            tvDetails = itemView.findViewById(R.id.tvDetails);
            tvSpecial = itemView.findViewById(R.id.tvSpecial);
            tvXing = itemView.findViewById(R.id.tvXing);
            tvChineseName = itemView.findViewById(R.id.tvChineseName);
            tvSex = itemView.findViewById(R.id.tvSex);
            tvTime = itemView.findViewById(R.id.tvTime);




        }
    }


    /**
     * Implemented by the host screen to react to a record's details tap.
     */
    public interface ViewClickListener {
        void onViewClick(int position, EnglishNameRecordBean nameMeasurementRecordBean);
    }

}

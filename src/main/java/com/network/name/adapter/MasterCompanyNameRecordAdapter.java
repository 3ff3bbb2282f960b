/*
 * Lists order records from a MasterCompanyListBean, one row per entry of its data list, inflated
 * from item_mastercompany_name_record. Each bind fills the text fields from that entry. It shows
 * or hides the boss, time and location groups together, depending on bossName. It picks the
 * company or the shop values depending on whether companyLine is empty. Each row's details text
 * opens MasterNameSuccessActivity.
 */
package com.network.name.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.network.name.activity.MasterNameSuccessActivity;
import com.network.name.bean.MasterCompanyListBean;

public class MasterCompanyNameRecordAdapter extends RecyclerView.Adapter {
    /**
     * The whole response object; rows index into its data list by adapter position.
     */
    private MasterCompanyListBean bean;
    private Context mContext;

    public MasterCompanyNameRecordAdapter(FragmentActivity mContext, MasterCompanyListBean bean) {
        this.mContext = mContext;
        this.bean = bean;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_mastercompany_name_record, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * Finds every view once per inflated row; llLocation, llTime and llBoss are the groups that
     * onBindViewHolder shows or hides together.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvDetails;
        TextView tvProducrName;
        TextView tvOrderId;
        TextView tvTime;
        TextView tvHangYe;
        TextView tvLocation;
        TextView tvBossMessage;
        TextView tvBirthDate;
        TextView tvBirthLocation;
        TextView tvPhone;

        LinearLayout llLocation;
        LinearLayout llTime;
        LinearLayout llBoss;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            llLocation = itemView.findViewById(R.id.llLocation);
            llTime = itemView.findViewById(R.id.llTime);
            llBoss = itemView.findViewById(R.id.llBoss);

            tvDetails = itemView.findViewById(R.id.tvDetails);
            tvProducrName = itemView.findViewById(R.id.tvProducrName);
            tvOrderId = itemView.findViewById(R.id.tvOrderId);
            tvTime = itemView.findViewById(R.id.tvTime);
            tvHangYe = itemView.findViewById(R.id.tvHangYe);
            tvLocation = itemView.findViewById(R.id.tvLocation);
            tvBossMessage = itemView.findViewById(R.id.tvBossMessage);
            tvBirthDate = itemView.findViewById(R.id.tvBirthDate);
            tvBirthLocation = itemView.findViewById(R.id.tvBirthLocation);
            tvPhone = itemView.findViewById(R.id.tvPhone);

        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        MyViewHolder myViewHolder = (MyViewHolder) holder;

        // Each row's details tap opens MasterNameSuccessActivity with extra finishType set to "2";
        // no field of the tapped entry is added to the Intent, so all rows open the same screen.
        myViewHolder.tvDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MasterNameSuccessActivity.class);
                intent.putExtra("finishType", "2");
                // mContext is the FragmentActivity passed to the constructor, so startActivity can
                // launch without a new-task flag.
                mContext.startActivity(intent);

            }
        });
        // The three groups are shown only when bossName is non-null and non-empty; both branches
        // set all three, so a reused holder never keeps the previous row's visibility.
        if (bean.data.get(position).bossName!=null&&!TextUtils.isEmpty(bean.data.get(position).bossName)){
            myViewHolder .llBoss.setVisibility(View.VISIBLE);
            myViewHolder .llTime.setVisibility(View.VISIBLE);
            myViewHolder .llLocation.setVisibility(View.VISIBLE);
        }else {
            myViewHolder .llBoss.setVisibility(View.GONE);
            myViewHolder .llTime.setVisibility(View.GONE);
            myViewHolder .llLocation.setVisibility(View.GONE);
        }
        myViewHolder.tvProducrName.setText(bean.data.get(position).packageName);
        // companyLine decides both this field and the location below: when it is null or "",
        // shopLine and shopLocation are shown; otherwise companyLine and companyLocation are
        // shown. For example, an entry with companyLine null and shopLine set shows the shop pair.
        if (TextUtils.isEmpty(bean.data.get(position).companyLine)) {
            myViewHolder.tvHangYe.setText(bean.data.get(position).shopLine);
        } else {
            myViewHolder.tvHangYe.setText(bean.data.get(position).companyLine);
        }
        if (TextUtils.isEmpty(bean.data.get(position).companyLine)) {
            myViewHolder.tvLocation.setText(bean.data.get(position).shopLocation);
        } else {
            myViewHolder.tvLocation.setText(bean.data.get(position).companyLocation);
        }
        // id is passed to setText as the entry holds it.
        myViewHolder.tvOrderId.setText(bean.data.get(position).id);

        myViewHolder.tvBirthDate.setText(bean.data.get(position).birthDate);
        // These fields are bound on every row, even when their groups were just hidden, so a
        // reused holder never shows another entry's values.
        myViewHolder.tvBossMessage.setText(bean.data.get(position).bossName);
        myViewHolder.tvBirthLocation.setText(bean.data.get(position).birthAddress);
        myViewHolder.tvPhone.setText(bean.data.get(position).mobile);

        myViewHolder.tvTime.setText(bean.data.get(position).createTime);


    }

    @Override
    public int getItemCount() {
        // Counts bean.data; a null bean gives zero rows, but data itself must be non-null once
        // bean is set.
        if (bean != null) {
            return bean.data.size();
        }
        return 0;
    }


}

/*
 * Shows English name suggestions in a RecyclerView, one card per entry of the bean's data.list.
 * onCreateViewHolder inflates the item layout, and the holder looks up its views once.
 * onBindViewHolder then fills the texts and progress bars from the entry at that position.
 * getItemCount reports the list size, or zero when no bean was given. Tapping the detail text
 * opens EnglishNameDetailActivity with the entry's id and the bean-wide subsId as extras. The
 * adapter has no method to swap the bean, so it shows whatever list it was built with.
 */
package com.network.name.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.network.name.R;
import com.network.name.activity.EnglishNameDetailActivity;
import com.network.name.bean.EnglishNameBean;

public class EnglishNameAdapter extends RecyclerView.Adapter {

    /**
     * Used to inflate item layouts and to start the detail activity; the constructor takes an
     * Activity, so startActivity needs no new-task flag.
     */
    private Context mContext;
    /**
     * Must hold non-null data and data.list whenever it is non-null, since binding and counting
     * read both without checks.
     */
    private EnglishNameBean bean;

    public EnglishNameAdapter(Activity context, EnglishNameBean englishNameBean){
        this.mContext=context;
        this.bean=englishNameBean;

    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_englishname, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {

        MyViewHolder viewHolder = (MyViewHolder) holder;
        // Each score is shown as a label plus the raw score string plus a points suffix, and the
        // same string feeds the matching progress bar below.
        viewHolder.tvChineseName.setText("中文译名："+bean.data.list.get(position).chineseName);
        viewHolder.tvName.setText(bean.data.list.get(position).englishName);
        viewHolder.tvQushi.setText("流行趋势："+bean.data.list.get(position).popularScore+"分");
        viewHolder.tvImpresive.setText("名字印象："+bean.data.list.get(position).impressionScore+"分");
        viewHolder.tvPian.setText("性格偏向："+bean.data.list.get(position).sexbiasScore+"分");
        viewHolder.tvPersonal.setText("性格导向："+bean.data.list.get(position).charaguideScore+"分");
        viewHolder.tvXing.setText("星座配合："+bean.data.list.get(position).constellationScore+"分");

        // Each score must be a plain integer string: "85" sets progress 85, while null, empty or
        // non-numeric text throws NumberFormatException during binding.
        viewHolder.pbImpresive.setProgress(Integer.parseInt(bean.data.list.get(position).impressionScore));
        viewHolder.pbPian.setProgress(Integer.parseInt(bean.data.list.get(position).sexbiasScore));
        viewHolder.pbPersonal.setProgress(Integer.parseInt(bean.data.list.get(position).charaguideScore));
        viewHolder.pbQushi.setProgress(Integer.parseInt(bean.data.list.get(position).popularScore));
        viewHolder.pbXing.setProgress(Integer.parseInt(bean.data.list.get(position).constellationScore));
        // The position is captured when the row is bound, and a new listener replaces the old one
        // on every bind, so a recycled view opens the entry it now shows.
        viewHolder.tvDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(mContext, EnglishNameDetailActivity.class);
                intent.putExtra("id", bean.data.list.get(position).id);
                // subsId comes from the bean's data, not the entry, so every row sends the same
                // value.
                intent.putExtra("subsId", bean.data.subsId);
                mContext.startActivity(intent);
            }
        });

        // The text is set before the visibility check; TextUtils.isEmpty is true for both null and
        // "", and either hides the row.
        viewHolder.tvYuYi.setText("名字寓意："+bean.data.list.get(position).implication);
        if(TextUtils.isEmpty(bean.data.list.get(position).implication)){
            viewHolder.tvYuYi.setVisibility(View.GONE);
        }else{
            // Visibility is set again on the non-empty branch because a recycled view may still be
            // hidden from an earlier entry.
            viewHolder.tvYuYi.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Caches the card's views so binding avoids repeated findViewById calls; the ids must exist in
     * item_englishname.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvDetail;
        TextView tvYuYi,tvChineseName;
        TextView tvQushi,tvName,tvXing,tvImpresive,tvPersonal,tvPian;
        ProgressBar pbQushi,pbXing,pbPian,pbImpresive,pbPersonal;





        public MyViewHolder(View itemView) {
            super(itemView);

            tvDetail=itemView.findViewById(R.id.tvDetails);
            tvYuYi= itemView.findViewById(R.id.tvYuYi);
            tvQushi= itemView.findViewById(R.id.tvQushi);
            tvXing= itemView.findViewById(R.id.tvXing);
            tvPersonal=itemView.findViewById(R.id.tvPersonal);
            tvImpresive=itemView.findViewById(R.id.tvImpresive);
            tvPian=itemView.findViewById(R.id.tvPian);
            tvName=itemView.findViewById(R.id.tvName);
            tvChineseName=itemView.findViewById(R.id.tvChineseName);

            pbXing= itemView.findViewById(R.id.pbXing);
            pbImpresive= itemView.findViewById(R.id.pbImpresive);
            pbQushi= itemView.findViewById(R.id.pbQushi);
            pbPian=itemView.findViewById(R.id.pbPian);
            pbPersonal=itemView.findViewById(R.id.pbPersonal);



        }
    }

    @Override
    public int getItemCount() {
        // A null bean yields 0 rows; a non-null bean with a null data or list throws here.
        if(bean!=null){
            return bean.data.list.size();
        }else{
            return 0;
        }

    }

}

/*
 * Lists English names the user has bought, one row per element of the bean's data list. Each row
 * shows the English and Chinese names, five scores as "<score>分" text paired with progress bars,
 * and the meaning line only when one is present. Tapping the details text opens
 * EnglishNameDetailActivity with the name's id and the subsId given to the constructor.
 */
package com.network.name.adapter;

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
import com.network.name.bean.HasBuyEnglishBean;

public class EnglishHasBuyNameAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private HasBuyEnglishBean bean;
    /**
     * Passed unchanged to every detail screen opened from this list.
     */
    private String subsId;
    public EnglishHasBuyNameAdapter(Activity CurseforEnglishNameActivity2, HasBuyEnglishBean bean, String subsId) {

        mContext = CurseforEnglishNameActivity2;
        this.bean = bean;
        this.subsId = subsId;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_englishname, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int i) {
        MyViewHolder holder = (MyViewHolder) viewHolder;
        holder.tvChineseName.setText("中文译名："+ bean.data.get(i).chineseName);
        holder.tvName.setText(bean.data.get(i).englishName);
        holder.tvQushi.setText("流行趋势："+ bean.data.get(i).popularScore+"分");
        holder.tvImpresive.setText("名字印象："+ bean.data.get(i).impressionScore+"分");
        holder.tvPian.setText("性格偏向："+ bean.data.get(i).sexbiasScore+"分");
        holder.tvPersonal.setText("性格导向："+ bean.data.get(i).charaguideScore+"分");
        holder.tvXing.setText("星座配合："+ bean.data.get(i).constellationScore+"分");

        // Each score string must parse as an int, or parseInt throws NumberFormatException. For
        // example, an impressionScore of "85" shows "85分" and sets the bar to 85.
        holder.pbImpresive.setProgress(Integer.parseInt(bean.data.get(i).impressionScore));
        holder.pbPian.setProgress(Integer.parseInt(bean.data.get(i).sexbiasScore));
        holder.pbPersonal.setProgress(Integer.parseInt(bean.data.get(i).charaguideScore));
        holder.pbQushi.setProgress(Integer.parseInt(bean.data.get(i).popularScore));
        holder.pbXing.setProgress(Integer.parseInt(bean.data.get(i).constellationScore));

        // i is the final bind position, so the id sent is that of the element at i in bean.data at
        // tap time.
        holder.tvDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(mContext, EnglishNameDetailActivity.class);
                intent.putExtra("id",bean.data.get(i).id);
                intent.putExtra("subsId",subsId);
                mContext.startActivity(intent);
            }
        });

        // The text is set before the check, so an empty meaning still leaves its label in the
        // hidden view. Both branches set visibility because rows are recycled.
        holder.tvYuYi.setText("名字寓意：" + bean.data.get(i).implication);
        if(TextUtils.isEmpty( bean.data.get(i).implication)) {
            holder.tvYuYi.setVisibility(View.GONE);
        }else {
            holder.tvYuYi.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        // A null bean gives zero rows, but a non-null bean must have a non-null data list.
        if(bean!=null){
            return bean.data.size();
        }else {
            return 0;
        }
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {

        /**
         * The score bars and text views are looked up once per holder and reused on each bind.
         */
        ProgressBar pbQushi,pbImpresive,pbPersonal,pbXing,pbPian;
        TextView tvChineseName,tvYuYi,tvDetail,tvQushi,tvImpresive,tvPersonal,tvXing,tvPian,tvName;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            tvDetail = itemView.findViewById(R.id.tvDetails);
            tvName = itemView.findViewById(R.id.tvName);
            tvChineseName = itemView.findViewById(R.id.tvChineseName);
            tvImpresive = itemView.findViewById(R.id.tvImpresive);
            tvPian = itemView.findViewById(R.id.tvPian);
            tvPersonal = itemView.findViewById(R.id.tvPersonal);
            tvQushi = itemView.findViewById(R.id.tvQushi);
            tvYuYi = itemView.findViewById(R.id.tvYuYi);
            tvXing = itemView.findViewById(R.id.tvXing);

            pbQushi = itemView.findViewById(R.id.pbQushi);
            pbImpresive = itemView.findViewById(R.id.pbImpresive);
            pbPersonal = itemView.findViewById(R.id.pbPersonal);
            pbXing = itemView.findViewById(R.id.pbXing);
            pbPian = itemView.findViewById(R.id.pbPian);


        }
    }
}

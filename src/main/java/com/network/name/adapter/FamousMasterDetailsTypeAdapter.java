/*
 * Shows a list of type tags as text views and colors each tag's background by its exact text. Six
 * fixed Chinese labels each map to their own colored drawable, and any other label falls back to
 * cyan. As in the dimension adapter, the two constructors only differ in the accepted activity,
 * and a null list yields zero rows.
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
import androidx.recyclerview.widget.RecyclerView;

import com.network.name.R;
import com.network.name.activity.FamousMasterDetailsActivity;
import com.network.name.activity.MasterLiDetailsActivity;

import java.util.List;

public class FamousMasterDetailsTypeAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<String> mList;

    public FamousMasterDetailsTypeAdapter(FamousMasterDetailsActivity context, List<String> list) {
        this.mContext = context;
        this.mList = list;
    }

    public FamousMasterDetailsTypeAdapter(MasterLiDetailsActivity context, List<String> list) {
        this.mContext = context;
        this.mList = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_famous_master_details_type, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") int position) {
        MyViewHolder holder = (MyViewHolder) viewHolder;

        // The text is set first, and the same entry is then compared to pick the background.
        holder.mTvFamousMasterDetails.setText(mList.get(position).toString());
        // Matching uses exact equals, so "时尚" gets purple but the same word with extra spaces
        // falls to cyan. Every branch sets a background, so a recycled view never keeps the color
        // of a previous tag.
        if (mList.get(position).toString().equals("时尚")) {
            holder.mTvFamousMasterDetails.setBackgroundResource(R.drawable.details_purple_bg);
        } else if (mList.get(position).toString().equals("内涵")) {
            holder.mTvFamousMasterDetails.setBackgroundResource(R.drawable.details_orange_bg);
        } else if (mList.get(position).toString().equals("吉祥")) {
            holder.mTvFamousMasterDetails.setBackgroundResource(R.drawable.details_yellow_bg);
        } else if (mList.get(position).toString().equals("智慧")) {
            holder.mTvFamousMasterDetails.setBackgroundResource(R.drawable.details_green_bg);
        } else if (mList.get(position).toString().equals("财富")) {
            holder.mTvFamousMasterDetails.setBackgroundResource(R.drawable.details_blue_bg);
        } else if (mList.get(position).toString().equals("卓越")) {
            holder.mTvFamousMasterDetails.setBackgroundResource(R.drawable.details_red_bg);
        } else {
            // The fallback covers every label not listed above, so new labels still get a
            // background.
            holder.mTvFamousMasterDetails.setBackgroundResource(R.drawable.details_cyan_bg);
        }
    }

    @Override
    public int getItemCount() {
        // Null list gives 0 rows, which also keeps onBindViewHolder from running on it.
        if (mList != null) {
            return mList.size();
        } else {
            return 0;
        }

    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView mTvFamousMasterDetails;
        LinearLayout mLl;


        public MyViewHolder(View itemView) {
            super(itemView);

            mTvFamousMasterDetails = itemView.findViewById(R.id.tv_famous_master_details);

        }
    }

}

/*
 * Shows a plain list of strings, one text view per entry, for the two master-details activities.
 * The two constructors differ only in which activity they accept and store the same fields. The
 * context is used only to obtain a LayoutInflater. getItemCount returns 0 for a null list, so a
 * null list shows nothing instead of failing.
 */
package com.network.name.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.network.name.R;
import com.network.name.activity.FamousMasterDetailsActivity;
import com.network.name.activity.MasterLiDetailsActivity;

import java.util.List;

public class FamousMasterDetailsDimensionAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<String> mList;

    public FamousMasterDetailsDimensionAdapter(FamousMasterDetailsActivity context, List<String> list) {
        this.mContext = context;
        this.mList = list;
    }

    /**
     * Same as the other constructor; the parameter type only limits which screens can create the
     * adapter.
     */
    public FamousMasterDetailsDimensionAdapter(MasterLiDetailsActivity context, List<String> list) {
        this.mContext = context;
        this.mList = list;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_famous_master_details_dimension, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") int position) {
        MyViewHolder holder = (MyViewHolder) viewHolder;
        // toString on a String returns the string itself, so the row shows the entry unchanged; a
        // null entry throws NullPointerException.
        holder.mTvFamousMasterDetailsDimension.setText(mList.get(position).toString());
    }

    @Override
    public int getItemCount() {
        // Guards the count only; a null list never reaches onBindViewHolder because the count is
        // then 0.
        if (mList != null) {
            return mList.size();
        } else {
            return 0;
        }
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView mTvFamousMasterDetailsDimension;

        public MyViewHolder(View itemView) {
            super(itemView);

            mTvFamousMasterDetailsDimension = itemView.findViewById(R.id.tv_famous_master_details_dimension);

        }
    }

}

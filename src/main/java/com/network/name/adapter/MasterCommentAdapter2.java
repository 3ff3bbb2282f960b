/*
 * Lists MasterCommentBean.DataBean entries as rows inflated from item_comment2, each showing the
 * entry's mobile field, its comment text and its star rating. The caller's list is kept by
 * reference, and each bind reads the entry at its position. Later changes to that list need an
 * adapter notification before they show.
 */
package com.network.name.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.network.name.R;
import com.network.name.bean.MasterCommentBean;

import java.util.ArrayList;
import java.util.List;

public class MasterCommentAdapter2 extends RecyclerView.Adapter {
    /**
     * Replaced in the constructor by the argument, which may be null; getItemCount treats null as
     * zero rows.
     */
    private List<MasterCommentBean.DataBean> bean = new ArrayList<>();
    private Context mContext;

    public MasterCommentAdapter2(FragmentActivity mContext, List<MasterCommentBean.DataBean> bean) {
        this.mContext = mContext;
        this.bean = bean;

    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_comment2, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * The three views are found once when a row is inflated and reused on every later bind of that
     * holder.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvPhone;
        TextView tvContent;
        RatingBar rb;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tvPhone = itemView.findViewById(R.id.tvPhone);
            tvContent = itemView.findViewById(R.id.tvContent);
            rb = itemView.findViewById(R.id.rb);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        MyViewHolder myViewHolder = (MyViewHolder) holder;
        myViewHolder.tvPhone.setText(bean.get(position).mobile);
        myViewHolder.tvContent.setText(bean.get(position).commentContent);
        // The star value goes straight to setRating; the RatingBar's layout settings decide
        // stepping and how many stars are shown.
        myViewHolder.rb.setRating(bean.get(position).star);

    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of an exception.
        if (bean != null) {
            return bean.size();
        }
        return 0;
    }


}

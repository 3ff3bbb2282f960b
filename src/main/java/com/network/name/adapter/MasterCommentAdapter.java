/*
 * Lists MasterCommentBean.DataBean entries as rows inflated from item_comment, each showing the
 * entry's mobile field, its comment text and its star rating. The list is held by reference, and
 * onBindViewHolder reads fields from it by position. Changes the caller makes to that list appear
 * once the caller notifies the adapter.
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

public class MasterCommentAdapter extends RecyclerView.Adapter {
    /**
     * The initial empty list is replaced in the constructor by whatever is passed, including null;
     * getItemCount then reports zero rows.
     */
    private List<MasterCommentBean.DataBean> bean = new ArrayList<>();
    private Context mContext;

    public MasterCommentAdapter(FragmentActivity mContext, List<MasterCommentBean.DataBean> bean) {
        this.mContext = mContext;
        this.bean = bean;

    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_comment, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * Finds the three views once per inflated row, so each bind only sets text and rating.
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
        // star is passed to setRating unchanged; how fractional values are drawn depends on the
        // RatingBar's step size and star count from the layout.
        myViewHolder.rb.setRating(bean.get(position).star);

    }

    @Override
    public int getItemCount() {
        // Guards against a null list passed to the constructor.
        if (bean != null) {
            return bean.size();
        }
        return 0;
    }


}

/*
 * Shows the MasterCompanyPackage list as rows of package titles, each followed by its name count
 * and 个名字. A tap on a row hands the row's position to MasterCompanyNameActivity.setText, which
 * handles the choice. The adapter keeps the list reference passed to its constructor.
 */
package com.network.name.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.network.name.R;
import com.network.name.activity.MasterCompanyNameActivity;
import com.network.name.bean.MasterCompanyPackage;

import java.util.List;

public class PackageListAdapter extends RecyclerView.Adapter {
    private MasterCompanyNameActivity mContext;
    private List<MasterCompanyPackage.DataDTO> list;

    public PackageListAdapter(MasterCompanyNameActivity context, List<MasterCompanyPackage.DataDTO> bean) {
        this.mContext = context;
        list = bean;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_package, parent, false);
        MyViewHolder holder = new MyViewHolder(inflate);
        return holder;
    }

    @SuppressLint("NewApi")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        // Any part of the name from the first "(" onward is dropped before the count is appended;
        // for example, 基础(A) with namesNum 5 shows as 基础5个名字. A name without "(" is shown whole.
        if(list.get(position).name.contains("(")){
            myViewHolder.mTvName.setText(list.get(position).name.substring(0,list.get(position).name.indexOf("("))+ list.get(position).namesNum + "个名字");
        }else {
            myViewHolder.mTvName.setText(list.get(position).name + list.get(position).namesNum + "个名字");
        }
        myViewHolder.ll1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the position captured at bind time, which is the index into this
                // adapter's list.
                mContext.setText(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields no rows.
        return list != null ? list.size() : 0;
    }

    static
    class MyViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout ll1;
        TextView mTvName;


        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            ll1 = itemView.findViewById(R.id.ll1);
            mTvName = itemView.findViewById(R.id.tvTitle);
        }
    }

}

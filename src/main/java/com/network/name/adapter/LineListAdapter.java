/*
 * Lists LineListBean entries from a CompanyNamingResultBean, each row showing the getLine text, a
 * progress bar filled to the entry's count, and the count text. The holder saves the bar's maximum
 * from the inflated layout, so that onBindViewHolder can switch between a fixed maximum of 10 and
 * that saved maximum. This matters because RecyclerView reuses holders across rows with different
 * counts.
 */
package com.network.name.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.network.name.R;
import com.network.name.activity.CompanyNamingResultActivity;
import com.network.name.bean.CompanyNamingResultBean;

import java.util.List;

public class LineListAdapter extends RecyclerView.Adapter {
    private Context mContext;
    /**
     * Held by reference; a null list gives zero rows through getItemCount.
     */
    private List<CompanyNamingResultBean.DataBeanX.DataBean.LineListBean> mLineListBeans;

    public LineListAdapter(CompanyNamingResultActivity mContext, List<CompanyNamingResultBean.DataBeanX.DataBean.LineListBean> mLineListBeans) {
        this.mContext = mContext;
        this.mLineListBeans = mLineListBeans;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_province_list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        myViewHolder.mTvProvinceListName.setText(mLineListBeans.get(position).getLine());
        // nums must parse as an int, or this throws NumberFormatException. Below 10 the bar max
        // becomes 10, so "3" fills 3 of 10; otherwise the max from the layout is used.
        if (Integer.parseInt(mLineListBeans.get(position).getNums()) < 10) {
            myViewHolder.mPbProvinceList.setMax(10);
        } else {
            // A reused holder may still have max 10 from a small count; e.g. a row with 3 followed
            // by a row with 40 gets the layout max back before progress 40 is set.
            myViewHolder.mPbProvinceList.setMax(myViewHolder.mLayoutMax);
        }
        // Set after setMax, so ProgressBar clamps the value against this row's maximum; the count
        // string is parsed a second time here.
        myViewHolder.mPbProvinceList.setProgress(Integer.parseInt(mLineListBeans.get(position).getNums()));
        // Shows the raw nums string rather than the parsed int, followed by a fixed suffix, so a
        // value like "07" is displayed as given.
        myViewHolder.mTvProvinceListNum.setText(mLineListBeans.get(position).getNums() + "个");
    }

    @Override
    public int getItemCount() {
        if (mLineListBeans != null) {
            return mLineListBeans.size();
        }
        return 0;
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView mTvProvinceListName;
        ProgressBar mPbProvinceList;
        TextView mTvProvinceListNum;
        /**
         * The bar's maximum as inflated, read before any bind changes it.
         */
        int mLayoutMax;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvProvinceListName = itemView.findViewById(R.id.tv_province_list_name);
            mPbProvinceList = itemView.findViewById(R.id.pb_province_list);
            // Read right after the lookup, while the bar still has the value from the layout file.
            mLayoutMax = mPbProvinceList.getMax();
            mTvProvinceListNum = itemView.findViewById(R.id.tv_province_list_num);
        }
    }
}

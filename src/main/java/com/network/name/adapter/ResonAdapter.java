/*
 * Lists goods in a ListView where each row has a checkbox and a count stepper, and reports the
 * chosen items back to the hosting FamousMasterFirstActivity. setData stores one list that getView
 * both reads and writes. Checking a row, or changing its count while it is checked, writes num and
 * id into the item and hands the whole list to the activity's setList. An unchecked row has num 0,
 * and its stepper text shows 1.
 */
package com.network.name.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.network.name.R;
import com.network.name.activity.FamousMasterFirstActivity;
import com.network.name.activity.WebViewActivity;
import com.network.name.bean.MasterDetailBean;
import com.network.name.util.StaticFunctions;

import java.util.ArrayList;

public class ResonAdapter extends BaseAdapter {
    private ArrayList<MasterDetailBean.DataBean.GreatChildGoodsListBean> reasons1;
    private ArrayList<MasterDetailBean.DataBean.GreatChildGoodsListBean> reasons2;
    private FamousMasterFirstActivity context;

    public ResonAdapter(Activity context) {
        // The cast requires the adapter to be built with a FamousMasterFirstActivity; any other
        // Activity throws ClassCastException here.
        this.context = (FamousMasterFirstActivity) context;
    }

    public void setData(ArrayList<MasterDetailBean.DataBean.GreatChildGoodsListBean> bazi) {
        // Both fields point to the same list, so writes made through reasons2 in the click
        // handlers change the items that getView reads through reasons1.
        reasons1 = bazi;
        this.reasons2 = bazi;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return reasons1 == null ? 0 : reasons1.size();
    }

    @Override
    public MasterDetailBean.DataBean.GreatChildGoodsListBean getItem(int position) {
        return reasons1.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View itemView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated only when no recycled view is offered. The holder is stored in the
        // view's tag, so later binds skip findViewById.
        if (itemView == null) {
            itemView = View.inflate(parent.getContext(), R.layout.item_goods_other, null);
            viewHolder = new ViewHolder(itemView);
            itemView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) itemView.getTag();
        }
        Glide.with(context).load(reasons1.get(position).goodsUrl).into(viewHolder.ivHeader);
        viewHolder.tvTitle.setText(reasons1.get(position).name);
        viewHolder.tvIntro.setText(reasons1.get(position).intro);
        viewHolder.tvOriPrice.setText("原价：¥" + StaticFunctions.fen2yuan(reasons1.get(position).oriPrice));
        viewHolder.tvNowPrice.setText("¥" + StaticFunctions.fen2yuan(reasons1.get(position).amt));
        // A recycled row takes its checked state and count from the current item.
        viewHolder.ivChoose.setChecked(reasons1.get(position).num > 0);
        // An item with num 0 shows 1, which is the count that checking it will store. For example,
        // num 3 shows 3 with the box checked.
        viewHolder.tvNum.setText((reasons1.get(position).num > 0 ? reasons1.get(position).num : 1) + "");

        // Listeners are set again on each bind so they capture this row's position, not the
        // position a recycled view showed before.
        viewHolder.tvDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(WebViewActivity.actionView(context, reasons1.get(position).name, reasons1.get(position).introUrl)));
            }
        });
        viewHolder.ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count lives in the text view between taps and is parsed back each time.
                // While the row is unchecked only the text changes, so a rebind shows 1 again.
                viewHolder.tvNum.setText((Integer.parseInt(viewHolder.tvNum.getText().toString().trim()) + 1) + "");
                if (viewHolder.ivChoose.isChecked()) {
                    // For example, a checked row at 2 becomes 3 here, and then the whole list goes
                    // to setList.
                    reasons2.get(position).num = Integer.parseInt(viewHolder.tvNum.getText().toString().trim());
                    reasons2.get(position).id = reasons1.get(position).id;
                    context.setList(reasons2);
                }


            }
        });
        viewHolder.ivChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewHolder.ivChoose.isChecked()) {
                    reasons2.get(position).id = reasons1.get(position).id;
                    reasons2.get(position).num = Integer.parseInt(viewHolder.tvNum.getText().toString().trim());

                    context.setList(reasons2);

                } else {
                    // Unchecking stores 0 instead of removing the item, so the list keeps its size
                    // and positions.
                    reasons2.get(position).num = 0;
                    context.setList(reasons2);
                }

            }
        });
        viewHolder.ivJian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count never drops below 1: at 1 the tap is ignored, so 2 goes to 1 and then
                // stays there.
                if (Integer.parseInt(viewHolder.tvNum.getText().toString().trim()) <= 1) {
                    return;
                }
                viewHolder.tvNum.setText((Integer.parseInt(viewHolder.tvNum.getText().toString().trim()) - 1) + "");
                if (viewHolder.ivChoose.isChecked()) {
                    reasons2.get(position).num = Integer.parseInt(viewHolder.tvNum.getText().toString().trim());
                    reasons2.get(position).id = reasons1.get(position).id;

                    context.setList(reasons2);

                }

            }
        });
        return itemView;
    }

    class ViewHolder {
        private TextView tvDetails;
        private TextView tvTitle;
        private TextView tvIntro;
        private TextView tvOriPrice;
        private TextView tvNowPrice;
        private TextView tvNum;
        private ImageView ivJian;
        private ImageView ivAdd;
        private CheckBox ivChoose;
        private ImageView ivHeader;
        protected ImageView ivIcon;

        ViewHolder(View v) {

            tvDetails = (TextView) v.findViewById(R.id.tvDetails);
            tvTitle = (TextView) v.findViewById(R.id.tvTitle);
            tvIntro = (TextView) v.findViewById(R.id.tvIntro);
            tvOriPrice = (TextView) v.findViewById(R.id.tvOriPrice);
            tvNowPrice = (TextView) v.findViewById(R.id.tvNowPrice);
            tvNum = (TextView) v.findViewById(R.id.tvNum);
            ivChoose = (CheckBox) v.findViewById(R.id.ivChoose);
            ivHeader = (ImageView) v.findViewById(R.id.ivHeader);
            ivJian = (ImageView) v.findViewById(R.id.ivJian);
            ivAdd = (ImageView) v.findViewById(R.id.ivAdd);


        }


    }


}

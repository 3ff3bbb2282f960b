/*
 * Binds PackageBean.GiftListBean items through BaseQuickAdapter, which inflates layoutResId and
 * calls convert for each row. convert fills in the gift's name and explanation, an optional
 * size-and-price text, a title image chosen from the gift name, and a gift picture that Glide
 * loads from giftUrl.
 */
package com.network.name.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.network.name.R;
import com.network.name.bean.PackageBean;

import java.util.List;

public class MasterLiGiftAdapter extends BaseQuickAdapter<PackageBean.GiftListBean, BaseViewHolder> {
    private Context context;
    /**
     * These view fields are reassigned on every convert call and only refer to the row bound most
     * recently.
     */
    private TextView tvDesc2;
    private TextView tvName;
    private ImageView ivTitle;
    private TextView tvDesc;
    private ImageView ivGift;

    public MasterLiGiftAdapter(Context context, int layoutResId, List<PackageBean.GiftListBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, PackageBean.GiftListBean item) {
        // Because the holder is not recyclable, a hidden tvDesc or a title background set for one
        // item is not carried over to another item.
        holder.setIsRecyclable(false);

        tvDesc2 = holder.itemView.findViewById(R.id.tvDesc2);
        tvName = holder.itemView.findViewById(R.id.tvName);
        ivTitle = holder.itemView.findViewById(R.id.ivTitle);
        tvDesc = holder.itemView.findViewById(R.id.tvDesc);
        ivGift = holder.itemView.findViewById(R.id.ivGift);

        tvName.setText(item.giftName);
        tvDesc2.setText(item.giftExplain);
        // tvDesc is hidden when either giftSize or giftPrice is null or ""; otherwise it shows the
        // size, a newline, then a fixed label ending in "¥" followed by the price, so size "S"
        // with price "99" gives two lines, the second ending "¥99".
        if (item.giftSize == null || item.giftPrice == null || item.giftSize.equals("") || item.giftPrice.equals("")) {
            tvDesc.setVisibility(View.GONE);
        } else {
            tvDesc.setText(item.giftSize + "\n" + "价值：¥" + item.giftPrice);
        }
        // The names are checked in order: an exact match, a substring match, then two more exact
        // matches; any other name leaves ivTitle's background as inflated. giftName must not be
        // null, or equals throws.
        if (item.giftName.equals("书卷名册")) {
            ivTitle.setBackground(context.getResources().getDrawable(R.mipmap.ic_shujuan_title));
        } else if (item.giftName.contains("玉石")) {
            ivTitle.setBackground(context.getResources().getDrawable(R.mipmap.ic_yushi_title));
        } else if (item.giftName.equals("大师题匾")) {
            ivTitle.setBackground(context.getResources().getDrawable(R.mipmap.ic_tibian_title));
        } else if (item.giftName.equals("大师题铭")) {
            ivTitle.setBackground(context.getResources().getDrawable(R.mipmap.ic_timing_title));
        }
        // Glide.with(context) scopes the request to that context, and the image is set
        // asynchronously after convert returns.
        Glide.with(context).load(item.giftUrl).into(ivGift);
    }
}

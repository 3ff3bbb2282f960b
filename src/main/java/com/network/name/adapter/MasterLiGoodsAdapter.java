/*
 * Binds each package entry into a list row showing its name cut before any "(", its count of
 * candidate names, its extension text and an optional badge image. A tap on the row's main area
 * reports the event through Utils.postData, saves the row's position in SpUtil under "positoin",
 * then opens MasterLiDetailsActivity with the package's fields as intent extras. The view fields
 * are looked up again on every convert call, so they only ever hold the views of the last bound
 * row.
 */
package com.network.name.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.network.name.R;
import com.network.name.activity.MasterLiDetailsActivity;
import com.network.name.bean.MasterDetailBean;
import com.network.name.util.SpUtil;
import com.network.name.util.StaticFunctions;
import com.network.name.util.Utils;

import java.util.List;

public class MasterLiGoodsAdapter extends BaseQuickAdapter<MasterDetailBean.DataBean.PackageListBean, BaseViewHolder> {

    private Context context;

    private TextView tvDetails, tvGoodsName, tvNumber, tvDesc, tvPrice;

    private RelativeLayout rlMain;

    private ImageView ivRecommend;

    public MasterLiGoodsAdapter(Context context, int layoutResId, List<MasterDetailBean.DataBean.PackageListBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final MasterDetailBean.DataBean.PackageListBean item) {
        // Holders are kept out of recycling, so each bound row keeps its own views and its own
        // click listener for its item.
        helper.setIsRecyclable(false);

        tvDesc = helper.itemView.findViewById(R.id.tvDesc);

        rlMain = helper.itemView.findViewById(R.id.rlMain);
        ivRecommend = helper.itemView.findViewById(R.id.ivRecommend);
        tvGoodsName = helper.itemView.findViewById(R.id.tvGoodsName);
        tvNumber = helper.itemView.findViewById(R.id.tvNumber);

        tvDetails = helper.itemView.findViewById(R.id.tvLookDetails);

        // When the name contains "(", only the part before it is shown, e.g. "基础套餐(加急)" gives
        // "基础套餐". Without "(", the whole name is shown.
        int parenIndex = item.name.indexOf("(");
        tvGoodsName.setText(parenIndex >= 0 ? item.name.substring(0, parenIndex) : item.name);
        // For namesNum 8 this reads "8个佳名备选".
        tvNumber.setText(item.namesNum + "个佳名备选");
        tvDesc.setText(item.nameExtension);

        // TextUtils.isEmpty covers both null and "", so either one hides the badge; otherwise
        // Glide loads the badge from the remarkExt2 string.
        if (!TextUtils.isEmpty(item.remarkExt2)) {
            ivRecommend.setVisibility(View.VISIBLE);
            Glide.with(context).load(item.remarkExt2).into(ivRecommend);
        } else {
            ivRecommend.setVisibility(View.GONE);
        }

        //选中套餐
        rlMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.postData(context, "dashi", "detail", "1", SpUtil.getInstance().getString("greatId"));
                // MasterOtherGoodsAdapter reads this exact key spelling to decide which row fills
                // OtherMasterFragment's package details, so the two spellings must stay equal.
                SpUtil.getInstance().putInt("positoin", helper.getPosition());
                Intent intent = new Intent(context, MasterLiDetailsActivity.class);
                intent.putExtra("packageInfo", item.packageStandDesc);
                intent.putExtra("num", item.namesNum);
                intent.putExtra("price", StaticFunctions.fen2yuan(item.amt));
                intent.putExtra("name", item.name);
                intent.putExtra("nameDays", item.nameDays);
                intent.putExtra("nameDays2", item.remarkExt);
                intent.putExtra("extension", item.nameExtension);
                intent.putExtra("urgentShow", item.urgentShow);
                // fromLi is always "1" here, whereas MasterOtherGoodsAdapter forwards the value
                // given to its constructor.
                intent.putExtra("fromLi", "1");
                intent.putExtra("namePerson", item.namePerson);

                context.startActivity(intent);
            }
        });
    }


}

/*
 * Binds package entries into selectable rows showing price, name, description and an optional
 * badge, and pushes the chosen package's details into OtherMasterFragment through its static
 * setPackageDetails. A row counts as chosen when its position equals the "positoin" value in
 * SpUtil, which a row tap writes, or when it equals defItem set by setDefSelect; only the defItem
 * match also switches the row's background between the selected and unselected images. A tap also
 * reports the event and opens MasterLiDetailsActivity with the package fields as extras.
 */
package com.network.name.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.network.name.R;
import com.network.name.activity.MasterLiDetailsActivity;
import com.network.name.bean.MasterDetailBean;
import com.network.name.fragment.OtherMasterFragment;
import com.network.name.util.SpUtil;
import com.network.name.util.StaticFunctions;
import com.network.name.util.Utils;

import java.util.List;

public class MasterOtherGoodsAdapter extends BaseQuickAdapter<MasterDetailBean.DataBean.PackageListBean, BaseViewHolder> {

    private int type;

    private Context context;

    private TextView tvMoney, tvDetails, tvGoodsName, tvNumber, tvDesc, tvPrice;

    private RelativeLayout rlMain;
    /**
     * -1 means no default selection: convert then leaves every row's background as the layout sets
     * it.
     */
    private int defItem = -1;
    private ImageView ivRecommend;
    private LinearLayout rl_famous_master_packages;

    private String fromLi;

    private ImageView ivActivity;

    public MasterOtherGoodsAdapter(String fromLi, Context context, int layoutResId, List<MasterDetailBean.DataBean.PackageListBean> data, int type) {
        super(layoutResId, data);
        this.context = context;
        this.type = type;
        this.fromLi = fromLi;
    }

    /**
     * Rebinds all rows so the new selection's background and package details are applied; passing
     * -1 stops convert from changing backgrounds.
     */
    public void setDefSelect(int defItem) {
        this.defItem = defItem;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(final BaseViewHolder helper, final MasterDetailBean.DataBean.PackageListBean item) {
        helper.setIsRecyclable(false);

        // Restores the row last tapped here or in MasterLiGoodsAdapter. If this check and the
        // defItem check below match different rows, each of them calls setPackageDetails, so
        // whichever row is bound last sets the fragment's details.
        if (helper.getPosition() == SpUtil.getInstance().getInt("positoin")) {
            OtherMasterFragment.setPackageDetails(StaticFunctions.fen2yuan(item.amt), item.name, item.nameDays, item.id, item.namesNum, item.namePerson, item.remarkExt);
            SpUtil.getInstance().putInt("urgentShow", item.urgentShow);
        }

        rl_famous_master_packages = helper.itemView.findViewById(R.id.rl_famous_master_packages);
        if (defItem != -1) {
            if (defItem == helper.getPosition()) {
                SpUtil.getInstance().putInt("urgentShow", item.urgentShow);
                OtherMasterFragment.setPackageDetails(StaticFunctions.fen2yuan(item.amt), item.name, item.nameDays, item.id, item.namesNum, item.namePerson, item.remarkExt);
                rl_famous_master_packages.setBackgroundResource(R.mipmap.famous_master_packages_selected);
            } else {
                rl_famous_master_packages.setBackgroundResource(R.mipmap.famous_master_packages_unselect);
            }
        }

        ivRecommend = helper.itemView.findViewById(R.id.ivRecommend);

        rlMain = helper.itemView.findViewById(R.id.rlMain);

        tvDesc = helper.itemView.findViewById(R.id.tvDesc);

        tvMoney = helper.itemView.findViewById(R.id.tvMoney);
        // The price shown is the fen2yuan result with a "¥" prefix, the same value sent as the
        // "price" extra on a tap.
        tvMoney.setText("¥" + StaticFunctions.fen2yuan(item.amt));

        tvGoodsName = helper.itemView.findViewById(R.id.tvGoodsName);
        tvNumber = helper.itemView.findViewById(R.id.tvNumber);


        // Prefers nameScopeExt; a null or empty value falls back to nameScope.
        if (!TextUtils.isEmpty(item.nameScopeExt)) {
            tvDesc.setText(item.nameScopeExt);
        } else {
            tvDesc.setText(item.nameScope);
        }

        if (!TextUtils.isEmpty(item.remarkExt2)) {
            ivRecommend.setVisibility(View.VISIBLE);
            Glide.with(context).load(item.remarkExt2).into(ivRecommend);
        } else {
            ivRecommend.setVisibility(View.GONE);
        }

        tvDetails = helper.itemView.findViewById(R.id.tvLookDetails);

        //套餐名称只取括号前的部分
        tvGoodsName.setText(item.name.contains("(") ? item.name.substring(0, item.name.indexOf("(")) : item.name);
        tvNumber.setText(item.namesNum + "个佳名备选");

        //选中套餐  //添加onclick是因为需要跳转详情页面
        rlMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.postData(context, "dashi", "detail", "1", SpUtil.getInstance().getString("greatId"));
                SpUtil.getInstance().putInt("positoin", helper.getPosition());

                Intent intent = new Intent(context, MasterLiDetailsActivity.class);
                intent.putExtra("num", item.namesNum);
                intent.putExtra("price", StaticFunctions.fen2yuan(item.amt));

                //起名天数
                intent.putExtra("nameDays", item.nameDays);

                intent.putExtra("nameDays2", item.remarkExt);

                intent.putExtra("name", item.name);
                intent.putExtra("nameType", item.nameType);
                intent.putExtra("extension", item.nameExtension);

                // Unlike MasterLiGoodsAdapter, fromLi comes from the constructor; it must be
                // non-null because equals is called on it below.
                intent.putExtra("fromLi", fromLi);
                intent.putExtra("urgentShow", item.urgentShow);

                intent.putExtra("nameScope", item.nameScope);
                intent.putExtra("namePerson", item.namePerson);
                // packageStandDesc is sent as "packageInfo" only when fromLi is "1"; nameType and
                // nameScope are sent in every case.
                if (fromLi.equals("1")) {
                    intent.putExtra("packageInfo", item.packageStandDesc);
                }
                context.startActivity(intent);
            }
        });
    }
}

/*
 * Binds one row per name-test master entry, filling the same row layout as the naming list but
 * from different fields. The specialty tag shows otherOne, the intro shows otherTwo and the price
 * comes from otherThree. The action label is fixed text. A row click sends a tracking event and
 * opens the name-test screen with the master's id as an intent extra.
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
import com.network.name.activity.MasterTestNameActivityNew;
import com.network.name.bean.MasterListV2;
import com.network.name.util.Utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

public class GreatListAdapterCeMing extends BaseQuickAdapter<MasterListV2.DataDTO.JiemingDTO, BaseViewHolder> {
    private ImageView ivHeader;
    private ImageView ivActivity;
    private TextView tvName;
    private ImageView ivIcon;
    private TextView tvIntro;
    private TextView tvDetail;
    private TextView tvPrice;
    private RelativeLayout rlMain;
    private Context context;
    private TextView tvShortDesc;
    private TextView tvSpecialty;
    private RelativeLayout rlGo;

    public GreatListAdapterCeMing(Context context, int layoutResId, List<MasterListV2.DataDTO.JiemingDTO> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MasterListV2.DataDTO.JiemingDTO item) {
        // Holders are never reused, so each row keeps its own listener and its own loaded images.
        helper.setIsRecyclable(false);//取消holder 偷奸耍滑
        rlGo = helper.itemView.findViewById(R.id.rlGo);
        tvShortDesc = helper.itemView.findViewById(R.id.tvShortDesc);
        tvSpecialty = helper.itemView.findViewById(R.id.tv_specialty);
        rlMain = helper.itemView.findViewById(R.id.rlMain);
        ivHeader = helper.itemView.findViewById(R.id.iv_header);
        tvPrice = helper.itemView.findViewById(R.id.tvPrice);
        tvName = helper.itemView.findViewById(R.id.tv_name);
        ivActivity = helper.itemView.findViewById(R.id.ivActivity);
        tvIntro = helper.itemView.findViewById(R.id.tv_intro);
        tvDetail = helper.itemView.findViewById(R.id.tv_look_detail);
        ivIcon = helper.itemView.findViewById(R.id.iv_icon);
        tvShortDesc.setText(item.shortTitle);
        // The tag text comes from otherOne, but whether the tag is visible is decided by
        // specialty.
        tvSpecialty.setText(item.otherOne);
        if (TextUtils.isEmpty(item.specialty)) {
            tvSpecialty.setVisibility(View.GONE);
        } else {
            tvSpecialty.setVisibility(View.VISIBLE);
        }
        if (item.isRecommend == 0) {
            ivIcon.setVisibility(View.GONE);
        } else {
            ivIcon.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(item.activityUrl)) {
            ivActivity.setVisibility(View.GONE);
        } else {
            ivActivity.setVisibility(View.VISIBLE);
            Glide.with(context).load(item.activityUrl).into(ivActivity);
        }
        tvName.setText(item.name);

        DecimalFormat df = new DecimalFormat("0.##");
        // otherThree is wrapped in a BigDecimal and divided by 100 before display, so 9900 shows
        // as ¥99 and 950 as ¥9.5. Division by 100 always terminates, so it cannot throw.
        tvPrice.setText("\u00a5" + new BigDecimal(item.otherThree).divide(BigDecimal.valueOf(100)));
        Glide.with(context).load(item.photoUrl).into(ivHeader);
        tvIntro.setText(item.otherTwo);
        // The action text is set on every bind, replacing whatever text the layout gives
        // tv_look_detail.
        tvDetail.setText("请他测名");
        rlMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the naming list, the id travels as the "greatId" intent extra and nothing
                // is written to SpUtil.
                Intent intent = new Intent(context, MasterTestNameActivityNew.class);
                intent.putExtra("greatId", item.id);
                Utils.postData(context, "dashitest", "detail", "", item.id);
                context.startActivity(intent);
            }
        });
    }
}

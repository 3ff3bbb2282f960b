/*
 * Lists a master's service packages and marks one of them as selected. The selected index is kept
 * in SpUtil under "positoin", and after a tap it is also kept in defItem. For the selected row,
 * convert sends the package's details to OtherMasterFragment.setPackageDetails and updates the
 * host activity through setBackground with the package image URL, a title and the amount. A tap
 * triggers setDefSelect, which rebinds every row so that each one switches between the choose and
 * unchoose backgrounds.
 */
package com.network.name.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.network.name.R;
import com.network.name.activity.FamousMasterFirstActivity;
import com.network.name.bean.MasterDetailBean;
import com.network.name.fragment.OtherMasterFragment;
import com.network.name.util.LogUtil;
import com.network.name.util.SpUtil;
import com.network.name.util.StaticFunctions;
import com.network.name.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class InnerGoodsAdapter extends BaseQuickAdapter<MasterDetailBean.DataBean.PackageListBean, BaseViewHolder> {

    private TextView tvNumber, tvPrice, tvGoodsName;
    /**
     * Holds the same list reference as the adapter's own data, so helper positions index straight
     * into it.
     */
    List<MasterDetailBean.DataBean.PackageListBean> data1 = new ArrayList<>();
    private LinearLayout rl_famous_master_packages;
    private TextView tvDetails;
    private FamousMasterFirstActivity context;
    private String fromLi;
    /**
     * A value of -1 means no row has been tapped since this adapter was created.
     */
    private int defItem = -1;

    public InnerGoodsAdapter(String fromLi, Activity context,
                             int layoutResId,
                             List<MasterDetailBean.DataBean.PackageListBean> data
    ) {
        super(layoutResId, data);
        // The Activity has to be a FamousMasterFirstActivity, otherwise this cast throws
        // ClassCastException.
        this.context = (FamousMasterFirstActivity) context;
        this.fromLi = fromLi;
        this.data1 = data;
    }

    public void setDefSelect(int position) {
        this.defItem = position;
        // Rebinding every row redraws all backgrounds and runs the selected-row updates again.
        notifyDataSetChanged();
    }
    @Override
    protected void convert(BaseViewHolder helper, MasterDetailBean.DataBean.PackageListBean item) {
        // Holders are never reused, so the per-row views looked up below always belong to this
        // row.
        helper.setIsRecyclable(false);
        // The row whose position matches the stored index pushes its details to the fragment and
        // the activity, even before any tap has happened.
        if (helper.getPosition() == SpUtil.getInstance().getInt("positoin")) {
            OtherMasterFragment.setPackageDetails(StaticFunctions.fen2yuan(data1.get(helper.getPosition()).amt),
                    data1.get(helper.getPosition()).name, data1.get(helper.getPosition()).nameDays,
                    data1.get(helper.getPosition()).id, data1.get(helper.getPosition()).namesNum,
                    data1.get(helper.getPosition()).namePerson, data1.get(helper.getPosition()).remarkExt);
            LogUtil.e("dsafasdf", defItem + "111111----" + SpUtil.getInstance().getInt("positoin"));
            SpUtil.getInstance().putInt("urgentShow",item.urgentShow);
            String title;
            // The title is the part of the name before the first "(". For example, "Basic(x)" with
            // namesNum 8 gives the title "Basic8个名字包含以下内容".
            if (data1.get(helper.getPosition()).name.contains("(")){
                title=data1.get(helper.getPosition()).name.substring(0,data1.get(helper.getPosition()).name.indexOf("("));
            }else {
                title=data1.get(helper.getPosition()).name;
            }
            context.setBackground(data1.get(helper.getPosition()).packageUrl,
                    title+data1.get(helper.getPosition()).namesNum+"个名字包含以下内容",
                    data1.get(helper.getPosition()).amt);
        }
        rl_famous_master_packages = helper.itemView.findViewById(R.id.rl_famous_master_packages);
        // The first background pass follows the stored index. The defItem block below overrides it
        // once a tap has happened.
        if (helper.getPosition() == SpUtil.getInstance().getInt("positoin")) {
            rl_famous_master_packages.setBackground(context.getResources().getDrawable(R.mipmap.choose));
        } else {
            rl_famous_master_packages.setBackground(context.getResources().getDrawable(R.mipmap.unchoose));
        }
        rl_famous_master_packages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setDefSelect only schedules the rebind, and the stored index is written just
                // after it. Because the rows are rebound on a later layout pass, they see both new
                // values.
                setDefSelect(helper.getPosition());
                Utils.postData(context, "dashi", "detail", "31",
                        SpUtil.getInstance().getString("greatId"));
                SpUtil.getInstance().putInt("positoin", helper.getPosition());
                LogUtil.e("dsfasdfa", "" + helper.getPosition());
            }
        });

        // After a tap, this block runs for every row that is bound. The activity is updated with
        // the same tapped package once per row, and the fragment receives that package's details
        // only from the tapped row itself.
        if (defItem != -1) {
            SpUtil.getInstance().putInt("urgentShow",data1.get(defItem).urgentShow);
            String title;
            if (data1.get(defItem).name.contains("(")){
                title=data1.get(defItem).name.substring(0,data1.get(defItem).name.indexOf("("));
            }else {
                title=data1.get(defItem).name;
            }
            context.setBackground(data1.get(defItem).packageUrl,
                    title+data1.get(defItem).namesNum+"个名字包含以下内容",
                    data1.get(defItem).amt);
            if (defItem == helper.getPosition()) {
                LogUtil.e("dsafasdf", defItem + "222222-----" + SpUtil.getInstance().getInt("positoin"));
                OtherMasterFragment.setPackageDetails(StaticFunctions.fen2yuan(data1.get(defItem).amt),
                        data1.get(defItem).name, data1.get(defItem).nameDays,
                        data1.get(defItem).id, data1.get(defItem).namesNum,
                        data1.get(defItem).namePerson, data1.get(defItem).remarkExt);
                rl_famous_master_packages.setBackgroundResource(R.mipmap.choose);
            } else {
                rl_famous_master_packages.setBackgroundResource(R.mipmap.unchoose);
            }
        }

        tvNumber = helper.itemView.findViewById(R.id.tvName);
        tvPrice = helper.itemView.findViewById(R.id.tvPrice);
        // The label is the part of the name before "(" followed by the name count. For example,
        // "Basic(x)" with namesNum 8 shows "Basic8个名字".
        if (item.name.contains("(")){
            tvNumber.setText(item.name.substring(0,item.name.indexOf("("))+item.namesNum +"个名字");
        }else {
            tvNumber.setText(item.name+item.namesNum +"个名字");
        }
        tvPrice.setText("¥" + StaticFunctions.fen2yuan(item.amt));

    }
}

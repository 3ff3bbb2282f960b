/*
 * Shows the order-complete screen with the package name and final price read from SpUtil. The back
 * key and the back icon both open the same dialog, and only its negative action dismisses that
 * dialog and finishes the screen. "View order" opens MyOrderActivity, and the home button picks
 * its target from the "fromCompany" extra.
 */
package com.network.name.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.network.name.R;
import com.network.name.base.BaseActivity;
import com.network.name.util.CommonDialogUtils;
import com.network.name.util.SpUtil;

public class FamousMasterSuccessActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTvFamousMasterSuccessType;
    private TextView mTvFamousMasterSuccessPrice;
    private TextView mTvFamousMasterSuccessViewOrder;
    private TextView mTvFamousMasterSuccessHome;
    /**
     * Read from the intent with a default of 0. Only the value 1 sends the home button to
     * MasterNameSuccessActivity.
     */
    private int fromCompany;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_famous_master_success);
        fromCompany = getIntent().getIntExtra("fromCompany",0);
        initView();
        // Trims before cutting at the first "(", and both trim calls are needed so the index
        // refers to the trimmed string. For example, " Gold(3) " becomes "Gold".
        if (SpUtil.getInstance().getString("famousMasterPackagesName").contains("(")){
            mTvFamousMasterSuccessType.setText(SpUtil.getInstance().getString("famousMasterPackagesName").trim().substring(0, SpUtil.getInstance().getString("famousMasterPackagesName").trim().indexOf("(")));
        }else{
            mTvFamousMasterSuccessType.setText(SpUtil.getInstance().getString("famousMasterPackagesName"));
        }
        // The price comes from "finalPrice", not from the package price key used on the earlier
        // screen.
        mTvFamousMasterSuccessPrice.setText("¥ "+SpUtil.getInstance().getString("finalPrice"));
    }

    @Override
    public void onBackPressed() {
        CommonDialogUtils.showYuErDialog(this, new CommonDialogUtils.OnDialogListener() {
            @Override
            public void clickPositive() {
            }
            @Override
            public void clickNegative() {
                // Dismisses the dialog through CommonDialogUtils' static CommentDialog field
                // before finishing.
                CommonDialogUtils.CommentDialog.dismiss();
                finish();
            }

            @Override
            public void clickFunction(int position) {

            }
        });
    }

    private void initView() {
        mTvFamousMasterSuccessType = (TextView) findViewById(R.id.tv_famous_master_success_type);
        mTvFamousMasterSuccessPrice = (TextView) findViewById(R.id.tv_famous_master_success_price);
        mTvFamousMasterSuccessViewOrder = (TextView) findViewById(R.id.tv_famous_master_success_view_order);
        mTvFamousMasterSuccessHome = (TextView) findViewById(R.id.tv_famous_master_success_home);
        ImageView back = (ImageView) findViewById(R.id.iv_famous_master_success_back);

        mTvFamousMasterSuccessViewOrder.setOnClickListener(this);
        mTvFamousMasterSuccessHome.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_famous_master_success_back:
                CommonDialogUtils.showYuErDialog(this, new CommonDialogUtils.OnDialogListener() {
                    @Override
                    public void clickPositive() {
                    }
                    @Override
                    public void clickNegative() {
                        CommonDialogUtils.CommentDialog.dismiss();
                        finish();
                    }

                    @Override
                    public void clickFunction(int position) {

                    }
                });
                break;
            case R.id.tv_famous_master_success_view_order:
                //查看订单
                Intent intent = new Intent(FamousMasterSuccessActivity.this, MyOrderActivity.class);
                intent.putExtra("famousMasterSuccessType","1");
                startActivity(intent);
                break;
            case R.id.tv_famous_master_success_home:
                //返回首页
                if (fromCompany == 1){
                    Intent intent1 = new Intent(FamousMasterSuccessActivity.this, MasterNameSuccessActivity.class);
                    intent1.putExtra("finishType","2");
                    startActivity(intent1);
                }else{
                    Intent intent1 = new Intent(FamousMasterSuccessActivity.this, FamousMasterFourthActivity.class);
                    intent1.putExtra("famousMasterSuccessGo","1");
                    startActivity(intent1);
                }
                break;
            default:
                break;
        }
    }
}

/*
 * Shows the paid success screen with a back button and a home text button. The back button always
 * finishes. The home button depends on the finishType extra: "1" opens FamousMasterRecordActivity
 * before finishing, and any other value just finishes.
 */
package com.network.name.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.network.name.R;
import com.network.name.base.BaseActivity;
import com.network.name.view.MyDialog;

/**
 * 付费版付款成功展示页面
 */
public class MasterNameSuccessActivity extends BaseActivity implements View.OnClickListener {


    private String showDialog;

    private String finishType = "2";//1为从记录页面进入，2是从提价起名进入,默认是2

    private MyDialog mDialogCustomerService = null;//客服弹窗
    final String[] items = {"保存图片"};//长按图片数组
    final Bitmap[] bitmap = new Bitmap[1]; // 获取网络图片的bitmap


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_master_name_success);

        Intent intent = getIntent();


        showDialog = intent.getStringExtra("showDialog");
        // The extra replaces the default "2"; when it is absent the field becomes null, which the
        // home button treats like any value other than "1".
        finishType = intent.getStringExtra("finishType");
        initView();
    }


    private void initView() {


        ImageView iv_master_name_success_back = (ImageView) findViewById(R.id.iv_master_name_success_back);
        TextView tv_master_name_success_home = (TextView) findViewById(R.id.tv_master_name_success_home);
        iv_master_name_success_back.setOnClickListener(this);
        tv_master_name_success_home.setOnClickListener(this);
        if (showDialog != null) {
            if (showDialog.equals("1")) {
            }
        }
    }

    private int dp2px(int dp) {
        float density = this.getResources().getDisplayMetrics().density;
        return (int) (dp * density);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_master_name_success_back:
                finish();
                break;
            case R.id.tv_master_name_success_home:

                // Calling equals on the literal keeps a null finishType from throwing.
                if("1".equals(finishType)){
                    startActivity(new Intent(this,FamousMasterRecordActivity.class));
                    finish();}else

                if("2".equals(finishType)){
                    finish();
                }else{
                    finish();
                }


                break;
            default:
                break;
        }

    }

}

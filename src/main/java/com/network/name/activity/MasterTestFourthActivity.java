/*
 * Shows the details of one master naming order, passed in as the "testBean" extra, as a block of
 * labelled lines in a single TextView. The first person's fields come straight from the record.
 * others decodes the order's remark JSON and appends persons two to five through
 * MasterTestSecondActivity.people, so both screens format people the same way.
 */
package com.network.name.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.network.name.R;
import com.network.name.base.BaseActivity;
import com.network.name.bean.MasterTestRecord;
import com.network.name.bean.TestNameSubmitBean;
import com.network.name.util.StaticFunctions;

/**
 * 大师测名订单详情（订单记录传入的 testBean）
 */
public class MasterTestFourthActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mIvBack;
    private TextView tvContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_master_test_fourth);
        mIvBack = findViewById(R.id.ivBack);
        tvContent = findViewById(R.id.tvContent);
        mIvBack.setOnClickListener(this);

        // The extra must be present: the cast and the field reads below assume a non-null DataDTO
        // with a non-null amt.
        MasterTestRecord.DataDTO bean = (MasterTestRecord.DataDTO) getIntent().getSerializableExtra("testBean");
        // Labels are chosen by exact matches. payChannel "ALIPAY" shows Alipay and any other value
        // WeChat; gender "1" shows male and any other value female; dateType equal to 1 shows
        // solar and any other value lunar.
        tvContent.setText("订单号：" + bean.orderId
                + "\n下单时间：" + bean.createTime
                + "\n套餐：" + bean.packName
                + "\n金额：¥ " + StaticFunctions.fen2yuan(bean.amt.intValue())
                + "\n支付方式：" + ("ALIPAY".equals(bean.payChannel) ? "支付宝支付" : "微信支付")
                + "\n\n姓  名：" + bean.testName
                + "\n性  别：" + ("1".equals(bean.gender) ? "男" : "女")
                + "\n出生日期：" + (Integer.valueOf(1).equals(bean.dateType) ? "公历" : "农历") + bean.birthDate
                + "\n出生地点：" + bean.birthAddress
                + "\n手机号码：" + bean.mobile + others(bean.remark));
    }

    /** remark 里第 2 至 5 位测名人，与第一位同样的几行 */
    private String others(String remark) {
        // Gson returns null for a null remark, which gives an empty suffix. people(all, 1, 5)
        // covers array indexes 1 to 4, so the first person is not listed twice.
        TestNameSubmitBean all = new Gson().fromJson(remark, TestNameSubmitBean.class);
        String others = all == null ? "" : MasterTestSecondActivity.people(all, 1, 5);
        // The blank-line separator is added only when at least one of the extra people has a name.
        return others.isEmpty() ? "" : "\n\n" + others;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivBack) {
            finish();
        }
    }
}

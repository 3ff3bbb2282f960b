/*
 * Displays two strings passed in by the caller, an accumulated amount and an invitee count, in two
 * text views. Nothing is fetched, parsed or computed here.
 */
package com.network.name.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.network.name.R;
import com.network.name.base.BaseActivity;

/**
 * 老带新收益明细：累计收益和邀请人数
 */
public class BenefitActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mIvBack;
    private TextView tvMoney;
    private TextView tvNum;

    /**
     * Builds the launching Intent so that callers and onCreate agree on the "amount" and "num"
     * extra keys; the values are shown exactly as given, with no formatting.
     */
    public static Intent actionView(Context context, String amount, String num) {
        Intent intent = new Intent(context, BenefitActivity.class);
        intent.putExtra("amount", amount);
        intent.putExtra("num", num);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_benefit);
        mIvBack = findViewById(R.id.ivBack);
        tvMoney = findViewById(R.id.tvMoney);
        tvNum = findViewById(R.id.tvNum);
        mIvBack.setOnClickListener(this);
        // A missing extra gives null, which setText shows as empty text.
        tvMoney.setText(getIntent().getStringExtra("amount"));
        tvNum.setText(getIntent().getStringExtra("num"));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivBack) {
            finish();
        }
    }
}

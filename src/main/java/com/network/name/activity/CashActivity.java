/*
 * Displays two caller-supplied strings, a withdrawable amount and a total withdrawn, without
 * fetching or formatting them.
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
 * 老带新提现记录：可提现和累计提现
 */
public class CashActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mIvBack;
    private TextView tvMoney1;
    private TextView tvMoney2;

    /**
     * Pairs with onCreate through the "canGet" and "allGet" keys; renaming a key on one side
     * breaks the other side silently.
     */
    public static Intent actionView(Context context, String canGet, String allGet) {
        Intent intent = new Intent(context, CashActivity.class);
        intent.putExtra("canGet", canGet);
        intent.putExtra("allGet", allGet);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash);
        mIvBack = findViewById(R.id.ivBack);
        tvMoney1 = findViewById(R.id.tvMoney1);
        tvMoney2 = findViewById(R.id.tvMoney2);
        mIvBack.setOnClickListener(this);
        // canGet goes to tvMoney1 and allGet to tvMoney2. Absent extras show as empty text.
        tvMoney1.setText(getIntent().getStringExtra("canGet"));
        tvMoney2.setText(getIntent().getStringExtra("allGet"));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivBack) {
            finish();
        }
    }
}

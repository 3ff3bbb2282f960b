/*
 * Shows a fixed surname layout with a back button that finishes the activity; nothing is loaded or
 * passed in, so all content comes from activity_baijiaxing.
 */
package com.network.name.activity;

import android.os.Bundle;
import android.view.View;

import com.network.name.R;
import com.network.name.base.BaseActivity;

/**
 * 百家姓
 */
public class BaiJiaXingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baijiaxing);
        findViewById(R.id.iv_baijiaxing_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}

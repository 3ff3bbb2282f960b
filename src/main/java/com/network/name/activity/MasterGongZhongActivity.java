/*
 * Shows a static layout whose only interactive control is a back button that closes the screen.
 */
package com.network.name.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.network.name.R;
import com.network.name.base.BaseActivity;

public class MasterGongZhongActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_famous_master_details_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_master_gongzhong);

        initView();
    }

    private void initView() {

        iv_famous_master_details_back = findViewById(R.id.iv_famous_master_details_back);
        iv_famous_master_details_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The back image is the only view given this listener, so finish is the only action.
        switch (v.getId()) {
            case R.id.iv_famous_master_details_back:
                finish();
                break;
        }
    }
}

/*
 * Static page from activity_guangzhu; its only behavior is the back image, which finishes the
 * activity.
 */
package com.network.name.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.network.name.R;
import com.network.name.base.BaseActivity;

public class GuangZhuActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mIvFeedbackBack;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guangzhu);

        mIvFeedbackBack = (ImageView) findViewById(R.id.iv_feedback_back);
        mIvFeedbackBack.setOnClickListener(this);
    }


    /**
     * Only the back image is registered, so no other id reaches this switch.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_feedback_back:
                finish();
                break;
        }
    }
}

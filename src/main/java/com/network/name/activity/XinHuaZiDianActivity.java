/*
 * Collects the character to look up, stores it in SpUtil under "xinhuaDictionaryData" and opens
 * XinHuaDictionaryActivity, which reads that key for its request.
 */
package com.network.name.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.network.name.R;
import com.network.name.base.BaseActivity;
import com.network.name.util.SpUtil;

public class XinHuaZiDianActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mIvXinhuazidianBack;//返回
    private EditText mEtXinhuazidianContent;//内容
    private TextView mTvXinhuazidianConfirm;//确定

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xinhuazidian);
        initView();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        mIvXinhuazidianBack = (ImageView) findViewById(R.id.iv_xinhuazidian_back);
        mEtXinhuazidianContent = (EditText) findViewById(R.id.et_xinhuazidian_content);
        mTvXinhuazidianConfirm = (TextView) findViewById(R.id.tv_xinhuazidian_confirm);

        mIvXinhuazidianBack.setOnClickListener(this);
        mTvXinhuazidianConfirm.setOnClickListener(this);
    }

    /**
     * 点击监听
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //返回
            case R.id.iv_xinhuazidian_back:
                finish();
                break;
            //确定
            case R.id.tv_xinhuazidian_confirm:
                // The text is not trimmed, so input of only spaces passes this check and is stored
                // exactly as typed.
                if (TextUtils.isEmpty(mEtXinhuazidianContent.getText().toString())) {
                    Toast.makeText(this, "请先填写要查询的字", Toast.LENGTH_SHORT).show();
                } else {
                    // The word travels through SpUtil rather than an Intent extra, and the detail
                    // screen reads the same key when it starts.
                    SpUtil.getInstance().putString("xinhuaDictionaryData", mEtXinhuazidianContent.getText().toString());
                    startActivity(new Intent(this, XinHuaDictionaryActivity.class));
                }
                break;
        }
    }
}

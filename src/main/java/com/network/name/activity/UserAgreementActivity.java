/*
 * Shows one of two fixed web documents in a WebView under a matching title, chosen by the
 * userAgreementFlag string extra; the back icon closes the screen.
 */
package com.network.name.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.network.name.R;
import com.network.name.base.BaseActivity;
import com.network.name.constant.Constant;

/**
 * 用户协议（userAgreementFlag "1"，或 userAgreementFlag2 "1"）/ 隐私政策（userAgreementFlag "2"）
 */
public class UserAgreementActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mIvBack;
    private TextView mTvTitle;
    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        mIvBack = findViewById(R.id.ivBack);
        mTvTitle = findViewById(R.id.tvTitle);
        mWebView = findViewById(R.id.webView);
        mIvBack.setOnClickListener(this);
        // A plain WebViewClient keeps link taps inside this WebView instead of handing them to an
        // outside browser.
        mWebView.setWebViewClient(new WebViewClient());
        // Only userAgreementFlag is read; any value other than "2", including a missing extra
        // (null), shows the user agreement.
        if ("2".equals(getIntent().getStringExtra("userAgreementFlag"))) {
            mTvTitle.setText("隐私政策");
            mWebView.loadUrl(Constant.PRIVACY_POLICY_URL);
        } else {
            mTvTitle.setText("用户协议");
            mWebView.loadUrl(Constant.USER_AGREE_URL);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivBack) {
            finish();
        }
    }
}

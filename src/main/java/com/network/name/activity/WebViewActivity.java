/*
 * Loads a URL from the launching intent into a WebView with JavaScript and DOM storage on, under a
 * caller-given title. actionView() builds the intent, onCreate() resolves URL and title from
 * primary then fallback extras, and both the back icon and the system back key end in
 * onBackPressed().
 */
package com.network.name.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.network.name.MainActivity;
import com.network.name.R;
import com.network.name.base.BaseActivity;
import com.network.name.util.AppManager;

/**
 * 网页：地址和标题取自 toWebUrl/name，或 url/name1
 */
public class WebViewActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mIvBack;
    private TextView mTvTitle;
    private WebView mWebView;
    /**
     * 1 when the intent carried "fromPush" as 1; any other value, or no extra (default 0), keeps
     * the plain close.
     */
    private int fromPush;

    /**
     * Fills only the primary keys, so screens opened this way never reach the url/name1 fallbacks.
     */
    public static Intent actionView(Context context, String name, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("toWebUrl", url);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        fromPush = getIntent().getIntExtra("fromPush", 0);
        String url = getIntent().getStringExtra("toWebUrl");
        if (TextUtils.isEmpty(url)) {
            url = getIntent().getStringExtra("url");
        }
        String name = getIntent().getStringExtra("name");
        if (TextUtils.isEmpty(name)) {
            name = getIntent().getStringExtra("name1");
        }

        mIvBack = findViewById(R.id.ivBack);
        mTvTitle = findViewById(R.id.tvTitle);
        mWebView = findViewById(R.id.webView);
        mIvBack.setOnClickListener(this);
        mTvTitle.setText(name);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WebViewClient());
        // With no URL under either key, nothing is loaded and the page stays blank.
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivBack) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // From a push, back clears every activity AppManager tracks and opens MainActivity fresh.
        // super is not called, so back never steps through page history; it always ends in
        // finish().
        if (fromPush == 1) {
            AppManager.finishAllActivity();
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }
}

/*
 * Same screen as WebViewActivity under its own class; actionView reuses the parent's extras and
 * only swaps the target component.
 */
package com.network.name.activity;

import android.content.Context;
import android.content.Intent;

/**
 * 与 WebViewActivity 相同的网页
 */
public class WebViewActivity2 extends WebViewActivity {

    public static Intent actionView(Context context, String name, String url) {
        return WebViewActivity.actionView(context, name, url).setClass(context, WebViewActivity2.class);
    }
}

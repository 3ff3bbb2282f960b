/*
 * Keeps a static handle to the application and starts the WeChat API and crash reporting, either
 * at launch or later through initSdk().
 */
package com.network.name.application;

import android.app.Application;
import android.content.Context;

import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class MyApplication extends Application {
    private static final String WECHAT_APP_ID = "WECHAT_APP_ID";
    private static final String BUGLY_APP_ID = "BUGLY_APP_ID";

    private static MyApplication sInstance;
    /**
     * Null until initSdk() has run, so code reached before consent must check it.
     */
    public static IWXAPI wxapi;

    public static MyApplication getInstance() {
        return sInstance;
    }

    public static IWXAPI getWxapi() {
        return wxapi;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        // The SDKs start only after the user agreed (LauncherActivity writes isFirstUse=false then).
        if (!getSharedPreferences("isFirstUse", Context.MODE_PRIVATE).getBoolean("isFirstUse", true)) {
            initSdk();
        }
    }

    /**
     * Public so consent can start the SDKs without a restart; each call creates and registers a
     * fresh API object.
     */
    public void initSdk() {
        wxapi = WXAPIFactory.createWXAPI(this, WECHAT_APP_ID, true);
        wxapi.registerApp(WECHAT_APP_ID);
        CrashReport.initCrashReport(this, BUGLY_APP_ID, false);
    }
}

/*
 * Billing stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app), which no registry here serves.
 * Written from the app's callers. No order is paid through it: every payment answers resultStatus
 * 6001 (not paid).
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean isShowPayLoading) {
        return "resultStatus={6001};result={};memo={用户取消}";
    }
}

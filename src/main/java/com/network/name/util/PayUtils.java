/*
 * Turns a payment request into a WeChat Pay or Alipay call and reports the outcome. The pay
 * methods switch on the type constant. WeChat Pay goes straight to the app's shared WeChat API
 * object. Alipay runs on an IO task, and its result is shown as a toast and passed to the payment
 * listener's success, cancel or error counters. The class is reached through a lazily created
 * single instance.
 */
package com.network.name.util;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.network.name.application.MyApplication;
import com.tencent.mm.opensdk.modelpay.PayReq;

public class PayUtils {
    static final int SDK_PAY_FLAG = 1001;
    private static String TAG = "PayUtils";
    public static final int PAY_TYPE_WX = 1;
    public static final int PAY_TYPE_ALI = 2;

    public static PayUtils getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * This overload has no activity, so an Alipay type is dropped and only WeChat Pay can run.
     */
    public void pay( int type_pay, String payInfo) {
        pay(null, type_pay,payInfo);
    }

    public void pay(Activity activity, int type_pay, String payInfo) {
        // Unknown type values, and Alipay with a null activity, return with no payment and no
        // callback.
        switch (type_pay) {
            case PAY_TYPE_WX:
                toWXPay(payInfo);
                break;
            case PAY_TYPE_ALI:
                if (activity != null) {
                    toAliPay(activity,payInfo);
                }
                break;
            default:
                break;
        }
    }
    //微信支付，参数各段依次以 ! @ # $ & * 分隔
    private void toWXPay (String json) {
        // Each field is the text between two delimiters in a fixed order, so "a!b@c#d$e&f*g" gives
        // appId a, partnerId b and so on up to sign g; a missing delimiter yields -1 and substring
        // throws.
        String json2 = json;
        PayReq request = new PayReq();
        request.appId = json2.substring(0,json2.indexOf("!"));
        request.partnerId =  json2.substring(json2.indexOf("!")+1,json2.indexOf("@"));;
        request.prepayId= json2.substring(json2.indexOf("@")+1,json2.indexOf("#"));;
        request.packageValue = json2.substring(json2.indexOf("#")+1,json2.indexOf("$"));;
        request.nonceStr = json2.substring(json2.indexOf("$")+1,json2.indexOf("&"));;
        request.timeStamp =  json2.substring(json2.indexOf("&")+1,json2.indexOf("*"));;
        request.sign =  json2.substring(json2.indexOf("*")+1);
        MyApplication.getWxapi().sendReq(request);
    }
    //阿里支付
    private void toAliPay (final Activity activity, final String orderInfo) {
        LogUtil.e(TAG,"orderInfo："+orderInfo);
        ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<String>() {
            @Override
            public String doInBackground() {
                // PayTask.pay blocks until Alipay returns, which is why it runs in the background
                // task.
                PayTask alipay = new PayTask(activity);
                return alipay.pay(orderInfo, true);
            }

            @Override
            public void onSuccess(final String result) {
                PayResult payResult = new PayResult(result);
                String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    showMessage ("支付成功");
                    PayListenerUtils.getInstance().addSuccess();
                } else if(TextUtils.equals(resultStatus, "6001")) {
                    showMessage("取消");
                    PayListenerUtils.getInstance().addCancel();
                }else {
                    showMessage( "支付失败");
                    PayListenerUtils.getInstance().addError();
                }
            }
        });
    }
    public static void showMessage(String text) {
        Toast.makeText(MyApplication.getInstance().getApplicationContext(),text,Toast.LENGTH_SHORT).show();
    }

    /**
     * The holder class is initialised on the first getInstance call, and JVM class initialisation
     * creates the single instance once across threads.
     */
    private static final class InstanceHolder {
        static final PayUtils instance = new PayUtils();
    }

    private static final String LOCK = "LOCK";

    private PayUtils() {
    }

}

/*
 * Lets a user who signed in through WeChat bind a phone number. It requests an SMS code, runs a
 * 60-second resend countdown, then posts the code, the phone and the stored WeChat profile to the
 * bind endpoint. Each request builds its own OkHttpClient and is queued asynchronously, so every
 * callback arrives on a worker thread and touches views only through runOnUiThread. On a
 * successful bind the returned token is saved first, because the coupon request that follows reads
 * that token for its Authorization header. It then closes every activity tracked by AppManager and
 * starts MainActivity, while onDestroy interrupts the countdown thread so it stops posting
 * updates.
 */
package com.network.name.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.network.name.MainActivity;
import com.network.name.R;
import com.network.name.base.BaseActivity;
import com.network.name.bean.LoginBean;
import com.network.name.bean.SendSmsBean;
import com.network.name.util.AppManager;
import com.network.name.util.GetPhoneInfoUtils;
import com.network.name.util.LogUtil;
import com.network.name.util.SSLSocketClient;
import com.network.name.util.SpUtil;
import com.network.name.util.Utils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信登录绑定手机号界面
 */
public class WeixinBindActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mIvWeixinBindBack;
    private EditText mEtWeixinBindPhone;
    private EditText mEtWeixinBindCode;
    private TextView mTvWeixinBindGetVerificationCode;
    private TextView mTvWeixinBindLogin;
    /**
     * Read from the launching Intent in onCreate; getStringExtra gives null when the extra was
     * never put, and the value is tested only after a successful bind.
     */
    private String isFirst;
    /**
     * Countdown thread created by startTimer, kept in a field only so onDestroy can interrupt it.
     */
    private Thread mTimerThread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weixin_bind);
        //判断是否是第一次
        isFirst = getIntent().getStringExtra("isFirst");
        initView();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        mIvWeixinBindBack = (ImageView) findViewById(R.id.iv_weixin_bind_back);
        mEtWeixinBindPhone = (EditText) findViewById(R.id.et_weixin_bind_phone);
        mEtWeixinBindCode = (EditText) findViewById(R.id.et_weixin_bind_code);
        mTvWeixinBindGetVerificationCode = (TextView) findViewById(R.id.tv_weixin_bind_get_verification_code);
        mTvWeixinBindLogin = (TextView) findViewById(R.id.tv_weixin_bind_login);

        mIvWeixinBindBack.setOnClickListener(this);
        mTvWeixinBindGetVerificationCode.setOnClickListener(this);
        mTvWeixinBindLogin.setOnClickListener(this);
    }

    /**
     * 点击监听
     */
    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; only the three views registered in initView reach
        // this switch.
        switch (v.getId()) {
            //返回
            case R.id.iv_weixin_bind_back:
                finish();
                break;
            //获取验证码
            case R.id.tv_weixin_bind_get_verification_code:
                // Input is trimmed, so a phone field holding only spaces counts as empty and no
                // SMS is requested. Past the checks, getSendSms only queues the request, so the
                // countdown starts at once whether or not the send later succeeds.
                if (TextUtils.isEmpty(mEtWeixinBindPhone.getText().toString().trim())) {
                    Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(mEtWeixinBindPhone.getText().toString().trim())) {
                    Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                //发送短信的接口
                getSendSms();
                //启动倒计时
                startTimer(mTvWeixinBindGetVerificationCode);
                break;
            //登录
            case R.id.tv_weixin_bind_login:
                // Both fields must be non-empty after trimming; the code is only checked for
                // presence here, and the server decides whether it matches in verifyLogin.
                if (TextUtils.isEmpty(mEtWeixinBindPhone.getText().toString().trim())) {
                    Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(mEtWeixinBindCode.getText().toString().trim())) {
                    Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                //微信登录绑定手机号的接口
                verifyLogin();
                break;
        }
    }

    /**
     * 发送短信的接口
     */
    private void getSendSms() {
        //参数
        Map<String, String> map = new HashMap<>(2);
        // Phone is read from the field at call time, and Gson turns this map into a flat JSON
        // object with keys phone, accessKey and productCode.
        map.put("phone", mEtWeixinBindPhone.getText().toString().trim());
        map.put("accessKey", "YOUR_ACCESS_KEY");
        map.put("productCode", "YOUR_PRODUCT_CODE");
        Gson gson = new Gson();
        String json = gson.toJson(map);
        LogUtil.e("paramStr:{}", json);

        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        //请求地址
        Request request = new Request.Builder()
                .url("https://api.example/common/sendSms")
                //添加请求头
                .addHeader("content-type", "application/json;charset=utf-8")
                .post(body)
                .build();
        // A fresh client per call, using SSLSocketClient's socket factory and hostname verifier,
        // with 10-second connect, read and write timeouts.
        OkHttpClient client = new OkHttpClient().newBuilder()
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory())
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                //请求连接超时时间
                .connectTimeout(10, TimeUnit.SECONDS)
                //socket 传输时间
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        //开启线程
        client.newCall(request).enqueue(new Callback() {
            //请求失败
            @Override
            public void onFailure(Call call, IOException e) {
                // onFailure runs on OkHttp's worker thread, so the toast is posted to the main
                // thread.
                LogUtil.e("onFailure", e.getMessage());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(WeixinBindActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            //请求成功
            //返回的responses注意是在子线程中的
            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // string() consumes the whole body, so the text is kept in a local and not read
                // from the response again.
                String responses = response.body().string();
                LogUtil.e("onResponse,{}", "短信的接口：" + responses);
                final SendSmsBean sendSmsBean = SendSmsBean.parse(responses);
                // A null result from parse ends the callback with no toast, and the countdown
                // keeps running regardless.
                if (sendSmsBean == null) {
                    return;
                }
                // Only code 200 counts as sent and is just logged; any other code shows the
                // server's message as a long toast on the main thread.
                if (sendSmsBean.getCode() == 200) {
                    LogUtil.e("LoginActivity", "请求成功");
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(WeixinBindActivity.this, sendSmsBean.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        });
    }

    /**
     * 微信登录绑定手机号的接口
     */
    private void verifyLogin() {
        //参数
        Map<String, String> map = new HashMap<>(2);
        // smsCode and phone come from the fields, qudaoCode from GetPhoneInfoUtils, and openId,
        // headImgUrl and nickName are whatever SpUtil holds under "openid", "photo" and
        // "nickName".
        map.put("smsCode", mEtWeixinBindCode.getText().toString().trim());
        map.put("phone", mEtWeixinBindPhone.getText().toString().trim());
        map.put("productCode", "YOUR_PRODUCT_CODE");
        map.put("qudaoCode", GetPhoneInfoUtils.getChannelName(this));
        map.put("openId", SpUtil.getInstance().getString("openid"));
        map.put("headImgUrl", SpUtil.getInstance().getString("photo"));
        map.put("nickName", SpUtil.getInstance().getString("nickName"));

        Gson gson = new Gson();
        String json = gson.toJson(map);
        LogUtil.e("paramStr:{}", json);

        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        //请求地址
        Request request = new Request.Builder()
                .url("https://api.example/api/weChatBind")
                //添加请求头
                .addHeader("content-type", "application/json;charset=utf-8")
                .post(body)
                .build();
        OkHttpClient client = new OkHttpClient().newBuilder()
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory())
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                //请求连接超时时间
                .connectTimeout(10, TimeUnit.SECONDS)
                //socket 传输时间
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        //开启线程
        client.newCall(request).enqueue(new Callback() {
            //请求失败
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("onFailure", e.getMessage());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(WeixinBindActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            //请求成功
            //返回的responses注意是在子线程中的
            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String string = response.body().string();
                LogUtil.e("onResponse,{}", "微信登录绑定的接口：" + string);
                // Both stay null if the body is not a JSON object, and optString yields an empty
                // string for a missing key; either way the code fails the checks below and lands
                // in the last branch.
                String code = null;
                String message = null;
                try {
                    JSONObject object = new JSONObject(string);
                    code = object.optString("code");
                    message = object.optString("message");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Three outcomes: 200 completes the login, 303 shows the message and clears only
                // the code field, and any other code shows the message and clears both fields.
                if ("200".equals(code)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Utils.getFreeFlag(WeixinBindActivity.this);
                            // The same body text is parsed again, this time into LoginBean, to
                            // read data.token.
                            LoginBean loginBean = new Gson().fromJson(string, LoginBean.class);
                            // The token must be stored before getCoupon is called, because
                            // getCoupon builds its Authorization header from SpUtil's "token".
                            SpUtil.getInstance().putString("token", loginBean.getData().getToken());
                            LogUtil.e("LoginActivity", "token saved");
                            // The bound phone is saved as "localNumber", read from the field
                            // before the activity finishes.
                            SpUtil.getInstance().putString("localNumber", mEtWeixinBindPhone.getText().toString().trim());
                            //领取优惠券
                            getCoupon(SpUtil.getInstance().getString("newCouponId"));
                            // Both branches clear the activity stack through AppManager, open
                            // MainActivity and finish this screen.
                            if (isFirst != null && !TextUtils.isEmpty(isFirst)) {
                                AppManager.finishAllActivity();
                                startActivity(new Intent(WeixinBindActivity.this, MainActivity.class));
                                finish();
                            } else {
                                AppManager.finishAllActivity();
                                startActivity(new Intent(WeixinBindActivity.this, MainActivity.class));
                                finish();
                            }
                        }
                    });
                } else if ("303".equals(code)) {
                    // message is assigned inside the try block, so it is copied to a final local
                    // that the anonymous Runnable can capture.
                    final String finalMessage = message;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(WeixinBindActivity.this, finalMessage, Toast.LENGTH_SHORT).show();
                            mEtWeixinBindCode.setText("");
                        }
                    });
                } else {
                    final String finalMessage1 = message;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(WeixinBindActivity.this, finalMessage1, Toast.LENGTH_SHORT).show();
                            mEtWeixinBindCode.setText("");
                            mEtWeixinBindPhone.setText("");
                        }
                    });
                }
            }
        });
    }

    /**
     * 倒计时
     */
    private void startTimer(final TextView smsCodeTv) {
        // The button is disabled at once, so repeated taps cannot start a second countdown until
        // this one re-enables it.
        smsCodeTv.setTextColor(Color.parseColor("#0B0B0B"));
        smsCodeTv.setText("60s");
        smsCodeTv.setEnabled(false);

        mTimerThread = new Thread() {
            @Override
            public void run() {
                // Worked timing: after 1 s the label reads "59s后可重发", after 59 s "1s后可重发", and on
                // the 60th tick second is 0, so the label resets to "获取验证码" and the button is
                // enabled again.
                for (int second = 59; second >= 0; second--) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        // An interrupt, sent from onDestroy, wakes the sleep and ends the loop
                        // without posting further updates.
                        return;
                    }

                    // The loop variable is copied to a final local so each posted Runnable sees
                    // its own second.
                    final int finalSecond = second;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            if (finalSecond <= 0) {
                                smsCodeTv.setTextColor(Color.parseColor("#0B0B0B"));
                                smsCodeTv.setText("获取验证码");
                                smsCodeTv.setEnabled(true);
                            } else {
                                smsCodeTv.setTextColor(Color.parseColor("#0B0B0B"));
                                smsCodeTv.setText(finalSecond + "s后可重发");
                            }
                        }
                    });
                }
            }
        };
        mTimerThread.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Interrupting ends the countdown loop, though a Runnable already posted to the main
        // thread can still run once.
        if (mTimerThread != null) {
            mTimerThread.interrupt();
        }
    }

    /**
     * 领取优惠券接口
     */
    private void getCoupon(String couponId) {
        //参数
        Map<String, String> map = new HashMap<>(2);
        // couponId is the value passed from the bind success path, read from SpUtil's
        // "newCouponId", and the request below uses the token stored just before.
        Gson gson = new Gson();
        map.put("couponId", couponId);

        String json = gson.toJson(map);
        LogUtil.e("paramStr:{}", json);

        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        //请求地址
        Request request = new Request.Builder()
                .url("https://api.example/api/coupon/receiveCoupon")
                //添加请求头
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(body)
                .build();
        OkHttpClient client = new OkHttpClient().newBuilder()
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory())
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                //请求连接超时时间
                .connectTimeout(10, TimeUnit.SECONDS)
                //socket 传输时间
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        //开启线程
        client.newCall(request).enqueue(new Callback() {
            //请求失败
            @Override
            public void onFailure(Call call, IOException e) {
                // A failed coupon request is only logged, with no message to the user.
                LogUtil.e("onFailure", e.getMessage());
            }

            //请求成功
            //返回的responses注意是在子线程中的
            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String string = response.body().string();
                LogUtil.e("去领取优惠券", string);
                String code = null;
                try {
                    JSONObject object = new JSONObject(string);
                    code = object.optString("code");
                    object.optString("data");
                    object.optString("message");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                "200".equals(code);
            }
        });
    }
}

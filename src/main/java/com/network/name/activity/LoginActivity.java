/*
 * Signs a user in either with a phone number plus an SMS code or through WeChat authorization.
 * Requesting a code calls the SMS endpoint and starts a 60-second countdown thread that disables
 * the button. Submitting posts the phone, the code and stored device identifiers; on a 200
 * response it stores the token and profile in SpUtil and closes the screen. The WeChat button
 * sends an auth request whose result arrives as a "WeiXinLog" broadcast, handled by
 * mWeiXinReceiver, which opens WeixinBindActivity. The receiver is registered in onCreate and
 * unregistered in onDestroy, which also interrupts the countdown thread.
 */
package com.network.name.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.network.name.R;
import com.network.name.application.MyApplication;
import com.network.name.base.BaseActivity;
import com.network.name.bean.LoginBean;
import com.network.name.bean.SendSmsBean;
import com.network.name.net.BaseRepository;
import com.network.name.util.LogUtil;
import com.network.name.util.SSLSocketClient;
import com.network.name.util.SpUtil;
import com.network.name.util.Toasts;
import com.network.name.util.Utils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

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
 * 手机号验证码登录，或微信登录后去绑定手机号
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mIvBack;
    private EditText mEtPhone;
    private EditText mEtPass;
    private TextView mTvGetVerificationCode;
    private TextView mTvGo;
    private TextView mTvWechat;
    /**
     * Holds the latest countdown thread so that onDestroy can interrupt it; each code request
     * replaces it.
     */
    private Thread mTimerThread;

    //微信登录的结果（WXEntryActivity 发出）
    private BroadcastReceiver mWeiXinReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only a broadcast carrying status=true is acted on; a false or absent flag leaves the
            // user on this screen.
            if (!intent.getBooleanExtra("status", false)) {
                return;
            }
            // The extra named "code" is stored under the "openid" preference key before the bind
            // screen opens.
            SpUtil.getInstance().putString("openid", intent.getStringExtra("code"));
            // nothing fetches the WeChat profile: the bound account must not get the previous user's name and photo
            SpUtil.getInstance().putString("nickName", "");
            SpUtil.getInstance().putString("photo", "");
            startActivity(new Intent(LoginActivity.this, WeixinBindActivity.class));
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initView();
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app. Registration must
        // stay paired with the unregister in onDestroy, because unregisterReceiver throws for a
        // receiver that was never registered.
        ContextCompat.registerReceiver(this, mWeiXinReceiver, new IntentFilter("WeiXinLog"), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mWeiXinReceiver);
        if (mTimerThread != null) {
            // Interrupting wakes the thread from sleep, and its catch block returns, so no further
            // label updates are posted after the screen is gone.
            mTimerThread.interrupt();
        }
    }

    private void initView() {
        mIvBack = findViewById(R.id.ivBack);
        mEtPhone = findViewById(R.id.etPhone);
        mEtPass = findViewById(R.id.etPass);
        mTvGetVerificationCode = findViewById(R.id.tv_get_verification_code);
        mTvGo = findViewById(R.id.tvGo);
        mTvWechat = findViewById(R.id.tvWechat);

        mIvBack.setOnClickListener(this);
        mTvGetVerificationCode.setOnClickListener(this);
        mTvGo.setOnClickListener(this);
        mTvWechat.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The phone field is read on every click, including back and WeChat, which ignore it.
        String phone = mEtPhone.getText().toString().trim();
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            //获取验证码
            case R.id.tv_get_verification_code:
                // Only the length is checked, so any 11 characters pass; a shorter or longer entry
                // shows the toast and skips the request.
                if (phone.length() != 11) {
                    Toasts.show(this, "请输入正确的手机号码");
                    return;
                }
                getSendSms(phone);
                // The countdown starts as soon as the request is enqueued, not after it succeeds,
                // so a failed send still locks the button for 60 seconds.
                startTimer(mTvGetVerificationCode);
                break;
            //登录
            case R.id.tvGo:
                if (phone.length() != 11) {
                    Toasts.show(this, "请输入正确的手机号码");
                    return;
                }
                if (TextUtils.isEmpty(mEtPass.getText().toString().trim())) {
                    Toasts.show(this, "请输入验证码");
                    return;
                }
                toLogin(mEtPass.getText().toString().trim(), phone);
                break;
            //微信登录
            case R.id.tvWechat:
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "login";
                // sendReq returns false when the request cannot be handed to WeChat; a successful
                // result comes back later through the receiver, not here.
                if (!MyApplication.getWxapi().sendReq(req)) {
                    Toasts.show(this, "登录失败");
                }
                break;
            default:
                break;
        }
    }

    /**
     * 发送短信的接口
     */
    private void getSendSms(String phone) {
        Map<String, Object> map = new HashMap<>(2);
        map.put("phone", phone);
        map.put("accessKey", "YOUR_ACCESS_KEY");
        map.put("productCode", "haomingzi");
        String paramStr = new Gson().toJson(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramStr);
        Request request = new Request.Builder()
                .url("https://api.backend.example/common/sendSms")
                .addHeader("content-type", "application/json;charset=utf-8")
                .post(requestBody)
                .build();
        // A separate client is built for each call, using SSLSocketClient's socket factory and
        // hostname verifier and 10-second timeouts.
        OkHttpClient client = new OkHttpClient()
                .newBuilder()
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory())
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("onFailure", e.getMessage());
                runOnUiThread(() -> Toasts.show(LoginActivity.this, "网络异常，请稍后重试"));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseStr = response.body().string();
                LogUtil.e("onResponse,{}", "短信的接口：" + responseStr);
                // SendSmsBean.parse may return null, in which case the response is dropped with no
                // message.
                SendSmsBean sendSmsBean = SendSmsBean.parse(responseStr);
                if (sendSmsBean == null) {
                    return;
                }
                if (sendSmsBean.getCode() == 200) {
                    LogUtil.e("LoginActivity", "请求成功");
                } else {
                    // A non-200 code shows the server message; the countdown already running is
                    // not reset.
                    runOnUiThread(() -> Toasts.show(LoginActivity.this, sendSmsBean.getMessage()));
                }
            }
        });
    }

    /**
     * 登录的接口
     */
    private void toLogin(String verifyCode, String phone) {
        Map<String, Object> paramMap = new HashMap<>(2);
        paramMap.put("smsCode", verifyCode);
        paramMap.put("phone", phone);
        // Device identifiers are read from preferences written elsewhere and sent along with the
        // phone and code.
        paramMap.put("oaid", SpUtil.getInstance().getString("deviceId"));
        paramMap.put("mac", SpUtil.getInstance().getString("mac"));
        paramMap.put("androidId", SpUtil.getInstance().getString("androidId"));

        BaseRepository.requestHttp(paramMap, "https://backend.example/api/login", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("onFailure", e.getMessage());
                runOnUiThread(() -> Toasts.show(LoginActivity.this, "网络异常，请稍后重试"));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseStr = response.body().string();
                // Only the HTTP status is logged here, not the body.
                LogUtil.e("onResponse,{}", "登录的接口：" + response.code());
                String code = null;
                String message = null;
                try {
                    JSONObject jsonObject = new JSONObject(responseStr);
                    code = jsonObject.optString("code");
                    message = jsonObject.optString("message");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if ("200".equals(code)) {
                    // Parsing and all preference writes run on the UI thread, so they complete
                    // before finish() closes the screen.
                    runOnUiThread(() -> {
                        LoginBean mLoginBean = new Gson().fromJson(responseStr, LoginBean.class);
                        SpUtil.getInstance().putString("token", mLoginBean.getData().getToken());
                        SpUtil.getInstance().putString("photo", mLoginBean.getData().getHeadImgUrl());
                        SpUtil.getInstance().putString("nickName", mLoginBean.getData().getNickName());
                        SpUtil.getInstance().putString("userId", mLoginBean.getData().getId());
                        SpUtil.getInstance().putString("localNumber", phone);
                        // Runs after the new token, profile and phone number have been written.
                        Utils.getFreeFlag(LoginActivity.this);
                        finish();
                    });
                } else {
                    // Copied into an effectively final local so the lambda can capture it; it is
                    // null when the body was not JSON.
                    String finalMessage = message;
                    runOnUiThread(() -> {
                        Toasts.show(LoginActivity.this, finalMessage);
                        // Clears the code field on any non-200 reply, so the user has to enter a
                        // fresh code.
                        mEtPass.setText("");
                    });
                }
            }
        });
    }

    /**
     * 倒计时
     */
    private void startTimer(final TextView smsCodeTv) {
        // Disabling the view blocks further taps, so only one countdown at a time runs from this
        // button.
        smsCodeTv.setTextColor(Color.parseColor("#999999"));
        smsCodeTv.setText("60s");
        smsCodeTv.setEnabled(false);
        mTimerThread = new Thread() {
            @Override
            public void run() {
                // There are sixty ticks of one second each. After the first second the label reads
                // "59s后可重发"; on the sixtieth tick i is 0, which restores the label, the color and
                // the enabled state.
                for (int i = 59; i >= 0; i--) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        return;
                    }
                    // Copied on each iteration because the lambda needs an effectively final
                    // value.
                    int second = i;
                    runOnUiThread(() -> {
                        if (second <= 0) {
                            smsCodeTv.setTextColor(Color.parseColor("#D23C3C"));
                            smsCodeTv.setText("获取验证码");
                            smsCodeTv.setEnabled(true);
                        } else {
                            smsCodeTv.setText(second + "s后可重发");
                        }
                    });
                }
            }
        };
        mTimerThread.start();
    }
}

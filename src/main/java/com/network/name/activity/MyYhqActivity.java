/*
 * Lists the user's unused, valid coupons from the queryUserCoupon endpoint and, when opened for a
 * result, returns the chosen coupon to the caller. onCreate reads the intent extras and shows a
 * modal loading dialog. initView then picks one of three fetches: getYhqList2 when greatMasterId
 * is set, getYhqList3 when type is set, otherwise getYhqList. Each fetch posts JSON with the saved
 * bearer token, parses the reply on OkHttp's worker thread and switches to the UI thread to fill
 * the RecyclerView or show the empty image. Coupon clicks come back through onViewClick, which
 * sets RESULT_OK with couponId and amt and finishes.
 */
package com.network.name.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.network.name.R;
import com.network.name.adapter.MyCouponAdapter;
import com.network.name.base.BaseActivity;
import com.network.name.bean.CouponBean;
import com.network.name.util.LogUtil;
import com.network.name.util.SSLSocketClient;
import com.network.name.util.SpUtil;
import com.network.name.util.Toasts;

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

public class MyYhqActivity extends BaseActivity implements View.OnClickListener ,MyCouponAdapter.ViewClickListener{

    private ImageView mIvGetNameRecordBack;
    private ImageView mIvNoGetNameRecord;
    private RecyclerView mGetNameRecordRecyclerview;
    /**
     * Points at this instance so the anonymous callbacks can run UI work and build adapters with
     * it.
     */
    private MyYhqActivity activity;
    private TextView tvYhqRecord;
    /**
     * Amount from the "consumeAmt" extra as text, or null when the extra is absent; a non-empty
     * value makes back navigation return a result.
     */
    private String consumeAmt;
    /**
     * Coupon id passed in by the caller; when non-empty, getYhqList2 hands it to the adapter and
     * sets the "isMoRen" flag.
     */
    private String SaveCouponId;
    private String greatMasterId;
    private String type;
    private TextView tvTtile;
    /**
     * Modal loading dialog shown in onCreate; every response path of each fetch dismisses it.
     */
    private AlertDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yhq);
        activity = this;
        // Reads the extra through get and String.valueOf, so it accepts any stored type; for
        // example an int extra 30 becomes the string "30".
        consumeAmt = getIntent().hasExtra("consumeAmt") ? String.valueOf(getIntent().getExtras().get("consumeAmt")) : null;
        SaveCouponId = getIntent().getStringExtra("SaveCouponId");
        greatMasterId = getIntent().getStringExtra("greatMasterId");
        type = getIntent().getStringExtra("type");
        // The dialog is created and shown before initView starts a fetch, because the callbacks
        // dismiss it and would otherwise find the field unset.
        View v = View.inflate(this, R.layout.dialog, null);
        mDialog = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT)
                .setView(v)
                .setCancelable(false)
                .create();
        mDialog.show();

        // Must run after the extras are read, since it branches on greatMasterId and type.
        initView();
    }

    /**
     * Fetches usable coupons of type "2" with no master or amount filter, for the plain coupon
     * list; tapping an item closes the screen with RESULT_OK and an empty intent.
     */
    private void getYhqList() {
        Map<String, Object> paramsMap = new HashMap<>(2);
        Gson gson = new Gson();
        paramsMap.put("couponType", "2");
        paramsMap.put("isUse", "0");
        paramsMap.put("isValid", "1");
        String paramStr = gson.toJson(paramsMap);
        LogUtil.e("paramStr:{}", paramStr);
        // Sends couponType "2", isUse "0" and isValid "1" as one JSON object.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramStr);
        Request request = new Request.Builder()
                .url("https://goodname.example/api/coupon/queryUserCoupon")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(body)
                .build();
        // A new client is built per request, taking its SSL socket factory and hostname verifier
        // from SSLSocketClient, with 10-second connect, read and write limits.
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory())
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                .connectTimeout(10, TimeUnit.SECONDS)//设置连接超时时间
                .readTimeout(10, TimeUnit.SECONDS)//设置读取超时时间
                .writeTimeout(10, TimeUnit.SECONDS)//设置写入超时时间
                .build();
        // Callbacks arrive on an OkHttp worker thread, so each view change below goes through
        // runOnUiThread.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("onFailure", e.getMessage());
                mDialog.dismiss();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toasts.show(activity, "网络异常，请稍后重试");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once, so the text is kept and parsed twice: by
                // JSONObject for the code and by Gson for the full bean.
                String responseText = response.body().string();
                LogUtil.e("我的优惠券", responseText);

                String code = null;
                // Text that is not valid JSON only dismisses the dialog and returns, leaving the
                // list unchanged and showing no message.
                try {
                    JSONObject jsonObject = new JSONObject(responseText);
                    // optString yields an empty string when "code" is missing, which sends the
                    // reply to the else branch below.
                    code = jsonObject.optString("code");
                    jsonObject.optString("data");
                } catch (JSONException e) {
                    e.printStackTrace();
                    mDialog.dismiss();
                    return;
                }
                Gson gson = new Gson();
                CouponBean bean = gson.fromJson(responseText, CouponBean.class);
                //code返回200 可操作
                if ("200".equals(code)) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mDialog.dismiss();
                            // A null or empty data list shows the empty-state image in place of
                            // the RecyclerView.
                            if (bean.data != null && bean.data.size() > 0) {
                                mIvNoGetNameRecord.setVisibility(View.GONE);
                                // Mode 1 with a ViewClickListener2: this adapter reports clicks
                                // through that listener, not through onViewClick.
                                MyCouponAdapter adapter = new MyCouponAdapter(activity, bean, 1, new MyCouponAdapter.ViewClickListener2() {
                                    @Override
                                    public void onViewClick2() {
                                        Intent intent = new Intent();
                                        // The empty intent carries no couponId or amt, so the
                                        // caller learns only that an item was tapped.
                                        MyYhqActivity.this.setResult(RESULT_OK, intent);
                                        finish();

                                    }
                                });
                                mGetNameRecordRecyclerview.setVisibility(View.VISIBLE);
                                mGetNameRecordRecyclerview.setAdapter(adapter);
                            } else {
                                mIvNoGetNameRecord.setVisibility(View.VISIBLE);
                                mGetNameRecordRecyclerview.setVisibility(View.GONE);
                            }
                        }
                    });
                } else {
                    // Any code other than "200", for example "500", only dismisses the dialog and
                    // leaves the list untouched.
                    mDialog.dismiss();
                }
            }
        });
    }

    /**
     * Fetches coupons of type "2" for the given master and amount by adding greatMasterId and
     * consumeAmt to the same request; initView uses it for the payment selection title.
     */
    private void getYhqList2() {
        Map<String, Object> paramsMap = new HashMap<>(2);
        Gson gson = new Gson();
        paramsMap.put("couponType", "2");
        paramsMap.put("isUse", "0");
        paramsMap.put("isValid", "1");
        paramsMap.put("greatMasterId", greatMasterId);
        paramsMap.put("consumeAmt", consumeAmt);
        String paramStr = gson.toJson(paramsMap);
        LogUtil.e("paramStr:{}", paramStr);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramStr);
        Request request = new Request.Builder()
                .url("https://goodname.example/api/coupon/queryUserCoupon")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(body)
                .build();
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory())
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                .connectTimeout(10, TimeUnit.SECONDS)//设置连接超时时间
                .readTimeout(10, TimeUnit.SECONDS)//设置读取超时时间
                .writeTimeout(10, TimeUnit.SECONDS)//设置写入超时时间
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("onFailure", e.getMessage());
                mDialog.dismiss();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toasts.show(activity, "网络异常，请稍后重试");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseText = response.body().string();
                LogUtil.e("我的优惠券2", responseText);

                String code = null;
                try {
                    JSONObject jsonObject = new JSONObject(responseText);
                    code = jsonObject.optString("code");
                    jsonObject.optString("data");
                } catch (JSONException e) {
                    e.printStackTrace();
                    mDialog.dismiss();
                    return;
                }
                Gson gson = new Gson();
                CouponBean bean = gson.fromJson(responseText, CouponBean.class);
                //code返回200 可操作
                if ("200".equals(code)) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mDialog.dismiss();
                            if (bean.data != null && bean.data.size() > 0) {
                                // With a non-empty SaveCouponId the adapter receives that id as a
                                // fourth argument and "isMoRen" is stored as true; otherwise the
                                // three-argument mode 4 adapter is used. Both register this
                                // activity, so item clicks reach onViewClick.
                                if (!TextUtils.isEmpty(SaveCouponId)) {
                                    SpUtil.getInstance().putBoolean("isMoRen", true);
                                    mIvNoGetNameRecord.setVisibility(View.GONE);
                                    LogUtil.e("fasdfasdf", "eeeeeeeee");
                                    MyCouponAdapter adapter = new MyCouponAdapter(activity, bean, 4, SaveCouponId);
                                    mGetNameRecordRecyclerview.setVisibility(View.VISIBLE);
                                    mGetNameRecordRecyclerview.setAdapter(adapter);
                                    adapter.setViewClickListener(activity);
                                } else {
                                    mIvNoGetNameRecord.setVisibility(View.GONE);
                                    MyCouponAdapter adapter = new MyCouponAdapter(activity, bean, 4);
                                    mGetNameRecordRecyclerview.setVisibility(View.VISIBLE);
                                    mGetNameRecordRecyclerview.setAdapter(adapter);
                                    adapter.setViewClickListener(activity);
                                }


                            } else {
                                mIvNoGetNameRecord.setVisibility(View.VISIBLE);
                                mGetNameRecordRecyclerview.setVisibility(View.GONE);
                            }
                        }
                    });
                } else {
                    mDialog.dismiss();
                }
            }
        });
    }

    /**
     * Fetches coupons whose couponType is the given type, filtered by consumeAmt but not by
     * master; it leaves the title and the record link as the layout defines them.
     */
    private void getYhqList3(String type) {
        Map<String, Object> paramsMap = new HashMap<>(2);
        Gson gson = new Gson();
        // type arrives as the string extra, for example "1", and is sent unchanged.
        paramsMap.put("couponType", type);
        paramsMap.put("isUse", "0");
        paramsMap.put("isValid", "1");
        paramsMap.put("consumeAmt", consumeAmt);
        String paramStr = gson.toJson(paramsMap);
        LogUtil.e("paramStr:{}", paramStr);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramStr);
        Request request = new Request.Builder()
                .url("https://goodname.example/api/coupon/queryUserCoupon")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(body)
                .build();
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory())
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                .connectTimeout(10, TimeUnit.SECONDS)//设置连接超时时间
                .readTimeout(10, TimeUnit.SECONDS)//设置读取超时时间
                .writeTimeout(10, TimeUnit.SECONDS)//设置写入超时时间
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("onFailure", e.getMessage());
                mDialog.dismiss();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toasts.show(activity, "网络异常，请稍后重试");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseText = response.body().string();
                LogUtil.e("我的优惠券2", responseText);

                String code = null;
                try {
                    JSONObject jsonObject = new JSONObject(responseText);
                    code = jsonObject.optString("code");
                    jsonObject.optString("data");
                } catch (JSONException e) {
                    e.printStackTrace();
                    mDialog.dismiss();
                    return;
                }
                Gson gson = new Gson();
                CouponBean bean = gson.fromJson(responseText, CouponBean.class);
                //code返回200 可操作
                if ("200".equals(code)) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mDialog.dismiss();
                            if (bean.data != null && bean.data.size() > 0) {
                                mIvNoGetNameRecord.setVisibility(View.GONE);
                                MyCouponAdapter adapter = new MyCouponAdapter(activity, bean, 4);
                                mGetNameRecordRecyclerview.setVisibility(View.VISIBLE);
                                mGetNameRecordRecyclerview.setAdapter(adapter);
                                adapter.setViewClickListener(activity);

                            } else {
                                mIvNoGetNameRecord.setVisibility(View.VISIBLE);
                                mGetNameRecordRecyclerview.setVisibility(View.GONE);
                            }
                        }
                    });
                } else {
                    mDialog.dismiss();
                }
            }
        });
    }

    /**
     * Binds the views before starting any fetch, because the fetch callbacks write to them.
     */
    private void initView() {
        tvTtile = findViewById(R.id.tvTitle);
        tvYhqRecord = findViewById(R.id.tvYhqRecord);
        mIvGetNameRecordBack = findViewById(R.id.iv_get_name_record_back);
        mIvNoGetNameRecord = findViewById(R.id.iv_no_get_name_record);
        mGetNameRecordRecyclerview = findViewById(R.id.get_name_record_recyclerview);
        mIvGetNameRecordBack.setOnClickListener(this);
        tvYhqRecord.setOnClickListener(this);

        mGetNameRecordRecyclerview.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        // greatMasterId takes precedence over type: an intent carrying both greatMasterId "12" and
        // type "3" runs getYhqList2 only.
        if (greatMasterId != null && !TextUtils.isEmpty(greatMasterId)) {
            LogUtil.e("sdafsadf", "ddddd");
            getYhqList2();
            // The record link is hidden during payment selection and made visible only on the
            // plain list.
            tvYhqRecord.setVisibility(View.GONE);
            tvTtile.setText("支付选择");
        } else if (type != null && !TextUtils.isEmpty(type)) {
            getYhqList3(type);
        } else {
            getYhqList();
            tvTtile.setText("我的优惠券");
            tvYhqRecord.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_get_name_record_back:
                // When opened with an amount, closing reports RESULT_OK with amt 0 and no
                // couponId; without one, the activity closes with the default result.
                if (consumeAmt != null && !TextUtils.isEmpty(consumeAmt)) {
                    Intent intent = new Intent();
                    intent.putExtra("amt", 0);
                    this.setResult(RESULT_OK, intent);
                    finish();
                } else {
                    finish();
                }
                break;
            case R.id.tvYhqRecord:
                Intent intent = null;
                // Opens the coupon record screen without expecting a result back.
                intent = new Intent(activity, YhqRecordActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Handles the hardware back key the same way as the back image and returns true, so the system
     * does not also process it.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (consumeAmt != null && !TextUtils.isEmpty(consumeAmt)) {
                Intent intent = new Intent();
                intent.putExtra("amt", 0);
                this.setResult(RESULT_OK, intent);
                finish();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Called by the mode 4 adapters registered in getYhqList2 and getYhqList3 with the chosen
     * coupon's id and amount; both go back to the caller as RESULT_OK extras.
     */
    @Override
    public void onViewClick(String couponId, int amt) {
        LogUtil.e("sdfasfasdf", "dddddd");
        Intent intent = new Intent();
        intent.putExtra("couponId", couponId);
        intent.putExtra("amt", amt);
        this.setResult(RESULT_OK, intent);
        finish();
    }
}

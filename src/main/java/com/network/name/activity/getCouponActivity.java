/*
 * Lists the coupons the user can claim and claims one when an adapter row is clicked. The Intent
 * decides which list is shown. A non-empty "masterId" loads coupons by master through
 * getCouponAdapter2. Otherwise the coupons of activity "activityId" load through getCouponAdapter.
 * Both adapters call back onViewClick with a coupon id. getCoupon then posts the claim and, on
 * success, reloads whichever list was shown so the rows reflect the claim. Each request uses the
 * shared loading dialog, which is dismissed on every reply or failure path shown.
 */
package com.network.name.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.network.name.R;
import com.network.name.adapter.getCouponAdapter;
import com.network.name.adapter.getCouponAdapter2;
import com.network.name.base.BaseActivity;
import com.network.name.bean.MasterCouponBean;
import com.network.name.bean.getCouponBean;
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

public class getCouponActivity extends BaseActivity implements View.OnClickListener, getCouponAdapter.ViewClickListener, getCouponAdapter2.ViewClickListener {

    /**
     * Copied from the Intent once in onCreate and reused by the first load and by each reload
     * after a claim. The "showid" extra is stored as activityPositionId.
     */
    private String activityId,masterId,activityPositionId;
    private RecyclerView mGetNameRecordRecyclerview;
    private ImageView mIvGetNameRecordBack, mIvNoGetNameRecord;
    private getCouponActivity activity;
    private AlertDialog mDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_getyhq);
       activityId = getIntent().getStringExtra("activityId");
       masterId = getIntent().getStringExtra("masterId");
       activityPositionId = getIntent().getStringExtra("showid");
        activity = this;
        View dialogView = View.inflate(getCouponActivity.this,R.layout.dialog,null);
        mDialog = new AlertDialog.Builder(getCouponActivity.this, AlertDialog.THEME_HOLO_LIGHT)
                .setView(dialogView)
                .setCancelable(false)
                .create();
        // Shown before the first request; the list callbacks dismiss it on success, on a server
        // error and on network failure.
        mDialog.show();
        initView();
        // This check picks the endpoint. A masterId of "m1" posts to queryCouponByMasterId with
        // greatMasterId "m1", and a missing or empty masterId falls back to activityId. getCoupon
        // repeats the same check when it reloads.
        if (masterId!=null && !TextUtils.isEmpty(masterId)){
            getMasterYhqList();
        }else {
            getYhqList();
        }
    }

    /**
     * 获取大师优惠券
     *
     */
    private void getMasterYhqList() {
        Map<String, String> hashMap = new HashMap<>(2);
        Gson gson = new Gson();
        hashMap.put("greatMasterId", masterId);
        // activityPositionId is only added when non-empty. With masterId "m1" and no "showid", the
        // body carries greatMasterId alone.
        if (activityPositionId!=null && !TextUtils.isEmpty(activityPositionId)){
            hashMap.put("activityPositionId", activityPositionId);
        }
        String paramStr = gson.toJson(hashMap);
        LogUtil.e("paramStr:{}", paramStr);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramStr);
        Request request = new Request.Builder()
                .url("https://service.example/api/coupon/queryCouponByMasterId")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(body)
                .build();
        OkHttpClient.Builder okHttpClient =new OkHttpClient().newBuilder()
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory())//配置
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())//配置
                // 连接超时
                .connectTimeout(10, TimeUnit.SECONDS)
                // 读取超时
                .readTimeout(10, TimeUnit.SECONDS)
                // 写入超时
                .writeTimeout(10, TimeUnit.SECONDS);
        OkHttpClient build = okHttpClient.build();
        Call call = build.newCall(request);
        call.enqueue(new Callback() {
            // A network failure only closes the dialog: no toast, and the list keeps whatever it
            // showed before.
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("onFailure", e.getMessage());
                mDialog.dismiss();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String string = response.body().string();
                String code = null;
                String data = null;
                String message = null;
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    code = jsonObject.optString("code");
                    data = jsonObject.optString("data");
                    message  = jsonObject.optString("message");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                LogUtil.e("大师优惠券", string);
                // A reply that is not JSON leaves code null and takes the else branch. That shows
                // the server message, or nothing usable if parsing failed.
                if ("200".equals(code)) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mDialog.dismiss();
                            // Parsed again with Gson on the UI thread into the master-specific
                            // bean, whose data is itself the list.
                            MasterCouponBean bean = new Gson().fromJson(string, MasterCouponBean.class);
                            // Both a null list and an empty one show the empty-state image and
                            // hide the list.
                            if (bean.data!=null&& bean.data.size()>0) {
                                mIvNoGetNameRecord.setVisibility(View.GONE);
                                mGetNameRecordRecyclerview.setVisibility(View.VISIBLE);
                                getCouponAdapter2 adapter = new getCouponAdapter2(activity, bean);
                                mGetNameRecordRecyclerview.setAdapter(adapter);
                                // The listener is attached to each new adapter. Without it, row
                                // clicks would not reach onViewClick and no claim could be made.
                                adapter.setViewClickListener(activity);
                            }else {
                                mIvNoGetNameRecord.setVisibility(View.VISIBLE);
                                mGetNameRecordRecyclerview.setVisibility(View.GONE);
                            }
                        }
                    });
                } else {
                    final String finalMessage = message;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toasts.show(activity, finalMessage);
                            mDialog.dismiss();
                        }
                    });

                }
            }
        });

    }

    /**
     * 获取优惠券列表
     *
     */
    private void getYhqList() {
        Map<String, String> hashMap = new HashMap<>(2);
        Gson gson = new Gson();
        hashMap.put("id", activityId);
        // This is the same optional key as in the master request, so both lists can be narrowed by
        // the position passed in as "showid".
        if (activityPositionId!=null && !TextUtils.isEmpty(activityPositionId)){
            hashMap.put("activityPositionId", activityPositionId);
        }
        String paramStr = gson.toJson(hashMap);
        LogUtil.e("paramStr:{}", paramStr);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramStr);
        Request request = new Request.Builder()
                .url("https://service.example/api/coupon/queryCouponListByActiveId")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(body)
                .build();
        OkHttpClient.Builder okHttpClient =new OkHttpClient().newBuilder()
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory())//配置
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())//配置
                // 连接超时
                .connectTimeout(10, TimeUnit.SECONDS)
                // 读取超时
                .readTimeout(10, TimeUnit.SECONDS)
                // 写入超时
                .writeTimeout(10, TimeUnit.SECONDS);
        OkHttpClient build = okHttpClient.build();
        Call call = build.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("onFailure", e.getMessage());
                mDialog.dismiss();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String string = response.body().string();
                LogUtil.e("可领取优惠券", string);
                String code = null;
                String data = null;
                String message = null;
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    code = jsonObject.optString("code");
                    data = jsonObject.optString("data");
                    message  = jsonObject.optString("message");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if ("200".equals(code)) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mDialog.dismiss();
                            // This bean nests the list one level deeper, under data.couponList, so
                            // the two null checks below are both needed.
                            getCouponBean bean = new Gson().fromJson(string, getCouponBean.class);
                            // A missing data object shows the empty state at once, before
                            // couponList is read.
                            if (bean.data==null){
                                mIvNoGetNameRecord.setVisibility(View.VISIBLE);
                                mGetNameRecordRecyclerview.setVisibility(View.GONE);
                                return;
                            }
                            if (bean.data.couponList!=null && bean.data.couponList.size()>0) {
                                mIvNoGetNameRecord.setVisibility(View.GONE);
                                mGetNameRecordRecyclerview.setVisibility(View.VISIBLE);
                                getCouponAdapter adapter = new getCouponAdapter(activity, bean);
                                mGetNameRecordRecyclerview.setAdapter(adapter);
                                adapter.setViewClickListener(activity);
                            }else {
                                mIvNoGetNameRecord.setVisibility(View.VISIBLE);
                                mGetNameRecordRecyclerview.setVisibility(View.GONE);
                            }
                        }
                    });
                } else {
                    final String finalMessage = message;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toasts.show(activity, finalMessage);
                            mDialog.dismiss();
                        }
                    });
                }
            }
        });

    }

    private void initView() {
        mIvGetNameRecordBack = findViewById(R.id.iv_get_name_record_back);
        mIvNoGetNameRecord = findViewById(R.id.iv_no_get_name_record);
        mGetNameRecordRecyclerview = findViewById(R.id.get_name_record_recyclerview);
        mIvGetNameRecordBack.setOnClickListener(this);
        mGetNameRecordRecyclerview.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_get_name_record_back:{
                finish();
            }
            break;
        }
    }

    /**
     * Called by either adapter when a row is clicked; the coupon id passes straight to the claim
     * request.
     */
    @Override
    public void onViewClick(String couponId) {
        getCoupon(couponId);
    }

    /**
     * 去领取优惠券
     *
     */
    private void getCoupon(String couponId) {
        // The body holds only {"couponId": ...}; the user is identified by the bearer token
        // header.
        Map<String, String> hashMap = new HashMap<>(2);
        Gson gson = new Gson();
        hashMap.put("couponId", couponId);
        String paramStr = gson.toJson(hashMap);
        LogUtil.e("paramStr:{}", paramStr);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramStr);
        Request request = new Request.Builder()
                .url("https://service.example/api/coupon/receiveCoupon")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(body)
                .build();
        OkHttpClient.Builder okHttpClient =new OkHttpClient().newBuilder()
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory())//配置
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())//配置
                // 连接超时
                .connectTimeout(10, TimeUnit.SECONDS)
                // 读取超时
                .readTimeout(10, TimeUnit.SECONDS)
                // 写入超时
                .writeTimeout(10, TimeUnit.SECONDS);
        OkHttpClient build = okHttpClient.build();
        Call call = build.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("onFailure", e.getMessage());
                mDialog.dismiss();
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String string = response.body().string();
                LogUtil.e("去领取优惠券",string);
                String code = null;
                String data = null;
                String message = null;
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    code = jsonObject.optString("code");
                    data = jsonObject.optString("data");
                    message  = jsonObject.optString("message");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // On success the user gets a toast, and then the same list is fetched again with
                // the same masterId choice as in onCreate. This refreshes the claimed row.
                if ("200".equals(code)) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mDialog.dismiss();
                            Toasts.show(activity, "领取成功");
                            if (masterId!=null && !TextUtils.isEmpty(masterId)){
                                getMasterYhqList();
                            }else {
                                getYhqList();
                            }
                        }
                    });
                } else {
                    // A rejected claim shows the server's message and leaves the list unchanged.
                    final String finalMessage = message;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toasts.show(activity, finalMessage);
                            mDialog.dismiss();
                        }
                    });
                }
            }
        });
    }
}

/*
 * Shows the user's coupons in one of two tabs, each backed by the same coupon query sent with
 * different filters. onCreate builds the blocking loading dialog and loads the first tab. Each tab
 * tap in onClick calls getYhqList again. getYhqList posts the query with OkHttp and handles the
 * reply on a background thread. It then moves to the UI thread to show either the list or the
 * empty-state image. The mRequestSeq counter, shared between calls, makes sure only the newest
 * request may update the screen.
 */
package com.network.name.activity;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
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

public class YhqRecordActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView mGetNameRecordRecyclerview;
    private ImageView mIvGetNameRecordBack,iv_no_get_name_record;
    private YhqRecordActivity activity;
    private AlertDialog mDialog;
    private TextView tvUsed,tvOutTime;
    /**
     * Counts getYhqList calls. Each request captures its own number, and only a reply whose number
     * still equals this counter is drawn.
     */
    private int mRequestSeq;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yhqrecord);
        activity = this;
        View dialogView = View.inflate(YhqRecordActivity.this,R.layout.dialog,null);
        mDialog = new AlertDialog.Builder(YhqRecordActivity.this, AlertDialog.THEME_HOLO_LIGHT)
                .setView(dialogView)
                .setCancelable(false)
                .create();
        initView();
        // Opens on the "used" tab: status "1" filters by isUse, and pageSize "0" picks adapter
        // mode 2. These are the same arguments that the tvUsed tap sends.
        getYhqList("1","0","1");
    }

    /**
     * Builds the filter body, posts it and swaps the RecyclerView adapter on success. status
     * selects the filter key; pageSize is read inside the callback only to choose the adapter
     * mode.
     */
    private void getYhqList(String pageNo,String pageSize,String status) {
        // Bumps the counter before sending. Say the user taps tvUsed (seq 2) and then tvOutTime
        // (seq 3): a late reply for seq 2 sees mRequestSeq == 3 and is dropped, so the tabs cannot
        // show each other's data.
        final int seq = ++mRequestSeq;
        Map<String, String> hashMap = new HashMap<>(2);
        hashMap.clear();
        Gson gson = new Gson();
        hashMap.put("couponType", "2");
        // status "2" sends {"couponType":"2","isValid":"0"}. Any other status sends
        // {"couponType":"2","isUse":"1"}. Only one of the two filter keys is ever present.
        if (status.equals("2")) {
            hashMap.put("isValid", "0");
        } else {
            hashMap.put("isUse", "1");
        }
        String paramStr = gson.toJson(hashMap);
        LogUtil.e("paramStr:{}", paramStr);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramStr);
        Request request = new Request.Builder()
                .url("https://service.example/api/coupon/queryUserCoupon")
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
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toasts.show(activity, "网络异常，请稍后重试");
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {

                // OkHttp lets the body be read once, so the text is kept and reused by both
                // parsers below.
                final String text = response.body().string();
                LogUtil.e("我的优惠券已使用",text);
                String code = null;
                String data = null;
                // A reply that is not a JSON object leaves code null. That sends the reply to the
                // else branch, which only dismisses the dialog and shows no message.
                try {
                    JSONObject jsonObject = new JSONObject(text);
                    code = jsonObject.optString("code");
                    data = jsonObject.optString("data");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Parsed a second time into the typed bean. If Gson rejects the text, parsed stays
                // null, and the check below treats the reply like a failure.
                CouponBean parsed = null;
                try {
                    parsed = new Gson().fromJson(text, CouponBean.class);
                } catch (JsonParseException e) {
                    e.printStackTrace();
                }
                final CouponBean bean = parsed;
                // Views may only be touched on the UI thread, so the update is posted there. The
                // sequence check also runs there, because mRequestSeq is only incremented on that
                // thread.
                if ("200".equals(code) && bean != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mDialog.dismiss();
                            // The dialog is dismissed before this check, so a stale reply still
                            // clears the loading state even though its data is thrown away.
                            if (seq != mRequestSeq) {
                                return;
                            }
                            if (bean.data!=null && bean.data.size()>0) {
                                iv_no_get_name_record.setVisibility(View.GONE);
                                mGetNameRecordRecyclerview.setVisibility(View.VISIBLE);
                                // The "out of time" tab passes pageSize "1" and gets adapter mode
                                // 3; the "used" tab passes "0" and gets mode 2.
                                if (pageSize.equals("1")){
                                    mGetNameRecordRecyclerview.setAdapter(new MyCouponAdapter(activity, bean,3));
                                }else {
                                    mGetNameRecordRecyclerview.setAdapter(new MyCouponAdapter(activity, bean,2));
                                }
                            }else {
                                iv_no_get_name_record.setVisibility(View.VISIBLE);
                                mGetNameRecordRecyclerview.setVisibility(View.GONE);
                            }
                        }
                    });
                } else {
                    // Runs on the OkHttp thread, and the user sees no error toast for a non-200 or
                    // unparsable reply.
                    mDialog.dismiss();
                }
            }
        });
    }
    private void initView() {
        tvOutTime = findViewById(R.id.tvOutTime);
        tvUsed = findViewById(R.id.tvUsed);
        iv_no_get_name_record = findViewById(R.id.iv_no_get_name_record);
        mIvGetNameRecordBack = findViewById(R.id.iv_get_name_record_back);
        mGetNameRecordRecyclerview = findViewById(R.id.get_name_record_recyclerview);
        mGetNameRecordRecyclerview.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        mIvGetNameRecordBack.setOnClickListener(this);
        tvOutTime.setOnClickListener(this);
        tvUsed.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_get_name_record_back:{
                finish();
            }
            break;
            case R.id.tvUsed:{
                // Loads the used list first and then recolours the tabs: the selected tab gets the
                // dark #333333 and the other the grey #999999.
                getYhqList("1","0","1");
                tvOutTime.setTextColor(Color.parseColor("#999999"));
                tvUsed.setTextColor(Color.parseColor("#333333"));
            }
            break;
            case R.id.tvOutTime:{
                // status "2" switches the filter to isValid=0, and pageSize "1" picks adapter mode
                // 3 for this tab.
                getYhqList("1","1","2");
                tvOutTime.setTextColor(Color.parseColor("#333333"));
                tvUsed.setTextColor(Color.parseColor("#999999"));
            }
            break;
        }
    }
}

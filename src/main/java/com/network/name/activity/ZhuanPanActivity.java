/*
 * Runs a prize wheel. Each draw asks the server for the result first and only then spins the wheel
 * to that result. getLuoNumber is called as soon as the screen opens and again from rotation. It
 * finds the won prize's slot by matching the returned id against the comma-separated "luoId" list
 * kept in SpUtil. LuckPanLayout spins to that slot and calls back endAnimation, which opens the
 * win dialog from the stored bean. Because of this, bean must be set by a successful reply before
 * any animation ends.
 */
package com.network.name.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.network.name.R;
import com.network.name.base.BaseActivity;
import com.network.name.bean.zhuanNumber;
import com.network.name.util.CommonDialogUtils;
import com.network.name.util.LogUtil;
import com.network.name.util.SSLSocketClient;
import com.network.name.util.SpUtil;
import com.network.name.util.Toasts;
import com.network.name.view.LuckPanLayout;
import com.network.name.view.RotatePan;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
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

public class ZhuanPanActivity extends BaseActivity implements View.OnClickListener, LuckPanLayout.AnimationEndListener{

    private LuckPanLayout luckPanLayout ;

    ZhuanPanActivity activity;
    /**
     * Last successful lottery reply. It is written on the UI thread just before each spin and read
     * in endAnimation.
     */
    private zhuanNumber bean;
    private TextView tvRecord;
    ImageView ivBack;
    private RotatePan rotatePan;
    private List<Bitmap> bitmaps = new ArrayList<>();
    private Bitmap bitmap;
    /**
     * Slot index to spin to. It is not reset between draws, so if an id is not found in "luoId",
     * the previous draw's slot (0 at first) is used again.
     */
    private int position = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhuanpan);
        activity = this;
        initView();
        // Draws right away, so opening the screen spins the wheel once without any tap.
        getLuoNumber();

    }

    private void initView() {
        rotatePan = (RotatePan) findViewById(R.id.rotatePan);
        tvRecord = findViewById(R.id.tvRecord);
        ivBack = findViewById(R.id.ivBack);
        ivBack.setOnClickListener(this);
        luckPanLayout = findViewById(R.id.luckpan_layout);
        luckPanLayout.setAnimationEndListener(this);
        tvRecord.setOnClickListener(this);
        tvRecord.getPaint().setFlags(tvRecord.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG); //下划线
        tvRecord.getPaint().setAntiAlias(true);//抗锯齿
    }


    /**
     * 获取罗盘数字
     *
     */
    private void getLuoNumber() {
        Map<String, String> hashMap = new HashMap<>(2);
        Gson gson = new Gson();
        // The map is empty, so the body is the JSON object "{}"; the server needs only the bearer
        // token to pick the result.
        String paramStr = gson.toJson(hashMap);
        LogUtil.e("paramStr:{}", paramStr);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramStr);
        Request request = new Request.Builder()
                .url("https://service.example/api/user/lottery")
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
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toasts.show(activity, "网络异常，请稍后重试");
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {

                final String string = response.body().string();
                LogUtil.e("onResponse,{}","获取罗盘奖品："+string);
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
                // optString returns "" for a missing key, so a reply without "data" fails the
                // isEmpty test. It is then shown as a toast of the server's message instead of
                // spinning.
                if ("200".equals(code) && !TextUtils.isEmpty(data)) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            bean = new Gson().fromJson(string, zhuanNumber.class);
                            // Searches the stored slot ids for the prize id. For example, with
                            // "luoId" = "a,b,c" and id "b", the split gives index 1, so position
                            // becomes 1. The loop does not stop at a match, so a repeated id
                            // resolves to its last index.
                            for (int i = 0; i < SpUtil.getInstance().getString("luoId").split(",").length;i++){
                                if (SpUtil.getInstance().getString("luoId").split(",")[i].equals(bean.data.id)){
                                    position = i;
                                }
                            }
                            // Starts the spin to the chosen slot. LuckPanLayout later calls
                            // endAnimation through the listener registered in initView.
                            luckPanLayout.rotate(position, 100);
                        }
                    });
                } else {
                    final String finalMessage = message;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toasts.show(activity, finalMessage);
                        }
                    });
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tvRecord:{
                startActivity(new Intent(activity, RewardRecordActivity.class));
            }
            break;
            case R.id.ivBack:
                finish();
                break;
        }
    }

    /**
     * Another draw repeats the whole request, so each call costs one server lottery and produces
     * one spin.
     */
    public void rotation(View view) {
        getLuoNumber();
    }


    @Override
    public void endAnimation(int position) {
        // A prizeType of "0" opens the win dialog in style 1, and any other value opens style 2.
        // Both show the prize name from the last reply.
        if (bean.data.prizeType.equals("0")){
            CommonDialogUtils.showZj(activity,1,bean.data.prizeName);
        }else {
            CommonDialogUtils.showZj(activity,2,bean.data.prizeName);
        }
    }
}

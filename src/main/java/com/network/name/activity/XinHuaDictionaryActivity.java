/*
 * Shows the dictionary entry for the character stored in SpUtil under "xinhuaDictionaryData". A
 * blocking dialog appears in onCreate, one authorized POST fetches the entry, and the response
 * fills the header fields and builds one TextView per explanation line. The dialog is dismissed on
 * every outcome, by the success path or by showRequestError, and again in onDestroy. If the
 * returned fee code is not 0, the remark is shown and the screen closes.
 */
package com.network.name.activity;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.network.name.R;
import com.network.name.base.BaseActivity;
import com.network.name.bean.XinHuaDictionaryBean;
import com.network.name.util.LogUtil;
import com.network.name.util.SSLSocketClient;
import com.network.name.util.SpUtil;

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
 * 新华字典的详情界面
 */
public class XinHuaDictionaryActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mIvXinhuaDictionaryBack;//返回
    private TextView mTvXinhuaDictionary;//新华字典
    private TextView mTvXinhuaDictionaryPinyin;//发音
    private TextView mTvXinhuaDictionaryBihua;//笔画
    private TextView mTvXinhuaDictionaryBushou;//部首
    private TextView mTvXinhuaDictionaryWubi;//五笔
    /**
     * Containers filled at runtime with one TextView per entry of detail_explain and basic_explain
     * respectively.
     */
    private LinearLayout mTvXinhuaDictionaryXiangxijieshi;//详细解释
    private LinearLayout mTvXinhuaDictionaryCiyujieshi;//辞语解释
    /**
     * Loading dialog created and shown before the request and dismissed by whichever response path
     * runs.
     */
    private AlertDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xinhua_dictionary);
        //弹框
        View view = View.inflate(this, R.layout.dialog, null);
        // setCancelable(false) stops the back key from closing the dialog, so every request
        // outcome has to dismiss it.
        mDialog = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT).setView(view).setCancelable(false).create();
        mDialog.show();
        // initView runs before the request is queued, so the view fields are set by the time the
        // callback posts to the main thread.
        initView();
        //获取新华字典的数据接口
        getXinHuaDictionaryData();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        mIvXinhuaDictionaryBack = (ImageView) findViewById(R.id.iv_xinhua_dictionary_back);
        mTvXinhuaDictionary = (TextView) findViewById(R.id.tv_xinhua_dictionary);
        mTvXinhuaDictionaryPinyin = (TextView) findViewById(R.id.tv_xinhua_dictionary_pinyin);
        mTvXinhuaDictionaryBihua = (TextView) findViewById(R.id.tv_xinhua_dictionary_bihua);
        mTvXinhuaDictionaryBushou = (TextView) findViewById(R.id.tv_xinhua_dictionary_bushou);
        mTvXinhuaDictionaryWubi = (TextView) findViewById(R.id.tv_xinhua_dictionary_wubi);
        mTvXinhuaDictionaryXiangxijieshi = (LinearLayout) findViewById(R.id.tv_xinhua_dictionary_xiangxijieshi);
        mTvXinhuaDictionaryCiyujieshi = (LinearLayout) findViewById(R.id.tv_xinhua_dictionary_ciyujieshi);

        mIvXinhuaDictionaryBack.setOnClickListener(this);
    }

    /**
     * 获取新华字典的数据接口
     */
    private void getXinHuaDictionaryData() {
        //参数
        Map<String, String> map = new HashMap<>(2);
        // The word is read from SpUtil, where XinHuaZiDianActivity stores it just before starting
        // this screen.
        map.put("word", SpUtil.getInstance().getString("xinhuaDictionaryData"));
        Gson gson = new Gson();
        String json = gson.toJson(map);
        LogUtil.e("paramStr:{}", json);

        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        //请求地址
        Request request = new Request.Builder()
                .url("https://api.example/common/QueryDictionary")
                //添加请求头
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(body)
                .build();
        // A fresh client per call, with the SSLSocketClient factory and verifier and 10-second
        // timeouts.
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
                // Network failures and non-200 codes both go through showRequestError, which also
                // dismisses the dialog.
                showRequestError();
            }

            //请求成功
            //返回的responses注意是在子线程中的
            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String string = response.body().string();
                LogUtil.e("onResponse,{}", "新华字典参数的接口：" + string);
                // code stays null when the body is not JSON, which sends the flow to
                // showRequestError.
                String code = null;
                try {
                    JSONObject object = new JSONObject(string);
                    code = object.optString("code");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if ("200".equals(code)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            XinHuaDictionaryBean xinHuaDictionaryBean = new Gson().fromJson(string, XinHuaDictionaryBean.class);
                            // Fee code 0 selects the display path; any other value toasts the
                            // remark and finishes, and the dialog is still dismissed after the
                            // if/else.
                            if (xinHuaDictionaryBean.getData().getShowapi_fee_code() == 0) {
                                mTvXinhuaDictionary.setText(xinHuaDictionaryBean.getData().getHanzi());
                                mTvXinhuaDictionaryPinyin.setText("拼音：" + xinHuaDictionaryBean.getData().getPinyin());
                                mTvXinhuaDictionaryBihua.setText("笔画：" + xinHuaDictionaryBean.getData().getBihua());
                                mTvXinhuaDictionaryBushou.setText("部首：" + xinHuaDictionaryBean.getData().getBushou());
                                mTvXinhuaDictionaryWubi.setText("五笔：" + xinHuaDictionaryBean.getData().getWubi());
                                //动态创建控件：详细解释
                                for (int i = 0; i < xinHuaDictionaryBean.getData().getDetail_explain().size(); i++) {
                                    // One 13sp TextView is added per list entry, with text from
                                    // the entry's toString(), so three entries add three rows; an
                                    // empty list adds none.
                                    TextView textView = new TextView(XinHuaDictionaryActivity.this);
                                    textView.setTextSize(13);
                                    textView.setTextColor(Color.parseColor("#FF252525"));
                                    textView.setText(xinHuaDictionaryBean.getData().getDetail_explain().get(i).toString());
                                    mTvXinhuaDictionaryXiangxijieshi.addView(textView);
                                }
                                //动态创建控件：辞语解释
                                for (int i = 0; i < xinHuaDictionaryBean.getData().getBasic_explain().size(); i++) {
                                    // Same row building as above, applied to basic_explain.
                                    TextView textView = new TextView(XinHuaDictionaryActivity.this);
                                    textView.setTextSize(13);
                                    textView.setTextColor(Color.parseColor("#FF252525"));
                                    textView.setText(xinHuaDictionaryBean.getData().getBasic_explain().get(i).toString());
                                    mTvXinhuaDictionaryCiyujieshi.addView(textView);
                                }
                            } else {
                                Toast.makeText(XinHuaDictionaryActivity.this, xinHuaDictionaryBean.getData().getRemark(), Toast.LENGTH_LONG).show();
                                // finish() does not stop this Runnable, so the mDialog.dismiss()
                                // after the if/else still runs.
                                finish();
                            }
                            //隐藏弹框
                            mDialog.dismiss();
                        }
                    });

                } else {
                    showRequestError();
                }
            }
        });
    }

    /**
     * 请求失败时隐藏弹框并提示
     */
    private void showRequestError() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Posted to the main thread because both callers are OkHttp worker callbacks.
                mDialog.dismiss();
                Toast.makeText(XinHuaDictionaryActivity.this, "请求失败", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * 点击监听
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //返回
            case R.id.iv_xinhua_dictionary_back:
                finish();
                break;
        }
    }

    /**
     * 释放资源
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing again here covers an activity that closes before any response arrives.
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }
}

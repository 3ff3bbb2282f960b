/*
 * Collects a free-text reason and posts it as JSON feedback, together with a locally stored
 * contact number and a bearer token. A tap on the submit view checks that the trimmed text is not
 * empty, then submit() builds the request and enqueues it on OkHttp. The callback runs off the
 * main thread, so every toast and the closing finish() are posted back with runOnUiThread. The
 * screen closes only when the reply's code is "200".
 */
package com.network.name.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.network.name.R;
import com.network.name.base.BaseActivity;
import com.network.name.util.LogUtil;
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

/**
 * 离开套餐页时的问卷：填写离开的原因，按意见反馈提交
 */
public class UserQuestionActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mIvBack;
    private EditText mEtContent;
    private TextView mTvGo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_question);
        mIvBack = findViewById(R.id.ivBack);
        mEtContent = findViewById(R.id.et_user_question_content);
        mTvGo = findViewById(R.id.tvGo);
        mIvBack.setOnClickListener(this);
        mTvGo.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tvGo:
                // Trimming first means input made only of spaces counts as empty and is never
                // sent.
                if (TextUtils.isEmpty(mEtContent.getText().toString().trim())) {
                    Toasts.show(this, "请填写您离开的原因");
                } else {
                    submit();
                }
                break;
            default:
                break;
        }
    }

    private void submit() {
        Map<String, String> paraMap = new HashMap<>(2);
        paraMap.put("content", mEtContent.getText().toString().trim());
        paraMap.put("contactNumber", SpUtil.getInstance().getString("localNumber"));

        // Gson turns the two-entry map into one JSON object with keys content and contactNumber;
        // HashMap gives no fixed key order.
        String paramStr = new Gson().toJson(paraMap);
        LogUtil.e("paramStr:{}", paramStr);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramStr);
        Request request = new Request.Builder()
                .url("https://api.example/api/userSuggest/add")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(body)
                .build();
        OkHttpClient httpClient = new OkHttpClient().newBuilder()
                .connectTimeout(10L, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        // enqueue returns at once and calls back on an OkHttp worker thread, which is why neither
        // callback touches views directly.
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("onFailure", e.getMessage());
                runOnUiThread(() -> Toasts.show(UserQuestionActivity.this, "提交失败，请检查网络后重试"));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once, so resultStr is the single copy used for both
                // logging and parsing.
                String resultStr = response.body().string();
                LogUtil.e("onResponse,{}", "提交问卷的接口：" + resultStr);
                // Both start as null so that a body that is not JSON leaves code null and falls to
                // the else branch below.
                String code = null;
                String message = null;
                try {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    code = jsonObject.optString("code");
                    message = jsonObject.optString("message");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // optString turns a numeric code into text, so both {"code":200} and
                // {"code":"200"} match here; a missing key gives "" and does not.
                if ("200".equals(code)) {
                    runOnUiThread(() -> {
                        Toasts.show(UserQuestionActivity.this, "提交成功，感谢您的反馈");
                        finish();
                    });
                } else {
                    // A copy the lambda can capture, since message is reassigned above and so is
                    // not effectively final.
                    String finalMessage = message;
                    runOnUiThread(() -> Toasts.show(UserQuestionActivity.this, finalMessage));
                }
            }
        });
    }
}

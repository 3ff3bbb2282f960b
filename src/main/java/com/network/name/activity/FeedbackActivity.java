/*
 * Collects a feedback message and a contact number and posts them as JSON with the stored bearer
 * token. Confirm validates both fields first. A response code of "200" shows a success toast and
 * clears both fields. Any other code, an unparsable body or a network failure shows an error toast
 * and keeps the typed text, so the user can resend it.
 */
package com.network.name.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.network.name.R;
import com.network.name.base.BaseActivity;
import com.network.name.util.LogUtil;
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

public class FeedbackActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mIvFeedbackBack;
    private EditText mEtFeedbackContent;
    private EditText mEtFeedbackPhone;
    private TextView mTvFeedbackConfirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        initView();
    }

    private void initView() {
        mIvFeedbackBack = (ImageView) findViewById(R.id.iv_feedback_back);
        mEtFeedbackContent = (EditText) findViewById(R.id.et_feedback_content);
        mEtFeedbackPhone = (EditText) findViewById(R.id.et_feedback_phone);
        mTvFeedbackConfirm = (TextView) findViewById(R.id.tv_feedback_confirm);

        mIvFeedbackBack.setOnClickListener(this);
        mTvFeedbackConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_feedback_back:
                finish();
                break;
            case R.id.tv_feedback_confirm:
                // Both fields are checked after trimming, content first. If both are empty, only
                // the content prompt is shown, and whitespace-only input counts as empty.
                if (TextUtils.isEmpty(mEtFeedbackContent.getText().toString().trim())){
                    Toast.makeText(FeedbackActivity.this, "请先填写问题", Toast.LENGTH_SHORT).show();
                }else if (TextUtils.isEmpty(mEtFeedbackPhone.getText().toString().trim())){
                    Toast.makeText(FeedbackActivity.this, "请留下你的联系方式，方便我们联系", Toast.LENGTH_SHORT).show();
                }else{
                    sumbit();
                }
                break;
                default:
                    break;
        }
    }

    /**
     * Sends the trimmed content and contact number as "content" and "contactNumber". It is reached
     * only after onClick has checked that both are non-empty.
     */
    private void sumbit() {
        Map<String, String> paraMap = new HashMap<>(2);
        paraMap.put("content", mEtFeedbackContent.getText().toString().trim());
        paraMap.put("contactNumber", mEtFeedbackPhone.getText().toString().trim());

        String paramStr = new Gson().toJson(paraMap);
        LogUtil.e("paramStr:{}", paramStr);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramStr);
        Request request = new Request.Builder()
                .url("https://api.example/api/userSuggest/add")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(body)
                .build();
        // Builds a new client for each submission, with 10-second connect, read and write
        // timeouts.
        OkHttpClient httpClient = new OkHttpClient().newBuilder()
                .connectTimeout(10L, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        // OkHttp calls these methods on a background thread, so each toast and field change is
        // posted with runOnUiThread.
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                //请求接口失败
                LogUtil.e("onFailure", e.getMessage());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A network failure leaves both fields filled, so the same text can be
                        // sent again.
                        Toast.makeText(FeedbackActivity.this, "提交失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String resultStr = response.body().string();
                LogUtil.e("onResponse,{}", "提交意见反馈的接口：" + resultStr);
                // Stays null if the body is not JSON, and that case takes the failure branch
                // below.
                String code = null;
                try {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    code = jsonObject.optString("code");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Only the exact string "200" counts as success; optString also turns a numeric
                // 200 into "200". This is the only branch that clears the inputs.
                if ("200".equals(code)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(FeedbackActivity.this, "提交成功，客服会在最快的时间内联系您的", Toast.LENGTH_LONG).show();
                            mEtFeedbackContent.setText("");
                            mEtFeedbackPhone.setText("");
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Any other code shows a generic failure toast, whatever the server
                            // message says, and keeps the input.
                            Toast.makeText(FeedbackActivity.this, "提交失败，请稍后重试", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }
}

/*
 * Loads user reviews for one master and shows them in a vertical RecyclerView through
 * MasterCommentAdapter2. The master id comes from the "greatId" preference, which another screen
 * must have written first, and the stored token is sent as a bearer header. The POST is enqueued
 * on a client built for this call with 10-second timeouts. The callback parses off the main thread
 * and posts only the adapter assignment to the UI thread, so network errors and non-200 codes
 * leave the list empty.
 */
package com.network.name.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.network.name.R;
import com.network.name.adapter.MasterCommentAdapter2;
import com.network.name.base.BaseActivity;
import com.network.name.bean.MasterCommentBean;
import com.network.name.util.LogUtil;
import com.network.name.util.SpUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 大师的用户评价
 */
public class CommentActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mIvBack;
    private RecyclerView rvComment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        mIvBack = findViewById(R.id.ivBack);
        rvComment = findViewById(R.id.rvComment);
        // The layout manager is set before the request starts, so the adapter can render as soon
        // as it arrives.
        rvComment.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mIvBack.setOnClickListener(this);
        getMasterComment();
    }

    private void getMasterComment() {
        Map<String, String> map = new HashMap<>(2);
        // The id is read when the request is built, so it reflects whichever master was last
        // stored under "greatId"; the body is a one-field JSON object.
        map.put("greatMasterId", SpUtil.getInstance().getString("greatId"));
        String paramStr = new Gson().toJson(map);
        LogUtil.e("paramStr:{}", paramStr);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramStr);
        Request request = new Request.Builder().url("https://api.example/getUserComment")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(requestBody)
                .build();
        // A fresh client is built on each call, with connect, read and write timeouts of 10
        // seconds each.
        OkHttpClient client = new OkHttpClient().newBuilder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("onFailure", e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String responseText = response.body().string();
                LogUtil.e("onResponse,{}", "大师评价的接口：" + responseText);
                String code = null;
                try {
                    JSONObject jsonObject = new JSONObject(responseText);
                    code = jsonObject.optString("code");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // TextUtils.equals accepts a null code (from an unparseable body), which simply
                // fails the comparison.
                if (TextUtils.equals("200", code)) {
                    MasterCommentBean bean = new Gson().fromJson(responseText, MasterCommentBean.class);
                    // bean.data is handed to the adapter as parsed; the RecyclerView stays empty
                    // until this runs.
                    runOnUiThread(() -> rvComment.setAdapter(new MasterCommentAdapter2(CommentActivity.this, bean.data)));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivBack) {
            finish();
        }
    }
}

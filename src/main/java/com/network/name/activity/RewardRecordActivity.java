/*
 * Fetches the signed-in user's prize records from the server and shows them in a vertical list.
 * onCreate inflates the layout, wires the back button and the RecyclerView, then calls getRecord.
 * getRecord posts an empty JSON body with the stored token as a Bearer header, and OkHttp runs the
 * call on a background thread. When the reply's code is "200" and its data field is non-empty, the
 * whole reply is parsed into RewardListBean on the UI thread. An anonymous adapter then binds each
 * entry into a MyViewHolder row. A failed call shows a network-error toast, and any other reply
 * leaves the list empty.
 */
package com.network.name.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.network.name.R;
import com.network.name.base.BaseActivity;
import com.network.name.bean.RewardListBean;
import com.network.name.util.LogUtil;
import com.network.name.util.SSLSocketClient;
import com.network.name.util.SpUtil;
import com.network.name.util.StaticFunctions;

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

public class RewardRecordActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Holds this Activity so the anonymous callback and adapter can use it as a Context and as the
     * UI-thread runner. It is assigned in onCreate before anything reads it.
     */
    RewardRecordActivity activity;
    ImageView ivBack;
    private RecyclerView rvRecord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward);
        // Must be assigned before initView and getRecord, because both use activity and would
        // otherwise see null.
        activity = this;
        initView();
        getRecord();
    }

    private void initView() {
        ivBack = findViewById(R.id.ivBack);
        ivBack.setOnClickListener(this);
        rvRecord = (RecyclerView) findViewById(R.id.rvRecord);
        // Vertical and not reversed, so the first entry in the server's data list appears at the
        // top.
        LinearLayoutManager manager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
        rvRecord.setLayoutManager(manager);
    }

    /**
     * 获取奖品记录列表
     */
    private void getRecord() {
        // The map stays empty and serialises to "{}", so the request sends no parameters. The user
        // is identified only through the Authorization header.
        Map<String, Object> data = new HashMap<>(2);
        String json = new Gson().toJson(data);
        LogUtil.e("paramStr:{}", json);
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json;charset=utf-8"),
                json);
        Request request = new Request.Builder().url("https://api.example/api/user/userPrizeList")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(body)
                .build();

        // A new client is built for each request, and connect, read and write are each limited to
        // 10 seconds.
        OkHttpClient okHttpClient = new OkHttpClient()
                .newBuilder().
                        sslSocketFactory(SSLSocketClient.getSSLSocketFactory()).
                        hostnameVerifier(SSLSocketClient.getHostnameVerifier()).
                        connectTimeout(10L, TimeUnit.SECONDS).
                        readTimeout(10L, TimeUnit.SECONDS).
                        writeTimeout(10L, TimeUnit.SECONDS).
                        build();
        // enqueue delivers both callbacks on an OkHttp worker thread, not the main thread, so
        // every UI change below is posted through runOnUiThread.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("onFailure", e.getMessage());
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once, so it is kept in a final local and reused inside
                // the Runnable for the Gson parse.
                final String string = response.body().string();
                LogUtil.e("onResponse,{}", "奖品列表：" + string);
                String code = null;
                String data = null;
                // If the reply is not valid JSON, the exception is only printed and code stays
                // null, so the "200" check fails and nothing is shown.
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    code = jsonObject.optString("code");
                    data = jsonObject.optString("data");
                    jsonObject.optString("message");

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The constant-first equals tolerates a null code. optString returns an empty
                // string for a missing key, so a reply without data skips the adapter.
                if ("200".equals(code)) {
                    if (!TextUtils.isEmpty(data)) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The reply is parsed a second time with Gson into typed records.
                                // The JSONObject above only served to check code and data.
                                RewardListBean rewardListBean = new Gson().fromJson(string, RewardListBean.class);
                                rvRecord.setAdapter(new RecyclerView.Adapter() {
                                    @Override
                                    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                                        View view = LayoutInflater.from(activity).inflate(R.layout.item_reward, parent, false);
                                        RecyclerView.ViewHolder holder = new MyViewHolder(view);
                                        return holder;
                                    }

                                    @Override
                                    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                                        MyViewHolder viewHolder = (MyViewHolder) holder;
                                        // amt arrives as a string, is parsed to an int, passed
                                        // through StaticFunctions.fen2yuan, and gets the 元 suffix.
                                        // A non-integer amt throws NumberFormatException while the
                                        // row is bound.
                                        viewHolder.tvAmt.setText( StaticFunctions.fen2yuan(Integer.parseInt( rewardListBean.data.get(position).amt)) +"元");
                                        viewHolder.tvTime.setText(rewardListBean.data.get(position).updateTime);
                                        viewHolder.tvName.setText(rewardListBean.data.get(position).prizeName);
                                        viewHolder.tvDesc.setText( rewardListBean.data.get(position).desc);
                                    }

                                    @Override
                                    public int getItemCount() {
                                        // The row count follows the parsed data list, so an empty
                                        // list gives an empty RecyclerView.
                                        return rewardListBean.data.size();
                                    }
                                });
                            }
                        });
                    }
                }
            }
        });

    }
    @Override
    public void onClick(View v) {
        // Only the back arrow is registered with this listener, and it closes the screen.
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
        }
    }


    /**
     * Caches the four text views of one inflated item_reward row, so binding a recycled row does
     * not repeat findViewById.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvDesc;
        TextView tvTime;
        TextView tvAmt;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvDesc = (TextView) itemView.findViewById(R.id.tvDesc);
            tvTime = (TextView) itemView.findViewById(R.id.tvTime);
            tvAmt = (TextView) itemView.findViewById(R.id.tvAmt);
        }
    }
}

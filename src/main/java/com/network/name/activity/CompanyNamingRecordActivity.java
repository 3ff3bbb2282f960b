/*
 * Loads the user's company-naming records once when the screen opens, then shows them in a list
 * or, if there are none, an empty-state image. A non-cancelable loading dialog stays up until the
 * request fails, returns a non-200 code, or the result is drawn. The confirm button broadcasts
 * that the records were confirmed and closes the screen. A row tap arrives through the adapter's
 * ViewClickListener and opens the result screen for that record's subsId.
 */
package com.network.name.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.network.name.R;
import com.network.name.adapter.CompanyNamingRecordAdapter;
import com.network.name.base.BaseActivity;
import com.network.name.bean.CompanyNamingRecordBean;
import com.network.name.util.LogUtil;
import com.network.name.util.SSLSocketClient;
import com.network.name.util.SpUtil;
import com.network.name.util.Utils;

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
 * Implements ViewClickListener so the adapter can report row taps to onViewClick once it is
 * registered after the list is built.
 */
public class CompanyNamingRecordActivity extends BaseActivity implements View.OnClickListener, CompanyNamingRecordAdapter.ViewClickListener {
    private ImageView mIvCompanyNameRecordBack;
    private ImageView mIvNoCompanyNameRecord;
    private RecyclerView mCompanyNameRecordRecyclerview;
    private TextView mTvCompanyNameRecordConfirm;
    /**
     * Broadcast action sent by the confirm button, carrying "companyNamingRecord" = "1".
     */
    public static final String companyNamingRecord = "jason.broadcast.companyNamingRecord";
    /**
     * Created and shown in onCreate before the request; each callback path dismisses it on the UI
     * thread.
     */
    private AlertDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_naming_record);
        View view = View.inflate(this, R.layout.dialog, null);
        mDialog = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT).setView(view).setCancelable(false).create();//设置弹出框
        mDialog.show();
        initView();
        // The records are fetched only here, so the list shows the state at the moment the screen
        // opened.
        getCompanyNameRecords();
    }

    private void getCompanyNameRecords() {
        OkHttpClient okHttpClient = new OkHttpClient();//创建OkHttpClient对象
        Map<String, String> paramsMap = new HashMap<>(2);
        paramsMap.put("", "");
        String paramStr = new Gson().toJson(paramsMap);
        LogUtil.e("paramStr:{}", paramStr);
        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json;charset=utf-8"), paramStr);
        Request request = new Request.Builder()//创建Request 对象
                .url("https://api.example/api/company/getCompanyNameRecords")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(requestBody)//传递请求体
                .build();
        // Same 10-second connect, read and write timeouts as a per-call client; a timeout leads to
        // onFailure.
        OkHttpClient okHttpClient1 = okHttpClient.newBuilder()
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory())//配置
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())//配置
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        Call call = okHttpClient1.newCall(request);//将Request 封装为call
        // Callbacks run off the main thread; views are touched only inside runOnUiThread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("onFailure", e.getMessage());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mDialog.dismiss();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String string = response.body().string();
                LogUtil.e("onResponse,{}", "获取公司测名记录的接口：" + string);
                String code = null;
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    // A missing code gives "" and unparsable JSON leaves null, and both go to the
                    // else branch, which closes the dialog without a message.
                    code = jsonObject.optString("code");
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                }
                if ("200".equals(code)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The whole body is mapped onto CompanyNamingRecordBean on the UI
                            // thread.
                            CompanyNamingRecordBean companyNamingRecordBean = new Gson().fromJson(string, CompanyNamingRecordBean.class);
                            // With one or more records the list is shown and the empty image
                            // hidden; with zero records it is the other way round.
                            if (companyNamingRecordBean.getData().size() != 0) {
                                mCompanyNameRecordRecyclerview.setVisibility(View.VISIBLE);
                                mIvNoCompanyNameRecord.setVisibility(View.GONE);
                                mCompanyNameRecordRecyclerview.setLayoutManager(new LinearLayoutManager(CompanyNamingRecordActivity.this, LinearLayoutManager.VERTICAL, false));
                                CompanyNamingRecordAdapter companyNamingRecordAdapter = new CompanyNamingRecordAdapter(CompanyNamingRecordActivity.this, companyNamingRecordBean);
                                mCompanyNameRecordRecyclerview.setAdapter(companyNamingRecordAdapter);
                                // Registered after setAdapter, so row taps reach onViewClick
                                // below.
                                companyNamingRecordAdapter.setViewClickListener(CompanyNamingRecordActivity.this);
                            } else {
                                mCompanyNameRecordRecyclerview.setVisibility(View.GONE);
                                mIvNoCompanyNameRecord.setVisibility(View.VISIBLE);
                            }
                            mDialog.dismiss();
                        }
                    });
                } else {
                    // A non-200 reply only closes the dialog, and both the list and the empty
                    // image keep their layout state.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mDialog.dismiss();
                        }
                    });
                }
            }
        });
    }

    private void initView() {
        mIvCompanyNameRecordBack = findViewById(R.id.iv_company_name_record_back);
        mIvNoCompanyNameRecord = findViewById(R.id.iv_no_company_name_record);
        mCompanyNameRecordRecyclerview = findViewById(R.id.company_name_record_recyclerview);
        mTvCompanyNameRecordConfirm = findViewById(R.id.tv_company_name_record_confirm);
        mIvCompanyNameRecordBack.setOnClickListener(this);
        // Back and confirm share the activity as click listener and are told apart by view id in
        // onClick.
        mTvCompanyNameRecordConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_company_name_record_back:
                finish();
                break;
            case R.id.tv_company_name_record_confirm:
                //发广播通知公司测名记录已确认
                Intent intent = new Intent(companyNamingRecord);
                intent.putExtra("companyNamingRecord", "1");
                sendBroadcast(intent);
                finish();
                break;
        }
    }

    @Override
    public void onViewClick(int position, CompanyNamingRecordBean.DataBean dataBean) {
        Utils.clickCollection(this, 9, "");
        // Opens the result screen for the tapped record, identified only by its subsId.
        Intent intent = new Intent(this, CompanyNamingResultActivity.class);
        intent.putExtra("companyNameSubsId", dataBean.getSubsId());
        intent.putExtra("companyNamingFlag", 2);//2：查看公司起名记录进来
        intent.putExtra("isPay", true);
        startActivity(intent);
    }
}

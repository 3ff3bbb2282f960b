/*
 * Lets the user pick an industry for company naming and reports the choice by broadcast. onCreate
 * shows a non-cancelable loading dialog, loads the full list with an empty keyword and then
 * reloads on every edit of the search box. A sequence number discards responses from searches that
 * a newer one has replaced. Accepted responses are stored in mCompanyNamingIndustryBean and shown
 * through CompanyNamingIndustryAdapter as a vertical list. onIndustrySelected broadcasts the
 * chosen child entry's line name under an action picked from the "from" extra, then finishes.
 */
package com.network.name.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.network.name.R;
import com.network.name.adapter.CompanyNamingIndustryAdapter;
import com.network.name.base.BaseActivity;
import com.network.name.bean.CompanyNamingIndustryBean;
import com.network.name.util.AppManager;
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

public class CompanyNamingIndustryActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mIvCompanyNameIndustryBack;
    private EditText mEtCompanyNameIndustry;
    private RecyclerView mCompanyNameIndustryRecyclerview;
    /**
     * Holds the last accepted response. It is replaced only when a response passes the sequence
     * check.
     */
    private CompanyNamingIndustryBean mCompanyNamingIndustryBean;

    private AlertDialog mDialog;
    /**
     * Incremented on the UI thread by every getIndustryList call. Only the callback whose captured
     * seq still equals it may rebuild the list.
     */
    private int mRequestSeq;

    /**
     * Broadcast actions sent by onIndustrySelected. The first carries the extra selectIndustry and
     * the second carries selectIndustry2.
     */
    public static final String companyNameIndustry = "jason.broadcast.companyNameIndustry";
    public static final String companyNameIndustry2 = "jason.broadcast.companyNameIndustry2";

    /**
     * Set in onCreate from getStringExtra, so it is null when the starting intent lacks the extra.
     */
    String from = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_naming_industry);
        final View view = View.inflate(this, R.layout.dialog, null);
        mDialog = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT)
                .setView(view).setCancelable(false).create();
        from = getIntent().getStringExtra("from");
        mDialog.show();
        initView();
        getIndustryList("");

        mEtCompanyNameIndustry.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                mDialog.show();
                getIndustryList(editable.toString().trim());
            }
        });
    }

    private void getIndustryList(String keyWord){
        // For example, the initial load gets 1 and later edits get 2, 3 and so on. The captured
        // value tags this request for its callbacks.
        final int seq = ++mRequestSeq;
        Map<String,String> paramsMap = new HashMap<>(2);
        paramsMap.put("keyWord",keyWord);
        Gson gson = new Gson();
        final String paramStr = gson.toJson(paramsMap);
        LogUtil.e("paramStr:{}",paramStr);
        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramStr);
        final Request request = new Request.Builder()
                .url("https://api.naming.example/api/company/getlineList")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer "+ SpUtil.getInstance().getString("token"))
                .post(requestBody)
                .build();
        OkHttpClient okHttpClient = new OkHttpClient()
                .newBuilder()
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory())
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                .connectTimeout(10L, TimeUnit.SECONDS)
                .readTimeout(10L, TimeUnit.SECONDS)
                .writeTimeout(10L, TimeUnit.SECONDS)
                .build();
        okHttpClient.newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, final IOException e) {
                        LogUtil.e("onFailure", e.getMessage());
                        CompanyNamingIndustryActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Only the newest request's failure closes the dialog. If request
                                // 2 fails while request 3 is pending, the dialog stays up for 3.
                                // No toast is shown on failure.
                                if (seq == mRequestSeq) {
                                    mDialog.dismiss();
                                }
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, final Response response) throws IOException {

                        final String jsonValue = response.body().string();
                        LogUtil.e("onResponse,{}","公司测名行业列表的接口："+ jsonValue);

                        //把String转为Json
                        JSONObject jsonObject;
                        String code = null;
                        // Holds the server message for the else branch, or a local parse-failure
                        // text. A parse failure also leaves code null, which sends control to that
                        // branch.
                        String message = null;
                        try {
                            jsonObject = new JSONObject(jsonValue);
                            code = jsonObject.optString("code");
                            message = jsonObject.optString("message");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            message = "数据解析失败";
                        }

                        if ("200".equals(code)){
                            CompanyNamingIndustryActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Stale guard: a response whose seq is older than mRequestSeq
                                    // returns without replacing the bean or the adapter, and
                                    // without closing the dialog.
                                    if (seq != mRequestSeq) {
                                        return;
                                    }
                                    Gson gson = new Gson();
                                    mCompanyNamingIndustryBean =  gson.fromJson(jsonValue, CompanyNamingIndustryBean.class);
                                    // A new adapter is built from the bean on every accepted
                                    // response, so the list shown matches the newest accepted
                                    // search.
                                    mCompanyNameIndustryRecyclerview.setLayoutManager(new LinearLayoutManager(CompanyNamingIndustryActivity.this,LinearLayoutManager.VERTICAL,false));
                                    CompanyNamingIndustryAdapter industryAdapter = new CompanyNamingIndustryAdapter(CompanyNamingIndustryActivity.this, mCompanyNamingIndustryBean);
                                    mCompanyNameIndustryRecyclerview.setAdapter(industryAdapter);
                                    mDialog.dismiss();
                                }
                            });
                        }else if ("1004".equals(code)){                 //token不正确
                            // Re-login path, which runs regardless of seq: it closes all
                            // activities tracked by AppManager and opens LoginActivity.
                            CompanyNamingIndustryActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(CompanyNamingIndustryActivity.this,"登录失效，请重新登录",Toast.LENGTH_SHORT).show();
                                    mDialog.dismiss();
                                    AppManager.finishAllActivity();
                                    startActivity(new Intent(CompanyNamingIndustryActivity.this, LoginActivity.class));
                                }
                            });
                        }else {                                         //提示相关信息
                            final String finalMessage = message;
                            CompanyNamingIndustryActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(CompanyNamingIndustryActivity.this, finalMessage,Toast.LENGTH_SHORT).show();
                                    mDialog.dismiss();
                                }
                            });
                        }
                    }
                });
    }

    private void initView() {
        mIvCompanyNameIndustryBack = (ImageView) findViewById(R.id.iv_company_name_industry_back);
        mEtCompanyNameIndustry = (EditText) findViewById(R.id.et_company_name_industry);
        mCompanyNameIndustryRecyclerview = (RecyclerView) findViewById(R.id.company_name_industry_recyclerview);

        mIvCompanyNameIndustryBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_company_name_industry_back:
                finish();
                break;
        }

    }

    /**
     * Receives a chosen second-level entry and broadcasts its line name. "2" sends
     * companyNameIndustry2 with selectIndustry2. "1", null and any other value send
     * companyNameIndustry with selectIndustry, so the first and last branches build the same
     * intent.
     */
    public void onIndustrySelected(CompanyNamingIndustryBean.DataBean.ChildrenListBean childBean) {
        Intent intent;
        if (from != null && from.equals("1")){
            intent = new Intent(companyNameIndustry);
            intent.putExtra("selectIndustry",childBean.getLine_name());
            sendBroadcast(intent);
        }else if (from != null && from.equals("2")){
            intent = new Intent(companyNameIndustry2);
            intent.putExtra("selectIndustry2",childBean.getLine_name());
            sendBroadcast(intent);
        }else {
            intent = new Intent(companyNameIndustry);
            intent.putExtra("selectIndustry",childBean.getLine_name());
            sendBroadcast(intent);
        }
        // Runs after every branch, so the picker closes once the broadcast is sent.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissed on destroy so a pending load does not leave the dialog window attached to a
        // finished activity.
        if (mDialog != null){
            mDialog.dismiss();
        }
    }
}

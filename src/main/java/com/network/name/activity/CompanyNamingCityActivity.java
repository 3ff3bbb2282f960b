/*
 * Lets the user pick a city for company naming and reports the choice by broadcast. onCreate shows
 * a non-cancelable loading dialog and loads the full list with an empty keyword. After that it
 * reloads on every edit of the search box. Each getCityList call takes a new sequence number, so a
 * late response from an older search cannot replace the grid built for a newer one. Tapping a city
 * sends one of two broadcast actions, chosen by the "from" extra, and closes the screen.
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

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.network.name.R;
import com.network.name.adapter.CompanyNamingHotCityAdapter;
import com.network.name.base.BaseActivity;
import com.network.name.bean.CompanyNamingHotCityBean;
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

public class CompanyNamingCityActivity extends BaseActivity implements View.OnClickListener,CompanyNamingHotCityAdapter.ViewClickListener {

    private EditText mEtCompanyNameSearchCity;
    private RecyclerView mCompanyNameSearchCityRecyclerview;
    private AlertDialog mDialog;
    /**
     * Counts the city requests issued, and is read and written only on the UI thread. Its latest
     * value marks the one response allowed to rebuild the grid.
     */
    private int mRequestSeq;

    /**
     * Action strings that callers must register receivers for. The first carries the extra
     * selectCity and the second carries selectCity2.
     */
    public static final String companyNameSelectedCity = "jason.broadcast.companyNameSelectedCity";
    public static final String companyNameSelectedCity2 = "jason.broadcast.companyNameSelectedCity2";

    /**
     * Overwritten in onCreate by getStringExtra, which returns null when the starting intent has
     * no "from" extra, so code that reads it must check for null.
     */
    String from = "";


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_naming_city);
        final View view = View.inflate(this, R.layout.dialog, null);
        mDialog = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT)
                .setView(view).setCancelable(false).create();
        from = getIntent().getStringExtra("from");
        mDialog.show();
        initView();
        // The empty keyword loads the unfiltered list. The watcher is attached only afterwards, so
        // it does not repeat this first request.
        getCityList("");

        mEtCompanyNameSearchCity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                mDialog.show();
                getCityList(editable.toString().trim());
            }
        });


    }

    private void getCityList(String keyWord){
        // Pre-increment gives this call its own number. For example, the initial load is 1 and the
        // next two edits are 2 and 3. The value is captured for the callbacks.
        final int seq = ++mRequestSeq;
        Map<String,String> paramsMap = new HashMap<>(2);
        paramsMap.put("keyWord",keyWord);
        Gson gson = new Gson();
        final String paramStr = gson.toJson(paramsMap);
        LogUtil.e("paramStr:{}",paramStr);
        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramStr);
        final Request request = new Request.Builder()
                .url("https://api.naming.example/api/company/getCityList")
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
                        // The failure path does not compare seq, so a failed request of any age
                        // closes the dialog and shows the network-error toast.
                        CompanyNamingCityActivity.this.runOnUiThread(() -> {
                            Toast.makeText(CompanyNamingCityActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                            mDialog.dismiss();
                        });
                    }

                    @Override
                    public void onResponse(Call call, final Response response) throws IOException {

                        final String jsonValue = response.body().string();
                        LogUtil.e("onResponse,{}","公司测名城市列表的接口："+ jsonValue);

                        //把String转为Json
                        JSONObject jsonObject;
                        String code = null;
                        // Holds the server's text for the final else branch, or a local
                        // parse-failure text when the body is not JSON. In that case code stays
                        // null.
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
                            CompanyNamingCityActivity.this.runOnUiThread(() -> {
                                // Drops stale results. If request 2 answers after request 3 was
                                // sent, mRequestSeq is 3, so this returns without touching the
                                // list or the dialog and leaves them to request 3.
                                if (seq != mRequestSeq) {
                                    return;
                                }
                                Gson gson = new Gson();
                                final CompanyNamingHotCityBean cityBean =  gson.fromJson(jsonValue, CompanyNamingHotCityBean.class);
                                // Three-column grid. Each accepted response replaces the old
                                // adapter with a new one, and this activity is registered for
                                // clicks on it.
                                mCompanyNameSearchCityRecyclerview.setLayoutManager(new GridLayoutManager(CompanyNamingCityActivity.this,3,GridLayoutManager.VERTICAL,false));
                                CompanyNamingHotCityAdapter cityAdapter = new CompanyNamingHotCityAdapter(CompanyNamingCityActivity.this, cityBean);
                                mCompanyNameSearchCityRecyclerview.setAdapter(cityAdapter);
                                cityAdapter.setViewClickListener(CompanyNamingCityActivity.this);
                                mDialog.dismiss();
                            });
                        }else if ("1004".equals(code)){                 //token不正确
                            CompanyNamingCityActivity.this.runOnUiThread(() -> {
                                Toast.makeText(CompanyNamingCityActivity.this,"登录失效，请重新登录",Toast.LENGTH_SHORT).show();
                                mDialog.dismiss();
                                AppManager.finishAllActivity();
                                startActivity(new Intent(CompanyNamingCityActivity.this, LoginActivity.class));
                            });
                        }else {                                         //提示相关信息
                            // Copied into an effectively final local so the lambda can capture it.
                            final String finalMessage = message;
                            CompanyNamingCityActivity.this.runOnUiThread(() -> {
                                Toast.makeText(CompanyNamingCityActivity.this, finalMessage,Toast.LENGTH_SHORT).show();
                                mDialog.dismiss();
                            });
                        }
                    }
                });
    }

    private void initView() {
        ImageView mIvCompanyNameSearchBack = (ImageView) findViewById(R.id.iv_company_name_search_back);
        mEtCompanyNameSearchCity = (EditText) findViewById(R.id.et_company_name_search_city);
        mCompanyNameSearchCityRecyclerview = (RecyclerView) findViewById(R.id.company_name_search_city_recyclerview);

        mIvCompanyNameSearchBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_company_name_search_back:
                finish();
                break;
        }

    }

    @Override
    public void onViewClick(int position, CompanyNamingHotCityBean.DataBean data) {
        Intent intent;
        // Only "2" selects the second action. Null or any other value falls back to the first, so
        // the receiver must match the screen that started this one.
        if (from != null && from.equals("2")){
            intent = new Intent(companyNameSelectedCity2);
            intent.putExtra("selectCity2",data.getCity_name());
        }else {
            intent = new Intent(companyNameSelectedCity);
            intent.putExtra("selectCity",data.getCity_name());
        }
        // Finishing right after the broadcast returns the user to the caller with the city
        // delivered.
        sendBroadcast(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mDialog != null){
            mDialog.dismiss();
        }
    }
}

/*
 * Shows a server-fetched list of industries that the search box filters, and reports the industry
 * the user picks back to the caller. Every edit in the search field posts the trimmed keyword, and
 * the reply rebuilds the list on the UI thread. A shared loading dialog is shown before each
 * request and dismissed on failure, on an error reply, or once the list is drawn. The mRequestSeq
 * counter makes sure only the newest request's success can replace the list. Choosing an item
 * broadcasts its className on one of two actions, depending on the "from" extra, and closes the
 * screen.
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
import com.network.name.adapter.CompanyNamingIndustryAdapter2;
import com.network.name.base.BaseActivity;
import com.network.name.bean.ShopClassBean;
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

public class CompanyNamingIndustryActivity2 extends BaseActivity implements View.OnClickListener {
    private ImageView mIvCompanyNameIndustryBack;
    private EditText mEtCompanyNameIndustry;
    private RecyclerView mCompanyNameIndustryRecyclerview;
    private AlertDialog mDialog;
    /**
     * Raised on every getIndustryList call, and a successful reply is applied only while its
     * captured number still equals this field. Example: typing "a" then "ab" gives seq 1 and 2; if
     * reply 1 arrives after reply 2, 1 != 2 and it is dropped.
     */
    private int mRequestSeq;
    private ShopClassBean mCompanyNamingIndustryBean;
    /**
     * Action used when "from" is "1", is null or is anything other than "2"; the receiver reads
     * the "selectIndustry" extra.
     */
    public static final String companyNameIndustry = "jason.broadcast.companyNameIndustry";
    /**
     * Action used only when "from" is exactly "2"; the chosen name goes in the "selectIndustry2"
     * extra.
     */
    public static final String companyNameIndustry2 = "jason.broadcast.companyNameIndustry2";
    /**
     * Replaced in onCreate by the "from" intent extra, which is null when the caller passes none;
     * onIndustrySelected checks for null before comparing.
     */
    String from = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_naming_industry);
        View view1 = View.inflate(this, R.layout.dialog, null);
        // Not cancelable, so only the code dismisses it, which each request outcome does.
        mDialog = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT).setView(view1).setCancelable(false).create();//设置弹出框
        from = getIntent().getStringExtra("from");
        mDialog.show();
        initView();
        // First load happens before any typing, with an empty keyword.
        getIndustryList("");
        //行业搜索
        mEtCompanyNameIndustry.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // There is no debounce, so each keystroke reopens the dialog and sends its own
                // request; typing three letters sends three calls.
                mDialog.show();
                getIndustryList(s.toString().trim());
            }
        });
    }

    private void getIndustryList(String keyWord) {
        // Copied into a final local so the async callback can compare it with the field when the
        // reply lands.
        final int seq = ++mRequestSeq;
        OkHttpClient okHttpClient = new OkHttpClient();//创建OkHttpClient对象
        Map<String, String> paramsMap = new HashMap<>(2);
        paramsMap.put("keyWord", keyWord);
        // Body is a JSON object with a single "keyWord" entry.
        String paramStr = new Gson().toJson(paramsMap);
        LogUtil.e("paramStr:{}", paramStr);
        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json;charset=utf-8"), paramStr);
        Request request = new Request.Builder()//创建Request 对象
                .url("https://api.example/api/shop/getlineList")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(requestBody)//传递请求体
                .build();
        // Derived client with 10-second connect, read and write timeouts; a timeout reaches
        // onFailure, which only dismisses the dialog.
        OkHttpClient okHttpClient1 = okHttpClient.newBuilder()
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory())//配置
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())//配置
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        Call call = okHttpClient1.newCall(request);//将Request 封装为call
        // Callbacks run on an OkHttp worker thread, so every view change below is posted with
        // runOnUiThread.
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
                // The body can be read only once, so the string is kept for both the code check
                // and the Gson parse.
                final String string = response.body().string();
                LogUtil.e("onResponse,{}", "店铺行业列表的接口：" + string);
                String code = null;
                String msg = null;
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    // optString returns "" for a missing key, so only a literal "200" code shows
                    // the list.
                    code = jsonObject.optString("code");
                    msg = jsonObject.optString("message");
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                    // A reply that is not JSON leaves code null, so the else branch toasts this
                    // text.
                    msg = "数据解析失败";
                }

                if ("200".equals(code)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A stale reply returns early and leaves the dialog showing, because
                            // the newer request dismisses it.
                            if (seq != mRequestSeq) {
                                return;
                            }
                            mCompanyNamingIndustryBean = new Gson().fromJson(string, ShopClassBean.class);
                            // A new layout manager and adapter are set on every success, so the
                            // old list is replaced completely.
                            mCompanyNameIndustryRecyclerview.setLayoutManager(new LinearLayoutManager(CompanyNamingIndustryActivity2.this, LinearLayoutManager.VERTICAL, false));
                            CompanyNamingIndustryAdapter2 companyNamingAdapter = new CompanyNamingIndustryAdapter2(CompanyNamingIndustryActivity2.this, mCompanyNamingIndustryBean);
                            mCompanyNameIndustryRecyclerview.setAdapter(companyNamingAdapter);
                            mDialog.dismiss();
                        }
                    });
                } else {
                    // msg is reassigned above, so it is copied into a local the anonymous Runnable
                    // can capture.
                    String finalMsg = msg;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Shows the server's "message", or "" if the reply had none.
                            Toast.makeText(CompanyNamingIndustryActivity2.this, finalMsg, Toast.LENGTH_SHORT).show();
                            mDialog.dismiss();
                        }
                    });
                }
            }
        });
    }

    private void initView() {
        mIvCompanyNameIndustryBack = findViewById(R.id.iv_company_name_industry_back);
        mEtCompanyNameIndustry = findViewById(R.id.et_company_name_industry);
        mCompanyNameIndustryRecyclerview = findViewById(R.id.company_name_industry_recyclerview);

        // Only the back button gets a click listener; search input is handled by the TextWatcher
        // in onCreate.
        mIvCompanyNameIndustryBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_company_name_industry_back:
                finish();
                break;
        }
    }


    /**
     * Receives the chosen child entry and sends only its className; the screen closes after the
     * broadcast.
     */
    public void onIndustrySelected(ShopClassBean.DataBean.ChildrenListBean childrenListBean) {
        //发广播通知所选行业
        if (from != null && from.equals("1")) {
            Intent intent = new Intent(companyNameIndustry);
            intent.putExtra("selectIndustry", childrenListBean.className);
            sendBroadcast(intent);
        } else if (from != null && from.equals("2")) {
            Intent intent = new Intent(companyNameIndustry2);
            intent.putExtra("selectIndustry2", childrenListBean.className);
            sendBroadcast(intent);
        } else {
            Intent intent = new Intent(companyNameIndustry);
            intent.putExtra("selectIndustry", childrenListBean.className);
            sendBroadcast(intent);
        }
        finish();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog window from staying attached to a destroyed activity.
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }
}

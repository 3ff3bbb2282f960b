/*
 * Shows the signed-in user's earlier company-naming records. onCreate shows a non-cancelable
 * loading dialog, binds the views and starts getCompanyNameRecords, an asynchronous POST that
 * carries the token stored in SpUtil as a Bearer header. On a "200" code the response is parsed
 * into CompanyNameRecordBean on the UI thread. The result either fills the RecyclerView or shows
 * the empty-state image, and then the dialog is closed. Tapping a row passes that record's saved
 * inputs to CompanyNameResultActivity, and the confirm button opens CompanyNameActivity instead.
 */
package com.network.name.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.network.name.R;
import com.network.name.adapter.CompanyNameRecordAdapter;
import com.network.name.base.BaseActivity;
import com.network.name.bean.CompanyNameRecordBean;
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

public class CompanyNameRecordActivity extends BaseActivity implements View.OnClickListener ,CompanyNameRecordAdapter.ViewClickListener{

    private ImageView mIvCompanyNameRecordBack,mIvNoCompanyNameRecord;
    private RecyclerView mCompanyNameRecordRecyclerview;
    private TextView mTvCompanyNameRecordConfirm;
    /**
     * Loading dialog used by onCreate, both network callbacks and onDestroy. It is built
     * non-cancelable, so only code can close it.
     */
    private AlertDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_name_record);
        final View view = View.inflate(this, R.layout.dialog, null);
        mDialog = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT).
                setView(view).setCancelable(false).create();
        mDialog.show();
        // initView must run before getCompanyNameRecords, because the response handlers use the
        // views it looks up.
        initView();
        getCompanyNameRecords();
    }

    /**
     * Fetches the record list in the background with a new OkHttpClient that has 10-second
     * connect, read and write timeouts. The only per-user input is the token, which is read from
     * SpUtil at call time.
     */
    private void getCompanyNameRecords(){
        Map<String,String> paramsMap = new HashMap<>(2);
        paramsMap.put("","");
        Gson gson = new Gson();
        final String paramStr = gson.toJson(paramsMap);
        LogUtil.e("paramStr:{}",paramStr);
        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramStr);
        final Request request = new Request.Builder()
                .url("https://api.naming.example/api/company/getCompanyObtainNameRecords")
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
        // enqueue returns at once. Both callbacks below run on an OkHttp worker thread, not on the
        // UI thread.
        okHttpClient.newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, final IOException e) {
                        LogUtil.e("onFailure", e.getMessage());
                        // Network errors, such as a timeout after 10 seconds, end here. The dialog
                        // and the message are handed to dismissAndToast from BaseActivity.
                        dismissAndToast(mDialog, "加载失败，请稍后重试");
                    }

                    @Override
                    public void onResponse(Call call, final Response response) throws IOException {

                        // The body can be read only once, so it is kept as a string and reused
                        // both for the code check and for the later Gson parse.
                        final String jsonValue = response.body().string();
                        LogUtil.e("onResponse,{}","获取公司起名记录的接口："+ jsonValue);

                        //把String转为Json
                        JSONObject jsonObject;
                        // code stays null when the body is not valid JSON, so the "200" check
                        // fails and the error branch runs. A missing code field gives an empty
                        // string from optString, with the same result.
                        String code = null;
                        try {
                            jsonObject = new JSONObject(jsonValue);
                            code = jsonObject.optString("code");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        if ("200".equals(code)){                       //返回数据成功
                            // Views may only be changed on the UI thread, so parsing and binding
                            // are posted there.
                            CompanyNameRecordActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Gson gson = new Gson();
                                    CompanyNameRecordBean recordBean =  gson.fromJson(jsonValue, CompanyNameRecordBean.class);

                                    // An empty list hides the RecyclerView and shows the
                                    // placeholder image. A non-empty list does the reverse,
                                    // attaches a new vertical adapter and registers this activity
                                    // for row clicks.
                                    if (recordBean.getData().size() != 0){              //有数据
                                        mCompanyNameRecordRecyclerview.setVisibility(View.VISIBLE);
                                        mIvNoCompanyNameRecord.setVisibility(View.GONE);
                                        mCompanyNameRecordRecyclerview.setLayoutManager(new LinearLayoutManager(CompanyNameRecordActivity.this,LinearLayoutManager.VERTICAL,false));
                                        CompanyNameRecordAdapter recordAdapter = new CompanyNameRecordAdapter(CompanyNameRecordActivity.this, recordBean);
                                        mCompanyNameRecordRecyclerview.setAdapter(recordAdapter);
                                        recordAdapter.setViewClickListener(CompanyNameRecordActivity.this);
                                    }else { //无数据
                                        mCompanyNameRecordRecyclerview.setVisibility(View.GONE);
                                        mIvNoCompanyNameRecord.setVisibility(View.VISIBLE);
                                    }
                                    // Closed in both branches, so loading ends whether or not any
                                    // records exist.
                                    mDialog.dismiss();
                                }
                            });
                        }else {
                            dismissAndToast(mDialog, "加载失败，请稍后重试");
                        }

                    }
                });
    }

    private void initView() {
        mIvCompanyNameRecordBack = (ImageView) findViewById(R.id.iv_company_name_record_back);
        mIvNoCompanyNameRecord = (ImageView) findViewById(R.id.iv_no_company_name_record);
        mCompanyNameRecordRecyclerview = (RecyclerView) findViewById(R.id.company_name_record_recyclerview);
        mTvCompanyNameRecordConfirm = (TextView) findViewById(R.id.tv_company_name_record_confirm);

        //点击事件
        mIvCompanyNameRecordBack.setOnClickListener(this);
        mTvCompanyNameRecordConfirm.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            //返回键
            case R.id.iv_company_name_record_back:
                finish();
                break;

            //去起名
            case R.id.tv_company_name_record_confirm:
                // This screen finishes after launching the naming form, so Back from that form
                // does not return to this list.
                startActivity(new Intent(CompanyNameRecordActivity.this, CompanyNameActivity.class));
                finish();
                break;
        }
    }

    /**
     * Opens the result screen for a tapped record and replays the inputs saved with it. The click
     * is first reported through Utils.clickCollection.
     */
    @Override
    public void onViewClick(int position, CompanyNameRecordBean.DataBean dataBean) {
        //事件统计
        Utils.clickCollection(CompanyNameRecordActivity.this,7,"");


        Intent intent = new Intent(CompanyNameRecordActivity.this, CompanyNameResultActivity.class);

        //起名信息
        intent.putExtra("companyCity",dataBean.getCompanyLocation());
        intent.putExtra("companyIndustry",dataBean.getCompanyLine());
        // TextUtils.isEmpty treats null and "" alike. A record with a boss name sends 2, a record
        // without one sends 1, and the name extra is put either way.
        if (!TextUtils.isEmpty(dataBean.getBossName())){
            intent.putExtra("isLegalPersonInfor",2);
        }else {
            intent.putExtra("isLegalPersonInfor",1);
        }
        intent.putExtra("legalPersonName",dataBean.getBossName());
        intent.putExtra("legalPersonSex",dataBean.getSex());
        intent.putExtra("legalPersonBirthDate",dataBean.getBirthDate());
        intent.putExtra("legalPersonDateType",dataBean.getDateType());
        intent.putExtra("legalPersonBirthAddress",dataBean.getBirthAddress());
        intent.putExtra("legalPersonTrueSolarTime",dataBean.getZtys());
        // The record's subsId is passed under the key getNameRecordDetails.
        intent.putExtra("getNameRecordDetails",dataBean.getSubsId());
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog window from leaking if the activity is destroyed while
        // a request is still pending.
        if (mDialog != null){
            mDialog.dismiss();
        }
    }
}

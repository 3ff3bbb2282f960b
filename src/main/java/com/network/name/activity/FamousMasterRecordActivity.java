/*
 * Shows four tabbed lists of the signed-in user's records and sends button and row clicks on to
 * other screens. onCreate shows one modal loading dialog, binds the views, and then enqueues four
 * OkHttp POSTs, each carrying the token from SpUtil as a Bearer header. Each callback reads the
 * body on OkHttp's worker thread and checks the JSON "code" for "200". Only then does it move to
 * the main thread, where it builds a Gson bean and either attaches an adapter or shows that list's
 * empty image. The callbacks share mDialog and the confirm button's text, while tab clicks keep
 * the shared from field in step with the visible panel, which the confirm button reads.
 */
package com.network.name.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.network.name.R;
import com.network.name.adapter.FamousMasterRecordAdapter;
import com.network.name.adapter.FamousMasterRecordAdapter2;
import com.network.name.adapter.MasterCompanyNameRecordAdapter;
import com.network.name.base.BaseActivity;
import com.network.name.bean.FamousMasterRecordBean;
import com.network.name.bean.MasterCompanyListBean;
import com.network.name.bean.MasterTestRecord;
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

/**
 * 大师起名记录
 */
public class FamousMasterRecordActivity extends BaseActivity implements View.OnClickListener, FamousMasterRecordAdapter.ViewClickListener {
    /**
     * Intent action of the broadcast sent when the confirm button is pressed on the first tab; a
     * receiver has to register for this exact string to get it.
     */
    public static final String famousMasterRecord = "jason.broadcast.famousMasterRecord";
    private ImageView mIvFamousMasterRecordBack;
    private RecyclerView mFamousMasterRecordRecyclerview;
    private ImageView mIvNoFamousMasterRecord;
    private TextView mTvFamousMasterRecordConfirm;
    /**
     * Single non-cancelable loading dialog shared by all four requests. Every success, failure and
     * non-200 path dismisses it, so the first request to finish hides it for the rest.
     */
    private AlertDialog mDialog;
    private RecyclerView mFamousMasterRecordRecyclerview2,mFamousMasterRecordRecyclerview3,mFamousMasterRecordRecyclerview4;
    private ImageView mIvNoFamousMasterRecord2,mIvNoFamousMasterRecord3,mIvNoFamousMasterRecord4;
    /**
     * After any tab click exactly one of ll1 to ll4 is visible, and the matching one of tv1 to tv4
     * is drawn in the selected style.
     */
    private LinearLayout ll1,ll2,ll3,ll4;
    private TextView tv1,tv2,tv3,tv4;
    private int position = 1;
    /**
     * Selected tab as a string from "1" to "4", starting at "1". It is set only by the tab cases
     * in onClick and read only by the confirm button to choose its action.
     */
    private String from = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_famous_master_record);
        // The dialog is built and shown before any request is enqueued because every callback
        // path, including failures, calls dismiss on mDialog.
        View view1=View.inflate(this, R.layout.dialog, null);
        mDialog = new AlertDialog.Builder(this,AlertDialog.THEME_HOLO_LIGHT).setView(view1).setCancelable(false).create();
        mDialog.show();
        // Views are bound before the requests start. The callbacks touch views only inside
        // runOnUiThread, which, called from OkHttp's thread, posts the work to run after this
        // onCreate returns.
        initView();
        // The four requests run in parallel and their callbacks arrive in no fixed order. Network
        // timing decides which one hides the dialog first and which one last sets the confirm
        // text.
        getFamousMasterRecordData();
        getMasterTestRecord();
        getMasterCompanyList();
        getMasterShopList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the loading dialog during teardown, so a request still pending when the screen
        // closes does not leave it showing.
        mDialog.dismiss();
    }

    /**
     * Dismiss helper for code running on OkHttp's callback thread. The dialog, like other views,
     * must be changed on the main thread, so the call is posted there.
     */
    private void dismissDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mDialog.dismiss();
            }
        });
    }

    /**
     * 访问网络请求起名记录列表
     */
    private void getFamousMasterRecordData() {
        // The request carries no parameters: the body is an empty string, and the only data sent
        // is the token in the Authorization header.
        RequestBody body = okhttp3.RequestBody.create(MediaType.parse("application/json;charset=utf-8"), "");
        Request request=new Request.Builder()
                .url("https://api.service.example/getLinNameList")
                .addHeader("content-type","application/json;charset=utf-8")
                .addHeader("Authorization","Bearer "+ SpUtil.getInstance().getString("token"))
                .post(body)
                .build();
        // A new client is built for each call, with the SSLSocketFactory and hostname verifier
        // from SSLSocketClient and 10 second connect, read and write timeouts. The other three
        // request methods repeat this same setup.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory())
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10,TimeUnit.SECONDS)
                .writeTimeout(10,TimeUnit.SECONDS)
                .build();
        Call call=okHttpClient.newCall(request);
        // enqueue runs the call off the main thread and then calls exactly one of onFailure or
        // onResponse on OkHttp's worker thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network error or timeout only logs and hides the dialog; the list and its
                // empty image keep whatever state the layout gave them.
                LogUtil.e("onFailure", e.getMessage());
                dismissDialog();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read into a string here, on the worker thread, because an OkHttp
                // body can be consumed only once and this text is parsed twice below.
                String responseStr=response.body().string();
                LogUtil.e("onResponse,{}","林大师起名记录的接口：" + responseStr);
                //解析当前请求响应状态码以及结果
                String code = null;
                try {
                    JSONObject jsonObject=new JSONObject(responseStr);
                    code = jsonObject.optString("code");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Putting the constant first lets a null code fail the check instead of throwing.
                // Any other code only dismisses the dialog and leaves the views untouched.
                if ("200".equals(code)) {
                    //需要在主线程中执行
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //解析结果数据
                            FamousMasterRecordBean famousMasterRecordBean = new Gson().fromJson(responseStr, FamousMasterRecordBean.class);
                            // A non-empty list gets a vertical, non-reversed layout manager and a
                            // new adapter. A null or empty list shows the empty image instead and
                            // sets the confirm text to "立即起名".
                            if (famousMasterRecordBean.getData() != null && famousMasterRecordBean.getData().size() != 0) {
                                mFamousMasterRecordRecyclerview.setVisibility(View.VISIBLE);
                                mIvNoFamousMasterRecord.setVisibility(View.GONE);
                                mFamousMasterRecordRecyclerview.setLayoutManager(new LinearLayoutManager(FamousMasterRecordActivity.this, LinearLayoutManager.VERTICAL,false));
                                FamousMasterRecordAdapter famousMasterRecordAdapter = new FamousMasterRecordAdapter(FamousMasterRecordActivity.this, famousMasterRecordBean);
                                mFamousMasterRecordRecyclerview.setAdapter(famousMasterRecordAdapter);
                                // Registering the activity sends this adapter's row clicks to
                                // onViewClick below, together with the tapped DataBean.
                                famousMasterRecordAdapter.setViewClickListener(FamousMasterRecordActivity.this);
                            } else {
                                mFamousMasterRecordRecyclerview.setVisibility(View.GONE);
                                mIvNoFamousMasterRecord.setVisibility(View.VISIBLE);
                                // The fourth list's callback writes "立即测名" to the same button in
                                // its own empty case. When both lists are empty, the text that
                                // remains is from whichever callback ran last.
                                mTvFamousMasterRecordConfirm.setText("立即起名");
                            }
                            // Calls dismiss directly because this code already runs on the main
                            // thread.
                            mDialog.dismiss();
                        }
                    });
                } else {
                    // A non-200 reply still has to hide the dialog, and this path runs on the
                    // worker thread, so it goes through the posting helper.
                    dismissDialog();
                }
            }
        });
    }

    /**
     * 访问网络请求大师测名记录列表
     */
    private void getMasterTestRecord(){
        // Same empty-body, token-only request as the first list, sent to a different endpoint. Its
        // results fill the fourth panel's list and empty image.
        RequestBody body = okhttp3.RequestBody.create(MediaType.parse("application/json;charset=utf-8"), "");
        Request request = new Request.Builder()
                .url("https://api.service.example/api/user/greateMasterDetectNameList")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(body)
                .build();
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory())
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("onFailure", e.getMessage());
                dismissDialog();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseStr = response.body().string();
                LogUtil.e("onResponse,{}", "大师测名记录：" + responseStr);
                //解析当前请求响应状态码以及结果
                String code = null;
                try {
                    JSONObject jsonObject = new JSONObject(responseStr);
                    code = jsonObject.optString("code");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The same code check as in the first request decides between the UI step and a
                // plain dismiss.
                if ("200".equals(code)) {
                    //需要在主线程中执行
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //解析结果数据
                            MasterTestRecord masterTestRecord = new Gson().fromJson(responseStr, MasterTestRecord.class);
                            // Here data is read as a public field rather than through a getter. A
                            // null or empty list shows the fourth empty image and sets the confirm
                            // text to "立即测名".
                            if (masterTestRecord.data != null && masterTestRecord.data.size()>0) {
                                mFamousMasterRecordRecyclerview4.setVisibility(View.VISIBLE);
                                mIvNoFamousMasterRecord4.setVisibility(View.GONE);
                                // This replaces the layout manager set in initView with an
                                // equivalent one before the adapter is attached. The adapter
                                // receives the whole bean, not just its list.
                                mFamousMasterRecordRecyclerview4.setLayoutManager(new LinearLayoutManager(FamousMasterRecordActivity.this, LinearLayoutManager.VERTICAL,false));
                                FamousMasterRecordAdapter2 famousMasterRecordAdapter2 = new FamousMasterRecordAdapter2(FamousMasterRecordActivity.this, masterTestRecord);
                                // Unlike the first list, no click listener is set on this adapter.
                                mFamousMasterRecordRecyclerview4.setAdapter(famousMasterRecordAdapter2);
                            } else {
                                mFamousMasterRecordRecyclerview4.setVisibility(View.GONE);
                                mIvNoFamousMasterRecord4.setVisibility(View.VISIBLE);
                                mTvFamousMasterRecordConfirm.setText("立即测名");
                            }
                            mDialog.dismiss();
                        }
                    });
                } else {
                    dismissDialog();
                }
            }
        });
    }

    /**
     * Binds every view field; it must run before any request callback or click touches a view. The
     * second to fourth lists get their vertical layout managers here, while the first gets one
     * only when its data arrives.
     */
    private void initView() {
        tv1= (TextView) findViewById(R.id.tv1);
        tv2= (TextView) findViewById(R.id.tv2);
        tv3= (TextView) findViewById(R.id.tv3);
        tv4= (TextView) findViewById(R.id.tv4);

        ll1= (LinearLayout) findViewById(R.id.ll1);
        ll2= (LinearLayout) findViewById(R.id.ll2);
        ll3= (LinearLayout) findViewById(R.id.ll3);
        ll4= (LinearLayout) findViewById(R.id.ll4);

        mFamousMasterRecordRecyclerview2= (RecyclerView) findViewById(R.id.famous_master_record_recyclerview2);
        mFamousMasterRecordRecyclerview3= (RecyclerView) findViewById(R.id.famous_master_record_recyclerview3);
        mFamousMasterRecordRecyclerview4= (RecyclerView) findViewById(R.id.famous_master_record_recyclerview4);


        mIvFamousMasterRecordBack = (ImageView) findViewById(R.id.iv_famous_master_record_back);
        mIvNoFamousMasterRecord = (ImageView) findViewById(R.id.iv_no_famous_master_record);
        mIvNoFamousMasterRecord2= (ImageView) findViewById(R.id.iv_no_famous_master_record2);
        mIvNoFamousMasterRecord3= (ImageView) findViewById(R.id.iv_no_famous_master_record3);
        mIvNoFamousMasterRecord4= (ImageView) findViewById(R.id.iv_no_famous_master_record4);
        mFamousMasterRecordRecyclerview = (RecyclerView) findViewById(R.id.famous_master_record_recyclerview);
        mTvFamousMasterRecordConfirm = (TextView) findViewById(R.id.tv_famous_master_record_confirm);
        mFamousMasterRecordRecyclerview2.setLayoutManager(new LinearLayoutManager(FamousMasterRecordActivity.this, LinearLayoutManager.VERTICAL,false));
        mFamousMasterRecordRecyclerview3.setLayoutManager(new LinearLayoutManager(FamousMasterRecordActivity.this, LinearLayoutManager.VERTICAL,false));
        mFamousMasterRecordRecyclerview4.setLayoutManager(new LinearLayoutManager(FamousMasterRecordActivity.this, LinearLayoutManager.VERTICAL,false));
        // The back icon, the confirm button and the four tab labels all go through onClick in this
        // activity.
        mIvFamousMasterRecordBack.setOnClickListener(this);
        mTvFamousMasterRecordConfirm.setOnClickListener(this);
        tv1.setOnClickListener(this);
        tv2.setOnClickListener(this);
        tv3.setOnClickListener(this);
        tv4.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Each tab case sets from, shows only the matching panel, and draws the chosen label white
        // on textorange_bg with the other three black on textwhite_bg. For example, tapping tv3
        // gives from "3", makes ll3 visible and sets ll1, ll2 and ll4 to GONE.
        switch (view.getId()) {
            case R.id.iv_famous_master_record_back:
                // Back closes the screen without sending a broadcast or starting anything.
                this.finish();
                break;
            case R.id.tv1:
                from = "1";
                ll1.setVisibility(View.VISIBLE);
                ll2.setVisibility(View.GONE);
                ll3.setVisibility(View.GONE);
                ll4.setVisibility(View.GONE);

                tv1.setTextColor(Color.parseColor("#ffffff"));
                tv1.setBackground(getResources().getDrawable(R.drawable.textorange_bg));

                tv2.setTextColor(Color.parseColor("#000000"));
                tv2.setBackground(getResources().getDrawable(R.drawable.textwhite_bg));
                tv3.setTextColor(Color.parseColor("#000000"));
                tv3.setBackground(getResources().getDrawable(R.drawable.textwhite_bg));
                tv4.setTextColor(Color.parseColor("#000000"));
                tv4.setBackground(getResources().getDrawable(R.drawable.textwhite_bg));
                break;
            case R.id.tv2:
                from = "2";
                ll1.setVisibility(View.GONE);
                ll2.setVisibility(View.VISIBLE);
                ll3.setVisibility(View.GONE);
                ll4.setVisibility(View.GONE);

                tv2.setTextColor(Color.parseColor("#ffffff"));
                tv2.setBackground(getResources().getDrawable(R.drawable.textorange_bg));

                tv1.setTextColor(Color.parseColor("#000000"));
                tv1.setBackground(getResources().getDrawable(R.drawable.textwhite_bg));
                tv3.setTextColor(Color.parseColor("#000000"));
                tv3.setBackground(getResources().getDrawable(R.drawable.textwhite_bg));
                tv4.setTextColor(Color.parseColor("#000000"));
                tv4.setBackground(getResources().getDrawable(R.drawable.textwhite_bg));
                break;
            case R.id.tv3:
                from = "3";
                ll1.setVisibility(View.GONE);
                ll2.setVisibility(View.GONE);
                ll3.setVisibility(View.VISIBLE);
                ll4.setVisibility(View.GONE);

                tv3.setTextColor(Color.parseColor("#ffffff"));
                tv3.setBackground(getResources().getDrawable(R.drawable.textorange_bg));

                tv2.setTextColor(Color.parseColor("#000000"));
                tv2.setBackground(getResources().getDrawable(R.drawable.textwhite_bg));
                tv1.setTextColor(Color.parseColor("#000000"));
                tv1.setBackground(getResources().getDrawable(R.drawable.textwhite_bg));
                tv4.setTextColor(Color.parseColor("#000000"));
                tv4.setBackground(getResources().getDrawable(R.drawable.textwhite_bg));
                break;
            case R.id.tv4:
                from = "4";
                ll1.setVisibility(View.GONE);
                ll2.setVisibility(View.GONE);
                ll3.setVisibility(View.GONE);
                ll4.setVisibility(View.VISIBLE);

                tv4.setTextColor(Color.parseColor("#ffffff"));
                tv4.setBackground(getResources().getDrawable(R.drawable.textorange_bg));

                tv2.setTextColor(Color.parseColor("#000000"));
                tv2.setBackground(getResources().getDrawable(R.drawable.textwhite_bg));
                tv1.setTextColor(Color.parseColor("#000000"));
                tv1.setBackground(getResources().getDrawable(R.drawable.textwhite_bg));
                tv3.setTextColor(Color.parseColor("#000000"));
                tv3.setBackground(getResources().getDrawable(R.drawable.textwhite_bg));
                break;
            case R.id.tv_famous_master_record_confirm:
                // The action depends on the selected tab. "1" broadcasts the famousMasterRecord
                // action with extra "1" and closes. "2" and "3" open MasterCompanyNameActivity
                // with from set to "1" and "2", so the tab number is shifted down by one. "4"
                // matches no branch, so the click does nothing.
                if(from.equals("1")){
                    Intent intent1 = new Intent(famousMasterRecord);
                    intent1.putExtra("famousMasterRecord","1");
                    sendBroadcast(intent1);
                    // finish is called only on this branch; on tabs 2 and 3 this screen stays on
                    // the back stack below the one that is started.
                    finish();
                }else if(from.equals("2")){
                    Intent intent2 = new Intent(this, MasterCompanyNameActivity.class);
                    intent2.putExtra("from","1");
                    startActivity(intent2);
                }else if(from.equals("3")){
                    Intent intent3 = new Intent(this, MasterCompanyNameActivity.class);
                    intent3.putExtra("from","2");
                    startActivity(intent3);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 访问公司测名记录列表
     */
    private void getMasterCompanyList(){
        // An empty map serializes through Gson to "{}", so this request, unlike the first two,
        // posts an empty JSON object rather than an empty string.
        Map<String,String> map= new HashMap<>(2);

        String json = new Gson().toJson(map);
        LogUtil.e("paramStr:{}",json);
        RequestBody body= okhttp3.RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        // Company endpoint; its results fill the second panel's list and empty image.
        Request request=new Request.Builder()
                .url("https://api.service.example/api/company/companyGreatNameRecords")
                .addHeader("content-type","application/json;charset=utf-8")
                .addHeader("Authorization","Bearer "+SpUtil.getInstance().getString("token"))
                .post(body)
                .build();
        OkHttpClient okHttpClient=new OkHttpClient.Builder()
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory())
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier()).connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10,TimeUnit.SECONDS)
                .writeTimeout(10,TimeUnit.SECONDS)
                .build();
        Call call=okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("onFailure", e.getMessage());
                dismissDialog();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                String responseStr=response.body().string();
                LogUtil.e("onResponse,{}","获取公司测名预览的接口："+responseStr);
                //解析当前请求响应状态码以及结果
                String code = null;
                try {
                    JSONObject jsonObject1=new JSONObject(responseStr);
                    code =jsonObject1.optString("code");
                    String message =jsonObject1.optString("message");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if ("200".equals(code)) {
                    //需要在主线程中执行
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //解析结果数据
                            MasterCompanyListBean companyListBean = new Gson().fromJson(responseStr, MasterCompanyListBean.class);
                            if(companyListBean.data!=null && companyListBean.data.size()>0){
                                mIvNoFamousMasterRecord2.setVisibility(View.GONE);
                                mFamousMasterRecordRecyclerview2.setVisibility(View.VISIBLE);
                                // No layout manager is set here because initView already gave the
                                // second list one.
                                MasterCompanyNameRecordAdapter masterCompanyNameRecordAdapter =new MasterCompanyNameRecordAdapter(FamousMasterRecordActivity.this, companyListBean);
                                mFamousMasterRecordRecyclerview2.setAdapter(masterCompanyNameRecordAdapter);
                            }else {
                                mIvNoFamousMasterRecord2.setVisibility(View.VISIBLE);
                                mFamousMasterRecordRecyclerview2.setVisibility(View.GONE);
                            }
                            mDialog.dismiss();
                        }
                    });
                } else {
                    dismissDialog();
                }
            }
        });
    }

    /**
     * 访问店铺测名记录列表
     */
    private void getMasterShopList(){
        // Same "{}" request as the company list, sent to the shop endpoint. Its results fill the
        // third panel.
        Map<String,String> map= new HashMap<>(2);

        String json = new Gson().toJson(map);
        LogUtil.e("paramStr:{}",json);
        RequestBody body= okhttp3.RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        Request request=new Request.Builder()
                .url("https://api.service.example/api/shop/shopGreatNameRecords")
                .addHeader("content-type","application/json;charset=utf-8")
                .addHeader("Authorization","Bearer "+SpUtil.getInstance().getString("token"))
                .post(body)
                .build();
        OkHttpClient okHttpClient=new OkHttpClient.Builder()
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory())
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier()).connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10,TimeUnit.SECONDS)
                .writeTimeout(10,TimeUnit.SECONDS)
                .build();
        Call call=okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("onFailure", e.getMessage());
                dismissDialog();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                String responseStr=response.body().string();
                LogUtil.e("onResponse,{}","获取公司测名预览的接口："+responseStr);
                //解析当前请求响应状态码以及结果
                String code = null;
                try {
                    JSONObject jsonObject1=new JSONObject(responseStr);
                    code =jsonObject1.optString("code");
                    String message =jsonObject1.optString("message");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if ("200".equals(code)) {
                    //需要在主线程中执行
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //解析结果数据
                            MasterCompanyListBean companyListBean = new Gson().fromJson(responseStr, MasterCompanyListBean.class);
                            if(companyListBean.data!=null && companyListBean.data.size()>0){
                                mIvNoFamousMasterRecord3.setVisibility(View.GONE);
                                mFamousMasterRecordRecyclerview3.setVisibility(View.VISIBLE);
                                MasterCompanyNameRecordAdapter masterCompanyNameRecordAdapter =new MasterCompanyNameRecordAdapter(FamousMasterRecordActivity.this, companyListBean);
                                mFamousMasterRecordRecyclerview3.setAdapter(masterCompanyNameRecordAdapter);
                            }else {
                                mIvNoFamousMasterRecord3.setVisibility(View.VISIBLE);
                                mFamousMasterRecordRecyclerview3.setVisibility(View.GONE);
                            }
                            mDialog.dismiss();
                        }
                    });
                } else {
                    dismissDialog();
                }
            }
        });
    }

    @Override
    public void onViewClick(int position, FamousMasterRecordBean.DataBean famousMasterRecordModel) {
        // Called from the first list's adapter with the tapped record. Each field is copied into a
        // string-keyed extra, and FamousMasterFourthActivity is started on top of this screen.
        Intent intent = new Intent(this, FamousMasterFourthActivity.class);
        intent.putExtra("famousOrderId", famousMasterRecordModel.getOrderId());
        intent.putExtra("famousSignStr", famousMasterRecordModel.getSignStr());
        intent.putExtra("famousCreateTime", famousMasterRecordModel.getCreateTime());
        intent.putExtra("famousSurname", famousMasterRecordModel.getSurname());
        intent.putExtra("famousGender", famousMasterRecordModel.getGender());
        intent.putExtra("famousBirthAddress", famousMasterRecordModel.getBirthAddress());
        intent.putExtra("famousBirthDate", famousMasterRecordModel.getBirthDate());
        // Appending an empty string stores the extra as a String whatever type getDateType
        // returns; for example, 1 is put as "1".
        intent.putExtra("famousDateType", famousMasterRecordModel.getDateType()+"");
        intent.putExtra("famousPersonalityTag", famousMasterRecordModel.getPersonalityTag());
        intent.putExtra("famousMobile", famousMasterRecordModel.getMobile());
        intent.putExtra("famousName", famousMasterRecordModel.getName());
        // The price extra holds the value StaticFunctions.fen2yuan returns for getAmt, not the raw
        // amount.
        intent.putExtra("famousPrice", StaticFunctions.fen2yuan(famousMasterRecordModel.getAmt()));
        intent.putExtra("famousPayChannel", famousMasterRecordModel.getPayChannel());
        // isUrgent is the one extra whose key lacks the famous prefix, so the receiving screen
        // must read it under that exact name.
        intent.putExtra("isUrgent", famousMasterRecordModel.getisUrgent());
        startActivity(intent);
    }
}

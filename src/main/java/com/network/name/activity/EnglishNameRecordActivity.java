/*
 * Lists the user's earlier English-name requests. onCreate shows a non-cancelable loading dialog,
 * binds the views and POSTs an empty body to the records endpoint. A "200" response fills the list
 * through EnglishRecordAdapter, or shows the empty-state view when there are no records; every
 * response path, and the failure path, closes the dialog. Tapping a row opens
 * EnglishNameListActivity with that record's fields, and the confirm button sends a broadcast
 * before closing.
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
import com.network.name.adapter.EnglishRecordAdapter;
import com.network.name.base.BaseActivity;
import com.network.name.bean.EnglishNameRecordBean;
import com.network.name.util.LogUtil;
import com.network.name.util.SSLSocketClient;
import com.network.name.util.SpUtil;

import java.io.IOException;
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
 * Also implements the adapter's ViewClickListener, so row taps come back through onViewClick.
 */
public class EnglishNameRecordActivity extends BaseActivity implements View.OnClickListener, EnglishRecordAdapter.ViewClickListener {
    private ImageView mIvNameMeasurementRecordBack;
    private RecyclerView mNameMeasurementRecordRecyclerview;
    private TextView mTvNameMeasurementRecordConfirm;

    /**
     * Action of the broadcast sent by the confirm button; it is public so other components can
     * register a matching filter.
     */
    public static final String nameMeasurementRecord = "jason.broadcast.nameMeasurementRecord";
    private TextView mIvNoNameMeasurementRecord;
    /**
     * Loading dialog shown while the record request runs.
     */
    private AlertDialog mDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_englishname_record);

        View view =View.inflate(this,R.layout.dialog,null);
        // setCancelable(false) keeps the dialog up until one of the callback paths dismisses it.
        mDialog = new AlertDialog.Builder(this,AlertDialog.THEME_HOLO_LIGHT)
                .setView(view)
                .setCancelable(false)
                .create();
        // Shown before the request starts, which is why each outcome in
        // getNameMeasurementRecordData calls dismiss.
        mDialog.show();
        initView();
        getNameMeasurementRecordData();
    }




    private void getNameMeasurementRecordData() {

        // The body is empty, so the user is identified only by the bearer token taken from SpUtil.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), "");
        Request request = new Request.Builder()
                .url("https://api.example/api/queryEnglishNameRecords")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(body)
                .build();
        OkHttpClient mOkHttpClient = new OkHttpClient().newBuilder().sslSocketFactory(SSLSocketClient.getSSLSocketFactory())
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        // Callbacks run on an OkHttp worker thread; the response paths switch to the main thread
        // before changing views.
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                LogUtil.e("onFailure", e.getMessage());
                // The failure path only logs the error and closes the dialog; the list and
                // empty-state views keep the state they had before the request.
                mDialog.dismiss();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // The body is read once and captured for the UI runnable below.
                final String string = response.body().string();

                LogUtil.e("onResponse,{}", "英文名记录：" + string);
                String code = null;
                try {
                    JSONObject object = new JSONObject(string);
                    // optString yields the text of a numeric code too, and malformed JSON leaves
                    // code null, which sends the flow to the else branch.
                    code = object.optString("code");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if("200".equals(code)){
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            mDialog.dismiss();
                            EnglishNameRecordBean recordBean = new Gson().fromJson(string, EnglishNameRecordBean.class);
                            // data must be non-null here. An empty list hides the RecyclerView and
                            // shows the empty-state view instead.
                            if (recordBean.data.size() != 0) {
                                mNameMeasurementRecordRecyclerview.setVisibility(View.VISIBLE);
                                mIvNoNameMeasurementRecord.setVisibility(View.GONE);
                                mNameMeasurementRecordRecyclerview.setLayoutManager(new LinearLayoutManager(EnglishNameRecordActivity.this, RecyclerView.VERTICAL, false));
                                // The adapter gets the whole bean, and onViewClick receives the
                                // same bean back together with the tapped position.
                                EnglishRecordAdapter adapter = new EnglishRecordAdapter(EnglishNameRecordActivity.this, recordBean);
                                mNameMeasurementRecordRecyclerview.setAdapter(adapter);
                                adapter.setViewClickListener(EnglishNameRecordActivity.this);
                            } else {
                                mNameMeasurementRecordRecyclerview.setVisibility(View.GONE);
                                mIvNoNameMeasurementRecord.setVisibility(View.VISIBLE);
                            }

                        }
                    });
                }else{
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // A non-200 code or an unparseable body only closes the dialog; no
                            // message is shown.
                            mDialog.dismiss();
                        }
                    });
                }
            }
        });
    }

    private void initView() {
        mIvNameMeasurementRecordBack = (ImageView) findViewById(R.id.iv_name_measurement_record_back);
        mIvNoNameMeasurementRecord = (TextView) findViewById(R.id.iv_no_name_measurement_record);
        mNameMeasurementRecordRecyclerview = (RecyclerView) findViewById(R.id.name_measurement_record_recyclerview);
        mTvNameMeasurementRecordConfirm = (TextView) findViewById(R.id.tv_name_measurement_record_confirm);
        mIvNameMeasurementRecordBack.setOnClickListener(this);
        mTvNameMeasurementRecordConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_name_measurement_record_back:
                finish();
                break;
            case R.id.tv_name_measurement_record_confirm:
                // The broadcast carries the extra nameMeasurementRecord with the value "1". It is
                // sent before finish, so registered receivers get it as this screen closes.
                Intent intent = new Intent(nameMeasurementRecord);
                intent.putExtra("nameMeasurementRecord", "1");
                sendBroadcast(intent);
                finish();
                break;
        }
    }

    @Override
    public void onViewClick(int position, EnglishNameRecordBean recordBean) {
        // Opens the list screen for the tapped record, passing its subsId and the other values
        // stored with it.
        Intent intent = new Intent(EnglishNameRecordActivity.this, EnglishNameListActivity.class);
        intent.putExtra("subsId", recordBean.data.get(position).subsId);

        // Extra keys differ from the field names: constellation goes under "xingzuo", chineseName
        // under "name" and feature under "special".
        intent.putExtra("sex", recordBean.data.get(position).sex);
        intent.putExtra("xingzuo", recordBean.data.get(position).constellation);
        intent.putExtra("name", recordBean.data.get(position).chineseName);
        intent.putExtra("special", recordBean.data.get(position).feature);
        startActivity(intent);
    }
}

/*
 * Loads the signed-in user's saved name-test records from a server and shows them in a list, or an
 * empty-state image when there are none. onCreate shows a blocking loading dialog, binds the
 * views, then starts an asynchronous POST whose callback runs on a background thread. Every
 * outcome (network failure, unreadable body, bad JSON, empty data, success) is routed through
 * runOnUiThreadSafe, which updates the list or empty state and dismisses the dialog. Tapping a row
 * copies that record into SpUtil and opens NameMeasurementDetailsActivity. The confirm button
 * broadcasts the action string below and closes the screen.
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
import com.network.name.adapter.NameMeasurementRecordAdapter;
import com.network.name.base.BaseActivity;
import com.network.name.bean.NameMeasurementRecordBean;
import com.network.name.util.LogUtil;

import com.network.name.util.SpUtil;
import com.network.name.util.Utils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class NameMeasurementRecordActivity extends BaseActivity implements View.OnClickListener, NameMeasurementRecordAdapter.ViewClickListener {

    /**
     * Action string of the broadcast sent when the confirm button is tapped.
     */
    public static final String nameMeasurementRecord = "jason.broadcast.nameMeasurementRecord";
    private ImageView mIvNameMeasurementRecordBack;
    private ImageView mIvNoNameMeasurementRecord;
    private RecyclerView mNameMeasurementRecordRecyclerview;
    private TextView mTvNameMeasurementRecordConfirm;
    private AlertDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_name_measurement_record);
        View dialogLoadDataView = View.inflate(this, R.layout.dialog, null);
        // Non-cancelable, so Back cannot close it; it stays up until one of the callback paths
        // dismisses it.
        mDialog = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT).setView(dialogLoadDataView).setCancelable(false).create();
        mDialog.show();
        // initView must run before the request starts, because the callbacks write to the view
        // fields it assigns.
        initView();
        getNameMeasurementRecordData();
    }

    private void getNameMeasurementRecordData() {
        MediaType mediaType = MediaType.parse("application/json;charset=utf-8");
        // The endpoint takes no parameters, but OkHttp's post needs a body, so an empty one is
        // sent; the user is identified only by the bearer token read from SpUtil.
        RequestBody requestBody = RequestBody.create(mediaType, "");
        Request request = new Request.Builder()
                .url("https://api.example/getDetectNameRecords")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(requestBody)
                .build();
        // A new client is built for each load, with connect, read and write timeouts of 60 seconds
        // each.
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .retryOnConnectionFailure(true)
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build();
        // enqueue delivers onFailure and onResponse on an OkHttp worker thread, not the main
        // thread, so no view is touched here directly.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("onFailure", e.getMessage() == null ? "network error" : e.getMessage());
                showEmptyOnUi();
            }

            @Override
            public void onResponse(Call call, Response response) {
                // json stays null for a non-2xx status, a missing body or a read error, and all
                // three end in the empty state below.
                String json = null;
                try {
                    if (response.isSuccessful() && response.body() != null) {
                        json = response.body().string();
                    }
                } catch (IOException e) {
                    LogUtil.e("onResponse", "read body fail: " + e.getMessage());
                } finally {
                    // Closing in finally releases the connection even when reading the body threw.
                    if (response.body() != null) response.body().close();
                }
                if (json == null) {
                    showEmptyOnUi();
                    return;
                }
                LogUtil.e("onResponse,{}", "测名记录的接口：" + json);
                NameMeasurementRecordBean nameMeasurementRecordBean = null;
                try {
                    Gson gson = new Gson();
                    // A parse failure only logs and leaves the bean null, which falls into the
                    // empty branch on the UI thread.
                    nameMeasurementRecordBean = gson.fromJson(json, NameMeasurementRecordBean.class);
                } catch (Exception e) {
                    LogUtil.e("onResponse", "json parse fail: " + e.getMessage());
                }
                // Copied into a final local so the lambda can capture it.
                final NameMeasurementRecordBean finalBean = nameMeasurementRecordBean;
                runOnUiThreadSafe(() -> {
                    // The list is shown only when the parse succeeded, the server code is 200 and
                    // data holds at least one record; for example, code 200 with an empty data
                    // list shows the empty image and sets the confirm button's label.
                    if (finalBean != null && finalBean.getCode() == 200 && finalBean.getData() != null && finalBean.getData().size() != 0) {
                        mNameMeasurementRecordRecyclerview.setVisibility(View.VISIBLE);
                        mIvNoNameMeasurementRecord.setVisibility(View.GONE);
                        mNameMeasurementRecordRecyclerview.setLayoutManager(new LinearLayoutManager(NameMeasurementRecordActivity.this, LinearLayoutManager.VERTICAL, false));
                        NameMeasurementRecordAdapter nameMeasurementRecordAdapter = new NameMeasurementRecordAdapter(NameMeasurementRecordActivity.this, finalBean);
                        mNameMeasurementRecordRecyclerview.setAdapter(nameMeasurementRecordAdapter);
                        // The activity itself receives row taps, handled in onViewClick.
                        nameMeasurementRecordAdapter.setViewClickListener(NameMeasurementRecordActivity.this);
                    } else {
                        mNameMeasurementRecordRecyclerview.setVisibility(View.GONE);
                        mIvNoNameMeasurementRecord.setVisibility(View.VISIBLE);
                        mTvNameMeasurementRecordConfirm.setText("立即测名");
                    }
                    // Runs in both branches so the dialog is always closed once a response is
                    // handled.
                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                });
            }
        });
    }

    /** 显示空状态并关闭加载框（切回主线程） */
    private void showEmptyOnUi() {
        // Same empty-state result as the else branch above, used by the failure paths that never
        // parse a bean.
        runOnUiThreadSafe(() -> {
            mNameMeasurementRecordRecyclerview.setVisibility(View.GONE);
            mIvNoNameMeasurementRecord.setVisibility(View.VISIBLE);
            mTvNameMeasurementRecordConfirm.setText("立即测名");
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
        });
    }

    /** 仅在 Activity 未结束且未销毁时 runOnUiThread */
    private void runOnUiThreadSafe(Runnable r) {
        // Skips posting once the activity is finishing or destroyed, so a late response never
        // touches views of a closed screen; in that case the dialog is left undismissed.
        if (isFinishing() || isDestroyed()) return;
        runOnUiThread(r);
    }

    private void initView() {
        mIvNameMeasurementRecordBack = (ImageView) findViewById(R.id.iv_name_measurement_record_back);
        mIvNoNameMeasurementRecord = (ImageView) findViewById(R.id.iv_no_name_measurement_record);
        mNameMeasurementRecordRecyclerview = (RecyclerView) findViewById(R.id.name_measurement_record_recyclerview);
        mTvNameMeasurementRecordConfirm = (TextView) findViewById(R.id.tv_name_measurement_record_confirm);
        mIvNameMeasurementRecordBack.setOnClickListener(this);
        mTvNameMeasurementRecordConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back icon and the confirm text are registered with this listener in initView.
        switch (v.getId()) {
            case R.id.iv_name_measurement_record_back:
                finish();
                break;
            case R.id.tv_name_measurement_record_confirm:
                // The broadcast carries the extra "1" under the key nameMeasurementRecord and is
                // sent before finish closes this screen.
                Intent intent = new Intent(nameMeasurementRecord);
                intent.putExtra("nameMeasurementRecord", "1");
                sendBroadcast(intent);
                finish();
                break;
        }
    }

    @Override
    public void onViewClick(int position, NameMeasurementRecordBean.DataBean bean) {
        LogUtil.e("NameMeasurementRecordAc", "点击了" + position);
        // The click is reported through Utils.clickCollection with the fixed argument 4 and an
        // empty string.
        Utils.clickCollection(this, 4, "");
        // Copies the tapped record into SpUtil under the homeNameMeasurement keys, overwriting any
        // earlier values; getDateType is joined with "" so it is stored as a string.
        SpUtil.getInstance().putString("homeNameMeasurementSurname", bean.getTestName());
        SpUtil.getInstance().putString("homeNameMeasurementMaonOrWoman", bean.getGender());
        SpUtil.getInstance().putString("homeNameMeasurementTimeOfBirth", bean.getBirthDate());
        SpUtil.getInstance().putString("homeNameMeasurementGregorianCalendar", bean.getDateType() + "");
        SpUtil.getInstance().putString("homeNameMeasurementPlaceOfBirth", bean.getBirthAddress());
        SpUtil.getInstance().putString("homeNameMeasurementTrueSolarTime", bean.getZtys());
        SpUtil.getInstance().putString("nameMeasurementSubsId",bean.getSubsId());
        // Opens the details screen with the fixed extras flag 1 and isPay true, and unlike onClick
        // this does not finish the current activity.
        Intent intent1 = new Intent(this, NameMeasurementDetailsActivity.class);
        intent1.putExtra("flag", 1);
        intent1.putExtra("isPay", true);
        startActivity(intent1);

    }
}

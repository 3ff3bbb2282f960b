/*
 * Shows the user's past naming records fetched from the server, or an empty-state image when there
 * are none. onCreate shows a non-cancelable loading dialog, binds the views, then starts the
 * request. The OkHttp callback reads the JSON "code" field and, only on "200", moves to the UI
 * thread to parse the body with Gson and fill the RecyclerView. On failure or any other code it
 * just dismisses the dialog. Tapping a record copies its fields into SpUtil preferences and opens
 * HomeGetNameActivity; the confirm button sends a broadcast and closes this screen.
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
import com.network.name.adapter.GetNameRecordAdapter;
import com.network.name.base.BaseActivity;
import com.network.name.bean.GetNameRecordBean;
import com.network.name.net.BaseRepository;
import com.network.name.util.LogUtil;
import com.network.name.util.SpUtil;
import com.network.name.util.Utils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for its own back and confirm views and as the adapter's item
 * listener, so onViewClick receives the tapped row and its bean.
 */
public class GetNameRecordActivity extends BaseActivity implements View.OnClickListener, GetNameRecordAdapter.ViewClickListener {
    private ImageView mIvGetNameRecordBack;
    private RecyclerView mGetNameRecordRecyclerview;
    private TextView mTvGetNameRecordConfirm;
    /**
     * Intent action for the broadcast sent from the confirm button; a receiver must register this
     * exact string to get it.
     */
    public static final String getNameRecord = "jason.broadcast.getNameRecord";
    private ImageView mIvNoGetNameRecord;
    /**
     * Loading dialog created in onCreate and dismissed by the request callback, or by onDestroy if
     * it is still up.
     */
    private AlertDialog mDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_name_record);

        View v = View.inflate(GetNameRecordActivity.this, R.layout.dialog, null);
        // setCancelable(false) keeps the dialog on screen until the request callback dismisses it;
        // back presses cannot close it.
        mDialog = new AlertDialog.Builder(GetNameRecordActivity.this, AlertDialog.THEME_HOLO_LIGHT)
                .setView(v)
                .setCancelable(false)
                .create();
        mDialog.show();
        // Views must be bound before the request starts, because the response handler writes to
        // the RecyclerView, the empty image and the confirm text.
        initView();
        getGetNameRecordData();

    }

    @Override
    protected void onDestroy() {
        // The callback may already have dismissed the dialog; dismissing one that is still showing
        // keeps its window from outliving the activity.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        super.onDestroy();
    }

    private void getGetNameRecordData() {
        BaseRepository.requestHttp(null, "https://api.app-host.example/getNameRecordsByGroup", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("onFailure", e.getMessage());
                mDialog.dismiss();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once, so it is kept in a final local that both the
                // code check and the Runnable below use.
                final String string = response.body().string();
                LogUtil.e("onResponse,{}", "起名记录的接口：" + string);
                // code stays null if the body is not valid JSON, which sends control to the else
                // branch and only dismisses the dialog.
                String code = null;
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    code = jsonObject.optString("code");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Putting the literal first means a null code fails the test instead of throwing.
                if ("200".equals(code)) {
                    // OkHttp runs this callback on a background thread, so the Gson parsing and
                    // all view changes are posted to the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            GetNameRecordBean getNameRecordBean = new Gson().fromJson(string, GetNameRecordBean.class);
                            // A non-empty list shows the RecyclerView with a new vertical adapter;
                            // the item listener is attached right after the adapter is created.
                            if (getNameRecordBean.getData().size() != 0) {
                                mGetNameRecordRecyclerview.setVisibility(View.VISIBLE);
                                mIvNoGetNameRecord.setVisibility(View.GONE);
                                mGetNameRecordRecyclerview.setLayoutManager(new LinearLayoutManager(GetNameRecordActivity.this, LinearLayoutManager.VERTICAL, false));
                                GetNameRecordAdapter getNameRecordAdapter = new GetNameRecordAdapter(GetNameRecordActivity.this, getNameRecordBean);
                                mGetNameRecordRecyclerview.setAdapter(getNameRecordAdapter);
                                getNameRecordAdapter.setViewClickListener(GetNameRecordActivity.this);
                            } else {
                                // An empty list hides the RecyclerView, shows the empty-state
                                // image and relabels the confirm button.
                                mGetNameRecordRecyclerview.setVisibility(View.GONE);
                                mIvNoGetNameRecord.setVisibility(View.VISIBLE);
                                mTvGetNameRecordConfirm.setText("立即起名");
                            }
                            mDialog.dismiss();
                        }
                    });
                } else {
                    mDialog.dismiss();
                }
            }
        });
    }

    private void initView() {
        mIvGetNameRecordBack = (ImageView) findViewById(R.id.iv_get_name_record_back);
        mIvNoGetNameRecord = (ImageView) findViewById(R.id.iv_no_get_name_record);
        mGetNameRecordRecyclerview = (RecyclerView) findViewById(R.id.get_name_record_recyclerview);
        mTvGetNameRecordConfirm = (TextView) findViewById(R.id.tv_get_name_record_confirm);
        mIvGetNameRecordBack.setOnClickListener(this);
        mTvGetNameRecordConfirm.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_get_name_record_back:
                finish();
                break;
            case R.id.tv_get_name_record_confirm:
                //跳转到起名页面
                Intent intent = new Intent(getNameRecord);
                // Broadcast carries the extra "getNameRecord" = "1"; the activity finishes right
                // after sending it.
                intent.putExtra("getNameRecord", "1");
                sendBroadcast(intent);
                finish();

                break;
        }
    }

    @Override
    public void onViewClick(int position, GetNameRecordBean.DataBean dataBean) {
        // Copies the tapped record's fields into SpUtil under the home* keys for
        // HomeGetNameActivity to read; dateType is turned into a string with + "". This screen is
        // not finished, so back returns here.
        Utils.clickCollection(GetNameRecordActivity.this, 2, "");
        SpUtil.getInstance().putString("homeSurname", dataBean.getSurname());
        SpUtil.getInstance().putString("homeMaonOrWoman", dataBean.getGender());
        SpUtil.getInstance().putString("homeTimeOfBirth", dataBean.getBirthDate());
        SpUtil.getInstance().putString("homeGregorianCalendar", dataBean.getDateType() + "");
        SpUtil.getInstance().putString("homePlaceOfBirth", dataBean.getBirthAddress());
        SpUtil.getInstance().putString("homeTrueSolarTime", dataBean.getZtys());
        SpUtil.getInstance().putString("getNameSubsId", dataBean.getSubsId());
        Intent intent = new Intent(GetNameRecordActivity.this, HomeGetNameActivity.class);
        intent.putExtra("getNameRecordDetails", "1");
        SpUtil.getInstance().putString("isBabyPay", "1");
        startActivity(intent);
    }
}

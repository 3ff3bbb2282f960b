/*
 * Shows a screen of help entries that each open an in-app web page, plus a horizontal list of
 * masters fetched from a server. onCreate binds the views first and then starts the fetch, so the
 * RecyclerView already exists when the asynchronous reply arrives. The request is a JSON POST
 * carrying product, channel and version codes and a bearer token read from SpUtil. A successful
 * reply is parsed into MasterListBean entries and handed to GreatSimpleListAdapter on the UI
 * thread. Clicks on every entry and on the back image go through one onClick switch.
 */
package com.network.name.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.network.name.R;
import com.network.name.adapter.GreatSimpleListAdapter;
import com.network.name.base.BaseActivity;
import com.network.name.bean.MasterListBean;
import com.network.name.util.GetPhoneInfoUtils;
import com.network.name.util.LogUtil;

import com.network.name.util.SpUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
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

public class HowToGetNameActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvHowHao;
    private TextView tvHowKnow;
    private TextView tvHowWechat;
    private TextView tvHowName;
    private TextView tvHowAbout;
    private ImageView mIvBaijiaxingBack;
    /**
     * Gets an adapter only after a successful server reply; until then it has a layout manager but
     * no items.
     */
    private RecyclerView rvMaster;
    private GreatSimpleListAdapter adapter;
    private TableLayout tlHow;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_how);
        initView();
        initList();

    }

    private void initList() {
        // The three entries become the flat JSON object that Gson writes as the POST body.
        Map<String, Object> map = new HashMap<>(2);
        map.put("productCode", "haomingzi");
        map.put("qudaoCode", GetPhoneInfoUtils.getChannelName(HowToGetNameActivity.this));
        map.put("version", GetPhoneInfoUtils.getVersionCode(HowToGetNameActivity.this));

        Gson gson = new Gson();
        String paramStr = gson.toJson(map);
        LogUtil.e("paramStr:{}", paramStr);
        MediaType contentType = MediaType.parse("application/json;charset=utf-8");
        RequestBody requestBody = RequestBody.create(contentType, paramStr);
        Request request = new Request.Builder()
                .url("https://api.example/greatMaster/getGreatMasterList")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(requestBody)
                .build();
        // A new client is built for each call, with 10-second connect, read and write timeouts.
        // enqueue runs the call off the main thread, and the callbacks run on a background thread.
        new OkHttpClient()
                .newBuilder()
                .connectTimeout(10L, TimeUnit.SECONDS)
                .readTimeout(10L, TimeUnit.SECONDS)
                .writeTimeout(10L, TimeUnit.SECONDS)
                .build()
                .newCall(request)
                .enqueue(new Callback() {
                    // A network error is only logged, so the list stays empty and the request is
                    // not retried.
                    @Override
                    public void onFailure(Call call, final IOException e) {
                        //失败
                        LogUtil.e("onFailure", e.getMessage());
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The body is read once into a string, which serves both the field check
                        // below and the full Gson parse.
                        String string1 = response.body().string();
                        LogUtil.e("onResponse,{}","检测版本的接口："+string1);
                        //取出data
                        String data = null;
                        String code = null;
                        try {
                            // optString returns an empty string for a missing key and turns
                            // numbers into text, so a numeric code 200 still equals "200". A
                            // malformed body leaves both values null, and the list is skipped.
                            JSONObject jsonObject = new JSONObject(string1);
                            code=jsonObject.optString("code");
                            data=jsonObject.optString("data");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Both conditions must hold. For example, {"code":200,"data":[]} passes
                        // because the array text "[]" is not empty, and it yields an empty
                        // adapter.
                        if (!TextUtils.isEmpty(data) &&Objects.equals(code,"200")) {
                            final List<MasterListBean.DataBean> list = gson.fromJson(string1, MasterListBean.class).data;
                            // Creating the adapter and calling setAdapter touch views, so they are
                            // posted to the main thread from the background callback.
                            runOnUiThread(() -> {
                                adapter = new GreatSimpleListAdapter(HowToGetNameActivity.this, R.layout.item_simplelist, list);
                                rvMaster.setAdapter(adapter);

                            });

                        }
                    }
                });

    }



    private void initView() {
        rvMaster = findViewById(R.id.rv_masterlist);
        // The list scrolls horizontally and is not reversed.
        rvMaster.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mIvBaijiaxingBack = findViewById(R.id.iv_baijiaxing_back);
        tvHowAbout = findViewById(R.id.tv_how_about);
        tvHowHao = findViewById(R.id.tv_how_hao);
        tvHowKnow = findViewById(R.id.tv_how_know);
        tvHowWechat = findViewById(R.id.tv_how_wechat);
        tvHowName = findViewById(R.id.tv_how_name);
        // The help entry is hidden only when the stored freeColseFlag is exactly "1"; any other
        // stored value shows it.
        if (!SpUtil.getInstance().getString("freeColseFlag").equals("1")) {
            tvHowKnow.setVisibility(View.VISIBLE);
        } else {
            tvHowKnow.setVisibility(View.GONE);
        }
        tvHowAbout.setOnClickListener(this);
        tvHowHao.setOnClickListener(this);
        tvHowKnow.setOnClickListener(this);
        tvHowWechat.setOnClickListener(this);
        tvHowName.setOnClickListener(this);
        mIvBaijiaxingBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each text entry opens WebViewActivity with its own title and page address, the back
        // image closes the screen, and any other id is ignored.
        switch (v.getId()) {
            case R.id.tv_how_about:
                startActivity(WebViewActivity.actionView(HowToGetNameActivity.this,
                        "关于改名",
                        "http://h5.example/goodName/gyqm.html"));

                break;
            case R.id.tv_how_hao:
                startActivity(WebViewActivity.actionView(HowToGetNameActivity.this,
                        "起名公众号",
                        "http://h5.example/goodName/gzh.html"));


                break;
            case R.id.tv_how_know:
                startActivity(WebViewActivity.actionView(HowToGetNameActivity.this,
                        "取名须知",
                        "http://h5.example/goodName/qmxz.html"));

                break;
            case R.id.tv_how_wechat:
                startActivity(WebViewActivity.actionView(HowToGetNameActivity.this,
                        "大师微信",
                        "http://h5.example/goodName/dswx.html"));

                break;
            case R.id.tv_how_name:
                startActivity(WebViewActivity.actionView(HowToGetNameActivity.this,
                        "姓名溯源",
                        "http://h5.example/goodName/mzsy.html"));

                break;
            case R.id.iv_baijiaxing_back:
                finish();
                break;
            default:
                break;
        }
    }
}

/*
 * Shows the detail of one English name. onCreate reads the "id" and "subsId" extras and binds the
 * views, then getNameDetail POSTs both values as JSON to the name-info endpoint. The OkHttp
 * callback runs off the main thread, so every view change is posted back with runOnUiThread. A
 * "200" code hands the parsed EnglishNameDetailBean to initData, and any other result shows a
 * toast. initData fills the texts, score bars and optional sections, then decodes two JSON strings
 * nested in the response: one feeds the impression list through initList, the other feeds the pie
 * chart and the constellation sentence.
 */
package com.network.name.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.network.name.R;
import com.network.name.base.BaseActivity;
import com.network.name.bean.EnglishNameDetailBean;
import com.network.name.bean.FeelBean;
import com.network.name.bean.XingZuoPercent;
import com.network.name.util.LogUtil;
import com.network.name.util.PieChartView;
import com.network.name.util.SSLSocketClient;
import com.network.name.util.SpUtil;
import com.network.name.util.Toasts;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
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
 * Implements OnClickListener so the clicks registered in initView arrive in onClick.
 */
public class EnglishNameDetailActivity extends BaseActivity implements View.OnClickListener {
    private String id;
    private String subsId;
    /**
     * Holds this activity so the anonymous OkHttp callbacks and the adapter can reach it for
     * runOnUiThread, toasts and inflating row views.
     */
    private EnglishNameDetailActivity activity;
    private ImageView ivBack;
    private TextView tvName;
    private TextView tvChineseName;
    private TextView tvSex;
    private TextView tvOrigin;
    private TextView tvQushi;
    private TextView tvXing;
    private TextView tvImpresive;
    private TextView tvPian;
    private TextView tvPersonal;
    private ProgressBar pbQushi;
    private ProgressBar pbImpresive;
    private ProgressBar pbPersonal;
    private ProgressBar pbXing;
    private ProgressBar pbPian;
    private TextView tvPercent;
    private TextView tvMeaningTitle;
    private TextView tvYuYiTitle;
    private TextView tvImpresiveTitle;
    private TextView tvNameImpress;
    private TextView tvNameMeaning;
    private TextView tvNameYuYi;
    private TextView tvXingGe;
    private TextView tvXingZuo;
    private TextView tvThink;
    private PieChartView pieChart;
    private RecyclerView rvList;
    private TextView tvNo;
    private TextView XingZuoMeaing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_englishnamedetail);
        // Must be set before getNameDetail starts, because the callbacks call
        // activity.runOnUiThread.
        this.activity = this;
        id = getIntent().getStringExtra("id");
        subsId = getIntent().getStringExtra("subsId");

        // Views are bound before the request is sent, because initData writes to them when the
        // response arrives.
        initView();
        getNameDetail(id);
    }

    private void initView() {
        tvThink = findViewById(R.id.tvThink);
        tvNo = findViewById(R.id.tvNo);
        pieChart = findViewById(R.id.pieChart);
        rvList = findViewById(R.id.rvList);

        XingZuoMeaing = findViewById(R.id.XingZuoMeaing);
        tvPercent = findViewById(R.id.tvPercent);
        tvMeaningTitle = findViewById(R.id.tvMeaningTitle);
        tvYuYiTitle = findViewById(R.id.tvYuYiTitle);
        tvImpresiveTitle = findViewById(R.id.tvImpresiveTitle);

        tvNameImpress = findViewById(R.id.tvNameImpress);
        tvNameMeaning = findViewById(R.id.tvNameMeaning);
        tvNameYuYi = findViewById(R.id.tvNameYuYi);

        tvXingGe = findViewById(R.id.tvXingGe);
        tvXingZuo = findViewById(R.id.tvXingZuo);

        pbQushi = findViewById(R.id.pbQushi);
        pbImpresive = findViewById(R.id.pbImpresive);
        pbPersonal = findViewById(R.id.pbPersonal);
        pbXing = findViewById(R.id.pbXing);
        pbPian = findViewById(R.id.pbPian);

        tvImpresive = findViewById(R.id.tvImpresive);
        tvPian = findViewById(R.id.tvPian);
        tvPersonal = findViewById(R.id.tvPersonal);
        tvQushi = findViewById(R.id.tvQushi);
        tvXing = findViewById(R.id.tvXing);

        tvOrigin = findViewById(R.id.tvOrigin);
        tvSex = findViewById(R.id.tvSex);
        tvChineseName = findViewById(R.id.tvChineseName);
        tvName = findViewById(R.id.tvName);

        ivBack = findViewById(R.id.ivBack);

        ivBack.setOnClickListener(this);

        tvThink.setOnClickListener(this);
    }

    private void getNameDetail(String userId) {
        // The body is a JSON object with the keys id and subsId; id comes from the parameter and
        // subsId from the field set in onCreate.
        Map<String, String> paramsMap = new HashMap<>(2);

        paramsMap.put("id", userId);
        paramsMap.put("subsId", subsId);
        Gson gson = new Gson();
        String paramStr = gson.toJson(paramsMap);
        LogUtil.e("paramStr:{}", paramStr);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramStr);
        // The bearer token is read from SpUtil under the key "token" each time a request is built.
        Request request = new Request.Builder()
                .url("https://api.example/api/getEnglishNameInfo")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(body)
                .build();
        // A new client is built for each request, using the SSL socket factory and hostname
        // verifier from SSLSocketClient and a 10-second limit each on connect, read and write.
        OkHttpClient mOkHttpClient = new OkHttpClient().newBuilder().sslSocketFactory(SSLSocketClient.getSSLSocketFactory())
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        // enqueue returns at once; onFailure and onResponse run later on an OkHttp worker thread,
        // not the main thread.
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                LogUtil.e("onFailure", e.getMessage());
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // getMessage can be null for an IOException, so toString is used instead
                        // and the toast always has some text.
                        Toasts.show(activity, e.getMessage() != null ? e.getMessage() : e.toString());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // A response body can be read only once, so it is kept in a final string that both
                // the parse below and the UI runnable use.
                final String string = response.body().string();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });

                LogUtil.e("onResponse,{}", "英文名详情：" + string);
                String code = null;
                String message = null;
                try {
                    JSONObject object = new JSONObject(string);
                    // optString gives an empty string for a missing key and the text of a number,
                    // so both a numeric 200 and the string "200" pass the check below.
                    code = object.optString("code");
                    message = object.optString("message");
                } catch (JSONException e) {
                    e.printStackTrace();
                    message = "数据解析失败";
                }
                if ("200".equals(code)) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The whole body is deserialized into the bean inside the main-thread
                            // runnable, and initData must run there because it changes views.
                            EnglishNameDetailBean detailBean = new Gson().fromJson(string, EnglishNameDetailBean.class);
                            initData(detailBean);
                        }
                    });

                } else {
                    String finalMessage = message;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toasts.show(activity, finalMessage);
                        }
                    });
                }
            }
        });
    }

    /**
     * Twelve slice colours, picked by each slice's index in the constellation list, so that list
     * must hold at most twelve entries.
     */
    private int[] mColors = {
            Color.parseColor("#C5CCD1"),
            Color.parseColor("#C4332F"),
            Color.parseColor("#6FC05C"),
            Color.parseColor("#2D4454"),
            Color.parseColor("#60A1A9"),
            Color.parseColor("#D58365"),
            Color.parseColor("#90C7AF"),
            Color.parseColor("#759F83"),
            Color.parseColor("#CD871B"),
            Color.parseColor("#BFA299"),
            Color.parseColor("#6F7074"),
            Color.parseColor("#52646F")
    };

    /**
     * Expects data and the fields it reads to be present. The score fields are strings that must
     * be integer text, because they go through Integer.parseInt.
     */
    private void initData(EnglishNameDetailBean detailBean) {
        tvName.setText(detailBean.data.englishName);
        tvChineseName.setText("中文译名：" + detailBean.data.chineseName);

        // Only "1" gives the male label, and every other value, including an empty string, gives
        // the female label. sex must be non-null because equals is called on it.
        if (detailBean.data.sex.equals("1")) {
            tvSex.setText("性别：男");
        } else {
            tvSex.setText("性别：女");
        }

        tvOrigin.setText("名字起源：" + detailBean.data.origin);

        tvPian.setText("性格偏向：" + detailBean.data.sexbiasScore + "分");
        tvQushi.setText("流行趋势：" + detailBean.data.popularScore + "分");
        tvXing.setText("星座配合：" + detailBean.data.constellationScore + "分");
        tvImpresive.setText("名字印象：" + detailBean.data.impressionScore + "分");
        tvPersonal.setText("性格导向：" + detailBean.data.charaguideScore + "分");

        // Scores arrive as text, so "86" becomes progress 86; the same strings are shown with a
        // points suffix in the labels above.
        pbImpresive.setProgress(Integer.parseInt(detailBean.data.impressionScore));
        pbQushi.setProgress(Integer.parseInt(detailBean.data.popularScore));
        pbPersonal.setProgress(Integer.parseInt(detailBean.data.charaguideScore));
        pbPian.setProgress(Integer.parseInt(detailBean.data.sexbiasScore));
        pbXing.setProgress(Integer.parseInt(detailBean.data.constellationScore));

        tvNameImpress.setText(detailBean.data.nameImpression);
        tvNameMeaning.setText(detailBean.data.meaningQm);
        tvThink.setText("外国人对（" + detailBean.data.englishName + "）的印象");
        tvNameYuYi.setText(detailBean.data.implication);

        tvXingZuo.setText("英文名（" + detailBean.data.englishName + "）非常符合您的" + detailBean.data.userConstellation + "星座特点,非常适合您的星座");
        tvXingGe.setText("英文名（" + detailBean.data.englishName + "）包含了【" + detailBean.data.userFeature + "】的性格印象，非常符合您填写的性格导向");

        // TextUtils.isEmpty treats null and "" alike, so a missing impression hides both its title
        // and its text. The implication and meaning blocks below are toggled the same way.
        if (TextUtils.isEmpty(detailBean.data.nameImpression)) {
            tvImpresiveTitle.setVisibility(View.GONE);
            tvNameImpress.setVisibility(View.GONE);
        } else {
            tvImpresiveTitle.setVisibility(View.VISIBLE);
            tvNameImpress.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(detailBean.data.implication)) {
            tvYuYiTitle.setVisibility(View.GONE);
            tvNameYuYi.setVisibility(View.GONE);
        } else {
            tvYuYiTitle.setVisibility(View.VISIBLE);
            tvNameYuYi.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(detailBean.data.meaningQm)) {
            tvMeaningTitle.setVisibility(View.GONE);
            tvNameMeaning.setVisibility(View.GONE);
        } else {
            tvMeaningTitle.setVisibility(View.VISIBLE);
            tvNameMeaning.setVisibility(View.VISIBLE);
        }
        tvPercent.setText(detailBean.data.englishName + "在各个星座中的占比");
        // constellationAnalysis is itself a JSON array held in a string, so it is decoded a second
        // time into name and value pairs.
        List<XingZuoPercent> data = new Gson().fromJson(detailBean.data.constellationAnalysis, new TypeToken<List<XingZuoPercent>>() {
        }.getType());

        // The impression list is filled before the chart. An early return inside initList does not
        // stop the chart code below.
        initList(detailBean);
        List<PieChartView.PieceDataHolder> pieceDataHolders = new ArrayList<PieChartView.PieceDataHolder>();
        for (int i = 0; i < data.size(); i++) {
            // Each slice uses value as its weight, the colour at the same index, and a label of
            // name, "：", value and "%"; for example, value 25 ends the label with "25%".
            pieceDataHolders.add(new PieChartView.PieceDataHolder(data.get(i).value, mColors[i], data.get(i).name + "：" + data.get(i).value + "%"));

            // This is a substring test, so any entry whose name appears inside the user's
            // constellation text matches. If several entries match, the text from the last one
            // stays.
            if (detailBean.data.userConstellation.contains(data.get(i).name)) {
                XingZuoMeaing.setText("您的星座为" + detailBean.data.userConstellation + "，在已选择英文名" + detailBean.data.englishName + "中" + detailBean.data.userConstellation
                        + "占比为" + data.get(i).value + "%，与您的星座比较契合！");

            }
        }
        // The chart gets all slices in one call after the loop has built them.
        pieChart.setData(pieceDataHolders);
    }

    /**
     * Decodes the yinxiang JSON string into FeelBean rows and binds them to rvList. An empty or
     * unusable first row shows tvNo instead and leaves no adapter set.
     */
    private void initList(EnglishNameDetailBean detailBean) {
        rvList.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));

        List<FeelBean> list = new Gson().fromJson(detailBean.data.yinxiang, new TypeToken<List<FeelBean>>() {
        }.getType());
        // Only the first row is checked for null and for a null _$0; later rows are bound without
        // that check.
        if (list == null || list.size() == 0 || list.get(0) == null || list.get(0)._$0 == null) {
            tvNo.setVisibility(View.VISIBLE);
            return;
        } else {
            tvNo.setVisibility(View.GONE);
        }
        // The anonymous adapter captures list directly, so the rows it shows are fixed to this
        // decode.
        rvList.setAdapter(new RecyclerView.Adapter() {

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(activity).inflate(R.layout.item_feel, parent, false);
                RecyclerView.ViewHolder holder = new MyViewHolder(view);
                return holder;
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                MyViewHolder myViewHolder = (MyViewHolder) holder;
                // _$1 is percentage text. Removing "%" turns "35%" into 35 for the bar, while
                // tvName2 shows the text unchanged.
                myViewHolder.pb1.setProgress(Integer.parseInt(list.get(position)._$1.replace("%", "")));
                myViewHolder.tvName1.setText(list.get(position)._$0);
                myViewHolder.tvName2.setText(list.get(position)._$1);
                myViewHolder.tvName3.setText(list.get(position)._$3);
                myViewHolder.tvName4.setText(list.get(position)._$4);
            }

            @Override
            public int getItemCount() {
                // The row count is the size of the decoded list, which the check above has shown
                // to be non-empty.
                return list.size();
            }
        });
    }

    /**
     * Caches the four text views and the bar of one item_feel row, so binding does not search the
     * row layout again.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvName1;
        TextView tvName2;
        TextView tvName3;
        TextView tvName4;
        ProgressBar pb1;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvName1 = itemView.findViewById(R.id.tvName1);
            tvName2 = itemView.findViewById(R.id.tvName2);
            tvName3 = itemView.findViewById(R.id.tvName3);
            tvName4 = itemView.findViewById(R.id.tvName4);
            pb1 = itemView.findViewById(R.id.pb1);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back button has a case here, and it finishes the activity.
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
        }
    }
}

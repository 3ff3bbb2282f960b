/*
 * Shows a detailed name-test report built from two asynchronous OkHttp POST requests. onCreate
 * shows a non-cancelable loading dialog, binds every view in initView, then starts the report
 * request and the request for the horizontal RecyclerView list. Both requests run while the rest
 * of onCreate hides a group of sections according to stored flags. Each response is parsed on an
 * OkHttp worker thread, and view changes are posted with runOnUiThread. The report handler fills
 * text views, builds star rows and label TextViews in code, and draws a two-line chart through
 * setType and setData. Back actions go through a confirm dialog whose negative button finishes the
 * activity, and the unlock icon copies the report's inputs into other SpUtil keys before opening
 * HomeGetNameActivity.
 */
package com.network.name.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.XLabels;
import com.github.mikephil.charting.utils.YLabels;
import com.google.gson.Gson;
import com.network.name.R;
import com.network.name.adapter.GreatListAdapter;
import com.network.name.base.BaseActivity;
import com.network.name.bean.MasterListV2;
import com.network.name.bean.NameMeasurementDetailsBean;
import com.network.name.util.CommonDialogUtils;
import com.network.name.util.ConvertUtil;
import com.network.name.util.GetPhoneInfoUtils;
import com.network.name.util.LogUtil;
import com.network.name.util.MoveImageView;
import com.network.name.util.ReadScrollView;
import com.network.name.util.SSLSocketClient;
import com.network.name.util.SpUtil;
import com.network.name.view.MyDialog;

import java.io.IOException;
import java.util.ArrayList;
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

/**
 * @describe 测名详解
 */

public class NameMeasurementDetailsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Back icon; its click opens the same exit confirmation that onBackPressed shows.
     */
    private ImageView mIvNameMeasurementBack;
    /**
     * Container that gets one large TextView per entry of the report's full-name list, added in
     * code when the report arrives.
     */
    private LinearLayout mLlFullName;
    private TextView mTvNameMeasurementFraction;
    private TextView mTvNameMeasuermentFirstNamingAnalysis;
    private TextView mTvNameMeasuermentSecondNamingAnalysis;
    private TextView mTvNameMeasuermentTemperamentAnalysis;
    private TextView mTvNameMeasuermentEightCharacter;
    private TextView mTvNameMeasuermentZhouyi;
    private TextView mTvNameMeasuermentThreeFive;
    private TextView mTvNameMeasuermentZodiac;
    private TextView mTvNameMeasurementRoportion;
    private TextView mTvNameMeasurementManProportion;
    private TextView mTvNameMeasurementWomanProportion;
    /**
     * Heading above the trend chart, built from the name's word when the report arrives.
     */
    private TextView mTvNameMeasurement50;
    /**
     * Line chart of the yearly female and male series; setType configures it and setData fills it,
     * both only after the report bean exists.
     */
    private LineChart mChartTall;
    private TextView mTvNameMeasurementName;
    private TextView mTvNameMeasurementBigEl;
    private TextView mTvNameMeasurementTotalExplain;
    private TextView mTvNameMeasurementSuggest;
    private TextView mTvNameMeasurementSuccessMean;
    private TextView mTvNameMeasurementBusinessMean;
    private TextView mTvNameMeasurementForName;
    private TextView mTvNameMeasurementMarryMean;
    /**
     * Three images loaded with Glide from gossip image indexes 0, 1 and 2, so the report must
     * carry at least three image entries.
     */
    private ImageView mIvZhouyiDiagrams4;
    private ImageView mIvZhouyiDiagrams5;
    private ImageView mIvZhouyiDiagrams6;
    /**
     * Each of the nine star-row layouts gets as many star icons as the matching _level value in
     * the sounds block, next to its description text.
     */
    private LinearLayout mLlMingziyinlvDesc;
    private TextView mTvMingziyinlvDescContent;
    private LinearLayout mLlHaoxiehaojiDesc;
    private TextView mTvHaoxiehaojiDescContent;
    private LinearLayout mLlZiyijiesiDesc;
    private TextView mTvZiyijiesiDescContent;
    private LinearLayout mLlWenhuayinxiangDesc;
    private TextView mTvWenhuayinxiangDescContent;
    private LinearLayout mLlMingziniandaiDesc;
    private TextView mTvMingziniandaiDescContent;
    private LinearLayout mLlMingancihuiDesc;
    private TextView mTvMingancihuiDescContent;
    private LinearLayout mLlXiebiefuheDesc;
    private TextView mTvXiebiefuheDescContent;
    private LinearLayout mLlMingzixieyinDesc;
    private TextView mTvMingzixieyinDescContent;
    private LinearLayout mLlYuyiDesc;
    private TextView mTvYuyiDescContent;
    /**
     * The five calendar and element rows are filled with one small TextView per list entry from
     * the luck_god parameters.
     */
    private LinearLayout mLlNameMeasurementGregorianCalendar;
    private LinearLayout mLlNameMeasurementLunarCalendar;
    private LinearLayout mLlNameMeasurementEightCharacters;
    private LinearLayout mLlNameMeasurementFiveElements;
    private LinearLayout mLlNameMeasurementNac;
    /**
     * Five progress bars, each paired with a label that shows the same percentage with a % suffix.
     */
    private ProgressBar mProgressbarJin;
    private TextView mTvNameMeasurementJin;
    private ProgressBar mProgressbarMu;
    private TextView mTvNameMeasurementMu;
    private ProgressBar mProgressbarShui;
    private TextView mTvNameMeasurementShui;
    private ProgressBar mProgressbarHuo;
    private TextView mTvNameMeasurementHuo;
    private ProgressBar mProgressbarTu;
    private TextView mTvNameMeasurementTu;
    private TextView mTvNameMeasurementResult;
    private TextView mTvNameMeasurementSimilarScore;
    private TextView mTvNameMeasurementHeterogeneousScore;
    private TextView mTvNameMeasurementCompositeScore;
    /**
     * Constellation and zodiac views: a score, a name line, advantage and shortcoming headings,
     * label rows built in code, and an explanation.
     */
    private TextView mTvConstellationFraction;
    private TextView mTvConstellation;
    private TextView mTvConstellationAdvantage;
    private LinearLayout mLlConstellationAdvantageContent;
    private TextView mTvConstellationShortcoming;
    private LinearLayout mLlConstellationShortcomingContent;
    private TextView mTvConstellationResult;
    private TextView mTvZodiacFraction;
    private TextView mTvZodiacName;
    private TextView mTvZodiacAdvantage;
    private LinearLayout mLlZodiacAdvantageContent;
    private TextView mTvZodiacShortcoming;
    private LinearLayout mLlZodiacShortcomingContent;
    private TextView mTvZodiacResult;
    /**
     * Three-five views: a score, five totals, a list of image texts, five analysis blocks with a
     * state badge, and five three_powers texts.
     */
    private TextView mTvNameTalentsCategoriesFraction;
    private TextView mTvNameTalentsCategoriesWai;
    private LinearLayout mLlNameTalentsCategories;
    private TextView mTvNameTalentsCategoriesTian;
    private TextView mTvNameTalentsCategoriesDi;
    private TextView mTvNameTalentsCategoriesRen;
    private TextView mTvNameTalentsCategoriesZong;
    private TextView mTvNameAnalysisTian;
    private TextView mTvNameAnalysisTianState;
    private TextView mTvNameAnalysisTianContent;
    private TextView mTvNameAnalysisDi;
    private TextView mTvNameAnalysisDiState;
    private TextView mTvNameAnalysisDiContent;
    private TextView mTvNameAnalysisRen;
    private TextView mTvNameAnalysisRenState;
    private TextView mTvNameAnalysisRenContent;
    private TextView mTvNameAnalysisWai;
    private TextView mTvNameAnalysisWaiState;
    private TextView mTvNameAnalysisWaiContent;
    private TextView mTvNameAnalysisZong;
    private TextView mTvNameAnalysisZongState;
    private TextView mTvNameAnalysisZongContent;
    private TextView mTvNameThreeTalentsContent;
    private TextView mTvNameBasicTransportContent;
    private TextView mTvNameSuccessfulOperationContent;
    private TextView mTvNameInterpersonalRelationshipContent;
    private TextView mTvNameCharacterInfluenceContent;
    private TextView mTvNameMeasurementExpert;
    /**
     * Horizontal list; its layout manager is set in initView and its adapter only when the list
     * request returns code 200.
     */
    private RecyclerView rvMaster;
    private GreatListAdapter adapter;
    /**
     * Same object as this; it is used inside anonymous classes and lambdas, where this would refer
     * to the inner class.
     */
    private NameMeasurementDetailsActivity activity;
    private TextView tvShare;
    private ReadScrollView sv1;
    /**
     * Help icon; onCreate makes it visible only when a hide flag is "1" and the intent carries
     * isPay true, and its click opens CommonDialogUtils.showChooseDialog14.
     */
    private MoveImageView ivKefu;
    /**
     * Value that the bottom-scroll callback switches on; it starts at 0.
     */
    private int isShow = 0;
    /**
     * Created on the first call to showSignOutDialog and reused afterwards; onDestroy dismisses it
     * when it exists.
     */
    private MyDialog mDialogSignOut = null;
    private int isSignOut = 1;
    /**
     * Replaced by a new dialog on each showShare call; both of its buttons dismiss it after
     * calling their share method.
     */
    private AlertDialog mDialogSharePay;
    /**
     * The stored surname followed by a fixed suffix, set when the report arrives.
     */
    private String shareTitle;
    /**
     * Loading dialog shared by both requests; it is built non-cancelable, so only code can close
     * it.
     */
    private AlertDialog mDialog;
    /**
     * Stays null until the report handler parses the response; setData reads it, so the chart may
     * only be built after that assignment.
     */
    private NameMeasurementDetailsBean mNameMeasurementDetailsBean;
    /**
     * The image and eight layouts that onCreate hides together when freeColseFlag or
     * nameDetailBtnFlag is "1".
     */
    private ImageView mIv1;
    private LinearLayout mLl14;
    private LinearLayout mLl15;
    private LinearLayout mLl16;
    private LinearLayout mLl17;
    private LinearLayout mLl18;
    private LinearLayout mLl19;
    private LinearLayout mLl20;
    private LinearLayout mLl21;
    /**
     * Snapshot of the report's inputs, taken in the report handler; the unlock click writes these
     * back under home* keys, so they are still null if the icon is tapped before the report
     * arrives.
     */
    private String surName;
    private String sex;
    private String time;
    private String ztys;
    private String location;
    private String isGongLi;
    private ImageView ivUnLock;
    /**
     * Image address for sharing, assigned once in onCreate.
     */
    private String shareImg;
    /**
     * Copied from the first-character analysis text after it has been set.
     */
    private String shareDesc;
    /**
     * Holds the "flag" intent extra, which defaults to 1 when it is absent.
     */
    private int mFlag;

    /**
     * Order matters: the layout must be set before initView can find views, and initView must run
     * before the visibility block, which touches the views it binds. The two requests return
     * later, on other threads.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_name_measurement_details);
        activity = this;
        // Inflates the loading layout used as the dialog's whole content.
        View loadView = View.inflate(this, R.layout.dialog, null);
        // setCancelable(false) keeps back presses and outside taps from closing the dialog; only
        // the request handlers and onDestroy dismiss it.
        mDialog = new AlertDialog
                .Builder(this, AlertDialog.THEME_HOLO_LIGHT)
                .setView(loadView)
                .setCancelable(false)
                .create();

        Intent intent = getIntent();
        mFlag = intent.getIntExtra("flag", 1);
        shareImg="https://static.appserver.example/name_share/cemingresult.png";
        // Shown before either request starts, so the user sees it while both are in flight.
        mDialog.show();
        initView();

        // Defaults to false when the extra is missing, which keeps the help icon and its dialog
        // hidden.
        boolean isPay = intent.getBooleanExtra("isPay", false);

        // Only enqueues the request and returns at once; the code below runs before any response
        // is handled.
        getNameMeasurementDetailsData();
        // freeColseFlag is checked first, and nameDetailBtnFlag matters only when it is not "1".
        // Both branches hide the same image and eight layouts, and both handle isPay the same way.
        if (SpUtil.getInstance().getString("freeColseFlag").equals("1")) {
            mIv1.setVisibility(View.GONE);
            mLl14.setVisibility(View.GONE);
            mLl15.setVisibility(View.GONE);
            mLl16.setVisibility(View.GONE);
            mLl17.setVisibility(View.GONE);
            mLl18.setVisibility(View.GONE);
            mLl19.setVisibility(View.GONE);
            mLl20.setVisibility(View.GONE);
            mLl21.setVisibility(View.GONE);
            if (isPay) {
                //显示客服
                ivKefu.setVisibility(View.VISIBLE);
                // With isPay set, the help dialog opens right away as well as the icon becoming
                // visible.
                CommonDialogUtils.showChooseDialog14(activity, null);
            }
        } else if (SpUtil.getInstance().getString("nameDetailBtnFlag").equals("1")) {
            mIv1.setVisibility(View.GONE);
            mLl14.setVisibility(View.GONE);
            mLl15.setVisibility(View.GONE);
            mLl16.setVisibility(View.GONE);
            mLl17.setVisibility(View.GONE);
            mLl18.setVisibility(View.GONE);
            mLl19.setVisibility(View.GONE);
            mLl20.setVisibility(View.GONE);
            mLl21.setVisibility(View.GONE);
            if (isPay) {
                //显示客服
                ivKefu.setVisibility(View.VISIBLE);
                CommonDialogUtils.showChooseDialog14(activity, null);
            }
        }


        // Starts the second request; the two responses may arrive in either order, and each one
        // dismisses the shared loading dialog on its own success path.
        initList();
    }

    /**
     * Posts the product code, channel name and version code as JSON. On code "200" with non-empty
     * data, the qiming list from the response fills the horizontal list.
     */
    private void initList() {

        // The initial capacity of 2 is only a sizing hint; HashMap grows to hold the third key.
        Map<String, Object> paramMap = new HashMap<>(2);

        paramMap.put("productCode", "haomingzi");
        paramMap.put("qudaoCode", GetPhoneInfoUtils.getChannelName(this));
        paramMap.put("version", GetPhoneInfoUtils.getVersionCode(this));

        // Gson turns the map into a flat JSON object with three keys; HashMap does not fix the
        // order of the keys.
        Gson gson = new Gson();
        String paramStr = gson.toJson(paramMap);
        LogUtil.e("paramStr:{}", paramStr);
        MediaType JSON = MediaType.parse("application/json;charset=utf-8");
        RequestBody body = RequestBody.create(JSON, paramStr);

        // The bearer token is read from SpUtil under "token" on each call.
        Request request = new Request.Builder()
                .url("https://api.appserver.example/api/guest/greatMaster/getGreatMasterListV2")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(body)
                .build();

        // A new client is built for this single call, with the SSL factory and hostname verifier
        // from SSLSocketClient and 10-second connect, read and write timeouts.
        new OkHttpClient()
                .newBuilder()
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory())
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                .connectTimeout(10, TimeUnit.SECONDS) // 连接超时时间10s
                .readTimeout(10, TimeUnit.SECONDS)    // 读取超时时间10s
                .writeTimeout(10, TimeUnit.SECONDS)   // 写入超时时间10s
                .build()
                .newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // A network or timeout failure only logs and closes the loading dialog;
                        // the list stays empty.
                        LogUtil.e("onFailure", e.getMessage());
                        mDialog.dismiss();
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The body can be read only once, so the string is kept and reused for
                        // both JSON parsing and Gson.
                        String result = response.body().string();
                        LogUtil.e("onResponse,{}", "检测版本的接口：" + result);
                        String data = null;
                        String code = null;
                        // If the text is not valid JSON, data stays null and the empty check below
                        // ends the handler.
                        try {
                            JSONObject object = new JSONObject(result);
                            // optString returns "" for a missing key, so a reply without data
                            // stops at the isEmpty check too.
                            code = object.optString("code");
                            data = object.optString("data");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Empty or missing data returns before the code check, without touching
                        // the UI.
                        if (TextUtils.isEmpty(data)) {
                            return;
                        }
                        // Objects.equals is null-safe, so a null code simply takes the else
                        // branch.
                        if (Objects.equals(code, "200")) {

                            Gson gson = new Gson();
                            // Gson parses the whole response a second time into MasterListV2; the
                            // qiming list is handed to the adapter as a raw List.
                            MasterListV2 masterListV2 = gson.fromJson(result, MasterListV2.class);
                            List mingziList = masterListV2.data.qiming;
                            // Adapter changes must happen on the UI thread, so both the dismiss
                            // and the setAdapter call are posted there.
                            runOnUiThread(() -> {
                                mDialog.dismiss();

                                adapter = new GreatListAdapter(activity, R.layout.item_master_list, mingziList);
                                rvMaster.setAdapter(adapter);
                            });

                        } else {
                            mDialog.dismiss();
                        }
                    }
                });
    }


    /**
     * Sends the stored name-test inputs to the detail endpoint. On code "200", it renders the
     * whole report in one UI-thread pass and closes the loading dialog as the last step.
     */
    private void getNameMeasurementDetailsData() {

        // Eight request fields, each read from SpUtil under a different stored key; for example,
        // isLeap comes from "isRun" and test_name from "homeNameMeasurementSurname".
        Map<String, String> paramMap = new HashMap<>(2);

        paramMap.put("isLeap", SpUtil.getInstance().getString("isRun"));
        paramMap.put("test_name", SpUtil.getInstance().getString("homeNameMeasurementSurname"));
        paramMap.put("gender", SpUtil.getInstance().getString("homeNameMeasurementMaonOrWoman"));
        paramMap.put("birth_date", SpUtil.getInstance().getString("homeNameMeasurementTimeOfBirth"));
        paramMap.put("date_type", SpUtil.getInstance().getString("homeNameMeasurementGregorianCalendar"));
        paramMap.put("birth_address", SpUtil.getInstance().getString("homeNameMeasurementPlaceOfBirth"));
        paramMap.put("ztys", SpUtil.getInstance().getString("homeNameMeasurementTrueSolarTime"));
        paramMap.put("subs_id", SpUtil.getInstance().getString("nameMeasurementSubsId"));

        // The map becomes a flat JSON object of string values, which is logged before it is sent.
        Gson gson = new Gson();
        String paramStr = gson.toJson(paramMap);
        LogUtil.e("paramStr:{}", paramStr);
        MediaType JSON = MediaType.parse("application/json;charset=utf-8");
        RequestBody body = RequestBody.create(JSON, paramStr);

        // Same header and bearer-token pattern as the list request, posted to the detail endpoint.
        Request request = new Request.Builder()
                .url("https://api.appserver.example/detectNameDetail")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(body)
                .build();

        new OkHttpClient()
                .newBuilder()
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory())
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                .connectTimeout(10, TimeUnit.SECONDS) // 连接超时时间10s
                .readTimeout(10, TimeUnit.SECONDS)    // 读取超时时间10s
                .writeTimeout(10, TimeUnit.SECONDS)   // 写入超时时间10s
                .build()
                .newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // Only logs; nothing else happens on failure.
                        LogUtil.e("onFailure", e.getMessage());
                        //失败
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The body is read once into a string, which is kept for both the code
                        // check and the Gson parse below.
                        String string = response.body().string();
                        LogUtil.e("onResponse,{}", "获取测名详情的接口：" + string);
                        String code = null;
                        try {
                            JSONObject object = new JSONObject(string);
                            // code is assigned before the data.name lookup, so if data or name is
                            // missing the exception skips only the log, and a "200" reply still
                            // goes on to render.
                            code = object.optString("code");
                            String data = object.getJSONObject("data").getJSONObject("name").toString();
                            LogUtil.e("NameMeasurementDetailsA", data);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // The string is put first, so a null code is safe and simply skips
                        // rendering.
                        if ("200".equals(code)) {
                            // Every view change below must run on the UI thread, so the whole
                            // rendering pass is posted as one Runnable.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    shareTitle=SpUtil.getInstance().getString("homeNameMeasurementSurname")+"智能测名详解";
                                    // Gson parses the full response into the bean, independently
                                    // of the JSONObject pass above; every section below reads from
                                    // this object.
                                    mNameMeasurementDetailsBean = new Gson().fromJson(string, NameMeasurementDetailsBean.class);
                                    // Adds one 24sp TextView per full-name entry. Padding and
                                    // margins are raw pixels, 3 px padding and 4 px side margins,
                                    // and the entries sit side by side in the container.
                                    for (int i = 0; i < mNameMeasurementDetailsBean.getData().getFullname().getList().size(); i++) {
                                        TextView textView = new TextView(NameMeasurementDetailsActivity.this);
                                        textView.setText(mNameMeasurementDetailsBean.getData().getFullname().getList().get(i).toString());
                                        textView.setTextSize(24);
                                        textView.setGravity(Gravity.CENTER);
                                        textView.setPadding(3, 0, 3, 0);
                                        textView.setTextColor(Color.parseColor("#121212"));
                                        textView.setBackgroundResource(R.mipmap.home_get_name_text_bg);
                                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                        layoutParams.setMargins(4, 0, 4, 0);
                                        textView.setLayoutParams(layoutParams);
                                        mLlFullName.addView(textView);
                                    }
                                    // Appending "" converts the numeric score to a string for
                                    // setText.
                                    mTvNameMeasurementFraction.setText(mNameMeasurementDetailsBean.getData().getTotal_score() + "");//测名分数
                                    // Shows the first character's word, a full-width colon, and
                                    // its name_word_after text.
                                    mTvNameMeasuermentFirstNamingAnalysis.setText(mNameMeasurementDetailsBean.getData().getName().getFirst().getInfo().getWord() + "：" + mNameMeasurementDetailsBean.getData().getName().getFirst().getInfo().getName_word_after());//测名之首字解析
                                    shareDesc=mTvNameMeasuermentFirstNamingAnalysis.getText().toString();
                                    // The second-character row is filled only when its bihua value
                                    // is non-null; otherwise the view is removed from layout with
                                    // GONE.
                                    if (mNameMeasurementDetailsBean.getData().getName().getSecond().getBihua() != null) {
                                        mTvNameMeasuermentSecondNamingAnalysis.setText(mNameMeasurementDetailsBean.getData().getName().getSecond().getInfo().getWord() + "：" + mNameMeasurementDetailsBean.getData().getName().getSecond().getInfo().getName_word_after());//测名之尾字解析
                                    } else {
                                        mTvNameMeasuermentSecondNamingAnalysis.setVisibility(View.GONE);
                                    }
                                    // The surname comes from the report, while the other five
                                    // values are re-read from SpUtil; all six are what the unlock
                                    // click writes back.
                                    surName = mNameMeasurementDetailsBean.getData().getSurname().getWord();
                                    sex = SpUtil.getInstance().getString("homeNameMeasurementMaonOrWoman");
                                    time = SpUtil.getInstance().getString("homeNameMeasurementTimeOfBirth");
                                    ztys = SpUtil.getInstance().getString("homeNameMeasurementTrueSolarTime");
                                    location = SpUtil.getInstance().getString("homeNameMeasurementPlaceOfBirth");
                                    isGongLi = SpUtil.getInstance().getString("homeNameMeasurementGregorianCalendar");
                                    LogUtil.e("asdfasdfasd", surName);
                                    mTvNameMeasuermentTemperamentAnalysis.setText(mNameMeasurementDetailsBean.getData().getSounds().getName_explain_sounds());//语气性格分析
                                    mTvNameMeasuermentEightCharacter.setText(mNameMeasurementDetailsBean.getData().getLuck_god().getName_explain_luck_god());//八字分析
                                    // Joins the explain entries with newlines: index 0 replaces
                                    // any earlier text, and each later entry is appended after
                                    // "\n". For example, ["A","B","C"] gives "A\nB\nC". An empty
                                    // list leaves the text unchanged.
                                    for (int i = 0; i < mNameMeasurementDetailsBean.getData().getGossip().getExplain().size(); i++) {
                                        mTvNameMeasuermentZhouyi.setText((i == 0 ? "" : mTvNameMeasuermentZhouyi.getText() + "\n") + mNameMeasurementDetailsBean.getData().getGossip().getExplain().get(i).toString());//周易分析
                                    }
                                    mTvNameMeasuermentThreeFive.setText(mNameMeasurementDetailsBean.getData().getThree_five().getName_explain_three_five());//三才五格分析
                                    mTvNameMeasuermentZodiac.setText(mNameMeasurementDetailsBean.getData().getZodiac().getExplain());//十二生肖分析
                                    String man_rate = mNameMeasurementDetailsBean.getData().getName().getMan_rate();
                                    String woman_rate = mNameMeasurementDetailsBean.getData().getName().getWoman_rate();
                                    // The man and woman rate strings are parsed to doubles with
                                    // ConvertUtil only for the comparison below; the display text
                                    // uses the original strings.
                                    double manRate = ConvertUtil.convertToDouble(man_rate, 2015);
                                    double womanRate = ConvertUtil.convertToDouble(woman_rate, 2015);

                                    // Compares the rates times 100, truncated to int. For example,
                                    // 62.5 against 37.5 gives 6250 > 3750, so the male sentence is
                                    // shown. A tie goes to the female sentence: 50.004 and 50.0
                                    // both become 5000.
                                    if (new Double(manRate * 100).intValue() > new Double(womanRate * 100).intValue()) {
                                        mTvNameMeasurementRoportion.setText("基于大多数数据分析，近十年来，“" + mNameMeasurementDetailsBean.getData().getName().getWord() + "”的男性使用率居多，比例占" + man_rate + "%");
                                    } else {
                                        mTvNameMeasurementRoportion.setText("基于大多数数据分析，近十年来，“" + mNameMeasurementDetailsBean.getData().getName().getWord() + "”的女性使用率居多，比例占" + woman_rate + "%");
                                    }
                                    // Both labels show the server's rate strings with a % suffix,
                                    // unrounded.
                                    mTvNameMeasurementManProportion.setText(man_rate + "%");
                                    mTvNameMeasurementWomanProportion.setText(woman_rate + "%");//男女比例
                                    mTvNameMeasurement50.setText("“" + mNameMeasurementDetailsBean.getData().getName().getWord() + "”名字潮流分析（近50年）");
                                    // setType calls setData, which reads the bean, so this call
                                    // must stay after the parse above; invalidate then asks the
                                    // chart to redraw.
                                    setType();
                                    mChartTall.invalidate();
                                    Glide.with(NameMeasurementDetailsActivity.this).load(mNameMeasurementDetailsBean.getData().getGossip().getGossip_image().get(0)).into(mIvZhouyiDiagrams4);//周易卦象图
                                    Glide.with(NameMeasurementDetailsActivity.this).load(mNameMeasurementDetailsBean.getData().getGossip().getGossip_image().get(1)).into(mIvZhouyiDiagrams5);//周易卦象图
                                    Glide.with(NameMeasurementDetailsActivity.this).load(mNameMeasurementDetailsBean.getData().getGossip().getGossip_image().get(2)).into(mIvZhouyiDiagrams6);//周易卦象图
                                    // Shows the explain list in its toString form, such as [A, B]
                                    // for an ArrayList, unlike the newline-joined text built
                                    // earlier.
                                    mTvNameMeasurementName.setText(mNameMeasurementDetailsBean.getData().getGossip().getExplain().toString());//名称
                                    mTvNameMeasurementBigEl.setText(mNameMeasurementDetailsBean.getData().getGossip().getBig_el());
                                    mTvNameMeasurementTotalExplain.setText(mNameMeasurementDetailsBean.getData().getGossip().getTotal_explain());//卦象总论解释
                                    mTvNameMeasurementSuggest.setText(mNameMeasurementDetailsBean.getData().getGossip().getSuggest());//宜忌
                                    mTvNameMeasurementSuccessMean.setText(mNameMeasurementDetailsBean.getData().getGossip().getSuccess_mean());//求测事业吉凶意义
                                    mTvNameMeasurementBusinessMean.setText(mNameMeasurementDetailsBean.getData().getGossip().getBusiness_mean());//求测经商吉凶意义
                                    mTvNameMeasurementForName.setText(mNameMeasurementDetailsBean.getData().getGossip().getFor_name());//求测取名吉凶意义
                                    mTvNameMeasurementMarryMean.setText(mNameMeasurementDetailsBean.getData().getGossip().getMarry_mean());//求测婚姻运程吉凶意义
                                    // Adds one star icon per level point, with 2 px side margins.
                                    // A level of 4 gives four stars, and 0 or less adds none. The
                                    // eight loops that follow repeat this pattern for the other
                                    // sounds categories.
                                    for (int i = 0; i < mNameMeasurementDetailsBean.getData().getSounds().getMingziyinlv_level(); i++) {
                                        ImageView imageView = new ImageView(NameMeasurementDetailsActivity.this);
                                        imageView.setImageResource(R.mipmap.icon_stars_selected);
                                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                        layoutParams.setMargins(2, 0, 2, 0);
                                        imageView.setLayoutParams(layoutParams);
                                        mLlMingziyinlvDesc.addView(imageView);
                                    }
                                    mTvMingziyinlvDescContent.setText(mNameMeasurementDetailsBean.getData().getSounds().getMingziyinlv_desc());//名字音律描述内容
                                    for (int i = 0; i < mNameMeasurementDetailsBean.getData().getSounds().getHaoxiehaoji_level(); i++) {
                                        ImageView imageView = new ImageView(NameMeasurementDetailsActivity.this);
                                        imageView.setImageResource(R.mipmap.icon_stars_selected);
                                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                        layoutParams.setMargins(2, 0, 2, 0);
                                        imageView.setLayoutParams(layoutParams);
                                        mLlHaoxiehaojiDesc.addView(imageView);
                                    }
                                    mTvHaoxiehaojiDescContent.setText(mNameMeasurementDetailsBean.getData().getSounds().getHaoxiehaoji_desc());//好写好记解释描述
                                    for (int i = 0; i < mNameMeasurementDetailsBean.getData().getSounds().getZiyijiesi_level(); i++) {
                                        ImageView imageView = new ImageView(NameMeasurementDetailsActivity.this);
                                        imageView.setImageResource(R.mipmap.icon_stars_selected);
                                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                        layoutParams.setMargins(2, 0, 2, 0);
                                        imageView.setLayoutParams(layoutParams);
                                        mLlZiyijiesiDesc.addView(imageView);
                                    }
                                    mTvZiyijiesiDescContent.setText(mNameMeasurementDetailsBean.getData().getSounds().getZiyijiesi_desc());//字意解释解释描述
                                    // The yuyi stars are filled here, before the wenhuayinxiang,
                                    // mingziniandai, mingancihui, xiebiefuhe and mingzixieyin
                                    // rows.
                                    for (int i = 0; i < mNameMeasurementDetailsBean.getData().getSounds().getYuyi_level(); i++) {
                                        ImageView imageView = new ImageView(NameMeasurementDetailsActivity.this);
                                        imageView.setImageResource(R.mipmap.icon_stars_selected);
                                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                        layoutParams.setMargins(2, 0, 2, 0);
                                        imageView.setLayoutParams(layoutParams);
                                        mLlYuyiDesc.addView(imageView);
                                    }
                                    mTvYuyiDescContent.setText(mNameMeasurementDetailsBean.getData().getSounds().getYuyi_desc());//语意描述
                                    for (int i = 0; i < mNameMeasurementDetailsBean.getData().getSounds().getWenhuayinxiang_level(); i++) {
                                        ImageView imageView = new ImageView(NameMeasurementDetailsActivity.this);
                                        imageView.setImageResource(R.mipmap.icon_stars_selected);
                                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                        layoutParams.setMargins(2, 0, 2, 0);
                                        imageView.setLayoutParams(layoutParams);
                                        mLlWenhuayinxiangDesc.addView(imageView);
                                    }
                                    mTvWenhuayinxiangDescContent.setText(mNameMeasurementDetailsBean.getData().getSounds().getWenhuayinxiang_desc());//文化印象描述
                                    for (int i = 0; i < mNameMeasurementDetailsBean.getData().getSounds().getMingziniandai_level(); i++) {
                                        ImageView imageView = new ImageView(NameMeasurementDetailsActivity.this);
                                        imageView.setImageResource(R.mipmap.icon_stars_selected);
                                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                        layoutParams.setMargins(2, 0, 2, 0);
                                        imageView.setLayoutParams(layoutParams);
                                        mLlMingziniandaiDesc.addView(imageView);
                                    }
                                    mTvMingziniandaiDescContent.setText(mNameMeasurementDetailsBean.getData().getSounds().getMingziniandai_desc());//名字年代描述
                                    for (int i = 0; i < mNameMeasurementDetailsBean.getData().getSounds().getMingancihui_level(); i++) {
                                        ImageView imageView = new ImageView(NameMeasurementDetailsActivity.this);
                                        imageView.setImageResource(R.mipmap.icon_stars_selected);
                                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                        layoutParams.setMargins(2, 0, 2, 0);
                                        imageView.setLayoutParams(layoutParams);
                                        mLlMingancihuiDesc.addView(imageView);
                                    }
                                    mTvMingancihuiDescContent.setText(mNameMeasurementDetailsBean.getData().getSounds().getMingancihui_desc());//敏感词汇描述
                                    for (int i = 0; i < mNameMeasurementDetailsBean.getData().getSounds().getXiebiefuhe_level(); i++) {
                                        ImageView imageView = new ImageView(NameMeasurementDetailsActivity.this);
                                        imageView.setImageResource(R.mipmap.icon_stars_selected);
                                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                        layoutParams.setMargins(2, 0, 2, 0);
                                        imageView.setLayoutParams(layoutParams);
                                        mLlXiebiefuheDesc.addView(imageView);
                                    }
                                    mTvXiebiefuheDescContent.setText(mNameMeasurementDetailsBean.getData().getSounds().getXiebiefuhe_desc());//性别符合描述
                                    for (int i = 0; i < mNameMeasurementDetailsBean.getData().getSounds().getMingzixieyin_level(); i++) {
                                        ImageView imageView = new ImageView(NameMeasurementDetailsActivity.this);
                                        imageView.setImageResource(R.mipmap.icon_stars_selected);
                                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                        layoutParams.setMargins(2, 0, 2, 0);
                                        imageView.setLayoutParams(layoutParams);
                                        mLlMingzixieyinDesc.addView(imageView);
                                    }
                                    mTvMingzixieyinDescContent.setText(mNameMeasurementDetailsBean.getData().getSounds().getMingzixieyin_desc());//名字谐音描述
                                    //===========八字分析=========================
                                    //日期输入（公历） 数据
                                    for (int i = 0; i < mNameMeasurementDetailsBean.getData().getLuck_god().getLuck_god_param().getZtys_solar().size(); i++) {
                                        TextView textView = new TextView(NameMeasurementDetailsActivity.this);
                                        textView.setText(mNameMeasurementDetailsBean.getData().getLuck_god().getLuck_god_param().getZtys_solar().get(i).toString());
                                        textView.setTextSize(12);
                                        textView.setGravity(Gravity.CENTER);
                                        textView.setTextColor(Color.parseColor("#393939"));
                                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                        layoutParams.setMargins(15, 0, 15, 0);
                                        textView.setLayoutParams(layoutParams);
                                        mLlNameMeasurementGregorianCalendar.addView(textView);
                                    }
                                    //日期输入（农历） 数据
                                    for (int i = 0; i < mNameMeasurementDetailsBean.getData().getLuck_god().getLuck_god_param().getZtys_lunar().size(); i++) {
                                        TextView textView = new TextView(NameMeasurementDetailsActivity.this);
                                        textView.setText(mNameMeasurementDetailsBean.getData().getLuck_god().getLuck_god_param().getZtys_lunar().get(i).toString());
                                        textView.setTextSize(12);
                                        textView.setGravity(Gravity.CENTER);
                                        textView.setTextColor(Color.parseColor("#393939"));
                                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                        layoutParams.setMargins(15, 0, 15, 0);
                                        textView.setLayoutParams(layoutParams);
                                        mLlNameMeasurementLunarCalendar.addView(textView);
                                    }
                                    //八字信息 数据
                                    for (int i = 0; i < mNameMeasurementDetailsBean.getData().getLuck_god().getLuck_god_param().getFour_birth().size(); i++) {
                                        TextView textView = new TextView(NameMeasurementDetailsActivity.this);
                                        textView.setText(mNameMeasurementDetailsBean.getData().getLuck_god().getLuck_god_param().getFour_birth().get(i).toString());
                                        textView.setTextSize(12);
                                        textView.setGravity(Gravity.CENTER);
                                        textView.setTextColor(Color.parseColor("#393939"));
                                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                        layoutParams.setMargins(15, 0, 15, 0);
                                        textView.setLayoutParams(layoutParams);
                                        mLlNameMeasurementEightCharacters.addView(textView);
                                    }
                                    //五行分析 数据
                                    for (int i = 0; i < mNameMeasurementDetailsBean.getData().getLuck_god().getLuck_god_param().getFive_line().size(); i++) {
                                        TextView textView = new TextView(NameMeasurementDetailsActivity.this);
                                        textView.setText(mNameMeasurementDetailsBean.getData().getLuck_god().getLuck_god_param().getFive_line().get(i).toString());
                                        textView.setTextSize(12);
                                        textView.setGravity(Gravity.CENTER_HORIZONTAL);
                                        textView.setTextColor(Color.parseColor("#393939"));
                                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                        layoutParams.setMargins(15, 0, 15, 0);
                                        textView.setLayoutParams(layoutParams);
                                        mLlNameMeasurementFiveElements.addView(textView);
                                    }
                                    //纳音分析 数据
                                    for (int i = 0; i < mNameMeasurementDetailsBean.getData().getLuck_god().getLuck_god_param().getLayin().size(); i++) {
                                        TextView textView = new TextView(NameMeasurementDetailsActivity.this);
                                        textView.setText(mNameMeasurementDetailsBean.getData().getLuck_god().getLuck_god_param().getLayin().get(i).toString());
                                        textView.setTextSize(12);
                                        textView.setGravity(Gravity.CENTER_HORIZONTAL);
                                        textView.setTextColor(Color.parseColor("#393939"));
                                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                        layoutParams.setMargins(15, 0, 15, 0);
                                        textView.setLayoutParams(layoutParams);
                                        mLlNameMeasurementNac.addView(textView);
                                        // Sets the container's gravity on each pass; repeating it
                                        // gives the same result, and an empty layin list leaves
                                        // the gravity as it was.
                                        mLlNameMeasurementNac.setGravity(Gravity.CENTER_HORIZONTAL);
                                    }
                                    //进度条 数据
                                    mProgressbarJin.setProgress(mNameMeasurementDetailsBean.getData().getLuck_god().getPercent_jin());//金
                                    mTvNameMeasurementJin.setText(mNameMeasurementDetailsBean.getData().getLuck_god().getPercent_jin() + "%");
                                    mProgressbarMu.setProgress(mNameMeasurementDetailsBean.getData().getLuck_god().getPercent_mu());//木
                                    mTvNameMeasurementMu.setText(mNameMeasurementDetailsBean.getData().getLuck_god().getPercent_mu() + "%");
                                    mProgressbarShui.setProgress(mNameMeasurementDetailsBean.getData().getLuck_god().getPercent_shui());//水
                                    mTvNameMeasurementShui.setText(mNameMeasurementDetailsBean.getData().getLuck_god().getPercent_shui() + "%");
                                    mProgressbarHuo.setProgress(mNameMeasurementDetailsBean.getData().getLuck_god().getPercent_huo());//火
                                    mTvNameMeasurementHuo.setText(mNameMeasurementDetailsBean.getData().getLuck_god().getPercent_huo() + "%");
                                    mProgressbarTu.setProgress(mNameMeasurementDetailsBean.getData().getLuck_god().getPercent_tu());//土
                                    mTvNameMeasurementTu.setText(mNameMeasurementDetailsBean.getData().getLuck_god().getPercent_tu() + "%");
                                    // The five_line_explain value is shown through its toString
                                    // form.
                                    mTvNameMeasurementResult.setText(mNameMeasurementDetailsBean.getData().getLuck_god().getFive_line_explain().toString());//结果
                                    // Reads indexes 0 to 3 of happy_god_explain, so the list needs
                                    // four entries; entries 2 and 3 are joined with no separator
                                    // into the composite score.
                                    mTvNameMeasurementSimilarScore.setText(mNameMeasurementDetailsBean.getData().getLuck_god().getHappy_god_explain().get(0));//同类分
                                    mTvNameMeasurementHeterogeneousScore.setText(mNameMeasurementDetailsBean.getData().getLuck_god().getHappy_god_explain().get(1));//异类分
                                    mTvNameMeasurementCompositeScore.setText(mNameMeasurementDetailsBean.getData().getLuck_god().getHappy_god_explain().get(2) + mNameMeasurementDetailsBean.getData().getLuck_god().getHappy_god_explain().get(3));//综合分
                                    //===========八字分析=========================
                                    //=============星座=================
                                    mTvConstellationFraction.setText(mNameMeasurementDetailsBean.getData().getConstellation().getScore() + "");//星座分数
                                    // The name gets a "座" suffix here and in the two headings
                                    // below; a name of 狮子 becomes "星座：狮子座".
                                    mTvConstellation.setText("星座：" + mNameMeasurementDetailsBean.getData().getConstellation().getName() + "座");//星座
                                    mTvConstellationAdvantage.setText(mNameMeasurementDetailsBean.getData().getConstellation().getName() + "座优点");//星座优点
                                    // Each advantage becomes a white 12sp label on the label
                                    // background, with 13 px side margins, placed in one row.
                                    for (int i = 0; i < mNameMeasurementDetailsBean.getData().getConstellation().getAdvantage_arr().size(); i++) {
                                        TextView textView = new TextView(NameMeasurementDetailsActivity.this);
                                        textView.setText(mNameMeasurementDetailsBean.getData().getConstellation().getAdvantage_arr().get(i).toString());
                                        textView.setTextSize(12);
                                        textView.setGravity(Gravity.CENTER);
                                        textView.setTextColor(Color.parseColor("#FFFFFF"));
                                        textView.setBackgroundResource(R.drawable.name_measurement_label_analysis_bg);
                                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                        layoutParams.setMargins(13, 0, 13, 0);
                                        textView.setLayoutParams(layoutParams);
                                        mLlConstellationAdvantageContent.addView(textView);
                                    }
                                    mTvConstellationShortcoming.setText(mNameMeasurementDetailsBean.getData().getConstellation().getName() + "座缺点");//星座缺点
                                    for (int i = 0; i < mNameMeasurementDetailsBean.getData().getConstellation().getShortcoming_arr().size(); i++) {
                                        TextView textView = new TextView(NameMeasurementDetailsActivity.this);
                                        textView.setText(mNameMeasurementDetailsBean.getData().getConstellation().getShortcoming_arr().get(i).toString());
                                        textView.setTextSize(12);
                                        textView.setGravity(Gravity.CENTER);
                                        textView.setTextColor(Color.parseColor("#FFFFFF"));
                                        textView.setBackgroundResource(R.drawable.name_measurement_label_analysis_bg);
                                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                        layoutParams.setMargins(13, 0, 13, 0);
                                        textView.setLayoutParams(layoutParams);
                                        mLlConstellationShortcomingContent.addView(textView);
                                    }
                                    mTvConstellationResult.setText(mNameMeasurementDetailsBean.getData().getConstellation().getExplain());//星座说明
                                    //=============星座=================
                                    //=============十二生肖=================
                                    mTvZodiacFraction.setText(mNameMeasurementDetailsBean.getData().getZodiac().getScore() + "");//十二生肖分数
                                    // The zodiac block mirrors the constellation block, but its
                                    // headings wrap the name as "属…性格优点" and "属…性格缺点".
                                    mTvZodiacName.setText("生肖：" + mNameMeasurementDetailsBean.getData().getZodiac().getName());//生肖
                                    mTvZodiacAdvantage.setText("属" + mNameMeasurementDetailsBean.getData().getZodiac().getName() + "性格优点");//属生肖性格优点
                                    for (int i = 0; i < mNameMeasurementDetailsBean.getData().getZodiac().getAdvantage_arr().size(); i++) {
                                        TextView textView = new TextView(NameMeasurementDetailsActivity.this);
                                        textView.setText(mNameMeasurementDetailsBean.getData().getZodiac().getAdvantage_arr().get(i).toString());
                                        textView.setTextSize(12);
                                        textView.setGravity(Gravity.CENTER);
                                        textView.setTextColor(Color.parseColor("#FFFFFF"));
                                        textView.setBackgroundResource(R.drawable.name_measurement_label_analysis_bg);
                                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                        layoutParams.setMargins(13, 0, 13, 0);
                                        textView.setLayoutParams(layoutParams);
                                        mLlZodiacAdvantageContent.addView(textView);
                                    }
                                    mTvZodiacShortcoming.setText("属" + mNameMeasurementDetailsBean.getData().getZodiac().getName() + "性格缺点");//属生肖性格缺点
                                    // Zodiac shortcomings are objects, so their text comes from
                                    // getShortcoming() rather than toString.
                                    for (int i = 0; i < mNameMeasurementDetailsBean.getData().getZodiac().getShortcoming_arr().size(); i++) {
                                        TextView textView = new TextView(NameMeasurementDetailsActivity.this);
                                        textView.setText(mNameMeasurementDetailsBean.getData().getZodiac().getShortcoming_arr().get(i).getShortcoming());
                                        textView.setTextSize(12);
                                        textView.setGravity(Gravity.CENTER);
                                        textView.setTextColor(Color.parseColor("#FFFFFF"));
                                        textView.setBackgroundResource(R.drawable.name_measurement_label_analysis_bg);
                                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                        layoutParams.setMargins(13, 0, 13, 0);
                                        textView.setLayoutParams(layoutParams);
                                        mLlZodiacShortcomingContent.addView(textView);
                                    }
                                    mTvZodiacResult.setText(mNameMeasurementDetailsBean.getData().getZodiac().getExplain());//十二生肖结果说明
                                    //=============十二生肖=================
                                    //=============三才五格=================
                                    mTvNameTalentsCategoriesFraction.setText(mNameMeasurementDetailsBean.getData().getThree_five().getScore() + "");//三才五格总评分数
                                    // The outer-grid total is shown with the "外格" prefix; the sky,
                                    // earth, human and total values get their own prefixes below.
                                    mTvNameTalentsCategoriesWai.setText("外格" + mNameMeasurementDetailsBean.getData().getThree_five().getInfo().getOut());//三才五格总评外格
                                    // Each image text becomes a 13sp TextView with 7 px top and
                                    // bottom margins, so the entries stack in the container.
                                    for (int i = 0; i < mNameMeasurementDetailsBean.getData().getThree_five().getImage().size(); i++) {
                                        TextView textView = new TextView(NameMeasurementDetailsActivity.this);
                                        textView.setText(mNameMeasurementDetailsBean.getData().getThree_five().getImage().get(i).toString());
                                        textView.setTextSize(13);
                                        textView.setGravity(Gravity.CENTER);
                                        textView.setTextColor(Color.parseColor("#272727"));
                                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                        layoutParams.setMargins(0, 7, 0, 7);
                                        textView.setLayoutParams(layoutParams);
                                        mLlNameTalentsCategories.addView(textView);
                                    }
                                    mTvNameTalentsCategoriesTian.setText("天格" + mNameMeasurementDetailsBean.getData().getThree_five().getInfo().getSky());//三才五格总评天格
                                    mTvNameTalentsCategoriesDi.setText("地格" + mNameMeasurementDetailsBean.getData().getThree_five().getInfo().getEarth());//三才五格总评地格
                                    mTvNameTalentsCategoriesRen.setText("人格" + mNameMeasurementDetailsBean.getData().getThree_five().getInfo().getHuman());//三才五格总评人格
                                    mTvNameTalentsCategoriesZong.setText("总格" + mNameMeasurementDetailsBean.getData().getThree_five().getInfo().getTotal());//三才五格总评总格
                                    //天格解析
                                    mTvNameAnalysisTian.setText("天格解析  " + mNameMeasurementDetailsBean.getData().getThree_five().getInfo().getSky_info().getNum());//天格解析名称
                                    mTvNameAnalysisTianState.setText(mNameMeasurementDetailsBean.getData().getThree_five().getInfo().getSky_info().getAnalysis());//天格解析状态
                                    if (mNameMeasurementDetailsBean.getData().getThree_five().getInfo().getSky_info().getAnalysis().contains("吉")) {
                                        mTvNameAnalysisTianState.setBackgroundResource(R.drawable.talents_categories_lucky_bg);
                                    } else {
                                        mTvNameAnalysisTianState.setBackgroundResource(R.drawable.talents_categories_fierce_bg);
                                    }
                                    mTvNameAnalysisTianContent.setText(mNameMeasurementDetailsBean.getData().getThree_five().getInfo().getSky_info().getMeanning());//天格解析内容
                                    //地格解析
                                    mTvNameAnalysisDi.setText("地格解析  " + mNameMeasurementDetailsBean.getData().getThree_five().getInfo().getEarth_info().getNum());//地格解析名称
                                    mTvNameAnalysisDiState.setText(mNameMeasurementDetailsBean.getData().getThree_five().getInfo().getEarth_info().getAnalysis());//地格解析状态
                                    if (mNameMeasurementDetailsBean.getData().getThree_five().getInfo().getEarth_info().getAnalysis().contains("吉")) {
                                        mTvNameAnalysisDiState.setBackgroundResource(R.drawable.talents_categories_lucky_bg);
                                    } else {
                                        mTvNameAnalysisDiState.setBackgroundResource(R.drawable.talents_categories_fierce_bg);
                                    }
                                    mTvNameAnalysisDiContent.setText(mNameMeasurementDetailsBean.getData().getThree_five().getInfo().getEarth_info().getMeanning());//地格解析内容
                                    //人格解析
                                    mTvNameAnalysisRen.setText("人格解析  " + mNameMeasurementDetailsBean.getData().getThree_five().getInfo().getHuman_info().getNum());//人格解析名称
                                    mTvNameAnalysisRenState.setText(mNameMeasurementDetailsBean.getData().getThree_five().getInfo().getHuman_info().getAnalysis());//人格解析状态
                                    if (mNameMeasurementDetailsBean.getData().getThree_five().getInfo().getHuman_info().getAnalysis().contains("吉")) {
                                        mTvNameAnalysisRenState.setBackgroundResource(R.drawable.talents_categories_lucky_bg);
                                    } else {
                                        mTvNameAnalysisRenState.setBackgroundResource(R.drawable.talents_categories_fierce_bg);
                                    }
                                    mTvNameAnalysisRenContent.setText(mNameMeasurementDetailsBean.getData().getThree_five().getInfo().getHuman_info().getMeanning());//人格解析内容
                                    //外格解析
                                    mTvNameAnalysisWai.setText("外格解析  " + mNameMeasurementDetailsBean.getData().getThree_five().getInfo().getOut_info().getNum());//外格解析名称
                                    mTvNameAnalysisWaiState.setText(mNameMeasurementDetailsBean.getData().getThree_five().getInfo().getOut_info().getAnalysis());//外格解析状态
                                    if (mNameMeasurementDetailsBean.getData().getThree_five().getInfo().getOut_info().getAnalysis().contains("吉")) {
                                        mTvNameAnalysisWaiState.setBackgroundResource(R.drawable.talents_categories_lucky_bg);
                                    } else {
                                        mTvNameAnalysisWaiState.setBackgroundResource(R.drawable.talents_categories_fierce_bg);
                                    }
                                    mTvNameAnalysisWaiContent.setText(mNameMeasurementDetailsBean.getData().getThree_five().getInfo().getOut_info().getMeanning());//外格解析内容
                                    //总格解析
                                    mTvNameAnalysisZong.setText("总格解析  " + mNameMeasurementDetailsBean.getData().getThree_five().getInfo().getTotal_info().getNum());//总格解析名称
                                    mTvNameAnalysisZongState.setText(mNameMeasurementDetailsBean.getData().getThree_five().getInfo().getTotal_info().getAnalysis());//总格解析状态
                                    if (mNameMeasurementDetailsBean.getData().getThree_five().getInfo().getTotal_info().getAnalysis().contains("吉")) {
                                        mTvNameAnalysisZongState.setBackgroundResource(R.drawable.talents_categories_lucky_bg);
                                    } else {
                                        mTvNameAnalysisZongState.setBackgroundResource(R.drawable.talents_categories_fierce_bg);
                                    }
                                    mTvNameAnalysisZongContent.setText(mNameMeasurementDetailsBean.getData().getThree_five().getInfo().getTotal_info().getMeanning());//总格解析内容

                                    // The five three_powers texts fill the last part of the
                                    // three-five section.
                                    mTvNameThreeTalentsContent.setText(mNameMeasurementDetailsBean.getData().getThree_five().getThree_powers().getMeaning());//三才配置详解
                                    mTvNameBasicTransportContent.setText(mNameMeasurementDetailsBean.getData().getThree_five().getThree_powers().getLucky_base());//基本运势
                                    mTvNameSuccessfulOperationContent.setText(mNameMeasurementDetailsBean.getData().getThree_five().getThree_powers().getSuccess_lucky());//成功运势
                                    mTvNameInterpersonalRelationshipContent.setText(mNameMeasurementDetailsBean.getData().getThree_five().getThree_powers().getCommunication_lucky());//人际关系
                                    mTvNameCharacterInfluenceContent.setText(mNameMeasurementDetailsBean.getData().getThree_five().getThree_powers().getCharacter_feature());//性格影响
                                    //=============三才五格=================
                                    mTvNameMeasurementExpert.setText(mNameMeasurementDetailsBean.getData().getExpert_opinion());//专家点评
                                    // Closing the loading dialog is the final step, so the report
                                    // is revealed only after every section has been filled.
                                    mDialog.dismiss();

                                }
                            });
                        }
                    }
                });
    }

    /**
     * Binds every view from the layout, so it must run after setContentView. It also sets the list
     * to horizontal and wires the four click targets and the scroll listener.
     */
    private void initView() {
        ivUnLock = (ImageView) findViewById(R.id.ivUnLock);
        sv1 = (ReadScrollView) findViewById(R.id.sv1);
        tvShare = (TextView) findViewById(R.id.tvShare);
        rvMaster = (RecyclerView) findViewById(R.id.rv_masterlist);
        // HORIZONTAL with reverse layout false makes the list scroll sideways, starting from the
        // left.
        rvMaster.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mIvNameMeasurementBack = (ImageView) findViewById(R.id.iv_name_measurement_back);
        mLlFullName = (LinearLayout) findViewById(R.id.ll_full_name);
        mTvNameMeasurementFraction = (TextView) findViewById(R.id.tv_name_measurement_fraction);
        mTvNameMeasuermentFirstNamingAnalysis = (TextView) findViewById(R.id.tv_name_measuerment_first_naming_analysis);
        mTvNameMeasuermentSecondNamingAnalysis = (TextView) findViewById(R.id.tv_name_measuerment_second_naming_analysis);
        mTvNameMeasuermentTemperamentAnalysis = (TextView) findViewById(R.id.tv_name_measuerment_temperament_analysis);
        mTvNameMeasuermentEightCharacter = (TextView) findViewById(R.id.tv_name_measuerment_eight_character);
        mTvNameMeasuermentZhouyi = (TextView) findViewById(R.id.tv_name_measuerment_zhouyi);
        mTvNameMeasuermentThreeFive = (TextView) findViewById(R.id.tv_name_measuerment_three_five);
        mTvNameMeasuermentZodiac = (TextView) findViewById(R.id.tv_name_measuerment_zodiac);
        mTvNameMeasurementRoportion = (TextView) findViewById(R.id.tv_name_measurement_roportion);
        mTvNameMeasurementManProportion = (TextView) findViewById(R.id.tv_name_measurement_man_proportion);
        mTvNameMeasurementWomanProportion = (TextView) findViewById(R.id.tv_name_measurement_woman_proportion);
        mTvNameMeasurement50 = (TextView) findViewById(R.id.tv_name_measurement_50);
        mChartTall = (LineChart) findViewById(R.id.chartTall);
        mTvNameMeasurementName = (TextView) findViewById(R.id.tv_name_measurement_name);
        mTvNameMeasurementBigEl = (TextView) findViewById(R.id.tv_name_measurement_big_el);
        mTvNameMeasurementTotalExplain = (TextView) findViewById(R.id.tv_name_measurement_total_explain);
        mTvNameMeasurementSuggest = (TextView) findViewById(R.id.tv_name_measurement_suggest);
        mTvNameMeasurementSuccessMean = (TextView) findViewById(R.id.tv_name_measurement_success_mean);
        mTvNameMeasurementBusinessMean = (TextView) findViewById(R.id.tv_name_measurement_business_mean);
        mTvNameMeasurementForName = (TextView) findViewById(R.id.tv_name_measurement_for_name);
        mTvNameMeasurementMarryMean = (TextView) findViewById(R.id.tv_name_measurement_marry_mean);
        mIvZhouyiDiagrams4 = (ImageView) findViewById(R.id.iv_zhouyi_diagrams4);
        mIvZhouyiDiagrams5 = (ImageView) findViewById(R.id.iv_zhouyi_diagrams5);
        mIvZhouyiDiagrams6 = (ImageView) findViewById(R.id.iv_zhouyi_diagrams6);
        mLlMingziyinlvDesc = (LinearLayout) findViewById(R.id.ll_mingziyinlv_desc);
        mTvMingziyinlvDescContent = (TextView) findViewById(R.id.tv_mingziyinlv_desc_content);
        mLlHaoxiehaojiDesc = (LinearLayout) findViewById(R.id.ll_haoxiehaoji_desc);
        mTvHaoxiehaojiDescContent = (TextView) findViewById(R.id.tv_haoxiehaoji_desc_content);
        mLlZiyijiesiDesc = (LinearLayout) findViewById(R.id.ll_ziyijiesi_desc);
        mTvZiyijiesiDescContent = (TextView) findViewById(R.id.tv_ziyijiesi_desc_content);
        mLlWenhuayinxiangDesc = (LinearLayout) findViewById(R.id.ll_wenhuayinxiang_desc);
        mTvWenhuayinxiangDescContent = (TextView) findViewById(R.id.tv_wenhuayinxiang_desc_content);
        mLlMingziniandaiDesc = (LinearLayout) findViewById(R.id.ll_mingziniandai_desc);
        mTvMingziniandaiDescContent = (TextView) findViewById(R.id.tv_mingziniandai_desc_content);
        mLlMingancihuiDesc = (LinearLayout) findViewById(R.id.ll_mingancihui_desc);
        mTvMingancihuiDescContent = (TextView) findViewById(R.id.tv_mingancihui_desc_content);
        mLlXiebiefuheDesc = (LinearLayout) findViewById(R.id.ll_xiebiefuhe_desc);
        mTvXiebiefuheDescContent = (TextView) findViewById(R.id.tv_xiebiefuhe_desc_content);
        mLlMingzixieyinDesc = (LinearLayout) findViewById(R.id.ll_mingzixieyin_desc);
        mTvMingzixieyinDescContent = (TextView) findViewById(R.id.tv_mingzixieyin_desc_content);
        mLlYuyiDesc = (LinearLayout) findViewById(R.id.ll_yuyi_desc);
        mTvYuyiDescContent = (TextView) findViewById(R.id.tv_yuyi_desc_content);
        mLlNameMeasurementGregorianCalendar = (LinearLayout) findViewById(R.id.ll_name_measurement_gregorian_calendar);
        mLlNameMeasurementLunarCalendar = (LinearLayout) findViewById(R.id.ll_name_measurement_lunar_calendar);
        mLlNameMeasurementEightCharacters = (LinearLayout) findViewById(R.id.ll_name_measurement_eight_characters);
        mLlNameMeasurementFiveElements = (LinearLayout) findViewById(R.id.ll_name_measurement_five_elements);
        mLlNameMeasurementNac = (LinearLayout) findViewById(R.id.ll_name_measurement_nac);
        mProgressbarJin = (ProgressBar) findViewById(R.id.progressbar_jin);
        mTvNameMeasurementJin = (TextView) findViewById(R.id.tv_name_measurement_jin);
        mProgressbarMu = (ProgressBar) findViewById(R.id.progressbar_mu);
        mTvNameMeasurementMu = (TextView) findViewById(R.id.tv_name_measurement_mu);
        mProgressbarShui = (ProgressBar) findViewById(R.id.progressbar_shui);
        mTvNameMeasurementShui = (TextView) findViewById(R.id.tv_name_measurement_shui);
        mProgressbarHuo = (ProgressBar) findViewById(R.id.progressbar_huo);
        mTvNameMeasurementHuo = (TextView) findViewById(R.id.tv_name_measurement_huo);
        mProgressbarTu = (ProgressBar) findViewById(R.id.progressbar_tu);
        mTvNameMeasurementTu = (TextView) findViewById(R.id.tv_name_measurement_tu);
        mTvNameMeasurementResult = (TextView) findViewById(R.id.tv_name_measurement_result);
        mTvNameMeasurementSimilarScore = (TextView) findViewById(R.id.tv_name_measurement_similar_score);
        mTvNameMeasurementHeterogeneousScore = (TextView) findViewById(R.id.tv_name_measurement_heterogeneous_score);
        mTvNameMeasurementCompositeScore = (TextView) findViewById(R.id.tv_name_measurement_composite_score);
        mTvConstellationFraction = (TextView) findViewById(R.id.tv_constellation_fraction);
        mTvConstellation = (TextView) findViewById(R.id.tv_constellation);
        mTvConstellationAdvantage = (TextView) findViewById(R.id.tv_constellation_advantage);
        mLlConstellationAdvantageContent = (LinearLayout) findViewById(R.id.ll_constellation_advantage_content);
        mTvConstellationShortcoming = (TextView) findViewById(R.id.tv_constellation_shortcoming);
        mLlConstellationShortcomingContent = (LinearLayout) findViewById(R.id.ll_constellation_shortcoming_content);
        mTvConstellationResult = (TextView) findViewById(R.id.tv_constellation_result);
        mTvZodiacFraction = (TextView) findViewById(R.id.tv_zodiac_fraction);
        mTvZodiacName = (TextView) findViewById(R.id.tv_zodiac_name);
        mTvZodiacAdvantage = (TextView) findViewById(R.id.tv_zodiac_advantage);
        mLlZodiacAdvantageContent = (LinearLayout) findViewById(R.id.ll_zodiac_advantage_content);
        mTvZodiacShortcoming = (TextView) findViewById(R.id.tv_zodiac_shortcoming);
        mLlZodiacShortcomingContent = (LinearLayout) findViewById(R.id.ll_zodiac_shortcoming_content);
        mTvZodiacResult = (TextView) findViewById(R.id.tv_zodiac_result);
        mTvNameTalentsCategoriesFraction = (TextView) findViewById(R.id.tv_name_talents_categories_fraction);
        mTvNameTalentsCategoriesWai = (TextView) findViewById(R.id.tv_name_talents_categories_wai);
        mLlNameTalentsCategories = (LinearLayout) findViewById(R.id.ll_name_talents_categories);
        mTvNameTalentsCategoriesTian = (TextView) findViewById(R.id.tv_name_talents_categories_tian);
        mTvNameTalentsCategoriesDi = (TextView) findViewById(R.id.tv_name_talents_categories_di);
        mTvNameTalentsCategoriesRen = (TextView) findViewById(R.id.tv_name_talents_categories_ren);
        mTvNameTalentsCategoriesZong = (TextView) findViewById(R.id.tv_name_talents_categories_zong);
        mTvNameAnalysisTian = (TextView) findViewById(R.id.tv_name_analysis_tian);
        mTvNameAnalysisTianState = (TextView) findViewById(R.id.tv_name_analysis_tian_state);
        mTvNameAnalysisTianContent = (TextView) findViewById(R.id.tv_name_analysis_tian_content);
        mTvNameAnalysisDi = (TextView) findViewById(R.id.tv_name_analysis_di);
        mTvNameAnalysisDiState = (TextView) findViewById(R.id.tv_name_analysis_di_state);
        mTvNameAnalysisDiContent = (TextView) findViewById(R.id.tv_name_analysis_di_content);
        mTvNameAnalysisRen = (TextView) findViewById(R.id.tv_name_analysis_ren);
        mTvNameAnalysisRenState = (TextView) findViewById(R.id.tv_name_analysis_ren_state);
        mTvNameAnalysisRenContent = (TextView) findViewById(R.id.tv_name_analysis_ren_content);
        mTvNameAnalysisWai = (TextView) findViewById(R.id.tv_name_analysis_wai);
        mTvNameAnalysisWaiState = (TextView) findViewById(R.id.tv_name_analysis_wai_state);
        mTvNameAnalysisWaiContent = (TextView) findViewById(R.id.tv_name_analysis_wai_content);
        mTvNameAnalysisZong = (TextView) findViewById(R.id.tv_name_analysis_zong);
        mTvNameAnalysisZongState = (TextView) findViewById(R.id.tv_name_analysis_zong_state);
        mTvNameAnalysisZongContent = (TextView) findViewById(R.id.tv_name_analysis_zong_content);
        mTvNameThreeTalentsContent = (TextView) findViewById(R.id.tv_name_three_talents_content);
        mTvNameBasicTransportContent = (TextView) findViewById(R.id.tv_name_basic_transport_content);
        mTvNameSuccessfulOperationContent = (TextView) findViewById(R.id.tv_name_successful_operation_content);
        mTvNameInterpersonalRelationshipContent = (TextView) findViewById(R.id.tv_name_interpersonal_relationship_content);
        mTvNameCharacterInfluenceContent = (TextView) findViewById(R.id.tv_name_character_influence_content);
        mTvNameMeasurementExpert = (TextView) findViewById(R.id.tv_name_measurement_expert);
        mIv1 = (ImageView) findViewById(R.id.iv1);
        mLl14 = (LinearLayout) findViewById(R.id.ll14);
        mLl15 = (LinearLayout) findViewById(R.id.ll15);
        mLl16 = (LinearLayout) findViewById(R.id.ll16);
        mLl17 = (LinearLayout) findViewById(R.id.ll17);
        mLl18 = (LinearLayout) findViewById(R.id.ll18);
        mLl19 = (LinearLayout) findViewById(R.id.ll19);
        mLl20 = (LinearLayout) findViewById(R.id.ll20);
        mLl21 = (LinearLayout) findViewById(R.id.ll21);
        ivKefu = (MoveImageView) findViewById(R.id.ivKefu);
        // The four clickable views share onClick, which tells them apart by view id.
        ivKefu.setOnClickListener(this);
        tvShare.setOnClickListener(this);
        mIvNameMeasurementBack.setOnClickListener(this);
        ivUnLock.setOnClickListener(this);
        // Registers callbacks for reaching the top and the bottom of the scroll view; the bottom
        // one branches on isShow.
        sv1.setScrollChangedListener(new ReadScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChangedTop() {

            }

            @Override
            public void onScrollChangedBottom() {

                switch (isShow) {
                    case 0:


                        break;
                    case 1:


                        break;
                    case 2:


                        break;
                }
            }
        });
    }

    /**
     * Dispatches clicks by view id to the help dialog, the unlock flow, the exit confirmation or
     * the share dialog.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivKefu:
                CommonDialogUtils.showChooseDialog14(this, null);
                break;
            case R.id.ivUnLock:
                // Copies the report's snapshot into the home* keys that HomeGetNameActivity is
                // opened after. isGongLi goes to "homeGregorianCalendar", and this activity stays
                // on the back stack.
                SpUtil.getInstance().putString("homeSurname", surName);
                SpUtil.getInstance().putString("homeMaonOrWoman", sex);
                SpUtil.getInstance().putString("homeTimeOfBirth", time);
                SpUtil.getInstance().putString("homeGregorianCalendar", isGongLi);
                SpUtil.getInstance().putString("homePlaceOfBirth", location);
                SpUtil.getInstance().putString("homeTrueSolarTime", ztys);
                startActivity(new Intent(this, HomeGetNameActivity.class));
                break;
            case R.id.iv_name_measurement_back:
                // Opens the exit confirmation with the stored weixinaccount value and a fixed
                // image. Only the negative button finishes the activity; the positive and function
                // callbacks do nothing.
                CommonDialogUtils.showChooseDialog6(activity, SpUtil.getInstance().getString("weixinaccount"), "https://static.appserver.example/great_master/new_photo/lmz.png", new CommonDialogUtils.OnDialogListener() {
                    @Override
                    public void clickPositive() {

                    }

                    @Override
                    public void clickNegative()// 退出测名
                    {
                        finish();
                    }

                    @Override
                    public void clickFunction(int clickTag) {

                    }
                });


                break;
            case R.id.tvShare:
                showShare();
                break;
        }
    }

    // 分享弹窗
    private void showShare() {
        // Inflates the share layout, whose two text buttons each call their share method and then
        // dismiss the dialog.
        LayoutInflater inflate = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View loadView = inflate.inflate(R.layout.dialog_share_pay, null);

        TextView mTvWeixin = (TextView) loadView.findViewById(R.id.tv_weixin);
        TextView mTvFriends = (TextView) loadView.findViewById(R.id.tv_friends);

        // The handler reads mDialogSharePay, which is only assigned below; this works because a
        // click can happen only after show() has returned and the field has been set.
        mTvWeixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                shareWeixin();
                mDialogSharePay.dismiss();
            }
        });

        mTvFriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showWechatMoments();
                mDialogSharePay.dismiss();
            }
        });

        // Builder.show() creates and shows the dialog in one call; setCancelable(true) lets back
        // presses and outside taps close it, and each call replaces the field with a new dialog.
        mDialogSharePay = new AlertDialog
                .Builder(activity)
                .setView(loadView)
                .setCancelable(true)
                .show();


    }


    private void showWechatMoments() {
        //微信朋友圈
    }

    private void shareWeixin() {
        //微信好友
    }

    /**
     * 设置图表
     */
    private void setType() {

        // Starts the Y axis at zero, draws value labels on the points, and draws a border along
        // the bottom edge only.
        mChartTall.setStartAtZero(true);
        mChartTall.setDrawYValues(true);
        mChartTall.setDrawBorder(true);
        mChartTall.setBorderPositions(new BarLineChartBase.BorderPosition[]{
                BarLineChartBase.BorderPosition.BOTTOM});

        // A single space is set as the description, so the chart shows no visible description
        // text.
        mChartTall.setDescription(" ");// 数据描述
        mChartTall.setAlpha(0.8f); // 透明度
        mChartTall.setBorderColor(Color.rgb(213, 216, 214));
        mChartTall.setInvertYAxisEnabled(false); // y轴坐标反转
        mChartTall.setHighlightEnabled(true); // 是否高亮显示
        // Touch, drag and scale are turned off, so the chart acts as a static display.
        mChartTall.setTouchEnabled(false); // 是否可点击
        mChartTall.setDragEnabled(false); // 是否可拖拽
        mChartTall.setScaleEnabled(false); // 是否可缩放
        mChartTall.setPinchZoom(true);
        mChartTall.setHighlightIndicatorEnabled(false); // 点击的指示线
        //  x轴
        XLabels xLabels = mChartTall.getXLabels();
        // X labels sit under the chart at 10f size; a spacing of 3 and setAdjustXLabels(false)
        // control how many labels are drawn.
        xLabels.setPosition(XLabels.XLabelPosition.BOTTOM); // x轴显示位置
        xLabels.setTextSize(10f);
        xLabels.setSpaceBetweenLabels(3);
        xLabels.setAdjustXLabels(false);
        // y轴
        YLabels yLabels = mChartTall.getYLabels();
        yLabels.setTextSize(10f);
        // Asks for five Y-axis labels at 10f size.
        yLabels.setLabelCount(5);

        // The data is set before the animations, so they play over the finished lines.
        setData();
        mChartTall.animateX(4000);
        mChartTall.animateY(3000);

        // 执行左侧轴和底部轴动画
        mChartTall.animateXY(3000, 3000);
        //设置最小的缩放
        mChartTall.setScaleMinima(0.5f, 1f);
    }

    /**
     * Builds the chart from three lists in the bean's charts block: year labels, female counts and
     * male counts. Each entry is converted with toString, and the result is two lines sharing one
     * X axis.
     */
    private void setData() {

        List<String> xlist = new ArrayList<String>();
        for (int i = 0; i < mNameMeasurementDetailsBean.getData().getCharts().getYear_list().size(); i++) {
            xlist.add(mNameMeasurementDetailsBean.getData().getCharts().getYear_list().get(i).toString());
        }
        // toArray with a sized array returns a String[] holding the years in list order.
        String[] xValues = xlist.toArray(new String[xlist.size()]);
        //返回一个包含所有对象的指定类型的数组

        // y1数组 x点数  y数据
        List<String> y1list = new ArrayList<String>();
        for (int i = 0; i < mNameMeasurementDetailsBean.getData().getCharts().getFemale_nums_list().size(); i++) {
            y1list.add(mNameMeasurementDetailsBean.getData().getCharts().getFemale_nums_list().get(i).toString());
        }
        String[] y1Value = y1list.toArray(new String[y1list.size()]);

        // y2数组
        List<String> y2list = new ArrayList<String>();
        for (int i = 0; i < mNameMeasurementDetailsBean.getData().getCharts().getMale_nums_list().size(); i++) {
            y2list.add(mNameMeasurementDetailsBean.getData().getCharts().getMale_nums_list().get(i).toString());
        }
        String[] y2Value = y2list.toArray(new String[y2list.size()]);

        // 1  第一条线条
        LineData data = new LineData(xValues, setLine(xValues, y1Value, 1, "女性比例"));
        // 2  第二条线条
        data.addDataSet(setLine(xValues, y2Value, 2, "男性比例"));

        // Hands the two-line data to the chart; setType then animates it.
        mChartTall.setData(data);


    }


    /**
     * 设置自定义图表数据
     *
     * @param xValues   x轴标签
     * @param y1Value   y轴数值
     * @param colorFlag 1 红色，2 灰色
     * @param tempStr   线条名称
     * @return 线条数据集
     */
    @SuppressWarnings("unused")
    private LineDataSet setLine(String[] xValues, String[] y1Value, int colorFlag, String tempStr) {
        ArrayList<String> xVals = new ArrayList<String>();

        for (int i = 0; i < xValues.length; i++) {
            xVals.add(xValues[i]);

        }

        // Each Y string is parsed with Float.parseFloat, and its index becomes its X position, so
        // {"12","30"} gives Entry(12f, 0) and Entry(30f, 1). A non-numeric string throws
        // NumberFormatException.
        ArrayList<Entry> yVals = new ArrayList<Entry>();
        for (int i = 0; i < y1Value.length; i++) {
            float value = Float.parseFloat(y1Value[i]);
            yVals.add(new Entry(value, i));
        }
        // Draws a smoothed curve with cubic intensity 0.2 and no fill, with 4f circles at each
        // point on a 1f-wide line.
        LineDataSet set = new LineDataSet(yVals, tempStr);
        set.setDrawCubic(true);  //设置曲线为平滑的
        set.setCubicIntensity(0.2f);
        set.setDrawFilled(false);  //设置包括的范围区域填充颜色
        set.setDrawCircles(true);    //设置有圆点
        set.setLineWidth(1f);    //设置线的宽度
        set.setCircleSize(4f);   //设置小圆的 大小
        // Any colorFlag other than 1 or 2 leaves the chart library's default line colour.
        if (colorFlag == 1) {
            set.setColor(Color.parseColor("#FF0000"));// 显示红色
        } else if (colorFlag == 2) {
            set.setColor(Color.parseColor("#818181"));// 显示灰色
        }
        return set;
    }


    /**
     * Dismisses both dialogs when they exist, so no dialog window outlives the activity, which
     * Android reports as a leaked window.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mDialogSignOut != null) {
            mDialogSignOut.dismiss();
        }
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }


    /**
     * Shows a dialog that says a name-test package was bought. Its confirm button closes the
     * dialog, finishes this activity and opens NameMeasurementRecordActivity.
     */
    private void showSignOutDialog() {

        // A fresh content view is inflated on each call, while the dialog itself is created only
        // once; setContentView below switches the dialog to the new view.
        View contentView = View.inflate(this, R.layout.dialog_sign_out, null);

        if (mDialogSignOut == null) {
            //1.实例化自定义Dialog
            mDialogSignOut = new MyDialog(this, 0, 0, contentView, R.style.dialog);
        }

        TextView mTvSignOut1 = (TextView) contentView.findViewById(R.id.tv_sign_out1);
        TextView mTvSignOut2 = (TextView) contentView.findViewById(R.id.tv_sign_out2);
        TextView mTvSignOutConfirm = (TextView) contentView.findViewById(R.id.tv_sign_out_confirm);

        mTvSignOut1.setText("检测到您有购买测名套餐");
        mTvSignOut2.setText("可在“我的——测名记录”");
        // Dismisses first, then finishes, then starts the record screen, so this activity is not
        // left on the back stack behind it.
        mTvSignOutConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialogSignOut.dismiss();
                finish();
                Intent intent = new Intent(NameMeasurementDetailsActivity.this, NameMeasurementRecordActivity.class);
                startActivity(intent);

            }
        });


        // 2.设置弹框布局的样式
        mDialogSignOut.setContentView(contentView);
        // Lets an outside tap close the dialog without running the confirm action.
        mDialogSignOut.setCanceledOnTouchOutside(true);//设置点击外部可取消弹框
        //3.设置弹出框的宽度
        Window mWindow = mDialogSignOut.getWindow();
        DisplayMetrics mDisplayMetrics = this.getResources().getDisplayMetrics();
        WindowManager.LayoutParams attributes = mWindow.getAttributes();
        int width = mDisplayMetrics.widthPixels;
        // The dialog width is three quarters of the screen width, truncated to int; a 1080 px wide
        // screen gives 810 px.
        attributes.width = (int) (width * 0.75);
        mWindow.setAttributes(attributes);

        mDialogSignOut.show();

    }



    /**
     * super is not called, so a back press alone never closes the screen; it only opens the same
     * exit confirmation as the back icon, and the negative button is the one that finishes.
     */
    @Override
    public void onBackPressed() {
        CommonDialogUtils.showChooseDialog6(activity, SpUtil.getInstance().getString("weixinaccount"), "https://static.appserver.example/great_master/new_photo/lmz.png", new CommonDialogUtils.OnDialogListener() {
            @Override
            public void clickPositive() {

            }

            @Override
            public void clickNegative()// 退出测名
            {
                finish();
            }

            @Override
            public void clickFunction(int clickTag) {

            }
        });
    }


}

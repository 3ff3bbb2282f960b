/*
 * Shows the scored result of one company-name evaluation, fetched from the server by the record id
 * passed in the launching Intent. onCreate binds the views, shows a loading dialog and starts an
 * asynchronous OkHttp POST. When the reply's code is "200", a UI-thread runnable parses it with
 * Gson and fills every text view, image and list. Stored flags in SpUtil hide a fixed set of
 * sections up front, and the reply can hide further sections when fields are empty. Back
 * navigation is routed through a confirmation dialog, and only its negative choice closes the
 * screen.
 */
package com.network.name.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.network.name.R;
import com.network.name.adapter.CompanyNamingAdapter1;
import com.network.name.adapter.LineListAdapter;
import com.network.name.adapter.ProvinceListAdapter;
import com.network.name.adapter.XiyongshenPercentAdapter;
import com.network.name.base.BaseActivity;
import com.network.name.bean.CompanyNamingResultBean;
import com.network.name.util.CommonDialogUtils;
import com.network.name.util.LogUtil;
import com.network.name.util.MoveImageView;
import com.network.name.util.SSLSocketClient;
import com.network.name.util.SpUtil;
import com.network.name.view.MyDialog;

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
 * Implements View.OnClickListener itself, so the back icon and the floating ivKefu image share the
 * single onClick method and are told apart by view id.
 */
public class CompanyNamingResultActivity extends BaseActivity implements View.OnClickListener {


    private ImageView mIvCompanyNameResultBack;
    private TextView mTvCompanyNameFull;
    private TextView mTvResultTotalScore;
    private ProgressBar mPbResultPassingRate;
    private TextView mTvResultPassingRateLevel;
    private TextView mTvResultEightScore;
    private TextView mTvResultTotalFiveScore;
    private TextView mTvResultCultureScore;
    private TextView mTvResultPopularScore;
    private TextView mTvResultUseWordAnalysis;
    private TextView mTvResultFinancialAnalysis;
    private TextView mTvResultAuspiciousAnalysis;
    private TextView mTvResultExpertEvaluate;
    private TextView mTvResultCompanyLocation;
    private TextView mTvResultCompanyLine;
    private TextView mTvResultFiveLineAnalysis;
    private TextView mTvResultBossBaziAnalysis;
    private TextView mTvResultBossBirthTime;
    private TextView mTvResultBirthAddress;
    private TextView mTvZtysSolar1;
    private TextView mTvZtysSolar2;
    private TextView mTvZtysSolar3;
    private TextView mTvZtysSolar4;
    private TextView mTvZtysLunar1;
    private TextView mTvZtysLunar2;
    private TextView mTvZtysLunar3;
    private TextView mTvZtysLunar4;
    private TextView mTvFourBirth1;
    private TextView mTvFourBirth2;
    private TextView mTvFourBirth3;
    private TextView mTvFourBirth4;
    private TextView mTvFiveLine1;
    private TextView mTvFiveLine2;
    private TextView mTvFiveLine3;
    private TextView mTvFiveLine4;
    private TextView mTvLayin1;
    private TextView mTvLayin2;
    private TextView mTvLayin3;
    private TextView mTvLayin4;
    private TextView mTvResultFiveLineCount;
    private TextView mTvResultTongYiCount;
    private RecyclerView mXiyongshenPercentRecyclerview;
    private TextView mTvResultTongleiScore;
    private TextView mTvResultZongheWangshuai;
    private TextView mTvResultZongheWangshuai2;
    private TextView mTvCompanyName1;
    private TextView mTvCultureScore;
    private RecyclerView mWordInfoRecyclerview;
    private TextView mTvCompanyName2;
    private TextView mTvPassingRate;
    private TextView mTvResultPassingRateWord;
    private TextView mTvCompanyName3;
    private TextView mTvEightScore;
    private TextView mTvResultNameGuaxiang;
    private TextView mTvResultGuaxiangFinancialAnalysis;
    private TextView mTvResultAuspiciousResolve;
    private TextView mTvCompanyName4;
    private TextView mTvPopularScore;
    private TextView mTvResultPopularAnalysis;
    private TextView mTvCompanyName5;
    private TextView mTvTotalFiveScore;
    private TextView mTvAuspiciousResolve;
    /**
     * mLl24 to mLl26 are hidden as a group when the reply has no boss name. mLl25 and mLl26 are
     * also part of the set hidden by the stored flags in onCreate.
     */
    private LinearLayout mLl24;
    private LinearLayout mLl25;
    private LinearLayout mLl26;
    private RecyclerView mProvinceListRecyclerview;
    private RecyclerView mLineListRecyclerview;
    private TextView mTv10;
    private TextView mTv11;
    /**
     * mLl27 to mLl35 and mView3/mView4 form the block hidden by the stored flags. mLl27 is also
     * hidden when use_word_analysis or boss_name is empty, and mLl29 when expert_evaluate is
     * empty.
     */
    private LinearLayout mLl27;
    private LinearLayout mLl28;
    private LinearLayout mLl29;
    private LinearLayout mLl30;
    private LinearLayout mLl31;
    private View mView3;
    private View mView4;
    private LinearLayout mLl32;
    private LinearLayout mLl33;
    private LinearLayout mLl34;
    private LinearLayout mLl35;
    /**
     * Taken from the "companyNameSubsId" Intent extra and sent to the server as "subsId". If the
     * extra is absent it stays null, and Gson's default settings then leave the key out, so the
     * body becomes "{}".
     */
    private String mCompanyNameSubsId;
    /**
     * Created lazily on the first showSignOutDialog call and reused after that. It stays null
     * until then, which is why onDestroy checks it.
     */
    private MyDialog mDialogSignOut = null;
    private int isSignOut = 1;
    private ImageView mIvNamingDiagrams1;
    private ImageView mIvNamingDiagrams2;
    private ImageView mIvNamingDiagrams3;
    private TextView mTvCompanyNamingCity;
    private TextView mTvCompanyNamingIndustry;
    /**
     * Made visible in onCreate only when a hide flag is set and the "isPay" extra is true. A tap
     * on it opens showChooseDialog14.
     */
    private MoveImageView ivKefu;
    /**
     * Read from the "companyNamingFlag" extra, defaulting to 1 when the extra is missing.
     */
    private int mCompanyNamingFlag;
    /**
     * Non-cancelable loading dialog. It is shown before the request starts and dismissed either at
     * the end of the success runnable or through dismissAndToast on the failure paths.
     */
    private AlertDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_naming_result);
        // The dialog's content is a separate inflated layout. setCancelable(false) keeps back
        // presses and outside taps from closing it while loading.
        View view = View.inflate(this, R.layout.dialog, null);
        mDialog = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT)
                .setView(view)
                .setCancelable(false)
                .create();

        Intent intent = getIntent();
        mCompanyNameSubsId = intent.getStringExtra("companyNameSubsId");
        mCompanyNamingFlag = intent.getIntExtra("companyNamingFlag", 1);
        // Defaults to false when the launcher does not pass "isPay". It only matters inside the
        // two flag branches below.
        boolean isPay = intent.getBooleanExtra("isPay", false);
        mDialog.show();
        // Must come before getCompanyNameDetail. The response runnable writes into these fields,
        // and they would be null if it ran before binding.
        initView();
        // Only enqueues the call and returns at once. Its UI runnable is posted to the main
        // thread, so it cannot run until onCreate finishes, and the hiding below always happens
        // first. The response code never sets these sections back to VISIBLE, so the hiding
        // sticks.
        getCompanyNameDetail();

        // "freeColseFlag" is checked first. If it is not "1", "nameDetailBtnFlag" gets the same
        // test. Both branches hide the same views, so either flag set to "1" has the same effect,
        // and the second flag is not read when the first is "1".
        if (SpUtil.getInstance().getString("freeColseFlag").equals("1")) {
            mLl27.setVisibility(View.GONE);
            mLl28.setVisibility(View.GONE);
            mLl29.setVisibility(View.GONE);
            mLl30.setVisibility(View.GONE);
            mLl31.setVisibility(View.GONE);
            mView3.setVisibility(View.GONE);
            mView4.setVisibility(View.GONE);
            mLl25.setVisibility(View.GONE);
            mLl26.setVisibility(View.GONE);
            mLl32.setVisibility(View.GONE);
            mLl33.setVisibility(View.GONE);
            mLl34.setVisibility(View.GONE);
            mLl35.setVisibility(View.GONE);
            // Only with a hide flag set and "isPay" true does the floating ivKefu image appear and
            // showChooseDialog14 open straight away. A passed-in null listener means no callback
            // is wired here.
            if (isPay) {
                ivKefu.setVisibility(View.VISIBLE);
                CommonDialogUtils.showChooseDialog14(CompanyNamingResultActivity.this, null);
            }
        } else if (SpUtil.getInstance().getString("nameDetailBtnFlag").equals("1")) {
            mLl27.setVisibility(View.GONE);
            mLl28.setVisibility(View.GONE);
            mLl29.setVisibility(View.GONE);
            mLl30.setVisibility(View.GONE);
            mLl31.setVisibility(View.GONE);
            mView3.setVisibility(View.GONE);
            mView4.setVisibility(View.GONE);
            mLl25.setVisibility(View.GONE);
            mLl26.setVisibility(View.GONE);
            mLl32.setVisibility(View.GONE);
            mLl33.setVisibility(View.GONE);
            mLl34.setVisibility(View.GONE);
            mLl35.setVisibility(View.GONE);
            if (isPay) {
                ivKefu.setVisibility(View.VISIBLE);
                CommonDialogUtils.showChooseDialog14(CompanyNamingResultActivity.this, null);
            }
        }
    }

    /**
     * Posts {"subsId": id} as JSON and renders the reply. A new OkHttpClient is built on every
     * call, with 10-second connect, read and write timeouts, the socket factory and hostname
     * verifier from SSLSocketClient, and a Bearer Authorization header built from the stored
     * "token" value.
     */
    private void getCompanyNameDetail() {
        // Initial capacity 2 is enough for the single "subsId" entry without a resize.
        Map<String, Object> map = new HashMap<>(2);
        map.put("subsId", mCompanyNameSubsId);
//        转化Json格式
        Gson gson = new Gson();
        String paramStr = gson.toJson(map);
        // Example: for id "abc" the logged and posted body is {"subsId":"abc"}. The same string
        // goes into the RequestBody with the charset-qualified JSON media type.
        LogUtil.e("paramStr:{}", paramStr);
        //构建请求体
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramStr);
        //构建请求的Request对象
        Request request = new Request.Builder()
                .url("https://api.example-service.example/api/company/getCompanyNameDetail")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(requestBody)
                .build();
        //构建OKhttpClient对象
        OkHttpClient client = new OkHttpClient()
                .newBuilder()
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory())
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        //发送请求，获取服务端返回的Response
        client.newCall(request).enqueue(new Callback() {
            // OkHttp calls both callback methods on its own worker thread, not the main thread.
            // Views must therefore only be touched inside runOnUiThread, as the success path does.
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("onFailure", e.getMessage());
                dismissAndToast(mDialog, "加载失败，请稍后重试");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body into memory and can be called only once, so the
                // same text is reused for both the code check and the Gson parse below.
                String string = response.body().string();
                LogUtil.e("onResponse,{}", "获取公司测名结果的接口：" + string);
                // Stays null if the body is not valid JSON. The "200".equals check then fails and
                // the error toast path runs instead of throwing.
                String optString = null;
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    // optString turns a numeric code into its text, so both "code":200 and
                    // "code":"200" give "200". A missing key gives an empty string, which also
                    // falls through to the error path.
                    optString = jsonObject.optString("code");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if ("200".equals(optString)) {
                    // All view updates are moved onto the main thread. The body is parsed a second
                    // time inside, this time into the typed bean.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            CompanyNamingResultBean resultBean = new Gson().fromJson(string, CompanyNamingResultBean.class);
                            // Every value is read from the nested data.data object of the bean.
                            // Company name and company type are joined with no separator between
                            // them.
                            mTvCompanyNameFull.setText(resultBean.getData().getData().getCompany_name() + resultBean.getData().getData().getCompany_type());
                            mTvCompanyNamingCity.setText("所选城市：" + resultBean.getData().getData().getCompany_location());
                            mTvCompanyNamingIndustry.setText("所选行业：" + resultBean.getData().getData().getCompany_line());
                            mTvResultTotalScore.setText(resultBean.getData().getData().getTotal_score() + "");
                            // setProgress needs passing_rate to be a whole-number string. For "85"
                            // the bar shows 85 and the label below reads "85%（level）", with the
                            // level text in full-width parentheses.
                            mPbResultPassingRate.setProgress(Integer.parseInt(resultBean.getData().getData().getPassing_rate()));
                            // Example: passing_rate "85" with level "良" gives "85%（良）".
                            mTvResultPassingRateLevel.setText(resultBean.getData().getData().getPassing_rate() + "%（" + resultBean.getData().getData().getPassing_rate_level() + "）");
                            mTvResultEightScore.setText(resultBean.getData().getData().getEight_score() + "分");
                            mTvResultTotalFiveScore.setText(resultBean.getData().getData().getTotal_five_score() + "分");
                            mTvResultCultureScore.setText(resultBean.getData().getData().getCulture_score() + "分");
                            mTvResultPopularScore.setText(resultBean.getData().getData().getPopular_score() + "分");
                            // An empty or null use_word_analysis hides the whole mLl27 section
                            // instead of showing a blank text.
                            if (TextUtils.isEmpty(resultBean.getData().getData().getUse_word_analysis())) {
                                mLl27.setVisibility(View.GONE);
                            } else {
                                mTvResultUseWordAnalysis.setText(resultBean.getData().getData().getUse_word_analysis());
                            }
                            mTvResultFinancialAnalysis.setText(resultBean.getData().getData().getFinancial_analysis());
//                            卦象图
                            Glide.with(CompanyNamingResultActivity.this).load(resultBean.getData().getData().getGxUrl().get(0)).into(mIvNamingDiagrams1);
                            // Images 1 to 3 take gxUrl entries 0, 1 and 2, so the list must hold
                            // at least three URLs. Glide loads each one asynchronously into its
                            // ImageView.
                            Glide.with(CompanyNamingResultActivity.this).load(resultBean.getData().getData().getGxUrl().get(1)).into(mIvNamingDiagrams2);
                            Glide.with(CompanyNamingResultActivity.this).load(resultBean.getData().getData().getGxUrl().get(2)).into(mIvNamingDiagrams3);
//                            吉利分析
                            mTvResultAuspiciousAnalysis.setText(resultBean.getData().getData().getAuspicious_analysis());
//                            专家评语
                            if (TextUtils.isEmpty(resultBean.getData().getData().getExpert_evaluate())) {
                                // Hides the expert-comment block when expert_evaluate is empty or
                                // null, and leaves its text view unset.
                                mLl29.setVisibility(View.GONE);
                            } else {
                                mTvResultExpertEvaluate.setText(resultBean.getData().getData().getExpert_evaluate());
                            }
                            // Full-width spaces pad the shorter "注册地：" (registered location) label
                            // so its value lines up with "所选行业：" (selected industry) on the next
                            // line.
                            mTvResultCompanyLocation.setText("注册地：　　" + resultBean.getData().getData().getCompany_location());
                            mTvResultCompanyLine.setText("所选行业：　" + resultBean.getData().getData().getCompany_line());
                            mTvResultFiveLineAnalysis.setText(resultBean.getData().getData().getFive_line_analysis());
                            mTvResultBossBaziAnalysis.setText(resultBean.getData().getData().getBoss_bazi_analysis());
                            // A missing boss name hides the whole birth-chart area, mLl24 to
                            // mLl27, and skips every luck_god_param read. The four-entry lists are
                            // only needed when a boss name is present.
                            if (TextUtils.isEmpty(resultBean.getData().getData().getBoss_name())) {
                                mLl24.setVisibility(View.GONE);
                                mLl25.setVisibility(View.GONE);
                                mLl26.setVisibility(View.GONE);
                                mLl27.setVisibility(View.GONE);
                            } else {
                                mTvResultBossBirthTime.setText("出生时间：" + resultBean.getData().getData().getDate_type() + "　" + resultBean.getData().getData().getBoss_birth_time());
                                mTvResultBirthAddress.setText("出生地点：" + resultBean.getData().getData().getBirth_address());
                                // The solar list must have four entries. Each gets the year,
                                // month, day or hour suffix (年, 月, 日, 时) in that order.
                                mTvZtysSolar1.setText(resultBean.getData().getData().getLuck_god_param().getZtys_solar().get(0).toString() + "年");
                                mTvZtysSolar2.setText(resultBean.getData().getData().getLuck_god_param().getZtys_solar().get(1).toString() + "月");
                                mTvZtysSolar3.setText(resultBean.getData().getData().getLuck_god_param().getZtys_solar().get(2).toString() + "日");
                                mTvZtysSolar4.setText(resultBean.getData().getData().getLuck_god_param().getZtys_solar().get(3).toString() + "时");
                                // For the lunar list only entries 0 and 3 get the year and hour
                                // suffixes. Entries 1 and 2 are shown as given, with an empty
                                // string appended.
                                mTvZtysLunar1.setText(resultBean.getData().getData().getLuck_god_param().getZtys_lunar().get(0).toString() + "年");
                                mTvZtysLunar2.setText(resultBean.getData().getData().getLuck_god_param().getZtys_lunar().get(1).toString() + "");
                                mTvZtysLunar3.setText(resultBean.getData().getData().getLuck_god_param().getZtys_lunar().get(2).toString() + "");
                                mTvZtysLunar4.setText(resultBean.getData().getData().getLuck_god_param().getZtys_lunar().get(3).toString() + "时");
                                // four_birth, five_line and layin must each hold at least four
                                // entries. Each entry fills one of four columns through its
                                // toString.
                                mTvFourBirth1.setText(resultBean.getData().getData().getLuck_god_param().getFour_birth().get(0).toString());
                                mTvFourBirth2.setText(resultBean.getData().getData().getLuck_god_param().getFour_birth().get(1).toString());
                                mTvFourBirth3.setText(resultBean.getData().getData().getLuck_god_param().getFour_birth().get(2).toString());
                                mTvFourBirth4.setText(resultBean.getData().getData().getLuck_god_param().getFour_birth().get(3).toString());
                                mTvFiveLine1.setText(resultBean.getData().getData().getLuck_god_param().getFive_line().get(0).toString());
                                mTvFiveLine2.setText(resultBean.getData().getData().getLuck_god_param().getFive_line().get(1).toString());
                                mTvFiveLine3.setText(resultBean.getData().getData().getLuck_god_param().getFive_line().get(2).toString());
                                mTvFiveLine4.setText(resultBean.getData().getData().getLuck_god_param().getFive_line().get(3).toString());
                                mTvLayin1.setText(resultBean.getData().getData().getLuck_god_param().getLayin().get(0).toString());
                                mTvLayin2.setText(resultBean.getData().getData().getLuck_god_param().getLayin().get(1).toString());
                                mTvLayin3.setText(resultBean.getData().getData().getLuck_god_param().getLayin().get(2).toString());
                                mTvLayin4.setText(resultBean.getData().getData().getLuck_god_param().getLayin().get(3).toString());
                                // The five-element count is shown after the "五行：" label. The
                                // following tong-yi, tong-lei and zonghe values are shown as plain
                                // strings.
                                mTvResultFiveLineCount.setText("五行：" + resultBean.getData().getData().getFive_line_count());
                                mTvResultTongYiCount.setText(resultBean.getData().getData().getTong_yi_count());
                                // The RecyclerView gets a fresh vertical layout manager and
                                // adapter on each successful reply, backed by the
                                // xiyongshen_percent list from the response.
                                mXiyongshenPercentRecyclerview.setLayoutManager(new LinearLayoutManager(CompanyNamingResultActivity.this, RecyclerView.VERTICAL, false));
                                XiyongshenPercentAdapter xiyongshenPercentAdapter = new XiyongshenPercentAdapter(CompanyNamingResultActivity.this, resultBean.getData().getData().getXiyongshen_percent());
                                mXiyongshenPercentRecyclerview.setAdapter(xiyongshenPercentAdapter);
                                mTvResultTongleiScore.setText(resultBean.getData().getData().getTonglei_score());
                                mTvResultZongheWangshuai.setText(resultBean.getData().getData().getZonghe_wangshuai());
                                mTvResultZongheWangshuai2.setText(resultBean.getData().getData().getZonghe_wangshuai2());
                            }
                            // The company name is repeated at the head of each of the five detail
                            // sections, through mTvCompanyName1 to mTvCompanyName5.
                            mTvCompanyName1.setText(resultBean.getData().getData().getCompany_name());
                            mTvCultureScore.setText(resultBean.getData().getData().getCulture_score() + "分");
                            // Per-character details from word_info feed CompanyNamingAdapter1 in a
                            // vertical list.
                            mWordInfoRecyclerview.setLayoutManager(new LinearLayoutManager(CompanyNamingResultActivity.this, RecyclerView.VERTICAL, false));
                            CompanyNamingAdapter1 companyNamingAdapter1 = new CompanyNamingAdapter1(CompanyNamingResultActivity.this, resultBean.getData().getData().getWord_info());
                            mWordInfoRecyclerview.setAdapter(companyNamingAdapter1);
                            mTvCompanyName2.setText(resultBean.getData().getData().getCompany_name());
                            // This label reuses passing_rate with the points suffix "分", so "85"
                            // shows as "85分", while the bar above shows it as a percentage.
                            mTvPassingRate.setText(resultBean.getData().getData().getPassing_rate() + "分");
                            mTvResultPassingRateWord.setText(resultBean.getData().getData().getPassing_rate_word());
                            mTvCompanyName3.setText(resultBean.getData().getData().getCompany_name());
                            mTvEightScore.setText(resultBean.getData().getData().getEight_score() + "分");
                            mTvResultNameGuaxiang.setText(resultBean.getData().getData().getName_guaxiang());
                            mTvResultGuaxiangFinancialAnalysis.setText(resultBean.getData().getData().getGuaxiang_financial_analysis());
                            mTvResultAuspiciousResolve.setText(resultBean.getData().getData().getName_total_analysis());
                            mTvCompanyName4.setText(resultBean.getData().getData().getCompany_name());
                            mTvPopularScore.setText(resultBean.getData().getData().getPopular_score() + "分");
                            mTvResultPopularAnalysis.setText(resultBean.getData().getData().getPopular_analysis());
                            // An empty province_list hides both its header mTv10 and the list. A
                            // non-empty one sets both to VISIBLE explicitly before attaching the
                            // adapter.
                            if (resultBean.getData().getData().getProvince_list().size() == 0) {
                                mTv10.setVisibility(View.GONE);
                                mProvinceListRecyclerview.setVisibility(View.GONE);
                            } else {
                                mTv10.setVisibility(View.VISIBLE);
                                mProvinceListRecyclerview.setVisibility(View.VISIBLE);
                                mProvinceListRecyclerview.setLayoutManager(new LinearLayoutManager(CompanyNamingResultActivity.this, RecyclerView.VERTICAL, false));
                                ProvinceListAdapter provinceListAdapter = new ProvinceListAdapter(CompanyNamingResultActivity.this, resultBean.getData().getData().getProvince_list());
                                mProvinceListRecyclerview.setAdapter(provinceListAdapter);
                            }
                            // Same show/hide rule as the province list, applied to line_list with
                            // header mTv11.
                            if (resultBean.getData().getData().getLine_list().size() == 0) {
                                mTv11.setVisibility(View.GONE);
                                mLineListRecyclerview.setVisibility(View.GONE);
                            } else {
                                mTv11.setVisibility(View.VISIBLE);
                                mLineListRecyclerview.setVisibility(View.VISIBLE);
                                mLineListRecyclerview.setLayoutManager(new LinearLayoutManager(CompanyNamingResultActivity.this, RecyclerView.VERTICAL, false));
                                LineListAdapter lineListAdapter = new LineListAdapter(CompanyNamingResultActivity.this, resultBean.getData().getData().getLine_list());
                                mLineListRecyclerview.setAdapter(lineListAdapter);
                            }
                            // The final section repeats the name and five-element total and shows
                            // auspicious_resolve.
                            mTvCompanyName5.setText(resultBean.getData().getData().getCompany_name());
                            mTvTotalFiveScore.setText(resultBean.getData().getData().getTotal_five_score() + "分");
                            mTvAuspiciousResolve.setText(resultBean.getData().getData().getAuspicious_resolve());

                            // Dismissed only after every view is filled, so the loading dialog
                            // covers the whole render.
                            mDialog.dismiss();
                        }
                    });
                } else {
                    // Reached for a non-200 code, an unparseable body, or a missing code. The
                    // dialog and a "loading failed, please try again later" message go to
                    // dismissAndToast.
                    dismissAndToast(mDialog, "加载失败，请稍后重试");
                }
            }
        });
    }

    /**
     * Binds each field to its view in the content layout. Only the back icon and ivKefu receive
     * click listeners, both pointing at this activity's onClick.
     */
    private void initView() {
        mIvCompanyNameResultBack = (ImageView) findViewById(R.id.iv_company_name_result_back);
        mTvCompanyNameFull = (TextView) findViewById(R.id.tv_company_name_full);
        mTvResultTotalScore = (TextView) findViewById(R.id.tv_result_total_score);
        mPbResultPassingRate = (ProgressBar) findViewById(R.id.pb_result_passing_rate);
        mTvResultPassingRateLevel = (TextView) findViewById(R.id.tv_result_passing_rate_level);
        mTvResultEightScore = (TextView) findViewById(R.id.tv_result_eight_score);
        mTvResultTotalFiveScore = (TextView) findViewById(R.id.tv_result_total_five_score);
        mTvResultCultureScore = (TextView) findViewById(R.id.tv_result_culture_score);
        mTvResultPopularScore = (TextView) findViewById(R.id.tv_result_popular_score);
        mTvResultUseWordAnalysis = (TextView) findViewById(R.id.tv_result_use_word_analysis);
        mTvResultFinancialAnalysis = (TextView) findViewById(R.id.tv_result_financial_analysis);
        mTvResultAuspiciousAnalysis = (TextView) findViewById(R.id.tv_result_auspicious_analysis);
        mTvResultExpertEvaluate = (TextView) findViewById(R.id.tv_result_expert_evaluate);
        mTvResultCompanyLocation = (TextView) findViewById(R.id.tv_result_company_location);
        mTvResultCompanyLine = (TextView) findViewById(R.id.tv_result_company_line);
        mTvResultFiveLineAnalysis = (TextView) findViewById(R.id.tv_result_five_line_analysis);
        mTvResultBossBaziAnalysis = (TextView) findViewById(R.id.tv_result_boss_bazi_analysis);
        mTvResultBossBirthTime = (TextView) findViewById(R.id.tv_result_boss_birth_time);
        mTvResultBirthAddress = (TextView) findViewById(R.id.tv_result_birth_address);
        mTvZtysSolar1 = (TextView) findViewById(R.id.tv_ztys_solar1);
        mTvZtysSolar2 = (TextView) findViewById(R.id.tv_ztys_solar2);
        mTvZtysSolar3 = (TextView) findViewById(R.id.tv_ztys_solar3);
        mTvZtysSolar4 = (TextView) findViewById(R.id.tv_ztys_solar4);
        mTvZtysLunar1 = (TextView) findViewById(R.id.tv_ztys_lunar1);
        mTvZtysLunar2 = (TextView) findViewById(R.id.tv_ztys_lunar2);
        mTvZtysLunar3 = (TextView) findViewById(R.id.tv_ztys_lunar3);
        mTvZtysLunar4 = (TextView) findViewById(R.id.tv_ztys_lunar4);
        mTvFourBirth1 = (TextView) findViewById(R.id.tv_four_birth1);
        mTvFourBirth2 = (TextView) findViewById(R.id.tv_four_birth2);
        mTvFourBirth3 = (TextView) findViewById(R.id.tv_four_birth3);
        mTvFourBirth4 = (TextView) findViewById(R.id.tv_four_birth4);
        mTvFiveLine1 = (TextView) findViewById(R.id.tv_five_line1);
        mTvFiveLine2 = (TextView) findViewById(R.id.tv_five_line2);
        mTvFiveLine3 = (TextView) findViewById(R.id.tv_five_line3);
        mTvFiveLine4 = (TextView) findViewById(R.id.tv_five_line4);
        mTvLayin1 = (TextView) findViewById(R.id.tv_layin1);
        mTvLayin2 = (TextView) findViewById(R.id.tv_layin2);
        mTvLayin3 = (TextView) findViewById(R.id.tv_layin3);
        mTvLayin4 = (TextView) findViewById(R.id.tv_layin4);
        mTvResultFiveLineCount = (TextView) findViewById(R.id.tv_result_five_line_count);
        mTvResultTongYiCount = (TextView) findViewById(R.id.tv_result_tong_yi_count);
        mXiyongshenPercentRecyclerview = (RecyclerView) findViewById(R.id.xiyongshen_percent_recyclerview);
        mTvResultTongleiScore = (TextView) findViewById(R.id.tv_result_tonglei_score);
        mTvResultZongheWangshuai = (TextView) findViewById(R.id.tv_result_zonghe_wangshuai);
        mTvResultZongheWangshuai2 = (TextView) findViewById(R.id.tv_result_zonghe_wangshuai2);
        mTvCompanyName1 = (TextView) findViewById(R.id.tv_company_name1);
        mTvCultureScore = (TextView) findViewById(R.id.tv_culture_score);
        mWordInfoRecyclerview = (RecyclerView) findViewById(R.id.word_info_recyclerview);
        mTvCompanyName2 = (TextView) findViewById(R.id.tv_company_name2);
        mTvPassingRate = (TextView) findViewById(R.id.tv_passing_rate);
        mTvResultPassingRateWord = (TextView) findViewById(R.id.tv_result_passing_rate_word);
        mTvCompanyName3 = (TextView) findViewById(R.id.tv_company_name3);
        mTvEightScore = (TextView) findViewById(R.id.tv_eight_score);
        mTvResultNameGuaxiang = (TextView) findViewById(R.id.tv_result_name_guaxiang);
        mTvResultGuaxiangFinancialAnalysis = (TextView) findViewById(R.id.tv_result_guaxiang_financial_analysis);
        mTvResultAuspiciousResolve = (TextView) findViewById(R.id.tv_result_auspicious_resolve);
        mTvCompanyName4 = (TextView) findViewById(R.id.tv_company_name4);
        mTvPopularScore = (TextView) findViewById(R.id.tv_popular_score);
        mTvResultPopularAnalysis = (TextView) findViewById(R.id.tv_result_popular_analysis);
        mTvCompanyName5 = (TextView) findViewById(R.id.tv_company_name5);
        mTvTotalFiveScore = (TextView) findViewById(R.id.tv_total_five_score);
        mTvAuspiciousResolve = (TextView) findViewById(R.id.tv_auspicious_resolve);
        mLl24 = (LinearLayout) findViewById(R.id.ll24);
        mLl25 = (LinearLayout) findViewById(R.id.ll25);
        mLl26 = (LinearLayout) findViewById(R.id.ll26);
        mProvinceListRecyclerview = (RecyclerView) findViewById(R.id.province_list_recyclerview);
        mLineListRecyclerview = (RecyclerView) findViewById(R.id.line_list_recyclerview);
        mTv10 = (TextView) findViewById(R.id.tv10);
        mTv11 = (TextView) findViewById(R.id.tv11);
        mLl27 = (LinearLayout) findViewById(R.id.ll27);
        mLl28 = (LinearLayout) findViewById(R.id.ll28);
        mLl29 = (LinearLayout) findViewById(R.id.ll29);
        mLl30 = (LinearLayout) findViewById(R.id.ll30);
        mLl31 = (LinearLayout) findViewById(R.id.ll31);
        mView3 = findViewById(R.id.view3);
        mView4 = findViewById(R.id.view4);
        mLl32 = (LinearLayout) findViewById(R.id.ll32);
        mLl33 = (LinearLayout) findViewById(R.id.ll33);
        mLl34 = (LinearLayout) findViewById(R.id.ll34);
        mLl35 = (LinearLayout) findViewById(R.id.ll35);
        mIvNamingDiagrams1 = (ImageView) findViewById(R.id.iv_naming_diagrams1);
        mIvNamingDiagrams2 = (ImageView) findViewById(R.id.iv_naming_diagrams2);
        mIvNamingDiagrams3 = (ImageView) findViewById(R.id.iv_naming_diagrams3);
        mTvCompanyNamingCity = (TextView) findViewById(R.id.tv_company_naming_city);
        mTvCompanyNamingIndustry = (TextView) findViewById(R.id.tv_company_naming_industry);
        // The back icon does not finish directly. It goes through onClick and the same
        // confirmation dialog that onBackPressed uses.
        mIvCompanyNameResultBack.setOnClickListener(this);

        ivKefu = findViewById(R.id.ivKefu);
        ivKefu.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id. Any other id falls to default and does nothing.
        switch (view.getId()) {
            // Opens showChooseDialog8 with the stored "weixinaccount" value and a fixed image URL.
            // Only clickNegative acts, by finishing the activity.
            case R.id.iv_company_name_result_back:
                CommonDialogUtils.showChooseDialog8(this, SpUtil.getInstance().getString("weixinaccount"), "https://assets.example-service.example/great_master/new_photo/lmz.png", new CommonDialogUtils.OnDialogListener() {
                    @Override
                    public void clickPositive() {

                    }

                    // The negative choice is the only path out of the screen from the back icon.
                    @Override
                    public void clickNegative() {
                        finish();
                    }

                    @Override
                    public void clickFunction(int i) {

                    }
                });
                break;
            // Opens showChooseDialog14 with no listener, the same dialog shown on launch for paid
            // users under a hide flag.
            case R.id.ivKefu:
                CommonDialogUtils.showChooseDialog14(CompanyNamingResultActivity.this, null);
                break;
            default:
                break;
        }
    }

    /**
     * Dismisses any dialog still showing so that no window stays attached to the destroyed
     * activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
//        当前Activity销毁的时候，销毁掉进度条
        if (mDialog != null) {
            // Covers the case where the activity ends while the request is still pending and the
            // loading dialog is still up.
            mDialog.dismiss();
        }

        // Null unless showSignOutDialog has run at least once.
        if (mDialogSignOut != null) {
            mDialogSignOut.dismiss();
        }
    }

    /**
     * Builds a dialog telling the user that a company-naming package was bought and that it can be
     * found under "Mine — company naming records". Confirming closes this screen and opens
     * CompanyNamingRecordActivity.
     */
    private void showSignOutDialog() {
        // A new view is inflated on every call, even when the dialog already exists.
        // setContentView below swaps it in, so the listener and texts always belong to the shown
        // view.
        View view_sign_out = View.inflate(this, R.layout.dialog_sign_out, null);
        // The dialog is only constructed once, and later calls reuse the same MyDialog instance.
        if (mDialogSignOut == null) {
            mDialogSignOut = new MyDialog(this, 0, 0, view_sign_out, R.style.dialog);
        }
        TextView tv_sign_out1 = (TextView) view_sign_out.findViewById(R.id.tv_sign_out1);
        TextView tv_sign_out2 = (TextView) view_sign_out.findViewById(R.id.tv_sign_out2);
        TextView tv_sign_out_confirm = (TextView) view_sign_out.findViewById(R.id.tv_sign_out_confirm);
        tv_sign_out1.setText("检测到您有购买公司测名套餐");
        tv_sign_out2.setText("可在“我的——公司测名记录”");
        tv_sign_out_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish() only schedules the teardown, so the startActivity call after it still
                // launches the records screen from this context.
                mDialogSignOut.dismiss();
                finish();
                startActivity(new Intent(CompanyNamingResultActivity.this, CompanyNamingRecordActivity.class));
            }
        });
        mDialogSignOut.setContentView(view_sign_out);
        // Unlike the loading dialog, this one closes on an outside tap without running the confirm
        // action.
        mDialogSignOut.setCanceledOnTouchOutside(true);
        Window window__ = mDialogSignOut.getWindow();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp__ = window__.getAttributes();
        // Width is set to 75% of the screen, for example 1080 px wide gives (int)(810.0) = 810 px.
        // The height keeps the window's existing value.
        lp__.width = (int) (dm.widthPixels * 0.75); // 宽度
        window__.setAttributes(lp__);
        mDialogSignOut.show();
    }

    /**
     * Does not call super, so the system back action never closes the screen by itself. The
     * confirmation dialog is always shown first.
     */
    @Override
    public void onBackPressed() {
        // Same dialog and arguments as the back icon in onClick. The positive choice and
        // clickFunction do nothing here.
        CommonDialogUtils.showChooseDialog8(this, SpUtil.getInstance().getString("weixinaccount"), "https://assets.example-service.example/great_master/new_photo/lmz.png", new CommonDialogUtils.OnDialogListener() {
            @Override
            public void clickPositive() {

            }

            @Override
            public void clickNegative() {
                // Leaving happens only through this negative choice.
                finish();
            }

            @Override
            public void clickFunction(int i) {

            }
        });
    }
}

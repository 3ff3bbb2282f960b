/*
 * Shows the detailed scoring report for one generated company name and lets the user step to the
 * next name or open the package screen. onCreate reads the name ids from the launching Intent,
 * shows a blocking loading dialog, binds every view in initView, starts an asynchronous POST in
 * getCompanyNameDetail, and then hides or shows whole report sections according to flags read from
 * SpUtil. The HTTP callback runs on an OkHttp worker thread, so all view updates are posted back
 * with runOnUiThread, and the last of them dismisses the dialog. Clicks all arrive in onClick. The
 * next-name button calls getNext, which relaunches this same activity with new ids and showNext
 * set to 1, and onBackPressed reads showNext to decide whether to show a dialog before closing.
 */
package com.network.name.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.network.name.R;
import com.network.name.adapter.CompanyNameDetailsAdapter;
import com.network.name.adapter.CompanyNameDetailsLineListAdapter;
import com.network.name.adapter.CompanyNameDetailsXiyongshenPercentAdapter;
import com.network.name.adapter.CompanyNameProvinceListAdapter;
import com.network.name.base.BaseActivity;
import com.network.name.bean.CompanyNameDetailsBean;
import com.network.name.bean.NextCompanyBean;
import com.network.name.bean.QueryNamePackageBean;
import com.network.name.util.CommonDialogUtils;
import com.network.name.util.LogUtil;
import com.network.name.util.MoveImageView;

import com.network.name.util.SpUtil;
import com.network.name.util.Toasts;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import jp.wasabeef.glide.transformations.BlurTransformation;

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
 * One listener instance serves every clickable view. initView registers this on each of them, and
 * onClick tells them apart by view id.
 */
public class CompanyNameDetailsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Non-cancelable loading dialog built in onCreate and shown before the detail request starts.
     * It is dismissed by every outcome of that request and again in onDestroy.
     */
    private AlertDialog mDialog;
    /**
     * Subscription id taken from the launching Intent. It is sent to both the detail endpoint and
     * the next-name endpoint.
     */
    private String mCompanyNameSubsId;
    /**
     * Name id taken from the launching Intent. It is sent to both endpoints and, together with the
     * subscription id, selects which result is shown.
     */
    private String mCompanyNameId;
    /**
     * Taken from the Intent extra "id". Only getNext sends it, so the server can find the name
     * that follows this one.
     */
    private String id;
    /**
     * Both image views get blurred copies of bundled images in initView. iv2 and rl1 are clickable
     * containers that lead to the package screen.
     */
    private ImageView iv22,iv1;
    private RelativeLayout iv2;
    /**
     * Clickable container leading to the package screen. It is hidden only in the pay-flag "2"
     * branch and shown in that same branch, and the free-close and flag "1" branches never touch
     * it.
     */
    private LinearLayout llCy;
    private RelativeLayout rl1;
    /**
     * Draggable floating button. It is made visible only when the screen is opened with isPay true
     * under the hiding branches, and tapping it opens dialog 14.
     */
    private MoveImageView ivKefu;

    /**
     * Holds this activity so the anonymous callbacks in getNext and onBackPressed can reach it
     * without writing CompanyNameDetailsActivity.this.
     */
    private CompanyNameDetailsActivity activity;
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
    private ImageView mIvNameDiagrams1;
    private ImageView mIvNameDiagrams2;
    private ImageView mIvNameDiagrams3;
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
    private TextView tvNext;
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
    private RecyclerView mProvinceListRecyclerview,mLineListRecyclerview;
    private TextView mTv10,mTv11;
    private TextView mTvCompanyName5;
    private TextView mTvTotalFiveScore;
    private TextView mTvAuspiciousResolve;
    private LinearLayout mLl24;
    private LinearLayout mLl25;
    private LinearLayout mLl26;
    private LinearLayout mLl27;
    private LinearLayout mLl28;
    private LinearLayout mLl29;
    private LinearLayout mLl30;
    private LinearLayout mLl31;
    private View mView3;
    private View mView4;
    private LinearLayout mLl32, llJx;
    private LinearLayout mLl33, mLl34, mLl35;
    private RelativeLayout ivYzfx, ivYzfx2, ivYzfx3;
    private ImageView ivdashi;
    private ImageView ivJxd;
    private RelativeLayout rldashi;
    /**
     * 0 when the screen is opened normally and 1 when getNext relaunches it. onBackPressed uses it
     * to decide whether to show the contact dialog.
     */
    private int showNext = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must run before initView, because findViewById returns null until the
        // layout is inflated.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_name_details);
        // The dialog body is inflated separately from the activity layout. setCancelable(false)
        // stops the back key from closing it while the request is still running.
        View view = View.inflate(this, R.layout.dialog, null);
        mDialog =  new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT).setView(view).setCancelable(false).create();
        // Stored before any callback is created so those callbacks can use the field.
        activity = this;
        Intent intent = getIntent();
        mCompanyNameSubsId = intent.getStringExtra("companyNameSubsId");
        id = intent.getStringExtra("id");
        mCompanyNameId = intent.getStringExtra("companyNameId");
        // The local variable shadows the field and is copied into it on the next line, so both
        // keep the same value.
        int showNext = intent.getIntExtra("showNext", 0);
        this.showNext = showNext;
        // Read here and used only by the three visibility branches below. When true, those
        // branches reveal the floating button and open dialog 14 right away.
        boolean isPay = intent.getBooleanExtra("isPay", false);
        // Shown before the request is queued, because the callbacks dismiss it and may run very
        // soon after enqueue.
        mDialog.show();
        // initView has to come before the request and before the visibility branches, because both
        // write to the view fields it assigns.
        initView();
        // Queues the request and returns at once. The branches below therefore apply their
        // visibility before any data arrives. The response handler only hides sections, or toggles
        // the two list sections these branches never touch, so the states set here still hold
        // after loading.
        getCompanyNameDetail();
        // Free-close mode ("1") hides every analysis section and every entry point to the package
        // screen except rl1 and iv2, which stay in their layout default state.
        if (SpUtil.getInstance().getString("freeColseFlag").equals("1")){
            mLl27.setVisibility(View.GONE);
            llJx.setVisibility(View.GONE);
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
            ivYzfx.setVisibility(View.GONE);
            ivJxd.setVisibility(View.GONE);
            ivYzfx2.setVisibility(View.GONE);
            ivYzfx3.setVisibility(View.GONE);
            rldashi.setVisibility(View.GONE);
            llCy.setVisibility(View.GONE);
            // A paying arrival, which includes every relaunch from getNext, gets the floating
            // button plus an immediate dialog 14.
            if (isPay){
                ivKefu.setVisibility(View.VISIBLE);
                CommonDialogUtils.showChooseDialog14(this, null);
            }
        }else {
            // Button flag "2" changes the layout only when isCompanyPay is "0". In that case the
            // analysis sections are hidden but the upsell entries (mLl34, ivJxd, the three ivYzfx
            // views and llCy) are shown, while rl1 and iv2 are hidden. Any other isCompanyPay
            // value leaves the layout defaults.
            if (SpUtil.getInstance().getString("nameDetailBtnFlag").equals("2")) {
                if (SpUtil.getInstance().getString("isCompanyPay").equals("0")){
                    mLl27.setVisibility(View.GONE);
                    mLl28.setVisibility(View.GONE);
                    mLl29.setVisibility(View.GONE);
                    llJx.setVisibility(View.GONE);
                    mLl30.setVisibility(View.GONE);
                    mLl31.setVisibility(View.GONE);
                    mView3.setVisibility(View.GONE);
                    mView4.setVisibility(View.GONE);
                    mLl25.setVisibility(View.GONE);
                    mLl26.setVisibility(View.GONE);
                    mLl32.setVisibility(View.GONE);
                    mLl33.setVisibility(View.GONE);
                    mLl34.setVisibility(View.VISIBLE);
                    mLl35.setVisibility(View.GONE);
                    rldashi.setVisibility(View.GONE);
                    ivJxd.setVisibility(View.VISIBLE);
                    ivYzfx.setVisibility(View.VISIBLE);
                    ivYzfx2.setVisibility(View.VISIBLE);
                    ivYzfx3.setVisibility(View.VISIBLE);
                    rl1.setVisibility(View.GONE);
                    iv2.setVisibility(View.GONE);
                    llCy.setVisibility(View.VISIBLE);
                    if (isPay){
                        ivKefu.setVisibility(View.VISIBLE);
                        CommonDialogUtils.showChooseDialog14(this, null);
                    }
                }
            } else  if (SpUtil.getInstance().getString("nameDetailBtnFlag").equals("1")) {
                mLl27.setVisibility(View.GONE);
                mLl28.setVisibility(View.GONE);
                mLl29.setVisibility(View.GONE);
                llJx.setVisibility(View.GONE);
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
                ivYzfx.setVisibility(View.GONE);
                ivYzfx2.setVisibility(View.GONE);
                ivYzfx3.setVisibility(View.GONE);
                llCy.setVisibility(View.GONE);
                ivJxd.setVisibility(View.GONE);
                rldashi.setVisibility(View.GONE);
                if (isPay){
                    ivKefu.setVisibility(View.VISIBLE);
                    CommonDialogUtils.showChooseDialog14(this, null);
                }
            }
        }

    }

    /**
     * Posts the subscription and name ids as a JSON object and fills the whole report from the
     * reply. It must run after initView, because the reply handler writes straight into the view
     * fields.
     */
    private void getCompanyNameDetail() {
        Map<String, String > params = new HashMap<>(2);
        params.put("subsId", mCompanyNameSubsId);
        params.put("nameId", mCompanyNameId);
        Gson gson = new Gson();
        // Gson turns the map into a flat JSON object whose keys are the ones put above, for
        // example {"subsId":"…","nameId":"…"}.
        String paramStr = gson.toJson(params);
        LogUtil.e("paramStr:{}", paramStr);
        MediaType mediaType = MediaType.parse("application/json;charset=utf-8");
        // The charset in the media type tells OkHttp to encode the string as UTF-8.
        RequestBody body = RequestBody.create(mediaType, paramStr);
        // The header carries the token saved in SpUtil with a "Bearer " prefix.
        Request request = new Request.Builder()
                .url("https://service.example/api/company/getCompanyObtainNameDetail")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(body)
                .build();
        // A new client is built for each call. Connect, read and write each time out after 10
        // seconds and are then reported through onFailure.
        OkHttpClient client = new OkHttpClient().newBuilder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        Call call = client.newCall(request);
        // enqueue runs the call on an OkHttp background thread. Both callbacks therefore run off
        // the main thread and must post any view work with runOnUiThread.
        call.enqueue(new Callback(){
            @Override
            public void onFailure(Call call, IOException e) {
                // A network error or timeout only closes the loading dialog. The views keep their
                // layout placeholder content and nothing retries.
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
                // string() reads the whole body into memory and can be consumed only once.
                // responseText is never reassigned, so the Runnable below can capture it.
                String responseText = response.body().string();
                LogUtil.e("onResponse,{}", "获取公司起名结果的接口：" + responseText);
                JSONObject jsonObject = null;
                String code = null;
                // If the reply is not valid JSON, the exception is swallowed and code stays null.
                // The constant-first equals below then fails without throwing, and control falls
                // to the else branch.
                try {
                    jsonObject = new JSONObject(responseText);
                    code = jsonObject.optString("code");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if ("200".equals(code)){
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The body is parsed again, this time into the typed bean. The result
                            // sits two levels down, in an outer data wrapper that holds an inner
                            // data object.
                            CompanyNameDetailsBean companyNameDetailsBean = new Gson().fromJson(responseText, CompanyNameDetailsBean.class);
                            mTvCompanyNameFull.setText(companyNameDetailsBean.getData().getData().getName_info().getCompany_name());
                            mTvResultTotalScore.setText("" + companyNameDetailsBean.getData().getData().getName_info().getTotal_score());
                            // passing_rate arrives as a string and must be a plain integer for
                            // parseInt. For "85" the progress bar gets 85 and the label reads 85%
                            // followed by the level text in full-width parentheses.
                            int result = Integer.parseInt(companyNameDetailsBean.getData().getData().getName_info().getPassing_rate());
                            mPbResultPassingRate.setProgress(result);
                            mTvResultPassingRateLevel.setText(companyNameDetailsBean.getData().getData().getName_info().getPassing_rate() + "%（" + companyNameDetailsBean.getData().getData().getName_info().getPassing_rate_level() + "）");

                            // Each score is shown as its value with a one-character unit suffix
                            // appended. The same scores are repeated later beside each section
                            // heading.
                            mTvResultEightScore.setText(companyNameDetailsBean.getData().getData().getName_info().getEight_score() + "分");
                            mTvResultTotalFiveScore.setText(companyNameDetailsBean.getData().getData().getName_info().getTotal_five_score() + "分");
                            mTvResultCultureScore.setText(companyNameDetailsBean.getData().getData().getName_info().getCulture_score() + "分");
                            mTvResultPopularScore.setText(companyNameDetailsBean.getData().getData().getName_info().getPopular_score() + "分");
                            mTvResultUseWordAnalysis.setText(companyNameDetailsBean.getData().getData().getName_info().getUse_word_analysis());
                            mTvResultFinancialAnalysis.setText(companyNameDetailsBean.getData().getData().getName_info().getFinancial_analysis());

                            // gxUrl must hold at least three URLs. Glide loads entries 0, 1 and 2
                            // into the three diagram views in that order and ties each load to
                            // this activity's lifecycle.
                            Glide.with(CompanyNameDetailsActivity.this).load(companyNameDetailsBean.getData().getData().getName_info().getGxUrl().get(0)).into(mIvNameDiagrams1);
                            Glide.with(CompanyNameDetailsActivity.this).load(companyNameDetailsBean.getData().getData().getName_info().getGxUrl().get(1)).into(mIvNameDiagrams2);
                            Glide.with(CompanyNameDetailsActivity.this).load(companyNameDetailsBean.getData().getData().getName_info().getGxUrl().get(2)).into(mIvNameDiagrams3);


                            mTvResultAuspiciousAnalysis.setText(companyNameDetailsBean.getData().getData().getName_info().getAuspicious_analysis());
                            mTvResultExpertEvaluate.setText(companyNameDetailsBean.getData().getData().getName_info().getExpert_evaluate());
                            // An empty expert evaluation hides its section. TextUtils.isEmpty
                            // treats both null and "" as empty.
                            if (TextUtils.isEmpty(companyNameDetailsBean.getData().getData().getName_info().getExpert_evaluate())){
                                mLl29.setVisibility(View.GONE);
                            }
                            // The fixed label prefixes contain full-width spaces so the two label
                            // columns line up.
                            mTvResultCompanyLocation.setText("注册地：　　" + companyNameDetailsBean.getData().getData().getCompany_location());
                            mTvResultCompanyLine.setText("所选行业：　" + companyNameDetailsBean.getData().getData().getCompany_line());
                            // The five-line analysis view is filled from the same five_line_count
                            // field that also appears later, prefixed, in the boss grid.
                            mTvResultFiveLineAnalysis.setText(companyNameDetailsBean.getData().getData().getBoss_info().getFive_line_count());
                            mTvResultBossBaziAnalysis.setText(companyNameDetailsBean.getData().getData().getBoss_info().getBazi_analysis());
                            // No boss name means no birth data was entered. The boss sections and
                            // their divider are hidden and the grid below is not filled, so its
                            // lists are not read.
                            if (TextUtils.isEmpty(companyNameDetailsBean.getData().getData().getBoss_info().getBoss_name())){
                                mLl24.setVisibility(View.GONE);
                                mLl25.setVisibility(View.GONE);
                                mLl26.setVisibility(View.GONE);
                                mLl27.setVisibility(View.GONE);
                                mLl30.setVisibility(View.GONE);
                                mView4.setVisibility(View.GONE);
                                mLl31.setVisibility(View.GONE);
                            }else {
                                // The date type and the birth time are joined with a full-width
                                // space.
                                mTvResultBossBirthTime.setText("出生时间：" + companyNameDetailsBean.getData().getData().getBoss_info().getDate_type_show() + "　" + companyNameDetailsBean.getData().getData().getBoss_info().getBirth_time_show());
                                mTvResultBirthAddress.setText("出生地点：" + companyNameDetailsBean.getData().getData().getBoss_info().getBirth_address());
                                // Each bazi grid list must hold four entries, one per column
                                // (year, month, day, hour). The solar row gets a unit suffix on
                                // all four cells.
                                mTvZtysSolar1.setText(companyNameDetailsBean.getData().getData().getBoss_info().getBazi_grid().getZtys_solar().get(0).toString() + "年");
                                mTvZtysSolar2.setText(companyNameDetailsBean.getData().getData().getBoss_info().getBazi_grid().getZtys_solar().get(1).toString() + "月");
                                mTvZtysSolar3.setText(companyNameDetailsBean.getData().getData().getBoss_info().getBazi_grid().getZtys_solar().get(2).toString() + "日");
                                mTvZtysSolar4.setText(companyNameDetailsBean.getData().getData().getBoss_info().getBazi_grid().getZtys_solar().get(3).toString() + "时");
                                mTvZtysLunar1.setText(companyNameDetailsBean.getData().getData().getBoss_info().getBazi_grid().getZtys_lunar().get(0).toString() + "年");
                                // In the lunar row only the first and fourth cells get a suffix.
                                // Appending "" to the middle two only converts them to text.
                                mTvZtysLunar2.setText(companyNameDetailsBean.getData().getData().getBoss_info().getBazi_grid().getZtys_lunar().get(1).toString() + "");
                                mTvZtysLunar3.setText(companyNameDetailsBean.getData().getData().getBoss_info().getBazi_grid().getZtys_lunar().get(2).toString() + "");
                                mTvZtysLunar4.setText(companyNameDetailsBean.getData().getData().getBoss_info().getBazi_grid().getZtys_lunar().get(3).toString() + "时");
                                mTvFourBirth1.setText(companyNameDetailsBean.getData().getData().getBoss_info().getBazi_grid().getFour_birth().get(0).toString());
                                mTvFourBirth2.setText(companyNameDetailsBean.getData().getData().getBoss_info().getBazi_grid().getFour_birth().get(1).toString());
                                mTvFourBirth3.setText(companyNameDetailsBean.getData().getData().getBoss_info().getBazi_grid().getFour_birth().get(2).toString());
                                mTvFourBirth4.setText(companyNameDetailsBean.getData().getData().getBoss_info().getBazi_grid().getFour_birth().get(3).toString());
                                mTvFiveLine1.setText(companyNameDetailsBean.getData().getData().getBoss_info().getBazi_grid().getFive_line().get(0).toString());
                                mTvFiveLine2.setText(companyNameDetailsBean.getData().getData().getBoss_info().getBazi_grid().getFive_line().get(1).toString());
                                mTvFiveLine3.setText(companyNameDetailsBean.getData().getData().getBoss_info().getBazi_grid().getFive_line().get(2).toString());
                                mTvFiveLine4.setText(companyNameDetailsBean.getData().getData().getBoss_info().getBazi_grid().getFive_line().get(3).toString());
                                mTvLayin1.setText(companyNameDetailsBean.getData().getData().getBoss_info().getBazi_grid().getLayin().get(0).toString());
                                mTvLayin2.setText(companyNameDetailsBean.getData().getData().getBoss_info().getBazi_grid().getLayin().get(1).toString());
                                mTvLayin3.setText(companyNameDetailsBean.getData().getData().getBoss_info().getBazi_grid().getLayin().get(2).toString());
                                mTvLayin4.setText(companyNameDetailsBean.getData().getData().getBoss_info().getBazi_grid().getLayin().get(3).toString());

                                mTvResultFiveLineCount.setText("五行：" + companyNameDetailsBean.getData().getData().getBoss_info().getFive_line_count());
                                mTvResultTongYiCount.setText(companyNameDetailsBean.getData().getData().getBoss_info().getTong_yi_count());
                                // A fresh LayoutManager and adapter are installed every time a
                                // reply arrives. The list shows whatever xiyongshen_percent holds,
                                // and an empty list just shows no rows.
                                mXiyongshenPercentRecyclerview.setLayoutManager(new LinearLayoutManager(CompanyNameDetailsActivity.this, RecyclerView.VERTICAL, false));
                                CompanyNameDetailsXiyongshenPercentAdapter companyNameDetailsXiyongshenPercentAdapter = new CompanyNameDetailsXiyongshenPercentAdapter(CompanyNameDetailsActivity.this, companyNameDetailsBean.getData().getData().getBoss_info().getXiyongshen_percent());
                                mXiyongshenPercentRecyclerview.setAdapter(companyNameDetailsXiyongshenPercentAdapter);
                                mTvResultTongleiScore.setText(companyNameDetailsBean.getData().getData().getBoss_info().getTonglei_str());
                                mTvResultZongheWangshuai.setText(companyNameDetailsBean.getData().getData().getBoss_info().getZonghe_wangshuai());
                                mTvResultZongheWangshuai2.setText(companyNameDetailsBean.getData().getData().getBoss_info().getZonghe_wangshuai2());
                            }

                            // The short name heads each of the five scoring sections below, and
                            // each section repeats its own score next to it.
                            mTvCompanyName1.setText(companyNameDetailsBean.getData().getData().getName_info().getShort_name());
                            mTvCultureScore.setText(companyNameDetailsBean.getData().getData().getName_info().getCulture_score() + "分");
                            // The word-by-word breakdown list. Its adapter receives word_info
                            // exactly as parsed.
                            mWordInfoRecyclerview.setLayoutManager(new LinearLayoutManager(CompanyNameDetailsActivity.this, RecyclerView.VERTICAL, false));
                            CompanyNameDetailsAdapter companyNameDetailsAdapter = new CompanyNameDetailsAdapter(CompanyNameDetailsActivity.this,companyNameDetailsBean.getData().getData().getName_info().getWord_info());
                            mWordInfoRecyclerview.setAdapter(companyNameDetailsAdapter);

                            mTvCompanyName2.setText(companyNameDetailsBean.getData().getData().getName_info().getShort_name());
                            // The passing rate is shown here with the score suffix. At the top it
                            // was shown with a percent sign instead.
                            mTvPassingRate.setText(companyNameDetailsBean.getData().getData().getName_info().getPassing_rate() + "分");
                            mTvResultPassingRateWord.setText(companyNameDetailsBean.getData().getData().getName_info().getPassing_rate_word());

                            mTvCompanyName3.setText(companyNameDetailsBean.getData().getData().getName_info().getShort_name());
                            mTvEightScore.setText(companyNameDetailsBean.getData().getData().getName_info().getEight_score() + "分");
                            mTvResultNameGuaxiang.setText(companyNameDetailsBean.getData().getData().getName_info().getName_guaxiang());
                            mTvResultGuaxiangFinancialAnalysis.setText(companyNameDetailsBean.getData().getData().getName_info().getGuaxiang_financial_analysis());
                            // The name_total_analysis field fills the view named for the
                            // auspicious resolve. The later mTvAuspiciousResolve view gets
                            // auspicious_resolve instead.
                            mTvResultAuspiciousResolve.setText(companyNameDetailsBean.getData().getData().getName_info().getName_total_analysis());

                            mTvCompanyName4.setText(companyNameDetailsBean.getData().getData().getName_info().getShort_name());
                            mTvPopularScore.setText(companyNameDetailsBean.getData().getData().getName_info().getPopular_score() + "分");
                            mTvResultPopularAnalysis.setText(companyNameDetailsBean.getData().getData().getName_info().getPopular_analysis());

                            // province_list must not be null, since size() is called on it. When
                            // it is empty, its heading mTv10 is hidden together with the list, so
                            // no empty titled block shows.
                            if (companyNameDetailsBean.getData().getData().getName_info().getProvince_list().size() == 0){
                                mTv10.setVisibility(View.GONE);
                                mProvinceListRecyclerview.setVisibility(View.GONE);
                            }else {
                                mTv10.setVisibility(View.VISIBLE);
                                mProvinceListRecyclerview.setVisibility(View.VISIBLE);
                                mProvinceListRecyclerview.setLayoutManager(new LinearLayoutManager(CompanyNameDetailsActivity.this, RecyclerView.VERTICAL, false));
                                CompanyNameProvinceListAdapter companyNameProvinceListAdapter = new CompanyNameProvinceListAdapter(CompanyNameDetailsActivity.this,companyNameDetailsBean.getData().getData().getName_info().getProvince_list());
                                mProvinceListRecyclerview.setAdapter(companyNameProvinceListAdapter);
                            }

                            // Same rule for the industry list: an empty line_list hides the mTv11
                            // heading and the list, and a non-empty one shows both before its
                            // adapter is attached.
                            if (companyNameDetailsBean.getData().getData().getName_info().getLine_list().size() == 0){
                                mTv11.setVisibility(View.GONE);
                                mLineListRecyclerview.setVisibility(View.GONE);
                            }else {
                                mTv11.setVisibility(View.VISIBLE);
                                mLineListRecyclerview.setVisibility(View.VISIBLE);
                                mLineListRecyclerview.setLayoutManager(new LinearLayoutManager(CompanyNameDetailsActivity.this, RecyclerView.VERTICAL, false));
                                CompanyNameDetailsLineListAdapter companyNameDetailsLineListAdapter = new CompanyNameDetailsLineListAdapter(CompanyNameDetailsActivity.this, companyNameDetailsBean.getData().getData().getName_info().getLine_list());
                                mLineListRecyclerview.setAdapter(companyNameDetailsLineListAdapter);
                            }

                            mTvCompanyName5.setText(companyNameDetailsBean.getData().getData().getName_info().getShort_name());
                            mTvTotalFiveScore.setText(companyNameDetailsBean.getData().getData().getName_info().getTotal_five_score() + "分");
                            mTvAuspiciousResolve.setText(companyNameDetailsBean.getData().getData().getName_info().getAuspicious_resolve());

                            // Closed only after every view has been filled, so the user never sees
                            // a half-filled report behind the dialog.
                            mDialog.dismiss();

                        }
                    });
                }else {
                    // A non-200 or unparseable reply only closes the dialog, leaving the report at
                    // its layout defaults.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mDialog.dismiss();
                        }
                    });
                }
            }
        });
    }

    /**
     * Binds every view field from the layout and registers this activity as the click listener. It
     * has to run after setContentView and before anything that reads these fields.
     */
    private void initView() {
        rldashi = (RelativeLayout) findViewById(R.id.rldashi);
        tvNext = (TextView)findViewById(R.id.tvNext);
        ivdashi = (ImageView)findViewById(R.id.ivdashi);
        ivJxd = (ImageView)findViewById(R.id.ivJxd);
        llCy = (LinearLayout)findViewById(R.id.llCy);
        llJx = (LinearLayout)findViewById(R.id.llJx);
        ivYzfx = (RelativeLayout) findViewById(R.id.ivYzfx);
        ivYzfx2 = (RelativeLayout) findViewById(R.id.ivYzfx2);
        ivYzfx3 = (RelativeLayout) findViewById(R.id.ivYzfx3);
        // ivYzfx, ivYzfx2, ivYzfx3, llCy, rl1 and iv2 all route to the same package-screen case in
        // onClick.
        ivYzfx2.setOnClickListener(this);
        ivYzfx3.setOnClickListener(this);
        iv22 = (ImageView)findViewById(R.id.iv22);
        iv2 = (RelativeLayout)findViewById(R.id.iv2);
        iv1 = (ImageView)findViewById(R.id.iv11);
        rl1 = (RelativeLayout)findViewById(R.id.rl1);

        ivYzfx.setOnClickListener(this);
        ivYzfx3.setOnClickListener(this);
        // tvNext is the only view that triggers getNext.
        tvNext.setOnClickListener(this);
        llCy.setOnClickListener(this);
        // Glide blurs the two bundled images with radius 25 through the wasabeef
        // BlurTransformation before placing them in iv22 and iv1.
        Glide.with(this).load(R.mipmap.cp2)
                .bitmapTransform(new BlurTransformation(this, 25))
                .into(iv22);
        Glide.with(this).load(R.mipmap.cp1)
                .bitmapTransform(new BlurTransformation(this, 25))
                .into(iv1);
        // The report fields below are only bound here. Their content is written later by the
        // detail callback.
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
        // mLl24 through mLl35 and the two divider views are the section containers that the flag
        // branches and the boss-name check switch between VISIBLE and GONE.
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
        mLl32 = (LinearLayout)findViewById(R.id.ll32);
        mLl33 = (LinearLayout)findViewById(R.id.ll33);
        mLl34 = (LinearLayout)findViewById(R.id.ll34);
        mLl35 = (LinearLayout)findViewById(R.id.ll35);
        mIvNameDiagrams1 = (ImageView) findViewById(R.id.iv_name_diagrams1);
        mIvNameDiagrams2 = (ImageView) findViewById(R.id.iv_name_diagrams2);
        mIvNameDiagrams3 = (ImageView) findViewById(R.id.iv_name_diagrams3);
        // rl1 and iv2 are bound earlier in this method but get their listeners only here. They
        // still lead to the same case in onClick.
        rl1.setOnClickListener(this);
        iv2.setOnClickListener(this);
        mIvCompanyNameResultBack.setOnClickListener(this);
        // The floating button is found last. It can stay GONE or keep its layout visibility until
        // a paying branch in onCreate shows it.
        ivKefu = (MoveImageView)findViewById(R.id.ivKefu);
        ivKefu.setOnClickListener(this);
    }

    /**
     * Dispatches by view id. The six upsell views share one case, and the back arrow reuses
     * onBackPressed so its showNext handling applies to both back paths.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv2:
            case R.id.ivYzfx:
            case R.id.ivYzfx2:
            case R.id.ivYzfx3:
            case R.id.llCy:
            case R.id.rl1:
                // The "data" parcelable from this screen's own launch Intent is passed on
                // unchanged. If it was never supplied, the extra is simply null.
                Intent intent2 = new Intent(this, CompanyNamePackagesActivity.class);
                QueryNamePackageBean data = getIntent().getParcelableExtra("data");
                intent2.putExtra("data", data);
                startActivity(intent2);
                // finish removes this report from the back stack, so leaving the package screen
                // returns to whatever was below this one.
                finish();
                break;
            case R.id.ivKefu:
                CommonDialogUtils.showChooseDialog14(this, null);
                break;
            case R.id.iv_company_name_result_back:
                // Goes through the overridden onBackPressed rather than finish, so the contact
                // dialog can appear on the first back press after a relaunch.
                onBackPressed();
                break;
            case R.id.tvNext:
                getNext();
                break;
        }
    }

    /**
     * Asks the server for the name that follows the current one. It sends the current id, subsId
     * and nameId, and on success replaces this screen with a new instance showing that name. It
     * does not show the loading dialog.
     */
    private void getNext() {
        // The capacity of 2 is only an initial sizing hint, and the map grows to hold all three
        // entries.
        Map<String, String > params = new HashMap<>(2);
        params.put("id", id);
        params.put("subsId", mCompanyNameSubsId);
        params.put("nameId", mCompanyNameId);
        Gson gson = new Gson();
        String paramStr = gson.toJson(params);
        LogUtil.e("paramStr:{}", paramStr);
        MediaType mediaType = MediaType.parse("application/json;charset=utf-8");
        RequestBody body = RequestBody.create(mediaType, paramStr);
        // Uses the same header and token scheme as the detail request, only against the next-name
        // endpoint.
        Request request = new Request.Builder()
                .url("https://service.example/api/company/getCompanyNextName")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(body)
                .build();
        OkHttpClient client = new OkHttpClient().newBuilder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        Call call = client.newCall(request);
        call.enqueue(new Callback(){
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure is only logged. No UI feedback is posted, and tapping tvNext
                // again simply retries the call.
                LogUtil.e("onFailure", e.getMessage());

            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once. It is kept as text because it is parsed twice
                // below, once loosely and once into the typed bean.
                String responseText = response.body().string();
                LogUtil.e("onResponse,{}", "查看下一个名字：" + responseText);
                JSONObject jsonObject = null;
                String code = null;
                String message = null;
                String data = null;
                try {
                    jsonObject = new JSONObject(responseText);
                    code = jsonObject.optString("code");
                    message = jsonObject.optString("message");
                    // A missing or JSON-null data field becomes null. Any other value, including a
                    // nested object, becomes its string form, so only null or an empty string
                    // counts as absent.
                    data = jsonObject.isNull("data") ? null : jsonObject.optString("data");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // All three parsed values are copied into final locals, or captured unchanged,
                // because the Runnable can only capture effectively final variables.
                if ("200".equals(code)){
                    final String finalData = data;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // An empty data field means there is no further name
                            if (TextUtils.isEmpty(finalData)){
                                // When data is null or empty, this toast tells the user the
                                // current name is the last one, and the screen stays as it is.
                                Toasts.show(activity, "已经是最后一个");
                                return;
                            }
                            // The full reply is parsed into NextCompanyBean. Its data object
                            // supplies the three ids for the next screen.
                            NextCompanyBean nextCompanyBean = new Gson().fromJson(responseText, NextCompanyBean.class);
                            Intent intent = new Intent();
                            // Relaunches this same activity class with the new ids. showNext=1
                            // marks the new instance as reached through next, and isPay=true makes
                            // a paying branch in onCreate show dialog 14 again.
                            intent.setClass(activity, activity.getClass());
                            intent.putExtra("companyNameSubsId", nextCompanyBean.data.subsId);
                            intent.putExtra("id", nextCompanyBean.data.id);
                            intent.putExtra("companyNameId", nextCompanyBean.data.nameId);
                            intent.putExtra("showNext", 1);
                            intent.putExtra("isPay", true);
                            // Passes the original "data" parcelable along so the package screen
                            // can still be opened from the new instance.
                            intent.putExtra("data", (QueryNamePackageBean) activity.getIntent().getParcelableExtra("data"));
                            activity.startActivity(intent);
                            // Zero enter and exit animations, together with finish, make the
                            // switch look like an in-place refresh. The old report leaves the back
                            // stack.
                            activity.overridePendingTransition(0,0);
                            activity.finish();
                        }
                    });
                }else {
                    // A non-200 or unparseable reply toasts the server message. If parsing failed,
                    // message is still null at this point.
                    final String finalMessage = message;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(activity, finalMessage, Toast.LENGTH_SHORT).show();
                            // Dismissing the loading dialog here has no visible effect if it was
                            // already closed by the detail request.
                            mDialog.dismiss();
                        }
                    });
                }
            }
        });
    }

    /**
     * Screens reached through getNext show a contact dialog on the first back press only. Any
     * other screen simply finishes.
     */
    @Override
    public void onBackPressed() {
        if (showNext == 1){
            // The stored flag is shared by every instance of this screen. Once set, every later
            // back press from a relaunched screen finishes at once.
            if (SpUtil.getInstance().getBoolean("isShowCompanyDialog")){
                finish();
            }else {
                // The flag is written before the dialog is shown, so the dialog appears at most
                // once even if the user leaves it without choosing an option.
                SpUtil.getInstance().putBoolean("isShowCompanyDialog", true);
                // The dialog receives the account string saved under "weixinaccount". Only the
                // negative button closes this screen, and the other two callbacks do nothing.
                CommonDialogUtils.showChooseDialog4(activity,SpUtil.getInstance().getString("weixinaccount"), "", true, new CommonDialogUtils.OnDialogListener() {
                    @Override
                    public void clickNegative() {
                        finish();
                    }
                    @Override
                    public void clickFunction(int which) {

                    }
                    @Override
                    public void clickPositive() {

                    }
                });
            }
        }else {
            // Finishes directly instead of calling super, which gives the same result for a plain
            // activity.
            finish();
        }
    }

    /**
     * Dismissing here keeps the loading dialog from outliving its window if the activity is
     * destroyed while a request is still running.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mDialog!=null){
            mDialog.dismiss();
        }
    }
}

/*
 * Shows a preview of generated company names and, when the legal person's details were given, that
 * person's chart analysis; it also sells name packages and, once payment is confirmed, swaps the
 * preview for a paged list of the full names. onCreate reads the form values from the intent,
 * shows the loading dialog and starts the preview and package requests, plus the first page of the
 * full list when opened from a name record. Each OkHttp callback reads the body on the worker
 * thread and moves view work onto the UI thread with runOnUiThread. A package click stores mId,
 * amt and num, goPay sends them to the order endpoint, the payment result returns through
 * PayResultListener, and payOrderResultQuery checks the order state at most twice. A confirmed
 * order is broadcast inside the app, and this class's receiver sets mCompanyNameSuccess to "1" and
 * loads the full list, with SpUtil keys carrying the subs id, order id and paid flag between these
 * steps.
 */
package com.network.name.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.network.name.MainActivity;
import com.network.name.R;
import com.network.name.adapter.CompanyNameAdapter;
import com.network.name.adapter.CompanyNameXiyongshenPercentAdapter;
import com.network.name.adapter.GetNamePackagesAdapter2;
import com.network.name.adapter.MoreCompanyNameAdapter;
import com.network.name.base.BaseActivity;
import com.network.name.bean.AliPayBean;
import com.network.name.bean.CompanyNameListBean;
import com.network.name.bean.CompanyObtainNamePreviewBean;
import com.network.name.bean.GetNamePackagesBean;
import com.network.name.bean.PayResultBean;
import com.network.name.bean.QueryNamePackageBean;
import com.network.name.bean.WeiXinPayBean;
import com.network.name.listeren.PayResultListener;
import com.network.name.net.BaseRepository;
import com.network.name.net.UserEventRepository;
import com.network.name.util.AppManager;
import com.network.name.util.CommonDialogUtils;
import com.network.name.util.LogUtil;
import com.network.name.util.PayListenerUtils;
import com.network.name.util.PayUtils;
import com.network.name.util.SpUtil;
import com.network.name.util.Toasts;
import com.network.name.util.Utils;
import com.network.name.view.MyDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.BlurTransformation;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 生成的公司起名模块的起名结果,购买套餐
 */
public class CompanyNameResultActivity extends BaseActivity implements View.OnClickListener, GetNamePackagesAdapter2.ViewClickListener, PayResultListener {

    private ImageView mIvCompanyNameResultBack;
    private TextView mTvCompanyNameResultAddress;
    private TextView mTvCompanyNameResultIndustry;
    private TextView mTvCompanyNameResultFiveLineAnalysis;
    private TextView mTvCompanyNameResultBossBaziAnalysis;
    private RecyclerView mCompanyNameResultRecyclerview;
    private SmartRefreshLayout mSmartRefresh;
    private RecyclerView mMoreCompanyNameResultRecyclerview;
    private TextView mTvCompanyNameGetNameMore;
    /**
     * Adapter for the paged full list; only the page-1 branch of getMoreNameData creates it, so it
     * is null until that response arrives.
     */
    private MoreCompanyNameAdapter mMoreNameAdapter;
    /* 是否还有下一页？ */
    private boolean mHasNext;
    /**
     * Current page of the full list, starting at 1; only the load-more listener increments it.
     */
    private int pageNuber = 1;
    /**
     * Holds the page-1 list given to the adapter; later pages replace this reference with just the
     * newest page.
     */
    private List<CompanyNameListBean.DataBean> data = new ArrayList<>();
    private TextView mTvCompanyNameResultBossBirthTime;
    private TextView mTvCompanyNameResultBirthAddress;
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
    private TextView mTvCompanyNameResultFiveLineCount;
    private TextView mTvCompanyNameResultTongYiCount;
    private RecyclerView mXiyongshenPercentRecyclerview;
    private TextView mTvCompanyNameResultTongleiScore;
    private TextView mTvCompanyNameReusltYileiScore;
    private TextView mTvCompanyNameResultZongheWangshuai;
    private TextView mTvCompanyNameResultZongheWangshuai2;
    /**
     * Loading dialog shared by every flow here: the preview, package, pay and pay-query callbacks
     * all show or dismiss this one instance, so any of them can close it while another request is
     * still running.
     */
    private AlertDialog mDialog;

    /**
     * Form values from the intent; the preview request and the package query both build their
     * bodies from them, so they must be read before either request starts.
     */
    private String mCompanyCity;
    private String mCompanyIndustry;
    /**
     * 2 adds the boss fields to the preview request and fills the chart section; any other value
     * sends no boss fields, and 1 hides the chart blocks.
     */
    private int mIsLegalPersonInfor;
    private String mLegalPersonName;
    private int mLegalPersonSex;
    private String mLegalPersonBirthDate;
    private int mLegalPersonDateType;
    private String mLegalPersonBirthAddress;
    private int mLegalPersonTrueSolarTime;
    private GetNamePackagesBean mGetNamePackagesBean;
    /**
     * 选中的商品id
     */
    private String mId;
    /**
     * Subs id of an earlier generation when opened from a name record; when not empty it replaces
     * the stored subs id in getMoreNameData and skips straight to the purchased layout.
     */
    private String mGetNameRecordDetails;
    /**
     * "1" only after the receiver gets a confirmed payment; that value unlocks the full list,
     * stops the floating package bar and makes the first back press show the purchase dialog.
     */
    private String mCompanyNameSuccess;
    /**
     * Two adapters over the same package data, one for the inline list rvPackage and one for
     * rvPackage2; onViewClick2 moves the selection in both.
     */
    private GetNamePackagesAdapter2 mGetNamePackagesAdapter;
    private GetNamePackagesAdapter2 mGetNamePackagesAdapter3;
    private RelativeLayout iv2;
    private ImageView iv_get_name_packages_weixin2;
    private RelativeLayout rlPackage;
    private ImageView ivBot;
    private RecyclerView rvPackage;
    private RecyclerView rvPackage2;
    private ImageView iv_get_name_packages_zhifubao2;
    private AliPayBean mAliPayBean;
    private WeiXinPayBean mWeiXinPayBean;
    private ImageView iv_get_name_packages_weixin, iv_get_name_packages_zhifubao;
    /**
     * Package response, assigned on the worker thread before the UI hop; it is passed as the
     * "data" extra to the detail and package screens and is null until queryNamePackage succeeds.
     */
    private QueryNamePackageBean homeGetNameBean;
    private RelativeLayout rlPackage2;
    private PayResultBean mPayResultBean;
    private String payFlag;
    private RelativeLayout rlTwoMore;
    private LinearLayout mLl36;
    private LinearLayout mLl37;
    private LinearLayout mLl38;
    private LinearLayout mLl39;
    private View mView6;
    private LinearLayout mLl40;
    private ImageView iv1;
    private ImageView iv22;
    private ScrollView sv1;
    private ImageView iv3;
    /**
     * Price and name count of the selected package; amt goes into the order body, while num is
     * only used to build the click event name.
     */
    private int amt;
    private int num;
    /**
     * Main-thread handler that holds the delayed pay-result queries, so onDestroy can drop any
     * that have not run yet.
     */
    private final Handler mPayHandler = new Handler();

    /**
     * Wiring happens in a fixed order: intent values are read before the requests whose bodies use
     * them, initView binds every view before any callback or the receiver can touch one, and the
     * loading dialog is shown before the preview request so that its callbacks can dismiss it. The
     * receiver and the pay listener registered here are both undone in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_name_result);
        SpUtil.getInstance().putBoolean("isShowCompanyDialog", false);

        // The inflated dialog2 layout becomes the shared loading dialog; being cancelable, the
        // user can also close it while requests are still running.
        View view = View.inflate(this, R.layout.dialog2, null);
        //构建一个dialog实例,样式
        mDialog = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT).setView(view).setCancelable(true).create();

        // Subscribes to payment outcomes (onPaySuccess, onPayError, onPayCancel); the matching
        // removeListener in onDestroy stops a destroyed screen from getting them.
        PayListenerUtils.getInstance().addListener(this);
        mCompanyNameSuccess = "0";
        /* 获取intent传递过来的数据 */
        Intent intent = getIntent();
        mCompanyCity = intent.getStringExtra("companyCity");
        mCompanyIndustry = intent.getStringExtra("companyIndustry");
        // An absent extra falls back to 1; for isLegalPersonInfor that means no boss fields in the
        // preview request.
        mIsLegalPersonInfor = intent.getIntExtra("isLegalPersonInfor", 1);
        mLegalPersonName = intent.getStringExtra("legalPersonName");
        mLegalPersonSex = intent.getIntExtra("legalPersonSex", 1);
        mLegalPersonBirthDate = intent.getStringExtra("legalPersonBirthDate");
        mLegalPersonDateType = intent.getIntExtra("legalPersonDateType", 1);
        mLegalPersonBirthAddress = intent.getStringExtra("legalPersonBirthAddress");
        mLegalPersonTrueSolarTime = intent.getIntExtra("legalPersonTrueSolarTime", 1);
        mGetNameRecordDetails = intent.getStringExtra("getNameRecordDetails");
        // A non-null record id marks the company purchase as made by storing "isCompanyPay" as
        // "1", which the visibility rules below and in onResume read. An empty string also counts
        // as paid here, but it fails the TextUtils.isEmpty check further down, so the record
        // layout is not applied.
        if (mGetNameRecordDetails != null) {
            SpUtil.getInstance().putString("isCompanyPay", "1");
        } else {
            SpUtil.getInstance().putString("isCompanyPay", "0");
        }
        mDialog.show();

        initView();
        getCompanyObtainNamePreview();
        Utils.clickCollection(this, 6, "");

        // The action matches the one payOrderResultQuery sends with setPackage(getPackageName());
        // RECEIVER_NOT_EXPORTED keeps other apps from delivering to this receiver.
        IntentFilter intentFilter = new IntentFilter("jason.broadcast.companyNameSuccess");
        ContextCompat.registerReceiver(this, broadcastReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

        // Coming from a record the purchase is already made, so the package bars, the preview
        // list, the upsell entry and the bottom image are hidden, and page 1 of the full list is
        // requested at once instead of waiting for the broadcast.
        if (!TextUtils.isEmpty(mGetNameRecordDetails)) {
            LogUtil.e("HomeGetNameActivity", "从起名记录过来的");
            rlPackage.setVisibility(View.GONE);
            rlPackage2.setVisibility(View.GONE);
            mCompanyNameResultRecyclerview.setVisibility(View.GONE);
            rlTwoMore.setVisibility(View.GONE);
            ivBot.setVisibility(View.GONE);
            mSmartRefresh.setVisibility(View.VISIBLE);
            mMoreCompanyNameResultRecyclerview.setVisibility(View.VISIBLE);
            getMoreNameData(pageNuber);

        }

        // Stored flags decide the chart blocks mLl37 to mLl40 and mView6: "freeColseFlag" "1"
        // hides them, otherwise "nameDetailBtnFlag" "1" hides them, and "2" with "isCompanyPay"
        // "0" hides them and shows the blurred images iv1, iv2 and iv3 instead. Any other flag
        // value leaves the layout defaults.
        if (SpUtil.getInstance().getString("freeColseFlag").equals("1")) {
            mLl39.setVisibility(View.GONE);
            mView6.setVisibility(View.GONE);
            mLl40.setVisibility(View.GONE);
            mLl37.setVisibility(View.GONE);
            mLl38.setVisibility(View.GONE);
        } else {
            if (SpUtil.getInstance().getString("nameDetailBtnFlag").equals("1")) {
                mLl39.setVisibility(View.GONE);
                mView6.setVisibility(View.GONE);
                mLl40.setVisibility(View.GONE);
                mLl37.setVisibility(View.GONE);
                mLl38.setVisibility(View.GONE);
            } else if (SpUtil.getInstance().getString("nameDetailBtnFlag").equals("2")) {
                if (SpUtil.getInstance().getString("isCompanyPay").equals("0")) {
                    iv1.setVisibility(View.VISIBLE);
                    iv2.setVisibility(View.VISIBLE);
                    iv3.setVisibility(View.VISIBLE);
                    mLl39.setVisibility(View.GONE);
                    mView6.setVisibility(View.GONE);
                    mLl40.setVisibility(View.GONE);
                    mLl37.setVisibility(View.GONE);
                    mLl38.setVisibility(View.GONE);
                }
            }
        }
        // Requested last; its callback sets the default selection mId, amt and num, and until it
        // succeeds mId stays null and goPay only asks the user to pick a package.
        queryNamePackage();
    }

    /**
     * Repeats the onCreate visibility rules on every resume, so that a payment marked while away
     * (onPaySuccess stores "isCompanyPay" as "1") takes effect when the user returns.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (SpUtil.getInstance().getString("freeColseFlag").equals("1")) {
            mLl39.setVisibility(View.GONE);
            mView6.setVisibility(View.GONE);
            mLl40.setVisibility(View.GONE);
            mLl37.setVisibility(View.GONE);
            mLl38.setVisibility(View.GONE);
        } else {
            if (SpUtil.getInstance().getString("nameDetailBtnFlag").equals("1")) {
                mLl39.setVisibility(View.GONE);
                mView6.setVisibility(View.GONE);
                mLl40.setVisibility(View.GONE);
                mLl37.setVisibility(View.GONE);
                mLl38.setVisibility(View.GONE);
            } else if (SpUtil.getInstance().getString("nameDetailBtnFlag").equals("2")) {
                if (SpUtil.getInstance().getString("isCompanyPay").equals("0")) {
                    iv1.setVisibility(View.VISIBLE);
                    iv2.setVisibility(View.VISIBLE);
                    iv3.setVisibility(View.VISIBLE);
                    mLl39.setVisibility(View.GONE);
                    mView6.setVisibility(View.GONE);
                    mLl40.setVisibility(View.GONE);
                    mLl37.setVisibility(View.GONE);
                    mLl38.setVisibility(View.GONE);
                } else {
                    iv1.setVisibility(View.GONE);
                    iv2.setVisibility(View.GONE);
                    iv3.setVisibility(View.GONE);
                    mLl39.setVisibility(View.VISIBLE);
                    mView6.setVisibility(View.VISIBLE);
                    mLl40.setVisibility(View.VISIBLE);
                    mLl37.setVisibility(View.VISIBLE);
                    mLl38.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Requests one page of five full names and either rebuilds the list (page 1) or appends to it.
     * The parameter shadows the field pageNuber, so callers pass the field; the response also
     * refreshes mHasNext for the load-more listener.
     */
    private void getMoreNameData(int pageNuber) {
        /* 构建参数 */
        Map<String, Object> map = new HashMap<>(2);
        Map<String, Object> mapCondition = new HashMap<>(2);
        // The record id wins when present; otherwise the subs id stored by the preview callback is
        // used, so for a fresh generation this depends on the preview having succeeded.
        if (!TextUtils.isEmpty(mGetNameRecordDetails)) {
            mapCondition.put("subs_id", mGetNameRecordDetails);
        } else {
            mapCondition.put("subs_id", SpUtil.getInstance().getString("companyNameResultSubsId"));
        }
        map.put("condition", mapCondition);
        // Five names per page; current is the page number, which starts at 1.
        map.put("size", 5);
        map.put("current", pageNuber);

        BaseRepository.requestHttp(map, "https://api.example/api/company/getCompanyObtainNameDetailList", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("onFailure", e.getMessage());
                // A network failure shows the sign-out dialog in its network variant (type 2),
                // whose confirm button leaves for the record screen.
                runOnUiThread(() -> showSignOutDialog(2));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read once into a final string on the worker thread so the UI
                // runnable can parse it later.
                final String string = response.body().string();
                LogUtil.e("onResponse,{}", "公司起名列表的接口：" + string);
                String code = null;
                String message = null;
                // A body that is not JSON leaves code null, which takes the else branch below.
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    code = jsonObject.optString("code");
                    message = jsonObject.optString("message");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Only code "200" is success; any other value, including null, toasts the server
                // message.
                if ("200".equals(code)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            CompanyNameListBean companyNameListBean = new Gson().fromJson(string, CompanyNameListBean.class);
                            mHasNext = companyNameListBean.isHasNext();
                            // Page 1 builds a new adapter over the response list and attaches the
                            // detail click handler; later pages go through addData, so earlier
                            // rows stay.
                            if (pageNuber == 1) {
                                data.clear();
                                data = companyNameListBean.getData();
                                mMoreNameAdapter = new MoreCompanyNameAdapter(R.layout.item_company_more_name, data);
                                mMoreCompanyNameResultRecyclerview.setAdapter(mMoreNameAdapter);
                                mMoreNameAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                                    @Override
                                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                                        // Only the detail button opens the details screen; isPay
                                        // is always true here because this list is only shown
                                        // after a purchase.
                                        if (view.getId() == R.id.tv_company_name_details) {
                                            CompanyNameListBean.DataBean dataBean = mMoreNameAdapter.getItem(position);
                                            // Skips a position that yields no item.
                                            if (dataBean == null) return;
                                            Intent intent = new Intent(CompanyNameResultActivity.this, CompanyNameDetailsActivity.class);
                                            intent.putExtra("companyNameSubsId", dataBean.getSubsId());
                                            intent.putExtra("id", dataBean.getId());
                                            intent.putExtra("companyNameId", dataBean.getNameId());
                                            intent.putExtra("showNext", 1);
                                            intent.putExtra("data", homeGetNameBean);
                                            intent.putExtra("isPay", true);
                                            startActivity(intent);
                                        }
                                    }
                                });
                            } else {
                                // addData appends this page to the list the adapter already holds;
                                // notifyDataSetChanged then redraws every row.
                                data = companyNameListBean.getData();
                                mMoreNameAdapter.addData(data);
                                mMoreNameAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                } else {
                    final String finalMessage = message;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(CompanyNameResultActivity.this, finalMessage, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }

    /**
     * 获取公司起名预览接口
     */
    private void getCompanyObtainNamePreview() {
        /* 构建参数 */
        Map<String, Object> map = new HashMap<>(2);
        // Location, industry and company_type 1 are always sent; the boss fields are added only
        // when mIsLegalPersonInfor is 2.
        map.put("company_location", mCompanyCity);
        map.put("company_line", mCompanyIndustry);
        map.put("company_type", 1);
        if (mIsLegalPersonInfor == 2) {
            map.put("boss_name", mLegalPersonName);
            map.put("sex", mLegalPersonSex);
            map.put("birth_date", mLegalPersonBirthDate);


            // The stored "isRun" string goes under "isLeap", while "is_leap" is always sent as 0;
            // both keys are in the body.
            String s = SpUtil.getInstance().getString("isRun");
            map.put("isLeap", s);
            map.put("date_type", mLegalPersonDateType);
            map.put("is_leap", 0);
            map.put("ztys", mLegalPersonTrueSolarTime);
            map.put("birth_address", mLegalPersonBirthAddress);
        }

        // Failure and a non-200 code both close the loading dialog; a non-200 code also finishes
        // the activity, so a rejected preview leaves this screen.
        BaseRepository.requestHttp(map, "https://api.example/api/company/getCompanyObtainNamePreview", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("onFailure", e.getMessage());
                runOnUiThread(() -> {
                    mDialog.dismiss();
                    showSignOutDialog(2);
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String string = response.body().string();
                LogUtil.e("onResponse,{}", "获取公司起名预览接口的接口：" + string);
                String code = null;
                String message = null;
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    code = jsonObject.optString("code");
                    message = jsonObject.optString("message");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if ("200".equals(code)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The bean is parsed on the UI thread, and the dialog is only
                            // dismissed at the end of this runnable, after every view has been
                            // filled.
                            final CompanyObtainNamePreviewBean companyObtainNamePreviewBean = new Gson().fromJson(string, CompanyObtainNamePreviewBean.class);
                            mTvCompanyNameResultAddress.setText(Html.fromHtml("<font color='#878585'>注册地：</font>" + companyObtainNamePreviewBean.getData().getCompany_location()));
                            mTvCompanyNameResultIndustry.setText(Html.fromHtml("<font color='#878585'>所选行业：</font>" + companyObtainNamePreviewBean.getData().getCompany_line()));
                            // Without legal person info the three chart blocks are hidden and none
                            // of the boss fields are read, so a response without boss_info is fine
                            // on this path.
                            if (mIsLegalPersonInfor == 1) {
                                mLl36.setVisibility(View.GONE);
                                mLl37.setVisibility(View.GONE);
                                mLl38.setVisibility(View.GONE);
                            } else {
                                mTvCompanyNameResultBossBirthTime.setText("出生时间：" + companyObtainNamePreviewBean.getData().getBoss_info().getDate_type_show() + "　" + companyObtainNamePreviewBean.getData().getBoss_info().getBirth_time_show());
                                mTvCompanyNameResultBirthAddress.setText("出生地点：" + companyObtainNamePreviewBean.getData().getBoss_info().getBirth_address());

                                mTvCompanyNameResultFiveLineAnalysis.setText(companyObtainNamePreviewBean.getData().getBoss_info().getFive_line_count());
                                mTvCompanyNameResultBossBaziAnalysis.setText(companyObtainNamePreviewBean.getData().getBoss_info().getBazi_analysis());

                                // Each bazi_grid list is read at indices 0 to 3, matching the four
                                // columns; the response must hold at least four entries in each,
                                // or the get call throws on the UI thread.
                                mTvZtysSolar1.setText(companyObtainNamePreviewBean.getData().getBoss_info().getBazi_grid().getZtys_solar().get(0).toString() + "年");
                                mTvZtysSolar2.setText(companyObtainNamePreviewBean.getData().getBoss_info().getBazi_grid().getZtys_solar().get(1).toString() + "月");
                                mTvZtysSolar3.setText(companyObtainNamePreviewBean.getData().getBoss_info().getBazi_grid().getZtys_solar().get(2).toString() + "日");
                                mTvZtysSolar4.setText(companyObtainNamePreviewBean.getData().getBoss_info().getBazi_grid().getZtys_solar().get(3).toString() + "时");

                                mTvZtysLunar1.setText(companyObtainNamePreviewBean.getData().getBoss_info().getBazi_grid().getZtys_lunar().get(0).toString() + "年");
                                // The middle lunar cells get no suffix, unlike their solar
                                // counterparts, and are prefixed with "" only to form a string.
                                mTvZtysLunar2.setText("" + companyObtainNamePreviewBean.getData().getBoss_info().getBazi_grid().getZtys_lunar().get(1).toString());
                                mTvZtysLunar3.setText("" + companyObtainNamePreviewBean.getData().getBoss_info().getBazi_grid().getZtys_lunar().get(2).toString());
                                mTvZtysLunar4.setText(companyObtainNamePreviewBean.getData().getBoss_info().getBazi_grid().getZtys_lunar().get(3).toString() + "时");

                                mTvFourBirth1.setText(companyObtainNamePreviewBean.getData().getBoss_info().getBazi_grid().getFour_birth().get(0).toString());
                                mTvFourBirth2.setText(companyObtainNamePreviewBean.getData().getBoss_info().getBazi_grid().getFour_birth().get(1).toString());
                                mTvFourBirth3.setText(companyObtainNamePreviewBean.getData().getBoss_info().getBazi_grid().getFour_birth().get(2).toString());
                                mTvFourBirth4.setText(companyObtainNamePreviewBean.getData().getBoss_info().getBazi_grid().getFour_birth().get(3).toString());

                                mTvFiveLine1.setText(companyObtainNamePreviewBean.getData().getBoss_info().getBazi_grid().getFive_line().get(0).toString());
                                mTvFiveLine2.setText(companyObtainNamePreviewBean.getData().getBoss_info().getBazi_grid().getFive_line().get(1).toString());
                                mTvFiveLine3.setText(companyObtainNamePreviewBean.getData().getBoss_info().getBazi_grid().getFive_line().get(2).toString());
                                mTvFiveLine4.setText(companyObtainNamePreviewBean.getData().getBoss_info().getBazi_grid().getFive_line().get(3).toString());

                                mTvLayin1.setText(companyObtainNamePreviewBean.getData().getBoss_info().getBazi_grid().getLayin().get(0).toString());
                                mTvLayin2.setText(companyObtainNamePreviewBean.getData().getBoss_info().getBazi_grid().getLayin().get(1).toString());
                                mTvLayin3.setText(companyObtainNamePreviewBean.getData().getBoss_info().getBazi_grid().getLayin().get(2).toString());
                                mTvLayin4.setText(companyObtainNamePreviewBean.getData().getBoss_info().getBazi_grid().getLayin().get(3).toString());

                                mTvCompanyNameResultFiveLineCount.setText("五行：" + companyObtainNamePreviewBean.getData().getBoss_info().getFive_line_count());
                                mTvCompanyNameResultTongYiCount.setText(companyObtainNamePreviewBean.getData().getBoss_info().getTong_yi_count());

                                mXiyongshenPercentRecyclerview.setLayoutManager(new LinearLayoutManager(CompanyNameResultActivity.this, LinearLayoutManager.VERTICAL, false));
                                // The percent list gets its own vertical layout manager and
                                // adapter, built fresh on each preview response.
                                CompanyNameXiyongshenPercentAdapter companyNameXiyongshenPercentAdapter = new CompanyNameXiyongshenPercentAdapter(CompanyNameResultActivity.this, companyObtainNamePreviewBean.getData().getBoss_info().getXiyongshen_percent());
                                mXiyongshenPercentRecyclerview.setAdapter(companyNameXiyongshenPercentAdapter);

                                mTvCompanyNameResultTongleiScore.setText(companyObtainNamePreviewBean.getData().getBoss_info().getTonglei_str());
                                mTvCompanyNameReusltYileiScore.setText(companyObtainNamePreviewBean.getData().getBoss_info().getYilei_str());

                                mTvCompanyNameResultZongheWangshuai.setText(companyObtainNamePreviewBean.getData().getBoss_info().getZonghe_wangshuai());
                                mTvCompanyNameResultZongheWangshuai2.setText(companyObtainNamePreviewBean.getData().getBoss_info().getZonghe_wangshuai2());
                            }

                            // The preview list is built whether or not legal person info was
                            // given.
                            mCompanyNameResultRecyclerview.setLayoutManager(new LinearLayoutManager(CompanyNameResultActivity.this, LinearLayoutManager.VERTICAL, false));
                            CompanyNameAdapter companyNameAdapter = new CompanyNameAdapter(CompanyNameResultActivity.this, companyObtainNamePreviewBean.getData().getName_list());
                            mCompanyNameResultRecyclerview.setAdapter(companyNameAdapter);
                            companyNameAdapter.setViewClickListener(new CompanyNameAdapter.ViewClickListener() {
                                @Override
                                public void onViewClick(int position, CompanyObtainNamePreviewBean.DataBean.NameListBean nameListBean) {
                                    LogUtil.e("CompanyNameResultActivi", nameListBean.getCompany_name());
                                    Intent intent = new Intent(CompanyNameResultActivity.this, CompanyNameDetailsActivity.class);
                                    intent.putExtra("companyNameSubsId", companyObtainNamePreviewBean.getData().getSubs_id());
                                    // Both the id and the companyNameId extras carry the preview
                                    // item's id as a string.
                                    intent.putExtra("id", "" + nameListBean.getId());
                                    intent.putExtra("companyNameId", "" + nameListBean.getId());
                                    intent.putExtra("data", homeGetNameBean);
                                    // isPay is true only once the paged full list has at least one
                                    // item, that is after a purchase has loaded it.
                                    intent.putExtra("isPay", mMoreNameAdapter != null && mMoreNameAdapter.getItemCount() > 0);
                                    startActivity(intent);
                                }
                            });

                            // Stores the subs id that getMoreNameData and initiatePay read later:
                            // the preview's own subs id for a fresh generation, or the record id
                            // when opened from a record.
                            SpUtil.getInstance().putString("companyNameResultSubsId", TextUtils.isEmpty(mGetNameRecordDetails) ? companyObtainNamePreviewBean.getData().getSubs_id() : mGetNameRecordDetails);
                            mDialog.dismiss();
                        }
                    });
                } else {
                    final String finalMessage = message;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(CompanyNameResultActivity.this, finalMessage, Toast.LENGTH_SHORT).show();
                            // finish only schedules the activity to close, so the dismiss on the
                            // next line still runs in this runnable.
                            finish();
                            mDialog.dismiss();
                        }
                    });
                }
            }
        });
    }

    /**
     * Binds every view, starts the three blurred image loads and attaches the scroll, click and
     * load-more listeners; onCreate calls it before any request so that no callback meets an
     * unbound field.
     */
    private void initView() {
        iv22 = (ImageView) findViewById(R.id.iv22);
        sv1 = (ScrollView) findViewById(R.id.sv1);
        iv_get_name_packages_zhifubao = (ImageView) findViewById(R.id.iv_get_name_packages_zhifubao);
        iv_get_name_packages_zhifubao2 = (ImageView) findViewById(R.id.iv_get_name_packages_zhifubao2);
        iv_get_name_packages_weixin = (ImageView) findViewById(R.id.iv_get_name_packages_weixin);
        iv_get_name_packages_weixin2 = (ImageView) findViewById(R.id.iv_get_name_packages_weixin2);
        rlPackage = (RelativeLayout) findViewById(R.id.rlPackage);
        rlPackage2 = (RelativeLayout) findViewById(R.id.rlPackage2);
        ivBot = (ImageView) findViewById(R.id.ivBot);
        rvPackage = (RecyclerView) findViewById(R.id.rvPackage);
        rvPackage2 = (RecyclerView) findViewById(R.id.rvPackage2);
        rvPackage.setLayoutManager(new LinearLayoutManager(this));
        rvPackage2.setLayoutManager(new LinearLayoutManager(this));

        iv1 = findViewById(R.id.iv1);
        iv2 = findViewById(R.id.iv2);
        iv3 = findViewById(R.id.iv3);
        // Each image is loaded through Glide with a BlurTransformation of radius 25.
        Glide.with(this).load(R.mipmap.fr2).bitmapTransform(new BlurTransformation(this, 25)).into(iv22);
        Glide.with(this).load(R.mipmap.fr3).bitmapTransform(new BlurTransformation(this, 25)).into(iv3);
        Glide.with(this).load(R.mipmap.faren1).bitmapTransform(new BlurTransformation(this, 25)).into(iv1);
        // The floating package bar rlPackage2 appears once the scroll passes 300dp, converted to
        // pixels by Utils.dip2px, and hides above that, but only while no purchase is confirmed
        // and the screen was not opened from a record. "freeColseFlag" defaults to "0" when
        // absent, and only that value lets the bar appear.
        sv1.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                //设置一个触发显示顶部栏的高度
                if (!mCompanyNameSuccess.equals("1") && TextUtils.isEmpty(mGetNameRecordDetails)) {
                    if (scrollY > Utils.dip2px(CompanyNameResultActivity.this, 300.0F)) {
                        if (SpUtil.getInstance().getString("freeColseFlag", "0").equals("0")) {
                            rlPackage2.setVisibility(View.VISIBLE);
                        }
                    } else {
                        rlPackage2.setVisibility(View.GONE);
                    }
                }
            }
        });
        // The inline and floating pay buttons share one onClick handler, so both copies of a
        // channel behave the same way.
        iv_get_name_packages_zhifubao.setOnClickListener(this);
        iv_get_name_packages_zhifubao2.setOnClickListener(this);
        iv_get_name_packages_weixin.setOnClickListener(this);
        iv_get_name_packages_weixin2.setOnClickListener(this);
        iv2.setOnClickListener(this);
        ivBot.setOnClickListener(this);

        mIvCompanyNameResultBack = (ImageView) findViewById(R.id.iv_company_name_result_back);
        mTvCompanyNameResultAddress = (TextView) findViewById(R.id.tv_company_name_result_address);
        mTvCompanyNameResultIndustry = (TextView) findViewById(R.id.tv_company_name_result_industry);
        mTvCompanyNameResultFiveLineAnalysis = (TextView) findViewById(R.id.tv_company_name_result_five_line_analysis);
        mTvCompanyNameResultBossBaziAnalysis = (TextView) findViewById(R.id.tv_company_name_result_boss_bazi_analysis);
        mTvCompanyNameResultBossBirthTime = (TextView) findViewById(R.id.tv_company_name_result_boss_birth_time);
        mTvCompanyNameResultBirthAddress = (TextView) findViewById(R.id.tv_company_name_result_birth_address);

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

        mTvCompanyNameResultFiveLineCount = (TextView) findViewById(R.id.tv_company_name_result_five_line_count);
        mTvCompanyNameResultTongYiCount = (TextView) findViewById(R.id.tv_company_name_result_tong_yi_count);

        mXiyongshenPercentRecyclerview = (RecyclerView) findViewById(R.id.xiyongshen_percent_recyclerview);

        mTvCompanyNameResultTongleiScore = (TextView) findViewById(R.id.tv_company_name_result_tonglei_score);
        mTvCompanyNameReusltYileiScore = (TextView) findViewById(R.id.tv_company_name_reuslt_yilei_score);

        mTvCompanyNameResultZongheWangshuai = (TextView) findViewById(R.id.tv_company_name_result_zonghe_wangshuai);
        mTvCompanyNameResultZongheWangshuai2 = (TextView) findViewById(R.id.tv_company_name_result_zonghe_wangshuai2);

        mCompanyNameResultRecyclerview = (RecyclerView) findViewById(R.id.company_name_result_recyclerview);

        mSmartRefresh = (SmartRefreshLayout) findViewById(R.id.smart_refresh);
        mMoreCompanyNameResultRecyclerview = (RecyclerView) findViewById(R.id.more_company_name_result_recyclerview);
        mTvCompanyNameGetNameMore = (TextView) findViewById(R.id.tv_company_name_get_name_more);
        rlTwoMore = findViewById(R.id.rlTwoMore);
        mLl36 = findViewById(R.id.ll36);
        mLl37 = findViewById(R.id.ll37);
        mLl38 = findViewById(R.id.ll38);
        mLl39 = findViewById(R.id.ll39);
        mView6 = findViewById(R.id.view6);
        mLl40 = findViewById(R.id.ll40);

        mIvCompanyNameResultBack.setOnClickListener(this);
        mTvCompanyNameGetNameMore.setOnClickListener(this);
        rlTwoMore.setOnClickListener(this);
        mMoreCompanyNameResultRecyclerview.setLayoutManager(new LinearLayoutManager(this));


        /* 加载更多的监听 */
        mSmartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (mHasNext) {
                    pageNuber++;
                    getMoreNameData(pageNuber);
                    mSmartRefresh.finishLoadMore();
                } else {
                    mMoreNameAdapter.loadMoreEnd();
                    mSmartRefresh.finishLoadMoreWithNoMoreData();
                }
            }
        });
    }

    /**
     * 获取自定义套餐列表
     */
    private void queryNamePackage() {
        // Sends the form values with packType "1"; the boss fields go in whether or not legal
        // person info was given, carrying whatever the intent held.
        Map<String, Object> map = new HashMap<>(2);
        map.put("companyLine", mCompanyIndustry);
        map.put("companyLocation", mCompanyCity);
        map.put("companyType", 1);
        map.put("bossName", mLegalPersonName);
        map.put("sex", mLegalPersonSex);
        map.put("birthDate", mLegalPersonBirthDate);
        map.put("dateType", mLegalPersonDateType);
        map.put("birthAddress", mLegalPersonBirthAddress);
        map.put("packType", "1");
        BaseRepository.requestHttp(map, "https://api.example/api/user/queryNamePackage", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failure only logs: mId stays null and the loading dialog stays up until
                // another callback dismisses it.
                LogUtil.e("数据：", e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String json = response.body().string();
                LogUtil.e("onResponse,{}", "首页起名的接口：" + json);
                String code = null;
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    code = jsonObject.optString("code");
                    jsonObject.optString("message");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if ("200".equals(code)) {
                    // Parsed on the worker thread before the UI hop, so the field is set even if
                    // the runnable runs later.
                    homeGetNameBean = new Gson().fromJson(json, QueryNamePackageBean.class);
                    runOnUiThread(() -> {
                        mGetNamePackagesAdapter = new GetNamePackagesAdapter2(CompanyNameResultActivity.this, homeGetNameBean);
                        mGetNamePackagesAdapter3 = new GetNamePackagesAdapter2(CompanyNameResultActivity.this, homeGetNameBean);

                        rvPackage.setAdapter(mGetNamePackagesAdapter);
                        mGetNamePackagesAdapter.setViewClickListener(CompanyNameResultActivity.this);

                        rvPackage2.setAdapter(mGetNamePackagesAdapter3);
                        mGetNamePackagesAdapter3.setViewClickListener(CompanyNameResultActivity.this);


                        // The first package is the default selection, so the response must hold at
                        // least one package. Only the inline adapter is marked here; the floating
                        // adapter keeps its own default until onViewClick2 runs.
                        amt = homeGetNameBean.getData().getPackageList().get(0).getAmt();
                        mGetNamePackagesAdapter.setDefSelect(0);
                        mId = homeGetNameBean.getData().getPackageList().get(0).getId();
                        num = homeGetNameBean.getData().getPackageList().get(0).getNamesNum();
                        mDialog.dismiss();
                    });
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Handles the back icon, the package-screen entries and the four pay buttons; the "more"
        // text view is bound to this listener but its case does nothing.
        switch (v.getId()) {
            case R.id.ivBot:
                // Clears the activity stack through AppManager before opening MainActivity with
                // toMaster 1.
                AppManager.finishAllActivity();
                Intent intentBot = new Intent(this, MainActivity.class);
                intentBot.putExtra("toMaster", 1);
                startActivity(intentBot);
                break;
            case R.id.iv_company_name_result_back:
                // After a confirmed purchase the first press shows the type-1 dialog pointing to
                // the record screen and sets isSignOut to 2, so the next press finishes; before a
                // purchase it just finishes.
                if ("1".equals(mCompanyNameSuccess)) {  // isSignOut = 1：提示退出登录，2：正常退出
                    if (isSignOut == 1) {
                        showSignOutDialog(1);
                        isSignOut = 2;
                    } else {
                        finish();
                    }
                } else {
                    finish();
                }
                break;
            case R.id.tv_company_name_get_name_more:
                break;
            // The blurred placeholder and the upsell row both open the package screen with the
            // package bean, which is null if the package query has not succeeded.
            case R.id.iv2:
            case R.id.rlTwoMore:
                Intent intent1 = new Intent(this, CompanyNamePackagesActivity.class);
                intent1.putExtra("data", homeGetNameBean);
                startActivity(intent1);
                break;
            case R.id.iv_get_name_packages_weixin:
            // Inline and floating buttons map to the same channel flag, which initiatePay sends as
            // payChannel.
            case R.id.iv_get_name_packages_weixin2:
                goPay("WECHAT");
                break;
            case R.id.iv_get_name_packages_zhifubao:
            case R.id.iv_get_name_packages_zhifubao2:
                goPay("ALIPAY");
                break;
            default:
                break;
        }
    }

    /**
     * Normal entry from the buttons; direct is false, so the popType check below applies.
     */
    private void goPay(String payFlag) {
        goPay(payFlag, false);
    }

    /**
     * Needs mId, set by queryNamePackage or onViewClick2. When not direct and the package response
     * has popType "2", the choose dialog is shown and no order is started.
     */
    private void goPay(String payFlag, boolean direct) {
        if (mId == null) {
            Toasts.show(this, "请先选择套餐");
            return;
        }
        if (!direct) {
            if (homeGetNameBean != null && homeGetNameBean.getData() != null && TextUtils.equals("2", homeGetNameBean.getData().getPopType())) {
                showChooseDialog13();
                return;
            }
        }
        // The loading dialog shown here is closed by the failure paths in initiatePay, by
        // onPayError and onPayCancel, or by the pay-result query.
        mDialog.show();
        initiatePay(mId, payFlag);
    }

    private void showChooseDialog13() {
        CommonDialogUtils.showChooseDialog13(this, true, null);
    }

    /**
     * Drops pending pay queries so none runs after destroy, dismisses both dialogs so no window
     * outlives the activity, and undoes the listener and receiver registrations made in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPayHandler.removeCallbacksAndMessages(null);
        if (mDialog != null) {
            mDialog.dismiss();
        }
        if (mDialogSignOut != null) {
            mDialogSignOut.dismiss();
        }
        PayListenerUtils.getInstance().removeListener(this);
        unregisterReceiver(broadcastReceiver);
    }

    /**
     * Created on first use and then reused; each showSignOutDialog call gives it fresh content.
     */
    private MyDialog mDialogSignOut = null;
    /**
     * Starts at 1 and is only ever set to 2, so the back-key purchase dialog appears at most once
     * per activity instance.
     */
    private int isSignOut = 1;

    /**
     * 监听返回按钮
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is intercepted only after a confirmed purchase: the first press shows the dialog
        // and returns true so the system does not close the screen; every other case reaches
        // super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ("1".equals(mCompanyNameSuccess)) {  // isSignOut = 1：提示退出登录，2：正常退出
                if (isSignOut == 1) {
                    showSignOutDialog(1);
                    isSignOut = 2;
                    return true;
                } else {
                    finish();
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Type 1 shows the purchase text and any other type shows the network text; the second line
     * and the confirm action are the same for both, with confirm finishing this screen and opening
     * the record screen.
     */
    private void showSignOutDialog(int type) {
        // A new view is inflated on every call and set as the content below, so the text and the
        // click listener always bind to the view that is actually shown.
        View schoMatchingDialog = View.inflate(this, R.layout.dialog_sign_out, null);
        if (mDialogSignOut == null) {
            mDialogSignOut = new MyDialog(this, 0, 0, schoMatchingDialog, R.style.dialog);
        }
        TextView tvSignOut1 = (TextView) schoMatchingDialog.findViewById(R.id.tv_sign_out1);
        TextView tvSignOut2 = (TextView) schoMatchingDialog.findViewById(R.id.tv_sign_out2);
        TextView tvSignOutConfirm = (TextView) schoMatchingDialog.findViewById(R.id.tv_sign_out_confirm);

        if (type == 1) {
            tvSignOut1.setText("检测到您有购买公司起名套餐");
        } else {
            tvSignOut1.setText("检测到您的网络出现问题");
        }
        tvSignOut2.setText("可在“我的——公司起名记录”");

        tvSignOutConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialogSignOut.dismiss();
                finish();
                startActivity(new Intent(CompanyNameResultActivity.this, CompanyNameRecordActivity.class));
            }
        });

        mDialogSignOut.setContentView(schoMatchingDialog);
        mDialogSignOut.setCanceledOnTouchOutside(true);
        Window dialogWindow = mDialogSignOut.getWindow();
        DisplayMetrics d = this.getResources().getDisplayMetrics(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // Width is 75% of the screen, cut down to an int: a 1080px wide screen gives 810px.
        p.width = (int) (d.widthPixels * 0.75); // 宽度为屏幕宽度的75%
        dialogWindow.setAttributes(p);
        mDialogSignOut.show();
    }

    /**
     * 发起支付订单接口
     */
    private void initiatePay(String getPackageId, final String payFlag) {
        //使用 Map构建一个 map 参数
        Map<String, Object> map = new HashMap<>(2);
        map.put("goodsId", getPackageId);
        map.put("payChannel", payFlag);
        map.put("orderType", 1);
        map.put("amt", amt);
        map.put("source", 1);
        // Subs id stored by the preview callback; sourceSubsId is added only once the package bean
        // has loaded.
        map.put("subsId", SpUtil.getInstance().getString("companyNameResultSubsId"));
        if (homeGetNameBean != null) {
            map.put("sourceSubsId", homeGetNameBean.getData().getSourceSubsId());
        }
        BaseRepository.requestHttp(map, "https://api.example/api/pay/sendPayDiff", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("onFailure", e.getMessage());
                runOnUiThread(() -> {
                    mDialog.dismiss();
                    PayUtils.showMessage("支付失败");
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String json = response.body().string();
                LogUtil.e("onResponse,{}", "起名支付订单的接口：" + json);
                String code = null;
                String message = null;
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    code = jsonObject.optString("code");
                    message = jsonObject.optString("message");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // A "200" code only means the order call worked; each channel's data must also
                // report code "SUCCESS" before payment starts, and otherwise the dialog is closed
                // with a failure message.
                if ("200".equals(code)) {
                    if (payFlag.equals("WECHAT")) {
                        LogUtil.e("CompanyNamePackagesActi", "微信支付");
                        // Parsed on the worker thread; the bean is kept in a field so the UI
                        // runnable can read it.
                        mWeiXinPayBean = new Gson().fromJson(json, WeiXinPayBean.class);

                        if (mWeiXinPayBean.getData().getCode().equals("SUCCESS")) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    String appId = mWeiXinPayBean.getData().getAppid();
                                    String partnerid = mWeiXinPayBean.getData().getPartnerid();
                                    String prepay_id = mWeiXinPayBean.getData().getPrepayid();
                                    String packageValue = mWeiXinPayBean.getData().getPackageX();
                                    String nonceStr = mWeiXinPayBean.getData().getNoncestr();
                                    String timeStamp = mWeiXinPayBean.getData().getTimestamp();
                                    String sign = mWeiXinPayBean.getData().getSign();
                                    SpUtil.getInstance().putString("companyNamePackageOrderId", mWeiXinPayBean.getData().getOrderId());
                                    // The seven values are joined in this fixed order with the
                                    // separators ! @ # $ & *, and that single string goes to
                                    // PayUtils.pay with type 1.
                                    PayUtils.getInstance().pay(CompanyNameResultActivity.this, 1, appId + "!" + partnerid + "@" + prepay_id + "#" + packageValue + "$" + nonceStr + "&" + timeStamp + "*" + sign);
                                }
                            });
                        } else {
                            runOnUiThread(() -> {
                                mDialog.dismiss();
                                PayUtils.showMessage("支付失败");
                            });
                        }
                    } else if (payFlag.equals("ALIPAY")) {
                        LogUtil.e("CompanyNamePackagesActi", "支付宝支付");
                        mAliPayBean = new Gson().fromJson(json, AliPayBean.class);

                        if (mAliPayBean.getData().getCode().equals("SUCCESS")) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Here the server's orderInfo string is passed unchanged to
                                    // PayUtils.pay with type 2.
                                    String body = mAliPayBean.getData().getOrderInfo();
                                    SpUtil.getInstance().putString("companyNamePackageOrderId", mAliPayBean.getData().getOrderId());
                                    PayUtils.getInstance().pay(CompanyNameResultActivity.this, 2, body);
                                }
                            });
                        } else {
                            runOnUiThread(() -> {
                                mDialog.dismiss();
                                PayUtils.showMessage("支付失败");
                            });
                        }
                    }
                } else {
                    // A non-200 code toasts the server message and closes the dialog; no order id
                    // is stored.
                    final String finalMessage = message;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(CompanyNameResultActivity.this, finalMessage, Toast.LENGTH_SHORT).show();
                            mDialog.dismiss();
                        }
                    });
                }
            }
        });
    }

    /**
     * A payment success here only starts verification: "isCompanyPay" becomes "1" at once for
     * onResume, and the order is queried after 10 seconds through mPayHandler so that onDestroy
     * can cancel it.
     */
    @Override
    public void onPaySuccess() {
        mDialog.show();
        SpUtil.getInstance().putString("isCompanyPay", "1");
        mPayHandler.postDelayed(() -> payOrderResultQuery(), 10000);
    }

    @Override
    public void onPayError() {
        // Error and cancel only close the dialog; the order id stays stored, and no query is
        // scheduled.
        PayUtils.showMessage("支付失败");
        mDialog.dismiss();
    }

    @Override
    public void onPayCancel() {
        PayUtils.showMessage("取消支付");
        mDialog.dismiss();
    }

    /**
     * 支付订单结果验证接口
     */
    private void payOrderResultQuery() {
        payOrderResultQuery(true);
    }

    /**
     * With next true, any state other than the paid one retries once after 8 seconds; with next
     * false it gives up with a toast. Example: success at 0 s, first query at 10 s, and if that is
     * not paid a second query at about 18 s plus the first response time, then the toast.
     */
    private void payOrderResultQuery(final boolean next) {
        // The isFinishing checks keep show and dismiss off an activity that is already closing.
        if (!this.isFinishing()) {
            mDialog.show();
        }
        LogUtil.e("CompanyNamePackagesActi", "发起支付结果验证请求");
        //使用 Map构建一个 map 参数
        Map<String, Object> map = new HashMap<>(2);
        // Order id stored by initiatePay just before the payment started.
        map.put("id", SpUtil.getInstance().getString("companyNamePackageOrderId"));
        BaseRepository.requestHttp(map, "https://api.example/api/pay/query", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("onFailure", e.getMessage());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!CompanyNameResultActivity.this.isFinishing()) {
                            mDialog.dismiss();
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String json = response.body().string();
                LogUtil.e("onResponse,{}", "起名的支付结果验证接口：" + json);
                String code = null;
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    code = jsonObject.optString("code");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if ("200".equals(code)) {
                    mPayResultBean = new Gson().fromJson(json, PayResultBean.class);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Only order state 9 takes the success branch, which sends the
                            // broadcast that the receiver turns into the unlocked layout.
                            if (mPayResultBean.getData().getOrderState() == 9) {
                                Toast.makeText(CompanyNameResultActivity.this, "支付成功", Toast.LENGTH_SHORT).show();

                                Intent intent = new Intent("jason.broadcast.companyNameSuccess");
                                intent.putExtra("companyNameSuccess", "1");
                                // setPackage limits delivery to receivers in this app, which
                                // matches the not-exported registration in onCreate.
                                intent.setPackage(getPackageName());

                                sendBroadcast(intent);
                                if (!CompanyNameResultActivity.this.isFinishing()) {
                                    mDialog.dismiss();
                                }
                            } else {
                                if (next) {
                                    mPayHandler.postDelayed(() -> payOrderResultQuery(false), 8000);
                                } else {
                                    if (!CompanyNameResultActivity.this.isFinishing()) {
                                        mDialog.dismiss();
                                    }
                                    Toast.makeText(CompanyNameResultActivity.this, "订单异常，请联系客服", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    });
                } else {
                    // A non-200 code, or a body that is not JSON, ends without a retry, even on
                    // the first query.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!CompanyNameResultActivity.this.isFinishing()) {
                                mDialog.dismiss();
                            }
                            Toast.makeText(CompanyNameResultActivity.this, "订单异常，请联系客服", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }

    /**
     * Same string as the literals used when registering and when sending; all three must change
     * together.
     */
    public static final String action = "jason.broadcast.companyNameSuccess";

    /**
     * Registered in onCreate, so onReceive runs on the main thread and can touch views directly.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any value other than "1" overwrites the field but changes no view.
            mCompanyNameSuccess = intent.getExtras().getString("companyNameSuccess");
            if ("1".equals(mCompanyNameSuccess)) {
                LogUtil.e("CompanyNameResultActi", "接收到的支付成功：" + mCompanyNameSuccess);
                rlTwoMore.setVisibility(View.GONE);
                ivBot.setVisibility(View.GONE);
                rlPackage.setVisibility(View.GONE);
                rlPackage2.setVisibility(View.GONE);
                mSmartRefresh.setVisibility(View.VISIBLE);
                mCompanyNameResultRecyclerview.setVisibility(View.GONE);
                mMoreCompanyNameResultRecyclerview.setVisibility(View.VISIBLE);
                // pageNuber is still 1 unless load-more has moved it, so this normally rebuilds
                // the list from page 1.
                getMoreNameData(pageNuber);
            } else {
                LogUtil.e("HomeGetNameActivity", "没有广播");
            }
        }
    };

    /**
     * Called by either package adapter; updates amt, mId and num for the next goPay and marks the
     * same position in both lists, so the inline and floating bars agree. The event name is built
     * from num: a package of 5 names logs "click_pay_5_name".
     */
    @Override
    public void onViewClick2(int position, GetNamePackagesBean.DataBean dataBean) {
        amt = dataBean.getAmt();
        mGetNamePackagesAdapter.setDefSelect(position);
        mGetNamePackagesAdapter3.setDefSelect(position);
        //用户点击事件
        mId = dataBean.getId();
        num = dataBean.getNamesNum();
        UserEventRepository.addUserClickEvent("company_name_detail", "click_pay_" + num + "_name");
    }
}

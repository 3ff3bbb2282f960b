/*
 * Runs a paid company-name test screen. It reads the user's company choices and optional
 * legal-person details from the launching Intent, fetches a free preview, the price package and
 * usable coupons, and then drives payment and its verification. Each server call is an OkHttp POST
 * with a Bearer token from SpUtil, answered on a background thread and pushed to the views with
 * runOnUiThread. The package reply sets the goods id and amount that initiatePay sends, and the
 * preview reply sets the subs id used by both payment and the result screen. A success reported
 * through PayListenerUtils triggers a delayed order query, and only a confirmed order opens
 * CompanyNamingResultActivity.
 */
package com.network.name.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.network.name.R;
import com.network.name.adapter.CompanyNamingAdapter;
import com.network.name.adapter.LineListAdapter1;
import com.network.name.adapter.ProvinceListAdapter1;
import com.network.name.base.BaseActivity;
import com.network.name.bean.AliPayBean;
import com.network.name.bean.CompanyNamingBean;
import com.network.name.bean.CouponBean;
import com.network.name.bean.GetNamePackagesBean;
import com.network.name.bean.PayResultBean;
import com.network.name.bean.WeiXinPayBean;
import com.network.name.listeren.PayResultListener;
import com.network.name.util.AppManager;
import com.network.name.util.LogUtil;
import com.network.name.util.PayListenerUtils;
import com.network.name.util.PayUtils;

import com.network.name.util.SpUtil;
import com.network.name.util.StaticFunctions;
import com.network.name.util.Utils;

import java.io.IOException;
import java.math.BigDecimal;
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
 * Implements View.OnClickListener for the page's buttons and PayResultListener, so payment
 * outcomes come back through onPaySuccess, onPayError and onPayCancel once the activity is
 * registered in onCreate.
 */
public class CompanyNamingActivity extends BaseActivity implements View.OnClickListener, PayResultListener {
    private ImageView mIvCompanyNameBack;
    private TextView mTvCompanyNamePrice;
    private TextView mTvCompanyNameOldPrice;
    private TextView mTvCompanyNameWeixin;
    private TextView mTvCompanyNameWeixin2;
    private TextView mTvCompanyNameZhifubao;
    private TextView mTvCompanyNameZhifubao2;
    private TextView mTvCompanyName;
    private TextView mTvCompanyNameFraction;
    private RecyclerView mCompanyNameRecyclerview;
    private ImageView mIv2;
    /**
     * The mSelect fields and mIsLegalPersonInfor are copied from Intent extras once in onCreate
     * and later sent as the preview request body; the int extras fall back to 1 when absent.
     */
    private String mSelectCompanyCity;
    private String mSelectCompanyIndustry;
    private String mSelectCompanyName;
    private int mSelectCompanyType;
    private String mSelectLegalPersonName;
    private int mSelectLegalPersonSex;
    private String mSelectLegalPersonBirthDate;
    private int mSelectLegalPersonDateType;
    private String mSelectLegalPersonBirthAddress;
    private int mSelectLegalPersonTrueSolarTime;
    /**
     * Legal-person fields go into the preview request only when this equals 2; with the default of
     * 1 they are left out.
     */
    private int mIsLegalPersonInfor;
    /**
     * One loading dialog shared by every request; it is built non-cancelable, so the user cannot
     * close it and each request path must dismiss it itself, on success and on failure.
     */
    private AlertDialog mDialog;
    /**
     * Set from the preview reply; sent as subsId when paying and passed on to the result screen.
     * It stays null until the preview succeeds.
     */
    private String mCompanyNameSubsId;
    /**
     * Id of the first package from the package query, sent as goodsId by initiatePay; null until
     * that reply arrives.
     */
    private String mCompanyNamePayId;
    /**
     * Order id returned by the pay call; PayOrderResultQuery sends it to ask for the order state
     * after the payment callback.
     */
    private String mOrderId;
    private AliPayBean mAliPayBean;
    /**
     * Current payment channel, "ALIPAY" or "WECHAT", set by each pay button just before
     * initiatePay is called.
     */
    private String payFlag;
    private WeiXinPayBean mWeiXinPayBean;
    private PayResultBean mPayResultBean;
    private TextView mTvCompanyNamePay;
    private TextView mTv16;
    private TextView mTv17;
    private ScrollView mScrollview1;
    private ImageView mIv4;
    private TextView mTvCompanyNamingFullName;
    private TextView mTvCompanyNaming2;
    private TextView mTvCompanyNaming3;
    private TextView mTvCompanyNaming4;
    private TextView mTvResultPopularAnalysis;
    private RecyclerView mProvinceListRecyclerview;
    private RecyclerView mLineListRecyclerview;
    private View mView7;
    private View mView8;
    private TextView tv_result_boss_birth_time, tv_result_birth_address, tv_result_company_location, tv_result_company_line;
    private LinearLayout ll24, llCy, ll32;
    private RelativeLayout rlGo, rlJxf;
    private RelativeLayout rlCoupon;
    private TextView tvCouponNum;
    private TextView tvAmt, tvGo, tv1;
    private RelativeLayout rlPackage;
    /**
     * Number of coupons whose fulfill flag is 1, kept so the coupon row text can be restored when
     * the picker returns no usable coupon.
     */
    private int CouponNum = 0;
    /**
     * Created on the main thread, so runnables posted to it run on the UI thread; onDestroy clears
     * its queue so a pending order query cannot run after the screen is gone.
     */
    private final Handler mPayHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_naming);
        // Registers for payment callbacks; onDestroy removes the same registration, so the two
        // calls must stay paired.
        PayListenerUtils.getInstance().addListener(this);
        View dialogView = View.inflate(this, R.layout.dialog, null);
        // The dialog is built before any request starts, because the preview request and its
        // callbacks show and dismiss it.
        mDialog = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT)
                .setView(dialogView)
                .setCancelable(false)
                .create();
        Intent intent = getIntent();
        mSelectCompanyCity = intent.getStringExtra("selectCompanyCity");
        mSelectCompanyName = intent.getStringExtra("selectCompanyName");
        mSelectCompanyType = intent.getIntExtra("selectCompanyType", 1);
        mSelectCompanyIndustry = intent.getStringExtra("selectCompanyIndustry");
        mIsLegalPersonInfor = intent.getIntExtra("isLegalPersonInfor", 1);
        mSelectLegalPersonName = intent.getStringExtra("selectLegalPersonName");
        mSelectLegalPersonSex = intent.getIntExtra("selectLegalPersonSex", 1);
        mSelectLegalPersonBirthDate = intent.getStringExtra("selectLegalPersonBirthDate");
        mSelectLegalPersonDateType = intent.getIntExtra("selectLegalPersonDateType", 1);
        mSelectLegalPersonBirthAddress = intent.getStringExtra("selectLegalPersonBirthAddress");
        mSelectLegalPersonTrueSolarTime = intent.getIntExtra("selectLegalPersonTrueSolarTime", 1);
        LogUtil.e("CompanyNamingActivity", "出生时间：" + mSelectLegalPersonBirthDate);
        // These two views are looked up here, before initView, because initView writes the legal
        // person's birth time and place into them; moving these lines after initView would leave
        // them null there.
        tv_result_boss_birth_time = findViewById(R.id.tv_result_boss_birth_time);//法人-出生日期
        tv_result_birth_address = findViewById(R.id.tv_result_birth_address);//法人-出生地址
        mDialog.show();
        // Default channel before any pay button is pressed.
        payFlag = "ALIPAY";
        // Must run before the lines below, which use views that initView looks up.
        initView();
        mTvCompanyNameOldPrice.setText("原价：¥" + SpUtil.getInstance().getString("hmzOldPrice") + "元");
        // ORs the strike-through flag into the paint's existing flags so the old price is crossed
        // out without losing other text flags.
        mTvCompanyNameOldPrice.getPaint().setFlags(mTvCompanyNameOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // The package and preview requests run side by side; the coupon query only starts from the
        // package reply, because it needs the package amount.
        getCompanyNamePackages();
        getCompanyNamePreview();
        Utils.clickCollection(this, 8, "");
        // When freeColseFlag is "1", or nameDetailBtnFlag is "1" or "2", the iv2 image and the
        // ll32 row are hidden; for any other values they keep the visibility set by the layout.
        if (SpUtil.getInstance().getString("freeColseFlag").equals("1")) {
            mIv2.setVisibility(View.GONE);
            ll32.setVisibility(View.GONE);
        } else {
            if (SpUtil.getInstance().getString("nameDetailBtnFlag").equals("1")) {
                mIv2.setVisibility(View.GONE);
                ll32.setVisibility(View.GONE);
            } else if (SpUtil.getInstance().getString("nameDetailBtnFlag").equals("2")) {
                mIv2.setVisibility(View.GONE);
                ll32.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Asks the package endpoint for packType 3 and sysType 0 and uses only the first returned
     * entry: its amount fills both price views and the amt field, its id becomes
     * mCompanyNamePayId, and its amount is passed on to getCouponList. A network failure or a
     * non-200 code is only logged, so the price views keep their layout text and payment has no
     * goods id or amount.
     */
    private void getCompanyNamePackages() {
        Map<String, Object> paramsMap;//创建一个map对象
        paramsMap = new HashMap<>(2);
        paramsMap.put("packType", 3);
        paramsMap.put("sysType", 0);
        Gson gson = new Gson();
        String paramStr = gson.toJson(paramsMap);
        LogUtil.e("paramStr:{}", paramStr);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramStr);
        Request request = new Request.Builder()
                .url("https://api.example/api/package/queryList")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(body)
                .build();
        // A new client is built for each request, with 10-second connect, read and write timeouts.
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .connectTimeout(10L, TimeUnit.SECONDS)
                .readTimeout(10L, TimeUnit.SECONDS)
                .writeTimeout(10L, TimeUnit.SECONDS)
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                LogUtil.e("onFailure", e.getMessage());
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // The body is read on OkHttp's background thread; it can be consumed only once, so
                // the string is kept and reused for Gson parsing below.
                String string = response.body().string();
                LogUtil.e("onResponse,{}", "公司测名获取套餐参数的接口：" + string);
                String code = null;
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    // optString gives "" for a missing code, and a parse failure leaves code null;
                    // in both cases the "200" check below fails and nothing is shown.
                    code = jsonObject.optString("code");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if ("200".equals(code)) {
                    // Views may only be changed on the main thread, so parsing and view updates
                    // are posted there.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Gson gson = new Gson();
                            GetNamePackagesBean bean = gson.fromJson(string, GetNamePackagesBean.class);
                            mTvCompanyNamePrice.setText(StaticFunctions.fen2yuan(bean.getData().get(0).getAmt()));
                            tvAmt.setText("¥" + StaticFunctions.fen2yuan(bean.getData().get(0).getAmt()));
                            mCompanyNamePayId = bean.getData().get(0).getId();
                            // The package price is an integer in hundredths, the same unit
                            // onActivityResult divides by 100 for display and initiatePay sends as
                            // amt.
                            amt = bean.getData().get(0).getAmt();
                            getCouponList(bean.getData().get(0).getAmt() + "");
                        }
                    });
                }
            }
        });
    }

    /**
     * Package price in hundredths from the first package, 0 until the package reply arrives.
     * initiatePay always sends this full amount; a discount is expressed only through couponId.
     */
    private int amt;
    /**
     * Selected coupon id, "" when none is applied; initiatePay adds couponId to the order only
     * when this is non-empty.
     */
    String couponId = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles the coupon picker reply for request code 0x6d, the code used when MyYhqActivity
        // is started from the coupon row. A non-null id with a non-zero discount updates the
        // discount text and both price views; otherwise the full price is shown again and the
        // stored coupon count is restored.
        if (resultCode == RESULT_OK && requestCode == 0x6d) {
             couponId = data.getStringExtra("couponId");
            couponLessAmt = data.getIntExtra("amt", 0);
            if (!(couponId == null || couponLessAmt == 0)) {
                // Worked example: amt 1990 and couponLessAmt 500 show "-¥5" and a price of 1490 /
                // 100 = 14.9; dividing by 100 always ends in a finite decimal, so
                // BigDecimal.divide without a scale does not throw here.
                tvCouponNum.setText("-¥" + new BigDecimal(couponLessAmt).divide(BigDecimal.valueOf(100)));
                mTvCompanyNamePrice.setText("" + new BigDecimal(amt - couponLessAmt).divide(BigDecimal.valueOf(100)));
                tvAmt.setText("¥" + new BigDecimal(amt - couponLessAmt).divide(BigDecimal.valueOf(100)));
            } else {
                tvCouponNum.setText("您有" + CouponNum + "张优惠券可用");
                mTvCompanyNamePrice.setText("" + new BigDecimal(amt).divide(BigDecimal.valueOf(100)));
                tvAmt.setText("¥" + new BigDecimal(amt).divide(BigDecimal.valueOf(100)));
                // Resets the id so a selection with no discount is not sent with the order.
                couponId = "";
            }
        }
    }

    /**
     * Discount in hundredths returned by the coupon picker; 0 when no coupon applies.
     */
    private int couponLessAmt = 0;

    /**
     * 获取优惠券列表
     */
    private void getCouponList(String amt) {
        // Asks for unused, valid coupons of type 4 for the given amount string, then counts those
        // whose fulfill flag is 1. With none the coupon row is hidden; otherwise it shows the
        // count and opens MyYhqActivity for a result on tap. A non-200 reply also hides the row,
        // while a network failure is only logged and leaves the row as the layout sets it.
        Map<String, Object> paramsMap;//创建一个map对象
        paramsMap = new HashMap<>(2);
        Gson gson = new Gson();
        paramsMap.put("couponType", "4");
        paramsMap.put("isUse", "0");
        paramsMap.put("consumeAmt", amt);
        paramsMap.put("isValid", "1");
        String paramStr = gson.toJson(paramsMap);
        LogUtil.e("paramStr:{}", paramStr);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramStr);
        Request request = new Request.Builder()
                .url("https://api.example/api/coupon/queryUserCoupon")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(body)
                .build();
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .connectTimeout(10L, TimeUnit.SECONDS)
                .readTimeout(10L, TimeUnit.SECONDS)
                .writeTimeout(10L, TimeUnit.SECONDS)
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                LogUtil.e("onFailure", e.getMessage());
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                String string = response.body().string();
                LogUtil.e("我的优惠券", string);
                String code = null;
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    code = jsonObject.optString("code");
                    String data = jsonObject.optString("data");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Gson gson = new Gson();
                // The bean is parsed only for a 200 reply, and the runnable that reads it is
                // posted only in that branch.
                CouponBean bean = "200".equals(code) ? gson.fromJson(string, CouponBean.class) : null;
                if ("200".equals(code)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A null or empty data list hides the coupon row.
                            if (bean.data == null || bean.data.size() <= 0) {
                                rlCoupon.setVisibility(View.GONE);
                            } else {

                                int couponNum = 0;
                                // Example: three coupons with fulfill flags 1, 0 and 1 give
                                // couponNum 2, and the row reads that two coupons are usable.
                                for (int i = 0; i < bean.data.size(); i++) {
                                    if (bean.data.get(i).fulfill == 1) {
                                        couponNum++;
                                    }
                                }
                                // Coupons exist but none qualify; returning here also skips the
                                // click listener below, so the hidden row gets no picker.
                                if (couponNum == 0) {
                                    rlCoupon.setVisibility(View.GONE);
                                    return;
                                }
                                rlCoupon.setVisibility(View.VISIBLE);
                                CouponNum = couponNum;
                                tvCouponNum.setText("您有" + couponNum + "张优惠券可用");

                                // Replaces the listener set in initView, whose switch has no case
                                // for this view. Inside this listener amt is the method's String
                                // parameter, so consumeAmt is sent as a String.
                                rlCoupon.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent intent = new Intent(CompanyNamingActivity.this, MyYhqActivity.class);
                                        intent.putExtra("consumeAmt", amt);
                                        intent.putExtra("type", "0");
                                        // The chosen coupon comes back in onActivityResult under
                                        // the same request code.
                                        startActivityForResult(intent, 0x6d);
                                    }
                                });
                            }
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            rlCoupon.setVisibility(View.GONE);
                        }
                    });
                }
            }
        });
    }


    /**
     * Sends the chosen company name, city, industry and type to the preview endpoint, plus the
     * legal person's details when mIsLegalPersonInfor is 2. A 200 reply fills the name, score,
     * analysis and recommendation lists and stores the subs id; code 1004 clears the token and
     * returns to login; any other code toasts the server message and closes the screen. A network
     * failure only dismisses the dialog.
     */
    private void getCompanyNamePreview() {
        mDialog.show();
        Map<String, Object> paramsMap;//创建一个map对象
        paramsMap = new HashMap<>(2);
        paramsMap.put("company_name", mSelectCompanyName);
        paramsMap.put("company_location", mSelectCompanyCity);
        paramsMap.put("company_line", mSelectCompanyIndustry);
        paramsMap.put("company_type", mSelectCompanyType);
        if (mIsLegalPersonInfor == 2) {
            paramsMap.put("boss_name", mSelectLegalPersonName);
            paramsMap.put("sex", mSelectLegalPersonSex);
            paramsMap.put("birth_date", mSelectLegalPersonBirthDate);
            // The body carries both isLeap, read from the stored isRun value, and a fixed is_leap
            // of 0.
            paramsMap.put("isLeap", SpUtil.getInstance().getString("isRun"));
            paramsMap.put("date_type", mSelectLegalPersonDateType);
            paramsMap.put("is_leap", 0);
            paramsMap.put("ztys", mSelectLegalPersonTrueSolarTime);
            paramsMap.put("birth_address", mSelectLegalPersonBirthAddress);
        }
        Gson gson = new Gson();
        String paramStr = gson.toJson(paramsMap);
        LogUtil.e("paramStr:{}", paramStr);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramStr);
        Request request = new Request.Builder()
                .url("https://api.example/api/company/getCompanyNamePreview")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(body)
                .build();
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .connectTimeout(10L, TimeUnit.SECONDS)
                .readTimeout(10L, TimeUnit.SECONDS)
                .writeTimeout(10L, TimeUnit.SECONDS)
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                LogUtil.e("onFailure", e.getMessage());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mDialog.dismiss();
                    }
                });
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                String string = response.body().string();
                LogUtil.e("onResponse,{}", "获取公司测名预览的接口：" + string);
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
                            mDialog.dismiss();
                            Gson gson = new Gson();
                            CompanyNamingBean bean = gson.fromJson(string, CompanyNamingBean.class);
                            // The returned company name fills the header and the three name views;
                            // the full-name view appends the returned company type to it.
                            mTvCompanyName.setText(bean.getData().getCompany_name());
                            mTvCompanyNameFraction.setText(bean.getData().getAuspicious_score() + "分");
                            // Needed later by initiatePay and by the result screen.
                            mCompanyNameSubsId = bean.getData().getSubs_id();
                            mTvCompanyNamingFullName.setText(bean.getData().getCompany_name() + bean.getData().getCompany_type());
                            mTvCompanyNaming2.setText(bean.getData().getCompany_name());
                            mTvCompanyNaming3.setText(bean.getData().getCompany_name());
                            mTvCompanyNaming4.setText(bean.getData().getCompany_name());
                            mTvResultPopularAnalysis.setText(bean.getData().getPopular_analysis());
                            // An empty province list hides its divider, title and list together;
                            // otherwise the list gets a vertical layout manager and its adapter.
                            // The industry list below follows the same rule with view8 and tv17.
                            if (bean.getData().getProvince_list().size() == 0) {
                                mView7.setVisibility(View.GONE);
                                mTv16.setVisibility(View.GONE);
                                mProvinceListRecyclerview.setVisibility(View.GONE);
                            } else {
                                mProvinceListRecyclerview.setLayoutManager(new LinearLayoutManager(CompanyNamingActivity.this, RecyclerView.VERTICAL, false));
                                ProvinceListAdapter1 provinceListAdapter = new ProvinceListAdapter1(CompanyNamingActivity.this, bean.getData().getProvince_list());
                                mProvinceListRecyclerview.setAdapter(provinceListAdapter);
                            }
                            if (bean.getData().getLine_list().size() == 0) {
                                mView8.setVisibility(View.GONE);
                                mTv17.setVisibility(View.GONE);
                                mLineListRecyclerview.setVisibility(View.GONE);
                            } else {
                                mLineListRecyclerview.setLayoutManager(new LinearLayoutManager(CompanyNamingActivity.this, RecyclerView.VERTICAL, false));
                                LineListAdapter1 lineListAdapter1 = new LineListAdapter1(CompanyNamingActivity.this, bean.getData().getLine_list());
                                mLineListRecyclerview.setAdapter(lineListAdapter1);
                            }
                            mCompanyNameRecyclerview.setLayoutManager(new LinearLayoutManager(CompanyNamingActivity.this, RecyclerView.VERTICAL, false));
                            // The name recommendation adapter receives the whole bean rather than
                            // a single list.
                            CompanyNamingAdapter companyNamingAdapter = new CompanyNamingAdapter(CompanyNamingActivity.this, bean);
                            mCompanyNameRecyclerview.setAdapter(companyNamingAdapter);
                            mDialog.dismiss();
                        }
                    });
                } else if ("1004".equals(code)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(CompanyNamingActivity.this, "登录失效，请重新登陆", Toast.LENGTH_SHORT).show();
                            // The token is cleared first, then every tracked activity is finished,
                            // LoginActivity is started from this one and this screen finishes
                            // itself.
                            SpUtil.getInstance().putString("token", "");
                            AppManager.finishAllActivity();
                            startActivity(new Intent(CompanyNamingActivity.this, LoginActivity.class));
                            finish();
                            mDialog.dismiss();
                        }
                    });
                } else {
                    // Copied into an effectively final local so the runnable can capture it; it is
                    // null when the body was not valid JSON and "" when the message key is
                    // missing.
                    String finalMessage = message;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(CompanyNamingActivity.this, finalMessage, Toast.LENGTH_SHORT).show();
                            // Any other code closes the screen, because nothing can be shown
                            // without a preview.
                            finish();
                            mDialog.dismiss();
                        }
                    });
                }
            }
        });
    }

    /**
     * Looks up the views, fills the fixed rows from the Intent values and sets this activity as
     * click listener on every tappable view. The legal-person row ll24 is hidden when no legal
     * person name was given.
     */
    private void initView() {
        tv1 = findViewById(R.id.tv1);
        rlPackage=findViewById(R.id.rlPackage);
        tvGo = findViewById(R.id.tvGo);
        llCy = findViewById(R.id.llCy);
        rlGo = findViewById(R.id.rlGo);
        rlJxf = findViewById(R.id.rlJxf);
        ll24 = findViewById(R.id.ll24);
        // TextUtils.isEmpty already treats null as empty, so null and "" both hide the row.
        if (mSelectLegalPersonName == null || TextUtils.isEmpty(mSelectLegalPersonName)) {
            ll24.setVisibility(View.GONE);
        } else {
            ll24.setVisibility(View.VISIBLE);
            tv_result_birth_address.setText("出生地点：" + mSelectLegalPersonBirthAddress);
            tv_result_boss_birth_time.setText("出生时间：" + mSelectLegalPersonBirthDate);
        }
        tv_result_company_location = findViewById(R.id.tv_result_company_location);//注册地
        tv_result_company_location.setText("注册地：\u3000" + mSelectCompanyCity);
        tv_result_company_line = findViewById(R.id.tv_result_company_line);//所选行业
        tv_result_company_line.setText("所选行业：" + mSelectCompanyIndustry);
        tvCouponNum = findViewById(R.id.tvCouponNum);
        rlCoupon = findViewById(R.id.rlCoupon);
        // This listener is later replaced by the one set in getCouponList when usable coupons
        // exist.
        rlCoupon.setOnClickListener(this);

        ll32 = findViewById(R.id.ll32);
        mIvCompanyNameBack = findViewById(R.id.iv_company_name_back);//返回上一页
        mTvCompanyNamePrice = findViewById(R.id.tv_company_name_price);//套餐价格
        tvAmt = findViewById(R.id.tvAmt);//套餐价格
        mTvCompanyNameOldPrice = findViewById(R.id.tv_company_name_old_price);//原价
        mTvCompanyNameWeixin = findViewById(R.id.tv_company_name_weixin);//微信支付
        mTvCompanyNameWeixin2 = findViewById(R.id.tv_company_name_weixin2);//微信支付
        mTvCompanyNameZhifubao = findViewById(R.id.tv_company_name_zhifubao);//支付宝支付
        mTvCompanyNameZhifubao2 = findViewById(R.id.tv_company_name_zhifubao2);//支付宝支付
        mIv2 = findViewById(R.id.iv2);
        mTvCompanyName = findViewById(R.id.tv_company_name);
        mTvCompanyNameFraction = findViewById(R.id.tv_company_name_fraction);//评分
        mCompanyNameRecyclerview = findViewById(R.id.company_name_recyclerview);//名字推荐列表
        mTvCompanyNamePay = findViewById(R.id.tv_company_name_pay);
        mScrollview1 = findViewById(R.id.scrollview1);
        // The screen height in pixels is read once and used as the scroll threshold below.
        final DisplayMetrics dm = this.getResources().getDisplayMetrics();
        //获取宽度
        final int screenWidth = dm.widthPixels;
        //获取高度
        final int height = dm.heightPixels;
        // The floating package bar appears once the page is scrolled more than one screen height,
        // and only while freeColseFlag is "0", the default when unset; scrolling back to one
        // screen or less hides it. Example: on a 2340-pixel screen, scrollY 2400 shows it and 2340
        // hides it.
        mScrollview1.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY > height) {
                    if (SpUtil.getInstance().getString("freeColseFlag", "0").equals("0")) {
                        rlPackage.setVisibility(View.VISIBLE);
                    }
                } else {
                    rlPackage.setVisibility(View.GONE);
                }
            }
        });
        mIv4 = findViewById(R.id.iv4);
        mTvCompanyNamingFullName = findViewById(R.id.tv_company_naming_full_name);//公司名称
        mTvCompanyNaming2 = findViewById(R.id.tv_company_naming2);//公司名
        mTvCompanyNaming3 = findViewById(R.id.tv_company_naming3);//公司名
        mTvCompanyNaming4 = findViewById(R.id.tv_company_naming4);//公司名
        mTvResultPopularAnalysis = findViewById(R.id.tv_result_popular_analysis);//名称解析
        mProvinceListRecyclerview = findViewById(R.id.province_list_recyclerview);//省份推荐列表
        mLineListRecyclerview = findViewById(R.id.line_list_recyclerview);//行业推荐列表
        mView7 = findViewById(R.id.view7);
        mTv16 = findViewById(R.id.tv16);
        mView8 = findViewById(R.id.view8);
        mTv17 = findViewById(R.id.tv17);
        // Every view below routes to onClick, which tells them apart by view id.
        mIvCompanyNameBack.setOnClickListener(this);
        mTvCompanyNameWeixin.setOnClickListener(this);
        mTvCompanyNameWeixin2.setOnClickListener(this);
        mTvCompanyNameZhifubao.setOnClickListener(this);
        mTvCompanyNameZhifubao2.setOnClickListener(this);
        mIv2.setOnClickListener(this);
        mTvCompanyNamePay.setOnClickListener(this);
        mIv4.setOnClickListener(this);
        rlGo.setOnClickListener(this);
        rlJxf.setOnClickListener(this);
        llCy.setOnClickListener(this);
        tvGo.setOnClickListener(this);
        tv1.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Three groups share this handler: back finishes the screen; the pay buttons set the
        // channel, show the dialog and call initiatePay with the package id; the locked-content
        // views only scroll to the top and ask the user to pay.
        switch (v.getId()) {
            case R.id.iv_company_name_back:
                finish();
                break;
            case R.id.tv_company_name_pay:
                mScrollview1.fullScroll(ScrollView.FOCUS_UP);
                Toast.makeText(this, "请点击微信或者支付宝进行付费解锁", Toast.LENGTH_SHORT).show();
                break;
            // Both WECHAT views and both ALIPAY views do the same thing; the dialog is shown
            // before the request so repeated taps are blocked while the order is created.
            case R.id.tv_company_name_weixin:
                payFlag = "WECHAT";
                mDialog.show();
                initiatePay(mCompanyNamePayId, payFlag);
                break;
            case R.id.tv_company_name_weixin2:
                payFlag = "WECHAT";
                mDialog.show();
                initiatePay(mCompanyNamePayId, payFlag);
                break;
            case R.id.tv_company_name_zhifubao:
                payFlag = "ALIPAY";
                mDialog.show();
                initiatePay(mCompanyNamePayId, payFlag);
                break;
            case R.id.tv_company_name_zhifubao2:
                payFlag = "ALIPAY";
                mDialog.show();
                initiatePay(mCompanyNamePayId, payFlag);
                break;
            case R.id.iv2:
            case R.id.iv4:
            case R.id.rlGo:
            case R.id.rlJxf:
            case R.id.llCy:
            case R.id.tvGo:
                mScrollview1.fullScroll(ScrollView.FOCUS_UP);
                Toast.makeText(this, "请点击微信或者支付宝进行付费解锁", Toast.LENGTH_SHORT).show();
                break;
            // tv1 always pays through the ALIPAY channel.
            case R.id.tv1:
                payFlag = "ALIPAY";
                mDialog.show();
                initiatePay(mCompanyNamePayId, payFlag);
                break;
            default:
                break;
        }
    }

    /**
     * 发起支付
     */
    private void initiatePay(String goodsId, String payFlag) {
        // Posts the order with goods id, optional coupon id, full amount, channel, orderType 1,
        // source 1 and subs id. A 200 reply whose inner data code is "SUCCESS" stores the order id
        // and hands the channel parameters to PayUtils; any other inner code reports a pay error,
        // and a non-200 reply toasts the server message.
        Map<String, Object> paramsMap;//创建一个map对象
        paramsMap = new HashMap<>(2);
        paramsMap.put("goodsId", goodsId);
        // A coupon id is added only after the picker returned a usable coupon; otherwise the key
        // is left out of the body.
        if (!TextUtils.isEmpty(couponId)) {
            paramsMap.put("couponId", couponId);
        }
        paramsMap.put("amt", amt);
        paramsMap.put("payChannel", payFlag);
        paramsMap.put("orderType", 1);
        paramsMap.put("source", 1);
        paramsMap.put("subsId", mCompanyNameSubsId);
        Gson gson = new Gson();
        String paramStr = gson.toJson(paramsMap);
        LogUtil.e("paramStr:{}", paramStr);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramStr);
        Request request = new Request.Builder()
                .url("https://api.example/api/pay/sendPay")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(body)
                .build();
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .connectTimeout(10L, TimeUnit.SECONDS)
                .readTimeout(10L, TimeUnit.SECONDS)
                .writeTimeout(10L, TimeUnit.SECONDS)
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                LogUtil.e("onFailure", e.getMessage());
                // Network failures are reported the same way as a rejected order.
                showPayOrderError();
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                String string = response.body().string();
                LogUtil.e("onResponse,{}", "公司测名支付订单的接口：" + string);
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
                    // payFlag here is the method parameter captured by the callback, not the
                    // field, so a later button tap does not change which bean this reply is parsed
                    // into.
                    if (payFlag.equals("WECHAT")) {
                        LogUtil.e("CompanyNamingActivity", "微信支付");
                        Gson gson = new Gson();
                        // Stored in a field so the runnable posted below can read it on the main
                        // thread.
                        mWeiXinPayBean = gson.fromJson(string, WeiXinPayBean.class);
                        if (mWeiXinPayBean.getData().getCode().equals("SUCCESS")) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    String weiXinPayAppid = mWeiXinPayBean.getData().getAppid();
                                    String weiXinPayPartnerid = mWeiXinPayBean.getData().getPartnerid();
                                    String weiXinPayPrepayid = mWeiXinPayBean.getData().getPrepayid();
                                    String weiXinPayPackageX = mWeiXinPayBean.getData().getPackageX();
                                    String weiXinPayNoncestr = mWeiXinPayBean.getData().getNoncestr();
                                    String weiXinPayTimestamp = mWeiXinPayBean.getData().getTimestamp();
                                    String weiXinPaySign = mWeiXinPayBean.getData().getSign();
                                    mOrderId = mWeiXinPayBean.getData().getOrderId();
                                    // The seven WECHAT values are joined into one string in a
                                    // fixed order with the separators !, @, #, $, &, * between
                                    // them; PayUtils receives 1 on this path and 2 on the ALIPAY
                                    // path.
                                    PayUtils.getInstance().pay(CompanyNamingActivity.this, 1,
                                            weiXinPayAppid + "!" + weiXinPayPartnerid + "@" + weiXinPayPrepayid + "#" +
                                                    weiXinPayPackageX + "$" + weiXinPayNoncestr + "&" + weiXinPayTimestamp + "*" + weiXinPaySign);
                                }
                            });
                        } else {
                            // This runs on the background thread, so the error goes through
                            // showPayOrderError to reach the main thread.
                            showPayOrderError();
                        }
                    } else if (payFlag.equals("ALIPAY")) {
                        LogUtil.e("CompanyNamingActivity", "支付宝支付");
                        Gson gson = new Gson();
                        mAliPayBean = gson.fromJson(string, AliPayBean.class);
                        if (mAliPayBean.getData().getCode().equals("SUCCESS")) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    String orderInfo = mAliPayBean.getData().getOrderInfo();
                                    mOrderId = mAliPayBean.getData().getOrderId();
                                    // The order id is stored before the payment starts, so
                                    // PayOrderResultQuery can use it when onPaySuccess fires.
                                    PayUtils.getInstance().pay(CompanyNamingActivity.this, 2, orderInfo);
                                }
                            });
                        } else {
                            showPayOrderError();
                        }
                    }
                } else {
                    String finalMessage = message;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(CompanyNamingActivity.this, finalMessage, Toast.LENGTH_SHORT).show();
                            mDialog.dismiss();
                        }
                    });
                }
            }
        });
    }

    /**
     * Moves onPayError onto the main thread, because it dismisses the dialog and is called from
     * OkHttp's background thread.
     */
    private void showPayOrderError() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onPayError();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Closes the loading dialog whenever the screen returns to the foreground, including the
        // first resume after onCreate.
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onPaySuccess() {
        // Waits 2000 ms on the main-thread handler before asking the server for the order state; a
        // query still pending is dropped in onDestroy.
        mPayHandler.postDelayed(new Runnable() {
            public void run() {
                LogUtil.e("CompanyNamingActivity", "两秒钟过后的操作");
                PayOrderResultQuery();
            }
        }, 2000);
    }

    @Override
    public void onPayError() {
        // Error and cancel only tell the user and close the dialog; the screen stays open so the
        // user can pay again.
        PayUtils.showMessage("支付失败");
        mDialog.dismiss();
    }

    @Override
    public void onPayCancel() {
        PayUtils.showMessage("取消支付");
        mDialog.dismiss();
    }

    /**
     * 支付结果验证的接口
     */
    private void PayOrderResultQuery() {
        // Asks the query endpoint for the state of mOrderId. The dialog is dismissed as soon as
        // any reply arrives; only code 200 with order state 9 toasts success, opens
        // CompanyNamingResultActivity with the subs id, companyNamingFlag 1 and isPay true, and
        // finishes this screen. Any other state, code or a failure leaves the user here with no
        // message.
        mDialog.show();
        LogUtil.e("CompanyNamingActivity", "发起支付结果验证请求");
        Map<String, Object> paramsMap;//创建一个map对象
        paramsMap = new HashMap<>(2);
        paramsMap.put("id", mOrderId);
        Gson gson = new Gson();
        String paramStr = gson.toJson(paramsMap);
        LogUtil.e("paramStr:{}", paramStr);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramStr);
        Request request = new Request.Builder()
                .url("https://api.example/api/pay/query")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(body)
                .build();
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .connectTimeout(10L, TimeUnit.SECONDS)
                .readTimeout(10L, TimeUnit.SECONDS)
                .writeTimeout(10L, TimeUnit.SECONDS)
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                LogUtil.e("onFailure", e.getMessage());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mDialog.dismiss();
                    }
                });
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                String string = response.body().string();
                // The dismissal is posted before the code is parsed, so the dialog closes even
                // when the reply is not 200.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mDialog.dismiss();
                    }
                });
                LogUtil.e("onResponse,{}", "公司测名的支付结果验证接口：" + string);
                String code = null;
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    code = jsonObject.optString("code");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if ("200".equals(code)) {
                    Gson gson = new Gson();
                    // Stored in a field so the runnable posted below can read the order state.
                    mPayResultBean = gson.fromJson(string, PayResultBean.class);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mPayResultBean.getData().getOrderState() == 9) {
                                Toast.makeText(CompanyNamingActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(CompanyNamingActivity.this, CompanyNamingResultActivity.class);
                                intent.putExtra("companyNameSubsId", mCompanyNameSubsId);
                                intent.putExtra("companyNamingFlag", 1);
                                intent.putExtra("isPay", true);
                                startActivity(intent);
                                finish();
                                mDialog.dismiss();
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the payment listener, drops the delayed order query and dismisses the dialog
        // so it is not left attached to the destroyed window.
        PayListenerUtils.getInstance().removeListener(this);
        mPayHandler.removeCallbacksAndMessages(null);
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }
}

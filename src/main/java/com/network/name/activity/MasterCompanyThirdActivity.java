/*
 * Confirms and pays for a company or shop naming order. onCreate reads the order details from the
 * launching Intent and from SpUtil, and initView shows the price, adding the urgent surcharge
 * unless the "bujiaji" flag is set; getCouponList then counts the usable coupons. A pay button
 * sets payFlag and submits the order to the company or shop endpoint, chosen by orderType. The
 * returned subsId is stored and initiatePay requests payment parameters for PayUtils. Through
 * PayListenerUtils, onPaySuccess schedules PayOrderResultQuery, which opens the success screen
 * when the order state is 9. The chosen coupon travels between onActivityResult, getCouponList and
 * initiatePay through the "SaveCouponId" preference, which onDestroy clears.
 */
package com.network.name.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.network.name.R;
import com.network.name.base.BaseActivity;
import com.network.name.bean.AliPayBean;
import com.network.name.bean.CouponBean;
import com.network.name.bean.ExtraGoodsBean;
import com.network.name.bean.PayResultBean;
import com.network.name.bean.WeiXinPayBean;
import com.network.name.bean.sumbmitGreatBean;
import com.network.name.listeren.PayResultListener;
import com.network.name.util.GetPhoneInfoUtils;
import com.network.name.util.LogUtil;
import com.network.name.util.PayListenerUtils;
import com.network.name.util.PayUtils;
import com.network.name.util.SSLSocketClient;
import com.network.name.util.SpUtil;
import com.network.name.util.Toasts;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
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
 * 公司测名确认订单活动
 */

public class MasterCompanyThirdActivity extends BaseActivity implements View.OnClickListener, PayResultListener {

    /**
     * Views bound in initView. mTvFamousMasterThirdPrice holds the price as "¥ <amount>", and the
     * coupon query, onActivityResult and initiatePay all parse that text back into a number, so
     * that prefix must be kept.
     */
    private ImageView mIvFamousMasterThirdBack;
    private TextView mTvFamousMasterThirdType;
    private TextView mTvFamousMasterThirdNum;
    private TextView mTvFamousMasterThirdCount;
    private TextView mTvFamousMasterThirdPrice;
    private TextView mTvFamousMasterThirdWeixin;
    private TextView mTvFamousMasterThirdZhifubao;
    /**
     * Read from the "orderType" extra with default 3; 3 routes the order through submitName, any
     * other value through submitName2.
     */
    private int orderType;
    /**
     * Self-reference that the anonymous OkHttp callbacks use to reach runOnUiThread and to serve
     * as a Context.
     */
    private MasterCompanyThirdActivity activity;

    /**
     * The "id" extra, passed to initiatePay as the goodsId field of the pay request.
     */
    private String id;
    private int from;
    /**
     * Read from the "ztys" extra with default 1 and sent unchanged in both submit requests.
     */
    private int ztys;
    private String name;
    /**
     * Non-cancelable progress dialog shown while an order is submitted or a payment is verified;
     * closed by the response handlers, onPayError, onPayCancel, onResume and onDestroy.
     */
    private AlertDialog mDialog;
    /**
     * Payment channel, "ALIPAY" at start or "WECHAT"; onClick sets it before submitting, and
     * initiatePay sends it and uses it to pick which response bean to parse.
     */
    private String payFlag;
    /**
     * The subsId returned by the submit request; it is sent as "subsId" by initiatePay, so it has
     * to be set before that call.
     */
    private String mCompanyMeasurementSubsId;
    /**
     * Order id taken from the pay response, later posted as "id" by PayOrderResultQuery.
     */
    private String mOrderId;
    private WeiXinPayBean mWeiXinPayBean;
    private AliPayBean mAliPayBean;
    private PayResultBean mPayResultBean;

    private TextView tvNamePerson;
    private TextView tvSumAll;
    private TextView tvCouponNum;
    private RelativeLayout rlCoupon;
    private ExtraGoodsBean bean;
    private TextView tvDesc;
    private TextView tvJiaji;
    private LinearLayout llJiaji;
    private double extraPrice;
    private TextView tvGoodsName;
    private ArrayList<ExtraGoodsBean> list = new ArrayList<>();
    /**
     * Coupon id returned by MyYhqActivity in onActivityResult; the pay request reads the coupon
     * from "SaveCouponId" instead.
     */
    String couponId = "";
    /**
     * Number of coupons with fulfill == 1 from the last successful query, reused to restore the
     * "N张优惠券可用" label when a selection is cleared.
     */
    private int CouponNum = 0;
    /**
     * Urgent surcharge rate: the stored "urgentScale2" divided by 10, so a stored 2 gives 0.2.
     */
    private BigDecimal scale;
    /**
     * Discount of the chosen coupon in cents; the labels divide it by 100 to show yuan.
     */
    private int couponLessAmt = 0;
    /**
     * 1 unless the "bujiaji" preference is true; sent as "isUrgent" in both submit requests and in
     * the pay request.
     */
    private int isUrgent =0;
    /**
     * Created when the activity is constructed, so it posts to that thread's looper; it only
     * carries the delayed payment query, which onDestroy removes.
     */
    private final Handler mPayHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Order matters in onCreate: scale must exist before initView multiplies by it, and
        // initView must fill the price label before getCouponList parses it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_master_company_third);
        activity=this;
         // Goes through Double.parseDouble, so a non-numeric stored value throws
         // NumberFormatException here; dividing by 10 always terminates, so the exact BigDecimal
         // divide cannot throw.
         scale = BigDecimal.valueOf(Double.parseDouble("" + SpUtil.getInstance().getString("urgentScale2")))
                .divide(BigDecimal.valueOf(10));
        LogUtil.e("asdfsadfsadf", SpUtil.getInstance().getString("SaveCouponId"));
        // Resets the stored "couponId" value each time this screen is created.
        SpUtil.getInstance().putString("couponId","");
        id = getIntent().getStringExtra("id");
        from = getIntent().getIntExtra("from", 1);
        ztys = getIntent().getIntExtra("ztys", 1);
        orderType = getIntent().getIntExtra("orderType",3);
        // The urgent choice comes from a preference, not from the Intent, and is fixed for the
        // life of this screen.
        if(SpUtil.getInstance().getBoolean("bujiaji")){
            isUrgent=0;
        }else{
            isUrgent =1;
        }
        // Registers for payment results; onDestroy removes this registration.
        PayListenerUtils.getInstance().addListener(this);
        View viewFamousDialog = View.inflate(MasterCompanyThirdActivity.this, R.layout.dialog, null);
        // setCancelable(false) keeps the back key from closing the dialog while a request runs.
        mDialog = new android.app.AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT).setView(viewFamousDialog).setCancelable(false).create();
        // Starting value; onClick overwrites it before any request uses it.
        payFlag = "ALIPAY";
        initView();

        //获取上一页传递过来的信息
        if(getIntent().getStringExtra("packageName").contains("(")){
            mTvFamousMasterThirdType.setText(getIntent().getStringExtra("packageName").substring(0,getIntent().getStringExtra("packageName").indexOf("(")).trim());
        }else{
            mTvFamousMasterThirdType.setText(getIntent().getStringExtra("packageName").trim());
        }

        mTvFamousMasterThirdNum.setText(getIntent().getStringExtra("packageNum"));
        tvNamePerson.setText(getIntent().getStringExtra("masterName"));
        // When urgent service is not offered ("urgentShow" 0), or the user declined it via
        // "bujiaji", the label shows "nameDays" followed by 天; otherwise it shows the "remarkExt"
        // text.
        if(getIntent().getIntExtra("urgentShow", 0) == 0){
            mTvFamousMasterThirdCount.setText(getIntent().getIntExtra("nameDays", 0) + "天");
        }else{
            if(SpUtil.getInstance().getBoolean("bujiaji")){
                mTvFamousMasterThirdCount.setText(getIntent().getIntExtra("nameDays", 0) + "天");
            }else{
                mTvFamousMasterThirdCount.setText(getIntent().getStringExtra("remarkExt"));
            }

        }

        // Runs last because it reads the price label that initView has already filled.
        getCouponList();

    }

    /**
     * Sends the current price in cents to the coupon query and counts the coupons whose fulfill is
     * 1. Depending on whether a coupon was chosen earlier, it shows that count or the stored
     * discount, or hides the coupon row; in every outcome tvSumAll ends up with a total.
     */
    private void getCouponList() {

        Map<String, Object> paramsMap = new HashMap<>(2);
        Gson gson = new Gson();
        paramsMap.put("couponType","2");
        paramsMap.put("isUse","0");
        paramsMap.put("greatMasterId",getIntent().getStringExtra("greatId"));
        // Strips "¥ " and converts yuan to cents as a BigDecimal: "¥ 99.9" gives 99.9 × 100 =
        // 9990.0.
        paramsMap.put("consumeAmt",new BigDecimal(mTvFamousMasterThirdPrice.getText().toString().replace("¥ ","")).multiply(BigDecimal.valueOf(100)));
        paramsMap.put("isValid","1");
        String paramStr = gson.toJson(paramsMap);
        LogUtil.e("paramStr:{}", paramStr);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramStr);
        Request request = new Request.Builder()
                .url("https://goodname.example/api/coupon/queryUserCoupon")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer "+ SpUtil.getInstance().getString("token"))
                .post(requestBody)
                .build();
        // Each request builds its own client with the SSLSocketClient socket factory and hostname
        // verifier and 10-second connect, read and write timeouts.
        OkHttpClient httpsClient = new OkHttpClient().newBuilder()
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory())
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        Call call = httpsClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On a network failure no coupon data exists, so the total is simply set to the
                // undiscounted price.
                LogUtil.e("onFailure", e.getMessage());
                mDialog.dismiss();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvSumAll.setText(mTvFamousMasterThirdPrice.getText().toString());
                    }
                });
            }


            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // body().string() reads the whole body and closes it, so it can be read only once;
                // the same string is parsed twice below.
                String responseBody = response.body().string();
                LogUtil.e("我的优惠券", responseBody);
                String code = null;
                try {

                    JSONObject jsonObject = new JSONObject(responseBody);
                    // optString returns "" when "code" is absent, and an unparsable body leaves
                    // code null; both fail the "200" check and take the fallback branch.
                    code = jsonObject.optString("code");
                    jsonObject.optString("data");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The full bean is parsed only for code "200"; the non-200 branch never reads
                // couponBean.
                CouponBean couponBean = "200".equals(code) ? new Gson().fromJson(responseBody, CouponBean.class) : null;
                if ("200".equals(code)) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mDialog.dismiss();

                            // A non-empty "SaveCouponId" means a coupon was chosen earlier on this
                            // screen; this branch keeps that choice and passes its id to the
                            // picker.
                            if(!TextUtils.isEmpty(SpUtil.getInstance().getString("SaveCouponId"))){
                                tvSumAll.setText(mTvFamousMasterThirdPrice.getText().toString());
                                if (couponBean.data != null && couponBean.data.size() > 0) {
                                    int num = 0;
                                    for (int i = 0; i < couponBean.data.size(); i++) {
                                        // Only coupons with fulfill == 1 are counted: three
                                        // coupons with fulfill 1, 0 and 1 give num = 2 and the
                                        // label "2张优惠券可用".
                                        if(couponBean.data.get(i).fulfill==1){
                                            num++;
                                        }
                                    }
                                    if(num==0){
                                        rlCoupon.setVisibility(View.GONE);
                                        // Returning here skips the "useFromFirst" discount and the
                                        // click listener below, so with no qualifying coupon the
                                        // row stays hidden and cannot be tapped.
                                        return;
                                    }else{
                                        rlCoupon.setVisibility(View.VISIBLE);
                                        CouponNum = num;
                                        tvCouponNum.setText(num+"张优惠券可用");
                                    }

                                }else{
                                    rlCoupon.setVisibility(View.GONE);
                                    LogUtil.e("dfasdfas","dddd");
                                    tvSumAll.setText(mTvFamousMasterThirdPrice.getText().toString());
                                }

                                // When "useFromFirst" is 1, the stored "couponLessAmt" (in cents)
                                // is shown as the discount and subtracted from the total: a price
                                // of "¥ 100" with 1500 gives 10000 − 1500 = 8500 cents, shown as
                                // "-¥15" and "¥85".
                                if(SpUtil.getInstance().getInt("useFromFirst",0)==1){
                                    LogUtil.e("fasdfas","aaaaaa");
                                    rlCoupon.setVisibility(View.VISIBLE);
                                    tvCouponNum.setText("-¥"+new BigDecimal(SpUtil.getInstance().getInt("couponLessAmt")).divide(BigDecimal.valueOf(100)));
                                    tvSumAll.setText("¥"+ new BigDecimal(mTvFamousMasterThirdPrice.getText().toString().replace("¥ ", "")).multiply(BigDecimal.valueOf(100))
                                            .subtract(BigDecimal.valueOf(SpUtil.getInstance().getInt("couponLessAmt"))).divide(BigDecimal.valueOf(100)));
                                }

                                // Opens MyYhqActivity with request code 109, the price in cents
                                // and the current "SaveCouponId"; onActivityResult handles
                                // whatever the user picks.
                                tvCouponNum.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(activity, MyYhqActivity.class);
                                        intent.putExtra("consumeAmt",""+ new BigDecimal(mTvFamousMasterThirdPrice.getText().toString().replace("¥ ","")).multiply(BigDecimal.valueOf(100)));
                                        LogUtil.e("hdgjgdfjdghfjghfd",SpUtil.getInstance().getString("SaveCouponId"));
                                        intent.putExtra("SaveCouponId", SpUtil.getInstance().getString("SaveCouponId"));
                                        // This greatMasterId comes from the stored "greatId"
                                        // preference, while the query itself used the "greatId"
                                        // Intent extra.
                                        intent.putExtra("greatMasterId",SpUtil.getInstance().getString("greatId"));
                                        startActivityForResult(intent,109);
                                    }
                                });
                            } else {

                                //第一次显示优惠券
                                if (couponBean.data != null && couponBean.data.size() > 0) {
                                    // First display with no earlier choice: the count is the same
                                    // fulfill == 1 tally, and the total stays at the undiscounted
                                    // price until a coupon is picked.
                                    int num = 0;
                                    for (int i = 0; i < couponBean.data.size(); i++) {
                                        if(couponBean.data.get(i).fulfill==1){
                                            num++;
                                        }
                                    }
                                    if(num==0){
                                        LogUtil.e("dsfasdf","ffff");
                                        rlCoupon.setVisibility(View.GONE);
                                        tvSumAll.setText(mTvFamousMasterThirdPrice.getText().toString());
                                    }else{
                                        rlCoupon.setVisibility(View.VISIBLE);
                                        CouponNum = num;
                                        tvCouponNum.setText(num+"张优惠券可用");

                                        // Same picker launch as above, except that no
                                        // "SaveCouponId" is passed, because none is chosen yet.
                                        tvCouponNum.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Intent intent = new Intent(activity, MyYhqActivity.class);
                                                intent.putExtra("consumeAmt",""+ new BigDecimal(mTvFamousMasterThirdPrice.getText().toString().replace("¥ ","")).multiply(BigDecimal.valueOf(100)));
                                                intent.putExtra("greatMasterId",SpUtil.getInstance().getString("greatId"));
                                                startActivityForResult(intent,109);
                                            }
                                        });
                                        tvSumAll.setText(mTvFamousMasterThirdPrice.getText().toString());
                                    }
                                }else{
                                    rlCoupon.setVisibility(View.GONE);
                                    tvSumAll.setText(mTvFamousMasterThirdPrice.getText().toString());
                                }
                            }

                        }
                    });
                } else {
                    // A non-200 or unparsable response hides the coupon row and shows the full
                    // price.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mDialog.dismiss();
                            rlCoupon.setVisibility(View.GONE);
                            tvSumAll.setText(mTvFamousMasterThirdPrice.getText().toString());
                        }
                    });
                }
            }
        });
    }

    /**
     * Handles the coupon picker result (request 109 with RESULT_OK). A non-null couponId with a
     * non-zero "amt" is applied to the total; otherwise the stored choice and "useFromFirst" are
     * reset and the count label is restored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode== RESULT_OK&&requestCode==109){
            // Stored first because initiatePay and getCouponList read the coupon from
            // "SaveCouponId", not from the couponId field.
            SpUtil.getInstance().putString("SaveCouponId",data.getStringExtra("couponId"));
            couponId = data.getStringExtra("couponId");
            couponLessAmt = data.getIntExtra("amt",0);
            if(couponId!=null&&couponLessAmt!=0){
                // With amt 2000 the label shows "-¥20"; with a price of "¥ 199" the total becomes
                // 19900 − 2000 = 17900 cents, shown as "¥179".
                tvCouponNum.setText("-¥"+new BigDecimal(couponLessAmt).divide(BigDecimal.valueOf(100)));
                tvSumAll.setText("¥"+new BigDecimal(mTvFamousMasterThirdPrice.getText().toString().replace("¥ ","")).multiply(BigDecimal.valueOf(100)).subtract(BigDecimal.valueOf(couponLessAmt)).divide(BigDecimal.valueOf(100)));
            }else{
                // Clearing the key keeps initiatePay from sending a couponId when the picker
                // returns no usable coupon.
                SpUtil.getInstance().putString("SaveCouponId","");
                tvSumAll.setText(mTvFamousMasterThirdPrice.getText().toString());
                tvCouponNum.setText(CouponNum+"张优惠券可用");
                SpUtil.getInstance().putInt("useFromFirst",0);
            }
        }


    }

    /**
     * Binds the views and fills the price and urgent-fee labels; it needs scale, which onCreate
     * sets just before calling it.
     */
    private void initView() {

        tvNamePerson = (TextView) findViewById(R.id.tvNamePerson);
        tvSumAll = (TextView) findViewById(R.id.tvSumAll);
        tvCouponNum = (TextView) findViewById(R.id.tvCouponNum);
        rlCoupon = findViewById(R.id.llCoupon);
        tvDesc = (TextView) findViewById(R.id.tvDesc);
        tvJiaji = (TextView) findViewById(R.id.tvJiaji);
        llJiaji = (LinearLayout) findViewById(R.id.llJiaji);
        tvGoodsName = (TextView) findViewById(R.id.tvGoodsName);

        mTvFamousMasterThirdPrice = (TextView) findViewById(R.id.tv_famous_master_third_price);
        if(SpUtil.getInstance().getBoolean("bujiaji")){
            tvDesc.setVisibility(View.GONE);
            // Without urgent service the label is the raw "amt" extra behind the "¥ " prefix that
            // later parsing strips.
            mTvFamousMasterThirdPrice.setText("¥ "+getIntent().getStringExtra("amt"));
        }else{
            // Price = amt + amt × scale: amt "100" with scale 0.2 shows "¥ 120.0" and "含加急费¥20.0".
            BigDecimal price = new BigDecimal(getIntent().getStringExtra("amt"));
            mTvFamousMasterThirdPrice.setText("¥ "+price.add(price.multiply(scale)));
            tvDesc.setText("含加急费¥"+price.multiply(scale));
        }

        mIvFamousMasterThirdBack = (ImageView) findViewById(R.id.iv_famous_master_third_back);
        mTvFamousMasterThirdType = (TextView) findViewById(R.id.tv_famous_master_third_type);
        mTvFamousMasterThirdNum = (TextView) findViewById(R.id.tv_famous_master_third_num);
        mTvFamousMasterThirdCount = (TextView) findViewById(R.id.tv_famous_master_third_count);

        mTvFamousMasterThirdWeixin = (TextView) findViewById(R.id.tv_famous_master_third_weixin);
        mTvFamousMasterThirdZhifubao = (TextView) findViewById(R.id.tv_famous_master_third_zhifubao);

        // The activity itself handles these three clicks in onClick.
        mIvFamousMasterThirdBack.setOnClickListener(this);
        mTvFamousMasterThirdWeixin.setOnClickListener(this);
        mTvFamousMasterThirdZhifubao.setOnClickListener(this);

        // The urgent row shows only when "urgentShow" is non-zero; it reads 否 when "bujiaji" is
        // set and 是 otherwise.
        if(getIntent().getIntExtra("urgentShow", 0) == 0){
            llJiaji.setVisibility(View.GONE);
        }else{
            llJiaji.setVisibility(View.VISIBLE);
            if(SpUtil.getInstance().getBoolean("bujiaji")){
                tvJiaji.setText("否");
            }else{
                tvJiaji.setText("是");
            }
        }

    }

    @Override
    public void onClick(View view) {

        // Both pay buttons run the same sequence: set payFlag, show the dialog, then submit the
        // order. The order must be created first, because initiatePay sends the subsId that
        // creation returns.
        switch (view.getId()) {
            case R.id.iv_famous_master_third_back:
                finish();
                break;
            case R.id.tv_famous_master_third_weixin:
                //微信
                payFlag = "WECHAT";
                mDialog.show();
                // orderType 3 uses the company submission; every other value uses the shop
                // submission.
                if(orderType==3){
                    submitName();
                }else{
                    submitName2();
                }

                break;
            case R.id.tv_famous_master_third_zhifubao:
                //支付宝
                payFlag = "ALIPAY";
                mDialog.show();
                if(orderType==3){
                    submitName();
                }else{
                    submitName2();
                }

                break;
        }

    }

    /**
     * Posts the company order built from Intent extras. On code 200 it stores data.subsId and
     * calls initiatePay with id and the current payFlag; any other code shows the server message.
     */
    private void submitName() {

        Map<String, Object> paramsMap = new HashMap<>(2);
        paramsMap.put("companyLocation",  getIntent().getStringExtra("selectCompanyCity"));
        paramsMap.put("companyLine",  getIntent().getStringExtra("selectCompanyIndustry"));
        paramsMap.put("companyType",  getIntent().getIntExtra("selectCompanyType", 0));
        LogUtil.e("sadfasdfsadfsdf",getIntent().getStringExtra("greatId"));
        // Legal-person name, birth place and birth date are sent only when a non-empty name was
        // passed in.
        if (getIntent().getStringExtra("selectLegalPersonName") != null
                && !TextUtils.isEmpty(getIntent().getStringExtra("selectLegalPersonName"))) {
            paramsMap.put("bossName",  getIntent().getStringExtra("selectLegalPersonName"));
            paramsMap.put("birthAddress",  getIntent().getStringExtra("selectLegalPersonBirthAddress"));
            paramsMap.put("birthDate",  getIntent().getStringExtra("selectLegalPersonBirthDate"));
        }
        paramsMap.put("greatMasterId", getIntent().getStringExtra("greatId"));
        // Sex and date type fall back to 0 when their extras are absent.
        paramsMap.put("sex",  getIntent().getIntExtra("selectLegalPersonSex", 0));
        paramsMap.put("dateType", getIntent().getIntExtra("selectLegalPersonDateType", 0));
        paramsMap.put("ztys", ztys);
        // isLeap comes from the stored "isRun" preference rather than from the Intent.
        paramsMap.put("isLeap", SpUtil.getInstance().getString("isRun"));
        paramsMap.put("mobile",getIntent().getStringExtra("phoneNumber"));
        paramsMap.put("isUrgent", isUrgent);
        // "personalise" is added only for a non-empty "personal" extra; the inner null check
        // repeats what isEmpty already covers.
        if(!TextUtils.isEmpty(getIntent().getStringExtra("personal"))){
            if(getIntent().getStringExtra("personal")!=null){
                paramsMap.put("personalise", getIntent().getStringExtra("personal"));
            }
        }
        String paramStr = new Gson().toJson(paramsMap);
        LogUtil.e("paramStr:{}", paramStr);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramStr);
        Request request = new Request.Builder()
                .url("https://goodname.example/api/company/submitCompanyGreatName")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer "+ SpUtil.getInstance().getString("token"))
                .post(requestBody)
                .build();
        OkHttpClient httpsClient = new OkHttpClient().newBuilder()
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory())
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        Call call = httpsClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("onFailure", e.getMessage());
                mDialog.dismiss();
            }


            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseBody = response.body().string();
                LogUtil.e("onResponse,{}", "获取公司测名预览的接口：" + responseBody);
                String code = null;
                String message = null;
                try {
                    JSONObject jsonObject = new JSONObject(responseBody);
                    code = jsonObject.optString("code");
                    message = jsonObject.optString("message");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Copied into a final local so the anonymous Runnable can capture it; an
                // unparsable body leaves it null.
                final String finalMessage = message;
                if ("200".equals(code)) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //发起支付
                            sumbmitGreatBean sumbmitGreatBean = new Gson().fromJson(responseBody, sumbmitGreatBean.class);
                            mCompanyMeasurementSubsId = sumbmitGreatBean.data.subsId;

                            // initiatePay is reached only after subsId is set, so the pay request
                            // refers to the record just created; the dialog is closed while that
                            // request is still in flight.
                            initiatePay(id, payFlag);
                            mDialog.dismiss();
                        }
                    });
                } else {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toasts.show(activity, finalMessage);
                            mDialog.dismiss();
                        }
                    });
                }
            }
        });
    }

    /**
     * Same flow as submitName for a shop order: it sends shopLocation and shopLine and no
     * companyType, and posts to the shop endpoint. The response handling matches, except that the
     * dialog is closed before the toast when the request fails.
     */
    private void submitName2() {

        Map<String, Object> paramsMap = new HashMap<>(2);
        paramsMap.put("shopLocation",  getIntent().getStringExtra("selectCompanyCity"));
        paramsMap.put("shopLine",  getIntent().getStringExtra("selectCompanyIndustry"));

        if (getIntent().getStringExtra("selectLegalPersonName") != null
                && !TextUtils.isEmpty(getIntent().getStringExtra("selectLegalPersonName"))) {
            paramsMap.put("bossName",  getIntent().getStringExtra("selectLegalPersonName"));
            paramsMap.put("birthAddress",  getIntent().getStringExtra("selectLegalPersonBirthAddress"));
            paramsMap.put("birthDate",  getIntent().getStringExtra("selectLegalPersonBirthDate"));
        }
        LogUtil.e("sadfasdfsadfsdf",getIntent().getStringExtra("greatId"));
        paramsMap.put("greatMasterId", getIntent().getStringExtra("greatId"));
        paramsMap.put("sex",  getIntent().getIntExtra("selectLegalPersonSex", 0));
        paramsMap.put("dateType", getIntent().getIntExtra("selectLegalPersonDateType", 0));
        paramsMap.put("ztys", ztys);
        paramsMap.put("isLeap", SpUtil.getInstance().getString("isRun"));
        paramsMap.put("mobile",getIntent().getStringExtra("phoneNumber"));
        paramsMap.put("isUrgent", isUrgent);
        if(!TextUtils.isEmpty(getIntent().getStringExtra("personal"))){
            if(getIntent().getStringExtra("personal")!=null){
                paramsMap.put("personalise", getIntent().getStringExtra("personal"));
            }
        }
        String paramStr = new Gson().toJson(paramsMap);
        LogUtil.e("paramStr:{}", paramStr);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramStr);
        Request request = new Request.Builder()
                .url("https://goodname.example/api/shop/submitShopGreatName")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer "+ SpUtil.getInstance().getString("token"))
                .post(requestBody)
                .build();
        OkHttpClient httpsClient = new OkHttpClient().newBuilder()
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory())
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        Call call = httpsClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("onFailure", e.getMessage());
                mDialog.dismiss();
            }


            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseBody = response.body().string();
                LogUtil.e("onResponse,{}", "获取公司测名预览的接口：" + responseBody);
                String code = null;
                String message = null;
                try {
                    JSONObject jsonObject = new JSONObject(responseBody);
                    code = jsonObject.optString("code");
                    message = jsonObject.optString("message");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                final String finalMessage = message;
                if ("200".equals(code)) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //发起支付
                            sumbmitGreatBean sumbmitGreatBean = new Gson().fromJson(responseBody, sumbmitGreatBean.class);
                            mCompanyMeasurementSubsId = sumbmitGreatBean.data.subsId;

                            initiatePay(id, payFlag);
                            mDialog.dismiss();
                        }
                    });
                } else {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mDialog.dismiss();
                            Toasts.show(activity, finalMessage);
                        }
                    });
                }
            }
        });
    }




    /**
     * 保留六位小数，整数时去掉小数部分
     */
    public static String doubleTrans(double d) {
        // Rounds to six decimals through String.format, which rounds half-up, and parses the
        // result back: 2.0000001 becomes 2.0 and returns "2", while 2.5 returns "2.5".
        String doubleStr = String.format("%.6f", d);
        double v = Double.parseDouble(doubleStr);
        // Math.round(v) equals v only for whole values, which are then printed through a long so
        // that no ".0" appears.
        if (Math.round(v) - v == 0) {
            return String.valueOf((long) v);
        }
        return String.valueOf(v);

    }

    /**
     * 初始化支付
     */
    private void initiatePay(String goodsId, String payFlag) {

        // Builds the pay request: the coupon from "SaveCouponId" when non-empty, the channel, the
        // goods id, the price in cents, the urgent flag and the subsId from the submit step.
        Map<String, Object> paramsMap = new HashMap<>(2);
        if(!TextUtils.isEmpty(SpUtil.getInstance().getString("SaveCouponId"))){
            paramsMap.put("couponId", SpUtil.getInstance().getString("SaveCouponId"));
        }
        paramsMap.put("productCode", "haomingzi");
        paramsMap.put("version", GetPhoneInfoUtils.getVersionCode(MasterCompanyThirdActivity.this));
        paramsMap.put("goodsId", goodsId);
        paramsMap.put("payChannel", payFlag);
        paramsMap.put("orderType", 1);
        paramsMap.put("source", 1);
        // amt is the price label converted to cents and rounded: "¥ 120.0" gives 120.0 × 100 =
        // 12000. It is read from mTvFamousMasterThirdPrice, not from the discounted tvSumAll.
        paramsMap.put("amt", Math.round(Double.parseDouble(mTvFamousMasterThirdPrice.getText().toString().trim().replace("¥", "").trim()) * 100));
        paramsMap.put("greatMasterId",getIntent().getStringExtra("greatId"));
        paramsMap.put("isUrgent", isUrgent);
        // Comes from the preceding submit response; it is what ties this payment to the submitted
        // order.
        paramsMap.put("subsId", mCompanyMeasurementSubsId);

        String paramStr = new Gson().toJson(paramsMap);
        LogUtil.e("paramStr:{}", paramStr);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramStr);
        Request request = new Request.Builder()
                .url("https://goodname.example/api/pay/sendPay")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer "+ SpUtil.getInstance().getString("token"))
                .post(requestBody)
                .build();
        OkHttpClient httpsClient = new OkHttpClient().newBuilder()
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory())
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        Call call = httpsClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure only shows a toast; the dialog was already closed by the
                // submit step.
                LogUtil.e("onFailure", e.getMessage());
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, "支付失败，服务器异常！", Toast.LENGTH_LONG).show();
                    }
                });
            }


            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseBody = response.body().string();
                LogUtil.e("onResponse,{}", "公司测名支付订单的接口：" + responseBody);
                String code = null;
                String message = null;
                try {
                    JSONObject jsonObject = new JSONObject(responseBody);
                    code = jsonObject.optString("code");
                    message = jsonObject.optString("message");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                final String finalMessage = message;
                if ("200".equals(code)) {
                    // payFlag here is the method parameter captured by the callback, so it keeps
                    // the channel chosen at call time even if a later click changes the field.
                    if (payFlag.equals("WECHAT")) {
                        //微信支付
                        LogUtil.e("CompanyMeasurementPre", "微信支付");
                        mWeiXinPayBean = new Gson().fromJson(responseBody, WeiXinPayBean.class);
                        // Only a data.code of "SUCCESS" starts payment; any other value produces
                        // no message.
                        if (mWeiXinPayBean.getData().getCode().equals("SUCCESS")) {
                            //获取成功
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    String appid = mWeiXinPayBean.getData().getAppid();
                                    String partnerid = mWeiXinPayBean.getData().getPartnerid();
                                    String prepayid = mWeiXinPayBean.getData().getPrepayid();
                                    String packageX = mWeiXinPayBean.getData().getPackageX();
                                    String noncestr = mWeiXinPayBean.getData().getNoncestr();
                                    String timestamp = mWeiXinPayBean.getData().getTimestamp();
                                    String sign = mWeiXinPayBean.getData().getSign();

                                    // Stored before payment starts so that PayOrderResultQuery can
                                    // send it once onPaySuccess fires.
                                    mOrderId = mWeiXinPayBean.getData().getOrderId();

                                    //赋值给payCode
                                    String payCode = appid + "!" + partnerid + "@" + prepayid + "#" + packageX + "$" + noncestr + "&" + timestamp + "*" + sign;

                                    PayUtils.getInstance().pay(MasterCompanyThirdActivity.this, 1, payCode);
                                }
                            });

                        }
                    } else if (payFlag.equals("ALIPAY")) {
                        //支付宝支付
                        LogUtil.e("CompanyMeasurementPre", "支付宝支付");
                        mAliPayBean = new Gson().fromJson(responseBody, AliPayBean.class);
                        if (mAliPayBean.getData().getCode().equals("SUCCESS")) {
                            //获取成功
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // This channel needs only the orderInfo string, handed to
                                    // PayUtils as channel 2.
                                    String payCode = mAliPayBean.getData().getOrderInfo();

                                    mOrderId = mAliPayBean.getData().getOrderId();

                                    PayUtils.getInstance().pay(MasterCompanyThirdActivity.this, 2, payCode);
                                }
                            });
                        }
                    }
                } else {
                    // A non-200 pay response shows the server message, which is null if the body
                    // could not be parsed.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(activity, finalMessage, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Closes any dialog left open by an earlier step whenever the screen returns to the
        // foreground.
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onPaySuccess() {
        //相当于拿到我们的支付结果验证了
        mPayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtil.e("FamousMasterThirdActiv","两秒钟过后的操作");
                //延迟的操作
                PayOrderResultQuery();
            }
        }, 2000);

    }

    @Override
    public void onPayError() {
        // Both the error and the cancel callbacks show a message and close the dialog without
        // querying the order.
        PayUtils.showMessage("支付失败");
        mDialog.dismiss();
    }

    @Override
    public void onPayCancel() {
        PayUtils.showMessage("取消支付");
        mDialog.dismiss();
    }

    /**
     * 支付结果验证请求
     */
    private void PayOrderResultQuery() {
        // Shows the dialog and posts mOrderId as "id". On order state 9 it saves the order details
        // in preferences and opens FamousMasterSuccessActivity; any other state, or a failed
        // request, closes the dialog.
        mDialog.show();

        LogUtil.e("FamousMasterThirdActiv", "发起支付结果验证请求");
        Map<String, Object> paramsMap = new HashMap<>(2);
        paramsMap.put("id", mOrderId);
        String paramStr = new Gson().toJson(paramsMap);
        LogUtil.e("paramStr:{}", paramStr);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramStr);
        Request request = new Request.Builder()
                .url("https://goodname.example/api/pay/query")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer "+ SpUtil.getInstance().getString("token"))
                .post(requestBody)
                .build();
        OkHttpClient httpsClient = new OkHttpClient().newBuilder()
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory())
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        Call call = httpsClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("onFailure", e.getMessage());
                MasterCompanyThirdActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mDialog.dismiss();

                        Toast.makeText(MasterCompanyThirdActivity.this, "支付失败，服务器异常！", Toast.LENGTH_LONG).show();
                    }
                });
            }


            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Parses only "code" at first; the typed result bean is built only for code "200".
                String responseBody = response.body().string();
                LogUtil.e("onResponse,{}", "张大师起名的支付结果验证接口：" + responseBody);
                String code = null;
                try {
                    JSONObject jsonObject = new JSONObject(responseBody);
                    code = jsonObject.optString("code");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if ("200".equals(code)) {
                    mPayResultBean = new Gson().fromJson(responseBody, PayResultBean.class);
                    MasterCompanyThirdActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //如果订单状态==9，表示支付成功
                            if (mPayResultBean.getData().getOrderState() == 9) {
                                Toast.makeText(MasterCompanyThirdActivity.this, "支付成功", Toast.LENGTH_SHORT).show();

                                //存储订单id
                                SpUtil.getInstance().putString("famousMasterOrderId", mPayResultBean.getData().getOrderId());
                                //存储创建时间
                                SpUtil.getInstance().putString("famousMasterCreateTime", mPayResultBean.getData().getCreateTime());
                                //存储支付类型
                                SpUtil.getInstance().putString("famousMasterPayType", mPayResultBean.getData().getPayChannel());

                                // Uses the stored "greatId" value itself as the preference key and
                                // sets it to "1".
                                SpUtil.getInstance().putString(SpUtil.getInstance().getString("greatId"), "1");
                                //存储套餐名称
                                SpUtil.getInstance().putString("famousMasterPackagesName", getIntent().getStringExtra("packageName"));
                                // Saves the payable total shown in tvSumAll with the "¥" removed,
                                // so "¥85" is stored as "85".
                                SpUtil.getInstance().putString("finalPrice",tvSumAll.getText().toString().trim().replace("¥", "").trim());

                                Intent intent = new Intent(MasterCompanyThirdActivity.this, FamousMasterSuccessActivity.class);
                                // fromCompany 1 is passed so the success screen knows the order
                                // came from this company/shop flow.
                                intent.putExtra("fromCompany",1);
                                startActivity(intent);
                                mDialog.dismiss();
                            } else {
                                mDialog.dismiss();
                            }
                        }
                    });

                } else {
                    MasterCompanyThirdActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mDialog.dismiss();

                            Toast.makeText(MasterCompanyThirdActivity.this, "支付失败，服务器异常！", Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Unregisters the pay listener and drops any pending delayed query, so no callback reaches
        // a destroyed screen. It also clears "SaveCouponId" so the next visit starts with no
        // coupon, and closes the dialog so its window is not leaked.
        super.onDestroy();
        PayListenerUtils.getInstance().removeListener(this);
        mPayHandler.removeCallbacksAndMessages(null);
        SpUtil.getInstance().putString("SaveCouponId","");
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }
}

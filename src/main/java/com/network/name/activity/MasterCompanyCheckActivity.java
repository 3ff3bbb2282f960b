/*
 * Shows an order confirmation screen built from Intent extras and takes the user through payment.
 * A pay button click records the channel, shows a blocking dialog and posts the order details to a
 * company or shop submit endpoint, chosen by the "from" extra. A "200" reply gives a subsId, after
 * which initiatePay posts a pay request and passes the returned parameters to PayUtils. Registered
 * with PayListenerUtils from onCreate to onDestroy, the activity gets the pay outcome through
 * onPaySuccess, onPayError and onPayCancel. On success it waits two seconds, then queries the
 * order state by mOrderId.
 */
package com.network.name.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.network.name.R;
import com.network.name.base.BaseActivity;
import com.network.name.bean.AliPayBean;
import com.network.name.bean.PayResultBean;
import com.network.name.bean.WeiXinPayBean;
import com.network.name.bean.sumbmitGreatBean;
import com.network.name.listeren.PayResultListener;
import com.network.name.util.GetPhoneInfoUtils;
import com.network.name.util.LogUtil;
import com.network.name.util.PayListenerUtils;
import com.network.name.util.PayUtils;

import com.network.name.util.SpUtil;
import com.network.name.util.Toasts;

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
 * Implements PayResultListener so that, once added to PayListenerUtils in onCreate, it receives
 * the outcome of the payment started through PayUtils.
 */
public class MasterCompanyCheckActivity extends BaseActivity implements View.OnClickListener, PayResultListener {
    private TextView tvJiaji, tvPackageName, tv_famous_master_third_weixin, tv_famous_master_third_zhifubao, tvBuJiaji,
            tvType, tvPhone, tvName, tvEmail, tvFangAn, tvLocation, tvHangYe, tvSex, tvNeed, tvOrderNum, tvPrice,
            tvNowPrice, tvOriPrice, tv1;
    private ImageView iv_company_name_back, ivNoJiaji, ivJiaji;
    private String id;
    /**
     * Base price as a decimal string from the Intent; onClick and initiatePay parse it with
     * BigDecimal and Double, so it must hold a number.
     */
    private String amt;
    private AlertDialog mDialog;
    /**
     * Order id taken from the pay response in initiatePay and sent later by PayOrderResultQuery;
     * it stays null until a pay response with code SUCCESS has been handled.
     */
    private String mOrderId;
    private String mCompanyNamePayId;
    private String packageName;
    /**
     * "1" selects the company labels and the company submit endpoint; any other value, null
     * included, uses the shop endpoint, and only "2" sets the shop labels and hides the company
     * type row.
     */
    private String from;
    private String packageNum;
    private String phone, email;
    private LinearLayout llNoJiaJI, llJiaJi;
    private String masterId;
    private String oriPrice;
    private String personal;
    private String mSelectCompanyCity;
    private String mSelectCompanyName;
    /**
     * 1 is shown as a limited company and any other value as a partnership; it is sent as
     * companyType only by the company submit request.
     */
    private int mSelectCompanyType;
    private String mSelectCompanyIndustry;
    private int mIsLegalPersonInfor;
    private String mSelectLegalPersonName;
    private int mSelectLegalPersonSex;
    private String mSelectLegalPersonBirthDate;
    private int mSelectLegalPersonDateType;
    private String mSelectLegalPersonBirthAddress;
    private int mSelectLegalPersonZtys;
    /**
     * Urgent surcharge as a fraction of amt, computed once in onCreate and used both for the shown
     * price and for the paid amount.
     */
    private BigDecimal scale;

    // 是否加急
    private int isUrgent = 0;
    // 支付方式
    private String payFlag;
    // 微信支付的实体类
    private WeiXinPayBean mWeiXinPayBean;
    private AliPayBean mAliPayBean;
    private PayResultBean mPayResultBean;
    /**
     * Filled from data.subsId of a "200" submit reply and sent as subsId by initiatePay, which
     * runs only after it has been set.
     */
    private String mCompanyMeasurementSubsId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_check);
        // Registering before any payment can start means the result callbacks below can reach this
        // instance; onDestroy removes it again.
        PayListenerUtils.getInstance().addListener(this);
        View dialog = View.inflate(this, R.layout.dialog, null);
        // Not cancelable, so the user cannot close it with back while a submit request is pending;
        // the network callbacks and pay handlers dismiss it.
        mDialog = new AlertDialog
                .Builder(this, AlertDialog.THEME_HOLO_LIGHT)
                .setView(dialog)
                .setCancelable(false)
                .create();
        // The stored value is in tenths: the default 3 becomes 3.0 divided by 10, giving 0.3, so
        // an urgent order costs 1.3 times amt.
        scale = BigDecimal.valueOf(Double.parseDouble("" + SpUtil.getInstance().getInt("urgentScale", 3))).divide(BigDecimal.valueOf(10));
        Intent intent = getIntent();
        amt = intent.getStringExtra("amt");
        from = intent.getStringExtra("from");
        oriPrice = intent.getStringExtra("oriPrice");
        id = intent.getStringExtra("id");
        packageName = intent.getStringExtra("packageName");
        packageNum = intent.getStringExtra("packageNum");
        phone = intent.getStringExtra("phoneNumber");
        email = intent.getStringExtra("email");
        masterId = intent.getStringExtra("masterId");
        personal = intent.getStringExtra("personal");
        mSelectCompanyCity = intent.getStringExtra("selectCompanyCity");
        mSelectCompanyName = intent.getStringExtra("selectCompanyName");
        // Integer extras fall back to 1 when missing, so an Intent without these keys shows a
        // limited company, a male legal person and sends 1 for dateType and ztys.
        mSelectCompanyType = intent.getIntExtra("selectCompanyType", 1);
        mSelectCompanyIndustry = intent.getStringExtra("selectCompanyIndustry");
        mIsLegalPersonInfor = intent.getIntExtra("isLegalPersonInfor", 1);
        mSelectLegalPersonName = intent.getStringExtra("selectLegalPersonName");
        mSelectLegalPersonSex = intent.getIntExtra("selectLegalPersonSex", 1);
        mSelectLegalPersonBirthDate = intent.getStringExtra("selectLegalPersonBirthDate");
        mSelectLegalPersonDateType = intent.getIntExtra("selectLegalPersonDateType", 1);
        mSelectLegalPersonBirthAddress = intent.getStringExtra("selectLegalPersonBirthAddress");
        mSelectLegalPersonZtys = intent.getIntExtra("selectLegalPersonZtys", 1);
        LogUtil.e("CompanyMeasurementPre", "出生时间：" + mSelectLegalPersonBirthDate);
        // 设置默认的支付方式
        payFlag = "ALIPAY";
        // initView has to run first because initData writes into the views it looks up.
        initView();
        initData();
    }

    private void initData() {
        if (mSelectCompanyType == 1) {
            tvType.setText("公司类型：有限公司");
        } else {
            tvType.setText("公司类型：合伙企业");
        }
        // For shop orders ("2") the company type row is hidden although its text was set just
        // above.
        if (from != null && from.equals("2")) {
            tvType.setVisibility(View.GONE);
        }
        tvPhone.setText("手机号码：" + phone);
        tvEmail.setText("常用邮箱：" + email);
        if (mSelectLegalPersonSex == 2) {
            tvSex.setText("性别：女");
        } else {
            tvSex.setText("性别：男");
        }
        tvName.setText("姓名：" + mSelectLegalPersonName);
        // Name and sex rows are shown together only when a legal person name was passed; otherwise
        // both are hidden.
        if (mSelectLegalPersonName != null && !TextUtils.isEmpty(mSelectLegalPersonName)) {
            tvName.setVisibility(View.VISIBLE);
            tvSex.setVisibility(View.VISIBLE);
        } else {
            tvName.setVisibility(View.GONE);
            tvSex.setVisibility(View.GONE);
        }
        // With a "from" value other than "1" or "2" the location, industry and section title keep
        // their layout defaults.
        if (from != null && from.equals("1")) {
            tvLocation.setText("公司所在地：" + mSelectCompanyCity);
            tvHangYe.setText("公司行业：" + mSelectCompanyIndustry);
            tv1.setText("公司信息");
        } else if (from != null && from.equals("2")) {
            tvLocation.setText("店铺所在地：" + mSelectCompanyCity);
            tvHangYe.setText("店铺行业：" + mSelectCompanyIndustry);
            tv1.setText("店铺信息");
        }
        // Both price rows start from amt; only tvNowPrice is updated later when the urgency option
        // changes.
        tvFangAn.setText("提供名字方案：" + packageNum);
        tvOrderNum.setText("订单号：" + id);
        tvNowPrice.setText("¥" + amt);
        tvOriPrice.setText("¥" + oriPrice);
        // ORing in the strike-through flag keeps the paint's existing flags and crosses out the
        // original price.
        tvOriPrice.getPaint().setFlags(tvOriPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        tvPackageName.setText("套餐：" + packageName);
        tvPrice.setText("¥" + amt);
    }

    private void initView() {
        tv1 = findViewById(R.id.tv1);
        tvJiaji = findViewById(R.id.tvJiaJi);
        tvBuJiaji = findViewById(R.id.tvBuJiaji);
        // Descriptions for the normal and urgent options come from values stored in SpUtil, not
        // from resources.
        tvBuJiaji.setText(SpUtil.getInstance().getString("noRushContent"));
        tvJiaji.setText(SpUtil.getInstance().getString("rushContent"));
        iv_company_name_back = findViewById(R.id.iv_company_name_back);
        tvPackageName = findViewById(R.id.tvPackageName);
        tvType = findViewById(R.id.tvType);
        tvPhone = findViewById(R.id.tvPhone);
        tvName = findViewById(R.id.tvName);
        tvEmail = findViewById(R.id.tvEmail);
        tvFangAn = findViewById(R.id.tvFangAn);
        tvLocation = findViewById(R.id.tvLocation);
        tvHangYe = findViewById(R.id.tvHangYe);
        tvSex = findViewById(R.id.tvSex);
        tvNeed = findViewById(R.id.tvNeed);
        tvOrderNum = findViewById(R.id.tvOrderNum);
        tvPrice = findViewById(R.id.tvPrice);
        tvNowPrice = findViewById(R.id.tvNowPrice);
        tvOriPrice = findViewById(R.id.tvOriPrice);
        tv_famous_master_third_weixin = findViewById(R.id.tv_famous_master_third_weixin);
        tv_famous_master_third_zhifubao = findViewById(R.id.tv_famous_master_third_zhifubao);
        ivNoJiaji = findViewById(R.id.ivNoJiaji);
        ivJiaji = findViewById(R.id.ivJiaji);
        llNoJiaJI = findViewById(R.id.llNojiaji);
        llJiaJi = findViewById(R.id.llJiaji1);
        llJiaJi.setOnClickListener(this);
        tv_famous_master_third_weixin.setOnClickListener(this);
        tv_famous_master_third_zhifubao.setOnClickListener(this);
        llNoJiaJI.setOnClickListener(this);
        iv_company_name_back.setOnClickListener(this);
        // Falls back to "无" so the needs row is never blank.
        if (!TextUtils.isEmpty(personal) && personal != null) {//有个性化需求前端显示
            tvNeed.setText(personal);
        } else {
            tvNeed.setText("无");
        }
        // The email row is shown only when an email was passed in, matching initData, which fills
        // its text either way.
        if (!TextUtils.isEmpty(email) && email != null) {//当前端需要显示邮箱时添加
            tvEmail.setVisibility(View.VISIBLE);
        } else {
            tvEmail.setVisibility(View.GONE);
        }
    }

    /**
     * 获取公司测名的预览数据
     */
    private void getCompanyNamePreview() {
        Map<String, Object> paramsMap = new HashMap<>(2);
        paramsMap.put("companyLocation", mSelectCompanyCity);
        paramsMap.put("companyLine", mSelectCompanyIndustry);
        paramsMap.put("companyType", mSelectCompanyType);
        paramsMap.put("bossName", mSelectLegalPersonName);
        paramsMap.put("sex", mSelectLegalPersonSex);
        paramsMap.put("birthDate", mSelectLegalPersonBirthDate);
        // isLeap is read from the "isRun" value in SpUtil rather than from the Intent.
        paramsMap.put("isLeap", SpUtil.getInstance().getString("isRun"));
        paramsMap.put("dateType", mSelectLegalPersonDateType);
        paramsMap.put("ztys", mSelectLegalPersonZtys);
        paramsMap.put("birthAddress", mSelectLegalPersonBirthAddress);
        paramsMap.put("mobile", phone);
        paramsMap.put("isUrgent", isUrgent);
        paramsMap.put("email", email);
        // personalise is added only for a non-empty value, so an order without special needs omits
        // the key instead of sending null or "".
        if (!TextUtils.isEmpty(personal)) {//有个性化需求加上去
            if (personal != null) {
                paramsMap.put("personalise", personal);
            }
        }
        // Gson serialises the map to a flat JSON object; the int fields go out as numbers and the
        // strings as strings.
        String paramStr = new Gson().toJson(paramsMap);
        LogUtil.e("paramStr:{}", paramStr);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramStr);
        final String CompanyNamePayUrl = "https://goodname.api.example/api/company/submitCompanyGreatName";

        //创建网络请求服务
        final Request request = new Request.Builder()
                .url(CompanyNamePayUrl)
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(requestBody)
                .build();
        // A fresh client with 10-second connect, read and write timeouts is built for each
        // request.
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        //异步请求回调
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure only logs and dismisses the dialog; no message is shown, and
                // the user can tap a pay button again.
                LogUtil.e("onFailure", e.getMessage());
                mDialog.dismiss();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once, so it is kept as a string and used both for the
                // code check and for the Gson parse below.
                String string = response.body().string();
                LogUtil.e("onResponse,{}", "获取公司测名预览的接口：" + string);
                JSONObject jsonObject = null;
                String code = null;
                String message = null;
                // If the body is not JSON, code stays null, the "200" test fails and the else
                // branch shows a toast with a null message.
                try {
                    jsonObject = new JSONObject(string);
                    code = jsonObject.optString("code");
                    message = jsonObject.optString("message");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if ("200".equals(code)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Parsing happens on the UI thread from the same string; the subsId
                            // read here is what initiatePay sends.
                            sumbmitGreatBean sumbmitGreatBean = new Gson().fromJson(string, sumbmitGreatBean.class);
                            mCompanyMeasurementSubsId = sumbmitGreatBean.data.subsId;
                            // id, the order number from the Intent, is passed as the goods id;
                            // initiatePay only enqueues its request, so the dismiss that follows
                            // runs right away rather than after the pay reply.
                            initiatePay(id, payFlag);
                            mDialog.dismiss();
                        }
                    });
                } else {
                    // The message is copied into a final local so the anonymous Runnable can
                    // capture it.
                    final String finalMessage = message;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toasts.show(MasterCompanyCheckActivity.this, finalMessage);
                            mDialog.dismiss();
                        }
                    });
                }
            }
        });
    }

    /**
     * 店铺的支付接口2
     */
    private void getCompanyNamePreview2() {
        Map<String, Object> paramsMap = new HashMap<>(2);
        paramsMap.put("shopLocation", mSelectCompanyCity);
        paramsMap.put("shopLine", mSelectCompanyIndustry);
        paramsMap.put("bossName", mSelectLegalPersonName);
        paramsMap.put("sex", mSelectLegalPersonSex);
        paramsMap.put("isLeap", SpUtil.getInstance().getString("isRun"));
        paramsMap.put("birthDate", mSelectLegalPersonBirthDate);
        paramsMap.put("dateType", mSelectLegalPersonDateType);
        paramsMap.put("ztys", mSelectLegalPersonZtys);
        paramsMap.put("birthAddress", mSelectLegalPersonBirthAddress);
        paramsMap.put("mobile", phone);
        // isUrgent is read at call time, so the value set by the last tap on either urgency row is
        // the one sent.
        paramsMap.put("isUrgent", isUrgent);
        paramsMap.put("email", email);
        if (!TextUtils.isEmpty(personal)) {//有个性化需求加上去
            if (personal != null) {
                paramsMap.put("personalise", personal);
            }
        }
        String paramStr = new Gson().toJson(paramsMap);
        LogUtil.e("paramStr:{}", paramStr);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramStr);
        final String CompanyNamePayUrl = "https://goodname.api.example/api/shop/submitShopGreatName";

        //创建网络请求服务
        final Request request = new Request.Builder()
                .url(CompanyNamePayUrl)
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(requestBody)
                .build();
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        //异步请求回调
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // As in the company variant, a failure only logs and closes the dialog.
                LogUtil.e("onFailure", e.getMessage());
                mDialog.dismiss();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String string = response.body().string();
                LogUtil.e("onResponse,{}", "获取公司测名预览的接口：" + string);
                JSONObject jsonObject = null;
                String code = null;
                String message = null;
                try {
                    jsonObject = new JSONObject(string);
                    code = jsonObject.optString("code");
                    message = jsonObject.optString("message");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Success stores the subsId and starts payment the same way as the company
                // variant, so both submit paths end in initiatePay.
                if ("200".equals(code)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            sumbmitGreatBean sumbmitGreatBean = new Gson().fromJson(string, sumbmitGreatBean.class);
                            mCompanyMeasurementSubsId = sumbmitGreatBean.data.subsId;
                            initiatePay(id, payFlag);
                            mDialog.dismiss();
                        }
                    });
                } else {
                    final String finalMessage = message;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Here the dialog is closed before the toast; the order has no effect
                            // on what the user sees.
                            mDialog.dismiss();
                            Toasts.show(MasterCompanyCheckActivity.this, finalMessage);
                        }
                    });
                }
            }
        });
    }

    /**
     * Rounds to six decimals to drop floating-point noise, then removes a zero fraction: 13000.0
     * gives "13000", 19.9 stays "19.9", and 12.0000001 becomes 12.0 and so "12".
     */
    public static String doubleTrans(double num) {
        num = Double.parseDouble(String.format("%.6f", num));
        if (Math.round(num) - num == 0) {
            return String.valueOf((long) num);
        }
        return String.valueOf(num);
    }

    /**
     * Posts the pay request for the chosen channel, turns the reply into arguments for
     * PayUtils.pay and keeps the order id for the later result query.
     */
    private void initiatePay(String subsId, final String payFlag) {
        Map<String, Object> paramsMap = new HashMap<>(2);
        String subs = null;
        // Urgent amount with amt "100" and scale 0.3: 100 × 0.3 = 30.0, plus 100 = 130.0, times
        // 100 = 13000.0, which doubleTrans turns into "13000". BigDecimal keeps the multiply and
        // add exact before the value becomes a double.
        if (isUrgent == 1) {
            BigDecimal loadPrice = new BigDecimal(amt);
            subs = doubleTrans(Double.parseDouble("" + loadPrice.multiply(scale).add(loadPrice).multiply(BigDecimal.valueOf(100))));
        } else {
            // The normal amount multiplies the parsed double directly: "99" gives 9900.0 and so
            // "9900"; the amount is sent in hundredths of the shown price.
            subs = doubleTrans(Double.parseDouble(amt) * 100);
        }
        paramsMap.put("productCode", "haomingzi");
        paramsMap.put("version", GetPhoneInfoUtils.getVersionCode(this));
        // goodsId receives the order number passed in, while subsId carries the id from the submit
        // reply.
        paramsMap.put("goodsId", subsId);
        paramsMap.put("payChannel", payFlag);
        paramsMap.put("orderType", 1);
        paramsMap.put("source", 4);
        // amt is sent as a string produced by doubleTrans, not as a number.
        paramsMap.put("amt", subs);
        paramsMap.put("greatMasterId", masterId);
        paramsMap.put("isUrgent", isUrgent);
        paramsMap.put("subsId", mCompanyMeasurementSubsId);
        String paramStr = new Gson().toJson(paramsMap);
        LogUtil.e("paramStr:{}", paramStr);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramStr);
        final String CompanyNamePayUrl = "https://goodname.api.example/api/pay/sendPay";

        //创建网络请求服务
        final Request request = new Request.Builder()
                .url(CompanyNamePayUrl)
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(requestBody)
                .build();
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        //异步请求回调
        okHttpClient.newCall(request).enqueue(new Callback() {
            // A transport failure goes through onPayError on the UI thread, which shows the
            // failure message and dismisses the dialog.
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("onFailure", e.getMessage());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onPayError();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String string = response.body().string();
                LogUtil.e("onResponse,{}", "公司测名支付订单的接口：" + string);
                JSONObject jsonObject = null;
                String code = null;
                String message = null;
                try {
                    jsonObject = new JSONObject(string);
                    code = jsonObject.optString("code");
                    message = jsonObject.optString("message");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The top-level code has to be "200" and data.code "SUCCESS" before a payment
                // starts; a "200" reply with any other data code does nothing more.
                if ("200".equals(code)) {
                    // payFlag here is the final parameter, so the channel is the one chosen when
                    // the request was made even if the field changes later.
                    if (payFlag.equals("WECHAT")) {
                        LogUtil.e("CompanyMeasurementPre", "微信支付");
                        mWeiXinPayBean = new Gson().fromJson(string, WeiXinPayBean.class);
                        if (mWeiXinPayBean.getData().getCode().equals("SUCCESS")) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    String appid = mWeiXinPayBean.getData().getAppid();
                                    String partnerid = mWeiXinPayBean.getData().getPartnerid();
                                    String prepayid = mWeiXinPayBean.getData().getPrepayid();
                                    String packageX = mWeiXinPayBean.getData().getPackageX();
                                    String noncestr = mWeiXinPayBean.getData().getNoncestr();
                                    String timestamp = mWeiXinPayBean.getData().getTimestamp();
                                    String sign = mWeiXinPayBean.getData().getSign();
                                    // The order id is saved before PayUtils.pay starts, so it is
                                    // already set when onPaySuccess queries the order state.
                                    mOrderId = mWeiXinPayBean.getData().getOrderId();
                                    // Channel 1 gets the seven pay fields joined in a fixed order
                                    // with !, @, #, $, &, and * between them.
                                    PayUtils.getInstance().pay(MasterCompanyCheckActivity.this, 1, appid + "!" + partnerid + "@" + prepayid + "#" + packageX + "$" + noncestr + "&" + timestamp + "*" + sign);
                                }
                            });
                        }
                    } else if (payFlag.equals("ALIPAY")) {
                        LogUtil.e("CompanyMeasurementPre", "支付宝支付");
                        mAliPayBean = new Gson().fromJson(string, AliPayBean.class);
                        if (mAliPayBean.getData().getCode().equals("SUCCESS")) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    String order_info = mAliPayBean.getData().getOrderInfo();
                                    mOrderId = mAliPayBean.getData().getOrderId();
                                    // Channel 2 gets the order info string from the reply
                                    // unchanged.
                                    PayUtils.getInstance().pay(MasterCompanyCheckActivity.this, 2, order_info);
                                }
                            });
                        }
                    }
                } else {
                    final String finalMessage = message;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A non-200 reply only shows its message; the dialog was already
                            // dismissed right after initiatePay was called.
                            Toast.makeText(MasterCompanyCheckActivity.this, finalMessage, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // Choosing urgent shows amt plus the surcharge: amt "100" with scale 0.3 shows "¥130.0",
        // since the BigDecimal result keeps one decimal place.
        if (viewId == R.id.llJiaji1) {
            isUrgent = 1;
            tvNowPrice.setText("¥" + new BigDecimal(amt).add(new BigDecimal(amt).multiply(scale)));
            // The two option icons are swapped so the selected row shows ic_jiaji and the other
            // shows ic_nojiaji.
            ivNoJiaji.setBackground(getResources().getDrawable(R.mipmap.ic_nojiaji));
            ivJiaji.setBackground(getResources().getDrawable(R.mipmap.ic_jiaji));
        } else if (viewId == R.id.llNojiaji) {
            // Switching back shows the plain amt and resets isUrgent, so both the next submit and
            // the paid amount use the base price.
            tvNowPrice.setText("¥" + amt);
            isUrgent = 0;
            ivNoJiaji.setBackground(getResources().getDrawable(R.mipmap.ic_jiaji));
            ivJiaji.setBackground(getResources().getDrawable(R.mipmap.ic_nojiaji));
        } else if (viewId == R.id.iv_company_name_back) {
            finish();
        } else if (viewId == R.id.tv_famous_master_third_weixin) {
            // The channel is recorded before the submit starts, because the submit callback reads
            // payFlag when it calls initiatePay.
            payFlag = "WECHAT";
            mDialog.show();
            if (from != null && from.equals("1")) {
                getCompanyNamePreview();
            } else {
                getCompanyNamePreview2();
            }
        } else if (viewId == R.id.tv_famous_master_third_zhifubao) {
            payFlag = "ALIPAY";
            mDialog.show();
            if (from != null && from.equals("1")) {
                getCompanyNamePreview();
            } else {
                getCompanyNamePreview2();
            }
        }
    }

    /**
     * Called through PayListenerUtils once payment reports success; the actual order state is
     * confirmed by the query, not by this callback.
     */
    @Override
    public void onPaySuccess() {
        // The no-argument Handler uses the looper of the calling thread; the query runs two
        // seconds later.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                //execute the task
                LogUtil.e("CompanyMeasurementPre", "两秒钟过后的操作");
                PayOrderResultQuery();
            }
        }, 2000);
    }

    @Override
    public void onPayError() {
        // Shows the failure message and closes the dialog; it is also reached from the pay
        // request's network failure.
        PayUtils.showMessage("支付失败");
        mDialog.dismiss();
    }

    @Override
    public void onPayCancel() {
        // Cancelling only shows a message and closes the dialog; a new tap on a pay button starts
        // again from the submit step.
        PayUtils.showMessage("支付取消");
        mDialog.dismiss();
    }

    /**
     * 支付结果验证的接口
     */
    private void PayOrderResultQuery() {
        LogUtil.e("CompanyMeasurementPre", "发起支付结果验证请求");
        Map<String, String> paramsMap = new HashMap<>(2);
        // mOrderId comes from the last pay reply; Gson drops null map values by default, so
        // without it the body is an empty object.
        paramsMap.put("id", mOrderId);
        String paramStr = new Gson().toJson(paramsMap);
        LogUtil.e("paramStr:{}", paramStr);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramStr);
        final String CompanyNamePayUrl = "https://goodname.api.example/api/pay/query";

        //创建网络请求服务
        final Request request = new Request.Builder()
                .url(CompanyNamePayUrl)
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(requestBody)
                .build();
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        //异步请求回调
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failed query is only logged; nothing retries it and no message is shown.
                LogUtil.e("onFailure", e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String string = response.body().string();
                LogUtil.e("onResponse,{}", "公司测名的支付结果验证接口：" + string);
                JSONObject jsonObject = null;
                String code = null;
                try {
                    jsonObject = new JSONObject(string);
                    code = jsonObject.optString("code");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if ("200".equals(code)) {
                    // The bean is parsed on the OkHttp thread and read inside the Runnable on the
                    // UI thread.
                    mPayResultBean = new Gson().fromJson(string, PayResultBean.class);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Only state 9 counts as paid; any other state leaves the user on this
                            // screen with no message.
                            if (mPayResultBean.getData().getOrderState() == 9) {
                                Toast.makeText(MasterCompanyCheckActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(MasterCompanyCheckActivity.this, MasterNameSuccessActivity.class);
                                // Both extras are passed as strings "1" for
                                // MasterNameSuccessActivity to read.
                                intent.putExtra("showDialog", "1");
                                intent.putExtra("finishType", "1");
                                startActivity(intent);
                                // finish comes after startActivity so the success screen replaces
                                // this one and back does not return to the paid order.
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
        // Removing the listener stops pay results from reaching this instance after it is
        // destroyed, and dismissing the dialog closes it together with the activity.
        PayListenerUtils.getInstance().removeListener(this);
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }
}

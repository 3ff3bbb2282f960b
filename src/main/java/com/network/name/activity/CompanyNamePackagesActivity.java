/*
 * Sells the packages passed in through the launching Intent: it lists them, lets the user pick one
 * and apply a coupon, then pays through WeChat or Alipay. onCreate shows a loading dialog and
 * fires three requests: the package query, which in turn triggers the coupon query, and the master
 * list. The package and coupon handlers fill the shared fields mId, amt, num and couponId, which
 * goPay and initiatePay later read to build the order. Payment results come back through
 * PayListenerUtils, so the activity registers in onCreate and unregisters in onDestroy. A reported
 * success waits eight seconds, then checks the stored order id on the server and broadcasts action
 * when the order state is 9.
 */
package com.network.name.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.network.name.R;
import com.network.name.adapter.GetNamePackagesAdapter2;
import com.network.name.adapter.GreatListAdapter;
import com.network.name.adapter.GreatListAdapterCompany;
import com.network.name.base.BaseActivity;
import com.network.name.bean.AliPayBean;
import com.network.name.bean.CouponBean;
import com.network.name.bean.GetNamePackagesBean;
import com.network.name.bean.MasterListV2;
import com.network.name.bean.PayResultBean;
import com.network.name.bean.QueryNamePackageBean;
import com.network.name.bean.WeiXinPayBean;
import com.network.name.listeren.PayResultListener;
import com.network.name.net.BaseRepository;
import com.network.name.net.UserEventRepository;
import com.network.name.util.CommonDialogUtils;
import com.network.name.util.GetPhoneInfoUtils;
import com.network.name.util.LogUtil;
import com.network.name.util.PayListenerUtils;
import com.network.name.util.PayUtils;
import com.network.name.util.SpUtil;
import com.network.name.util.Toasts;

import java.io.IOException;
import java.math.BigDecimal;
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

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as listener for its own views, for package rows in GetNamePackagesAdapter2, and for payment
 * outcomes relayed by PayListenerUtils.
 */
public class CompanyNamePackagesActivity extends BaseActivity implements View.OnClickListener, GetNamePackagesAdapter2.ViewClickListener, PayResultListener {


    private ImageView mIvGetNamePackagesBack;
    private RecyclerView mGetNamePackagesRecyclerview;
    private ImageView mIvGetNamePackagesZhifubao;
    private ImageView mIvGetNamePackagesWeixin;
    /**
     * Parcelable read from the "data" extra; it supplies the package list, popType and
     * sourceSubsId, and the package screen stays empty when it is null.
     */
    private QueryNamePackageBean homeGetNameBean;
    private GetNamePackagesAdapter2 mGetNamePackagesAdapter;
    private AliPayBean mAliPayBean;
    private WeiXinPayBean mWeiXinPayBean;
    private PayResultBean mPayResultBean;
    private AlertDialog mDialog;
    /**
     * Id of the selected package; null until the package response or a row click sets it, and
     * goPay refuses to pay while it is null.
     */
    private String mId;
    private String payFlag;
    private RelativeLayout rlCoupon;
    private RecyclerView rvMaster;
    private TextView tvCouponNum;
    /**
     * Count of coupons with fulfill == 1 from the last coupon query, kept so the label can be
     * restored when the coupon screen returns nothing usable.
     */
    private int CouponNum = 0;
    /**
     * Empty means no coupon chosen, in which case initiatePay leaves couponId out of the order.
     */
    String couponId = ""; //优惠券id
    /**
     * Coupon value returned by the coupon screen; it is shown divided by 100, so 500 displays as
     * -¥5.
     */
    private int couponLessAmt = 0;
    /**
     * Price of the selected package, sent both as the coupon query's consumeAmt and as the order's
     * amt.
     */
    private int amt;
    private int num;
    private GreatListAdapter adapter;
    private GreatListAdapterCompany adapterCompany;
    /**
     * Broadcast action sent with extra companyNameSuccess = "1" once the server confirms the
     * order.
     */
    public static final String action = "jason.broadcast.companyNameSuccess";
    /**
     * Runs the delayed order query on the main thread; its queue is cleared in onDestroy so no
     * query fires after the activity is gone.
     */
    private final Handler mPayHandler = new Handler();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_name_packages);
        // Registered before any payment can start so that the pay callbacks reach this activity.
        PayListenerUtils.getInstance().addListener(this);
        View view = View.inflate(this, R.layout.dialog, null);
        mDialog = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT).setView(view).setCancelable(true).create();
        payFlag = "ALIPAY";
        // Views must be bound before the requests below, because their handlers write to rlCoupon,
        // tvCouponNum and the recycler views.
        initView();
        mDialog.show();
        // Read before the request is sent; the response handler builds the adapter from this
        // object, not from the response body.
        homeGetNameBean = getIntent().getParcelableExtra("data");
        getGetNamePackages();
        initList();
    }

    /**
     * Posts packType 4 and sysType 0 and uses only the response code; on 200 it shows the intent's
     * packages and selects the first.
     */
    private void getGetNamePackages() {


        Map<String, Object> map = new HashMap<>(2);
        map.put("packType", 4);
        map.put("sysType", 0);

        BaseRepository.requestHttp(map, "https://api.example/api/package/queryList", new okhttp3.Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {
                //失败
                LogUtil.e("onFailure", e.getMessage());
            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                String tokenData = response.body().string();
                LogUtil.e("onResponse,{}", "获取起名套餐参数的接口：" + tokenData);

                String code = null;
                try {
                    JSONObject json = new JSONObject(tokenData);
                    code = json.optString("code");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Any code other than 200, or unparseable JSON that leaves code null, skips the UI
                // setup entirely.
                if ("200".equals(code)) {
                    runOnUiThread(() -> {

                        // Without Intent data there is nothing to list, so the handler stops
                        // before creating the adapter.
                        if (null == homeGetNameBean) {
                            return;
                        }
                        mGetNamePackagesAdapter = new GetNamePackagesAdapter2(CompanyNamePackagesActivity.this,homeGetNameBean);
                        mGetNamePackagesRecyclerview.setLayoutManager(new LinearLayoutManager(CompanyNamePackagesActivity.this));
                        mGetNamePackagesRecyclerview.setAdapter(mGetNamePackagesAdapter);
                        mGetNamePackagesAdapter.setViewClickListener(CompanyNamePackagesActivity.this);
                        // Mirrors onViewClick2 for row 0, so a default selection exists and goPay
                        // can proceed without a tap.
                        GetNamePackagesBean.DataBean dataBean = homeGetNameBean.getData().getPackageList().get(0);
                        amt = dataBean.getAmt();
                        mGetNamePackagesAdapter.setDefSelect(0);
                        mId = dataBean.getId();
                        num = dataBean.getNamesNum();
                        // Coupons depend on the spend amount, so they are queried only after the
                        // price is known.
                        getCouponList("" + amt);
                        mDialog.dismiss();
                    });
                }
            }
        });
    }

    /**
     * Asks for the user's coupons usable at this spend amount, then counts those whose fulfill
     * equals 1 to decide whether the coupon bar appears.
     */
    private void getCouponList(String amt) {
        Map<String, Object> map = new HashMap<>(2);
        map.put("couponType", "4");
        map.put("isUse", "0");
        map.put("consumeAmt", amt);
        map.put("isValid", "1");

        BaseRepository.requestHttp(map, "https://api.example/api/coupon/queryUserCoupon", new okhttp3.Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {
                //失败
                LogUtil.e("onFailure", e.getMessage());
            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                String tokenData = response.body().string();
                LogUtil.e("我的优惠券", tokenData);

                String code = null;
                JSONObject json = null;
                try {
                    json = new JSONObject(tokenData);
                    code = json.optString("code");
                    String data = json.optString("data");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Parsed with Gson only on code 200; the earlier JSONObject parse only extracts
                // the code.
                CouponBean couponBean = "200".equals(code) ? new Gson().fromJson(tokenData, CouponBean.class) : null;


                if ("200".equals(code)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (couponBean.data != null && couponBean.data.size() > 0) {
                                int notUseCouponNum = 0;
                                // Example: three coupons with fulfill 1, 0, 1 give a count of 2
                                // and the label reads "您有2张优惠券可用".
                                for (int k = 0; k < couponBean.data.size(); k++) {
                                    if (couponBean.data.get(k).fulfill == 1) {
                                        notUseCouponNum++;
                                    }
                                }
                                if (notUseCouponNum == 0) {
                                    rlCoupon.setVisibility(View.GONE);
                                } else {
                                    rlCoupon.setVisibility(View.VISIBLE);
                                    CouponNum = notUseCouponNum;
                                    tvCouponNum.setText("您有" + notUseCouponNum + "张优惠券可用");
                                    // Replaces the listener set in initView; the picker's answer
                                    // arrives in onActivityResult under request code 109.
                                    rlCoupon.setOnClickListener(view -> {
                                        //跳转到选择优惠券页面
                                        Intent intent = new Intent(CompanyNamePackagesActivity.this, MyYhqActivity.class);
                                        // Passes the method parameter, the string form of the
                                        // amount, not the int field.
                                        intent.putExtra("consumeAmt", amt);
                                        intent.putExtra("type", "0");
                                        startActivityForResult(intent, 109);
                                    });
                                }
                            } else {
                                rlCoupon.setVisibility(View.GONE);
                            }
                        }
                    });
                } else {
                    // Any non-200 reply hides the coupon bar.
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
     * Binds views and click targets; the master list scrolls horizontally.
     */
    private void initView() {
        tvCouponNum = (TextView) findViewById(R.id.tvCouponNum);
        rlCoupon = (RelativeLayout) findViewById(R.id.rlCoupon);
        rvMaster = (RecyclerView) findViewById(R.id.rvMaster);
        rvMaster.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        // onClick has no case for rlCoupon, so the bar does nothing until getCouponList installs
        // its own listener.
        rlCoupon.setOnClickListener(this);
        mIvGetNamePackagesBack = (ImageView) findViewById(R.id.iv_company_name_packages_back);
        mGetNamePackagesRecyclerview = (RecyclerView) findViewById(R.id.company_name_packages_recyclerview);
        mIvGetNamePackagesZhifubao = (ImageView) findViewById(R.id.iv_company_name_packages_zhifubao);
        mIvGetNamePackagesWeixin = (ImageView) findViewById(R.id.iv_company_name_packages_weixin);
        mIvGetNamePackagesBack.setOnClickListener(this);
        mIvGetNamePackagesZhifubao.setOnClickListener(this);
        mIvGetNamePackagesWeixin.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each pay icon passes the channel string that initiatePay compares against to choose the
        // parsing path.
        switch (v.getId()) {
            case R.id.iv_company_name_packages_back:
                onBackPressed();
                break;
            case R.id.iv_company_name_packages_weixin:
                goPay("WECHAT");
                break;
            case R.id.iv_company_name_packages_zhifubao:
                goPay("ALIPAY");
                break;
        }
    }

    private void goPay(String payChannel) {
        goPay(payChannel, false);
    }

    /**
     * With hasPopLevel false, a popType of "2" shows a dialog instead of paying; true skips that
     * check.
     */
    private void goPay(String payChannel, boolean hasPopLevel) {
        if (mId == null) {
            Toasts.show(this, "请先选择套餐");
            return;
        }

        if (!hasPopLevel) {
            if (null != homeGetNameBean && null != homeGetNameBean.getData() && TextUtils.equals("2", homeGetNameBean.getData().getPopType())) {
                showChooseDialog13();
                return;
            }
        }
        // The loading dialog stays up until a pay callback, an error or the server message
        // dismisses it.
        mDialog.show();
        initiatePay(mId, payChannel);
    }

    private void showChooseDialog13() {
        CommonDialogUtils.showChooseDialog13(this, true, null);
    }

    /**
     * Builds the order from the selected package, channel, optional coupon and stored subscription
     * ids, then hands the signed reply to PayUtils.
     */
    private void initiatePay(String mId, String payChannel) {

        Map<String, Object> map = new HashMap<>(2);
        map.put("goodsId", mId);
        map.put("payChannel", payChannel);
        // Sent only when a coupon was picked and its amount was non-zero; see onActivityResult.
        if (!TextUtils.isEmpty(couponId)) {
            map.put("couponId", couponId);
        }
        map.put("orderType", 1);
        map.put("amt", amt);
        map.put("source", 1);
        // Read from SharedPreferences through SpUtil under "companyNameResultSubsId".
        map.put("subsId", SpUtil.getInstance().getString("companyNameResultSubsId"));
        if (null != homeGetNameBean) {
            map.put("sourceSubsId", homeGetNameBean.getData().getSourceSubsId());
        }

        BaseRepository.requestHttp(map, "https://api.example/api/pay/sendPayDiff", new okhttp3.Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {
                //失败
                LogUtil.e("onFailure", e.getMessage());
                // Network failure reuses the same path as a failed payment: message plus dialog
                // dismissal.
                runOnUiThread(() -> onPayError());
            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                String tokenData = response.body().string();
                LogUtil.e("onResponse,{}", "起名支付订单的接口：" + tokenData);
                String code = null;
                String message = null;
                try {
                    JSONObject json = new JSONObject(tokenData);
                    code = json.optString("code");
                    message = json.optString("message");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // On 200 the body is parsed by channel; a channel other than WECHAT or ALIPAY does
                // nothing further.
                if ("200".equals(code)) {
                    if (payChannel.equals("WECHAT")) {
                        LogUtil.e("CompanyNamePackagesActi", "微信支付");
                        mWeiXinPayBean = new Gson().fromJson(tokenData, WeiXinPayBean.class);
                        // The inner data code must be "SUCCESS" before the SDK is started;
                        // otherwise it is treated as a pay error.
                        if (mWeiXinPayBean.getData().getCode().equals("SUCCESS")) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    String appId = mWeiXinPayBean.getData().getAppid();
                                    String partnerId = mWeiXinPayBean.getData().getPartnerid();
                                    String prepayId = mWeiXinPayBean.getData().getPrepayid();
                                    String packageValue = mWeiXinPayBean.getData().getPackageX();
                                    String nonceStr = mWeiXinPayBean.getData().getNoncestr();
                                    String timeStamp = mWeiXinPayBean.getData().getTimestamp();
                                    String sign = mWeiXinPayBean.getData().getSign();
                                    // The order id is saved before the SDK runs because
                                    // PayOrderResultQuery reads it back after onPaySuccess.
                                    SpUtil.getInstance().putString("companyNamePackageOrderId", mWeiXinPayBean.getData().getOrderId());
                                    // Type 1 receives the seven WeChat fields joined by the
                                    // separators ! @ # $ & * in this fixed order, so the consumer
                                    // must split them the same way.
                                    PayUtils.getInstance().pay(CompanyNamePackagesActivity.this, 1, appId + "!" + partnerId + "@" + prepayId + "#" + packageValue + "$" + nonceStr + "&" + timeStamp + "*" + sign);
                                }
                            });
                        } else {
                            runOnUiThread(() -> onPayError());
                        }
                    } else if (payChannel.equals("ALIPAY")) {
                        LogUtil.e("CompanyNamePackagesActi", "支付宝支付");
                        mAliPayBean = new Gson().fromJson(tokenData, AliPayBean.class);
                        if (mAliPayBean.getData().getCode().equals("SUCCESS")) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    String orderInfo = mAliPayBean.getData().getOrderInfo();
                                    SpUtil.getInstance().putString("companyNamePackageOrderId", mAliPayBean.getData().getOrderId());
                                    // Type 2 receives Alipay's orderInfo string unchanged.
                                    PayUtils.getInstance().pay(CompanyNamePackagesActivity.this, 2, orderInfo);
                                }
                            });
                        } else {
                            runOnUiThread(() -> onPayError());
                        }
                    }
                } else {
                    // Non-200 replies show the server's message field and close the loading
                    // dialog.
                    final String finalMessage = message;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(CompanyNamePackagesActivity.this, finalMessage, Toast.LENGTH_SHORT).show();
                            mDialog.dismiss();
                        }
                    });
                }
            }
        });
    }

    /**
     * Handles the coupon picker (request 109); a cancelled or non-OK result leaves the current
     * coupon as it was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 109) {
                couponId = data.getStringExtra("couponId");
                couponLessAmt = data.getIntExtra("amt", 0);
                // A missing id or zero amount counts as no coupon: the label returns to the
                // available count and couponId is cleared so it is not sent.
                if (couponId == null || couponLessAmt == 0) {
                    tvCouponNum.setText("您有" + CouponNum + "张优惠券可用");
                    couponId = "";
                } else {
                    // Example: an amount of 1990 becomes BigDecimal 1990 / 100 = 19.9, shown as
                    // "-¥19.9".
                    tvCouponNum.setText("-¥" + new BigDecimal(couponLessAmt).divide(BigDecimal.valueOf(100)));
                }
            }
        }
    }

    /**
     * A row tap re-queries coupons for the new price and updates the fields initiatePay will send.
     */
    @Override
    public void onViewClick2(int id, GetNamePackagesBean.DataBean dataBean) {
        // Uses dataBean's amount directly, so calling it before amt is updated is harmless.
        getCouponList("" + dataBean.getAmt());
        amt = dataBean.getAmt();
        num = dataBean.getNamesNum();
        // Marks the tapped row as selected in the adapter.
        mGetNamePackagesAdapter.setDefSelect(id);
        mId = dataBean.getId();
        // Records the tap as an event named after the package's name count, e.g. click_pay_5_name.
        UserEventRepository.addUserClickEvent("company_name_detail", "click_pay_"+num+"_name");
    }

    /**
     * Does not trust the client callback; it flags isCompanyPay = "1" and asks the server about
     * the order eight seconds later.
     */
    @Override
    public void onPaySuccess() {
        mDialog.show();
        SpUtil.getInstance().putString("isCompanyPay","1");
        // Delay is 8 * 1000 ms; the runnable is dropped in onDestroy if the activity closes first.
        mPayHandler.postDelayed(() -> {
            LogUtil.e("CompanyNamePackagesActi", "两秒钟过后的操作");
            PayOrderResultQuery();
        },8 * 1000);
    }

    /**
     * Invoked both by the payment SDK path and directly by initiatePay on request or order errors.
     */
    @Override
    public void onPayError() {
        PayUtils.showMessage("支付失败");
        mDialog.dismiss();
    }

    @Override
    public void onPayCancel() {
        PayUtils.showMessage("取消支付");
        mDialog.dismiss();
    }

    /**
     * Posts the saved companyNamePackageOrderId as "id" with the stored bearer token and treats
     * order state 9 as paid.
     */
    private void PayOrderResultQuery() {
        mDialog.show();
        LogUtil.e("CompanyNamePackagesActi", "发起支付结果验证请求");
        Map map = new HashMap(2);
        // Empty or stale if no order was created in this flow, since it comes from shared
        // preferences.
        map.put("id", SpUtil.getInstance().getString("companyNamePackageOrderId"));
        //转换格式
        String mapJson = new Gson().toJson(map);
        LogUtil.e("paramStr:{}", mapJson);
        //创建请求体
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), mapJson);
        //创建请求
        Request request = new Request.Builder()
                .url("https://api.example/api/pay/query")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(body)
                .build();
        //创建OkHttpClient
        OkHttpClient okHttpClient = new OkHttpClient()
                .newBuilder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        //发起异步请求
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            //请求失败
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {
                //失败
                LogUtil.e("onFailure", e.getMessage());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mDialog.dismiss();
                    }
                });
            }

            //请求成功
            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                //获取返回的数据
                String data = response.body().string();
                //主线程关闭加载框
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mDialog.dismiss();

                    }
                });

                LogUtil.e("onResponse,{}", "起名的支付结果验证接口：" + data);
                String errCode = null;
                try {
                    JSONObject json = new JSONObject(data);
                    errCode = json.optString("code");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // A non-200 reply gives no message and leaves the user on the page.
                if ("200".equals(errCode)) {
                    mPayResultBean = new Gson().fromJson(data, PayResultBean.class);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // State 9 broadcasts action, finishes the activity and skips the error
                            // toast; any other state asks the user to contact support.
                            if (mPayResultBean.getData().getOrderState() == 9) {
                                Toast.makeText(CompanyNamePackagesActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                                Intent intent=new Intent(action);
                                intent.putExtra("companyNameSuccess","1");
                                sendBroadcast(intent);
                                finish();
                                mDialog.dismiss();
                                return;
                            } else {
                                Toast.makeText(CompanyNamePackagesActivity.this, "订单异常，请联系客服", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Unregisters so later pay callbacks cannot reach a destroyed activity, and cancels any
     * pending order query.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        PayListenerUtils.getInstance().removeListener(this);
        mPayHandler.removeCallbacksAndMessages(null);
        if (null != mDialog) {
            mDialog.dismiss();
        }
    }

    /**
     * Loads the master list with product code, channel name and version, and shows its gongsi
     * entries in the horizontal rvMaster.
     */
    private void initList() {

        Map map = new HashMap(2);
        map.put("productCode", "haomingzi");
        map.put("qudaoCode", GetPhoneInfoUtils.getChannelName(this));
        map.put("version", GetPhoneInfoUtils.getVersionCode(this));

        //转换格式
        String mapJson = new Gson().toJson(map);
        LogUtil.e("paramStr:{}", mapJson);
        //创建请求体
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), mapJson);
        //创建请求
        Request request = new Request.Builder()
                .url("https://api.example/api/guest/greatMaster/getGreatMasterListV2")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(body)
                .build();
        //创建OkHttpClient
        OkHttpClient okHttpClient = new OkHttpClient()
                .newBuilder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        //发起异步请求
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            //请求失败
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {
                //失败
                LogUtil.e("onFailure", e.getMessage());
                mDialog.dismiss();

            }

            //请求成功
            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                //获取返回的数据
                String data = response.body().string();
                LogUtil.e("onResponse,{}", "检测版本的接口：" + data);
                JSONObject json = null;
                String errCode = null;
                String masterData = null;
                try {
                    json = new JSONObject(data);
                    errCode = json.optString("code");
                    // A JSON null data field becomes null, so the emptiness check below covers
                    // both missing and null.
                    masterData = json.isNull("data") ? null : json.optString("data");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (TextUtils.isEmpty(masterData)) {//后台返回为空，不刷新
                    return;
                }

                // Gson parsing happens only on code 200; other codes just dismiss the dialog.
                if (Objects.equals(errCode, "200")) {
                    MasterListV2 beans = new Gson().fromJson(data, MasterListV2.class);
                    List<MasterListV2.DataDTO.QimingDTO> hotMaster = beans.data.qiming;

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //成功
                            mDialog.dismiss();
                            // Built from the gongsi list of the response, with item_mastercompany
                            // rows.
                            adapterCompany = new GreatListAdapterCompany(CompanyNamePackagesActivity.this,
                                    R.layout.item_mastercompany, beans.data.gongsi);
                            rvMaster.setAdapter(adapterCompany);
                        }


                    });

                } else {
                    mDialog.dismiss();
                }
            }
        });
    }


    /**
     * Null until the first back press; the shown code never resets it.
     */
    private Dialog dialog;

    // 第一次返回时弹出提示窗口，之后再返回才真正退出
    @Override
    public void onBackPressed() {
        // The back arrow also goes through here, so it follows the same two-press rule.
        if(null==dialog){
            dialog = CommonDialogUtils.showChooseDialog7(this, null);
        }else{
            // Runs on the second and every later press, because dialog stays non-null once set.
            super.onBackPressed();
        }

    }
}

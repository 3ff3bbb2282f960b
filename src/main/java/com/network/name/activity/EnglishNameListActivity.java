/*
 * Shows English-name suggestions for the Chinese name, sex, trait and constellation passed in
 * through Intent extras, and sells them through WeChat or Alipay with an optional coupon. On
 * creation it loads the package price and, in parallel, either submits the inputs for a fresh name
 * list or, when a subsId extra is present, loads the names already bought under that id. The
 * package response fills goodsId and amt, which feed the coupon query; the coupon picker's result
 * sets couponId and the shown price; the payment request then sends subsId, goodsId, couponId and
 * amt. When the payment SDK reports success through PayResultListener, a delayed order query runs
 * and, on order state 9, reloads the bought names. Each request runs asynchronously on OkHttp and
 * posts view changes back with runOnUiThread, while one modal progress dialog is shared across all
 * the steps.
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.network.name.R;
import com.network.name.adapter.EnglishHasBuyNameAdapter;
import com.network.name.adapter.EnglishNameAdapter;
import com.network.name.base.BaseActivity;
import com.network.name.bean.AliPayBean;
import com.network.name.bean.CouponBean;
import com.network.name.bean.EnglishNameBean;
import com.network.name.bean.GetNamePackagesBean;
import com.network.name.bean.HasBuyEnglishBean;
import com.network.name.bean.PayResultBean;
import com.network.name.bean.WeiXinPayBean;
import com.network.name.listeren.PayResultListener;
import com.network.name.util.AppManager;
import com.network.name.util.LogUtil;
import com.network.name.util.PayListenerUtils;
import com.network.name.util.PayUtils;
import com.network.name.util.SSLSocketClient;
import com.network.name.util.SpUtil;
import com.network.name.util.StaticFunctions;
import com.network.name.view.DrawableCenterTextView;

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
 * Serves as the click listener for its own views and, once registered with PayListenerUtils, as
 * the receiver of payment success, error and cancel callbacks.
 */
public class EnglishNameListActivity extends BaseActivity implements View.OnClickListener, PayResultListener {

    private RecyclerView rvName;
    private TextView tvXing;
    private TextView tvSpecial;
    private TextView tvName;
    private RelativeLayout rlPay;
    /**
     * Trait text from the "special" extra, shown in the header and sent as "feature" when names
     * are submitted.
     */
    private String specialList;
    private String name;
    private String xingzuo;
    private int sex;
    /**
     * Empty until submitName succeeds, then holds the server's id for this name list; it is sent
     * with the payment and used by getBuyName when there is no record id.
     */
    private String subsId = "";
    private TextView tvDiscountMoney;
    private TextView tvMoney;
    /**
     * Id of the first package returned by the package query; it stays empty if that query fails,
     * and it is the goods id sent with every payment.
     */
    private String goodsId = "";
    private TextView tvGo;
    /**
     * Last chosen channel, either "WECHAT" or "ALIPAY"; onClick sets it just before passing it to
     * initiatePay.
     */
    private String payFlag;
    private DrawableCenterTextView tvAli;
    private DrawableCenterTextView tvWechat;
    private LinearLayout llPay;
    /**
     * Non-null only when the page is opened for an earlier purchase; it then replaces the submit
     * step with the bought-names query and is preferred over subsId there.
     */
    private String subsIdFromRecord;
    private EnglishNameListActivity activity;
    private ImageView ivBack;
    private RelativeLayout rlPayWechat;
    /**
     * Filled from the payment response on a background thread and read inside the posted runnable,
     * so the runnable sees the latest response.
     */
    private WeiXinPayBean mWeiXinPayBean;
    private AliPayBean mAliPayBean;
    /**
     * Order id from the most recent successful payment response, later sent as "id" to the payment
     * result query.
     */
    private String mOrderId;
    private PayResultBean mPayResultBean;
    /**
     * Non-cancelable progress dialog shared by every request; each branch of each callback is
     * expected to dismiss it.
     */
    private AlertDialog mDialog;
  private RelativeLayout rlCoupon;
    private TextView tvCouponNum;
    /**
     * Package price in hundredths of the display unit, as returned by the server; the screen
     * divides it by 100 for display, and it is sent unchanged as "amt" with the payment.
     */
    private int amt;
    /**
     * Number of usable coupons from the last coupon query, reused to restore the coupon label when
     * a selection is cleared.
     */
    private int CouponNum;
    /**
     * Discount of the chosen coupon in the same hundredths unit as amt; 0 means no coupon applied.
     */
    private int couponLessAmt;
    /**
     * Handler on the main thread used only to delay the payment check; onDestroy removes its
     * pending callbacks.
     */
    private final Handler mPayHandler = new Handler();
    /**
     * Empty string means no coupon; initiatePay adds it to the request only when it is non-empty.
     */
    String couponId = "";

    /**
     * Reads the extras, builds the dialog and views, then starts the package query and one of the
     * two name queries; the views must exist before any request starts because their callbacks
     * write to them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_englishnamelist);
        activity = this;
        // Reset both coupon values so the first price shown is the full package price.
        CouponNum = 0;
        couponLessAmt = 0;
        // Registers for payment callbacks; onDestroy unregisters, keeping the listener list free
        // of this finished activity.
        PayListenerUtils.getInstance().addListener(this);
        //选择特征
        specialList = getIntent().getStringExtra("special");
        //输入姓名
        name = getIntent().getStringExtra("name");
        //选择星座
        xingzuo = getIntent().getStringExtra("xingzuo");
        //性别
        Object sexExtra = getIntent().getExtras().get("sex");
        // The "sex" extra may be stored as any type, so it is read as an Object and parsed from
        // its string form; a missing value becomes 1, and a non-numeric one throws
        // NumberFormatException.
        sex = sexExtra == null ? 1 : Integer.parseInt(sexExtra.toString());
        subsIdFromRecord = getIntent().getStringExtra("subsId");
        // The dialog body comes from the dialog layout, and setCancelable(false) keeps back
        // presses from closing it while a request is in flight.
        View viewDialog = View.inflate(activity, R.layout.dialog, null);
        mDialog = new AlertDialog.Builder(activity, AlertDialog.THEME_HOLO_LIGHT)
                .setView(viewDialog).setCancelable(false).create();
        initView();
        // Independent of the name request below; the two responses may arrive in either order
        // because they touch different views.
        getEnglishNamePackages();
        // A record id means the names were already bought, so the page shows them directly instead
        // of submitting the inputs again.
        if (subsIdFromRecord != null) {
            getBuyName();
        } else {
            submitName();
        }
    }

    /**
     * 初始化view
     */
    private void initView() {
        // Binds the views, fills the header texts from the extras and routes all five clickable
        // views to onClick.
        rlPayWechat = findViewById(R.id.rlPayWechat);
        rlCoupon = findViewById(R.id.rlCoupon);
        tvCouponNum = findViewById(R.id.tvCouponNum);
        llPay = findViewById(R.id.llPay);
        tvWechat = findViewById(R.id.tvWechat);
        tvAli = findViewById(R.id.tvAli);
        ivBack = findViewById(R.id.ivBack);
        tvGo = findViewById(R.id.tvGo);
        tvDiscountMoney = findViewById(R.id.tvDiscountMoney);
        tvMoney = findViewById(R.id.tvMoney);
        tvName = findViewById(R.id.tvName);
        tvSpecial = findViewById(R.id.tvSpecial);
        rlPay = findViewById(R.id.rlPay);
        tvXing = findViewById(R.id.tvXing);
        tvName.setText(name);
        tvSpecial.setText("选择特征：" + specialList);
        tvXing.setText("选择星座：" + xingzuo);
        rvName = findViewById(R.id.rvName);
        // Lets the list scroll with its parent instead of handling nested scroll itself.
        rvName.setNestedScrollingEnabled(false);
        rlPay.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        rlPayWechat.setOnClickListener(this);
        tvWechat.setOnClickListener(this);
        tvAli.setOnClickListener(this);
        //设置布局管理器
        rvName.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
    }

    /**
     * 提交英文名
     */
    private void submitName() {
        // Shown before the request; success, login expiry, other codes and transport failure each
        // dismiss it.
        mDialog.show();
        MediaType JSON = MediaType.parse("application/json;charset=utf-8");
        // Gson turns the map into a JSON object, so sex goes out as a number and the three texts
        // as strings; a null text extra is left out by Gson's default settings.
        Map<String, Object> params = new HashMap<>(2);
        params.put("chineseName", name);
        params.put("sex", sex);
        params.put("feature", specialList);
        params.put("constellation", xingzuo);
        Gson gson = new Gson();
        String paramStr = gson.toJson(params);
        LogUtil.e("paramStr:{}", paramStr);
        RequestBody body = RequestBody.create(JSON, paramStr);
        Request request = new Request.Builder().url("https://api.example/api/submitEnglishName")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(body).build();
        // A new client is built for each call, with the SSL factory and hostname verifier from
        // SSLSocketClient and a 10-second connect, read and write timeout.
        OkHttpClient client = new OkHttpClient().newBuilder()
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory())
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("onFailure", e.getMessage());
                mDialog.dismiss();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Runs on OkHttp's worker thread; the body can be read only once, so the string is
                // kept and reused for both the code check and the Gson parse.
                String responseStr = response.body().string();
                LogUtil.e("onResponse,{}", "提交英文名：" + responseStr);
                // If the body is not valid JSON, code stays null and the response falls through to
                // the last branch, which only hides the dialog.
                String code = null;
                try {
                    JSONObject jsonObject = new JSONObject(responseStr);
                    code = jsonObject.optString("code");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Code "200" shows the pay area, binds the suggested names and stores subsId,
                // which both the payment and the later bought-names query need.
                if ("200".equals(code)) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mDialog.dismiss();
                            llPay.setVisibility(View.VISIBLE);
                            rlPay.setVisibility(View.VISIBLE);
                            EnglishNameBean nameBean = new Gson().fromJson(responseStr, EnglishNameBean.class);
                            EnglishNameAdapter nameAdapter = new EnglishNameAdapter(activity, nameBean);
                            rvName.setAdapter(nameAdapter);
                            subsId = nameBean.data.subsId;
                        }
                    });
                } else if ("1004".equals(code)) {
                    //登录失效
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mDialog.dismiss();
                            Toast.makeText(activity, "登录失效，请重新登录", Toast.LENGTH_SHORT).show();
                            // 清空Activity
                            AppManager.finishAllActivity();
                            startActivity(new Intent(activity, LoginActivity.class));
                        }
                    });
                } else {
                    activity.runOnUiThread(new Runnable() {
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
     * 获取已购买的英文名
     */
    private void getBuyName() {
        // Posts only the subscription id and shows the purchased names with the pay area hidden.
        mDialog.show();
        MediaType JSON = MediaType.parse("application/json;charset=utf-8");
        Map<String, Object> params = new HashMap<>(2);
        // A record id wins; otherwise subsId from submitName is used, which is the case after a
        // payment on this page.
        if (subsIdFromRecord != null) {
            params.put("subsId", subsIdFromRecord);
        } else {
            params.put("subsId", subsId);
        }
        Gson gson = new Gson();
        String paramStr = gson.toJson(params);
        LogUtil.e("paramStr:{}", paramStr);
        RequestBody body = RequestBody.create(JSON, paramStr);
        Request request = new Request.Builder().url("https://api.example/api/getEnglishNameList")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(body).build();
        OkHttpClient client = new OkHttpClient().newBuilder()
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory())
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("onFailure", e.getMessage());
                mDialog.dismiss();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseStr = response.body().string();
                LogUtil.e("onResponse,{}", "购买的英文名：" + responseStr);
                String code = null;
                try {
                    JSONObject jsonObject = new JSONObject(responseStr);
                    code = jsonObject.optString("code");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Same code handling as submitName: "200" shows the list, "1004" forces a new
                // login, any other code or unparsable body only hides the dialog.
                if ("200".equals(code)) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mDialog.dismiss();
                            // Both pay views are hidden because these names are already paid for.
                            llPay.setVisibility(View.GONE);
                            rlPay.setVisibility(View.GONE);
                            HasBuyEnglishBean nameBean = new Gson().fromJson(responseStr, HasBuyEnglishBean.class);
                            EnglishHasBuyNameAdapter nameAdapter;
                            // The adapter gets the same id that was sent in the request, so its
                            // data and its id match.
                            if (subsIdFromRecord != null) {
                                nameAdapter = new EnglishHasBuyNameAdapter(activity, nameBean, subsIdFromRecord);
                            } else {
                                nameAdapter = new EnglishHasBuyNameAdapter(activity, nameBean, subsId);
                            }
                            rvName.setAdapter(nameAdapter);
                        }
                    });
                } else if ("1004".equals(code)) {
                    //登录失效
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mDialog.dismiss();
                            Toast.makeText(activity, "登录失效，请重新登录", Toast.LENGTH_SHORT).show();
                            // 清空Activity
                            AppManager.finishAllActivity();
                            startActivity(new Intent(activity, LoginActivity.class));
                        }
                    });
                } else {
                    activity.runOnUiThread(new Runnable() {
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
     * 获取英文名套餐
     */
    private void getEnglishNamePackages() {
        // Asks for the package list with fixed packType and sysType values; no dialog is shown,
        // and a failure is only logged, which leaves goodsId empty and amt at 0.
        Map<String, Object> params = new HashMap<>(2);
        params.put("packType", 15);
        params.put("sysType", 0);
        Gson gson = new Gson();
        String paramStr = gson.toJson(params);
        LogUtil.e("paramStr:{}", paramStr);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramStr);
        Request request = new Request.Builder().url("https://api.example/api/package/queryList")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(body).build();
        OkHttpClient client = new OkHttpClient().newBuilder()
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory())
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("onFailure", e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseStr = response.body().string();
                LogUtil.e("onResponse,{}", "获取英文名套餐：" + responseStr);
                String code = null;
                try {
                    JSONObject jsonObject = new JSONObject(responseStr);
                    code = jsonObject.optString("code");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Any code other than "200" is ignored, so the price views keep their layout
                // defaults.
                if ("200".equals(code)) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            GetNamePackagesBean namePackagesBean = new Gson().fromJson(responseStr, GetNamePackagesBean.class);
                            // Sets the strike-through flag while keeping anti-aliasing on, marking
                            // the original price as crossed out.
                            tvDiscountMoney.getPaint().setFlags( Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);  //中划线
                            // Only the first package is used for every shown value and for goodsId
                            // and amt; an empty list would throw here.
                            tvDiscountMoney.setText("¥" + StaticFunctions.fen2yuan(namePackagesBean.getData().get(0).getOriPrice()));
                            tvMoney.setText(StaticFunctions.fen2yuan(namePackagesBean.getData().get(0).getAmt()));
                            tvGo.setText("解锁" + namePackagesBean.getData().get(0).getNamesNum() + "个英文名");
                            goodsId = namePackagesBean.getData().get(0).getId();
                            amt = namePackagesBean.getData().get(0).getAmt();

                            // Chained here so the coupon query always runs with the package price
                            // already known; coupons are checked against this amount.
                            getCouponList(amt+"");
                        }
                    });
                }
            }
        });
    }
    /**
     * 可用优惠卷
     */
    private void getCouponList(String amt) {
        // The parameter amt shadows the field: it is the package price as a string, sent as
        // "consumeAmt" and also passed to the coupon picker.
        Map<String, Object> params = new HashMap<>(2);
        Gson gson = new Gson();
        // All filters are sent as strings: coupon type "4", isUse "0" and isValid "1", together
        // with the consume amount.
        params.put("couponType", "4");
        params.put("isUse", "0");
        params.put("consumeAmt", amt);
        params.put("isValid", "1");
        String paramStr = gson.toJson(params);
        LogUtil.e("paramStr:{}", paramStr);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramStr);
        Request request = new Request.Builder().url("https://api.example/api/coupon/queryUserCoupon")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(body).build();
        OkHttpClient client = new OkHttpClient().newBuilder()
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory())
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("onFailure", e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body string is read once and reused for the code check and for the
                // CouponBean parse.
                String string = response.body().string();
                LogUtil.e("我的优惠券", string);
                String code = null;
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    code = jsonObject.optString("code");
                    jsonObject.optString("data");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Gson gson = new Gson();
                // The bean is parsed only for code "200", the only branch that reads it.
                CouponBean couponBean = "200".equals(code) ? gson.fromJson(string, CouponBean.class) : null;

                if ("200".equals(code)) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A null or empty coupon list hides the coupon row, as does a list
                            // with no usable entries.
                            if (couponBean.data != null && couponBean.data.size() > 0) {
                                int CouponTem = 0;
                                // Counts entries whose fulfill flag is 1; for example three
                                // coupons with fulfill 1, 0, 1 give a count of 2 and the label
                                // "您有2张优惠券可用".
                                for (int i = 0; i < couponBean.data.size(); i++) {
                                    if (couponBean.data.get(i).fulfill==1){
                                        CouponTem++;
                                    }
                                }
                                if (CouponTem == 0) {
                                    rlCoupon.setVisibility(View.GONE);
                                } else {
                                    rlCoupon.setVisibility(View.VISIBLE);
                                    // Stored so onActivityResult can restore this label after a
                                    // coupon is cleared.
                                    CouponNum = CouponTem;
                                    tvCouponNum.setText("您有"+CouponTem+"张优惠券可用");
                                    rlCoupon.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Opens MyYhqActivity with request code 109 and type
                                            // "0"; the chosen coupon comes back through
                                            // onActivityResult.
                                            Intent intent = new Intent(activity, MyYhqActivity.class);
                                            intent.putExtra("consumeAmt",amt);
                                            intent.putExtra("type","0");
                                            startActivityForResult(intent, 109);
                                        }
                                    });
                                }

                            } else {
                                rlCoupon.setVisibility(View.GONE);
                            }
                        }
                    });
                } else {
                    // A non-200 code or an unparsable body hides the coupon row, so the price
                    // stays at the package amount.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            rlCoupon.setVisibility(View.GONE);
                        }
                    });
                }
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles the coupon picker; any result other than RESULT_OK leaves the earlier coupon
        // choice and shown price unchanged.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK){
            switch (requestCode) {
                case 109:
                    // The picker returns the coupon id under "couponId" and its discount under
                    // "amt", in the same hundredths unit as the amt field.
                    couponId = data.getStringExtra("couponId");
                    couponLessAmt = data.getIntExtra("amt", 0);
                    // A coupon counts as chosen only with a non-null id and a non-zero discount;
                    // for example amt 990 and couponLessAmt 300 show "-¥3" and "6.9元", since 690
                    // divided by 100 is 6.9.
                    if (couponId!=null&&couponLessAmt!=0){
                        tvCouponNum.setText("-" + "\u00a5"+new BigDecimal(couponLessAmt).divide(BigDecimal.valueOf(100)));
                        tvMoney.setText(new BigDecimal(amt-couponLessAmt).divide(BigDecimal.valueOf(100))+"元");
                    }else {
                        // With no valid choice, the count label and full price come back and
                        // couponId is cleared, so the next payment goes out without a coupon.
                        tvCouponNum.setText("您有"+CouponNum+"张优惠券可用");
                        tvMoney.setText(new BigDecimal(amt).divide(BigDecimal.valueOf(100))+"元");
                        couponId = "";
                    }
                    break;
            }
        }
    }

    /**
     * 发起支付
     */
    private void initiatePay(String goodsId, String payWay) {
        // Builds the payment request; the response decides which payment SDK path runs, and the
        // order id is kept for the later result check.
        Map<String, Object> params = new HashMap<>(2);
        //goodsId	string	商品id
        params.put("goodsId", goodsId);
        //payChannel	string	支付方式支付宝-ALIPAY微信-WECHAT
        params.put("payChannel", payWay);
        //orderType	int	订单类型
        params.put("orderType", Integer.valueOf(1));
        //source	int	信息来源
        params.put("source", Integer.valueOf(1));
        // subsId is empty if submitName has not succeeded; it ties the payment to the shown name
        // list.
        params.put("subsId", subsId);
        // The coupon key is left out entirely when no coupon is chosen.
        if (!TextUtils.isEmpty(couponId)){
            params.put("couponId",couponId);
        }
        // The field amt is the undiscounted package price; the discount reaches the server only
        // through couponId.
        params.put("amt",amt);
        Gson gson = new Gson();
        String paramStr = gson.toJson(params);
        LogUtil.e("paramStr:{}", paramStr);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramStr);
        Request request = new Request.Builder().url("https://api.example/api/pay/sendPay")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(body).build();
        OkHttpClient client = new OkHttpClient().newBuilder()
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory())
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("onFailure", e.getMessage());
                // Dismissal is posted to the UI thread because this callback runs on OkHttp's
                // worker thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mDialog.dismiss();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseStr = response.body().string();
                LogUtil.e("onResponse,{}", "英文名支付接口：" + responseStr);
                String code = null;
                String message = null;
                try {
                    JSONObject jsonObject = new JSONObject(responseStr);
                    code = jsonObject.optString("code");
                    message = jsonObject.optString("message");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Code "200" means the server created the order; the inner "SUCCESS" code of the
                // data part then decides whether the SDK is started or onPayError runs.
                if ("200".equals(code)) {
                    if (payWay.equals("WECHAT")) {
                        //微信支付
                        LogUtil.e("CompanyNamingActivity", "微信支付");
                        mWeiXinPayBean = new Gson().fromJson(responseStr, WeiXinPayBean.class);
                        if (mWeiXinPayBean.getData().getCode().equals("SUCCESS")) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    String appid = mWeiXinPayBean.getData().getAppid();//appid
                                    String partnerid = mWeiXinPayBean.getData().getPartnerid();//partnerid
                                    String prepayid = mWeiXinPayBean.getData().getPrepayid();//prepayid
                                    String packageX = mWeiXinPayBean.getData().getPackageX();//package
                                    String noncestr = mWeiXinPayBean.getData().getNoncestr();//noncestr
                                    String timestamp = mWeiXinPayBean.getData().getTimestamp();//timestamp
                                    String sign = mWeiXinPayBean.getData().getSign();//sign
                                    // Stored before the SDK starts so PayOrderResultQuery can look
                                    // up this order when onPaySuccess fires.
                                    mOrderId = mWeiXinPayBean.getData().getOrderId();//订单号
                                    // Joins the seven WeChat fields in a fixed order with a
                                    // distinct separator between each pair, into the single string
                                    // that PayUtils takes with channel 1.
                                    String wx = appid + "!" + partnerid + "@" + prepayid + "#" + packageX + "$" + noncestr + "&" + timestamp + "*" + sign;
                                    PayUtils.getInstance().pay(activity, 1, wx);
                                }
                            });
                        } else {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    onPayError();
                                }
                            });
                        }
                    } else if (payWay.equals("ALIPAY")) {
                        //支付宝支付
                        LogUtil.e("CompanyNamingActivity", "支付宝支付");
                        mAliPayBean = new Gson().fromJson(responseStr, AliPayBean.class);
                        if (mAliPayBean.getData().getCode().equals("SUCCESS")) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    String orderInfo = mAliPayBean.getData().getOrderInfo();//支付宝信息
                                    mOrderId = mAliPayBean.getData().getOrderId();//订单号
                                    // Channel 2 with the server-signed order string starts the
                                    // Alipay flow; the result comes back through the
                                    // PayResultListener methods.
                                    PayUtils.getInstance().pay(activity, 2, orderInfo);
                                }
                            });
                        } else {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    onPayError();
                                }
                            });
                        }
                    }
                } else {
                    // Copied into a final local so the runnable can read it; the toast shows the
                    // server's message for a non-200 code.
                    String finalMessage = message;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(activity, finalMessage, Toast.LENGTH_SHORT).show();
                            mDialog.dismiss();
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both tvWechat and rlPayWechat start a WeChat payment; tvAli starts Alipay, and all three
        // show the dialog before the request.
        if (id == R.id.ivBack) {
            finish();
        } else if (id == R.id.tvWechat) {
            payFlag = "WECHAT";
            mDialog.show();
            initiatePay(goodsId, payFlag);
        } else if (id == R.id.tvAli) {
            payFlag = "ALIPAY";
            mDialog.show();
            initiatePay(goodsId, payFlag);
        } else if (id == R.id.rlPayWechat) {
            payFlag = "WECHAT";
            mDialog.show();
            initiatePay(goodsId, payFlag);
        }
    }

    /**
     * 支付结果验证接口
     */
    private void PayOrderResultQuery() {
        mDialog.show();
        LogUtil.e("CompanyNamingActivity", "发起支付结果验证请求");
        Map<String, Object> params = new HashMap<>(2);
        // Looks up the order created by the last successful payment response.
        params.put("id", mOrderId);
        Gson gson = new Gson();
        String paramStr = gson.toJson(params);
        LogUtil.e("paramStr:{}", paramStr);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramStr);
        Request request = new Request.Builder().url("https://api.example/api/pay/query")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(body).build();
        OkHttpClient client = new OkHttpClient().newBuilder()
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory())
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("onFailure", e.getMessage());
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mDialog.dismiss();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseStr = response.body().string();
                // The dialog is dismissed as soon as any response arrives, before its body is
                // checked.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mDialog.dismiss();
                    }
                });
                LogUtil.e("onResponse,{}", "公司测名的支付结果验证接口：" + responseStr);
                String code = null;
                try {
                    JSONObject jsonObject = new JSONObject(responseStr);
                    code = jsonObject.optString("code");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Success and any other code both end with the dialog hidden; only the success
                // path can reload the names.
                if ("200".equals(code)) {
                    //查询成功，订单状态为9时加载已购买的英文名
                    mPayResultBean = new Gson().fromJson(responseStr, PayResultBean.class);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mDialog.dismiss();
                            // Order state 9 reloads the page as bought names; any other state
                            // leaves the pay area as it is.
                            if (mPayResultBean.getData().getOrderState() == 9) {
                                getBuyName();
                            }
                        }
                    });
                } else {
                    //查询失败
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mDialog.dismiss();
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onPaySuccess() {       //支付成功后延迟一秒去验证后端是否已经完成了与第三方的交互。
        // Posted on mPayHandler rather than run at once so the server has time to record the
        // payment, and so onDestroy can cancel the check if the page closes first.
        mPayHandler.postDelayed(new Runnable() {
            public void run() {
                LogUtil.e("CompanyNamingActivity", "两秒钟过后的操作");
                PayOrderResultQuery();
            }
        }, 1000);
    }

    @Override
    public void onPayError() {
        // Shows the failure message and hides the dialog; it is also called directly when the
        // server returns a non-"SUCCESS" data code.
        PayUtils.showMessage("支付失败");
        mDialog.dismiss();
    }

    @Override
    public void onPayCancel() {
        // A cancel from the SDK only informs the user, so the pay buttons stay usable for another
        // attempt.
        PayUtils.showMessage("取消支付");
        mDialog.dismiss();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Any return to the foreground hides the dialog, including after the coupon picker closes.
        if (mDialog != null) mDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from PayListenerUtils and drops any pending payment check, so no callback
        // reaches this page after it is destroyed.
        PayListenerUtils.getInstance().removeListener(this);
        mPayHandler.removeCallbacksAndMessages(null);
        if (mDialog != null) mDialog.dismiss();
    }
}

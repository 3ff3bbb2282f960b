/*
 * Shows the order summary for a paid naming package, lets the user apply a coupon, and then runs a
 * payment chain of three HTTP steps: submit the naming request, create a payment order, and query
 * the result. onCreate reads intent extras and SpUtil settings to fill the screen. It works out
 * the displayed price, adding an urgent surcharge when "bujiaji" is false, and asks the server
 * which coupons fit that price. A pay button click calls submitName, whose success stores subsId
 * and calls initiatePay; that hands the channel data to PayUtils and records mOrderId.
 * PayListenerUtils later calls onPaySuccess, which waits two seconds and then queries the order by
 * mOrderId. The price label, the SpUtil key SaveCouponId and the shared progress dialog link all
 * these steps, so the price label has to be written before anything parses it.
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
import com.network.name.bean.MasterTestPreview;
import com.network.name.bean.PayResultBean;
import com.network.name.bean.TestNameBean;
import com.network.name.bean.TestNameSubmitBean;
import com.network.name.bean.WeiXinPayBean;
import com.network.name.listeren.PayResultListener;
import com.network.name.util.GetPhoneInfoUtils;
import com.network.name.util.LogUtil;
import com.network.name.util.PayListenerUtils;
import com.network.name.util.PayUtils;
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
 * Acts as the click listener for the back and pay buttons and as the PayResultListener that
 * PayListenerUtils calls back. It is registered in onCreate and removed in onDestroy.
 */
public class MasterTestThirdActivity extends BaseActivity implements View.OnClickListener, PayResultListener {
    private ImageView mIvFamousMasterThirdBack;
    private TextView mTvFamousMasterThirdType;
    private TextView mTvFamousMasterThirdNum;
    private TextView mTvFamousMasterThirdCount;
    private TextView mTvFamousMasterThirdPrice;
    private TextView mTvFamousMasterThirdWeixin;
    private TextView mTvFamousMasterThirdZhifubao;

    //微信支付
    private WeiXinPayBean mWeiXinPayBean;
    //支付宝支付
    private AliPayBean mAliPayBean;
    /**
     * Progress dialog that cannot be cancelled, shared by every network step; only explicit
     * dismiss calls close it, including the one in onResume whenever the screen returns to the
     * foreground.
     */
    private AlertDialog mDialog;
    /**
     * Same object as this, kept so anonymous callbacks can reach runOnUiThread and use it as the
     * Intent and Toast context.
     */
    private MasterTestThirdActivity activity;
    //请求支付接口返回的支付订单orderId
    private String mOrderId;
    /**
     * Filled from data.subsId in the submitName response and sent as subsId by initiatePay, so
     * initiatePay is only started once it is set.
     */
    private String mCompanyMeasurementSubsId;
    //查询订单后返回的支付宝或微信支付的结果
    private PayResultBean mPayResultBean;

    /**
     * Goods id from the "id" extra, sent as goodsId when the payment order is created.
     */
    private String id;
    /**
     * Channel string, either "ALIPAY" (the default set in onCreate) or "WECHAT"; each pay button
     * overwrites it before submitName runs, and it is passed on to initiatePay.
     */
    private String payFlag;
    private ArrayList<ExtraGoodsBean> list = new ArrayList<>();

    private ExtraGoodsBean bean;
    private LinearLayout llJiaji;
    private TextView tvJiaji;
    private RelativeLayout rlCoupon;
    private TextView tvCouponNum;
    /**
     * Coupon id last returned by the picker; initiatePay reads the coupon from SpUtil's
     * SaveCouponId rather than from this field.
     */
    String couponId = "";
    private TextView tvDesc;
    /**
     * Urgent surcharge rate, computed as the stored urgentScale2 value divided by 10; for example,
     * a stored 2 gives 0.2.
     */
    private BigDecimal scale;
    private double extraPrice;
    private TextView tvGoodsName;
    private TextView tvSumAll;
    /**
     * Count of usable coupons from the last query, written back into the coupon label when the
     * picker returns with no coupon chosen.
     */
    private int CouponNum = 0;
    private TestNameSubmitBean nameSubmitBean;
    private TestNameBean testNameBean1, testNameBean2, testNameBean3, testNameBean4, testNameBean5;
    private int from;
    private TextView tvNamePerson;
    private String name;
    /**
     * Discount of the picked coupon in the same ×100 units the price is scaled to before the
     * subtraction.
     */
    private int couponLessAmt = 0;
    /**
     * 1 when urgency applies (bujiaji false), otherwise 0; sent unchanged as isUrgent.
     */
    private int isUrgent = 0;
    /**
     * Main-thread handler for the delayed result query; onDestroy clears it, so a query still
     * waiting does not run after the screen is gone.
     */
    private final Handler mPayHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_master_test_third);
        activity = this;
        // Form data from the previous screen; submitName reads its fields directly, so this extra
        // must be present before a pay button is used.
        nameSubmitBean = (TestNameSubmitBean) getIntent().getSerializableExtra("submitBean");
        // The stored string is parsed as a double, so a missing or non-numeric urgentScale2 makes
        // parseDouble throw here. This must run before initView, whose urgent price uses scale.
        scale = BigDecimal.valueOf(Double.parseDouble(SpUtil.getInstance().getString("urgentScale2") + "")).divide(BigDecimal.valueOf(10));
        LogUtil.e("asdfsadfsadf", SpUtil.getInstance().getString("SaveCouponId"));
        // Resets the couponId key each time the screen opens; the coupon logic below works from
        // SaveCouponId.
        SpUtil.getInstance().putString("couponId", "");
        id = getIntent().getStringExtra("id");
        from = getIntent().getIntExtra("from", 1);
        // bujiaji true means no urgent service, so isUrgent becomes 0; otherwise it becomes 1.
        if (SpUtil.getInstance().getBoolean("bujiaji")) {
            isUrgent = 0;
        } else {
            isUrgent = 1;
        }
        // Paired with removeListener in onDestroy; without this the pay result methods below are
        // never reached.
        PayListenerUtils.getInstance().addListener(this);
        //初始化进度条方法
        View progress_view = View.inflate(this, R.layout.dialog, null);
        mDialog = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT).setView(progress_view).setCancelable(false).create();
        // Default channel, so payFlag is set even before any pay button is pressed.
        payFlag = "ALIPAY";
        // Must run before the label setters below and before getCouponList, which parses the price
        // label that initView writes.
        initView();

        // Shows the package name cut at the first "(" and trimmed; for example, "Gold (3 names)"
        // shows "Gold", and a name without "(" is shown whole. The packageName extra must be
        // non-null.
        if (getIntent().getStringExtra("packageName").contains("(")) {
            mTvFamousMasterThirdType.setText(getIntent().getStringExtra("packageName").substring(0, getIntent().getStringExtra("packageName").indexOf("(")).trim());
        } else {
            mTvFamousMasterThirdType.setText(getIntent().getStringExtra("packageName").trim());
        }
        mTvFamousMasterThirdNum.setText(getIntent().getIntExtra("packageNum", 1) + "");
        tvNamePerson.setText(getIntent().getStringExtra("masterName"));
        // The day count with its suffix is shown unless urgentShow is non-zero and urgency applies
        // (bujiaji false); in that case the remarkExt extra is shown instead.
        if (getIntent().getIntExtra("urgentShow", 0) == 0) {
            mTvFamousMasterThirdCount.setText(getIntent().getIntExtra("nameDays", 0) + "天");
        } else {
            if (SpUtil.getInstance().getBoolean("bujiaji")) {
                mTvFamousMasterThirdCount.setText(getIntent().getIntExtra("nameDays", 0) + "天");
            } else {
                mTvFamousMasterThirdCount.setText(getIntent().getStringExtra("remarkExt"));
            }
        }
        // Runs after initView, because the query's consumeAmt is derived from the price label.
        getCouponList();
    }

    /**
     * Asks the server for the user's unused, valid coupons for this master at the current price.
     * On the UI thread it counts entries with fulfill == 1, shows or hides the coupon row, sets
     * the total, and makes the label open MyYhqActivity for result 109. When a coupon is already
     * saved and useFromFirst is 1, the label and total are rebuilt from the stored couponLessAmt.
     */
    private void getCouponList() {
        Map<String, Object> paramMap = new HashMap<>(2);
        Gson gson = new Gson();
        paramMap.put("couponType", "2");
        paramMap.put("isUse", "0");
        paramMap.put("greatMasterId", getIntent().getStringExtra("masterId"));
        // Strips the "¥ " prefix and scales by 100; for example, "¥ 99.6" becomes 9960.0. The
        // label must hold exactly that prefix and a number, or the BigDecimal constructor throws.
        paramMap.put("consumeAmt", new BigDecimal(mTvFamousMasterThirdPrice.getText().toString().replace("¥ ", "")).multiply(BigDecimal.valueOf(100)));
        paramMap.put("isValid", "1");
        String paramStr = gson.toJson(paramMap);
        LogUtil.e("paramStr:{}", paramStr);
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json;charset=utf-8")
                , paramStr);

        Request request = new Request.Builder()
                .url("https://api.example/api/coupon/queryUserCoupon")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(body)
                .build();

        // A new client is built for each call with 10-second connect, read and write timeouts; the
        // same pattern repeats in the other three requests.
        OkHttpClient client = new OkHttpClient().newBuilder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        // OkHttp runs these callbacks on a worker thread, so view changes are posted with
        // runOnUiThread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("onFailure", e.getMessage());
                mDialog.dismiss();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On a network failure the total falls back to the undiscounted price and
                        // the coupon row is left as it is.
                        tvSumAll.setText(mTvFamousMasterThirdPrice.getText().toString());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once, so the single string is parsed twice: by
                // JSONObject for code and by Gson for CouponBean.
                String responseStr = response.body().string();
                LogUtil.e("我的优惠券", responseStr);
                JSONObject jsonObject = null;
                String code = null;
                String data = null;
                // Malformed JSON leaves code null, which sends control to the non-200 branch
                // below.
                try {
                    jsonObject = new JSONObject(responseStr);
                    code = jsonObject.optString("code");
                    data = jsonObject.optString("data");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Parsed only for code "200", and used only inside the matching branch, so it is
                // non-null wherever it is read.
                CouponBean couponBean = "200".equals(code) ? new Gson().fromJson(responseStr, CouponBean.class) : null;
                if ("200".equals(code)) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mDialog.dismiss();
                            // A non-empty SaveCouponId means a coupon is already chosen and kept
                            // in SpUtil; this branch also passes that id on to the picker.
                            if (!(TextUtils.isEmpty(SpUtil.getInstance().getString("SaveCouponId")))) {
                                tvSumAll.setText(mTvFamousMasterThirdPrice.getText().toString());
                                if (couponBean.data != null && couponBean.data.size() > 0) {
                                    int couponNum = 0;
                                    for (int i = 0; i < couponBean.data.size(); i++) {
                                        // Only entries flagged fulfill == 1 count as usable; for
                                        // example, flags 1, 0, 1 give a count of 2.
                                        if (couponBean.data.get(i).fulfill == 1) {
                                            couponNum++;
                                        }
                                    }
                                    // This returns early, so neither the useFromFirst override nor
                                    // the click handler below is applied. tvSumAll keeps the
                                    // undiscounted price.
                                    if (couponNum == 0) {
                                        rlCoupon.setVisibility(View.GONE);
                                        return;
                                    }
                                    rlCoupon.setVisibility(View.VISIBLE);
                                    // Kept so onActivityResult can restore the count label if the
                                    // coupon is removed.
                                    CouponNum = couponNum;
                                    tvCouponNum.setText(couponNum + "张优惠券可用");

                                } else {
                                    rlCoupon.setVisibility(View.GONE);
                                    LogUtil.e("dfasdfas", "dddd");
                                    tvSumAll.setText(mTvFamousMasterThirdPrice.getText().toString());
                                }
                                // 返回的时候优惠券数量重置成智能计算优惠金额
                                if (SpUtil.getInstance().getInt("useFromFirst", 0) == 1) {
                                    LogUtil.e("fasdfas", "aaaaaa");
                                    rlCoupon.setVisibility(View.VISIBLE);
                                    tvCouponNum.setText("-" + "¥" + new BigDecimal(SpUtil.getInstance().getInt("couponLessAmt")).divide(BigDecimal.valueOf(100)));
                                    tvSumAll.setText("¥" + new BigDecimal(mTvFamousMasterThirdPrice.getText().toString().replace("¥ ", "")).multiply(BigDecimal.valueOf(100)).subtract(BigDecimal.valueOf(SpUtil.getInstance().getInt("couponLessAmt"))).divide(BigDecimal.valueOf(100)));
                                }
                                // Opens the picker with the price ×100 as consumeAmt, the saved
                                // coupon id, and the greatId stored in SpUtil; the result returns
                                // through onActivityResult with code 109.
                                tvCouponNum.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        Intent intent = new Intent(activity, MyYhqActivity.class);
                                        intent.putExtra("consumeAmt", "" + new BigDecimal(mTvFamousMasterThirdPrice.getText().toString().replace("¥ ", "")).multiply(BigDecimal.valueOf(100)));
                                        LogUtil.e("hdgjgdfjdghfjghfd", SpUtil.getInstance().getString("SaveCouponId"));
                                        intent.putExtra("SaveCouponId", SpUtil.getInstance().getString("SaveCouponId"));
                                        intent.putExtra("greatMasterId", SpUtil.getInstance().getString("greatId"));
                                        startActivityForResult(intent, 109);
                                    }
                                });
                            } else if (couponBean.data != null && couponBean.data.size() > 0) {
                                int couponNum = 0;
                                for (int i = 0; i < couponBean.data.size(); i++) {
                                    if (couponBean.data.get(i).fulfill == 1) {
                                        couponNum++;
                                    }
                                }
                                if (couponNum == 0) {
                                    LogUtil.e("dsfasdf", "ffff");
                                    rlCoupon.setVisibility(View.GONE);
                                    tvSumAll.setText(mTvFamousMasterThirdPrice.getText().toString());
                                    return;
                                }
                                rlCoupon.setVisibility(View.VISIBLE);
                                CouponNum = couponNum;
                                tvCouponNum.setText(couponNum + "张优惠券可用");
                                tvCouponNum.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        Intent intent = new Intent(activity, MyYhqActivity.class);
                                        intent.putExtra("consumeAmt", "" + new BigDecimal(mTvFamousMasterThirdPrice.getText().toString().replace("¥ ", "")).multiply(BigDecimal.valueOf(100)));
                                        intent.putExtra("greatMasterId", SpUtil.getInstance().getString("greatId"));
                                        startActivityForResult(intent, 109);
                                    }
                                });
                                // The total stays undiscounted here because no coupon has been
                                // applied yet.
                                tvSumAll.setText(mTvFamousMasterThirdPrice.getText().toString());
                            } else {
                                rlCoupon.setVisibility(View.GONE);
                                tvSumAll.setText(mTvFamousMasterThirdPrice.getText().toString());
                            }
                        }
                    });
                } else {
                    // Any reply whose code is not "200", including unparseable JSON, hides the
                    // coupon row and shows the full price.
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        int amt = 0;
        // 109 matches the request code used when the coupon picker is started.
        if (resultCode == RESULT_OK && requestCode == 109) {
            // Saved to SpUtil at once, because initiatePay and getCouponList read the chosen
            // coupon from SaveCouponId, not from the couponId field.
            SpUtil.getInstance().putString("SaveCouponId", data.getStringExtra("couponId"));
            couponId = data.getStringExtra("couponId");
            amt = data.getIntExtra("amt", 0);
            couponLessAmt = amt;
            // A null id or a zero amount counts as no coupon: the saved id and useFromFirst are
            // cleared, and the total and count label go back to their undiscounted state.
            if (couponId == null || amt == 0) {
                SpUtil.getInstance().putString("SaveCouponId", "");
                tvSumAll.setText(mTvFamousMasterThirdPrice.getText().toString());
                tvCouponNum.setText(CouponNum + "张优惠券可用");
                // 因为取消了优惠券，应该让优惠券数字回到智能计算显示的
                SpUtil.getInstance().putInt("useFromFirst", 0);

            } else {
                // Otherwise the label shows the discount and the total subtracts it in ×100 units;
                // for example, price "¥ 58.8" with amt 500 gives "-¥5" and "¥53.8".
                tvCouponNum.setText(
                        "-" + "¥" + new BigDecimal(couponLessAmt).divide(BigDecimal.valueOf(100)));
                tvSumAll.setText("¥" + new BigDecimal(mTvFamousMasterThirdPrice.getText().toString().replace("¥ ", "")).multiply(BigDecimal.valueOf(100)).subtract(BigDecimal.valueOf(couponLessAmt)).divide(BigDecimal.valueOf(100)));
            }
        }
    }

    /**
     * Looks up the views, writes the price label and the urgent row, and makes this activity the
     * click listener for the back button and both pay buttons.
     */
    private void initView() {
        tvNamePerson = (TextView) findViewById(R.id.tvNamePerson);
        tvSumAll = findViewById(R.id.tvSumAll);
        tvCouponNum = findViewById(R.id.tvCouponNum);
        rlCoupon = findViewById(R.id.llCoupon);
        tvDesc = findViewById(R.id.tvDesc);
        tvJiaji = findViewById(R.id.tvJiaji);
        llJiaji = findViewById(R.id.llJiaji);
        tvGoodsName = findViewById(R.id.tvGoodsName);
        mTvFamousMasterThirdPrice = (TextView) findViewById(R.id.tv_famous_master_third_price);
        // Without urgency the amt extra is shown as given. With urgency, amt × scale is added and
        // listed as the surcharge; for example, amt "100" and scale 0.2 give "¥ 120.0" with a
        // surcharge of 20.0.
        if (SpUtil.getInstance().getBoolean("bujiaji")) {
            tvDesc.setVisibility(View.GONE);
            mTvFamousMasterThirdPrice.setText("¥ " + getIntent().getStringExtra("amt"));
        } else {
            // The amt extra must be a plain decimal string, or the BigDecimal constructor throws.
            BigDecimal amt = new BigDecimal(getIntent().getStringExtra("amt"));
            mTvFamousMasterThirdPrice.setText("¥ " + amt.add(amt.multiply(scale)));
            tvDesc.setText("含加急费¥" + amt.multiply(scale));
        }
        mIvFamousMasterThirdBack = (ImageView) findViewById(R.id.iv_famous_master_third_back);
        mTvFamousMasterThirdType = (TextView) findViewById(R.id.tv_famous_master_third_type);
        mTvFamousMasterThirdNum = (TextView) findViewById(R.id.tv_famous_master_third_num);
        mTvFamousMasterThirdCount = (TextView) findViewById(R.id.tv_famous_master_third_count);
        mTvFamousMasterThirdWeixin = (TextView) findViewById(R.id.tv_famous_master_third_weixin);
        mTvFamousMasterThirdZhifubao = (TextView) findViewById(R.id.tv_famous_master_third_zhifubao);
        mIvFamousMasterThirdBack.setOnClickListener(this);
        mTvFamousMasterThirdWeixin.setOnClickListener(this);
        mTvFamousMasterThirdZhifubao.setOnClickListener(this);

        // urgentShow 0 hides the urgent row; otherwise the row shows yes or no depending on
        // bujiaji.
        if (getIntent().getIntExtra("urgentShow", 0) == 0) {
            llJiaji.setVisibility(View.GONE);
        } else {
            llJiaji.setVisibility(View.VISIBLE);
            if (SpUtil.getInstance().getBoolean("bujiaji")) {
                tvJiaji.setText("否");
            } else {
                tvJiaji.setText("是");

            }
        }

    }

    @Override
    public void onClick(View v) {
        // Both pay buttons set payFlag before calling submitName, because submitName's callback
        // passes the field's current value to initiatePay.
        switch (v.getId()) {
            case R.id.iv_famous_master_third_back:
                finish();
                break;
            case R.id.tv_famous_master_third_weixin:
                payFlag = "WECHAT";
                mDialog.show();
                submitName();
                break;
            case R.id.tv_famous_master_third_zhifubao:
                payFlag = "ALIPAY";
                mDialog.show();
                submitName();
                break;
        }
    }

    /**
     * First payment step. It posts the first name entry from nameSubmitBean, the package size and
     * the phone extra, and sends the whole bean as remark. On code "200" it stores data.subsId and
     * starts initiatePay on the UI thread; otherwise it shows the server message.
     */
    private void submitName() {
        Map<String, Object> paramMap = new HashMap<>(2);
        paramMap.put("testName", nameSubmitBean.name1);
        paramMap.put("gender", nameSubmitBean.sex1);
        paramMap.put("nameSize", getIntent().getIntExtra("packageNum", 1));
        paramMap.put("birth_date", nameSubmitBean.time1);
        paramMap.put("greatMasterId", getIntent().getStringExtra("greatId"));
        paramMap.put("isLeap", nameSubmitBean.isSorlar1);
        paramMap.put("date_type", nameSubmitBean.isGong1);
        paramMap.put("birth_address", nameSubmitBean.place1);
        paramMap.put("mobile", getIntent().getStringExtra("phoneNumber"));
        // Gson serializes the whole bean here as a nested JSON object under remark.
        paramMap.put("remark", nameSubmitBean);
        String paramStr = new Gson().toJson(paramMap);
        LogUtil.e("paramStr:{}", paramStr);
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json;charset=utf-8")
                , paramStr);

        Request request = new Request.Builder()
                .url("https://api.example/submitGreateMasterDetectName")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(body)
                .build();

        OkHttpClient client = new OkHttpClient().newBuilder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("onFailure", e.getMessage());
                mDialog.dismiss();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseStr = response.body().string();
                LogUtil.e("onResponse,{}", "大师测名预览：" + responseStr);
                JSONObject jsonObject = null;
                String code = null;
                String message = null;
                try {
                    jsonObject = new JSONObject(responseStr);
                    code = jsonObject.optString("code");
                    message = jsonObject.optString("message");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if ("200".equals(code)) {
                    String finalResponseStr = responseStr;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Parsed on the UI thread; data must be present in a 200 reply, since
                            // subsId is read from it directly.
                            MasterTestPreview masterTestPreview = new Gson().fromJson(finalResponseStr, MasterTestPreview.class);
                            mCompanyMeasurementSubsId = masterTestPreview.data.subsId;
                            //发起支付
                            initiatePay(id, payFlag);
                            // The dialog closes right after initiatePay starts, so it does not
                            // cover that method's own request.
                            mDialog.dismiss();
                        }
                    });
                } else {
                    String finalMessage = message;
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
     * Rounds to six decimals, then prints whole values without a fraction; for example, 12.0 gives
     * "12" and 12.3400001 gives "12.34".
     */
    public static String doubleTrans(double d) {
        String val = String.format("%.6f", d);
        double a = Double.parseDouble(val);
        if (Math.round(a) - a == 0) {
            return String.valueOf((long) a);
        }
        return String.valueOf(a);
    }

    /**
     * 发起支付请求(用于发起去支付页面的发起方)
     */
    private void initiatePay(String goodsId, String payFlag) {

        // couponId is added only when SaveCouponId is non-empty, so an order without a coupon has
        // no couponId key in its JSON.
        Map<String, Object> paramMap = new HashMap<>(2);
        if (!(TextUtils.isEmpty(SpUtil.getInstance().getString("SaveCouponId")))) {
            paramMap.put("couponId", SpUtil.getInstance().getString("SaveCouponId"));
        }
        paramMap.put("productCode", "haomingzi");
        paramMap.put("version", GetPhoneInfoUtils.getVersionCode(this));
        paramMap.put("goodsId", goodsId);
        paramMap.put("payChannel", payFlag);
        paramMap.put("orderType", 1);
        paramMap.put("source", 1);
        // amt is the undiscounted price label in ×100 units rounded to a long, so "¥ 120.0" gives
        // 12000; any coupon travels separately as couponId.
        paramMap.put("amt", Math.round(Double.parseDouble(mTvFamousMasterThirdPrice.getText().toString().trim().replace("¥", "").trim()) * 100));
        paramMap.put("greatMasterId", getIntent().getStringExtra("greatId"));
        paramMap.put("isUrgent", isUrgent);
        //预览单返回的subsId
        paramMap.put("subsId", mCompanyMeasurementSubsId);
        String paramStr = new Gson().toJson(paramMap);
        LogUtil.e("paramStr:{}", paramStr);
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json;charset=utf-8")
                , paramStr);

        Request request = new Request.Builder()
                .url("https://api.example/api/pay/sendPay")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(body)
                .build();

        OkHttpClient client = new OkHttpClient().newBuilder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        // Failures only close the dialog and show a toast; mOrderId stays unchanged, so no result
        // query can follow.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("onFailure", e.getMessage());
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mDialog.dismiss();
                        Toast.makeText(activity, "支付失败，服务器异常！", Toast.LENGTH_LONG).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseStr = response.body().string();
                LogUtil.e("onResponse,{}", "公司测名支付订单的接口：" + responseStr);
                JSONObject jsonObject = null;
                String code = null;
                String message = null;
                try {
                    jsonObject = new JSONObject(responseStr);
                    code = jsonObject.optString("code");
                    message = jsonObject.optString("message");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if ("200".equals(code)) {
                    // payFlag here is the method parameter captured by the callback, and it
                    // selects which response bean is parsed.
                    if (payFlag.equals("WECHAT")) {
                        //支付平台返回支付的详细结果数据
                        LogUtil.e("CompanyMeasurementPre", "微信支付");
                        mWeiXinPayBean = new Gson().fromJson(responseStr, WeiXinPayBean.class);
                        // Continues only when the inner data code is "SUCCESS".
                        if (mWeiXinPayBean.getData().getCode().equals("SUCCESS")) {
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
                                    // Stored before PayUtils is called, because
                                    // PayOrderResultQuery later sends this id to look up the
                                    // order.
                                    mOrderId = mWeiXinPayBean.getData().getOrderId();

                                    // The channel fields are joined in this fixed order with the
                                    // separators ! @ # $ & *, and the result is handed to PayUtils
                                    // with type 1.
                                    PayUtils.getInstance().pay(activity, 1, appid + "!" + partnerid + "@" + prepayid + "#" + packageX + "$" + noncestr + "&" + timestamp + "*" + sign);

                                }
                            });
                        }
                    } else if (payFlag.equals("ALIPAY")) {
                        LogUtil.e("CompanyMeasurementPre", "支付宝支付");
                        mAliPayBean = new Gson().fromJson(responseStr, AliPayBean.class);
                        if (mAliPayBean.getData().getCode().equals("SUCCESS")) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    String request = mAliPayBean.getData().getOrderInfo();
                                    mOrderId = mAliPayBean.getData().getOrderId();
                                    // Type 2 receives the order-info string exactly as the server
                                    // returned it.
                                    PayUtils.getInstance().pay(activity, 2, request);
                                }
                            });
                        }
                    }
                } else {
                    // Non-200 replies only show the message; the dialog was already closed in
                    // submitName's callback.
                    String finalMessage = message;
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
        // Closes the progress dialog each time the screen returns to the foreground.
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    /**
     * Reached through the listener registered with PayListenerUtils. It shows the dialog and waits
     * 2000 ms on mPayHandler before querying, and the server's order state then decides what
     * follows.
     */
    @Override
    public void onPaySuccess() {
        mDialog.show();
        //两秒钟后查询支付结果
        mPayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtil.e("FamousMasterThirdActiv", "两秒钟过后的操作");
                PayOrderResultQuery();
            }
        },2000);
    }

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
     * Posts mOrderId to the query endpoint. On order state 9 it saves the order details to SpUtil
     * and opens FamousMasterSuccessActivity; for any other state it only closes the dialog.
     */
    private void PayOrderResultQuery() {
        mDialog.show();
        LogUtil.e("FamousMasterThirdActiv", "发起支付结果验证请求");
        //支付完成进入查询该笔支付单的支付结果
        Map<String, Object> paramMap = new HashMap<>(2);
        paramMap.put("id", mOrderId);
        String paramStr = new Gson().toJson(paramMap);
        LogUtil.e("paramStr:{}", paramStr);
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json;charset=utf-8")
                , paramStr);

        Request request = new Request.Builder()
                .url("https://api.example/api/pay/query")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(body)
                .build();

        OkHttpClient client = new OkHttpClient().newBuilder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("onFailure", e.getMessage());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mDialog.dismiss();
                        Toast.makeText(MasterTestThirdActivity.this, "支付失败，服务器异常！", Toast.LENGTH_LONG).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseStr = response.body().string();
                LogUtil.e("onResponse,{}", "大师测名支付结果：" + responseStr);
                JSONObject jsonObject = null;
                String code = null;
                try {
                    jsonObject = new JSONObject(responseStr);
                    code = jsonObject.optString("code");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if ("200".equals(code)) {
                    // Parsed on the worker thread into a field that the posted runnable then
                    // reads.
                    mPayResultBean = new Gson().fromJson(responseStr, PayResultBean.class);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Only state 9 is treated as paid; any other state closes the dialog
                            // silently and stays on this screen.
                            if (mPayResultBean.getData().getOrderState() == 9) {
                                Toast.makeText(MasterTestThirdActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                                //支付成功将订单号同步保存到sp中
                                SpUtil.getInstance().putString("famousMasterOrderId", mPayResultBean.getData().getOrderId());
                                SpUtil.getInstance().putString("famousMasterPackagesName", getIntent().getStringExtra("packageName"));
                                // Stores the displayed total, which includes any coupon discount,
                                // with the ¥ sign and spaces removed.
                                SpUtil.getInstance().putString("finalPrice", tvSumAll.getText().toString().trim().replace("¥", "").trim());
                                SpUtil.getInstance().putString("famousMasterCreateTime", mPayResultBean.getData().getCreateTime());
                                SpUtil.getInstance().putString("famousMasterPayType", mPayResultBean.getData().getPayChannel());
                                // Uses the stored greatId value itself as the key and writes "1"
                                // under it.
                                SpUtil.getInstance().putString(SpUtil.getInstance().getString("greatId"), "1");
                                Intent intent = new Intent(MasterTestThirdActivity.this, FamousMasterSuccessActivity.class);
                                intent.putExtra("fromCompany", 1);
                                startActivity(intent);
                                mDialog.dismiss();
                            } else {
                                mDialog.dismiss();
                            }
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mDialog.dismiss();
                            Toast.makeText(MasterTestThirdActivity.this, "支付失败，服务器异常！", Toast.LENGTH_LONG).show();
                        }
                    });

                }
            }
        });

    }

    /**
     * Unregisters the pay listener, drops any pending delayed query, and clears SaveCouponId, so
     * the next visit starts in getCouponList's branch with no coupon chosen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        PayListenerUtils.getInstance().removeListener(this);
        mPayHandler.removeCallbacksAndMessages(null);
        SpUtil.getInstance().putString("SaveCouponId", "");

        if (mDialog != null) {
            mDialog.dismiss();
        }
    }
}

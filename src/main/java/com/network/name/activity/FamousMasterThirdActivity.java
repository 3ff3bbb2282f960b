/*
 * Shows the checkout screen for a master-naming package and runs its payment. onCreate reads the
 * chosen package, the urgency choice and any extra goods from SpUtil and the intent, builds the
 * price in initView, then asks the server for usable coupons in getCouponList; the coupon chooser
 * reports back through onActivityResult. Tapping a pay option posts an order in initiatePay and
 * hands the returned data to PayUtils. When the payment listener reports success,
 * PayOrderResultQuery checks the order state after a two-second delay. Much state passes through
 * SpUtil keys: SaveCouponId holds the selected coupon, and famousMasterPackageOrderId is written
 * by initiatePay and read by the result query.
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
import com.network.name.bean.MasterDetailBean;
import com.network.name.bean.PayResultBean;
import com.network.name.bean.WeiXinPayBean;
import com.network.name.listeren.PayResultListener;
import com.network.name.util.GetPhoneInfoUtils;
import com.network.name.util.LogUtil;
import com.network.name.util.PayListenerUtils;
import com.network.name.util.PayUtils;
import com.network.name.util.SSLSocketClient;
import com.network.name.util.SpUtil;
import com.network.name.util.StaticFunctions;
import com.network.name.util.Utils;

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
 * Registers itself as a PayResultListener from onCreate until onDestroy, so the payment flow can
 * report success, error or cancel back here; it also handles its own clicks for the back arrow and
 * the two pay options.
 */
public class FamousMasterThirdActivity extends BaseActivity implements View.OnClickListener, PayResultListener {

    private ImageView mIvFamousMasterThirdBack;
    private TextView mTvFamousMasterThirdType;
    private TextView mTvFamousMasterThirdNum;
    private TextView mTvFamousMasterThirdCount;
    private TextView mTvFamousMasterThirdPrice;
    private TextView mTvFamousMasterThirdWeixin;
    private TextView mTvFamousMasterThirdZhifubao;
    /**
     * Payment channel sent as payChannel and used again when the pay reply arrives to choose which
     * bean the reply is parsed into; it starts as ALIPAY and is overwritten by whichever pay
     * button is tapped.
     */
    private String payFlag;
    private WeiXinPayBean mWeiXinPayBean;
    private AliPayBean mAliPayBean;
    private PayResultBean mPayResultBean;
    private FamousMasterThirdActivity activity;
    /**
     * Non-cancelable progress dialog shown by the pay buttons and by the result query; it is
     * dismissed on error paths, after the order check, in onResume and in onDestroy.
     */
    private AlertDialog mDialog;
    private TextView tvSumAll;
    private TextView tvCouponNum;
    private TextView tvNamePerson;
    private RelativeLayout rlCoupon;
    /**
     * Intent extra from, defaulting to 1; in this class it only chooses which code string is
     * passed to Utils.postData at each step.
     */
    private int from;
    private TextView tvDesc;
    private TextView tvJiaji;
    private LinearLayout llJiaji;
    /**
     * Urgent-fee rate: the stored urgentScale integer divided by 10, so the default 3 gives 0.3, a
     * 30 percent surcharge on the package price.
     */
    private BigDecimal scale;
    private TextView tvGoodsName;
    /**
     * Extra goods passed in the intent under list; the intent may carry none, so every use checks
     * for null and for an empty list.
     */
    private ArrayList<MasterDetailBean.DataBean.GreatChildGoodsListBean> reasons2 = new ArrayList<>();
    /**
     * Sum of the extra goods prices after fen2yuan conversion, built in initView and added to the
     * displayed price.
     */
    private double extraPrice;
    /**
     * Extra goods converted to ExtraGoodsBean order lines and sent as childOrderList when paying.
     */
    private ArrayList<ExtraGoodsBean> list = new ArrayList<>();
    /**
     * Coupon id last returned by the coupon chooser; the pay request itself reads SaveCouponId
     * from SpUtil.
     */
    String couponId = "";
    /**
     * Comma-joined extra goods names; it starts as null, so the first concatenation prefixes the
     * text null, which initView strips before display.
     */
    private String name;
    private ExtraGoodsBean bean;
    /**
     * Count of usable coupons from the last query, kept so the label can be restored when a coupon
     * is deselected.
     */
    private int CouponNum = 0;
    /**
     * Discount of the chosen coupon in hundredths of the price unit; for example 500 is shown as
     * -¥5.
     */
    private int couponLessAmt = 0;
    /**
     * Runs the delayed order check after a pay success; onDestroy clears its queue so a pending
     * check does not run after the screen is destroyed.
     */
    private final Handler mPayHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_famous_master_third);
        activity = this;
        LogUtil.e("sdasdfasdfsa", SpUtil.getInstance().getInt("urgentScale", 3) + "111");
        // The stored integer is turned into a string, parsed as a double and divided by 10; with
        // the default 3, BigDecimal.valueOf(3.0) divided by 10 gives exactly 0.3.
        scale = BigDecimal.valueOf(Double.parseDouble(SpUtil.getInstance().getInt("urgentScale", 3) + "")).divide(BigDecimal.valueOf(10));
        LogUtil.e("asdfsadfsadf", SpUtil.getInstance().getString("SaveCouponId"));
        // Clears the couponId key on every entry, but SaveCouponId is left as it is, so a coupon
        // chosen on an earlier visit is still sent by initiatePay.
        SpUtil.getInstance().putString("couponId", "");
        from = getIntent().getIntExtra("from", 1);
        // Must be paired with removeListener in onDestroy, which is where this activity
        // unregisters.
        PayListenerUtils.getInstance().addListener(this);
        View inflate = View.inflate(this, R.layout.dialog, null);

        mDialog = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT)
                .setView(inflate)
                .setCancelable(false)
                .create();

        payFlag = "ALIPAY";
        // Read before initView, which builds the goods lines, the name list and the price from it.
        reasons2 = (ArrayList<MasterDetailBean.DataBean.GreatChildGoodsListBean>) getIntent().getSerializableExtra("list");
        // initView must run before the text setters below, which use views it finds, and before
        // getCouponList, which parses the price text it sets.
        initView();
        //名字改变，取第一个以(之前的字符为名字
        if (SpUtil.getInstance().getString("famousMasterPackagesName").contains("(")) {
            // Worked example: a stored name of "Gold (3)" is cut at the first bracket and trimmed
            // to "Gold".
            mTvFamousMasterThirdType.setText(SpUtil.getInstance().getString("famousMasterPackagesName").substring(0, SpUtil.getInstance().getString("famousMasterPackagesName").indexOf("(")).trim());
        } else {
            mTvFamousMasterThirdType.setText(SpUtil.getInstance().getString("famousMasterPackagesName").trim());
        }
        mTvFamousMasterThirdNum.setText(SpUtil.getInstance().getInt("famousMasterPackagesNamesNum") + "个");
        tvNamePerson.setText(SpUtil.getInstance().getString("namePerson"));
        // When urgentShow is 0 or urgency was declined (bujiaji true), the stored day count plus 天
        // is shown; otherwise the prepared urgent text under famousMasterPackagesNameDays2 is
        // shown unchanged.
        if (SpUtil.getInstance().getInt("urgentShow") == 0) {
            mTvFamousMasterThirdCount.setText(SpUtil.getInstance().getInt("famousMasterPackagesNameDays") + "天");
        } else {
            if (SpUtil.getInstance().getBoolean("bujiaji")) {
                mTvFamousMasterThirdCount.setText(SpUtil.getInstance().getInt("famousMasterPackagesNameDays") + "天");

            } else {
                mTvFamousMasterThirdCount.setText(SpUtil.getInstance().getString("famousMasterPackagesNameDays2"));

            }
        }
        // Runs last because the coupon query sends the price that initView has just written.
        getCouponList();
    }

    /**
     * Queries the server for the user's coupons for this master and amount, then sets the coupon
     * row and the total on the UI thread. Two branches differ by whether SaveCouponId holds a
     * coupon: with one, the chooser is given that id, and a discount carried from an earlier
     * screen (useFromFirst 1) is shown already deducted.
     */
    private void getCouponList() {
        Map<String, Object> paramMap = new HashMap<>(2);
        Gson gson = new Gson();
        paramMap.put("couponType", "2");
        paramMap.put("isUse", "0");
        paramMap.put("greatMasterId", SpUtil.getInstance().getString("greatId"));
        // consumeAmt is the displayed price times 100; for example the text "¥ 130.0" loses its
        // prefix and becomes 13000.0.
        paramMap.put("consumeAmt", new BigDecimal(mTvFamousMasterThirdPrice.getText().toString().replace("¥ ", "")).multiply(BigDecimal.valueOf(100)));
        paramMap.put("isValid", "1");
        String paramStr = gson.toJson(paramMap);
        LogUtil.e("paramStr:{}", paramStr);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramStr);

        Request request = new Request.Builder()
                .url("https://api.example/api/coupon/queryUserCoupon")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(requestBody)
                .build();
        OkHttpClient client = new OkHttpClient().newBuilder()
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory()) //设置ssl证书
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        client.newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtil.e("onFailure", e.getMessage());
                        mDialog.dismiss();
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // This runs on OkHttp's worker thread, so every view change in this method
                        // is posted with runOnUiThread.
                        final String string = response.body().string();
                        LogUtil.e("我的优惠券", string);
                        String code = null;

                        try {
                            JSONObject jsonObject = new JSONObject(string);
                            code = jsonObject.optString("code");
                            jsonObject.optString("data");

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // code stays null when the body is not JSON, so a parse error falls into
                        // the else branch and hides the coupon row.
                        if ("200".equals(code)) {
                            final CouponBean bean = new Gson().fromJson(string, CouponBean.class);
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mDialog.dismiss();
                                    if (!TextUtils.isEmpty(SpUtil.getInstance().getString("SaveCouponId"))) {
                                        // Only coupons whose fulfill is 1 are counted; for example
                                        // three coupons with fulfill 1, 0 and 1 show 2张优惠券可用.
                                        if (bean.data != null && bean.data.size() > 0) {
                                            int couponNum = 0;
                                            for (int j = 0; j < bean.data.size(); j++) {
                                                if (bean.data.get(j).fulfill == 1) {
                                                    couponNum++;
                                                }
                                            }
                                            if (couponNum == 0) {
                                                rlCoupon.setVisibility(View.GONE);
                                                tvSumAll.setText(mTvFamousMasterThirdPrice.getText().toString());
                                                // Returning here skips both the useFromFirst display
                                                // and the click listener below, so the label gets no
                                                // chooser action.
                                                return;
                                            } else {
                                                rlCoupon.setVisibility(View.VISIBLE);
                                                CouponNum = couponNum;
                                                tvCouponNum.setText(couponNum + "张优惠券可用");
                                                tvSumAll.setText(mTvFamousMasterThirdPrice.getText().toString());
                                            }
                                        } else {
                                            rlCoupon.setVisibility(View.GONE);
                                            LogUtil.e("dfasdfas", "dddd");
                                            tvSumAll.setText(mTvFamousMasterThirdPrice.getText().toString());
                                        }
                                        // useFromFirst 1 shows the couponLessAmt stored in SpUtil
                                        // as already applied: with price "¥ 130.0" and 500 stored,
                                        // the label reads -¥5 and the total ¥125.0.
                                        if (SpUtil.getInstance().getInt("useFromFirst", 0) == 1) {
                                            LogUtil.e("fasdfas", "aaaaaa");

                                            rlCoupon.setVisibility(View.VISIBLE);
                                            tvCouponNum.setText("-¥" + new BigDecimal(SpUtil.getInstance().getInt("couponLessAmt")).divide(BigDecimal.valueOf(100)));
                                            tvSumAll.setText("¥" + new BigDecimal(mTvFamousMasterThirdPrice.getText().toString().replace("¥ ", "")).multiply(BigDecimal.valueOf(100)).subtract(BigDecimal.valueOf(SpUtil.getInstance().getInt("couponLessAmt"))).divide(BigDecimal.valueOf(100)));
                                        }
                                        // Opens the chooser with request code 109, which
                                        // onActivityResult matches; this path also passes the
                                        // saved coupon id so the chooser can mark it.
                                        tvCouponNum.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                Intent intent = new Intent(activity, MyYhqActivity.class);
                                                intent.putExtra("consumeAmt",
                                                        new BigDecimal(mTvFamousMasterThirdPrice.getText().toString().replace("¥ ", "")).multiply(BigDecimal.valueOf(100)) + "");
                                                LogUtil.e("hdgjgdfjdghfjghfd", SpUtil.getInstance().getString("SaveCouponId"));
                                                intent.putExtra("SaveCouponId", SpUtil.getInstance().getString("SaveCouponId"));
                                                intent.putExtra("greatMasterId", SpUtil.getInstance().getString("greatId"));
                                                startActivityForResult(intent, 109);
                                            }
                                        });
                                    } else {
                                        // No saved coupon: the label shows the usable count, and
                                        // the total equals the undiscounted price.
                                        if (bean.data != null && bean.data.size() > 0) {
                                            int couponNum = 0;
                                            for (int j = 0; j < bean.data.size(); j++) {
                                                if (bean.data.get(j).fulfill == 1) {
                                                    couponNum++;
                                                }
                                            }
                                            if (couponNum == 0) {
                                                LogUtil.e("dsfasdf", "ffff");
                                                rlCoupon.setVisibility(View.GONE);
                                                tvSumAll.setText(mTvFamousMasterThirdPrice.getText().toString());
                                            } else {
                                                rlCoupon.setVisibility(View.VISIBLE);
                                                CouponNum = couponNum;
                                                tvCouponNum.setText(couponNum + "张优惠券可用");
                                                tvCouponNum.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        Intent intent = new Intent(activity, MyYhqActivity.class);
                                                        intent.putExtra("consumeAmt", new BigDecimal(mTvFamousMasterThirdPrice.getText().toString().replace("¥ ", "")).multiply(BigDecimal.valueOf(100)) + "");
                                                        intent.putExtra("greatMasterId", SpUtil.getInstance().getString("greatId"));
                                                        startActivityForResult(intent, 109);
                                                    }
                                                });
                                                tvSumAll.setText(mTvFamousMasterThirdPrice.getText().toString());
                                            }
                                        } else {
                                            rlCoupon.setVisibility(View.GONE);
                                            tvSumAll.setText(mTvFamousMasterThirdPrice.getText().toString());
                                        }
                                    }
                                }
                            });
                        } else {

                            // A non-200 or unparsable reply only hides the coupon row, leaving
                            // tvSumAll unchanged.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mDialog.dismiss();
                                    rlCoupon.setVisibility(View.GONE);
                                }
                            });

                        }

                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to request 109 from the coupon chooser is handled; any other
        // result leaves the coupon state as it was.
        if (resultCode == RESULT_OK) {
            if (requestCode == 109) {
                // The returned id is saved first so initiatePay sends it as couponId; the else
                // branch below clears it again when no usable coupon came back.
                SpUtil.getInstance().putString("SaveCouponId", data.getStringExtra("couponId"));
                couponId = data.getStringExtra("couponId");
                couponLessAmt = data.getIntExtra("amt", 0);
                // A coupon counts as chosen only with a non-null id and a non-zero amt; for
                // example amt 500 on price "¥ 130.0" gives 13000.0 minus 500, divided by 100,
                // shown as ¥125.0.
                if (couponId != null && couponLessAmt != 0) {
                    tvCouponNum.setText("-¥" + new BigDecimal(couponLessAmt).divide(BigDecimal.valueOf(100)));
                    tvSumAll.setText("¥" + new BigDecimal(mTvFamousMasterThirdPrice.getText().toString().replace("¥ ", "")).multiply(BigDecimal.valueOf(100)).subtract(BigDecimal.valueOf(couponLessAmt)).divide(BigDecimal.valueOf(100)));

                } else {
                    // Deselecting restores the count label and the full price, and resets
                    // useFromFirst so a later coupon query does not reapply the stored discount.
                    SpUtil.getInstance().putString("SaveCouponId", "");

                    tvSumAll.setText(mTvFamousMasterThirdPrice.getText().toString());
                    tvCouponNum.setText(CouponNum + "张优惠券可用");
                    SpUtil.getInstance().putInt("useFromFirst", 0);
                }
            }
        }
    }

    /**
     * Finds the views, turns the extra goods into order lines and a name list, and writes the
     * price and its breakdown. The price text set here is later parsed by getCouponList,
     * onActivityResult and initiatePay after stripping the currency sign, so it must stay "¥ "
     * followed by a number.
     */
    private void initView() {
        tvNamePerson = (TextView) findViewById(R.id.tvNamePerson);
        tvSumAll = (TextView) findViewById(R.id.tvSumAll);
        tvCouponNum = (TextView) findViewById(R.id.tvCouponNum);
        rlCoupon = (RelativeLayout) findViewById(R.id.llCoupon);
        tvDesc = (TextView) findViewById(R.id.tvDesc);
        tvJiaji = (TextView) findViewById(R.id.tvJiaji);
        llJiaji = (LinearLayout) findViewById(R.id.llJiaji);
        tvGoodsName = (TextView) findViewById(R.id.tvGoodsName);
        mTvFamousMasterThirdPrice = (TextView) findViewById(R.id.tv_famous_master_third_price);

        if (reasons2 != null && reasons2.size() != 0) {
            for (int i = 0; i < reasons2.size(); i++) {
                ExtraGoodsBean bean = new ExtraGoodsBean();
                // Each line's amt goes through fen2yuan, is parsed as a double and multiplied by
                // 100, and is stored as the string form of that double.
                bean.amt = Double.parseDouble(StaticFunctions.fen2yuan(reasons2.get(i).amt)) * 100 + "";
                bean.goodsNum = reasons2.get(i).num;
                bean.childGoodsId = reasons2.get(i).id;

                list.add(bean);
                // Adds the converted total of num times amt for each item, so two items at the
                // same amt count twice.
                extraPrice += Double.parseDouble(StaticFunctions.fen2yuan(reasons2.get(i).num * reasons2.get(i).amt));
                if (i == reasons2.size() - 1) {
                    name += (reasons2.get(i).name);
                } else {
                    name += (reasons2.get(i).name + ",");
                }

            }
            tvGoodsName.setText("商品：" + name.replace("null", ""));

        } else {
            tvGoodsName.setVisibility(View.GONE);
        }
        // bujiaji true means urgency was declined, so the price is the stored package price plus
        // extras; otherwise the urgent fee, price times scale, is also added.
        if (SpUtil.getInstance().getBoolean("bujiaji")) {

            if (reasons2 != null && reasons2.size() != 0) {
                LogUtil.e("fgfdgds", Double.parseDouble(SpUtil.getInstance().getString("famousMasterPackagesPrice")) + extraPrice + "");
                // Only this branch formats to two decimals; for example a package price of 88 with
                // extras of 12.5 shows ¥ 100.50.
                mTvFamousMasterThirdPrice.setText("¥ " + String.format("%.2f", Double.parseDouble(SpUtil.getInstance().getString("famousMasterPackagesPrice")) + extraPrice));
                tvDesc.setText("含定制产品¥" + extraPrice);
            } else {
                tvDesc.setVisibility(View.GONE);
                mTvFamousMasterThirdPrice.setText("¥ " + SpUtil.getInstance().getString("famousMasterPackagesPrice"));
            }
        } else {
            // Worked example: package price 100 with scale 0.3 gives 100 plus 30.0, shown as ¥
            // 130.0; with extras of 20.0 it becomes ¥ 150.0.
            if (reasons2 != null && reasons2.size() != 0) {
                BigDecimal bigDecimal = new BigDecimal(SpUtil.getInstance().getString("famousMasterPackagesPrice"));
                mTvFamousMasterThirdPrice.setText("¥ " + bigDecimal.add(bigDecimal.multiply(scale)).add(BigDecimal.valueOf(extraPrice)));
                tvDesc.setText("含加急费¥" + bigDecimal.multiply(scale) + "与额外商品¥" + extraPrice);
            } else {
                BigDecimal bigDecimal = new BigDecimal(SpUtil.getInstance().getString("famousMasterPackagesPrice"));
                mTvFamousMasterThirdPrice.setText("¥ " + bigDecimal.add(bigDecimal.multiply(scale)));
                tvDesc.setText("含加急费¥" + bigDecimal.multiply(scale));

            }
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
        // The urgency row is hidden when urgentShow is 0; otherwise it shows 否 when urgency was
        // declined and 是 when chosen.
        if (SpUtil.getInstance().getInt("urgentShow") == 0) {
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
        switch (v.getId()) {
            case R.id.iv_famous_master_third_back:
                finish();
                break;
            // Both pay buttons set payFlag, show the progress dialog and start the order; on a
            // successful hand-off the dialog stays up until onResume dismisses it.
            case R.id.tv_famous_master_third_weixin:
                payFlag = "WECHAT";
                mDialog.show();
                initiatePay();
                break;
            case R.id.tv_famous_master_third_zhifubao:
                payFlag = "ALIPAY";
                mDialog.show();
                initiatePay();
                break;
        }
    }

    /**
     * Builds the order from SpUtil values and the screen's price, posts it, and on a 200 reply
     * passes the channel's payment data to PayUtils. The order id from the reply is stored for
     * PayOrderResultQuery.
     */
    private void initiatePay() {
        // Utils.postData gets one code string when from is 1 and another otherwise, here and at
        // the coupon and urgency steps below.
        if (from == 1) {
            Utils.postData(this, "dashi", "detail", "24", SpUtil.getInstance().getString("greatId"));
        } else {
            Utils.postData(this, "dashi", "detail", "34", SpUtil.getInstance().getString("greatId"));
        }
        final Map<String, Object> paramMap = new HashMap<>(2);
        paramMap.put("productCode", "haomingzi");
        paramMap.put("version", GetPhoneInfoUtils.getVersionCode(this));
        paramMap.put("goodsId", SpUtil.getInstance().getString("famoutMasterPackagesId"));
        paramMap.put("payChannel", payFlag);
        // The coupon is sent only when SaveCouponId is non-empty, and the request carries its id,
        // not the discount amount.
        if (!TextUtils.isEmpty(SpUtil.getInstance().getString("SaveCouponId"))) {
            if (from == 1) {
                Utils.postData(this, "dashi", "detail", "27", SpUtil.getInstance().getString("greatId"));
            } else {
                Utils.postData(this, "dashi", "detail", "37", SpUtil.getInstance().getString("greatId"));
            }
            paramMap.put("couponId", SpUtil.getInstance().getString("SaveCouponId"));
        }
        paramMap.put("orderType", 1);
        paramMap.put("source", 1);
        paramMap.put("greatMasterId", SpUtil.getInstance().getString("greatId"));
        // isUrgent mirrors the bujiaji choice: 0 when urgency was declined, 1 otherwise.
        if (SpUtil.getInstance().getBoolean("bujiaji")) {
            paramMap.put("isUrgent", 0);

        } else {
            if (from == 1) {
                Utils.postData(this, "dashi", "detail", "23", SpUtil.getInstance().getString("greatId"));
            } else {
                Utils.postData(this, "dashi", "detail", "33", SpUtil.getInstance().getString("greatId"));
            }
            paramMap.put("isUrgent", 1);
        }
        // childOrderList is added only when extra goods were passed in, so orders without them
        // omit the key.
        if (reasons2 != null && reasons2.size() != 0) {
            paramMap.put("childOrderList", list);
        }

        LogUtil.e("dsfasfasd", Math.round(Double.parseDouble(mTvFamousMasterThirdPrice.getText().toString().trim().replace("¥", "").trim()) * 100) + "");
        // amt is the pre-coupon price in hundredths: "¥ 130.0" gives Math.round(13000.0) = 13000,
        // and rounding turns 19.99 * 100 = 1998.9999999999998 into 1999.
        paramMap.put("amt", Math.round(Double.parseDouble(mTvFamousMasterThirdPrice.getText().toString().trim().replace("¥", "").trim()) * 100));

        // finalPrice keeps the total after any coupon without the currency sign; for example
        // ¥125.0 is stored as 125.0.
        SpUtil.getInstance().putString("finalPrice", tvSumAll.getText().toString().trim().replace("¥", "").trim());
        paramMap.put("subsId", SpUtil.getInstance().getString("famousMasterSubsId"));

        String paramStr = new Gson().toJson(paramMap);
        LogUtil.e("paramStr:{}", paramStr);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramStr);

        Request request = new Request.Builder()
                .url("https://api.example/api/pay/sendPay")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(requestBody)
                .build();
        OkHttpClient client = new OkHttpClient().newBuilder()
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory()) //设置ssl证书
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        client.newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtil.e("onFailure", e.getMessage());
                        mDialog.dismiss();
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // Runs on the worker thread, so each dialog, toast and payment call below
                        // is posted to the UI thread.
                        final String string = response.body().string();
                        LogUtil.e("onResponse,{}", "张三起名支付订单的接口：" + string);
                        String code = null;
                        String message = null;
                        try {
                            JSONObject jsonObject = new JSONObject(string);
                            code = jsonObject.optString("code");
                            message = jsonObject.optString("message");

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Only code 200 leads to a payment attempt; any other code shows the
                        // server's message in a toast and closes the dialog.
                        if ("200".equals(code)) {
                            if (payFlag.equals("WECHAT")) { // 微信支付
                                LogUtil.e("FamousMasterThirdActivi", "微信支付");

                                mWeiXinPayBean = new Gson().fromJson(string, WeiXinPayBean.class);
                                // The inner data code must be SUCCESS to start payment; any other
                                // value only closes the dialog, without a message.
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
                                            // Saved before the payment starts so
                                            // PayOrderResultQuery can look the order up after
                                            // onPaySuccess.
                                            SpUtil.getInstance().putString("famousMasterPackageOrderId", mWeiXinPayBean.getData().getOrderId());
                                            // The fields are joined in the order appId, partnerId,
                                            // prepayId, package, nonceStr, timeStamp and sign,
                                            // separated by !, @, #, $, & and *; PayUtils gets this
                                            // with type 1, and the ALIPAY order info with type 2.
                                            PayUtils.getInstance().pay(FamousMasterThirdActivity.this, 1,
                                                    appId + "!" + partnerId + "@" + prepayId + "#"
                                                            + packageValue + "$" + nonceStr + "&" + timeStamp + "*" + sign);
                                        }
                                    });
                                } else {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            mDialog.dismiss();
                                        }
                                    });
                                }

                            } else if (payFlag.equals("ALIPAY")) {// 支付宝支付
                                LogUtil.e("FamousMasterThirdActivi", "支付宝支付");

                                mAliPayBean = new Gson().fromJson(string, AliPayBean.class);
                                if (mAliPayBean.getData().getCode().equals("SUCCESS")) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            String orderInfo = mAliPayBean.getData().getOrderInfo();
                                            SpUtil.getInstance().putString("famousMasterPackageOrderId", mAliPayBean.getData().getOrderId());
                                            PayUtils.getInstance().pay(FamousMasterThirdActivity.this, 2,
                                                    orderInfo);
                                        }
                                    });
                                } else {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            mDialog.dismiss();
                                        }
                                    });
                                }
                            }
                        } else {
                            final String finalType = message;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(FamousMasterThirdActivity.this, finalType, Toast.LENGTH_SHORT).show();
                                    mDialog.dismiss();
                                }
                            });
                        }

                    }
                });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning from the payment app resumes this screen, which closes the dialog left open
        // when payment was handed off.
        if (mDialog != null) {
            mDialog.dismiss();
        }

    }

    @Override
    public void onPaySuccess() {
        // Waits two seconds before querying the order state; the query shows the dialog again
        // while it runs.
        mPayHandler.postDelayed(new Runnable(){
            public void run() {
                LogUtil.e("FamousMasterThirdActiv","两秒钟过后的操作");
                PayOrderResultQuery();
            }
        }, 2000);

    }

    @Override
    public void onPayError() {
        // Error and cancel only show a message and close the dialog; no order query runs for them.
        PayUtils.showMessage("支付失败");
        mDialog.dismiss();
    }

    @Override
    public void onPayCancel() {
        PayUtils.showMessage("取消支付");
        mDialog.dismiss();
    }

    private void PayOrderResultQuery() {//支付结果查询
        mDialog.show();
        LogUtil.e("FamousMasterThirdActiv","发起支付结果验证请求");

        Map<String, Object> paramMap = new HashMap<>(2);
        // The id written by initiatePay from the pay reply is the only parameter the query sends.
        paramMap.put("id", SpUtil.getInstance().getString("famousMasterPackageOrderId"));
        String paramStr = new Gson().toJson(paramMap);
        LogUtil.e("paramStr:{}", paramStr);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramStr);

        Request request = new Request.Builder()
                .url("https://api.example/api/pay/query")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(requestBody)
                .build();
        OkHttpClient client = new OkHttpClient().newBuilder()
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory()) //设置ssl证书
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        client.newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtil.e("onFailure", e.getMessage());
                        // A network failure is reported as a server error so the user is not left
                        // behind an open, non-cancelable dialog.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mDialog.dismiss();
                                Toast.makeText(FamousMasterThirdActivity.this, "支付失败，服务器异常！", Toast.LENGTH_LONG).show();

                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        final String string = response.body().string();
                        LogUtil.e("onResponse,{}", "张三起名的支付结果验证接口：" + string);
                        String code = null;
                        try {
                            JSONObject jsonObject = new JSONObject(string);
                            code = jsonObject.optString("code");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if ("200".equals(code)) {
                            mPayResultBean = new Gson().fromJson(string, PayResultBean.class);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Only orderState 9 counts as paid; any other state closes the
                                    // dialog without a message and leaves the user on this screen.
                                    if (mPayResultBean.getData().getOrderState() == 9) {
                                        Toast.makeText(FamousMasterThirdActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                                        SpUtil.getInstance().putString("famousMasterOrderId", mPayResultBean.getData().getOrderId());
                                        SpUtil.getInstance().putString("famousMasterCreateTime", mPayResultBean.getData().getCreateTime());
                                        SpUtil.getInstance().putString("famousMasterPayType", mPayResultBean.getData().getPayChannel());
                                        // Marks this master as paid by using its greatId value
                                        // itself as the SpUtil key, with the value 1.
                                        SpUtil.getInstance().putString(SpUtil.getInstance().getString("greatId"), "1");
                                        if (from == 1) {
                                            Utils.postData(FamousMasterThirdActivity.this, "dashi", "detail", "27", SpUtil.getInstance().getString("greatId"));
                                        } else {
                                            Utils.postData(FamousMasterThirdActivity.this, "dashi", "detail", "36", SpUtil.getInstance().getString("greatId"));
                                        }
                                        // The success screen is opened without finishing this
                                        // activity, so back navigation returns here.
                                        startActivity(new Intent(FamousMasterThirdActivity.this, FamousMasterSuccessActivity.class));
                                        mDialog.dismiss();
                                    } else {
                                        mDialog.dismiss();
                                    }
                                }
                            });
                        } else {
                            // Non-200 and unparsable replies both end in the same server-error
                            // toast.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mDialog.dismiss();
                                    Toast.makeText(FamousMasterThirdActivity.this, "支付失败，服务器异常！", Toast.LENGTH_LONG).show();
                                }
                            });
                        }

                    }
                });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the listener and clears the handler queue so a pending delayed order query
        // does not run after destruction.
        PayListenerUtils.getInstance().removeListener(this);
        mPayHandler.removeCallbacksAndMessages(null);
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }
}

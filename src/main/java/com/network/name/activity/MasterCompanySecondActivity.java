/*
 * Shows a confirmation screen for an order built on earlier screens, lets the user pick urgent or
 * non-urgent handling and a coupon, then passes everything on to MasterCompanyThirdActivity. All
 * order data arrives as Intent extras; onCreate reads them, initView fills the labels, and
 * getCouponList asks the server for coupons matching the amount in cents. Choices are shared with
 * later screens through SpUtil keys: "bujiaji" is written on confirm, and "SaveCouponId",
 * "couponLessAmt" and "useFromFirst" are written when MyYhqActivity returns a coupon. onCreate
 * clears "bujiaji" and "SaveCouponId" first, so choices stored by a previous visit do not carry
 * over.
 */
package com.network.name.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.network.name.R;
import com.network.name.adapter.ShuFaGoodsAdapter;
import com.network.name.base.BaseActivity;
import com.network.name.bean.CouponBean;
import com.network.name.util.LogUtil;
import com.network.name.util.SSLSocketClient;
import com.network.name.util.SpUtil;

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

public class MasterCompanySecondActivity extends BaseActivity implements View.OnClickListener {


    private ImageView mIvFamousMasterSecondBack;
    private TextView mTvFamousMasterSecondSurname;
    private TextView mTvFamousMasterSecondMan;
    private TextView mTvFamousMasterSecondPlaceOfBirth;
    private TextView mTvFamousMasterSecondTime;
    private TextView mTvFamousMasterSecondGregorianCalendar;
    private TextView mTvFamousMasterSecondCharacterLabel;
    private TextView mTvFamousMasterSecondPhone;
    private TextView mTvFamousMasterSecondPackages;
    private TextView mTvFamousMasterSecondPrice;
    private TextView mTvFamousMasterSecondConfirm;
    private LinearLayout llFaRen;
    private TextView tvIndustry;
    private TextView tvCity;
    private TextView tvType;

    private int ztys;
    /**
     * 3 selects the company wording and shows the company-type row; any other value selects the
     * shop wording and hides it. Defaults to 3 when the extra is missing.
     */
    private int orderType;
    private int famousMasterPackagesNameDays;
    private AlertDialog mDialog;
    private String amt;
    private String greatId;
    /**
     * True while the non-urgent option is selected. It starts true, so confirming without tapping
     * either option stores true under "bujiaji".
     */
    private boolean bujiaji = true;
    private LinearLayout llJiaji;
    private LinearLayout llNoJiaji;
    private ImageView ivJiaji;
    private ImageView ivNoJiaji;
    private ShuFaGoodsAdapter adapter;
    /**
     * Read from the "from" extra as an integer and forwarded to the next screen on confirm.
     */
    private int from = 1;
    /**
     * Held so the anonymous callbacks can call runOnUiThread and build Intents with this Activity
     * as context.
     */
    private MasterCompanySecondActivity activity;
    private int urgentShow = 0;
    private TextView tvJiaContent;
    private LinearLayout lljiajia1;
    private TextView tvJiaContent2;

    private TextView tvNameTitle;
    private TextView tvCityTitle;
    private TextView tvIndustryTitle;
    private View viewType;
    private RelativeLayout rlCoupon;
    private TextView tvCouponNum;
    /**
     * Number of coupons with fulfill == 1 in the latest server reply; used to restore the coupon
     * label when a chosen coupon is cleared.
     */
    private int CouponNum = 0;
    /**
     * Discount of the chosen coupon in cents, as returned by MyYhqActivity under "amt".
     */
    private int couponLessAmt = 0;
    private LinearLayout llType;
    private TextView tvNotJia;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_master_company_second);
        activity = this;
        View view = View.inflate(this, R.layout.dialog, null);
        mDialog = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT).setView(view).setCancelable(false).create();
        ztys = getIntent().getIntExtra("ztys", 0);
        orderType = getIntent().getIntExtra("orderType", 3);
        // Reset the shared urgent flag and chosen coupon so later screens see no choice until this
        // screen sets one.
        SpUtil.getInstance().putBoolean("bujiaji", false);
        SpUtil.getInstance().putString("SaveCouponId", "");


        urgentShow = getIntent().getIntExtra("urgentShow", 0);
        amt = getIntent().getStringExtra("amt");
        greatId = getIntent().getStringExtra("greatId");
        // The "from" extra must be a decimal integer string; Integer.parseInt throws on null or
        // any other text, which would stop onCreate here.
        from = Integer.parseInt(getIntent().getStringExtra("from"));
        initView();
        // The amount is sent in cents with the fraction cut off, e.g. amt "12.345" gives 1234.5
        // and then "1234". amt must hold a decimal number, or the BigDecimal constructor throws.
        getCouponList(new BigDecimal(amt).multiply(BigDecimal.valueOf(100)).toBigInteger().toString());
    }

    private void initView() {
        tvJiaContent2 = findViewById(R.id.tvJiaContent2);
        tvNameTitle = findViewById(R.id.tvNameTitle);
        tvCityTitle = findViewById(R.id.tvCityTitle);
        tvIndustryTitle = findViewById(R.id.tvIndustryTitle);
        viewType = findViewById(R.id.viewType);
        llType = findViewById(R.id.llType);
        // Switch the titles and the company-type row between the company and the shop wording.
        if (orderType == 3) {
            tvNameTitle.setText("法人信息");
            llType.setVisibility(View.VISIBLE);
            viewType.setVisibility(View.VISIBLE);
            tvCityTitle.setText("公司城市：");
            tvIndustryTitle.setText("公司行业：");
        } else {
            tvNameTitle.setText("店主信息");
            llType.setVisibility(View.GONE);
            viewType.setVisibility(View.GONE);
            tvCityTitle.setText("店铺城市：");
            tvIndustryTitle.setText("店铺行业：");
        }
        tvCouponNum = findViewById(R.id.tvCouponNum);
        rlCoupon = findViewById(R.id.rlCoupon);
        tvType = findViewById(R.id.tvType);
        tvIndustry = findViewById(R.id.tvIndustry);
        tvCity = findViewById(R.id.tvCity);
        llFaRen = findViewById(R.id.llFaRen);
        tvNotJia = findViewById(R.id.tvNotJia);
        tvJiaContent = findViewById(R.id.tvJiaContent);
        tvJiaContent2.setText(SpUtil.getInstance().getString("rushContent"));
        tvNotJia.setText(SpUtil.getInstance().getString("noRushContent"));
        tvJiaContent.setText(SpUtil.getInstance().getString("urgentContent"));
        tvCity.setText(getIntent().getStringExtra("selectCompanyCity"));
        tvIndustry.setText(getIntent().getStringExtra("selectCompanyIndustry"));
        // Type 1, which is also the value used when the extra is absent, shows the limited-company
        // label; any other value shows the partnership label.
        if (getIntent().getIntExtra("selectCompanyType", 1) == 1) {
            tvType.setText("有限公司");
        } else {
            tvType.setText("合伙企业");
        }
        llJiaji = findViewById(R.id.llJiaji);
        ivJiaji = findViewById(R.id.ivJiaji);
        ivNoJiaji = findViewById(R.id.ivNoJiaji);

        lljiajia1 = findViewById(R.id.llJiaji1);
        llNoJiaji = findViewById(R.id.llNojiaji);
        lljiajia1.setOnClickListener(this);
        llNoJiaji.setOnClickListener(this);
        // onClick has no case for rlCoupon, so taps do nothing until a successful coupon reply
        // installs its own listener.
        rlCoupon.setOnClickListener(this);

        // urgentShow 0, the default, hides the urgent option and its description.
        if (getIntent().getIntExtra("urgentShow", 0) == 0) {
            tvJiaContent.setVisibility(View.GONE);
            llJiaji.setVisibility(View.GONE);
        } else {
            tvJiaContent.setVisibility(View.VISIBLE);
            llJiaji.setVisibility(View.VISIBLE);
        }
        mIvFamousMasterSecondBack = (ImageView) findViewById(R.id.iv_famous_master_second_back);
        mTvFamousMasterSecondSurname = (TextView) findViewById(R.id.tv_famous_master_second_surname);
        mTvFamousMasterSecondMan = (TextView) findViewById(R.id.tv_famous_master_second_man);
        mTvFamousMasterSecondPlaceOfBirth = (TextView) findViewById(R.id.tv_famous_master_second_place_of_birth);
        mTvFamousMasterSecondTime = (TextView) findViewById(R.id.tv_famous_master_second_time);
        mTvFamousMasterSecondGregorianCalendar = (TextView) findViewById(R.id.tv_famous_master_second_gregorian_calendar);
        mTvFamousMasterSecondCharacterLabel = (TextView) findViewById(R.id.tv_famous_master_second_character_label);
        mTvFamousMasterSecondPhone = (TextView) findViewById(R.id.tv_famous_master_second_phone);
        mTvFamousMasterSecondPackages = (TextView) findViewById(R.id.tv_famous_master_second_packages);
        mTvFamousMasterSecondPrice = (TextView) findViewById(R.id.tv_famous_master_second_price);
        mTvFamousMasterSecondConfirm = (TextView) findViewById(R.id.tv_famous_master_second_confirm);
        mIvFamousMasterSecondBack.setOnClickListener(this);
        mTvFamousMasterSecondConfirm.setOnClickListener(this);
        mTvFamousMasterSecondPhone.setText(getIntent().getStringExtra("phoneNumber"));
        mTvFamousMasterSecondPackages.setText(getIntent().getStringExtra("packageName"));

        // With no legal-person name, the whole person block is hidden and its fields stay unset.
        if (TextUtils.isEmpty(getIntent().getStringExtra("selectLegalPersonName"))) {
            llFaRen.setVisibility(View.GONE);
        } else {
            llFaRen.setVisibility(View.VISIBLE);
            mTvFamousMasterSecondSurname.setText(getIntent().getStringExtra("selectLegalPersonName"));
            if (getIntent().getIntExtra("selectLegalPersonSex", 1) == 1) {
                mTvFamousMasterSecondMan.setText("男");
            } else {
                mTvFamousMasterSecondMan.setText("女");
            }
            mTvFamousMasterSecondPlaceOfBirth.setText(getIntent().getStringExtra("selectLegalPersonBirthAddress"));
            LogUtil.e("dsfasdfas", getIntent().getStringExtra("selectLegalPersonBirthDate"));
            mTvFamousMasterSecondTime.setText(getIntent().getStringExtra("selectLegalPersonBirthDate"));
            if (getIntent().getIntExtra("selectLegalPersonDateType", 1) == 1) {
                mTvFamousMasterSecondGregorianCalendar.setText("公历");
            } else {
                mTvFamousMasterSecondGregorianCalendar.setText("农历");
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_famous_master_second_back:
                finish();
                break;
            // Both branches forward the same order data; only the first also forwards the legal
            // person's birth date, birth address, sex and date type. "isLegalPersonInfor" is 1 in
            // both.
            case R.id.tv_famous_master_second_confirm:
                Intent intent = new Intent(this, MasterCompanyThirdActivity.class);
                if (!TextUtils.isEmpty(getIntent().getStringExtra("selectLegalPersonName"))) {
                    intent.putExtra("selectCompanyCity", getIntent().getStringExtra("selectCompanyCity"));
                    intent.putExtra("urgentShow", urgentShow);
                    intent.putExtra("ztys", ztys);
                    intent.putExtra("greatId", greatId);
                    intent.putExtra("orderType", orderType);
                    intent.putExtra("from", "1");
                    intent.putExtra("nameDays", getIntent().getIntExtra("nameDays", 0));
                    intent.putExtra("selectCompanyIndustry", getIntent().getStringExtra("selectCompanyIndustry"));
                    intent.putExtra("isLegalPersonInfor", 1);
                    intent.putExtra("phoneNumber", getIntent().getStringExtra("phoneNumber"));
                    intent.putExtra("packageName", getIntent().getStringExtra("packageName"));
                    intent.putExtra("packageNum", getIntent().getStringExtra("packageNum"));
                    intent.putExtra("amt", amt);
                    intent.putExtra("selectCompanyType", getIntent().getIntExtra("selectCompanyType", 0));
                    intent.putExtra("oriPrice", getIntent().getStringExtra("oriPrice"));
                    intent.putExtra("selectLegalPersonBirthDate", getIntent().getStringExtra("selectLegalPersonBirthDate"));
                    intent.putExtra("selectLegalPersonBirthAddress", getIntent().getStringExtra("selectLegalPersonBirthAddress"));
                    intent.putExtra("selectLegalPersonSex", getIntent().getIntExtra("selectLegalPersonSex", 0));
                    intent.putExtra("id", getIntent().getStringExtra("id"));
                    intent.putExtra("remarkExt", getIntent().getStringExtra("remarkExt"));
                    intent.putExtra("selectLegalPersonDateType", getIntent().getIntExtra("selectLegalPersonDateType", 0));
                    intent.putExtra("masterName", getIntent().getStringExtra("masterName"));
                    intent.putExtra("selectLegalPersonName", getIntent().getStringExtra("selectLegalPersonName"));
                    intent.putExtra("personal", getIntent().getStringExtra("personal"));
                } else {
                    intent.putExtra("selectCompanyCity", getIntent().getStringExtra("selectCompanyCity"));
                    intent.putExtra("urgentShow", urgentShow);
                    intent.putExtra("greatId", greatId);
                    intent.putExtra("orderType", orderType);
                    intent.putExtra("ztys", ztys);
                    intent.putExtra("from", "1");
                    intent.putExtra("remarkExt", getIntent().getStringExtra("remarkExt"));
                    intent.putExtra("nameDays", getIntent().getIntExtra("nameDays", 0));
                    intent.putExtra("masterName", getIntent().getStringExtra("masterName"));
                    intent.putExtra("selectCompanyIndustry", getIntent().getStringExtra("selectCompanyIndustry"));
                    intent.putExtra("isLegalPersonInfor", 1);
                    intent.putExtra("phoneNumber", getIntent().getStringExtra("phoneNumber"));
                    intent.putExtra("packageName", getIntent().getStringExtra("packageName"));
                    intent.putExtra("packageNum", getIntent().getStringExtra("packageNum"));
                    intent.putExtra("amt", amt);
                    intent.putExtra("selectCompanyType", getIntent().getIntExtra("selectCompanyType", 0));
                    intent.putExtra("oriPrice", getIntent().getStringExtra("oriPrice"));
                    intent.putExtra("id", getIntent().getStringExtra("id"));
                    intent.putExtra("personal", getIntent().getStringExtra("personal"));
                }
                // Publish the urgent choice before starting the next screen, which reads it from
                // SpUtil rather than from the Intent.
                SpUtil.getInstance().putBoolean("bujiaji", bujiaji);
                // Putting "from" again replaces the string "1" set above, so the next screen
                // receives this screen's integer value.
                intent.putExtra("from", from);
                startActivity(intent);
                break;

            case R.id.llJiaji1:
                // Choosing urgent marks it with ic_jiaji and the other option with ic_bujiaji; the
                // next case swaps both icons back.
                bujiaji = false;
                ivJiaji.setBackground(getResources().getDrawable(R.mipmap.ic_jiaji));
                ivNoJiaji.setBackground(getResources().getDrawable(R.mipmap.ic_bujiaji));
                break;
            case R.id.llNojiaji:
                bujiaji = true;
                ivJiaji.setBackground(getResources().getDrawable(R.mipmap.ic_bujiaji));
                ivNoJiaji.setBackground(getResources().getDrawable(R.mipmap.ic_jiaji));
                break;

        }
    }


    /**
     * Posts the coupon query as JSON with the stored bearer token and updates the coupon row from
     * the reply. amt is in cents, and inside this method it shadows the field of the same name.
     */
    private void getCouponList(String amt) {

        Map<String, String> map = new HashMap<>(2);
        Gson gson = new Gson();
        map.put("couponType", "2");
        map.put("isUse", "0");
        map.put("consumeAmt", amt);
        map.put("isValid", "1");

        map.put("greatMasterId", greatId);

        String paramStr = gson.toJson(map);

        LogUtil.e("paramStr:{}", paramStr);

        okhttp3.MediaType mediaType = okhttp3.MediaType.parse("application/json;charset=utf-8");

        RequestBody requestBody = RequestBody.create(mediaType, paramStr);

        final Request request = new Request.Builder()
                .url("https://goodname.example/api/coupon/queryUserCoupon")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(requestBody)
                .build();
        OkHttpClient client = new OkHttpClient().newBuilder()
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory())
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        Call call = client.newCall(request);
        // enqueue returns at once; the callbacks run on an OkHttp worker thread, so every view
        // change below is posted with runOnUiThread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("onFailure", e.getMessage());

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once, so it is kept as a string for both the
                // JSONObject check and the Gson parse.
                String json = response.body().string();

                LogUtil.e("我的优惠券", json);
                String code = null;
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    code = jsonObject.optString("code");
                    jsonObject.optString("data");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The reply is mapped to CouponBean only when "code" is "200"; if the JSON cannot
                // be parsed, code stays null and the else branch hides the coupon row.
                CouponBean bean = "200".equals(code) ? new Gson().fromJson(json, CouponBean.class) : null;
                if ("200".equals(code)) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (bean.data != null && bean.data.size() > 0) {
                                // count the coupons that can be applied to this amount
                                int num = 0;
                                for (int i = 0; i < bean.data.size(); i++) {
                                    // Only coupons with fulfill == 1 are counted, e.g. three
                                    // coupons with fulfill 1, 0, 1 give num 2 and the label shows
                                    // 2.
                                    if (bean.data.get(i).fulfill == 1) {
                                        num++;
                                    }
                                }
                                if (num == 0) {
                                    rlCoupon.setVisibility(View.GONE);
                                } else {
                                    rlCoupon.setVisibility(View.VISIBLE);
                                    CouponNum = num;
                                    tvCouponNum.setText("您有" + num + "张优惠券可用");
                                    // Replaces the listener set in initView. The "consumeAmt"
                                    // passed on is the cents string given to getCouponList, not
                                    // the field; request code 109 is matched in onActivityResult.
                                    rlCoupon.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(activity, MyYhqActivity.class);
                                            intent.putExtra("consumeAmt", amt);
                                            intent.putExtra("type", "0");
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

    /**
     * Id of the coupon last returned by MyYhqActivity; null when none was returned.
     */
    String couponId;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to the coupon picker is handled; other results leave the label
        // and SpUtil unchanged.
        if (resultCode == RESULT_OK && requestCode == 109) {
            couponId = data.getStringExtra("couponId");
            couponLessAmt = data.getIntExtra("amt", 0);
            if (couponId != null && couponLessAmt != 0) {
                // The discount in cents is shown in yuan, e.g. 550 becomes "-¥5.5" and 500 becomes
                // "-¥5"; dividing an integer by 100 always gives an exact BigDecimal.
                tvCouponNum.setText("-¥" + new BigDecimal(couponLessAmt).divide(BigDecimal.valueOf(100)));
                SpUtil.getInstance().putString("SaveCouponId", couponId);
                SpUtil.getInstance().putInt("couponLessAmt", couponLessAmt);
                SpUtil.getInstance().putInt("useFromFirst", 1);
            } else {
                // When no coupon or a zero discount comes back, the count label returns and the
                // stored id is cleared; "couponLessAmt" keeps its previous value.
                tvCouponNum.setText("您有" + CouponNum + "张优惠券可用");
                SpUtil.getInstance().putString("SaveCouponId", "");
                SpUtil.getInstance().putInt("useFromFirst", 0);
            }

        }
    }
}

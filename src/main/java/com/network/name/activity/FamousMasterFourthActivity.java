/*
 * Shows a read-only summary of an order, filling a fixed set of text views from one of two
 * sources. When the intent extra famousMasterSuccessGo equals "1", every value comes from keys
 * stored through SpUtil. Otherwise each value comes from an intent extra. onCreate must call
 * setContentView before initView, because initView looks up each view by id and the fill steps
 * write into those references. The back image is the only view given a click handler, and a click
 * on it closes the screen.
 */
package com.network.name.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.network.name.R;
import com.network.name.base.BaseActivity;
import com.network.name.util.LogUtil;
import com.network.name.util.SpUtil;
import com.network.name.view.AdaptionSizeTextView;

/**
 * The activity is its own click listener, so initView can pass this to the back image, and onClick
 * tells views apart by id.
 */
public class FamousMasterFourthActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout llJiaji;
    /**
     * Shows the urgency marker: either empty text or a fixed marker string, chosen differently in
     * each branch of onCreate.
     */
    private TextView tvJiaji;
    private ImageView mIvFamousMasterFourthBack;
    private AdaptionSizeTextView mTvFamousMasterFourthOrderNumber;
    private TextView mTvFamousSignStr;
    private TextView mTvFamousMasterFourthTime;
    private TextView mTvFamousMasterFourthSurname;
    private TextView mTvFamousMasterFourthMan;
    private TextView mTvFamousMasterFourthPlaceOfBirth;
    private TextView mTvFamousMasterFourthTimeOfBirth;
    private TextView mTvFamousMasterFourthGregorianCalendar;
    private TextView mTvFamousMasterFourthCharacterLabel;
    private TextView mTvFamousMasterFourthPhone;
    private TextView mTvFamousMasterFourthPackages;
    private TextView mTvFamousMasterFourthPrice;
    private TextView mTvFamousMasterFourthPayType;

    /**
     * Urgency flag from the "isUrgent" extra. Only the order-record branch reads it: 0 blanks the
     * marker and any other value shows it.
     */
    private int isUrgent = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_famous_master_fourth);
        Intent intent = this.getIntent();
        // getIntExtra returns the default 0 when the extra is absent, so a missing flag counts as
        // not urgent.
        isUrgent = intent.getIntExtra("isUrgent", 0);
        String famousMasterSuccessGo = intent.getStringExtra("famousMasterSuccessGo");
        String famousOrderId = intent.getStringExtra("famousOrderId");
        String famousSignStr = intent.getStringExtra("famousSignStr");
        String famousCreateTime = intent.getStringExtra("famousCreateTime");
        String famousSurname = intent.getStringExtra("famousSurname");
        String famousGender = intent.getStringExtra("famousGender");
        String famousBirthAddress = intent.getStringExtra("famousBirthAddress");
        String famousBirthDate = intent.getStringExtra("famousBirthDate");
        String famousDateType = intent.getStringExtra("famousDateType");
        String famousPersonalityTag = intent.getStringExtra("famousPersonalityTag");
        String famousMobile = intent.getStringExtra("famousMobile");
        String famousName = intent.getStringExtra("famousName");
        String famousPrice = intent.getStringExtra("famousPrice");
        String famousPayChannel = intent.getStringExtra("famousPayChannel");
        // Must run before any setText below, since the view fields stay null until initView
        // assigns them.
        initView();
        // TextUtils.isEmpty checks for null before equals is called. Any value other than "1",
        // including null or an empty string, takes the order-record branch.
        if (!TextUtils.isEmpty(famousMasterSuccessGo) && famousMasterSuccessGo.equals("1")) {
            // The marker appears only when the stored int "urgentShow" is non-zero and the stored
            // boolean "bujiaji" is false. For example, urgentShow 1 with bujiaji false shows it,
            // while urgentShow 0 blanks it whatever bujiaji holds.
            if (SpUtil.getInstance().getInt("urgentShow") == 0) {
                tvJiaji.setText("");
            } else {
                if (SpUtil.getInstance().getBoolean("bujiaji")) {
                    tvJiaji.setText("");
                } else {
                    tvJiaji.setText("（加急）");
                }
            }

            LogUtil.e("FamousMasterFourthActiv", "进来了");
            // The order number is shown behind a fixed label prefix.
            mTvFamousMasterFourthOrderNumber.setText("订单号：" + SpUtil.getInstance().getString("famousMasterOrderId"));
            mTvFamousSignStr.setText("付款后24小时内，我们的专属客服会跟您电话联系，请保持手机通畅");
            mTvFamousMasterFourthTime.setText(SpUtil.getInstance().getString("famousMasterCreateTime"));
            mTvFamousMasterFourthSurname.setText(SpUtil.getInstance().getString("famousMasterSurname"));
            // A stored value of exactly "1" selects the first gender label, and any other string
            // selects the second.
            if (SpUtil.getInstance().getString("famousMasterManOrWoman").equals("1")) {
                mTvFamousMasterFourthMan.setText("男");
            } else {
                mTvFamousMasterFourthMan.setText("女");
            }
            mTvFamousMasterFourthPlaceOfBirth.setText(SpUtil.getInstance().getString("famousMasterPlaceOfBirth"));
            mTvFamousMasterFourthTimeOfBirth.setText(SpUtil.getInstance().getString("famousMasterTime"));
            // "1" selects the first calendar label and any other value selects the second. The
            // order-record branch applies the same mapping to the "famousDateType" extra.
            if (SpUtil.getInstance().getString("famousMasterGregorianCalendar").equals("1")) {
                mTvFamousMasterFourthGregorianCalendar.setText("公历");
            } else {
                mTvFamousMasterFourthGregorianCalendar.setText("农历");
            }
            // A null or empty stored label falls back to fixed placeholder text.
            if (TextUtils.isEmpty(SpUtil.getInstance().getString("famousMasterCharacterLabel"))) {
                mTvFamousMasterFourthCharacterLabel.setText("暂未选择性格标签");
            } else {
                mTvFamousMasterFourthCharacterLabel.setText(SpUtil.getInstance().getString("famousMasterCharacterLabel"));
            }
            mTvFamousMasterFourthPhone.setText(SpUtil.getInstance().getString("famousMasterPhone"));
            // Cuts the package name at its first "(". For example, "Basic(3 items)" shows "Basic",
            // and a name that starts with "(" shows empty text.
            if (SpUtil.getInstance().getString("famousMasterPackagesName").contains("(")) {
                mTvFamousMasterFourthPackages.setText(SpUtil.getInstance().getString("famousMasterPackagesName").substring(0
                        , SpUtil.getInstance().getString("famousMasterPackagesName").indexOf("(")));
            } else {
                mTvFamousMasterFourthPackages.setText(SpUtil.getInstance().getString("famousMasterPackagesName"));
            }
            // The price comes from the "finalPrice" key, with a currency sign and a space in
            // front.
            mTvFamousMasterFourthPrice.setText("¥ " + SpUtil.getInstance().getString("finalPrice"));
            // Only an exact "ALIPAY" match selects the first payment label, and every other value
            // selects the second.
            if (SpUtil.getInstance().getString("famousMasterPayType").equals("ALIPAY")) {
                mTvFamousMasterFourthPayType.setText("支付宝支付");
            } else {
                mTvFamousMasterFourthPayType.setText("微信支付");
            }
        } else {
            LogUtil.e("FamousMasterFourthActiv", "订单记录进来的");
            // In this branch urgency comes from the intent flag, not from stored preferences.
            if (isUrgent == 0) {
                tvJiaji.setText("");
            } else {
                tvJiaji.setText("（加急）");
            }
            mTvFamousMasterFourthOrderNumber.setText("订单号：" + famousOrderId);
            // A null or empty sign string falls back to the same default notice that the
            // stored-data branch always shows.
            if (famousSignStr == null || famousSignStr.equals("")) {
                mTvFamousSignStr.setText("付款后24小时内，我们的专属客服会跟您电话联系，请保持手机通畅");
            } else {
                mTvFamousSignStr.setText(famousSignStr);
            }
            mTvFamousMasterFourthTime.setText(famousCreateTime);
            mTvFamousMasterFourthSurname.setText(famousSurname);
            // "1" selects the first gender label and anything else selects the second, matching
            // the stored-data branch.
            if (famousGender.equals("1")) {
                mTvFamousMasterFourthMan.setText("男");
            } else {
                mTvFamousMasterFourthMan.setText("女");
            }
            mTvFamousMasterFourthPlaceOfBirth.setText(famousBirthAddress);
            mTvFamousMasterFourthTimeOfBirth.setText(famousBirthDate);
            if (famousDateType.equals("1")) {
                mTvFamousMasterFourthGregorianCalendar.setText("公历");
            } else {
                mTvFamousMasterFourthGregorianCalendar.setText("农历");
            }
            if (TextUtils.isEmpty(famousPersonalityTag)) {
                mTvFamousMasterFourthCharacterLabel.setText("暂未选择性格标签");
            } else {
                mTvFamousMasterFourthCharacterLabel.setText(famousPersonalityTag);
            }
            mTvFamousMasterFourthPhone.setText(famousMobile);
            // Applies the same cut at the first "(" to the package name from the extra.
            if (famousName.contains("(")) {
                mTvFamousMasterFourthPackages.setText(famousName.substring(0, famousName.indexOf("(")));
            } else {
                mTvFamousMasterFourthPackages.setText(famousName);
            }
            mTvFamousMasterFourthPrice.setText("¥ " + famousPrice);
            // Payment labels map as in the stored-data branch: "ALIPAY" gives the first label and
            // any other channel gives the second.
            if (famousPayChannel.equals("ALIPAY")) {
                mTvFamousMasterFourthPayType.setText("支付宝支付");
            } else {
                mTvFamousMasterFourthPayType.setText("微信支付");
            }
        }
    }

    /**
     * Binds each field by id and casts it to its declared type. The order-number id must refer to
     * an AdaptionSizeTextView in the layout, or the cast throws ClassCastException.
     */
    private void initView() {
        llJiaji = (LinearLayout) findViewById(R.id.llJiaji);
        tvJiaji = (TextView) findViewById(R.id.tvJiaji);
        mIvFamousMasterFourthBack = (ImageView) findViewById(R.id.iv_famous_master_fourth_back);
        mTvFamousMasterFourthOrderNumber = (AdaptionSizeTextView) findViewById(R.id.tv_famous_master_fourth_order_number);
        mTvFamousSignStr = (TextView) findViewById(R.id.tv_famous_sign_str);
        mTvFamousMasterFourthTime = (TextView) findViewById(R.id.tv_famous_master_fourth_time);
        mTvFamousMasterFourthSurname = (TextView) findViewById(R.id.tv_famous_master_fourth_surname);
        mTvFamousMasterFourthMan = (TextView) findViewById(R.id.tv_famous_master_fourth_man);
        mTvFamousMasterFourthPlaceOfBirth = (TextView) findViewById(R.id.tv_famous_master_fourth_place_of_birth);
        mTvFamousMasterFourthTimeOfBirth = (TextView) findViewById(R.id.tv_famous_master_fourth_time_of_birth);
        mTvFamousMasterFourthGregorianCalendar = (TextView) findViewById(R.id.tv_famous_master_fourth_gregorian_calendar);
        mTvFamousMasterFourthCharacterLabel = (TextView) findViewById(R.id.tv_famous_master_fourth_character_label);
        mTvFamousMasterFourthPhone = (TextView) findViewById(R.id.tv_famous_master_fourth_phone);
        mTvFamousMasterFourthPackages = (TextView) findViewById(R.id.tv_famous_master_fourth_packages);
        mTvFamousMasterFourthPrice = (TextView) findViewById(R.id.tv_famous_master_fourth_price);
        mTvFamousMasterFourthPayType = (TextView) findViewById(R.id.tv_famous_master_fourth_pay_type);
        // Registers this activity so that taps on the back image reach onClick.
        mIvFamousMasterFourthBack.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Only the back image's id is handled, and clicks from any other view fall through with no
        // effect.
        switch (v.getId()) {
            case R.id.iv_famous_master_fourth_back:
                // finish ends this activity, so the screen that started it shows again.
                this.finish();
                break;
        }
    }
}

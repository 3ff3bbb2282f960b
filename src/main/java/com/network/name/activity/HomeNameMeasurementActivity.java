/*
 * Shows a name-test result page and sells its unlock package. On creation it sends three
 * independent requests: the free result, the package price, and the list for the horizontal master
 * strip. Once the price arrives it also asks for usable coupons, and a coupon picked in
 * MyYhqActivity comes back through onActivityResult to adjust the price labels and couponId. A pay
 * button sends an order through initiatePay and hands the reply to PayUtils; PayListenerUtils then
 * calls onPaySuccess, onPayError or onPayCancel, and a success triggers a delayed order query that
 * can open NameMeasurementDetailsActivity. The "isNamePay" preference ("0" locked, "1" unlocked)
 * decides how back navigation behaves, and one blocking mDialog is shown and dismissed across
 * these steps.
 */
package com.network.name.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.network.name.MainActivity;
import com.network.name.R;
import com.network.name.adapter.GreatSimpleListAdapter;
import com.network.name.base.BaseActivity;
import com.network.name.bean.AliPayBean;
import com.network.name.bean.CouponBean;
import com.network.name.bean.GetNamePackagesBean;
import com.network.name.bean.HomeNameMeasurementBean;
import com.network.name.bean.MasterListBean;
import com.network.name.bean.PayResultBean;
import com.network.name.bean.WeiXinPayBean;
import com.network.name.listeren.PayResultListener;
import com.network.name.net.BaseRepository;
import com.network.name.util.AppManager;
import com.network.name.util.CommonDialogUtils;
import com.network.name.util.GetPhoneInfoUtils;
import com.network.name.util.LogUtil;
import com.network.name.util.PayListenerUtils;
import com.network.name.util.PayUtils;

import com.network.name.util.SpUtil;
import com.network.name.util.StaticFunctions;
import com.network.name.util.Utils;
import com.network.name.view.DrawableCenterTextView;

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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页测名Activity
 */
public class HomeNameMeasurementActivity extends BaseActivity implements View.OnClickListener, PayResultListener {

    private ImageView mIvHomeNameMeasurementBack;
    private TextView mTvHomeNameMeasurementName;
    private TextView mTvHomeNameMeasurementPrice;
    /**
     * Each pay method has two buttons, this view and its "2" twin; onClick treats both views of a
     * pair identically.
     */
    private DrawableCenterTextView mTvHomeNameMeasurementWeixin;
    private DrawableCenterTextView mTvHomeNameMeasurementWeixin2;
    private DrawableCenterTextView mTvHomeNameMeasurementZhifubao;
    private DrawableCenterTextView mTvHomeNameMeasurementZhifubao2;
    private LinearLayout mLl5;
    private TextView mTvHomeNameMeasuermentFirstNamingAnalysis;
    private TextView mTvHomeNameMeasuermentSecondNamingAnalysis;
    private TextView mTvHomeNameMeasuermentTemperamentAnalysis;
    /**
     * The parsed order replies are held in fields because they are parsed on the OkHttp thread and
     * read inside a runnable posted to the UI thread.
     */
    private WeiXinPayBean mWeiXinPayBean;
    private AliPayBean mAliPayBean;
    private PayResultBean mPayResultBean;
    /**
     * Same object as this, kept so anonymous listeners and the leave dialog can refer to the
     * activity.
     */
    private HomeNameMeasurementActivity activity;
    /**
     * Package id taken from the first entry of the package query and sent as goodsId when
     * ordering; it stays null until that query succeeds with code "200".
     */
    private String mId;
    private TextView mTvPleasePay;
    private AlertDialog mDialogSharePay;
    private ScrollView mSv;
    private LinearLayout mLl22;
    /**
     * Raw package price from the package query, in the unit that fen2yuan and the divide-by-100
     * display convert from. A coupon deduction changes only the labels; the order still sends this
     * value.
     */
    private int amt;
    private TextView tvAmt;
    /**
     * Leave-confirmation dialog, built on the first qualifying back press; once it is non-null,
     * the next back press finishes directly.
     */
    private Dialog dialog;
    private GreatSimpleListAdapter adapter;
    private RecyclerView rvMaster;
    /**
     * Pay channel, either "ALIPAY" or "WECHAT"; inside initiatePay it is shadowed by the parameter
     * of the same name.
     */
    private String payFlag;
    /**
     * Non-cancelable loading dialog shared by all network steps; the success, error and failure
     * callbacks each dismiss it on their own outcome.
     */
    private AlertDialog mDialog;
    /**
     * Read from the "measurePosition" preference in onCreate and passed to every Utils.postData
     * event call in this class.
     */
    private String position;

    private TextView tvYinCang;
    private TextView tvPlace,tvTime,tvSex;
    private RelativeLayout rlJump;
    private TextView tvCouponNum;
    private RelativeLayout rlCoupon;
    /**
     * Number of usable coupons from the last coupon query, written back into the label when the
     * coupon page returns without a selection.
     */
    private int CouponNum=0;
    /**
     * An empty string means no coupon; initiatePay adds couponId to the order only when this is
     * non-empty.
     */
    String couponId="";
    /**
     * Deduction returned by the coupon page, in the same unit as amt; 0 means no deduction is
     * shown.
     */
    private int couponLessAmt=0;
    /**
     * Created on the main thread, so the delayed order query runs on the UI thread; onDestroy
     * clears its queue.
     */
    private final Handler mPayHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_name_measurement);

        // Resets the page to locked on every creation. onBackPressed reads this key, and the
        // free-result and paid-order paths set it to "1".
        SpUtil.getInstance().putString("isNamePay","0");

        activity=this;

        // Registers this page for pay outcomes; the matching removeListener in onDestroy limits
        // the registration to this activity's lifetime.
        PayListenerUtils.getInstance().addListener(this);

        // The loading dialog is built before initView and before any request, because every
        // request callback dismisses it.
        View dialogLayout = View.inflate(this, R.layout.dialog, null);
        mDialog = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT)
                .setView(dialogLayout).setCancelable(false).create();

        position = SpUtil.getInstance().getString("measurePosition");
        // Default channel before any pay button is pressed; each button press overwrites it.
        payFlag = "ALIPAY";

        // Views must be bound before the requests start, because the request callbacks write
        // straight into them.
        initView();
        mDialog.show();
        // The result and package requests run concurrently and both dismiss the same mDialog, so
        // the first one to finish hides it.
        getNameMeasurementResult();//测名结果
        mDialog.show();
        getNameMeasurementPackages();//测名套餐参数

        Utils.clickCollection(activity,3,"");


        // Either flag equal to "1" hides mLl22. These same preference flags also let a back press
        // skip the leave dialog.
        if (SpUtil.getInstance().getString("freeColseFlag").equals("1")) {
            mLl22.setVisibility(View.GONE);
        }else if (SpUtil.getInstance().getString("nameDetailBtnFlag").equals("1")) {//流程开关
            mLl22.setVisibility(View.GONE);
        }

        // The master list loads on its own, independently of the result and price requests.
        initList();

    }

    @Override
    public void onBackPressed() {
        // Once "isNamePay" is "1", back simply finishes. While it is "0", back finishes directly
        // only when "freeColseFlag" is "1" or "nameDetailBtnFlag" is "1" or "2".
        if (SpUtil.getInstance().getString("isNamePay").equals("0")) {
            if (SpUtil.getInstance().getString("freeColseFlag").equals("1")) {
                finish();
            } else if (SpUtil.getInstance().getString("nameDetailBtnFlag").equals("1") ) {//流程开关
                finish();
            } else  if (SpUtil.getInstance().getString("nameDetailBtnFlag").equals("2") ) {//流程开关
                finish();
            } else{
                // In every other case the first press shows the leave dialog: its negative button
                // finishes and its positive button leaves the user on the page. A later press
                // finds dialog set and finishes without asking.
                if (dialog == null) {
                    dialog = CommonDialogUtils.showChooseDialog5(activity, new CommonDialogUtils.OnDialogListener() {
                        @Override
                        public void clickPositive() {
                        }

                        @Override
                        public void clickNegative() {
                            finish();
                        }

                        @Override
                        public void clickFunction(int postion) {
                        }
                    });

                } else {
                    finish();
                }
            }
        }else{
            finish();
        }
    }

    //从优惠券界面返回
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so leaving the coupon page any other way keeps the current
        // coupon choice and labels.
        switch (resultCode) {
            case RESULT_OK:    //判断是否是从具体哪个界面返回的
                switch (requestCode) {
                    // 109 is the request code that the coupon row's click handler in getCouponList
                    // uses to start MyYhqActivity.
                    case 109:
                        couponId=data.getStringExtra("couponId");
                        couponLessAmt=data.getIntExtra("amt",0);
                        // A coupon applies only when both an id and a non-zero deduction come
                        // back. For example, amt 990 with an "amt" extra of 300 shows "-¥3" and
                        // "6.9元". With no selection the full price is restored and couponId is
                        // cleared.
                        if(couponId!=null&&couponLessAmt!=0){
                            tvCouponNum.setText("-¥"+new BigDecimal(couponLessAmt).divide(BigDecimal.valueOf(100)));
                            mTvHomeNameMeasurementPrice.setText(new BigDecimal(amt-couponLessAmt).divide(BigDecimal.valueOf(100))+"元");
                            tvAmt.setText(new BigDecimal(amt-couponLessAmt).divide(BigDecimal.valueOf(100))+"元");
                        }else {
                            tvCouponNum.setText("您有"+CouponNum+"张优惠券可用");
                            mTvHomeNameMeasurementPrice.setText(new BigDecimal(amt).divide(BigDecimal.valueOf(100))+"元");
                            tvAmt.setText(new BigDecimal(amt).divide(BigDecimal.valueOf(100))+"元");
                            couponId="";
                        }
                        break;
                    default:
                        break;
                }
                break;
        }
    }

    /**
     * Asks for coupons usable against the given amount string; it is called only from the package
     * callback, after amt is set.
     */
    private void getCouponList(String amt) {
        Map<String, Object> paramMap = new HashMap<>(2);
        Gson gson = new Gson();

        paramMap.put("couponType","1");
        paramMap.put("isUse","0");
        paramMap.put("consumeAmt",amt);//消费金额
        paramMap.put("isValid","1");//是否有效

        // A network failure only logs, leaving the coupon row in whatever visibility it had.
        BaseRepository.requestHttp(paramMap, "https://goodname.example/api/coupon/queryUserCoupon", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("onFailure",e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once, so it is kept as a string and then parsed twice:
                // first for the code, then as a whole bean.
                String result = response.body().string();
                LogUtil.e("我的优惠券", result);
                String code = null;

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    code = jsonObject.optString("code");
                    String data = jsonObject.optString("data");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The body becomes a CouponBean only when code is "200". Any other code, or
                // unparsable JSON that leaves code null, hides the coupon row.
                CouponBean bean= "200".equals(code) ? new Gson().fromJson(result, CouponBean.class) : null;

                if ("200".equals(code)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Counts only coupons whose fulfill is 1. For example, three coupons
                            // with fulfill 1, 0, 1 give 2 and the label "您有2张优惠券可用". A count of 0
                            // hides the row, just as an empty list does.
                            if (bean.data!=null&&bean.data.size()>0){
                                int counts = 0;
                                for (int i = 0; i < bean.data.size(); i++) {
                                    if (bean.data.get(i).fulfill==1) {
                                        counts += 1;
                                    }
                                }
                                if(counts==0){
                                    rlCoupon.setVisibility(View.GONE);
                                    return;
                                }
                                rlCoupon.setVisibility(View.VISIBLE);
                                CouponNum=counts;
                                tvCouponNum.setText("您有"+counts+"张优惠券可用");
                                // The handler reads amt at click time and starts the coupon page
                                // with request code 109, whose result onActivityResult applies.
                                rlCoupon.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(HomeNameMeasurementActivity.this,MyYhqActivity.class);
                                        intent.putExtra("consumeAmt",amt);
                                        intent.putExtra("type","1");
                                        startActivityForResult(intent, 109);
                                    }
                                });
                            }else{
                                rlCoupon.setVisibility(View.GONE);
                            }
                        }
                    });
                } else {
                    runOnUiThread(()->{
                        rlCoupon.setVisibility(View.GONE);
                    });
                }
            }
        });

    }


    /**
     * Fills the horizontal master strip, sending a fixed product code, the channel name and the
     * version code.
     */
    private void initList() {
        Map<String, Object> paramMap = new HashMap<>(2);
        paramMap.put("productCode", "haomingzi");//产品类Code
        paramMap.put("qudaoCode", GetPhoneInfoUtils.getChannelName(this));//渠道Code
        paramMap.put("version", GetPhoneInfoUtils.getVersionCode(this));
        BaseRepository.requestHttp(paramMap, "https://goodname.example/greatMaster/getGreatMasterList", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("onFailure",e.getMessage());
                mDialog.dismiss();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                LogUtil.e("onResponse,{}", "检测版本的接口：" + result);

                String code = null;
                String data = null;
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    code = jsonObject.optString("code");
                    data = jsonObject.optString("data");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // An empty or missing data field returns here without creating an adapter or
                // dismissing the dialog.
                if (TextUtils.isEmpty(data)) {
                    return;
                }
                // On "200" the whole body is parsed off the UI thread; the adapter is created and
                // attached on the UI thread.
                if (Objects.equals(code, "200")) {
                    MasterListBean masterlist = new Gson().fromJson(result, MasterListBean.class);
                    List<MasterListBean.DataBean> data1 = masterlist.data;
                    runOnUiThread(()->{
                        mDialog.dismiss();
                        adapter = new GreatSimpleListAdapter(HomeNameMeasurementActivity.this, R.layout.item_simplelist, data1);
                        rvMaster.setAdapter(adapter);
                    });
                }else{
                    mDialog.dismiss();
                }
            }
        });
    }

    /**
     * 获取套餐参数
     */
    private void getNameMeasurementPackages(){
        // Queries the package list with packType 1 and sysType 0; only the first entry of the
        // reply is used.
        Map<String, Object> paramMap = new HashMap<>(2);
        paramMap.put("packType", 1);
        paramMap.put("sysType", 0);
        // A network failure only logs; the loading dialog then waits for another callback or
        // onResume to dismiss it.
        BaseRepository.requestHttp(paramMap, "https://goodname.example/api/package/queryList", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("onFailure", e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                LogUtil.e("onResponse,{}", "获取套餐参数的接口：" + result);
                String code=null;
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    code = jsonObject.optString("code");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if ("200".equals(code)) {

                    // Parsing and every read happen on the UI thread. The first entry supplies the
                    // name, the price for both labels and amt, the amount for the coupon query,
                    // and mId.
                    runOnUiThread(()->{
                        GetNamePackagesBean getNamePackagesBean = new Gson().fromJson(result, GetNamePackagesBean.class);
                        mTvHomeNameMeasurementName.setText(getNamePackagesBean.getData().get(0).getName());
                        mTvHomeNameMeasurementPrice.setText(StaticFunctions.fen2yuan(getNamePackagesBean.getData().get(0).getAmt()) + "元");
                        tvAmt.setText(StaticFunctions.fen2yuan(getNamePackagesBean.getData().get(0).getAmt()) + "元");
                        amt=getNamePackagesBean.getData().get(0).getAmt();

                        // The coupon lookup is chained here because it needs the price, which is
                        // passed as its decimal string.
                        getCouponList(getNamePackagesBean.getData().get(0).getAmt()+"");
                        mId = getNamePackagesBean.getData().get(0).getId();
                        mDialog.dismiss();
                    });
                }
            }
        });
    }

    /**
     * 获取测名结果
     */
    private void getNameMeasurementResult() {
        // Every parameter is read from shared preferences: the homeNameMeasurement keys supply
        // name, gender, birth data and true-solar-time values, and isLeap comes from "isRun".
        Map<String, Object> paramMap = new HashMap<>(2);
        paramMap.put("isLeap", SpUtil.getInstance().getString("isRun"));//是否闰月
        paramMap.put("testName", SpUtil.getInstance().getString("homeNameMeasurementSurname"));//姓氏
        paramMap.put("gender", SpUtil.getInstance().getString("homeNameMeasurementMaonOrWoman"));//性别
        paramMap.put("birthDate", SpUtil.getInstance().getString("homeNameMeasurementTimeOfBirth"));//出生时间
        paramMap.put("dateType", SpUtil.getInstance().getString("homeNameMeasurementGregorianCalendar"));//公历传1，否则农历
        paramMap.put("birthAddress", SpUtil.getInstance().getString("homeNameMeasurementPlaceOfBirth"));//出生地点
        paramMap.put("ztys", SpUtil.getInstance().getString("homeNameMeasurementTrueSolarTime"));//真太阳时
        BaseRepository.requestHttp(paramMap, "https://goodname.example/detectNameFirstFree", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("onFailure", e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                LogUtil.e("onResponse,{}", "首页测名的接口：" + result);
                String code = null;
                String message = null;
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    code = jsonObject.optString("code");
                    message = jsonObject.optString("message");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Reply codes are handled as follows: "200" shows or skips the result; "314" and
                // "315" toast the server message and close; "1004" clears the session; anything
                // else only toasts.
                if ("200".equals(code)) {
                    runOnUiThread(()->{
                        HomeNameMeasurementBean homeNameMeasurementBean = new Gson().fromJson(result, HomeNameMeasurementBean.class);
                        // Each entry of the full-name list becomes its own styled TextView
                        // appended to mLl5, so the name appears as one tile per entry.
                        for (int i = 0; i < homeNameMeasurementBean.getData().getFullname().getList().size(); i++) {
                            TextView textView = new TextView(HomeNameMeasurementActivity.this);
                            textView.setText(homeNameMeasurementBean.getData().getFullname().getList().get(i).toString());
                            textView.setTextSize(24);
                            textView.setTextColor(Color.parseColor("#121212"));
                            textView.setBackgroundResource(R.mipmap.home_get_name_text_bg);
                            textView.setPadding(5, 0, 5, 0);
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            layoutParams.setMargins(5,0,5,0);
                            textView.setLayoutParams(layoutParams);
                            mLl5.addView(textView);
                        }
                        // The subs id is stored here for initiatePay, which sends it as subsId.
                        SpUtil.getInstance().putString("nameMeasurementSubsId", homeNameMeasurementBean.getData().getSubs_id());
                        // When isFree is "0", the page sets isNamePay to "1" and replaces itself
                        // with the details page using flag 2, so the pay section is never used.
                        if (TextUtils.equals("0", homeNameMeasurementBean.getData().getIsFree())) {
                            SpUtil.getInstance().putString("isNamePay","1");

                            Intent intent = new Intent(HomeNameMeasurementActivity.this, NameMeasurementDetailsActivity.class);
                            intent.putExtra("flag", 2);
                            startActivity(intent);
                            finish();
                            mDialog.dismiss();
                        } else {
                            //对单字解析
                            mTvHomeNameMeasuermentFirstNamingAnalysis.setText(homeNameMeasurementBean.getData().getName().getFirst().getInfo().getWord() + "：" + homeNameMeasurementBean.getData().getName().getFirst().getInfo().getName_word_after());
                            // The second character's analysis is filled only when its bihua value
                            // is non-null; otherwise that line is hidden.
                            if (homeNameMeasurementBean.getData().getName().getSecond().getBihua() != null) {
                                mTvHomeNameMeasuermentSecondNamingAnalysis.setText(homeNameMeasurementBean.getData().getName().getSecond().getInfo().getWord() + "：" + homeNameMeasurementBean.getData().getName().getSecond().getInfo().getName_word_after());
                            } else {
                                mTvHomeNameMeasuermentSecondNamingAnalysis.setVisibility(View.GONE);
                            }
                            //对气质做解析
                            mTvHomeNameMeasuermentTemperamentAnalysis.setText(homeNameMeasurementBean.getData().getSounds().getName_explain_sounds());
                            mDialog.dismiss();
                        }
                    });

                } else if ("314".equals(code)) {
                    // message is copied into an effectively final local so that the runnable can
                    // capture it.
                    String finalMessage = message;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(HomeNameMeasurementActivity.this,finalMessage, Toast.LENGTH_LONG).show();
                            finish();
                            mDialog.dismiss();
                        }
                    });

                } else if ("315".equals(code)) {
                    String finalMessage = message;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(HomeNameMeasurementActivity.this,finalMessage, Toast.LENGTH_LONG).show();
                            finish();
                            mDialog.dismiss();
                        }
                    });
                } else if ("1004".equals(code)) {
                    // This branch clears the stored token, finishes every activity through
                    // AppManager and opens LoginActivity.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(HomeNameMeasurementActivity.this,"登录失效，请重新登陆", Toast.LENGTH_SHORT).show();
                            SpUtil.getInstance().putString("token","");
                            AppManager.finishAllActivity();
                            Intent intent = new Intent(HomeNameMeasurementActivity.this, LoginActivity.class);
                            startActivity(intent);
                            finish();
                            mDialog.dismiss();
                        }
                    });
                } else {
                    String finalMessage = message;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(HomeNameMeasurementActivity.this,finalMessage, Toast.LENGTH_SHORT).show();
                            mDialog.dismiss();
                        }
                    });
                }

            }
        });
    }

    private void initView() {
        tvYinCang = findViewById(R.id.tvYinCang);
        tvPlace= findViewById(R.id.tvPlace);
        tvTime= findViewById(R.id.tvTime);
        tvSex= findViewById(R.id.tvSex);
        // A calendar value of "1" labels the birth time 公历, and any other value labels it 农历.
        // Likewise, gender "1" shows 男 and any other value shows 女.
        if (SpUtil.getInstance().getString("homeNameMeasurementGregorianCalendar").equals("1")){
            tvTime.setText("出生时间："+SpUtil.getInstance().getString("homeNameMeasurementTimeOfBirth")+"       公历");
        }else{
            tvTime.setText("出生时间："+SpUtil.getInstance().getString("homeNameMeasurementTimeOfBirth")+"       农历");
        }
        if (SpUtil.getInstance().getString("homeNameMeasurementMaonOrWoman").equals("1")) {
            tvSex.setText("性别：男");
        }else {
            tvSex.setText("性别：女");
        }
        tvPlace.setText("出生地点："+SpUtil.getInstance().getString("homeNameMeasurementPlaceOfBirth"));

        rlJump = findViewById(R.id.rlJump);
        tvCouponNum = findViewById(R.id.tvCouponNum);
        rlCoupon = findViewById(R.id.rlCoupon);
        rvMaster = findViewById(R.id.rv_masterlist);
        // Horizontal layout for the master strip that initList fills.
        rvMaster.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mIvHomeNameMeasurementBack = (ImageView) findViewById(R.id.iv_home_name_measurement_back);
        mTvHomeNameMeasurementName = (TextView) findViewById(R.id.tv_home_name_measurement_name);
        mTvHomeNameMeasurementPrice = (TextView) findViewById(R.id.tv_home_name_measurement_price);
        tvAmt = (TextView) findViewById(R.id.tvAmt);
        mTvHomeNameMeasurementWeixin = (DrawableCenterTextView) findViewById(R.id.tv_home_name_measurement_weixin);
        mTvHomeNameMeasurementWeixin2 = (DrawableCenterTextView) findViewById(R.id.tv_home_name_measurement_weixin2);
        mTvHomeNameMeasurementZhifubao = (DrawableCenterTextView) findViewById(R.id.tv_home_name_measurement_zhifubao);
        mTvHomeNameMeasurementZhifubao2 = (DrawableCenterTextView) findViewById(R.id.tv_home_name_measurement_zhifubao2);
        mLl5 = (LinearLayout) findViewById(R.id.ll5);
        mTvHomeNameMeasuermentFirstNamingAnalysis = (TextView) findViewById(R.id.tv_home_name_measuerment_first_naming_analysis);
        mTvHomeNameMeasuermentSecondNamingAnalysis = (TextView) findViewById(R.id.tv_home_name_measuerment_second_naming_analysis);
        mTvHomeNameMeasuermentTemperamentAnalysis = (TextView) findViewById(R.id.tv_home_name_measuerment_temperament_analysis);
        mTvPleasePay = (TextView) findViewById(R.id.tv_please_pay);
        mSv = (ScrollView) findViewById(R.id.sv);
        mLl22 = (LinearLayout) findViewById(R.id.ll22);
        // All clickable views share this activity's onClick, which switches on the view id.
        mIvHomeNameMeasurementBack.setOnClickListener(this);

        rlJump.setOnClickListener(this);
        mTvHomeNameMeasurementWeixin.setOnClickListener(this);
        mTvHomeNameMeasurementWeixin2.setOnClickListener(this);
        mTvHomeNameMeasurementZhifubao.setOnClickListener(this);
        mTvHomeNameMeasurementZhifubao2.setOnClickListener(this);
        mTvPleasePay.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_home_name_measurement_back:
                onBackPressed();
                break;
            // rlJump clears the activity stack and opens MainActivity with toMaster set to 1.
            case R.id.rlJump:
                AppManager.finishAllActivity();
                Intent intent4 = new Intent(activity, MainActivity.class);
                intent4.putExtra("toMaster",1);
                startActivity(intent4);
                break;
            // Each pay button sets payFlag and shows the loading dialog before ordering. mId is
            // still null if the package query has not yet succeeded.
            case R.id.tv_home_name_measurement_weixin:

                payFlag = "WECHAT";
                mDialog.show();
                initiatePay(mId, payFlag);
                break;
            case R.id.tv_home_name_measurement_weixin2:

                payFlag = "WECHAT";
                mDialog.show();
                initiatePay(mId, payFlag);
                break;
            case R.id.tv_home_name_measurement_zhifubao:

                payFlag = "ALIPAY";
                mDialog.show();
                initiatePay(mId, payFlag);
                break;
            case R.id.tv_home_name_measurement_zhifubao2:

                payFlag = "ALIPAY";
                mDialog.show();
                initiatePay(mId, payFlag);
                break;
            // This button only scrolls back to the top and asks the user to tap a pay button.
            case R.id.tv_please_pay:
                mSv.fullScroll(ScrollView.FOCUS_UP);
                Toast.makeText(this,"请点击微信或者支付宝进行付费解锁",Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Any resume, including coming back from another activity, dismisses the loading dialog,
        // so a dialog left open by a started pay flow cannot block the page.
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    /**
     * 下单
     */
    private void initiatePay(String id, String payFlag) {
        // Posts event "6" for every order attempt; an order that uses a coupon also posts event
        // "9".
        Utils.postData(this, position, "testname", "6", "");

        // The order body holds the package id, the channel, the optional coupon, fixed orderType
        // and source values of 1, the undiscounted amt and the stored subs id.
        Map<String, Object> paramMap = new HashMap<>(2);
        paramMap.put("goodsId", id);
        paramMap.put("payChannel", payFlag);//ALIPAY, WECHAT
        if (!TextUtils.isEmpty(couponId)){
            paramMap.put("couponId", couponId);
            Utils.postData(this, position, "testname", "9", "");
        }
        paramMap.put("orderType", 1);
        paramMap.put("source", 1);
        paramMap.put("amt",amt );//支付金额
        paramMap.put("subsId", SpUtil.getInstance().getString("nameMeasurementSubsId"));
        Gson gson = new Gson();
        String paramStr = gson.toJson(paramMap);
        LogUtil.e("paramStr:{}", paramStr);
        // The map is posted as JSON with a bearer token from the "token" preference. A new client
        // with 10-second connect, read and write timeouts is built on every call.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramStr);

        Request request = new Request.Builder()
                .url("https://goodname.example/api/pay/sendPay")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(requestBody)
                .build();

        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .connectTimeout(10, TimeUnit.SECONDS)//设置连接超时时间
                .readTimeout(10, TimeUnit.SECONDS)//设置读取超时时间
                .writeTimeout(10, TimeUnit.SECONDS)//写入超时时间
                .build();
        Call call1 = okHttpClient.newCall(request);
        //异步请求。
        call1.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("onFailure", e.getMessage());
                runOnUiThread(() -> mDialog.dismiss());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                LogUtil.e("onResponse,{}", "测名支付订单的接口：" + result);
                String code = null;
                String message = null;
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    code = jsonObject.optString("code");
                    message = jsonObject.optString("message");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                    // Parsing follows the payFlag argument. When the data's code is not "SUCCESS",
                    // onPayError runs on the UI thread.
                    if ("200".equals(code)) {
                        if (payFlag.equals("WECHAT")) {
                            LogUtil.e("HomeNameMeasurementActi","微信支付");
                            mWeiXinPayBean = new Gson().fromJson(result, WeiXinPayBean.class);
                            if (mWeiXinPayBean.getData().getCode().equals("SUCCESS")) {
                                // On the UI thread the order id is saved for PayOrderResultQuery.
                                // The seven pay fields are joined in the order
                                // appid!partnerid@prepayid#packageX$noncestr&timestamp*sign, each
                                // with a distinct separator, and passed to PayUtils with mode 1.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        //获取参数
                                        String appid = mWeiXinPayBean.getData().getAppid();
                                        String partnerid = mWeiXinPayBean.getData().getPartnerid();
                                        String prepayid = mWeiXinPayBean.getData().getPrepayid();
                                        String packageX = mWeiXinPayBean.getData().getPackageX();
                                        String noncestr = mWeiXinPayBean.getData().getNoncestr();
                                        String timestamp = mWeiXinPayBean.getData().getTimestamp();
                                        String sign = mWeiXinPayBean.getData().getSign();
                                        //保存订单的id
                                        SpUtil.getInstance().putString("nameMeasurementPackageOrderId", mWeiXinPayBean.getData().getOrderId());
                                        //字符串拼接
                                        PayUtils.getInstance().pay(HomeNameMeasurementActivity.this, 1, appid + "!" + partnerid + "@" + prepayid + "#" + packageX + "$" + noncestr + "&" + timestamp + "*" + sign);
                                    }
                                });
                            } else {
                                runOnUiThread(() -> onPayError());
                            }
                        } else if (payFlag.equals("ALIPAY")) {
                            LogUtil.e("HomeNameMeasurementActi","支付宝支付");
                            mAliPayBean = new Gson().fromJson(result, AliPayBean.class);
                            // For this channel the order id is saved the same way, and the order
                            // string is passed unchanged to PayUtils with mode 2.
                            if (mAliPayBean.getData().getCode().equals("SUCCESS")) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        //支付宝支付的订单信息
                                        String orderInfo = mAliPayBean.getData().getOrderInfo();
                                        //保存订单的id
                                        SpUtil.getInstance().putString("nameMeasurementPackageOrderId", mAliPayBean.getData().getOrderId());
                                        PayUtils.getInstance().pay(HomeNameMeasurementActivity.this, 2, orderInfo);
                                    }
                                });
                            } else {
                                runOnUiThread(() -> onPayError());
                            }
                        }
                    } else  {
                        // Any non-"200" order reply toasts the server message and dismisses the
                        // loading dialog.
                        String finalMessage = message;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(HomeNameMeasurementActivity.this,finalMessage, Toast.LENGTH_SHORT).show();
                                mDialog.dismiss();
                            }
                        });
                    }
            }
        });
    }

    /**
     * The order is queried only after a 2000 ms delay on mPayHandler; onDestroy clears that
     * handler, so a closed page never runs the query.
     */
    @Override
    public void onPaySuccess() {
        mPayHandler.postDelayed(()->{
            LogUtil.e("HomeNameMeasurementActi", "两秒钟过后的操作");
            PayOrderResultQuery();
        },2000);
    }

    /**
     * Called both by the pay listener and by initiatePay when the order data lacks SUCCESS; either
     * way it shows a message and dismisses the loading dialog.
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
     * 查询订单结果
     */
    private void PayOrderResultQuery() {
        // Queries the order id saved by initiatePay's callback, showing the loading dialog again
        // while it waits.
        mDialog.show();
        LogUtil.e("HomeNameMeasurementActi", "发起支付结果验证请求");
        Map<String, Object> paramMap = new HashMap<>(2);
        paramMap.put("id", SpUtil.getInstance().getString("nameMeasurementPackageOrderId"));
        Gson gson = new Gson();
        String paramStr = gson.toJson(paramMap);
        LogUtil.e("paramStr:{}", paramStr);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramStr);

        Request request = new Request.Builder()
                .url("https://goodname.example/api/pay/query")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(requestBody)
                .build();

        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .connectTimeout(10, TimeUnit.SECONDS)//设置连接超时时间
                .readTimeout(10, TimeUnit.SECONDS)//设置读取超时时间
                .writeTimeout(10, TimeUnit.SECONDS)//写入超时时间
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("onFailure", e.getMessage());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mDialog.dismiss();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                // The dialog is dismissed for every reply, before the code is examined.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mDialog.dismiss();
                    }
                });

                LogUtil.e("onResponse,{}", "测名的支付结果验证接口：" + result);
                String code = null;
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    code = jsonObject.optString("code");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Only code "200" with orderState 9 unlocks the page: isNamePay becomes "1", event
                // "8" is posted, and the details page opens with flag 2 and isPay true. Any other
                // state leaves the page as it is.
                if ("200".equals(code)) {
                    mPayResultBean = new Gson().fromJson(result, PayResultBean.class);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(mPayResultBean.getData().getOrderState() == 9){
                                SpUtil.getInstance().putString("isNamePay","1");

                                Toast.makeText(HomeNameMeasurementActivity.this, "支付成功", Toast.LENGTH_SHORT).show();

                                Utils.postData(HomeNameMeasurementActivity.this, position, "testname", "8", "");

                                Intent intent = new Intent(HomeNameMeasurementActivity.this, NameMeasurementDetailsActivity.class);
                                intent.putExtra("flag", 2);
                                intent.putExtra("isPay",true);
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
        // This pairs with addListener in onCreate, and clearing mPayHandler drops any pending
        // order query.
        PayListenerUtils.getInstance().removeListener(this);
        mPayHandler.removeCallbacksAndMessages(null);
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }
}

/*
 * Shows the user's orders in four tabbed fragment pages and runs the payment flow that those pages
 * can trigger through the public toPay and initiatePay methods. Each pay method posts a JSON order
 * to the pay endpoint with OkHttp. On a "200" reply it parses the WECHAT or ALIPAY payload, stores
 * the returned order id in SearchId and in SpUtil, and hands the payload to PayUtils on the UI
 * thread. When onPaySuccess is called, it waits two seconds and then calls PayOrderResultQuery,
 * which checks the order state. If the order is paid, getDetail loads the paid order and opens a
 * result screen chosen by order type. The back arrow and the back key either just finish or
 * rebuild the task around MainActivity, depending on the launch extras.
 */
package com.network.name.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.network.name.MainActivity;
import com.network.name.R;
import com.network.name.base.BaseActivity;
import com.network.name.bean.AliPayBean;
import com.network.name.bean.EnglishDataFromOrderBean;
import com.network.name.bean.EnglishResultBean;
import com.network.name.bean.ExtraGoodsBean;
import com.network.name.bean.OrderDetailBeanOne;
import com.network.name.bean.OrderDetailBeanTwo;
import com.network.name.bean.OrderDetailsBean;
import com.network.name.bean.PayResultBean;
import com.network.name.bean.WeiXinPayBean;
import com.network.name.fragment.AllOrdersFragment;
import com.network.name.fragment.PaidOrdersFragment;
import com.network.name.fragment.ToPayOrdersFragment;
import com.network.name.fragment.UnpaidOrdersFragment;
import com.network.name.listeren.PayResultListener;
import com.network.name.util.AppManager;
import com.network.name.util.GetPhoneInfoUtils;
import com.network.name.util.LogUtil;
import com.network.name.util.PayListenerUtils;
import com.network.name.util.PayUtils;
import com.network.name.util.SpUtil;
import com.network.name.util.Utils;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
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
 * 描述：我的订单
 */
public class MyOrderActivity extends BaseActivity implements View.OnClickListener, PayResultListener {
    /**
     * Back arrow in the title bar; its clicks are routed to onClick.
     */
    private ImageView mIvMyOrderBack;
    /**
     * Pages backing the ViewPager, filled once by initFragments; the adapter reads pages from this
     * list by index.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private AllOrdersFragment mAllOrdersFragment;// 全部
    private ToPayOrdersFragment fragment;// 待支付
    /**
     * Tab labels indexed by page position, so their order must match the order initFragments adds
     * fragments; both hold four entries.
     */
    private String[] titles = new String[]{"全部", "待支付", "未支付", "已支付"};
    /**
     * Set on an OkHttp worker thread from the reply body and read later inside a UI-thread
     * Runnable; a newer pay reply can replace it before that Runnable runs.
     */
    private WeiXinPayBean mWeiXinPayBean;
    private AliPayBean mAliPayBean;
    /**
     * Order id from the latest successful pay reply; PayOrderResultQuery sends it as "id", so it
     * must be set before onPaySuccess fires.
     */
    private String SearchId;
    /**
     * Result of the latest payment query, written on the worker thread and read in the UI Runnable
     * that checks the order state.
     */
    private PayResultBean mPayResultBean;
    private UnpaidOrdersFragment mUnpaidOrdersFragment;// 未支付
    private PaidOrdersFragment mPaidOrdersFragment;// 已支付
    /**
     * Launch extra; when it equals "1", the back key clears all activities and opens MainActivity
     * with myOrderFlag "1".
     */
    private String mFamousMasterSuccessType;
    /**
     * Launch extra that defaults to 0 when absent; the value 1 makes both back paths restart
     * MainActivity instead of only finishing.
     */
    private int fromPush;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
        // Extras are read before initView so the launch mode is known before any click can arrive.
        mFamousMasterSuccessType = this.getIntent().getStringExtra("famousMasterSuccessType");
        // Registers this activity as a PayResultListener on the shared PayListenerUtils instance
        // so the onPay* callbacks can reach it; onDestroy removes the same registration.
        PayListenerUtils.getInstance().addListener(this);
        fromPush = getIntent().getIntExtra("fromPush",0);
        initView();

        // 未登录时跳转到登录页面
        if (TextUtils.isEmpty(SpUtil.getInstance().getString("token"))) {
            // Starts the login screen on top of this one without finishing it, so returning from
            // login lands back on the order list.
            startActivity(new Intent(MyOrderActivity.this, LoginActivity.class));
        }
    }

    /*
     *  销毁时操作
     * */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the listener added in onCreate so a destroyed activity no longer receives
        // payment callbacks.
        PayListenerUtils.getInstance().removeListener(this);
    }

    /*
     *  去支付
     * */
    public void toPay(final String payFlag, String goodsId, String subsId) {
        // Builds the basic pay request: goods, channel and subscription, without coupon or amount.
        // The channel string also picks which reply bean is parsed below.
        Map<String, Object> map = new HashMap<>(2);
        Gson gson = new Gson();
        map.put("goodsId", goodsId);
        map.put("payChannel", payFlag);
        // orderType and source are sent as the fixed integer 1 by all four pay methods in this
        // class.
        map.put("orderType", 1);
        map.put("source", 1);
        map.put("subsId", subsId);
        // Gson writes the map as a JSON object, for example
        // {"goodsId":"g1","payChannel":"WECHAT","orderType":1,"source":1,"subsId":"s1"}; HashMap
        // key order is not guaranteed.
        String paramStr = gson.toJson(map);
        LogUtil.e("paramStr:{}", paramStr);
        // 封装
        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json;charset=utf-8"), paramStr);
        // 设置 请求信息
        Request request = new Request.Builder()
                .url("https://api.example/api/pay/sendPay")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(requestBody)
                .build();
        // 创建 OKHttpClient
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        // 创建 Call
        Call call = okHttpClient.newCall(request);
        // 请求 数据
        call.enqueue(new Callback() {
            // OkHttp calls this on a background thread, so showPayOrderError moves the failure
            // message onto the UI thread.
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("onFailure", e.getMessage());
                showPayOrderError();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The response body can be read only once, so the raw string is kept and parsed
                // twice: first as a JSONObject for the code, then with Gson into a bean.
                String string = response.body().string();
                LogUtil.e("onResponse,{}", "我的订单--全部的接口：" + string);
                // These stay null if the body is not valid JSON; the "200".equals check below then
                // fails, and the else branch runs.
                String code = null;
                String message = null;
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    code = jsonObject.optString("code");
                    message = jsonObject.optString("message");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Comparing as "200".equals(code) rather than code.equals avoids a
                // NullPointerException when parsing failed and code is still null.
                if ("200".equals(code)) {
                    // A "200" reply whose channel is neither "WECHAT" nor "ALIPAY" falls through
                    // both branches and does nothing.
                    if (payFlag.equals("WECHAT")) {// 微信
                        LogUtil.e("GetNamePackagesActivity", "微信支付");
                        mWeiXinPayBean = new Gson().fromJson(string, WeiXinPayBean.class);
                        // Only an inner data code of "SUCCESS" launches payment; any other inner
                        // code ends the callback silently, with no message.
                        if (mWeiXinPayBean.getData().getCode().equals("SUCCESS")) {// 成功
                            // PayUtils receives the activity and is called from the UI thread, so
                            // the work is posted there instead of running on the OkHttp thread.
                            MyOrderActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    String appid = mWeiXinPayBean.getData().getAppid();
                                    String partnerid = mWeiXinPayBean.getData().getPartnerid();
                                    String prepayid = mWeiXinPayBean.getData().getPrepayid();
                                    String packageX = mWeiXinPayBean.getData().getPackageX();
                                    String noncestr = mWeiXinPayBean.getData().getNoncestr();
                                    String timestamp = mWeiXinPayBean.getData().getTimestamp();
                                    String sign = mWeiXinPayBean.getData().getSign();
                                    // The order id is kept both in SpUtil under "packageOrderId"
                                    // and in SearchId; PayOrderResultQuery reads only SearchId.
                                    SpUtil.getInstance().putString("packageOrderId",mWeiXinPayBean.getData().getOrderId());
                                    SearchId = mWeiXinPayBean.getData().getOrderId();
                                    // Packs the seven signing fields into one string with the
                                    // separators ! @ # $ & * in that order, for example appid "a",
                                    // partnerid "p", prepayid "q", package "k", noncestr "n",
                                    // timestamp "t", sign "s" gives "a!p@q#k$n&t*s". Channel type
                                    // 1 selects this format in PayUtils.
                                    PayUtils.getInstance().pay(MyOrderActivity.this, 1, appid + "!" + partnerid + "@" + prepayid + "#" + packageX + "$" + noncestr + "&" + timestamp + "*" + sign);
                                }
                            });
                        }
                    } else if (payFlag.equals("ALIPAY")) {// 支付宝
                        LogUtil.e("GetNamePackagesActivity", "支付宝支付");
                        mAliPayBean = new Gson().fromJson(string, AliPayBean.class);
                        if (mAliPayBean.getData().getCode().equals("SUCCESS")) {// 成功
                            MyOrderActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    String orderInfo = mAliPayBean.getData().getOrderInfo();
                                    SpUtil.getInstance().putString("packageOrderId",mAliPayBean.getData().getOrderId());
                                    SearchId = mAliPayBean.getData().getOrderId();
                                    // The order string from the server is passed on unchanged,
                                    // with channel type 2.
                                    PayUtils.getInstance().pay(MyOrderActivity.this, 2, orderInfo);
                                }
                            });
                        }
                    }
                } else {
                    // Copied into a new local because the Runnable can capture only a variable
                    // that is effectively final, and message is reassigned inside the try block.
                    String finalMessage = message;
                    MyOrderActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(MyOrderActivity.this, finalMessage, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }

    /*
     *  去支付
     * */
    public void toPay(final String payFlag, String goodsId, String subsId, String couponId, BigDecimal actualAmount) {
        // Same request as the three-argument toPay, plus couponId and the amount to charge.
        Map<String, Object> map = new HashMap<>(2);
        Gson gson = new Gson();
        map.put("goodsId", goodsId);
        // With Gson's default settings, null map values are left out of the JSON, so a null
        // couponId sends no "couponId" key.
        map.put("couponId", couponId);
        // Gson writes a BigDecimal as a JSON number using its exact scale, so 19.90 is sent as
        // 19.90.
        map.put("amt", actualAmount);
        map.put("payChannel", payFlag);
        map.put("orderType", 1);
        map.put("source", 1);
        map.put("subsId", subsId);
        String paramStr = gson.toJson(map);
        LogUtil.e("paramStr:{}", paramStr);
        // 封装
        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json;charset=utf-8"), paramStr);
        // 设置 请求信息
        Request request = new Request.Builder()
                .url("https://api.example/api/pay/sendPay")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(requestBody)
                .build();
        // 创建 OKHttpClient
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        // 创建 Call
        Call call = okHttpClient.newCall(request);
        // 请求 数据
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("onFailure", e.getMessage());
                // The failure path is the same as in the other pay methods: a "支付失败" message on
                // the UI thread.
                showPayOrderError();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String string = response.body().string();
                LogUtil.e("onResponse,{}", "我的订单--全部的接口：" + string);
                String code = null;
                String message = null;
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    code = jsonObject.optString("code");
                    message = jsonObject.optString("message");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The reply handling from here on matches the three-argument toPay, including the
                // "packageOrderId" key it writes.
                if ("200".equals(code)) {
                    if (payFlag.equals("WECHAT")) {// 微信
                        LogUtil.e("GetNamePackagesActivity", "微信支付");
                        mWeiXinPayBean = new Gson().fromJson(string, WeiXinPayBean.class);
                        if (mWeiXinPayBean.getData().getCode().equals("SUCCESS")) {// 成功
                            MyOrderActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    String appid = mWeiXinPayBean.getData().getAppid();
                                    String partnerid = mWeiXinPayBean.getData().getPartnerid();
                                    String prepayid = mWeiXinPayBean.getData().getPrepayid();
                                    String packageX = mWeiXinPayBean.getData().getPackageX();
                                    String noncestr = mWeiXinPayBean.getData().getNoncestr();
                                    String timestamp = mWeiXinPayBean.getData().getTimestamp();
                                    String sign = mWeiXinPayBean.getData().getSign();
                                    SpUtil.getInstance().putString("packageOrderId",mWeiXinPayBean.getData().getOrderId());
                                    SearchId = mWeiXinPayBean.getData().getOrderId();
                                    PayUtils.getInstance().pay(MyOrderActivity.this, 1, appid + "!" + partnerid + "@" + prepayid + "#" + packageX + "$" + noncestr + "&" + timestamp + "*" + sign);
                                }
                            });
                        }
                    } else if (payFlag.equals("ALIPAY")) {// 支付宝
                        LogUtil.e("GetNamePackagesActivity", "支付宝支付");
                        mAliPayBean = new Gson().fromJson(string, AliPayBean.class);
                        if (mAliPayBean.getData().getCode().equals("SUCCESS")) {// 成功
                            MyOrderActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    String orderInfo = mAliPayBean.getData().getOrderInfo();
                                    SpUtil.getInstance().putString("packageOrderId",mAliPayBean.getData().getOrderId());
                                    SearchId = mAliPayBean.getData().getOrderId();
                                    PayUtils.getInstance().pay(MyOrderActivity.this, 2, orderInfo);
                                }
                            });
                        }
                    }
                } else {
                    String finalMessage = message;
                    MyOrderActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(MyOrderActivity.this, finalMessage, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }

    /**
     * Wires the tabs to the pager. initFragments must run before the adapter is attached, because
     * getCount and getItem read fragmentList.
     */
    private void initView() {
        mIvMyOrderBack = findViewById(R.id.iv_my_order_back);
        ViewPager viewPager = findViewById(R.id.view_pager);
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        initFragments();// 往 fragmentList 集合添加内容
        MyAdapter myAdapter = new MyAdapter(getSupportFragmentManager());
        // The limit equals the page count of 4, so every tab's fragment stays created while the
        // user swipes between tabs.
        viewPager.setOffscreenPageLimit(fragmentList.size());
        viewPager.setAdapter(myAdapter);
        // Creates one tab for each adapter page and takes each label from MyAdapter.getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
        mIvMyOrderBack.setOnClickListener(this);

    }

    /**
     * 往 fragmentList 集合添加内容
     */
    private void initFragments() {
        // The order added here sets the page order: all, to pay, unpaid, paid. It has to match
        // titles.
        mAllOrdersFragment = new AllOrdersFragment();
        fragment = new ToPayOrdersFragment();
        mUnpaidOrdersFragment = new UnpaidOrdersFragment();
        mPaidOrdersFragment = new PaidOrdersFragment();
        fragmentList.add(mAllOrdersFragment);
        fragmentList.add(fragment);
        fragmentList.add(mUnpaidOrdersFragment);
        fragmentList.add(mPaidOrdersFragment);
    }

    /**
     * ViewPager 的适配器
     */
    class MyAdapter extends FragmentPagerAdapter {

        /**
         * The adapter keeps no list of its own; it reads the outer activity's fragmentList and
         * titles on every call.
         */
        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the already built fragment at this position instead of creating a new one.
            return fragmentList.get(position);
        }

        /*
         *  长度
         * */
        @Override
        public int getCount() {
            // The null check returns 0 pages, but the field is assigned at declaration, so this
            // normally returns 4.
            return fragmentList == null ? 0 : fragmentList.size();
        }

        /* TabLayout和ViewPager关联起来 */
        @Override
        public CharSequence getPageTitle(int position) {
            // Indexes titles directly, so a position of 4 or more would throw
            // ArrayIndexOutOfBoundsException.
            return titles[position];
        }
    }

    /*
     *  支付成功的监听
     * */
    @Override
    public void onPaySuccess() {
        // A Handler built with no arguments posts to the Looper of the thread that calls
        // onPaySuccess.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtil.e("GetNamePackagesActivity", "两秒钟过后的操作");
                // The query runs 2000 ms after the success callback, which gives the server time
                // to record the payment before the order state is checked.
                PayOrderResultQuery();
            }
        }, 2000);// 延迟时间为2秒
    }

    /*
     *  支付失败的监听
     * */
    @Override
    public void onPayError() {
        // This is also reached through showPayOrderError when a pay request fails at the network
        // level.
        PayUtils.showMessage("支付失败");
    }

    /*
     *  支付取消的监听
     * */
    @Override
    public void onPayCancel() {
        PayUtils.showMessage("取消支付");
    }

    /**
     * Lets OkHttp background callbacks show the failure message by running onPayError on the UI
     * thread.
     */
    private void showPayOrderError() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onPayError();
            }
        });
    }

    /*
     *  获取详细的接口
     * */
    private void getDetail(String subsId, int type) {
        // Asks the server for a paid order's details. The type sent as orderType also decides, on
        // the UI thread, which bean parses the result and which screen opens.
        Map<String, Object> map = new HashMap<>(2);
        Gson gson = new Gson();
        map.put("subsId", subsId);
        map.put("orderType", type);
        String paramStr = gson.toJson(map);
        LogUtil.e("paramStr:{}", paramStr);
        // 封装
        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json;charset=utf-8"), paramStr);
        // 设置 请求信息
        Request request = new Request.Builder()
                .url("https://api.example/order/getToPaidOrderInfo")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(requestBody)
                .build();
        // 创建 OKHttpClient
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        // 创建 Call
        Call call = okHttpClient.newCall(request);
        // 请求 数据
        call.enqueue(new Callback() {
            // A network failure here is only logged; the user sees no message, and no screen
            // opens.
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("onFailure", e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String string = response.body().string();
                LogUtil.e("onResponse,{}", "从订单获取详情：" + string);
                String code = null;
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    code = jsonObject.optString("code");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if ("200".equals(code)) {
                    // The inner data.result is itself a JSON string that is parsed a second time
                    // below into a type-specific bean.
                    OrderDetailsBean mOrderDetailsBean = new Gson().fromJson(string, OrderDetailsBean.class);
                    MyOrderActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // 结果按 OrderDetailBeanOne 解析的订单类型
                            if (type == 0 || type == 1 || type == 2 || type == 5 || type == 7 || type == 9 || type == 10
                                    || type == 11 || type == 12 || type == 13 || type == 14) {
                                // Types 0, 1, 2, 5, 7 and 9 through 14 parse the result as
                                // OrderDetailBeanOne. Any type outside every list checked here,
                                // such as 16, opens nothing.
                                OrderDetailBeanOne mOrderDetailBeanOne = new Gson().fromJson(mOrderDetailsBean.data.result, OrderDetailBeanOne.class);
                                // Type 1 stores the name-test inputs under the
                                // homeNameMeasurement* keys and opens the detail screen with flag
                                // 1 and isPay true.
                                if (type == 1) {
                                    Utils.clickCollection(MyOrderActivity.this,4,"");
                                    SpUtil.getInstance().putString("homeNameMeasurementSurname", mOrderDetailBeanOne.testName);
                                    SpUtil.getInstance().putString("homeNameMeasurementMaonOrWoman", mOrderDetailBeanOne.gender);
                                    SpUtil.getInstance().putString("homeNameMeasurementTimeOfBirth", mOrderDetailBeanOne.birthDate);
                                    // dateType is prefixed with "" so putString receives it as a
                                    // String, whatever its field type is.
                                    SpUtil.getInstance().putString("homeNameMeasurementGregorianCalendar", "" + mOrderDetailBeanOne.dateType);
                                    SpUtil.getInstance().putString("homeNameMeasurementPlaceOfBirth", mOrderDetailBeanOne.birthAddress);
                                    SpUtil.getInstance().putString("homeNameMeasurementTrueSolarTime", mOrderDetailBeanOne.ztys);
                                    SpUtil.getInstance().putString("nameMeasurementSubsId",mOrderDetailBeanOne.subsId);
                                    Intent mIntent = new Intent(MyOrderActivity.this, NameMeasurementDetailsActivity.class);
                                    mIntent.putExtra("flag",1);
                                    mIntent.putExtra("isPay",true);
                                    startActivity(mIntent);

                                } else {
                                    // Type 0 stores the naming inputs under the home* keys and
                                    // reopens the naming flow with getNameRecordDetails "1".
                                    if (type == 0) {
                                        SpUtil.getInstance().putString("homeSurname", mOrderDetailBeanOne.surname);
                                        SpUtil.getInstance().putString("homeMaonOrWoman", mOrderDetailBeanOne.gender);
                                        SpUtil.getInstance().putString("homeTimeOfBirth", mOrderDetailBeanOne.birthDate);
                                        SpUtil.getInstance().putString("homeGregorianCalendar", "" + mOrderDetailBeanOne.dateType);
                                        SpUtil.getInstance().putString("homePlaceOfBirth", mOrderDetailBeanOne.birthAddress);
                                        SpUtil.getInstance().putString("homeTrueSolarTime", mOrderDetailBeanOne.ztys);
                                        SpUtil.getInstance().putString("getNameSubsId",mOrderDetailBeanOne.subsId);
                                        // 需要进入对应的流程(免费起名)
                                        Intent mIntent = new Intent(MyOrderActivity.this, HomeGetNameActivity.class);
                                        mIntent.putExtra("getNameRecordDetails", "1");
                                        startActivity(mIntent);
                                    } else {
                                        // Types 2, 5, 7 and 9 through 14 all open
                                        // FamousMasterRecordActivity; the parsed bean is not used
                                        // for them.
                                        startActivity(new Intent(MyOrderActivity.this, FamousMasterRecordActivity.class));

                                    }
                                }
                            } else if (type == 3 || type == 4 || type == 6 || type == 8) {
                                // 结果按 OrderDetailBeanTwo 解析的订单类型
                                OrderDetailBeanTwo mOrderDetailBeanTwo = new Gson().fromJson(mOrderDetailsBean.data.result, OrderDetailBeanTwo.class);
                                // Types 3, 4, 6 and 8 parse the result as OrderDetailBeanTwo. Type
                                // 4 passes the company and legal-person fields as extras.
                                if (type == 4) {
                                    Intent mIntent = new Intent(MyOrderActivity.this, CompanyNameResultActivity.class);
                                    mIntent.putExtra("companyCity", mOrderDetailBeanTwo.companyLocation);
                                    mIntent.putExtra("companyIndustry", mOrderDetailBeanTwo.companyLine);
                                    // isLegalPersonInfor is 2 when a boss name is present and 1
                                    // when it is null or empty, for example bossName "" gives 1.
                                    if (!TextUtils.isEmpty(mOrderDetailBeanTwo.bossName)) {
                                        mIntent.putExtra("isLegalPersonInfor", 2);
                                    } else {
                                        mIntent.putExtra("isLegalPersonInfor", 1);
                                    }
                                    mIntent.putExtra("legalPersonName", mOrderDetailBeanTwo.bossName);
                                    mIntent.putExtra("legalPersonSex", mOrderDetailBeanTwo.sex);
                                    mIntent.putExtra("legalPersonBirthDate", mOrderDetailBeanTwo.birthDate);
                                    mIntent.putExtra("legalPersonDateType", mOrderDetailBeanTwo.dateType);
                                    mIntent.putExtra("legalPersonBirthAddress", mOrderDetailBeanTwo.birthAddress);
                                    mIntent.putExtra("legalPersonTrueSolarTime", mOrderDetailBeanTwo.ztys);
                                    mIntent.putExtra("getNameRecordDetails", mOrderDetailBeanTwo.subsId);
                                    startActivity(mIntent);
                                } else if (type == 3) {
                                    // Type 3 opens the company naming result by subscription id,
                                    // with companyNamingFlag 2 and isPay true.
                                    Intent mIntent = new Intent(MyOrderActivity.this, CompanyNamingResultActivity.class);
                                    mIntent.putExtra("companyNameSubsId", mOrderDetailBeanTwo.subsId);
                                    mIntent.putExtra("companyNamingFlag", 2);
                                    mIntent.putExtra("isPay", true);
                                    startActivity(mIntent);
                                } else {
                                    // The two remaining types in this group, 6 and 8, both open
                                    // MasterNameSuccessActivity with finishType "2".
                                    Intent mIntent = new Intent(MyOrderActivity.this, MasterNameSuccessActivity.class);
                                    mIntent.putExtra("finishType", "2");
                                    startActivity(mIntent);
                                }
                            } else if (type == 15) {
                                // Type 15 parses the whole reply body again as
                                // EnglishDataFromOrderBean instead of using mOrderDetailsBean,
                                // then parses its data.result into EnglishResultBean.
                                EnglishDataFromOrderBean mEnglishDataFromOrderBean = new Gson().fromJson(string, EnglishDataFromOrderBean.class);
                                EnglishResultBean englishResultBean = new Gson().fromJson(mEnglishDataFromOrderBean.data.result, EnglishResultBean.class);
                                Intent mIntent = new Intent(MyOrderActivity.this, EnglishNameListActivity.class);
                                mIntent.putExtra("special", englishResultBean.feature);
                                mIntent.putExtra("name", englishResultBean.chineseName);
                                mIntent.putExtra("xingzuo", englishResultBean.constellation);
                                mIntent.putExtra("sex", englishResultBean.sex);
                                mIntent.putExtra("subsId", englishResultBean.subsId);
                                startActivity(mIntent);
                            }
                        }
                    });
                }
            }
        });
    }

    /*
     *  支付结果验证的接口
     * */
    private void PayOrderResultQuery() {
        // Checks whether the order in SearchId has been paid. It is started only by the delayed
        // Runnable in onPaySuccess, so SearchId must already hold the order id from the pay reply.
        LogUtil.e("GetNamePackagesActivity", "发起支付结果验证请求");
        Map<String, Object> map = new HashMap<>(2);
        // If no pay reply has set SearchId, it is null and Gson's default settings drop the key,
        // so the body is {}.
        map.put("id", SearchId);
        Gson gson = new Gson();
        String paramStr = gson.toJson(map);
        LogUtil.e("paramStr:{}", paramStr);
        // 封装
        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json;charset=utf-8"), paramStr);
        // 设置 请求信息
        Request request = new Request.Builder()
                .url("https://api.example/api/pay/query")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(requestBody)
                .build();
        // 创建 OKHttpClient
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        // 创建 Call
        Call call = okHttpClient.newCall(request);
        // 请求 数据
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Query failures are only logged, so a network error here leaves the user on the
                // order list with no message.
                LogUtil.e("onFailure", e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String string = response.body().string();
                LogUtil.e("onResponse,{}", "起名的支付结果验证接口：" + string);
                String code = null;
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    code = jsonObject.optString("code");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if ("200".equals(code)) {
                    mPayResultBean = new Gson().fromJson(string, PayResultBean.class);
                    MyOrderActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // 支付成功
                            if (mPayResultBean.getData().getOrderState() == 9) {
                                // Subscription id and order type are read from SpUtil under
                                // "toPaySubsId" and "toPayType". This class never writes those
                                // keys, so they hold whatever was stored before payment started.
                                getDetail(SpUtil.getInstance().getString("toPaySubsId"), SpUtil.getInstance().getInt("toPayType"));
                            }
                        }
                    });
                }
            }
        });
    }

    /*
     *  发起支付噶
     * */
    public void initiatePay(final String payFlag, String goodsId, String subsId, int isUrgent, String greatMasterId, ArrayList<ExtraGoodsBean> list, BigDecimal actualAmount) {
        // Pay request for a master-naming order. On top of the basic fields it adds product, app
        // version, master id, urgency, child orders and the amount, and the order id is saved
        // under "famousMasterPackageOrderId".
        Map<String, Object> map = new HashMap<>(2);
        map.put("goodsId", goodsId);
        // Product code and version are sent only by this overload; the coupon overload below omits
        // them.
        map.put("productCode", "haomingzi");
        // The version code comes from GetPhoneInfoUtils for this activity's context.
        map.put("version", GetPhoneInfoUtils.getVersionCode(this));
        map.put("payChannel", payFlag);
        map.put("orderType", 1);
        map.put("source", 1);
        map.put("greatMasterId", greatMasterId);
        map.put("isUrgent", isUrgent);
        // Gson turns the ExtraGoodsBean list into a JSON array; a null list drops the key under
        // default settings.
        map.put("childOrderList", list);
        map.put("amt", actualAmount);
        map.put("subsId", subsId);
        Gson gson = new Gson();
        String paramStr = gson.toJson(map);
        LogUtil.e("paramStr:{}", paramStr);
        // 封装
        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json;charset=utf-8"), paramStr);
        // 设置 请求信息
        Request request = new Request.Builder()
                .url("https://api.example/api/pay/sendPay")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(requestBody)
                .build();
        // 创建 OKHttpClient
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        // 创建 Call
        Call call = okHttpClient.newCall(request);
        // 请求 数据
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("onFailure", e.getMessage());
                showPayOrderError();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String string = response.body().string();
                LogUtil.e("onResponse,{}", "张大师起名支付订单的接口：" + string);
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
                    if (payFlag.equals("WECHAT")) {// 微信
                        LogUtil.e("FamousMasterThirdActivi", "微信支付");
                        mWeiXinPayBean = new Gson().fromJson(string, WeiXinPayBean.class);
                        if (mWeiXinPayBean.getData().getCode().equals("SUCCESS")) {// 成功
                            MyOrderActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    String appid = mWeiXinPayBean.getData().getAppid();
                                    String partnerid = mWeiXinPayBean.getData().getPartnerid();
                                    String prepayid = mWeiXinPayBean.getData().getPrepayid();
                                    String packageX = mWeiXinPayBean.getData().getPackageX();
                                    String noncestr = mWeiXinPayBean.getData().getNoncestr();
                                    String timestamp = mWeiXinPayBean.getData().getTimestamp();
                                    String sign = mWeiXinPayBean.getData().getSign();
                                    // This stores the order id under a key different from the one
                                    // toPay uses, while SearchId is shared, so PayOrderResultQuery
                                    // queries whichever pay reply arrived last.
                                    SpUtil.getInstance().putString("famousMasterPackageOrderId",mWeiXinPayBean.getData().getOrderId());
                                    SearchId = mWeiXinPayBean.getData().getOrderId();
                                    PayUtils.getInstance().pay(MyOrderActivity.this, 1, appid + "!" + partnerid + "@" + prepayid + "#" + packageX + "$" + noncestr + "&" + timestamp + "*" + sign);
                                }
                            });
                        }
                    } else if (payFlag.equals("ALIPAY")) {// 支付宝
                        LogUtil.e("FamousMasterThirdActivi", "支付宝支付");
                        mAliPayBean = new Gson().fromJson(string, AliPayBean.class);
                        if (mAliPayBean.getData().getCode().equals("SUCCESS")) {// 成功
                            MyOrderActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    String orderInfo = mAliPayBean.getData().getOrderInfo();
                                    SpUtil.getInstance().putString("famousMasterPackageOrderId",mAliPayBean.getData().getOrderId());
                                    SearchId = mAliPayBean.getData().getOrderId();
                                    PayUtils.getInstance().pay(MyOrderActivity.this, 2, orderInfo);
                                }
                            });
                        }
                    }
                } else {
                    String finalMessage = message;
                    MyOrderActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(MyOrderActivity.this, finalMessage, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }


    /*
     *  发起支付【加有优惠券】
     * */
    public void initiatePay(final String payFlag, String goodsId, String subsId, int isUrgent, String greatMasterId, ArrayList<ExtraGoodsBean> list, BigDecimal actualAmount, String couponId) {
        // Same as the seven-argument initiatePay plus couponId, but it sends no productCode or
        // version.
        Map<String, Object> map = new HashMap<>(2);
        map.put("goodsId", goodsId);
        map.put("couponId", couponId);
        map.put("payChannel", payFlag);
        map.put("orderType", 1);
        map.put("source", 1);
        map.put("greatMasterId", greatMasterId);
        map.put("isUrgent", isUrgent);
        map.put("childOrderList", list);
        map.put("amt", actualAmount);
        map.put("subsId", subsId);
        Gson gson = new Gson();
        String paramStr = gson.toJson(map);
        LogUtil.e("paramStr:{}", paramStr);
        // 封装
        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json;charset=utf-8"), paramStr);
        // 设置 请求信息
        Request request = new Request.Builder()
                .url("https://api.example/api/pay/sendPay")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(requestBody)
                .build();
        // 创建 OKHttpClient
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        // 创建 Call
        Call call = okHttpClient.newCall(request);
        // 请求 数据
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("onFailure", e.getMessage());
                showPayOrderError();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String string = response.body().string();
                LogUtil.e("onResponse,{}", "张大师起名支付订单的接口：" + string);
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
                    if (payFlag.equals("WECHAT")) {// 微信
                        LogUtil.e("FamousMasterThirdActivi", "微信支付");
                        mWeiXinPayBean = new Gson().fromJson(string, WeiXinPayBean.class);
                        if (mWeiXinPayBean.getData().getCode().equals("SUCCESS")) {// 成功
                            MyOrderActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    String appid = mWeiXinPayBean.getData().getAppid();
                                    String partnerid = mWeiXinPayBean.getData().getPartnerid();
                                    String prepayid = mWeiXinPayBean.getData().getPrepayid();
                                    String packageX = mWeiXinPayBean.getData().getPackageX();
                                    String noncestr = mWeiXinPayBean.getData().getNoncestr();
                                    String timestamp = mWeiXinPayBean.getData().getTimestamp();
                                    String sign = mWeiXinPayBean.getData().getSign();
                                    // This stores the order id under the same
                                    // "famousMasterPackageOrderId" key and the same SearchId as
                                    // the overload without a coupon.
                                    SpUtil.getInstance().putString("famousMasterPackageOrderId",mWeiXinPayBean.getData().getOrderId());
                                    SearchId = mWeiXinPayBean.getData().getOrderId();
                                    PayUtils.getInstance().pay(MyOrderActivity.this, 1, appid + "!" + partnerid + "@" + prepayid + "#" + packageX + "$" + noncestr + "&" + timestamp + "*" + sign);
                                }
                            });
                        }
                    } else if (payFlag.equals("ALIPAY")) {// 支付宝
                        LogUtil.e("FamousMasterThirdActivi", "支付宝支付");
                        mAliPayBean = new Gson().fromJson(string, AliPayBean.class);
                        if (mAliPayBean.getData().getCode().equals("SUCCESS")) {// 成功
                            MyOrderActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    String orderInfo = mAliPayBean.getData().getOrderInfo();
                                    SpUtil.getInstance().putString("famousMasterPackageOrderId",mAliPayBean.getData().getOrderId());
                                    SearchId = mAliPayBean.getData().getOrderId();
                                    PayUtils.getInstance().pay(MyOrderActivity.this, 2, orderInfo);
                                }
                            });
                        }
                    }
                } else {
                    String finalMessage = message;
                    MyOrderActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(MyOrderActivity.this, finalMessage, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Only the back arrow is registered with this listener, so this is the only case.
        switch (v.getId()) {
            case R.id.iv_my_order_back:
                // A normal launch just finishes. When opened with fromPush 1, it clears every
                // activity through AppManager and starts MainActivity, so the user does not land
                // on an empty back stack.
                if(fromPush != 1){
                    finish();
                }else{
                    AppManager.finishAllActivity();
                    startActivity(new Intent(this, MainActivity.class));
                    finish();
                }
                break;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the key-down of BACK is handled here, so the matching key-up does not trigger the
        // same action a second time.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // 判断 是 主科起名的时候结束流程 还是 其他
            if (!TextUtils.isEmpty(mFamousMasterSuccessType) && mFamousMasterSuccessType.equals("1")) {
                // When launched with famousMasterSuccessType "1", it clears all activities and
                // opens MainActivity with myOrderFlag "1". This branch calls no finish() of its
                // own.
                AppManager.finishAllActivity();
                Intent intent = new Intent(MyOrderActivity.this, MainActivity.class);
                intent.putExtra("myOrderFlag", "1");
                startActivity(intent);
            } else {
                // The fromPush check matches the back-arrow behaviour in onClick, but it also runs
                // only when the famousMasterSuccessType check above did not match.
                if(fromPush == 1){
                    AppManager.finishAllActivity();
                    Intent mIntent = new Intent(MyOrderActivity.this, MainActivity.class);
                    startActivity(mIntent);
                }else{
                    LogUtil.e("MyOrderActivity","走访发了吗");
                    finish();
                }
            }
            // Returning true consumes the back key so the default back handling does not also run.
            return true;
        }
        // Other keys, and BACK actions other than key-down, go to the default handling.
        return super.onKeyDown(keyCode, event);
    }
}

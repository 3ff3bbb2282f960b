/*
 * Shows a name-package purchase screen. It loads the user's naming packages, a grid of
 * master-naming packages, master info and a master list over HTTP. The user then picks a package,
 * may apply a coupon or the deduction for an already-bought package, and pays by Alipay or WeChat.
 * onCreate shows one loading dialog and starts four asynchronous requests; each OkHttp callback
 * parses the JSON code off the main thread and moves to runOnUiThread before touching views. The
 * package callbacks, the checkbox and the coupon result write the selection state (clickBean, amt,
 * mId, namesNum, couponId), which goPay and initiatePay read. When the payment SDK reports
 * success, a delayed server query confirms the order and, if it is paid, broadcasts the result and
 * closes the screen.
 */
package com.network.name.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.network.name.R;
import com.network.name.adapter.GetNamePackagesAdapter2;
import com.network.name.adapter.GreatListAdapter;
import com.network.name.adapter.LindashiPackagesAdapter;
import com.network.name.base.BaseActivity;
import com.network.name.bean.AliPayBean;
import com.network.name.bean.CouponBean;
import com.network.name.bean.GetNamePackagesBean;
import com.network.name.bean.MasterDetailBean;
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
import com.network.name.util.SSLSocketClient;
import com.network.name.util.SpUtil;
import com.network.name.util.StaticFunctions;
import com.network.name.util.Toasts;
import com.network.name.util.Utils;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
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
 * Acts as its own click listener for the back, pay and checkbox views. It is also the row listener
 * of GetNamePackagesAdapter2 and the payment result listener registered with PayListenerUtils.
 */
public class GetNamePackagesActivity extends BaseActivity implements View.OnClickListener,
        GetNamePackagesAdapter2.ViewClickListener, PayResultListener {
    private ImageView mIvGetNamePackagesBack;
    private RecyclerView mGetNamePackagesRecyclerview;
    private ImageView mIvGetNamePackagesZhifubao;
    private ImageView mIvGetNamePackagesWeixin;
    private GetNamePackagesAdapter2 mGetNamePackagesAdapter;
    private GetNamePackagesBean mGetNamePackagesBean;
    //大师起名特惠
    private LindashiPackagesAdapter mLindashiPackagesAdapter;
    private RecyclerView mLindashiPackagesRecyclerview;
    /**
     * Broadcast action sent by PayOrderResultQuery once the server confirms an order; the intent
     * carries getNameSuccess "1" and the bought name count.
     */
    public static final String action = "sample.broadcast.getNameSuccess";
    private PayResultBean mPayResultBean;
    private AliPayBean mAliPayBean;
    private WeiXinPayBean mWeiXinPayBean;
    private String payFlag;
    /**
     * One loading dialog shared by every request. onCreate, goPay, onPaySuccess and the order
     * query show it, and each request path dismisses it on its own outcome.
     */
    private AlertDialog mDialog;
    /**
     * Name count of the selected package; it is sent as namesNum in the success broadcast.
     */
    private int namesNum = 0;
    private String mId;
    private MasterDetailBean bean;
    private RecyclerView rvMaster;
    private GreatListAdapter adapter;
    private RelativeLayout rlCoupon;
    private TextView tvCouponNum;
    /**
     * Amount sent as amt when ordering, in the same unit as a package's amt. It equals the
     * selected package's amt, minus jianNum while ivChoose is checked.
     */
    private int amt;
    private String choose2;
    /**
     * Package currently selected; goPay refuses to pay while it is null.
     */
    private GetNamePackagesBean.DataBean clickBean;
    /**
     * Parsed reply of queryNamePackage. Its popType decides which dialog goPay shows first, and
     * its sourceSubsId is sent with the order.
     */
    private QueryNamePackageBean homeGetNameBean;
    private TextView tv3;
    /**
     * Number of usable coupons from the last coupon query; it is put back into the label when the
     * coupon screen returns no coupon.
     */
    private int CouponNum = 0;
    /**
     * Coupon chosen on the coupon screen. An empty string means none, which keeps couponId out of
     * the order request.
     */
    String couponId = "";
    private int couponLessAmt = 0;
    private CheckBox ivChoose;
    /**
     * amt of the last package in the list with whetherBuy 1; it is subtracted from the price while
     * ivChoose is checked.
     */
    private int jianNum;
    private RelativeLayout rlIsUnLock;
    /**
     * Built on the thread that creates the activity, so the delayed order query runs there.
     * onDestroy clears its pending callbacks.
     */
    private final Handler mPayHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_name_packages);
        // Paired with removeListener in onDestroy, so the pay callbacks below are tied to this
        // screen's lifetime.
        PayListenerUtils.getInstance().addListener(this);
        int LAYOUT_STYLE = 3;
        View view = View.inflate(this, R.layout.dialog, null);
        // The int passed to the builder is used as the dialog's theme.
        mDialog = new AlertDialog.Builder(this, LAYOUT_STYLE).setView(view)
                .setCancelable(true).create();
        // A non-empty choose2 extra makes queryNamePackage preselect a package by name count
        // instead of the first one.
        choose2 = getIntent().getStringExtra("choose2");
        payFlag = "ALIPAY";
        // Views must be bound before the requests start, because their callbacks write to
        // rlIsUnLock, ivChoose, tv3 and the recycler views.
        initView();
        // Shown before the requests start. queryNamePackage, lindashiPackages and initList can
        // each dismiss it, so whichever finishes first hides it.
        mDialog.show();
        //查询起名信息
        queryNamePackage();
        //获取名家起名信息
        getFamousMasterPackages();
        //获取大师特惠
        lindashiPackages();
        initList();

    }

    /**
     * Posts id 1 to the master detail endpoint and caches the master's text blocks, QR code URL
     * and urgentShow flag in SpUtil. This request never touches the loading dialog.
     */
    private void getFamousMasterPackages() {
        // The body is the one-entry JSON map {"id":"1"}.
        Map<String, Object> paramsMap = new HashMap<>(2);
        paramsMap.put("id", "1");
        Gson gson = new Gson();
        String paramStr = gson.toJson(paramsMap);
        LogUtil.e("paramStr:{}", paramStr);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramStr);
        Request request = new Request.Builder()
                .url("https://api.app-host.example/greatMaster/greatMasterDetail")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(requestBody)
                .build();
        // A new client is built for each call, with the socket factory and hostname verifier from
        // SSLSocketClient and 10-second connect, read and write timeouts.
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory()).
                        hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        // enqueue returns at once; both callbacks run on an OkHttp worker thread, not the main
        // thread.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("onFailure", e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once, so it is kept in a final string for the UI
                // runnable.
                final String responseData = response.body().string();
                LogUtil.e("onResponse,{}", "大师起名--获取套餐参数的接口：" + responseData);
                String  code = null;
                try {
                    JSONObject jsonObject = new JSONObject(responseData);
                    code = jsonObject.optString("code");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // A body that is not JSON leaves code null. Only a code string equal to 200
                // continues; any other reply is only logged.
                if ("200".equals(code)) {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            final List<GetNamePackagesBean.DataBean> dataBeans = new ArrayList<>();
                            Gson gson = new Gson();
                            bean = gson.fromJson(responseData, MasterDetailBean.class);
                            SpUtil.getInstance().putString("rushContent", bean.data.greatMasterInfo.rushContent);
                            SpUtil.getInstance().putString("noRushContent", bean.data.greatMasterInfo.noRushContent);
                            SpUtil.getInstance().putString("qrCodeUrl", bean.data.greatMasterInfo.qrCodeUrl);
                            SpUtil.getInstance().putString("urgentContent", bean.data.greatMasterInfo.urgentContent);
                            // urgentShow is taken from the first package only, stored as 1 or 0.
                            // With a null or empty list, the stored flag keeps its previous value.
                            if (bean.data.packageList != null && bean.data.packageList.size() > 0) {
                                if (bean.data.packageList.get(0).urgentShow == 1) {
                                    SpUtil.getInstance().putInt("urgentShow", 1);
                                } else {
                                    SpUtil.getInstance().putInt("urgentShow", 0);
                                }
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Sends the birth details saved by the home screen, plus packType 0. From the reply it builds
     * the package list, the bought-package deduction, the default selection and the countdown.
     */
    private void queryNamePackage() {
        Map<String, Object> paramsMap2 = new HashMap<>(2);
        paramsMap2.put("surname", SpUtil.getInstance().getString("homeSurname"));
        paramsMap2.put("gender", SpUtil.getInstance().getString("homeMaonOrWoman"));
        paramsMap2.put("birthDate", SpUtil.getInstance().getString("homeTimeOfBirth"));
        paramsMap2.put("dateType", SpUtil.getInstance().getString("homeGregorianCalendar"));
        paramsMap2.put("birthAddress", SpUtil.getInstance().getString("homePlaceOfBirth"));
        paramsMap2.put("packType", "0");
        // The fixed word and its position are sent together, and only when a fixed word was saved.
        if (!TextUtils.isEmpty(SpUtil.getInstance().getString("homeFixedWord"))) {
            paramsMap2.put("fixWord", SpUtil.getInstance().getString("homeFixedWord"));
            paramsMap2.put("fixPosition", SpUtil.getInstance().getString("homeFirstOrEnd"));
        }
        BaseRepository.requestHttp(paramsMap2, "https://api.app-host.example/api/user/queryNamePackage", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("数据：",e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                final String responseData = response.body().string();
                LogUtil.e("onResponse,{}", "首页起名的接口：" + responseData);

                String  code = null;
                try {
                    JSONObject jsonObject = new JSONObject(responseData);
                    code = jsonObject.optString("code");
                    jsonObject.optString("message");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Only code 200 builds the list. Any other reply leaves the list empty and the
                // dialog up until another request dismisses it.
                if ("200".equals(code)) {
                    Gson gson = new Gson();
                    homeGetNameBean = gson.fromJson(responseData, QueryNamePackageBean.class);
                    // All view work and selection changes happen on the main thread;
                    // homeGetNameBean itself is assigned before this switch.
                    runOnUiThread(() -> {
                        mGetNamePackagesRecyclerview.setLayoutManager(new LinearLayoutManager(GetNamePackagesActivity.this));
                        // A new adapter is created each time a reply is handled, and this activity
                        // becomes its row listener.
                        mGetNamePackagesAdapter = new GetNamePackagesAdapter2(GetNamePackagesActivity.this, homeGetNameBean);
                        mGetNamePackagesRecyclerview.setAdapter(mGetNamePackagesAdapter);
                        mGetNamePackagesAdapter.setViewClickListener(GetNamePackagesActivity.this);
                        // The list must not be empty: index 0 is read on both selection paths
                        // below.
                        List<GetNamePackagesBean.DataBean> packageList = homeGetNameBean.getData().getPackageList();
                        int selectedIndex=0;
                        // Hidden first, and shown again only if some package has whetherBuy 1.
                        rlIsUnLock.setVisibility(View.GONE);
                        for (int i = 0; i < packageList.size(); i++) {
                            // For each bought package, the deduction becomes its amt and the
                            // checkbox is ticked. With several bought packages, the last one wins.
                            if(packageList.get(i).whetherBuy==1){
                                jianNum=packageList.get(i).getAmt();
                                rlIsUnLock.setVisibility(View.VISIBLE);
                                ivChoose.setChecked(true);
                            }
                            // For packages of nameType 1, a 24-hour deadline is kept in
                            // DJS_TIME_BABY and renewed only once it has passed. The countdown
                            // therefore continues across visits instead of restarting.
                            if (TextUtils.equals("1", packageList.get(i).getNameType())) {
                                if (System.currentTimeMillis() >= SpUtil.getInstance().getLong("DJS_TIME_BABY")) {
                                    SpUtil.getInstance().putLong("DJS_TIME_BABY", System.currentTimeMillis() + 24 * 60 * 60 * 1000);
                                }
                                // The millisecond difference is cast to int and then divided by
                                // 1000. A freshly set deadline gives 86,400,000 ms, which becomes
                                // a countdown of 86,400 seconds.
                                mGetNamePackagesAdapter.setCountDownTime((int) (SpUtil.getInstance().getLong("DJS_TIME_BABY") - System.currentTimeMillis()) / 1000,true);
                            }
                        }
                        // With choose2 set, the last package whose name count is under 100 is
                        // selected; if none qualifies, index 0 supplies price, name count and id.
                        // No coupon query runs on this path.
                        if (choose2 != null && !TextUtils.isEmpty(choose2)) {
                            for (int i = 0; i < packageList.size(); i++) {
                                if (packageList.get(i).getNamesNum()<100) {
                                    clickBean = packageList.get(i);
                                    selectedIndex=i;
                                }
                            }
                            // Example: a selected package with amt 1990, a bought package with amt
                            // 990 and the box ticked give amt 1000.
                            amt = ivChoose.isChecked() ? packageList.get(selectedIndex).getAmt() - jianNum : packageList.get(selectedIndex).getAmt();
                            mGetNamePackagesAdapter.setDefSelect(selectedIndex);
                            namesNum = packageList.get(selectedIndex).getNamesNum();
                            mId = packageList.get(selectedIndex).getId();
                        } else {
                            // Default path: the first package is selected, and its price is used
                            // to look up usable coupons.
                            clickBean = packageList.get(0);
                            mGetNamePackagesAdapter.setDefSelect(0);
                            namesNum = packageList.get(0).getNamesNum();
                            //查询优惠券
                            getCouponList(packageList.get(0).getAmt() + "");
                            if (ivChoose.isChecked()){
                                amt = packageList.get(0).getAmt()-jianNum;
                            }else {
                                amt = packageList.get(0).getAmt();
                            }
                            mId = packageList.get(0).getId();
                            // The label counts the names beyond two, so a package of 10 names
                            // reads 8 remaining.
                            String string = "继续解锁剩余" + (packageList.get(0).getNamesNum()-2) + "个名字";
                            tv3.setText(string);
                        }
                        // Dismissed only on code 200; other replies leave the dialog to the
                        // remaining requests.
                        mDialog.dismiss();
                    });
                }
            }
        });
    }

    //获取大师起名套餐参数接口
    private void lindashiPackages() {
        // Loads master-naming packages with packType 2 and sysType 0 into a three-column grid.
        // Tapping one stores its details in SpUtil and opens FamousMasterFirstActivity.
        Map<String, Object> paramsMap = new HashMap<>(2);
        paramsMap.put("packType", 2);
        paramsMap.put("sysType", 0);
        Gson gson = new Gson();
        String paramStr = gson.toJson(paramsMap);
        LogUtil.e("paramStr:{}", paramStr);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramStr);
        Request request = new Request.Builder()
                .url("https://api.app-host.example/api/package/queryList")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(requestBody)
                .build();
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory()).
                        hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("onFailure", e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Read once on the worker thread; the runnable below parses the same string.
                final String responseData = response.body().string();
                LogUtil.e("onResponse,{}", "获取周大师起名套餐参数的接口：" + responseData);

                String  code = null;
                try {
                    JSONObject jsonObject = new JSONObject(responseData);
                    code = jsonObject.optString("code");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if ("200".equals(code)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Gson gson = new Gson();
                            // mGetNamePackagesBean holds the grid data handed to the adapter.
                            mGetNamePackagesBean = gson.fromJson(responseData, GetNamePackagesBean.class);
                            mLindashiPackagesRecyclerview.setLayoutManager(new GridLayoutManager(GetNamePackagesActivity.this, 3, GridLayoutManager.VERTICAL, false));
                            mLindashiPackagesAdapter = new LindashiPackagesAdapter(GetNamePackagesActivity.this, mGetNamePackagesBean);
                            mLindashiPackagesRecyclerview.setAdapter(mLindashiPackagesAdapter);
                            mLindashiPackagesAdapter.setViewClickListener(new LindashiPackagesAdapter.ViewClickListener() {
                                @Override
                                public void onViewClick(int position, GetNamePackagesBean.DataBean clickBean) {

                                    SpUtil.getInstance().putString("famoutMasterPackagesId", clickBean.getId());
                                    // The stored name is the part before the first '('. A name
                                    // without '(' makes indexOf return -1, and substring then
                                    // throws.
                                    SpUtil.getInstance().putString("famousMasterPackagesName", clickBean.getName().substring(0, clickBean.getName().indexOf("(")));
                                    // The price is stored as the text returned by fen2yuan, not as
                                    // the raw amt.
                                    SpUtil.getInstance().putString("famousMasterPackagesPrice", StaticFunctions.fen2yuan(clickBean.getAmt()));
                                    SpUtil.getInstance().putInt("famousMasterPackagesNamesNum", clickBean.getNamesNum());
                                    SpUtil.getInstance().putString("namePerson", clickBean.getNamePerson());
                                    SpUtil.getInstance().putInt("famousMasterPackagesNameDays", clickBean.getNameDays());
                                    SpUtil.getInstance().putString("famousMasterPackagesNameDays2", clickBean.remarkExt);
                                    SpUtil.getInstance().putString("greatId", "1");
                                    SpUtil.getInstance().putInt("positoin", position);
                                    Intent intent = new Intent(GetNamePackagesActivity.this, FamousMasterFirstActivity.class);
                                    // Both extras mark the launch as coming from this grid.
                                    intent.putExtra("lindashiFlag", "1");
                                    intent.putExtra("fromLin", "1");
                                    startActivity(intent);
                                }
                            });
                            // Dismisses the loading dialog once the grid is built.
                            mDialog.dismiss();
                        }
                    });
                }
            }
        });
    }

    /**
     * Binds the views and routes back, Alipay, WeChat, coupon-row and checkbox clicks to onClick.
     * getCouponList later replaces the coupon row's listener.
     */
    private void initView() {
        tvCouponNum = (TextView) findViewById(R.id.tvCouponNum);
        rvMaster = (RecyclerView) findViewById(R.id.rv_masterlist);
        // The master list scrolls horizontally; its adapter is set in initList.
        rvMaster.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rlCoupon = (RelativeLayout) findViewById(R.id.rlCoupon);
        ivChoose = (CheckBox) findViewById(R.id.ivChoose);
        // Until a coupon query finds usable coupons, taps on this row reach onClick, which has no
        // case for it.
        rlCoupon.setOnClickListener(this);
        tv3 = (TextView) findViewById(R.id.tv3);
        rlIsUnLock=(RelativeLayout) findViewById(R.id.rlIsUnLock);
        mIvGetNamePackagesBack = (ImageView) findViewById(R.id.iv_get_name_packages_back);
        mGetNamePackagesRecyclerview = (RecyclerView) findViewById(R.id.get_name_packages_recyclerview);
        mIvGetNamePackagesZhifubao = (ImageView) findViewById(R.id.iv_get_name_packages_zhifubao);
        mIvGetNamePackagesWeixin = (ImageView) findViewById(R.id.iv_get_name_packages_weixin);
        //大师起名特惠
        mLindashiPackagesRecyclerview = (RecyclerView) findViewById(R.id.lindashi_packages_recyclerview);
        mIvGetNamePackagesBack.setOnClickListener(this);
        mIvGetNamePackagesZhifubao.setOnClickListener(this);
        mIvGetNamePackagesWeixin.setOnClickListener(this);
        ivChoose.setOnClickListener(this);
    }
    /**
     * Entry point for the pay buttons; it keeps the popType check in place before paying.
     */
    private void goPay(String payChannel) {
           goPay(payChannel,false);
    }


    /**
     * Requires a selected package. Unless showDialog is true, popType 0 asks for confirmation
     * first and popType 2 shows a notice. Any other popType, or a missing reply, pays straight
     * away.
     */
    private void goPay(String payChannel, boolean showDialog) {
        if (clickBean == null) {
            Toasts.show(GetNamePackagesActivity.this, "请先选择套餐");
            return;
        }
        if (!showDialog && homeGetNameBean!=null && homeGetNameBean.getData()!=null){
            if (TextUtils.equals("0",homeGetNameBean.getData().getPopType())){
                showChooseDialog12(payChannel);
                return;
            }
            if (TextUtils.equals("2",homeGetNameBean.getData().getPopType())){
                showChooseDialog13();
                return;
            }
        }
        // Stays shown until initiatePay's callback or the pay SDK's result dismisses it.
        mDialog.show();
        initiatePay(clickBean.getId(), payChannel);
    }


    /**
     * Confirming re-enters goPay with showDialog true, which skips the popType check and starts
     * the payment; cancelling does nothing.
     */
    private void showChooseDialog12(String payChannel) {
        CommonDialogUtils.showChooseDialog12(GetNamePackagesActivity.this, new CommonDialogUtils.OnDialogListener() {
            @Override
            public void clickPositive() {
                goPay(payChannel,true);
            }

            @Override
            public void clickNegative() {

            }

            @Override
            public void clickFunction(int flag) {

            }
        });
    }

    /**
     * Every button here is empty, so with popType 2 goPay creates no order.
     */
    private void showChooseDialog13() {
        CommonDialogUtils.showChooseDialog13(GetNamePackagesActivity.this, new CommonDialogUtils.OnDialogListener() {
            @Override
            public void clickPositive() {
            }

            @Override
            public void clickNegative() {

            }

            @Override
            public void clickFunction(int flag) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //返回
            case R.id.iv_get_name_packages_back:
                // Back goes through the overridden onBackPressed and its dialogs.
                onBackPressed();
                break;
            //支付宝支付
            case R.id.iv_get_name_packages_zhifubao:
                // The channel strings must match those checked in initiatePay.
                goPay("ALIPAY");
                break;
            //微信支付
            case R.id.iv_get_name_packages_weixin:
                goPay("WECHAT");
                break;
            // Recomputes amt from the selected package: full price when unticked, price minus
            // jianNum when ticked. clickBean must already be set.
            case R.id.ivChoose:
                // isChecked already holds the new state here, because a CheckBox toggles before
                // its click listener runs.
                if (!ivChoose.isChecked()){
                    amt = clickBean.getAmt();
                }else {
                    amt = clickBean.getAmt()-jianNum;
                }
                break;
            default:
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Fetches the master list for product haomingzi with the channel name and version code, then
     * shows it in the horizontal rvMaster list.
     */
    private void initList() {
        Map<String, Object> paramsMap = new HashMap<>(2);
        paramsMap.put("productCode", "haomingzi");
        paramsMap.put("qudaoCode", GetPhoneInfoUtils.getChannelName(this));
        paramsMap.put("version", GetPhoneInfoUtils.getVersionCode(this));
        Gson gson = new Gson();
        String paramStr = gson.toJson(paramsMap);
        LogUtil.e("paramStr:{}", paramStr);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramStr);
        Request request = new Request.Builder()
                .url("https://api.app-host.example/api/guest/greatMaster/getGreatMasterListV2")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(requestBody)
                .build();
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory()).hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("onFailure", e.getMessage());
                // A network failure also dismisses the loading dialog.
                mDialog.dismiss();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String responseData = response.body().string();
                LogUtil.e("onResponse,{}", "检测版本的接口：" + responseData);

                String code = null;
                String data = null;
                try {
                    JSONObject jsonObject = new JSONObject(responseData);
                    code = jsonObject.optString("code");
                    data = jsonObject.optString("data");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // An empty data field leaves the dialog as it is. A non-200 code with data present
                // dismisses it.
                if (!TextUtils.isEmpty(data)) {
                    if (Objects.equals(code, "200")) {
                        MasterListV2 masterList = new Gson().fromJson(responseData, MasterListV2.class);
                        List<MasterListV2.DataDTO.QimingDTO> list = masterList.data.qiming;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mDialog.dismiss();
                                adapter = new GreatListAdapter(GetNamePackagesActivity.this, R.layout.item_master_list, list);
                                rvMaster.setAdapter(adapter);
                            }
                        });
                    } else {
                        mDialog.dismiss();
                    }
                }
            }
        });
    }

    /**
     * Creates an order for goodsId at the current amt and hands the returned payment parameters to
     * PayUtils. The order id is saved as packageOrderId for PayOrderResultQuery.
     */
    private void initiatePay(String goodsId, String payChannel) {
        //埋点
        Utils.postData(this, SpUtil.getInstance().getString("dataPosition"), "name", "8", "");
        Gson gson = new Gson();
        Map<String, Object> paramsMap = new HashMap<>(2);
        paramsMap.put("goodsId", goodsId);
        paramsMap.put("payChannel", payChannel);
        paramsMap.put("orderType", 1);
        if(!TextUtils.isEmpty(couponId)) {
            Utils.postData(this, SpUtil.getInstance().getString("dataPosition"), "name", "11", "");
            paramsMap.put("couponId", couponId);
        }
        paramsMap.put("source", 1);
        // amt is read when the order is built, so the checkbox state at pay time decides the
        // amount sent.
        paramsMap.put("amt", amt);
        paramsMap.put("subsId", SpUtil.getInstance().getString("getNameSubsId"));
        // sourceSubsId is sent only after the package query has replied.
        if (homeGetNameBean!=null){
            paramsMap.put("sourceSubsId",homeGetNameBean.getData().getSourceSubsId());
        }
        BaseRepository.requestHttp(paramsMap, "https://api.app-host.example/api/pay/sendPayDiff", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("onFailure", e.getMessage());
                dismissAndToast(mDialog, "支付失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String responseData = response.body().string();
                LogUtil.e("onResponse,{}", "起名支付订单的接口：" + responseData);


                String  code = null;
                String  message = null;
                try {
                    JSONObject jsonObject = new JSONObject(responseData);
                    code = jsonObject.optString("code");
                    message = jsonObject.optString("message");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if ("200".equals(code)) {
                    // goPay passes only WECHAT or ALIPAY, and each has its own parse target.
                    if(payChannel.equals("WECHAT")) {
                        LogUtil.e("GetNamePackagesActivity", "微信支付");
                        mWeiXinPayBean = gson.fromJson(responseData, WeiXinPayBean.class);
                        // Only a nested data code of SUCCESS starts the WeChat SDK; anything else
                        // dismisses the dialog with a failure toast.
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
                                    // The order id is saved before the SDK starts, because
                                    // PayOrderResultQuery reads it back from SpUtil after the
                                    // success callback.
                                    SpUtil.getInstance().putString("packageOrderId", mWeiXinPayBean.getData().getOrderId());
                                    // The seven WeChat fields are joined into one string,
                                    // separated in order by !, @, #, $, & and *, and passed to
                                    // PayUtils with type 1.
                                    PayUtils.getInstance().pay(GetNamePackagesActivity.this, 1, appid + "!" + partnerid + "@" + prepayid + "#" + packageX + "$" + noncestr + "&" + timestamp + "*" + sign);
                                }
                            });
                        } else {
                            dismissAndToast(mDialog, "支付失败");
                        }
                    } else if (payChannel.equals("ALIPAY")) {
                        LogUtil.e("GetNamePackagesActivity", "支付宝支付");
                        mAliPayBean = gson.fromJson(responseData, AliPayBean.class);
                        if (mAliPayBean.getData().getCode().equals("SUCCESS")) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    String orderInfo = mAliPayBean.getData().getOrderInfo();
                                    SpUtil.getInstance().putString("packageOrderId", mAliPayBean.getData().getOrderId());
                                    // Alipay uses type 2 and the server's orderInfo string
                                    // unchanged.
                                    PayUtils.getInstance().pay(GetNamePackagesActivity.this, 2, orderInfo);
                                }
                            });
                        } else {
                            dismissAndToast(mDialog, "支付失败");
                        }
                    }
                } else {
                    // A non-200 reply shows the server message. The copy is needed because the
                    // runnable can only capture an effectively final variable.
                    final String finalMessage = message;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(GetNamePackagesActivity.this, finalMessage, Toast.LENGTH_SHORT).show();
                            mDialog.dismiss();
                        }
                    });
                }
            }
        });
    }


    /**
     * Queries unused, valid coupons of type 0 for the given amount. The parameter shadows the amt
     * field, so the coupon screen receives this string as consumeAmt.
     */
    private void getCouponList(String amt){
        Gson gson = new Gson();
        Map<String, Object> paramsMap = new HashMap<>(2);
        paramsMap.put("couponType", "0");
        paramsMap.put("isUse", "0");
        paramsMap.put("consumeAmt", amt);
        paramsMap.put("isValid", "1");

        String paramStr = gson.toJson(paramsMap);
        LogUtil.e("paramStr:{}", paramStr);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramStr);
        Request request = new Request.Builder()
                .url("https://api.app-host.example/api/coupon/queryUserCoupon")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(requestBody)
                .build();
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory()).hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("onFailure", e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String responseData = response.body().string();
                LogUtil.e("我的优惠券",responseData);
                String code = null;
                try {
                    JSONObject jsonObject = new JSONObject(responseData);
                    code = jsonObject.optString("code");
                    jsonObject.optString("data");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if ("200".equals(code)) {
                    CouponBean couponBean = new Gson().fromJson(responseData, CouponBean.class);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Only coupons with fulfill 1 are counted. With none, or with an empty
                            // or null list, the row is hidden.
                            if (couponBean.data!=null && couponBean.data.size()>0){
                                int couponN=0;
                                for (int i = 0; i < couponBean.data.size(); i++) {
                                    if (couponBean.data.get(i).fulfill==1){
                                        couponN++;
                                    }
                                }
                                if (couponN==0){
                                    rlCoupon.setVisibility(View.GONE);
                                }else {
                                    rlCoupon.setVisibility(View.VISIBLE);
                                    CouponNum=couponN;
                                    tvCouponNum.setText("您有"+couponN+"张优惠券可用");
                                    // Replaces the onClick route for this row. Request code 109
                                    // ties the result to onActivityResult.
                                    rlCoupon.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(GetNamePackagesActivity.this, MyYhqActivity.class);
                                            intent.putExtra("consumeAmt",amt);
                                            intent.putExtra("type","0");
                                            startActivityForResult(intent, 109);
                                        }
                                    });
                                }
                            }else {
                                rlCoupon.setVisibility(View.GONE);
                            }
                        }
                    });
                } else {
                    // Any non-200 reply hides the row; a network failure only logs and leaves the
                    // row as it was.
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
     * Applies the coupon picked on the coupon screen for request 109. A null id or a zero amount
     * clears the choice and restores the count label. Otherwise the label shows the discount as
     * amt divided by 100, so 500 shows -¥5 and 990 shows -¥9.9.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 109) {
                // data is used without a null check, so a RESULT_OK return must carry an intent.
                couponId = data.getStringExtra("couponId");
                couponLessAmt = data.getIntExtra("amt", 0);
                if(couponId==null || couponLessAmt==0){
                    tvCouponNum.setText("您有"+CouponNum+"张优惠券可用");
                    couponId = "";
                }else{
                    tvCouponNum.setText("-¥" + new BigDecimal(couponLessAmt).divide(BigDecimal.valueOf(100)));
                }
            }
        }
    }

    /**
     * Called by the package adapter on a row tap. It highlights the row and makes it the
     * selection, updating amt, mId, namesNum and the remaining-names label.
     */
    @Override
    public void onViewClick2(int position2, GetNamePackagesBean.DataBean clickBean) {
        mGetNamePackagesAdapter.setDefSelect(position2);
        this.clickBean = clickBean;
        namesNum = clickBean.getNamesNum();
        // The coupon list is refreshed only when the deduction box is unticked. With it ticked,
        // amt is price minus jianNum and the coupon row keeps its last state.
        if (!ivChoose.isChecked()){
            getCouponList(clickBean.getAmt() + "");
            amt = clickBean.getAmt();
        }else {
            amt = clickBean.getAmt()-jianNum;
        }
        mId = clickBean.getId();
        String string = "继续解锁剩余" + (namesNum-2) + "个名字";
        tv3.setText(string);
        // The event name embeds the name count, for example click_pay_10_name.
        UserEventRepository.addUserClickEvent("baby_name_package_detail", "click_pay_" + this.clickBean.getNamesNum() + "_name");

    }

    /**
     * The SDK's success report is followed by a server check: after 8000 ms the order state is
     * queried. onDestroy clears the handler, so leaving the screen cancels the pending query.
     */
    @Override
    public void onPaySuccess() {
        mDialog.show();
        mPayHandler.postDelayed(new Runnable(){
            public void run() {
                LogUtil.e("GetNamePackagesActivity","两秒钟过后的操作");
                PayOrderResultQuery();
            }
        }, 8000);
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
     * Queries the order saved as packageOrderId. Only orderState 9 takes the success path: it sets
     * isBabyPay to 1 and jump to 2, broadcasts action with namesNum, posts tracking event 10 and
     * finishes. Any other state shows a contact-support toast.
     */
    private void PayOrderResultQuery() {
        mDialog.show();
        LogUtil.e("GetNamePackagesActivity", "发起支付结果验证请求");
        Map<String, Object> paramsMap = new HashMap<>(2);
        // The id comes from SpUtil rather than a field, so the most recently saved order is the
        // one checked.
        paramsMap.put("id", SpUtil.getInstance().getString("packageOrderId"));
        Gson gson = new Gson();
        String paramStr = gson.toJson(paramsMap);
        LogUtil.e("paramStr:{}", paramStr);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramStr);
        Request request = new Request.Builder()
                .url("https://api.app-host.example/api/pay/query")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(requestBody)
                .build();
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory()).hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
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
                final String responseData = response.body().string();
                LogUtil.e("onResponse,{}", "起名的支付结果验证接口：" + responseData);
                String  code = null;
                try {
                    JSONObject jsonObject = new JSONObject(responseData);
                    code = jsonObject.optString("code");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if ("200".equals(code)) {
                    mPayResultBean = gson.fromJson(responseData, PayResultBean.class);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(mPayResultBean.getData().getOrderState()==9){
                                mDialog.dismiss();

                                SpUtil.getInstance().putString("isBabyPay", "1");
                                Toast.makeText(GetNamePackagesActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                                // The broadcast goes out before finish, so receivers learn of the
                                // purchase as this screen closes.
                                Intent intent = new Intent(action);
                                intent.putExtra("getNameSuccess", "1");
                                intent.putExtra("namesNum",namesNum);
                                SpUtil.getInstance().putInt("jump",2);
                                sendBroadcast(intent);
                                //埋点
                                Utils.postData(GetNamePackagesActivity.this, SpUtil.getInstance().getString("dataPosition"), "name", "10", "");
                                finish();
                            }else{
                                mDialog.dismiss();
                                Toast.makeText(GetNamePackagesActivity.this, "订单异常，请联系客服", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                } else {
                    // A non-200 reply, like a network failure, just hides the dialog with no
                    // message.
                    runOnUiThread(new Runnable() {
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
     * super is never called, so back does not close the screen directly. One of two dialogs is
     * picked at random, and only its negative button leaves, opening UserQuestionActivity and
     * finishing.
     */
    @Override
    public void onBackPressed() {
        // nextInt(2) yields 0 or 1 with equal chance.
        int i = new Random().nextInt(2);
        if (i==0){
            // Both dialogs receive the saved weixinaccount value and an empty second argument.
            CommonDialogUtils.showChooseDialog3(GetNamePackagesActivity.this,SpUtil.getInstance().getString("weixinaccount"),"", new CommonDialogUtils.OnDialogListener() {
                @Override
                public void clickPositive() {

                }

                @Override
                public void clickNegative() {
                    startActivity(new Intent(GetNamePackagesActivity.this, UserQuestionActivity.class));
                    finish();
                }

                @Override
                public void clickFunction(int flag) {

                }

            });

        }else {
            CommonDialogUtils.showChooseDialog10(GetNamePackagesActivity.this,SpUtil.getInstance().getString("weixinaccount"),"", new CommonDialogUtils.OnDialogListener() {
                @Override
                public void clickPositive() {
                }

                @Override
                public void clickNegative() {
                    startActivity(new Intent(GetNamePackagesActivity.this, UserQuestionActivity.class));
                    finish();
                }

                @Override
                public void clickFunction(int flag) {

                }

            });

        }
    }

    /**
     * Removes the listener registered in onCreate and drops the pending delayed order query. The
     * dialog is dismissed so it does not outlive the activity's window.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        PayListenerUtils.getInstance().removeListener(this);
        mPayHandler.removeCallbacksAndMessages(null);
        if (mDialog != null){
            mDialog.dismiss();
        }
    }

}

/*
 * Shows the baby-naming result screen opened from home. It requests the naming analysis and the
 * free names, requests the name packages that can be bought, and runs payment for the package the
 * user selects. onCreate reads flags from SpUtil and from the intent, shows a loading dialog, then
 * starts getNameResult and queryNamePackage; their OkHttp callbacks parse JSON with Gson and use
 * runOnUiThread before touching views. Payment runs through goPay, initiatePay, the
 * PayListenerUtils callback onPaySuccess and a delayed PayOrderResultQuery, which sends a
 * broadcast on action. This activity's own receiver turns that broadcast into the paid layout and
 * starts paged name loading through getMoreNameData. The field mGetNameSuccess and the SpUtil keys
 * isBabyPay, getNameSubsId and jump carry state between these steps and other screens.
 */
package com.network.name.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.network.name.MainActivity;
import com.network.name.R;
import com.network.name.adapter.GetNamePackagesAdapter2;
import com.network.name.adapter.HomeGetNameAdapter;
import com.network.name.adapter.MoreNameAdapter;
import com.network.name.base.BaseActivity;
import com.network.name.bean.AliPayBean;
import com.network.name.bean.GetNameListBean;
import com.network.name.bean.GetNamePackagesBean;
import com.network.name.bean.HomeGetNameBean;
import com.network.name.bean.PayResultBean;
import com.network.name.bean.QueryNamePackageBean;
import com.network.name.bean.WeiXinPayBean;
import com.network.name.listeren.PayResultListener;
import com.network.name.net.BaseRepository;
import com.network.name.net.UserEventRepository;
import com.network.name.util.AppManager;
import com.network.name.util.CommonDialogUtils;
import com.network.name.util.LogUtil;
import com.network.name.util.PayListenerUtils;
import com.network.name.util.PayUtils;
import com.network.name.util.ReadScrollView;
import com.network.name.util.SpUtil;
import com.network.name.util.Toasts;
import com.network.name.util.Utils;
import com.network.name.view.MyDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页进来的宝宝起名
 *
 */
public class HomeGetNameActivity extends BaseActivity implements View.OnClickListener, HomeGetNameAdapter.ViewClickListener, GetNamePackagesAdapter2.ViewClickListener, PayResultListener {

    private ImageView mIvHomeGetNameBack;
    private TextView mTvHomeGetNameSurname;
    private TextView mTvHomeGetNameGender;
    private TextView mTvHomeGetNameTime;
    private TextView mTvHomeGetNameGregorianCalendar;
    private TextView mTvHomeGetNamePlace;
    private TextView mTvHomeGetNameTrueSun;
    private TextView mTvHomeGetNameNamingChineseCulture;
    private ProgressBar mProgressbarJin;
    private TextView mTvHomeGetNameJin;
    private ProgressBar mProgressbarMu;
    private TextView mTvHomeGetNameMu;
    private ProgressBar mProgressbarShui;
    private TextView mTvHomeGetNameShui;
    private ProgressBar mProgressbarHuo;
    private TextView mTvHomeGetNameHuo;
    private ProgressBar mProgressbarTu;
    private TextView mTvHomeGetNameTu;
    private TextView mTvHomeGetNameWuxingResult;
    private TextView mTvHomeGetNameWuxingAnalysis;
    private TextView mTvHomeGetNameZhouyiAnalysis;
    private TextView mTvHomeGetNameShengxiaoAnalysis;
    private TextView mTvHomeGetNameXingzuoAnalysis;
    private RecyclerView mNameResultRecyclerview;
    private TextView mTvHomeGetNameMore;
    private ImageView mIvHomeNamePayTips;
    private RecyclerView mMoreNameRecyclerview;
    private MoreNameAdapter mMoreNameAdapter;
    /**
     * Holds "1" once names are unlocked, either because the intent extra getNameRecordDetails is
     * "1" or because a broadcast carried getNameSuccess "1". The scroll listener, back handling,
     * the name adapters and the details screen treat any other value, including this empty start
     * value, as not unlocked.
     */
    private String mGetNameSuccess = "";
    private SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Raw intent extra. When it is non-empty, getNameResult hides the free name list, loads the
     * paged list instead and does not overwrite the stored getNameSubsId.
     */
    private String mGetNameRecordDetails;
    private TextView tvShare;
    private ImageView ivMasterAvatar;
    private RelativeLayout rlTwoMore;
    private TextView tvMore;
    /**
     * Exit guard after unlocking: 1 until the sign-out dialog has been shown once by a back press,
     * then 2, so the next back press finishes the screen. onBackPressed and onKeyDown both read
     * and update it.
     */
    private int isSignOut = 1;

    /**
     * Page index sent as current to getMoreNameData. It starts at 1, and the load-more listener
     * increments it before each further request.
     */
    private int pageNuber = 1;
    /**
     * Items of the most recently loaded page; page 1 replaces it and later pages overwrite it with
     * only the new items before appending them to the adapter.
     */
    private List<GetNameListBean.DataBean> data = new ArrayList<>();
    /**
     * hasNext flag of the last page response; the load-more listener uses it to choose between
     * fetching another page and ending loading.
     */
    private boolean mHasNext;
    /**
     * Name count of the bought package, taken from the payment broadcast; it stays 0 until one
     * arrives. onClick compares it with 100 to decide whether the package screen opens again.
     */
    private int namesNum;
    /**
     * Broadcast action sent by PayOrderResultQuery after a confirmed payment and received by
     * broadcastReceiver in this class, which is registered only for this action.
     */
    public static final String action = "sample.broadcast.getNameSuccess";
    /**
     * Broadcast action sent by the sign-out dialog's second button with the extra jumpMasterName
     * set to "1".
     */
    public static final String jumpMasterName = "sample.broadcast.jumpMasterName";
    private LinearLayout mLl6;
    private LinearLayout mLl8;

    private HomeGetNameActivity activity;
    private RecyclerView rvPackage;
    /**
     * Package response from queryNamePackage. goPay reads its popType, and initiatePay reads its
     * sourceSubsId.
     */
    private QueryNamePackageBean homeGetNameBean;
    private GetNamePackagesAdapter2 mGetNamePackagesAdapter;
    private GetNamePackagesBean mGetNamePackagesBean;
    /**
     * Package that will be paid for. It is set to the first package when packages arrive and
     * replaced by onViewClick2. goPay refuses to pay while it is null.
     */
    private GetNamePackagesBean.DataBean mGetNameBean;
    private ImageView ivMaster;
    private ReadScrollView sv1;
    private RelativeLayout rlPackage;
    private RelativeLayout ivYongzi;
    private TextView tvGo, tvMoreName;
    private ImageView iv_get_name_packages_weixin, iv_get_name_packages_zhifubao;
    private WeiXinPayBean mWeiXinPayBean;
    private AliPayBean mAliPayBean;
    private PayResultBean mPayResultBean;
    private String payFlag;
    /**
     * Loading dialog shared by every request in this screen. It is shown before each request and
     * dismissed in the callbacks.
     */
    private AlertDialog mDialog;
    private AlertDialog mDialogSharePay;
    private String shareImg;
    private String shareTitle;
    private String shareDesc;
    /**
     * position and type come from the actionView extras. A non-empty type enables the
     * Utils.postData events in onClick and onViewClick, and position is saved as dataPosition
     * before the package screen opens.
     */
    private String position;
    private String type;


    /**
     * Builds the launch intent with the extras position and type, which onCreate reads back into
     * the fields of the same names.
     */
    public static Intent actionView(Context context, String position, String type) {
        Intent intent = new Intent(context, HomeGetNameActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("type", type);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_get_name);
        activity = this;
        // The jump preference is reset to 1 each time this screen is created, so the package
        // buttons in onClick open the package screen until PayOrderResultQuery stores 2 after a
        // confirmed payment.
        SpUtil.getInstance().putInt("jump", 1);
        View dialog1 = View.inflate(this, R.layout.dialog2, null);
        // The loading dialog is built once here from dialog2 and shown before getNameResult
        // starts, so the first response or failure dismisses it.
        mDialog = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT).setView(dialog1).setCancelable(true).create();
        // isShowBackDialog is stored as 0 for other screens; nothing in this class reads it.
        SpUtil.getInstance().putInt("isShowBackDialog", 0);
        mGetNameRecordDetails = getIntent().getStringExtra("getNameRecordDetails");
        // isBabyPay becomes "1" only when the extra equals "1" and "0" otherwise. onBackPressed
        // and onResume branch on it, and PayOrderResultQuery and the receiver later set it to "1".
        if (mGetNameRecordDetails != null && mGetNameRecordDetails.equals("1")) {
            mGetNameSuccess = "1";
            SpUtil.getInstance().putString("isBabyPay", "1");
        } else {
            SpUtil.getInstance().putString("isBabyPay", "0");
        }
        type = getIntent().getStringExtra("type");
        position = getIntent().getStringExtra("position");
        initView();
        mDialog.show();
        shareTitle = "我正在为宝宝分析专业好名字";
        shareImg = "https://img.naming.example/name_share/qimingresult.png";
        getNameResult();
        Utils.clickCollection(this, 1, "");
        // freeColseFlag "1" takes priority over nameDetailBtnFlag. With nameDetailBtnFlag "2", the
        // unlock prompt ivYongzi and tvGo are shown only while isBabyPay is not "1". onResume
        // repeats this choice with the current isBabyPay.
        if (SpUtil.getInstance().getString("freeColseFlag").equals("1")) {
            mLl8.setVisibility(View.GONE);
            ivYongzi.setVisibility(View.VISIBLE);
        } else if (SpUtil.getInstance().getString("nameDetailBtnFlag").equals("1")) {
            mLl8.setVisibility(View.GONE);
        } else if (SpUtil.getInstance().getString("nameDetailBtnFlag").equals("2")) {
            if (!SpUtil.getInstance().getString("isBabyPay").equals("1")) {
                mLl8.setVisibility(View.GONE);
                ivYongzi.setVisibility(View.VISIBLE);
                tvGo.setVisibility(View.VISIBLE);
            }
        }
        // The package request runs independently of getNameResult, so the two responses may arrive
        // in either order.
        queryNamePackage();
        IntentFilter filter = new IntentFilter(action);
        // The receiver is registered as not exported, so only broadcasts from this app reach it;
        // onDestroy unregisters it.
        ContextCompat.registerReceiver(this, broadcastReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers this activity for the payment callbacks onPaySuccess, onPayError and
        // onPayCancel; onDestroy removes the registration.
        PayListenerUtils.getInstance().addListener(this);
        // Re-applies the flag-based layout each time the screen returns, for example after
        // GetNamePackagesActivity or a payment has changed isBabyPay. tvShare ends up hidden in
        // every branch.
        if (SpUtil.getInstance().getString("freeColseFlag").equals("1")) {
            tvShare.setVisibility(View.GONE);
            mLl8.setVisibility(View.GONE);
        } else if (SpUtil.getInstance().getString("nameDetailBtnFlag").equals("1")) {
            if (SpUtil.getInstance().getString("isBabyPay").equals("1")) {
                tvShare.setVisibility(View.GONE);
            } else {
                tvShare.setVisibility(View.GONE);
            }
            mLl8.setVisibility(View.GONE);
        } else if (SpUtil.getInstance().getString("nameDetailBtnFlag").equals("2")) {
            if (SpUtil.getInstance().getString("isBabyPay").equals("1")) {
                mLl8.setVisibility(View.VISIBLE);
                ivYongzi.setVisibility(View.GONE);
                tvGo.setVisibility(View.GONE);
                tvShare.setVisibility(View.GONE);
            } else {
                mLl8.setVisibility(View.GONE);
                ivYongzi.setVisibility(View.VISIBLE);
                tvGo.setVisibility(View.VISIBLE);
                tvShare.setVisibility(View.GONE);
            }
        } else {
            if (SpUtil.getInstance().getString("isBabyPay").equals("1")) {
                tvShare.setVisibility(View.GONE);
            } else {
                tvShare.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onBackPressed() {

        // For a not-yet-paid visit, a retention dialog is shown with the weixinaccount preference
        // and an image. Its negative button and its dismiss listener both finish the screen, while
        // the positive button leaves it open.
        if (SpUtil.getInstance().getString("isBabyPay").equals("0")) {
            CommonDialogUtils.showChooseDialog2(this, SpUtil.getInstance().getString("weixinaccount"), "https://img.naming.example/great_master/new_photo/lmz.png", new CommonDialogUtils.OnDialogListener() {
                @Override
                public void clickNegative() {
                    finish();
                }

                @Override
                public void clickFunction(int pos) {
                }

                @Override
                public void clickPositive() {

                }
            }, dialog -> {
                finish();

            });

        } else {
            // After unlocking, the first back press shows the purchase form of the sign-out dialog
            // and sets isSignOut to 2, so a second press finishes. A visit that has not been
            // unlocked finishes at once.
            if ("1".equals(mGetNameSuccess)) {
                if (isSignOut == 1) {
                    showSignOutDialog(1);
                    isSignOut = 2;
                } else {
                    finish();
                }
            } else {
                finish();
            }
        }

    }

    /**
     * 获取起名号码列表的接口
     */
    private void getMoreNameData(int pageNuber) {

        // The request body nests subs_id from getNameSubsId under condition and asks for 50 items
        // per page; for example, the third page is sent as current 3 with size 50.
        Map<String, Object> bodyMap = new HashMap<>(2);
        Map<String, Object> map2 = new HashMap<>(2);
        map2.put("subs_id", SpUtil.getInstance().getString("getNameSubsId"));
        bodyMap.put("condition", map2);
        bodyMap.put("size", 50);
        bodyMap.put("current", pageNuber);

        BaseRepository.requestHttp(bodyMap, "https://api.naming.example/getNameDetailList", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure shows the sign-out dialog in its network-problem form (pop 2),
                // which points the user to the naming record screen.
                LogUtil.e("数据2：", e.getMessage());
                HomeGetNameActivity.this.runOnUiThread(() -> {
                    HomeGetNameActivity.this.showSignOutDialog(2);
                    mDialog.dismiss();
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the OkHttp callback thread. code and message come from a
                // plain JSONObject first, and Gson parses the full bean only when code is "200".
                // If the JSON is invalid, code stays null and the error branch runs.
                String result = response.body().string();
                LogUtil.e("onResponse,{}", "起名号码列表的接口：" + result);
                String code = null;
                String message = null;
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    code = jsonObject.optString("code");
                    message = jsonObject.optString("message");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if ("200".equals(code)) {

                    GetNameListBean getNameListBean = new Gson().fromJson(result, GetNameListBean.class);
                    HomeGetNameActivity.this.runOnUiThread(() -> {
                        mHasNext = getNameListBean.isHasNext();
                        // Page 1 creates a fresh MoreNameAdapter that carries mGetNameSuccess;
                        // later pages append to the existing adapter. A later page therefore
                        // relies on page 1 having created the adapter.
                        if (pageNuber == 1) {
                            data.clear();
                            data = getNameListBean.getData();
                            mMoreNameAdapter = new MoreNameAdapter(R.layout.item_more_name, data, mGetNameSuccess);
                            mMoreNameRecyclerview.setAdapter(mMoreNameAdapter);
                        } else {
                            data = getNameListBean.getData();
                            mMoreNameAdapter.addData(data);
                            mMoreNameAdapter.notifyDataSetChanged();
                        }
                        mDialog.dismiss();
                        isPay = 1;
                    });
                } else {
                    // message is copied into an effectively final local so the Runnable can
                    // capture it.
                    String finalMessage = message;
                    HomeGetNameActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(HomeGetNameActivity.this, finalMessage, Toast.LENGTH_SHORT).show();
                            mDialog.dismiss();
                        }
                    });
                }
            }
        });
    }

    /**
     * 起名套餐
     */
    private void queryNamePackage() {
        // Package query parameters come from the home input preferences, with packType fixed at
        // "0". fixWord and fixPosition are sent only when a fixed word is stored.
        Map<String, Object> params = new HashMap<>(2);
        params.put("surname", SpUtil.getInstance().getString("homeSurname"));
        params.put("gender", SpUtil.getInstance().getString("homeMaonOrWoman"));
        params.put("birthDate", SpUtil.getInstance().getString("homeTimeOfBirth"));
        params.put("dateType", SpUtil.getInstance().getString("homeGregorianCalendar"));
        params.put("birthAddress", SpUtil.getInstance().getString("homePlaceOfBirth"));
        params.put("packType", "0");
        if (!TextUtils.isEmpty(SpUtil.getInstance().getString("homeFixedWord"))) {
            params.put("fixWord", SpUtil.getInstance().getString("homeFixedWord"));
            params.put("fixPosition", SpUtil.getInstance().getString("homeFirstOrEnd"));
        }

        BaseRepository.requestHttp(params, "https://api.naming.example/api/user/queryNamePackage", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failure is only logged. No package is selected, so goPay shows the
                // choose-package toast instead of paying.
                LogUtil.e("数据：", e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                LogUtil.e("onResponse,{}", "首页起名的接口：" + result);
                String code = null;
                String message = null;

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    code = jsonObject.optString("code");
                    message = jsonObject.optString("message");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if ("200".equals(code)) {
                    homeGetNameBean = new Gson().fromJson(result, QueryNamePackageBean.class);
                    HomeGetNameActivity.this.runOnUiThread(() -> {
                        // The adapter receives the whole response, and this activity listens for
                        // package taps through onViewClick2.
                        mGetNamePackagesAdapter = new GetNamePackagesAdapter2(activity, homeGetNameBean);
                        rvPackage.setAdapter(mGetNamePackagesAdapter);
                        mGetNamePackagesAdapter.setViewClickListener(activity);
                        // Only the first package whose nameType is "1" gets a countdown. The
                        // deadline lives in DJS_TIME_BABY and is renewed to 24 hours ahead once it
                        // has passed. For example, a fresh deadline gives (86,400,000 ms) / 1000 =
                        // 86,400 seconds.
                        for (int i = 0; i < homeGetNameBean.getData().getPackageList().size(); i++) {
                            if (TextUtils.equals("1", homeGetNameBean.getData().getPackageList().get(i).getNameType())) {
                                long curTimeMillis = System.currentTimeMillis();
                                if (curTimeMillis >= SpUtil.getInstance().getLong("DJS_TIME_BABY")) {
                                    SpUtil.getInstance().putLong("DJS_TIME_BABY", curTimeMillis + 24 * 60 * 60 * 1000);
                                }
                                int remainingTime = (int) (SpUtil.getInstance().getLong("DJS_TIME_BABY") - curTimeMillis) / 1000;
                                mGetNamePackagesAdapter.setCountDownTime(remainingTime, true);
                                break;
                            }
                        }
                        // The first package in the list is the default selection, so goPay can pay
                        // before the user taps any package.
                        mGetNameBean = homeGetNameBean.getData().getPackageList().get(0);
                    });
                }
            }
        });
    }


    /**
     * 获取起名结果
     */
    private void getNameResult() {
        // The naming request reuses the home input preferences, adding isLeap from isRun and ztys
        // from homeTrueSolarTime. name_character, fix_word and fix_position are sent only when
        // their preferences are non-empty.
        Map<String, Object> bodyMap = new HashMap<>(2);
        bodyMap.put("surname", SpUtil.getInstance().getString("homeSurname"));
        bodyMap.put("gender", SpUtil.getInstance().getString("homeMaonOrWoman"));
        bodyMap.put("isLeap", SpUtil.getInstance().getString("isRun"));
        bodyMap.put("birth_date", SpUtil.getInstance().getString("homeTimeOfBirth"));
        bodyMap.put("date_type", SpUtil.getInstance().getString("homeGregorianCalendar"));
        bodyMap.put("birth_address", SpUtil.getInstance().getString("homePlaceOfBirth"));
        bodyMap.put("ztys", SpUtil.getInstance().getString("homeTrueSolarTime"));
        if (!TextUtils.isEmpty(SpUtil.getInstance().getString("homeExpectancyCharacter"))) {
            bodyMap.put("name_character", SpUtil.getInstance().getString("homeExpectancyCharacter"));
        }
        if (!TextUtils.isEmpty(SpUtil.getInstance().getString("homeFixedWord"))) {
            bodyMap.put("fix_word", SpUtil.getInstance().getString("homeFixedWord"));
            bodyMap.put("fix_position", SpUtil.getInstance().getString("homeFirstOrEnd"));
        }

        BaseRepository.requestHttp(bodyMap, "https://api.naming.example/getName", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("数据：", e.getMessage());
                HomeGetNameActivity.this.runOnUiThread(() -> {
                    Toast.makeText(HomeGetNameActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                    mDialog.dismiss();
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // result is final so the UI Runnable below can capture it; the body can be read
                // only once.
                final String result = response.body().string();
                LogUtil.e("onResponse,{}", "首页起名的接口：" + result);
                String code = null;
                String message = null;
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    code = jsonObject.optString("code");
                    message = jsonObject.optString("message");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if ("200".equals(code)) {

                    HomeGetNameActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {


                            // Gson parses the response inside the UI Runnable, so all view updates
                            // below use this one bean.
                            HomeGetNameBean homeGetNameBean = new Gson().fromJson(result, HomeGetNameBean.class);

                            mTvHomeGetNameSurname.setText(homeGetNameBean.getData().getSurname());
                            mTvHomeGetNameGender.setText("性别：" + homeGetNameBean.getData().getGender());
                            // birth_date is expected in the form "text(label)". The part before
                            // "(" becomes the birth time line, and the part between "(" and ")"
                            // becomes the calendar label; for example, "abc(def)" yields "abc" and
                            // "def".
                            mTvHomeGetNameTime.setText("出生时间：" + homeGetNameBean.getData().getBirth_date().substring(0, homeGetNameBean.getData().getBirth_date().indexOf("(")));
                            mTvHomeGetNameGregorianCalendar.setText(homeGetNameBean.getData().getBirth_date().substring(homeGetNameBean.getData().getBirth_date().indexOf("(") + 1, homeGetNameBean.getData().getBirth_date().indexOf(")")));
                            mTvHomeGetNamePlace.setText("出生地点：" + homeGetNameBean.getData().getBirth_address());
                            // The true solar time line shows the element at index 1 of the ztys
                            // list.
                            mTvHomeGetNameTrueSun.setText("真太阳：" + homeGetNameBean.getData().getZtys().get(1).toString());
                            mTvHomeGetNameNamingChineseCulture.setText(homeGetNameBean.getData().getLuck_god());
                            // Each of the five element percentages drives both a text label with
                            // "%" and the matching progress bar; for example, 30 shows "30%" and
                            // sets progress 30.
                            mTvHomeGetNameJin.setText(homeGetNameBean.getData().getFive_line_percent().getJin() + "%");
                            mProgressbarJin.setProgress(homeGetNameBean.getData().getFive_line_percent().getJin());
                            mTvHomeGetNameMu.setText(homeGetNameBean.getData().getFive_line_percent().getMu() + "%");
                            mProgressbarMu.setProgress(homeGetNameBean.getData().getFive_line_percent().getMu());
                            mTvHomeGetNameShui.setText(homeGetNameBean.getData().getFive_line_percent().getShui() + "%");
                            mProgressbarShui.setProgress(homeGetNameBean.getData().getFive_line_percent().getShui());
                            mTvHomeGetNameHuo.setText(homeGetNameBean.getData().getFive_line_percent().getHuo() + "%");
                            mProgressbarHuo.setProgress(homeGetNameBean.getData().getFive_line_percent().getHuo());
                            mTvHomeGetNameTu.setText(homeGetNameBean.getData().getFive_line_percent().getTu() + "%");
                            mProgressbarTu.setProgress(homeGetNameBean.getData().getFive_line_percent().getTu());
                            mTvHomeGetNameWuxingResult.setText(homeGetNameBean.getData().getFive_line_count());
                            mTvHomeGetNameWuxingAnalysis.setText(homeGetNameBean.getData().getThree_five());
                            // The three-five analysis text doubles as the share description.
                            shareDesc = mTvHomeGetNameWuxingAnalysis.getText().toString();
                            mTvHomeGetNameZhouyiAnalysis.setText(homeGetNameBean.getData().getGossip());
                            mTvHomeGetNameShengxiaoAnalysis.setText(homeGetNameBean.getData().getZodiac());
                            mTvHomeGetNameXingzuoAnalysis.setText(homeGetNameBean.getData().getConstellation());
                            mNameResultRecyclerview.setLayoutManager(new LinearLayoutManager(HomeGetNameActivity.this, RecyclerView.VERTICAL, false));
                            HomeGetNameAdapter homeGetNameAdapter = new HomeGetNameAdapter(HomeGetNameActivity.this, homeGetNameBean.getData().getList());
                            mNameResultRecyclerview.setAdapter(homeGetNameAdapter);
                            homeGetNameAdapter.setViewClickListener(HomeGetNameActivity.this);
                            // Only a fresh naming stores the response's subs_id. The record path
                            // keeps the stored getNameSubsId, which getMoreNameData and the
                            // isUnLock key depend on.
                            if (TextUtils.isEmpty(mGetNameRecordDetails)) {
                                LogUtil.e("HomeGetNameActivity", "获取到值");
                                SpUtil.getInstance().putString("getNameSubsId", homeGetNameBean.getData().getSubs_id());
                            }
                            // Coming from records switches to the same paid layout the payment
                            // broadcast uses and loads the first page of names.
                            if (!TextUtils.isEmpty(mGetNameRecordDetails)) {
                                mNameResultRecyclerview.setVisibility(View.GONE);
                                LogUtil.e("HomeGetNameActivity", "从起名记录过来的");
                                mDialog.show();
                                mIvHomeNamePayTips.setVisibility(View.GONE);
                                rlTwoMore.setVisibility(View.GONE);
                                tvMore.setVisibility(View.GONE);
                                mLl6.setVisibility(View.GONE);
                                tvMoreName.setVisibility(View.VISIBLE);
                                ivMaster.setVisibility(View.GONE);
                                mSmartRefreshLayout.setVisibility(View.VISIBLE);
                                mMoreNameRecyclerview.setVisibility(View.VISIBLE);
                                getMoreNameData(pageNuber);
                                // The unlock key joins isUnLock with the subs id; for example,
                                // subs id "abc" gives the key isUnLockabc. Here it is set to "1"
                                // for records and to "0" for a fresh naming.
                                SpUtil.getInstance().putString("isUnLock" + SpUtil.getInstance().getString("getNameSubsId"), "1");
                            } else {
                                mNameResultRecyclerview.setVisibility(View.VISIBLE);
                                SpUtil.getInstance().putString("isUnLock" + SpUtil.getInstance().getString("getNameSubsId"), "0");
                            }


                            mDialog.dismiss();

                        }
                    });
                } else if ("312".equals(code)) {
                    String finalMessage = message;
                    HomeGetNameActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(activity, finalMessage, Toast.LENGTH_LONG).show();
                            finish();
                            mDialog.dismiss();
                        }
                    });
                } else if ("1004".equals(code)) {
                    HomeGetNameActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(activity, "登录失效，请重新登陆", Toast.LENGTH_SHORT).show();
                            SpUtil.getInstance().putString("token", "");
                            AppManager.finishAllActivity();
                            startActivity(new Intent(activity, LoginActivity.class));
                            finish();
                            mDialog.dismiss();

                        }
                    });

                } else {
                    String finalMessage = message;
                    HomeGetNameActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(HomeGetNameActivity.this, finalMessage, Toast.LENGTH_SHORT).show();
                            mDialog.dismiss();
                        }
                    });
                }

            }
        });
    }

    private void initView() {

        tvGo = findViewById(R.id.tvGo);
        tvMoreName = findViewById(R.id.tvMoreName);
        iv_get_name_packages_weixin = findViewById(R.id.iv_get_name_packages_weixin);
        iv_get_name_packages_zhifubao = findViewById(R.id.iv_get_name_packages_zhifubao);
        rvPackage = findViewById(R.id.rvPackage);
        // Both lists get their layout managers here, before any adapter arrives from the network
        // callbacks.
        rvPackage.setLayoutManager(new LinearLayoutManager(activity));
        ivMaster = findViewById(R.id.ivMaster);
        ivYongzi = findViewById(R.id.ivYongzi);
        rlPackage = findViewById(R.id.rlPackage);
        sv1 = findViewById(R.id.sv1);
        tvShare = findViewById(R.id.tvShare);
        mIvHomeGetNameBack = findViewById(R.id.iv_home_get_name_back);
        mTvHomeGetNameSurname = findViewById(R.id.tv_home_get_name_surname);
        mTvHomeGetNameGender = findViewById(R.id.tv_home_get_name_gender);
        mTvHomeGetNameTime = findViewById(R.id.tv_home_get_name_time);
        mTvHomeGetNameGregorianCalendar = findViewById(R.id.tv_home_get_name_gregorian_calendar);
        mTvHomeGetNamePlace = findViewById(R.id.tv_home_get_name_place);
        mTvHomeGetNameTrueSun = findViewById(R.id.tv_home_get_name_true_sun);
        mTvHomeGetNameNamingChineseCulture = findViewById(R.id.tv_home_get_name_naming_chinese_culture);
        mProgressbarJin = findViewById(R.id.seekbar_jin);
        mTvHomeGetNameJin = findViewById(R.id.tv_home_get_name_jin);
        mProgressbarMu = findViewById(R.id.seekbar_mu);
        mTvHomeGetNameMu = findViewById(R.id.tv_home_get_name_mu);
        mProgressbarShui = findViewById(R.id.seekbar_shui);
        mTvHomeGetNameShui = findViewById(R.id.tv_home_get_name_shui);
        mProgressbarHuo = findViewById(R.id.seekbar_huo);
        mTvHomeGetNameHuo = findViewById(R.id.tv_home_get_name_huo);
        mProgressbarTu = findViewById(R.id.seekbar_tu);
        mTvHomeGetNameTu = findViewById(R.id.tv_home_get_name_tu);
        mTvHomeGetNameWuxingResult = findViewById(R.id.tv_home_get_name_wuxing_result);
        mTvHomeGetNameWuxingAnalysis = findViewById(R.id.tv_home_get_name_wuxing_analysis);
        mTvHomeGetNameZhouyiAnalysis = findViewById(R.id.tv_home_get_name_zhouyi_analysis);
        mTvHomeGetNameShengxiaoAnalysis = findViewById(R.id.tv_home_get_name_shengxiao_analysis);
        mTvHomeGetNameXingzuoAnalysis = findViewById(R.id.tv_home_get_name_xingzuo_analysis);
        mNameResultRecyclerview = findViewById(R.id.name_result_recyclerview);
        mTvHomeGetNameMore = findViewById(R.id.tv_home_get_name_more);
        mIvHomeNamePayTips = findViewById(R.id.iv_home_name_pay_tips);
        rlTwoMore = findViewById(R.id.rlTwoMore);
        tvMore = findViewById(R.id.tvMore);
        mMoreNameRecyclerview = findViewById(R.id.more_name_recyclerview);
        mMoreNameRecyclerview.setLayoutManager(new LinearLayoutManager(HomeGetNameActivity.this));
        mSmartRefreshLayout = findViewById(R.id.smart_refresh);
        mLl6 = findViewById(R.id.ll6);
        mLl8 = findViewById(R.id.ll8);
        tvGo.setOnClickListener(this);
        ivMaster.setOnClickListener(this);
        iv_get_name_packages_zhifubao.setOnClickListener(this);
        iv_get_name_packages_weixin.setOnClickListener(this);

        // Load-more is handled by SmartRefreshLayout around the paged name list.
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (mHasNext) {
                    mDialog.show();
                    // The page index is incremented before the request, and finishLoadMore is
                    // called at once. mDialog, not the footer, covers the wait for the response.
                    pageNuber++;
                    getMoreNameData(pageNuber);
                    mSmartRefreshLayout.finishLoadMore();
                } else {
                    // With no further pages, the adapter's load-more is ended and tvMoreName reads
                    // "all loaded"; this uses the adapter created by page 1.
                    mMoreNameAdapter.loadMoreEnd();
                    tvMoreName.setText("已全部加载");
                    mSmartRefreshLayout.finishLoadMore();
                    // A record visit hides the master entry. A fresh naming shows ll6 and ivMaster
                    // instead and sets the jump field to 2.
                    if (!TextUtils.isEmpty(mGetNameRecordDetails)) {
                        LogUtil.e("HomeGetNameActivity", "从起名记录过来的，不能跳转到大师起名");
                        mLl6.setVisibility(View.GONE);
                        tvMoreName.setVisibility(View.VISIBLE);
                        ivMaster.setVisibility(View.GONE);
                    } else {
                        LogUtil.e("HomeGetNameActivity", "进来了额");
                        mLl6.setVisibility(View.VISIBLE);
                        ivMaster.setVisibility(View.VISIBLE);
                        tvMoreName.setVisibility(View.GONE);
                        jump = 2;
                    }

                }

            }
        });

        tvShare.setOnClickListener(this);
        mIvHomeGetNameBack.setOnClickListener(this);
        mTvHomeGetNameMore.setOnClickListener(this);
        rlTwoMore.setOnClickListener(this);
        tvMore.setOnClickListener(this);

        // Screen height is read once here and captured by the scroll listener below as its
        // threshold.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        final int width = dm.widthPixels;
        final int height = dm.heightPixels;

        // Show the package bar once scrolled past one screen height, unless already paid
        sv1.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (!mGetNameSuccess.equals("1")) {
                    // Example: on a screen 2,340 px tall, scrollY 2,400 shows the package bar and
                    // scrollY 2,000 hides it. freeColseFlag is read with default "0", so a missing
                    // flag still allows the bar.
                    if (scrollY > height) {
                        if (SpUtil.getInstance().getString("freeColseFlag", "0").equals("0")) {
                            rlPackage.setVisibility(View.VISIBLE);
                        }
                    } else {
                        rlPackage.setVisibility(View.GONE);
                    }
                }
            }
        });

        sv1.setScrollChangedListener(new ReadScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChangedTop() {
            }

            @Override
            public void onScrollChangedBottom() {
            }

        });
    }

    /**
     * 点击购买套餐
     *
     * @param payFlag ALIPAY WECHAT
     */
    private void goPay(String payFlag) {
        // The one-argument form is the normal entry from the pay buttons and lets the popType
        // dialogs run first.
        goPay(payFlag, false);
    }

    private void goPay(String payFlag, boolean isPop) {
        if (mGetNameBean == null) {
            Toasts.show(activity, "请先选择套餐");
            return;
        }
        // popType "0" shows a confirm dialog whose positive button calls back in with isPop true,
        // skipping this check. popType "2" shows a dialog and stops. Any other popType, or no
        // package response, goes straight to payment.
        if (!isPop && homeGetNameBean != null && homeGetNameBean.getData() != null) {
            if (TextUtils.equals("0", homeGetNameBean.getData().getPopType())) {
                showChooseDialog12(payFlag);
                return;
            } else if (TextUtils.equals("2", homeGetNameBean.getData().getPopType())) {
                showChooseDialog13();
                return;
            }
        }

        // The loading dialog shown here is dismissed by a request failure, a non-success answer,
        // or onPayError or onPayCancel.
        mDialog.show();
        initiatePay(mGetNameBean.getId(), payFlag);
    }

    private void showChooseDialog12(String payFlag) {
        CommonDialogUtils.showChooseDialog12(this, new CommonDialogUtils.OnDialogListener() {
            @Override
            public void clickFunction(int pos) {

            }

            @Override
            public void clickPositive() {
                // Calling back in with isPop true is what keeps the confirm dialog from reopening
                // in a loop.
                goPay(payFlag, true);
            }

            @Override
            public void clickNegative() {

            }
        });
    }

    private void showChooseDialog13() {
        CommonDialogUtils.showChooseDialog13(this, null);
    }


    /**
     * jump is set to 2 in onClick and by the load-more listener; onClick's branch reads the SpUtil
     * value of the same name instead.
     */
    private int jump = 1;
    private int isPay = 0;
    /**
     * Set to 1 only by initiatePay, and set back to 0 when the package or details screen opens.
     * onPaySuccess ignores callbacks while it is 0, so a payment started elsewhere does not
     * trigger a query here.
     */
    private int isClickPay = 0;
    /**
     * Handler for the delayed order query; onDestroy clears its pending callbacks.
     */
    private final Handler mPayHandler = new Handler();

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivMaster:
                // The master entry clears every tracked activity and restarts MainActivity with
                // toMaster set to 1.
                AppManager.finishAllActivity();
                Intent intent = new Intent(activity, MainActivity.class);
                intent.putExtra("toMaster", 1);
                startActivity(intent);
                break;
            case R.id.tvGo:
            case R.id.rlTwoMore:
            case R.id.tvMore:
            case R.id.tv_home_get_name_more:
                // The click event "7" is reported only when the launch intent carried a non-empty
                // type.
                if (type != null && !TextUtils.isEmpty(type)) {
                    Utils.postData(this, position, type, "7", "");
                }
                // With the jump preference at 1, the package screen opens. After a confirmed
                // payment stores 2, it opens only while namesNum is below 100; for example,
                // namesNum 50 opens it, while 100 shows the sign-out dialog instead.
                if (SpUtil.getInstance().getInt("jump") == 1) {
                    SpUtil.getInstance().putString("dataPosition", position);
                    // isClickPay is reset, so a payment finished on the package screen is not
                    // queried again by this screen.
                    isClickPay = 0;
                    startActivity(new Intent(HomeGetNameActivity.this, GetNamePackagesActivity.class));
                    jump = 2;
                } else if (namesNum < 100) {
                    SpUtil.getInstance().putString("dataPosition", position);
                    isClickPay = 0;
                    startActivity(new Intent(HomeGetNameActivity.this, GetNamePackagesActivity.class));
                    jump = 2;
                } else {
                    showSignOutDialog(1);
                }
                break;
            case R.id.iv_home_get_name_back:
                onBackPressed();
                break;
            case R.id.tvShare:
                showShare();
                break;
            case R.id.iv_get_name_packages_weixin:
                goPay("WECHAT");
                break;
            case R.id.iv_get_name_packages_zhifubao:
                goPay("ALIPAY");
                break;
            default:
                break;
        }
    }

    private void shareWeixin() {
    }

    private void showWechatMoments() {
    }


    private void showShare() {

        // The share chooser is inflated fresh on each call; both options dismiss it after running
        // their share method.
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.dialog_share_pay, null);
        TextView tvWeixin = (TextView) layout.findViewById(R.id.tv_weixin);
        TextView tvFriends = (TextView) layout.findViewById(R.id.tv_friends);
        tvWeixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareWeixin();
                mDialogSharePay.dismiss();
            }
        });
        tvFriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showWechatMoments();
                mDialogSharePay.dismiss();
            }
        });
        // show() returns the dialog before either option can be tapped, so the click handlers
        // above always see mDialogSharePay set.
        mDialogSharePay = new AlertDialog.Builder(activity)
                .setView(layout)
                .setCancelable(true)
                .show();


    }


    private void initiatePay(String goodsId, String payFlag) {
        // Marks this screen as the one that started payment, so onPaySuccess goes on to query the
        // order.
        isClickPay = 1;
        // Payment event "8" is reported with the dataPosition stored when the package screen was
        // last opened from onClick.
        Utils.postData(activity, SpUtil.getInstance().getString("dataPosition"), "name", "8", "");
        Map<String, Object> params = new HashMap<>(2);
        params.put("goodsId", goodsId);
        params.put("payChannel", payFlag);
        params.put("orderType", 1);
        params.put("source", 1);
        // The amount comes from the selected package and subsId from getNameSubsId. sourceSubsId
        // is added only once the package response has arrived.
        params.put("amt", mGetNameBean.getAmt());
        params.put("subsId", SpUtil.getInstance().getString("getNameSubsId"));
        if (homeGetNameBean != null) {
            params.put("sourceSubsId", homeGetNameBean.getData().getSourceSubsId());
        }

        BaseRepository.requestHttp(params, "https://api.naming.example/api/pay/sendPayDiff", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("onFailure", e.getMessage());
                dismissAndToast(mDialog, "支付失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                LogUtil.e("onResponse,{}", "起名支付订单的接口：" + result);
                String code = null;
                String message = null;
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    code = jsonObject.optString("code");
                    message = jsonObject.optString("message");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if ("200".equals(code)) {
                    // The branch follows payFlag as "WECHAT" or "ALIPAY"; any other flag leaves
                    // the answer unused.
                    if (payFlag.equals("WECHAT")) {
                        LogUtil.e("GetNamePackagesActivity", "微信支付");
                        mWeiXinPayBean = new Gson().fromJson(result, WeiXinPayBean.class);

                        // An order is used only when the nested data code is "SUCCESS"; otherwise
                        // the loading dialog is dismissed with a failure toast.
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
                                    // The order id is saved under packageOrderId so
                                    // PayOrderResultQuery can look up this order later.
                                    SpUtil.getInstance().putString("packageOrderId", mWeiXinPayBean.getData().getOrderId());
                                    // The seven fields are joined in a fixed order with the
                                    // separators ! @ # $ & *, and mode 1 is passed to PayUtils.
                                    // For example, fields a to g give "a!b@c#d$e&f*g".
                                    PayUtils.getInstance().pay(activity, 1, appid + "!" + partnerid + "@" + prepayid + "#" + packageX
                                            + "$" + noncestr + "&" + timestamp + "*" + sign);
                                }
                            });
                        } else {
                            dismissAndToast(mDialog, "支付失败");
                        }
                    } else if (payFlag.equals("ALIPAY")) {
                        LogUtil.e("GetNamePackagesActivity", "支付宝支付");
                        mAliPayBean = new Gson().fromJson(result, AliPayBean.class);

                        if (mAliPayBean.getData().getCode().equals("SUCCESS")) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    String orderInfo = mAliPayBean.getData().getOrderInfo();
                                    // For the "ALIPAY" channel, the order id is saved the same way
                                    // and the server's orderInfo string is passed unchanged with
                                    // mode 2.
                                    SpUtil.getInstance().putString("packageOrderId", mAliPayBean.getData().getOrderId());
                                    PayUtils.getInstance().pay(activity, 2, orderInfo);

                                }
                            });

                        } else {
                            dismissAndToast(mDialog, "支付失败");
                        }
                    }
                } else {
                    String finalMessage = message;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Any non-"200" code shows the server message and closes the loading
                            // dialog; no payment is started.
                            Toast.makeText(activity, finalMessage, Toast.LENGTH_SHORT).show();
                            mDialog.dismiss();
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Removing the pending callbacks stops a delayed PayOrderResultQuery from running after
        // the screen is gone.
        mPayHandler.removeCallbacksAndMessages(null);
        if (mDialog != null) mDialog.dismiss();
        // Stops the package countdown that queryNamePackage started in the adapter.
        if (mGetNamePackagesAdapter != null) mGetNamePackagesAdapter.stop();
        if (mDialogSignOut != null) mDialogSignOut.dismiss();
        unregisterReceiver(broadcastReceiver);
        PayListenerUtils.getInstance().removeListener(this);
    }

    @Override
    public void onViewClick(int pos, HomeGetNameBean.DataBean.ListBean listBean) {

        // The chosen name's id, tk and list id are passed to GetNameDetailsActivity through
        // preferences. Unlock state goes as extras, with isPay true only when mGetNameSuccess is
        // "1".
        SpUtil.getInstance().putString("nameId", listBean.getName_id());
        SpUtil.getInstance().putString("tk", listBean.getTk());
        SpUtil.getInstance().putLong("toFindNextId", listBean.getId());
        LogUtil.e("HomeGetNameActivity", "数据：" + listBean.getName().toString());
        if (type != null && !TextUtils.isEmpty(type)) {
            Utils.postData(this, position, type, "6", "");
        }
        Intent intent = new Intent(HomeGetNameActivity.this, GetNameDetailsActivity.class);
        // isClickPay is reset, so payment callbacks that arrive while the details screen is open
        // are ignored here.
        isClickPay = 0;
        intent.putExtra("mGetNameSuccess", mGetNameSuccess);
        intent.putExtra("isPay", "1".equals(mGetNameSuccess));
        startActivity(intent);
    }


    private MyDialog mDialogSignOut = null;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key is handled here only after unlocking. The first press shows the sign-out
        // dialog and consumes the event; later presses finish and still pass to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ("1".equals(mGetNameSuccess)) {
                if (isSignOut == 1) {
                    showSignOutDialog(1);
                    isSignOut = 2;
                    return true;
                } else {
                    finish();
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * pop 1 shows the purchased-package text, and any other value shows the network-problem text.
     * Both forms point to the naming record and offer the second button.
     */
    private void showSignOutDialog(int pop) {
        View dialog = View.inflate(this, R.layout.dialog_sign_out, null);
        // One MyDialog is created and reused. A new view is inflated on every call and set as
        // content below, so the listeners bind to the views actually shown.
        if (mDialogSignOut == null) {
            mDialogSignOut = new MyDialog(this, 0, 0, dialog, R.style.dialog);
        }
        TextView tvSignOut1 = dialog.findViewById(R.id.tv_sign_out1);
        TextView tvSignOut2 = dialog.findViewById(R.id.tv_sign_out2);
        TextView tvSignOutConfirm = dialog.findViewById(R.id.tv_sign_out_confirm);
        TextView tvSignOutMore = dialog.findViewById(R.id.tv_sign_out_more);
        tvSignOutMore.setVisibility(View.VISIBLE);
        if (pop == 1) {
            tvSignOut1.setText("检测到您有购买起名套餐");

        } else {
            tvSignOut1.setText("检测到您的网络出现问题");
        }

        tvSignOut2.setText("可在“我的——起名记录”");
        // Confirm closes this screen and opens the naming record list.
        tvSignOutConfirm.setOnClickListener(v -> {
            mDialogSignOut.dismiss();
            finish();
            startActivity(new Intent(this, GetNameRecordActivity.class));
        });
        // The second button broadcasts jumpMasterName with "1" for other screens and closes this
        // one.
        tvSignOutMore.setOnClickListener(v -> {
            mDialogSignOut.dismiss();
            LogUtil.e("HomeGetNameActivity", "是这里吗");
            Intent intent = new Intent(jumpMasterName);
            intent.putExtra("jumpMasterName", "1");
            sendBroadcast(intent);
            finish();

        });

        mDialogSignOut.setContentView(dialog);
        mDialogSignOut.setCanceledOnTouchOutside(true);
        Window window = mDialogSignOut.getWindow();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        WindowManager.LayoutParams params = window.getAttributes();
        // The dialog width is 85% of the screen; for example, 1,080 px gives (int) 918.0 = 918 px.
        params.width = (int) (dm.widthPixels * .85);
        window.setAttributes(params);
        mDialogSignOut.show();
    }

    @Override
    public void onViewClick2(int pos, GetNamePackagesBean.DataBean dataBean) {
        // Marks the tapped package in the adapter and makes it the package goPay will pay for.
        mGetNamePackagesAdapter.setDefSelect(pos);
        mGetNameBean = dataBean;
        // The event name embeds the package's name count; for example, 50 names gives
        // click_pay_50_name.
        UserEventRepository.addUserClickEvent("baby_name_detail", "click_pay_" + mGetNameBean.getNamesNum() + "_name");
    }

    @Override
    public void onPaySuccess() {
        // Callbacks for payments this screen did not start are dropped; isClickPay is 1 only after
        // initiatePay.
        if (isClickPay == 0) {
            return;
        }
        // The package bar is hidden, and the order query is posted 8,000 ms later on mPayHandler
        // while the loading dialog stays up.
        mDialog.show();
        rlPackage.setVisibility(View.GONE);
        // 延时操作
        mPayHandler.postDelayed(() -> {
            LogUtil.e("GetNamePackagesActivity", "两秒钟过后的操作");
            PayOrderResultQuery();
        }, 8000L);
    }

    @Override
    public void onPayError() {
        mDialog.dismiss();
    }

    @Override
    public void onPayCancel() {
        mDialog.dismiss();
    }


    private void PayOrderResultQuery() {
        mDialog.show();
        LogUtil.e("GetNamePackagesActivity", "发起支付结果验证请求");
        Map<String, Object> params = new HashMap<>(2);
        // The query uses the order id that initiatePay's answer saved under packageOrderId.
        params.put("id", SpUtil.getInstance().getString("packageOrderId"));
        BaseRepository.requestHttp(params, "https://api.naming.example/api/pay/query", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("onFailure", e.getMessage());


                activity.runOnUiThread(() -> {
                    mDialog.dismiss();
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                LogUtil.e("onResponse,{}", "起名的支付结果验证接口：" + result);
                String code = null;
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    code = jsonObject.optString("code");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if ("200".equals(code)) {
                    mPayResultBean = new Gson().fromJson(result, PayResultBean.class);
                    activity.runOnUiThread(() -> {
                        // Only orderState 9 takes the success path. It sets isBabyPay to "1",
                        // broadcasts action with getNameSuccess "1" and the selected package's
                        // namesNum, stores jump 2 and reports event "10". Any other state shows a
                        // contact-support toast.
                        if (mPayResultBean.getData().getOrderState() == 9) {
                            mDialog.dismiss();
                            SpUtil.getInstance().putString("isBabyPay", "1");
                            Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(HomeGetNameActivity.action);
                            intent.putExtra("getNameSuccess", "1");
                            intent.putExtra("namesNum", mGetNameBean.getNamesNum());
                            SpUtil.getInstance().putInt("jump", 2);
                            sendBroadcast(intent);
                            Utils.postData(activity, SpUtil.getInstance().getString("dataPosition"), "name", "10", "");
                        } else {
                            mDialog.dismiss();
                            Toast.makeText(activity, "订单异常，请联系客服", Toast.LENGTH_SHORT).show();
                        }
                    });

                } else {
                    // A non-"200" query answer only closes the loading dialog, with no message to
                    // the user.
                    activity.runOnUiThread(() -> {
                        mDialog.dismiss();
                    });

                }
            }
        });
    }

    /**
     * Receives the action broadcast from PayOrderResultQuery. It runs on the main thread, so it
     * can change views directly.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // The extras are read without a check. A missing namesNum reads as 0, which keeps the
            // package screen reachable in onClick.
            mGetNameSuccess = intent.getExtras().getString("getNameSuccess");
            namesNum = intent.getExtras().getInt("namesNum");
            // Payment success switches to the same paid layout as the record path, sets the unlock
            // key to "1" and loads the current page of names with getMoreNameData.
            if ("1".equals(mGetNameSuccess)) {
                mNameResultRecyclerview.setVisibility(View.GONE);
                rlPackage.setVisibility(View.GONE);
                SpUtil.getInstance().putString("isUnLock" + SpUtil.getInstance().getString("getNameSubsId"), "1");
                LogUtil.e("HomeGetNameActivity", "接收到的支付成功：" + mGetNameSuccess);
                mDialog.show();
                SpUtil.getInstance().putString("isBabyPay", "1");
                mIvHomeNamePayTips.setVisibility(View.GONE);
                rlTwoMore.setVisibility(View.GONE);
                tvMore.setVisibility(View.GONE);
                mLl6.setVisibility(View.GONE);
                tvMoreName.setVisibility(View.VISIBLE);
                ivMaster.setVisibility(View.GONE);
                mSmartRefreshLayout.setVisibility(View.VISIBLE);
                mMoreNameRecyclerview.setVisibility(View.VISIBLE);
                if (SpUtil.getInstance().getString("freeColseFlag").equals("0")) {
                    if (SpUtil.getInstance().getString("nameDetailBtnFlag").equals("0")) {
                    }
                }
                getMoreNameData(pageNuber);
            } else {
                // Any other getNameSuccess value marks the current subs id as locked with "0".
                SpUtil.getInstance().putString("isUnLock" + SpUtil.getInstance().getString("getNameSubsId"), "0");
                LogUtil.e("HomeGetNameActivity", "没有广播");
            }
        }
    };
}

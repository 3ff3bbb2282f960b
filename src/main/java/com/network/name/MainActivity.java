/*
 * Main screen of the app: a pager with six fragment pages driven by a bottom tab bar, plus a set
 * of background requests started from onCreate and onResume. Each request callback parses the JSON
 * reply and, on the UI thread, saves the values in SpUtil preferences, where this class and other
 * screens read them later. Some of these calls are chained: getAllParam calls checkVersion, which
 * may lead to the update dialog, startInstallApk and the ChangeSeekBar receiver. A back press that
 * does not exit may start getNewCoupon, or getAllOrdersData and then getTimes. These share the
 * token, localNumber and newCouponId preferences and the isShow field.
 */
package com.network.name;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.network.name.activity.LoginActivity;
import com.network.name.activity.ZhuanPanActivity;
import com.network.name.adapter.FragmentIndexAdapter;
import com.network.name.base.BaseActivity;
import com.network.name.bean.AllParamBean;
import com.network.name.bean.CheckVersionBean;
import com.network.name.bean.GetFreeFlagBean;
import com.network.name.bean.HomePopBean;
import com.network.name.bean.LoginBean;
import com.network.name.bean.LuoPanBean;
import com.network.name.bean.NewCoupon;
import com.network.name.bean.RewardTimes;
import com.network.name.bean.WeiXinBean;
import com.network.name.bean.newOrderBean;
import com.network.name.fragment.AdvertDialogFragment;
import com.network.name.fragment.CompanyNameFragment;
import com.network.name.fragment.FamousMasterFragmentNew;
import com.network.name.fragment.HomeFragment;
import com.network.name.fragment.MineFragment;
import com.network.name.fragment.NameMeasurementFragment;
import com.network.name.fragment.NamingFragment;
import com.network.name.listeren.PermissionListener;
import com.network.name.net.BaseRepository;
import com.network.name.net.UserEventRepository;
import com.network.name.service.DownloadService;
import com.network.name.statebar.Eyes;
import com.network.name.util.CommonDialogUtils;
import com.network.name.util.GetPhoneInfoUtils;
import com.network.name.util.GsonUtil;
import com.network.name.util.LogUtil;

import com.network.name.util.SpUtil;
import com.network.name.util.ThreadUtils;
import com.network.name.util.Toasts;
import com.network.name.util.Utils;
import com.network.name.view.MyViewPager;
import com.network.name.view.XPermission;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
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

public class MainActivity extends BaseActivity {
    public static final String action = "demo.broadcast.TimeRight";
    /**
     * Pager whose page indexes follow the order fragments are added in initData: 0 home, 1 naming,
     * 2 master, 3 measurement, 4 company, 5 mine. Tabs, intent extras and the home pop-up switch
     * pages by these numbers.
     */
    public MyViewPager index_vp_fragment_list_top;
    private FrameLayout index_fl_bottom_bar;
    private TextView index_bottom_bar_famous_master;
    private RelativeLayout index_rl_contain;
    private LinearLayout index_bottom_bar_home;
    private ImageView index_bottom_bar_home_image;
    private LinearLayout index_bottom_bar_naming;
    private ImageView index_bottom_bar_naming_image;
    private LinearLayout index_bottom_bar_name_measurement;
    private ImageView index_bottom_bar_name_measurement_image;
    private TextView tv_index_bottom_bar_name_measurement;
    private LinearLayout index_bottom_bar_me;
    private ImageView index_bottom_bar_me_image;
    private FragmentIndexAdapter mFragmentIndexAdapter;
    private List<Fragment> mFragments;
    /**
     * Kept so getFreeFlag can call refreshPage on these two pages after it writes new flags to
     * preferences.
     */
    private HomeFragment homeFragment;
    private MineFragment mineFragment;
    /**
     * Created in startInstallApk and moved by ChangeSeekBar as download progress broadcasts
     * arrive; the dialog is dismissed at 100 or in onDestroy.
     */
    private SeekBar mSeekBar;
    private AlertDialog mSeekBarDialog;
    /**
     * Set by checkVersion from the server reply before the update dialog is shown, then passed to
     * DownloadService as the "Link" extra.
     */
    private String mApkDownUrl;
    /**
     * Read from the "toMaster" intent extra; initIndexFragmentAdapter maps 1 to page 2, 2 to page
     * 3, 3 to page 1 and anything else to page 0.
     */
    private int toMaster = 0;
    /**
     * Stays 0 until getTimes learns that a draw is available; from then on, back presses by a
     * logged-in user skip the order check and only show the exit hint.
     */
    private int isShow = 0;
    /**
     * Sent as the regId by setPush after a successful login.
     */
    private String mId;
    /**
     * Assigned on the network callback thread and then read inside the UI-thread runnable posted
     * right after, so the runnable sees the reply it was posted for.
     */
    private GetFreeFlagBean mGetFreeFlagBean;
    private AllParamBean mAllParamBean;
    private Handler handler;
    /**
     * The receiver currently registered for download progress, or null when none is registered.
     * Both ChangeSeekBar and onDestroy null it after unregistering, so it is unregistered only
     * once.
     */
    private ChangeSeekBar mChangeSeekBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Eyes.setBarDarkMode(MainActivity.this);
        setContentView(R.layout.activity_main);

        // Resets the stored gender choices of the naming, measurement and company pages to "1" on
        // every creation of this activity, overwriting earlier choices.
        SpUtil.getInstance().putString("nameSex", "1");
        SpUtil.getInstance().putString("nameSex2", "1");
        SpUtil.getInstance().putString("MeasureSex", "1");
        SpUtil.getInstance().putString("companyNameSex", "1");
        SpUtil.getInstance().putString("MeasureSex2", "1");
        // Must be read before initData runs, because initIndexFragmentAdapter uses it to choose
        // the starting page.
        toMaster = getIntent().getIntExtra("toMaster", 0);
        // Tags crash reports with the saved user id and a brand/model/release string.
        CrashReport.setUserId(SpUtil.getInstance().getString("userId"));
        CrashReport.setDeviceModel(this, android.os.Build.BRAND + "/" + android.os.Build.MODEL + "/" + android.os.Build.VERSION.RELEASE);
        // When started with fromSet == 1, opens the system notification settings in a new task,
        // while this activity still builds its screen below.
        int fromSet = getIntent().getIntExtra("fromSet", 0);
        if (fromSet == 1) {
            gotoSet();
        }

        // Clears both coupon display counters to 0 for this launch.
        SpUtil.getInstance().putInt("isCouponShow2", 0);
        SpUtil.getInstance().putInt("isCouponShow5", 0);
        // Order matters: initView must fill the view fields before initData (which sets the tab
        // label and the pager adapter) and initEvent (which attaches the tab click listeners).
        initView();
        initData();
        getFreeFlag();
        initEvent();
        // getAllParam later calls checkVersion from its own callback, so the version check runs
        // only after the parameters are stored.
        getAllParam();
        getHomeDialog();

        getWeiXin();
        // The prize list is fetched only for a logged-in user, meaning a non-empty saved token;
        // onResume repeats this check.
        if (!TextUtils.isEmpty(SpUtil.getInstance().getString("token"))) {
            getLuo();
        }

        // Only the exact string "1" jumps to the mine page (index 5) and reports a "my" event; a
        // missing extra leaves the page chosen by initIndexFragmentAdapter.
        String myOrderFlag = getIntent().getStringExtra("myOrderFlag");
        if (!TextUtils.isEmpty(myOrderFlag) && Objects.equals(myOrderFlag, "1")) {
            LogUtil.e("MainActivity", "接收到的");
            index_vp_fragment_list_top.setCurrentItem(5);
            Utils.postData(this, "my", "", "0", "");
        }
        LogUtil.e("MainActivity", "token：" + !TextUtils.isEmpty(SpUtil.getInstance().getString("token")));
        // Reads the popup switch as it was saved by an earlier getAllParam reply. The request
        // started a few lines above answers asynchronously, so its value applies only on a later
        // creation.
        if (SpUtil.getInstance().getString("homepopenable").equals("1")) {
            new AdvertDialogFragment().show(getSupportFragmentManager(), "view");
        }

    }

    /**
     * Fetches the home pop-up banners and shows one per launch, taking the banners in turn across
     * launches.
     */
    private void getHomeDialog() {
        // Runs only when the activity was opened with isLauncher set to true; other entries into
        // this screen show no pop-up.
        boolean isLauncher = getIntent().getBooleanExtra("isLauncher", false);
        if (!isLauncher) {
            return;
        }
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("positionType", "index");
        BaseRepository.requestHttp(hashMap, "https://backend.example/api/guest/queryIndexBulletBoxBannerList", new BaseRepository.ResponseCallback() {

            @Override
            public void onResponse(String code, String data) {
                if (isSuccess(code)) {
                    List<HomePopBean> list = (List<HomePopBean>) GsonUtil.getObject(data, new TypeToken<List<HomePopBean>>() {
                    }.getType());
                    if (list == null || list.isEmpty()) {
                        return;
                    }
                    // Rotation index kept across launches. It is reset to 0 when it falls outside
                    // the list, for example when the list shrinks. With 3 banners and a stored 3,
                    // the index becomes 0: banner 0 is shown and 1 is saved, then banner 1 is
                    // shown and 2 saved, then banner 2 is shown and 3 saved, and so on.
                    int getHomeDialogIndex = SpUtil.getInstance().getInt("getHomeDialogIndex", 0);
                    if (getHomeDialogIndex > list.size() - 1 || getHomeDialogIndex < 0) {
                        getHomeDialogIndex = 0;
                    }
                    String deviceId = SpUtil.getInstance().getString("deviceId");
                    // Saves the appid and the page path of every banner under keys suffixed with
                    // its operationType, so other screens can look them up by type. A later banner
                    // with the same type overwrites an earlier one.
                    for (HomePopBean homePopBean : list) {
                        // Path built as page + "?id=" + banner id + "&androidId=" + the value
                        // saved under "deviceId"; the same format is rebuilt for the dialog below.
                        String appletPage = homePopBean.getAppletPage() + "?id=" + homePopBean.getId() + "&androidId=" + deviceId;
                        SpUtil.getInstance().putString("APPLETS_ID" + homePopBean.getOperationType(), homePopBean.getAppid());
                        SpUtil.getInstance().putString("APPLETS_PATH" + homePopBean.getOperationType(), appletPage);
                    }
                    HomePopBean homePopBean = list.get(getHomeDialogIndex);
                    // get() waits until Glide has downloaded the image, so the dialog built next
                    // can show it from cache. A failed download is only logged, and the dialog is
                    // still shown.
                    try {
                        //提前下载一下
                        Glide.with(MainActivity.this)
                                .load(homePopBean.getBulletBoxBannerUrl())
                                .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                                .get();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    int finalGetHomeDialogIndex = getHomeDialogIndex;
                    // The dialog is built on the UI thread; the click callback logs a click event,
                    // then either switches to the naming page for operationType 54 or opens the
                    // banner's mini program with the appid and path.
                    ThreadUtils.runOnUiThread(() -> {
                        String path = homePopBean.getAppletPage() + "?id=" + homePopBean.getId() + "&androidId=" + deviceId;
                        Dialog dialog = CommonDialogUtils.showHomeDialog(MainActivity.this, homePopBean.getAppid(), path, homePopBean.getBulletBoxBannerUrl(), homePopBean.getOperationType(), () -> {
                            UserEventRepository.addUserClickEvent("home", "click_pop", String.valueOf(homePopBean.getOperationType()));
                            if (homePopBean.getOperationType() == 54) {
                                index_vp_fragment_list_top.setCurrentItem(1);
                            } else {
                                Utils.openMiNi2(MainActivity.this, homePopBean.getAppid(), path);
                            }

                        });
                        // Closes the pop-up after 6000 ms if the user has not already closed it.
                        ThreadUtils.runOnUiThreadDelayed(() -> {
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }, 6000L);
                        // The next index is saved only once the dialog has been created, so a
                        // launch where the list is empty or the request fails does not advance the
                        // rotation.
                        SpUtil.getInstance().putInt("getHomeDialogIndex", finalGetHomeDialogIndex + 1);
                    });

                }
            }
        });
    }

    private void initData() {
        // The order of adding defines the page indexes used everywhere in this class. The company
        // page (index 4) has no tab of its own; it is reached through the measurement tab when
        // extThreeBtnFlag is "1".
        mFragments = new ArrayList<>();
        mFragments.add(homeFragment = HomeFragment.newInstance("首页"));
        mFragments.add(NamingFragment.newInstance("起名"));
        mFragments.add(FamousMasterFragmentNew.newInstance("大师起名"));
        mFragments.add(NameMeasurementFragment.newInstance("测名"));
        // Default label of the measurement tab; getFreeFlag relabels it from extThreeBtnFlag once
        // its reply arrives.
        tv_index_bottom_bar_name_measurement.setText("测名");
        mFragments.add(CompanyNameFragment.newInstance(false, "公司起名"));
        mFragments.add(mineFragment = MineFragment.newInstance("我的"));
        initIndexFragmentAdapter();
    }

    private void initView() {
        // Must run before initData and initEvent, which use these fields directly.
        index_vp_fragment_list_top = findViewById(R.id.index_vp_fragment_list_top);
        index_bottom_bar_home = findViewById(R.id.index_bottom_bar_home);
        index_bottom_bar_home_image = findViewById(R.id.index_bottom_bar_home_image);
        index_bottom_bar_naming = findViewById(R.id.index_bottom_bar_naming);
        index_bottom_bar_naming_image = findViewById(R.id.index_bottom_bar_naming_image);
        index_bottom_bar_name_measurement = findViewById(R.id.index_bottom_bar_name_measurement);
        tv_index_bottom_bar_name_measurement = findViewById(R.id.tv_index_bottom_bar_name_measurement);
        index_bottom_bar_name_measurement_image = findViewById(R.id.index_bottom_bar_name_measurement_image);
        index_bottom_bar_me = findViewById(R.id.index_bottom_bar_me);
        index_bottom_bar_me_image = findViewById(R.id.index_bottom_bar_me_image);
        index_fl_bottom_bar = findViewById(R.id.index_fl_bottom_bar);
        index_bottom_bar_famous_master = findViewById(R.id.index_bottom_bar_famous_master);
        index_rl_contain = findViewById(R.id.index_rl_contain);
    }

    /**
     * Loads the prize list and stores it as three parallel comma-separated strings.
     */
    private void getLuo() {
        //获取罗盘数据
        BaseRepository.requestHttp(null, "https://backend.example/api/guest/luckPrizeList", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("onFailure", e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The response body can be read only once, so it is kept as a string for both the
                // JSON check and the Gson parse.
                String responseStr = response.body().string();
                LogUtil.e("onResponse,{}", "获取罗盘数据：" + responseStr);
                String code = null;
                String data = null;
                try {
                    JSONObject jsonObject = new JSONObject(responseStr);
                    code = jsonObject.optString("code");
                    // A JSON null "data" is turned into Java null, so the emptiness check below
                    // skips the parse.
                    data = jsonObject.isNull("data") ? null : jsonObject.optString("data");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if ("200".equals(code) && !TextUtils.isEmpty(data)) {
                    LuoPanBean luoPanBean = new Gson().fromJson(responseStr, LuoPanBean.class);
                    // The three builders are filled in the same loop, so position i in each stored
                    // string belongs to the same prize. For example, prizes A (id 7, type 1) and B
                    // (id 9, type 2) give "A,B", "7,9" and "1,2"; an empty list stores three empty
                    // strings.
                    StringBuilder ziminstr = new StringBuilder();
                    StringBuilder ziminstr2 = new StringBuilder();
                    StringBuilder ziminstr3 = new StringBuilder();
                    for (int i = 0; i < luoPanBean.data.size(); i++) {
                        LuoPanBean.DataBean nameClickBean = luoPanBean.data.get(i);
                        // A comma is added before every entry except the first, so no string
                        // starts or ends with a separator.
                        if (i > 0) {
                            ziminstr.append(",");
                            ziminstr2.append(",");
                            ziminstr3.append(",");
                        }
                        ziminstr.append(nameClickBean.prizeName);
                        ziminstr2.append(nameClickBean.id);
                        ziminstr3.append(nameClickBean.prizeType);
                    }
                    runOnUiThread(() -> {
                        SpUtil.getInstance().putString("luoName", ziminstr.toString());
                        SpUtil.getInstance().putString("luoId", ziminstr2.toString());
                        SpUtil.getInstance().putString("luoType", ziminstr3.toString());
                    });

                }
            }
        });
    }

    /**
     * Called on the first back press when no token is saved. Offers the new-user coupon, or shows
     * the press-back-again hint when there is none.
     */
    private void getNewCoupon() {
        //获取新人券
        BaseRepository.requestHttp(null, "https://backend.example/api/guest/newUserCoupon", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("onFailure", e.getMessage());
                // Even when the request fails, the back press still gets its exit hint.
                runOnUiThread(() -> Toast.makeText(getApplicationContext(), "再按一次返回键退出", Toast.LENGTH_SHORT).show());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseStr = response.body().string();
                LogUtil.e("onResponse,{}", "获取新人券：" + responseStr);
                String code = null;
                String data = null;
                try {
                    JSONObject jsonObject = new JSONObject(responseStr);
                    code = jsonObject.optString("code");
                    data = jsonObject.isNull("data") ? null : jsonObject.optString("data");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // A coupon is offered only when the reply has code "200" and non-empty data; any
                // other reply shows the exit hint instead.
                if ("200".equals(code) && !TextUtils.isEmpty(data)) {
                    String finalData = data;
                    runOnUiThread(() -> {
                        if (TextUtils.isEmpty(finalData)) {
                            Toast.makeText(getApplicationContext(), "再按一次返回键退出", Toast.LENGTH_SHORT).show();
                        } else {
                            // The coupon id is saved before the dialog appears, so toLogin can
                            // claim it with getCoupon once the user logs in from the dialog's
                            // positive button.
                            NewCoupon bean = new Gson().fromJson(responseStr, NewCoupon.class);
                            SpUtil.getInstance().putString("newCouponId", bean.data.couponId);
                            CommonDialogUtils.showFirstRed(MainActivity.this, bean, new CommonDialogUtils.OnDialogListener() {
                                @Override
                                public void clickNegative() {
                                }

                                @Override
                                public void clickPositive() {
                                    showLogin();
                                }

                                @Override
                                public void clickFunction(int index) {
                                }
                            });
                        }
                    });

                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(), "再按一次返回键退出", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }

    /**
     * Logs in with an SMS code and a phone number, sending device identifiers read from
     * preferences. On code "200" the listener's clickPositive is called; on any other code,
     * clickNegative is called and the server message is shown.
     */
    public void toLogin(String verifyCode, String phone, OnLoginListener loginListener) {
        Map<String, Object> paramMap = new HashMap<>(2);
        paramMap.put("smsCode", verifyCode);
        paramMap.put("phone", phone);
        // The "oaid" field is filled from the preference saved under "deviceId".
        paramMap.put("oaid", SpUtil.getInstance().getString("deviceId"));
        paramMap.put("mac", SpUtil.getInstance().getString("mac"));
        paramMap.put("androidId", SpUtil.getInstance().getString("androidId"));

        BaseRepository.requestHttp(paramMap, "https://backend.example/api/login", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("onFailure", e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseStr = response.body().string();
                LogUtil.e("onResponse,{}", "登录的接口：" + response.code());
                String code = null;
                String message = null;
                try {
                    JSONObject jsonObject = new JSONObject(responseStr);
                    code = jsonObject.optString("code");
                    message = jsonObject.optString("message");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // On success, the listener is notified and Utils.getFreeFlag is started before the
                // token and profile are saved, so code run inside clickPositive still sees the
                // previous token.
                if ("200".equals(code)) {
                    runOnUiThread(() -> {
                        loginListener.clickPositive();
                        Utils.getFreeFlag(MainActivity.this);
                        LoginBean mLoginBean = new Gson().fromJson(responseStr, LoginBean.class);
                        SpUtil.getInstance().putString("token", mLoginBean.getData().getToken());
                        SpUtil.getInstance().putString("photo", mLoginBean.getData().getHeadImgUrl());
                        SpUtil.getInstance().putString("nickName", mLoginBean.getData().getNickName());
                        SpUtil.getInstance().putString("userId", mLoginBean.getData().getId());
                        LogUtil.e("LoginOneKeyActivity", "token：" + !TextUtils.isEmpty(mLoginBean.getData().getToken()));
                        // Saved so getFreeFlag can match this phone against the server's test
                        // account list.
                        SpUtil.getInstance().putString("localNumber", phone);
                        // Claims the coupon whose id getNewCoupon saved earlier; then setPush
                        // registers mId for this account.
                        getCoupon(SpUtil.getInstance().getString("newCouponId"));
                        setPush();
                    });
                } else if ("303".equals(code)) {
                    String finalMessage = message;
                    runOnUiThread(() -> {
                        loginListener.clickNegative();
                        Toast.makeText(MainActivity.this, finalMessage, Toast.LENGTH_SHORT).show();
                    });
                } else {
                    String finalMessage = message;
                    runOnUiThread(() -> {
                        loginListener.clickNegative();
                        Toast.makeText(MainActivity.this, finalMessage, Toast.LENGTH_SHORT).show();
                    });
                }
            }
        });
    }

    /**
     * The parameter is the coupon id to claim; inside the callback, the local code is the reply
     * status, not this id.
     */
    private void getCoupon(String code) {
        Map<String, Object> paramMap = new HashMap<>(2);
        paramMap.put("couponId", code);
        BaseRepository.requestHttp(paramMap, "https://backend.example/api/coupon/receiveCoupon", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("onFailure", e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseStr = response.body().string();
                LogUtil.e("去领取优惠券", responseStr);
                String code = null;
                String message = null;
                try {
                    JSONObject jsonObject = new JSONObject(responseStr);
                    code = jsonObject.optString("code");
                    message = jsonObject.optString("message");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Status "200" shows a fixed success toast; any other status shows the server's
                // message instead.
                if ("200".equals(code)) {
                    runOnUiThread(() -> Toasts.show(MainActivity.this, "优惠券领取成功！"));
                } else {
                    String finalMessage = message;
                    runOnUiThread(() -> Toasts.show(MainActivity.this, finalMessage));
                }
            }
        });
    }

    /**
     * Result callback for toLogin: clickPositive after a "200" reply, clickNegative after any
     * other reply. clickFunction is not called by this class.
     */
    public interface OnLoginListener {
        void clickNegative();

        void clickPositive();

        void clickFunction(int flag);
    }

    private void setPush() {
        // Sends mId as regId with type "android" and passes no callback, so the reply is not
        // examined here.
        Map<String, Object> paramMap = new HashMap<>(2);
        paramMap.put("regId", mId);
        paramMap.put("type", "android");
        BaseRepository.requestHttp(paramMap, "https://backend.example/api/mobpush/add", null);
    }

    private void showLogin() {
        CommonDialogUtils.showLogin(this);
    }

    /**
     * Opens this app's notification settings page. The action string is the same on every API
     * level; only the extras naming the app differ.
     */
    private void gotoSet() {
        Intent localIntent = new Intent();
        //直接跳转到应用通知设置的代码：
        if (Build.VERSION.SDK_INT >= 26) {
            localIntent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            localIntent.putExtra("android.provider.extra.APP_PACKAGE", getPackageName());
        } else {
            localIntent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            localIntent.putExtra("app_package", getPackageName());
            localIntent.putExtra("app_uid", getApplicationInfo().uid);
        }
        // NEW_TASK lets the settings screen start as its own task, which is also why gotoSet can
        // be called while onCreate is still running.
        localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(localIntent);
    }

    /**
     * Looks up the name of the process this code runs in by matching its pid against the running
     * app processes. Returns null when the list is unavailable or has no entry with that pid and a
     * name.
     */
    private String getProcessName(Context cxt) {
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) cxt.getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        if (runningApps == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == pid) {
                if (procInfo.processName != null) {
                    return procInfo.processName;
                }
            }
        }
        return null;
    }

    /**
     * Reports whether notifications are enabled for this app; any exception from the check counts
     * as disabled.
     */
    private boolean isNotificationEnabled(Context context) {
        boolean result = true;
        try {
            NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
            result = notificationManagerCompat.areNotificationsEnabled();
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, so flags and the prize list follow server changes.
        // On first launch, it repeats the calls onCreate has just made.
        getFreeFlag();
        if (!TextUtils.isEmpty(SpUtil.getInstance().getString("token"))) {
            getLuo();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters the download receiver only if a download is still in progress, because
        // ChangeSeekBar unregisters itself and clears this field at 100.
        if (mChangeSeekBar != null) {
            unregisterReceiver(mChangeSeekBar);
            mChangeSeekBar = null;
        }
        // Dismisses the progress dialog so it does not outlive the activity window.
        if (mSeekBarDialog != null && mSeekBarDialog.isShowing()) {
            mSeekBarDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Fetches the account shown to users and saves its value and remark under "weixinaccount" and
     * "weixincode".
     */
    private void getWeiXin() {
        BaseRepository.requestHttp(null, "https://backend.example/common/queryWeixinAccount", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("onFailure", e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseStr = response.body().string();
                LogUtil.e("onResponse,{}", "获取微信号：" + responseStr);
                String code = null;
                String data = null;
                try {
                    JSONObject jsonObject = new JSONObject(responseStr);
                    code = jsonObject.optString("code");
                    data = jsonObject.isNull("data") ? null : jsonObject.optString("data");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if ("200".equals(code) && !TextUtils.isEmpty(data)) {
                    WeiXinBean bean = new Gson().fromJson(responseStr, WeiXinBean.class);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            SpUtil.getInstance().putString("weixinaccount", bean.data.paramValue);
                            SpUtil.getInstance().putString("weixincode", bean.data.remark);
                        }
                    });
                }
            }
        });
    }

    /**
     * Fetches the server feature flags and copies them into preferences, which the tabs, fragments
     * and other screens read.
     */
    private void getFreeFlag() {
        Map<String, Object> paramMap = new HashMap<>(2);
        BaseRepository.requestHttp(paramMap, "https://backend.example/common/getFreeFlag", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("onFailure", e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseStr = response.body().string();
                LogUtil.e("onResponse,{}", "获取免费控制开关的接口2：" + responseStr);
                String code = null;
                String data = null;
                try {
                    JSONObject jsonObject = new JSONObject(responseStr);
                    code = jsonObject.optString("code");
                    data = jsonObject.isNull("data") ? null : jsonObject.optString("data");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Flags are updated only when the reply has code "200" and non-empty data;
                // otherwise the previously saved values stay.
                if ("200".equals(code) && !TextUtils.isEmpty(data)) {
                    mGetFreeFlagBean = new Gson().fromJson(responseStr, GetFreeFlagBean.class);
                    runOnUiThread(() -> {
                        // The key is spelled "freeColseFlag" here; the test-account override below
                        // writes the same key.
                        SpUtil.getInstance().putString("freeColseFlag", mGetFreeFlagBean.getData().getFreeCloseFlag());
                        SpUtil.getInstance().putString("praiseBtnFlag", mGetFreeFlagBean.getData().praiseBtnFlag);
                        SpUtil.getInstance().putString("extOneBtnFlag", mGetFreeFlagBean.getData().extOneBtnFlag);
                        SpUtil.getInstance().putString("nameDetailBtnFlag", mGetFreeFlagBean.getData().nameDetailBtnFlag);
                        SpUtil.getInstance().putString("greateMasterBtnFlag", mGetFreeFlagBean.getData().greateMasterBtnFlag);
                        SpUtil.getInstance().putString("idxBtnFlag", mGetFreeFlagBean.getData().idxBtnFlag);
                        SpUtil.getInstance().putString("extTwoBtnFlag", mGetFreeFlagBean.getData().extTwoBtnFlag);
                        SpUtil.getInstance().putString("extThreeBtnFlag", mGetFreeFlagBean.getData().extThreeBtnFlag);
                        SpUtil.getInstance().putString("testAccount", mGetFreeFlagBean.getData().testAccount);
                        // The tab label follows extThreeBtnFlag, and so does TabOnClickListener,
                        // which opens the company page (4) instead of the measurement page (3)
                        // when the flag is "1".
                        if (TextUtils.equals("1", mGetFreeFlagBean.getData().extThreeBtnFlag)) {
                            tv_index_bottom_bar_name_measurement.setText("公司起名");
                        } else {
                            tv_index_bottom_bar_name_measurement.setText("测名");
                        }
                        // The fragments are refreshed only after all flags are written, so they
                        // read the new values.
                        if (homeFragment != null) {
                            homeFragment.refreshPage();
                        }
                        if (mineFragment != null) {
                            mineFragment.refreshPage();
                        }
                        // This return leaves only the runnable; without a test account list, the
                        // server value of freeColseFlag stands.
                        if (TextUtils.isEmpty(mGetFreeFlagBean.getData().testAccount)) {
                            return;
                        }
                        // The list is split on commas without trimming. "a,b" yields "a" and "b",
                        // but "a, b" yields " b", which does not match a saved number "b". A match
                        // forces freeColseFlag to "1", whatever the server sent.
                        List<String> testAccount = Arrays.asList(mGetFreeFlagBean.getData().testAccount.split(","));
                        for (int j = 0; j < testAccount.size(); j++) {
                            if (testAccount.get(j).equals(SpUtil.getInstance().getString("localNumber"))) {
                                SpUtil.getInstance().putString("freeColseFlag", "1");
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Called on the first back press of a logged-in user while isShow is 0. Users with no orders
     * go on to getTimes; otherwise, and on any failure, the exit hint is shown.
     */
    private void getAllOrdersData() {
        Map<String, Object> params = new HashMap<>(2);
        // Queries orders with orderState "9" for the current token.
        params.put("orderState", "9");
        BaseRepository.requestHttp(params, "https://backend.example/order/myOrdersV2", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("onFailure", e.getMessage());
                runOnUiThread(() -> Toast.makeText(getApplicationContext(), "再按一次返回键退出", Toast.LENGTH_SHORT).show());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseStr = response.body().string();
                LogUtil.e("onResponse,{}", "我的订单--全部的接口：" + responseStr);
                String code = null;
                String data = null;
                try {
                    JSONObject jsonObject = new JSONObject(responseStr);
                    code = jsonObject.optString("code");
                    data = jsonObject.isNull("data") ? null : jsonObject.optString("data");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if ("200".equals(code)) {
                    String finalData = data;
                    runOnUiThread(() -> {
                        // A null or empty data field counts as no orders, just like an empty
                        // parsed list, and leads to the prize check.
                        if (TextUtils.isEmpty(finalData)) {
                            getTimes();
                        } else {
                            newOrderBean bean = new Gson().fromJson(responseStr, newOrderBean.class);
                            if (bean.data.isEmpty()) {
                                getTimes();
                            } else {
                                Toast.makeText(getApplicationContext(), "再按一次返回键退出", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                } else {
                    runOnUiThread(() -> Toast.makeText(getApplicationContext(), "再按一次返回键退出", Toast.LENGTH_SHORT).show());
                }
            }
        });
    }

    /**
     * Loads the server parameter list, copies the recognised keys into preferences, then starts
     * checkVersion.
     */
    private void getAllParam() {
        BaseRepository.requestHttp(null, "https://backend.example/common/getAllParam", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("onFailure", e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseStr = response.body().string();
                LogUtil.e("onResponse,{}", "获取所有参数的接口：" + responseStr);
                String code = null;
                try {
                    JSONObject jsonObject = new JSONObject(responseStr);
                    code = jsonObject.optString("code");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if ("200".equals(code)) {
                    mAllParamBean = new Gson().fromJson(responseStr, AllParamBean.class);
                    runOnUiThread(() -> {

                        // Each entry is matched by its key; keys not listed are ignored. Some
                        // cases store the remark instead of, or as well as, the value.
                        for (int i = 0; i < mAllParamBean.getData().size(); i++) {
                            String getParamKey = mAllParamBean.getData().get(i).getParamKey();
                            String getParamValue = mAllParamBean.getData().get(i).getParamValue();
                            String getRemark = mAllParamBean.getData().get(i).getRemark();
                            switch (getParamKey) {
                                case "CustomerServiceQq":
                                    SpUtil.getInstance().putString("CustomerServiceQq", getParamValue);
                                    break;
                                case "CustomerServiceWeixin":
                                    SpUtil.getInstance().putString("CustomerServiceWeixin", getParamValue);
                                    SpUtil.getInstance().putString("CustomerServiceWeixinCode", getRemark);
                                    break;
                                case "CustomerServicePhone":
                                    SpUtil.getInstance().putString("CustomerServicePhone", getParamValue);
                                    break;
                                case "isUpdataVersion":
                                    SpUtil.getInstance().putString("isUpdataVersion", getParamValue);
                                    break;
                                case "shareUrl":
                                    SpUtil.getInstance().putString("shareUrl", getParamValue);
                                    break;
                                case "shareTitle":
                                    SpUtil.getInstance().putString("shareTitle", getParamValue);
                                    break;
                                case "shareContent":
                                    SpUtil.getInstance().putString("shareContent", getParamValue);
                                    break;
                                case "consultNow":
                                    SpUtil.getInstance().putString("consultNow", getParamValue);
                                    break;
                                case "consultNowUseType":
                                    SpUtil.getInstance().putString("consultNowUseType", getParamValue);
                                    break;
                                case "hmzOldPrice":
                                    SpUtil.getInstance().putString("hmzOldPrice", getParamValue);
                                    break;
                                case "newUserRule":
                                    SpUtil.getInstance().putString("newUserRule", getRemark);
                                    break;
                                // Splits one entry over two preferences: its value becomes the
                                // "homepopenable" switch that onCreate checks, and its remark is
                                // stored under "home_page_popup".
                                case "home_page_popup":
                                    SpUtil.getInstance().putString("homepopenable", getParamValue);
                                    SpUtil.getInstance().putString("home_page_popup", getRemark);
                                    break;
                                case "consultNowXCXID":
                                    SpUtil.getInstance().putString("consultNowXCXID", getParamValue);
                                    break;
                            }
                        }
                        // Runs only after all parameters are saved, because upDateApkDialog reads
                        // "isUpdataVersion" to decide whether "update later" is offered.
                        checkVersion();
                    });
                }
            }
        });
    }

    /**
     * 检测版本
     */
    private void checkVersion() {
        // Sends the local version code, a fixed product code and the channel name from
        // GetPhoneInfoUtils.
        Map<String, Object> paramMap = new HashMap<>(2);
        paramMap.put("version", GetPhoneInfoUtils.getVersionCode(this));
        paramMap.put("productCode", "haomingzi");
        paramMap.put("qudao_code", GetPhoneInfoUtils.getChannelName(this));

        BaseRepository.requestHttp(paramMap, "https://backend.example/common/checkVersion", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("onFailure", e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseStr = response.body().string();
                LogUtil.e("onResponse,{}", "检测版本的接口：" + responseStr);
                String code = null;
                String data = null;
                try {
                    JSONObject jsonObject = new JSONObject(responseStr);
                    code = jsonObject.optString("code");
                    data = jsonObject.isNull("data") ? null : jsonObject.optString("data");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // An empty or null data field ends handling here, whatever the code is, so no
                // update dialog and no logout happen.
                if (!TextUtils.isEmpty(data)) {
                    if (Objects.equals(code, "200")) {
                        CheckVersionBean mCheckVersionBean = new Gson().fromJson(responseStr, CheckVersionBean.class);
                        runOnUiThread(() -> {
                            int serviceVersion = mCheckVersionBean.getData().getVersion();
                            LogUtil.e("MainActivityNew", "serviceVersion:" + serviceVersion);
                            int localVersionCode = GetPhoneInfoUtils.getVersionCode(MainActivity.this);
                            LogUtil.e("MainActivityNew", "localVersionCode:" + localVersionCode);
                            mApkDownUrl = mCheckVersionBean.getData().getDownUrl();
                            // The update dialog appears only when the server version is higher.
                            // For example, local 10 and server 12 show the dialog, while 12 and 12
                            // show nothing. The download URL is saved in either case.
                            if (localVersionCode < serviceVersion) {
                                upDateApkDialog(mCheckVersionBean.getData().getRemark());
                            }
                        });
                    } else if (code.equals("1004")) {
                        runOnUiThread(() -> {
                            Toast.makeText(MainActivity.this, "登录失效，请重新登陆", Toast.LENGTH_SHORT).show();
                            SpUtil.getInstance().putString("token", "");
                            startActivity(new Intent(MainActivity.this, LoginActivity.class));
                            finish();
                        });
                    }
                }
            }
        });
    }

    /**
     * Shows the update dialog. "Update now" asks for storage permissions and starts the download
     * only if they are granted; a denied request does nothing.
     */
    private void upDateApkDialog(String dateApkContent) {
        AlertDialog.Builder alterDiaglog = new AlertDialog.Builder(this);
        alterDiaglog.setTitle("检测到有新版本");
        alterDiaglog.setMessage(dateApkContent);
        alterDiaglog.setPositiveButton("立刻更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                new XPermission(MainActivity.this).permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).request(new PermissionListener() {
                    @Override
                    public void onSucceed() {
                        startInstallApk();
                    }

                    @Override
                    public void onFiled() {
                    }
                });
            }
        });
        LogUtil.e("MainActivity", "数据：" + SpUtil.getInstance().getString("isUpdataVersion"));
        // "Update later" is offered only when isUpdataVersion is exactly "0". Because the dialog
        // below is not cancelable, any other value leaves the update button as the only way out.
        if (SpUtil.getInstance().getString("isUpdataVersion").equals("0")) {
            alterDiaglog.setNegativeButton("稍后更新", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Toast.makeText(MainActivity.this, "更新后，用户体验更好！", Toast.LENGTH_SHORT).show();
                }
            });
        }
        alterDiaglog.setCancelable(false);
        alterDiaglog.show();
    }

    private void startInstallApk() {
        // The receiver is registered before the service starts, so the first progress broadcast
        // cannot arrive before anyone listens for it. It is kept in mChangeSeekBar so onDestroy
        // can unregister it.
        ChangeSeekBar changeSeekBar = new ChangeSeekBar();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("isDolowing");
        registerReceiver(changeSeekBar, intentFilter);
        mChangeSeekBar = changeSeekBar;
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.dialog_download_app, null);
        mSeekBar = layout.findViewById(R.id.seekBar);
        TextView tvAppdownload = layout.findViewById(R.id.tv_appdownload);
        tvAppdownload.setText(String.format(getResources().getString(R.string.app_download_title), getResources().getString(R.string.app_name)));
        // The progress dialog is not cancelable, so it stays until ChangeSeekBar sees 100 or the
        // activity is destroyed.
        mSeekBarDialog = new AlertDialog.Builder(this).setCancelable(false).setView(layout).show();
        Intent intent = new Intent(this, DownloadService.class);
        // DownloadService gets the URL that checkVersion saved; progress comes back as
        // "isDolowing" broadcasts.
        intent.putExtra("Link", mApkDownUrl);
        startService(intent);
    }

    private void initEvent() {
        // No tab is given index 4: the measurement tab passes 3 and chooses the company page
        // itself at click time. Index 5 is the mine page.
        index_bottom_bar_home.setOnClickListener(new TabOnClickListener(0));
        index_bottom_bar_naming.setOnClickListener(new TabOnClickListener(1));
        index_bottom_bar_famous_master.setOnClickListener(new TabOnClickListener(2));
        index_bottom_bar_name_measurement.setOnClickListener(new TabOnClickListener(3));
        index_bottom_bar_me.setOnClickListener(new TabOnClickListener(5));
    }

    private void initIndexFragmentAdapter() {
        mFragmentIndexAdapter = new FragmentIndexAdapter(getSupportFragmentManager(), mFragments);
        index_vp_fragment_list_top.setAdapter(mFragmentIndexAdapter);
        // The home tab is selected first, and the branches below move the highlight when toMaster
        // asks for another page.
        index_bottom_bar_home.setSelected(true);
        if (toMaster == 1) {
            index_vp_fragment_list_top.setCurrentItem(2);
            Utils.postData(MainActivity.this, "dashi", "", "0", "");
            index_bottom_bar_famous_master.setSelected(true);
            index_bottom_bar_home.setSelected(false);
            index_bottom_bar_naming.setSelected(false);
            index_bottom_bar_name_measurement.setSelected(false);

            index_bottom_bar_me.setSelected(false);
        } else if (toMaster == 2) {
            index_bottom_bar_famous_master.setSelected(false);
            index_bottom_bar_home.setSelected(false);
            index_bottom_bar_naming.setSelected(false);
            index_bottom_bar_name_measurement.setSelected(true);
            index_bottom_bar_me.setSelected(false);
            index_vp_fragment_list_top.setCurrentItem(3);
            Utils.postData(MainActivity.this, "ceming", "", "0", "");
        } else if (toMaster == 3) {
            index_bottom_bar_famous_master.setSelected(false);
            index_bottom_bar_home.setSelected(false);
            index_bottom_bar_naming.setSelected(true);
            index_bottom_bar_name_measurement.setSelected(false);
            index_bottom_bar_me.setSelected(false);
            index_vp_fragment_list_top.setCurrentItem(1);
            Utils.postData(MainActivity.this, "ceming", "", "0", "");
        } else {
            Utils.postData(MainActivity.this, "index", "", "0", "");
            index_vp_fragment_list_top.setCurrentItem(0);
        }
        // A limit of 6 is more than the five neighbours any page can have, so none of the six
        // fragments is destroyed when the user pages away.
        index_vp_fragment_list_top.setOffscreenPageLimit(6);
        // Added after the starting page is set, so that first selection is not reported here; this
        // is why the branches above set the tab highlights themselves.
        index_vp_fragment_list_top.addOnPageChangeListener(new TabOnPageChangeListener());
    }

    /**
     * Receives the download progress broadcasts; at 100 it tears down the download UI and starts
     * the system package installer.
     */
    public class ChangeSeekBar extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("isDolowing")) {
                // "total" must be present and numeric; it is read as a double and truncated, so
                // "99.6" becomes 99. The bar max is 100, so it is a percentage, and only a value
                // that truncates to exactly 100 triggers the install.
                int size = (int) Double.valueOf(intent.getStringExtra("total")).doubleValue();
                String mApkPath = intent.getStringExtra("path");
                mSeekBar.setMax(100);
                mSeekBar.setProgress(size);
                if (size == 100) {
                    // At completion the dialog is closed, the receiver unregisters itself and
                    // clears mChangeSeekBar (so onDestroy does not unregister it again), and the
                    // service is stopped before the installer opens.
                    mSeekBarDialog.dismiss();
                    //取消广播接收器
                    unregisterReceiver(this);
                    mChangeSeekBar = null;
                    Intent intentService = new Intent(context, DownloadService.class);
                    stopService(intentService);
                    File apkFile = new File(mApkPath);
                    if (Build.VERSION.SDK_INT >= 24) {
                        Uri contentUri = FileProvider.getUriForFile(MainActivity.this, "com.network.name.fileProvider", apkFile);
                        Intent install = new Intent();
                        install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        install.setAction(Intent.ACTION_VIEW);
                        install.setDataAndType(contentUri, "application/vnd.android.package-archive");
                        startActivity(install);
                    } else {
                        Uri uri = Uri.fromFile(apkFile);
                        Intent install = new Intent();
                        install.setAction(Intent.ACTION_VIEW);
                        install.setDataAndType(uri, "application/vnd.android.package-archive");
                        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(install);
                    }
                }
            }
        }
    }

    /**
     * Clears all five tab highlights so that exactly one can be set afterwards.
     */
    private void resetTextView() {
        index_bottom_bar_home.setSelected(false);
        index_bottom_bar_naming.setSelected(false);
        index_bottom_bar_name_measurement.setSelected(false);
        index_bottom_bar_famous_master.setSelected(false);
        index_bottom_bar_me.setSelected(false);
    }

    public class TabOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int i, float v, int i1) {
        }

        @Override
        public void onPageSelected(int position) {
            resetTextView();
            // Pages 3 and 4 both highlight the measurement tab, because the company page has no
            // tab of its own.
            switch (position) {
                case 0:
                    index_bottom_bar_home.setSelected(true);
                    break;
                case 1:
                    index_bottom_bar_naming.setSelected(true);
                    break;
                case 2:
                    index_bottom_bar_famous_master.setSelected(true);
                    break;
                case 3:
                case 4:
                    index_bottom_bar_name_measurement.setSelected(true);
                    break;
                case 5:
                    index_bottom_bar_me.setSelected(true);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {
        }
    }

    /**
     * 底部的点击事件
     */
    public class TabOnClickListener implements View.OnClickListener {
        /**
         * Tab number given at construction: 0 home, 1 naming, 2 master, 3 measurement or company,
         * 5 mine.
         */
        private int index = 0;

        public TabOnClickListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            // The measurement tab opens page 4 when extThreeBtnFlag is "1" and page 3 otherwise;
            // an unset flag defaults to "0". Passing false makes the pager jump straight to the
            // page.
            if (index == 3) {
                if (TextUtils.equals("1", SpUtil.getInstance().getString("extThreeBtnFlag", "0"))) {
                    index_vp_fragment_list_top.setCurrentItem(4, false);
                } else {
                    index_vp_fragment_list_top.setCurrentItem(3, false);
                }
            } else {
                index_vp_fragment_list_top.setCurrentItem(index, false);
            }
            // Reports one event per tab; index 3 reports "ceming" even when it opened the company
            // page.
            if (index == 0) {
                Utils.postData(MainActivity.this, "index", "", "", "");
            } else if (index == 1) {
                Utils.postData(MainActivity.this, "qiming", "", "", "");
            } else if (index == 2) {
                Utils.postData(MainActivity.this, "dashi", "", "", "");
            } else if (index == 3) {
                Utils.postData(MainActivity.this, "ceming", "", "", "");
            } else if (index == 5) {
                Utils.postData(MainActivity.this, "my", "", "", "");
            }
        }
    }

    /**
     * Time of the last back press that did not exit. It starts at 0, so the first press is always
     * a long gap after it.
     */
    private long firstTime = 0;
    private int position = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Two back presses less than 2000 ms apart end the process. For example, presses at t and
        // t+1500 exit, while t+2500 counts as a new first press and restarts the window.
        long secondTime = System.currentTimeMillis();
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (secondTime - firstTime < 2000) {
                System.exit(0);
            } else {
                firstTime = System.currentTimeMillis();
                // On a first press, a user without a token gets the coupon offer, a logged-in user
                // whose isShow is 0 gets the order check, and anyone else just gets the hint. The
                // coupon and order paths show the same hint in their fallback branches.
                if (TextUtils.isEmpty(SpUtil.getInstance().getString("token"))) {
                    getNewCoupon();
                } else if (isShow == 0) {
                    getAllOrdersData();
                } else {
                    Toast.makeText(getApplicationContext(), "再按一次返回键退出", Toast.LENGTH_SHORT).show();
                }
                // The press is consumed, so the activity is not finished by the default back
                // handling.
                return true;

            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 判断是否还有抽奖次数
     */
    private void getTimes() {
        // Posts an empty JSON object with the saved token as a bearer header, using its own
        // OkHttpClient with 10-second timeouts.
        HashMap hashMap = new HashMap(2);
        String paramStr = new Gson().toJson(hashMap);
        LogUtil.e("paramStr:{}", paramStr);
        MediaType JSON = MediaType.parse("application/json;charset=utf-8");
        RequestBody requestBody = RequestBody.create(JSON, paramStr);
        Request request = new Request.Builder().url("https://backend.example/api/isExitesLuckPrizeNumber").addHeader("content-type", "application/json;charset=utf-8").addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token")).post(requestBody).build();
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS).build();
        okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException throwable) {
                LogUtil.e("onFailure", throwable.getMessage());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(), "再按一次返回键退出", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseStr = response.body().string();
                LogUtil.e("onResponse,{}", "抽奖次数：" + responseStr);
                String code = null;
                String data = null;
                try {
                    JSONObject jsonObject = new JSONObject(responseStr);
                    code = jsonObject.optString("code");
                    // Unlike the other callbacks, data is not checked for null here; only the code
                    // decides, and Gson reads data as a boolean.
                    data = jsonObject.optString("data");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (Objects.equals(code, "200")) {
                    RewardTimes rewardTimes = new Gson().fromJson(responseStr, RewardTimes.class);
                    // When a draw is available, isShow is set to 1 before the dialog appears, so
                    // later back presses skip the order check. The dialog's positive button opens
                    // ZhuanPanActivity; every other outcome shows the exit hint.
                    if (rewardTimes.data) {
                        isShow = 1;
                        runOnUiThread(() -> CommonDialogUtils.showZhuanStart(MainActivity.this, new CommonDialogUtils.OnDialogListener() {
                            @Override
                            public void clickNegative() {
                            }

                            @Override
                            public void clickPositive() {
                                startActivity(new Intent(MainActivity.this, ZhuanPanActivity.class));
                            }

                            @Override
                            public void clickFunction(int index) {
                            }
                        }));
                    } else {
                        runOnUiThread(() -> {
                            Toast.makeText(getApplicationContext(), "再按一次返回键退出", Toast.LENGTH_SHORT).show();
                        });
                    }
                } else {
                    runOnUiThread(() -> {
                        Toast.makeText(getApplicationContext(), "再按一次返回键退出", Toast.LENGTH_SHORT).show();
                    });
                }

            }

        });
    }


}

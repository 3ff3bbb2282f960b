/*
 * Runs the launch screen: on first use it shows a non-cancelable agreement dialog, and afterwards
 * it checks the network before continuing. It resolves a device identifier through the OAID
 * library, registers it with the backend and reports it together with the Android ID and MAC. It
 * fetches remote parameters into SpUtil and then opens MainActivity. The steps share state through
 * SpUtil keys, so "deviceId" must be written before addAssignServers and postDeviceId read it.
 * Several paths schedule toMainActivity, and its isFinishing check lets only the first call start
 * MainActivity.
 */
package com.network.name.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.gzuliyujiang.oaid.DeviceID;
import com.github.gzuliyujiang.oaid.IGetter;
import com.google.gson.Gson;
import com.network.name.MainActivity;
import com.network.name.R;
import com.network.name.application.MyApplication;
import com.network.name.base.BaseActivity;
import com.network.name.bean.AllParamBean;
import com.network.name.bean.GetFreeFlagBean;
import com.network.name.calendar.Util;
import com.network.name.net.BaseRepository;
import com.network.name.util.LogUtil;
import com.network.name.util.NetWorkUtils;
import com.network.name.util.SpUtil;
import com.network.name.util.ThreadUtils;
import com.network.name.util.Utils;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class LauncherActivity extends BaseActivity {
    private ImageView ivSplash;
    private TextView mTvNet;
    private FrameLayout mLlAdvert;
    private Handler handler;
    private Runnable runnable;
    private int recLen = 1;
    Timer timer = new Timer();
    /**
     * Read from the "isFirstUse" preferences file in onCreate, and true until the user accepts the
     * agreement dialog.
     */
    private boolean isFirstUse;

    /**
     * sdk相关
     */
    private IWXAPI wxapi;

    private boolean mForceGoMain;
    String myOaid;
    private Dialog mDialogUserAgree;
    private AllParamBean mAllParamBean;
    private GetFreeFlagBean mGetFreeFlagBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launcher_guoqing);
        // The flag lives in its own preferences file, separate from SpUtil, and defaults to true,
        // so a fresh install always takes the agreement branch.
        SharedPreferences isFirstSp = getSharedPreferences("isFirstUse", Context.MODE_PRIVATE);
        isFirstUse = isFirstSp.getBoolean("isFirstUse", true);
        if (isFirstUse) {
            showUserAgree();
            // Records a start event through Utils.postData before the user has answered the
            // dialog.
            Utils.postData(this, "startPage", "start", "", "");
        } else {
            if (NetWorkUtils.isNetworkAvailable(this)) {
                // An empty stored deviceId means the OAID lookup never succeeded or stored an
                // empty result. getDeviceId_2 then reruns the whole chain, which also registers
                // servers and posts the IDs. Otherwise only the server registration is retried,
                // until its success flag has been saved.
                if (TextUtils.isEmpty(SpUtil.getInstance().getString("deviceId"))) {
                    getDeviceId_2();
                } else {
                    if (!SpUtil.getInstance().getBoolean("addAssignServers", false)) {
                        addAssignServers();
                    }
                }
                initView();//初始化控件
                getAllParam();
                // Navigation here waits a fixed 600 ms and does not wait for getAllParam or the
                // device ID requests, so their callbacks may finish after MainActivity has
                // started.
                ThreadUtils.runOnUiThreadDelayed(this::toMainActivity, 600);
            } else {
                // Without a network the device ID and parameter requests are skipped entirely.
                // Confirming the dialog still moves on to MainActivity.
                AlertDialog alertDialog = new AlertDialog.Builder(this)
                        .setMessage("当前无可用网络，请连接网络后再重新进入程序")
                        .setPositiveButton("确定", (dialog, which) -> {
                            dialog.dismiss();
                            toMainActivity();
                        }).show();
            }
        }

    }

    /**
     * Paints the navigation bar black and lets the layout extend under the status bar.
     * LAYOUT_STABLE keeps the insets fixed when system bars show or hide.
     */
    public void setStatusBarTranslucent() {
        // 获取window窗口
        Window window = getWindow();
        //设置navigation bar颜色
        window.setNavigationBarColor(Color.BLACK);
        // 取消设置透明状态栏，使 ContentView 内容不再覆盖状态栏
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        //需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // 表明虽然 Activity 所占区域包括了状态栏（其实就是Activity布局已经到顶部了，在状态栏下面，状态栏没有独立的空间来显示），
        // 但不会执行相应的布局调整，就是 Activity 不会因为状态栏的出现、消失等行为调整自身布局；
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

    }

    /**
     * Stores the Android ID and MAC next to the already stored deviceId, then posts all three. It
     * has to run after "deviceId" is written, because postDeviceId reads every value back from
     * SpUtil.
     */
    private void getAndroidId() {
        // 获取AndroidID
        @SuppressLint("HardwareIds") String id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        SpUtil.getInstance().putString("androidId", id);
        SpUtil.getInstance().putString("mac", Util.getMac(LauncherActivity.this));
        postDeviceId();
    }

    /**
     * Both callbacks end in getAndroidId, so the activation post and the navigation that follows
     * it happen whether or not the OAID lookup succeeds.
     */
    private void getDeviceId_2() {
        DeviceID.getOAID(LauncherActivity.this, new IGetter() {
            @Override
            public void onOAIDGetComplete(String result) {
               LogUtil.e("oaid", result);
                // Any result containing a run of seven zeros is stored as an empty string, which
                // makes the next launch retry the lookup.
                if (result.contains("0000000")) {
                    result = "";
                }
                LogUtil.e("dsfsafasd", result);
                myOaid = result;
                SpUtil.getInstance().putString("deviceId", myOaid);
                // addAssignServers reads "deviceId" from SpUtil, so the put above must come first.
                addAssignServers();
                getAndroidId();
            }

            @Override
            public void onOAIDGetError(Exception error) {
                // The error path skips addAssignServers, so the registration flag stays false and
                // the empty deviceId triggers a new lookup on the next launch.
                myOaid = "";
                SpUtil.getInstance().putString("deviceId", "");
                getAndroidId();
            }
        });
    }

    /**
     * Sends the stored deviceId under the key "androidId". The "addAssignServers" flag is set only
     * when isSuccess accepts the response, and failures are ignored, so the call repeats on later
     * launches until one succeeds.
     */
    private void addAssignServers() {
        Map<String, Object> params = new HashMap<>(2);
        params.put("androidId", SpUtil.getInstance().getString("deviceId"));
        BaseRepository.requestHttp(params, "https://api.example/api/guest/addAssignServers", new BaseRepository.ResponseCallback() {
            @Override
            public void onResponse(String str, String msg) throws IOException {
                if (isSuccess(str)) {
                    SpUtil.getInstance().putBoolean("addAssignServers", true);
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {

            }
        });
    }

    /**
     * Builds the agreement dialog from dialog_user_agree. Agreeing saves the first-use flag and
     * starts the SDK, the parameter fetch and the device ID chain. Declining closes the activity.
     */
    private void showUserAgree() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View userAgreeView = inflater.inflate(R.layout.dialog_user_agree, null);
        TextView tvTitle = (TextView) userAgreeView.findViewById(R.id.tv_text5);
        ImageView ivBack = (ImageView) userAgreeView.findViewById(R.id.ivBack);
        TextView tvContent = (TextView) userAgreeView.findViewById(R.id.tvContent);

        tvTitle.setText("用户协议及隐私政策");
        // Html.fromHtml turns the two anchors into URLSpans, which the block below swaps for
        // in-app handlers.
        tvContent.setText(Html.fromHtml("<b><font color=\"#666666\">请您务必审慎阅读，充分理解“用户协议”和“隐私政策”各条款，包括但不限于：为了向你提供及时通讯，内容分享等服务，我们需要收集你的设备信息，操作日志等个人信息。<br>你可以阅读</font></b><a href=\"" +
                "http://h5.example/goodNameProtocal.html" + "\"><font color=\"#FFA11A\">" + "《用户协议》" + "</font></a>" +
                "<a href=\"" + "http://h5.example/goodNamePolicy.html" + "\"><font color=\"#FFA11A\">" + "《隐私政策》" + "</font></a>" +
                "<b><font color=\"#666666\">了解详细信息。如你同意，请点击“同意”开始接受我们的服务。</font></b>"

        ));
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence text = tvContent.getText();
        // Each URLSpan is replaced by a MyClickSpan at the same start and end offsets, taken from
        // the old spannable, so taps open WebViewActivity instead of an external URL handler.
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) tvContent.getText();
            URLSpan[] urlSpans = sp.getSpans(0, end, URLSpan.class);
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            // clearSpans removes every span copied from the HTML, including the bold and color
            // spans, so only the MyClickSpan styling remains on the text.
            style.clearSpans();//should clear old spans
            for (URLSpan urlSpan : urlSpans) {
                MyClickSpan myClickSpan = new MyClickSpan(urlSpan.getURL());
                style.setSpan(myClickSpan, sp.getSpanStart(urlSpan), sp.getSpanEnd(urlSpan), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            tvContent.setText(style);
        }
        TextView tvAgreement = userAgreeView.findViewById(R.id.bt_agreement);
        // Order on agree: the flag is persisted first, so a crash later still skips the dialog
        // next time. Then views are bound, parameters requested and the device ID chain started,
        // which ends in postDeviceId navigating to MainActivity.
        tvAgreement.setOnClickListener(new View.OnClickListener() {//同意
            @Override
            public void onClick(View v) {
                mDialogUserAgree.dismiss();
                Utils.postData(LauncherActivity.this, "startPage", "agree", "0", "");
                /**初始化sdk*/
                MyApplication.getInstance().initSdk();
                SharedPreferences isFirstSp = getSharedPreferences("isFirstUse", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = isFirstSp.edit();
                editor.putBoolean("isFirstUse", false);
                editor.apply();
                /**获取设备id oaid*/
                initView();
                getAllParam();
                getDeviceId_2();
            }
        });
        TextView tvNoAgree = userAgreeView.findViewById(R.id.tv_no_use);
        // Declining writes no flag, so the dialog appears again on the next launch.
        tvNoAgree.setOnClickListener(view -> {
            mDialogUserAgree.dismiss();
            Utils.postData(this, "startPage", "disAgree", "", "");
            finish();
        });

        mDialogUserAgree = new Dialog(this);
        mDialogUserAgree.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialogUserAgree.setContentView(userAgreeView);
        // Not cancelable, so the back key and outside taps cannot dismiss it without a choice.
        mDialogUserAgree.setCancelable(false);
        Window dialogWindow = mDialogUserAgree.getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));//把最外层背景设为透明
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // Fixed width of 285 dp converted to pixels, with height following the content.
        lp.width = Utils.dip2px(this, 285);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        mDialogUserAgree.show();
    }

    @SuppressLint("ResourceAsColor")
    private class MyClickSpan extends ClickableSpan {
        private String url;

        public MyClickSpan(String url) {
            this.url = url;
        }

        @Override //去掉下划线，默认有下划线，开发中可能不需要
        public void updateDrawState(TextPaint ds) {// update drawing state
            super.updateDrawState(ds);
            ds.setColor(Color.parseColor("#111111"));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            Intent intent = new Intent(LauncherActivity.this, WebViewActivity.class);
            // The page title extra is picked by whether the URL contains "Protocal": the agreement
            // title if it does, the privacy policy title otherwise.
            if (url.contains("Protocal")) {
                intent.putExtra("name1", "用户协议");
            } else {
                intent.putExtra("name1", "隐私政策");
            }
            intent.putExtra("url", url);
            startActivity(intent);
        }

    }

    /**
     * Posts the stored oaid, MAC and Android ID with atype "activate". Both success and failure
     * schedule toMainActivity after 600 ms, so navigation never depends on the server's answer.
     */
    private void postDeviceId() {
        Map<String, Object> params = new HashMap<>(2);
        params.put("oaid", SpUtil.getInstance().getString("deviceId"));
        params.put("mac", SpUtil.getInstance().getString("mac"));
        params.put("androidId", SpUtil.getInstance().getString("androidId"));
        params.put("atype", "activate");
        params.put("avalue", "0");
        BaseRepository.requestHttp(params, "https://api.example/api/guest/baiduReturnData", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ThreadUtils.runOnUiThreadDelayed(() -> toMainActivity(), 600);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ThreadUtils.runOnUiThreadDelayed(() -> toMainActivity(), 600);
            }
        });
    }

    /**
     * Requests all remote parameters with no body parameters. Only failures are logged, and
     * nothing is stored unless the response code is "200".
     */
    private void getAllParam() {
        BaseRepository.requestHttp(null, "https://api.example/common/getAllParam", new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
               LogUtil.e("onFailure", e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the OkHttp callback thread, and only the SpUtil writes are
                // moved to the UI thread.
                String result = response.body().string();
               LogUtil.e("onResponse,{}", "获取所有参数的接口：" + result);
                JSONObject jObj;
                String code = null;
                try {
                    jObj = new JSONObject(result);
                    code = jObj.optString("code");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // If the JSON fails to parse, code stays null and the response is ignored.
                if ("200".equals(code)) {
                    mAllParamBean = new Gson().fromJson(result, AllParamBean.class);
                    runOnUiThread(() -> {
                        for (int i = 0; i < mAllParamBean.getData().size(); i++) {
                            String key = mAllParamBean.getData().get(i).getParamKey();
                            String value = mAllParamBean.getData().get(i).getParamValue();
                            String description = mAllParamBean.getData().get(i).getRemark();
                            // Each known key is copied into SpUtil and unknown keys are skipped.
                            // Some entries store the remark instead of the value:
                            // CustomerServiceWeixin stores both (the remark as
                            // CustomerServiceWeixinCode), and home_page_popup stores its remark
                            // under its own key and its value under "homepopenable".
                            switch (key) {
                                case "shareTitle":
                                    SpUtil.getInstance().putString("shareTitle", value);
                                    break;
                                case "shareContent":
                                    SpUtil.getInstance().putString("shareContent", value);
                                    break;
                                case "shareUrl":
                                    SpUtil.getInstance().putString("shareUrl", value);
                                    break;
                                case "CustomerServicePhone":
                                    SpUtil.getInstance().putString("CustomerServicePhone", value);
                                    break;
                                case "CustomerServiceQq":
                                    SpUtil.getInstance().putString("CustomerServiceQq", value);
                                    break;
                                case "CustomerServiceWeixin":
                                    SpUtil.getInstance().putString("CustomerServiceWeixin", value);
                                    SpUtil.getInstance().putString("CustomerServiceWeixinCode", description);
                                    break;
                                case "consultNowXCXID":
                                    SpUtil.getInstance().putString("consultNowXCXID", value);
                                    break;
                                case "consultNowUseType":
                                    SpUtil.getInstance().putString("consultNowUseType", value);
                                    break;
                                case "hmzOldPrice":
                                    SpUtil.getInstance().putString("hmzOldPrice", value);
                                    break;
                                case "home_page_popup":
                                    SpUtil.getInstance().putString("home_page_popup", description);
                                    SpUtil.getInstance().putString("homepopenable", value);
                                    break;
                                case "newUserRule":
                                    SpUtil.getInstance().putString("newUserRule", description);
                                    break;
                                case "oldUserRule":
                                    SpUtil.getInstance().putString("oldUserRule", description);
                                    break;
                                case "isUpdataVersion"://是否检测新版本
                                    SpUtil.getInstance().putString("isUpdataVersion", value);
                                    break;
                                case "consultNow":
                                    SpUtil.getInstance().putString("consultNow", value);
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Binds the splash views. Tapping tv_net skips the wait and goes straight to MainActivity.
     */
    private void initView() {
        ivSplash = findViewById(R.id.ivSplash);
        mTvNet = findViewById(R.id.tv_net);
        mTvNet.setOnClickListener(view -> {
            // Navigates first, and any delayed call scheduled earlier then returns early through
            // the isFinishing check.
            toMainActivity();
            if (runnable != null) {
                handler.removeCallbacks(runnable);
            }
            if (timer != null) {
                timer.cancel();
            }
        });
    }

    /**
     * Safe to call more than once: after the first call finishes the activity, later calls return
     * here without starting a second MainActivity.
     */
    private void toMainActivity() {
        if (isFinishing()) {
            return;
        }
        Intent intent = new Intent(this, MainActivity.class);
        // Marks the start as coming from the launch screen for MainActivity to read.
        intent.putExtra("isLauncher",true );
        startActivity(intent);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}

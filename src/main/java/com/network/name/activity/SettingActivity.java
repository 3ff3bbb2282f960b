/*
 * Settings screen whose rows open record, order, agreement, feedback and support screens or
 * actions, all routed through one onClick switch. initView wires the listeners and, when no token
 * is stored, hides the logout row, the account-cancellation row and a divider. Logout is purely
 * local: it clears the stored token and userId, finishes every activity through AppManager and
 * restarts MainActivity. Account cancellation first asks for confirmation in a MyDialog, then
 * posts to the server and clears the same values only when the reply code is "200". Both MyDialog
 * fields are created on first use, reused afterwards and dismissed in onDestroy.
 */
package com.network.name.activity;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.network.name.MainActivity;
import com.network.name.R;
import com.network.name.base.BaseActivity;
import com.network.name.util.AppManager;
import com.network.name.util.LogUtil;
import com.network.name.util.SSLSocketClient;
import com.network.name.util.SpUtil;
import com.network.name.util.Toasts;
import com.network.name.view.MyDialog;

import java.io.IOException;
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

public class SettingActivity extends BaseActivity implements View.OnClickListener {


    private RelativeLayout rl_yijian;
    private TextView tvIcp;
    private RelativeLayout rlBeiAn;
    private RelativeLayout rlZhuXiao;
    private View view1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        View dialogView = View.inflate(this, R.layout.dialog_clean_cache, null);

        mDialog = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT).setView(dialogView).setCancelable(false).create();

        initView();
        // mTvSettingName is only assigned inside initView, so that call must come first or this
        // line throws a NullPointerException.
        mTvSettingName.setText(SpUtil.getInstance().getString("localNumber"));
    }

    private void initView() {
        rl_yijian = (RelativeLayout) findViewById(R.id.rl_yijian);
        view1 = findViewById(R.id.view1);
        rlZhuXiao = (RelativeLayout) findViewById(R.id.rlZhuXiao);
        mIvSettingBack = (ImageView) findViewById(R.id.iv_setting_back);
        rlTui = (RelativeLayout) findViewById(R.id.rlTui);
        tvIcp = (TextView) findViewById(R.id.tv_icp);
        mTvSettingName = (TextView) findViewById(R.id.tv_setting_name);
        mRlSettingNamingRecord = (RelativeLayout) findViewById(R.id.rl_setting_naming_record);
        mRlSettingNameMeasurementRecord = (RelativeLayout) findViewById(R.id.rl_setting_name_measurement_record);
        mRlSettingFamousMaster = (RelativeLayout) findViewById(R.id.rl_setting_famous_master);
        mRlSettingMyOrder = (RelativeLayout) findViewById(R.id.rl_setting_my_order);
        mRlSettingUserAgreement = (RelativeLayout) findViewById(R.id.rl_setting_user_agreement);
        mRlSettingPrivacyPolicy = (RelativeLayout) findViewById(R.id.rl_setting_privacy_policy);
        mRlSettingCustomerService = (RelativeLayout) findViewById(R.id.rl_setting_customer_service);
        mRlSettingLoginOut = (TextView) findViewById(R.id.rl_setting_login_out);
        rlBeiAn = (RelativeLayout) findViewById(R.id.rlBeiAn);

        rl_yijian.setOnClickListener(this);

        rlBeiAn.setOnClickListener(this);
        rlTui.setOnClickListener(this);
        mIvSettingBack.setOnClickListener(this);
        rlZhuXiao.setOnClickListener(this);
        mRlSettingNamingRecord.setOnClickListener(this);
        mRlSettingNameMeasurementRecord.setOnClickListener(this);
        mRlSettingFamousMaster.setOnClickListener(this);
        mRlSettingMyOrder.setOnClickListener(this);
        mRlSettingUserAgreement.setOnClickListener(this);
        mRlSettingPrivacyPolicy.setOnClickListener(this);
        mRlSettingCustomerService.setOnClickListener(this);
        mRlSettingLoginOut.setOnClickListener(this);

        // An empty token means nobody is signed in, so the account-only rows are hidden. Signing
        // in while this screen stays open does not re-run this check.
        if (TextUtils.isEmpty(SpUtil.getInstance().getString("token"))) {
            rlZhuXiao.setVisibility(View.GONE);
            view1.setVisibility(View.GONE);
            mRlSettingLoginOut.setVisibility(View.GONE);
        } else {
            mRlSettingLoginOut.setVisibility(View.VISIBLE);
            rlZhuXiao.setVisibility(View.VISIBLE);
            view1.setVisibility(View.VISIBLE);

        }
        tvIcp.setText("粤ICP备16043650号-8A");
        // A long press copies the same text that is displayed. Returning true consumes the event,
        // so no ordinary click follows.
        tvIcp.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // 创建剪贴板数据
                ClipData mClipData = ClipData.newPlainText("Label", "粤ICP备16043650号-8A");
                // 将ClipData内容放到系统剪贴板里。
                cmb.setPrimaryClip(mClipData);
                Toasts.show(SettingActivity.this, "复制成功");
                return true;
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Each case matches a view registered with this listener in initView. The back arrow
        // simply finishes this screen.
        switch (v.getId()) {
            case R.id.iv_setting_back:
                finish();
                break;
            case R.id.rlZhuXiao:

                // This only opens the confirmation dialog. The server request is sent from its
                // confirm button.
                showCancellationAccountDialog2();
                break;
            case R.id.rlBeiAn:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri
                        .parse("https://beian.miit.gov.cn/#/home")));
                break;
            case R.id.rlTui:
                gotoSet();
                break;
            case R.id.rl_setting_customer_service:
                showCustomerServiceDialog();
                break;
            case R.id.rl_setting_my_order:
                startActivity(new Intent(SettingActivity.this, MyOrderActivity.class));
                break;
            case R.id.rl_setting_famous_master:

                startActivity(new Intent(SettingActivity.this, FamousMasterRecordActivity.class));
                break;
            case R.id.rl_setting_login_out:
                // No server call is made here. Clearing the token makes the next settings screen
                // open in the logged-out layout. AppManager.finishAllActivity closes the back
                // stack, and MainActivity starts fresh.
                SpUtil.getInstance().putString("token", "");
                SpUtil.getInstance().putString("userId", "");
                SpUtil.getInstance().putString("userId", "");
                AppManager.finishAllActivity();
                startActivity(new Intent(SettingActivity.this, MainActivity.class));
                finish();
                break;
            case R.id.rl_setting_name_measurement_record:


                startActivity(new Intent(SettingActivity.this, NameMeasurementRecordActivity.class));
                break;
            case R.id.rl_setting_naming_record:


                startActivity(new Intent(SettingActivity.this, GetNameRecordActivity.class));
                break;
            case R.id.rl_setting_privacy_policy:
                // UserAgreementActivity receives the "userAgreementFlag" extra, set to "2" from
                // the privacy-policy row and "1" from the user-agreement row.
                Intent intent1 = new Intent(SettingActivity.this, UserAgreementActivity.class);
                intent1.putExtra("userAgreementFlag", "2");
                startActivity(intent1);

                break;
            case R.id.rl_setting_user_agreement:
                Intent intent2 = new Intent(SettingActivity.this, UserAgreementActivity.class);
                intent2.putExtra("userAgreementFlag", "1");
                startActivity(intent2);
                break;
            case R.id.rl_yijian:
                // Feedback requires a stored token. Without one the user is sent to LoginActivity,
                // and the early return skips FeedbackActivity.
                if (TextUtils.isEmpty(SpUtil.getInstance().getString("token"))) {
                    startActivity(new Intent(this, LoginActivity.class));
                    return;
                }
                startActivity(new Intent(this, FeedbackActivity.class));
                break;
        }
    }

    private RelativeLayout rlTui;

    private ImageView mIvSettingBack;
    private AlertDialog mDialog;
    private TextView mTvSettingName;
    private RelativeLayout mRlSettingNamingRecord;
    private RelativeLayout mRlSettingNameMeasurementRecord;
    private RelativeLayout mRlSettingFamousMaster;
    private RelativeLayout mRlSettingMyOrder;
    private RelativeLayout mRlSettingUserAgreement;
    private RelativeLayout mRlSettingPrivacyPolicy;
    private RelativeLayout mRlSettingCustomerService;
    private TextView mRlSettingLoginOut;


    private void gotoSet() {
        //进入到手机系统的通知设置页面
        Intent intent = new Intent();
        // Both branches use the same settings action. From Android 8.0 (API 26) the package goes
        // under the platform's extra key, while older versions receive app_package and app_uid
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {   //8.0以上
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("android.provider.extra.APP_PACKAGE", getPackageName());
        } else {
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("app_package", getPackageName());
            intent.putExtra("app_uid", getApplicationInfo().uid);
        }

        // NEW_TASK launches the system settings screen in its own task instead of on top of this
        // activity's stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * A new dialog view is inflated on every call and set as the content view, so texts and
     * listeners always bind fresh views. The MyDialog object itself is built once and reused.
     */
    private void showCancellationAccountDialog2() {
        View dialogView = View.inflate(this, R.layout.dialog_login_out, null);
        if (mDialogLogout == null) {
            mDialogLogout = new MyDialog(this, 0, 0, dialogView, R.style.Share_dialog);
        }
        TextView tvTitle = (TextView) dialogView.findViewById(R.id.tv_delete_title);
        TextView tvContent = (TextView) dialogView.findViewById(R.id.tv_delete_content);

        TextView tvConfirm = (TextView) dialogView.findViewById(R.id.tv_delete_confrim);
        TextView tvCancel = (TextView) dialogView.findViewById(R.id.tv_delete_cancle);

        tvTitle.setText("注销账号");
        tvContent.setText("此功能将注销账号，确定注销吗？");
        tvConfirm.setText("狠心注销");
        tvCancel.setText("取消");


        //点击事件
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the request starts, so the result is reported
                // only through a toast.
                mDialogLogout.dismiss();
                LoginOut();

            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialogLogout.dismiss();
            }
        });

        mDialogLogout.setContentView(dialogView);
        mDialogLogout.setCanceledOnTouchOutside(true);
        Window dialogWindow = mDialogLogout.getWindow();
        DisplayMetrics d = getResources().getDisplayMetrics(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // The window width is set to three quarters of the screen, truncated. For example, 1080 px
        // wide gives 810 px, and the height is left as MyDialog sets it.
        p.width = (int) (d.widthPixels * 0.75); // 宽度设置为屏幕的0.75
        dialogWindow.setAttributes(p); // 设置生效
        mDialogLogout.show();
    }

    /**
     * 展示客服的dialog
     */
    private MyDialog mDialogCustomerService;

    /**
     * Uses the same pattern as the cancellation dialog: a fresh view on every call, a single
     * reused MyDialog, and 75% of the screen width. The three contact values are read from SpUtil
     * each time the dialog opens.
     */
    private void showCustomerServiceDialog() {
        final View dialogView = View.inflate(this, R.layout.dialog_customer_service, null);
        if (mDialogCustomerService == null) {
            mDialogCustomerService = new MyDialog(this, 0, 0, dialogView, R.style.dialog);
        }
        TextView tvQQ = (TextView) dialogView.findViewById(R.id.tv_customer_service_qq);
        TextView tvWechat = (TextView) dialogView.findViewById(R.id.tv_customer_service_weixin);
        TextView tvPhone = (TextView) dialogView.findViewById(R.id.tv_customer_service_phone);
        TextView tvCancel = (TextView) dialogView.findViewById(R.id.tv_customer_service_cancle);
        tvQQ.setText("客服QQ:" + SpUtil.getInstance().getString("CustomerServiceQq"));
        tvWechat.setText("客服微信:" + SpUtil.getInstance().getString("CustomerServiceWeixin"));
        tvPhone.setText("客服电话:" + SpUtil.getInstance().getString("CustomerServicePhone"));

        tvQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies only the raw stored value, without the label prefix shown in the text
                // view. The phone row gets no click listener, so only QQ and WeChat can be copied.
                cmb.setText(SpUtil.getInstance().getString("CustomerServiceQq"));
                Toast.makeText(SettingActivity.this, "客服号已复制到粘贴板，请前往使用", Toast.LENGTH_SHORT).show();

            }
        });
        tvWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(SpUtil.getInstance().getString("CustomerServiceWeixin"));
                Toast.makeText(SettingActivity.this, "客服号已复制到粘贴板，请前往使用", Toast.LENGTH_SHORT).show();

            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the dialog keeps the MyDialog instance for the next call, which replaces
                // its content view.
                mDialogCustomerService.dismiss();
            }
        });
        mDialogCustomerService.setContentView(dialogView);
        mDialogCustomerService.setCanceledOnTouchOutside(true);
        Window dialogWindow = mDialogCustomerService.getWindow();
        DisplayMetrics d = getResources().getDisplayMetrics(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值

        p.width = (int) (d.widthPixels * 0.75); // 宽度设置为屏幕的0.75

        dialogWindow.setAttributes(p); // 设置生效
        mDialogCustomerService.show();
    }

    /**
     * Posts an empty JSON body with the stored Bearer token to the account-cancellation endpoint,
     * using the same 10-second client setup as the other requests. Both callbacks arrive off the
     * main thread.
     */
    private void LoginOut() {
        Map<String, Object> data = new HashMap<>(2);
        String json = new Gson().toJson(data);
        LogUtil.e("paramStr:{}", json);
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json;charset=utf-8"),
                json);
        Request request = new Request.Builder().url("https://api.example/api/logoutInfo")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(body)
                .build();

        OkHttpClient okHttpClient = new OkHttpClient()
                .newBuilder().
                        sslSocketFactory(SSLSocketClient.getSSLSocketFactory()).
                        hostnameVerifier(SSLSocketClient.getHostnameVerifier()).
                        connectTimeout(10L, TimeUnit.SECONDS).
                        readTimeout(10L, TimeUnit.SECONDS).
                        writeTimeout(10L, TimeUnit.SECONDS).
                        build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure shows the same message as a server refusal, so the user cannot
                // tell the two apart.
                LogUtil.e("onFailure", e.getMessage());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toasts.show(SettingActivity.this, "注销失败，请联系客服");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String string = response.body().string();
                LogUtil.e("onResponse,{}", "百家姓参数的接口：" + string);
                String code = null;
                // A reply that is not valid JSON leaves code null, which leads to the failure
                // toast below.
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    code = jsonObject.optString("code");

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Only code "200" clears the token and userId, closes every activity and restarts
                // MainActivity. Any other code, or an unparseable body, keeps the user signed in.
                if ("200".equals(code)) {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toasts.show(SettingActivity.this, "注销成功！");
                            SpUtil.getInstance().putString("token", "");
                            SpUtil.getInstance().putString("userId", "");
                            AppManager.finishAllActivity();
                            startActivity(new Intent(SettingActivity.this, MainActivity.class));
                            finish();

                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toasts.show(SettingActivity.this, "注销失败，请联系客服");
                        }
                    });
                }
            }
        });
    }

    private MyDialog mDialogLogout = null;


    /**
     * Multiplies by the display density and truncates. For example, a density of 2.75 and 10 dp
     * gives 27 px.
     */
    private int dp2px(int dip) {
        return (int) (getResources().getDisplayMetrics().density * dip);
    }

    @Override
    protected void onDestroy() {
        // Dismissing any dialog that was created keeps it from outliving this activity's window. A
        // field that was never created stays null and is skipped.
        super.onDestroy();
        if (mDialogCustomerService != null) {
            mDialogCustomerService.dismiss();
        }
        if (mDialogLogout != null) {
            mDialogLogout.dismiss();
        }
    }
}

/*
 * Shows the user's referral earnings, binds the user to a referrer's phone number and submits
 * cash-out requests. Four POST calls (IsBind, getData, toCash, toBind) go through OkHttp with the
 * stored bearer token, and each callback switches to the UI thread before touching views. IsBind
 * and getData run in onCreate and again in every onResume, so on first launch each request is sent
 * twice. getData fills the amount, num, allGet and canGet fields that the detail and record
 * screens receive, and it refreshes the balance texts. setText and showTanchuang share the bitmap
 * slot that the long-press "save image" menu reads.
 */
package com.network.name.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.network.name.R;
import com.network.name.base.BaseActivity;
import com.network.name.bean.IsBindBean;
import com.network.name.bean.OldToNewBean;
import com.network.name.listeren.PermissionListener;
import com.network.name.util.CommonDialogUtils;
import com.network.name.util.LogUtil;
import com.network.name.util.SSLSocketClient;
import com.network.name.util.SpUtil;
import com.network.name.util.StaticFunctions;
import com.network.name.util.Toasts;
import com.network.name.util.Utils;
import com.network.name.view.MyDialog;
import com.network.name.view.XPermission;
import com.scwang.smartrefresh.layout.util.DensityUtil;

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

public class OldToNewActivity extends BaseActivity implements View.OnClickListener {

    private ImageView ivBack;
    private TextView tvMoney;
    /**
     * Holds this same instance so anonymous callbacks can reach the activity without writing
     * OldToNewActivity.this.
     */
    private OldToNewActivity activity;
    private TextView tvGo;
    private TextView tvLeiJi;
    private TextView tvGet;
    private TextView tvOld;
    private TextView tvNew;
    private TextView tvCopy;
    private ImageView ivCode;
    private EditText etPhone;
    /**
     * Built lazily on the first showTanchuang call and kept for later calls, so repeated cash-outs
     * reuse one dialog object.
     */
    private MyDialog mDialogCustomerService = null;
    /**
     * Filled only by a successful getData response and passed to BenefitActivity; null if the user
     * taps the detail button before that response arrives.
     */
    private String amount;
    private String num;
    private LinearLayout llBind;
    private ImageView ivIsBind;
    private TextView tvBindNumber;
    private TextView tvDetail;
    private TextView tvRecord;
    /**
     * Filled from the same response as amount and passed to CashActivity in swapped order (canGet,
     * then allGet); null until getData succeeds.
     */
    private String allGet;
    private String canGet;

    /**
     * Views must be bound in initView before the two requests run, because their callbacks write
     * into those views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oldtonew);
        activity=this;
        initView();
        IsBind();
        getData();

    }

    /**
     * A single-entry menu ("save image"), so index 0 in the click handlers is its only choice.
     */
    final String[] items = {"保存图片"};
    /**
     * The most recent image loaded from the URL under the weixincode key. Both setText and
     * showTanchuang write it, and the save menus read it; it stays null until Glide delivers a
     * bitmap, and the menus then show a failure toast.
     */
    final Bitmap[] bitmap = new Bitmap[1];
    /**
     * Asks the server whether a referrer phone is already bound and switches the page between
     * input mode and bound mode. The request body is an empty JSON object; Gson turns the empty
     * map into {}.
     */
    private void IsBind() {
        Map<String, String> params = new HashMap<>(2);
        Gson gson = new Gson();
        String paramStr = gson.toJson(params);
        LogUtil.e("paramStr:{}", paramStr);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramStr);
        Request request = new Request.Builder().url("https://api.example/api/tkUser/getUserBindInfo")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token")).post(body).build();

        // A new client with 10-second connect, read and write limits is built for each request;
        // nothing is cached between calls.
        final OkHttpClient client = new OkHttpClient.Builder()
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory())
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        Call call = client.newCall(request);
        // enqueue runs the call off the main thread. A failure is only logged here, so the page
        // keeps its current layout.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("onFailure", e.getMessage());
            }

            public void onResponse(Call call, Response response) throws IOException {

                // The body is read once into a final string so the UI-thread runnable can parse it
                // again with Gson.
                final String string = response.body().string();
                LogUtil.e("onResponse,{}", "用户是否绑定："+string);


                String code = null;
                String data = null;

                // If the body is not valid JSON, code stays null, the 200 test below fails and the
                // UI is left as it is.
                JSONObject jsStr = null;
                try {
                    jsStr = new JSONObject(string);
                    code = jsStr.optString("code");
                    data = jsStr.optString("data");
                } catch (JSONException e) {
                    e.printStackTrace();
                }


                // A JSON null in data comes back from optString as the text "null", so that text
                // is rejected along with an empty data field.
                if ("200".equals(code) && !TextUtils.isEmpty(data) && !"null".equals(data)) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Gson gson = new Gson();
                            IsBindBean loginInfo = gson.fromJson(string, IsBindBean.class);
                            // An empty or missing recommendPhone means no referrer yet: the phone
                            // input and bind button appear and the bound indicator hides.
                            // Otherwise the bound number is shown instead.
                            if (TextUtils.isEmpty(loginInfo.data.recommendPhone)){
                                etPhone.setVisibility(View.VISIBLE);
                                tvGet.setVisibility(View.VISIBLE);
                                ivIsBind.setVisibility(View.GONE);
                                llBind.setVisibility(View.GONE);
                            }else {
                                etPhone.setVisibility(View.GONE);
                                tvGet.setVisibility(View.GONE);
                                ivIsBind.setVisibility(View.VISIBLE);
                                llBind.setVisibility(View.VISIBLE);
                                tvBindNumber.setText(loginInfo.data.recommendPhone);
                            }
                        }
                    });


                }
            }
        });

    }
    /**
     * Refreshes the bind state and balances whenever the page returns to the front, for example
     * after CashActivity closes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        IsBind();
        getData();
    }

    /**
     * Fetches the referral totals, stores them in the four string fields and hands the parsed bean
     * to setText.
     */
    private void getData() {
        Map<String, String> params = new HashMap<>(2);
        Gson gson = new Gson();
        String paramStr = gson.toJson(params);
        LogUtil.e("paramStr:{}", paramStr);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramStr);
        Request request = new Request.Builder().url("https://api.example/api/tkUser/getMkUser")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token")).post(body).build();

        final OkHttpClient client = new OkHttpClient.Builder()
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory())
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("onFailure", e.getMessage());
            }

            public void onResponse(Call call, Response response) throws IOException {

                final String string = response.body().string();
                LogUtil.e("onResponse,{}", "老带新用户信息："+string);


                String code = null;
                String data = null;
                JSONObject jsStr=null;
                try {
                    jsStr = new JSONObject(string);
                    code = jsStr.optString("code");
                    data = jsStr.optString("data");
                } catch (JSONException e) {
                    e.printStackTrace();
                }


                if ("200".equals(code) && !TextUtils.isEmpty(data) && !"null".equals(data)) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The response can arrive after the user has left, so views are not
                            // touched on a finishing or destroyed activity.
                            if (activity.isFinishing() || activity.isDestroyed()) return;
                            Gson gson = new Gson();
                            OldToNewBean loginInfo = gson.fromJson(string, OldToNewBean.class);
                            // Each amount goes through StaticFunctions.fen2yuan and is turned into
                            // text by concatenation with an empty string; recommendNum is stored
                            // unchanged.
                            amount=StaticFunctions.fen2yuan(loginInfo.data.totallAmt)+"";
                            num=loginInfo.data.recommendNum+"";
                            allGet=StaticFunctions.fen2yuan(loginInfo.data.totalExtractAmt)+"";
                            canGet=StaticFunctions.fen2yuan(loginInfo.data.canbeAmt)+"";
                            setText(loginInfo);
                        }
                    });


                }
            }
        });

    }

    /**
     * Writes the withdrawable balance and total withdrawn, then loads the stored image twice: once
     * into ivCode for display and once as a Bitmap kept for saving.
     */
    private void setText(OldToNewBean loginInfo) {
        tvMoney.setText(StaticFunctions.fen2yuan(loginInfo.data.canbeAmt)+"");
        tvLeiJi.setText("累计提现："+StaticFunctions.fen2yuan(loginInfo.data.totalExtractAmt));
        tvCopy.setText("复制微信号："+SpUtil.getInstance().getString("weixinaccount"));
        Glide.with(activity).load(SpUtil.getInstance().getString("weixincode")).into(ivCode);
        // The SimpleTarget only fills bitmap[0]. Until it fires, a long-press save finds null and
        // shows the failure toast.
        Glide.with(activity).load(SpUtil.getInstance().getString("weixincode")).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                bitmap[0] =resource;
            }
        });
        // Set again on every refresh; each call replaces the previous listener, so only one stays
        // active.
        ivCode.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Storage read and write permissions are requested first. The save menu appears
                // only in onSucceed, and onFiled shows a failure toast.
                new XPermission(activity)
                        .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .request(new PermissionListener() {
                            public void onSucceed() {
                                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                builder.setItems(items, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        if (which == 0) {
                                            if (bitmap[0] != null) {
                                                Utils.saveImageToGallery(activity, bitmap[0]);
                                            } else {
                                                Toast.makeText(activity, "保存失败", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    }
                                });
                                builder.show();
                            }
                            @Override
                            public void onFiled() {
                                Toast.makeText(activity, "保存失败！", Toast.LENGTH_SHORT).show();
                            }
                        });
                // Returning true consumes the long press so no ordinary click follows it.
                return true;
            }
        });
    }

    /**
     * Binds all views and wires the clickable ones to this activity's onClick. The rule texts come
     * from stored HTML strings.
     */
    private void initView() {
        llBind = findViewById(R.id.llBind);
        ivIsBind = findViewById(R.id.ivIsBind);
        tvBindNumber = findViewById(R.id.tvBindNumber);


        tvDetail = findViewById(R.id.tvDetail);
        ivBack = findViewById(R.id.ivBack);
        tvMoney = findViewById(R.id.tvMoney);
        tvGo = findViewById(R.id.tvGo);
        tvLeiJi = findViewById(R.id.tvLeiJi);
        tvGet = findViewById(R.id.tvGet);
        tvOld = findViewById(R.id.tvOld);
        tvNew = findViewById(R.id.tvNew);
        tvCopy = findViewById(R.id.tvCopy);
        ivCode = findViewById(R.id.ivCode);
        etPhone = findViewById(R.id.etPhone);
        tvRecord = findViewById(R.id.tvRecord);

        // The stored strings are parsed as HTML, so tags in them become formatting rather than
        // visible text.
        tvOld.setText(Html.fromHtml(SpUtil.getInstance().getString("oldUserRule")));
        tvNew.setText(Html.fromHtml(SpUtil.getInstance().getString("newUserRule")));


        ivBack.setOnClickListener(this);
        tvCopy.setOnClickListener(this);
        tvGo.setOnClickListener(this);
        tvGet.setOnClickListener(this);
        tvDetail.setOnClickListener(this);
        tvRecord.setOnClickListener(this);
        // OR-ing in the underline bit keeps the paint's existing flags, such as anti-aliasing.
        tvRecord.getPaint().setFlags(tvRecord.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG); //下划线
    }

    /**
     * Dispatches by view id. tvGet validates the phone before binding, and tvDetail and tvRecord
     * open other screens with the cached totals.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ivBack:
                finish();
                break;
            case R.id.tvGo:
                toCash();
                break;
            case R.id.tvCopy:
                // Copies the account string stored under weixinaccount as plain text, the same
                // value shown in tvCopy's label.
                ClipboardManager clipboardManager = ( ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("Label", SpUtil.getInstance().getString("weixinaccount"));
                clipboardManager.setPrimaryClip(clipData);
                Toasts.show(activity, "复制成功");
                break;
            case R.id.tvGet:
                // Only the length of the trimmed input is checked: " 13800000000 " trims to 11
                // characters and passes, while "1380000000" has 10 and is rejected. Digits are not
                // checked.
                if (TextUtils.isEmpty(etPhone.getText().toString().trim())||etPhone.getText().toString().trim().length()!=11){
                    Toasts.show(activity, "请输入正确的手机号码");
                    return;
                }
                toBind();
                break;
            case R.id.tvDetail:
                // amount and num may still be null here if getData has not succeeded yet.
                Intent intent = BenefitActivity.actionView(activity,amount,num);
                startActivity(intent);
                break;
            case R.id.tvRecord:
                // Opens the cash record screen with canGet first and allGet second.
                Intent intentCash = CashActivity.actionView(activity,canGet,allGet);
                startActivity(intentCash);
                break;
        }
    }

    /**
     * Submits a cash-out request with an empty JSON body. The server's message is shown whatever
     * the result.
     */
    private void toCash() {
        Map<String, String> params = new HashMap<>(2);
        Gson gson = new Gson();
        String paramStr = gson.toJson(params);
        LogUtil.e("paramStr:{}", paramStr);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramStr);
        Request request = new Request.Builder().url("https://api.example/api/tkUser/userCashOutApply")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token")).post(body).build();

        final OkHttpClient client = new OkHttpClient.Builder()
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory())
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("onFailure", e.getMessage());
                // Unlike IsBind and getData, a network failure here shows a toast on the UI
                // thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toasts.show(activity, "网络异常，请稍后重试");
                    }
                });
            }

            public void onResponse(Call call, Response response) throws IOException {

                final String string = response.body().string();
                LogUtil.e("onResponse,{}", "提现接口："+string);


                String code = null;
                String message=null;
                JSONObject jsStr=null;
                try {
                    jsStr = new JSONObject(string);
                    code = jsStr.optString("code");
                    // The data field is read but not kept; only code and message decide the
                    // outcome.
                    jsStr.optString("data");
                    message = jsStr.optString("message");
                } catch (JSONException e) {
                    e.printStackTrace();
                }


                // A 200 code opens the confirmation dialog, reloads the balances through getData
                // and shows the server message. Any other code, including a parse failure that
                // leaves code null, shows only the message.
                if ("200".equals(code)) {
                    final String finalMessage = message;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showTanchuang();
                            getData();
                            Toasts.show(activity,finalMessage);
                        }
                    });


                }else{
                    final String finalMessage1 = message;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toasts.show(activity,finalMessage1);
                        }
                    });
                }
            }
        });

    }
    /**
     * Shows the cash-out confirmation dialog with the stored account text and image, with copy,
     * save-on-long-press and close actions.
     */
    public void showTanchuang() {
        View view = View.inflate(activity, R.layout.dialog_oldcash, null);
        // A new layout is inflated on every call, but the dialog is only constructed with the view
        // from the first call; the listeners below are attached to the newly inflated views.
        if (mDialogCustomerService == null)
            mDialogCustomerService = new MyDialog(activity, 0, 0, view, R.style.dialog);
        final ImageView ivMasterWechat= view.findViewById(R.id.iv_masterwehat);
        TextView tvCopyWechat = view.findViewById(R.id.tvCopy);
        tvCopyWechat.setText("复制微信号:" + SpUtil.getInstance().getString("weixinaccount"));
        Glide.with(activity).load(SpUtil.getInstance().getString("weixincode")).into(ivMasterWechat);
        // Overwrites the shared bitmap slot with the same stored image, so the save action works
        // from the dialog even if the page's own load has not finished.
        Glide.with(activity).load(SpUtil.getInstance().getString("weixincode")).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                bitmap[0] =resource;
            }
        });
        ImageView iv1 = view.findViewById(R.id.iv1);
        iv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // iv1 is the dialog's close control; because outside touches are disabled below,
                // tapping it is the way the layout offers to dismiss.
                mDialogCustomerService.dismiss();
            }
        });
        // Unlike the page's long-press, this save menu appears without a permission request.
        ivMasterWechat.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        if (which == 0) {
                            if (bitmap[0] != null) {
                                Utils.saveImageToGallery(activity, bitmap[0]);
                            } else {
                                Toast.makeText(activity, "保存失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
                builder.show();
                return true;
            }
        });
        //复制微信号

        tvCopyWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboardManager = ( ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("Label", SpUtil.getInstance().getString("weixinaccount"));
                clipboardManager.setPrimaryClip(clipData);
                Toasts.show(activity, "复制成功");
            }
        });

        // Touches outside the dialog do not close it.
        mDialogCustomerService.setCanceledOnTouchOutside(false);

        WindowManager.LayoutParams lp = mDialogCustomerService.getWindow().getAttributes();
        // Only the height is fixed, 300dp converted to pixels through DensityUtil; the width keeps
        // the window's existing value.
        lp.height = DensityUtil.dp2px(300);
        mDialogCustomerService.getWindow().setAttributes(lp);
        mDialogCustomerService.show();
    }


    /**
     * Sends the trimmed phone from etPhone as recommendPhone to bind the referrer. The caller has
     * already checked the 11-character length.
     */
    private void toBind() {
        Map<String, String> params = new HashMap<>(2);
        Gson gson = new Gson();
        // The trimmed text is read again here, so it matches what onClick validated.
        params.put("recommendPhone", etPhone.getText().toString().trim());
        String paramStr = gson.toJson(params);
        LogUtil.e("paramStr:{}", paramStr);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramStr);
        Request request = new Request.Builder().url("https://api.example/api/tkUser/userBindRecommendPhone")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token")).post(body).build();

        final OkHttpClient client = new OkHttpClient.Builder()
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory())
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("onFailure", e.getMessage());
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toasts.show(activity, "网络异常，请稍后重试");
                    }
                });
            }

            public void onResponse(Call call, Response response) throws IOException {

                final String string = response.body().string();
                LogUtil.e("onResponse,{}", "绑定手机号："+string);


                String code = null;
                String data = null;
                String message=null;
                JSONObject jsStr=null;
                try {
                    jsStr = new JSONObject(string);
                    code = jsStr.optString("code");
                    data = jsStr.optString("data");
                    message = jsStr.optString("message");
                } catch (JSONException e) {
                    e.printStackTrace();
                }


                // Success needs code 200 and a non-empty data field. Unlike the other handlers,
                // the text "null" in data is not excluded here.
                if ("200".equals(code) && !TextUtils.isEmpty(data)) {
                    final String finalMessage = message;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toasts.show(activity,finalMessage);
                            CommonDialogUtils.showGet(activity);
                            // Re-running IsBind fetches the new recommendPhone, which hides the
                            // input and shows the bound number.
                            IsBind();
                        }
                    });


                }else{
                    // On any other code, or when the body was not JSON, only the server message is
                    // shown and the input stays for another try.
                    final String finalMessage1 = message;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toasts.show(activity,finalMessage1);
                        }
                    });
                }
            }
        });

    }
}

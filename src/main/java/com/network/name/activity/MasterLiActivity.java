/*
 * Shows one naming master's detail screen, picked by the "greatId" value in SpUtil, and collects
 * the surname, sex, birthplace, birth time, character tags and phone number needed to start a
 * naming order. onCreate looks up the views first, then queues four OkHttp requests: master
 * detail, comments, WeChat account and tag list. Their callbacks switch to the UI thread with
 * runOnUiThread before touching views, while a background thread parses the city JSON and signals
 * handler1 to build the birthplace picker. Each field's change path checks the other three fields
 * and posts tracking event "21" once the form is otherwise complete. The confirm button validates
 * every field, saves the form to SpUtil and passes it as extras to FamousMasterFirstActivity,
 * while the QR bitmap in bitmap[0] backs two long-press save flows.
 */
package com.network.name.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.network.name.R;
import com.network.name.adapter.CharacterLabelAdapter;
import com.network.name.adapter.FamousMasterPackagesAdapter;
import com.network.name.adapter.MasterCommentAdapter;
import com.network.name.adapter.MasterLiExampleAdapter;
import com.network.name.adapter.MasterLiGoodsAdapter;
import com.network.name.adapter.PackagesNameAdapter;
import com.network.name.base.BaseActivity;
import com.network.name.bean.CharacterLabelBean;
import com.network.name.bean.CityJsonBean;
import com.network.name.bean.GetNamePackagesBean;
import com.network.name.bean.MasterCommentBean;
import com.network.name.bean.MasterDetailBean;
import com.network.name.bean.NameCasesBean;
import com.network.name.bean.WeiXinBean;
import com.network.name.calendar.DialogGLC;
import com.network.name.listeren.OnItemClickLitener;
import com.network.name.listeren.PermissionListener;
import com.network.name.net.UserEventRepository;
import com.network.name.util.AppManager;
import com.network.name.util.CityLevelsListDate;
import com.network.name.util.CommonDialogUtils;
import com.network.name.util.LogUtil;

import com.network.name.util.SpUtil;
import com.network.name.util.Utils;
import com.network.name.view.AdaptionSizeTextView;
import com.network.name.view.MyDialog;
import com.network.name.view.XPermission;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so one switch in onClick handles the taps on most of the views
 * registered in initView.
 */
public class MasterLiActivity extends BaseActivity implements View.OnClickListener {


    private TextView tv_getname;
    private ImageView ivFree;
    private RecyclerView rv_masterli;
    private RecyclerView rv_eg;
    private TextView tv_details;
    private ImageView iv_back;
    private MasterLiGoodsAdapter adapter;
    private MasterLiExampleAdapter adapter2;
    private ImageView iv_wechat;
    private MasterDetailBean bean;
    private TextView tv_openorclose;
    private TextView tvGetName;
    private EditText mEtFamousMasterSurname;
    private AdaptionSizeTextView mTvFamousMasterTime;
    private TextView mTvFamousMasterCharacterLabel;
    private TextView mTvFamousMasterMan;
    private TextView mTvFamousMasterWoman;
    private EditText mEtFamousMasterPhone;
    private TextView mTvFamousMasterConfirm;

    private FamousMasterPackagesAdapter mFamousMasterPackagesAdapter;
    private GetNamePackagesBean mGetNamePackagesBean;
    private RecyclerView mFamousMasterRecyclerview;
    private String mFamoutMasterPackagesId;

    private RecyclerView mCharacterLabelRecyclerview;
    private CharacterLabelBean mCharacterLabelBean;
    /**
     * Tags chosen in the tag dialog, in tap order, joined with commas into the label field on
     * confirm; created in onCreate and cleared when the dialog opens with nothing chosen.
     */
    private List<String> mSelectCharacterLabel = null;
    private CharacterLabelAdapter mCharacterLabelAdapter;
    /**
     * 0 while the introduction text is collapsed, 1 while it is expanded; tv_openorclose toggles
     * it.
     */
    private int isopen = 0;
    /**
     * Created on the first opening of the tag dialog and reused afterwards; each opening replaces
     * its content view with a freshly inflated layout.
     */
    private MyDialog mDialogCharacterLabel = null;
    /**
     * Number of selected tags, kept equal to the size of mSelectCharacterLabel by the item click
     * handler and capped at 6.
     */
    private int count = 0;
    /**
     * Non-cancelable dialog built in onCreate; the detail and tag-list callbacks dismiss it, and
     * onDestroy dismisses it again.
     */
    private AlertDialog mDialog;
    private DialogGLC mDialog2;
    private TextView mTvFamousMasterGregorianCalendar,mTvFamousMasterPlaceOfBirth;
    private MyDialog mDialogCustomerService = null;
    private PopupWindow popupWindow;
    /**
     * Sex code is 1 for the man option and 2 for the woman option; the calendar code comes from
     * the DialogGLC callback or is flipped between 1 and 2 by the calendar popup, and both are
     * sent as strings on confirm.
     */
    private int isFamousMasterManOrWoman = 1,isFamousMasterGregorianCalendar = 1;

    /**
     * Three-level birthplace picker; it stays null until handler1 builds it after the city data
     * has loaded, so taps on the birthplace field are ignored until then.
     */
    private OptionsPickerView pvOptions;
    private TimePickerView pvCustomTime;
    private CityLevelsListDate levelsListDate;
    /**
     * Filled on the background thread in onCreate from the same asset file: provinces, then city
     * names per province, then district names per city, matching the picker's three columns.
     */
    private ArrayList<CityJsonBean> jsonBeans;
    private ArrayList<ArrayList<String>> arrayLists;
    private ArrayList<ArrayList<ArrayList<String>>> arrayLists1;
    /**
     * Master photo URL from the detail response, handed to the retention dialog on back press;
     * null if the detail has not arrived yet.
     */
    private String headUrl;
    private int isShow = 0;

    private PackagesNameAdapter mPackagesNameAdapter;
    private RecyclerView mPackagesNameRecyclerview;
    private RecyclerView rvComment;
    private TextView tvGoComment;


    private TextView tvNum, tvBaiFen, tvYear;

    private List<MasterCommentBean.DataBean> list;
    private MasterCommentBean bean2;
    private TextView tvComNum;
    private ImageView ivCoupon;
    private ImageView ivXcx;
    private TextView tvMore;
    private ImageView ivZiXun;
    private RelativeLayout rlEg;
    private TextView tvEg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_masterli);
        // Marks the page as not paid; onBackPressed shows the retention dialog only while this
        // value is "2".
        SpUtil.getInstance().putString("isPaySuccess","2");
        View dialog = View.inflate(this, R.layout.dialog, null);
        mDialog = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT).setView(dialog).setCancelable(false).create();


        // initView must run before initData because the network callbacks write into the views
        // that initView looks up.
        initView();
        initData();

        // City JSON parsing runs off the main thread; only after all three lists are filled does
        // it message handler1, which builds the picker on the main thread. A failure is printed
        // and leaves pvOptions null.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    levelsListDate = new CityLevelsListDate(MasterLiActivity.this);
                    jsonBeans = levelsListDate.initJsonData("citys_data.json");
                    arrayLists = levelsListDate.initJsonData1("citys_data.json");
                    arrayLists1 = levelsListDate.initJsonData2("citys_data.json");
                    handler1.sendEmptyMessage(1);

                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }).start();

        initCustomTimePicker();

        getCharacterLabel();
        // Created after the tag request is queued, which is enough because the list is used only
        // once the user opens the tag dialog, not by the request's callback.
        mSelectCharacterLabel = new ArrayList<String>();
    }

    private void initData() {
        // Queues the three master-specific requests; each completes on its own, so their UI
        // updates can arrive in any order.
        getMasterDetail();
        getMasterComment();
        getWeiXin();
    }

    /**
     * 获取微信号
     */
    private void getWeiXin() {
        // Looks up the WeChat account for the current master; the result is only stored in SpUtil
        // under "weixinaccount" for the retention dialog, and no view changes.
        Map<String, String> map = new HashMap<>(2);
        map.put("id", SpUtil.getInstance().getString("greatId"));
        String paramStr = new Gson().toJson(map);//将参数封装到json中
        LogUtil.e("paramStr:{}", paramStr);

        // The body is a one-key JSON object, e.g. {"id":"7"} when greatId is "7".
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramStr);
        Request request = new Request.Builder().url("https://api.example/common/queryWeixinAccount")
                .addHeader("content-type", "application/json;charset=utf-8")
                .post(requestBody)
                .build();
        // Each request builds its own client with 10-second connect, read and write timeouts, so
        // no client is shared between the four requests.
        OkHttpClient client = new OkHttpClient().newBuilder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        Call call = client.newCall(request);
        // enqueue returns at once and the callbacks run later on OkHttp's worker threads, which is
        // why view and UI work is passed through runOnUiThread.
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("onFailure", e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once, so its text is kept in responseText for both the
                // code check and the Gson parse.
                final String responseText = response.body().string();
                LogUtil.e("onResponse,{}", "获取微信号：" + responseText);
                String code = null;
                String data = null;
                try {
                    JSONObject jsonObject = new JSONObject(responseText);
                    // optString gives an empty string for a missing key, so code and data stay
                    // null only when the text is not valid JSON.
                    code = jsonObject.optString("code");
                    data = jsonObject.optString("data");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Unparseable JSON, any code other than "200", or an empty data field ends here
                // and leaves the previously stored account unchanged.
                if (!TextUtils.equals("200", code) || TextUtils.isEmpty(data)) {
                    return;
                }
                final WeiXinBean weiXinBean = new Gson().fromJson(responseText, WeiXinBean.class);
                MasterLiActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The stored value is read by showTanchuang when the retention dialog is
                        // shown.
                        SpUtil.getInstance().putString("weixinaccount", weiXinBean.data.paramValue);

                    }
                });
            }
        });
    }

    /**
     * Fetches user comments for the master, sending the stored token as a Bearer header, and shows
     * them in a horizontal list.
     */
    private void getMasterComment() {
        Map<String, String> map = new HashMap<>(2);
        map.put("greatMasterId", SpUtil.getInstance().getString("greatId"));
        String paramStr = new Gson().toJson(map);//将参数封装到json中
        LogUtil.e("paramStr:{}", paramStr);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramStr);
        Request request = new Request.Builder().url("https://api.example/getUserComment")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(requestBody)
                .build();
        OkHttpClient client = new OkHttpClient().newBuilder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        Call call = client.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("onFailure", e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String responseText = response.body().string();
                LogUtil.e("onResponse,{}", "大师起名--获取套餐参数的接口：" + responseText);
                String code = null;
                try {
                    JSONObject jsonObject = new JSONObject(responseText);
                    code = jsonObject.optString("code");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Only code "200" fills the list; on any other code or a network failure the
                // comment list is left without an adapter.
                if (TextUtils.equals("200", code)) {
                    MasterLiActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Parsing happens on the UI thread, and a new adapter replaces the
                            // whole list each time.
                            bean2 = new Gson().fromJson(responseText, MasterCommentBean.class);
                            list = bean2.data;
                            tvComNum.setText("真实用户评价，好评如潮");
                            rvComment.setLayoutManager(new LinearLayoutManager(MasterLiActivity.this, RecyclerView.HORIZONTAL, false));
                            rvComment.setAdapter(new MasterCommentAdapter(MasterLiActivity.this, list));
                        }
                    });

                }
            }
        });

    }

    /**
     * Loads the master profile and packages; on success it fills the stats, introduction, package
     * list and name examples, caches several profile strings in SpUtil and starts the QR bitmap
     * download used for saving.
     */
    private void getMasterDetail() {
        Map<String, String> map = new HashMap<>(2);
        map.put("id", SpUtil.getInstance().getString("greatId"));
        String paramStr = new Gson().toJson(map);//将参数封装到json中
        LogUtil.e("paramStr:{}", paramStr);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramStr);
        Request request = new Request.Builder().url("https://api.example/greatMaster/greatMasterDetail")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(requestBody)
                .build();
        OkHttpClient client = new OkHttpClient().newBuilder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        Call call = client.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("onFailure", e.getMessage());
                // Dismissed on failure so a network error does not leave the loading dialog up.
                mDialog.dismiss();


            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String responseText = response.body().string();
                LogUtil.e("onResponse,{}", "检测版本的接口：" + responseText);
                String code = null;
                String data = null;
                try {
                    JSONObject jsonObject = new JSONObject(responseText);
                    code = jsonObject.optString("code");
                    data = jsonObject.optString("data");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // When data is empty nothing happens, mDialog included; when data is present but
                // code is not "200", only the dialog is dismissed and the views stay empty.
                if (!TextUtils.isEmpty(data)) {
                    if (Objects.equals(code, "200")) {
                        final MasterDetailBean bean = new Gson().fromJson(responseText, MasterDetailBean.class);
                        MasterLiActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mDialog.dismiss();
                                // The response can arrive after the activity is destroyed; the
                                // dismiss runs first, then this return skips the Glide and view
                                // calls, since Glide refuses to load for a destroyed activity.
                                if (isDestroyed())return;
                                Glide.with(MasterLiActivity.this).load(bean.data.greatMasterInfo.qrCodeUrl).into(iv_wechat);
                                // Stats get unit suffixes, e.g. grandTotal 1200 shows "1200例" and
                                // praiseRate 98 shows "98%".
                                tvNum.setText(bean.data.greatMasterInfo.grandTotal + "例");
                                tvBaiFen.setText(bean.data.greatMasterInfo.praiseRate + "%");
                                tvYear.setText(bean.data.greatMasterInfo.empirical + "年");
                                // Saved for reuse; qrCodeUrl is read back at once below and again
                                // by the enlarged QR dialog in onClick.
                                SpUtil.getInstance().putString("qrCodeUrl", bean.data.greatMasterInfo.qrCodeUrl);
                                SpUtil.getInstance().putString("urgentContent", bean.data.greatMasterInfo.urgentContent);
                                SpUtil.getInstance().putString("rushContent", bean.data.greatMasterInfo.rushContent);
                                SpUtil.getInstance().putString("noRushContent", bean.data.greatMasterInfo.noRushContent);
                                SpUtil.getInstance().putInt("urgentScale", bean.data.greatMasterInfo.urgentScale);
                                // Loads the QR code a second time as a raw Bitmap into bitmap[0];
                                // both save menus read only this slot, so saving before the
                                // download finishes shows the failure toast.
                                Glide.with(MasterLiActivity.this)
                                        .load(SpUtil.getInstance().getString("qrCodeUrl"))
                                        .asBitmap()
                                        .into(new SimpleTarget<Bitmap>() {
                                            @Override
                                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                                bitmap[0] = resource;
                                            }
                                        });
                                headUrl = bean.data.greatMasterInfo.photoUrl;
                                tv_details.setText(bean.data.greatMasterInfo.introduction);
                                adapter = new MasterLiGoodsAdapter(MasterLiActivity.this, R.layout.item_ligoods_back, bean.data.packageList);
                                rv_masterli.setAdapter(adapter);
                                // nameCase is itself a JSON string inside the response, so it
                                // needs a second Gson pass before the example adapter can use its
                                // list.
                                NameCasesBean nameCasesBean = new Gson().fromJson(bean.data.greatMasterInfo.nameCase, NameCasesBean.class);
                                adapter2 = new MasterLiExampleAdapter(MasterLiActivity.this, R.layout.item_nameeg, nameCasesBean.nameCase);
                                rv_eg.setAdapter(adapter2);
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
     * Single-entry long-press menu; index 0 in the menu callbacks is the save action.
     */
    final String[] items = {"保存图片"};
    /**
     * One-slot holder for the QR bitmap, written by the Glide target in getMasterDetail and read
     * by both save menus; null until that download completes.
     */
    final Bitmap[] bitmap = new Bitmap[1];

    private void initView() {
        rlEg=findViewById(R.id.rlEg);
        tvEg=findViewById(R.id.tvEg);
        // When "extOneBtnFlag" is "1" the example block and its entry text are hidden.
        if (SpUtil.getInstance().getString("extOneBtnFlag").equals("1")){
            rlEg.setVisibility(View.GONE);
            tvEg.setVisibility(View.GONE);
        }
        ivCoupon=findViewById(R.id.ivCoupon);
        ivCoupon.setOnClickListener(this);
        // The coupon image URL comes from SpUtil; its tap is handled in onClick, which requires a
        // login.
        Glide.with(this).load(SpUtil.getInstance().getString("showBgcolorCoupon3")).into(ivCoupon);
        mEtFamousMasterSurname = (EditText) findViewById(R.id.et_famous_master_surname);
        mTvFamousMasterPlaceOfBirth = (TextView) findViewById(R.id.tv_famous_master_place_of_birth);
        mTvFamousMasterTime = (AdaptionSizeTextView) findViewById(R.id.tv_famous_master_time);
        mTvFamousMasterCharacterLabel = (TextView) findViewById(R.id.tv_famous_master_character_label);
        // Typing the surname rechecks the other three fields after every edit; with birthplace and
        // time chosen and a tag set, each keystroke posts tracking event "21".
        mEtFamousMasterSurname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The check uses contains on the placeholder word, so a field that still shows its
                // placeholder counts as not chosen.
                if (!mTvFamousMasterPlaceOfBirth.getText().toString().trim().contains("请选择")&&
                        !mTvFamousMasterTime.getText().toString().trim().contains("请选择")&&
                        !TextUtils.isEmpty(mTvFamousMasterCharacterLabel.getText().toString().trim())){
                    Utils.postData(MasterLiActivity.this,"dashi","detail", "21", SpUtil.getInstance().getString("greatId"));
                }
            }
        });
        mTvFamousMasterMan = (TextView) findViewById(R.id.tv_famous_master_man);
        mTvFamousMasterWoman = (TextView) findViewById(R.id.tv_famous_master_woman);
        mEtFamousMasterPhone = (EditText) findViewById(R.id.et_famous_master_phone);
        // Prefills the phone field with a stored local number when one exists; the user can still
        // edit it.
        if (!TextUtils.isEmpty(SpUtil.getInstance().getString("localNumber"))){
            mEtFamousMasterPhone.setText(SpUtil.getInstance().getString("localNumber"));
        }
        mFamousMasterRecyclerview = (RecyclerView) findViewById(R.id.famous_master_recyclerview);
        mTvFamousMasterConfirm = (TextView) findViewById(R.id.tv_famous_master_confirm);
        mTvFamousMasterConfirm.setOnClickListener(this);
        ivFree=findViewById(R.id.ivFree);
        tvComNum = findViewById(R.id.tvComNum);
        tvGoComment= findViewById(R.id.goComment);
        rvComment= findViewById(R.id.rvComment);
        tvGoComment.setOnClickListener(this);
        tvBaiFen = findViewById(R.id.tvBaiFen);
        tvYear = findViewById(R.id.tvYear);
        tvNum = findViewById(R.id.tvNum);

        // Resets the stored "positoin" index to 0 each time the screen is built.
        SpUtil.getInstance().putInt("positoin", 0);
        tvMore=findViewById(R.id.tvMore);
        ivZiXun=findViewById(R.id.ivZiXun);
        ivXcx=findViewById(R.id.ivXcx);
        ivXcx.setOnClickListener(this);
        TextView tv9=findViewById(R.id.tv9);
        tv9.setText(getResources().getText(R.string.app_name));

        rv_eg = findViewById(R.id.rv_eg);
        rv_eg.setLayoutManager(new LinearLayoutManager(this,RecyclerView.VERTICAL, false));
        iv_wechat = findViewById(R.id.iv_wechat);
        tv_getname = findViewById(R.id.tv_getname);
        tvGetName = findViewById(R.id.tvGetName);
        rv_masterli = findViewById(R.id.rv_masterli);
        tv_details = findViewById(R.id.tv_details);
        iv_back = findViewById(R.id.iv_back);
        tv_openorclose = findViewById(R.id.tv_openorclose);
        rv_masterli.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        tv_openorclose.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        tvGetName.setOnClickListener(this);
        mTvFamousMasterMan.setOnClickListener(this);
        iv_wechat.setOnClickListener(this);
        mTvFamousMasterWoman.setOnClickListener(this);
        mTvFamousMasterPlaceOfBirth.setOnClickListener(this);
        mTvFamousMasterTime.setOnClickListener(this);
        mTvFamousMasterCharacterLabel.setOnClickListener(this);
        mTvFamousMasterConfirm.setOnClickListener(this);
        tv_getname.setOnClickListener(this);
        tvGetName.setOnClickListener(this);
        tvMore.setOnClickListener(this);
        ivZiXun.setOnClickListener(this);
        ivFree.setOnClickListener(this);
        tvEg.setOnClickListener(this);
        iv_wechat.setOnClickListener(this);
        // A long press on the small QR code asks for storage permission first; the save menu
        // appears only after it is granted, and the image saved is bitmap[0], not the view's
        // drawable.
        iv_wechat.setOnLongClickListener(v -> {
            new XPermission(MasterLiActivity.this)
                    .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE)
                    .request(new PermissionListener() {
                        @Override
                        public void onSucceed() {
                            AlertDialog.Builder builder = new AlertDialog.Builder(MasterLiActivity.this);
                            builder.setItems(items, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    switch (which) {
                                        case 0:
                                            if (bitmap[0] != null) {
                                                Utils.saveImageToGallery(MasterLiActivity.this, bitmap[0]);
                                            } else {
                                                Toast.makeText(MasterLiActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
                                            }

                                            break;
                                    }
                                }
                            });
                            builder.show();
                        }

                        @Override
                        public void onFiled() {
                            Toast.makeText(MasterLiActivity.this, "保存失败！", Toast.LENGTH_SHORT).show();

                        }
                    });
            // Returning true consumes the long press so the normal click does not also fire.
            return true;
        });

    }

    @Override
    public void onBackPressed() {
        // The flag key is the master id itself: with greatId "7" the key "7" is read, the first
        // press shows the dialog and writes "1" under "7", and the next press finishes.
        if (SpUtil.getInstance().getString("isPaySuccess").equals("2")){
            if (SpUtil.getInstance().getString(SpUtil.getInstance().getString("greatId")).equals("1")){
                finish();
            }else {
                showTanchuang();
                SpUtil.getInstance().putString(SpUtil.getInstance().getString("greatId"),"1");
            }
        }else {
            // Any isPaySuccess value other than "2" skips the dialog and closes the screen.
            finish();
        }
    }

    private void showTanchuang() {

        // Shows the stored WeChat account and the master photo; either may be missing if its
        // request has not finished.
        CommonDialogUtils.showChooseDialog(this, SpUtil.getInstance().getString("weixinaccount"), headUrl);

    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    private int dp2px(int dpValue) {
        Resources resources = getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics() ;
        // Scales by the display density and truncates, e.g. 15 dp at density 2.75 gives 41.25 and
        // returns 41.
        return (int) (dpValue * displayMetrics.density);
    }
    private void showInDialog(int i) {
        // A new DialogGLC is made on every call, so its listener always works on the current form
        // state.
        mDialog2 = null;
        mDialog2 = new DialogGLC(i,MasterLiActivity.this, new DialogGLC.OnDialogClickListener() {
            public void click(int index, String time, int gregorianCalendar) throws ParseException, InterruptedException {
                // The tracking check runs before the new time is written and looks only at the
                // other three fields.
                if (!mTvFamousMasterPlaceOfBirth.getText().toString().contains("请选择")&&
                        !TextUtils.isEmpty(mEtFamousMasterSurname.getText().toString().trim())&&
                        !TextUtils.isEmpty(mTvFamousMasterCharacterLabel.getText().toString().trim())){
                    Utils.postData(MasterLiActivity.this,"dashi","detail","21", SpUtil.getInstance().getString("greatId"));
                }

                mTvFamousMasterTime.setText(time);
                mTvFamousMasterTime.setTextColor(Color.parseColor("#000000"));
                // The dialog reports which calendar the time was chosen in; confirm saves this
                // code and sends it as the "yinli" extra.
                isFamousMasterGregorianCalendar = gregorianCalendar;

            }
        });
        // A dialog that was just constructed is not showing, so the else branch is the one taken
        // here.
        if (mDialog2.isShowing()) {
            mDialog2.dismiss();
        } else {
            mDialog2.setCancelable(true);
            mDialog2.setCanceledOnTouchOutside(true);

            // 能保留上次的选情
            mDialog2.show();
            // A stored "LastTime" of 0 counts as no earlier choice, and the picker then starts at
            // the current time; initCalendar is called after show.
            if (SpUtil.getInstance().getLong("LastTime") != 0) {
                mDialog2.initCalendar(SpUtil.getInstance().getLong("LastTime"),0);
            } else {
                mDialog2.initCalendar(System.currentTimeMillis(),0);
            }
        }
    }

    @Override
    public void onClick(View v) {



        // Dispatches on the view id; ids that are registered in initView but have no case here do
        // nothing.
        switch (v.getId()) {

            case R.id.goComment:
                startActivity(new Intent(this, CommentActivity.class));
                break;
            case R.id.ivCoupon:
               // Coupons require a login; without a token the user goes to the login screen and
               // the coupon page is not opened.
               if (TextUtils.isEmpty(SpUtil.getInstance().getString("token"))){
                   startActivity(new Intent(this, LoginActivity.class));
                   return;
               }
               Intent intent4 =new Intent(this,getCouponActivity.class);
               intent4.putExtra("activityId",SpUtil.getInstance().getString("couponActivityId3"));
               startActivity(intent4);
                break;
            case R.id.ivXcx:
                // The detail consult button and the banner open the same mini program and differ
                // only in the click event name sent.
                UserEventRepository.addUserClickEvent("grandmaster_name", "click_detail_consult");//点击详情咨询
                Utils.openMiNiNewDaShi();

                break;
            case R.id.ivZiXun:
                UserEventRepository.addUserClickEvent("grandmaster_name", "click_banner");
                Utils.openMiNiNewDaShi();

                break;
            case R.id.tvMore:
                Intent intent2 = new Intent(this, WebViewActivity.class);
                intent2.putExtra("toWebUrl", "http://web.example/goodName/case.html");
                intent2.putExtra("showshare", "1");
                intent2.putExtra("name", "经典案例");
                startActivity(intent2);
                break;
            case R.id.tvGetName:
                // Both get-name buttons set "fromLi" to "1" before opening the first naming step,
                // as confirm also does.
                SpUtil.getInstance().putString("fromLi", "1");
                startActivity(new Intent(this, FamousMasterFirstActivity.class));
                break;
            case R.id.tv_getname:
                SpUtil.getInstance().putString("fromLi", "1");
                startActivity(new Intent(this, FamousMasterFirstActivity.class));
                break;
            case R.id.tvEg:
                Intent intent3=new Intent(WebViewActivity.actionView(this, "起名案例", "https://pages.example/mamaqm2/index.html#/pages/anli/anlis"));
                startActivity(intent3);
                break;
            case R.id.ivFree:
                isShow = 1;
                UserEventRepository.addUserClickEvent("grandmaster_name", "click_detail_consult");//点击详情咨询
                // Uses a fixed mini program id when "consultNowUseType" is "1", otherwise the id
                // stored under "consultNowXCXID".
                if (SpUtil.getInstance().getString("consultNowUseType").equals("1")){
                    Utils.openMiNi(MasterLiActivity.this, "YOUR_MINI_PROGRAM_ID", "pages/index/index");
                }else {
                    Utils.openMiNi2(MasterLiActivity.this, SpUtil.getInstance().getString("consultNowXCXID"), "pages/index/index");
                }

                break;
            case R.id.iv_wechat:
                // Shows the QR code enlarged in a cancelable dialog; it loads from the stored
                // qrCodeUrl, so it stays blank until the detail request has saved one.
                View dialog2 = View.inflate(this, R.layout.dialog_bigimage, null);
                ImageView ivImage=dialog2.findViewById(R.id.ivImage);

                Glide.with(this).load(SpUtil.getInstance().getString("qrCodeUrl")).into(ivImage);
                // A long press on the enlarged image uses the same permission and save flow as the
                // small QR view and again saves bitmap[0].
                ivImage.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        new XPermission(MasterLiActivity.this)
                                .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE)
                                .request(new PermissionListener() {
                                    @Override
                                    public void onSucceed() {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(MasterLiActivity.this);
                                        builder.setItems(items, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                switch (which) {
                                                    case 0:
                                                        if (bitmap[0] != null){
                                                            Utils.saveImageToGallery(MasterLiActivity.this,bitmap[0]);
                                                        }else {
                                                            Toast.makeText(MasterLiActivity.this,"保存失败",Toast.LENGTH_SHORT).show();
                                                        }

                                                        break;
                                                }
                                            }
                                        });
                                        builder.show();
                                    }

                                    @Override
                                    public void onFiled() {
                                        Toast.makeText(MasterLiActivity.this,"保存失败！",Toast.LENGTH_SHORT).show();

                                    }
                                });
                        return true;
                    }
                });
                new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT).setView(dialog2).setCancelable(true).create().show();


                break;

            case R.id.tv_famous_master_confirm:
                // Checks run in a fixed order and stop at the first failure with a toast: login,
                // surname, birthplace, time, empty phone, phone length.
                if (TextUtils.isEmpty(SpUtil.getInstance().getString("token"))) {
                    startActivity(new Intent(this, LoginActivity.class));
                    return;
                }
                if (TextUtils.isEmpty(mEtFamousMasterSurname.getText().toString())){
                    Toast.makeText(MasterLiActivity.this, "请先填写姓氏", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Birthplace and time are compared by exact equality with their full placeholder
                // strings, unlike the contains checks in the tracking paths.
                if (mTvFamousMasterPlaceOfBirth.getText().toString().equals("请选择出生地")){
                    Toast.makeText(MasterLiActivity.this, "请先选择出生地", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (mTvFamousMasterTime.getText().toString().equals("请选择出生时间")) {
                    Toast.makeText(MasterLiActivity.this, "请选择出生时间", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (TextUtils.isEmpty(mEtFamousMasterPhone.getText().toString())) {
                    Toast.makeText(MasterLiActivity.this, "请先填写手机号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only the length is checked after trimming outer spaces: "13800000000" passes,
                // while "138 0000 0000" has 13 characters and fails.
                if (mEtFamousMasterPhone.getText().toString().trim().length() != 11) {
                    Toast.makeText(MasterLiActivity.this, "请填写正确的手机号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The form is saved in SpUtil and also sent as extras, so the next screen can read
                // either source.
                SpUtil.getInstance().putString("famousMasterSurname", mEtFamousMasterSurname.getText().toString());
                SpUtil.getInstance().putString("famousMasterManOrWoman", isFamousMasterManOrWoman+"");
                SpUtil.getInstance().putString("famousMasterPlaceOfBirth", mTvFamousMasterPlaceOfBirth.getText().toString());
                SpUtil.getInstance().putString("famousMasterTime", mTvFamousMasterTime.getText().toString());
                SpUtil.getInstance().putString("famousMasterGregorianCalendar",isFamousMasterGregorianCalendar+"");
                // An untouched tag field is stored as an empty string, while the "xingge" extra
                // below passes the field text unchanged.
                if (mTvFamousMasterCharacterLabel.getText().toString().equals("请选择性格标签")){
                    SpUtil.getInstance().putString("famousMasterCharacterLabel", "");
                }else {
                    SpUtil.getInstance().putString("famousMasterCharacterLabel", mTvFamousMasterCharacterLabel.getText().toString());
                }
                SpUtil.getInstance().putString("famousMasterPhone", mEtFamousMasterPhone.getText().toString());

                Intent intent=new Intent((new Intent(MasterLiActivity.this, FamousMasterFirstActivity.class)));
                intent.putExtra("name",mEtFamousMasterSurname.getText().toString());
                intent.putExtra("sex",isFamousMasterManOrWoman+"");
                intent.putExtra("place",mTvFamousMasterPlaceOfBirth.getText().toString());
                intent.putExtra("time",mTvFamousMasterTime.getText().toString());
                intent.putExtra("xingge",mTvFamousMasterCharacterLabel.getText().toString());
                intent.putExtra("phone",mEtFamousMasterPhone.getText().toString());
                SpUtil.getInstance().putString("fromLi", "1");
                intent.putExtra("yinli",isFamousMasterGregorianCalendar+"");

                // Event "2" is posted on a successful confirm, distinct from the "21" event for a
                // completed form.
                Utils.postData(MasterLiActivity.this,"dashi","detail","2", SpUtil.getInstance().getString("greatId"));
                startActivity(intent);


                break;

            case R.id.tv_famous_master_gregorian_calendar:
                showGregorianCalendarPopupWindow();
                break;
            case R.id.tv_famous_master_man:
                // Swaps the two backgrounds so the chosen option shows the selected style; the man
                // option sets code 1.
                mTvFamousMasterMan.setBackgroundResource(R.drawable.naming_man_bg);
                mTvFamousMasterWoman.setBackgroundResource(R.drawable.home_woman_bg);
                isFamousMasterManOrWoman = 1;
                break;
            case R.id.tv_famous_master_woman:
                mTvFamousMasterMan.setBackgroundResource(R.drawable.home_woman_bg);
                mTvFamousMasterWoman.setBackgroundResource(R.drawable.naming_man_bg);
                isFamousMasterManOrWoman = 2;

                break;
            case R.id.tv_famous_master_place_of_birth:
                // Ignored until the city data has loaded and handler1 has built the picker.
                if (pvOptions != null) {
                    pvOptions.show();
                }
                break;
            case R.id.tv_famous_master_time:
                showInDialog(1);
                break;
            case R.id.tv_famous_master_character_label:

                // An empty field still showing its hint means nothing has been chosen, so the
                // count and list are cleared and the dialog opens in mode 1; otherwise mode 2 is
                // used and the current selections are kept.
                if (mTvFamousMasterCharacterLabel.getHint().toString().equals("请选择性格标签") && mTvFamousMasterCharacterLabel.getText().toString().equals("")) {
                    count = 0;
                    mSelectCharacterLabel.clear();
                    showCharacterLabelDialog(1);
                } else {
                    showCharacterLabelDialog(2);
                }

                break;


            case R.id.tv_openorclose:
                // Toggles the introduction and swaps the left icon between its open and close
                // images.
                if (isopen == 0) {
                    isopen = 1;
                    tv_details.setVisibility(View.VISIBLE);
                    Drawable drawable = getResources().getDrawable(R.mipmap.ic_master_close);
                    tv_openorclose.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                } else {
                    isopen = 0;
                    tv_details.setVisibility(View.GONE);
                    Drawable drawable = getResources().getDrawable(R.mipmap.ic_master_open);
                    tv_openorclose.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                }
                break;
            case R.id.iv_back:
                // The back icon goes through onBackPressed, so the retention dialog rule applies
                // to it as well.
                onBackPressed();
                 break;
        }
    }

    private void showGregorianCalendarPopupWindow() {
        // Offers a one-item popup that flips the calendar code between 1 and 2; with code 1 the
        // item reads 阴历, otherwise 公历, and tapping it copies that text into the calendar field.
        View view = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.popupwindow_gregorian_calendar, null, false);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        final TextView tv_popupwindow_gregorian_calendar = view.findViewById(R.id.tv_popupwindow_gregorian_calendar);
        if (isFamousMasterGregorianCalendar == 1){
            tv_popupwindow_gregorian_calendar.setText("阴历");
        }else {
            tv_popupwindow_gregorian_calendar.setText("公历");
        }
        tv_popupwindow_gregorian_calendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isFamousMasterGregorianCalendar == 1) {
                    isFamousMasterGregorianCalendar = 2;
                } else {
                    isFamousMasterGregorianCalendar = 1;
                }
                mTvFamousMasterGregorianCalendar.setText(tv_popupwindow_gregorian_calendar.getText().toString());
                popupWindow.dismiss();
            }
        });
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // A background drawable is set so touches outside the popup can dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(mTvFamousMasterGregorianCalendar);
    }

    private void showCharacterLabelDialog(int getCharacterLabelWay) {
        // The tag label text changes only on confirm; closing the dialog another way keeps count
        // and the selections in memory but leaves the field as it was.
        View contentView = View.inflate(MasterLiActivity.this, R.layout.dialog_character_label, null);
        if (mDialogCharacterLabel == null) {
            mDialogCharacterLabel = new MyDialog(MasterLiActivity.this, 0, 0, contentView, R.style.dialog);
        }
        TextView tv_character_label_number = (TextView) contentView.findViewById(R.id.tv_character_label_number);
        TextView tv_character_label_confirm = (TextView) contentView.findViewById(R.id.tv_character_label_confirm);
        mCharacterLabelRecyclerview = (RecyclerView) contentView.findViewById(R.id.character_label_recyclerview);
        // Counter shows the current count against the limit of 6, e.g. two tags give "(已选择2/6个)".
        tv_character_label_number.setText("(已选择" + count + "/6个)");


        // Tags are laid out four per row.
        mCharacterLabelRecyclerview.setLayoutManager(new GridLayoutManager(MasterLiActivity.this, 4, RecyclerView.VERTICAL, false));
        mCharacterLabelAdapter = new CharacterLabelAdapter(MasterLiActivity.this, mCharacterLabelBean, getCharacterLabelWay, mSelectCharacterLabel);

        mCharacterLabelRecyclerview.setAdapter(mCharacterLabelAdapter);
        mCharacterLabelAdapter.setOnItemClickLitener(new OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position, CharacterLabelBean characterLabelBean) {
                // Selection state lives in CharacterLabelAdapter's static isSelected map, keyed by
                // position. Tapping an unselected tag with 6 already chosen only shows the limit
                // toast; tapping a selected one removes it, so 6 selected becomes 5.
                if (CharacterLabelAdapter.isSelected.get(position) == false) {
                    if (count >= 6) {
                        Toast.makeText(MasterLiActivity.this, "最多只能选择6个标签", Toast.LENGTH_SHORT).show();
                    } else {
                        CharacterLabelAdapter.isSelected.put(position, true);
                        mCharacterLabelAdapter.notifyItemChanged(position);
                        count = count + 1;
                        // Tag text is stored by value, so the removal below deletes the first
                        // equal string.
                        mSelectCharacterLabel.add(characterLabelBean.getData().get(position).toString());
                    }
                } else {
                    CharacterLabelAdapter.isSelected.put(position, false);
                    count = count - 1;
                    mSelectCharacterLabel.remove(characterLabelBean.getData().get(position).toString());
                    mCharacterLabelAdapter.notifyItemChanged(position);
                }
                tv_character_label_number.setText("(已选择" + count + "/6个)");
            }
        });
        tv_character_label_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm with zero tags is refused; otherwise the tracking check runs, then the
                // list is joined with commas into the field, e.g. tags A and B become "A,B".
                if (count == 0) {
                    Toast.makeText(MasterLiActivity.this, "请先选择性格标签", Toast.LENGTH_SHORT).show();
                } else {
                    if (!mTvFamousMasterPlaceOfBirth.getText().toString().contains("请选择")&&
                            !TextUtils.isEmpty(mEtFamousMasterSurname.getText().toString().trim())&&
                            !mTvFamousMasterTime.getText().toString().contains("请选择")){
                        Utils.postData(MasterLiActivity.this,"dashi","detail","21", SpUtil.getInstance().getString("greatId"));
                    }
                    mDialogCharacterLabel.dismiss();
                    mTvFamousMasterCharacterLabel.setText(TextUtils.join(",", mSelectCharacterLabel));
                    mTvFamousMasterCharacterLabel.setTextColor(Color.parseColor("#000000"));
                }
            }
        });


        // The reused dialog gets the newly inflated view each time, so the views found above are
        // the ones on screen.
        mDialogCharacterLabel.setContentView(contentView);
        mDialogCharacterLabel.setCanceledOnTouchOutside(true);

        Window dialogWindow = mDialogCharacterLabel.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        // The dialog spans the full screen width and is anchored at the bottom.
        lp.width = (int) (dm.widthPixels * 1.0);
        dialogWindow.setAttributes(lp);
        mDialogCharacterLabel.show();

    }

    private void getCharacterLabel() {
        // Fetches the tag list with an empty body and the stored token; success stores it in
        // mCharacterLabelBean for the tag dialog, code "1004" forces a new login, and any other
        // code only dismisses mDialog.
        String paramStr = "";

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramStr);
        Request request = new Request.Builder().url("https://api.example/getCharacterTagsList")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(requestBody)
                .build();
        OkHttpClient client = new OkHttpClient().newBuilder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        Call call = client.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mDialog.dismiss();
                LogUtil.e("onFailure", e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String responseText = response.body().string();
                LogUtil.e("onResponse,{}", "获取所有标签的接口：" + responseText);
                String code = null;
                try {
                    JSONObject jsonObject = new JSONObject(responseText);
                    code = jsonObject.optString("code");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (TextUtils.equals("200", code)) {

                    MasterLiActivity.this.runOnUiThread(() -> {
                        mDialog.dismiss();
                        mCharacterLabelBean = new Gson().fromJson(responseText, CharacterLabelBean.class);
                    });
                } else if (TextUtils.equals("1004", code)) {
                    // Toast 只能在主线程显示
                    MasterLiActivity.this.runOnUiThread(() -> {
                        // AppManager closes every tracked activity before the login screen is
                        // started.
                        Toast.makeText(MasterLiActivity.this, "登录失效，请重新登录", Toast.LENGTH_SHORT).show();
                        AppManager.finishAllActivity();
                        MasterLiActivity.this.startActivity(new Intent(MasterLiActivity.this, LoginActivity.class));
                        mDialog.dismiss();
                    });
                } else {
                    mDialog.dismiss();
                }
            }
        });
    }



    /**
     * 选择时间
     */
    private void initCustomTimePicker() {

        // Builds a year-to-minute picker bounded by startDate and endDate; Calendar months are
        // zero-based, so the middle argument of set is one less than the calendar month, and a
        // pick is formatted by getTime into the time field.
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        startDate.set(1900, 1, 23);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2067, 2, 28);
        //时间选择器
        pvCustomTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调

                mTvFamousMasterTime.setText(getTime(date));
            }
        })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setContentTextSize(18)
                .setType(new boolean[]{true, true, true, true, true, false})
                .setLabel("年", "月", "日", "时", "分", "")
                .setLineSpacingMultiplier(1.2f)
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setDividerColor(0xFF24AD9D)
                .build();
    }

    private String getTime(Date date) {//可根据需要自行截取数据显示
        // Formats with a 24-hour clock down to minutes, e.g. 3:07 pm ends in "15:07"; seconds are
        // dropped.
        LogUtil.e("getTime()", "choice date millis: " + date.getTime());
        // A new formatter is made per call, so no SimpleDateFormat, which is not thread-safe, is
        // shared.
        @SuppressLint("SimpleDateFormat") SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date);
    }

    /**
     * Created during construction on the main thread, so this no-argument Handler binds to the
     * main looper and handleMessage runs there; any message builds the picker, and exceptions are
     * printed, leaving pvOptions unset.
     */
    private Handler handler1 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            try {
                showHyPickerView();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    };
    private void showHyPickerView() {
        // Builds the birthplace picker over the three loaded lists; the selected province, city
        // and district names are joined with no separator.
        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // 返回的分别是三个级别的选中位置
                try {
                    // The tracking check looks at the other three fields before the birthplace
                    // text is set.
                    if (!TextUtils.isEmpty(mTvFamousMasterCharacterLabel.getText().toString().trim())&&
                            !TextUtils.isEmpty(mEtFamousMasterSurname.getText().toString().trim())&&
                            !mTvFamousMasterTime.getText().toString().contains("请选择") ){
                        Utils.postData(MasterLiActivity.this,"dashi","detail","21", SpUtil.getInstance().getString("greatId"));
                    }
                    mTvFamousMasterPlaceOfBirth.setText(jsonBeans.get(options1).getREGION_NAME() +
                            jsonBeans.get(options1).getCity().get(option2).getREGION_NAME()+jsonBeans.get(options1).getCity().get(option2).getRes().get(options3).getREGION_NAME());
                    mTvFamousMasterPlaceOfBirth.setTextColor(Color.parseColor("#000000"));
                }catch (Exception e){
                    // If reading the district level fails, the text falls back to province plus
                    // city names.
                    mTvFamousMasterPlaceOfBirth.setText(jsonBeans.get(options1).getREGION_NAME() +
                            jsonBeans.get(options1).getCity().get(option2).getREGION_NAME());
                    mTvFamousMasterPlaceOfBirth.setTextColor(Color.parseColor("#000000"));
                }

            }
        }).build();

        pvOptions.setPicker(jsonBeans,arrayLists,arrayLists1);//三级选择器

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses mDialog so its window is not left attached to a destroyed activity.
        if (mDialog!=null){
            mDialog.dismiss();
        }
    }
}

/*
 * Runs a two-form ordering screen. The user picks a naming package fetched from the server, fills
 * in city, industry and phone plus optional owner details, and is sent to the next screen with all
 * values packed into Intent extras. onCreate reads the launch extras and binds the views. It then
 * loads region data off the main thread before building the two region pickers, registers four
 * broadcast receivers that fill in city and industry labels, and posts the package request last.
 * The first form's submit and tvGo buttons open MasterCompanySecondActivity, and the second form's
 * submit opens MasterCompanyCheckActivity. Flag fields are flipped by click handlers and read at
 * submit time, and the receivers registered in onCreate are unregistered in onDestroy.
 */
package com.network.name.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.network.name.R;
import com.network.name.adapter.CompanyPackageAdapter2;
import com.network.name.base.BaseActivity;
import com.network.name.bean.CityJsonBean;
import com.network.name.bean.MasterCompanyPackage;
import com.network.name.bean.MasterPackage;
import com.network.name.calendar.DialogGLC;
import com.network.name.util.CityLevelsListDate;
import com.network.name.util.LogUtil;
import com.network.name.util.SSLSocketClient;
import com.network.name.util.SpUtil;
import com.network.name.util.ThreadUtils;
import com.network.name.util.Toasts;
import com.network.name.util.Utils;
import com.network.name.view.DrawableCenterTextView;

import java.io.IOException;
import java.math.BigDecimal;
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
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A single instance serves as the click listener for the views wired in initView, and onClick
 * dispatches by view id. Values chosen in popups, dialogs, pickers and receivers are kept in
 * fields or label text until one of the submit cases reads them.
 */
public class MasterCompanyFirstActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mIvCompanyNameBack;//返回
    private TextView mTvCompanyNameCity;//城市
    private TextView mTvCompanyNameIndustry;//行业
    private EditText mEtCompanyNameLegalPerson,mEtCompanyNameLegalPerson2;//法人姓名
    private TextView mTvCompanyNameLegalPersonMan,mTvCompanyNameLegalPersonMan2;//法人性别男
    private TextView mTvCompanyNameLegalPersonWoman,mTvCompanyNameLegalPersonWoman2;//法人性别女
    private TextView mTvCompanyNameTimeOfBirth,mTvCompanyNameTimeOfBirth2;//出生日期
    private TextView mTvCompanyNameGregorianCalendar;//公历弹框
    private TextView mTvCompanyNamePlaceOfBirth,mTvCompanyNamePlaceOfBirth2;//出生地点
    private TextView mTvCompanyNameTrueSolarTime,mTvCompanyNameTrueSolarTime2;//真太阳时
    private ImageView mIvCompanyNameUserAgreement,mIvCompanyNameUserAgreement2;//用户协议
    private TextView mTvCompanyNameAgree,mTvCompanyNameAgree2;//《用户服务协议》
    private TextView mTvCompanyNameConfirm,mTvCompanyNameConfirm2;//提交

    private int companyMeasurementType = 1;//企业类型，选择合伙企业后为2，选择有限公司后为1
    /**
     * 0 means off and 1 means on. The first form's toggle in onClick flips it, and the first
     * form's submit sends it as the ztys extra.
     */
    private int isCompanyNameTrueSolarTime = 0;//是否将时间换算为真太阳时间
    /**
     * The second form's copy of the flag above, flipped only by the second toggle.
     */
    private int isCompanyNameTrueSolarTime2 = 0;//是否将时间换算为真太阳时间
    /**
     * Sent as the selectLegalPersonSex extra from the first form; the man/woman cases in onClick
     * set it to 1 or 2.
     */
    private int isCompanyNameManOrWoman = 1;//法人性别 1为男 2为女
    private int isCompanyNameManOrWoman2 = 1;//法人性别 1为男 2为女
    /**
     * 1 is solar and 2 is lunar. Trace in showGregorianCalendarPopupWindow: at 1 the popup offers
     * "阴历", and a tap sets 2 while the label shows that lunar text. Both forms send this one field
     * as selectLegalPersonDateType, and the date dialog callback overwrites it whichever form
     * opened it.
     */
    private int isCompanyNameGregorianCalendar = 1;//出生日期的历法类型
    /**
     * Flipped only by showPopupWindow with kind 1, which shows its new text in
     * tv_company_name_gregorian_calendar2.
     */
    private int companyMeasurementCalendar = 1;//第二个历法弹框的当前类型
    //出生时间选择器
    private TimePickerView pvCustomTime,pvCustomTime2;
    /**
     * Holds only the most recently built popup, because each show method replaces it. onDestroy
     * dismisses whatever it holds last.
     */
    private PopupWindow popupWindow;//弹出框
    //地区选择器省级数据
    private ArrayList<CityJsonBean> jsonBeans;
    //地区选择器地级数据
    private ArrayList<ArrayList<String>> arrayLists;
    //地区选择器县级数据
    private ArrayList<ArrayList<ArrayList<String>>> arrayLists1;
    //地区选择器
    private OptionsPickerView  pvOptions,pvOptions2;
    //弹框
    private DialogGLC mDialog;
    private CityLevelsListDate levelsListDate;
    private TextView tvCompanyType,tvNameTitle,tvTitle;
    private LinearLayout ll1,ll2, ll21, ll22,llFaRen,ll33,ll11,llYinCang,llType;
    private TextView tvTaoCan, tvTaoCan2, tvDian;
    private EditText etPhone,etPhone2;
    private EditText etEmail, etEmail2, etPersonal,etPersonal2;
    private TextView tvCompany,tvGo,tv_company_name_gregorian_calendar2;
    private DrawableCenterTextView tvAdd,tvDelete;
    private ImageView ivPackage;
    private RecyclerView rvPackage;
    private CompanyPackageAdapter2 adapterCompany;
    /**
     * The first-form names and the price fields below are filled by setData from the chosen
     * package and read by the first form's submit extras.
     */
    private String packageName,packageName2;
    private String packageNum,packageNum2;
    /**
     * Price strings that setData gets by dividing the server's integer amounts by 100.
     */
    private String amt, oriPrice, amt2, oriPrice2;
    /**
     * id stays "" until a package is applied, so a submit made before the request returns sends an
     * empty id.
     */
    private String id = "",from = "", id2 = "";
    /**
     * 1 means agreed, which is the default and shows the selected icon. 2 means not agreed and
     * blocks the second form's submit.
     */
    private int isUserAgree = 1,isUserAgree2 = 1;
    private TextView mTvCompanyNameIndustry2;
    private TextView mTvCompanyNameCity2;
    private List<MasterPackage.DataBean> list = new ArrayList<>();
    private List<MasterCompanyPackage.DataDTO> packagelist = new ArrayList<>();
    private MasterCompanyPackage companyPackage;
    private List<MasterPackage.DataBean> list2 = new ArrayList<>();
    private View viewType;
    /**
     * True while the owner block llFaRen is open. tvAdd and tvDelete flip it, setData resets it to
     * false, and the first form's submit uses it to choose which extras to send and which fields
     * to require.
     */
    private Boolean hasFaRen = false;
    /**
     * greatId comes from the package in setData, while masterId is only read by the second form's
     * submit.
     */
    private String masterId,greatId;
    /**
     * A self reference so anonymous callbacks and lambdas can reach the activity without
     * qualifying `this`.
     */
    private MasterCompanyFirstActivity activity;
    /**
     * Both are copied from the package in setData and passed on by the first form.
     */
    private int urgentShow = 0,famousMasterPackagesNameDays;
    private String masterName,remarkExt;
    /**
     * Read from the launch extra; it is sent as bizType in the package request and decides the
     * wording in initView. Value 3 selects the company wording, and any other value selects the
     * shop wording.
     */
    private  int type;
    private JZVideoPlayerStandard jz_video;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_master_company_first);
        activity = this;
        // Stored before getData runs because the response handler reads this key to choose which
        // package to apply. A missing extra stores 0, which picks the first package.
        SpUtil.getInstance().putInt("companyMasterChoose",getIntent().getIntExtra("companyMasterChoose",0));
        // Decides in initView which of the two sections starts visible.
        from = getIntent().getStringExtra("from");
        // Must be read before initView, which branches on it. The fallback is the field's current
        // value, 0, when the extra is absent.
        type = getIntent().getIntExtra("type",type);
        LogUtil.e("dsfasdfaf",type+"");
        initView();
        // Parses citys_data.json three times into the province, city and county lists on a
        // background thread so the main thread does not block on the file.
        ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<Object>() {

            @Override
            public Object doInBackground() throws Throwable {
                levelsListDate = new CityLevelsListDate(MasterCompanyFirstActivity.this);
                jsonBeans = levelsListDate.initJsonData("citys_data.json");

                arrayLists = levelsListDate.initJsonData1("citys_data.json");

                arrayLists1 = levelsListDate.initJsonData2("citys_data.json");
                return null;
            }

            @Override
            public void onSuccess(Object result) {
                // Pickers are built only here, once the lists exist; setPicker before then would
                // receive null lists.
                showHyPickerView();
                showHyPickerView2();
            }
        });
        // The time pickers need no loaded data, so they are built at once on the main thread.
        initCustomTimePicker();
        initCustomTimePicker2();
        //选择城市返回
        IntentFilter intentFilter = new IntentFilter("jason.broadcast.companyNameSelectedCity");
        // The action strings must match what the senders broadcast exactly, or the labels are
        // never filled.
        IntentFilter intentFilter2 = new IntentFilter("jason.broadcast.companyNameSelectedCity2");
         // Each of these four registrations is matched by an unregisterReceiver in onDestroy.
         // Removing one side makes onDestroy throw or leaves a receiver registered.
         registerReceiver(broadcastReceiver, intentFilter);
        registerReceiver(broadcastReceiver2, intentFilter2);
        //选择行业返回
        IntentFilter intentFilter1 = new IntentFilter("jason.broadcast.companyNameIndustry");
         registerReceiver(broadcastReceiver1,intentFilter1);
        IntentFilter intentFilter3 = new IntentFilter("jason.broadcast.companyNameIndustry2");
         registerReceiver(broadcastReceiver3,intentFilter3);
        // Started last so every view the response touches is already bound.
        getData();
    }

    /**
     * Posts bizType to the package endpoint. On a "200" reply with data, it fills rvPackage and
     * applies one package through setData, all on the main thread.
     */
    private void getData() {
        // Only one entry, bizType, is put in, so the body serialises to an object such as
        // {"bizType":3}.
        Map<String, Object> params = new HashMap<>(2);
        Gson gson = new Gson();
        params.put("bizType", type);
        String paramStr = gson.toJson(params);
        LogUtil.e("paramStr:{}", paramStr);
        // Uses the OkHttp create(MediaType, String) form, which encodes the string with the
        // charset named in the media type.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"),paramStr);

        // The bearer token comes from SpUtil's stored token.
        Request request = new Request.Builder()
                .url("https://naming.example/api/guest/greatMaster/companyNamePackage")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(body).build();
        // A new client is built for each call. It uses the socket factory and hostname verifier
        // from SSLSocketClient and a 10-second limit for each of connect, read and write.
        OkHttpClient client = new OkHttpClient().newBuilder()
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory())
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS).build();
        Call call = client.newCall(request);
        // enqueue runs the callbacks on an OkHttp worker thread, so no view may be touched
        // directly inside them.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failure is only logged. No adapter is set and setData is never called, so the
                // price and name fields stay null.
                LogUtil.e("onFailure", e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() consumes the body, so it is read once here and the same text is parsed
                // twice below.
                String string = response.body().string();
                LogUtil.e("onResponse,{}","套餐列表："+string);
                String data = null;
                String code = null;
                // If the text is not a JSON object, code stays null and the check below skips the
                // UI update.
                try {
                    JSONObject jsonObject = new JSONObject(string);
                     code = jsonObject.optString("code");
                     data = jsonObject.optString("data");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Both conditions are needed: the code must be the string "200", and optString
                // gives "" for a missing data key, which isEmpty rejects.
                if (Objects.equals(code, "200") && !TextUtils.isEmpty(data)) {
                    activity.runOnUiThread(() -> {
                        // The response can arrive after the user has left. This guard stops
                        // adapter and view changes on a destroyed activity.
                        if (activity.isDestroyed()) return;
                        // Parsed again with Gson to get typed package objects, since the
                        // JSONObject pass above only checked the envelope.
                        companyPackage = new Gson().fromJson(string, MasterCompanyPackage.class);
                                packagelist = companyPackage.data;
                                if (packagelist != null) {
                                    if (!packagelist.isEmpty()) {
                                        adapterCompany = new CompanyPackageAdapter2(activity, R.layout.item_inner2, companyPackage.data);
                                        rvPackage.setAdapter(adapterCompany);
                                        // The index saved in onCreate selects the package. For
                                        // example, a launch extra of 1 applies the second package
                                        // in the list.
                                        setData(packagelist.get(SpUtil.getInstance().getInt("companyMasterChoose",0)));
                                    }
                                }

                    });
                }
            }
        });
    }

    /**
     * Copies one package's fields into the fields that the first form's submit extras read. It
     * saves three texts to SpUtil under rushContent, noRushContent and urgentScale2 for later
     * screens, and closes the owner block.
     */
    public void setData(MasterCompanyPackage.DataDTO dataBean) {
        Glide.with(activity).load(dataBean.packageUrl).into(ivPackage);
        // Keeps only the text before the first "(". For example, "Gold (fast)" becomes "Gold ",
        // including the space, and a name without "(" is kept whole.
        if (dataBean.name.contains("(")) {
            packageName = dataBean.name.substring(0, dataBean.name.indexOf("("));
        } else {
            packageName = dataBean.name;
        }
            urgentShow = dataBean.urgentShow;
            greatId = dataBean.greatMasterId;
            masterName = dataBean.namePerson;
        famousMasterPackagesNameDays = dataBean.nameDays;
        remarkExt =dataBean.remarkExt;
            SpUtil.getInstance().putString("rushContent", dataBean.remarkExt4);
            SpUtil.getInstance().putString("noRushContent", dataBean.remarkExt5);
            SpUtil.getInstance().putString("urgentScale2", dataBean.remark);
            // For example, namesNum 10 gives "10个名字".
            packageNum = dataBean.namesNum + "个名字";
            // Divides by 100 exactly; division by 100 always terminates, so divide cannot throw
            // here. For example, 9900 becomes "99" and 9950 becomes "99.5".
            amt = new BigDecimal(dataBean.amt).divide(new BigDecimal(100)).toString();
         // intValue() drops any fraction before dividing. An oriPrice of 12800 becomes "128".
         oriPrice = new BigDecimal(dataBean.oriPrice.intValue()).divide(new BigDecimal(100)).toString();
          id = dataBean.id;
          // Each package starts with the owner block closed. Resetting the flag here keeps it in
          // step with the hidden llFaRen and tvDelete.
          hasFaRen = false;
            llFaRen.setVisibility(View.GONE);
            tvDelete.setVisibility(View.GONE);
        // TextUtils.equals is null-safe, so a missing remarkExt2 simply leaves tvAdd visible; only
        // "1" hides it.
        if (TextUtils.equals("1",dataBean.remarkExt2)) {
            tvAdd.setVisibility(View.GONE);
        } else {
            tvAdd.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Binds every view, sets the title and owner wording from type, and wires click listeners. It
     * also sets up the intro video and the name watchers, and chooses the starting section from
     * the from extra.
     */
    private void initView() {
        llFaRen = findViewById(R.id.llFaRen);
        ivPackage = findViewById(R.id.ivPackage);
        tvGo = findViewById(R.id.tvGo);
        llType = findViewById(R.id.llType);
        viewType = findViewById(R.id.viewType);
        tvTitle = findViewById(R.id.tvTitle);
        tvNameTitle = findViewById(R.id.tvNameTitle);
        tvAdd = findViewById(R.id.tvAdd);
        tvDelete = findViewById(R.id.tvDelete);
        // Type 3 uses company wording and shows the llType row with its divider, where
        // tvCompanyType opens the company-type popup. Any other type uses shop wording and hides
        // that row.
        if (type == 3) {
            tvNameTitle.setText("法人姓名：");
            tvTitle.setText("手工公司起名");
            llType.setVisibility(View.VISIBLE);
            viewType.setVisibility(View.VISIBLE);
            tvAdd.setText("增加法人信息");
            tvDelete.setText("删除法人信息");
        } else {
            tvNameTitle.setText("店主姓名：");
            tvTitle.setText("手工店铺起名");
            llType.setVisibility(View.GONE);
            viewType.setVisibility(View.GONE);
            tvAdd.setText("增加店主信息");
            tvDelete.setText("删除店主信息");
        }
        rvPackage = findViewById(R.id.rvPackage);
        // Packages are listed vertically; the adapter is attached later when getData's response
        // arrives.
        rvPackage.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        ll33 = findViewById(R.id.ll33);
        ll11 = findViewById(R.id.ll11);
        llYinCang = findViewById(R.id.llYinCang);
        ll21 = findViewById(R.id.ll21);
        ll22 = findViewById(R.id.ll22);
        mTvCompanyNameIndustry2 = findViewById(R.id.tv_company_name_industry2);
        mTvCompanyNameCity2 = findViewById(R.id.tv_company_name_city2);
        tv_company_name_gregorian_calendar2 = findViewById(R.id.tv_company_name_gregorian_calendar2);
        etEmail = findViewById(R.id.etEmail);
        etEmail2 = findViewById(R.id.etEmail2);
        etPersonal = findViewById(R.id.etPersonal);
        etPersonal2 = findViewById(R.id.etPersonal2);
        tvTaoCan = findViewById(R.id.tvTaoCan);
        tvTaoCan2 = findViewById(R.id.tvTaoCan2);
        etPhone = findViewById(R.id.etPhone);
        // Prefills the first form's phone field from the stored localNumber when one exists.
        if (!TextUtils.isEmpty(SpUtil.getInstance().getString("localNumber"))) {
            etPhone.setText(SpUtil.getInstance().getString("localNumber"));
        }
        etPhone2 = findViewById(R.id.etPhone2);
        tvCompanyType= findViewById(R.id.tvCompanyType);
        ll1 = findViewById(R.id.ll1);
        ll2 = findViewById(R.id.ll2);
        tvCompany = findViewById(R.id.tvCompany);
        tvDian = findViewById(R.id.tvDian);
        jz_video = findViewById(R.id.jz_video);
        mIvCompanyNameBack = findViewById(R.id.iv_company_name_back);
        mTvCompanyNameCity = findViewById(R.id.tv_company_name_city);
        mTvCompanyNameIndustry = findViewById(R.id.tv_company_name_industry);
        mEtCompanyNameLegalPerson = findViewById(R.id.et_company_name_legal_person);
        mEtCompanyNameLegalPerson2 = findViewById(R.id.et_company_name_legal_person2);
        mTvCompanyNameLegalPersonMan = findViewById(R.id.tv_company_name_legal_person_man);
        mTvCompanyNameLegalPersonMan2 = findViewById(R.id.tv_company_name_legal_person_man2);
        mTvCompanyNameLegalPersonWoman = findViewById(R.id.tv_company_name_legal_person_woman);
        mTvCompanyNameLegalPersonWoman2 = findViewById(R.id.tv_company_name_legal_person_woman2);
        mTvCompanyNameTimeOfBirth = findViewById(R.id.tv_company_name_time_of_birth);
        mTvCompanyNameTimeOfBirth2 = findViewById(R.id.tv_company_name_time_of_birth2);
        mTvCompanyNameTimeOfBirth2.setOnClickListener(this);
        mTvCompanyNameGregorianCalendar = findViewById(R.id.tv_company_name_gregorian_calendar);
        mTvCompanyNamePlaceOfBirth = findViewById(R.id.tv_company_name_place_of_birth);
        mTvCompanyNamePlaceOfBirth2 = findViewById(R.id.tv_company_name_place_of_birth2);
        mTvCompanyNamePlaceOfBirth2.setOnClickListener(this);
        mTvCompanyNameTrueSolarTime = findViewById(R.id.tv_company_name_true_solar_time);
        mTvCompanyNameTrueSolarTime2 = findViewById(R.id.tv_company_name_true_solar_time2);
        mIvCompanyNameUserAgreement = findViewById(R.id.iv_company_name_user_agreement);
        mIvCompanyNameUserAgreement2 = findViewById(R.id.iv_company_name_user_agreement2);
        mTvCompanyNameAgree = findViewById(R.id.tv_company_name_agree);
        mTvCompanyNameAgree2= findViewById(R.id.tv_company_name_agree2);
        mTvCompanyNameConfirm = findViewById(R.id.tv_company_name_confirm);
        mTvCompanyNameConfirm2= findViewById(R.id.tv_company_name_confirm2);
        // Both agreement labels embed the app name from string resources.
        mTvCompanyNameAgree.setText("同意《"+getResources().getText(R.string.app_name)+"》用户隐私保护政策");
        mTvCompanyNameAgree2.setText("同意《"+getResources().getText(R.string.app_name)+"》用户隐私保护政策");
        mTvCompanyNameCity2.setOnClickListener(this);
        mIvCompanyNameBack.setOnClickListener(this);
        mTvCompanyNameTrueSolarTime2.setOnClickListener(this);
        mTvCompanyNameCity.setOnClickListener(this);
        mTvCompanyNameLegalPersonWoman2.setOnClickListener(this);
        mTvCompanyNameLegalPersonMan2.setOnClickListener(this);
        mTvCompanyNameIndustry2.setOnClickListener(this);
        mTvCompanyNameIndustry.setOnClickListener(this);
        mTvCompanyNameLegalPersonMan.setOnClickListener(this);
        mTvCompanyNameLegalPersonWoman.setOnClickListener(this);
        tvTaoCan2.setOnClickListener(this);
        mTvCompanyNameTimeOfBirth.setOnClickListener(this);
        mTvCompanyNameGregorianCalendar.setOnClickListener(this);
        mTvCompanyNamePlaceOfBirth.setOnClickListener(this);
        mTvCompanyNameTrueSolarTime.setOnClickListener(this);
        mIvCompanyNameUserAgreement.setOnClickListener(this);
        mIvCompanyNameUserAgreement2.setOnClickListener(this);
        mTvCompanyNameAgree.setOnClickListener(this);
        tvCompanyType.setOnClickListener(this);
        mTvCompanyNameConfirm.setOnClickListener(this);
        mTvCompanyNameConfirm2.setOnClickListener(this);
        tvCompany.setOnClickListener(this);
        tvAdd.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
        tvGo.setOnClickListener(this);
        tvDian.setOnClickListener(this);
        // Gives the player its source with the normal window mode and an empty title. The
        // thumbnail background is set from a mipmap.
        jz_video.setUp("https://media.example/great_master/video/intro.mp4"
                , JZVideoPlayerStandard.SCREEN_WINDOW_NORMAL, "");
        jz_video.thumbImageView.setBackground(getResources().getDrawable(R.mipmap.ic_vedio));

        mEtCompanyNameLegalPerson.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // ll21 is shown only while the first name field holds non-blank text. For example,
                // "  " trims to length 0 and keeps it hidden.
                if (mEtCompanyNameLegalPerson.getText().toString().trim().length() == 0) {
                    ll21.setVisibility(View.GONE);
                } else {
                    ll21.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mEtCompanyNameLegalPerson2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same rule for the second name field and ll22.
                if (mEtCompanyNameLegalPerson2.getText().toString().trim().isEmpty()) {
                    ll22.setVisibility(View.GONE);
                } else {
                    ll22.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // "1" and any other value, null included, show ll1 and ll11 with tvCompany highlighted.
        // "2" shows ll2 and ll33 with tvDian highlighted. These states match the tvCompany and
        // tvDian cases in onClick, so the two places change together.
        if (from != null&&from.equals("1")){
            ll1.setVisibility(View.VISIBLE);
            ll11.setVisibility(View.VISIBLE);
            ll33.setVisibility(View.GONE);
            ll2.setVisibility(View.GONE);
            tvCompany.setBackground(getResources().getDrawable(R.drawable.textorange_bg));
            tvCompany.setTextColor(Color.parseColor("#ffffff"));
            tvDian.setBackground(getResources().getDrawable(R.drawable.text_bg));
            tvDian.setTextColor(Color.parseColor("#000000"));
        } else if (from != null&&from.equals("2")){
            ll1.setVisibility(View.GONE);
            ll33.setVisibility(View.VISIBLE);
            ll11.setVisibility(View.GONE);
            ll2.setVisibility(View.VISIBLE);
            tvDian.setBackground(getResources().getDrawable(R.drawable.textorange_bg));
            tvDian.setTextColor(Color.parseColor("#ffffff"));
            tvCompany.setBackground(getResources().getDrawable(R.drawable.text_bg));
            tvCompany.setTextColor(Color.parseColor("#000000"));
        }else {
            ll11.setVisibility(View.VISIBLE);
            ll33.setVisibility(View.GONE);
            ll1.setVisibility(View.VISIBLE);
            ll2.setVisibility(View.GONE);
            tvCompany.setBackground(getResources().getDrawable(R.drawable.textorange_bg));
            tvCompany.setTextColor(Color.parseColor("#ffffff"));
            tvDian.setBackground(getResources().getDrawable(R.drawable.text_bg));
            tvDian.setTextColor(Color.parseColor("#000000"));
        }
        if (!SpUtil.getInstance().getString("freeColseFlag").equals("1")) {
            llYinCang.setVisibility(View.GONE);
        } else {
            if (!SpUtil.getInstance().getString("nameDetailBtnFlag").equals("1")) {
                llYinCang.setVisibility(View.GONE);
            } else {
                llYinCang.setVisibility(View.GONE);
            }
        }
    }

    /**
     * kind 1 flips companyMeasurementCalendar and kind 2 flips companyMeasurementType. The popup
     * text is the choice a tap will switch to. Trace for kind 2: at type 1 it reads "合伙企业", and a
     * tap sets 2 and copies that text to tvCompanyType, which is why 2 means partnership.
     */
    private void showPopupWindow(int kind) {
        //利用layoutInflater获得View
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.popupwindow_gregorian_calendar,null,false);

        // The last argument makes the popup focusable, so it takes touches and back presses while
        // open.
        popupWindow = new PopupWindow(view,
                WindowManager.LayoutParams.WRAP_CONTENT,WindowManager.LayoutParams.WRAP_CONTENT,true);
        //设置popupWindow里的按钮的事件
        TextView tvPopup = (TextView) view.findViewById(R.id.tv_popupwindow_gregorian_calendar);
        if (kind == 1) {
            if (companyMeasurementCalendar == 1) {
                tvPopup.setText("农历");
            } else {
                tvPopup.setText("公历");
            }
        } else {
            if (companyMeasurementType == 1) {
                tvPopup.setText("合伙企业");
            } else {
                tvPopup.setText("有限公司");
            }
        }
        // The value is flipped first and then the tapped text is copied. The label therefore shows
        // the new choice, and the next popup offers the other one.
        tvPopup.setOnClickListener(v -> {
            if (kind == 1) {
                if (companyMeasurementCalendar == 1){
                    companyMeasurementCalendar = 2;
                }else{
                    companyMeasurementCalendar = 1;
                }
                tv_company_name_gregorian_calendar2.setText(tvPopup.getText().toString());
            } else {
                if (companyMeasurementType == 1){
                    companyMeasurementType = 2;
                }else{
                    companyMeasurementType = 1;
                }
                tvCompanyType.setText(tvPopup.getText().toString());
                tvCompanyType.setTextColor(Color.parseColor("#000000"));
            }
            // Dismissing right after the choice means each popup is used for one switch only.
            popupWindow.dismiss();
        });
        popupWindow.setTouchable(true);
        //注意  要是点击外部空白处弹框消息  那么必须给弹框设置一个背景色  不然是不起作用的
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        //显示在对应控件下方
        if (kind == 1) {
            popupWindow.showAsDropDown(tv_company_name_gregorian_calendar2);
        } else {
            popupWindow.showAsDropDown(tvCompanyType);
        }
    }


    @Override
    public void onBackPressed() {
        // The player returns true when it handles the press itself, such as leaving full screen.
        // The activity then stays open.
        if (JZVideoPlayerStandard.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops and releases playback whenever the screen leaves the foreground.
        JZVideoPlayer.releaseAllVideos();
    }

    //时间弹框
    private void showInDialog(int kind) {
        // A new dialog is built on each call. kind tells DialogGLC which form asked, and it comes
        // back as which in the callback.
        mDialog = null;
        mDialog = new DialogGLC(kind,this, new DialogGLC.OnDialogClickListener() {

            @Override
            public void click(int which, String time,  int calendarType) throws ParseException, InterruptedException {//选中的日期显示
                // which 1 writes the first form's birth time and any other value writes the second
                // form's, turning the text black to mark it as chosen.
                if (which == 1) {
                    mTvCompanyNameTimeOfBirth.setText(time);
                    mTvCompanyNameTimeOfBirth.setTextColor(Color.parseColor("#000000"));
                } else {
                    mTvCompanyNameTimeOfBirth2.setText(time);
                    mTvCompanyNameTimeOfBirth2.setTextColor(Color.parseColor("#000000"));
                }
                // The calendar type picked in the dialog replaces the shared date-type flag,
                // whichever form opened it.
                isCompanyNameGregorianCalendar = calendarType;
            }
        });
        if (mDialog.isShowing()){
            mDialog.dismiss();
        } else {
            mDialog.setCancelable(true);
            mDialog.setCanceledOnTouchOutside(true);
            mDialog.show();
            // The dialog starts at the stored LastTime when that is non-zero, and otherwise at the
            // current time.
            if (SpUtil.getInstance().getLong("LastTime")!=0) {
                mDialog.initCalendar(SpUtil.getInstance().getLong("LastTime"),0);
            }else{
                mDialog.initCalendar(System.currentTimeMillis(),0);
            }
        }

    }

    @Override
    public void onClick(View v) {
        // One switch handles every wired view. Cases without a return fall through to the end
        // after their break.
        switch (v.getId()) {
            case R.id.iv_company_name_back:
                finish();
                break;
            case R.id.iv_company_name_user_agreement://同意协议按钮
                // Flips between 1 (agreed, selected icon) and 2 (not agreed, unselected icon).
                if (isUserAgree == 1) {
                    mIvCompanyNameUserAgreement.setImageDrawable(getResources().getDrawable(R.mipmap.icon_naming_agreement_unselet));
                    isUserAgree = 2;
                } else {
                    mIvCompanyNameUserAgreement.setImageDrawable(getResources().getDrawable(R.mipmap.icon_naming_agreement_seleted));
                    isUserAgree = 1;
                }
                break;
            case R.id.iv_company_name_user_agreement2://同意协议按钮
                if (isUserAgree2 == 1) {
                    mIvCompanyNameUserAgreement2.setImageDrawable(getResources().getDrawable(R.mipmap.icon_naming_agreement_unselet));
                    isUserAgree2 = 2;
                } else {
                    mIvCompanyNameUserAgreement2.setImageDrawable(getResources().getDrawable(R.mipmap.icon_naming_agreement_seleted));
                    isUserAgree2 = 1;
                }
                break;
            case R.id.tv_company_name_city: //公司名字选择城市
                // The city screen is told which form asked through "from"; the labels are filled
                // later by the receivers below, not by a result callback.
                Intent cityIntent = new Intent(this, CompanyNamingCityActivity.class);
                cityIntent.putExtra("from", "1");
                startActivity(cityIntent);
                break;
            case R.id.tv_company_name_city2: //公司名字选择城市
                Intent cityIntent2 = new Intent(this, CompanyNamingCityActivity.class);
                cityIntent2.putExtra("from", "2");
                startActivity(cityIntent2);
                break;
            case R.id.tv_company_name_industry://公司名字选择行业
                // The first form's industry screen depends on type: CompanyNamingIndustryActivity
                // for 3 and CompanyNamingIndustryActivity2 otherwise. The second form always uses
                // the latter.
                if (type == 3) {
                    Intent industryintent = new Intent(this, CompanyNamingIndustryActivity.class);
                    industryintent.putExtra("from", "1");
                    startActivity(industryintent);
                } else {
                    Intent industryintent = new Intent(this, CompanyNamingIndustryActivity2.class);
                    industryintent.putExtra("from", "1");
                    startActivity(industryintent);
                }
                break;
            case R.id.tv_company_name_industry2://店铺名字选择行业
                Intent industryintent2 = new Intent(this, CompanyNamingIndustryActivity2.class);
                industryintent2.putExtra("from", "2");
                startActivity(industryintent2);
                break;
            case R.id.tv_company_name_legal_person_man://法人名字选择性别男
                // The chosen button gets naming_man_bg, the other gets home_woman_bg, and the flag
                // becomes 1 for man or 2 for woman.
                mTvCompanyNameLegalPersonMan.setBackgroundResource(R.drawable.naming_man_bg);
                mTvCompanyNameLegalPersonWoman.setBackgroundResource(R.drawable.home_woman_bg);
                isCompanyNameManOrWoman = 1;
                break;
            case R.id.tv_company_name_legal_person_man2://法人名字选择性别男
                mTvCompanyNameLegalPersonMan2.setBackgroundResource(R.drawable.naming_man_bg);
                mTvCompanyNameLegalPersonWoman2.setBackgroundResource(R.drawable.home_woman_bg);
                isCompanyNameManOrWoman2 = 1;
                break;
            case R.id.tv_company_name_legal_person_woman://法人名字选择性别女
                mTvCompanyNameLegalPersonMan.setBackgroundResource(R.drawable.home_woman_bg);
                mTvCompanyNameLegalPersonWoman.setBackgroundResource(R.drawable.naming_man_bg);
                isCompanyNameManOrWoman = 2;
                break;
            case R.id.tv_company_name_legal_person_woman2://法人名字选择性别女
                mTvCompanyNameLegalPersonMan2.setBackgroundResource(R.drawable.home_woman_bg);
                mTvCompanyNameLegalPersonWoman2.setBackgroundResource(R.drawable.naming_man_bg);
                isCompanyNameManOrWoman2 = 2;
                break;
            case R.id.tv_company_name_time_of_birth://出生日期
                showInDialog(1);
                break;
            case R.id.tv_company_name_time_of_birth2://出生日期
                showInDialog(2);
                break;
            case R.id.tv_company_name_place_of_birth://出生地点
                // Null until the background region load finishes, so an early tap does nothing
                // instead of crashing.
                if (pvOptions != null) {
                    pvOptions.show();
                }
                break;
            case R.id.tv_company_name_place_of_birth2://出生地点
                if (pvOptions2 != null) {
                    pvOptions2.show();
                }
                break;
            case R.id.tv_company_name_true_solar_time://出生日期是否换算为真太阳时间
                // Flips 0 to 1 with the selected icon, and back to 0 with the unselected icon.
                if (isCompanyNameTrueSolarTime == 0) {//已选为真太阳时间
                    mTvCompanyNameTrueSolarTime.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_home_selected),null,null,null);
                    isCompanyNameTrueSolarTime = 1;
                } else {//未选中
                    mTvCompanyNameTrueSolarTime.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_home_unselect),null,null,null);
                    isCompanyNameTrueSolarTime = 0;
                }
                break;
            case R.id.tv_company_name_true_solar_time2://出生日期是否换算为真太阳时间
                if (isCompanyNameTrueSolarTime2 == 0) {//已选为真太阳时间
                    mTvCompanyNameTrueSolarTime2.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_home_selected),null,null,null);
                    isCompanyNameTrueSolarTime2 = 1;
                } else {//未选中
                    mTvCompanyNameTrueSolarTime2.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_home_unselect),null,null,null);
                    isCompanyNameTrueSolarTime2 = 0;
                }
                break;
            case R.id.tv_company_name_gregorian_calendar: //公历
                showGregorianCalendarPopupWindow();
                break;
            case R.id.tv_company_name_confirm://测算
                // Without a stored token the user goes to LoginActivity, and the return skips all
                // validation.
                if (TextUtils.isEmpty(SpUtil.getInstance().getString("token"))) {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                // City and industry are checked by comparing their labels with the placeholder
                // text. Changing the placeholder wording in the layout needs these strings changed
                // too.
                if (mTvCompanyNameCity.getText().toString().equals("请选择城市")) {
                    Toast.makeText(this, "请先选择城市", Toast.LENGTH_SHORT).show();
                } else if (mTvCompanyNameIndustry.getText().toString().equals("请选择行业")) {
                    Toast.makeText(this, "请先选择行业", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(etPhone.getText().toString().trim())) {
                    Toast.makeText(this,"请输入手机号码", Toast.LENGTH_SHORT).show();
                } else if (isUserAgree == 2) {
                    Toast.makeText(this, "请同意用户协议及隐私政策", Toast.LENGTH_SHORT).show();
                } else {
                    // With the owner block open, birth time and place are also required and the
                    // owner extras are added. Without it, only the company fields are sent.
                    if (hasFaRen) {
                        // An empty name passes, but a non-empty one must trim to at least 2
                        // characters. "A" and "   " both fail.
                        if (!TextUtils.isEmpty(mEtCompanyNameLegalPerson.getText().toString()) && mEtCompanyNameLegalPerson.getText().toString().trim().length() < 2) {
                            Toast.makeText(this,"请输入正确姓名",Toast.LENGTH_SHORT).show();
                        } else if (TextUtils.isEmpty(mTvCompanyNameTimeOfBirth.getText().toString().trim())) {
                            Toast.makeText(this,"请选择出生时间", Toast.LENGTH_SHORT).show();
                        } else if (TextUtils.isEmpty(mTvCompanyNamePlaceOfBirth.getText().toString().trim())) {
                            Toast.makeText(this,"请选择出生地点", Toast.LENGTH_SHORT).show();
                        } else {
                            // The extras are read by MasterCompanySecondActivity under these keys.
                            // isLegalPersonInfor is 1 in both branches, and prices are the decimal
                            // strings from setData.
                            Intent sureIntent = new Intent(this, MasterCompanySecondActivity.class);
                            sureIntent.putExtra("selectCompanyCity", mTvCompanyNameCity.getText().toString());
                            sureIntent.putExtra("urgentShow",urgentShow);
                            sureIntent.putExtra("greatId",greatId);
                            sureIntent.putExtra("ztys", isCompanyNameTrueSolarTime);
                            sureIntent.putExtra("orderType", type);
                            sureIntent.putExtra("masterName",masterName);
                            sureIntent.putExtra("nameDays",famousMasterPackagesNameDays);
                            sureIntent.putExtra("remarkExt",remarkExt);
                            sureIntent.putExtra("from", "1");
                            sureIntent.putExtra("selectCompanyIndustry", mTvCompanyNameIndustry.getText().toString());//行业
                            sureIntent.putExtra("isLegalPersonInfor", 1);
                            sureIntent.putExtra("phoneNumber", etPhone.getText().toString().trim());
                            sureIntent.putExtra("packageName", packageName);
                            sureIntent.putExtra("packageNum", packageNum);
                            sureIntent.putExtra("amt", amt);
                            sureIntent.putExtra("selectCompanyType", companyMeasurementType);
                            sureIntent.putExtra("oriPrice", oriPrice);
                            sureIntent.putExtra("selectLegalPersonBirthDate", mTvCompanyNameTimeOfBirth.getText().toString().trim());//出生日期
                            sureIntent.putExtra("selectLegalPersonBirthAddress", mTvCompanyNamePlaceOfBirth.getText().toString().trim());//出生地址
                            sureIntent.putExtra("selectLegalPersonSex", isCompanyNameManOrWoman);
                            sureIntent.putExtra("id", id);
                            sureIntent.putExtra("selectLegalPersonDateType", isCompanyNameGregorianCalendar);
                            // Optional values are added only when non-blank, so the next screen
                            // sees a missing key rather than an empty string.
                            if (!TextUtils.isEmpty(mEtCompanyNameLegalPerson.getText().toString().trim())) {
                                sureIntent.putExtra("selectLegalPersonName", mEtCompanyNameLegalPerson.getText().toString().trim());
                            }
                            if (!TextUtils.isEmpty(etPersonal.getText().toString().trim())) {
                                sureIntent.putExtra("personal", etPersonal.getText().toString().trim());
                            }
                            startActivity(sureIntent);
                        }
                    } else {
                        // Sends the package and company fields only, leaving out name, birth, sex
                        // and date-type extras.
                        Intent sureIntent = new Intent(this, MasterCompanySecondActivity.class);
                        sureIntent.putExtra("selectCompanyCity", mTvCompanyNameCity.getText().toString());
                        sureIntent.putExtra("greatId",greatId);
                        sureIntent.putExtra("ztys", isCompanyNameTrueSolarTime);
                        sureIntent.putExtra("orderType", type);
                        sureIntent.putExtra("urgentShow",urgentShow);
                        sureIntent.putExtra("from", "1");
                        sureIntent.putExtra("remarkExt",remarkExt);
                        sureIntent.putExtra("masterName",masterName);
                        sureIntent.putExtra("selectCompanyIndustry", mTvCompanyNameIndustry.getText().toString());//行业
                        sureIntent.putExtra("isLegalPersonInfor", 1);
                        sureIntent.putExtra("phoneNumber", etPhone.getText().toString().trim());
                        sureIntent.putExtra("packageName", packageName);
                        sureIntent.putExtra("packageNum", packageNum);
                        sureIntent.putExtra("amt", amt);
                        sureIntent.putExtra("nameDays", famousMasterPackagesNameDays);
                        sureIntent.putExtra("selectCompanyType", companyMeasurementType);
                        sureIntent.putExtra("oriPrice", oriPrice);
                        sureIntent.putExtra("id", id);
                        if (!TextUtils.isEmpty(etPersonal.getText().toString().trim())) {
                            sureIntent.putExtra("personal", etPersonal.getText().toString().trim());
                        }
                        startActivity(sureIntent);
                    }
                }
                break;
            case R.id.tv_company_name_confirm2://测算
                // Same login gate as the first form.
                if (TextUtils.isEmpty(SpUtil.getInstance().getString("token"))) {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                if (mTvCompanyNameCity2.getText().toString().equals("请选择城市")) {
                    Toast.makeText(this, "请先选择城市", Toast.LENGTH_SHORT).show();
                } else if (mTvCompanyNameIndustry2.getText().toString().equals("请选择行业")) {
                    Toast.makeText(this, "请先选择行业", Toast.LENGTH_SHORT).show();
                }  else if (TextUtils.isEmpty(etPhone2.getText().toString().trim())) {
                    Toast.makeText(this,"请输入手机号码", Toast.LENGTH_SHORT).show();
                } else if (!TextUtils.isEmpty(etEmail2.getText().toString().trim())&&!Utils.isMactchRegex(Utils.EMAIL, etEmail2.getText().toString().trim())) {
                    Toasts.show(this, "请输入正确的邮箱");
                } else {
                    // A package label still containing "请" is taken as the placeholder, meaning no
                    // package has been chosen.
                    if (tvTaoCan2.getText().toString().contains("请")) {
                        Toast.makeText(this, "请选择套餐", Toast.LENGTH_SHORT).show();
                    } else if (!TextUtils.isEmpty(mEtCompanyNameLegalPerson2.getText().toString()) && mEtCompanyNameLegalPerson2.getText().toString().trim().length() < 2) {
                        Toast.makeText(this, "请输入正确姓名", Toast.LENGTH_SHORT).show();
                    } else if (isUserAgree2 == 2) {
                        Toast.makeText(this, "请同意用户协议及隐私政策", Toast.LENGTH_SHORT).show();
                    } else {
                        // Goes to MasterCompanyCheckActivity with from "2". It takes prices and
                        // names from the second-form fields and the date type from the shared
                        // flag.
                        Intent sureIntent = new Intent(this, MasterCompanyCheckActivity.class);
                        sureIntent.putExtra("selectCompanyCity", mTvCompanyNameCity2.getText().toString());
                        sureIntent.putExtra("masterId",masterId);
                        sureIntent.putExtra("from", "2");
                        sureIntent.putExtra("selectLegalPersonDateType", isCompanyNameGregorianCalendar);//阴历、
                        sureIntent.putExtra("selectLegalPersonSex", isCompanyNameManOrWoman2);
                        sureIntent.putExtra("selectCompanyIndustry", mTvCompanyNameIndustry2.getText().toString());//行业
                        sureIntent.putExtra("isLegalPersonInfor", 1);
                        sureIntent.putExtra("phoneNumber", etPhone2.getText().toString().trim());//电话
                        sureIntent.putExtra("packageName", packageName2);//套餐
                        sureIntent.putExtra("selectLegalPersonBirthDate", mTvCompanyNameTimeOfBirth2.getText().toString().trim());//出生日期
                        sureIntent.putExtra("selectLegalPersonBirthAddress", mTvCompanyNamePlaceOfBirth2.getText().toString().trim());//出生地址
                        sureIntent.putExtra("amt", amt2);//套餐价
                        sureIntent.putExtra("packageNum", packageNum2);
                        sureIntent.putExtra("oriPrice", oriPrice2);
                        sureIntent.putExtra("id", id2);
                        if (!TextUtils.isEmpty(mEtCompanyNameLegalPerson2.getText().toString().trim())) {
                            sureIntent.putExtra("selectLegalPersonName", mEtCompanyNameLegalPerson2.getText().toString().trim());
                        }
                        if (!TextUtils.isEmpty(etEmail2.getText().toString().trim())) {
                            sureIntent.putExtra("email", etEmail2.getText().toString().trim());
                        }
                        if (!TextUtils.isEmpty(etPersonal2.getText().toString().trim())) {
                            sureIntent.putExtra("personal", etPersonal2.getText().toString().trim());
                        }
                        startActivity(sureIntent);
                    }
                }
                break;
            case R.id.tv_company_name_agree://《用户服务协议》
                // Both agreement links open UserAgreementActivity but set different extra keys,
                // userAgreementFlag and userAgreementFlag2.
                Intent userIntent = new Intent(this, UserAgreementActivity.class);
                userIntent.putExtra("userAgreementFlag","1");
                startActivity(userIntent);
                break;
            case R.id.tv_company_name_agree2://《用户服务协议》
                Intent userIntent2 = new Intent(this, UserAgreementActivity.class);
                userIntent2.putExtra("userAgreementFlag2","1");
                startActivity(userIntent2);
                break;
            case R.id.tvCompany:
                // These view states must stay the same as the "1" branch in initView.
                ll11.setVisibility(View.VISIBLE);
                ll33.setVisibility(View.GONE);
                ll1.setVisibility(View.VISIBLE);
                ll2.setVisibility(View.GONE);
                tvCompany.setBackground(getResources().getDrawable(R.drawable.textorange_bg));
                tvCompany.setTextColor(Color.parseColor("#ffffff"));
                tvDian.setBackground(getResources().getDrawable(R.drawable.text_bg));
                tvDian.setTextColor(Color.parseColor("#000000"));
                break;
            case R.id.tvDian:
                // These view states must stay the same as the "2" branch in initView.
                ll11.setVisibility(View.GONE);
                ll33.setVisibility(View.VISIBLE);
                ll1.setVisibility(View.GONE);
                ll2.setVisibility(View.VISIBLE);
                tvDian.setBackground(getResources().getDrawable(R.drawable.textorange_bg));
                tvDian.setTextColor(Color.parseColor("#ffffff"));
                tvCompany.setBackground(getResources().getDrawable(R.drawable.text_bg));
                tvCompany.setTextColor(Color.parseColor("#000000"));
                break;
            case R.id.tvCompanyType:
                // Opens the company-type popup under tvCompanyType.
                showPopupWindow(2);
                break;
            case R.id.tvAdd:
                // Both add and delete flip the flag instead of setting it. It matches the open
                // block only while tvAdd and tvDelete stay mutually visible, as these cases and
                // setData keep them.
                hasFaRen = !hasFaRen;
                llFaRen.setVisibility(View.VISIBLE);
                tvAdd.setVisibility(View.GONE);
                tvDelete.setVisibility(View.VISIBLE);
                break;
            case R.id.tvDelete:
                hasFaRen = !hasFaRen;
                llFaRen.setVisibility(View.GONE);
                tvAdd.setVisibility(View.VISIBLE);
                tvDelete.setVisibility(View.GONE);
                break;
            case R.id.tvGo:
                // Repeats the first form's login gate, field checks and extras, but without the
                // agreement check, and opens MasterCompanySecondActivity.
                if (TextUtils.isEmpty(SpUtil.getInstance().getString("token"))) {
                    Intent intent = new Intent(activity, LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                if (mTvCompanyNameCity.getText().toString().equals("请选择城市")) {
                    Toast.makeText(activity, "请先选择城市", Toast.LENGTH_SHORT).show();
                } else if (mTvCompanyNameIndustry.getText().toString().equals("请选择行业")) {
                    Toast.makeText(activity, "请先选择行业", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(etPhone.getText().toString().trim())) {
                    Toast.makeText(activity,"请输入手机号码", Toast.LENGTH_SHORT).show();
                } else {
                    if (hasFaRen) {
                        if (!TextUtils.isEmpty(mEtCompanyNameLegalPerson.getText().toString()) && mEtCompanyNameLegalPerson.getText().toString().trim().length() < 2) {
                            Toast.makeText(activity,"请输入正确姓名",Toast.LENGTH_SHORT).show();
                        } else if (TextUtils.isEmpty(mTvCompanyNameTimeOfBirth.getText().toString().trim())) {
                            Toast.makeText(activity,"请选择出生时间", Toast.LENGTH_SHORT).show();
                        } else if (TextUtils.isEmpty(mTvCompanyNamePlaceOfBirth.getText().toString().trim())) {
                            Toast.makeText(activity,"请选择出生地点", Toast.LENGTH_SHORT).show();
                        } else {
                            Intent sureIntent = new Intent(activity, MasterCompanySecondActivity.class);
                            sureIntent.putExtra("selectCompanyCity", mTvCompanyNameCity.getText().toString());
                            sureIntent.putExtra("urgentShow",urgentShow);
                            sureIntent.putExtra("greatId",greatId);
                            sureIntent.putExtra("ztys", isCompanyNameTrueSolarTime);
                            sureIntent.putExtra("orderType",type);
                            sureIntent.putExtra("masterName",masterName);
                            sureIntent.putExtra("nameDays",famousMasterPackagesNameDays);
                            sureIntent.putExtra("remarkExt",remarkExt);
                            sureIntent.putExtra("from", "1");
                            sureIntent.putExtra("selectCompanyIndustry", mTvCompanyNameIndustry.getText().toString());//行业
                            sureIntent.putExtra("isLegalPersonInfor", 1);
                            sureIntent.putExtra("phoneNumber", etPhone.getText().toString().trim());
                            sureIntent.putExtra("packageName", packageName);
                            sureIntent.putExtra("packageNum", packageNum);
                            sureIntent.putExtra("amt", amt);
                            sureIntent.putExtra("selectCompanyType", companyMeasurementType);
                            sureIntent.putExtra("oriPrice", oriPrice);
                            sureIntent.putExtra("selectLegalPersonBirthDate", mTvCompanyNameTimeOfBirth.getText().toString().trim());//出生日期
                            sureIntent.putExtra("selectLegalPersonBirthAddress", mTvCompanyNamePlaceOfBirth.getText().toString().trim());//出生地址
                            sureIntent.putExtra("selectLegalPersonSex", isCompanyNameManOrWoman);
                            sureIntent.putExtra("id", id);
                            sureIntent.putExtra("selectLegalPersonDateType", isCompanyNameGregorianCalendar);
                            if (!TextUtils.isEmpty(mEtCompanyNameLegalPerson.getText().toString().trim())) {
                                sureIntent.putExtra("selectLegalPersonName", mEtCompanyNameLegalPerson.getText().toString().trim());
                            }
                            if (!TextUtils.isEmpty(etPersonal.getText().toString().trim())) {
                                sureIntent.putExtra("personal", etPersonal.getText().toString().trim());
                            }
                            startActivity(sureIntent);
                        }
                    } else {
                        Intent sureIntent = new Intent(activity, MasterCompanySecondActivity.class);
                        sureIntent.putExtra("selectCompanyCity", mTvCompanyNameCity.getText().toString());
                        sureIntent.putExtra("greatId",greatId);
                        sureIntent.putExtra("urgentShow",urgentShow);
                        sureIntent.putExtra("from", "1");
                        sureIntent.putExtra("orderType",type);
                        sureIntent.putExtra("ztys", isCompanyNameTrueSolarTime);
                        sureIntent.putExtra("remarkExt",remarkExt);
                        sureIntent.putExtra("masterName",masterName);
                        sureIntent.putExtra("selectCompanyIndustry", mTvCompanyNameIndustry.getText().toString());//行业
                        sureIntent.putExtra("isLegalPersonInfor", 1);
                        sureIntent.putExtra("phoneNumber", etPhone.getText().toString().trim());
                        sureIntent.putExtra("packageName", packageName);
                        sureIntent.putExtra("packageNum", packageNum);
                        sureIntent.putExtra("amt", amt);
                        sureIntent.putExtra("nameDays", famousMasterPackagesNameDays);
                        sureIntent.putExtra("selectCompanyType", companyMeasurementType);
                        sureIntent.putExtra("oriPrice", oriPrice);
                        sureIntent.putExtra("id", id);
                        if (!TextUtils.isEmpty(etPersonal.getText().toString().trim())) {
                            sureIntent.putExtra("personal", etPersonal.getText().toString().trim());
                        }
                        startActivity(sureIntent);
                    }
                }
                break;
        }
    }

    /**
     * 显示地区
     */
    private void showHyPickerView() {
        //添加默认的配置，不需要自己定义
        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                try {
                    // Builds province, city and county names from the three selected indices of
                    // the lists loaded in onCreate.
                    mTvCompanyNamePlaceOfBirth.setTextColor(Color.parseColor("#000000"));
                    mTvCompanyNamePlaceOfBirth.setText(jsonBeans.get(options1).getREGION_NAME() +
                            jsonBeans.get(options1).getCity().get(options2).getREGION_NAME() +
                            jsonBeans.get(options1).getCity().get(options2).getRes().get(options3).getREGION_NAME());
                } catch (Exception e){
                    // When building the three-level text throws, such as when the selected city
                    // has no entry at options3, the label falls back to province plus city.
                    mTvCompanyNamePlaceOfBirth.setTextColor(Color.parseColor("#000000"));
                    mTvCompanyNamePlaceOfBirth.setText(jsonBeans.get(options1).getREGION_NAME() +
                            jsonBeans.get(options1).getCity().get(options2).getREGION_NAME());

                }
            }
        }).build();
        // The three lists must share indices: arrayLists holds each province's city names and
        // arrayLists1 each city's county names.
        pvOptions.setPicker(this.jsonBeans,this.arrayLists,this.arrayLists1);//三级选择器
    }
    /**
     * 显示地区
     */
    private void showHyPickerView2() {
        //添加默认的配置，不需要自己定义
        pvOptions2 = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                try {
                    // Same three-level text as showHyPickerView, written to the second form's
                    // place label.
                    mTvCompanyNamePlaceOfBirth2.setTextColor(Color.parseColor("#000000"));
                    mTvCompanyNamePlaceOfBirth2.setText(jsonBeans.get(options1).getREGION_NAME() +
                            jsonBeans.get(options1).getCity().get(options2).getREGION_NAME() +
                            jsonBeans.get(options1).getCity().get(options2).getRes().get(options3).getREGION_NAME());
                } catch (Exception e){
                    // Falls back to province plus city when the county lookup throws.
                    mTvCompanyNamePlaceOfBirth2.setTextColor(Color.parseColor("#000000"));
                    mTvCompanyNamePlaceOfBirth2.setText(jsonBeans.get(options1).getREGION_NAME() +
                            jsonBeans.get(options1).getCity().get(options2).getREGION_NAME());

                }
            }
        }).build();
        // Uses the same shared region lists as the first picker.
        pvOptions2.setPicker(this.jsonBeans,this.arrayLists,this.arrayLists1);//三级选择器
    }

    //时间选择器设置
    private void initCustomTimePicker() {
        /**
         * 注意事项：
         * 因为系统Calendar的月份是从0-11的,所以如果是调用Calendar的set方法来设置时间,月份的范围也要是从0-11
         */

        Calendar selectedDate = Calendar.getInstance();
        // set(year, month, day) below changes only those fields, so both bounds keep the current
        // time of day.
        Calendar startDate = Calendar.getInstance();
        startDate.set(1900, 1, 23);
       Calendar endDate = Calendar.getInstance();
        endDate.set(2067, 2, 28);

        // The picker shows year, month, day, hour and minute with seconds hidden, and writes the
        // chosen time to the first birth-time label through getTime.
        pvCustomTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                mTvCompanyNameTimeOfBirth.setText(getTime(date));
                mTvCompanyNameTimeOfBirth.setTextColor(Color.parseColor("#000000"));
            }
        }).setDate(selectedDate)
                .setRangDate(startDate,endDate)
                .setContentTextSize(18)
                .setType(new boolean[]{true,true,true,true,true,false})
                .setLabel("年","月","日","时","分","")
                .setLineSpacingMultiplier(1.2f)
                .setTextXOffset(0,0,0,40,0,-40)
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setDividerColor(0xFF24AD9D)
                .build();
    }

    //时间选择器设置
    private void initCustomTimePicker2() {

        Calendar selectedDate = Calendar.getInstance();
        // Same bounds as initCustomTimePicker, following the same zero-based month rule.
        Calendar startDate = Calendar.getInstance();
        startDate.set(1900, 1, 23);
       Calendar endDate = Calendar.getInstance();
        endDate.set(2067, 2, 28);

        // Identical setup, but the selection goes to the second form's birth-time label.
        pvCustomTime2 = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                mTvCompanyNameTimeOfBirth2.setText(getTime(date));
                mTvCompanyNameTimeOfBirth2.setTextColor(Color.parseColor("#000000"));
            }
        }).setDate(selectedDate)
                .setRangDate(startDate,endDate)
                .setContentTextSize(18)
                .setType(new boolean[]{true,true,true,true,true,false})
                .setLabel("年","月","日","时","分","")
                .setLineSpacingMultiplier(1.2f)
                .setTextXOffset(0,0,0,40,0,-40)
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setDividerColor(0xFF24AD9D)
                .build();
    }

    /**
     * Formats as zero-padded year-month-day and 24-hour hour:minute in the default time zone; 2:05
     * pm gives "14:05" as the time part.
     */
    private String getTime(Date date) {//格式为yyyy-MM-dd HH:mm
        LogUtil.e("getTime()", "choice date millis: " + date.getTime());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date);
    }

    //公历阴历popupwindow
    //利用layoutInflater获得View
    private void showGregorianCalendarPopupWindow() {
        // Calendar popup for the first form's label. It shows "阴历" while the flag is 1 (solar) and
        // "公历" while it is 2. A tap flips the flag and copies the tapped text, so the label always
        // names the current calendar.
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.popupwindow_gregorian_calendar,null,false);

        popupWindow = new PopupWindow(view,
                WindowManager.LayoutParams.WRAP_CONTENT,WindowManager.LayoutParams.WRAP_CONTENT,true);
        //设置popupWindow里的按钮的事件
        final TextView tv_popupwindow_gregorian_calendar = (TextView) view.findViewById(R.id.tv_popupwindow_gregorian_calendar);
        if (isCompanyNameGregorianCalendar == 1) {
            tv_popupwindow_gregorian_calendar.setText("阴历");
        } else {
            tv_popupwindow_gregorian_calendar.setText("公历");
        }
        tv_popupwindow_gregorian_calendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isCompanyNameGregorianCalendar == 1){
                    isCompanyNameGregorianCalendar = 2;
                }else{
                    isCompanyNameGregorianCalendar = 1;
                }
                mTvCompanyNameGregorianCalendar.setText(tv_popupwindow_gregorian_calendar.getText().toString());
                popupWindow.dismiss();
            }
        });
        popupWindow.setTouchable(true);
        //注意  要是点击外部空白处弹框消息  那么必须给弹框设置一个背景色  不然是不起作用的
        popupWindow.setOutsideTouchable(true);
        // The background drawable is what lets the outside-touch setting close the popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        //显示在对应控件下方
        popupWindow.showAsDropDown(mTvCompanyNameGregorianCalendar);
    }


    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Fills the first form's city from the selectCity extra. getExtras() must be non-null,
            // so the sender must put at least one extra.
            mTvCompanyNameCity.setTextColor(Color.parseColor("#000000"));
            mTvCompanyNameCity.setText(intent.getExtras().getString("selectCity"));
        }
    };

    BroadcastReceiver broadcastReceiver2 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Fills the second form's city from the selectCity2 extra.
            mTvCompanyNameCity2.setTextColor(Color.parseColor("#000000"));
            mTvCompanyNameCity2.setText(intent.getExtras().getString("selectCity2"));
        }
    };

    BroadcastReceiver broadcastReceiver1 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Fills the first form's industry from the selectIndustry extra.
            mTvCompanyNameIndustry.setTextColor(Color.parseColor("#000000"));
            mTvCompanyNameIndustry.setText(intent.getExtras().getString("selectIndustry"));
        }
    };

    BroadcastReceiver broadcastReceiver3 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Fills the second form's industry from the selectIndustry2 extra.
            mTvCompanyNameIndustry2.setTextColor(Color.parseColor("#000000"));
            mTvCompanyNameIndustry2.setText(intent.getExtras().getString("selectIndustry2"));
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the last popup so its window does not outlive the activity.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        // All four receivers from onCreate are removed here. unregisterReceiver throws for a
        // receiver that is not registered, so these calls and the registrations must stay in step.
        unregisterReceiver(broadcastReceiver);
        unregisterReceiver(broadcastReceiver1);//广播解绑
        unregisterReceiver(broadcastReceiver2);
        unregisterReceiver(broadcastReceiver3);
    }
}

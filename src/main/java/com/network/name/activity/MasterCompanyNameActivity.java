/*
 * Collects the inputs for a hand-made company or shop naming order and passes them to the next
 * screen as intent extras. onCreate builds the views, parses a city table on an IO thread to feed
 * two place-of-birth pickers, registers four in-app receivers that fill the city and industry
 * fields, and requests the package list for the intent's type. One layout holds two forms: the
 * first sends to MasterCompanySecondActivity and the second to MasterCompanyCheckActivity. Popups,
 * pickers and dialogs write into shared fields such as packageName, amt and the calendar and sex
 * flags, which the two confirm buttons read when they build their intents.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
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
import com.google.gson.Gson;
import com.network.name.R;
import com.network.name.adapter.CompanyPackageAdapter;
import com.network.name.adapter.PackageListAdapter;
import com.network.name.adapter.PackageListAdapter2;
import com.network.name.base.BaseActivity;
import com.network.name.bean.CityJsonBean;
import com.network.name.bean.MasterCompanyPackage;
import com.network.name.bean.MasterPackage;
import com.network.name.calendar.DialogGLC;
import com.network.name.net.BaseRepository;
import com.network.name.util.CityLevelsListDate;
import com.network.name.util.LogUtil;
import com.network.name.util.SpUtil;
import com.network.name.util.ThreadUtils;
import com.network.name.util.Toasts;
import com.network.name.util.Utils;
import com.network.name.view.DrawableCenterTextView;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every click on the screen goes through the single onClick, keyed by view id. Popups and the
 * birth dialog are created anew each time they open, and the popupWindow field keeps only the most
 * recent popup.
 */
public class MasterCompanyNameActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mIvCompanyNameBack, mIvCompanyNameUserAgreement,mIvCompanyNameUserAgreement2;
    private TextView mTvCompanyNameCity;
    private TextView mTvCompanyNameCity2;
    private TextView tv_company_name_gregorian_calendar2;
    private TextView mTvCompanyNameIndustry, tvCompanyType, mTvCompanyNameIndustry2;

    private CompanyPackageAdapter adapterCompany;
    private EditText mEtCompanyNameLegalPerson, etEmail, etEmail2;
    private EditText mEtCompanyNameLegalPerson2;
    private TextView mTvCompanyNameLegalPersonMan, mTvCompanyNameLegalPersonWoman, mTvCompanyNameLegalPersonMan2, mTvCompanyNameLegalPersonWoman2;

    private TextView mTvCompanyNameTimeOfBirth, mTvCompanyNamePlaceOfBirth, mTvCompanyNameGregorianCalendar, mTvCompanyNameTrueSolarTime;
    private TextView mTvCompanyNameTimeOfBirth2, mTvCompanyNamePlaceOfBirth2, mTvCompanyNameTrueSolarTime2;

    private TextView mTvCompanyNameAgree, mTvCompanyNameConfirm;
    private TextView mTvCompanyNameAgree2, mTvCompanyNameConfirm2;

    /**
     * Time pickers built in initCustomTimePicker and initCustomTimePicker2; each writes a
     * formatted time into its own form's birth time field when a time is picked.
     */
    private TimePickerView pvCustomTime;
    /**
     * Both place pickers are built in onSuccess of the background task started in onCreate, so
     * they stay null until the city data has been parsed.
     */
    private OptionsPickerView pvOptions;  //省市区三级联动

    private TimePickerView pvCustomTime2;
    private OptionsPickerView pvOptions2;  //省市区三级联动
    private ImageView ivBanner;
    private CityLevelsListDate levelsListDate;
    /**
     * Company type flag switched by showPopupWindow(2): 1 goes with the text 有限公司 and 2 with 合伙企业.
     * The first form sends it as selectCompanyType.
     */
    private int companyMeasurementType = 1;
    /**
     * True solar time toggles for the two forms, 0 off and 1 on; tapping the option flips the
     * value and its check icon. The first form sends its value as ztys.
     */
    private int isCompanyNameTrueSolarTime = 0;
    private int isCompanyNameTrueSolarTime2 = 0;
    /**
     * Sex of the legal person on each form: the man option sets 1 and the woman option sets 2, and
     * the value is sent as selectLegalPersonSex.
     */
    private int isCompanyNameManOrWoman = 1;
    private int isCompanyNameManOrWoman2 = 1;
    /**
     * Calendar kind of the birth time, shared by both forms: the birth dialog sets it from its
     * result and the calendar popup flips it between 1 and 2, so whichever acted last decides the
     * selectLegalPersonDateType the confirm buttons send.
     */
    private int isCompanyNameGregorianCalendar = 1;
    /**
     * Calendar flag flipped by showPopupWindow(1), which also copies the chosen text into
     * tv_company_name_gregorian_calendar2: with 1 the popup offers 农历 next, with 2 it offers 公历.
     */
    private int companyMeasurementCalendar = 1;
    /**
     * City data parsed in the background: jsonBeans holds the tree the picker callbacks read names
     * from, and the two nested lists are handed to the pickers for their second and third columns.
     */
    private ArrayList<CityJsonBean> jsonBeans;
    private ArrayList<ArrayList<String>> arrayLists;
    private ArrayList<ArrayList<ArrayList<String>>> arrayLists1;


    /**
     * id is the selected package id from the server list and goes out as the first form's id
     * extra. from comes from the launching intent and picks the visible form in initView.
     */
    private String id = "", from = "";
    private String id2 = "";
    /**
     * Agreement checkboxes: 1 is ticked and 2 is unticked. Each form checks its own box before it
     * submits.
     */
    private int isUserAgree = 1, isUserAgree2 = 1;
    /**
     * Values of the chosen package for each form. The unsuffixed ones are set by getData for the
     * first package and then by setText; the ones ending in 2 are set by setText2.
     */
    private String packageName, packageName2;
    private String packageNum, packageNum2;
    /**
     * Prices arrive in hundredths and are kept as text after dividing by 100; getData and setText2
     * show how each form formats them.
     */
    private String amt, amt2;
    private String oriPrice, oriPrice2;
    private String remarkExt;
    private String greatId;
    private String masterId;
    private String masterName;
    /**
     * type comes from the intent extra "type", falling back to the field's own initial value 0. It
     * is the bizType of the package request, picks company (3) or shop wording in initView,
     * chooses the industry list and is passed on as orderType.
     */
    private int famousMasterPackagesNameDays, type;

    private DialogGLC mDialog;
    private MasterCompanyNameActivity activity;
    private EditText etPhone;
    private LinearLayout ll1, ll11, ll2, ll21, ll22, llYinCang,llFaRen,llType,ll33;
    private TextView tvCompany;
    private TextView tvDian;
    private TextView tvPackageName;
    private TextView tvTaoCan, tvTaoCan2;
    private JZVideoPlayerStandard jz_video;
    private EditText etPhone2;
    private EditText etPersonal, etPersonal2;
    private RelativeLayout rlPackage;
    private View viewType;
    /**
     * The popup most recently shown; each show method replaces it, setText and setText2 dismiss it
     * after a selection, and onDestroy dismisses it.
     */
    private PopupWindow popupWindow;
    private List<MasterPackage.DataBean> list = new ArrayList<>();
    /**
     * Packages of the first form, replaced by the server response in getData. setText indexes into
     * it, so positions handed to setText must come from this same list.
     */
    private List<MasterCompanyPackage.DataDTO> packagelist = new ArrayList<>();
    /**
     * Packages for the second form; setText2 and showPopupWindowList2 both read from it by
     * position.
     */
    private List<MasterPackage.DataBean> list2 = new ArrayList<>();
    private MasterCompanyPackage companyPackage;
    private RecyclerView rvPackage;
    private DrawableCenterTextView tvAdd,tvDelete;
    private TextView tvGo,tvTitle,tvNameTitle;
    /**
     * Whether the legal person block llFaRen is open. The add and delete buttons flip it while
     * swapping visibility, and setText closes the block and sets it false; when true, the first
     * confirm validates and sends the birth details.
     */
    private Boolean hasFaRen = false;
    /**
     * urgentShow of the chosen package, passed on unchanged as the urgentShow extra.
     */
    private int urgentShow = 0;

    /**
     * Order matters here: initView first, because the pickers, receivers and getData all write
     * into views it looks up; then the background city parse, the receivers and finally the
     * package request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_master_companyname);
        activity = this;
        // from may be null when the extra is missing; initView treats null like any value other
        // than "2" and shows the company form.
        from = getIntent().getStringExtra("from");
        type = getIntent().getIntExtra("type", type);
        initView();
        //异步解析城市数据
        ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<Object>() {
            @Override
            public Object doInBackground() {
                levelsListDate = new CityLevelsListDate(MasterCompanyNameActivity.this);
                jsonBeans = levelsListDate.initJsonData("citys_data.json");
                arrayLists = levelsListDate.initJsonData1("citys_data.json");
                arrayLists1 = levelsListDate.initJsonData2("citys_data.json");
                return null;
            }

            @Override
            public void onSuccess(Object result) {
                // Both pickers use the same three lists, so the two forms offer the same places.
                showHyPickerView();
                showHyPickerView2();
            }

        });

        initCustomTimePicker();
        initCustomTimePicker2();

        // One action string per field. Registering with RECEIVER_NOT_EXPORTED keeps other apps
        // from delivering to these receivers. onDestroy unregisters all four, so any registration
        // added or removed here must be matched there.
        IntentFilter filter = new IntentFilter("jason.broadcast.companyNameSelectedCity");
        IntentFilter filter2 = new IntentFilter("jason.broadcast.companyNameSelectedCity2");
        ContextCompat.registerReceiver(this, broadcastReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(this, broadcastReceiver2, filter2, ContextCompat.RECEIVER_NOT_EXPORTED);
        IntentFilter filter1 = new IntentFilter("jason.broadcast.companyNameIndustry");
        ContextCompat.registerReceiver(this, broadcastReceiver1, filter1, ContextCompat.RECEIVER_NOT_EXPORTED);
        IntentFilter filter3 = new IntentFilter("jason.broadcast.companyNameIndustry2");
        ContextCompat.registerReceiver(this, broadcastReceiver3, filter3, ContextCompat.RECEIVER_NOT_EXPORTED);
        getData();
    }

    /**
     * Posts bizType (the intent type) to the package endpoint. The callback runs off the main
     * thread, so only the envelope is checked there and the Gson parse and all view work move to
     * runOnUiThread. A failure is only logged; a code other than "200", a JSON error or an empty
     * data field leave the screen unchanged.
     */
    private void getData(){
        LogUtil.e("sdfasdfasdf",type+"");
        Map<String, Object> map = new HashMap<>(2);
        map.put("bizType", type);
        BaseRepository.requestHttp(map, "https://api.naming.example/api/guest/greatMaster/companyNamePackage", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("onFailure", e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read once, so the same string serves both the envelope check and
                // the full Gson parse below.
                String string = response.body().string();
                LogUtil.e("onResponse,{}",  "套餐列表："+string);
                String errno = null;
                String datas = null;
                try{
                    JSONObject jsonObject = new JSONObject(string);
                    errno = jsonObject.optString("code");
                    datas = jsonObject.optString("data");
                }catch (JSONException e) {
                    e.printStackTrace();
                }

                if (Objects.equals(errno, "200")){
                    if (!TextUtils.isEmpty(datas)) {
                        activity.runOnUiThread(() -> {
                            companyPackage = new Gson().fromJson(string, MasterCompanyPackage.class);
                            packagelist = companyPackage.data;
                            // The first package is preselected, so a user who never opens the list
                            // still has packageName, amt, id and the rest set. An empty or missing
                            // list leaves those fields null.
                            if (packagelist != null && !packagelist.isEmpty()){
                                adapterCompany = new CompanyPackageAdapter(activity, R.layout.item_companypackage, companyPackage.data,type);
                                rvPackage.setAdapter(adapterCompany);
                                // Like setText, this keeps only the text before "(" when it is
                                // there. A name like "A(B)" gives "A".
                                String firstName = packagelist.get(0).name;
                                int parenIndex = firstName.indexOf("(");
                                packageName = parenIndex >= 0 ? firstName.substring(0, parenIndex) : firstName;
                                tvPackageName.setText(packageName);
                                packageNum = packagelist.get(0).namesNum + "个名字";
                                // amt is in hundredths and divided with BigDecimal: 1990 gives
                                // "19.9" and 2000 gives "20", with no trailing zero.
                                amt = (new BigDecimal(packagelist.get(0).amt).divide(new BigDecimal(100))).toString();
                                // oriPrice is taken as an int first and then formatted the same
                                // way as amt.
                                oriPrice = (new BigDecimal(packagelist.get(0).oriPrice.intValue() ).divide(new BigDecimal(100)).toString());
                                id = packagelist.get(0).id;
                                urgentShow = packagelist.get(0).urgentShow;
                                greatId = packagelist.get(0).greatMasterId;
                                masterName = packagelist.get(0).namePerson;
                                famousMasterPackagesNameDays = packagelist.get(0).nameDays;
                                remarkExt = packagelist.get(0).remarkExt;
                                // The same three preference keys are written again by setText, so
                                // they follow the package last chosen on the first form.
                                SpUtil.getInstance().putString("urgentScale2",packagelist.get(0).remark);
                                SpUtil.getInstance().putString("rushContent",packagelist.get(0).remarkExt4);
                                SpUtil.getInstance().putString("noRushContent",packagelist.get(0).remarkExt5);
                            }
                        });
                    }
                }
            }
        });

    }

    /**
     * Applies the package at position in packagelist to the first form: closes the popup, shows
     * the name cut at "(", copies id, prices and the other package fields into the shared state,
     * stores the same preference keys as getData and closes the legal person block. The add button
     * is hidden when the package's remarkExt2 is "1", so for that package the block cannot be
     * opened.
     */
    public void setText(int position) {
        if (popupWindow != null){
            popupWindow.dismiss();
        }
        tvPackageName.setTextSize(15);
        // get throws for an index outside packagelist; the following check only covers a null
        // entry in the list.
        MasterCompanyPackage.DataDTO packageBean = packagelist.get(position);
        if (packageBean == null) {
            return;
        }

        if (packageBean.name.contains("(")) {
            tvPackageName.setTextColor(Color.parseColor("#000000"));
            tvPackageName.setText(packageBean.name.substring(0, packageBean.name.indexOf("(")));
            packageName = packageBean.name.substring(0, packageBean.name.indexOf("("));
        } else {
            tvPackageName.setTextColor(Color.parseColor("#000000"));
            tvPackageName.setText(packageBean.name);
            packageName = packageBean.name;
        }
        urgentShow = packageBean.urgentShow;
        greatId = packageBean.greatMasterId;
        masterName = packageBean.namePerson;
        famousMasterPackagesNameDays = packageBean.nameDays;
        remarkExt = packageBean.remarkExt;
        SpUtil.getInstance().putString("urgentScale2",packageBean.remark);
        packageNum = packageBean.namesNum  + "个名字";
        amt = (new BigDecimal(packageBean.amt).divide(new BigDecimal(100))).toString();
        oriPrice = packageBean.oriPrice / 100 + "";
        id = packageBean.id;
        SpUtil.getInstance().putString("rushContent",packageBean.remarkExt4);
        SpUtil.getInstance().putString("noRushContent",packageBean.remarkExt5);
        // Switching package resets the legal person block, so hasFaRen goes back to false together
        // with hiding llFaRen and tvDelete; otherwise the confirm would validate a block the user
        // can no longer see.
        hasFaRen = false;
        llFaRen.setVisibility(View.GONE);
        tvDelete.setVisibility(View.GONE);
        if (TextUtils.equals("1",packageBean.remarkExt2)){
            tvAdd.setVisibility(View.GONE);
        }else {
            tvAdd.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same job for the second form using list2, but the label also appends the name count: for a
     * name "A(B)" with namesNum 3 the label becomes "A3个名字". Replacing the label matters because
     * the second confirm rejects a label that still contains 请.
     */
    public void setText2(int position) {
        if (popupWindow != null){
            popupWindow.dismiss();
        }
        tvTaoCan2.setTextSize(15);
        if (list2.get(position).name.contains("(")) {
            tvTaoCan2.setTextColor(Color.parseColor("#000000"));
            tvTaoCan2.setText(list2.get(position).name.substring(0, list2.get(position).name.indexOf("(")) + list2.get(position).namesNum + "个名字");
            packageName2 = list2.get(position).name.substring(0, list2.get(position).name.indexOf("("));
        } else {
            tvTaoCan2.setTextColor(Color.parseColor("#000000"));
            tvTaoCan2.setText(list2.get(position).name + list2.get(position).namesNum + "个名字");
            packageName2 = list2.get(position).name;
        }
        packageNum2 = list2.get(position).namesNum + "个名字";
        // Prices here use double division: 1990 gives "19.9" and 2000 gives "20.0", unlike the
        // BigDecimal text of the first form.
        amt2 = list2.get(position).amt  / 100.0 + "";
        oriPrice2 = list2.get(position).oriPrice / 100.0 + "";
        id2 = list2.get(position).id;
    }

    /*显示popupWindow弹出列表*/
    private void showPopupWindowList(List<MasterCompanyPackage.DataDTO> mData) {

        // Builds a fresh dropdown under rlPackage listing mData through PackageListAdapter. The
        // popup is focusable (last constructor argument true) and, with a background drawable set,
        // closes on a touch outside it; setText dismisses whatever popup the field holds.
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = layoutInflater.inflate(R.layout.popupwindow_list, null, false);
        popupWindow = new PopupWindow(contentView, RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT, true);
        RecyclerView recyclerView = contentView.findViewById(R.id.rvPackage);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        PackageListAdapter packageAdapter = new PackageListAdapter(this, mData);
        recyclerView.setAdapter(packageAdapter);

        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(rlPackage);
    }
    private void showPopupWindowList2(List<MasterPackage.DataBean> mData) {

        // Same dropdown for the second form, listing mData through PackageListAdapter2 and
        // anchored under tvTaoCan2.
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = layoutInflater.inflate(R.layout.popupwindow_list, null, false);
        popupWindow = new PopupWindow(contentView, RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT, true);
        RecyclerView recyclerView = contentView.findViewById(R.id.rvPackage);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        PackageListAdapter2 packageAdapter = new PackageListAdapter2(this, mData);
        recyclerView.setAdapter(packageAdapter);

        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(tvTaoCan2);
    }
    /**
     * Looks up every view, sets the type-dependent wording, wires all click targets to onClick and
     * picks the visible form from from. The phone field is prefilled from the stored localNumber
     * when one is saved.
     */
    private void initView() {
        llType = findViewById(R.id.llType);
        viewType = findViewById(R.id.viewType);
        llFaRen = findViewById(R.id.llFaRen);
        tvGo = findViewById( R.id.tvGo);
        tvTitle = findViewById(R.id.tvTitle);
        tvAdd = findViewById(R.id.tvAdd);
        tvDelete = findViewById(R.id.tvDelete);
         tvNameTitle = findViewById(R.id.tvNameTitle);
        // type 3 gets the company wording with the company type row visible; every other type gets
        // the shop wording and hides that row.
        if (type==3){
            tvNameTitle.setText("法人姓名：");
            tvTitle.setText("手工公司起名");
            llType.setVisibility(View.VISIBLE);
            viewType.setVisibility(View.VISIBLE);
            tvAdd.setText("增加法人信息");
            tvDelete.setText("删除法人信息");
        }else {
            tvNameTitle.setText("店主姓名：");
            tvTitle.setText("手工店铺起名");
            llType.setVisibility(View.GONE);
            viewType.setVisibility(View.GONE);
            tvAdd.setText("增加店主信息");
            tvDelete.setText("删除店主信息");
        }
        rvPackage = findViewById(R.id.rvPackage);
        rlPackage = findViewById(R.id.rlPackage);
        tvPackageName = findViewById(R.id.tvPackageName);
        rvPackage.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        ll33= findViewById(R.id.ll33);
        ll11= findViewById(R.id.ll11);
        llYinCang = findViewById(R.id.llYinCang);
        ivBanner = findViewById(R.id.ivBanner);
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
        if (!TextUtils.isEmpty(SpUtil.getInstance().getString("localNumber"))){
            etPhone.setText( SpUtil.getInstance().getString("localNumber"));
        }
        etPhone2 = findViewById(R.id.etPhone2);
        tvCompanyType = findViewById(R.id.tvCompanyType);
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
        mTvCompanyNameAgree2 = findViewById(R.id.tv_company_name_agree2);
        mTvCompanyNameConfirm = findViewById(R.id.tv_company_name_confirm);
        mTvCompanyNameConfirm2 = findViewById(R.id.tv_company_name_confirm2);

        mTvCompanyNameAgree.setText("同意《" + getResources().getText(R.string.app_name) + "》用户隐私保护政策");
        mTvCompanyNameAgree2.setText("同意《" + getResources().getText(R.string.app_name) + "》用户隐私保护政策");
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
        mTvCompanyNameAgree2.setOnClickListener(this);
        tvCompanyType.setOnClickListener(this);
        mTvCompanyNameConfirm.setOnClickListener(this);
        mTvCompanyNameConfirm2.setOnClickListener(this);
        tvCompany.setOnClickListener(this);
        rlPackage.setOnClickListener(this);
        tvAdd.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
        tvGo.setOnClickListener(this);
        tvDian.setOnClickListener(this);
        // The player shows an intro video with the ic_vedio image as its thumbnail; onPause and
        // onBackPressed pass the player its lifecycle events.
        jz_video.setUp("https://media.naming.example/great_master/video/haomingzi.mp4",
                JZVideoPlayerStandard.SCREEN_WINDOW_NORMAL, "");
        jz_video.thumbImageView.setBackground(getResources().getDrawable(R.mipmap.ic_vedio));

        // The birth block ll21 under the first form's name is shown only while the name has
        // non-blank text, so clearing the name or leaving only spaces hides it again.
        mEtCompanyNameLegalPerson.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mEtCompanyNameLegalPerson.getText().toString().trim().isEmpty()) {
                    ll21.setVisibility(View.GONE);
                } else {
                    ll21.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Same rule for the second form: ll22 follows whether its name field holds non-blank text.
        mEtCompanyNameLegalPerson2.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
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
        // Only from "2" shows the shop form with tvDian highlighted; "1" and any other value, null
        // included, show the company form with tvCompany highlighted. These are the same view
        // states the tvCompany and tvDian tabs set in onClick.
        if (from != null && from.equals("1")) {
            ll1.setVisibility(View.VISIBLE);
            ll11.setVisibility(View.VISIBLE);
            ll33.setVisibility(View.GONE);
            ll2.setVisibility(View.GONE);
            tvCompany.setBackground(getResources().getDrawable(R.drawable.textorange_bg));
            tvCompany.setTextColor(Color.parseColor("#ffffff"));
            tvDian.setBackground(getResources().getDrawable(R.drawable.text_bg));
            tvDian.setTextColor(Color.parseColor("#000000"));
        } else if (from != null && from.equals("2")) {
            ll1.setVisibility(View.GONE);
            ll33.setVisibility(View.VISIBLE);
            ll11.setVisibility(View.GONE);
            ll2.setVisibility(View.VISIBLE);
            tvDian.setBackground(getResources().getDrawable(R.drawable.textorange_bg));
            tvDian.setTextColor(Color.parseColor("#ffffff"));
            tvCompany.setBackground(getResources().getDrawable(R.drawable.text_bg));
            tvCompany.setTextColor(Color.parseColor("#000000"));
        } else {
            ll11.setVisibility(View.VISIBLE);
            ll33.setVisibility(View.GONE);
            ll1.setVisibility(View.VISIBLE);
            ll2.setVisibility(View.GONE);
            tvCompany.setBackground(getResources().getDrawable(R.drawable.textorange_bg));
            tvCompany.setTextColor(Color.parseColor("#ffffff"));
            tvDian.setBackground(getResources().getDrawable(R.drawable.text_bg));
            tvDian.setTextColor(Color.parseColor("#000000"));
        }
        if (SpUtil.getInstance().getString("freeColseFlag").equals("1")) {
            if (!SpUtil.getInstance().getString("nameDetailBtnFlag").equals("1")) {
                llYinCang.setVisibility(View.GONE);
            } else {

                llYinCang.setVisibility(View.GONE);
            }
        } else {
            llYinCang.setVisibility(View.GONE);
        }
    }

    /**
     * @param type 1表示历法选择，2表示公司类型选择
     */
    private void showPopupWindow(int type) {
        // The popup holds one label naming the option not currently chosen; tapping it flips the
        // flag and copies the label into the field the popup hangs under. With
        // companyMeasurementType 1 the label reads 合伙企业, a tap sets 2 and tvCompanyType shows
        // 合伙企业; the next popup then offers 有限公司 to return to 1. The type parameter hides the
        // activity's type field inside this method.
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = layoutInflater.inflate(R.layout.popupwindow_gregorian_calendar, null, false);
        popupWindow = new PopupWindow(contentView, RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT, true);
        TextView gregorianCalendar = contentView.findViewById(R.id.tv_popupwindow_gregorian_calendar);
        if (type == 1) {
            if (companyMeasurementCalendar == 1) {
                gregorianCalendar.setText("农历");
            } else {
                gregorianCalendar.setText("公历");
            }
        } else {
            if (companyMeasurementType == 1) {
                gregorianCalendar.setText("合伙企业");
            } else {
                gregorianCalendar.setText("有限公司");
            }
        }
        gregorianCalendar.setOnClickListener(v -> {
            if (type == 1) {
                if (companyMeasurementCalendar == 1) {
                    companyMeasurementCalendar = 2;
                } else {
                    companyMeasurementCalendar = 1;
                }
                tv_company_name_gregorian_calendar2.setText(gregorianCalendar.getText().toString());
            } else {
                if (companyMeasurementType == 1) {
                    companyMeasurementType = 2;
                } else {
                    companyMeasurementType = 1;
                }
                tvCompanyType.setText(gregorianCalendar.getText().toString());
                tvCompanyType.setTextColor(Color.parseColor("#000000"));
            }
            popupWindow.dismiss();
        });
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        if (type == 1) {
            popupWindow.showAsDropDown(tv_company_name_gregorian_calendar2);
        } else {
            popupWindow.showAsDropDown(tvCompanyType);
        }
    }

    /**
     * JZVideoPlayer.backPress() returns true when the player consumes the press; only otherwise
     * does the activity handle back itself.
     */
    @Override
    public void onBackPressed() {
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Releases all players when the screen leaves the foreground, so playback does not continue
     * behind the next screen.
     */
    @Override
    protected void onPause() {
        super.onPause();
        JZVideoPlayer.releaseAllVideos();
    }

    /**
     * Opens a new DialogGLC for form 1 or 2. Its callback writes the picked text into that form's
     * birth time field and stores the calendar kind it reports in the shared
     * isCompanyNameGregorianCalendar. The dialog opens at the stored LastTime millis when that
     * value is non-zero and at the current time otherwise.
     */
    private void showInDialog(int type) {
        mDialog = null;
        mDialog = new DialogGLC(type, this, (dialogType, string, isCalendar) -> {
            if (dialogType == 1) {
                mTvCompanyNameTimeOfBirth.setText(string);
                mTvCompanyNameTimeOfBirth.setTextColor(Color.parseColor("#000000"));
            } else {
                mTvCompanyNameTimeOfBirth2.setText(string);
                mTvCompanyNameTimeOfBirth2.setTextColor(Color.parseColor("#000000"));
            }
            isCompanyNameGregorianCalendar = isCalendar;
        });
        if (!mDialog.isShowing()) {
            // Cancelable and closable by an outside touch, so the user can leave without picking
            // and the birth field keeps its old text.
            mDialog.setCancelable(true);
            mDialog.setCanceledOnTouchOutside(true);
            mDialog.show();
            if (SpUtil.getInstance().getLong("LastTime") != 0) {
                mDialog.initCalendar(SpUtil.getInstance().getLong("LastTime"),0);
            }else {
                mDialog.initCalendar(System.currentTimeMillis(),0);
            }
        } else {
            mDialog.dismiss();
        }
    }

    /**
     * Toggles keep their state in int fields (1 and 2 for agreement and sex, 0 and 1 for true
     * solar time) and swap the icon or background to match. Screens opened for a form's city or
     * industry get from "1" for the first form and "2" for the second.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_company_name_back:
                finish();
                break;
            case R.id.iv_company_name_user_agreement:
                if (isUserAgree == 1) {
                    mIvCompanyNameUserAgreement.setImageDrawable(getResources().getDrawable(R.mipmap.icon_naming_agreement_unselet));
                    isUserAgree = 2;
                } else {
                    mIvCompanyNameUserAgreement.setImageDrawable(getResources().getDrawable(R.mipmap.icon_naming_agreement_seleted));
                    isUserAgree = 1;
                }
                break;
            case R.id.iv_company_name_user_agreement2:
                if (isUserAgree2 == 1) {
                    mIvCompanyNameUserAgreement2.setImageDrawable(getResources().getDrawable(R.mipmap.icon_naming_agreement_unselet));
                    isUserAgree2 = 2;
                } else {
                    mIvCompanyNameUserAgreement2.setImageDrawable(getResources().getDrawable(R.mipmap.icon_naming_agreement_seleted));
                    isUserAgree2 = 1;
                }
                break;
            // With an empty packagelist, before getData has filled it or after a failed request,
            // this popup opens with no items.
            case R.id.rlPackage:
                showPopupWindowList(packagelist);
                break;
            case R.id.tvTaoCan2:
                showPopupWindowList2(list2);
                break;
            case R.id.tvAdd:
                // hasFaRen flips on each tap; tvAdd and tvDelete swap visibility here and in the
                // tvDelete case, so add and delete alternate and the flag follows the block's
                // visibility.
                hasFaRen =!hasFaRen;
                llFaRen.setVisibility(View.VISIBLE);
                tvAdd.setVisibility(View.GONE);
                tvDelete.setVisibility(View.VISIBLE);
                break;
            case R.id.tvCompany:
                ll11.setVisibility(View.VISIBLE);
                ll33.setVisibility(View.GONE);
                ll1.setVisibility(View.VISIBLE);
                ll2.setVisibility(View.GONE);
                tvCompany.setBackground(getResources().getDrawable(R.drawable.textorange_bg));
                tvCompany.setTextColor(Color.parseColor("#ffffff"));
                tvDian.setBackground(getResources().getDrawable(R.drawable.text_bg));
                tvDian.setTextColor(Color.parseColor("#000000"));
                break;
            case R.id.tvCompanyType:
                showPopupWindow(2);
                break;
            case R.id.tvDelete:
                hasFaRen =!hasFaRen;
                llFaRen.setVisibility(View.GONE);
                tvAdd.setVisibility(View.VISIBLE);
                tvDelete.setVisibility(View.GONE);
                break;
            case R.id.tvDian:
                ll11.setVisibility(View.GONE);
                ll33.setVisibility(View.VISIBLE);
                ll1.setVisibility(View.GONE);
                ll2.setVisibility(View.VISIBLE);

                tvDian.setBackground(getResources().getDrawable(R.drawable.textorange_bg));
                tvDian.setTextColor(Color.parseColor("#ffffff"));
                tvCompany.setBackground(getResources().getDrawable(R.drawable.text_bg));
                tvCompany.setTextColor(Color.parseColor("#000000"));
                break;
            case R.id.tvGo: {
                // Opens MasterCompanyFirstActivity with the same type this screen was started
                // with.
                Intent intent = new Intent(activity, MasterCompanyFirstActivity.class);
                intent.putExtra("type",type);
                startActivity(intent);
                break;
            }
            case R.id.tv_company_name_agree:
                // The two agreement links differ only in which extra key is set to "1".
                Intent intent2 = new Intent(this, UserAgreementActivity.class);
                intent2.putExtra("userAgreementFlag", "1");
                startActivity(intent2);
                break;
            case R.id.tv_company_name_agree2:
                Intent intent3 = new Intent(this, UserAgreementActivity.class);
                intent3.putExtra("userAgreementFlag2", "1");
                startActivity(intent3);
                break;
            case R.id.tv_company_name_city:
                // The city fields themselves change only in the receivers registered in onCreate;
                // these cases just open the city screen with the form's from value.
                Intent intent4 = new Intent(this, CompanyNamingCityActivity.class);
                intent4.putExtra("from", "1");
                startActivity(intent4);
                break;
            case R.id.tv_company_name_city2:
                Intent intent5 = new Intent(this, CompanyNamingCityActivity.class);
                intent5.putExtra("from", "2");
                startActivity(intent5);
                break;
            // Checks run in this order: login token, then the city placeholder, the industry
            // placeholder, the phone and the agreement box. Each failure shows one toast and stops.
            // City and industry count as unset while their text still equals the placeholder, so
            // the receivers must replace that text.
            case R.id.tv_company_name_confirm:
                if (TextUtils.isEmpty(SpUtil.getInstance().getString("token"))) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    if (mTvCompanyNameCity.getText().toString().equals("请选择城市")) {
                        Toast.makeText(this, "请先选择城市", Toast.LENGTH_SHORT).show();
                    } else if (mTvCompanyNameIndustry.getText().toString().equals("请选择行业")) {
                        Toast.makeText(this, "请先选择行业", Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.isEmpty(etPhone.getText().toString().trim())) {
                        Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
                    } else if (isUserAgree == 2) {
                        Toast.makeText(this, "请同意用户协议及隐私政策", Toast.LENGTH_SHORT).show();
                    } else {
                        // With the legal person block open a name is optional, but a given name
                        // must be at least 2 characters after trimming: " A " trims to one
                        // character and is refused, while an empty field passes. Birth time and
                        // place must then be non-blank; break leaves the switch without starting
                        // anything.
                        if (hasFaRen) {
                            if (!TextUtils.isEmpty(mEtCompanyNameLegalPerson.getText().toString())) {
                                if (mEtCompanyNameLegalPerson.getText().toString().trim().length() < 2) {
                                    Toast.makeText(this, "请输入正确姓名", Toast.LENGTH_SHORT).show();
                                    break;
                                }
                            }
                            if (TextUtils.isEmpty(mTvCompanyNameTimeOfBirth.getText().toString().trim())) {
                                Toast.makeText(this, "请选择出生时间", Toast.LENGTH_SHORT).show();
                            } else if (TextUtils.isEmpty(mTvCompanyNamePlaceOfBirth.getText().toString().trim())) {
                                Toast.makeText(this, "请选择出生地点", Toast.LENGTH_SHORT).show();
                            } else {
                                // On top of what the plain branch sends, this intent carries the
                                // birth date, birth place, sex and calendar kind; the name and the
                                // personal note are added only when non-blank.
                                Intent intent1 = new Intent(this, MasterCompanySecondActivity.class);
                                intent1.putExtra("selectCompanyCity", mTvCompanyNameCity.getText().toString());
                                intent1.putExtra("urgentShow", urgentShow);
                                intent1.putExtra("greatId", greatId);
                                intent1.putExtra("ztys", isCompanyNameTrueSolarTime);
                                intent1.putExtra("masterName", masterName);
                                intent1.putExtra("nameDays", famousMasterPackagesNameDays);
                                intent1.putExtra("remarkExt", remarkExt);
                                intent1.putExtra("from", "1");
                                intent1.putExtra("selectCompanyIndustry", mTvCompanyNameIndustry.getText().toString());
                                intent1.putExtra("isLegalPersonInfor", 1);
                                intent1.putExtra("phoneNumber", etPhone.getText().toString().trim());
                                intent1.putExtra("packageName", packageName);
                                intent1.putExtra("packageNum", packageNum);
                                intent1.putExtra("orderType", type);
                                intent1.putExtra("amt", amt);
                                intent1.putExtra("selectCompanyType", companyMeasurementType);
                                intent1.putExtra("oriPrice", oriPrice);
                                intent1.putExtra("selectLegalPersonBirthDate", mTvCompanyNameTimeOfBirth.getText().toString().trim());
                                intent1.putExtra("selectLegalPersonBirthAddress", mTvCompanyNamePlaceOfBirth.getText().toString().trim());
                                intent1.putExtra("selectLegalPersonSex", isCompanyNameManOrWoman);
                                intent1.putExtra("id", id);
                                intent1.putExtra("selectLegalPersonDateType", isCompanyNameGregorianCalendar);
                                if (!TextUtils.isEmpty(mEtCompanyNameLegalPerson.getText().toString().trim())) {
                                    intent1.putExtra("selectLegalPersonName", mEtCompanyNameLegalPerson.getText().toString().trim());
                                }
                                if (!TextUtils.isEmpty(etPersonal.getText().toString().trim())) {
                                    intent1.putExtra("personal", etPersonal.getText().toString().trim());
                                }
                                startActivity(intent1);
                            }
                        } else {
                            // Without the block the next screen gets the order, package and
                            // contact data but no birth, sex or calendar extras.
                            Intent intent = new Intent(this, MasterCompanySecondActivity.class);
                            intent.putExtra("selectCompanyCity", mTvCompanyNameCity.getText().toString());
                            intent.putExtra("greatId", greatId);
                            intent.putExtra("urgentShow",urgentShow);
                            intent.putExtra("ztys", isCompanyNameTrueSolarTime);
                            intent.putExtra("from", "1");
                            intent.putExtra("orderType", type);
                            intent.putExtra("remarkExt", remarkExt);
                            intent.putExtra("masterName", masterName);
                            intent.putExtra("selectCompanyIndustry", mTvCompanyNameIndustry.getText().toString());
                            intent.putExtra("isLegalPersonInfor", 1);
                            intent.putExtra("phoneNumber", etPhone.getText().toString().trim());
                            intent.putExtra("packageName", packageName);
                            intent.putExtra("packageNum", packageNum);
                            intent.putExtra("amt", amt);
                            intent.putExtra("nameDays", famousMasterPackagesNameDays);
                            intent.putExtra("selectCompanyType", companyMeasurementType);
                            intent.putExtra("oriPrice", oriPrice);
                            intent.putExtra("id", id);
                            if (!TextUtils.isEmpty(etPersonal.getText().toString().trim())) {
                                intent.putExtra("personal", etPersonal.getText().toString().trim());
                            }
                            startActivity(intent);
                        }
                    }
                }
                break;
            case R.id.tv_company_name_confirm2:
                // The second form checks token, city, industry and phone as the first does, then
                // checks a non-blank email against Utils.EMAIL; a mismatch shows a toast and
                // return ends onClick. Both branches below then require a chosen package, a name
                // of at least 2 trimmed characters if one is given, and the agreement, and start
                // MasterCompanyCheckActivity.
                if (TextUtils.isEmpty(SpUtil.getInstance().getString("token"))) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    if (mTvCompanyNameCity2.getText().toString().equals("请选择城市")) {
                        Toast.makeText(this, "请先选择城市", Toast.LENGTH_SHORT).show();
                    } else if (mTvCompanyNameIndustry2.getText().toString().equals("请选择行业")) {
                        Toast.makeText(this, "请先选择行业", Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.isEmpty(etPhone2.getText().toString().trim())) {
                        Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
                    } else if (!TextUtils.isEmpty(etEmail2.getText().toString().trim())) {
                        if (!Utils.isMactchRegex(Utils.EMAIL, etEmail2.getText().toString().trim())) {
                            Toasts.show(this, "请输入正确的邮箱");
                            return;
                        }
                        // Any label text containing 请 counts as no package chosen; setText2
                        // replaces the label with the package name and its count.
                        if (tvTaoCan2.getText().toString().contains("请")) {
                            Toast.makeText(this, "请选择套餐", Toast.LENGTH_SHORT).show();
                        } else {
                            if (!TextUtils.isEmpty(mEtCompanyNameLegalPerson2.getText().toString())) {
                                if (mEtCompanyNameLegalPerson2.getText().toString().trim().length() < 2) {
                                    Toast.makeText(this, "请输入正确姓名", Toast.LENGTH_SHORT).show();
                                    break;
                                }
                            }
                            if (isUserAgree2 == 2) {
                                Toast.makeText(this, "请同意用户协议及隐私政策", Toast.LENGTH_SHORT).show();
                            } else {
                                // Unlike the first form, the birth date and place go out even when
                                // blank, and email is added only when present.
                                Intent intent = new Intent(this, MasterCompanyCheckActivity.class);
                                intent.putExtra("selectCompanyCity", mTvCompanyNameCity2.getText().toString());
                                intent.putExtra("masterId", masterId);
                                intent.putExtra("from", "2");
                                intent.putExtra("selectLegalPersonDateType", isCompanyNameGregorianCalendar);
                                intent.putExtra("selectLegalPersonSex", isCompanyNameManOrWoman2);
                                intent.putExtra("selectCompanyIndustry", mTvCompanyNameIndustry2.getText().toString());
                                intent.putExtra("isLegalPersonInfor", 1);
                                intent.putExtra("phoneNumber", etPhone2.getText().toString().trim());
                                intent.putExtra("packageName", packageName2);
                                intent.putExtra("selectLegalPersonBirthDate", mTvCompanyNameTimeOfBirth2.getText().toString().trim());
                                intent.putExtra("selectLegalPersonBirthAddress", mTvCompanyNamePlaceOfBirth2.getText().toString().trim());
                                intent.putExtra("amt", amt2);
                                intent.putExtra("packageNum", packageNum2);
                                intent.putExtra("oriPrice", oriPrice2);
                                intent.putExtra("id", id2);
                                if (!TextUtils.isEmpty(mEtCompanyNameLegalPerson2.getText().toString().trim())) {
                                    intent.putExtra("selectLegalPersonName", mEtCompanyNameLegalPerson2.getText().toString().trim());
                                }
                                if (!TextUtils.isEmpty(etEmail2.getText().toString().trim())) {
                                    intent.putExtra("email", etEmail2.getText().toString().trim());
                                }
                                if (!TextUtils.isEmpty(etPersonal2.getText().toString().trim())) {
                                    intent.putExtra("personal", etPersonal2.getText().toString().trim());
                                }
                                startActivity(intent);
                            }
                        }
                    } else {
                        // Blank email: the same package, name and agreement checks and the same
                        // extras as above, just without email.
                        if (tvTaoCan2.getText().toString().contains("请")) {
                            Toast.makeText(this, "请选择套餐", Toast.LENGTH_SHORT).show();
                        } else {
                            if (!TextUtils.isEmpty(mEtCompanyNameLegalPerson2.getText().toString())) {
                                if (mEtCompanyNameLegalPerson2.getText().toString().trim().length() < 2) {
                                    Toast.makeText(this, "请输入正确姓名", Toast.LENGTH_SHORT).show();
                                    break;
                                }
                            }
                            if (isUserAgree2 == 2) {
                                Toast.makeText(this, "请同意用户协议及隐私政策", Toast.LENGTH_SHORT).show();
                            } else {
                                Intent intent = new Intent(this, MasterCompanyCheckActivity.class);
                                intent.putExtra("masterId", masterId);
                                intent.putExtra("selectCompanyCity", mTvCompanyNameCity2.getText().toString());
                                intent.putExtra("from", "2");
                                intent.putExtra("selectLegalPersonDateType", isCompanyNameGregorianCalendar);
                                intent.putExtra("selectLegalPersonSex", isCompanyNameManOrWoman2);
                                intent.putExtra("selectCompanyIndustry", mTvCompanyNameIndustry2.getText().toString());
                                intent.putExtra("isLegalPersonInfor", 1);
                                intent.putExtra("phoneNumber", etPhone2.getText().toString().trim());
                                intent.putExtra("packageName", packageName2);
                                intent.putExtra("selectLegalPersonBirthDate", mTvCompanyNameTimeOfBirth2.getText().toString().trim());
                                intent.putExtra("selectLegalPersonBirthAddress", mTvCompanyNamePlaceOfBirth2.getText().toString().trim());
                                intent.putExtra("amt", amt2);
                                intent.putExtra("packageNum", packageNum2);
                                intent.putExtra("oriPrice", oriPrice2);
                                intent.putExtra("id", id2);
                                if (!TextUtils.isEmpty(mEtCompanyNameLegalPerson2.getText().toString().trim())) {
                                    intent.putExtra("selectLegalPersonName", mEtCompanyNameLegalPerson2.getText().toString().trim());
                                }
                                if (!TextUtils.isEmpty(etEmail2.getText().toString().trim())) {
                                    intent.putExtra("email", etEmail2.getText().toString().trim());
                                }
                                if (!TextUtils.isEmpty(etPersonal2.getText().toString().trim())) {
                                    intent.putExtra("personal", etPersonal2.getText().toString().trim());
                                }
                                startActivity(intent);
                            }
                        }
                    }
                }
                break;
            case R.id.tv_company_name_gregorian_calendar:
                showGregorianCalendarPopupWindow();
                break;
            case R.id.tv_company_name_industry:
                // type 3 opens the company industry list, other types the second list; both with
                // from "1", which fills this company form field.
                if (type==3){
                    Intent intent6 = new Intent(this, CompanyNamingIndustryActivity.class);
                    intent6.putExtra("from", "1");
                    startActivity(intent6);
                }else {
                    Intent intent = new Intent(this, CompanyNamingIndustryActivity2.class);
                    intent.putExtra("from", "1");
                    startActivity(intent);
                }
                break;
            case R.id.tv_company_name_industry2:
                // The shop form's industry comes from the second list with from "2".
                Intent industryIntent2 = new Intent(this, CompanyNamingIndustryActivity2.class);
                industryIntent2.putExtra("from", "2");
                startActivity(industryIntent2);
                break;
            case R.id.tv_company_name_legal_person_man:
                // Selecting a sex swaps the two backgrounds, so the selected option always shows
                // naming_man_bg and the other shows home_woman_bg, whichever sex it is.
                mTvCompanyNameLegalPersonMan.setBackgroundResource(R.drawable.naming_man_bg);
                mTvCompanyNameLegalPersonWoman.setBackgroundResource(R.drawable.home_woman_bg);
                isCompanyNameManOrWoman = 1;
                break;
            case R.id.tv_company_name_legal_person_man2:
                mTvCompanyNameLegalPersonMan2.setBackgroundResource(R.drawable.naming_man_bg);
                mTvCompanyNameLegalPersonWoman2.setBackgroundResource(R.drawable.home_woman_bg);
                isCompanyNameManOrWoman2 = 1;
                break;
            case R.id.tv_company_name_legal_person_woman:
                mTvCompanyNameLegalPersonMan.setBackgroundResource(R.drawable.home_woman_bg);
                mTvCompanyNameLegalPersonWoman.setBackgroundResource(R.drawable.naming_man_bg);
                isCompanyNameManOrWoman = 2;
                break;
            case R.id.tv_company_name_legal_person_woman2:
                mTvCompanyNameLegalPersonMan2.setBackgroundResource(R.drawable.home_woman_bg);
                mTvCompanyNameLegalPersonWoman2.setBackgroundResource(R.drawable.naming_man_bg);
                isCompanyNameManOrWoman2 = 2;
                break;
            case R.id.tv_company_name_place_of_birth:
                // pvOptions exists only after the background parse has finished; a tap before that
                // does nothing.
                if (pvOptions != null) {
                    pvOptions.show();
                }
                break;
            case R.id.tv_company_name_place_of_birth2:
                if (pvOptions2 != null) {
                    pvOptions2.show();
                }
                break;
            case R.id.tv_company_name_time_of_birth:
                // 1 and 2 tell showInDialog which form's birth time field its callback fills.
                showInDialog(1);
                break;
            case R.id.tv_company_name_time_of_birth2:
                showInDialog(2);
                break;
            case R.id.tv_company_name_true_solar_time:
                // 0 means off. The first form sends this flag as ztys; the second flag below is
                // toggled the same way.
                if (isCompanyNameTrueSolarTime == 0) {
                    mTvCompanyNameTrueSolarTime.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_home_selected), null, null, null);
                    isCompanyNameTrueSolarTime = 1;
                } else {
                    mTvCompanyNameTrueSolarTime.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_home_unselect), null, null, null);
                    isCompanyNameTrueSolarTime = 0;
                }
                break;
            case R.id.tv_company_name_true_solar_time2:
                if (isCompanyNameTrueSolarTime2 == 0) {
                    mTvCompanyNameTrueSolarTime2.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_home_selected), null, null, null);
                    isCompanyNameTrueSolarTime2 = 1;
                } else {
                    mTvCompanyNameTrueSolarTime2.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_home_unselect), null, null, null);
                    isCompanyNameTrueSolarTime2 = 0;
                }
                break;
            default:
                break;
        }
    }


    /**
     * Builds the first form's three-level place picker. The indices it reports point into
     * jsonBeans: options1 picks the province, options2 the city and options3 the district, and
     * their REGION_NAME values are joined with no separator, so A, B and C give "ABC". When
     * reading the third level throws, the catch writes only province and city, "AB".
     */
    private void showHyPickerView() {
        // 选项选择器
        pvOptions = new OptionsPickerBuilder(this, (options1, options2, options3, v) -> {
            //返回的分别是三个级别的选中位置
            try {
                mTvCompanyNamePlaceOfBirth.setTextColor(Color.parseColor("#000000"));
                String opt1tx = jsonBeans.get(options1).getREGION_NAME();
                String opt2tx = jsonBeans.get(options1).getCity().get(options2).getREGION_NAME();
                String opt3tx = jsonBeans.get(options1).getCity().get(options2).getRes().get(options3).getREGION_NAME();
                mTvCompanyNamePlaceOfBirth.setText(opt1tx + opt2tx + opt3tx);
            } catch (Exception e) {
                mTvCompanyNamePlaceOfBirth.setTextColor(Color.parseColor("#000000"));
                String opt1tx = jsonBeans.get(options1).getREGION_NAME();
                String opt2tx = jsonBeans.get(options1).getCity().get(options2).getREGION_NAME();
                mTvCompanyNamePlaceOfBirth.setText(opt1tx + opt2tx);
            }
        }).build();
        // The lists given to setPicker must follow the same index order as jsonBeans, because the
        // callback reads names back from jsonBeans by those indices.
        pvOptions.setPicker(jsonBeans, arrayLists, arrayLists1);//三级选择器

    }

    /**
     * Same picker for the second form, writing into mTvCompanyNamePlaceOfBirth2 with the same
     * two-level fallback.
     */
    private void showHyPickerView2() {
          /*
          结果回调监听
         */
        OnOptionsSelectListener listener = new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                try {
                    mTvCompanyNamePlaceOfBirth2.setTextColor(Color.parseColor("#000000"));
                    String opt1tx = jsonBeans.get(options1).getREGION_NAME();
                    String opt2tx = jsonBeans.get(options1).getCity().get(options2).getREGION_NAME();
                    String opt3tx = jsonBeans.get(options1).getCity().get(options2).getRes().get(options3).getREGION_NAME();
                    mTvCompanyNamePlaceOfBirth2.setText(opt1tx + opt2tx + opt3tx);
                } catch (Exception e) {
                    mTvCompanyNamePlaceOfBirth2.setTextColor(Color.parseColor("#000000"));
                    String opt1tx = jsonBeans.get(options1).getREGION_NAME();
                    String opt2tx = jsonBeans.get(options1).getCity().get(options2).getREGION_NAME();
                    mTvCompanyNamePlaceOfBirth2.setText(opt1tx + opt2tx);
                }
            }
        };

        pvOptions2 = new OptionsPickerBuilder(this, listener)
                .build();
        pvOptions2.setPicker(jsonBeans, arrayLists, arrayLists1);//三级选择器

    }

    /**
     * Builds a year-to-minute time picker for the first birth field, starting at the current time
     * and bounded by startDate and endDate. Calendar months are zero-based, so the month arguments
     * 1 and 2 mean the second and third months. The last false in setType turns off the seconds
     * column, whose label is empty to match.
     */
    private void initCustomTimePicker() {
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(1900, 1, 23);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2067, 2, 28);
        pvCustomTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                mTvCompanyNameTimeOfBirth.setText(getTime(date));
                mTvCompanyNameTimeOfBirth.setTextColor(Color.parseColor("#000000"));
            }
        }).setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setContentTextSize(18)
                .setType(new boolean[]{true, true, true, true, true, false})
                .setLabel("年", "月", "日", "时", "分", "")
                .setLineSpacingMultiplier(1.2f)
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(false)
                .setDividerColor(0xff24ad9d)
                .build();
    }

    /**
     * Same picker for the second form's birth field, with the same range and columns.
     */
    private void initCustomTimePicker2() {
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(1900, 1, 23);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2067, 2, 28);
        pvCustomTime2 = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                mTvCompanyNameTimeOfBirth2.setText(getTime(date));
                mTvCompanyNameTimeOfBirth2.setTextColor(Color.parseColor("#000000"));
            }
        }).setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setContentTextSize(18)
                .setType(new boolean[]{true, true, true, true, true, false})
                .setLabel("年", "月", "日", "时", "分", "")
                .setLineSpacingMultiplier(1.2f)
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(false)
                .setDividerColor(0xff24ad9d)
                .build();
    }

    /**
     * Formats with the pattern yyyy-MM-dd HH:mm in the default time zone, so seconds are dropped
     * and hours run from 00 to 23.
     */
    private String getTime(final Date date) {
        LogUtil.e("getTime()", "choice date millis: " + date.getTime());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date);
    }

    /**
     * 日历弹出框
     */
    private void showGregorianCalendarPopupWindow() {
        // Same one-label popup for the first form's calendar choice: with
        // isCompanyNameGregorianCalendar 1 it offers 阴历 and a tap sets 2; with 2 it offers 公历 and
        // a tap sets 1. The tapped label goes into mTvCompanyNameGregorianCalendar, and the birth
        // dialog can overwrite the same flag later.
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = layoutInflater.inflate(R.layout.popupwindow_gregorian_calendar, null, false);
        popupWindow = new PopupWindow(contentView, RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT, true);
        TextView gregorianCalendar = contentView.findViewById(R.id.tv_popupwindow_gregorian_calendar);
        if (isCompanyNameGregorianCalendar == 1) {
            gregorianCalendar.setText("阴历");
        } else {
            gregorianCalendar.setText("公历");
        }
        gregorianCalendar.setOnClickListener(v -> {
            if (isCompanyNameGregorianCalendar == 1) {
                isCompanyNameGregorianCalendar = 2;
            } else {
                isCompanyNameGregorianCalendar = 1;
            }
            mTvCompanyNameGregorianCalendar.setText(gregorianCalendar.getText().toString());
            popupWindow.dismiss();
        });
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(mTvCompanyNameGregorianCalendar);
    }

    //选择城市
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        // Fills the first form's city from the selectCity extra and turns it black; once the text
        // differs from the placeholder the first confirm accepts it.
        @Override
        public void onReceive(Context context, Intent intent) {
            mTvCompanyNameCity.setTextColor(Color.parseColor("#000000"));
            mTvCompanyNameCity.setText(intent.getExtras().getString("selectCity"));
        }
    };
    //选择城市
    BroadcastReceiver broadcastReceiver2 = new BroadcastReceiver() {
        // Fills the second form's city from the selectCity2 extra, which the second confirm then
        // checks against the placeholder.
        @Override
        public void onReceive(Context context, Intent intent) {
            mTvCompanyNameCity2.setTextColor(Color.parseColor("#000000"));
            mTvCompanyNameCity2.setText(intent.getExtras().getString("selectCity2"));
        }
    };
    //选择行业
    BroadcastReceiver broadcastReceiver1 = new BroadcastReceiver() {
        // Fills the first form's industry from the selectIndustry extra.
        @Override
        public void onReceive(Context context, Intent intent) {
            mTvCompanyNameIndustry.setTextColor(Color.parseColor("#000000"));
            mTvCompanyNameIndustry.setText(intent.getExtras().getString("selectIndustry"));
        }
    };
    //选择行业2
    BroadcastReceiver broadcastReceiver3 = new BroadcastReceiver() {
        // Fills the second form's industry from the selectIndustry2 extra.
        @Override
        public void onReceive(Context context, Intent intent) {
            mTvCompanyNameIndustry2.setTextColor(Color.parseColor("#000000"));
            mTvCompanyNameIndustry2.setText(intent.getExtras().getString("selectIndustry2"));
        }
    };

    /**
     * Dismisses the last popup so it does not outlive the window, then unregisters the four
     * receivers from onCreate. unregisterReceiver throws for a receiver that is not registered, so
     * these lines must change together with the registrations.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        unregisterReceiver(broadcastReceiver);
        unregisterReceiver(broadcastReceiver1);
        unregisterReceiver(broadcastReceiver2);
        unregisterReceiver(broadcastReceiver3);
    }
}

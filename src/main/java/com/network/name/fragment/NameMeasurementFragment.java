/*
 * Drives three forms on one screen: a name test (name, sex, birth time, calendar type, birth
 * place), a dictionary lookup for a single entry, and a company naming request (city, company
 * name, industry, company type and optional legal person details). lazyLoad wires the views, loads
 * a three-level region list from citys_data.json on an IO thread, builds the shared region picker
 * once that list is ready, and registers two receivers that fill the city and industry fields.
 * Selections are kept in view text and int flags. Each confirm button checks these against
 * placeholder strings, stores or packs the values, and opens the next activity. Sex choices live
 * in SpUtil under companyNameSex and MeasureSex2 rather than in this object.
 */
package com.network.name.fragment;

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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.network.name.R;
import com.network.name.activity.CompanyNamingActivity;
import com.network.name.activity.CompanyNamingCityActivity;
import com.network.name.activity.CompanyNamingIndustryActivity;
import com.network.name.activity.HomeNameMeasurementActivity;
import com.network.name.activity.LoginActivity;
import com.network.name.activity.NameMeasurementRecordActivity;
import com.network.name.activity.XinHuaDictionaryActivity;
import com.network.name.base.BaseFragment;
import com.network.name.bean.CityJsonBean;
import com.network.name.calendar.DialogGLC;
import com.network.name.util.CityLevelsListDate;
import com.network.name.util.LogUtil;
import com.network.name.util.SpUtil;
import com.network.name.util.ThreadUtils;
import com.network.name.util.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * package:com.network.name.fragment
 * describe: 公司起名和姓名测名
 */
public class NameMeasurementFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Argument keys written by both newInstance overloads; only IS_SHOW_BACK is read back in
     * onCreate.
     */
    private static final String IS_SHOW_BACK = "IS_SHOW_BACK";
    private static final String SECTION_STRING = "fragment_string";
    private EditText mEtNameMeasuermentName;
    private TextView mTvNameMeasuermentTimeOfBirth;
    private TextView mTvNameMeasuermentPlaceOfBirth;
    private TextView mTvNameMeasuermentMan;
    private TextView mTvNameMeasuermentWoman;
    private TextView mTvNameMeasuermentGregorianCalendar;
    private TextView mTvNameMeasuermentConfirm;
    private EditText mEtXinhuaDictionary;
    private TextView mTvXinhuaDictionaryConfirm;
    private TextView mTvNameMeasuermentCity;

    //姓名测名出生日期是公历还是农历， 1是公历，2是阴历
    private int isNameMeasurementGregorianCalendar = 1;
    //法人出生日期是公历还是农历， 1是公历，2是阴历
    private int isLegalPersonGregorianCalendar = 1;
    //公司类型：1：有限公司 2：合伙企业
    private int isCompanyType = 1;
    //测名类型：1——测姓名出生地点，2——法人出生地点
    private int nameMeasurementFlag;
    private EditText mEtNameMeasuermentCompanyName;
    private TextView mTvNameMeasuermentIndustry;
    private EditText mEtNameMeasuermentLegalPerson;
    private TextView mTvLegalPersonMan;
    private TextView mTvLegalPersonWoman;
    private TextView mTvLegalPersonTimeOfBirth;
    private TextView mTvLegalPersonGregorianCalendar;
    private TextView mTvLegalPersonPlaceOfBirth;
    private TextView mTvCompanyNameConfirm;
    private TextView mTvCompanyNameType;
    /**
     * Rebuilt on every showInDialog call, so it always points at the latest birth-time dialog.
     */
    private DialogGLC mDialog;
    /**
     * Shared by the sex popup and the calendar/company-type popup; it holds whichever was created
     * last, and onDestroy dismisses only that one.
     */
    private PopupWindow popupWindow;
    private CityLevelsListDate levelsListDate;
    /**
     * Built in lazyLoad with a callback that writes to the name or legal person birth-time field
     * according to nameMeasurementFlag.
     */
    private TimePickerView pvCustomTime;
    /**
     * Stays null until the background region load finishes and showHyPickerView runs, which is why
     * both place-of-birth clicks check it before calling show.
     */
    private OptionsPickerView pvOptions;
    /**
     * Parallel region data for the picker: jsonBeans holds the level-one entries with their nested
     * objects, arrayLists holds level-two names per level-one entry, and arrayLists1 holds
     * level-three names per level-two entry; all three come from the same JSON file.
     */
    private ArrayList<CityJsonBean> jsonBeans;
    private ArrayList<ArrayList<String>> arrayLists;
    private ArrayList<ArrayList<ArrayList<String>>> arrayLists1;
    private LinearLayout llCompanySex, llMeasureSex;
    private TextView tvCompanySex, tvMeasureSex;
    private TextView tvOrder;


    /**
     * Always hides the back arrow by passing false; the section string is stored but not read by
     * the code in this class.
     */
    public static NameMeasurementFragment newInstance(String section) {
        NameMeasurementFragment fragment = new NameMeasurementFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(IS_SHOW_BACK, false);
        bundle.putString(SECTION_STRING, section);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Lets the caller choose whether the back arrow in the header is visible, for example true
     * when the fragment is hosted by an activity that can be finished.
     */
    public static NameMeasurementFragment newInstance(boolean isShowBack, String section) {
        NameMeasurementFragment fragment = new NameMeasurementFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(IS_SHOW_BACK, isShowBack);
        bundle.putString(SECTION_STRING, section);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Read from the arguments in onCreate; it stays false when no arguments were set, and the back
     * arrow is then INVISIBLE rather than GONE, so it keeps its space.
     */
    private boolean isShowBack;
    /**
     * Set only after both receivers are registered in lazyLoad, so onDestroy never unregisters
     * receivers that were never registered, which Android would reject with an
     * IllegalArgumentException.
     */
    private boolean receiversRegistered;

    /**
     * The getBoolean default of true applies only if the key is missing; both factory methods
     * always write it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            isShowBack = getArguments().getBoolean(IS_SHOW_BACK, true);
        }
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_name_measurement;
    }

    /**
     * Runs the setup in order: views first, because the click listeners and pickers reference
     * them, then the region data load, then the time picker and the broadcast receivers.
     */
    @Override
    protected void lazyLoad() {
        initView();
        // Parsing the region JSON three times is kept off the main thread; the picker that needs
        // the result is built only in onSuccess.
        ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<Object>() {
            @Override
            public Object doInBackground() throws Throwable {
                levelsListDate = new CityLevelsListDate(getActivity());
                jsonBeans = levelsListDate.initJsonData("citys_data.json");
                arrayLists = levelsListDate.initJsonData1("citys_data.json");
                arrayLists1 = levelsListDate.initJsonData2("citys_data.json");
                return null;
            }

            @Override
            public void onSuccess(Object result) {
                // The fragment may have been detached while the file was parsed; building the
                // picker without an activity context is skipped in that case.
                if (getActivity() == null) {
                    return;
                }
                showHyPickerView();
            }
        });
        // Uses getActivity() as context; this runs right after the IO task is queued, so it does
        // not wait for the region data.
        initCustomTimePicker();
        // Any broadcast with this action sets the company city text from its selectCity extra.
        IntentFilter dynamic_filter = new IntentFilter("jason.broadcast.companyNameSelectedCity");
        getActivity().registerReceiver(broadcastReceiver, dynamic_filter);
        // Any broadcast with this action sets the industry text from its selectIndustry extra.
        IntentFilter industry_filter = new IntentFilter("jason.broadcast.companyNameIndustry");
        getActivity().registerReceiver(broadcastReceiver1, industry_filter);
        receiversRegistered = true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Looks up every view, attaches this fragment as the single click listener, and restores the
     * sex labels and the last submitted name-test values from SpUtil.
     */
    private void initView() {
        findViewById(R.id.iv_company_name_back).setOnClickListener(this);
        findViewById(R.id.iv_company_name_back).setVisibility(isShowBack ? View.VISIBLE : View.INVISIBLE);
        tvOrder = (TextView) findViewById(R.id.tvOrder);
        tvMeasureSex = (TextView) findViewById(R.id.tvMeasureSex);
        llMeasureSex = (LinearLayout) findViewById(R.id.llMeasureSex);
        llCompanySex = (LinearLayout) findViewById(R.id.llCompanySex);
        tvCompanySex = (TextView) findViewById(R.id.tvCompanySex);
        // The stored value "1" means 男; any other value, including a value that was never set,
        // shows 女. showNameSexPop uses the same rule.
        if (SpUtil.getInstance().getString("companyNameSex").equals("1"))
            tvCompanySex.setText("男");
        else
            tvCompanySex.setText("女");

        // Uses the same "1" means 男 rule as the company sex label, but for the name-test sex key.
        if (SpUtil.getInstance().getString("MeasureSex2").equals("1"))
            tvMeasureSex.setText("男");
        else
            tvMeasureSex.setText("女");

        mEtNameMeasuermentName = (EditText) findViewById(R.id.et_name_measuerment_name);
        mTvNameMeasuermentTimeOfBirth = (TextView) findViewById(R.id.tv_name_measuerment_time_of_birth);
        mTvNameMeasuermentPlaceOfBirth = (TextView) findViewById(R.id.tv_name_measuerment_place_of_birth);
        // Runs on every edit of the name field.
        mEtNameMeasuermentName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Calls Utils.postData with code "1" only when neither the birth time nor the
                // birth place still shows a placeholder containing 请选择, so the code is sent after
                // each keystroke once both are chosen. The dialog and region callbacks send the
                // same code when the other two fields are already filled.
                if (!mTvNameMeasuermentTimeOfBirth.getText().toString().trim().contains("请选择")
                        && !mTvNameMeasuermentPlaceOfBirth.getText().toString().trim().contains("请选择")) {
                    Utils.postData(getActivity(), "ceming", "testname", "1", "");
                }
            }
        });
        mTvNameMeasuermentMan = (TextView) findViewById(R.id.tv_name_measuerment_man);
        mTvNameMeasuermentWoman = (TextView) findViewById(R.id.tv_name_measuerment_woman);
        mTvNameMeasuermentGregorianCalendar = (TextView) findViewById(R.id.tv_name_measuerment_gregorian_calendar);
        mTvNameMeasuermentConfirm = (TextView) findViewById(R.id.tv_name_measuerment_confirm);

        mEtXinhuaDictionary = (EditText) findViewById(R.id.et_xinhua_dictionary);
        mTvXinhuaDictionaryConfirm = (TextView) findViewById(R.id.tv_xinhua_dictionary_confirm);

        mTvNameMeasuermentCity = (TextView) findViewById(R.id.tv_name_measuerment_city);
        mEtNameMeasuermentCompanyName = (EditText) findViewById(R.id.et_name_measuerment_company_name);
        mTvNameMeasuermentIndustry = (TextView) findViewById(R.id.tv_name_measuerment_industry);
        mEtNameMeasuermentLegalPerson = (EditText) findViewById(R.id.et_name_measuerment_legal_person);
        mTvLegalPersonMan = (TextView) findViewById(R.id.tv_legal_person_man);
        mTvLegalPersonWoman = (TextView) findViewById(R.id.tv_legal_person_woman);
        mTvLegalPersonTimeOfBirth = (TextView) findViewById(R.id.tv_legal_person_time_of_birth);
        mTvLegalPersonGregorianCalendar = (TextView) findViewById(R.id.tv_legal_person_gregorian_calendar);
        mTvLegalPersonPlaceOfBirth = (TextView) findViewById(R.id.tv_legal_person_place_of_birth);
        mTvCompanyNameConfirm = (TextView) findViewById(R.id.tv_company_name_confirm);

        mTvCompanyNameType = (TextView) findViewById(R.id.tv_company_name_type);
        mTvNameMeasuermentMan.setOnClickListener(this);
        mTvNameMeasuermentWoman.setOnClickListener(this);
        llCompanySex.setOnClickListener(this);
        tvOrder.setOnClickListener(this);
        mTvNameMeasuermentConfirm.setOnClickListener(this);
        mTvNameMeasuermentGregorianCalendar.setOnClickListener(this);
        mTvNameMeasuermentTimeOfBirth.setOnClickListener(this);
        mTvNameMeasuermentPlaceOfBirth.setOnClickListener(this);
        mTvXinhuaDictionaryConfirm.setOnClickListener(this);
        mTvNameMeasuermentCity.setOnClickListener(this);
        mTvNameMeasuermentIndustry.setOnClickListener(this);
        mTvLegalPersonMan.setOnClickListener(this);
        mTvLegalPersonWoman.setOnClickListener(this);
        mTvLegalPersonTimeOfBirth.setOnClickListener(this);
        mTvLegalPersonGregorianCalendar.setOnClickListener(this);
        mTvLegalPersonPlaceOfBirth.setOnClickListener(this);
        mTvCompanyNameConfirm.setOnClickListener(this);
        mTvCompanyNameType.setOnClickListener(this);
        llMeasureSex.setOnClickListener(this);


        // These keys are written by the name-test confirm branch, so the form reopens with the
        // last submitted name, birth time and place; the calendar type is saved but not restored
        // into isNameMeasurementGregorianCalendar.
        if (!TextUtils.isEmpty(SpUtil.getInstance().getString("homeNameMeasurementSurname"))) {
            mEtNameMeasuermentName.setText(SpUtil.getInstance().getString("homeNameMeasurementSurname"));
        }

        if (!TextUtils.isEmpty(SpUtil.getInstance().getString("homeNameMeasurementTimeOfBirth"))) {
            mTvNameMeasuermentTimeOfBirth.setText(SpUtil.getInstance().getString("homeNameMeasurementTimeOfBirth"));
            mTvNameMeasuermentTimeOfBirth.setTextColor(Color.parseColor("#000000"));
        }

        if (!TextUtils.isEmpty(SpUtil.getInstance().getString("homeNameMeasurementPlaceOfBirth"))) {
            mTvNameMeasuermentPlaceOfBirth.setText(SpUtil.getInstance().getString("homeNameMeasurementPlaceOfBirth"));
            mTvNameMeasuermentPlaceOfBirth.setTextColor(Color.parseColor("#000000"));
        }
    }

    /**
     * Routes every registered view by its id; most branches either open a popup or picker, or
     * validate one form and start the next activity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_company_name_back:
                if (getActivity() != null) {
                    getActivity().finish();
                }
                break;
            case R.id.tv_name_measuerment_city:
                Intent intent5 = new Intent(getActivity(), CompanyNamingCityActivity.class);
                startActivity(intent5);
                break;
            case R.id.tv_name_measuerment_industry:
                Intent intent6 = new Intent(getActivity(), CompanyNamingIndustryActivity.class);
                startActivity(intent6);
                break;
            // Type 3 of the shared popup toggles isCompanyType between 1 and 2.
            case R.id.tv_company_name_type:
                //公司类型
                showGregorianCalendarPopupWindow(3);
                break;
            case R.id.tv_company_name_confirm:
                // Without a stored token the user is sent to login and the form is not checked.
                if (TextUtils.isEmpty(SpUtil.getInstance().getString("token"))) {
                    Intent intent = new Intent(getContext(), LoginActivity.class);
                    startActivity(intent);
                    return;
                }

                // Validation compares against exact placeholder texts; if the layout or a receiver
                // ever sets a different placeholder, these checks would pass an unselected value.
                if (mTvNameMeasuermentCity.getText().toString().equals("请选择城市")) {
                    Toast.makeText(getActivity(), "请先选择城市", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(mEtNameMeasuermentCompanyName.getText().toString())) {
                    Toast.makeText(getActivity(), "请填写公司名称", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (mTvNameMeasuermentIndustry.getText().toString().equals("请选择行业")) {
                    Toast.makeText(getActivity(), "请先选择行业", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A filled legal person name makes birth time and place mandatory; the extras then
                // include the legal person fields and isLegalPersonInfor is 2.
                if (!TextUtils.isEmpty(mEtNameMeasuermentLegalPerson.getText().toString())) {
                    if (mTvLegalPersonTimeOfBirth.getText().toString().equals("请选择出生时间")) {
                        Toast.makeText(getActivity(), "请填写法人出生时间", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (mTvLegalPersonPlaceOfBirth.getText().toString().equals("请选择出生地点")) {
                        Toast.makeText(getActivity(), "请填写法人出生地点", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Intent intent = new Intent(getActivity(), CompanyNamingActivity.class);
                    intent.putExtra("selectCompanyCity", mTvNameMeasuermentCity.getText().toString());
                    intent.putExtra("selectCompanyName", mEtNameMeasuermentCompanyName.getText().toString());
                    intent.putExtra("selectCompanyType", isCompanyType);
                    intent.putExtra("selectCompanyIndustry", mTvNameMeasuermentIndustry.getText().toString());
                    intent.putExtra("isLegalPersonInfor", 2);
                    intent.putExtra("selectLegalPersonName", mEtNameMeasuermentLegalPerson.getText().toString());
                    // The sex sent comes from the stored companyNameSex value, 1 for 男 and
                    // otherwise 2 for 女. The legal person man and woman buttons below only swap
                    // backgrounds.
                    intent.putExtra("selectLegalPersonSex", SpUtil.getInstance().getString("companyNameSex").equals("1") ? 1 : 2);
                    intent.putExtra("selectLegalPersonBirthDate", mTvLegalPersonTimeOfBirth.getText().toString());
                    intent.putExtra("selectLegalPersonDateType", isLegalPersonGregorianCalendar);
                    intent.putExtra("selectLegalPersonBirthAddress", mTvLegalPersonPlaceOfBirth.getText().toString());
                    startActivity(intent);
                } else {
                    // With no legal person name, a chosen birth time or place is rejected because
                    // it would have no person to belong to; only when both are still placeholders
                    // does the request go out with company fields alone and isLegalPersonInfor 1.
                    if (!mTvLegalPersonTimeOfBirth.getText().toString().equals("请选择出生时间") || !mTvLegalPersonPlaceOfBirth.getText().toString().equals("请选择出生地点")) {
                        Toast.makeText(getActivity(), "请填写法人姓名", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Intent intent = new Intent(getActivity(), CompanyNamingActivity.class);
                    intent.putExtra("selectCompanyCity", mTvNameMeasuermentCity.getText().toString());
                    intent.putExtra("selectCompanyName", mEtNameMeasuermentCompanyName.getText().toString());
                    intent.putExtra("selectCompanyType", isCompanyType);
                    intent.putExtra("selectCompanyIndustry", mTvNameMeasuermentIndustry.getText().toString());
                    intent.putExtra("isLegalPersonInfor", 1);
                    startActivity(intent);
                }
                break;
            case R.id.llCompanySex:
                showNameSexPop(1);
                break;
            case R.id.llMeasureSex:
                showNameSexPop(2);
                break;
            // The region picker is shared; this flag tells its callback to write into the legal
            // person place field.
            case R.id.tv_legal_person_place_of_birth:
                nameMeasurementFlag = 2;
                if (pvOptions != null) {
                    pvOptions.show();
                }
                break;
            case R.id.tv_legal_person_time_of_birth:
                //法人出生时间
                showInDialog(2);
                break;
            // Only swaps the two backgrounds; no sex value is stored here.
            case R.id.tv_legal_person_man:
                mTvLegalPersonMan.setBackgroundResource(R.drawable.naming_man_bg);
                mTvLegalPersonWoman.setBackgroundResource(R.drawable.home_woman_bg);
                break;
            case R.id.tv_legal_person_woman:
                mTvLegalPersonMan.setBackgroundResource(R.drawable.home_woman_bg);
                mTvLegalPersonWoman.setBackgroundResource(R.drawable.naming_man_bg);
                break;
            case R.id.tv_legal_person_gregorian_calendar:
                //法人出生日期选择阴历、公历
                showGregorianCalendarPopupWindow(2);
                break;
            // The postData codes follow the flow: "2" on every tap, "3" when login is needed, "5"
            // just before a valid submit.
            case R.id.tv_name_measuerment_confirm:
                Utils.postData(getActivity(), "ceming", "testname", "2", "");
                if (TextUtils.isEmpty(SpUtil.getInstance().getString("token"))) {
                    Utils.postData(getActivity(), "ceming", "testname", "3", "");
                    Intent intent = new Intent(getContext(), LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                // An empty name, a one-character name and longer names take three different paths;
                // for example "张" hits the centered 请输入完整姓名 toast while "张三" goes on to the birth
                // time and place checks.
                if (TextUtils.isEmpty(mEtNameMeasuermentName.getText().toString())) {
                    Toast.makeText(getActivity(), "请先填写姓名", Toast.LENGTH_SHORT).show();
                } else if (mEtNameMeasuermentName.getText().toString().length() > 1) {
                    if (mTvNameMeasuermentTimeOfBirth.getText().toString().equals("请选择出生时间")) {
                        Toast.makeText(getActivity(), "请选择出生时间", Toast.LENGTH_SHORT).show();
                    } else if (mTvNameMeasuermentPlaceOfBirth.getText().toString().equals("请选择出生地点")) {
                        Toast.makeText(getActivity(), "请选择出生地点", Toast.LENGTH_SHORT).show();
                    } else {
                        // The form values are passed to HomeNameMeasurementActivity only through
                        // SpUtil; the sex is copied from MeasureSex2, the calendar type is saved
                        // as "1" or "2", and the true solar time key is always set to "1".
                        SpUtil.getInstance().putString("homeNameMeasurementSurname", mEtNameMeasuermentName.getText().toString());
                        SpUtil.getInstance().putString("homeNameMeasurementMaonOrWoman", SpUtil.getInstance().getString("MeasureSex2"));
                        SpUtil.getInstance().putString("homeNameMeasurementTimeOfBirth", mTvNameMeasuermentTimeOfBirth.getText().toString());
                        SpUtil.getInstance().putString("homeNameMeasurementGregorianCalendar", isNameMeasurementGregorianCalendar + "");
                        SpUtil.getInstance().putString("homeNameMeasurementPlaceOfBirth", mTvNameMeasuermentPlaceOfBirth.getText().toString());
                        SpUtil.getInstance().putString("homeNameMeasurementTrueSolarTime", "1");
                        Utils.postData(getActivity(), "ceming", "testname", "5", "");
                        SpUtil.getInstance().putString("measurePosition", "ceming");
                        Intent intent = new Intent(getActivity(), HomeNameMeasurementActivity.class);
                        startActivity(intent);
                    }
                } else {
                    // Gravity.CENTER is applied only to this toast; the other toasts in this class
                    // use the default position.
                    Toast toast = Toast.makeText(getContext(), "请输入完整姓名", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }

                break;
            // As with the legal person buttons, only backgrounds change; the sex used on submit
            // comes from MeasureSex2, which showNameSexPop(2) toggles.
            case R.id.tv_name_measuerment_man:
                mTvNameMeasuermentMan.setBackgroundResource(R.drawable.naming_man_bg);
                mTvNameMeasuermentWoman.setBackgroundResource(R.drawable.home_woman_bg);
                break;
            case R.id.tv_name_measuerment_woman:
                mTvNameMeasuermentMan.setBackgroundResource(R.drawable.home_woman_bg);
                mTvNameMeasuermentWoman.setBackgroundResource(R.drawable.naming_man_bg);
                break;
            // The record list requires a stored token, like both confirm buttons.
            case R.id.tvOrder:
                if (TextUtils.isEmpty(SpUtil.getInstance().getString("token"))) {
                    Intent intent = new Intent(getContext(), LoginActivity.class);
                    startActivity(intent);
                    return;
                }

                Intent intent = new Intent(getActivity(), NameMeasurementRecordActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_name_measuerment_gregorian_calendar:
                //测姓名出生时间选择阴历、公历
                showGregorianCalendarPopupWindow(1);
                break;
            // The entered text is handed to XinHuaDictionaryActivity through the
            // xinhuaDictionaryData key, not as an intent extra.
            case R.id.tv_xinhua_dictionary_confirm:
                if (TextUtils.isEmpty(mEtXinhuaDictionary.getText().toString())) {
                    Toast.makeText(getActivity(), "请先填写要查询的字", Toast.LENGTH_SHORT).show();
                } else {
                    SpUtil.getInstance().putString("xinhuaDictionaryData", mEtXinhuaDictionary.getText().toString());
                    Intent intent1 = new Intent(getActivity(), XinHuaDictionaryActivity.class);
                    startActivity(intent1);
                }
                break;
            case R.id.tv_name_measuerment_time_of_birth:
                //测姓名出生时间
                showInDialog(1);
                break;
            case R.id.tv_name_measuerment_place_of_birth:
                //测姓名出生地点
                nameMeasurementFlag = 1;
                // Does nothing while the region data is still loading, because pvOptions is still
                // null.
                if (pvOptions != null) {
                    pvOptions.show();
                }
                break;
        }
    }

    /**
     * Shows a small popup holding the opposite sex label; tapping it flips the stored key and
     * copies that label into the visible field. flag 1 uses companyNameSex and llCompanySex, any
     * other flag uses MeasureSex2 and llMeasureSex.
     */
    private void showNameSexPop(int flag) {
        View popview = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_namesex, null, false);
        popupWindow = new PopupWindow(popview, Utils.dip2px(getActivity(), 45), Utils.dip2px(getActivity(), 30), true);
        TextView tv_popname_sex = popview.findViewById(R.id.tv_popname_sex);
        LinearLayout layout = popview.findViewById(R.id.ll1);
        // The popup offers the other choice: a stored "1" (男) shows 女, anything else shows 男.
        if (flag == 1) {
            if (SpUtil.getInstance().getString("companyNameSex").equals("1"))
                tv_popname_sex.setText("女");
            else
                tv_popname_sex.setText("男");

        } else {
            if (SpUtil.getInstance().getString("MeasureSex2").equals("1"))
                tv_popname_sex.setText("女");
            else
                tv_popname_sex.setText("男");
        }
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new stored value and the new label come from the same "1" test, so they stay
                // in step: "1" becomes "2" with label 女, any other value becomes "1" with label 男.
                if (flag == 1) {
                    if (SpUtil.getInstance().getString("companyNameSex").equals("1"))
                        SpUtil.getInstance().putString("companyNameSex", "2");
                    else
                        SpUtil.getInstance().putString("companyNameSex", "1");
                    tvCompanySex.setText(tv_popname_sex.getText().toString());
                } else {
                    if (SpUtil.getInstance().getString("MeasureSex2").equals("1"))
                        SpUtil.getInstance().putString("MeasureSex2", "2");
                    else
                        SpUtil.getInstance().putString("MeasureSex2", "1");
                    tvMeasureSex.setText(tv_popname_sex.getText().toString());
                }
                popupWindow.dismiss();
            }
        });
        // The empty background drawable together with outside-touchable lets a tap outside close
        // the popup.
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        if (flag == 1)
            popupWindow.showAsDropDown(llCompanySex);
        else
            popupWindow.showAsDropDown(llMeasureSex);
    }

    /**
     * 显示对话框
     */
    private void showInDialog(int type) {
        // Each call builds a fresh DialogGLC whose callback receives the chosen text and the
        // calendar type selected in the dialog.
        mDialog = null;
        mDialog = new DialogGLC(type, getContext(), new DialogGLC.OnDialogClickListener() {
            @Override
            public void click(int flag, String data, int isGregorianCalendar) throws ParseException, InterruptedException {
                // The flag given by the dialog picks the target field: 1 is the name-test birth
                // time, anything else the legal person birth time.
                if (flag == 1) {
                    //点击确定按钮 1测姓名出生时间，2法人出生时间
                    if (!TextUtils.isEmpty(mEtNameMeasuermentName.getText().toString().trim())
                            && !mTvNameMeasuermentPlaceOfBirth.getText().toString().trim().contains("请选择")) {
                        Utils.postData(getActivity(), "ceming", "testname", "1", "");
                    }
                    mTvNameMeasuermentTimeOfBirth.setText(data);
                    mTvNameMeasuermentTimeOfBirth.setTextColor(Color.parseColor("#000000"));
                    // The calendar type comes from the dialog, so the popup toggle and the dialog
                    // both write this flag; the last one to run wins.
                    isNameMeasurementGregorianCalendar = isGregorianCalendar;
                } else {
                    mTvLegalPersonTimeOfBirth.setText(data);
                    mTvLegalPersonTimeOfBirth.setTextColor(Color.parseColor("#000000"));
                    isLegalPersonGregorianCalendar = isGregorianCalendar;
                }
            }
        });
        if (mDialog.isShowing())
            mDialog.dismiss();
        else {
            mDialog.setCancelable(true);
            mDialog.setCanceledOnTouchOutside(true);
            mDialog.show();
            // A nonzero LastTime in SpUtil seeds the dialog with that moment; otherwise it opens
            // at the current time. The second argument to initCalendar is always 0 here.
            if (SpUtil.getInstance().getLong("LastTime") != 0) {
                mDialog.initCalendar(SpUtil.getInstance().getLong("LastTime"), 0);
            } else {
                mDialog.initCalendar(System.currentTimeMillis(), 0);
            }
        }
    }

    /**
     * 自定义时间选择器
     */
    private void initCustomTimePicker() {
        // Sets up the wheel time picker; its fields follow the result of getTime, not the
        // DialogGLC flow.
        Calendar nowCalendar = Calendar.getInstance();

        // 开始时间
        Calendar startCalendar = Calendar.getInstance();
        // Calendar months count from 0, so the range runs from 23 February 1900 to 28 March 2067.
        startCalendar.set(1900, 1, 23);

        // 结束时间
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.set(2067, 2, 28);

        // The callback writes to the name-test birth time when nameMeasurementFlag is 1 and to the
        // legal person birth time otherwise; unlike the dialog path, it does not set the text
        // color or the calendar type flag.
        pvCustomTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                if (nameMeasurementFlag == 1) {
                    mTvNameMeasuermentTimeOfBirth.setText(getTime(date));
                } else {
                    mTvLegalPersonTimeOfBirth.setText(getTime(date));
                }
            }
        }).setDate(nowCalendar).setRangDate(startCalendar, endCalendar)
                .setContentTextSize(18)
                .setType(new boolean[]{true, true, true, true, true, false})
                .setLabel("年", "月", "日", "时", "分", "")
                .setLineSpacingMultiplier(1.2f)
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(false)
                .setDividerColor(0xFF24AD9D)
                .build();
    }

    /**
     * Formats with pattern yyyy-MM-dd HH:mm, so a date of 1 May 1990 at 08:30 becomes "1990-05-01
     * 08:30"; the raw millis are logged first through LogUtil.e.
     */
    private String getTime(Date date) {//可根据需要自行截取数据显示
        LogUtil.e("getTime()", "choice date millis: " + date.getTime());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date);
    }

    /**
     * Builds one popup showing the opposite option for the chosen type: 1 is the name-test
     * calendar, 2 the legal person calendar, 3 the company type. Tapping it flips the matching
     * flag and copies the popup text into that field.
     */
    private void showGregorianCalendarPopupWindow(int type) {
        View popview = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.popupwindow_gregorian_calendar, null, false);
        popupWindow = new PopupWindow(popview, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        TextView tv_PopupwindowHelp = popview.findViewById(R.id.tv_popupwindow_gregorian_calendar);
        // For calendar types the flag value 1 means 公历, so the popup offers 阴历; for the company
        // type, 1 means 有限公司, so it offers 合伙企业.
        if (type == 1) {
            if (isNameMeasurementGregorianCalendar == 1) {
                tv_PopupwindowHelp.setText("阴历");
            } else {
                tv_PopupwindowHelp.setText("公历");
            }
        } else if (type == 2) {
            if (isLegalPersonGregorianCalendar == 1) {
                tv_PopupwindowHelp.setText("阴历");
            } else {
                tv_PopupwindowHelp.setText("公历");
            }
        } else if (type == 3) {
            if (isCompanyType == 1) {
                tv_PopupwindowHelp.setText("合伙企业");
            } else {
                tv_PopupwindowHelp.setText("有限公司");
            }
        }
        tv_PopupwindowHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example for type 1: with the flag at 1 the popup shows 阴历, and a tap sets the
                // flag to 2 and the field text to 阴历. Flag and label change together, so they
                // match after each tap.
                if (type == 1) {
                    if (isNameMeasurementGregorianCalendar == 1) {
                        isNameMeasurementGregorianCalendar = 2;
                    } else {
                        isNameMeasurementGregorianCalendar = 1;
                    }
                    mTvNameMeasuermentGregorianCalendar.setText(tv_PopupwindowHelp.getText().toString());
                } else if (type == 2) {
                    if (isLegalPersonGregorianCalendar == 1) {
                        isLegalPersonGregorianCalendar = 2;
                    } else {
                        isLegalPersonGregorianCalendar = 1;
                    }
                    mTvLegalPersonGregorianCalendar.setText(tv_PopupwindowHelp.getText().toString());
                } else if (type == 3) {
                    if (isCompanyType == 1) {
                        isCompanyType = 2;
                    } else {
                        isCompanyType = 1;
                    }
                    mTvCompanyNameType.setText(tv_PopupwindowHelp.getText().toString());
                }
                popupWindow.dismiss();
            }
        });
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Anchors the popup below the field it changes; any other type value is never passed by
        // onClick.
        if (type == 1) {
            popupWindow.showAsDropDown(mTvNameMeasuermentGregorianCalendar);
        } else if (type == 2) {
            popupWindow.showAsDropDown(mTvLegalPersonGregorianCalendar);
        } else if (type == 3) {
            popupWindow.showAsDropDown(mTvCompanyNameType);
        }
    }

    /**
     * 选择地区城市模块
     */
    private void showHyPickerView() {
        // 条件选择器初始化
        pvOptions = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
            // Receives the selected index at each of the three region levels.
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                if (nameMeasurementFlag == 1) {
                    try {
                        if (!TextUtils.isEmpty(mEtNameMeasuermentName.getText().toString().trim())
                                && !mTvNameMeasuermentTimeOfBirth.getText().toString().trim().contains("请选择")) {
                            Utils.postData(getActivity(), "ceming", "testname", "1", "");
                        }
                        // The label is the three region names joined with no separator, for
                        // example indices (0, 1, 2) give the name of entry 0, then its city 1,
                        // then that city's entry 2.
                        String tx = jsonBeans.get(options1).getREGION_NAME()
                                + jsonBeans.get(options1).getCity().get(option2).getREGION_NAME()
                                + jsonBeans.get(options1).getCity().get(option2).getRes().get(options3).getREGION_NAME();
                        mTvNameMeasuermentPlaceOfBirth.setTextColor(Color.parseColor("#000000"));
                        mTvNameMeasuermentPlaceOfBirth.setText(tx);
                    } catch (Exception e) {
                        // Any exception in the three-level lookup, such as a city with no
                        // third-level list or an index past its end, falls back to the first two
                        // names only.
                        String tx = jsonBeans.get(options1).getREGION_NAME()
                                + jsonBeans.get(options1).getCity().get(option2).getREGION_NAME();
                        mTvNameMeasuermentPlaceOfBirth.setTextColor(Color.parseColor("#000000"));
                        mTvNameMeasuermentPlaceOfBirth.setText(tx);
                    }

                } else {
                    // The legal person branch builds the same label but sends no postData code.
                    try {
                        String tx = jsonBeans.get(options1).getREGION_NAME()
                                + jsonBeans.get(options1).getCity().get(option2).getREGION_NAME()
                                + jsonBeans.get(options1).getCity().get(option2).getRes().get(options3).getREGION_NAME();
                        mTvLegalPersonPlaceOfBirth.setTextColor(Color.parseColor("#000000"));
                        mTvLegalPersonPlaceOfBirth.setText(tx);
                    } catch (Exception e) {
                        String tx = jsonBeans.get(options1).getREGION_NAME()
                                + jsonBeans.get(options1).getCity().get(option2).getREGION_NAME();
                        mTvLegalPersonPlaceOfBirth.setTextColor(Color.parseColor("#000000"));
                        mTvLegalPersonPlaceOfBirth.setText(tx);
                    }

                }
            }
        }).build();
        // Feeds the three parallel lists loaded in lazyLoad into the picker's three linked wheels.
        pvOptions.setPicker(jsonBeans, arrayLists, arrayLists1);//添加数据
    }

    /**
     * Releases what this fragment attached to the activity, so the receivers do not outlive the
     * views they write to.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the most recently created popup is referenced, so only that one is dismissed here.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        // Skipped when lazyLoad never ran or when the activity is already gone.
        if (receiversRegistered && getActivity() != null) {
            getActivity().unregisterReceiver(broadcastReceiver);
            getActivity().unregisterReceiver(broadcastReceiver1);
            receiversRegistered = false;
        }
    }

    //城市选择广播
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        // Writes the selectCity extra into the company city field in black, replacing the 请选择城市
        // placeholder that the company confirm check looks for.
        @Override
        public void onReceive(Context context, Intent intent) {
            mTvNameMeasuermentCity.setTextColor(Color.parseColor("#000000"));
            mTvNameMeasuermentCity.setText(intent.getExtras().getString("selectCity"));
        }
    };

    //行业选择广播
    BroadcastReceiver broadcastReceiver1 = new BroadcastReceiver() {
        // Writes the selectIndustry extra into the industry field in black, replacing the 请选择行业
        // placeholder that the company confirm check looks for.
        @Override
        public void onReceive(Context context, Intent intent) {
            mTvNameMeasuermentIndustry.setTextColor(Color.parseColor("#000000"));
            mTvNameMeasuermentIndustry.setText(intent.getExtras().getString("selectIndustry"));
        }
    };

}

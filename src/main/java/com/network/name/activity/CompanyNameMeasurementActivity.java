/*
 * Collects the inputs for a company-naming request (city, company name, industry and company type,
 * plus optional legal-person name, sex, birth time, calendar type, birthplace and true-solar-time
 * flag) and, once the user is logged in and the inputs pass validation, sends them as extras to
 * CompanyNamingActivity. City and industry come back from separate selection screens through two
 * broadcast receivers that onCreate registers and onDestroy unregisters. The birthplace picker is
 * built only after a background thread has loaded three region lists and messaged handler1, so
 * tapping the birthplace before that does nothing. Toggle state lives in int fields, mostly 1/2 or
 * 0/1, which onClick, the popup window and the date dialog write and the confirm branch reads.
 */
package com.network.name.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.network.name.base.BaseActivity;
import com.network.name.bean.CityJsonBean;
import com.network.name.calendar.DialogGLC;
import com.network.name.util.CityLevelsListDate;
import com.network.name.util.LogUtil;
import com.network.name.util.SpUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

//公司取名
public class CompanyNameMeasurementActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvOrder;
    private ImageView mIvCompanyNameBack;
    private TextView mTvCompanyNameCity;
    private TextView mTvCompanyNameIndustry;
    private EditText mEtCompanyNameLegalPerson;
    private TextView mTvCompanyNameLegalPersonMan;
    private TextView mTvCompanyNameLegalPersonWoman;
    private TextView mTvCompanyNameTimeOfBirth;
    private TextView mTvCompanyNameGregorianCalendar;
    private TextView mTvCompanyNamePlaceOfBirth;
    private TextView mTvCompanyNameTrueSolarTime;
    private TextView mTvCompanyNameAgree;
    private TextView mTvCompanyNameConfirm;
    private EditText mEtNameMeasuermentCompanyName;
    private TextView mTvCompanyNameType;
    /**
     * Either 0 or 1, flipped by the true-solar-time row, which also swaps its left icon; sent
     * unchanged as selectLegalPersonTrueSolarTime.
     */
    private int isCompanyNameTrueSolarTime = 0;
    /**
     * Set to 1 by the man button and 2 by the woman button; defaults to 1 and is sent as
     * selectLegalPersonSex.
     */
    private int isCompanyNameManOrWoman = 1;
    /**
     * Calendar type, 1 or 2, written both by the birth-time dialog's dateType and by the calendar
     * popup's toggle, so whichever ran last wins; sent as selectLegalPersonDateType.
     */
    private int isCompanyNameGregorianCalendar = 1;
    private OptionsPickerView pvOptions;
    /**
     * A no-argument Handler binds to the looper of the thread that constructs the activity, so
     * showHyPickerView runs there rather than on the loading thread; any exception from building
     * the picker is printed instead of propagated.
     */
    private Handler handler1 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                showHyPickerView();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Province, city and district levels parsed from citys_data.json; they are handed together to
     * setPicker as the picker's three levels, and the selection listener reads names back from
     * jsonBeans by the chosen indices.
     */
    private ArrayList<CityJsonBean> jsonBeans;
    private ArrayList<ArrayList<String>> arrayLists;
    private ArrayList<ArrayList<ArrayList<String>>> arrayLists1;
    private ImageView mIvCompanyNameUserAgreement;
    /**
     * Starts at 1, meaning agreed; the agreement icon flips it between 1 and 2, and confirm stops
     * with a toast while it is 2.
     */
    private int isUserAgree = 1;
    /**
     * Company type, 1 or 2; only the type popup flips it, and it is sent as selectCompanyType.
     */
    private int isCompanyType = 1;
    /**
     * Built by initCustomTimePicker; a selection in it writes the birth time in yyyy-MM-dd HH:mm
     * form.
     */
    private TimePickerView pvCustomTime;
    private CityLevelsListDate levelsListDate;
    /**
     * Holds the latest popup from showGregorianCalendarPopupWindow so onDestroy can dismiss it.
     */
    private PopupWindow popupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_name_measurement);
        initView();
        // Parses the region JSON three times off the main thread, once per level, so the file read
        // does not block the UI while the activity starts.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    levelsListDate = new CityLevelsListDate(CompanyNameMeasurementActivity.this);
                    jsonBeans = levelsListDate.initJsonData("citys_data.json");
                    arrayLists = levelsListDate.initJsonData1("citys_data.json");
                    arrayLists1 = levelsListDate.initJsonData2("citys_data.json");

                    // Sent only after all three lists are assigned, so showHyPickerView sees
                    // complete data; if loading throws, no message is sent, pvOptions stays null
                    // and the birthplace row does nothing.
                    handler1.sendEmptyMessage(1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
        //初始化时间控件
        initCustomTimePicker();
        // City and industry selections arrive on these two actions; both registrations must stay
        // paired with the unregisterReceiver calls in onDestroy.
        IntentFilter filter = new IntentFilter("jason.broadcast.companyNameSelectedCity");
        registerReceiver(broadcastReceiver, filter);
        IntentFilter filter1 = new IntentFilter("jason.broadcast.companyNameIndustry");
        registerReceiver(broadcastReceiver1, filter1);
    }

    /**
     * 时间选择弹窗
     */
    private DialogGLC mDialog;

    /**
     * Builds a new DialogGLC on each call. Its callback writes the chosen time string into the
     * birth-time row, turns it black and overwrites the calendar flag with dateType.
     */
    private void showInDialog(int type) {
        mDialog = null;
        mDialog = new DialogGLC(type, CompanyNameMeasurementActivity.this, new DialogGLC.OnDialogClickListener() {
            @Override
            public void click(int type, String time, int dateType) throws ParseException, InterruptedException {
                mTvCompanyNameTimeOfBirth.setText(time);
                mTvCompanyNameTimeOfBirth.setTextColor(Color.parseColor("#000000"));
                isCompanyNameGregorianCalendar = dateType;
            }
        });
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        } else {
            mDialog.setCancelable(true);    //可取消
            mDialog.setCanceledOnTouchOutside(true);    //点击空白处可取消对话框
            mDialog.show();
            // Opens the calendar at the LastTime millis saved in preferences when that value is
            // non-zero, otherwise at the current time.
            if (SpUtil.getInstance().getLong("LastTime") != 0) {
                mDialog.initCalendar(SpUtil.getInstance().getLong("LastTime"), 0);
            } else {
                mDialog.initCalendar(System.currentTimeMillis(), 0);
            }
        }
    }


    /**
     * Binds the views and routes every clickable one to onClick; the agreement label is built from
     * the app name resource, so it follows whatever that string holds.
     */
    private void initView() {
        tvOrder = (TextView) findViewById(R.id.tvOrder);
        mIvCompanyNameBack = (ImageView) findViewById(R.id.iv_company_name_back);
        mTvCompanyNameCity = (TextView) findViewById(R.id.tv_company_name_city);
        mTvCompanyNameIndustry = (TextView) findViewById(R.id.tv_company_name_industry);
        mEtCompanyNameLegalPerson = (EditText) findViewById(R.id.et_company_name_legal_person);
        mTvCompanyNameLegalPersonMan = (TextView) findViewById(R.id.tv_company_name_legal_person_man);
        mTvCompanyNameLegalPersonWoman = (TextView) findViewById(R.id.tv_company_name_legal_person_woman);
        mTvCompanyNameTimeOfBirth = (TextView) findViewById(R.id.tv_company_name_time_of_birth);
        mTvCompanyNameGregorianCalendar = (TextView) findViewById(R.id.tv_company_name_gregorian_calendar);
        mTvCompanyNamePlaceOfBirth = (TextView) findViewById(R.id.tv_company_name_place_of_birth);
        mTvCompanyNameTrueSolarTime = (TextView) findViewById(R.id.tv_company_name_true_solar_time);
        mIvCompanyNameUserAgreement = (ImageView) findViewById(R.id.iv_company_name_user_agreement);
        mTvCompanyNameAgree = (TextView) findViewById(R.id.tv_company_name_agree);
        mTvCompanyNameConfirm = (TextView) findViewById(R.id.tv_company_name_confirm);
        mTvCompanyNameAgree.setText("同意《" + getResources().getText(R.string.app_name) + "》用户隐私保护政策");
        mEtNameMeasuermentCompanyName = (EditText) findViewById(R.id.et_name_measuerment_company_name);
        mTvCompanyNameType = (TextView) findViewById(R.id.tv_company_name_type);


        mIvCompanyNameBack.setOnClickListener(this);
        mTvCompanyNameCity.setOnClickListener(this);
        mTvCompanyNameIndustry.setOnClickListener(this);
        mTvCompanyNameLegalPersonMan.setOnClickListener(this);
        mTvCompanyNameLegalPersonWoman.setOnClickListener(this);
        mTvCompanyNameTimeOfBirth.setOnClickListener(this);
        mTvCompanyNameGregorianCalendar.setOnClickListener(this);
        mTvCompanyNamePlaceOfBirth.setOnClickListener(this);
        mTvCompanyNameTrueSolarTime.setOnClickListener(this);
        mIvCompanyNameUserAgreement.setOnClickListener(this);
        tvOrder.setOnClickListener(this);
        mTvCompanyNameAgree.setOnClickListener(this);
        mTvCompanyNameConfirm.setOnClickListener(this);
        mTvCompanyNameType.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_company_name_back:
                finish();
                break;
            case R.id.tv_company_name_city:
                startActivity(new Intent(CompanyNameMeasurementActivity.this, CompanyNamingCityActivity.class));
                break;
            case R.id.tv_company_name_industry:
                startActivity(new Intent(CompanyNameMeasurementActivity.this, CompanyNamingIndustryActivity.class));
                break;
            case R.id.tv_company_name_legal_person_man:
                // Selection is shown only by swapping backgrounds: the chosen button gets
                // naming_man_bg and the other home_woman_bg, whichever sex is picked.
                mTvCompanyNameLegalPersonMan.setBackgroundResource(R.drawable.naming_man_bg);
                mTvCompanyNameLegalPersonWoman.setBackgroundResource(R.drawable.home_woman_bg);
                isCompanyNameManOrWoman = 1;//男
                break;
            case R.id.tv_company_name_legal_person_woman:
                mTvCompanyNameLegalPersonMan.setBackgroundResource(R.drawable.home_woman_bg);
                mTvCompanyNameLegalPersonWoman.setBackgroundResource(R.drawable.naming_man_bg);
                isCompanyNameManOrWoman = 2;//女
                break;
            case R.id.tv_company_name_time_of_birth:
                showInDialog(1);
                break;
            case R.id.tv_company_name_gregorian_calendar:
                showGregorianCalendarPopupWindow(1);
                break;
            case R.id.tv_company_name_place_of_birth:
                if (pvOptions != null) {
                    pvOptions.show();
                }
                break;
            case R.id.tv_company_name_true_solar_time:
                // Toggles between 0 and 1 and swaps the left drawable to match, so the icon always
                // mirrors the flag.
                if (isCompanyNameTrueSolarTime == 0) {
                    mTvCompanyNameTrueSolarTime.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_home_selected), null, null, null);
                    isCompanyNameTrueSolarTime = 1;
                } else {
                    mTvCompanyNameTrueSolarTime.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_home_unselect), null, null, null);
                    isCompanyNameTrueSolarTime = 0;
                }
                break;
            case R.id.iv_company_name_user_agreement:
                // Toggles between 1 (selected icon) and 2 (unselected icon).
                if (isUserAgree == 1) {
                    mIvCompanyNameUserAgreement.setImageDrawable(getResources().getDrawable(R.mipmap.icon_naming_agreement_unselet));
                    isUserAgree = 2;
                } else {
                    mIvCompanyNameUserAgreement.setImageDrawable(getResources().getDrawable(R.mipmap.icon_naming_agreement_seleted));
                    isUserAgree = 1;
                }
                break;
            case R.id.tvOrder:
                //判断是否登录
                if (TextUtils.isEmpty(SpUtil.getInstance().getString("token"))) {
                    startActivity(new Intent(CompanyNameMeasurementActivity.this, LoginActivity.class));
                } else {
                    startActivity(new Intent(CompanyNameMeasurementActivity.this, CompanyNamingRecordActivity.class));
                }
                break;
            case R.id.tv_company_name_agree://协议
                Intent intent = new Intent(CompanyNameMeasurementActivity.this, UserAgreementActivity.class);
                intent.putExtra("userAgreementFlag", "1");
                startActivity(intent);
                break;
            case R.id.tv_company_name_confirm:
                //判断是否登录
                if (TextUtils.isEmpty(SpUtil.getInstance().getString("token"))) {
                    startActivity(new Intent(CompanyNameMeasurementActivity.this, LoginActivity.class));
                } else {
                    // Checks run in a fixed order and stop at the first failure: city, company
                    // name, industry, agreement, then the legal-person block. City, industry,
                    // birth time and birthplace count as unset while their text still equals the
                    // placeholder string compared here, so these strings must match each row's
                    // initial text exactly.
                    if (mTvCompanyNameCity.getText().toString().equals("请选择城市")) {
                        Toast.makeText(this, "请先选择城市", Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.isEmpty(mEtNameMeasuermentCompanyName.getText().toString())) {
                        Toast.makeText(this, "请填写公司名称", Toast.LENGTH_SHORT).show();
                    } else if (mTvCompanyNameIndustry.getText().toString().equals("请选择行业")) {
                        Toast.makeText(this, "请先选择行业", Toast.LENGTH_SHORT).show();
                    } else if (isUserAgree == 2) {
                        Toast.makeText(this, "请同意用户协议及隐私政策", Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.isEmpty(mEtCompanyNameLegalPerson.getText().toString())) {
                        if (mTvCompanyNameTimeOfBirth.getText().toString().equals("请选择出生时间") && mTvCompanyNamePlaceOfBirth.getText().toString().equals("请选择出生地点")) {
                            Intent intent5 = new Intent(CompanyNameMeasurementActivity.this, CompanyNamingActivity.class);
                            intent5.putExtra("selectCompanyCity", mTvCompanyNameCity.getText().toString());
                            intent5.putExtra("selectCompanyName", mEtNameMeasuermentCompanyName.getText().toString());
                            intent5.putExtra("selectCompanyType", isCompanyType);
                            intent5.putExtra("selectCompanyIndustry", mTvCompanyNameIndustry.getText().toString());
                            intent5.putExtra("isLegalPersonInfor", 1);//1:未填，2：已填
                            startActivity(intent5);
                        } else {
                            Toast.makeText(this, "请填写法人姓名", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // With a name given, birth time and then birthplace are required; only
                        // then are all legal-person extras sent with isLegalPersonInfor 2.
                        if (mTvCompanyNameTimeOfBirth.getText().toString().equals("请选择出生时间")) {
                            Toast.makeText(this, "请填写法人出生时间", Toast.LENGTH_SHORT).show();
                        } else if (mTvCompanyNamePlaceOfBirth.getText().toString().equals("请选择出生地点")) {
                            Toast.makeText(this, "请填写法人出生地点", Toast.LENGTH_SHORT).show();
                        } else {
                            Intent intent6 = new Intent(CompanyNameMeasurementActivity.this, CompanyNamingActivity.class);
                            intent6.putExtra("selectCompanyCity", mTvCompanyNameCity.getText().toString());
                            intent6.putExtra("selectCompanyName", mEtNameMeasuermentCompanyName.getText().toString());
                            intent6.putExtra("selectCompanyType", isCompanyType);
                            intent6.putExtra("selectCompanyIndustry", mTvCompanyNameIndustry.getText().toString());
                            intent6.putExtra("isLegalPersonInfor", 2);//1:未填，2：已填
                            intent6.putExtra("selectLegalPersonName", mEtCompanyNameLegalPerson.getText().toString());
                            intent6.putExtra("selectLegalPersonSex", isCompanyNameManOrWoman);//1：男，2：女
                            intent6.putExtra("selectLegalPersonBirthDate", mTvCompanyNameTimeOfBirth.getText().toString());
                            intent6.putExtra("selectLegalPersonDateType", isCompanyNameGregorianCalendar);
                            intent6.putExtra("selectLegalPersonBirthAddress", mTvCompanyNamePlaceOfBirth.getText().toString());
                            intent6.putExtra("selectLegalPersonTrueSolarTime", isCompanyNameTrueSolarTime);
                            startActivity(intent6);
                        }
                    }
                }
                break;
            case R.id.tv_company_name_type://公司类型
                showGregorianCalendarPopupWindow(2);
                break;
            default:
                break;
        }
    }

    /**
     * Called from handler1 once the region lists exist. The listener joins the names at the three
     * chosen indices with no separator, province then city then district, and turns the birthplace
     * text black.
     */
    private void showHyPickerView() {// 弹出选择器
        OptionsPickerBuilder pvOptionsBuilder = new OptionsPickerBuilder(CompanyNameMeasurementActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                try {
                    mTvCompanyNamePlaceOfBirth.setTextColor(Color.parseColor("#000000"));
                    //返回的分别是三个级别的选中位置
                    String tx = jsonBeans.get(options1).getREGION_NAME()
                            + jsonBeans.get(options1).getCity().get(options2).getREGION_NAME()
                            + jsonBeans.get(options1).getCity().get(options2).getRes().get(options3).getREGION_NAME();
                    mTvCompanyNamePlaceOfBirth.setText(tx);
                } catch (Exception e) {
                    // When the third-level lookup throws, the text falls back to the province and
                    // city names only.
                    mTvCompanyNamePlaceOfBirth.setTextColor(Color.parseColor("#000000"));
                    String tx = jsonBeans.get(options1).getREGION_NAME()
                            + jsonBeans.get(options1).getCity().get(options2).getREGION_NAME();
                    mTvCompanyNamePlaceOfBirth.setText(tx);
                }
            }
        });
        pvOptions = pvOptionsBuilder.build();
        pvOptions.setPicker(jsonBeans, arrayLists, arrayLists1);//三级选择器
    }

    /**
     * 初始化自定义选择时间   ---   起始时间是1900-2-23    终止时间2067-3-28
     */
    private void initCustomTimePicker() {

        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so month 1 here is February (23 February 1900) and month
        // 2 below is March (28 March 2067), matching the range in the comment above; the initial
        // selection is the current time.
        startDate.set(1900, 1, 23);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2067, 2, 28);
        //时间选择器
        pvCustomTime = new TimePickerBuilder(CompanyNameMeasurementActivity.this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                mTvCompanyNameTimeOfBirth.setText(getTime(date));
            }
        })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setContentTextSize(18)
                .setType(new boolean[]{true, true, true, true, true, false})
                .setLabel("年", "月", "日", "时", "分", "")
                .setLineSpacingMultiplier(1.2f)
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(false) //是否只显示中间选中项的label文字
                .setDividerColor(0xFF24AD9D)
                .build();

    }

    /**
     * Formats with the default locale and time zone; for example, 08:30 on 5 January 2000 becomes
     * 2000-01-05 08:30. The millis are logged first.
     */
    private String getTime(Date date) {
        LogUtil.e("getTime()", "choice date millis: " + date.getTime());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date);
    }

    /**
     * Copies selectCity from the broadcast extras into the city row and turns it black, which also
     * replaces the placeholder that confirm checks; an intent without extras is ignored.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            if (bundle == null) {
                return;
            }
            String selectCity = bundle.getString("selectCity");
            mTvCompanyNameCity.setText(selectCity);
            mTvCompanyNameCity.setTextColor(Color.parseColor("#000000"));
        }
    };
    /**
     * Same pattern for the industry row: selectIndustry replaces the placeholder text, so the
     * confirm check passes once a broadcast arrives.
     */
    BroadcastReceiver broadcastReceiver1 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            if (bundle == null) {
                return;
            }
            String selectIndustry = bundle.getString("selectIndustry");
            mTvCompanyNameIndustry.setText(selectIndustry);
            mTvCompanyNameIndustry.setTextColor(Color.parseColor("#000000"));

        }
    };

    /**
     * type 为1 显示历 2为合伙 有限公司
     *
     * @param type
     */
    private void showGregorianCalendarPopupWindow(int type) {
        // Inflates a fresh one-label popup on each call. The label offers the opposite of the
        // current value: with the calendar flag at 1 it reads 阴历 and otherwise 公历, and with the
        // company type at 1 it reads 合伙企业 and otherwise 有限公司.
        View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popupwindow_gregorian_calendar, null, false);
        popupWindow = new PopupWindow(view,
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);

        TextView tv_popupwindow_gregorian_calendar = (TextView) view.findViewById(R.id.tv_popupwindow_gregorian_calendar);
        if (type == 1) {
            if (isCompanyNameGregorianCalendar == 1) {
                tv_popupwindow_gregorian_calendar.setText("阴历");
            } else {
                tv_popupwindow_gregorian_calendar.setText("公历");
            }
        } else {
            if (isCompanyType == 1) {
                tv_popupwindow_gregorian_calendar.setText("合伙企业");
            } else {
                tv_popupwindow_gregorian_calendar.setText("有限公司");
            }
        }
        tv_popupwindow_gregorian_calendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping flips the matching flag between 1 and 2 and copies the label into the
                // row. For example, calendar flag 1 shows 阴历; a tap sets the flag to 2, the row
                // reads 阴历, and the next popup offers 公历.
                if (type == 1) {
                    if (isCompanyNameGregorianCalendar == 1) {
                        isCompanyNameGregorianCalendar = 2;
                    } else {
                        isCompanyNameGregorianCalendar = 1;
                    }
                    mTvCompanyNameGregorianCalendar.setText(tv_popupwindow_gregorian_calendar.getText().toString());
                } else {
                    if (isCompanyType == 1) {
                        isCompanyType = 2;
                    } else {
                        isCompanyType = 1;
                    }
                    mTvCompanyNameType.setText(tv_popupwindow_gregorian_calendar.getText().toString());
                }
                popupWindow.dismiss();
            }
        });
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // The popup dismisses on outside touches only together with a non-null background
        // drawable, so the empty BitmapDrawable is needed alongside setOutsideTouchable.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Type 1 anchors the popup below the calendar row and type 2 below the company-type row,
        // matching the row its tap updates.
        if (type == 1) {
            popupWindow.showAsDropDown(mTvCompanyNameGregorianCalendar);
        } else {
            popupWindow.showAsDropDown(mTvCompanyNameType);
        }
    }


    @Override
    public void onDestroy() {
        // Dismisses any open popup so its window does not outlive the activity, then unregisters
        // both receivers from onCreate; a broadcast arriving after destruction would otherwise try
        // to update views of a finished activity.
        super.onDestroy();
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        unregisterReceiver(broadcastReceiver);
        unregisterReceiver(broadcastReceiver1);
    }
}

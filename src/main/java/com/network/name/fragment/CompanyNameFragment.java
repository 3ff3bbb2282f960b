/*
 * Hosts a company-naming form where the user picks a city and industry, can optionally enter a
 * legal person's name, sex, birth time, calendar type, birth place and true-solar-time flag, and
 * then submits. On submit, the form opens CompanyNameResultActivity with the values as intent
 * extras. City and industry come from separate activities: two broadcast receivers registered in
 * initData write the chosen text back into this form. Birth place uses a three-level picker that
 * is only built after a background task has loaded the city JSON. Birth time comes from a
 * DialogGLC dialog. The receivers are unregistered and any open popup is dismissed in onDestroy.
 */
package com.network.name.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.network.name.activity.CompanyNameRecordActivity;
import com.network.name.activity.CompanyNameResultActivity;
import com.network.name.activity.CompanyNamingCityActivity;
import com.network.name.activity.CompanyNamingIndustryActivity;
import com.network.name.activity.LoginActivity;
import com.network.name.activity.MasterCompanyNameActivity;
import com.network.name.activity.UserAgreementActivity;
import com.network.name.base.BaseFragmentTwo;
import com.network.name.bean.CityJsonBean;
import com.network.name.calendar.DialogGLC;
import com.network.name.util.CityLevelsListDate;
import com.network.name.util.LogUtil;
import com.network.name.util.SpUtil;
import com.network.name.util.ThreadUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class CompanyNameFragment extends BaseFragmentTwo implements View.OnClickListener {

    private static final String IS_SHOW_BACK = "IS_SHOW_BACK";
    private static final String ARG_PARAM2 = "param2";
    private ImageView mIvCompanyNameBack;
    private TextView mTvCompanyNameCity, mTvCompanyNameIndustry;
    private EditText mEtCompanyNameLegalPerson;
    private TextView mTvCompanyNameLegalPersonMan, mTvCompanyNameLegalPersonWoman;
    private TextView mTvCompanyNameTimeOfBirth, mTvCompanyNameGregorianCalendar;
    private TextView mTvCompanyNamePlaceOfBirth;
    private TextView mTvCompanyNameTrueSolarTime;
    private ImageView mIvCompanyNameUserAgreement;
    private TextView mTvCompanyNameAgree, mTvCompanyNameConfirm;
    /**
     * True solar time flag, toggled between 0 and 1 by the true solar time option. It is sent as
     * legalPersonTrueSolarTime only when a legal person name was entered.
     */
    private int isCompanyNameTrueSolarTime = 0;
    /**
     * Sex code set to 1 or 2 by the two sex tabs. It is only submitted, as legalPersonSex, on the
     * branch where a legal person name is present.
     */
    private int isCompanyNameManOrWoman = 1;//1男2女
    /**
     * Calendar type is written from two places: the popup toggle and the date dialog callback.
     * Whichever of them ran last decides the legalPersonDateType that is submitted.
     */
    private int isCompanyNameGregorianCalendar = 1;//1公历2阴历
    /**
     * Starts at 1, so the agreement counts as accepted until the checkbox image is tapped. A value
     * of 2 makes confirm stop with a toast.
     */
    private int isUserAgree = 1;//1同意2不同意

    /**
     * Stays null until the background city load completes and showHyPickerView builds it. Until
     * then, tapping the birth place field does nothing.
     */
    private OptionsPickerView pvOptions;
    /**
     * The three lists are parallel. jsonBeans holds province beans, arrayLists holds city names
     * per province, and arrayLists1 holds district names per city, so picker indices
     * options1/option2/options3 address the same entry in each.
     */
    private ArrayList<CityJsonBean> jsonBeans;
    private ArrayList<ArrayList<String>> arrayLists;
    private ArrayList<ArrayList<ArrayList<String>>> arrayLists1;
    private CityLevelsListDate levelsListDate;

    private TimePickerView pvCustomTime;

    private PopupWindow popupWindow;

    /**
     * Receives the city chosen in CompanyNamingCityActivity and shows it in black. Once the text
     * differs from the placeholder, the city check in confirm passes.
     */
    BroadcastReceiver broadcastReceiverCity = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mTvCompanyNameCity.setTextColor(Color.parseColor("#000000"));
            mTvCompanyNameCity.setText(intent.getExtras().getString("selectCity"));
        }
    };
    /**
     * Same as the city receiver but for the industry field. Replacing the placeholder text is what
     * lets the industry check in confirm pass.
     */
    BroadcastReceiver broadcastReceiverIndustry = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mTvCompanyNameIndustry.setText(intent.getExtras().getString("selectIndustry"));
            mTvCompanyNameIndustry.setTextColor(Color.parseColor("#000000"));
        }
    };

    private boolean isShowBack;
    private TextView tvOrder;//改名记录
    private ImageView ivDian;
    private ImageView ivCompany;

    public CompanyNameFragment() {
    }

    /**
     * Packs the back-button flag and a second string into the arguments Bundle, so onCreate can
     * read them again after the fragment is recreated.
     */
    public static CompanyNameFragment newInstance(boolean isShowBack, String param2) {
        CompanyNameFragment fragment = new CompanyNameFragment();
        Bundle args = new Bundle();
        args.putBoolean(IS_SHOW_BACK, isShowBack);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With arguments present but no IS_SHOW_BACK key, the back button defaults to visible.
        // With no arguments at all, isShowBack keeps its field default of false and the back
        // button is hidden (INVISIBLE, so it still takes up space).
        if (getArguments() != null) {
            isShowBack = getArguments().getBoolean(IS_SHOW_BACK, true);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_company_name;
    }
    @Override
    protected boolean setFragmentTarget() {
        return true;
    }

    private String mParam2;

    @Override
    protected void initData() {
        // The views must be bound before the receivers are registered, because both receivers
        // write into mTvCompanyNameCity and mTvCompanyNameIndustry.
        initView();
        // 初始化地址选择器
        ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<Object>() {
            @Override
            public Object doInBackground() {
                // The JSON file is read and parsed three times on an IO thread, once per picker
                // level, so the UI thread is not blocked. The results are kept in fields for the
                // picker.
                levelsListDate = new CityLevelsListDate(CompanyNameFragment.this.getContext());
                jsonBeans = levelsListDate.initJsonData("citys_data.json");
                arrayLists = levelsListDate.initJsonData1("citys_data.json");
                arrayLists1 = levelsListDate.initJsonData2("citys_data.json");
                return null;
            }

            @Override
            public void onSuccess(Object result) {
                // If the fragment was detached while the file was loading, there is no context to
                // build the picker with, so building it is skipped and the birth place field stays
                // inactive.
                if (getContext() == null) {
                    return;
                }
                showHyPickerView();
            }
        });
        // The receivers are registered on the host activity under two fixed action strings.
        // Senders must use exactly these actions for the form to update.
        if (getActivity() != null) {
            IntentFilter intentFilterCity = new IntentFilter("jason.broadcast.companyNameSelectedCity");
            getActivity().registerReceiver(broadcastReceiverCity, intentFilterCity);
            IntentFilter intentFilterIndustry = new IntentFilter("jason.broadcast.companyNameIndustry");
            getActivity().registerReceiver(broadcastReceiverIndustry, intentFilterIndustry);
        }
    }

    /**
     * Binds every form view and routes all of their clicks to the single onClick switch. If the
     * fragment has no view yet, nothing is bound and the fields stay null.
     */
    private void initView() {
        View rootView = getView();
        if (rootView == null) {
            return;
        }
        rootView.findViewById(R.id.iv_company_name_back).setVisibility(isShowBack ? View.VISIBLE : View.INVISIBLE);
        tvOrder = rootView.findViewById(R.id.tvOrder);
        ivDian = rootView.findViewById(R.id.ivDian);
        ivCompany = rootView.findViewById(R.id.ivCompany);
        mIvCompanyNameBack = rootView.findViewById(R.id.iv_company_name_back);
        mTvCompanyNameCity = rootView.findViewById(R.id.tv_company_name_city);
        mTvCompanyNameIndustry = rootView.findViewById(R.id.tv_company_name_industry);
        mEtCompanyNameLegalPerson = rootView.findViewById(R.id.et_company_name_legal_person);
        mTvCompanyNameLegalPersonMan = rootView.findViewById(R.id.tv_company_name_legal_person_man);
        mTvCompanyNameLegalPersonWoman = rootView.findViewById(R.id.tv_company_name_legal_person_woman);
        mTvCompanyNameTimeOfBirth = rootView.findViewById(R.id.tv_company_name_time_of_birth);
        mTvCompanyNameGregorianCalendar = rootView.findViewById(R.id.tv_company_name_gregorian_calendar);
        mTvCompanyNamePlaceOfBirth = rootView.findViewById(R.id.tv_company_name_place_of_birth);
        mTvCompanyNameTrueSolarTime = rootView.findViewById(R.id.tv_company_name_true_solar_time);
        mIvCompanyNameUserAgreement = rootView.findViewById(R.id.iv_company_name_user_agreement);
        mTvCompanyNameAgree = rootView.findViewById(R.id.tv_company_name_agree);
        mTvCompanyNameConfirm = rootView.findViewById(R.id.tv_company_name_confirm);

        // Builds the agreement label at runtime so it includes the app name from resources.
        mTvCompanyNameAgree.setText("同意《" + getResources().getText(R.string.app_name) + "》用户隐私保护政策");

        mIvCompanyNameBack.setOnClickListener(this);
        mTvCompanyNameCity.setOnClickListener(this);
        mTvCompanyNameIndustry.setOnClickListener(this);
        tvOrder.setOnClickListener(this);
        mTvCompanyNameLegalPersonMan.setOnClickListener(this);
        mTvCompanyNameLegalPersonWoman.setOnClickListener(this);
        mTvCompanyNameTimeOfBirth.setOnClickListener(this);
        mTvCompanyNameGregorianCalendar.setOnClickListener(this);
        mTvCompanyNamePlaceOfBirth.setOnClickListener(this);
        mTvCompanyNameTrueSolarTime.setOnClickListener(this);
        mIvCompanyNameUserAgreement.setOnClickListener(this);
        mTvCompanyNameAgree.setOnClickListener(this);
        mTvCompanyNameConfirm.setOnClickListener(this);

        ivDian.setOnClickListener(this);
        ivCompany.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvOrder:
                // Opening the record list needs a stored token. An empty or missing token sends
                // the user to LoginActivity instead.
                if (TextUtils.isEmpty(SpUtil.getInstance().getString("token"))){
                    startActivity(new Intent(getContext(), LoginActivity.class));

                }else {
                    startActivity(new Intent(getContext(), CompanyNameRecordActivity.class));
                }
                break;
            case R.id.iv_company_name_back:
                // The back icon closes the whole host activity, not just this fragment.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
                break;
            case R.id.tv_company_name_city:
                startActivity(new Intent(getContext(), CompanyNamingCityActivity.class));
                break;
            case R.id.tv_company_name_industry:
                startActivity(new Intent(getContext(), CompanyNamingIndustryActivity.class));
                break;
            // Toggles the agreement state between 1 and 2 and swaps the checkbox image to match.
            case R.id.iv_company_name_user_agreement:
                if (isUserAgree == 1) {
                    mIvCompanyNameUserAgreement.setImageDrawable(getResources().getDrawable(R.mipmap.icon_naming_agreement_unselet));
                    isUserAgree = 2;
                } else {
                    mIvCompanyNameUserAgreement.setImageDrawable(getResources().getDrawable(R.mipmap.icon_naming_agreement_seleted));
                    isUserAgree = 1;
                }
                break;
            case R.id.tv_company_name_agree:
                Intent intent = new Intent(getContext(), UserAgreementActivity.class);
                // Passes flag "1" to UserAgreementActivity when the agreement text is tapped.
                intent.putExtra("userAgreementFlag", "1");
                startActivity(intent);
                break;
            // Submit validation runs in a fixed order: login token, city, industry, agreement,
            // then legal person details. The first failing check shows a toast or opens login, and
            // returns without navigating.
            case R.id.tv_company_name_confirm:{
                if (TextUtils.isEmpty(SpUtil.getInstance().getString("token"))){
                    startActivity(new Intent(getContext(), LoginActivity.class));
                    return;
                }
                // Fields are validated by comparing their text with the placeholder strings from
                // the layout. Changing those placeholder texts in the layout would break these
                // checks.
                if (mTvCompanyNameCity.getText().toString().equals("请选择城市")) {
                    Toast.makeText(getContext(), "请先选择城市", Toast.LENGTH_SHORT).show();
                    return;
                } else if (mTvCompanyNameIndustry.getText().toString().equals("请选择行业")) {
                    Toast.makeText(getContext(), "请先选择行业", Toast.LENGTH_SHORT).show();
                    return;
                } else if (isUserAgree == 2) {
                    Toast.makeText(getContext(), "请同意用户协议及隐私政策", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    // A non-empty legal person name makes birth time and birth place mandatory.
                    // Only then are the extended extras sent, with isLegalPersonInfor set to 2.
                    if (!TextUtils.isEmpty(mEtCompanyNameLegalPerson.getText().toString())) {//输入法人信息
                        if (mTvCompanyNameTimeOfBirth.getText().toString().equals("请选择出生时间")) {
                            Toast.makeText(getContext(), "请填写法人出生时间", Toast.LENGTH_SHORT).show();
                            return;
                        } else if (mTvCompanyNamePlaceOfBirth.getText().toString().equals("请选择出生地点")) {
                            Toast.makeText(getContext(), "请填写法人出生地点", Toast.LENGTH_SHORT).show();
                            return;
                        } else {
                            Intent intent2 = new Intent(getContext(), CompanyNameResultActivity.class);
                            intent2.putExtra("companyCity", mTvCompanyNameCity.getText().toString());
                            intent2.putExtra("companyIndustry", mTvCompanyNameIndustry.getText().toString());
                            intent2.putExtra("isLegalPersonInfor", 2);
                            intent2.putExtra("legalPersonName", mEtCompanyNameLegalPerson.getText().toString());
                            intent2.putExtra("legalPersonSex", isCompanyNameManOrWoman);
                            intent2.putExtra("legalPersonBirthDate", mTvCompanyNameTimeOfBirth.getText().toString());
                            intent2.putExtra("legalPersonDateType", isCompanyNameGregorianCalendar);
                            intent2.putExtra("legalPersonBirthAddress", mTvCompanyNamePlaceOfBirth.getText().toString());
                            intent2.putExtra("legalPersonTrueSolarTime", isCompanyNameTrueSolarTime);
                            startActivity(intent2);
                        }
                    } else {
                        // Without a name, the result screen opens with isLegalPersonInfor set to 1
                        // only if birth time and place are both untouched. For example, picking a
                        // birth place but leaving the name empty ends in the toast asking for the
                        // name.
                        if (mTvCompanyNameTimeOfBirth.getText().toString().equals("请选择出生时间") &&
                                mTvCompanyNamePlaceOfBirth.getText().toString().equals("请选择出生地点")) {
                            Intent intent3 = new Intent(getContext(), CompanyNameResultActivity.class);
                            intent3.putExtra("companyCity", mTvCompanyNameCity.getText().toString());
                            intent3.putExtra("companyIndustry", mTvCompanyNameIndustry.getText().toString());
                            intent3.putExtra("isLegalPersonInfor", 1);
                            startActivity(intent3);
                        } else {
                            Toast.makeText(getContext(), "请填写法人姓名", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                break;}
            case R.id.tv_company_name_legal_person_man:
                mTvCompanyNameLegalPersonMan.setBackgroundResource(R.drawable.naming_man_bg);
                mTvCompanyNameLegalPersonWoman.setBackgroundResource(R.drawable.home_woman_bg);
                isCompanyNameManOrWoman = 1;
                break;
            case R.id.tv_company_name_legal_person_woman:
                mTvCompanyNameLegalPersonMan.setBackgroundResource(R.drawable.home_woman_bg);
                mTvCompanyNameLegalPersonWoman.setBackgroundResource(R.drawable.naming_man_bg);
                isCompanyNameManOrWoman = 2;
                break;
            // Opens the birth time dialog with type 1. The chosen date string and calendar type
            // come back through the dialog callback.
            case R.id.tv_company_name_time_of_birth:
                showInDialog(1);
                break;
            case R.id.tv_company_name_gregorian_calendar:
                showGregorianCalendarPopupWindow();
                break;
            case R.id.tv_company_name_place_of_birth:
                if (pvOptions != null) {
                    pvOptions.show();
                }
                break;
            case R.id.tv_company_name_true_solar_time:
                // Flips the true solar time flag between 0 and 1 and swaps the left drawable of
                // the text view to show the selected state.
                if (isCompanyNameTrueSolarTime == 0) {
                    mTvCompanyNameTrueSolarTime.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_home_selected), null, null, null);
                    isCompanyNameTrueSolarTime = 1;
                } else {
                    mTvCompanyNameTrueSolarTime.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_home_unselect), null, null, null);
                    isCompanyNameTrueSolarTime = 0;
                }
                break;
            // Both master-naming entries open the same activity and differ only in the "from"
            // extra: "2" here and "1" for ivCompany.
            case R.id.ivDian:{//点睛类型
                Intent intent4 = new Intent(getContext(), MasterCompanyNameActivity.class);
                intent4.putExtra("from", "2");
                startActivity(intent4);
                break;}
            case R.id.ivCompany:
                Intent intent5 = new Intent(getContext(), MasterCompanyNameActivity.class);
                intent5.putExtra("from", "1");
                startActivity(intent5);
                break;
        }
    }
    private DialogGLC mDialog;
    /**
     * Creates a new DialogGLC on each call, replacing the previous one in mDialog. The dialog is
     * shown first and then initialized from the stored "LastTime" millis, or from the current time
     * when that value is 0.
     */
    private void showInDialog(int type) {
        mDialog = null;
        mDialog = new DialogGLC(type, getContext(), new DialogGLC.OnDialogClickListener() {
            @Override
            public void click(int type, String dateStr, int dateType) throws ParseException, InterruptedException {

                // The dialog's date string is shown as the birth time, and it is sent unchanged as
                // legalPersonBirthDate on submit.
                mTvCompanyNameTimeOfBirth.setText(dateStr);
                mTvCompanyNameTimeOfBirth.setTextColor(Color.parseColor("#000000"));
                // The dialog's dateType overwrites any choice made earlier in the calendar popup.
                isCompanyNameGregorianCalendar = dateType;

            }
        });

        if (mDialog.isShowing()){
            mDialog.dismiss();
        }else{
            mDialog.setCancelable(true);//点击空白处是否关闭
            mDialog.setCanceledOnTouchOutside(true);//点击外面区域是否关闭 可能影响点击事件

            mDialog.show();
            if (SpUtil.getInstance().getLong("LastTime")!=0){
                mDialog.initCalendar(SpUtil.getInstance().getLong("LastTime"),0);

            }else{
                mDialog.initCalendar(System.currentTimeMillis(),0);
            }

        }


    }

    /**
     * Builds the options picker from the three parallel lists. This must run after the background
     * load has filled them, which is why it is only called from onSuccess.
     */
    private void showHyPickerView() {
        // 条件选择器初始化
        pvOptions = new OptionsPickerBuilder(CompanyNameFragment.this.getContext(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                try {
                    mTvCompanyNamePlaceOfBirth.setTextColor(Color.parseColor("#000000"));
                    // Joins province, city and district names with no separator to form the birth
                    // place text.
                    mTvCompanyNamePlaceOfBirth.setText(jsonBeans.get(options1).getREGION_NAME()
                            + jsonBeans.get(options1).getCity().get(option2).getREGION_NAME()
                            + jsonBeans.get(options1).getCity().get(option2).getRes().get(options3).getREGION_NAME());
                } catch (Exception e) {
                    // If the district lookup throws, for example because a city has no district
                    // list or a shorter one, the text falls back to province plus city only.
                    mTvCompanyNamePlaceOfBirth.setTextColor(Color.parseColor("#000000"));
                    mTvCompanyNamePlaceOfBirth.setText(jsonBeans.get(options1).getREGION_NAME()
                            + jsonBeans.get(options1).getCity().get(option2).getREGION_NAME());
                }
            }
        })
                .build();
        // 把数据添加到条件选择器
        pvOptions.setPicker(jsonBeans, arrayLists, arrayLists1);//三级选择器
    }

    private void initCustomTimePicker() {
        //时间选择器
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(1900, 1, 23);//年份,月份,日期
        Calendar endDate = Calendar.getInstance();
        endDate.set(2067, 2, 28);
        //时间选择器
        pvCustomTime = new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                mTvCompanyNameTimeOfBirth.setText(getTime(date));
            }
        }).setDate(selectedDate)//起始时间
                .setRangDate(startDate, endDate)//起始年：yyyy 起始月：MM  起始日：dd   起始时:HH 起始分：mm
                .setContentTextSize(18)//滚轮文字大小
                .setType(new boolean[]{true, true, true, true, true, false})
                .setLabel("年", "月", "日", "时", "分", "")
                //设置空字符串以隐藏单位提示   hide label
                .setLineSpacingMultiplier(1.2f)
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(false) //设置为true 标签文字会在滚轮的中间显示
                .setDividerColor(0xFF24AD9D)
                .build();

    }

    private String getTime(Date date) {//可根据需要自行截取数据显示
        LogUtil.e("getTime()", "choice date millis: " + date.getTime());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date);
    }

    /**
     * Creates a focusable popup under the calendar type field each time it is tapped. The popup
     * offers the calendar type that is not currently selected.
     */
    private void showGregorianCalendarPopupWindow() {
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.popupwindow_gregorian_calendar, null, false);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        TextView tv_popupwindow_gregorian_calendar = view.findViewById(R.id.tv_popupwindow_gregorian_calendar);
        // With flag 1 the popup offers "阴历", and tapping it sets the flag to 2 and copies "阴历"
        // into the field. With flag 2 it offers "公历" and switches back to 1.
        if (isCompanyNameGregorianCalendar == 1) {
            tv_popupwindow_gregorian_calendar.setText("阴历");
        } else {
            tv_popupwindow_gregorian_calendar.setText("公历");
        }
        tv_popupwindow_gregorian_calendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isCompanyNameGregorianCalendar == 1) {
                    isCompanyNameGregorianCalendar = 2;
                } else {
                    isCompanyNameGregorianCalendar = 1;
                }
                mTvCompanyNameGregorianCalendar.setText(tv_popupwindow_gregorian_calendar.getText().toString());
                popupWindow.dismiss();
            }
        });
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // A background drawable is set so that touches outside the popup dismiss it together with
        // setOutsideTouchable.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(mTvCompanyNameGregorianCalendar);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the last popup if one was created, so it is not left attached to a window that
        // is going away.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        if (getActivity() != null) {
            // unregisterReceiver throws when a receiver is not registered, for example if initData
            // found no activity. The catch keeps onDestroy from failing in that case.
            try {
                getActivity().unregisterReceiver(broadcastReceiverCity);
                getActivity().unregisterReceiver(broadcastReceiverIndustry);
            } catch (Exception e) {

            }
        }
    }
}

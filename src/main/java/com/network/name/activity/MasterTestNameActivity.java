/*
 * Collects birth details for one to five people and, after checks, passes them with a phone number
 * to MasterTestSecondActivity. Row 1 is always on the form; rows 2 to 5 open one at a time through
 * tvAdd, and only after the row above has a name, birth time and birthplace. Every tap goes
 * through one onClick switch, which writes per-row fields (sex, isSorlar, isGong) and hands time
 * and place picking to a DialogGLC and a three-level OptionsPickerView. The place picker's
 * province, city and district lists load on a background thread at start, and are loaded again on
 * demand if still null when the picker opens. The go button needs a saved login token before
 * anything else.
 */
package com.network.name.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.network.name.R;
import com.network.name.base.BaseActivity;
import com.network.name.bean.CityJsonBean;
import com.network.name.calendar.DialogGLC;
import com.network.name.util.CityLevelsListDate;
import com.network.name.util.SpUtil;
import com.network.name.util.Toasts;
import com.network.name.view.DrawableCenterTextView;

import java.text.ParseException;
import java.util.ArrayList;

public class MasterTestNameActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds this activity so the anonymous Runnable and listeners can pass it as a Context without
     * qualifying this.
     */
    private MasterTestNameActivity activity;

    private ImageView iv_company_name_back;
    private DrawableCenterTextView tvAdd;
    private TextView tvGo;

    private LinearLayout ll1;
    private LinearLayout ll2;
    private LinearLayout ll3;
    private LinearLayout ll4;
    private LinearLayout ll5;
    private EditText etPhone;
    private EditText et1;
    private EditText et2;
    private EditText et3;
    private EditText et4;
    private EditText et5;
    private TextView tvMan1;
    private TextView tvMan2;
    private TextView tvMan3;
    private TextView tvMan4;
    private TextView tvMan5;
    private TextView tvWoman1;
    private TextView tvWoman2;
    private TextView tvWoman3;
    private TextView tvWoman4;
    private TextView tvWoman5;
    private TextView tvTime1;
    private TextView tvTime2;
    private TextView tvTime3;
    private TextView tvTime4;
    private TextView tvTime5;
    private TextView tvPlace1;
    private TextView tvPlace2;
    private TextView tvPlace3;
    private TextView tvPlace4;
    private TextView tvPlace5;
    private TextView tvSolar1;
    private TextView tvSolar2;
    private TextView tvSolar3;
    private TextView tvSolar4;
    private TextView tvSolar5;

    private DrawableCenterTextView tvDelete2;
    private DrawableCenterTextView tvDelete3;
    private DrawableCenterTextView tvDelete4;
    private DrawableCenterTextView tvDelete5;

    /**
     * Row visibility flags for rows 2 to 5: 0 means hidden and 1 means shown. Row 1 has no flag
     * and is always on the form. setNameList always opens the lowest hidden row, so a row deleted
     * below other shown rows can be added back.
     */
    private int llv2;
    private int llv3;
    private int llv4;
    private int llv5;

    /**
     * Chooses which validation runs when tvGo is pressed, and is sent to the next screen. It
     * starts at 0 and, after the first successful check, holds the number of rows shown.
     */
    private int nameSize = 0;
    /**
     * Only ever set here; the shown code never reads it.
     */
    private int nameInput = 1;

    /**
     * Replaced by a new dialog on each showInDialog call, so it always refers to the dialog for
     * the most recent time tap.
     */
    private DialogGLC mDialog;
    /**
     * Rebuilt on every place tap by showHyPickerView, so the picker always writes back to the text
     * view that was tapped.
     */
    private OptionsPickerView pvOptions;
    private CityLevelsListDate levelsListDate;
    /**
     * Three parallel lists for the picker's three levels: top entries, then for each top entry its
     * second-level names, then for each of those its third-level names. They stay null until
     * loading succeeds.
     */
    private ArrayList<CityJsonBean> jsonBeans;
    private ArrayList<ArrayList<String>> arrayLists;
    private ArrayList<ArrayList<ArrayList<String>>> arrayLists1;

    /**
     * Row values for rows 1 to 5. Names, times and places are read from the views when tvGo is
     * pressed, then sent as extras by toNext.
     */
    private String name1;
    private String name2;
    private String name3;
    private String name4;
    private String name5;

    private String time1;
    private String time2;
    private String time3;
    private String time4;
    private String time5;

    private String place1;
    private String place2;
    private String place3;
    private String place4;
    private String place5;

    /**
     * 1 or 2, chosen by the tvMan and tvWoman buttons of each row; 1 is the default and the value
     * a delete restores.
     */
    private int sex1;
    private int sex2;
    private int sex3;
    private int sex4;
    private int sex5;

    /**
     * 0 or 1, flipped by each row's tvSolar button and sent as the extra "isSolarN".
     */
    private int isSorlar1;
    private int isSorlar2;
    private int isSorlar3;
    private int isSorlar4;
    private int isSorlar5;

    /**
     * Set from the isGong value that the DialogGLC callback returns for the row; 1 until a time is
     * picked or after a delete.
     */
    private int isGong1;
    private int isGong2;
    private int isGong3;
    private int isGong4;
    private int isGong5;

    /**
     * Taken from the launching intent and passed unchanged to the next screen.
     */
    private String greatId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_master_test_first);

        activity = this;

        // These start values match what the tvDelete handlers restore, so a deleted row and a
        // never-used row send the same extras.
        name1 = "";
        name2 = "";
        name3 = "";
        name4 = "";
        name5 = "";

        time1 = "";
        time2 = "";
        time3 = "";
        time4 = "";
        time5 = "";

        place1 = "";
        place2 = "";
        place3 = "";
        place4 = "";
        place5 = "";

        sex1 = 1;
        sex2 = 1;
        sex3 = 1;
        sex4 = 1;
        sex5 = 1;

        isSorlar1 = 0;
        isSorlar2 = 0;
        isSorlar3 = 0;
        isSorlar4 = 0;
        isSorlar5 = 0;

        isGong1 = 1;
        isGong2 = 1;
        isGong3 = 1;
        isGong4 = 1;
        isGong5 = 1;

        llv2 = 0;
        llv3 = 0;
        llv4 = 0;
        llv5 = 0;

        greatId = getIntent().getStringExtra("greatId");

        // Parses the city file three times, once per picker level, off the main thread. If a parse
        // throws, the stack trace is printed and that field stays null; showHyPickerView checks
        // for this and loads again.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    levelsListDate = new CityLevelsListDate(activity);
                    jsonBeans = levelsListDate.initJsonData("citys_data.json");
                    arrayLists = levelsListDate.initJsonData1("citys_data.json");
                    arrayLists1 = levelsListDate.initJsonData2("citys_data.json");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();

        // initView runs at once, without waiting for the thread, so a place tap can come before
        // the lists are ready.
        initView();
    }

    /**
     * Binds every view and routes every clickable one to this activity's onClick, where a switch
     * on the view id picks the action.
     */
    private void initView() {

        iv_company_name_back = findViewById(R.id.iv_company_name_back);

        tvAdd = findViewById(R.id.tvAdd);
        tvGo = findViewById(R.id.tvGo);

        etPhone = findViewById(R.id.etPhone);
        // Fills in the saved number only when it is non-empty; otherwise the field keeps whatever
        // the layout gives it.
        if (!TextUtils.isEmpty(SpUtil.getInstance().getString("localNumber"))) {
            etPhone.setText(SpUtil.getInstance().getString("localNumber"));
        }

        tvDelete2 = findViewById(R.id.tvDelete2);
        tvDelete3 = findViewById(R.id.tvDelete3);
        tvDelete4 = findViewById(R.id.tvDelete4);
        tvDelete5 = findViewById(R.id.tvDelete5);

        ll1 = findViewById(R.id.ll1);
        ll2 = findViewById(R.id.ll2);
        ll3 = findViewById(R.id.ll3);
        ll4 = findViewById(R.id.ll4);
        ll5 = findViewById(R.id.ll5);

        et1 = findViewById(R.id.et1);
        et2 = findViewById(R.id.et2);
        et3 = findViewById(R.id.et3);
        et4 = findViewById(R.id.et4);
        et5 = findViewById(R.id.et5);

        tvMan1 = findViewById(R.id.tvMan1);
        tvMan2 = findViewById(R.id.tvMan2);
        tvMan3 = findViewById(R.id.tvMan3);
        tvMan4 = findViewById(R.id.tvMan4);
        tvMan5 = findViewById(R.id.tvMan5);

        tvWoman1 = findViewById(R.id.tvWoman1);
        tvWoman2 = findViewById(R.id.tvWoman2);
        tvWoman3 = findViewById(R.id.tvWoman3);
        tvWoman4 = findViewById(R.id.tvWoman4);
        tvWoman5 = findViewById(R.id.tvWoman5);

        tvTime1 = findViewById(R.id.tvTime1);
        tvTime2 = findViewById(R.id.tvTime2);
        tvTime3 = findViewById(R.id.tvTime3);
        tvTime4 = findViewById(R.id.tvTime4);
        tvTime5 = findViewById(R.id.tvTime5);

        tvPlace1 = findViewById(R.id.tvPlace1);
        tvPlace2 = findViewById(R.id.tvPlace2);
        tvPlace3 = findViewById(R.id.tvPlace3);
        tvPlace4 = findViewById(R.id.tvPlace4);
        tvPlace5 = findViewById(R.id.tvPlace5);

        tvSolar1 = findViewById(R.id.tvSolar1);
        tvSolar2 = findViewById(R.id.tvSolar2);
        tvSolar3 = findViewById(R.id.tvSolar3);
        tvSolar4 = findViewById(R.id.tvSolar4);
        tvSolar5 = findViewById(R.id.tvSolar5);

        tvMan1.setOnClickListener(this);
        tvMan2.setOnClickListener(this);
        tvMan3.setOnClickListener(this);
        tvMan4.setOnClickListener(this);
        tvMan5.setOnClickListener(this);

        tvWoman1.setOnClickListener(this);
        tvWoman2.setOnClickListener(this);
        tvWoman3.setOnClickListener(this);
        tvWoman4.setOnClickListener(this);
        tvWoman5.setOnClickListener(this);

        tvTime1.setOnClickListener(this);
        tvTime2.setOnClickListener(this);
        tvTime3.setOnClickListener(this);
        tvTime4.setOnClickListener(this);
        tvTime5.setOnClickListener(this);

        tvPlace1.setOnClickListener(this);
        tvPlace2.setOnClickListener(this);
        tvPlace3.setOnClickListener(this);
        tvPlace4.setOnClickListener(this);
        tvPlace5.setOnClickListener(this);

        tvSolar1.setOnClickListener(this);
        tvSolar2.setOnClickListener(this);
        tvSolar3.setOnClickListener(this);
        tvSolar4.setOnClickListener(this);
        tvSolar5.setOnClickListener(this);

        // Row 1 has no delete button, because it is the row that is always on the form.
        tvDelete2.setOnClickListener(this);
        tvDelete3.setOnClickListener(this);
        tvDelete4.setOnClickListener(this);
        tvDelete5.setOnClickListener(this);

        tvAdd.setOnClickListener(this);

        iv_company_name_back.setOnClickListener(this);
        tvGo.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every action is one case on the tapped view's id; each row has its own copies of the
        // sex, time, place, tvSolar and delete cases.
        switch (v.getId()) {
            case R.id.iv_company_name_back:
                finish();
                break;
            case R.id.tvAdd:
                setNameList();
                break;
            // The chosen button gets naming_man_bg and the other one gets home_woman_bg, whichever
            // of the two is chosen; the woman cases swap the pair the same way.
            case R.id.tvMan1:
                sex1 = 1;
                tvMan1.setBackground(getResources().getDrawable(R.drawable.naming_man_bg));
                tvWoman1.setBackground(getResources().getDrawable(R.drawable.home_woman_bg));
                break;
            case R.id.tvWoman1:
                sex1 = 2;
                tvMan1.setBackground(getResources().getDrawable(R.drawable.home_woman_bg));
                tvWoman1.setBackground(getResources().getDrawable(R.drawable.naming_man_bg));
                break;
            case R.id.tvMan2:
                sex2 = 1;
                tvMan2.setBackground(getResources().getDrawable(R.drawable.naming_man_bg));
                tvWoman2.setBackground(getResources().getDrawable(R.drawable.home_woman_bg));
                break;
            case R.id.tvWoman2:
                sex2 = 2;
                tvMan2.setBackground(getResources().getDrawable(R.drawable.home_woman_bg));
                tvWoman2.setBackground(getResources().getDrawable(R.drawable.naming_man_bg));
                break;
            case R.id.tvMan3:
                sex3 = 1;
                tvMan3.setBackground(getResources().getDrawable(R.drawable.naming_man_bg));
                tvWoman3.setBackground(getResources().getDrawable(R.drawable.home_woman_bg));
                break;
            case R.id.tvWoman3:
                sex3 = 2;
                tvMan3.setBackground(getResources().getDrawable(R.drawable.home_woman_bg));
                tvWoman3.setBackground(getResources().getDrawable(R.drawable.naming_man_bg));
                break;
            case R.id.tvMan4:
                sex4 = 1;
                tvMan4.setBackground(getResources().getDrawable(R.drawable.naming_man_bg));
                tvWoman4.setBackground(getResources().getDrawable(R.drawable.home_woman_bg));
                break;
            case R.id.tvWoman4:
                sex4 = 2;
                tvMan4.setBackground(getResources().getDrawable(R.drawable.home_woman_bg));
                tvWoman4.setBackground(getResources().getDrawable(R.drawable.naming_man_bg));
                break;
            case R.id.tvMan5:
                sex5 = 1;
                tvMan5.setBackground(getResources().getDrawable(R.drawable.naming_man_bg));
                tvWoman5.setBackground(getResources().getDrawable(R.drawable.home_woman_bg));
                break;
            case R.id.tvWoman5:
                sex5 = 2;
                tvMan5.setBackground(getResources().getDrawable(R.drawable.home_woman_bg));
                tvWoman5.setBackground(getResources().getDrawable(R.drawable.naming_man_bg));
                break;
            // The row number goes to the dialog and comes back in its callback, so one listener
            // can fill the right row.
            case R.id.tvTime1:
                showInDialog(1);
                break;
            case R.id.tvTime2:
                showInDialog(2);
                break;
            case R.id.tvTime3:
                showInDialog(3);
                break;
            case R.id.tvTime4:
                showInDialog(4);
                break;
            case R.id.tvTime5:
                showInDialog(5);
                break;
            // showHyPickerView must run first, because it builds the picker bound to this row's
            // text view and assigns pvOptions.
            case R.id.tvPlace1:
                // 条件选择器
                showHyPickerView(tvPlace1);
                pvOptions.show();
                break;
            case R.id.tvPlace2:
                // 条件选择器
                showHyPickerView(tvPlace2);
                pvOptions.show();
                break;
            case R.id.tvPlace3:
                // 条件选择器
                showHyPickerView(tvPlace3);
                pvOptions.show();
                break;
            case R.id.tvPlace4:
                // 条件选择器
                showHyPickerView(tvPlace4);
                pvOptions.show();
                break;
            case R.id.tvPlace5:
                // 条件选择器
                showHyPickerView(tvPlace5);
                pvOptions.show();
                break;
            // Toggles between 0 and 1 and swaps the icon to match: from 0 it becomes 1 with the
            // selected icon, and from 1 it goes back to 0.
            case R.id.tvSolar1:
                if (isSorlar1 == 0) {
                    tvSolar1.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_home_selected), null, null, null);
                    isSorlar1 = 1;
                } else {
                    tvSolar1.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_home_unselect), null, null, null);
                    isSorlar1 = 0;
                }
                break;
            case R.id.tvSolar2:
                if (isSorlar2 == 0) {
                    tvSolar2.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_home_selected), null, null, null);
                    isSorlar2 = 1;
                } else {
                    tvSolar2.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_home_unselect), null, null, null);
                    isSorlar2 = 0;
                }
                break;
            case R.id.tvSolar3:
                if (isSorlar3 == 0) {
                    tvSolar3.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_home_selected), null, null, null);
                    isSorlar3 = 1;
                } else {
                    tvSolar3.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_home_unselect), null, null, null);
                    isSorlar3 = 0;
                }
                break;
            case R.id.tvSolar4:
                if (isSorlar4 == 0) {
                    tvSolar4.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_home_selected), null, null, null);
                    isSorlar4 = 1;
                } else {
                    tvSolar4.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_home_unselect), null, null, null);
                    isSorlar4 = 0;
                }
                break;
            case R.id.tvSolar5:
                if (isSorlar5 == 0) {
                    tvSolar5.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_home_selected), null, null, null);
                    isSorlar5 = 1;
                } else {
                    tvSolar5.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_home_unselect), null, null, null);
                    isSorlar5 = 0;
                }
                break;
            // Hides the row and restores its views and fields to the onCreate defaults, and clears
            // llv2 so setNameList can open this row again. tvAdd is shown again because at least
            // one row is now hidden.
            case R.id.tvDelete2:
                ll2.setVisibility(View.GONE);
                et2.setText("");
                tvTime2.setText("");
                tvPlace2.setText("");
                isSorlar2 = 0;
                sex2 = 1;
                isGong2 = 1;
                llv2 = 0;
                tvMan2.setBackground(getResources().getDrawable(R.drawable.naming_man_bg));
                tvWoman2.setBackground(getResources().getDrawable(R.drawable.home_woman_bg));
                tvSolar2.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_home_unselect), null, null, null);
                tvAdd.setVisibility(View.VISIBLE);
                break;
            case R.id.tvDelete3:
                ll3.setVisibility(View.GONE);
                et3.setText("");
                tvTime3.setText("");
                tvPlace3.setText("");
                isSorlar3 = 0;
                sex3 = 1;
                isGong3 = 1;
                llv3 = 0;
                tvMan3.setBackground(getResources().getDrawable(R.drawable.naming_man_bg));
                tvWoman3.setBackground(getResources().getDrawable(R.drawable.home_woman_bg));
                tvSolar3.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_home_unselect), null, null, null);
                tvAdd.setVisibility(View.VISIBLE);
                break;
            case R.id.tvDelete4:
                ll4.setVisibility(View.GONE);
                et4.setText("");
                tvTime4.setText("");
                tvPlace4.setText("");
                isSorlar4 = 0;
                sex4 = 1;
                isGong4 = 1;
                llv4 = 0;
                tvMan4.setBackground(getResources().getDrawable(R.drawable.naming_man_bg));
                tvWoman4.setBackground(getResources().getDrawable(R.drawable.home_woman_bg));
                tvSolar4.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_home_unselect), null, null, null);
                tvAdd.setVisibility(View.VISIBLE);
                break;
            case R.id.tvDelete5:
                ll5.setVisibility(View.GONE);
                et5.setText("");
                tvTime5.setText("");
                tvPlace5.setText("");
                isSorlar5 = 0;
                sex5 = 1;
                isGong5 = 1;
                llv5 = 0;
                tvMan5.setBackground(getResources().getDrawable(R.drawable.naming_man_bg));
                tvWoman5.setBackground(getResources().getDrawable(R.drawable.home_woman_bg));
                tvSolar5.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_home_unselect), null, null, null);
                tvAdd.setVisibility(View.VISIBLE);
                break;
            // Without a stored token the login screen opens and the form is neither read nor
            // checked.
            case R.id.tvGo:
                if (TextUtils.isEmpty(SpUtil.getInstance().getString("token"))) {
                    startActivity(new Intent(activity, LoginActivity.class));
                } else {
                    // Every row is read, hidden ones too; a hidden row has been cleared by its
                    // delete handler or never filled, so it gives empty strings.
                    name1 = et1.getText().toString().trim();
                    name2 = et2.getText().toString().trim();
                    name3 = et3.getText().toString().trim();
                    name4 = et4.getText().toString().trim();
                    name5 = et5.getText().toString().trim();

                    time1 = tvTime1.getText().toString().trim();
                    time2 = tvTime2.getText().toString().trim();
                    time3 = tvTime3.getText().toString().trim();
                    time4 = tvTime4.getText().toString().trim();
                    time5 = tvTime5.getText().toString().trim();

                    place1 = tvPlace1.getText().toString().trim();
                    place2 = tvPlace2.getText().toString().trim();
                    place3 = tvPlace3.getText().toString().trim();
                    place4 = tvPlace4.getText().toString().trim();
                    place5 = tvPlace5.getText().toString().trim();

                    // On the first press (nameSize 0), row 1 needs a name, birth time and
                    // birthplace, plus a phone number. After that check passes, nameSize becomes
                    // the number of rows shown. From then on, a press only requires the names of
                    // the first nameSize rows and the phone number.
                    if (nameSize != 0) {
                        // Counts row 1 plus each shown row, for example llv2 = 1 and llv3 = 1 with
                        // the rest 0 gives 3. This is done before the branches so that rows added
                        // or deleted since the last press are counted.
                        nameSize = 1 + llv2 + llv3 + llv4 + llv5;
                    }
                    if (nameSize == 0) {
                        if (TextUtils.isEmpty(name1)
                                || TextUtils.isEmpty(time1)
                                || TextUtils.isEmpty(place1)) {
                            Toasts.show(activity, "请输入姓名信息");
                        } else if (TextUtils.isEmpty(etPhone.getText().toString().trim())) {
                            Toasts.show(activity, "请输入手机号码");
                        } else {
                            // Stores the row count and then calls onClick again with the same
                            // view. That call reads the fields again, recomputes nameSize and goes
                            // into the count branch, so one press that passes can go straight on
                            // to toNext.
                            nameSize = 1 + llv2 + llv3 + llv4 + llv5;
                            onClick(v);
                        }
                    } else if (nameSize == 1) {
                        if (TextUtils.isEmpty(name1)) {
                            Toasts.show(activity, "请输入姓名");
                        } else if (TextUtils.isEmpty(etPhone.getText().toString().trim())) {
                            Toasts.show(activity, "请输入手机号码");
                        } else {
                            toNext();
                        }
                    } else if (nameSize == 2) {
                        if (TextUtils.isEmpty(name2)
                                || TextUtils.isEmpty(name1)) {
                            Toasts.show(activity, "请输入姓名");
                        } else if (TextUtils.isEmpty(etPhone.getText().toString().trim())) {
                            Toasts.show(activity, "请输入手机号码");
                        } else {
                            toNext();
                        }
                    } else if (nameSize == 3) {
                        if (TextUtils.isEmpty(name2) || TextUtils.isEmpty(name1) || TextUtils.isEmpty(name3)) {
                            Toasts.show(activity, "请输入姓名");
                        } else if (TextUtils.isEmpty(etPhone.getText().toString().trim())) {
                            Toasts.show(activity, "请输入手机号码");
                        } else {
                            toNext();
                        }
                    } else if (nameSize == 4) {
                        if (TextUtils.isEmpty(name2)
                                || TextUtils.isEmpty(name1)
                                || TextUtils.isEmpty(name3)
                                || TextUtils.isEmpty(name4)) {
                            Toasts.show(activity, "请输入姓名");
                        } else if (TextUtils.isEmpty(etPhone.getText().toString().trim())) {
                            Toasts.show(activity, "请输入手机号码");
                        } else {
                            toNext();
                        }
                    } else if (nameSize == 5) {
                        if (TextUtils.isEmpty(name2)
                                || TextUtils.isEmpty(name1)
                                || TextUtils.isEmpty(name3)
                                || TextUtils.isEmpty(name4)
                                || TextUtils.isEmpty(name5)) {
                            Toasts.show(activity, "请输入姓名");
                        } else if (TextUtils.isEmpty(etPhone.getText().toString().trim())) {
                            Toasts.show(activity, "请输入手机号码");
                        } else {
                            toNext();
                        }
                    }
                }
                break;
        }
    }

    /**
     * 跳转下一页
     */
    private void toNext() {
        // Sends all five rows whatever nameSize is; rows beyond the shown count carry their empty
        // or default values.
        Intent intent = new Intent(activity, MasterTestSecondActivity.class);
        intent.putExtra("greatId", greatId);
        intent.putExtra("nameSize", nameSize);
        intent.putExtra("name1", name1);
        intent.putExtra("name2", name2);
        intent.putExtra("name3", name3);
        intent.putExtra("name4", name4);
        intent.putExtra("name5", name5);

        intent.putExtra("time1", time1);
        intent.putExtra("time2", time2);
        intent.putExtra("time3", time3);
        intent.putExtra("time4", time4);
        intent.putExtra("time5", time5);

        intent.putExtra("place1", place1);
        intent.putExtra("place2", place2);
        intent.putExtra("place3", place3);
        intent.putExtra("place4", place4);
        intent.putExtra("place5", place5);

        intent.putExtra("sex1", sex1);
        intent.putExtra("sex2", sex2);
        intent.putExtra("sex3", sex3);
        intent.putExtra("sex4", sex4);
        intent.putExtra("sex5", sex5);

        intent.putExtra("isGong1", isGong1);
        intent.putExtra("isGong2", isGong2);
        intent.putExtra("isGong3", isGong3);
        intent.putExtra("isGong4", isGong4);
        intent.putExtra("isGong5", isGong5);

        // The keys use "isSolar" while the fields are named isSorlar, so a receiver must read
        // these spellings.
        intent.putExtra("isSolar1", isSorlar1);
        intent.putExtra("isSolar2", isSorlar2);
        intent.putExtra("isSolar3", isSorlar3);
        intent.putExtra("isSolar4", isSorlar4);
        intent.putExtra("isSolar5", isSorlar5);

        // The phone is read from the field here and not kept in a member, so edits made after
        // validation are still sent.
        intent.putExtra("phoneNumber", etPhone.getText().toString().trim());
        startActivity(intent);
    }

    /**
     * 添加姓名
     */
    private void setNameList() {
        // Each branch checks the row before the lowest hidden row. The next row opens only when
        // that row's name, birth time and birthplace are all filled. For example, with llv2 = 1
        // and the others 0, row 2 is checked and row 3 is opened.
        if (llv2 == 0) {
            if (TextUtils.isEmpty(et1.getText().toString().trim())) {
                Toasts.show(activity, "请输入姓名");
            } else if (TextUtils.isEmpty(tvTime1.getText().toString().trim())) {
                Toasts.show(activity, "请选择出生时间");
            } else if (TextUtils.isEmpty(tvPlace1.getText().toString().trim())) {
                Toasts.show(activity, "请选择出生地");
            } else {
                llv2 = 1;
                ll2.setVisibility(View.VISIBLE);
            }
        } else if (llv3 == 0) {
            if (TextUtils.isEmpty(et2.getText().toString().trim())) {
                Toasts.show(activity, "请输入姓名");
            } else if (TextUtils.isEmpty(tvTime2.getText().toString().trim())) {
                Toasts.show(activity, "请选择出生时间");
            } else if (TextUtils.isEmpty(tvPlace2.getText().toString().trim())) {
                Toasts.show(activity, "请选择出生地");
            } else {
                llv3 = 1;
                ll3.setVisibility(View.VISIBLE);
            }
        } else if (llv4 == 0) {
            if (TextUtils.isEmpty(et3.getText().toString().trim())) {
                Toasts.show(activity, "请输入姓名");
            } else if (TextUtils.isEmpty(tvTime3.getText().toString().trim())) {
                Toasts.show(activity, "请选择出生时间");
            } else if (TextUtils.isEmpty(tvPlace3.getText().toString().trim())) {
                Toasts.show(activity, "请选择出生地");
            } else {
                llv4 = 1;
                ll4.setVisibility(View.VISIBLE);
            }
        } else if (llv5 == 0) {
            if (TextUtils.isEmpty(et4.getText().toString().trim())) {
                Toasts.show(activity, "请输入姓名");
            } else if (TextUtils.isEmpty(tvTime4.getText().toString().trim())) {
                Toasts.show(activity, "请选择出生时间");
            } else if (TextUtils.isEmpty(tvPlace4.getText().toString().trim())) {
                Toasts.show(activity, "请选择出生地");
            } else {
                llv5 = 1;
                ll5.setVisibility(View.VISIBLE);
                tvAdd.setVisibility(View.GONE);
            }
        }
        // Also hides tvAdd when the row just opened was the last hidden one below row 5. For
        // example, if row 3 was deleted while rows 2, 4 and 5 stay shown, reopening row 3 sets
        // every flag to 1.
        if (llv2 == 1 && llv3 == 1 && llv4 == 1 && llv5 == 1) {
            tvAdd.setVisibility(View.GONE);
        }
    }


    /**
     * Opens a date picker for the given row (1 to 5); its callback writes the chosen text to that
     * row's tvTime, sets the text black and stores isGong for the row.
     */
    private void showInDialog(final int type) {
        mDialog = null;
        mDialog = new DialogGLC(type, activity, new DialogGLC.OnDialogClickListener() {
            @Override
            public void click(int type1, String time, int isGong) throws ParseException, InterruptedException {
                // The row comes from the type1 the dialog passes back, not from the captured type;
                // a value outside 1 to 5 changes nothing.
                if (type1 == 1) {
                    tvTime1.setText(time);
                    tvTime1.setTextColor(Color.parseColor("#000000"));
                    isGong1 = isGong;
                } else if (type1 == 2) {
                    tvTime2.setText(time);
                    tvTime2.setTextColor(Color.parseColor("#000000"));
                    isGong2 = isGong;
                } else if (type1 == 3) {
                    tvTime3.setText(time);
                    tvTime3.setTextColor(Color.parseColor("#000000"));
                    isGong3 = isGong;
                } else if (type1 == 4) {
                    tvTime4.setText(time);
                    tvTime4.setTextColor(Color.parseColor("#000000"));
                    isGong4 = isGong;
                } else if (type1 == 5) {
                    tvTime5.setText(time);
                    tvTime5.setTextColor(Color.parseColor("#000000"));
                    isGong5 = isGong;
                }
            }
        });
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        } else {
            mDialog.setCancelable(true);
            mDialog.setCanceledOnTouchOutside(true);
            mDialog.show();

            // Starts the calendar at the "LastTime" stored in SpUtil when it is non-zero,
            // otherwise at the current time. initCalendar is called after show().
            if (SpUtil.getInstance().getLong("LastTime") != 0) {
                mDialog.initCalendar(SpUtil.getInstance().getLong("LastTime"), 0);
            } else {
                mDialog.initCalendar(System.currentTimeMillis(), 0);
            }
        }
    }

    /**
     * 显示条件选择器
     */
    private void showHyPickerView(final TextView textView) {
        // Loads the lists here, on the calling thread, if the background load has not set all
        // three yet; a failure is printed and the picker is built with whatever is set.
        if (jsonBeans == null || arrayLists == null || arrayLists1 == null) {
            try {
                CityLevelsListDate listDate = new CityLevelsListDate(activity);
                jsonBeans = listDate.initJsonData("citys_data.json");
                arrayLists = listDate.initJsonData1("citys_data.json");
                arrayLists1 = listDate.initJsonData2("citys_data.json");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The selection callback gets one index per level, and setPlaceText turns them into a name
        // for the captured text view; any exception from the lookup is printed and the text stays
        // as it was.
        pvOptions = new OptionsPickerBuilder(activity, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                try {
                    setPlaceText(textView, options1, option2, options3);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }).build();
        pvOptions.setPicker(jsonBeans, arrayLists, arrayLists1);//三级选择器
    }

    /**
     * Joins the three region names with no separator. For example, indices (0, 1, 2) give
     * jsonBeans[0]'s name, then its city 1's name, then that city's res entry 2's name. The text
     * colour is set first, so it turns black even if a lookup later throws.
     */
    private void setPlaceText(TextView textView, int options1, int option2, int options3) {
        textView.setTextColor(Color.parseColor("#000000"));
        String tx = jsonBeans.get(options1).getREGION_NAME() +
                jsonBeans.get(options1).getCity().get(option2).getREGION_NAME() +
                jsonBeans.get(options1).getCity().get(option2).getRes().get(options3).getREGION_NAME();
        textView.setText(tx);
    }
}

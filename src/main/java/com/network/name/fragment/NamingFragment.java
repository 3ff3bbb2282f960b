/*
 * Collects the inputs for a naming request (surname, birth time, birthplace, calendar type,
 * true-solar-time flag, given-name order and optional character tags and fixed word), saves them
 * to SpUtil preferences on confirm and opens HomeGetNameActivity. lazyLoad binds the views, loads
 * the three city lists on a background thread and then signals handler1, which builds the
 * birthplace picker on the main thread; until then pvOptions is null and birthplace taps do
 * nothing. The tag list comes from an OkHttp call whose result the tag dialog reads, and the
 * dialog shares count and mSelectCharacterLabel with onClick. Two receivers registered in onCreate
 * and removed in onDestroy either switch the host pager page or fill the form from extras.
 */
package com.network.name.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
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
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.network.name.MainActivity;
import com.network.name.R;
import com.network.name.activity.GetNameRecordActivity;
import com.network.name.activity.HomeGetNameActivity;
import com.network.name.activity.LoginActivity;
import com.network.name.activity.UserAgreementActivity;
import com.network.name.activity.WebViewActivity2;
import com.network.name.adapter.CharacterLabelAdapter;
import com.network.name.base.BaseFragment;
import com.network.name.bean.CharacterLabelBean;
import com.network.name.bean.CityJsonBean;
import com.network.name.calendar.DialogGLC;
import com.network.name.listeren.OnItemClickLitener;
import com.network.name.net.UserEventRepository;
import com.network.name.util.AppManager;
import com.network.name.util.CityLevelsListDate;
import com.network.name.util.LogUtil;

import com.network.name.util.SpUtil;
import com.network.name.util.ThreadUtils;
import com.network.name.util.Utils;
import com.network.name.view.MyDialog;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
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
 * 起名页面
 */

public class NamingFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Views are looked up again on every initView call, which runs from both lazyLoad and
     * onResume, so these fields always point at the current layout.
     */
    private TextView mTvNamingConfirm;
    private EditText mEtNamingSurname;
    private TextView mTvNamingTimeOfBirth;
    private TextView mTvNamingPlaceOfBirth;
    private TextView mTvNamingAlreadyBorn;
    private TextView mTvNamingUnborn;
    private TextView mTvNamingMan;
    private TextView mTvNamingWoman;
    private TextView mTvNamingGregorianCalendar;
    private TextView mTvNamingTrueSolarTime;
    private TextView mTvNamingExpectancyCharacter;
    private RecyclerView mCharacterLabelRecyclerview;
    private EditText mEtNamingFixedWord;
    private TextView mTvNamingFirst;
    private TextView mTvNamingEnd;
    private TextView mTvNamingAgree;
    private ImageView mIvNamingUserAgreement;
    /**
     * Shared by the sex popup and the calendar popup, so it holds whichever was created last;
     * onDestroy dismisses only that one.
     */
    private PopupWindow popupWindow;
    /**
     * Replaced with a new DialogGLC on every showInDialog call.
     */
    private DialogGLC mDialog;
    /**
     * Stays null until showHyPickerView runs after the city lists load, which is why the
     * birthplace click checks for null.
     */
    private OptionsPickerView pvOptions;
    /**
     * Built in lazyLoad by initCustomTimePicker; its select callback writes the formatted time
     * into the birth-time view.
     */
    private TimePickerView pvCustomTime;
    //性格标签数据
    private CharacterLabelBean mCharacterLabelBean;
    /**
     * Recreated each time the tag dialog opens, bound to the current mCharacterLabelBean and
     * selection list.
     */
    private CharacterLabelAdapter mCharacterLabelAdapter;

    /**
     * Key under which newInstance stores its string in the fragment arguments.
     */
    private static final String SECTION_STRING = "fragment_string";
    /**
     * Starts at 0 and the click toggles it between 1 and 2: 2 goes with the selected icon and 1
     * with the unselected icon. The first click from 0 takes the else branch and gives 1 with the
     * unselected icon. Saved as a string on confirm.
     */
    private int isNamingTrueSolarTime = 0;//是否是真太阳时
    /**
     * 1 or 2, set by the man/woman buttons and the shortcut receiver and reset to 1 in onResume;
     * the confirm handler takes the sex from the nameSex2 preference instead.
     */
    private int isNamingManOrWoman = 1;//男还是女
    /**
     * Written by the date dialog callback, the calendar popup and the shortcut receiver, and saved
     * as a string on confirm.
     */
    private int isNamingGregorianCalendar = 1;//公历还是农历，1是阳历，2是农历
    /**
     * First level of the birthplace data; each entry's getCity() and then getRes() give the second
     * and third levels used when building the picked name.
     */
    private ArrayList<CityJsonBean> jsonBeans;
    /**
     * Second-level names per first-level entry, index-aligned with jsonBeans for the picker.
     */
    private ArrayList<ArrayList<String>> arrayLists;
    /**
     * Third-level names per second-level entry, aligned with arrayLists.
     */
    private ArrayList<ArrayList<ArrayList<String>>> arrayLists1;
    /**
     * Parser that reads citys_data.json; created on the loader thread.
     */
    private CityLevelsListDate levelsListDate;


    /**
     * Puts sectionString into the arguments bundle under SECTION_STRING before the fragment is
     * attached.
     */
    public static NamingFragment newInstance(String sectionString) {
        NamingFragment fragment = new NamingFragment();
        Bundle args = new Bundle();
        args.putString(SECTION_STRING, sectionString);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the fragment. It receives the single message sent after the city lists load and
     * builds the picker there. Any exception is only printed, which can leave birthplace selection
     * unavailable.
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
     * Opens the naming record list, or the login screen when no token is stored.
     */
    private TextView tvOrder;
    private LinearLayout llNameSex;
    /**
     * Shows 男 or 女 from the nameSex2 preference and is rewritten by the sex popup.
     */
    private TextView tvSex;

    @Override
    protected int setContentView() {
        return R.layout.fragment_naming;
    }

    @Override
    protected void lazyLoad() {
        initView();
        // The three lists are assigned on this thread and read on the main thread only after
        // handler1 gets its message, so the picker never sees a partly loaded list.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The same JSON file is parsed three times, once for each picker level.
                    levelsListDate = new CityLevelsListDate(getActivity());
                    jsonBeans = levelsListDate.initJsonData("citys_data.json");
                    arrayLists = levelsListDate.initJsonData1("citys_data.json");
                    arrayLists1 = levelsListDate.initJsonData2("citys_data.json");
                    // Sent only after all three assignments succeed. If any parse throws, no
                    // message goes out and pvOptions stays null.
                    handler1.sendEmptyMessage(1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
        // Builds the date-time picker; it is not shown here.
        initCustomTimePicker();//出生日期选择器
        //获取起名时的所有标签
        getCharacterLabel();
        // Resets agreement to accepted on every lazy load. The confirm handler blocks only when
        // the value is "2".
        SpUtil.getInstance().putString("userAgree", "1");//默认同意
        // Created here because the character-tag branch of onClick clears it and the tag dialog
        // adds to it.
        mSelectCharacterLabel = new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both receivers are registered on the host activity as not exported, so only broadcasts
        // sent inside the app reach them. They are unregistered in onDestroy, which must stay
        // paired with this.
        ContextCompat.registerReceiver(getActivity(), broadcastReceiver1, new IntentFilter(HomeGetNameActivity.jumpMasterName), ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(getActivity(), broadcastReceiver, new IntentFilter(HomeFragment.homeGetName), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onResume() {
        super.onResume();
        initView();
        mTvNamingFirst.setBackgroundResource(R.drawable.naming_man_bg);
        mTvNamingEnd.setBackgroundResource(R.drawable.home_woman_bg);
        mTvNamingMan.setBackgroundResource(R.drawable.naming_man_bg);
        mTvNamingWoman.setBackgroundResource(R.drawable.home_woman_bg);
        isNamingManOrWoman = 1;
        isNamingFirstOrEnd = 1;
    }

    /**
     * 获取起名时的所有标签
     */
    private void getCharacterLabel() {
        RequestBody requestbody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), "");
        Request request = new Request.Builder()
                .url("https://api.naming.example/getCharacterTagsList")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(requestbody)
                .build();
        OkHttpClient client = new OkHttpClient.Builder()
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
                // Runs on OkHttp's callback thread. The body is read once into a string, because
                // an OkHttp response body can be consumed only once, and the same string is later
                // given to Gson.
                final String string = response.body().string();
                LogUtil.e("onResponse,{}", "起名--获取所有标签的接口：" + string);
                // Remains null when the body is not valid JSON, so neither code branch matches and
                // nothing further happens.
                String code = null;
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    code = jsonObject.optString("code");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if ("200".equals(code)) {
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Assigned on the UI thread so the tag dialog, which runs there, reads
                            // a fully built bean.
                            mCharacterLabelBean = new Gson().fromJson(string, CharacterLabelBean.class);
                        }
                    });
                } else if ("1004".equals(code)) {
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The fragment can be detached by the time the response arrives; with
                            // no activity there is no context for the toast or the intent.
                            if (getActivity() == null) {
                                return;
                            }
                            Toast.makeText(getActivity(), "登录失效，请重新登录", Toast.LENGTH_SHORT).show();
                            // All activities are finished before login starts, so back navigation
                            // cannot return to screens that need the expired session.
                            AppManager.finishAllActivity();
                            startActivity(new Intent(getActivity(), LoginActivity.class));
                        }
                    });
                }
            }
        });

    }

    /**
     * Binds every view, installs click listeners and the surname watcher, applies the
     * optional-area flag and restores the last confirmed surname, birth time and birthplace from
     * home* preferences. It must tolerate repeated calls because lazyLoad and onResume both invoke
     * it.
     */
    private void initView() {
        ivDaYin = (ImageView) findViewById(R.id.ivDaYin);

        mTvNamingConfirm = (TextView) findViewById(R.id.tv_naming_confirm);
        llNameSex = (LinearLayout) findViewById(R.id.llNameSex);
        tvSex = (TextView) findViewById(R.id.tvSex);
        // Any value other than "1", including an empty one, shows 女.
        if (SpUtil.getInstance().getString("nameSex2").equals("1")) {
            tvSex.setText("男");
        } else {
            tvSex.setText("女");
        }
        // Hidden on every initView call, so its click branch only runs if something else makes it
        // visible.
        ivDaYin.setVisibility(View.GONE);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mTvNamingConfirm.getLayoutParams();
        // The dp margins 37 left, 7 top, 37 right and 80 bottom are converted to pixels for the
        // current screen density.
        layoutParams.setMargins(Utils.dip2px(getContext(), 37), Utils.dip2px(getContext(), 7), Utils.dip2px(getContext(), 37), Utils.dip2px(getContext(), 80));
        mTvNamingConfirm.setLayoutParams(layoutParams);
        llNotMust = (LinearLayout) findViewById(R.id.llNotMust);
        tvOrder = (TextView) findViewById(R.id.tvOrder);
        mEtNamingSurname = (EditText) findViewById(R.id.et_naming_surname);
        mTvNamingTimeOfBirth = (TextView) findViewById(R.id.tv_naming_time_of_birth);
        mTvNamingPlaceOfBirth = (TextView) findViewById(R.id.tv_naming_place_of_birth);
        // Removes the watcher from the previous initView call; otherwise each onResume would add
        // another one and every edit would post the event several times.
        if (mSurnameWatcher != null) {
            mEtNamingSurname.removeTextChangedListener(mSurnameWatcher);
        }
        mSurnameWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Posts the naming event only once neither the birthplace nor the birth-time text
                // contains the 请选择 placeholder. After that, every further edit posts again.
                if (!mTvNamingPlaceOfBirth.getText().toString().trim().contains("请选择") && !mTvNamingTimeOfBirth.getText().toString().trim().contains("请选择")) {
                    Utils.postData(getActivity(), "qiming", "name", "1", "");

                }
            }
        };
        mEtNamingSurname.addTextChangedListener(mSurnameWatcher);
        mTvNamingAlreadyBorn = (TextView) findViewById(R.id.tv_naming_already_born);
        mTvNamingUnborn = (TextView) findViewById(R.id.tv_naming_unborn);
        mTvNamingMan = (TextView) findViewById(R.id.tv_naming_man);
        mTvNamingWoman = (TextView) findViewById(R.id.tv_naming_woman);
        mTvNamingGregorianCalendar = (TextView) findViewById(R.id.tv_naming_gregorian_calendar);
        mTvNamingTrueSolarTime = (TextView) findViewById(R.id.tv_naming_true_solar_time);
        mTvNamingExpectancyCharacter = (TextView) findViewById(R.id.tv_naming_expectancy_character);
        mEtNamingFixedWord = (EditText) findViewById(R.id.et_naming_fixed_word);
        mTvNamingFirst = (TextView) findViewById(R.id.tv_naming_first);
        mTvNamingEnd = (TextView) findViewById(R.id.tv_naming_end);
        mTvNamingAgree = (TextView) findViewById(R.id.tv_naming_agree);
        // Builds the consent label from the app_name string resource.
        mTvNamingAgree.setText("同意《" + getResources().getText(R.string.app_name) + "》用户隐私保护政策");
        mIvNamingUserAgreement = (ImageView) findViewById(R.id.iv_naming_user_agreement);
        mTvNamingAlreadyBorn.setOnClickListener(this);
        mTvNamingUnborn.setOnClickListener(this);
        ivDaYin.setOnClickListener(this);
        mTvNamingMan.setOnClickListener(this);
        mTvNamingWoman.setOnClickListener(this);
        tvOrder.setOnClickListener(this);
        llNameSex.setOnClickListener(this);
        mTvNamingGregorianCalendar.setOnClickListener(this);
        mTvNamingTrueSolarTime.setOnClickListener(this);
        mTvNamingFirst.setOnClickListener(this);
        mTvNamingEnd.setOnClickListener(this);
        mTvNamingAgree.setOnClickListener(this);
        mTvNamingConfirm.setOnClickListener(this);//确定
        mTvNamingTimeOfBirth.setOnClickListener(this);//出生时间
        mTvNamingPlaceOfBirth.setOnClickListener(this);//出生地点
        mTvNamingExpectancyCharacter.setOnClickListener(this);//期望性格
        mIvNamingUserAgreement.setOnClickListener(this);
        // When freeColseFlag is "1", the optional section is hidden; any other value shows it.
        if (SpUtil.getInstance().getString("freeColseFlag").equals("1")) {
            llNotMust.setVisibility(View.GONE);
        } else {
            llNotMust.setVisibility(View.VISIBLE);

        }
        // Restores the values saved by the last confirm. The text colour is set to black so
        // restored values look like picked values rather than placeholders.
        if (!TextUtils.isEmpty(SpUtil.getInstance().getString("homeSurname"))) {
            mEtNamingSurname.setText(SpUtil.getInstance().getString("homeSurname"));
        }
        if (!TextUtils.isEmpty(SpUtil.getInstance().getString("homeTimeOfBirth"))) {
            mTvNamingTimeOfBirth.setText(SpUtil.getInstance().getString("homeTimeOfBirth"));
            mTvNamingTimeOfBirth.setTextColor(Color.parseColor("#000000"));

        }
        if (!TextUtils.isEmpty(SpUtil.getInstance().getString("homePlaceOfBirth"))) {
            mTvNamingPlaceOfBirth.setText(SpUtil.getInstance().getString("homePlaceOfBirth"));
            mTvNamingPlaceOfBirth.setTextColor(Color.parseColor("#000000"));
        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivDaYin://照片打印
                // Opens an in-app web view titled 照片打印 with a fixed channel URL.
                startActivity(WebViewActivity2.actionView(getContext(), "照片打印", "https://songzhaopian.com/?channel=CHANNEL_ID"));
                break;
            case R.id.tvOrder:
                if (TextUtils.isEmpty(SpUtil.getInstance().getString("token"))) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), GetNameRecordActivity.class));
                }
                break;
            case R.id.tv_naming_confirm://确定
                // Checks run in order: logged in, surname not empty, birth time not equal to its
                // placeholder, birthplace not equal to its placeholder, and agreement not "2". The
                // first failing check shows its toast and stops. These compare the whole
                // placeholder text, while the surname watcher uses contains.
                if (!TextUtils.isEmpty(SpUtil.getInstance().getString("token"))) {
                    if (TextUtils.isEmpty(mEtNamingSurname.getText().toString())) {
                        Toast.makeText(getActivity(), "请先填写姓氏", Toast.LENGTH_SHORT).show();
                    } else if (mTvNamingTimeOfBirth.getText().toString().equals("请选择出生时间")) {
                        Toast.makeText(getActivity(), "请选择出生时间", Toast.LENGTH_SHORT).show();
                    } else if (mTvNamingPlaceOfBirth.getText().toString().equals("请选择出生地")) {
                        Toast.makeText(getActivity(), "请选择出生地点", Toast.LENGTH_SHORT).show();
                    } else if (SpUtil.getInstance().getString("userAgree").equals("2")) {
                        Toast.makeText(getActivity(), "请同意用户协议及隐私政策", Toast.LENGTH_SHORT).show();
                    } else {
                        UserEventRepository.addUserClickEvent("name_page", "click_now_name");
                        // Later screens read this position to tell which entry point started the
                        // naming flow.
                        SpUtil.getInstance().putInt("getNamePosition", 1);
                        // The surname is stored under both "homeSurname" and "homeSurName", so
                        // readers of either key get the same value.
                        SpUtil.getInstance().putString("homeSurname", mEtNamingSurname.getText().toString());
                        SpUtil.getInstance().putString("homeSurName", mEtNamingSurname.getText().toString());
                        // The sex is copied from nameSex2, the value set by the sex popup.
                        SpUtil.getInstance().putString("homeMaonOrWoman", SpUtil.getInstance().getString("nameSex2"));
                        SpUtil.getInstance().putString("homeTimeOfBirth", mTvNamingTimeOfBirth.getText().toString());
                        // The int flags are saved as strings, so isNamingGregorianCalendar 2 is
                        // stored as "2".
                        SpUtil.getInstance().putString("homeGregorianCalendar", isNamingGregorianCalendar + "");
                        SpUtil.getInstance().putString("homePlaceOfBirth", mTvNamingPlaceOfBirth.getText().toString());
                        SpUtil.getInstance().putString("homeTrueSolarTime", isNamingTrueSolarTime + "");
                        // This is either empty or the comma-joined tags confirmed in the tag
                        // dialog.
                        SpUtil.getInstance().putString("homeExpectancyCharacter", mTvNamingExpectancyCharacter.getText().toString());
                        SpUtil.getInstance().putString("homeFixedWord", mEtNamingFixedWord.getText().toString());
                        SpUtil.getInstance().putString("homeFirstOrEnd", isNamingFirstOrEnd + "");

                        // The extras position "qiming" and type "name" match the values given to
                        // Utils.postData elsewhere in this fragment.
                        Intent intent = new Intent(getActivity(), HomeGetNameActivity.class);
                        intent.putExtra("position", "qiming");
                        intent.putExtra("type", "name");
                        startActivity(intent);
                    }
                } else {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }
                break;
            case R.id.tv_naming_first:
                // 1 means first and 2 means end. naming_man_bg marks the chosen option and
                // home_woman_bg the other.
                isNamingFirstOrEnd = 1;
                mTvNamingFirst.setBackgroundResource(R.drawable.naming_man_bg);
                mTvNamingEnd.setBackgroundResource(R.drawable.home_woman_bg);
                break;
            case R.id.tv_naming_end:
                isNamingFirstOrEnd = 2;
                mTvNamingFirst.setBackgroundResource(R.drawable.home_woman_bg);
                mTvNamingEnd.setBackgroundResource(R.drawable.naming_man_bg);
                break;
            case R.id.tv_naming_agree:
                Intent intent = new Intent(getActivity(), UserAgreementActivity.class);
                intent.putExtra("userAgreementFlag", "1");
                startActivity(intent);
                break;
            case R.id.tv_naming_true_solar_time://真太阳时
                // Trace: 1 becomes 2 with the selected icon; 0 or 2 becomes 1 with the unselected
                // icon.
                if (isNamingTrueSolarTime == 1) {
                    mTvNamingTrueSolarTime.setCompoundDrawablesWithIntrinsicBounds(getActivity().getResources().getDrawable(R.mipmap.icon_home_selected), null, null, null);
                    isNamingTrueSolarTime = 2;
                } else {
                    mTvNamingTrueSolarTime.setCompoundDrawablesWithIntrinsicBounds(getActivity().getResources().getDrawable(R.mipmap.icon_home_unselect), null, null, null);
                    isNamingTrueSolarTime = 1;
                }
                break;
            case R.id.tv_naming_gregorian_calendar://阳历阴历
                showGregorianCalendarPopupWindow();//选择阳历还是阴历
                break;
            case R.id.tv_naming_woman://女
                isNamingManOrWoman = 2;
                mTvNamingWoman.setBackgroundResource(R.drawable.naming_man_bg);
                mTvNamingMan.setBackgroundResource(R.drawable.home_woman_bg);
                break;
            case R.id.tv_naming_man://男
                isNamingManOrWoman = 1;
                mTvNamingMan.setBackgroundResource(R.drawable.naming_man_bg);
                mTvNamingWoman.setBackgroundResource(R.drawable.home_woman_bg);
                break;
            case R.id.tv_naming_expectancy_character://期望字符
                // Only when the text is still empty and the hint is the optional placeholder is
                // the previous selection cleared and the dialog opened in mode 1. After tags are
                // confirmed, mode 2 keeps count and the list. For example, after confirming 3
                // tags, reopening shows 3/6.
                if (mTvNamingExpectancyCharacter.getHint().toString().equals("请选择期望性格（选填）") && mTvNamingExpectancyCharacter.getText().toString().equals("")) {
                    count = 0;//弹窗的时候，清空之前的条目
                    mSelectCharacterLabel.clear();
                    showCharacterLabelDialog(1);
                } else {
                    showCharacterLabelDialog(2);
                }
                break;
            case R.id.iv_naming_user_agreement:
                // Flips the agreement preference between "1" and "2" and swaps the checkbox icon
                // to match; confirm reads this preference.
                if (SpUtil.getInstance().getString("userAgree").equals("1")) {
                    mIvNamingUserAgreement.setImageDrawable(getResources().getDrawable(R.mipmap.icon_naming_agreement_unselet));
                    SpUtil.getInstance().putString("userAgree", "2");
                } else {
                    mIvNamingUserAgreement.setImageDrawable(getResources().getDrawable(R.mipmap.icon_naming_agreement_seleted));
                    SpUtil.getInstance().putString("userAgree", "1");
                }
                break;
            case R.id.llNameSex://姓名性别
                // Flag 1 is the only value that fills, wires and shows the sex popup.
                showNameSexPop(1);
                break;
            case R.id.tv_naming_time_of_birth://出生日期
                showInDialog(1);
                break;
            case R.id.tv_naming_place_of_birth://出生地
                // Null until the city lists finish loading, so early taps do nothing.
                if (pvOptions != null) {
                    pvOptions.show();
                }
                break;
            case R.id.tv_naming_already_born://出生状态，已出生
                // Birth status changes only the icons and text colours here; no field records it.
                mTvNamingAlreadyBorn.setCompoundDrawablesWithIntrinsicBounds(getActivity().getResources().getDrawable(R.mipmap.icon_naming_birth_status_selected), null, null, null);
                mTvNamingUnborn.setCompoundDrawablesWithIntrinsicBounds(getActivity().getResources().getDrawable(R.mipmap.icon_naming_birth_status_unselect), null, null, null);
                mTvNamingAlreadyBorn.setTextColor(Color.parseColor("#EB5D5D"));
                mTvNamingUnborn.setTextColor(Color.parseColor("#000000"));

                break;
            case R.id.tv_naming_unborn://出生状态，未出生
                mTvNamingAlreadyBorn.setCompoundDrawablesWithIntrinsicBounds(getActivity().getResources().getDrawable(R.mipmap.icon_naming_birth_status_unselect), null, null, null);
                mTvNamingUnborn.setCompoundDrawablesWithIntrinsicBounds(getActivity().getResources().getDrawable(R.mipmap.icon_naming_birth_status_selected), null, null, null);
                mTvNamingAlreadyBorn.setTextColor(Color.parseColor("#000000"));
                mTvNamingUnborn.setTextColor(Color.parseColor("#EB5D5D"));

                break;
            default:
                break;
        }

    }

    /**
     * 姓名性别
     *
     * @param flag
     */
    private void showNameSexPop(int flag) {
        LayoutInflater inflater = (LayoutInflater)
                getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.pop_namesex, null, false);

        // The final true makes the popup focusable, so it takes touch and back-key events before
        // the fragment.
        popupWindow = new PopupWindow(popupView, Utils.dip2px(getActivity(), 45), Utils.dip2px(getActivity(), 30), true);
        TextView tv_popname_sex = (TextView) popupView.findViewById(R.id.tv_popname_sex);
        LinearLayout ll1 = (LinearLayout) popupView.findViewById(R.id.ll1);
        if (flag == 1) {
            if (SpUtil.getInstance().getString("nameSex2").equals("1")) {
                tv_popname_sex.setText("女");
            } else {
                tv_popname_sex.setText("男");
            }
        }
        ll1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (flag == 1) {
                    if (SpUtil.getInstance().getString("nameSex2").equals("1")) {
                        SpUtil.getInstance().putString("nameSex2", "2");

                    } else {
                        SpUtil.getInstance().putString("nameSex2", "1");

                    }

                    // The popup text was the opposite of the old value, so after the flip tvSex
                    // matches the new preference. For example, "1" offers 女, the tap stores "2",
                    // and initView also maps "2" to 女.
                    tvSex.setText(tv_popname_sex.getText().toString());
                }
                popupWindow.dismiss();
            }
        });
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);

        // 设置点击窗口外边窗口消失
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        if (flag == 1) {
            popupWindow.showAsDropDown(llNameSex);

        }
    }

    /**
     * 出生日期选择器
     */
    private void showInDialog(int flag) {
        mDialog = null;
        mDialog = new DialogGLC(flag, getContext(), new DialogGLC.OnDialogClickListener() {
            @Override
            public void click(int type, String time, int isGregorianCalendar) throws ParseException, InterruptedException {
                // The event is posted only when a birthplace has been chosen and the surname is
                // not blank. The time text and calendar type then come from the dialog, not from
                // pvCustomTime.
                if (!mTvNamingPlaceOfBirth.getText().toString().trim().contains("请选择") && !TextUtils.isEmpty(mEtNamingSurname.getText().toString().trim())) {
                    Utils.postData(getActivity(), "qiming", "name", "1", "");

                }
                mTvNamingTimeOfBirth.setText(time);
                mTvNamingTimeOfBirth.setTextColor(Color.parseColor("#000000"));
                isNamingGregorianCalendar = isGregorianCalendar;
            }
        });
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        } else {
            mDialog.setCancelable(true);
            mDialog.setCanceledOnTouchOutside(true);
            mDialog.show();

            //有保存的时间则以其初始化，否则用当前时间
            if (SpUtil.getInstance().getLong("LastTime") != 0) {
                mDialog.initCalendar(SpUtil.getInstance().getLong("LastTime"), 0);
            } else {
                mDialog.initCalendar(System.currentTimeMillis(), 0);
            }

        }
    }

    /**
     * 已选择的性格标签
     */
    private List<String> mSelectCharacterLabel;

    /**
     * 期望性格选择弹出的对话框
     */
    private void showCharacterLabelDialog(int type) {
        // A fresh layout is inflated on every call, but the MyDialog is created only once; the
        // setContentView call below swaps in the new layout so the listeners bound here are the
        // ones in use.
        final View inflate = View.inflate(getActivity(), R.layout.dialog_character_label, null);
        if (mDialogCharacterLabel == null) {
            mDialogCharacterLabel = new MyDialog(getActivity(), 0, 0, inflate, R.style.dialog);
        }
        TextView mTvCharacterLabelNumber = (TextView) inflate.findViewById(R.id.tv_character_label_number);
        TextView mTvCharacterLabelConfirm = (TextView) inflate.findViewById(R.id.tv_character_label_confirm);
        mCharacterLabelRecyclerview = (RecyclerView) inflate.findViewById(R.id.character_label_recyclerview);
        // Shows the current total, for example (已选择3/6个) when three tags are chosen.
        mTvCharacterLabelNumber.setText("(已选择" + count + "/6个)");
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4, GridLayoutManager.VERTICAL, false);
        mCharacterLabelRecyclerview.setLayoutManager(gridLayoutManager);
        mCharacterLabelAdapter = new CharacterLabelAdapter(getActivity(), mCharacterLabelBean, type, mSelectCharacterLabel);
        mCharacterLabelRecyclerview.setAdapter(mCharacterLabelAdapter);
        mCharacterLabelAdapter.setOnItemClickLitener(new OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position, CharacterLabelBean data) {
                // Selection state lives in the adapter's static isSelected map, keyed by position.
                // A tap on an unselected tag when count is already 6 only shows the toast, so the
                // limit holds.
                if (!CharacterLabelAdapter.isSelected.get(position)) {
                    if (count >= 6) {
                        Toast.makeText(getActivity(), "最多只能选择6个标签", Toast.LENGTH_SHORT).show();
                    } else {
                        CharacterLabelAdapter.isSelected.put(position, true);
                        mCharacterLabelAdapter.notifyItemChanged(position);
                        count++;
                        mSelectCharacterLabel.add(data.getData().get(position).toString());
                    }
                } else {
                    CharacterLabelAdapter.isSelected.put(position, false);
                    mCharacterLabelAdapter.notifyItemChanged(position);
                    count--;
                    // Removal is by value, so the first equal name in the list is removed.
                    mSelectCharacterLabel.remove(data.getData().get(position).toString());
                }
                mTvCharacterLabelNumber.setText("(已选择" + count + "/6个)");
            }
        });

        mTvCharacterLabelConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm needs at least one tag, then writes the names joined with commas; tags a
                // and b become a,b.
                if (count == 0) {
                    Toast.makeText(getActivity(), "请先选择性格标签", Toast.LENGTH_SHORT).show();
                } else {
                    mDialogCharacterLabel.dismiss();
                    mTvNamingExpectancyCharacter.setText(TextUtils.join(",", mSelectCharacterLabel));
                    mTvNamingExpectancyCharacter.setTextColor(Color.parseColor("#000000"));
                }

            }
        });

        mDialogCharacterLabel.setContentView(inflate);
        mDialogCharacterLabel.setCanceledOnTouchOutside(true);
        Window win = mDialogCharacterLabel.getWindow();
        // The dialog sits at the bottom of the screen and its width is set to the full screen
        // width; the 1.0 factor keeps it at 100 percent.
        win.setGravity(Gravity.BOTTOM);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        WindowManager.LayoutParams params = win.getAttributes();
        params.width = (int) (dm.widthPixels * 1.0);
        win.setAttributes(params);
        mDialogCharacterLabel.show();
    }

    /**
     * 出生日期选择器
     */
    private void initCustomTimePicker() {
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        startDate.set(1900, 1, 23);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2067, 2, 28);
        //时间选择器
        pvCustomTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                mTvNamingTimeOfBirth.setText(getTime(date));
            }
        }).setDate(selectedDate)
                .setRangDate(startDate, endDate)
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
     * Logs the chosen milliseconds, then formats with the default locale and time zone as a
     * four-digit year, two-digit month and day, and 24-hour hours and minutes.
     */
    private String getTime(Date date) {
        LogUtil.e("getTime()", "choice date millis: " + date.getTime());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date);
    }

    /**
     * 阳历阴历
     */
    private void showGregorianCalendarPopupWindow() {

        LayoutInflater inflater = (LayoutInflater)
                getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.popupwindow_gregorian_calendar, null, false);

        // Wrap-content size with focus, so the popup takes touches first and, with the background
        // set below, closes on outside touches.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        TextView tv_popupwindow_gregorian_calendar = (TextView) popupView.findViewById(R.id.tv_popupwindow_gregorian_calendar);
        if (isNamingGregorianCalendar == 1) {
            tv_popupwindow_gregorian_calendar.setText("阴历");
        } else {
            tv_popupwindow_gregorian_calendar.setText("公历");
        }
        tv_popupwindow_gregorian_calendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNamingGregorianCalendar == 1) {
                    isNamingGregorianCalendar = 2;
                } else {
                    isNamingGregorianCalendar = 1;
                }
                mTvNamingGregorianCalendar.setText(tv_popupwindow_gregorian_calendar.getText().toString());
                popupWindow.dismiss();
            }
        });
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);

        // 设置点击窗口外边窗口消失
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        popupWindow.showAsDropDown(mTvNamingGregorianCalendar);
    }


    /**
     * When the jumpMasterName extra is "1", switches the host's top pager to page 2. The cast
     * assumes the host activity is MainActivity.
     */
    BroadcastReceiver broadcastReceiver1 = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("1".equals(intent.getExtras().getString("jumpMasterName"))) {
                //接收到发送的广播后需要实现
                LogUtil.e("MineFragment", "接收到起名：" + intent.getExtras().getString("jumpMasterName"));
                ((MainActivity) getActivity()).index_vp_fragment_list_top.setCurrentItem(2);
            }
        }
    };
    /**
     * Fills the form from a home-screen shortcut broadcast when homeGetName is "1". It calls
     * equals on several extras, so the sender must include homeMaonOrWoman, homeGregorianCalendar
     * and homeTrueSolarTime.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("1".equals(intent.getExtras().getString("homeGetName"))) {
                //接收到发送的广播后需要实现
                LogUtil.e("MineFragment", "接收到首页起名快捷入口过来的：" + intent.getExtras().getString("homeGetName"));
                mEtNamingSurname.setText(intent.getExtras().getString("homeSurname"));//姓氏
                if (intent.getExtras().getString("homeMaonOrWoman").equals("1")) {//男
                    mTvNamingMan.setBackgroundResource(R.drawable.naming_man_bg);
                    mTvNamingWoman.setBackgroundResource(R.drawable.home_woman_bg);
                    isNamingManOrWoman = 1;
                } else {//女
                    mTvNamingMan.setBackgroundResource(R.drawable.home_woman_bg);
                    mTvNamingWoman.setBackgroundResource(R.drawable.naming_man_bg);
                    isNamingManOrWoman = 2;
                }
                mTvNamingTimeOfBirth.setText(intent.getExtras().getString("homeTimeOfBirth"));//出生时间
                if (intent.getExtras().getString("homeGregorianCalendar").equals("1")) {//公历
                    isNamingGregorianCalendar = 1;
                    mTvNamingGregorianCalendar.setText("公历");
                } else {//农历
                    isNamingGregorianCalendar = 2;
                    mTvNamingGregorianCalendar.setText("阴历");
                }
                mTvNamingPlaceOfBirth.setText(intent.getExtras().getString("homePlaceOfBirth"));//出生地点
                // Here "1" maps to the selected icon and a field value of 2, and any other value
                // maps to 1 with the unselected icon.
                if (intent.getExtras().getString("homeTrueSolarTime").equals("1")) {//真太阳时
                    mTvNamingTrueSolarTime.setCompoundDrawablesWithIntrinsicBounds(getActivity().getResources().getDrawable(R.mipmap.icon_home_selected), null, null, null);
                    isNamingTrueSolarTime = 2;
                } else {//不使用真太阳时
                    mTvNamingTrueSolarTime.setCompoundDrawablesWithIntrinsicBounds(getActivity().getResources().getDrawable(R.mipmap.icon_home_unselect), null, null, null);
                    isNamingTrueSolarTime = 1;
                }
                //是否出生
                if (SpUtil.getInstance().getString("isBorn").equals("1")) {
                    mTvNamingAlreadyBorn.setCompoundDrawablesWithIntrinsicBounds(getActivity().getResources().getDrawable(R.mipmap.icon_naming_birth_status_unselect), null, null, null);
                    mTvNamingUnborn.setCompoundDrawablesWithIntrinsicBounds(getActivity().getResources().getDrawable(R.mipmap.icon_naming_birth_status_selected), null, null, null);
                    mTvNamingAlreadyBorn.setTextColor(Color.parseColor("#000000"));
                    mTvNamingUnborn.setTextColor(Color.parseColor("#EB5D5D"));

                } else {
                    mTvNamingAlreadyBorn.setCompoundDrawablesWithIntrinsicBounds(getActivity().getResources().getDrawable(R.mipmap.icon_naming_birth_status_selected), null, null, null);
                    mTvNamingUnborn.setCompoundDrawablesWithIntrinsicBounds(getActivity().getResources().getDrawable(R.mipmap.icon_naming_birth_status_unselect), null, null, null);
                    mTvNamingAlreadyBorn.setTextColor(Color.parseColor("#EB5D5D"));
                    mTvNamingUnborn.setTextColor(Color.parseColor("#000000"));

                }

            }
        }
    };
    /**
     * 1 for first and 2 for end; saved as a string on confirm and reset to 1 in onResume.
     */
    private int isNamingFirstOrEnd = 1;
    private LinearLayout llNotMust;//选填项区域，freeColseFlag为1时隐藏
    /**
     * Caps the selection at 6 in the tag dialog and must equal the size of mSelectCharacterLabel.
     */
    private int count = 0;//选择标签的多少
    /**
     * Created on the first tag-dialog opening and reused afterwards; onDestroy dismisses it if it
     * exists.
     */
    private MyDialog mDialogCharacterLabel = null;//选择标签的对话框
    private ImageView ivDaYin;
    private TextWatcher mSurnameWatcher;//姓氏输入监听

    /**
     * Builds the three-level birthplace picker from the loaded lists. On selection it posts the
     * naming event when a birth time is chosen and the surname is not blank, then writes the
     * concatenated level names.
     */
    private void showHyPickerView() {
        pvOptions = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                try {
                    if (!mTvNamingTimeOfBirth.getText().toString().trim().contains("请选择") && !TextUtils.isEmpty(mEtNamingSurname.getText().toString().trim())) {
                        Utils.postData(getActivity(), "qiming", "name", "1", "");

                    }
                    // Writes the first-, second- and third-level names joined with no separator.
                    mTvNamingPlaceOfBirth.setTextColor(Color.parseColor("#000000"));
                    mTvNamingPlaceOfBirth.setText(jsonBeans.get(options1).getREGION_NAME()
                            + jsonBeans.get(options1).getCity().get(options2).getREGION_NAME()
                            + jsonBeans.get(options1).getCity().get(options2).getRes().get(options3).getREGION_NAME());
                } catch (Exception e) {
                    // If the full three-level lookup throws, for example when the chosen
                    // second-level entry has no third level, only the first two names are written.
                    // A pick at indices 0,1 then gives the name of entry 0 followed by the name of
                    // its city 1.
                    mTvNamingPlaceOfBirth.setTextColor(Color.parseColor("#000000"));
                    mTvNamingPlaceOfBirth.setText(jsonBeans.get(options1).getREGION_NAME()
                            + jsonBeans.get(options1).getCity().get(options2).getREGION_NAME());
                }

            }
        }).build();

        // The three lists are index-aligned, so the wheel indices passed to onOptionsSelect
        // address the same entries in jsonBeans.
        pvOptions.setPicker(jsonBeans, arrayLists, arrayLists1);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        if (mDialogCharacterLabel != null) {
            mDialogCharacterLabel.dismiss();
        }
        getActivity().unregisterReceiver(broadcastReceiver);
        getActivity().unregisterReceiver(broadcastReceiver1);

    }
}

/*
 * Builds the app's home screen. After the view exists it binds the widgets, then starts HTTP
 * requests for the banner, the icon grid, coupon campaigns, the order marquee, the notice line,
 * the total-order count and the promotion links. Most callbacks parse JSON and pass view work to
 * ThreadUtils.runOnUiThread. Two forms, name generation and name scoring, share one birth-time
 * dialog, calendar popup, sex popup and region picker, and int fields send each result back to the
 * right form. Confirming a form writes its values to SpUtil preferences and opens the next screen,
 * and SpUtil counters decide how often each coupon popup appears.
 */
package com.network.name.fragment;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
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
import com.google.gson.reflect.TypeToken;
import com.network.name.MainActivity;
import com.network.name.R;
import com.network.name.activity.BabyKnowledgeActivity;
import com.network.name.activity.BaiJiaXingActivity;
import com.network.name.activity.CompanyNameActivity;
import com.network.name.activity.CompanyNameMeasurementActivity;
import com.network.name.activity.EnglishNameActivity;
import com.network.name.activity.HaoPingActivity;
import com.network.name.activity.HomeGetNameActivity;
import com.network.name.activity.HomeNameMeasurementActivity;
import com.network.name.activity.LoginActivity;
import com.network.name.activity.MasterCompanyNameActivity;
import com.network.name.activity.MasterLiActivity;
import com.network.name.activity.MasterLinActivity;
import com.network.name.activity.MasterOtherActivity;
import com.network.name.activity.NameMeasurementActivity;
import com.network.name.activity.OldToNewActivity;
import com.network.name.activity.WebViewActivity;
import com.network.name.activity.XinHuaZiDianActivity;
import com.network.name.activity.getCouponActivity;
import com.network.name.bean.CityJsonBean;
import com.network.name.bean.CouponActivityBean;
import com.network.name.bean.GetFreeFlagBean;
import com.network.name.bean.GuoQingHuoDongBean;
import com.network.name.bean.HomeIconBean;
import com.network.name.bean.HomePopBean;
import com.network.name.bean.LunBoBean;
import com.network.name.bean.NewCouponBean;
import com.network.name.bean.OrderNumber;
import com.network.name.bean.ScrollBean;
import com.network.name.calendar.DialogGLC;
import com.network.name.listeren.PermissionListener;
import com.network.name.net.BaseRepository;
import com.network.name.net.UserEventRepository;
import com.network.name.util.AppManager;
import com.network.name.util.CityLevelsListDate;
import com.network.name.util.CommonDialogUtils;
import com.network.name.util.GetPhoneInfoUtils;
import com.network.name.util.GoToScoreUtils;
import com.network.name.util.GsonUtil;
import com.network.name.util.LogUtil;
import com.network.name.util.MoveRelativelayout;
import com.network.name.util.SpUtil;
import com.network.name.util.ThreadUtils;
import com.network.name.util.Toasts;
import com.network.name.util.Utils;
import com.network.name.view.MarqueeView;
import com.network.name.view.XPermission;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import org.jetbrains.annotations.NotNull;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页
 */
public class HomeFragment
        extends Fragment
        implements View.OnClickListener {

    /**
     * Public action string for a broadcast. Other classes refer to it as HomeFragment.homeGetName.
     */
    public static final String homeGetName = "app.broadcast.homeGetName";
    /**
     * Bundle key under which newInstance stores its content argument.
     */
    private static final String SECTION_STRING = "fragment_string";
    private TextView mTvHomeFamousMaster;
    private TextView mTvHomeNaming;
    private TextView mTvHomeCompanyNaming;
    private TextView mTvHomeNameMeasuerment;
    private TextView mTvHomeCompanyName;
    private TextView mTvHomeMan;
    private TextView mTvHomeWoman;
    private EditText mEtHomeSurname;
    private TextView mTvHomeTimeOfBirth;
    private TextView mTvHomeGregorianCalendar;
    private TextView mTvHomeTrueSolarTime;
    private TextView mTvHomePlaceOfBirth;
    private TextView mTvHomeConfirm;
    /**
     * True-solar-time checkbox state for the name form: 0 is unchecked and 1 is checked. The
     * true-solar-time view toggles it, and on confirm it is saved as "0" or "1" under
     * homeTrueSolarTime.
     */
    private int isHomeGetNameTrueSolarTime = 0;
    /**
     * Sex chosen on the name form: 1 after a tap on the man view, 2 after a tap on the woman view.
     */
    private int isHomeGetNameManOrWoman = 1;
    /**
     * Calendar type for the name form: 1 is the solar calendar and 2 is the lunar one. The
     * calendar popup flips it, the birth-time dialog overwrites it with its isOnLunar value, and
     * confirm saves it under homeGregorianCalendar.
     */
    private int isHomeGetNameGregorianCalendar = 1;

    private TextView mTvHomeNameMeasurementMan;
    private TextView mTvHomeNameMeasurementWoman;
    private EditText mEtHomeNameMeasurementSurname;
    private TextView mTvHomeNameMeasurementTimeOfBirth;
    private TextView mTvHomeNameMeasurementGregorianCalendar;
    private TextView mTvHomeNameMeasurementTrueSolarTime;
    private TextView mTvHomeNameMeasurementPlaceOfBirth;
    private TextView mTvHomeNameMeasurementConfirm;

    /**
     * Same checkbox state as isHomeGetNameTrueSolarTime, but for the name-measurement form. It is
     * saved under homeNameMeasurementTrueSolarTime.
     */
    private int isHomeNameMeasurementTrueSolarTime = 0;
    /**
     * Sex chosen on the measurement form: 1 for the man view, 2 for the woman view.
     */
    private int isHomeNameMeasurementManOrWoman = 1;
    /**
     * Calendar type for the measurement form, using the same 1 and 2 values as
     * isHomeGetNameGregorianCalendar.
     */
    private int isHomeNameMeasurementGregorianCalendar = 1;
    /**
     * Shared by the calendar popup and the sex popup. Each call replaces it, so onDestroy can only
     * dismiss the most recently created one.
     */
    private PopupWindow popupWindow;
    /**
     * Region picker. It stays null until the city JSON has loaded and showHyPickerView has run, so
     * taps on either place-of-birth field do nothing before then.
     */
    private OptionsPickerView pvOptions;
    /**
     * Tells the region picker which form receives the selection: 1 for the name form, 2 for the
     * measurement form. The place-of-birth click handlers set it.
     */
    private int isPlaceOfBirth = 1;
    /**
     * Tells the custom time picker where to write its formatted date: 1 targets the name form's
     * birth time, anything else the measurement form's.
     */
    private int isTimeOfBirth = 1;
    private MarqueeView tvHomeOrder;
    /**
     * Birth-time dialog. showInDialog replaces it on every call.
     */
    private DialogGLC mDialog;
    private RecyclerView rvHomeIcon;
    /**
     * Loader for the bundled city JSON. It is created inside the IO task, not on the main thread.
     */
    private CityLevelsListDate levelsListDate;
    /**
     * Top level of the region data, each entry nesting its cities and their districts.
     * showHyPickerView indexes it directly by the picker's selected positions.
     */
    private ArrayList<CityJsonBean> jsonBeans;
    /**
     * Second level of the picker data: for each province, its list of city names.
     */
    private ArrayList<ArrayList<String>> arrayLists;
    /**
     * Third level of the picker data: for each province, for each city, its list of district
     * names.
     */
    private ArrayList<ArrayList<ArrayList<String>>> arrayLists1;
    private TextView bvBawuZhe;
    private LinearLayout llQiTaTiaoZhuan;
    private LinearLayout llMiXin;
    private LinearLayout llFour;
    private ImageView tv_home_bazi_hehun;
    private ImageView tv_home_xingming_peidui;
    private ImageView tv_home_bazi_jingpi;
    private ImageView tv_home_name_suanmingjie;
    private RelativeLayout rlGetName;

    /**
     * Web addresses keyed "hehun", "peidui", "jingpi", "suanmingjie" and "bangbangce", filled by
     * getfortuneTelling. Until that request succeeds, get returns null, and the web-view screens
     * receive a null toWebUrl extra.
     */
    private HashMap<String, String> toWebUrlLists = new HashMap<>();
    final String[] items = {"保存图片"};
    /**
     * One-element holder for the QR bitmap that the banner's save flow downloads. The Glide target
     * assigns it before writing the bitmap to the gallery.
     */
    final Bitmap[] bitmap = new Bitmap[1];
    private LinearLayout llNameSex;
    private LinearLayout llMeasureSex;
    private TextView tvSex;
    private TextView tvMeasureSex;
    private MZBannerView mMainBannerpager;
    private TextView tvCoupon;
    private TextView tvCheap2;
    /**
     * Last parsed campaign response. getCouponActivity assigns it.
     */
    private CouponActivityBean couponActivityBean;

    /**
     * Fields from here to isShow6 are filled from campaign entries grouped by showPostion.
     * Position 1 feeds banner type 20, position 2 the coupon text views and icon type 8, position
     * 3 the master dialog, position 4 the holiday dialog, position 5 the side panel, and position
     * 6 the old-to-new dialog.
     */
    private String showBgcolorCoupon;
    private String couponActivityId1;
    private TextView tvHomeChange;
    private TextView tvHomeHow;
    private ImageView mIvXinhuazidian;
    private ImageView mIvBaijiaxing;
    private TextView tvHomeCase;
    private TextView tvEnglish;
    private TextView tvHomeOrder2;
    private LinearLayout llCe;
    private ImageView ivCe;
    private MoveRelativelayout rlSide;
    private TextView tvPrice;
    private String sidePrice;
    private TextView tvDesc;
    private String sideName;
    private ImageView ivWechat;
    private ImageView ivCoupon;
    /**
     * Created in onViewCreated. Nothing in this class adds to it.
     */
    private ArrayList<Integer> mImageViewList;
    private TextView tvNumber3;
    private String couponActivityPrice3;
    private String showId3;
    private String couponActivityId3;
    private String showId1;
    private String couponImg2;
    private String couponActivityId2;
    private String showUrlMaster;
    private String homeTitle;
    private String showId2;
    private String couponActivityId4;
    private String couponActivityPrice4;
    private String showId4;
    private String showUrlJieRiActivity;
    private String couponActivityId5;
    private String showId5;
    private String showBgcolorCoupon3;
    /**
     * Each isShowN holds the enable flag of the last campaign entry whose showPostion is N. The
     * value stays 0 until a campaign response arrives, and code compares it with 1 to decide
     * whether to show something.
     */
    private int isShow1 = 0;
    private int isShow2 = 0;
    private int isShow3 = 0;
    private int isShow4 = 0;
    private int isShow5 = 0;
    private int isShow6 = 0;

    /**
     * Factory that stores content in the arguments Bundle under SECTION_STRING, so the value
     * survives the fragment being recreated by the framework.
     */
    public static HomeFragment newInstance(String content) {
        HomeFragment fragment
                = new HomeFragment();
        Bundle args = new Bundle();
        args.putString(SECTION_STRING, content);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only inflates fragment_home without attaching it to the container. All findViewById work
     * happens later in initView through getView(), which needs this view to exist.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }


    /**
     * Logs the pause and otherwise only forwards to the superclass.
     */
    @Override
    public void onPause() {
        super.onPause();
        LogUtil.e("sdfsadfqqqqc","onPause");
    }

    /**
     * Sets up the page in a fixed order. initView must run first because every network callback
     * and picker setup afterwards writes into the views it binds; calling any of them earlier
     * would leave those fields null.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtil.e("sdfsadfqqqqc","111111");
        initView();
        getBanner();
        getHomeIcon();
        // Guests (no stored token) get the campaign list directly. Logged-in users first go
        // through the newcomer-coupon check, which may call getCouponActivity itself later.
        if(TextUtils.isEmpty(SpUtil.getInstance().getString("token"))){
            getCouponActivity();
        }else {
            getNewCoupon();
        }


        mImageViewList = new ArrayList<>();
        // Parses the bundled city file three times in the background, once per picker level.
        // onSuccess then builds the region picker from the fields this task filled.
        ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<Object>() {
            @Nullable
            @Override
            public Object doInBackground() throws Throwable {
                levelsListDate = new CityLevelsListDate(getActivity());
                jsonBeans = levelsListDate.initJsonData("citys_data.json");
                arrayLists = levelsListDate.initJsonData1("citys_data.json");
                arrayLists1 = levelsListDate.initJsonData2("citys_data.json");

                return null;
            }

            @Override
            public void onSuccess(@Nullable Object result) {

                // The fragment can lose its activity while the parse is running. Without this
                // check, OptionsPickerBuilder would receive a null context.
                if (getActivity() == null) {
                    return;
                }
                showHyPickerView();
            }
        });

        // Promotion and web-link parameters. The four image entries need this response before they
        // have addresses to open.
        getfortuneTelling();
        //时间选择器 ，自定义时间
        initCustomTimePicker();
        // The remaining requests fill the marquee, the notice line and the order counter. They do
        // not depend on each other and may finish in any order.
        getLunBoList();
        getScroll();
        getTotalOrder();
    }

    //获取优惠券活动
    private void getCouponActivity() {
        // Loads the coupon campaign entries and applies them. Visibility and prices go into fields
        // and the side panel, then at most one popup chain is shown: the master dialog, else the
        // holiday dialog, else the old-to-new dialog. Counters in SpUtil limit how often each
        // popup appears.
        BaseRepository.requestHttp(null, "https://api.server.example/api/guest/getValidCouponActivityPostion", new Callback() {
            @Override
            public void onFailure(@NotNull Call call,@NotNull IOException e) {
                LogUtil.e("onFailure", e.getMessage());
            }

            @Override
            public void onResponse(@NotNull Call call,@NotNull Response response) throws IOException {
                // Set on every response, before the code check. getNewCoupon reads it, and in this
                // class it is only ever set to true.
                SpUtil.getInstance().putBoolean("isCouponFirst", true);
                String str = response.body().string();
                String code = null;
                String data = null;
                // If the body is not valid JSON, code stays null, the "200" comparison below
                // fails, and the response is ignored apart from the log.
                try {
                    JSONObject jsonObject = new JSONObject(str);
                    code = jsonObject.optString("code");
                    data = jsonObject.optString("data");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                LogUtil.e("优惠券活动", str);
                if ("200".equals(code)) {
                    ThreadUtils.runOnUiThread(() -> {
                        CouponActivityBean couponActivityBean = new Gson().fromJson(str, CouponActivityBean.class);
                        // Starts the free-flag request. Its UI callback reads isShow2 to decide
                        // between the coupon text views, and the loop below assigns isShow2.
                        getFreeFlag();
                        HomeFragment.this.couponActivityBean = couponActivityBean;
                        // Cleared before the loop so the stored value is 1 only when a position-6
                        // entry in this response has enable 1.
                        SpUtil.getInstance().putInt("oldtonewenable", 0);
                        // Entries are matched by showPostion. If two entries share a position, the
                        // later one overwrites the earlier one's fields.
                        for (int i = 0; i < couponActivityBean.data.size(); i++) {
                            if (couponActivityBean.data.get(i).showPostion == 1) {
                                isShow1 = couponActivityBean.data.get(i).enable;
                                couponActivityId1 = couponActivityBean.data.get(i).activityId;
                                showId1 = couponActivityBean.data.get(i).id;
                                showBgcolorCoupon = couponActivityBean.data.get(i).showBgcolor;
                            } else if (couponActivityBean.data.get(i).showPostion == 2) {
                                isShow2 = couponActivityBean.data.get(i).enable;
                                couponImg2 = couponActivityBean.data.get(i).showBgcolor;
                                showId2 = couponActivityBean.data.get(i).id;
                                couponActivityId2 = couponActivityBean.data.get(i).activityId;
                            } else if (couponActivityBean.data.get(i).showPostion == 3) {
                                couponActivityId3 = couponActivityBean.data.get(i).activityId;
                                showId3 = couponActivityBean.data.get(i).id;
                                showBgcolorCoupon3 = couponActivityBean.data.get(i).showBgcolor;
                                showUrlMaster = couponActivityBean.data.get(i).showUrl;
                                // The amount is divided by 100 to get the displayed price, for
                                // example 990 becomes "9.9" and 1000 becomes "10". Dividing by 100
                                // always terminates, so BigDecimal.divide without a scale does not
                                // throw here.
                                couponActivityPrice3 = "" + new BigDecimal(couponActivityBean.data.get(i).activityAmt)
                                        .divide(BigDecimal.valueOf(100));
                                isShow3 = couponActivityBean.data.get(i).enable;
                            } else if (couponActivityBean.data.get(i).showPostion == 4) {
                                showUrlJieRiActivity = couponActivityBean.data.get(i).showUrl;
                                showId4 = couponActivityBean.data.get(i).id;
                                couponActivityId4 = couponActivityBean.data.get(i).activityId;
                                couponActivityPrice4 = "" + new BigDecimal(couponActivityBean.data.get(i).activityAmt)
                                        .divide(BigDecimal.valueOf(100));
                                isShow4 = couponActivityBean.data.get(i).enable;
                            } else if (couponActivityBean.data.get(i).showPostion == 5) {
                                isShow5 = couponActivityBean.data.get(i).enable;
                                showId5 = couponActivityBean.data.get(i).id;
                                couponActivityId5 = couponActivityBean.data.get(i).activityId;
                                sideName = couponActivityBean.data.get(i).remark;
                                // Side-panel price, with the same divide-by-100 conversion as
                                // above. For example, 1990 becomes "19.9" and is shown after a "¥"
                                // prefix.
                                sidePrice = "" + new BigDecimal(couponActivityBean.data.get(i).activityAmt)
                                        .divide(BigDecimal.valueOf(100));
                            } else if (couponActivityBean.data.get(i).showPostion == 6) {
                                isShow6 = couponActivityBean.data.get(i).enable;
                                // Persists the old-to-new enable flag so other screens can read it
                                // without refetching.
                                SpUtil.getInstance().putInt("oldtonewenable", couponActivityBean.data.get(i).enable);
                            }
                        }
                        //侧边栏
                        if (isShow5 == 1) {
                            rlSide.setVisibility(View.VISIBLE);
                            tvPrice.setText("¥" + sidePrice);
                            tvDesc.setText(sideName);
                        } else {
                            rlSide.setVisibility(View.GONE);
                        }

                        // Popup priority: an enabled master campaign (position 3) wins, and the
                        // holiday dialog only follows from that dialog's positive button. Without
                        // it, an enabled holiday campaign shows directly; without either, the
                        // old-to-new dialog may appear.
                        if (isShow3 == 1) {
                            // isCouponShow5 is 0 until the master dialog has been shown once.
                            // getNewCoupon resets it to 0 after a newcomer coupon is accepted.
                            if (SpUtil.getInstance().getInt("isCouponShow5") == 0) {
                                CommonDialogUtils.showMasterHomeCouponDialog(getActivity(), couponActivityPrice3,
                                        couponActivityId3, showUrlMaster, showId3,
                                     new CommonDialogUtils.OnDialogListener() {
                                        @Override
                                        public void clickFunction(int type) {

                                        }

                                        @Override
                                        public void clickPositive() {
                                            // The chained holiday dialog is skipped for guests.
                                            // Its counter is then left unchanged, so it can still
                                            // appear on a later response.
                                            if(TextUtils.isEmpty(SpUtil.getInstance().getString("token"))){
                                                return;
                                            }
                                            if (isShow4 == 1) {
                                                if (SpUtil.getInstance().getInt("isCouponShow2") == 0) {
                                                    CommonDialogUtils.showHomeCouponDialog(getActivity(), couponActivityPrice4, couponActivityId4,
                                                            showUrlJieRiActivity, showId4, new CommonDialogUtils.OnDialogListener() {

                                                                @Override
                                                                public void clickFunction(int type) {

                                                                }

                                                                @Override
                                                                public void clickPositive() {

                                                                }

                                                                @Override
                                                                public void clickNegative() {

                                                                }
                                                            });
                                                    SpUtil.getInstance().putInt("isCouponShow2", 1);
                                                }
                                            }
                                        }

                                        @Override
                                        public void clickNegative() {

                                        }
                                    });
                                // Marked as shown right after the show call, not on dismissal, so
                                // a dialog closed any way still counts as seen.
                                SpUtil.getInstance().putInt("isCouponShow5", 1);
                            }
                        } else {
                            //领优惠券弹窗
                            if (isShow4 == 1) {
                                if (SpUtil.getInstance().getInt("isCouponShow2") == 0) {
                                    CommonDialogUtils.showHomeCouponDialog(getActivity(), couponActivityPrice4, couponActivityId4, showUrlJieRiActivity, showId4, new CommonDialogUtils.OnDialogListener() {

                                        @Override
                                        public void clickFunction(int type) {

                                        }

                                        @Override
                                        public void clickPositive() {

                                        }

                                        @Override
                                        public void clickNegative() {

                                        }
                                    });
                                    SpUtil.getInstance().putInt("isCouponShow2", 1);
                                }
                            } else  if (isShow6 == 1) {
                                // Shown only while the local free-close flag is not "1" and the
                                // counter is 0, 1 or 2. That allows three appearances in total,
                                // because each display increments the counter below.
                                if (!SpUtil.getInstance().getString("freeColseFlag")
                                        .equals("1") && SpUtil.getInstance().getInt("isCouponShow6") <= 2) {
                                    CommonDialogUtils.showOldToNewDialog(getActivity(), new CommonDialogUtils.OnDialogListener() {

                                        @Override
                                        public void clickFunction(int type) {

                                        }

                                        @Override
                                        public void clickPositive() {
                                            // Guests go to login instead of the old-to-new screen.
                                            // This matches banner type 26.
                                            if (TextUtils.isEmpty(SpUtil.getInstance().getString("token"))) {
                                                startActivity(new Intent(getActivity(), LoginActivity.class));

                                            } else {
                                                startActivity(new Intent(getActivity(), OldToNewActivity.class));
                                            }
                                        }

                                        @Override
                                        public void clickNegative() {

                                        }
                                    });
                                    SpUtil.getInstance().putInt("isCouponShow6", SpUtil.getInstance().getInt("isCouponShow6") + 1);
                                }
                            }


                        }
                        // Saves the master-campaign values for other screens. couponActivityId3
                        // and showBgcolorCoupon3 may be null if no position-3 entry was present.
                        SpUtil.getInstance().putInt("isShow3", isShow3);
                        SpUtil.getInstance().putString("couponActivityId3", couponActivityId3);
                        SpUtil.getInstance().putString("showBgcolorCoupon3", showBgcolorCoupon3);

                    });
                }
            }
        });

    }

    //获取新人优惠券
    private void getNewCoupon() {
        // Asks the server whether the logged-in user can still claim newcomer coupons. It then
        // shows one or two coupon dialogs, or falls back to the campaign list. Accepting the last
        // dialog resets the campaign popup counters and calls getCouponActivity, so campaign
        // popups can follow the newcomer ones.
        BaseRepository.requestHttp(null, "https://api.server.example/api/coupon/newcomerCoupon", new Callback() {
            @Override
            public void onFailure(@NotNull Call call,@NotNull IOException e) {
                LogUtil.e("onFailure", e.getMessage());
            }

            @Override
            public void onResponse(@NotNull Call call,@NotNull Response response) throws IOException {
                String str = response.body().string();
                String code = null;
                String data = null;
                try {
                    JSONObject jsonObject = new JSONObject(str);
                    code = jsonObject.optString("code");
                    data = jsonObject.optString("data");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                LogUtil.e("新人优惠券", str);
                if ("200".equals(code)) {
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Parsed again with Gson on the UI thread. The JSONObject above was
                            // only used to read code.
                            NewCouponBean newCouponBean = new Gson().fromJson(str, NewCouponBean.class);
                            getFreeFlag();
                            // isNewUser 0 means the newcomer coupons were already claimed.
                            // Campaigns are refetched if a campaign response has arrived before
                            // (isCouponFirst) or if the newcomer path was never taken on this
                            // device (ishasshow false).
                            if (newCouponBean.data.isNewUser == 0) {
                                //已经领过新人优惠券
                                if (SpUtil.getInstance().getBoolean("isCouponFirst") || !SpUtil.getInstance().getBoolean("ishasshow")) {
                                    getCouponActivity();
                                }
                            } else {
                                // Records that the newcomer path has been taken. The isNewUser 0
                                // branch above reads this flag on later launches.
                                SpUtil.getInstance().putBoolean("ishasshow", true);
                                //说明没有领取过优惠券，可以领优惠券
                                if (newCouponBean.data.couponList.size() > 0) {
                                    if (newCouponBean.data.couponList.size() == 1) {
                                        //当只有一张优惠券的时候
                                        if (newCouponBean.data.couponList.get(0).couponType == 2) {
                                            if (newCouponBean.data.isNewUser == 1) {
                                                CommonDialogUtils.showNewCouponDialog(getActivity(), "" +
                                                        new BigDecimal(newCouponBean.data.couponList.get(0).couponLessAmt).divide(BigDecimal.valueOf(100)), new CommonDialogUtils.OnDialogListener() {

                                                    @Override
                                                    public void clickFunction(int type) {

                                                    }

                                                    @Override
                                                    public void clickPositive() {
                                                        // Clearing both counters lets the master and holiday
                                                        // campaign dialogs appear again in the
                                                        // getCouponActivity call that follows.
                                                        SpUtil.getInstance().putInt("isCouponShow2", 0);
                                                        SpUtil.getInstance().putInt("isCouponShow5", 0);
                                                        getCouponActivity();
                                                    }

                                                    @Override
                                                    public void clickNegative() {

                                                    }
                                                });
                                            }
                                        } else {
                                            if (newCouponBean.data.isNewUser == 1) {
                                                CommonDialogUtils.showCommonCouponDialog(getActivity(), "" +
                                                                new BigDecimal(newCouponBean.data.couponList.get(0).couponLessAmt).divide(BigDecimal.valueOf(100)),
                                                        newCouponBean.data.couponList.get(0).desc, new CommonDialogUtils.OnDialogListener() {

                                                            @Override
                                                            public void clickFunction(int type) {

                                                            }

                                                            @Override
                                                            public void clickPositive() {
                                                                SpUtil.getInstance().putInt("isCouponShow2", 0);
                                                                SpUtil.getInstance().putInt("isCouponShow5", 0);
                                                                LogUtil.e("dsafasdfas","ddddd");

                                                                getCouponActivity();
                                                            }

                                                            @Override
                                                            public void clickNegative() {

                                                            }
                                                        });
                                            }
                                        }
                                    } else if (newCouponBean.data.couponList.size() == 2) {
                                        if (newCouponBean.data.isNewUser == 1) {
                                            // With two coupons, the type-2 coupon is shown first
                                            // in the newcomer dialog, and its positive button
                                            // opens the other in the common dialog. If the first
                                            // entry is not type 2, entry 1 goes in the newcomer
                                            // dialog and entry 0 in the common one.
                                            if (newCouponBean.data.couponList.get(0).couponType == 2) {
                                                CommonDialogUtils.showNewCouponDialog(getActivity(), "" +
                                                        new BigDecimal(newCouponBean.data.couponList.get(0).couponLessAmt).divide(BigDecimal.valueOf(100)), new CommonDialogUtils.OnDialogListener() {

                                                    @Override
                                                    public void clickFunction(int type) {

                                                    }

                                                    @Override
                                                    public void clickPositive() {
                                                        CommonDialogUtils.showCommonCouponDialog(getActivity(), "" +
                                                                        new BigDecimal(newCouponBean.data.couponList.get(1).couponLessAmt).divide(BigDecimal.valueOf(100)),
                                                                newCouponBean.data.couponList.get(1).desc, new CommonDialogUtils.OnDialogListener() {

                                                                    @Override
                                                                    public void clickFunction(int type) {

                                                                    }

                                                                    @Override
                                                                    public void clickPositive() {

                                                                        SpUtil.getInstance().putInt("isCouponShow2", 0);
                                                                        SpUtil.getInstance().putInt("isCouponShow5", 0);

                                                                        getCouponActivity();
                                                                    }

                                                                    @Override
                                                                    public void clickNegative() {

                                                                    }
                                                                });
                                                    }

                                                    @Override
                                                    public void clickNegative() {

                                                    }
                                                });
                                            } else {
                                                CommonDialogUtils.showNewCouponDialog(getActivity(), "" +
                                                        new BigDecimal(newCouponBean.data.couponList.get(1).couponLessAmt).divide(BigDecimal.valueOf(100)), new CommonDialogUtils.OnDialogListener() {

                                                    @Override
                                                    public void clickFunction(int type) {

                                                    }

                                                    @Override
                                                    public void clickPositive() {
                                                        CommonDialogUtils.showCommonCouponDialog(getActivity(), "" +
                                                                        new BigDecimal(newCouponBean.data.couponList.get(0).couponLessAmt).divide(BigDecimal.valueOf(100)),
                                                                newCouponBean.data.couponList.get(0).desc, new CommonDialogUtils.OnDialogListener() {

                                                                    @Override
                                                                    public void clickFunction(int type) {

                                                                    }

                                                                    @Override
                                                                    public void clickPositive() {
                                                                        SpUtil.getInstance().putInt("isCouponShow2", 0);
                                                                        SpUtil.getInstance().putInt("isCouponShow5", 0);

                                                                        getCouponActivity();
                                                                    }

                                                                    @Override
                                                                    public void clickNegative() {

                                                                    }
                                                                });
                                                    }

                                                    @Override
                                                    public void clickNegative() {

                                                    }
                                                });
                                            }
                                        }

                                    }
                                } else {
                                    // No coupons to claim, so the counters are reset and the
                                    // campaigns loaded immediately.
                                    SpUtil.getInstance().putInt("isCouponShow2", 0);
                                    SpUtil.getInstance().putInt("isCouponShow5", 0);

                                    getCouponActivity();
                                }

                            }
                        }
                    });
                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applies the extThreeBtnFlag visibility each time the fragment becomes visible, so a
        // flag changed elsewhere takes effect on return.
        refreshPage();
    }

    /**
     * Public so the host can refresh the page directly. It returns without effect until initView
     * has bound llCe and ivCe, which are the last views it assigns.
     */
    public void refreshPage() {
        if (llCe == null || ivCe == null) {//防止页面崩溃
            return;
        }
        // The stored flag defaults to "0" when absent. Only the exact value "1" hides both views;
        // any other value shows them.
        if(TextUtils.equals("1", SpUtil.getInstance().getString("extThreeBtnFlag","0"))) {
            llCe.setVisibility(View.GONE);
            ivCe.setVisibility(View.GONE);
        }else {
            llCe.setVisibility(View.VISIBLE);
            ivCe.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 获取首页滚动信息
     */
    private void getLunBoList() {
        // Fetches the order-carousel list and feeds it to the marquee. It does so only when code
        // is "200" and data is non-empty; otherwise the marquee is left as it was.
        BaseRepository.requestHttp(null, "https://api.server.example/getGreatOrderCarouseList", new Callback() {
            @Override
            public void onFailure(@NotNull Call call,@NotNull IOException e) {
                LogUtil.e("onFailure", e.getMessage());
            }

            @Override
            public void onResponse(@NotNull Call call,@NotNull Response response) throws IOException {
                String str = response.body().string();
                String code = null;
                String data = null;
                try {
                    JSONObject jsonObject = new JSONObject(str);
                    code = jsonObject.optString("code");
                    data = jsonObject.optString("data");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if ("200".equals(code) && !TextUtils.isEmpty(data)) {
                    ThreadUtils.runOnUiThread(() -> {
                        LunBoBean lunBoBean = new Gson().fromJson(str, LunBoBean.class);
                        // startWithList takes the parsed list directly, so the bean's data field
                        // must match the marquee's expected element type.
                        tvHomeOrder.startWithList(lunBoBean.data);

                    });
                }
            }
        });
    }

    /**
     * 获取首页滚动提示
     */
    private void getScroll() {
        // Fetches the home notice text. If the response has no remark, the notice view is hidden;
        // if the request fails or code is not "200", the view stays as it is.
        BaseRepository.requestHttp(null, "https://api.server.example/common/getAppIndexNotice", new Callback() {
            @Override
            public void onFailure(@NotNull Call call,@NotNull IOException e) {
                LogUtil.e("onFailure", e.getMessage());
            }

            @Override
            public void onResponse(@NotNull Call call,@NotNull Response response) throws IOException {
                String str = response.body().string();
                LogUtil.e("dfasdfasdf", str);
                String code = null;
                String data = null;
                try {
                    JSONObject jsonObject = new JSONObject(str);
                    code = jsonObject.optString("code");
                    data = jsonObject.optString("data");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if ("200".equals(code) && !TextUtils.isEmpty(data)) {
                    ThreadUtils.runOnUiThread(() -> {
                        ScrollBean scrollBean = new Gson().fromJson(str, ScrollBean.class);
                        // Hides the line for a missing data object, a null remark or an empty
                        // remark.
                        if (scrollBean.data != null && scrollBean.data.remark != null &&
                                !TextUtils.isEmpty(scrollBean.data.remark)) {

                           tvHomeOrder2.setText(scrollBean.data.remark);

                            // A TextView runs its marquee only while selected, so this starts the
                            // scrolling of a long notice.
                            tvHomeOrder2.setSelected(true);
                        } else {
                            tvHomeOrder2.setVisibility(View.GONE);
                        }
                    });
                }
            }
        });
    }

    /**
     * Fetches the total number of naming records, shows it, and stores it as the string
     * "totalNumber" for other screens.
     */
    private void getTotalOrder() {

        BaseRepository.requestHttp(null,
                "https://api.server.example/getNameTotalRecord", new Callback() {
                    @Override
                    public void onFailure(@NotNull Call call,@NotNull IOException e) {
                        LogUtil.e("onFailure", e.getMessage());
                    }

                    @Override
                    public void onResponse(@NotNull Call call,@NotNull Response response) throws IOException {
                        String str = response.body().string();

                        String code = null;
                        String data = null;
                        try {
                            JSONObject jsonObject = new JSONObject(str);
                            code = jsonObject.optString("code");
                            data = jsonObject.optString("data");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if ("200".equals(code) && !TextUtils.isEmpty(data)) {
                            ThreadUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    OrderNumber orderNumber = new Gson().fromJson(str,
                                            OrderNumber.class);

                                    // String concatenation turns the numeric field into text; for
                                    // example, 12345 is shown as "12345".
                                    tvNumber3.setText("" + orderNumber.data);

                                    SpUtil.getInstance().putString("totalNumber", "" + orderNumber.data);
                                }
                            });
                        }

                    }
                });
    }

    /**
     * Loads promotion parameters and web addresses. Unlike the other requests, it parses the bean
     * on the callback thread and only passes view work to the UI thread. Code "1004" clears the
     * token, finishes every activity and opens login.
     */
    private void getfortuneTelling() {
        BaseRepository.requestHttp(null,
                "https://api.server.example/common/fortuneTelling", new Callback() {
                    @Override
                    public void onFailure(@NotNull Call call,@NotNull IOException e) {
                        LogUtil.e("onFailure", e.getMessage());
                    }

                    @Override
                    public void onResponse(@NotNull Call call,@NotNull Response response) throws IOException {
                        String str = response.body().string();
                        LogUtil.e("onResponse,{}", "获取国庆参数的接口：" + str);
                        String code = null;
                        String data = null;
                        try {
                            JSONObject jsonObject = new JSONObject(str);
                            code = jsonObject.optString("code");
                            data = jsonObject.optString("data");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // optString returns an empty string rather than null for a missing key, so
                        // code is null only when the body failed to parse as JSON.
                        if (code == null) {
                            return;
                        }
                        if ("200".equals(code) && !TextUtils.isEmpty(data)) {//200成功了
                            final GuoQingHuoDongBean guoqinghuodongBean = new Gson().fromJson(str, GuoQingHuoDongBean.class);
                            // The promotion status is stored before the UI update, so other
                            // screens read the same value this response sets.
                            SpUtil.getInstance().putString("promotionsStatus", guoqinghuodongBean.getData().getPromotionsStatus());
                            boolean showguoqing = SpUtil.getInstance().getString("promotionsStatus").equals("1") ? true : false;
                            boolean isHome = guoqinghuodongBean.getData().getStatus().equals("1") ? true : false;
                            ThreadUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    // The discount badge shows only for promotion status "1"; any
                                    // other value removes it.
                                    if (guoqinghuodongBean.getData().getPromotionsStatus().equals("1")) {
                                        bvBawuZhe.setVisibility(View.VISIBLE);
                                    } else {
                                        bvBawuZhe.setVisibility(View.GONE);
                                    }
                                    // The server's status value is stored unchanged under
                                    // isYinCang.
                                    SpUtil.getInstance().putString("isYinCang", guoqinghuodongBean.getData().getStatus());

                                    // These keys match the ones the four image click handlers in
                                    // onClick look up.
                                    toWebUrlLists.put("hehun", guoqinghuodongBean.getData().getBazihehun());
                                    toWebUrlLists.put("peidui", guoqinghuodongBean.getData().getMingzipeidui());
                                    toWebUrlLists.put("jingpi", guoqinghuodongBean.getData().getBazijingpi());
                                    toWebUrlLists.put("suanmingjie", guoqinghuodongBean.getData().getSuanmingjie());
                                    toWebUrlLists.put("bangbangce", guoqinghuodongBean.getData().bangbangce);
                                }
                            });
                        }else if (code.equals("1004")) {
                            //token过期了，重新登录
                            ThreadUtils.runOnUiThread(() -> {
                                Toast.makeText(getActivity(), "登录失效，请重新登陆", Toast.LENGTH_SHORT).show();
                                SpUtil.getInstance().putString("token", "");
                                AppManager.finishAllActivity();
                                startActivity(new Intent(getActivity(), LoginActivity.class));
                            });

                        }

                    }
                });
    }


    //获取首页轮播图
    private void getBanner() {
        // Requests the banner list with positionType "banner". The callback gets an error code and
        // a data string instead of the raw response.
        Map<String, Object> map = new HashMap<>();
        map.put("positionType", "banner");
        BaseRepository.requestHttp(map, "https://api.server.example/api/guest/queryIndexBulletBoxBannerList",
                new BaseRepository.ResponseCallback() {
                    @Override
                    public void onResponse(String errorCode, String response) {
                        // Any non-success code leaves the banner as it is in the layout.
                        if (!isSuccess(errorCode)) {
                            return;
                        }
                        // Decoded as a list of HomePopBean through a TypeToken, because the
                        // generic type cannot be passed as a plain class.
                        List<HomePopBean> baseResult = (List<HomePopBean>) GsonUtil.getObject(response, new TypeToken<List<HomePopBean>>() {
                        }.getType());
                        // An empty or undecodable list returns early, so initBanner always
                        // receives at least one page.
                        if (baseResult == null || baseResult.isEmpty()) {
                            return;
                        }
                        ThreadUtils.runOnUiThread(() -> initBanner(baseResult));
                    }
                });

    }

    /**
     * True when the calling thread's Looper is the main Looper, meaning the call is on the UI
     * thread.
     */
    public boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }


    /**
     * Fetches the icon grid for this app version and installs an adapter over the parsed list.
     * Each icon's operationType decides where a tap leads, and every tap is reported first. The
     * adapter holds homeIconBean directly, so a later response replaces the whole adapter.
     */
    private void getHomeIcon() {
        Map<String, Object> map = new HashMap<>(2);
        map.put("version", GetPhoneInfoUtils.getVersionCode(getActivity()));
        BaseRepository.requestHttp(map,
                "https://api.server.example/api/guest/queryIndexIcoList", new Callback() {
                    @Override
                    public void onFailure(@NotNull Call call,@NotNull IOException e) {
                        LogUtil.e("onFailure", e.getMessage());
                    }

                    @Override
                    public void onResponse(@NotNull Call call,@NotNull Response response) throws IOException {
                        String str = response.body().string();
                        LogUtil.e("onResponse,{}", "homeIcon：" + str);

                        String code = null;
                        String data = null;
                        try {
                            JSONObject jsonObject = new JSONObject(str);
                            code = jsonObject.optString("code");
                            data = jsonObject.optString("data");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if ("200".equals(code) && !TextUtils.isEmpty(data)) {
                            ThreadUtils.runOnUiThread(() -> {

                                HomeIconBean homeIconBean = new Gson().fromJson(str, HomeIconBean.class);
                                rvHomeIcon.setAdapter(new RecyclerView.Adapter() {
                                    @NonNull
                                    @Override
                                    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                                        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_homeicon, parent, false);
                                        return new ItemHolder(view);
                                    }

                                    @Override
                                    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                                        ItemHolder itemHolder = (ItemHolder) holder;
                                        itemHolder.tvName.setText(homeIconBean.data.get(position).name);
                                        // fontRgb must be a color string that Color.parseColor
                                        // accepts, such as "#333333". A malformed value throws
                                        // IllegalArgumentException during binding.
                                        itemHolder.tvName.setTextColor(Color.parseColor(homeIconBean.data.get(position).fontRgb));
                                        Glide.with(getActivity()).load(homeIconBean.data.get(position).icoUrl).into(itemHolder.ivIcon);
                                        // Mapping of type to destination. Type 1 opens tab 2, 2
                                        // opens tab 1, 3 opens measurement, 4 opens the item's
                                        // jumpUrl in a web view, 5 opens company rename, 6 company
                                        // measurement, 7 baby knowledge, 8 the position-2 coupon
                                        // (login required), and 9 English names. Other types are
                                        // only reported. The homeClick code differs from the type,
                                        // for example type 3 reports 4.
                                        int type = homeIconBean.data.get(position).operationType;
                                        itemHolder.rlMain.setOnClickListener(v -> {
                                            // Reported with the server's icon id before the
                                            // destination is chosen, so even unmapped types are
                                            // counted.
                                            Utils.postData(getActivity(), "index", "icon", homeIconBean.data.get(position).id, "");
                                            if (type == 1) {
                                                homeClick(1);
                                                ((MainActivity) (getActivity())).index_vp_fragment_list_top.setCurrentItem(2);
                                            } else if (type == 2) {
                                                homeClick(2);
                                                ((MainActivity) (getActivity())).index_vp_fragment_list_top.setCurrentItem(1);
                                            } else if (type == 3) {
                                                homeClick(4);
                                                // The same flag that refreshPage uses. When it is
                                                // "1", measurement opens as its own activity instead
                                                // of switching to tab 3.
                                                if(TextUtils.equals("1", SpUtil.getInstance().getString("extThreeBtnFlag","0"))) {
                                                    startActivity(new Intent(getContext(), NameMeasurementActivity.class));
                                                }else {
                                                    ((MainActivity) (getActivity())).index_vp_fragment_list_top.setCurrentItem(3);
                                                }

                                            } else if (type == 4) {
                                                homeClick(8);
                                                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                                                intent.putExtra("toWebUrl", homeIconBean.data.get(position).jumpUrl);
                                                intent.putExtra("name",homeIconBean.data.get(position).name);
                                                startActivity(intent);
                                            } else if (type == 5) {
                                                homeClick(5);
                                                startActivity(new Intent(getActivity(), CompanyNameActivity.class));
                                            } else if (type == 6) {
                                                homeClick(6);
                                                startActivity(new Intent(getActivity(), CompanyNameMeasurementActivity.class));
                                            } else if (type == 7) {
                                                homeClick(7);
                                                startActivity(new Intent(getActivity(), BabyKnowledgeActivity.class));
                                            } else if (type == 8) {
                                                homeClick(11);
                                                if(TextUtils.isEmpty(SpUtil.getInstance().getString("token"))){
                                                    startActivity(new Intent(getActivity(), LoginActivity.class));
                                                    return;
                                                }
                                                Intent intent = new Intent(getActivity(), getCouponActivity.class);
                                                // couponActivityId2 and showId2 come from the
                                                // position-2 campaign. They are null if that
                                                // response has not arrived or had no such entry.
                                                intent.putExtra("activityId", couponActivityId2);
                                                intent.putExtra("showid",showId2);
                                                startActivity(intent);
                                            } else if (type == 9) {
                                                homeClick(10);
                                                startActivity(new Intent(getActivity(), EnglishNameActivity.class));
                                            }
                                        });
                                    }

                                    @Override
                                    public int getItemCount() {
                                        // The item count comes from the parsed list, so an empty
                                        // data list shows an empty grid.
                                        return homeIconBean.data.size();
                                    }
                                });
                            });

                        }
                    }
                });
    }


    /**
     * Caches the three views of item_homeicon so onBindViewHolder does not look them up again.
     */
    static class ItemHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        ImageView ivIcon;
        LinearLayout rlMain;

        public ItemHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
            ivIcon = itemView.findViewById(R.id.ivIcon);
            rlMain = itemView.findViewById(R.id.rlMain);
        }
    }

    /**
     * 初始化banner
     *
     * @param list.
     */
    private void initBanner(List<HomePopBean> list) {
        // Installs the banner click handler, then the pages. The clicked position indexes the same
        // list handed to setPages, and each operationType opens a tab, an activity, a web view, a
        // mini-program page or the QR save flow. Several types first write the banner's remark to
        // preferences for the next screen.
        mMainBannerpager.setBannerPageClickListener((view, position) -> {
            HomePopBean homePopBean = list.get(position);

            int operationType = homePopBean.getOperationType();
            // Every banner click is logged with its operationType as a string, before the
            // branching, so unmapped types are still recorded.
            UserEventRepository.addUserClickEvent("home", "click_banner", String.valueOf(operationType));
            if (operationType == 5) {
                startActivity(new Intent(getContext(), CompanyNameMeasurementActivity.class));
            } else if (operationType == 1) {
                ((MainActivity) (getActivity())).index_vp_fragment_list_top.setCurrentItem(1);
            } else if (operationType == 2) {
                ((MainActivity) (getActivity())).index_vp_fragment_list_top.setCurrentItem(3);
            } else if (operationType == 4) {
                startActivity(new Intent(getContext(), CompanyNameActivity.class));
            } else if (operationType == 6) {
                ((MainActivity) (getActivity())).index_vp_fragment_list_top.setCurrentItem(2);
            } else if (operationType == 7) {//二维码
                // The first QR tap requests both storage permissions. The flag is set to 1 right
                // after the request, not in the result callback, so later taps skip the prompt and
                // check the current grants instead.
                if (SpUtil.getInstance().getInt("hasRequested") == 0) {
                    new XPermission(getActivity())
                            .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE)
                            .request(new PermissionListener() {
                                @Override
                                public void onSucceed() {
                                    // On a granted request, the QR image is loaded as a Bitmap,
                                    // saved to the gallery, confirmed with a toast, and then the
                                    // messaging app is opened.
                                    Glide.with(getActivity()).load("https://assets.oss.example/great_master/top_qrcode/qrcode.jpg").asBitmap().into(new SimpleTarget<Bitmap>() {
                                        @Override
                                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                            bitmap[0] = resource;
                                            Utils.saveImageToGallery(getContext(), bitmap[0]);
                                            Toasts.show(getContext(), "大师二维码保存成功");
                                            Utils.getWechatApi(getActivity());
                                        }
                                    });
                                }

                                @Override
                                public void onFiled() {
                                    Toast.makeText(getActivity(), "保存失败！", Toast.LENGTH_SHORT).show();
                                }
                            });
                    SpUtil.getInstance().putInt("hasRequested", 1);
                } else {
                    // Both storage permissions must already be granted to save the image.
                    // Otherwise the tap only opens the messaging app.
                    if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            == PackageManager.PERMISSION_GRANTED &&
                            ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.READ_EXTERNAL_STORAGE)
                                    == PackageManager.PERMISSION_GRANTED) {
                        Glide.with(getActivity()).load("https://assets.oss.example/great_master/top_qrcode/qrcode.jpg").asBitmap().into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                bitmap[0] = resource;
                                Utils.saveImageToGallery(getContext(), bitmap[0]);
                                Toasts.show(getContext(), "大师二维码保存成功");
                                Utils.getWechatApi(getActivity());
                            }
                        });
                    } else {
                        Utils.getWechatApi(getActivity());
                    }
                }

            } else if (operationType == 8) {
                startActivity(new Intent(getContext(), MasterCompanyNameActivity.class));
            } else if (operationType == 0) {
                // Type 0 has no destination and only shows a slogan toast.
                Toast.makeText(getContext(), "好名字，助力成功人生！", Toast.LENGTH_SHORT).show();
            } else if (operationType == 20) {
                // Type 20 requires login and opens the coupon screen with the position-1 campaign
                // ids.
                if(TextUtils.isEmpty(SpUtil.getInstance().getString("token"))){
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    return;
                }
                Intent intent = new Intent(getActivity(), getCouponActivity.class);
                intent.putExtra("activityId", couponActivityId1);
                intent.putExtra("showid",showId1);
                startActivity(intent);

            } else if (operationType == 3) {
                // Types 3, 22, 23 and 24 pass the banner's remark as greatId through preferences.
                // The master screens read it there instead of from an Intent extra.
                SpUtil.getInstance().putString("greatId", homePopBean.getRemark());
                getContext().startActivity(new Intent(getContext(), MasterLiActivity.class));
                //跳转到大师介绍
            } else if (operationType == 21) {
                // Type 21 uses the remark as the argument to goToMarket.
                GoToScoreUtils.goToMarket(getActivity(), homePopBean.getRemark());
            } else if (operationType == 22) {
                SpUtil.getInstance().putString("greatId", homePopBean.getRemark());
                getContext().startActivity(new Intent(getContext(), MasterLinActivity.class));
            } else if (operationType == 23) {
                SpUtil.getInstance().putString("greatId", homePopBean.getRemark());
                Intent intent = new Intent(getContext(), MasterOtherActivity.class);
                // Types 23 and 24 open the same screen with the extras type 4 and type 2
                // respectively.
                intent.putExtra("type", 4);
                getContext().startActivity(intent);
            } else if (operationType == 24) {
                SpUtil.getInstance().putString("greatId", homePopBean.getRemark());
                Intent intent = new Intent(getContext(), MasterOtherActivity.class);
                intent.putExtra("type", 2);
                getContext().startActivity(intent);
            } else if (operationType == 25) {//25 应用好评
                startActivity(new Intent(getActivity(), HaoPingActivity.class));
            } else if (operationType==26){
                if (TextUtils.isEmpty(SpUtil.getInstance().getString("token"))) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));

                } else {
                    startActivity(new Intent(getActivity(), OldToNewActivity.class));
                }

            } else if (operationType == 30) {
                //30 小程序详情页
                String appletPage = homePopBean.getAppletPage();

                // Mini-program path. For example, appletPage "pages/detail", id 12 and deviceId
                // "abc" give "pages/detail?id=12&androidId=abc". Types 50, 51 and 52 build the
                // path the same way.
                String path = appletPage+"?id="+homePopBean.getId()+"&androidId="+ SpUtil.getInstance().getString("deviceId");
                Utils.openMiNi2(getActivity() , homePopBean.getAppid(),   path);

            } else if (operationType == 31) {
                // Type 31 treats the remark as the address to load in a web view with an empty
                // title.
                startActivity(WebViewActivity.actionView(getActivity(), "",
                        homePopBean.getRemark()));
            } else if (operationType==32){
                // Type 32 reports home click code 3 and switches to tab 2, the same as the
                // change-name view in onClick.
                homeClick(3);
                ((MainActivity) (getActivity())).index_vp_fragment_list_top.setCurrentItem(2);

            } else if (operationType == 50) {
                String appletPage = homePopBean.getAppletPage();

                String path = appletPage+"?id="+homePopBean.getId()+"&androidId="+ SpUtil.getInstance().getString("deviceId");
                Utils.openMiNi2(getActivity() , homePopBean.getAppid(),   path);
            } else if (operationType == 51) {
                String appletPage = homePopBean.getAppletPage();

                String path = appletPage+"?id="+homePopBean.getId()+"&androidId="+ SpUtil.getInstance().getString("deviceId");
                Utils.openMiNi2(getActivity() , homePopBean.getAppid(),   path);
            } else if (operationType == 52) {
                String appletPage = homePopBean.getAppletPage();
                String path = appletPage+"?id="+homePopBean.getId()+"&androidId="+ SpUtil.getInstance().getString("deviceId");
                Utils.openMiNi2(getActivity() , homePopBean.getAppid(),   path);
            } else if (operationType == 54) {
                ((MainActivity) (getActivity())).index_vp_fragment_list_top.setCurrentItem(1);
            }
        });
        // BannerViewHolder::new serves as the holder factory, so each page gets its own holder.
        // The indicator is turned on and autoplay started only after the pages are set.
        mMainBannerpager.setPages(list, BannerViewHolder::new);
        //显示指示器
        mMainBannerpager.setIndicatorVisible(true);
        //开始轮播
        mMainBannerpager.start();
    }

    /**
     * Fetches the free-mode flags for this app version and decides which coupon text view, contact
     * image and llMiXin row appear. A local "freeColseFlag" of "1" overrides the server flags. The
     * coupon text views also depend on isShow2 from the campaign response.
     */
    private void getFreeFlag() {
        Map<String, Object> map = new HashMap<>(2);
        map.put("version", GetPhoneInfoUtils.getVersionCode(getActivity()));
        BaseRepository.requestHttp(map,
                "https://api.server.example/common/getFreeFlag", new Callback() {
                    @Override
                    public void onFailure(@NotNull Call call,@NotNull IOException e) {
                        LogUtil.e("onFailure", e.getMessage());
                    }

                    @Override
                    public void onResponse(@NotNull Call call,@NotNull Response response) throws IOException {
                        String str = response.body().string();
                        LogUtil.e("onResponse,{}", "获取免费控制开关的接口2：" + str);

                        String code = null;
                        String data = null;
                        try {
                            JSONObject jsonObject = new JSONObject(str);
                            code = jsonObject.optString("code");
                            data = jsonObject.optString("data");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if ("200".equals(code) && !TextUtils.isEmpty(data)) {
                            // Parsed on the callback thread; only the visibility changes run on
                            // the UI thread.
                            GetFreeFlagBean mGetFreeFlagBean = new Gson().fromJson(str, GetFreeFlagBean.class);
                            ThreadUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // INVISIBLE keeps llMiXin's space in the layout, while GONE on
                                    // the other views removes theirs.
                                    if (SpUtil.getInstance().getString("freeColseFlag").equals("1")) {
                                        llMiXin.setVisibility(View.INVISIBLE);
                                        ivWechat.setVisibility(View.GONE);
                                        tvCoupon.setVisibility(View.GONE);
                                        if (isShow2==1){
                                            tvCheap2.setVisibility(View.VISIBLE);

                                        }else {
                                            tvCheap2.setVisibility(View.INVISIBLE);
                                        }
                                    } else {
                                        // Checked in order: greateMasterBtnFlag "1" only hides the
                                        // contact image and leaves the rest as the layout set it.
                                        // For example, greateMasterBtnFlag "0", idxBtnFlag "1" and
                                        // isShow2 1 hide llMiXin and tvCoupon and show tvCheap2.
                                        if (mGetFreeFlagBean.getData().greateMasterBtnFlag.equals("1")) {
                                            ivWechat.setVisibility(View.GONE);
                                        } else if (mGetFreeFlagBean.getData().idxBtnFlag.equals("1")) {
                                            llMiXin.setVisibility(View.INVISIBLE);
                                            tvCoupon.setVisibility(View.GONE);
                                            if (isShow2==1){
                                                tvCheap2.setVisibility(View.VISIBLE);

                                            }else {
                                                tvCheap2.setVisibility(View.INVISIBLE);
                                            }
                                        } else {
                                            // Default state: llMiXin is shown, the alternative
                                            // coupon view removed, and the main coupon view shown
                                            // only for an enabled position-2 campaign.
                                            llMiXin.setVisibility(View.VISIBLE);
                                            tvCheap2.setVisibility(View.GONE);
                                            if (isShow2==1){
                                                tvCoupon.setVisibility(View.VISIBLE);

                                            }else {
                                                tvCoupon.setVisibility(View.INVISIBLE);
                                            }
                                        }
                                    }
                                }
                            });
                        }
                    }

                });
    }

    /**
     * Binds every view through getView(), so it must run after onCreateView has returned a view.
     * It attaches this fragment as the click listener and restores the form values saved by the
     * last confirm, with watcher reporting paused during the restore.
     */
    private void initView() {
        llMiXin = getView().findViewById(R.id.llMiXin);
        rvHomeIcon = getView().findViewById(R.id.rvHomeIcon);
        // Icon grid with 5 columns. Each row holds up to five entries before wrapping.
        rvHomeIcon.setLayoutManager(new GridLayoutManager(getActivity(), 5, GridLayoutManager.VERTICAL, false));
        tvSex = getView().findViewById(R.id.tvSex);
        tvMeasureSex = getView().findViewById(R.id.tvMeasureSex);
        llNameSex = getView().findViewById(R.id.llNameSex);
        llMeasureSex = getView().findViewById(R.id.llMeasureSex);
        // Any stored value other than "1", including an unset key, shows the female label.
        // showNameSexPop uses the same convention.
        if (SpUtil.getInstance().getString("nameSex").equals("1")) {
            tvSex.setText("男");
        } else {
            tvSex.setText("女");
        }
        if (SpUtil.getInstance().getString("MeasureSex").equals("1")) {
            tvMeasureSex.setText("男");
        } else {
            tvMeasureSex.setText("女");
        }
        tvCheap2 = getView().findViewById(R.id.tvCheap2);
        tvEnglish = getView().findViewById(R.id.tvEnglish);
        rlSide = getView().findViewById(R.id.rlSide);
        rlSide.setOnClickListener(this);
        tvPrice = getView().findViewById(R.id.tvPrice);
        tvDesc = getView().findViewById(R.id.tvDesc);
        ivCoupon = getView().findViewById(R.id.ivCoupon);
        // The coupon text field is bound to R.id.tvCheap, and that is the id onClick matches for
        // it.
        tvCoupon = getView().findViewById(R.id.tvCheap);
        tvNumber3 = getView().findViewById(R.id.tvNumber3);
        ivWechat = getView().findViewById(R.id.ivWechat);
        TextView tv6 = getView().findViewById(R.id.tv6);
        tv6.setText(getResources().getText(R.string.app_name));
        tvHomeCase = getView().findViewById(R.id.tv_home_case);
        tvHomeChange = getView().findViewById(R.id.tv_home_change);
        tvHomeHow = getView().findViewById(R.id.tv_home_how);
        rlGetName = getView().findViewById(R.id.rlGetName);
        tvHomeOrder = getView().findViewById(R.id.tv_home_order);
        tvHomeOrder2 = getView().findViewById(R.id.tv_home_order2);
        mEtHomeSurname = getView().findViewById(R.id.et_home_surname);
        mTvHomeTimeOfBirth = getView().findViewById(R.id.tv_home_time_of_birth);
        mTvHomePlaceOfBirth = getView().findViewById(R.id.tv_home_place_of_birth);
        // Removing before adding ensures the same watcher is attached to this EditText at most
        // once.
        mEtHomeSurname.removeTextChangedListener(textWatcherName);
        mEtHomeSurname.addTextChangedListener(textWatcherName);

        mTvHomeMan = getView().findViewById(R.id.tv_home_man);
        mTvHomeWoman = getView().findViewById(R.id.tv_home_woman);
        mTvHomeGregorianCalendar = getView().findViewById(R.id.tv_home_gregorian_calendar);
        mTvHomeTrueSolarTime = getView().findViewById(R.id.tv_home_true_solar_time);
        mTvHomeConfirm = getView().findViewById(R.id.tv_home_confirm);
        mEtHomeNameMeasurementSurname = getView().findViewById(R.id.et_home_name_measurement_surname);
        mTvHomeNameMeasurementTimeOfBirth = getView().findViewById(R.id.tv_home_name_measurement_time_of_birth);
        mTvHomeNameMeasurementPlaceOfBirth = getView().findViewById(R.id.tv_home_name_measurement_place_of_birth);
        mEtHomeNameMeasurementSurname.removeTextChangedListener(textWatcherTestName);
        mEtHomeNameMeasurementSurname.addTextChangedListener(textWatcherTestName);

        mTvHomeNameMeasurementMan = getView().findViewById(R.id.tv_home_name_measurement_man);
        mTvHomeNameMeasurementWoman = getView().findViewById(R.id.tv_home_name_measurement_woman);
        mTvHomeNameMeasurementGregorianCalendar = getView().findViewById(R.id.tv_home_name_measurement_gregorian_calendar);
        mTvHomeNameMeasurementTrueSolarTime = getView().findViewById(R.id.tv_home_name_measurement_true_solar_time);
        mTvHomeNameMeasurementConfirm = getView().findViewById(R.id.tv_home_name_measurement_confirm);
        mIvXinhuazidian = getView().findViewById(R.id.iv_xinhuazidian);
        mIvBaijiaxing = getView().findViewById(R.id.iv_baijiaxing);
        mTvHomeCompanyNaming = getView().findViewById(R.id.tv_home_company_naming);
        mTvHomeCompanyName = getView().findViewById(R.id.tv_home_company_name);
        mTvHomeFamousMaster = getView().findViewById(R.id.tv_home_famous_master);
        mTvHomeNaming = getView().findViewById(R.id.tv_home_naming);
        mTvHomeNameMeasuerment = getView().findViewById(R.id.tv_home_name_measuerment);
        mMainBannerpager = getView().findViewById(R.id.main_bannerpager);
        bvBawuZhe = getView().findViewById(R.id.bv_bawu_zhe);
        llQiTaTiaoZhuan = getView().findViewById(R.id.ll_qitatiaozhuan);
        llFour = getView().findViewById(R.id.llFour);
        tv_home_bazi_hehun = getView().findViewById(R.id.tv_home_bazi_hehun);
        tv_home_xingming_peidui = getView().findViewById(R.id.tv_home_xingming_peidui);
        tv_home_bazi_jingpi = getView().findViewById(R.id.tv_home_bazi_jingpi);
        tv_home_name_suanmingjie = getView().findViewById(R.id.tv_home_name_suanmingjie);
        rlGetName.setOnClickListener(this);
        tv_home_bazi_hehun.setOnClickListener(this);
        tv_home_xingming_peidui.setOnClickListener(this);
        tv_home_bazi_jingpi.setOnClickListener(this);
        tv_home_name_suanmingjie.setOnClickListener(this);
        tvHomeChange.setOnClickListener(this);
        tvHomeHow.setOnClickListener(this);
        tvHomeCase.setOnClickListener(this);
        tvEnglish.setOnClickListener(this);
        tvCheap2.setOnClickListener(this);
        mTvHomeCompanyNaming.setOnClickListener(this);
        mTvHomeCompanyName.setOnClickListener(this);
        mTvHomeFamousMaster.setOnClickListener(this);
        mTvHomeNaming.setOnClickListener(this);
        llNameSex.setOnClickListener(this);
        llMeasureSex.setOnClickListener(this);
        mTvHomeNameMeasuerment.setOnClickListener(this);
        mTvHomeMan.setOnClickListener(this);
        ivWechat.setOnClickListener(this);
        mTvHomeWoman.setOnClickListener(this);
        mTvHomeTimeOfBirth.setOnClickListener(this);
        mTvHomeGregorianCalendar.setOnClickListener(this);
        mTvHomeTrueSolarTime.setOnClickListener(this);
        mTvHomeConfirm.setOnClickListener(this);
        mTvHomePlaceOfBirth.setOnClickListener(this);

        mTvHomeNameMeasurementMan.setOnClickListener(this);
        mTvHomeNameMeasurementWoman.setOnClickListener(this);
        mTvHomeNameMeasurementTimeOfBirth.setOnClickListener(this);
        mTvHomeNameMeasurementGregorianCalendar.setOnClickListener(this);
        mTvHomeNameMeasurementPlaceOfBirth.setOnClickListener(this);
        mTvHomeNameMeasurementTrueSolarTime.setOnClickListener(this);
        mTvHomeNameMeasurementConfirm.setOnClickListener(this);

        mIvXinhuazidian.setOnClickListener(this);
        mIvBaijiaxing.setOnClickListener(this);
        tvCoupon.setOnClickListener(this);
        // Reporting is switched off while the saved surname is written back, so restoring text is
        // not logged as the user completing the form.
        if (!TextUtils.isEmpty(SpUtil.getInstance().getString("homeSurname"))) {
            listenForChangesName = false;
            mEtHomeSurname.setText(SpUtil.getInstance().getString("homeSurname"));
            listenForChangesName = true;

        }
        if (!TextUtils.isEmpty(SpUtil.getInstance().getString("homeTimeOfBirth"))) {
            mTvHomeTimeOfBirth.setText(SpUtil.getInstance().getString("homeTimeOfBirth"));
            // Black text marks a chosen value. The placeholder keeps the layout's color.
            mTvHomeTimeOfBirth.setTextColor(Color.parseColor("#000000"));
        }
        if (!TextUtils.isEmpty(SpUtil.getInstance().getString("homePlaceOfBirth"))) {
            mTvHomePlaceOfBirth.setText(SpUtil.getInstance().getString("homePlaceOfBirth"));
            mTvHomePlaceOfBirth.setTextColor(Color.parseColor("#000000"));
        }
        if (!TextUtils.isEmpty(SpUtil.getInstance().getString("homeNameMeasurementSurname"))) {
            listenForChangesTestName = false;
            mEtHomeNameMeasurementSurname.setText(SpUtil.getInstance().getString("homeNameMeasurementSurname"));
            listenForChangesTestName = true;
        }
        if (!TextUtils.isEmpty(SpUtil.getInstance().getString("homeNameMeasurementTimeOfBirth"))) {
            mTvHomeNameMeasurementTimeOfBirth.setText(SpUtil.getInstance().getString("homeNameMeasurementTimeOfBirth"));
            mTvHomeNameMeasurementTimeOfBirth.setTextColor(Color.parseColor("#000000"));
        }
        if (!TextUtils.isEmpty(SpUtil.getInstance().getString("homeNameMeasurementPlaceOfBirth"))) {
            mTvHomeNameMeasurementPlaceOfBirth.setText(SpUtil.getInstance().getString("homeNameMeasurementPlaceOfBirth"));
            mTvHomeNameMeasurementPlaceOfBirth.setTextColor(Color.parseColor("#000000"));
        }
        // Bound last. refreshPage checks these two for null, so it has no effect until initView
        // has finished.
        llCe = getView().findViewById(R.id.llCe);
        ivCe = getView().findViewById(R.id.ivCe);
    }


    /**
     * Opens the launcher activity of the messaging app named by the ComponentName, in a new task.
     * If that app is not installed, the ActivityNotFoundException is caught and a toast asks the
     * user to install it.
     */
    private void getWechatApi() {
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toasts.show(getContext(), "检查到您手机没有安装微信，请安装后使用该功能");
        }
    }

    /**
     * Opens the birth-time dialog for one form: chooseTime 1 targets the name form and 2 the
     * measurement form. The callback's times value picks which views and calendar field receive
     * the result. Picking a time reports step "1" when the surname and place are already filled.
     */
    private void showInDialog(final int chooseTime) {

        mDialog = null;//每次都进行清空
        mDialog = new DialogGLC(chooseTime, getContext(), (times, rTime, isOnLunar) -> {
            if (times == 1) {
                // Fields still showing a placeholder contain "请选择", so this tests that both the
                // surname and the place are filled before reporting.
                if (!TextUtils.isEmpty(mEtHomeSurname.getText().toString().trim()) &&
                        !mTvHomePlaceOfBirth.getText().toString().contains("请选择")) {
                    Utils.postData(getActivity(), "index", "name", "1", "");
                }
                mTvHomeTimeOfBirth.setText(rTime);
                mTvHomeTimeOfBirth.setTextColor(Color.parseColor("#000000"));
                // The dialog's isOnLunar value replaces the calendar type that the popup had set.
                isHomeGetNameGregorianCalendar = isOnLunar;
            } else {
                if (!mTvHomeNameMeasurementPlaceOfBirth.getText().toString().trim().contains("请选择") &&
                        !TextUtils.isEmpty(mEtHomeNameMeasurementSurname.getText().toString().trim())) {
                    Utils.postData(getActivity(), "index", "testname", "1", "");
                }
                mTvHomeNameMeasurementTimeOfBirth.setText(rTime);
                mTvHomeNameMeasurementTimeOfBirth.setTextColor(Color.parseColor("#000000"));
                isHomeNameMeasurementGregorianCalendar = isOnLunar;
            }
        });
        // A new dialog is built on every call just above, so this check is against that new
        // instance.
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        } else {
            mDialog.setCancelable(true);
            mDialog.setCanceledOnTouchOutside(true);
            mDialog.show();
            // Starts the calendar at the stored LastTime in milliseconds. A value of 0 means
            // nothing was stored, so the current time is used instead.
            if (SpUtil.getInstance().getLong("LastTime") != 0) {
                mDialog.initCalendar(SpUtil.getInstance().getLong("LastTime"), 0);
            } else {
                mDialog.initCalendar(System.currentTimeMillis(), 0);
            }
        }
    }

    //通过selector 打开浏览器
    public static void openBrowser(Context context, String url) {

        // Opens a URL in whatever app handles ACTION_VIEW, through a chooser titled "请选择浏览器".
        // resolveActivity returning null means no handler exists, and the method then does nothing
        // instead of throwing.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);

        if (intent.resolveActivity(context.getPackageManager()) != null) {
            ComponentName componentName = intent.resolveActivity(context.getPackageManager());
            context.startActivity(Intent.createChooser(intent, "请选择浏览器"));
        }
    }

    @Override
    public void onClick(@NonNull View v) {
        // One handler for every view registered in initView, dispatched by view id. Ids with no
        // case fall through to the empty default.
        switch (v.getId()) {
            case R.id.tv_home_man:    // 获取取名男
                // The selected side gets home_man_bg and the other home_woman_bg, so the drawables
                // act as selected and unselected styles, not as sex-specific ones.
                mTvHomeMan.setBackgroundResource(R.drawable.home_man_bg);
                mTvHomeWoman.setBackgroundResource(R.drawable.home_woman_bg);
                isHomeGetNameManOrWoman = 1;
                break;
            case R.id.tv_home_woman:  // 获取取名女
                mTvHomeMan.setBackgroundResource(R.drawable.home_woman_bg);
                mTvHomeWoman.setBackgroundResource(R.drawable.home_man_bg);
                isHomeGetNameManOrWoman = 2;
                break;
            case R.id.tv_home_time_of_birth:  // 获取取名出生时间
                showInDialog(1);//打开第一弹窗
                break;
            case R.id.tv_home_gregorian_calendar: // 获取取名阳历
                showGregorianCalendarPopupWindow(1);//打开一号弹窗
                break;
            case R.id.tv_home_true_solar_time: // 获取取名是否为真太阳时
                // Flips between 0 and 1 and swaps the left compound drawable to match.
                if (isHomeGetNameTrueSolarTime == 0) {
                    Drawable drawable = getActivity().getResources().getDrawable(R.mipmap.icon_home_selected);
                    mTvHomeTrueSolarTime.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    isHomeGetNameTrueSolarTime = 1;
                } else {
                    Drawable drawable = getActivity().getResources().getDrawable(R.mipmap.icon_home_unselect);
                    mTvHomeTrueSolarTime.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    isHomeGetNameTrueSolarTime = 0;
                }
                break;
            case R.id.tv_home_confirm: // 获取取名确定
                // Order of checks: login first, then surname, birth time and birth place. The
                // placeholders are compared exactly with "请选择出生时间" and "请选择出生地点".
                if (TextUtils.isEmpty(SpUtil.getInstance().getString("token"))) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    return;
                }
                if (TextUtils.isEmpty(mEtHomeSurname.getText().toString())) {
                    Toast.makeText(getActivity(), "请先填写姓氏", Toast.LENGTH_SHORT).show();
                } else if (mTvHomeTimeOfBirth.getText().toString().equals("请选择出生时间")) {
                    Toast.makeText(getActivity(), "请选择出生时间", Toast.LENGTH_SHORT).show();
                } else if (mTvHomePlaceOfBirth.getText().toString().equals("请选择出生地点")) {
                    Toast.makeText(getActivity(), "请选择出生地点", Toast.LENGTH_SHORT).show();
                } else {
                    UserEventRepository.addUserClickEvent("home", "click_now_name");
                    // These preference writes hand the inputs to HomeGetNameActivity, and initView
                    // restores them next time. The sex is taken from the nameSex preference set by
                    // showNameSexPop.
                    SpUtil.getInstance().putInt("getNamePosition", 0);
                    Utils.postData(getActivity(), "index", "name", "5", "");
                    SpUtil.getInstance().putString("homeSurname", mEtHomeSurname.getText().toString());
                    SpUtil.getInstance().putString("homeMaonOrWoman", SpUtil.getInstance().getString("nameSex"));

                    LogUtil.e("sadfasdfads",mTvHomeTimeOfBirth.getText().toString()+"====="+isHomeGetNameGregorianCalendar);

                    SpUtil.getInstance().putString("homeTimeOfBirth", mTvHomeTimeOfBirth.getText().toString());
                    SpUtil.getInstance().putString("homeGregorianCalendar", isHomeGetNameGregorianCalendar + "");
                    SpUtil.getInstance().putString("homePlaceOfBirth", mTvHomePlaceOfBirth.getText().toString());
                    SpUtil.getInstance().putString("homeTrueSolarTime", isHomeGetNameTrueSolarTime + "");
                    Intent intent = new Intent(getActivity(), HomeGetNameActivity.class);
                    // The "index" and "name" extras tell the next screen the request came from the
                    // home form.
                    intent.putExtra("position", "index");//首页填写的信息
                    intent.putExtra("type", "name");
                    startActivity(intent);
                }
                break;
            case R.id.tv_home_naming: // 我要取名
                // The event code and the click code differ per entry. Naming sends icon "2" and
                // click 2, company naming icon "7" and click 6, company rename icon "6" and click
                // 5.
                Utils.postData(getActivity(), "index", "icon", "2", "");
                homeClick(2);
                ((MainActivity) (getActivity())).index_vp_fragment_list_top.setCurrentItem(1);
                break;
            case R.id.tv_home_company_naming: // 企业取名
                homeClick(6);
                Utils.postData(getActivity(), "index", "icon", "7", "");
                startActivity(new Intent(getActivity(), CompanyNameMeasurementActivity.class));
                break;
            case R.id.tv_home_name_measuerment: // 开始测名
                Utils.postData(getActivity(), "index", "icon", "4", "");
                homeClick(4);
                ((MainActivity) (getActivity())).index_vp_fragment_list_top.setCurrentItem(3);
                break;
            case R.id.tv_home_company_name: // 企业改名
                Utils.postData(getActivity(), "index", "icon", "6", "");
                homeClick(5);
                startActivity(new Intent(getActivity(), CompanyNameActivity.class));
                break;
            case R.id.tv_home_famous_master: // 查名
                Utils.postData(getActivity(), "index", "icon", "1", "");
                homeClick(1);
                ((MainActivity) (getActivity())).index_vp_fragment_list_top.setCurrentItem(2);
                break;
            case R.id.tv_home_name_measurement_man: // 测名男
                mTvHomeNameMeasurementMan.setBackgroundResource(R.drawable.home_man_bg);
                mTvHomeNameMeasurementWoman.setBackgroundResource(R.drawable.home_woman_bg);
                isHomeNameMeasurementManOrWoman = 1;
                break;
            case R.id.tv_home_name_measurement_woman: // 测名女
                mTvHomeNameMeasurementMan.setBackgroundResource(R.drawable.home_woman_bg);
                mTvHomeNameMeasurementWoman.setBackgroundResource(R.drawable.home_man_bg);
                isHomeNameMeasurementManOrWoman = 2;
                break;
            case R.id.tv_home_name_measurement_time_of_birth: // 测名出生时间
                showInDialog(2);
                break;
            case R.id.tv_home_name_measurement_gregorian_calendar: // 测名阳历
                showGregorianCalendarPopupWindow(2);
                break;
            case R.id.tv_home_name_measurement_true_solar_time: // 测名是否为真太阳时
                if (isHomeNameMeasurementTrueSolarTime == 0) {
                    Drawable drawable = getActivity().getResources().getDrawable(R.mipmap.icon_home_selected);
                    mTvHomeNameMeasurementTrueSolarTime.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    isHomeNameMeasurementTrueSolarTime = 1;
                } else {
                    Drawable drawable = getActivity().getResources().getDrawable(R.mipmap.icon_home_unselect);
                    mTvHomeNameMeasurementTrueSolarTime.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    isHomeNameMeasurementTrueSolarTime = 0;
                }
                break;
            case R.id.tv_home_name_measurement_confirm: // 测名确定
                // Measurement events: "2" on every confirm tap, "3" when redirected to login, "5"
                // on a valid submit. Step "1" comes from the field watchers and pickers.
                Utils.postData(getActivity(), "index", "testname", "2", "");
                if (TextUtils.isEmpty(SpUtil.getInstance().getString("token"))) {
                    Utils.postData(getActivity(), "index", "testname", "3", "");
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    return;
                }

                if (TextUtils.isEmpty(mEtHomeNameMeasurementSurname.getText().toString())) {
                    Toast.makeText(getActivity(), "请先填写姓名", Toast.LENGTH_SHORT).show();
                } else if (mEtHomeNameMeasurementSurname.getText().toString().length() <= 1) {
                    Toast toast = Toast.makeText(getActivity(), "请输入完整姓名", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else if (mTvHomeNameMeasurementTimeOfBirth.getText().toString().equals("请选择出生时间")) {
                    Toast.makeText(getActivity(), "请选择出生时间", Toast.LENGTH_SHORT).show();
                } else if (mTvHomeNameMeasurementPlaceOfBirth.getText().toString().equals("请选择出生地点")) {
                    Toast.makeText(getActivity(), "请选择出生地点", Toast.LENGTH_SHORT).show();
                } else {
                    SpUtil.getInstance().putString("homeNameMeasurementSurname", mEtHomeNameMeasurementSurname.getText().toString());
                    SpUtil.getInstance().putString("homeNameMeasurementMaonOrWoman", SpUtil.getInstance().getString("MeasureSex"));
                    SpUtil.getInstance().putString("homeNameMeasurementTimeOfBirth", mTvHomeNameMeasurementTimeOfBirth.getText().toString());
                    SpUtil.getInstance().putString("homeNameMeasurementGregorianCalendar", isHomeNameMeasurementGregorianCalendar + "");
                    SpUtil.getInstance().putString("homeNameMeasurementPlaceOfBirth", mTvHomeNameMeasurementPlaceOfBirth.getText().toString());
                    SpUtil.getInstance().putString("homeNameMeasurementTrueSolarTime", isHomeNameMeasurementTrueSolarTime + "");
                    Utils.postData(getActivity(), "index", "testname", "5", "");
                    // measurePosition "index" tells HomeNameMeasurementActivity that the data came
                    // from the home form preferences just written.
                    SpUtil.getInstance().putString("measurePosition", "index");
                    startActivity(new Intent(getActivity(), HomeNameMeasurementActivity.class));
                }
                break;
            case R.id.tv_home_place_of_birth: // 获取取名出生地
                // If the city data has not finished loading, the tap is ignored silently.
                if (pvOptions != null) {
                    pvOptions.show();
                    // Set after show() but before any selection, which only happens on a later
                    // user action, so the picker's callback sees the right form.
                    isPlaceOfBirth = 1;
                }

                break;
            case R.id.tv_home_name_measurement_place_of_birth: // 测名出生地
                if (pvOptions != null) {
                    pvOptions.show();
                    isPlaceOfBirth = 2;
                }
                break;
            case R.id.iv_xinhuazidian: // 新华字典
                startActivity(new Intent(getActivity(), XinHuaZiDianActivity.class));
                break;
            case R.id.iv_baijiaxing: // 百家姓
                startActivity(new Intent(getActivity(), BaiJiaXingActivity.class));
                break;
            case R.id.tv_home_how: // 宝宝起名要点
                Utils.postData(getActivity(), "index", "icon", "8", "");
                homeClick(7);
                startActivity(new Intent(getActivity(), BabyKnowledgeActivity.class));
                break;
            case R.id.tv_home_case: // 经典案例
                Utils.postData(getActivity(), "index", "icon", "9", "");
                homeClick(8);
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                // The case page opens with sharing enabled ("showshare" "1") and a fixed title.
                intent.putExtra("toWebUrl", "http://h5.server.example/goodName/case.html");
                intent.putExtra("showshare", "1");
                intent.putExtra("name", "经典案例");
                startActivity(intent);
                break;
            case R.id.tv_home_change: // 姓名改变
                Utils.postData(getActivity(), "index", "icon", "3", "");
                homeClick(3);
                ((MainActivity) (getActivity())).index_vp_fragment_list_top.setCurrentItem(2);
                break;
            case R.id.tvEnglish:
                Utils.postData(getActivity(), "index", "icon", "5", "");
                homeClick(10);
                startActivity(new Intent(getActivity(), EnglishNameActivity.class));
                break;
            // Both coupon text views share this flow: login is required, then the coupon screen
            // opens with the position-2 campaign ids.
            case R.id.tvCheap:
            case R.id.tvCheap2://领取优惠券
                homeClick(11);//此处是优惠券点击
                if(TextUtils.isEmpty(SpUtil.getInstance().getString("token"))){
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    return;
                }
                Intent intent3 = new Intent(getActivity(), getCouponActivity.class);
                intent3.putExtra("activityId", couponActivityId2);
                intent3.putExtra("showid",showId2);
                startActivity(intent3);
                break;
            case R.id.rlSide:
                // The side panel opens the coupon screen with the position-5 ids, which are the
                // same entry that made the panel visible.
                if(TextUtils.isEmpty(SpUtil.getInstance().getString("token"))){
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    return;
                }
                Intent intent4 = new Intent(getActivity(), getCouponActivity.class);
                intent4.putExtra("activityId", couponActivityId5);
                intent4.putExtra("showid",showId5);
                startActivity(intent4);

                break;
            case R.id.tv_home_bazi_hehun: // 八字合婚
                Intent intent1 = new Intent(getActivity(), WebViewActivity.class);
                // These four entries read addresses from toWebUrlLists, so their value depends on
                // getfortuneTelling having succeeded.
                intent1.putExtra("toWebUrl", toWebUrlLists.get("hehun"));
                intent1.putExtra("name", "八字合婚");
                startActivity(intent1);
                break;
            case R.id.tv_home_xingming_peidui: // 姓名配对
                Intent intent2 = new Intent(getActivity(), WebViewActivity.class);
                intent2.putExtra("toWebUrl", toWebUrlLists.get("peidui"));
                intent2.putExtra("name", "姓名配对");
                startActivity(intent2);
                break;
            case R.id.tv_home_bazi_jingpi: // 八字精批
                Intent intent5 = new Intent(getActivity(), WebViewActivity.class);
                intent5.putExtra("toWebUrl", toWebUrlLists.get("jingpi"));
                intent5.putExtra("name", "八字精批");
                startActivity(intent5);
                break;
            case R.id.tv_home_name_suanmingjie: // 算命街
                Intent intent6 = new Intent(getActivity(), WebViewActivity.class);
                intent6.putExtra("toWebUrl", toWebUrlLists.get("suanmingjie"));
                intent6.putExtra("name", "算命街");
                startActivity(intent6);
                break;

            case R.id.ivWechat:
                // Passes a fixed master id and display name through preferences, as the banner
                // types do with their remark, before opening the master screen.
                SpUtil.getInstance().putString("greatId", "6");
                SpUtil.getInstance().putString("greatName", "陈建国");
                startActivity(new Intent(getActivity(), MasterLiActivity.class));
                break;
            case R.id.llNameSex:
                showNameSexPop(1);
                break;
            case R.id.llMeasureSex:
                showNameSexPop(2);
                break;
            case R.id.rlGetName:
                // Logged as a customize click, then opened through Utils without any login check.
                UserEventRepository.addUserClickEvent("home", "click_customize");
                Utils.openMiNiNewDaShi();
                break;
            default:
                break;
        }
    }

    /**
     * Reports a home click code as the string field indexClickType. The callback is null, so the
     * result is not examined and callers do not wait for it.
     */
    private void homeClick(int type) {//上报首页点击统计
        Map<String, Object> hashMap = new HashMap<>(2);
        hashMap.put("indexClickType", type + "");
        BaseRepository.requestHttp(hashMap,
                "https://api.server.example/common/ul/indexClickCount", null);
    }

    private TimePickerView pvCustomTime;

    /**
     * Builds the custom year-to-minute time picker. Its listener writes the formatted date into
     * one form's birth-time view, chosen by isTimeOfBirth.
     */
    private void initCustomTimePicker() {
        //Calendar的月份从0开始
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        // Calendar months start at 0, so month argument 1 is the second month and 2 in endDate the
        // third.
        startDate.set(1900, 1, 23);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2067, 2, 28);

        //时间选择器
        pvCustomTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调

                // getTime also records the isBorn flag as a side effect of formatting.
                if (isTimeOfBirth == 1) {
                    mTvHomeTimeOfBirth.setText(getTime(date));
                } else {
                    mTvHomeNameMeasurementTimeOfBirth.setText(getTime(date));
                }
            }
        })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setContentTextSize(18)
                .setType(new boolean[]{true, true, true, true, true, false})
                .setLabel("年", "月", "日", "时", "分", "")
                .setLineSpacingMultiplier(1.2f)
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(false)
                .setDividerColor(-14373475)
                .build();
    }

    /**
     * 格式化所选时间，并记录是否已出生
     *
     * @param date.
     * @return
     */
    private String getTime(Date date) {
        // Formats the picked date as "yyyy-MM-dd HH:mm", for example "2020-05-01 08:30", using the
        // default locale and time zone. A date later than now sets isBorn to "1" and any other
        // date to "2", so a date equal to the current millisecond counts as born.
        long clickTime = date.getTime();
        LogUtil.e("HomeFragment","用户选择的时间戳: "+date.getTime());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        long currentTime = System.currentTimeMillis();
        LogUtil.e("HomeFragment","当前时间的时间戳："+currentTime);
        if (clickTime>currentTime){
            LogUtil.e("HomeFragment","还未出生");
            SpUtil.getInstance().putString("isBorn", "1");
        }else {
            LogUtil.e("HomeFragment","已经出生");
            SpUtil.getInstance().putString("isBorn", "2");
        }

        return sdf.format(date);
    }

    //公历/阴历切换
    private void showGregorianCalendarPopupWindow(final int type) {
        // Shows a small popup under one form's calendar view, offering the opposite calendar. For
        // example, state 1 shows "阴历"; tapping sets the state to 2 and copies "阴历" into the form's
        // view. Type 1 targets the name form and anything else the measurement form.
        View contentView = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.popupwindow_gregorian_calendar, null, false);
        // The final true makes the popup focusable, so it takes focus and receives key events
        // while open.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        TextView tv_popupwindow_gregorian_calendar = contentView.findViewById(R.id.tv_popupwindow_gregorian_calendar);
        if (type == 1) {
            if (isHomeGetNameGregorianCalendar == 1) {//显示阳历  切换阴历
                tv_popupwindow_gregorian_calendar.setText("阴历");
            } else {
                tv_popupwindow_gregorian_calendar.setText("公历");
            }
        } else {
            if (isHomeNameMeasurementGregorianCalendar == 1) {
                tv_popupwindow_gregorian_calendar.setText("阴历");
            } else {
                tv_popupwindow_gregorian_calendar.setText("公历");
            }
        }
        tv_popupwindow_gregorian_calendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 1) {
                    if (isHomeGetNameGregorianCalendar == 1) {
                        isHomeGetNameGregorianCalendar = 2;
                    } else {
                        isHomeGetNameGregorianCalendar = 1;
                    }
                    mTvHomeGregorianCalendar.setText(tv_popupwindow_gregorian_calendar.getText().toString());
                } else {
                    if (isHomeNameMeasurementGregorianCalendar == 1) {
                        isHomeNameMeasurementGregorianCalendar = 2;
                    } else {
                        isHomeNameMeasurementGregorianCalendar = 1;
                    }
                    mTvHomeNameMeasurementGregorianCalendar.setText(tv_popupwindow_gregorian_calendar.getText().toString());
                }
                // Dismissed through the shared field, which at this point still refers to this
                // popup unless another was opened first.
                popupWindow.dismiss();
            }
        });
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // A background drawable is set together with outside touches, so a tap outside the popup
        // dismisses it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        if (type == 1) {
            popupWindow.showAsDropDown(mTvHomeGregorianCalendar);
        } else {
            popupWindow.showAsDropDown(mTvHomeNameMeasurementGregorianCalendar);
        }
    }


    //设置姓名性别
    private void showNameSexPop(final int type) {
        // Shows a fixed 45 by 30 dp popup under one form's sex row, offering the opposite sex.
        // Tapping flips the nameSex or MeasureSex preference between "1" and "2" and copies the
        // label into the row. For example, an unset preference shows "男" in the popup, and tapping
        // stores "1".
        View contentView = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.pop_namesex, null, false);
        popupWindow = new PopupWindow(contentView, Utils.dip2px(getActivity(), 45), Utils.dip2px(getActivity(), 30), true);
        TextView tv_popname_sex = contentView.findViewById(R.id.tv_popname_sex);
        LinearLayout ll1 = contentView.findViewById(R.id.ll1);
        if (type == 1) {
            if (SpUtil.getInstance().getString("nameSex").equals("1")) {
                tv_popname_sex.setText("女");
            } else {
                tv_popname_sex.setText("男");
            }
        } else {
            if (SpUtil.getInstance().getString("MeasureSex").equals("1")) {
                tv_popname_sex.setText("女");
            } else {
                tv_popname_sex.setText("男");
            }
        }
        ll1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 1) {
                    if (SpUtil.getInstance().getString("nameSex").equals("1")) {
                        SpUtil.getInstance().putString("nameSex", "2");
                    } else {
                        SpUtil.getInstance().putString("nameSex", "1");
                    }
                    // The form shows the popup's label, which was the opposite of the old value,
                    // so it matches the value just stored.
                    tvSex.setText(tv_popname_sex.getText().toString());

                } else {
                    if (SpUtil.getInstance().getString("MeasureSex").equals("1")) {
                        SpUtil.getInstance().putString("MeasureSex", "2");
                    } else {
                        SpUtil.getInstance().putString("MeasureSex", "1");
                    }
                    tvMeasureSex.setText(tv_popname_sex.getText().toString());
                }
                popupWindow.dismiss();
            }
        });

        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        if (type == 1) {
            popupWindow.showAsDropDown(llNameSex);

        } else {
            popupWindow.showAsDropDown(llMeasureSex);
        }
    }

    /**
     * Builds the region picker from the three data levels loaded in the background. A selection
     * writes province, city and district names into the form chosen by isPlaceOfBirth, and reports
     * step "1" when the surname and birth time are already filled.
     */
    private void showHyPickerView() {
        //选项选择器，省市区三级联动
        pvOptions = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                if (isPlaceOfBirth == 1) {
                    if (!TextUtils.isEmpty(mEtHomeSurname.getText().toString().trim()) &&
                            !mTvHomeTimeOfBirth.getText().toString().contains("请选择")) {
                        Utils.postData(getActivity(), "index", "name", "1", "");
                    }
                    try {
                        mTvHomePlaceOfBirth.setTextColor(Color.parseColor("#000000"));
                        // The names are joined without separators, for example a province, a city
                        // and a district name become one string.
                        mTvHomePlaceOfBirth.setText(jsonBeans.get(options1).getREGION_NAME() +
                                jsonBeans.get(options1).getCity().get(option2).getREGION_NAME() +
                                jsonBeans.get(options1).getCity().get(option2).getRes().get(options3).getREGION_NAME());

                    } catch (Exception e) {
                        mTvHomePlaceOfBirth.setTextColor(Color.parseColor("#000000"));

                        // If the district lookup throws, for example because a city has no
                        // districts at that index, the text falls back to province plus city only.
                        mTvHomePlaceOfBirth.setText(jsonBeans.get(options1).getREGION_NAME() +
                                jsonBeans.get(options1).getCity().get(option2).getREGION_NAME());
                    }
                } else {
                    if (!TextUtils.isEmpty(mEtHomeNameMeasurementSurname.getText().toString().trim()) &&
                            !mTvHomeNameMeasurementTimeOfBirth.getText().toString().trim().contains("请选择")) {
                        Utils.postData(getActivity(), "index", "testname", "1", "");
                    }
                    try {
                        mTvHomeNameMeasurementPlaceOfBirth.setTextColor(Color.parseColor("#000000"));
                        mTvHomeNameMeasurementPlaceOfBirth.setText(jsonBeans.get(options1).getREGION_NAME() +
                                jsonBeans.get(options1).getCity().get(option2).getREGION_NAME() +
                                jsonBeans.get(options1).getCity().get(option2).getRes().get(options3).getREGION_NAME());
                    } catch (Exception e) {
                        mTvHomeNameMeasurementPlaceOfBirth.setTextColor(Color.parseColor("#000000"));
                        mTvHomeNameMeasurementPlaceOfBirth.setText(jsonBeans.get(options1).getREGION_NAME() +
                                jsonBeans.get(options1).getCity().get(option2).getREGION_NAME());

                    }
                }
            }
        }).build();
        //省、市、区三级数据
        pvOptions.setPicker(jsonBeans, arrayLists, arrayLists1);
    }

    /**
     * Public flags that pause the watchers' reporting. initView clears each one while writing back
     * a saved value.
     */
    public boolean listenForChangesName = true;
    public boolean listenForChangesTestName = true;

    /**
     * Watcher on the name form's surname field. After any edit, it reports step "1" once both the
     * birth time and birth place are filled.
     */
    private final TextWatcher textWatcherName =
            new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s,
                                              int start,
                                              int count,
                                              int after) {
                }

                @Override
                public void onTextChanged(CharSequence s,
                                          int start,
                                          int before,
                                          int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (!listenForChangesName) {
                        return;
                    }
                    if (!mTvHomeTimeOfBirth.getText().toString().contains("请选择") && !mTvHomePlaceOfBirth.getText().toString().contains("请选择")) {
                        Utils.postData(getActivity(), "index", "name", "1", "");
                    }
                }
            };


    /**
     * Watcher on the measurement form's name field. It reports the "testname" step "1" once both
     * other fields are filled.
     */
    private final TextWatcher textWatcherTestName =
            new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s,
                                              int start,
                                              int count,
                                              int after) {
                }

                @Override
                public void onTextChanged(CharSequence s,
                                          int start,
                                          int before,
                                          int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (!listenForChangesTestName) {
                        return;
                    }
                    if (!mTvHomeNameMeasurementPlaceOfBirth.getText().toString().trim().contains("请选择") &&
                            !mTvHomeNameMeasurementTimeOfBirth.getText().toString().trim().contains("请选择")) {
                        Utils.postData(getActivity(), "index", "testname", "1", "");
                    }
                }
            };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the last popup created, because a popup still showing when the fragment is
        // destroyed would keep its window attached.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }//防止出现内存泄漏
    }

    /**
     * Page holder for the banner: createView inflates banner_item and keeps its ImageView, and
     * onBind loads the page's image URL into it with Glide.
     */
    public static class BannerViewHolder implements MZViewHolder<HomePopBean> {
        private ImageView mImageView;

        @Override
        public View createView(Context context) {
            // 返回页面布局文件
            View view = LayoutInflater.from(context).inflate(R.layout.banner_item, null);
            // Each holder instance keeps the image view of the page it created, so binding only
            // needs to load the URL.
            mImageView = view.findViewById(R.id.banner_image);
            return view;
        }

        @Override
        public void onBind(Context context, int position, HomePopBean data) {
            // 数据绑定
            Glide.with(context).load(data.getBulletBoxBannerUrl()).into(mImageView);
        }
    }
}

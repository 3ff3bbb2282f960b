/*
 * Shows a name's detail report as a tabbed pager of fragments. Unless the screen was opened with
 * mGetNameSuccess "1", it also offers packages to buy through two payment channels. Stored
 * preference flags choose three or seven tabs: initTabs fixes the titles, then initView1 builds
 * the matching fragments, so both lists must agree in length and order. A package query then fills
 * two synchronized package lists and preselects the first package. Payment runs goPay,
 * initiatePay, the PayUtils call, onPaySuccess and, eight seconds later, PayOrderResultQuery,
 * which broadcasts success and closes the screen; checkNext reopens this activity for the next
 * name.
 */
package com.network.name.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.BlurMaskFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.MaskFilterSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.network.name.R;
import com.network.name.adapter.GetNamePackagesAdapter2;
import com.network.name.adapter.GetNamePackagesAdapter3;
import com.network.name.base.BaseActivity;
import com.network.name.bean.AliPayBean;
import com.network.name.bean.GetNamePackagesBean;
import com.network.name.bean.PayResultBean;
import com.network.name.bean.QueryNamePackageBean;
import com.network.name.bean.WeiXinPayBean;
import com.network.name.fragment.ComprehensiveCommentFragment;
import com.network.name.fragment.ConstellationNameFragment;
import com.network.name.fragment.NamingChineseCultureFragment;
import com.network.name.fragment.PhoneticMeaningFragment;
import com.network.name.fragment.TalentsCategoriesFragment;
import com.network.name.fragment.ZhouyiDiagramsFragment;
import com.network.name.fragment.ZodiacSignFragment;
import com.network.name.listeren.PayResultListener;
import com.network.name.net.BaseRepository;
import com.network.name.net.UserEventRepository;
import com.network.name.util.CommonDialogUtils;
import com.network.name.util.LogUtil;
import com.network.name.util.MoveImageView;
import com.network.name.util.PayListenerUtils;
import com.network.name.util.PayUtils;
import com.network.name.util.SSLSocketClient;
import com.network.name.util.SpUtil;
import com.network.name.util.ThreadUtils;
import com.network.name.util.Toasts;
import com.network.name.util.Utils;
import com.network.name.util.ViewPagerForScrollView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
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

/**
 * Acts as click listener for its own buttons, as tap listener for both package adapters, and as
 * the PayResultListener that PayListenerUtils notifies after the payment SDK returns.
 */
public class GetNameDetailsActivity extends BaseActivity implements View.OnClickListener, GetNamePackagesAdapter3.ViewClickListener, PayResultListener, GetNamePackagesAdapter2.ViewClickListener {

    /**
     * Alias of this, so anonymous and network callbacks can reach the activity without a qualified
     * this.
     */
    private GetNameDetailsActivity activity;
    private ImageView mIvGetNameDetailsBack1;
    private ImageView iv_get_name_packages_weixin;
    private ImageView iv_get_name_packages_zhifubao;
    private RelativeLayout rlPackage;
    private TextView tvNext;
    private RelativeLayout rlPackage2;
    private ImageView iv_get_name_packages_zhifubao2;
    private ImageView iv_get_name_packages_weixin2;
    private NestedScrollView sv1;
    private MoveImageView ivKefu;
    // Fragment列表
    private List<Fragment> fragmentList = new ArrayList<>();

    private ViewPagerForScrollView viewPager;
    private TabLayout tableLayout;
    /**
     * Set in initTabs. Its length must equal fragmentList's size: MyAdapter.getPageTitle indexes
     * it by page, and onPageSelected walks it to restyle every tab.
     */
    private SpannableString[] titles = null;

    /**
     * One adapter serves the list in rlPackage and the other the floating list in rlPackage2. Both
     * are built from the same response and kept on the same selection. Both stay null until the
     * package query succeeds.
     */
    private GetNamePackagesAdapter2 mGetNamePackagesAdapter;
    private GetNamePackagesAdapter2 mGetNamePackagesAdapter2;
    private AliPayBean mAliPayBean;
    private WeiXinPayBean mWeiXinPayBean;
    private PayResultBean mPayResultBean;
    /**
     * Package that will be paid for. It is null until packages load, then defaults to the first
     * package and changes on each tap; goPay refuses to pay while it is null.
     */
    private GetNamePackagesBean.DataBean mGetNameBean;

    /**
     * The value "1" puts the screen in result mode. The package bars and the pager's bottom margin
     * are hidden, and backing out may show the contact dialog.
     */
    private String mGetNameSuccess = "";

    /**
     * Progress dialog shown from the start of a payment until the order query, an error or a
     * cancel ends it; the user can also cancel it.
     */
    private AlertDialog mDialog;
    /**
     * Full package-query response; it supplies the package list, popType for goPay and
     * sourceSubsId for initiatePay.
     */
    private QueryNamePackageBean homeGetNameBean;
    private int isShowNext;
    private RecyclerView rvPackage;
    private RecyclerView rvPackage2;
    private int namesNum;
    private String payFlag;

    // 定义广播action
    public static final String action = "sample.broadcast.getNameSuccess";
    private ConstellationNameFragment mConstellationNameFragment;
    private NamingChineseCultureFragment mNamingChineseCultureFragment;
    private ZodiacSignFragment mZodiacSignFragment;
    private ZhouyiDiagramsFragment mZhouyiDiagramsFragment;
    private TalentsCategoriesFragment mTalentsCategoriesFragment;
    private PhoneticMeaningFragment mPhoneticMeaningFragment;
    private ComprehensiveCommentFragment mComprehensiveCommentFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_name_details);
        activity = this;
        // Inflates the content that the progress dialog below displays.
        View view = View.inflate(this, R.layout.dialog, null);
        mDialog = new AlertDialog.Builder(activity, AlertDialog.THEME_HOLO_LIGHT).setView(view).setCancelable(true).create();
        // Callers choose the mode; checkNext's restart always passes "1".
        mGetNameSuccess = getIntent().getStringExtra("mGetNameSuccess");
        // Registers for payment results; onDestroy removes the registration so results never reach
        // a destroyed activity.
        PayListenerUtils.getInstance().addListener(this);
        isShowNext = 1;
        // initTabs also builds the views and starts the package request, so all setup flows from
        // here.
        initTabs();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PayListenerUtils.getInstance().removeListener(this);
        // Closing the dialog here keeps its window from outliving the activity if payment was
        // still in progress.
        mDialog.dismiss();
        // 套餐接口未成功返回时适配器尚未创建
        if (mGetNamePackagesAdapter != null) {
            mGetNamePackagesAdapter.stop();
        }
        if (mGetNamePackagesAdapter2 != null) {
            mGetNamePackagesAdapter2.stop();
        }
    }

    /**
     * The checks run in a fixed order. freeColseFlag "1" gives three tabs; nameDetailBtnFlag "1"
     * also gives three; nameDetailBtnFlag "2" gives seven, with the third and fourth titles
     * depending on isBabyPay; anything else gives the default seven. Example: freeColseFlag "0",
     * nameDetailBtnFlag "2", isBabyPay "1" yields the same titles as the default branch.
     * initFragments repeats these checks so the counts match.
     */
    private void initTabs() {
        ivKefu = findViewById(R.id.ivKefu);
        // isShow defaults to true, so dialog 14 opens unless the caller passes false, as
        // checkNext's first restart does.
        boolean isPay = getIntent().getBooleanExtra("isPay", false);
        boolean isShow = getIntent().getBooleanExtra("isShow", true);
        if (SpUtil.getInstance().getString("freeColseFlag").equals("1")) {
            titles = new SpannableString[]{
                    new SpannableString("综合点评"),
                    new SpannableString("音形义详解"),
                    new SpannableString("生肖分析"),
            };
            // In both three-tab branches and in the unpaid seven-tab branch, a caller passing
            // isPay makes ivKefu visible and, unless isShow is false, opens dialog 14 at once. The
            // paid and default seven-tab branches never show ivKefu here.
            if (isPay) {
                ivKefu.setVisibility(View.VISIBLE);
                if (isShow) {
                    CommonDialogUtils.showChooseDialog14(GetNameDetailsActivity.this, null);
                }
            }
        } else if (SpUtil.getInstance().getString("nameDetailBtnFlag").equals("1")) {
            titles = new SpannableString[]{
                    new SpannableString("综合点评"),
                    new SpannableString("音形义详解"),
                    new SpannableString("生肖分析"),
            };
            if (isPay) {
                ivKefu.setVisibility(View.VISIBLE);
                if (isShow) {
                    CommonDialogUtils.showChooseDialog14(GetNameDetailsActivity.this, null);
                }
            }
        } else if (SpUtil.getInstance().getString("nameDetailBtnFlag").equals("2")) {
            if (SpUtil.getInstance().getString("isBabyPay").equals("0")) {
                titles = new SpannableString[]{
                        new SpannableString("综合点评"),
                        new SpannableString("音形义详解"),
                        new SpannableString("笔画数理"),
                        new SpannableString("传统解析"),
                        new SpannableString("生肖分析"),
                        new SpannableString("国学起名"),
                        new SpannableString("星座起名"),
                };
                if (isPay) {
                    ivKefu.setVisibility(View.VISIBLE);
                    if (isShow) {
                        CommonDialogUtils.showChooseDialog14(GetNameDetailsActivity.this, null);
                    }
                }
            } else {
                titles = new SpannableString[]{
                        new SpannableString("综合点评"),
                        new SpannableString("音形义详解"),
                        new SpannableString("三才五格"),
                        new SpannableString("周易八卦"),
                        new SpannableString("生肖分析"),
                        new SpannableString("国学起名"),
                        new SpannableString("星座起名"),
                };
            }
        } else {
            titles = new SpannableString[]{
                    new SpannableString("综合点评"),
                    new SpannableString("音形义详解"),
                    new SpannableString("三才五格"),
                    new SpannableString("周易八卦"),
                    new SpannableString("生肖分析"),
                    new SpannableString("国学起名"),
                    new SpannableString("星座起名"),
            };
        }

        // initView1 iterates titles, so it must run after they are assigned.
        initView1();

        // Called last because its callback installs adapters on the RecyclerViews that initView1
        // has just found.
        getGetNamePackages();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_get_name_details_back:
                // In result mode the back icon shows the contact dialog every time, unlike
                // onBackPressed, which shows it only once. Only the dialog's negative button
                // closes the screen.
                if (mGetNameSuccess.equals("1")) {
                    CommonDialogUtils.showChooseDialog4(activity, SpUtil.getInstance().getString("weixinaccount"), "https://img.app-backend.example/images/contact.png", new CommonDialogUtils.OnDialogListener() {
                        @Override
                        public void clickFunction(int type) {
                        }

                        @Override
                        public void clickPositive() {
                        }

                        @Override
                        public void clickNegative() {
                            finish();
                        }
                    });
                } else {
                    finish();
                }
                break;
            // The main bar and the floating bar each have a pair of channel icons, and both pairs
            // pay the same way; the string is sent as payChannel.
            case R.id.iv_get_name_packages_zhifubao:
            case R.id.iv_get_name_packages_zhifubao2:
                goPay("ALIPAY");
                break;
            case R.id.iv_get_name_packages_weixin:
            case R.id.iv_get_name_packages_weixin2:
                goPay("WECHAT");
                break;
            case R.id.ivKefu:
                CommonDialogUtils.showChooseDialog14(GetNameDetailsActivity.this, null);
                break;
        }
    }

    private void goPay(String payFlag) {
        goPay(payFlag, false);
    }

    /**
     * First checks that a package is selected. Then popType may call for a dialog before paying.
     * "0" shows dialog 12, whose positive button calls back here with isPop true, so the check is
     * skipped and payment proceeds. "2" shows dialog 13 and stops. Any other value, or missing
     * package data, pays at once. Example: popType "0", positive tap, goPay(flag, true), progress
     * dialog, initiatePay.
     */
    private void goPay(final String payFlag, boolean isPop) {
        if (mGetNameBean == null) {
            Toasts.show(this, "请先选择套餐");
            return;
        }
        if (!isPop) {
            // 去支付的时候 接口要返回相关标识决定是否需要弹框
            if (homeGetNameBean != null && homeGetNameBean.getData() != null) {
                if (TextUtils.equals("0", homeGetNameBean.getData().getPopType())) {
                    showChooseDialog12(payFlag);
                    return;
                } else if (TextUtils.equals("2", homeGetNameBean.getData().getPopType())) {
                    showChooseDialog13();
                    return;
                }
            }
        }
        // Shown before the request; every failure path in initiatePay dismisses it again.
        mDialog.show();
        initiatePay(mGetNameBean.getId(), payFlag);
    }

    private void showChooseDialog12(String payFlag) {
        CommonDialogUtils.showChooseDialog12(GetNameDetailsActivity.this, new CommonDialogUtils.OnDialogListener() {
            @Override
            public void clickPositive() {
                goPay(payFlag, true);
            }

            @Override
            public void clickNegative() {
            }

            @Override
            public void clickFunction(int type) {
            }
        });
    }

    private void showChooseDialog13() {
        // A null listener means nothing resumes payment after this dialog.
        CommonDialogUtils.showChooseDialog13(GetNameDetailsActivity.this, null);
    }

    /**
     * Finds the views and wires clicks. It sets up the scroll-driven floating bar and the
     * result-mode layout, builds one custom tab per title, creates the fragments and the pager
     * adapter, and keeps tab styling in step with the current page.
     */
    private void initView1() {
        mIvGetNameDetailsBack1 = findViewById(R.id.iv_get_name_details_back);
        rlPackage = findViewById(R.id.rlPackage);
        tvNext = findViewById(R.id.tvNext);
        sv1 = findViewById(R.id.sv1);

        iv_get_name_packages_zhifubao = findViewById(R.id.iv_get_name_packages_zhifubao);
        iv_get_name_packages_zhifubao2 = findViewById(R.id.iv_get_name_packages_zhifubao2);
        iv_get_name_packages_weixin = findViewById(R.id.iv_get_name_packages_weixin);
        iv_get_name_packages_weixin2 = findViewById(R.id.iv_get_name_packages_weixin2);
        rvPackage = findViewById(R.id.rvPackage);
        rvPackage2 = findViewById(R.id.rvPackage2);
        rlPackage2 = findViewById(R.id.rlPackage2);

        // The field is still null at this point because the package query has not returned;
        // getGetNamePackages installs the real adapter later.
        rvPackage.setAdapter(mGetNamePackagesAdapter);
        rvPackage.setLayoutManager(new LinearLayoutManager(this));
        rvPackage2.setLayoutManager(new LinearLayoutManager(this));

        mIvGetNameDetailsBack1.setOnClickListener(this);
        iv_get_name_packages_weixin.setOnClickListener(this);
        iv_get_name_packages_zhifubao.setOnClickListener(this);
        iv_get_name_packages_zhifubao2.setOnClickListener(this);
        iv_get_name_packages_weixin2.setOnClickListener(this);
        ivKefu.setOnClickListener(this);
        viewPager = findViewById(R.id.view_pager);
        tableLayout = findViewById(R.id.tab_layout);

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;


        // Outside result mode only. Scrolling past 200dp, converted to pixels by Utils.dip2px,
        // shows rlPackage2 when freeColseFlag is "0" or missing, since "0" is the default.
        // Scrolling back to 200dp or less hides the bar whatever the flag is.
        sv1.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            if (!mGetNameSuccess.equals("1")) {
                if (scrollY > (Utils.dip2px(activity, 200))) {

                    if (SpUtil.getInstance().getString("freeColseFlag", "0").equals("0")) {
                        rlPackage2.setVisibility(View.VISIBLE);
                    }
                } else {
                    rlPackage2.setVisibility(View.GONE);
                }
            }
        });

        // The cast requires viewPager's parent to be a LinearLayout; any other parent would throw
        // ClassCastException.
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) viewPager.getLayoutParams(); //取控件当前的布局参数
        // Outside result mode the pager keeps a 26dp bottom margin and the main package bar is
        // shown. In result mode both are removed. tvNext is hidden either way.
        if (!mGetNameSuccess.equals("1")) {
            linearParams.setMargins(0, 0, 0, Utils.dip2px(activity, 26)); // 设置底部margin 预留pageLayout的高度
            viewPager.setLayoutParams(linearParams); // 使设置好的布局参数应用客控件
            tvNext.setVisibility(View.GONE);

            rlPackage.setVisibility(View.VISIBLE);
        } else {
            linearParams.setMargins(0, 0, 0, 0); // 不预留底部margin
            viewPager.setLayoutParams(linearParams); // 使设置好的布局参数应用客控件
            tvNext.setVisibility(View.GONE);

            rlPackage.setVisibility(View.GONE);
        }


        // Each tab uses the tab_item layout: text goes in tv, and onPageSelected later swaps the
        // icon in iv.
        for (SpannableString title : titles) {
            TabLayout.Tab tab = tableLayout.newTab();
            View inflate = View.inflate(this, R.layout.tab_item, null);
            TextView textView = inflate.findViewById(R.id.tv);
            textView.setText(title);
            tab.setCustomView(inflate);
            tableLayout.addTab(tab);
        }
        initFragments();
        MyAdapter adapter = new MyAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        //特别注意的是viewPage的缓存界面数量应该是大于或者等于fragment的长度
        viewPager.setOffscreenPageLimit(fragmentList.size());

        // The first tab is colored by hand because onPageSelected does not fire for the initial
        // page 0.
        TextView textView = (TextView) tableLayout.getTabAt(0).getCustomView().findViewById(R.id.tv);
        textView.setTextColor(Color.parseColor("#AC7E5D"));

        tableLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab taps only move the pager; the pager listener does the restyling, so tab
                // styling is handled in one place.
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // 页面切换时同步tab的选中样式
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                viewPager.requestLayout();
                // The selected tab gets #AC7E5D and ic_clear, and every other tab gets #333333 and
                // ic_un. getTabAt(i) is non-null because the tabs were created from this same
                // titles array.
                for (int i = 0; i < titles.length; i++) {
                    View customView = tableLayout.getTabAt(i).getCustomView();
                    TextView tv = customView.findViewById(R.id.tv);
                    if (position == i) {
                        tv.setTextColor(Color.parseColor("#AC7E5D"));
                        ImageView iv = customView.findViewById(R.id.iv);
                        iv.setBackground(getResources().getDrawable(R.mipmap.ic_clear));
                    } else {
                        tv.setTextColor(Color.parseColor("#333333"));
                        ImageView iv = customView.findViewById(R.id.iv);
                        iv.setBackground(getResources().getDrawable(R.mipmap.ic_un));
                    }
                }

                // 将选中的tab滚动到可见位置
                tableLayout.setScrollPosition(position, 0f, true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        tvNext.setOnClickListener(v -> {
            // Example with seven pages: on index 6, which equals 7 - 1, tvNext asks the server for
            // the next name; on any earlier page it advances one page.
            if (viewPager.getCurrentItem() == fragmentList.size() - 1) {
                checkNext();
            } else {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            }
        });
    }

    /**
     * Blurs the whole text with radius 10. SPAN_INCLUSIVE_EXCLUSIVE lets text inserted at the
     * start pick up the blur, but not text inserted at the end.
     */
    private SpannableString getString(String s) {// 生成带模糊效果的文字

        SpannableString sb = new SpannableString(s);
        sb.setSpan(new MaskFilterSpan(new BlurMaskFilter(10, BlurMaskFilter.Blur.NORMAL)), 0, sb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return sb;
    }

    /**
     * Applies the same blur to tab i's text. Tab i must exist, or getTabAt returns null.
     */
    private void setString(int i, String s) {
        SpannableString sb = new SpannableString(s);
        sb.setSpan(new MaskFilterSpan(new BlurMaskFilter(10, BlurMaskFilter.Blur.NORMAL)), 0, sb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tableLayout.getTabAt(i).setText(sb);
    }

    /**
     * Repeats initTabs' flag checks in the same order so the fragments line up with the titles
     * index by index. nameDetailBtnFlag "2" and the default branch build the same seven fragments,
     * because isBabyPay only changes titles. The list is never cleared, so this must run only
     * once.
     */
    private void initFragments() {
        if (SpUtil.getInstance().getString("freeColseFlag").equals("1")) {
            mComprehensiveCommentFragment = new ComprehensiveCommentFragment();
            mPhoneticMeaningFragment = new PhoneticMeaningFragment();
            mZodiacSignFragment = new ZodiacSignFragment();

            fragmentList.add(mComprehensiveCommentFragment);
            fragmentList.add(mPhoneticMeaningFragment);
            fragmentList.add(mZodiacSignFragment);
        } else if (SpUtil.getInstance().getString("nameDetailBtnFlag").equals("1")) {
            mComprehensiveCommentFragment = new ComprehensiveCommentFragment();
            mPhoneticMeaningFragment = new PhoneticMeaningFragment();
            mZodiacSignFragment = new ZodiacSignFragment();

            fragmentList.add(mComprehensiveCommentFragment);
            fragmentList.add(mPhoneticMeaningFragment);
            fragmentList.add(mZodiacSignFragment);
        } else if (SpUtil.getInstance().getString("nameDetailBtnFlag").equals("2")) {
            mComprehensiveCommentFragment = new ComprehensiveCommentFragment();
            mPhoneticMeaningFragment = new PhoneticMeaningFragment();
            mTalentsCategoriesFragment = new TalentsCategoriesFragment();
            mZhouyiDiagramsFragment = new ZhouyiDiagramsFragment();
            mZodiacSignFragment = new ZodiacSignFragment();
            mNamingChineseCultureFragment = new NamingChineseCultureFragment();
            mConstellationNameFragment = new ConstellationNameFragment();

            fragmentList.add(mComprehensiveCommentFragment);
            fragmentList.add(mPhoneticMeaningFragment);
            fragmentList.add(mTalentsCategoriesFragment);
            fragmentList.add(mZhouyiDiagramsFragment);
            fragmentList.add(mZodiacSignFragment);
            fragmentList.add(mNamingChineseCultureFragment);
            fragmentList.add(mConstellationNameFragment);
        } else {
            mComprehensiveCommentFragment = new ComprehensiveCommentFragment();
            mPhoneticMeaningFragment = new PhoneticMeaningFragment();
            mTalentsCategoriesFragment = new TalentsCategoriesFragment();
            mZhouyiDiagramsFragment = new ZhouyiDiagramsFragment();
            mZodiacSignFragment = new ZodiacSignFragment();
            mNamingChineseCultureFragment = new NamingChineseCultureFragment();
            mConstellationNameFragment = new ConstellationNameFragment();

            fragmentList.add(mComprehensiveCommentFragment);
            fragmentList.add(mPhoneticMeaningFragment);
            fragmentList.add(mTalentsCategoriesFragment);
            fragmentList.add(mZhouyiDiagramsFragment);
            fragmentList.add(mZodiacSignFragment);
            fragmentList.add(mNamingChineseCultureFragment);
            fragmentList.add(mConstellationNameFragment);
        }
    }

    // 自定义适配器
    class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            // Returns the pre-built instances. FragmentPagerAdapter calls getItem only when the
            // manager does not already hold the fragment for that position.
            return fragmentList.get(i);
        }

        @Override
        public int getCount() {
            return fragmentList == null ? 0 : fragmentList.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

    @Override
    public void onViewClick(int position, GetNamePackagesBean.DataBean mGetNameBean) {
        mGetNamePackagesAdapter.setDefSelect(position);
        mGetNamePackagesAdapter2.setDefSelect(position);
        this.mGetNameBean = mGetNameBean;
        UserEventRepository.addUserClickEvent("baby_name_name_detail", "click_pay_" + this.mGetNameBean.getNamesNum() + "_name");
    }

    @Override
    public void onPaySuccess() {
        // 延迟八秒钟后查询支付结果
        mDialog.show();
        ThreadUtils.runOnUiThreadDelayed(() -> {
            LogUtil.e("GetNamePackagesActivity", "两秒钟过后的操作");
            PayOrderResultQuery();
        }, 8000);
    }

    @Override
    public void onPayError() {
        // Only the progress dialog closes, so the user can pick a channel and try again.
        mDialog.dismiss();
    }

    @Override
    public void onPayCancel() {
        // Same as an error: the dialog closes and the selected package stays in place for a retry.
        mDialog.dismiss();
    }

    /**
     * Posts toFindNextId and getNameSubsId to fetch the next name. The request uses its own
     * OkHttpClient with 10-second timeouts and the stored bearer token. Results are handled on
     * OkHttp's background thread, and UI work is posted through runOnUiThread.
     */
    private void checkNext() {
        Map<String, Object> map = new HashMap<>(2);
        map.put("id", SpUtil.getInstance().getLong("toFindNextId"));
        map.put("subsId", SpUtil.getInstance().getString("getNameSubsId"));


        String paramStr = new Gson().toJson(map);
        LogUtil.e("paramStr:{}", paramStr);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramStr);

        Request request = new Request.Builder()
                .url("https://api.app-backend.example/getNextNameDetailInfo")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(requestBody).build();

        OkHttpClient client = new OkHttpClient().newBuilder()
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory())
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                .connectTimeout(10, TimeUnit.SECONDS)  // 设置连接超时时间
                .readTimeout(10, TimeUnit.SECONDS)     // 设置读取超时时间
                .writeTimeout(10, TimeUnit.SECONDS)    // 设置写入超时时间
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failure is only logged; the user sees nothing.
                LogUtil.e("onFailure", e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseStr = response.body().string();
                LogUtil.e("onResponse,{}", "查看下一个名字：" + responseStr);
                String code = null;
                String message = null;
                String data = null;
                // If the body is not JSON, code stays null and the non-200 branch runs.
                try {
                    JSONObject jsonObject = new JSONObject(responseStr);
                    code = jsonObject.optString("code");
                    message = jsonObject.optString("message");
                    data = jsonObject.optString("data");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                final String finalData = data;
                if ("200".equals(code)) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // optString gives "" for a missing data field, so missing or empty
                            // data both mean there is no next name.
                            if (TextUtils.isEmpty(finalData)) {
                                Toasts.show(GetNameDetailsActivity.this, "已经是最后一个");
                            } else {
                                String nameId = "";
                                String tk = "";
                                long id = 0;

                                // If parsing fails, the defaults "", "" and 0 are what get stored.
                                try {
                                    JSONObject jsonObject = new JSONObject(finalData);
                                    nameId = jsonObject.optString("name_id");
                                    tk = jsonObject.optString("tk");
                                    id = jsonObject.optLong("id");
                                } catch (Exception e) {
                                    // 解析失败时使用默认值
                                }
                                final long finalId = id;
                                // On the first next-name view ever, the flag flips to 1 and the
                                // contact dialog appears. Only its negative button saves the
                                // values and restarts with isPay true and isShow false, so ivKefu
                                // appears without dialog 14. Later views restart at once and save
                                // nameId and tk, leaving toFindNextId unchanged.
                                if (SpUtil.getInstance().getInt("isShowBackDialog") == 0) {
                                    SpUtil.getInstance().putInt("isShowBackDialog", 1);
                                    String finalNameId = nameId;
                                    String finalTk = tk;
                                    CommonDialogUtils.showChooseDialog4(activity, SpUtil.getInstance().getString("weixinaccount"), "https://img.app-backend.example/images/contact.png", new CommonDialogUtils.OnDialogListener() {
                                        @Override
                                        public void clickFunction(int type) {
                                        }

                                        @Override
                                        public void clickPositive() {
                                        }

                                        @Override
                                        public void clickNegative() {
                                            SpUtil.getInstance().putString("nameId", finalNameId);
                                            SpUtil.getInstance().putString("tk", finalTk);
                                            SpUtil.getInstance().putLong("toFindNextId", finalId);
                                            Intent intent = new Intent();
                                            // Starts a fresh copy of this activity in result mode
                                            // with no transition, then finishes the current one,
                                            // so the screen is replaced in place.
                                            intent.setClass(activity, activity.getClass());
                                            intent.putExtra("mGetNameSuccess", "1");
                                            intent.putExtra("isPay", true);
                                            intent.putExtra("isShow", false);
                                            activity.startActivity(intent);
                                            activity.overridePendingTransition(0, 0);
                                            activity.finish();
                                        }
                                    });
                                } else {
                                    SpUtil.getInstance().putString("nameId", nameId);
                                    SpUtil.getInstance().putString("tk", tk);
                                    Intent intent = new Intent();
                                    intent.setClass(activity, activity.getClass());
                                    intent.putExtra("mGetNameSuccess", "1");
                                    activity.startActivity(intent);
                                    activity.overridePendingTransition(0, 0);
                                    activity.finish();
                                }
                            }
                        }
                    });
                } else {
                    String finalMessage = message;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(activity, finalMessage, Toast.LENGTH_SHORT).show();
                            mDialog.dismiss();
                        }
                    });
                }
            }
        });
    }

    /**
     * Creates the payment order. A "8" report goes through Utils.postData first. The request
     * carries the package id, channel, amount and subscription id, plus sourceSubsId once package
     * data has loaded. On success the matching payment SDK is launched; every failure path closes
     * the progress dialog.
     */
    private void initiatePay(String goodsId, String payFlag) {
        Utils.postData(activity, SpUtil.getInstance().getString("dataPosition"), "name", "8", "");
        Map<String, Object> map = new HashMap<>(2);
        map.put("goodsId", goodsId);
        map.put("payChannel", payFlag);
        map.put("orderType", 1);
        map.put("source", 1);
        map.put("amt", mGetNameBean.getAmt());
        map.put("subsId", SpUtil.getInstance().getString("getNameSubsId"));
        if (homeGetNameBean != null) {
            map.put("sourceSubsId", homeGetNameBean.getData().getSourceSubsId());
        }


        BaseRepository.requestHttp(map, "https://api.app-backend.example/api/pay/sendPayDiff", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("onFailure", e.getMessage());
                dismissAndToast(mDialog, "网络异常，请稍后重试");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseStr = response.body().string();
                LogUtil.e("onResponse,{}", "起名支付订单的接口：" + responseStr);
                String code = null;
                String message = null;
                try {
                    JSONObject jsonObject = new JSONObject(responseStr);
                    code = jsonObject.optString("code");
                    message = jsonObject.optString("message");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if ("200".equals(code)) {
                    // The body is parsed again into the bean for the chosen channel; a data code
                    // other than "SUCCESS" ends with a failure toast.
                    if (payFlag.equals("WECHAT")) {
                        LogUtil.e("GetNamePackagesActivity", "微信支付");
                        mWeiXinPayBean = new Gson().fromJson(responseStr, WeiXinPayBean.class);
                        if (mWeiXinPayBean.getData().getCode().equals("SUCCESS")) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    String appid = mWeiXinPayBean.getData().getAppid();
                                    String partnerid = mWeiXinPayBean.getData().getPartnerid();
                                    String prepayid = mWeiXinPayBean.getData().getPrepayid();
                                    String packageValue = mWeiXinPayBean.getData().getPackageX();
                                    String noncestr = mWeiXinPayBean.getData().getNoncestr();
                                    String timestamp = mWeiXinPayBean.getData().getTimestamp();
                                    String sign = mWeiXinPayBean.getData().getSign();
                                    // Stored so PayOrderResultQuery, which runs in a later
                                    // callback, knows which order to check.
                                    SpUtil.getInstance().putString("packageOrderId", mWeiXinPayBean.getData().getOrderId());
                                    // The seven fields go to PayUtils as one type-1 string, in
                                    // order appid, partnerid, prepayid, package, noncestr,
                                    // timestamp and sign, joined by ! @ # $ & * in that order.
                                    PayUtils.getInstance().pay(activity, 1, appid + "!" + partnerid + "@" + prepayid + "#" + packageValue + "$" + noncestr + "&" + timestamp + "*" + sign);
                                }
                            });
                        } else {
                            dismissAndToast(mDialog, "支付失败");
                        }
                    } else if (payFlag.equals("ALIPAY")) {
                        LogUtil.e("GetNamePackagesActivity", "支付宝支付");
                        mAliPayBean = new Gson().fromJson(responseStr, AliPayBean.class);
                        if (mAliPayBean.getData().getCode().equals("SUCCESS")) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    String orderStr = mAliPayBean.getData().getOrderInfo();
                                    SpUtil.getInstance().putString("packageOrderId", mAliPayBean.getData().getOrderId());
                                    // The ALIPAY channel passes the server's order string through
                                    // unchanged as type 2.
                                    PayUtils.getInstance().pay(activity, 2, orderStr);
                                }
                            });
                        } else {
                            dismissAndToast(mDialog, "支付失败");
                        }
                    }
                } else {
                    String finalMessage = message;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(activity, finalMessage, Toast.LENGTH_SHORT).show();
                            mDialog.dismiss();
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onViewClick2(int position, GetNamePackagesBean.DataBean mGetNameBean) {
        mGetNamePackagesAdapter.setDefSelect(position);
        mGetNamePackagesAdapter2.setDefSelect(position);
        this.mGetNameBean = mGetNameBean;
        UserEventRepository.addUserClickEvent("baby_name_name_detail", "click_pay_" + this.mGetNameBean.getNamesNum() + "_name");
    }

    /**
     * Sends the naming inputs saved in preferences, with packType "0". The fixed word and its
     * position are added only when a fixed word is stored. Only a 200 response changes anything:
     * on failure or any other code the lists stay empty and mGetNameBean stays null, so goPay asks
     * the user to pick a package.
     */
    private void getGetNamePackages() {
        Map<String, Object> map = new HashMap<>(2);
        map.put("surname", SpUtil.getInstance().getString("homeSurname"));
        map.put("gender", SpUtil.getInstance().getString("homeMaonOrWoman"));
        map.put("birthDate", SpUtil.getInstance().getString("homeTimeOfBirth"));
        map.put("dateType", SpUtil.getInstance().getString("homeGregorianCalendar"));
        map.put("birthAddress", SpUtil.getInstance().getString("homePlaceOfBirth"));
        map.put("packType", "0");
        if (!TextUtils.isEmpty(SpUtil.getInstance().getString("homeFixedWord"))) {
            map.put("fixWord", SpUtil.getInstance().getString("homeFixedWord"));
            map.put("fixPosition", SpUtil.getInstance().getString("homeFirstOrEnd"));
        }
        BaseRepository.requestHttp(map, "https://api.app-backend.example/api/user/queryNamePackage", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("数据：", e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseStr = response.body().string();
                LogUtil.e("onResponse,{}", "首页起名的接口：" + responseStr);
                String code = null;
                String message = null;
                try {
                    JSONObject jsonObject = new JSONObject(responseStr);
                    code = jsonObject.optString("code");
                    message = jsonObject.optString("message");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if ("200".equals(code)) {
                    homeGetNameBean = new Gson().fromJson(responseStr, QueryNamePackageBean.class);

                    // Both adapters wrap the same bean, so the two lists show identical packages;
                    // the activity listens to each.
                    runOnUiThread(() -> {
                        mGetNamePackagesAdapter = new GetNamePackagesAdapter2(activity, homeGetNameBean);
                        mGetNamePackagesAdapter2 = new GetNamePackagesAdapter2(activity, homeGetNameBean);
                        rvPackage.setAdapter(mGetNamePackagesAdapter);
                        mGetNamePackagesAdapter.setViewClickListener(activity);
                        rvPackage2.setAdapter(mGetNamePackagesAdapter2);
                        mGetNamePackagesAdapter2.setViewClickListener(activity);

                        // Only the first package whose nameType is "1" starts a countdown, because
                        // of the break. If the stored deadline has passed, a new one is set
                        // 86,400,000 ms (24 h) ahead. Both adapters get the remaining seconds: a
                        // deadline 90,000 ms away gives 90. With no such package there is no
                        // countdown.
                        for (int i = 0; i < homeGetNameBean.getData().getPackageList().size(); i++) {
                            if (TextUtils.equals("1", homeGetNameBean.getData().getPackageList().get(i).getNameType())) {
                                //判断时间是否小于获取要倒计时的时间
                                if (System.currentTimeMillis() >= SpUtil.getInstance().getLong("DJS_TIME_BABY")) {
                                    SpUtil.getInstance().putLong("DJS_TIME_BABY", System.currentTimeMillis() + 24 * 60 * 60 * 1000);
                                }

                                mGetNamePackagesAdapter.setCountDownTime((int) (SpUtil.getInstance().getLong("DJS_TIME_BABY") - System.currentTimeMillis()) / 1000, true);
                                mGetNamePackagesAdapter2.setCountDownTime((int) (SpUtil.getInstance().getLong("DJS_TIME_BABY") - System.currentTimeMillis()) / 1000, true);
                                break;
                            }
                        }

                        // Preselects the first package, so a response needs at least one package
                        // for get(0) to succeed.
                        mGetNameBean = homeGetNameBean.getData().getPackageList().get(0);
                    });
                }
            }
        });
    }

    /**
     * Checks the order saved in packageOrderId by initiatePay. Payment confirmation depends on
     * this call, not on the SDK callback.
     */
    private void PayOrderResultQuery() {
        LogUtil.e("GetNamePackagesActivity", "发起支付结果验证请求");
        Map<String, Object> map = new HashMap<>(2);
        map.put("id", SpUtil.getInstance().getString("packageOrderId"));

        String paramStr = new Gson().toJson(map);
        LogUtil.e("paramStr:{}", paramStr);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramStr);

        Request request = new Request.Builder()
                .url("https://api.app-backend.example/api/pay/query")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(requestBody).build();

        OkHttpClient client = new OkHttpClient().newBuilder()
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory())
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                .connectTimeout(10, TimeUnit.SECONDS)  // 设置连接超时时间
                .readTimeout(10, TimeUnit.SECONDS)     // 设置读取超时时间
                .writeTimeout(10, TimeUnit.SECONDS)    // 设置写入超时时间
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("onFailure", e.getMessage());
                // A failed query just closes the progress dialog, with no message.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mDialog.dismiss();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseStr = response.body().string();
                LogUtil.e("onResponse,{}", "起名的支付结果验证接口：" + responseStr);
                String code = null;
                try {
                    JSONObject jsonObject = new JSONObject(responseStr);
                    code = jsonObject.optString("code");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if ("200".equals(code)) {
                    mPayResultBean = new Gson().fromJson(responseStr, PayResultBean.class);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // When the order is paid, isBabyPay becomes "1", which changes the
                            // seven-tab titles next time under nameDetailBtnFlag "2". The
                            // broadcast on action carries getNameSuccess and the selected
                            // package's namesNum, jump is set to 2, a "10" report is sent and the
                            // screen closes. Any other state shows a toast asking the user to
                            // contact support.
                            if (mPayResultBean.getData().getOrderState() == 9) { //支付成功
                                mDialog.dismiss();
                                //名字支付成功
                                SpUtil.getInstance().putString("isBabyPay", "1");
                                Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();

                                Intent intent = new Intent(action);
                                intent.putExtra("getNameSuccess", "1");
                                intent.putExtra("namesNum", mGetNameBean.getNamesNum());
                                SpUtil.getInstance().putInt("jump", 2);
                                sendBroadcast(intent);

                                Utils.postData(activity, SpUtil.getInstance().getString("dataPosition"), "name", "10", "");
                                finish();
                            } else {
                                mDialog.dismiss();
                                Toast.makeText(activity, "订单异常，请联系客服", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                } else {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mDialog.dismiss();
                        }
                    });
                }
            }
        });

    }

    @Override
    public void onBackPressed() {
        if (mGetNameSuccess.equals("1")) {
            if (SpUtil.getInstance().getInt("isShowBackDialog") == 0) {
                SpUtil.getInstance().putInt("isShowBackDialog", 1);
                CommonDialogUtils.showChooseDialog4(activity, SpUtil.getInstance().getString("weixinaccount"), "https://img.app-backend.example/images/contact.png", new CommonDialogUtils.OnDialogListener() {
                    @Override
                    public void clickFunction(int type) {
                    }

                    @Override
                    public void clickPositive() {
                    }

                    @Override
                    public void clickNegative() {
                        finish();
                    }
                });
            } else {
                finish();
            }
        } else {
            finish();
        }

    }
}

/*
 * Runs the user's profile tab. On each resume it looks up its views, routes every clickable view
 * to one onClick dispatcher, builds the cache-clearing dialog, registers four broadcast receivers,
 * and sets visibility and profile text from values stored in SpUtil. Clicks branch on view id.
 * Most record screens first check the stored "token"; when it is empty they send the user to
 * LoginActivity, and they log an event through Utils.postData before navigating. Broadcasts and
 * the coupon screen's result switch the host's top pager, so the code casts its activity to
 * MainActivity. Logout clears stored identity locally, while account cancellation first calls a
 * remote endpoint.
 */
package com.network.name.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.network.name.MainActivity;
import com.network.name.R;
import com.network.name.activity.CompanyNameRecordActivity;
import com.network.name.activity.CompanyNamingRecordActivity;
import com.network.name.activity.EnglishNameRecordActivity;
import com.network.name.activity.FamousMasterRecordActivity;
import com.network.name.activity.GetNameRecordActivity;
import com.network.name.activity.HaoPingActivity;
import com.network.name.activity.LoginActivity;
import com.network.name.activity.MyOrderActivity;
import com.network.name.activity.MyYhqActivity;
import com.network.name.activity.NameMeasurementRecordActivity;
import com.network.name.activity.OldToNewActivity;
import com.network.name.activity.RewardRecordActivity;
import com.network.name.activity.SettingActivity;
import com.network.name.activity.UserAgreementActivity;
import com.network.name.activity.WebViewActivity;
import com.network.name.base.BaseFragment;
import com.network.name.net.BaseRepository;
import com.network.name.net.UserEventRepository;
import com.network.name.util.AppManager;
import com.network.name.util.CleanMessageUtil;
import com.network.name.util.LogUtil;
import com.network.name.util.SpUtil;
import com.network.name.util.ThreadUtils;
import com.network.name.util.Toasts;
import com.network.name.util.Utils;
import com.network.name.view.AdaptionSizeTextView;
import com.network.name.view.MyDialog;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Serves as its own click listener: each view wired in initView reports to onClick, which picks
 * the action by view id.
 */
public class MineFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Bundle key under which newInstance stores the section string in the fragment arguments.
     */
    private static final String SECTION_STRING = "fragment_string";
    /**
     * Set to GONE by onResume in every branch of the free-naming flag checks that touches it;
     * other branches leave the layout's own visibility.
     */
    private LinearLayout llVisiable;
    private TextView mTvGuangZhu;
    private ImageView mIvMineHead;
    private AdaptionSizeTextView mTvMineName;
    private TextView mTvMineMyOrder;
    private TextView mTvMineNamingRecord;
    private TextView mTvMineRecommendedFriends;
    private TextView mTvMinePraise;
    private TextView mTvMineClearCache;
    private TextView mTvMinePrivacyPolicy;
    private TextView mTvMineCustomerService;
    private TextView mTvMineLoginOut;
    private TextView tv_mine_login_out2;
    private TextView tv_mine_login_out3;
    private TextView mTvMineFamousMaster;
    private ImageView mIvMineLindashi;
    /**
     * Non-cancelable progress dialog, rebuilt on every onResume. It is shown while the cache is
     * cleared and dismissed 1.5 s after the background work reports success.
     */
    private AlertDialog mDialog;
    /**
     * Holds the share dialog returned by show() in showShare, so the share option listeners and
     * onDestroy can dismiss it.
     */
    private AlertDialog mDialogSharePay;
    private TextView mTvMineCompanyNamingRecord;
    private TextView mTvMineCompanyNameRecord;
    private TextView mTvMineNameMeasurementRecord;
    private TextView tvRecord;
    private TextView tvSetting;
    private TextView tvOld;
    private TextView tvEnglishName;
    private TextView tvMineYhq;
    /**
     * Created lazily the first time the customer-service dialog is opened and then reused; each
     * opening replaces its content view with a freshly inflated one.
     */
    private MyDialog mDialogCustomerService = null;
    /**
     * Shared by both confirmation dialogs (logout and account cancellation), which differ only in
     * their texts and confirm action; created once and given new content on each opening.
     */
    private MyDialog mDialogLogout = null;
    /**
     * Becomes true once onResume has registered all four receivers. onDestroy unregisters only
     * when it is true, because unregistering a receiver that was never registered throws
     * IllegalArgumentException.
     */
    private boolean mReceiversRegistered;


    /**
     * Stores the section string with setArguments, so the framework restores the value along with
     * the fragment when it recreates it.
     */
    public static MineFragment newInstance(String sectionString) {
        MineFragment fragment = new MineFragment();
        Bundle args = new Bundle();
        args.putString(SECTION_STRING, sectionString);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Supplies fragment_mine as this fragment's layout resource; the ids looked up in initView
     * come from it.
     */
    @Override
    protected int setContentView() {
        return R.layout.fragment_mine;
    }

    /**
     * Left empty; this fragment does all of its setup in onResume instead.
     */
    @Override
    protected void lazyLoad() {
    }

    /**
     * Called at the start of every onResume, so the lookups and listener wiring repeat on each
     * resume, and a repeated setOnClickListener simply replaces the earlier one. onResume runs
     * this first and then, when logged out, replaces the head and name listeners with login
     * lambdas. Reversing that order would put this fragment back as their listener.
     */
    private void initView() {
        llVisiable = findViewById(R.id.llVisiable);
        tvRecord = findViewById(R.id.tvRecord);
        tvSetting = findViewById(R.id.tvSetting);
        tvOld = findViewById(R.id.tvOld);
        tvEnglishName = findViewById(R.id.tvEnglishName);
        tvMineYhq = findViewById(R.id.tvMineYhq);
        tv_mine_login_out2 = findViewById(R.id.tv_mine_login_out2);
        tv_mine_login_out3 = findViewById(R.id.tv_mine_login_out3);
        mIvMineHead = findViewById(R.id.iv_mine_head);
        mTvMineName = findViewById(R.id.tv_mine_name);
        mTvMineMyOrder = findViewById(R.id.tv_mine_my_order);
        mTvMineNamingRecord = findViewById(R.id.tv_mine_naming_record);
        mTvMineNameMeasurementRecord = findViewById(R.id.tv_mine_name_measurement_record);
        mTvMineRecommendedFriends = findViewById(R.id.tv_mine_recommended_friends);
        mTvMinePraise = findViewById(R.id.tv_mine_praise);
        mTvMineClearCache = findViewById(R.id.tv_mine_clear_cache);
        mTvMinePrivacyPolicy = findViewById(R.id.tv_mine_privacy_policy);
        mTvMineCustomerService = findViewById(R.id.tv_mine_customer_service);
        mTvMineFamousMaster = findViewById(R.id.tv_mine_famous_master);
        mTvMineLoginOut = findViewById(R.id.tv_mine_login_out);
        mIvMineLindashi = findViewById(R.id.iv_mine_lindashi);
        mTvMineCompanyNamingRecord = findViewById(R.id.tv_mine_company_naming_record);
        mTvMineCompanyNameRecord = findViewById(R.id.tv_mine_company_name_record);
        mTvGuangZhu = findViewById(R.id.tv_mine_guangzhu);
        // Every view below reports to onClick; the ids without a case there start nothing when
        // tapped.
        tv_mine_login_out2.setOnClickListener(this);
        tv_mine_login_out3.setOnClickListener(this);
        mTvGuangZhu.setOnClickListener(this);
        tvOld.setOnClickListener(this);
        mTvMineMyOrder.setOnClickListener(this);
        tvRecord.setOnClickListener(this);
        mTvMineNamingRecord.setOnClickListener(this);
        mIvMineHead.setOnClickListener(this);
        mTvMineName.setOnClickListener(this);
        mTvMineNameMeasurementRecord.setOnClickListener(this);
        mTvMineRecommendedFriends.setOnClickListener(this);
        mTvMinePraise.setOnClickListener(this);
        mTvMineClearCache.setOnClickListener(this);
        tvEnglishName.setOnClickListener(this);
        mTvMinePrivacyPolicy.setOnClickListener(this);
        mTvMineCustomerService.setOnClickListener(this);
        mTvMineFamousMaster.setOnClickListener(this);
        tvSetting.setOnClickListener(this);
        mTvMineLoginOut.setOnClickListener(this);
        mIvMineLindashi.setOnClickListener(this);
        mTvMineCompanyNamingRecord.setOnClickListener(this);
        mTvMineCompanyNameRecord.setOnClickListener(this);
        tvMineYhq.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each case matches one clickable view. A case that needs a login returns early rather
        // than breaking, so its own event is never logged for logged-out users.
        switch (v.getId()) {
            case R.id.tvRecord://中奖记录
                // Login gate: TextUtils.isEmpty is true for both null and "", so a missing or
                // cleared token logs a "login" event, opens LoginActivity and stops here.
                if (TextUtils.isEmpty(SpUtil.getInstance().getString("token"))) {
                    Utils.postData(getActivity(), "my", "login", "", "");
                    startActivity(new Intent(getContext(), LoginActivity.class));
                    return;
                }
                Utils.postData(getActivity(), "my", "zhongjianjilu", "", "");
                startActivity(new Intent(getActivity(), RewardRecordActivity.class));
                break;
            case R.id.tvSetting://设置
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.tvOld://老改新
                // Unlike the other gated entries, this one logs no event on either path.
                if (TextUtils.isEmpty(SpUtil.getInstance().getString("token"))) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                    return;
                }
                startActivity(new Intent(getActivity(), OldToNewActivity.class));
                break;
            case R.id.tvEnglishName://英文起名
                if (TextUtils.isEmpty(SpUtil.getInstance().getString("token"))) {
                    Utils.postData(getActivity(), "my", "login", "", "");
                    startActivity(new Intent(getContext(), LoginActivity.class));
                    return;
                }
                Utils.postData(getActivity(), "my", "englistName", "", "");
                startActivity(new Intent(getActivity(), EnglishNameRecordActivity.class));
                break;
            case R.id.tvMineYhq://我的优惠券
                if (TextUtils.isEmpty(SpUtil.getInstance().getString("token"))) {
                    Utils.postData(getActivity(), "my", "login", "", "");
                    startActivity(new Intent(getContext(), LoginActivity.class));
                    return;
                }
                Utils.postData(getActivity(), "my", "coupon", "", "");
                // Request code 111 is the one onActivityResult checks for the coupon screen's
                // return.
                startActivityForResult(new Intent(getActivity(), MyYhqActivity.class), 111);
                break;
            case R.id.iv_mine_lindashi: // 名师点击跳转
                // Saves the "mineLindashi" flag as "1" before switching the host pager to page 2,
                // so the flag is already written when that page shows.
                SpUtil.getInstance().putString("mineLindashi", "1");
                ((MainActivity) getActivity()).index_vp_fragment_list_top.setCurrentItem(2);
                break;
            case R.id.tv_mine_company_name_record: // 公司起名记录
                if (TextUtils.isEmpty(SpUtil.getInstance().getString("token"))) {
                    Utils.postData(getActivity(), "my", "login", "", "");
                    startActivity(new Intent(getContext(), LoginActivity.class));
                    return;
                }
                Utils.postData(getActivity(), "my", "companyNameRecords", "", "");
                startActivity(new Intent(getActivity(), CompanyNameRecordActivity.class));
                break;
            case R.id.tv_mine_customer_service: // 客服
                // This entry records its click through UserEventRepository with the "me" category,
                // not through Utils.postData.
                UserEventRepository.addUserClickEvent("me", "click_contact_customer_service");
                showCustomerServiceDialog();
                break;
            case R.id.tv_mine_privacy_policy: // 用户隐私政策
                Intent intent = new Intent(getActivity(), UserAgreementActivity.class);
                // The extra "userAgreementFlag" is set to "2" for the privacy policy entry.
                intent.putExtra("userAgreementFlag", "2");
                startActivity(intent);
                break;
            case R.id.tv_mine_guangzhu: // 关注公众号
                Utils.postData(getActivity(), "my", "gongzhonghao", "", "");
                // Opens the page through WebViewActivity's actionView factory, passing a title and
                // a page address.
                startActivity(WebViewActivity.actionView(getContext(), "关注公众号",
                        "http://html5.naming.example/goodName/gzh.html"));
                break;
            case R.id.tv_mine_clear_cache: // 清理缓存
                // Shows the dialog on the main thread first, then clears the cache on an IO thread
                // through ThreadUtils.executeByIo, so the UI stays responsive during the clearing.
                mDialog.show();
                ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<Object>() {
                    @Override
                    public Object doInBackground() {
                        CleanMessageUtil.clearAllCache(getActivity());
                        return null;
                    }

                    @Override
                    public void onSuccess(Object o) {
                        // The 1500 ms delay keeps the dialog up after the work ends: clearing that
                        // takes 200 ms leaves it visible for about 1.7 s. The null check skips the
                        // toast if the fragment has lost its activity during that time, but the
                        // dismiss still runs.
                        ThreadUtils.runOnUiThreadDelayed(() -> {
                            if (getActivity() != null) {
                                Toast.makeText(getActivity(), "缓存清理完成", Toast.LENGTH_SHORT).show();
                            }
                            mDialog.dismiss();
                        }, 1500);
                    }
                });
                break;
            case R.id.tv_mine_recommended_friends: // 推荐好友
                Utils.postData(getActivity(), "my", "tuijianhaoyou", "", "");
                showShare();
                break;
            case R.id.tv_mine_praise: // 给软件好评
                Utils.postData(getActivity(), "my", "mianfeiqiming", "", "");
                startActivity(new Intent(getActivity(), HaoPingActivity.class));
                break;
            // Logout only clears local identity; the two cancellation ids below share the
            // server-backed account cancellation dialog.
            case R.id.tv_mine_login_out: // 注销登录
                showCancellationAccountDialog();
                break;
            case R.id.tv_mine_login_out2: // 注销账号
                showCancellationAccountDialog2();
                break;
            case R.id.tv_mine_login_out3: // 注销账号
                showCancellationAccountDialog2();
                break;
            case R.id.tv_mine_my_order: // 我的订单
                if (TextUtils.isEmpty(SpUtil.getInstance().getString("token"))) {
                    Utils.postData(getActivity(), "my", "login", "", "");
                    startActivity(new Intent(getContext(), LoginActivity.class));
                    return;
                }
                Utils.postData(getActivity(), "my", "myorder", "", "");
                startActivity(new Intent(getActivity(), MyOrderActivity.class));
                break;
            case R.id.tv_mine_company_naming_record: // 公司测名记录
                if (TextUtils.isEmpty(SpUtil.getInstance().getString("token"))) {
                    Utils.postData(getActivity(), "my", "login", "", "");
                    startActivity(new Intent(getContext(), LoginActivity.class));
                    return;
                }
                Utils.postData(getActivity(), "my", "companyTestNameRecords", "", "");
                startActivity(new Intent(getActivity(), CompanyNamingRecordActivity.class));
                break;
            case R.id.tv_mine_naming_record: // 起名记录
                if (TextUtils.isEmpty(SpUtil.getInstance().getString("token"))) {
                    Utils.postData(getActivity(), "my", "login", "", "");
                    startActivity(new Intent(getContext(), LoginActivity.class));
                    return;
                }
                Utils.postData(getActivity(), "my", "nameRecords", "", "");
                startActivity(new Intent(getActivity(), GetNameRecordActivity.class));
                break;
            case R.id.tv_mine_name_measurement_record: // 测名记录
                if (TextUtils.isEmpty(SpUtil.getInstance().getString("token"))) {
                    Utils.postData(getActivity(), "my", "login", "", "");
                    startActivity(new Intent(getContext(), LoginActivity.class));
                    return;
                }
                Utils.postData(getActivity(), "my", "testNameRecords", "", "");
                startActivity(new Intent(getActivity(), NameMeasurementRecordActivity.class));
                break;
            case R.id.tv_mine_famous_master: // 名师起名记录
                if (TextUtils.isEmpty(SpUtil.getInstance().getString("token"))) {
                    Utils.postData(getActivity(), "my", "login", "", "");
                    startActivity(new Intent(getContext(), LoginActivity.class));
                    return;
                }
                Utils.postData(getActivity(), "my", "greatName", "", "");
                startActivity(new Intent(getActivity(), FamousMasterRecordActivity.class));
                break;
        }
    }

    /**
     * Uses the WeChat open SDK: it creates an API handle for the app id, registers it, and then
     * sends a mini-program launch request. The request names the target program and a page path
     * carrying a room_id query parameter.
     */
    private void jumpToWeChatVideoAccountLiveRoom() {
        IWXAPI api = WXAPIFactory.createWXAPI(getContext(), "WECHAT_APP_ID");
        api.registerApp("WECHAT_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "MINI_PROGRAM_ORIGINAL_ID";// 填小程序原始id
        req.path = "/pages/live-player-page/index?room_id=1212";
        req.miniprogramType = 2;// 可选打开 开发版，体验版和正式版
        api.sendReq(req);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 111:
                // Only an OK return from the coupon screen (request 111) switches the main pager
                // back to page 0; a cancel leaves this tab showing.
                if (resultCode == Activity.RESULT_OK) {
                    ((MainActivity) getActivity()).index_vp_fragment_list_top.setCurrentItem(0);
                }
                break;
        }
    }

    /**
     * Inflates a new view on every call. The MyDialog is built only once, with the first view, and
     * setContentView then swaps in the current view, so the texts and listeners set below are the
     * ones shown.
     */
    private void showCancellationAccountDialog() {
        View dialogView = View.inflate(getActivity(), R.layout.dialog_login_out, null);
        if (mDialogLogout == null) {
            mDialogLogout = new MyDialog(getActivity(), 0, 0, dialogView, R.style.Share_dialog);
        }
        TextView title = dialogView.findViewById(R.id.tv_delete_title);
        TextView content = dialogView.findViewById(R.id.tv_delete_content);
        TextView confrimText = dialogView.findViewById(R.id.tv_delete_confrim);
        TextView cancleText = dialogView.findViewById(R.id.tv_delete_cancle);
        title.setText("注销登录");
        content.setText("此功能将退出登录，确定退出吗？");
        confrimText.setText("狠心退出");
        cancleText.setText("取消");
        // Dismisses before clearing "token" and "userId", finishing every tracked activity and
        // restarting MainActivity. startActivity runs before getActivity().finish() because it
        // needs the still-attached activity as its context.
        confrimText.setOnClickListener(v -> {
            mDialogLogout.dismiss();
            //退出时清除用户的身份信息
            SpUtil.getInstance().putString("token", "");
            SpUtil.getInstance().putString("userId", "");
            AppManager.finishAllActivity();
            startActivity(new Intent(getActivity(), MainActivity.class));
            getActivity().finish();
        });
        cancleText.setOnClickListener(v -> mDialogLogout.dismiss());
        mDialogLogout.setContentView(dialogView);
        // Lets a tap outside the dialog close it, just like the cancel text does.
        mDialogLogout.setCanceledOnTouchOutside(true);
        Window dialogWindow = mDialogLogout.getWindow();
        final DisplayMetrics dm = getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Makes the dialog 75% of the screen width, truncated to whole pixels: a 1080 px wide
        // screen gives 810 px.
        lp.width = (int) (dm.widthPixels * 0.75);
        dialogWindow.setAttributes(lp);
        mDialogLogout.show();
    }

    /**
     * Same dialog construction as showCancellationAccountDialog, with cancellation texts. Here
     * confirm closes the dialog and hands off to LoginOut, which talks to the server before
     * anything local is cleared.
     */
    private void showCancellationAccountDialog2() {
        View dialogView = View.inflate(getActivity(), R.layout.dialog_login_out, null);
        if (mDialogLogout == null) {
            mDialogLogout = new MyDialog(getActivity(), 0, 0, dialogView, R.style.Share_dialog);
        }
        TextView title = dialogView.findViewById(R.id.tv_delete_title);
        TextView content = dialogView.findViewById(R.id.tv_delete_content);
        TextView confrimText = dialogView.findViewById(R.id.tv_delete_confrim);
        TextView cancleText = dialogView.findViewById(R.id.tv_delete_cancle);
        title.setText("注销账号");
        content.setText("此功能将注销账号，确定注销吗？");
        confrimText.setText("狠心注销");
        cancleText.setText("取消");
        confrimText.setOnClickListener(v -> {
            mDialogLogout.dismiss();
            LoginOut();
        });
        cancleText.setOnClickListener(v -> mDialogLogout.dismiss());
        mDialogLogout.setContentView(dialogView);
        mDialogLogout.setCanceledOnTouchOutside(true);
        Window dialogWindow = mDialogLogout.getWindow();
        final DisplayMetrics dm = getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = (int) (dm.widthPixels * 0.75);
        dialogWindow.setAttributes(lp);
        mDialogLogout.show();
    }

    /**
     * Rebuilds the tab's state every time it resumes: views and listeners, the cache dialog, the
     * receivers, feature visibility, the profile header, and finally refreshPage.
     */
    @Override
    public void onResume() {
        super.onResume();
        initView();
        // Inflates a new cache-dialog layout each resume and replaces the previous mDialog
        // reference with a dialog that only code can dismiss.
        View view = View.inflate(getActivity(), R.layout.dialog_clean_cache, null);
        mDialog = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_HOLO_LIGHT)
                .setView(view)
                .setCancelable(false)
                .create();
        // Each receiver listens for exactly one action, and all four are registered on the host
        // activity rather than on this fragment.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("jason.broadcast.getNameRecord");
        getActivity().registerReceiver(broadcastReceiver, intentFilter);

        IntentFilter intentFilter1 = new IntentFilter();
        intentFilter1.addAction("jason.broadcast.nameMeasurementRecord");
        getActivity().registerReceiver(broadcastReceiver1, intentFilter1);

        IntentFilter intentFilter2 = new IntentFilter();
        intentFilter2.addAction("jason.broadcast.famousMasterRecord");
        getActivity().registerReceiver(broadcastReceiver2, intentFilter2);

        IntentFilter intentFilter3 = new IntentFilter();
        intentFilter3.addAction("jason.broadcast.companyNamingRecord");
        getActivity().registerReceiver(broadcastReceiver3, intentFilter3);
        mReceiversRegistered = true;
        //首先判断是否免费起名
        if (SpUtil.getInstance().getString("freeColseFlag").equals("1")) {
            tvOld.setVisibility(View.INVISIBLE);//老改新不展示
            llVisiable.setVisibility(View.GONE);//免费起名关闭
        } else {
            //展示好评按钮，则免费起名开启
            if (SpUtil.getInstance().getString("praiseBtnFlag").equals("1")) {
                //判断老改新是否开启
                if (SpUtil.getInstance().getInt("oldtonewenable", 0) == 1) {
                    llVisiable.setVisibility(View.GONE);
                    tvOld.setVisibility(View.VISIBLE);
                } else {
                    llVisiable.setVisibility(View.GONE);
                    tvOld.setVisibility(View.INVISIBLE);
                }
            }
        }

        // Logged out: hides two of the three logout views and shows the login prompt. It also
        // points the head and name clicks directly at LoginActivity, so those clicks bypass
        // onClick.
        if (TextUtils.isEmpty(SpUtil.getInstance().getString("token"))) {
            mTvMineLoginOut.setVisibility(View.GONE);
            tv_mine_login_out2.setVisibility(View.GONE);
            mTvMineName.setText("点击登录");
            mIvMineHead.setOnClickListener(v -> {
                Utils.postData(getActivity(), "my", "login", "", "");
                getContext().startActivity(new Intent(getContext(), LoginActivity.class));
            });
            mTvMineName.setOnClickListener(v -> {
                Utils.postData(getActivity(), "my", "login", "", "");
                getContext().startActivity(new Intent(getContext(), LoginActivity.class));
            });
        } else {
            // Logged in: a non-empty nickName shows it and loads the stored photo with Glide;
            // otherwise the header shows "localNumber" and the default head image. The head and
            // name keep this fragment as their listener, and onClick has no case for their ids.
            mTvMineLoginOut.setVisibility(View.VISIBLE);
            tv_mine_login_out2.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(SpUtil.getInstance().getString("nickName"))) {
                mTvMineName.setText(SpUtil.getInstance().getString("nickName"));
                Glide.with(getActivity()).load(SpUtil.getInstance().getString("photo")).into(mIvMineHead);
            } else {
                mTvMineName.setText(SpUtil.getInstance().getString("localNumber"));
                mIvMineHead.setImageResource(R.mipmap.icon_default_head);
            }
        }
        refreshPage();
    }


    /**
     * Public and callable before any view lookup has happened, so it returns early while initView
     * has not yet filled the two fields. extThreeBtnFlag defaults to "0"; only "1" hides both
     * record entries. TextUtils.equals also copes with a null value.
     */
    public void refreshPage() {
        if (mTvMineNameMeasurementRecord == null || mTvMineCompanyNamingRecord == null) {
            return;
        }
        if (TextUtils.equals("1", SpUtil.getInstance().getString("extThreeBtnFlag", "0"))) {
            mTvMineNameMeasurementRecord.setVisibility(View.GONE);
            mTvMineCompanyNamingRecord.setVisibility(View.GONE);
        } else {
            mTvMineNameMeasurementRecord.setVisibility(View.VISIBLE);
            mTvMineCompanyNamingRecord.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends the cancellation request through BaseRepository with a null first argument. The
     * callback posts its handling through ThreadUtils.runOnUiThread, so the toast and navigation
     * run on the main thread whichever thread delivers the response.
     */
    private void LoginOut() {
        BaseRepository.requestHttp(null, "https://api.naming.example/api/logoutInfo", new BaseRepository.ResponseCallback() {
            @Override
            public void onResponse(String response, String data) {
                ThreadUtils.runOnUiThread(() -> {
                    // On success only "token" is cleared, and no current activity is finished
                    // explicitly; on any other response the stored identity stays as it was.
                    if (isSuccess(response)) {
                        Toasts.show(getContext(), "注销成功！");
                        //退出时清除用户的身份信息
                        SpUtil.getInstance().putString("token", "");
                        AppManager.finishAllActivity();
                        startActivity(new Intent(getActivity(), MainActivity.class));
                    } else {
                        Toasts.show(getActivity(), "注销失败，请联系客服");
                    }
                });
            }
        });
    }

    /**
     * Each receiver reads the one string extra named after its action and acts only when the extra
     * is "1". Comparing "1".equals(...) keeps a missing extra value from throwing. Target pages:
     * name records go to 1, famous master to 2, and both measurement records to 3.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("1".equals(intent.getExtras().getString("getNameRecord"))) {
                LogUtil.e("MineFragment", "接收到继续起名：" + intent.getExtras().getString("getNameRecord"));
                ((MainActivity) getActivity()).index_vp_fragment_list_top.setCurrentItem(1);
            }
        }
    };

    BroadcastReceiver broadcastReceiver1 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("1".equals(intent.getExtras().getString("nameMeasurementRecord"))) {
                LogUtil.e("MineFragment", "接收到继续测名：" + intent.getExtras().getString("nameMeasurementRecord"));
                ((MainActivity) getActivity()).index_vp_fragment_list_top.setCurrentItem(3);
            }
        }
    };

    BroadcastReceiver broadcastReceiver2 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("1".equals(intent.getExtras().getString("famousMasterRecord"))) {
                LogUtil.e("MineFragment", "接收到继续名师起名：" + intent.getExtras().getString("famousMasterRecord"));
                ((MainActivity) getActivity()).index_vp_fragment_list_top.setCurrentItem(2);
            }
        }
    };

    BroadcastReceiver broadcastReceiver3 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("1".equals(intent.getExtras().getString("companyNamingRecord"))) {
                LogUtil.e("MineFragment", "接收到继续公司测名：" + intent.getExtras().getString("companyNamingRecord"));
                ((MainActivity) getActivity()).index_vp_fragment_list_top.setCurrentItem(3);
            }
        }
    };

    /**
     * The option listeners read mDialogSharePay only when tapped, and by then show() on the last
     * line has assigned it. Each option runs its share method first and then closes the dialog.
     */
    private void showShare() {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_share_pay, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        TextView tvWeixin = view.findViewById(R.id.tv_weixin);
        TextView tvFriends = view.findViewById(R.id.tv_friends);
        tvWeixin.setOnClickListener(v -> {
            shareWeixin();
            mDialogSharePay.dismiss();
        });
        tvFriends.setOnClickListener(v -> {
            showWechatMoments();
            mDialogSharePay.dismiss();
        });
        mDialogSharePay = builder.setView(view).setCancelable(true).show();
    }

    private void shareWeixin() {
    }

    private void showWechatMoments() {
    }

    /**
     * Fills the three rows with their labels followed by the stored contact values; empty stored
     * values leave only the labels showing.
     */
    private void showCustomerServiceDialog() {
        View dialogView = View.inflate(getActivity(), R.layout.dialog_customer_service, null);
        if (mDialogCustomerService == null) {
            mDialogCustomerService = new MyDialog(getActivity(), 0, 0, dialogView, R.style.dialog);
        }
        TextView customerServiceQq = dialogView.findViewById(R.id.tv_customer_service_qq);
        TextView customerServiceWeixin = dialogView.findViewById(R.id.tv_customer_service_weixin);
        TextView customerServicePhone = dialogView.findViewById(R.id.tv_customer_service_phone);
        TextView customerServiceCancle = dialogView.findViewById(R.id.tv_customer_service_cancle);

        customerServiceQq.setText("客服QQ:" + SpUtil.getInstance().getString("CustomerServiceQq"));
        customerServiceWeixin.setText("客服微信:" + SpUtil.getInstance().getString("CustomerServiceWeixin"));
        customerServicePhone.setText("客服电话:" + SpUtil.getInstance().getString("CustomerServicePhone"));

        // Copies the stored value without its label, so the clipboard holds the bare contact
        // number. The WeChat row below does the same, and the phone row gets no listener.
        customerServiceQq.setOnClickListener(v -> {
            ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            // 将文本内容放到系统剪贴板里。
            cm.setText(SpUtil.getInstance().getString("CustomerServiceQq"));
            Toast.makeText(getActivity(), "客服号已复制到粘贴板，请前往使用", Toast.LENGTH_SHORT).show();
        });

        customerServiceWeixin.setOnClickListener(v -> {
            ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            // 将文本内容放到系统剪贴板里。
            cm.setText(SpUtil.getInstance().getString("CustomerServiceWeixin"));
            Toast.makeText(getActivity(), "客服号已复制到粘贴板，请前往使用", Toast.LENGTH_SHORT).show();
        });

        customerServiceCancle.setOnClickListener(v -> mDialogCustomerService.dismiss());
        mDialogCustomerService.setContentView(dialogView);
        mDialogCustomerService.setCanceledOnTouchOutside(true);
        Window dialogWindow = mDialogCustomerService.getWindow();
        final DisplayMetrics dm = getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Same 75% width rule as the confirmation dialogs: a 720 px wide screen gives 540 px.
        lp.width = (int) (dm.widthPixels * 0.75);
        dialogWindow.setAttributes(lp);
        mDialogCustomerService.show();
    }

    /**
     * Dismisses each dialog that was ever created, so none outlives the fragment's activity
     * window. The receivers are unregistered only when the registration flag is set.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mDialogCustomerService != null) {
            mDialogCustomerService.dismiss();
        }
        if (mReceiversRegistered) {
            getActivity().unregisterReceiver(broadcastReceiver);
            getActivity().unregisterReceiver(broadcastReceiver1);
            getActivity().unregisterReceiver(broadcastReceiver2);
            getActivity().unregisterReceiver(broadcastReceiver3);
        }
        if (mDialogSharePay != null) {
            mDialogSharePay.dismiss();
        }
        if (mDialogLogout != null) {
            mDialogLogout.dismiss();
        }
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }
}

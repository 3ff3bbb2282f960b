/*
 * Builds and drives the master-naming order screen. It shows the master's profile, name packages,
 * user reviews and any coupon, and collects the child's surname, sex, birthplace, birth time,
 * calendar type, personality labels and phone before handing off to the ordering activities.
 * lazyLoad finds the views, shows a blocking loading dialog and starts several independent HTTP
 * requests. The OkHttp callbacks check the JSON "code" and switch to the UI thread with
 * ThreadUtils before touching views. State passes to later screens through SpUtil keys and Intent
 * extras, so the names of those keys must match what the receiving activities read.
 */
package com.network.name.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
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
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.network.name.R;
import com.network.name.activity.CommentActivity;
import com.network.name.activity.FamousMasterDetailsActivity;
import com.network.name.activity.FamousMasterFirstActivity;
import com.network.name.activity.FamousMasterSecondActivity;
import com.network.name.activity.LoginActivity;
import com.network.name.activity.MasterLinActivity;
import com.network.name.activity.getCouponActivity;
import com.network.name.adapter.CharacterLabelAdapter;
import com.network.name.adapter.FamousMasterPackagesAdapter;
import com.network.name.adapter.MasterCommentAdapter;
import com.network.name.adapter.PackagesNameAdapter;
import com.network.name.base.BaseFragment;
import com.network.name.bean.CharacterLabelBean;
import com.network.name.bean.CityJsonBean;
import com.network.name.bean.GetNamePackagesBean;
import com.network.name.bean.MasterCommentBean;
import com.network.name.bean.MasterCouponBean;
import com.network.name.bean.MasterDetailBean;
import com.network.name.bean.SendSmsBean;
import com.network.name.bean.WeiXinBean;
import com.network.name.calendar.DialogGLC;
import com.network.name.listeren.OnItemClickLitener;
import com.network.name.net.BaseRepository;
import com.network.name.net.UserEventRepository;
import com.network.name.util.AppManager;
import com.network.name.util.CityLevelsListDate;
import com.network.name.util.CommonDialogUtils;
import com.network.name.util.LogUtil;
import com.network.name.util.SpUtil;
import com.network.name.util.StaticFunctions;
import com.network.name.util.ThreadUtils;
import com.network.name.util.Utils;
import com.network.name.view.AdaptionSizeTextView;
import com.network.name.view.MyDialog;

import de.hdodenhof.circleimageview.CircleImageView;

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

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment behind the master-naming page. View fields are filled by initView and read by the
 * network callbacks and click handlers, so initView must run before any request can return.
 */
public class FamousMasterFragment extends BaseFragment implements View.OnClickListener {
    //大师起名
    private static final String SECTION_STRING = "fragment_string";

    //大师起名
    private AdaptionSizeTextView mTvFamousMasterTime;
    private EditText mEtFamousMasterPhone, mEtFamousMasterSurname, mEtFamousMasterCode;
    private TextView mTvFamousMasterGregorianCalendar, mTvFamousMasterPlaceOfBirth, mTvFamousMasterCharacterLabel, mTvFamousMasterConfirm, mTvFamousMasterMan, mTvFamousMasterWoman;
    private AdaptionSizeTextView mTvFamousMasterGetVerificationCode;
    private RecyclerView mFamousMasterRecyclerview;
    private ImageView iv1,iv2;
    private CharacterLabelAdapter mCharacterLabelAdapter;
    private RecyclerView mCharacterLabelRecyclerview, mPackagesNameRecyclerview;
    private ScrollView mScrollview;
    private FamousMasterPackagesAdapter mFamousMasterPackagesAdapter;

    /**
     * Selected sex: the man button sets 1 and the woman button sets 2. It is sent as a string in
     * SpUtil and the "sex" extra.
     */
    private int isFamousMasterManOrWoman = 1;
    /**
     * Calendar-type flag, toggled between 1 and 2 by the calendar popup and also set from the
     * position the date dialog reports. It is forwarded as "famousMasterGregorianCalendar" and the
     * "yinli" extra.
     */
    private int isFamousMasterGregorianCalendar = 1;
    /**
     * Set to 1 when the free-consult image is tapped; it is not read elsewhere in this class.
     */
    private int isShow = 0;

    //弹出框
    private PopupWindow popupWindow;

    //弹出框
    private DialogGLC mDialog2;
    /**
     * Non-cancelable loading dialog shown in lazyLoad. It is dismissed by the package-list and
     * label-list callbacks on success, failure, or any other response code.
     */
    private AlertDialog mDialog;
    /**
     * Countdown thread for the resend-code button. onDestroy interrupts it so its sleep throws and
     * the loop returns.
     */
    private Thread mTimerThread;

    //大师起名
    private GetNamePackagesBean mGetNamePackagesBean;
    private ImageView ivGetCoupon, ivFree, ivZiXun, ivCoupon;

    private String headUrl;
    private PackagesNameAdapter mPackagesNameAdapter;
    /**
     * Details of the package last tapped in the vertical package grid. They stay null or zero
     * until a tap happens, and verifySmsCode copies them into SpUtil.
     */
    private String mFamoutMasterPackagesId, mFamousMasterPackagesName, mFamousMasterPackagesPrice;
    private int mFamousMasterNamesNum, mFamousMasterNameDays;
    private String namePerson, mFamousMasterNameDays2;
    private CircleImageView iv_header;
    private TextView tvTec, tvNum, tvYear, tvBaiFen;
    private TextView tv_name;
    private ImageView ivBanner;
    private TextView tvGetName;
    /**
     * Master detail from greatMasterDetail. The package-name click handler checks it for null
     * because that request may still be in flight.
     */
    private MasterDetailBean bean;
    private ImageView ivBack;
    private ImageView ivXcx;
    private ImageView iv_wechat;
    private TextView tvComNum, tvGoComment;
    /**
     * Review entries from getUserComment. Their count is shown in the review title and they back
     * the horizontal review list.
     */
    private List<MasterCommentBean.DataBean> list;
    private MasterCommentBean bean2;
    private LinearLayout llVisiable;
    private RecyclerView rvComment;
    private MasterLinActivity activity;
    /**
     * Last coupon response for this master. The get-coupon click reads its data size to choose
     * between a dialog and the coupon list screen.
     */
    private MasterCouponBean masterCouponBean;

    /**
     * Factory that stores the given string in the arguments Bundle under SECTION_STRING so the
     * platform can recreate the fragment with it.
     */
    public static FamousMasterFragment newInstance(String string) {
        FamousMasterFragment fragment = new FamousMasterFragment();
        Bundle bundle = new Bundle();
        bundle.putString(SECTION_STRING, string);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_famous_master;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Builds a new date dialog each call, with count passed through to DialogGLC. Its callback
     * writes the chosen date text into the time field, turns it black, and stores the reported
     * position as the calendar flag.
     */
    private void showInDialog(final int count) {
        mDialog2 = null;
        mDialog2 = new DialogGLC(count, getContext(), new DialogGLC.OnDialogClickListener() {

            @Override
            public void click(int count, String string, int position) throws ParseException, InterruptedException {
                // The tracking event "21" is posted only when birthplace no longer shows the 请选择
                // placeholder and both surname and personality label are non-empty. Choosing the
                // time is then the last missing field.
                if (!mTvFamousMasterPlaceOfBirth.getText().toString().contains("请选择") && !TextUtils.isEmpty(mEtFamousMasterSurname.getText().toString().trim())
                        && !TextUtils.isEmpty(mTvFamousMasterCharacterLabel.getText().toString().trim())) {
                    Utils.postData(getActivity(), "dashi", "detail", "21", SpUtil.getInstance().getString("greatId"));
                }
                mTvFamousMasterTime.setText(string);
                mTvFamousMasterTime.setTextColor(Color.parseColor("#000000"));
                // position comes from the dialog and overwrites whatever the lunar/solar popup set
                // earlier.
                isFamousMasterGregorianCalendar = position;
            }


        });
        // The dialog was just created, so normally the else branch shows it. The if branch only
        // dismisses it if DialogGLC reports it as already showing.
        if (mDialog2.isShowing()) {
            mDialog2.dismiss();
        } else {
            mDialog2.setCancelable(true);
            mDialog2.setCanceledOnTouchOutside(true);
            mDialog2.show();
            // A stored "LastTime" of 0 is treated as nothing saved, and the calendar then opens at
            // the current time. Otherwise it opens at the saved millis.
            if (SpUtil.getInstance().getLong("LastTime") != 0) {
                mDialog2.initCalendar(SpUtil.getInstance().getLong("LastTime"), 0);
            } else {
                mDialog2.initCalendar(System.currentTimeMillis(), 0);
            }

        }
    }

    /**
     * Entry point when the fragment is first made visible. It wires views, shows the loading
     * dialog, fires the profile, package, coupon, comment, label and account requests in parallel,
     * and loads city data off the main thread.
     */
    @Override
    protected void lazyLoad() {
        //大师起名
        View view = View.inflate(getActivity(), R.layout.dialog, null);
        // setCancelable(false) keeps the user from dismissing the loading dialog. Only the request
        // callbacks close it.
        mDialog = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_HOLO_LIGHT)
                .setView(view)
                .setCancelable(false)
                .create();
        // Must precede every request below, because their callbacks write into the views that
        // initView looks up.
        initView();//初始化控件
        mDialog.show();
        getWeiXin();
        //获取所有套餐类型
        getFamousMasterPackages();

        getFamousMasterPackages2();//获取大师信息
        getMasterCoupon();//查询大师优惠券
        getMasterComment();//查询用户评论
        // Parsing citys_data.json three times, for province, city and district lists, happens on
        // an IO thread. The birthplace picker is built only after all three lists exist.
        ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<Object>() {
            @Override
            public Object doInBackground() {
                levelsListDate = new CityLevelsListDate(getActivity());
                jsonBeans = levelsListDate.initJsonData("citys_data.json");
                arrayLists = levelsListDate.initJsonData1("citys_data.json");
                arrayLists1 = levelsListDate.initJsonData2("citys_data.json");
                return null;
            }

            @Override
            public void onSuccess(Object result) {
                // If the fragment has been detached by the time loading finishes, the picker is
                // not built. pvOptions then stays null and the birthplace click does nothing.
                if (getActivity() == null) {
                    return;
                }
                //三级选项的弹出框
                showHyPickerView();
            }
        });
        // Creates the date-time picker up front so it is ready before any tap.
        initCustomTimePicker();
        getCharacterLabel();
        // Created here rather than at the field so the label dialog always has a list to add to.
        // The label request above cannot return before this line because its callback posts to the
        // UI thread.
        mSelectCharacterLabel = new ArrayList<>();
        LogUtil.e("FamousMasterFragment", "数据：" + SpUtil.getInstance().getString("mineLindashi"));
        // The "mineLindashi" flag acts as a one-shot request to scroll. It is rewritten to "2"
        // first so later loads do not scroll again.
        if (SpUtil.getInstance().getString("mineLindashi").equals("1")) {
            SpUtil.getInstance().putString("mineLindashi", "2");
            // The delay gives the ScrollView time to lay out the inflated content before scrollTo
            // runs; an earlier call could land on a shorter layout.
            mScrollview.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mScrollview.scrollTo(0, 1350);
                }
            }, 500);

        }


    }//评论

    /**
     * Loads user reviews for the master id in SpUtil "greatId". On a 200 code it sets the review
     * count title and a horizontal list.
     */
    private void getMasterComment() {
        Map<String, Object> params = new HashMap<>(2);
        params.put("greatMasterId", SpUtil.getInstance().getString("greatId"));
        // Failures are only logged, so the review section keeps its layout defaults.
        BaseRepository.requestHttp(params, "https://backend.example/getUserComment", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("onFailure", e.getMessage());
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body can be read only once, so it is kept in a final local that the
                // UI-thread lambda can also use.
                final String string = response.body().string();
                LogUtil.e("onResponse,{}", "大师起名--获取套餐参数的接口：" + string);
                String code = null;
                try {
                    JSONObject object = new JSONObject(string);
                    code = object.optString("code");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // code stays null if the body is not valid JSON. Putting the constant first means
                // equals returns false instead of throwing.
                if ("200".equals(code)) {
                    ThreadUtils.runOnUiThread(() -> {
                        bean2 = new Gson().fromJson(string, MasterCommentBean.class);
                        // For three reviews the title reads "用户评价（3)".
                        list = bean2.data;
                        tvComNum.setText("用户评价（" + list.size() + ")");
                        rvComment.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
                        rvComment.setAdapter(new MasterCommentAdapter(getActivity(), list));
                    });
                }
            }
        });
    }


    public String getHeadUrl() {
        return headUrl;
    }

    //获取大师信息
    private void getFamousMasterPackages2() {
        // Loads the master's profile by "greatId", fills the header counters, name, avatar and
        // banner, and keeps bean and headUrl for other callers.
        Map<String, Object> params = new HashMap<>(2);
        params.put("id", SpUtil.getInstance().getString("greatId"));
        BaseRepository.requestHttp(params, "https://backend.example/greatMaster/greatMasterDetail", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("onFailure", e.getMessage());
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String string = response.body().string();
                LogUtil.e("onResponse,{}", "大师起名--获取套餐参数的接口：" + string);
                String code = null;
                try {
                    JSONObject object = new JSONObject(string);
                    code = object.optString("code");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if ("200".equals(code)) {
                    ThreadUtils.runOnUiThread(() -> {
                        ArrayList<String> arrayList = new ArrayList<>();
                        // Parsing happens inside the UI runnable, so bean is written on the main
                        // thread. The package click handler reads it there too.
                        bean = new Gson().fromJson(string, MasterDetailBean.class);
                        headUrl = bean.data.greatMasterInfo.photoUrl;
                        // The rush, no-rush and urgent texts plus urgentScale are cached in SpUtil
                        // for later ordering screens. They are written only after a 200 response.
                        SpUtil.getInstance().putString("rushContent", bean.data.greatMasterInfo.rushContent);
                        SpUtil.getInstance().putString("noRushContent", bean.data.greatMasterInfo.noRushContent);
                        SpUtil.getInstance().putInt("urgentScale", bean.data.greatMasterInfo.urgentScale);
                        tvNum.setText(bean.data.greatMasterInfo.grandTotal + "例");
                        tvBaiFen.setText(bean.data.greatMasterInfo.praiseRate + "%");
                        tvYear.setText(bean.data.greatMasterInfo.empirical + "年");
                        Glide.with(getActivity()).load(bean.data.greatMasterInfo.smallPhoto).into(iv_header);
                        tv_name.setText(bean.data.greatMasterInfo.name);
                        tvTec.setText("姓名学十大权威专家");
                        SpUtil.getInstance().putString("urgentContent", bean.data.greatMasterInfo.urgentContent);
                        Glide.with(getContext()).load(bean.data.greatMasterInfo.bannerUrl).into(ivBanner);
                    });
                }
            }
        });
    }

    //获取微信号
    private void getWeiXin() {
        // Fetches an account value for this master and stores it in SpUtil "weixinaccount".
        // Nothing on this screen is updated.
        Map<String, Object> params = new HashMap<>(2);
        params.put("id", SpUtil.getInstance().getString("greatId"));
        BaseRepository.requestHttp(params, "https://backend.example/common/queryWeixinAccount", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("onFailure", e.getMessage());
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String string = response.body().string();
                LogUtil.e("onResponse,{}", "获取微信号：" + string);
                String code = null;
                String data = null;
                try {
                    JSONObject object = new JSONObject(string);
                    code = object.optString("code");
                    data = object.optString("data");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // optString returns an empty string for a missing or empty "data" key, so the Gson
                // parse runs only when there is a payload to read.
                if ("200".equals(code) && !TextUtils.isEmpty(data)) {
                    // Parsed on the OkHttp thread; only the SpUtil write is moved to the UI
                    // thread.
                    WeiXinBean bean3 = new Gson().fromJson(string, WeiXinBean.class);
                    ThreadUtils.runOnUiThread(() -> {
                        SpUtil.getInstance().putString("weixinaccount", bean3.data.paramValue);
                    });
                }
            }
        });
    }

    /**
     * 获取所有套餐类型
     */
    private void getFamousMasterPackages() {
        // Requests the package list with packType 2 and sysType 0. Its outcome controls when the
        // loading dialog closes and fills both package lists from the same response.
        Map<String, Object> params = new HashMap<>(2);
        params.put("packType", 2);
        params.put("sysType", 0);
        BaseRepository.requestHttp(params, "https://backend.example/api/package/queryList", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("onFailure", e.getMessage());
                // A network failure still closes the loading dialog so the screen is not left
                // blocked.
                mDialog.dismiss();
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String string = response.body().string();
                LogUtil.e("onResponse,{}", "大师起名--获取套餐参数的接口：" + string);
                String code = null;
                try {
                    JSONObject object = new JSONObject(string);
                    code = object.optString("code");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if ("200".equals(code)) {
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Both adapters share this single GetNamePackagesBean instance.
                            mGetNamePackagesBean = new Gson().fromJson(string, GetNamePackagesBean.class);
                            // A horizontal grid with 3 rows puts items 0 to 2 in the first column
                            // and 3 to 5 in the next. The scroll listener in initView relies on
                            // this layout.
                            mPackagesNameRecyclerview.setLayoutManager(new GridLayoutManager(getActivity(), 3, LinearLayoutManager.HORIZONTAL, false));
                            mPackagesNameAdapter = new PackagesNameAdapter(getActivity(), mGetNamePackagesBean);
                            mPackagesNameRecyclerview.setAdapter(mPackagesNameAdapter);

                            //条目监听
                            mPackagesNameAdapter.setViewClickListener(new PackagesNameAdapter.ViewClickListener() {
                                @Override
                                public void onViewClick(int position, GetNamePackagesBean.DataBean item) {
                                    LogUtil.e("sdfasdfasd", position + "");
                                    SpUtil.getInstance().putString("famoutMasterPackagesId", item.getId());
                                    // Matches by id. If packageList holds ids a, b and c and the
                                    // tapped item has id b, "positoin" becomes 1. If bean has not
                                    // loaded or nothing matches, the previous value is kept.
                                    for (int i = 0; bean != null && i < bean.data.packageList.size(); i++) {
                                        if (bean.data.packageList.get(i).id.equals(item.getId())) {
                                            SpUtil.getInstance().putInt("positoin", i);
                                        }
                                    }
                                    Utils.postData(getActivity(), "dashi", "detail", "1", SpUtil.getInstance().getString("greatId"));
                                    startActivity(new Intent(getActivity(), FamousMasterDetailsActivity.class));
                                }

                            });

                            // The vertical grid of 3 columns is the selectable package list used
                            // when ordering.
                            mFamousMasterRecyclerview.setLayoutManager(new GridLayoutManager(getActivity(), 3, LinearLayoutManager.VERTICAL, false));
                            mFamousMasterPackagesAdapter = new FamousMasterPackagesAdapter(getActivity(), mGetNamePackagesBean);
                            mFamousMasterRecyclerview.setAdapter(mFamousMasterPackagesAdapter);

                            //条目监听
                            mFamousMasterPackagesAdapter.setViewClickListener(new FamousMasterPackagesAdapter.ViewClickListener() {
                                @Override
                                public void onViewClick(int position, GetNamePackagesBean.DataBean item) {
                                    // Highlights the tapped cell and copies its details into the
                                    // fields that verifySmsCode later writes to SpUtil.
                                    mFamousMasterPackagesAdapter.setDefSelect(position);
                                    mFamoutMasterPackagesId = item.getId();
                                    // Keeps the text before the first '(': "Gold(3 names)" becomes
                                    // "Gold". A name with no '(' makes indexOf return -1, and
                                    // substring then throws.
                                    mFamousMasterPackagesName = item.getName().substring(0, item.getName().indexOf("("));
                                    // getAmt is converted by StaticFunctions.fen2yuan before it is
                                    // stored as a display price string.
                                    mFamousMasterPackagesPrice = StaticFunctions.fen2yuan(item.getAmt());
                                    mFamousMasterNamesNum = item.getNamesNum();
                                    namePerson = item.getNamePerson();
                                    mFamousMasterNameDays = item.getNameDays();
                                    mFamousMasterNameDays2 = item.remarkExt;
                                }

                            });
                            // Dismissed only after both lists are wired, so the user never sees
                            // empty grids behind the closed dialog.
                            mDialog.dismiss();
                        }
                    });

                } else if ("1004".equals(code)) {
                    // Code "1004" closes every activity through AppManager, shows the
                    // login-expired toast and opens LoginActivity. The getActivity check avoids
                    // using a detached fragment.
                    ThreadUtils.runOnUiThread(() -> {
                        if (getActivity() == null) {
                            return;
                        }
                        Toast.makeText(getActivity(), "登录失效，请重新登录", Toast.LENGTH_SHORT).show();
                        AppManager.finishAllActivity();
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                        mDialog.dismiss();
                    });
                } else {
                    // Any other code only closes the loading dialog and leaves the package lists
                    // empty.
                    mDialog.dismiss();
                }
            }
        });
    }

    /**
     * Looks up every view, registers this fragment as the click listener, loads the QR image twice
     * (once for display, once as a Bitmap for saving) and sets the package scroll indicators.
     */
    private void initView() {
        ivGetCoupon = (ImageView) findViewById(R.id.ivGetCoupon);
        ivCoupon = (ImageView) findViewById(R.id.ivCoupon);
        ivCoupon.setOnClickListener(this);
        // The coupon image comes from a URL cached in SpUtil "showBgcolorCoupon3".
        Glide.with(getActivity()).load(SpUtil.getInstance().getString("showBgcolorCoupon3")).into(ivCoupon);
        llVisiable = (LinearLayout) findViewById(R.id.llVisiable);
        ivBanner = (ImageView) findViewById(R.id.ivBanner);
        tv_name = (TextView) findViewById(R.id.tv_name);
        iv_header = (CircleImageView) findViewById(R.id.iv_header);
        tvTec = (TextView) findViewById(R.id.tvTec);
        iv1 = (ImageView) findViewById(R.id.iv1);
        iv2 = (ImageView) findViewById(R.id.iv2);
        TextView tv9= (TextView) findViewById(R.id.tv9);
        tv9.setText(getResources().getText(R.string.app_name));
        ivFree = (ImageView) findViewById(R.id.ivFree);
        tvGetName = (TextView) findViewById(R.id.tvGetName);
        ivZiXun = (ImageView) findViewById(R.id.ivZiXun);
        tvComNum = (TextView) findViewById(R.id.tvComNum);
        tvGoComment = (TextView) findViewById(R.id.goComment);
        rvComment = (RecyclerView) findViewById(R.id.rvComment);
        tvBaiFen = (TextView) findViewById(R.id.tvBaiFen);
        tvYear = (TextView) findViewById(R.id.tvYear);
        tvNum = (TextView) findViewById(R.id.tvNum);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivXcx = (ImageView) findViewById(R.id.ivXcx);
        iv_wechat = (ImageView) findViewById(R.id.iv_wechat);
        mPackagesNameRecyclerview = (RecyclerView) findViewById(R.id.packages_name_recyclerview);
        mEtFamousMasterSurname = findViewById(R.id.et_famous_master_surname);
        mTvFamousMasterPlaceOfBirth = findViewById(R.id.tv_famous_master_place_of_birth);
        mTvFamousMasterTime = findViewById(R.id.tv_famous_master_time);
        mTvFamousMasterCharacterLabel = findViewById(R.id.tv_famous_master_character_label);
        // Only afterTextChanged is used. Typing the surname can complete the form, which triggers
        // event "21".
        mEtFamousMasterSurname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The event fires only when birthplace and time are both chosen and the label is
                // still empty. A non-empty label returns early, so a surname typed last with
                // everything else filled sends nothing.
                if (!mTvFamousMasterPlaceOfBirth.getText().toString().trim().contains("请选择") && !mTvFamousMasterTime.getText().toString().trim().contains("请选择")) {
                    if (!TextUtils.isEmpty(mTvFamousMasterCharacterLabel.getText().toString().trim())) {
                        return;
                    }
                    Utils.postData(getActivity(), "dashi", "detail", "21", SpUtil.getInstance().getString("greatId"));
                }
            }
        });

        mTvFamousMasterMan = findViewById(R.id.tv_famous_master_man);
        mTvFamousMasterWoman = findViewById(R.id.tv_famous_master_woman);
        // The placeholder lives in the hint and the text is cleared. The label click handler
        // checks this exact pair to decide whether to start a fresh selection.
        mTvFamousMasterCharacterLabel.setHint("请选择性格标签");
        mTvFamousMasterCharacterLabel.setText("");
        mEtFamousMasterPhone = findViewById(R.id.et_famous_master_phone);
        // Pre-fills the phone with SpUtil "localNumber" when one is cached.
        if (!TextUtils.isEmpty(SpUtil.getInstance().getString("localNumber"))) {
            mEtFamousMasterPhone.setText(SpUtil.getInstance().getString("localNumber"));
        }
        mFamousMasterRecyclerview = findViewById(R.id.famous_master_recyclerview);
        mTvFamousMasterConfirm = findViewById(R.id.tv_famous_master_confirm);
        TextView tv1 = findViewById(R.id.tv1);
        tv1.setText(Html.fromHtml("马上定制<font color='#8F623F'>专属好名</font>"));

        mTvFamousMasterGregorianCalendar = findViewById(R.id.tv_famous_master_gregorian_calendar);
        mEtFamousMasterCode = findViewById(R.id.et_famous_master_code);
        mTvFamousMasterGetVerificationCode = findViewById(R.id.tv_famous_master_get_verification_code);
        mScrollview = (ScrollView) findViewById(R.id.scrollview);


        ivBack.setOnClickListener(this);
        tvGetName.setOnClickListener(this);
        mTvFamousMasterMan.setOnClickListener(this);
        iv_wechat.setOnClickListener(this);
        ivFree.setOnClickListener(this);
        ivGetCoupon.setOnClickListener(this);
        mTvFamousMasterWoman.setOnClickListener(this);
        mTvFamousMasterPlaceOfBirth.setOnClickListener(this);
        mTvFamousMasterTime.setOnClickListener(this);
        mTvFamousMasterCharacterLabel.setOnClickListener(this);
        mTvFamousMasterConfirm.setOnClickListener(this);
        mTvFamousMasterGregorianCalendar.setOnClickListener(this);
        mTvFamousMasterGetVerificationCode.setOnClickListener(this);
        tvGoComment.setOnClickListener(this);
        ivZiXun.setOnClickListener(this);
        ivXcx.setOnClickListener(this);
        // A long press on the QR image offers one action, saving it. That needs the Bitmap that
        // the second Glide load below stores in bitmap[0].
        iv_wechat.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setItems(items, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            // If the Bitmap load has not finished or failed, bitmap[0] is still
                            // null and a save-failed toast is shown.
                            if (bitmap[0] != null) {
                                Utils.saveImageToGallery(getActivity(), bitmap[0]);
                            } else {
                                Toast.makeText(getActivity(), "保存失败", Toast.LENGTH_SHORT).show();
                            }

                        }
                    }
                });
                builder.show();
                return true;
            }
        });


        Glide.with(getContext()).load(SpUtil.getInstance().getString("qrCodeUrl")).into(iv_wechat);
        // asBitmap with a SimpleTarget hands over the decoded Bitmap so it can be written to the
        // gallery later. The plain load above only displays the image.
        Glide.with(getContext()).load(SpUtil.getInstance().getString("qrCodeUrl")).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                bitmap[0] = resource;
            }
        });

        // The SpUtil flag "freeColseFlag" equal to "1" hides the llVisiable section; any other
        // value shows it.
        if (SpUtil.getInstance().getString("freeColseFlag").equals("1")) {
            llVisiable.setVisibility(View.GONE);
        } else {
            llVisiable.setVisibility(View.VISIBLE);
        }

        // Updates the two page dots as the horizontal package grid scrolls.
        mPackagesNameRecyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The cast works because GridLayoutManager extends LinearLayoutManager.
                LinearLayoutManager linearManager = (LinearLayoutManager) mPackagesNameRecyclerview.getLayoutManager();
                int position = linearManager.findFirstVisibleItemPosition();
                LogUtil.e("dsfsdafas", position + "");
                // With 3 rows per column, first visible position 3 means the first column has
                // scrolled fully out, so the second dot is marked. Any other position marks the
                // first dot.
                if (position == 3) {
                    iv2.setBackground(getContext().getResources().getDrawable(R.mipmap.ic_rvchoose));
                    iv1.setBackground(getContext().getResources().getDrawable(R.mipmap.ic_rvun));
                } else {
                    iv1.setBackground(getContext().getResources().getDrawable(R.mipmap.ic_rvchoose));
                    iv2.setBackground(getContext().getResources().getDrawable(R.mipmap.ic_rvun));
                }
            }
        });

    }

    // 获取大师优惠券，有的话就显示领取入口
    private void getMasterCoupon() {
        // Queries coupons for this master. The entry is shown only when coupons exist and SpUtil
        // "oldtonewenable" is not 1. The result is kept in masterCouponBean.
        Map<String, Object> params = new HashMap<>(2);
        params.put("greatMasterId", SpUtil.getInstance().getString("greatId"));
        BaseRepository.requestHttp(params, "https://backend.example/api/coupon/queryCouponByMasterId", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("onFailure", e.getMessage());
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String string = response.body().string();
                String code = null;
                String data = null;
                try {
                    JSONObject object = new JSONObject(string);
                    code = object.optString("code");
                    data = object.optString("data");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                LogUtil.e("大师优惠券", string);
                if ("200".equals(code)) {
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MasterCouponBean bean = new Gson().fromJson(string, MasterCouponBean.class);
                            masterCouponBean = bean;
                            // An empty list hides the entry, whatever the "oldtonewenable"
                            // setting.
                            if (bean.data.size() <= 0) {
                                ivGetCoupon.setVisibility(View.GONE);

                            } else {
                                // getInt defaults to 0, so the entry is shown unless the flag was
                                // explicitly stored as 1.
                                if (SpUtil.getInstance().getInt("oldtonewenable", 0) == 1) {
                                    ivGetCoupon.setVisibility(View.GONE);

                                } else {
                                    ivGetCoupon.setVisibility(View.VISIBLE);
                                }


                            }
                        }
                    });


                }
            }
        });
    }

    /**
     * Re-queries coupons on every resume so the entry reflects coupons claimed on another screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        getMasterCoupon();
    }

    /**
     * Single dispatcher for every view in initView that registers this fragment. Several branches
     * first require a non-empty SpUtil "token" and send the user to LoginActivity otherwise.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.goComment:
                startActivity(new Intent(getContext(), CommentActivity.class));
                break;
            // Opens the coupon activity with the activity id cached in "couponActivityId3", after
            // the login check.
            case R.id.ivCoupon: {
                //判断是否登录-点击菜单栏
                if (TextUtils.isEmpty(SpUtil.getInstance().getString("token"))) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                    return;
                }
                Intent intent1 = new Intent(getContext(), getCouponActivity.class);
                intent1.putExtra("activityId", SpUtil.getInstance().getString("couponActivityId3"));
                startActivity(intent1);
                break;
            }

            // Logs a click event, then chooses the launcher by SpUtil "consultNowUseType": "1"
            // uses openMiNi with a fixed id, and any other value uses openMiNi2 with the cached
            // "consultNowXCXID".
            case R.id.ivFree:
                isShow = 1;
                UserEventRepository.addUserClickEvent("grandmaster_name", "click_detail_consult");
                if (SpUtil.getInstance().getString("consultNowUseType").equals("1")) {//1-微信 2-小程序
                    Utils.openMiNi(getContext(), "YOUR_WECHAT_MINI_PROGRAM_ID", "pages/index/index");//微信
                } else {
                    Utils.openMiNi2(getContext(), SpUtil.getInstance().getString("consultNowXCXID"), "pages/index/index");//小程序
                }
                break;
            // After the login check the branch depends on the coupon count. One coupon shows a
            // dialog with its amount, several open the coupon list for this master, and zero does
            // nothing.
            case R.id.ivGetCoupon:

                //判断是否登录-点击菜单栏
                if (TextUtils.isEmpty(SpUtil.getInstance().getString("token"))) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    return;
                }
                if (masterCouponBean.data.size() == 1) {
                    // couponLessAmt is divided by 100 with BigDecimal, so an amount of 500 is
                    // shown as "5" and 150 as "1.5". Division of an integer by 100 always
                    // terminates, so no rounding mode is needed.
                    CommonDialogUtils.showMasterCouponDialog(getActivity(), "" + new BigDecimal(masterCouponBean.data.get(0).couponLessAmt).divide(BigDecimal.valueOf(100)));
                } else if (masterCouponBean.data.size() > 1) {
                    Intent intent = new Intent(getActivity(), getCouponActivity.class);
                    intent.putExtra("masterId", SpUtil.getInstance().getString("greatId"));
                    startActivity(intent);
                }
                break;
            case R.id.ivXcx:
                UserEventRepository.addUserClickEvent("grandmaster_name", "click_detail_consult");
                Utils.openMiNiNewDaShi();
                break;
            case R.id.ivZiXun:
                UserEventRepository.addUserClickEvent("grandmaster_name", "click_banner");
                Utils.openMiNiNewDaShi();
                break;
            // Delegates to the host activity's back handling.
            case R.id.iv_back:
                getActivity().onBackPressed();
                break;
            // Shows the QR code enlarged in a cancelable dialog. Its own long press saves the same
            // cached bitmap[0] used by the small image.
            case R.id.iv_wechat:
                View view1 = View.inflate(getActivity(), R.layout.dialog_bigimage, null);
                ImageView iv = view1.findViewById(R.id.ivImage);
                Glide.with(getActivity()).load(SpUtil.getInstance().getString("qrCodeUrl")).into(iv);
                iv.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setItems(items, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == 0) {
                                    if (bitmap[0] != null) {
                                        Utils.saveImageToGallery(getActivity(), bitmap[0]);
                                    } else {
                                        Toast.makeText(getActivity(), "保存失败", Toast.LENGTH_SHORT).show();
                                    }

                                }
                            }
                        });
                        builder.show();
                        return true;
                    }
                });
                new AlertDialog.Builder(getActivity(), AlertDialog.THEME_HOLO_LIGHT)
                        .setView(view1)
                        .setCancelable(true)
                        .create().show();

                break;
            // Starts the ordering flow without the form, after the login check. It resets
            // "positoin" to 0 and passes fromLin "1".
            case R.id.tvGetName:
                //判断是否登录-点击菜单栏
                if (TextUtils.isEmpty(SpUtil.getInstance().getString("token"))) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    return;
                }
                SpUtil.getInstance().putString("isOpen", "0");
                SpUtil.getInstance().putString("fromLi", "2");
                SpUtil.getInstance().putInt("positoin", 0);
                Intent intent = new Intent(getContext(), FamousMasterFirstActivity.class);
                intent.putExtra("fromLin", "1");
                startActivity(intent);
                break;
            // The two buttons swap backgrounds to show which is selected. The selection itself is
            // the flag written here.
            case R.id.tv_famous_master_man:
                mTvFamousMasterMan.setBackgroundResource(R.drawable.naming_man_bg);
                mTvFamousMasterWoman.setBackgroundResource(R.drawable.home_woman_bg);
                isFamousMasterManOrWoman = 1;
                break;

            case R.id.tv_famous_master_woman:
                mTvFamousMasterMan.setBackgroundResource(R.drawable.home_woman_bg);
                mTvFamousMasterWoman.setBackgroundResource(R.drawable.naming_man_bg);
                isFamousMasterManOrWoman = 2;
                break;

            // pvOptions is null until city data has loaded, so early taps are ignored.
            case R.id.tv_famous_master_place_of_birth:
                if (pvOptions != null) {
                    pvOptions.show();
                }
                break;

            case R.id.tv_famous_master_time:
                showInDialog(1);
                break;

            // If no label has been confirmed yet (placeholder hint and empty text), count and the
            // selection list are reset and the dialog opens in mode 1. Otherwise mode 2 reopens it
            // with the current selection.
            case R.id.tv_famous_master_character_label:
                if (mTvFamousMasterCharacterLabel.getHint().toString().equals("请选择性格标签") && mTvFamousMasterCharacterLabel.getText().toString().equals("")) {
                    count = 0;
                    mSelectCharacterLabel.clear();
                    showCharacterLabelDialog(1);
                } else {
                    showCharacterLabelDialog(2);
                }
                break;

            // Posts event "2" before the login check, so it is recorded even when the user is sent
            // to log in.
            case R.id.tv_famous_master_confirm:

                Utils.postData(getActivity(), "dashi", "detail", "2", SpUtil.getInstance().getString("greatId"));
                //判断是否登录-点击支付
                if (TextUtils.isEmpty(SpUtil.getInstance().getString("token"))) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                    return;
                }
                // Validates in order: surname, birthplace, birth time, phone present, then trimmed
                // phone length exactly 11. Only the first failure is toasted. The birthplace and
                // time checks compare against the full placeholder strings.
                if (TextUtils.isEmpty(mEtFamousMasterSurname.getText().toString())) {
                    Toast.makeText(getActivity(), "请先填写姓氏", Toast.LENGTH_SHORT).show();
                    return;
                } else if (mTvFamousMasterPlaceOfBirth.getText().toString().equals("请选择出生地")) {
                    Toast.makeText(getActivity(), "请先选择出生地", Toast.LENGTH_SHORT).show();
                    return;
                } else if (mTvFamousMasterTime.getText().toString().equals("请选择出生时间")) {
                    Toast.makeText(getActivity(), "请选择出生时间", Toast.LENGTH_SHORT).show();
                    return;
                } else if (TextUtils.isEmpty(mEtFamousMasterPhone.getText().toString())) {
                    Toast.makeText(getActivity(), "请先填写手机号码", Toast.LENGTH_SHORT).show();
                    return;
                } else if (mEtFamousMasterPhone.getText().toString().trim().length() != 11) {
                    Toast.makeText(getContext(), "请填写正确的手机号码", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Caches the form in SpUtil under the same keys verifySmsCode writes. The label is
                // stored as empty while it still equals its placeholder.
                SpUtil.getInstance().putString("famousMasterSurname", mEtFamousMasterSurname.getText().toString());
                SpUtil.getInstance().putString("famousMasterManOrWoman", isFamousMasterManOrWoman + "");
                SpUtil.getInstance().putString("famousMasterPlaceOfBirth", mTvFamousMasterPlaceOfBirth.getText().toString());
                SpUtil.getInstance().putString("famousMasterTime", mTvFamousMasterTime.getText().toString());
                SpUtil.getInstance().putString("famousMasterGregorianCalendar", isFamousMasterGregorianCalendar + "");

                if (mTvFamousMasterCharacterLabel.getText().toString().equals("请选择性格标签")) {
                    SpUtil.getInstance().putString("famousMasterCharacterLabel", "");
                } else {
                    SpUtil.getInstance().putString("famousMasterCharacterLabel", mTvFamousMasterCharacterLabel.getText().toString());
                }

                SpUtil.getInstance().putString("famousMasterPhone", mEtFamousMasterPhone.getText().toString());
                // The same form values also travel as extras. "xingge" carries the raw label text,
                // so it may be empty, and "yinli" carries the calendar flag.
                Intent intent1 = new Intent(new Intent(getActivity(), FamousMasterFirstActivity.class));
                intent1.putExtra("name", mEtFamousMasterSurname.getText().toString());
                intent1.putExtra("sex", isFamousMasterManOrWoman + "");
                intent1.putExtra("place", mTvFamousMasterPlaceOfBirth.getText().toString());
                intent1.putExtra("time", mTvFamousMasterTime.getText().toString());
                intent1.putExtra("xingge", mTvFamousMasterCharacterLabel.getText().toString());
                intent1.putExtra("phone", mEtFamousMasterPhone.getText().toString());
                SpUtil.getInstance().putString("fromLi", "2");
                intent1.putExtra("fromLin", "1");
                intent1.putExtra("yinli", isFamousMasterGregorianCalendar + "");
                // Event "22" is posted only after all validation passed and just before
                // navigation.
                Utils.postData(getActivity(), "dashi", "detail", "22", SpUtil.getInstance().getString("greatId"));

                startActivity(intent1);

                break;

            case R.id.tv_famous_master_gregorian_calendar:
                showGregorianCalendarPopupWindow();
                break;

            // Requires a non-empty trimmed phone, then an untrimmed length of at least 11. It then
            // sends the SMS request and starts the 60-second countdown at the same time, without
            // waiting for the reply.
            case R.id.tv_famous_master_get_verification_code:
                if (TextUtils.isEmpty(mEtFamousMasterPhone.getText().toString().trim())) {
                    Toast.makeText(getActivity(), "请输入手机号", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (mEtFamousMasterPhone.getText().toString().length() < 11) {
                    Toast.makeText(getActivity(), "请输入完整的手机号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                getSendSms();
                startTimer(mTvFamousMasterGetVerificationCode);
                break;
            default:
                break;
        }
    }

    /**
     * 验证验证码
     */
    private void verifySmsCode() {
        // Checks the phone and entered code with the server. On 200 it caches the form and the
        // selected package under SpUtil keys and opens FamousMasterSecondActivity with from=1;
        // otherwise it toasts the server message.
        Map<String, Object> params = new HashMap<>(2);
        params.put("phone", mEtFamousMasterPhone.getText().toString().trim());
        params.put("smsCode", mEtFamousMasterCode.getText().toString().trim());
        BaseRepository.requestHttp(params, "https://backend.example/common/verifySmsCode", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("onFailure", e.getMessage());
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String string = response.body().string();
                LogUtil.e("onResponse,{}", "验证短信的接口：" + string);
                String code = null, message = null;
                try {
                    JSONObject object = new JSONObject(string);
                    code = object.optString("code");
                    message = object.optString("message");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The caching and navigation run on the UI thread because they read the EditTexts
                // and start an activity.
                if ("200".equals(code)) {
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            /**缓存数据*/
                            SpUtil.getInstance().putString("famousMasterSurname", mEtFamousMasterSurname.getText().toString());
                            SpUtil.getInstance().putString("famousMasterManOrWoman", isFamousMasterManOrWoman + "");
                            SpUtil.getInstance().putString("famousMasterPlaceOfBirth", mTvFamousMasterPlaceOfBirth.getText().toString());
                            SpUtil.getInstance().putString("famousMasterTime", mTvFamousMasterTime.getText().toString());
                            SpUtil.getInstance().putString("famousMasterGregorianCalendar", isFamousMasterGregorianCalendar + "");
                            if (mTvFamousMasterCharacterLabel.getText().toString().equals("请选择性格标签")) {
                                SpUtil.getInstance().putString("famousMasterCharacterLabel", "");
                            } else {
                                SpUtil.getInstance().putString("famousMasterCharacterLabel", mTvFamousMasterCharacterLabel.getText().toString());
                            }

                            SpUtil.getInstance().putString("famousMasterPhone", mEtFamousMasterPhone.getText().toString());
                            /**套餐明细*/
                            SpUtil.getInstance().putString("famoutMasterPackagesId", mFamoutMasterPackagesId);
                            // These package fields hold whatever the vertical grid last set;
                            // before any tap they are null or 0.
                            SpUtil.getInstance().putString("famousMasterPackagesName", mFamousMasterPackagesName);
                            SpUtil.getInstance().putString("famousMasterPackagesPrice", mFamousMasterPackagesPrice);
                            SpUtil.getInstance().putInt("famousMasterPackagesNamesNum", mFamousMasterNamesNum);
                            SpUtil.getInstance().putString("namePerson", namePerson);
                            SpUtil.getInstance().putString("famousMasterPackagesNameDays2", mFamousMasterNameDays2);
                            SpUtil.getInstance().putInt("famousMasterPackagesNameDays", mFamousMasterNameDays);

                            Intent intent = new Intent(getActivity(), FamousMasterSecondActivity.class);

                            intent.putExtra("from", 1);
                            startActivity(intent);
                        }
                    });
                } else {
                    // Copied into an effectively final local so the runnable can capture it. A
                    // null message (unparseable body) leads to an empty toast.
                    String finalMessage = message;
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getActivity(), finalMessage, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }

    /**
     * 短信验证码
     */
    private void getSendSms() {
        // Asks the server to send a code to the trimmed phone. The reply is parsed straight into
        // SendSmsBean with Gson.
        Map<String, Object> params = new HashMap<>(2);
        params.put("phone", mEtFamousMasterPhone.getText().toString().trim());
        BaseRepository.requestHttp(params, "https://backend.example/common/getSmsCode", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("onFailure", e.getMessage());
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String string = response.body().string();
                LogUtil.e("onResponse,{}", "短信的接口：" + string);
                SendSmsBean sendSmsBean = new Gson().fromJson(string, SendSmsBean.class);
                // 200 is only logged. 311 shows the server message as a long toast and any other
                // code as a short one.
                if (sendSmsBean.getCode() == 200) {
                    LogUtil.e("LoginOneKeyActivity", "请求成功");
                } else if (sendSmsBean.getCode() == 311) {
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getActivity(), sendSmsBean.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    });
                } else {
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getActivity(), sendSmsBean.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }

    /**
     * 发送验证码
     */
    private void startTimer(final TextView smsCodeTv) {
        // Disables the button for the countdown, which also stops a second tap from starting
        // another timer thread while one runs.
        smsCodeTv.setTextColor(Color.parseColor("#0B0B0B"));
        smsCodeTv.setText("60s");
        smsCodeTv.setEnabled(false);
        mTimerThread = new Thread() {
            @Override
            public void run() {
                // Sleeps one second before each update. Sixty steps show 59 down to 1 as "Ns后可重发",
                // and the last step (i = 0) restores the label and re-enables the button.
                for (int i = 59; i >= 0; i--) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        return;
                    }
                    final int second = i;
                    // Background threads cannot touch views, so each step is posted to the
                    // button's message queue.
                    mTvFamousMasterGetVerificationCode.post(new Runnable() {
                        @Override
                        public void run() {
                            if (second <= 0) {
                                smsCodeTv.setTextColor(Color.parseColor("#0B0B0B"));
                                smsCodeTv.setText("获取验证码");
                                smsCodeTv.setEnabled(true);
                                return;
                            }
                            smsCodeTv.setTextColor(Color.parseColor("#0B0B0B"));
                            smsCodeTv.setText(second + "s后可重发");
                        }
                    });
                }
            }
        };
        mTimerThread.start();
    }

    //阴阳历
    private void showGregorianCalendarPopupWindow() {
        // Shows a small focusable popup under the calendar-type text. It offers the other calendar
        // type, and tapping it switches the flag and copies its text into that field.
        View popupwindow_gregorian_calendar = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popupwindow_gregorian_calendar, null, false);
        popupWindow = new PopupWindow(popupwindow_gregorian_calendar, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        TextView tv_popupwindow_gregorian_calendar = popupwindow_gregorian_calendar.findViewById(R.id.tv_popupwindow_gregorian_calendar);

        // While the flag is 1 the popup offers "阴历", and otherwise "公历".
        if (isFamousMasterGregorianCalendar == 1) {
            tv_popupwindow_gregorian_calendar.setText("阴历");
        } else {
            tv_popupwindow_gregorian_calendar.setText("公历");
        }

        tv_popupwindow_gregorian_calendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips 1 to 2 or anything else to 1. For example, flag 1 with popup text "阴历"
                // leaves the flag at 2 and the field reading "阴历".
                if (isFamousMasterGregorianCalendar == 1) {
                    isFamousMasterGregorianCalendar = 2;
                } else {
                    isFamousMasterGregorianCalendar = 1;
                }
                mTvFamousMasterGregorianCalendar.setText(tv_popupwindow_gregorian_calendar.getText().toString());
                popupWindow.dismiss();
            }
        });
        // 设置好参数之后再show
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // Setting a background drawable lets outside taps dismiss the popup on older platform
        // versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(mTvFamousMasterGregorianCalendar);
    }


    /**
     * Created once and reused. Each call still inflates a new content view and sets it, so
     * listeners always bind to the current views.
     */
    private MyDialog mDialogCharacterLabel = null;
    /**
     * Number of selected labels, capped at 6. It must stay equal to mSelectCharacterLabel's size;
     * the add and remove branches keep the two in step.
     */
    private int count = 0;
    /**
     * Label strings in the order they were picked. Confirming joins them into the label field.
     */
    private List<String> mSelectCharacterLabel = null;

    /**
     * Opens a bottom, full-width dialog with a 4-column label grid. type and the current selection
     * are passed to CharacterLabelAdapter so it can preselect labels when reopened.
     */
    private void showCharacterLabelDialog(final int type) {
        View viewDialog = View.inflate(getActivity(), R.layout.dialog_character_label, null);
        if (mDialogCharacterLabel == null) {
            mDialogCharacterLabel = new MyDialog(getActivity(), 0, 0, viewDialog, R.style.dialog);
        }

        TextView tvNumber = viewDialog.findViewById(R.id.tv_character_label_number);
        TextView tvConfirm = viewDialog.findViewById(R.id.tv_character_label_confirm);
        mCharacterLabelRecyclerview = viewDialog.findViewById(R.id.character_label_recyclerview);

        tvNumber.setText("(已选择" + count + "/6个)");
        mCharacterLabelRecyclerview.setLayoutManager(new GridLayoutManager(getActivity(), 4, LinearLayoutManager.VERTICAL, false));
        // mCharacterLabelBean is filled by getCharacterLabel. Until that response arrives, the
        // adapter receives null.
        mCharacterLabelAdapter = new CharacterLabelAdapter(getActivity(), mCharacterLabelBean, type, mSelectCharacterLabel);
        mCharacterLabelRecyclerview.setAdapter(mCharacterLabelAdapter);

        //Item点击监听
        mCharacterLabelAdapter.setOnItemClickLitener(new OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position, CharacterLabelBean characterLabelBean) {
                // Tapping an unselected label adds it unless 6 are already chosen. Tapping a
                // selected one removes it. For example, with 6 chosen a seventh tap only shows the
                // limit toast and count stays 6.
                if (!mCharacterLabelAdapter.isSelected.get(position)) {
                    if (count >= 6) {
                        Toast.makeText(getActivity(), "最多只能选择6个标签", Toast.LENGTH_SHORT).show();
                    } else {
                        mCharacterLabelAdapter.isSelected.put(position, true);
                        mCharacterLabelAdapter.notifyItemChanged(position);
                        count++;
                        mSelectCharacterLabel.add(characterLabelBean.getData().get(position).toString());
                    }
                } else {
                    mCharacterLabelAdapter.isSelected.put(position, false);
                    count--;
                    // Removal uses string equality, which drops the first matching entry from the
                    // list.
                    mSelectCharacterLabel.remove(characterLabelBean.getData().get(position).toString());
                    mCharacterLabelAdapter.notifyItemChanged(position);
                }
                tvNumber.setText("(已选择" + count + "/6个)");
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming with nothing selected keeps the dialog open and shows a toast.
                if (count == 0) {
                    Toast.makeText(getActivity(), "请先选择性格标签", Toast.LENGTH_SHORT).show();
                } else {

                    // Event "21" fires when birthplace, surname and time are already filled, since
                    // the label is then the last field.
                    if (!mTvFamousMasterPlaceOfBirth.getText().toString().contains("请选择") && !TextUtils.isEmpty(mEtFamousMasterSurname.getText().toString().trim()) && !mTvFamousMasterTime.getText().toString().contains("请选择")) {
                        Utils.postData(getActivity(), "dashi", "detail", "21", SpUtil.getInstance().getString("greatId"));
                    }
                    mDialogCharacterLabel.dismiss();
                    // Labels are joined with ","; picking "a" then "b" shows "a,b".
                    mTvFamousMasterCharacterLabel.setText(TextUtils.join(",", mSelectCharacterLabel));
                    mTvFamousMasterCharacterLabel.setTextColor(Color.parseColor("#000000"));
                }
            }
        });

        mDialogCharacterLabel.setContentView(viewDialog);
        mDialogCharacterLabel.setCanceledOnTouchOutside(true);

        Window window = mDialogCharacterLabel.getWindow();
        window.setGravity(Gravity.BOTTOM);

        DisplayMetrics metrics = getResources().getDisplayMetrics();

        WindowManager.LayoutParams lp = window.getAttributes();
        // Multiplying by 1.0 makes the dialog the full screen width.
        lp.width = (int) (metrics.widthPixels * 1.0);

        window.setAttributes(lp);
        mDialogCharacterLabel.show();
    }

    /**
     * Label catalogue from getCharacterTagsList, used by the label dialog's adapter.
     */
    private CharacterLabelBean mCharacterLabelBean;

    /**
     * 获取所有的标签
     */
    private void getCharacterLabel() {
        // Fetches all labels with no parameters. Like the package request, every outcome dismisses
        // the loading dialog, and "1004" sends the user to log in.
        BaseRepository.requestHttp(null, "https://backend.example/getCharacterTagsList", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mDialog.dismiss();
                LogUtil.e("onFailure", e.getMessage());
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String string = response.body().string();
                LogUtil.e("onResponse,{}", "获取所有标签的接口：" + string);
                String code = null;
                try {
                    JSONObject object = new JSONObject(string);
                    code = object.optString("code");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if ("200".equals(code)) {
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Dismissing is harmless if the package callback already closed the
                            // dialog.
                            mDialog.dismiss();
                            mCharacterLabelBean = new Gson().fromJson(string, CharacterLabelBean.class);
                        }
                    });
                } else if ("1004".equals(code)) {
                    ThreadUtils.runOnUiThread(() -> {
                        if (getActivity() == null) {
                            return;
                        }
                        Toast.makeText(getActivity(), "登录失效，请重新登录", Toast.LENGTH_SHORT).show();
                        AppManager.finishAllActivity();
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                        mDialog.dismiss();
                    });
                } else {
                    mDialog.dismiss();
                }
            }
        });
    }

    //选择时间
    private TimePickerView pvCustomTime;

    /**
     * Builds a date-time picker with year, month, day, hour and minute columns and no seconds. It
     * is bounded by startDate and endDate, and selection writes getTime's text into the time
     * field.
     */
    @SuppressLint("SimpleDateFormat")
    private void initCustomTimePicker() {
        //Calendar.set(X,X,X) X:代表月份是从0-11月
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // Calendar months are 0-based, so the middle argument is one less than the calendar month
        // meant.
        startDate.set(1900, 1, 23);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2067, 2, 28);
        //时间选择器
        pvCustomTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                mTvFamousMasterTime.setText(getTime(date));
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
                .setDividerColor(0xFF24AD9D)
                .build();
    }

    /**
     * Formats a chosen Date as "yyyy-MM-dd HH:mm", for example "1990-05-20 08:30", in the default
     * time zone.
     */
    @SuppressLint("SimpleDateFormat")
    private String getTime(Date date) {//可根据需要自行截取数据显示
        LogUtil.e("getTime()", "choice date millis: " + date.getTime());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date);
    }

    //三级联动
    private OptionsPickerView pvOptions;
    /**
     * Province list, parsed from citys_data.json on the IO thread in lazyLoad.
     */
    private ArrayList<CityJsonBean> jsonBeans;
    private CityLevelsListDate levelsListDate;
    /**
     * City names per province, indexed like jsonBeans.
     */
    private ArrayList<ArrayList<String>> arrayLists;
    /**
     * District names per city per province, the third column of the picker.
     */
    private ArrayList<ArrayList<ArrayList<String>>> arrayLists1;

    /**
     * Creates the three-column region picker from the loaded lists. It must run only after the
     * background load has set all three.
     */
    private void showHyPickerView() {// 弹出选择器
        pvOptions = new OptionsPickerBuilder(getActivity(), (options1, option2, options3, v) -> {
            try {
                // Event "21" fires when label, surname and time are already filled, since
                // birthplace is then the last field.
                if (!TextUtils.isEmpty(mTvFamousMasterCharacterLabel.getText().toString().trim()) && !TextUtils.isEmpty(mEtFamousMasterSurname.getText().toString().trim()) &&
                        !mTvFamousMasterTime.getText().toString().contains("请选择")) {
                    Utils.postData(getActivity(), "dashi", "detail", "21", SpUtil.getInstance().getString("greatId"));
                }
                mTvFamousMasterPlaceOfBirth.setTextColor(Color.parseColor("#000000"));
                //返回的分别是三个级别的选中位置
                String tx = jsonBeans.get(options1).getREGION_NAME()
                        + jsonBeans.get(options1).getCity().get(option2).getREGION_NAME()
                        + jsonBeans.get(options1).getCity().get(option2).getRes().get(options3).getREGION_NAME();

                mTvFamousMasterPlaceOfBirth.setText(tx);

            } catch (Exception e) {
                // 没有第三级时只显示前两级
                mTvFamousMasterPlaceOfBirth.setTextColor(Color.parseColor("#000000"));
                // Reached when the chosen city has no district at options3. Only the province and
                // city names are joined, so a province P and city C with no district show "PC".
                String tx = jsonBeans.get(options1).getREGION_NAME()
                        + jsonBeans.get(options1).getCity().get(option2).getREGION_NAME();
                mTvFamousMasterPlaceOfBirth.setText(tx);
            }

        })
                .build();

        // The three lists must line up index by index with jsonBeans, or the picker and the name
        // lookup above select different regions.
        pvOptions.setPicker(jsonBeans, arrayLists, arrayLists1);//三级选择器
    }

    /**
     * Single action for the QR long-press menu. Index 0 is the save action checked in both
     * handlers.
     */
    final String[] items = {"保存图片"};
    /**
     * One-element array so the Glide target and the long-press listeners can share the loaded
     * Bitmap.
     */
    final Bitmap[] bitmap = new Bitmap[1];

    /**
     * Dismisses any open dialog or popup so none outlives the fragment's window. It then
     * interrupts the countdown so no more posts reach the button.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        //大师起名
        if (mDialog != null) {
            mDialog.dismiss();
        }
        if (mDialogCharacterLabel != null) {
            mDialogCharacterLabel.dismiss();
        }
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        if (mTimerThread != null) {
            mTimerThread.interrupt();
        }
    }

}

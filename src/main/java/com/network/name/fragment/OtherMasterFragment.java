/*
 * Shows one master's detail page for the id stored under "greatId" and collects a naming form that
 * it hands on to FamousMasterFirstActivity. lazyLoad drives the page: it builds a blocking loading
 * dialog, binds views in initView, starts the comment, detail, account and tag requests, and
 * parses city data on an IO thread before building the birthplace picker. The OkHttp callbacks
 * parse on OkHttp's threads and post view changes to the UI thread through ThreadUtils, and most
 * of them stop when getActivity() is null. Much state passes through the SpUtil store: responses,
 * form values and package choices are written there under string keys for other screens to read.
 * The form fields, pickers and dialogs all feed onClick's confirm branch, which checks the fields
 * in a fixed order before storing them and starting the next screen.
 */
package com.network.name.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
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
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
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
import com.network.name.R;
import com.network.name.activity.CommentActivity;
import com.network.name.activity.FamousMasterFirstActivity;
import com.network.name.activity.LoginActivity;
import com.network.name.activity.MasterOtherActivity;
import com.network.name.activity.getCouponActivity;
import com.network.name.adapter.CharacterLabelAdapter;
import com.network.name.adapter.MasterCommentAdapter;
import com.network.name.adapter.MasterOtherEgAdapter;
import com.network.name.adapter.MasterOtherGoodAtAdapter;
import com.network.name.adapter.MasterOtherGoodsAdapter;
import com.network.name.adapter.PackagesNameAdapter;
import com.network.name.base.BaseFragment;
import com.network.name.bean.CharacterLabelBean;
import com.network.name.bean.CityJsonBean;
import com.network.name.bean.MasterCommentBean;
import com.network.name.bean.MasterDetailBean;
import com.network.name.bean.MasterOthersBean;
import com.network.name.bean.WeiXinBean;
import com.network.name.calendar.DialogGLC;
import com.network.name.listeren.OnItemClickLitener;
import com.network.name.listeren.PermissionListener;
import com.network.name.net.UserEventRepository;
import com.network.name.util.AppManager;
import com.network.name.util.CityLevelsListDate;
import com.network.name.util.LogUtil;

import com.network.name.util.SpUtil;
import com.network.name.util.ThreadUtils;
import com.network.name.util.Utils;
import com.network.name.view.AdaptionSizeTextView;
import com.network.name.view.MyDialog;
import com.network.name.view.XPermission;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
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
 * The fragment is its own OnClickListener, so the views registered in initView all go through the
 * single id switch in onClick.
 */
public class OtherMasterFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Section value read from the arguments in lazyLoad; the detail callback compares it with 4 to
     * pick the package item layout and also passes it to the package adapter.
     */
    private int type;
    /**
     * Argument key that newInstance writes and lazyLoad reads; both must use this same key.
     */
    private static final String SECTION_STRING = "fragment_string";
    /**
     * Non-cancelable loading dialog built in lazyLoad. Only the detail and tag request callbacks
     * or onDestroy close it, so lazyLoad must create it before those requests start.
     */
    private AlertDialog mDialog;
    /**
     * Parsed detail response; it is assigned on the UI thread inside the detail callback and stays
     * null until that response arrives.
     */
    private MasterDetailBean mMasterDetailBean;
    private TextView tv_getname;
    private String mFamoutMasterPackagesId;
    private String mFamousMasterPackagesName;
    /**
     * Full photo URL from the detail response, returned by getHeadUrl; it is null until the detail
     * request succeeds.
     */
    private String headUrl;
    private String mFamousMasterPackagesPrice;
    private int mFamousMasterNamesNum;
    private int mFamousMasterNameDays;
    private EditText mEtFamousMasterSurname;
    private TextView mTvFamousMasterPlaceOfBirth;
    private AdaptionSizeTextView mTvFamousMasterTime;
    private TextView mTvFamousMasterCharacterLabel;
    private TextView mTvFamousMasterMan;
    private TextView mTvFamousMasterWoman;
    private EditText mEtFamousMasterPhone;
    private TextView mTvFamousMasterConfirm;
    private RecyclerView mFamousMasterRecyclerview;
    private RecyclerView mPackagesNameRecyclerview;
    /**
     * Set to 1 or 2 by the two sex buttons in onClick. On confirm it is written as a string to the
     * store and to the "sex" extra.
     */
    private int isFamousMasterManOrWoman = 1;//1:男 2:女
    /**
     * Set from the date dialog's isLunar value and flipped by the calendar popup. On confirm it is
     * written as a string to the store and to the "yinli" extra.
     */
    private int isFamousMasterGregorianCalendar = 1;//1:公历 2:阴历
    private TextView mTvFamousMasterGregorianCalendar;
    private MasterOtherGoodsAdapter mFamousMasterPackagesAdapter;
    private PackagesNameAdapter mPackagesNameAdapter;
    /**
     * Calendar-kind popup, kept in a field so its own click handler and onDestroy can dismiss it.
     */
    private PopupWindow popupWindow;
    private AdaptionSizeTextView mTvFamousMasterGetVerificationCode;
    private EditText mEtFamousMasterCode;

    /**
     * Created on the first open of the tag dialog and reused afterwards; each open replaces its
     * content view with a freshly inflated layout.
     */
    private MyDialog mDialogCharacterLabel = null;

    private RecyclerView mCharacterLabelRecyclerview;
    private CharacterLabelAdapter mCharacterLabelAdapter;
    /**
     * Tags chosen in the tag dialog, in tap order; the confirm button joins them with commas into
     * the tag text view.
     */
    private List<String> mSelectCharacterLabel;


    /**
     * Date dialog, replaced with a new instance on each call to showInDialog.
     */
    private DialogGLC mDialog2;
    /**
     * Wheel time picker built by initCustomTimePicker; its selection writes a formatted time into
     * the birth-time view.
     */
    private TimePickerView pvCustomTime;
    /**
     * Parses the city JSON asset on the IO thread in lazyLoad.
     */
    private CityLevelsListDate levelsListDate;
    /**
     * First picker column; onOptionsSelect reads region names from it through getCity() and
     * getRes() using all three selected indexes.
     */
    private ArrayList<CityJsonBean> jsonBeans;
    /**
     * Second-level lists, nested one level deeper than jsonBeans, passed to the picker as its
     * second column.
     */
    private ArrayList<ArrayList<String>> arrayLists;
    /**
     * Third-level lists passed to the picker as its third column; their nesting must match the
     * first two so the picker indexes line up.
     */
    private ArrayList<ArrayList<ArrayList<String>>> arrayLists1;
    /**
     * Birthplace picker; it stays null until the city data has loaded, and the birthplace click
     * does nothing while it is null.
     */
    private OptionsPickerView pvOptions;
    private RecyclerView other_goodat;
    private MasterOtherGoodAtAdapter adapter;
    private TextView tvName;
    private TextView tvTec;
    private CircleImageView iv_header;
    private ImageView iv_wechat;
    private TextView tv_intro;
    private ImageView ivBanner;
    private ImageView ivGood;
    private RecyclerView rvEg;
    private TextView tvNum;
    private TextView tvYear;
    private TextView tvBaiFen;
    private RecyclerView rvComment;
    private LinearLayout ll_eg;
    private TextView tvComNum;
    private TextView tvGoComment;
    /**
     * Parsed comment response; its data list fills the horizontal comment list.
     */
    private MasterCommentBean bean2;
    private List<MasterCommentBean.DataBean> list;
    private LinearLayout llIndicater;
    /**
     * Number of packages in the detail response. It sets the package grid's row count and tells
     * the scroll listener whether the page dots are active; it is 0 until the response arrives.
     */
    private int size;
    /**
     * iv1 and iv2 are the two page dots under the package grid, swapped by the scroll listener.
     */
    private ImageView iv1;
    private ImageView iv2;
    private ImageView ivXcx;

    /**
     * One-entry menu for the long-press dialogs; position 0 is the only handled choice and saves
     * the loaded QR bitmap.
     */
    final String items[] = {"保存图片"};
    /**
     * One-element array so the anonymous Glide target can write the QR bitmap and the long-press
     * handlers can read it. It holds null until Glide delivers the image, and a save before then
     * shows a failure toast.
     */
    final Bitmap[] bitmap = new Bitmap[1];
    private ScrollView mScrollview;
    private ImageView ivFree;
    private ImageView ivBack;
    private ImageView ivCoupon;
    private MasterOtherActivity activity;

    /**
     * Stores the section int in the fragment's arguments, which Android keeps across fragment
     * recreation; lazyLoad reads it back with the same key.
     */
    public static OtherMasterFragment newInstance(int sectionString) {
        OtherMasterFragment fragment = new OtherMasterFragment();
        Bundle args = new Bundle();
        args.putInt(SECTION_STRING, sectionString);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The order of calls matters: the loading dialog must exist before any callback can dismiss
     * it, and initView must bind the views before responses try to fill them.
     */
    @Override
    protected void lazyLoad() {
        View inflate = View.inflate(getActivity(), R.layout.dialog, null);
        // Being non-cancelable means back presses and outside taps cannot close it; only the
        // request callbacks or onDestroy do.
        mDialog = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_HOLO_LIGHT).setView(inflate).setCancelable(false).create();
        type = getArguments().getInt(SECTION_STRING);
        initView();
        mDialog.show();
        // The four requests run at the same time on OkHttp threads, and their responses can arrive
        // in any order. Because the tag callback also dismisses the dialog, the dialog can close
        // before the detail data is shown.
        getMasterComment();
        getFamousMasterPackages();
        getWeiXin();
        // The same asset is parsed three times, into the three list shapes the options picker
        // needs, off the main thread.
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
                // The fragment may have been detached while parsing ran, so the picker is built
                // only while an activity is still attached.
                if (getActivity() == null) {
                    return;
                }
                // The picker is built only after all three lists exist, because setPicker reads
                // them right away.
                showHyPickerView();
            }
        });
        initCustomTimePicker();
        getCharacterLabel();
        // A new list on each lazyLoad, so tags chosen in an earlier load are dropped; the tag
        // dialog and its confirm button need it to be non-null.
        mSelectCharacterLabel = new ArrayList<>();

        LogUtil.e("FamousMasterFragment", "数据：" + SpUtil.getInstance().getString("mineLindashi"));
        // One-shot flag: a value of "1" is switched to "2" so this scroll runs once. The scroll to
        // y 1350 is posted 500 ms later so it runs after the page has been laid out.
        if (SpUtil.getInstance().getString("mineLindashi").equals("1")) {
            SpUtil.getInstance().putString("mineLindashi", "2");
            mScrollview.postDelayed(() -> mScrollview.scrollTo(0, 1350), 500);

        }
    }

    /**
     * POSTs the stored greatId as "greatMasterId" with the bearer token. On code "200" it parses
     * the comments and shows them with a count header; failures and other codes are only logged or
     * ignored.
     */
    private void getMasterComment() {
        // Holds the single JSON field that Gson turns into the request body.
        final Map<String, String> parame = new HashMap<>(2);
        parame.put("greatMasterId", SpUtil.getInstance().getString("greatId"));

        String paramStr = new Gson().toJson(parame);
        LogUtil.e("paramStr:{}", paramStr);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramStr);
        // The Authorization header carries the stored token after "Bearer "; an empty token still
        // sends the header.
        Request request = new Request.Builder().url("https://api.example/getUserComment")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(body).build();

        // A new client with 10-second connect, read and write timeouts is built for each request.
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, IOException e) {
                LogUtil.e("onFailure", e.getMessage());
            }

            @Override
            public void onResponse(final Call call, Response response) throws IOException {
                // string() consumes the body, so the text is read once here and reused for both
                // the code check and the Gson parse.
                final String string = response.body().string();
                LogUtil.e("onResponse,{}", "大师起名--获取套餐参数的接口：" + string);
                String code = null;
                // If the body is not valid JSON, code stays null and neither branch below runs.
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    code = jsonObject.optString("code");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Calling equals on the literal avoids a NullPointerException when code is null.
                if ("200".equals(code)) {
                    if (getActivity() == null) {
                        return;
                    }
                    // View changes are posted to the UI thread because OkHttp runs this callback
                    // on a background thread.
                    ThreadUtils.runOnUiThread(() -> {
                        bean2 = new Gson().fromJson(string, MasterCommentBean.class);
                        list = bean2.data;
                        // The header shows the list size, so 5 comments produce a count of 5 in
                        // parentheses.
                        tvComNum.setText("用户评价（" + list.size() + ")");
                        // Comments scroll sideways in a single row.
                        rvComment.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                        rvComment.setAdapter(new MasterCommentAdapter(getActivity(), list));
                    });

                }
            }
        });
    }

    /**
     * POSTs the stored greatId as "id" with no Authorization header. On code "200" with a
     * non-empty data field, it saves data.paramValue in the store under "weixinaccount".
     */
    private void getWeiXin() {
        final Map<String, String> parame = new HashMap<>(2);
        parame.put("id", SpUtil.getInstance().getString("greatId"));
        String paramStr = new Gson().toJson(parame);
        LogUtil.e("paramStr:{}", paramStr);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramStr);
        Request request = new Request.Builder().url("https://api.example/common/queryWeixinAccount")
                .addHeader("content-type", "application/json;charset=utf-8")
                .post(body).build();

        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, IOException e) {
                LogUtil.e("onFailure", e.getMessage());
            }

            @Override
            public void onResponse(final Call call, Response response) throws IOException {
                final String string = response.body().string();
                LogUtil.e("onResponse,{}", "获取微信号：" + string);
                String code = null;
                String data = null;
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    code = jsonObject.optString("code");
                    data = jsonObject.optString("data");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if ("200".equals(code)) {
                    // optString returns an empty string for a missing key, so this one check
                    // covers both a missing data field and an empty one.
                    if (TextUtils.isEmpty(data)) {
                        return;
                    }
                    // Parsing stays on the callback thread; only the store write is posted to the
                    // UI thread.
                    final WeiXinBean bean = new Gson().fromJson(string, WeiXinBean.class);
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            SpUtil.getInstance().putString("weixinaccount", bean.data.paramValue);

                        }
                    });

                }
            }
        });
    }


    /**
     * Main detail request: POSTs the stored greatId with the bearer token. On code "200" it fills
     * the profile, packages, stats and images and stores several values for other screens; on
     * "1004" it closes all activities and opens LoginActivity; on any other code it only closes
     * the loading dialog.
     */
    private void getFamousMasterPackages() {
        final Map<String, String> parame = new HashMap<>(2);
        parame.put("id", SpUtil.getInstance().getString("greatId"));
        String paramStr = new Gson().toJson(parame);
        LogUtil.e("paramStr:{}", paramStr);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramStr);
        Request request = new Request.Builder().url("https://api.example/greatMaster/greatMasterDetail")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(body).build();

        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, IOException e) {
                LogUtil.e("onFailure", e.getMessage());
                // Closing the dialog on a network failure keeps the page from staying blocked by
                // the non-cancelable loading dialog.
                mDialog.dismiss();

            }

            @Override
            public void onResponse(final Call call, Response response) throws IOException {
                final String string = response.body().string();
                LogUtil.e("onResponse,{}", "大师起名--获取套餐参数的接口：" + string);
                String code = null;
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    code = jsonObject.optString("code");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if ("200".equals(code)) {
                    if (getActivity() == null) {
                        return;
                    }
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mMasterDetailBean = new Gson().fromJson(string, MasterDetailBean.class);
                            // The package count read here is reused below for the grid row count
                            // and later by the scroll listener.
                            size = mMasterDetailBean.data.packageList.size();
                            // nameCase holds a JSON string inside the response, so it is parsed a
                            // second time into MasterOthersBean to feed the example list.
                            if (!TextUtils.isEmpty(mMasterDetailBean.data.greatMasterInfo.nameCase)) {
                                MasterOthersBean dataBean = new Gson().fromJson(mMasterDetailBean.data.greatMasterInfo.nameCase, MasterOthersBean.class);
                                ll_eg.setVisibility(View.GONE);
                                rvEg.setVisibility(View.GONE);
                                rvEg.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                                rvEg.setAdapter(new MasterOtherEgAdapter(getContext(), R.layout.item_othereg, dataBean.nameCase));
                            } else {
                                ll_eg.setVisibility(View.GONE);
                                rvEg.setVisibility(View.GONE);
                            }
                            // These three values are read from the store by other screens, not by
                            // this fragment.
                            SpUtil.getInstance().putString("rushContent", mMasterDetailBean.data.greatMasterInfo.rushContent);
                            SpUtil.getInstance().putString("noRushContent", mMasterDetailBean.data.greatMasterInfo.noRushContent);
                            SpUtil.getInstance().putInt("urgentScale", mMasterDetailBean.data.greatMasterInfo.urgentScale);
                            // The grid scrolls sideways, so the span count is the number of rows.
                            // For up to 3 packages there is one column of size rows, and Math.max
                            // keeps the span at least 1, because GridLayoutManager rejects a span
                            // count below 1. For 5 packages there are ceil(2.5) = 3 rows in 2
                            // columns, and the page dots are shown.
                            if (size <= 3) {
                                llIndicater.setVisibility(View.GONE);
                                mPackagesNameRecyclerview.setLayoutManager(new GridLayoutManager(getActivity(), Math.max(size, 1), LinearLayoutManager.HORIZONTAL, false));
                            } else {
                                llIndicater.setVisibility(View.VISIBLE);
                                mPackagesNameRecyclerview.setLayoutManager(new GridLayoutManager(getActivity(), (int) Math.ceil(size / 2.0), LinearLayoutManager.HORIZONTAL, false));
                            }
                            LogUtil.e("sdfasdfsd", Math.ceil(size / 2) + "....");

                            // Section 4 uses item_famous_other_packages; every other section uses
                            // item_famous_other_packagesnew.
                            if (type == 4) {
                                mFamousMasterPackagesAdapter = new MasterOtherGoodsAdapter("2", getActivity(), R.layout.item_famous_other_packages, mMasterDetailBean.data.packageList, type);
                            } else {
                                mFamousMasterPackagesAdapter = new MasterOtherGoodsAdapter("2", getActivity(), R.layout.item_famous_other_packagesnew, mMasterDetailBean.data.packageList, type);

                            }

                            // urgentShow comes only from the first package, and is stored only
                            // when the list is non-null and non-empty.
                            if (mMasterDetailBean.data.packageList != null && mMasterDetailBean.data.packageList.size() != 0) {
                                SpUtil.getInstance().putInt("urgentShow", mMasterDetailBean.data.packageList.get(0).urgentShow);
                            }

                            // Assigned before the other views are filled, so getHeadUrl returns
                            // the full photo URL while the header view shows smallPhoto.
                            headUrl = mMasterDetailBean.data.greatMasterInfo.photoUrl;
                            tvNum.setText(mMasterDetailBean.data.greatMasterInfo.grandTotal + "例");
                            tvBaiFen.setText(mMasterDetailBean.data.greatMasterInfo.praiseRate + "%");
                            tvYear.setText(mMasterDetailBean.data.greatMasterInfo.empirical + "年");
                            mPackagesNameRecyclerview.setAdapter(mFamousMasterPackagesAdapter);
                            tv_intro.setText(mMasterDetailBean.data.greatMasterInfo.introduction);
                            Glide.with(getActivity()).load(mMasterDetailBean.data.greatMasterInfo.smallPhoto).into(iv_header);
                            // The QR URL is stored first, then loaded again as a Bitmap into
                            // bitmap[0] so the long-press menus can save it; the iv_wechat view
                            // gets its own separate load of the same URL.
                            SpUtil.getInstance().putString("qrCodeUrl", mMasterDetailBean.data.greatMasterInfo.qrCodeUrl);
                            Glide.with(getContext()).load(SpUtil.getInstance().getString("qrCodeUrl")).asBitmap().into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                    bitmap[0] = resource;
                                }
                            });
                            Glide.with(getActivity()).load(mMasterDetailBean.data.greatMasterInfo.qrCodeUrl).into(iv_wechat);
                            Glide.with(getActivity()).load(mMasterDetailBean.data.greatMasterInfo.bannerUrl).into(ivBanner);
                            tvName.setText(mMasterDetailBean.data.greatMasterInfo.name);
                            tvTec.setText(mMasterDetailBean.data.greatMasterInfo.technicalTitle);
                            if (mMasterDetailBean.data.greatMasterInfo.specialty != null && !mMasterDetailBean.data.greatMasterInfo.specialty.equals("")) {
                                stringToList(mMasterDetailBean.data.greatMasterInfo.specialty);
                            }
                            // Specialties are shown as one image from specialtyUrl, and the
                            // horizontal specialty list stays hidden.
                            other_goodat.setVisibility(View.GONE);
                            ivGood.setVisibility(View.VISIBLE);
                            Glide.with(getContext()).load(mMasterDetailBean.data.greatMasterInfo.specialtyUrl).into(ivGood);
                            Glide.with(getContext()).load(mMasterDetailBean.data.greatMasterInfo.advisoryUrl).into(ivFree);
                            SpUtil.getInstance().putString("urgentContent", mMasterDetailBean.data.greatMasterInfo.urgentContent);
                            // The loading dialog closes only after every view has been filled from
                            // the response.
                            mDialog.dismiss();
                        }
                    });
                } else if ("1004".equals(code)) {
                    // The page checks for an attached activity again on the UI thread, because it
                    // may have detached since the response arrived. All activities are then
                    // finished before LoginActivity starts.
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
                    // Any other code only closes the dialog, and no message is shown.
                    mDialog.dismiss();

                }
            }
        });

    }

    /**
     * Splits on commas into a fixed-size list view, so calling add or remove on the result throws
     * UnsupportedOperationException. For example, "a,,b" gives ["a", "", "b"], and "a,b," gives
     * ["a", "b"] because split drops trailing empty strings.
     */
    private List<String> stringToList(String goodAt) {
        return Arrays.asList(goodAt.split(","));
    }

    /**
     * Binds the layout's views, registers this fragment as their click listener and sets the
     * watchers and listeners. It must run before any request callback touches these fields.
     */
    private void initView() {

        ivCoupon = (ImageView) findViewById(R.id.ivCoupon);
        llIndicater = (LinearLayout) findViewById(R.id.llIndicater);

        ivCoupon.setOnClickListener(this);
        // The coupon image URL comes from the store key "showBgcolorCoupon3".
        Glide.with(getActivity()).load(SpUtil.getInstance().getString("showBgcolorCoupon3")).into(ivCoupon);
        iv1 = (ImageView) findViewById(R.id.iv1);
        iv2 = (ImageView) findViewById(R.id.iv2);
        rvEg = (RecyclerView) findViewById(R.id.rvEg);
        ll_eg = (LinearLayout) findViewById(R.id.ll_eg);
        // Resets the store key "positoin" (spelled as it is) to 0 each time the page loads.
        SpUtil.getInstance().putInt("positoin", 0);
        ivFree = (ImageView) findViewById(R.id.ivFree);

        ivFree.setOnClickListener(this);
        tvComNum = (TextView) findViewById(R.id.tvComNum);
        tvGoComment = (TextView) findViewById(R.id.goComment);
        tvGoComment.setOnClickListener(this);
        tvBaiFen = (TextView) findViewById(R.id.tvBaiFen);
        tvYear = (TextView) findViewById(R.id.tvYear);
        rvComment = (RecyclerView) findViewById(R.id.rvComment);
        tvNum = (TextView) findViewById(R.id.tvNum);
        ivGood = (ImageView) findViewById(R.id.ivGood);
        ivBanner = (ImageView) findViewById(R.id.ivBanner);
        other_goodat = (RecyclerView) findViewById(R.id.other_goodat);
        // The layout manager is set here, but the detail callback later hides this list.
        other_goodat.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        iv_header = (CircleImageView) findViewById(R.id.iv_header);
        iv_wechat = (ImageView) findViewById(R.id.iv_wechat);
        tv_getname = (TextView) findViewById(R.id.tvGetName);
        tvTec = (TextView) findViewById(R.id.tvTec);
        tvName = (TextView) findViewById(R.id.tv_name);
        tv_intro = (TextView) findViewById(R.id.tv_intro);
        ((TextView) findViewById(R.id.tv9)).setText(getResources().getText(R.string.app_name));

        ivBack = (ImageView) findViewById(R.id.iv_back);

        ivXcx = (ImageView) findViewById(R.id.ivXcx);

        ivXcx.setOnClickListener(this);
        mPackagesNameRecyclerview = findViewById(R.id.packages_name_recyclerview);
        mEtFamousMasterSurname = findViewById(R.id.et_famous_master_surname);
        mTvFamousMasterPlaceOfBirth = findViewById(R.id.tv_famous_master_place_of_birth);
        mTvFamousMasterTime = findViewById(R.id.tv_famous_master_time);
        mTvFamousMasterCharacterLabel = findViewById(R.id.tv_famous_master_character_label);
        // Re-runs the four-field check after each surname edit. The same check, always about the
        // other three fields, also sits in the date dialog, the tag confirm and the birthplace
        // picker, so event "21" fires when the last of the four is filled. It fires again on every
        // later edit.
        mEtFamousMasterSurname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A field still counts as unfilled while its text contains "请选择", the prompt
                // prefix the pickers replace.
                if (!mTvFamousMasterPlaceOfBirth.getText().toString().trim().contains("请选择") && !mTvFamousMasterTime.getText().toString().trim().contains("请选择") && !TextUtils.isEmpty(mTvFamousMasterCharacterLabel.getText().toString().trim())) {
                    Utils.postData(getActivity(), "dashi", "detail", "21", SpUtil.getInstance().getString("greatId"));
                }
            }
        });
        mTvFamousMasterMan = findViewById(R.id.tv_famous_master_man);
        mTvFamousMasterWoman = findViewById(R.id.tv_famous_master_woman);
        // The hint is set and the text emptied together, because the tag click in onClick treats
        // exactly this pair as "no tags chosen yet".
        mTvFamousMasterCharacterLabel.setHint("请选择性格标签");

        mTvFamousMasterCharacterLabel.setText("");

        mEtFamousMasterPhone = findViewById(R.id.et_famous_master_phone);
        // The phone field is prefilled from the store key "localNumber" when that value is
        // non-empty.
        if (!TextUtils.isEmpty(SpUtil.getInstance().getString("localNumber"))) {
            mEtFamousMasterPhone.setText(SpUtil.getInstance().getString("localNumber"));
        }
        mFamousMasterRecyclerview = findViewById(R.id.famous_master_recyclerview);
        mTvFamousMasterConfirm = findViewById(R.id.tv_famous_master_confirm);
        mTvFamousMasterGregorianCalendar = findViewById(R.id.tv_famous_master_gregorian_calendar);
        mEtFamousMasterCode = findViewById(R.id.et_famous_master_code);
        mTvFamousMasterGetVerificationCode = findViewById(R.id.tv_famous_master_get_verification_code);
        mScrollview = (ScrollView) findViewById(R.id.scrollview);

        ivBack.setOnClickListener(this);
        mTvFamousMasterMan.setOnClickListener(this);
        tv_getname.setOnClickListener(this);
        mTvFamousMasterWoman.setOnClickListener(this);
        mTvFamousMasterPlaceOfBirth.setOnClickListener(this);
        mTvFamousMasterTime.setOnClickListener(this);
        mTvFamousMasterCharacterLabel.setOnClickListener(this);
        mTvFamousMasterConfirm.setOnClickListener(this);
        mTvFamousMasterGregorianCalendar.setOnClickListener(this);
        mTvFamousMasterGetVerificationCode.setOnClickListener(this);
        iv_wechat.setOnClickListener(this);
        // Long-press on the QR image asks for storage permissions, then offers to save the
        // already-loaded bitmap. Returning true consumes the gesture, so the normal click that
        // opens the large-image dialog does not also fire.
        iv_wechat.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                new XPermission(getActivity()).permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).request(new PermissionListener() {
                    @Override
                    public void onSucceed() {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

                        builder.setItems(items, new DialogInterface.OnClickListener() {
                            @Override

                            public void onClick(DialogInterface di, int position) {
                                switch (position) {
                                    case 0:

                                        // bitmap[0] is null until Glide has delivered the QR
                                        // image, so an early save shows a failure toast.
                                        if (bitmap[0] != null) {
                                            Utils.saveImageToGallery(getContext(), bitmap[0]);
                                        } else {
                                            Toast.makeText(getContext(), "保存失败", Toast.LENGTH_SHORT).show();
                                        }
                                        break;
                                }
                            }
                        });
                        builder.show();
                    }

                    @Override
                    public void onFiled() {
                        Toast.makeText(getActivity(), "保存失败！", Toast.LENGTH_SHORT).show();
                    }
                });


                return true;
            }
        });
        // Highlights the page dot for whichever column of the sideways package grid is first
        // visible.
        mPackagesNameRecyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {


            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The cast works because GridLayoutManager extends LinearLayoutManager.
                LinearLayoutManager layoutManager = (LinearLayoutManager) mPackagesNameRecyclerview.getLayoutManager();
                int position = layoutManager.findFirstVisibleItemPosition();


                LogUtil.e("dsfsdafas", position + "");


                // The dots only matter when there are more than 3 packages. With 5 packages there
                // are 3 rows, so the second column starts at position 3, and a first visible
                // position of 3 lights iv2. Any other position lights iv1.
                if (size > 3) {
                    if (position == (int) Math.ceil(size / 2.0)) {
                        iv2.setBackground(getContext().getResources().getDrawable(R.mipmap.ic_rvchoose));
                        iv1.setBackground(getContext().getResources().getDrawable(R.mipmap.ic_rvun));

                    } else {
                        iv1.setBackground(getContext().getResources().getDrawable(R.mipmap.ic_rvchoose));
                        iv2.setBackground(getContext().getResources().getDrawable(R.mipmap.ic_rvun));
                    }
                }
            }
        });
    }

    /**
     * Builds a new date dialog on each call. Picking a date runs the four-field check against the
     * other three fields before writing the date, turning the text black and storing isLunar as
     * the calendar kind. The dialog opens at the stored "LastTime" millis when it is non-zero,
     * otherwise at the current time.
     */
    private void showInDialog(int type1) {
        mDialog2 = null;
        mDialog2 = new DialogGLC(type1, getContext(), new DialogGLC.OnDialogClickListener() {

            @Override
            public void click(int type, String date, int isLunar) throws ParseException, InterruptedException {

                if (!mTvFamousMasterPlaceOfBirth.getText().toString().contains("请选择") && !TextUtils.isEmpty(mEtFamousMasterSurname.getText().toString().trim()) && !TextUtils.isEmpty(mTvFamousMasterCharacterLabel.getText().toString().trim())) {
                    Utils.postData(getActivity(), "dashi", "detail", "21", SpUtil.getInstance().getString("greatId"));
                }
                mTvFamousMasterTime.setText(date);
                mTvFamousMasterTime.setTextColor(Color.parseColor("#000000"));
                isFamousMasterGregorianCalendar = isLunar;
            }
        });
        if (mDialog2.isShowing()) {
            mDialog2.dismiss();
        } else {
            mDialog2.setCancelable(true);
            mDialog2.setCanceledOnTouchOutside(true);
            mDialog2.show();
            // A stored LastTime of 0 is treated as unset.
            if (SpUtil.getInstance().getLong("LastTime") != 0) {
                mDialog2.initCalendar(SpUtil.getInstance().getLong("LastTime"), 0);
            } else {
                mDialog2.initCalendar(System.currentTimeMillis(), 0);
            }
        }
    }

    /**
     * Returns null until the detail response has set headUrl.
     */
    public String getHeadUrl() {
        return headUrl;
    }

    /**
     * Dispatches taps by view id; the form-related cases change fields that the confirm case then
     * validates.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.goComment:
                startActivity(new Intent(getContext(), CommentActivity.class));
                break;
            case R.id.ivCoupon:
                // The coupon screen needs a stored token; an empty token sends the user to
                // LoginActivity instead, and the couponActivityId3 value is passed as
                // "activityId".
                if (TextUtils.isEmpty(SpUtil.getInstance().getString("token"))) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                    return;
                } else {
                    Intent intent = new Intent(getContext(), getCouponActivity.class);
                    intent.putExtra("activityId",SpUtil.getInstance().getString("couponActivityId3"));
                    startActivity(intent);
                }
                break;
            case R.id.ivXcx:
                UserEventRepository.addUserClickEvent("grandmaster_name", "click_detail_consult");
                Utils.openMiNiNewDaShi();
                break;
            case R.id.iv_back:
                getActivity().onBackPressed();
                break;
            case R.id.ivFree:
                isShow = 1;
                UserEventRepository.addUserClickEvent("grandmaster_name", "click_detail_consult");
                // A consultNowUseType of "1" opens a fixed target id; any other value uses the id
                // stored under "consultNowXCXID". Both open the same page path.
                if (SpUtil.getInstance().getString("consultNowUseType").equals("1")) {
                    Utils.openMiNi(getContext(), "gh_xxxxxxxxxxxx", "pages/index/index");
                } else {
                    Utils.openMiNi2(getContext(), SpUtil.getInstance().getString("consultNowXCXID"), "pages/index/index");

                }
                break;
            case R.id.ivZiXun:
                UserEventRepository.addUserClickEvent("grandmaster_name", "click_banner");
                Utils.openMiNiNewDaShi();
                break;
            case R.id.iv_wechat:
                // Shows the QR image enlarged in a cancelable dialog. The local AlertDialog here
                // is named mDialog but is separate from the loading-dialog field.
                View viewBigImage = View.inflate(getContext(), R.layout.dialog_bigimage, null);
                ImageView ivImage = (ImageView) viewBigImage.findViewById(R.id.ivImage);
                Glide.with(getContext()).load(SpUtil.getInstance().getString("qrCodeUrl")).into(ivImage);
                ivImage.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // This long-press save uses the same bitmap[0] as the iv_wechat
                        // long-press, but goes straight to the menu without the permission
                        // request.
                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

                        builder.setItems(items, new DialogInterface.OnClickListener() {
                            @Override

                            public void onClick(DialogInterface di, int position) {
                                switch (position) {
                                    case 0:

                                        if (bitmap[0] != null) {
                                            Utils.saveImageToGallery(getContext(), bitmap[0]);
                                        } else {
                                            Toast.makeText(getContext(), "保存失败", Toast.LENGTH_SHORT).show();
                                        }
                                        break;
                                }
                            }
                        });
                        builder.show();
                        return true;
                    }
                });
                AlertDialog mDialog = new AlertDialog.Builder(getContext(), AlertDialog.THEME_HOLO_LIGHT).setView(viewBigImage).setCancelable(true).create();
                mDialog.show();
                break;
            // Opens the next screen without the form extras, after setting "isOpen" to "0",
            // "fromLi" to "2" and "positoin" to 0.
            case R.id.tvGetName:
                SpUtil.getInstance().putString("isOpen","0");
                SpUtil.getInstance().putString("fromLi", "2");
                SpUtil.getInstance().putInt("positoin", 0);
                startActivity(new Intent(getContext(), FamousMasterFirstActivity.class));
                break;
            // The selected sex button gets naming_man_bg and the other gets home_woman_bg; the
            // woman branch mirrors this.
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
            case R.id.tv_famous_master_place_of_birth:
                // Nothing happens until the city data has loaded and showHyPickerView has built
                // the picker.
                if (pvOptions != null) {
                    pvOptions.show();
                }
                break;
            case R.id.tv_famous_master_time:
                // Mode 1 is passed to the date dialog.
                showInDialog(1);
                break;
            case R.id.tv_famous_master_character_label:

                //清空数据
                if (mTvFamousMasterCharacterLabel.getHint().toString().equals("请选择性格标签") && mTvFamousMasterCharacterLabel.getText().toString().equals("")) {
                    // On a first open, the counter and list are reset and the adapter gets mode 1.
                    // On later opens it gets mode 2, and the current selections are kept.
                    count = 0;
                    mSelectCharacterLabel.clear();
                    showCharacterLabelDialog(1);
                } else {
                    showCharacterLabelDialog(2);
                }
                break;
            // The checks run in order: login, surname, birthplace, time, phone present, phone
            // exactly 11 characters after trimming. The first failure shows its toast and stops.
            // The tag field is optional. The birthplace and time checks compare with the exact
            // prompt texts, so they depend on the layout's initial strings.
            case R.id.tv_famous_master_confirm:
                if (TextUtils.isEmpty(SpUtil.getInstance().getString("token"))) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                    return;
                }
                if (TextUtils.isEmpty(mEtFamousMasterSurname.getText().toString())) {
                    Toast.makeText(getActivity(), "请先填写姓氏", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (mTvFamousMasterPlaceOfBirth.getText().toString().equals("请选择出生地")) {
                    Toast.makeText(getActivity(), "请先选择出生地", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (mTvFamousMasterTime.getText().toString().equals("请选择出生时间")) {
                    Toast.makeText(getActivity(), "请选择出生时间", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(mEtFamousMasterPhone.getText().toString())) {
                    Toast.makeText(getActivity(), "请先填写手机号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // For example, a 10-digit entry fails here, and an 11-digit entry with surrounding
                // spaces passes.
                if (mEtFamousMasterPhone.getText().toString().trim().length() != 11) {
                    Toast.makeText(getContext(), "请填写正确的手机号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Every field is written to the store before the activity starts, and most are
                // also sent as extras.
                SpUtil.getInstance().putString("famousMasterSurname", mEtFamousMasterSurname.getText().toString());
                SpUtil.getInstance().putString("famousMasterManOrWoman", isFamousMasterManOrWoman + "");
                SpUtil.getInstance().putString("famousMasterPlaceOfBirth", mTvFamousMasterPlaceOfBirth.getText().toString());
                SpUtil.getInstance().putString("famousMasterTime", mTvFamousMasterTime.getText().toString());
                SpUtil.getInstance().putString("famousMasterGregorianCalendar", isFamousMasterGregorianCalendar + "");
                // If the tag text still equals the prompt, an empty string is stored.
                if (mTvFamousMasterCharacterLabel.getText().toString().equals("请选择性格标签")) {
                    SpUtil.getInstance().putString("famousMasterCharacterLabel", "");

                } else {
                    SpUtil.getInstance().putString("famousMasterCharacterLabel", mTvFamousMasterCharacterLabel.getText().toString());

                }
                SpUtil.getInstance().putString("famousMasterPhone", mEtFamousMasterPhone.getText().toString());
                Intent intent = new Intent(new Intent(getActivity(), FamousMasterFirstActivity.class));
                intent.putExtra("name", mEtFamousMasterSurname.getText().toString());
                intent.putExtra("sex", isFamousMasterManOrWoman + "");
                intent.putExtra("place", mTvFamousMasterPlaceOfBirth.getText().toString());
                intent.putExtra("time", mTvFamousMasterTime.getText().toString());
                intent.putExtra("xingge", mTvFamousMasterCharacterLabel.getText().toString());
                intent.putExtra("phone", mEtFamousMasterPhone.getText().toString());
                SpUtil.getInstance().putString("fromLi", "2");
                intent.putExtra("yinli", isFamousMasterGregorianCalendar + "");
                // Event "2" marks the submit, while event "21" marks all four fields being filled.
                Utils.postData(getActivity(), "dashi", "detail", "2", SpUtil.getInstance().getString("greatId"));
                startActivity(intent);

                break;
            case R.id.tv_famous_master_gregorian_calendar:
                showGregorianCalendarPopupWindow();
                break;
        }
    }

    /**
     * Static, so it works without a fragment instance; it only writes the chosen package to the
     * store under fixed keys. notePackage is stored as "famousMasterPackagesNamesNum", allDays as
     * the int "famousMasterPackagesNameDays", and allDays1 as the string
     * "famousMasterPackagesNameDays2".
     */
    public static void setPackageDetails(String famousMasterPackagesPrice, String mFamousMasterPackagesName, int allDays, String mFamoutMasterPackagesId, int notePackage, String namePerson, String allDays1) {

        SpUtil.getInstance().putString("famoutMasterPackagesId", mFamoutMasterPackagesId);
        SpUtil.getInstance().putString("famousMasterPackagesName", mFamousMasterPackagesName);
        LogUtil.e("dsafasdf", mFamousMasterPackagesName);
        SpUtil.getInstance().putString("namePerson", namePerson);
        SpUtil.getInstance().putString("famousMasterPackagesPrice", "" + famousMasterPackagesPrice);
        SpUtil.getInstance().putInt("famousMasterPackagesNamesNum", notePackage);
        SpUtil.getInstance().putInt("famousMasterPackagesNameDays", allDays);
        SpUtil.getInstance().putString("famousMasterPackagesNameDays2", allDays1);

        LogUtil.e("sdafasdfasdf", "ccc");
    }

    /**
     * The popup offers the other calendar kind. With the flag at 1 it shows "阴历"; tapping it sets
     * the flag to 2 and copies "阴历" into the label, so the next open offers "公历". The date dialog
     * can also change the flag without updating this label.
     */
    private void showGregorianCalendarPopupWindow() {
        View view = ((LayoutInflater) this.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popupwindow_gregorian_calendar, null, false);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        TextView tv_popupwindow_gregorian_calendar = view.findViewById(R.id.tv_popupwindow_gregorian_calendar);
        if (isFamousMasterGregorianCalendar == 1) {
            tv_popupwindow_gregorian_calendar.setText("阴历");
        } else {
            tv_popupwindow_gregorian_calendar.setText("公历");
        }
        tv_popupwindow_gregorian_calendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFamousMasterGregorianCalendar == 1) {
                    isFamousMasterGregorianCalendar = 2;
                } else {
                    isFamousMasterGregorianCalendar = 1;
                }
                mTvFamousMasterGregorianCalendar.setText(tv_popupwindow_gregorian_calendar.getText().toString());
                popupWindow.dismiss();
            }
        });
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // A background drawable is set so that outside-touch dismissal works, which older platform
        // versions require for PopupWindow.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(mTvFamousMasterGregorianCalendar);
    }

    /**
     * Tag list from getCharacterLabel. It is null until that response arrives and is passed to the
     * adapter each time the dialog opens.
     */
    private CharacterLabelBean mCharacterLabelBean;
    /**
     * Number of selected tags, kept in step with mSelectCharacterLabel and capped at 6 by the item
     * click handler.
     */
    private int count = 0;
    /**
     * Set to 1 when the ivFree consult image is tapped.
     */
    private int isShow = 0;


    /**
     * Each open inflates a fresh layout and adapter over the current selections, then swaps the
     * layout into the reused dialog. A tap toggles a tag: it selects and appends when fewer than 6
     * are chosen, or deselects and removes it by value. The counter text is refreshed after every
     * tap.
     */
    private void showCharacterLabelDialog(int typeForNull) {
        View viewDialogCharacterLabel = View.inflate(getActivity(), R.layout.dialog_character_label, null);
        if (mDialogCharacterLabel == null) {
            mDialogCharacterLabel = new MyDialog(getActivity(), 0, 0, viewDialogCharacterLabel, R.style.dialog);
        }
        TextView tv_character_label_number = viewDialogCharacterLabel.findViewById(R.id.tv_character_label_number);
        TextView tv_character_label_confirm = viewDialogCharacterLabel.findViewById(R.id.tv_character_label_confirm);
        mCharacterLabelRecyclerview = viewDialogCharacterLabel.findViewById(R.id.character_label_recyclerview);
        // The counter starts from the current count, so reopening with 2 chosen shows 2 of 6.
        tv_character_label_number.setText("(已选择" + count + "/6个)");
        mCharacterLabelRecyclerview.setLayoutManager(new GridLayoutManager(getActivity(), 4, GridLayoutManager.VERTICAL, false));
        mCharacterLabelAdapter = new CharacterLabelAdapter(getActivity(), mCharacterLabelBean, typeForNull, mSelectCharacterLabel);
        mCharacterLabelRecyclerview.setAdapter(mCharacterLabelAdapter);

        mCharacterLabelAdapter.setOnItemClickLitener(new OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position, CharacterLabelBean bean) {
                // isSelected is a class-level map on CharacterLabelAdapter keyed by item position,
                // so its state outlives each adapter instance.
                if (!CharacterLabelAdapter.isSelected.get(position)) {
                    // With 6 already chosen, a seventh tap only shows the limit toast and changes
                    // nothing.
                    if (count >= 6) {
                        Toast.makeText(getActivity(), "最多只能选择6个标签", Toast.LENGTH_SHORT).show();
                    } else {
                        CharacterLabelAdapter.isSelected.put(position, true);
                        mCharacterLabelAdapter.notifyItemChanged(position);
                        count++;
                        mSelectCharacterLabel.add(bean.getData().get(position).toString());
                    }
                } else {
                    //如果已经选择就去掉
                    CharacterLabelAdapter.isSelected.put(position, false);
                    count--;
                    // remove(Object) drops the first equal string, matching the single copy that
                    // the select branch added.
                    mSelectCharacterLabel.remove(bean.getData().get(position).toString());
                    mCharacterLabelAdapter.notifyItemChanged(position);
                }
                tv_character_label_number.setText("(已选择" + count + "/6个)");
            }
        });
        tv_character_label_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming requires at least one tag. The comma join turns ["a", "b"] into
                // "a,b", and that exact text is later sent as the "xingge" extra.
                if (count == 0) {
                    Toast.makeText(getActivity(), "请先选择性格标签", Toast.LENGTH_SHORT).show();
                } else {
                    if (!mTvFamousMasterPlaceOfBirth.getText().toString().contains("请选择") && !TextUtils.isEmpty(mEtFamousMasterSurname.getText().toString().trim()) && !mTvFamousMasterTime.getText().toString().contains("请选择")) {
                        Utils.postData(getActivity(), "dashi", "detail", "21", SpUtil.getInstance().getString("greatId"));
                    }
                    mDialogCharacterLabel.dismiss();
                    mTvFamousMasterCharacterLabel.setTextColor(Color.parseColor("#000000"));
                    mTvFamousMasterCharacterLabel.setText(TextUtils.join(",", mSelectCharacterLabel));
                }
            }
        });

        mDialogCharacterLabel.setContentView(viewDialogCharacterLabel);
        mDialogCharacterLabel.setCanceledOnTouchOutside(true);
        // The dialog sits at the bottom of the screen at full screen width (width times 1.0).
        Window dialogWindow = mDialogCharacterLabel.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        DisplayMetrics d = getResources().getDisplayMetrics(); // 获取屏幕尺寸
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        p.width = (int) (d.widthPixels * 1.0);
        dialogWindow.setAttributes(p);
        mDialogCharacterLabel.show();
    }

    /**
     * POSTs an empty body with the bearer token. On code "200" it stores the parsed tags for the
     * tag dialog; "1004" and other codes are handled the same way as in the detail request.
     */
    private void getCharacterLabel() {
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), "");
        Request request = new Request.Builder().url("https://api.example/getCharacterTagsList")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(body)
                .build();

        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, IOException e) {
                // A failure here also closes the shared loading dialog, even if the detail request
                // is still running.
                mDialog.dismiss();
                LogUtil.e("onFailure", e.getMessage());
            }

            @Override
            public void onResponse(final Call call, Response response) throws IOException {
                final String string = response.body().string();
                LogUtil.e("onResponse,{}", "获取所有标签的接口：" + string);
                String code = null;
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    code = jsonObject.optString("code");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if ("200".equals(code)) {
                    if (getActivity() == null) {
                        return;
                    }
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Closing the dialog here means the tag response alone can end the
                            // loading state.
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

    /**
     * Builds the wheel time picker, starting at the current time and bounded by startDate and
     * endDate. The type array shows year through minute and hides seconds, and the picked value is
     * formatted by getTime into the birth-time view.
     */
    private void initCustomTimePicker() {

        // Calendar 的月份从 0 开始
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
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
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setDividerColor(0xFF24AD9D)
                .build();

    }

    /**
     * Formats with the default locale and time zone; the 24-hour HH pattern turns five past nine
     * in the evening into 21:05, and seconds are dropped.
     */
    private String getTime(Date date) {//可根据需要自行截取数据显示
        LogUtil.e("getTime()", "choice date millis: " + date.getTime());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date);
    }

    /**
     * Builds the three-level birthplace picker from the loaded city lists. A selection runs the
     * four-field check against the other three fields, then writes the first, second and third
     * level names joined with no separator.
     */
    private void showHyPickerView() {
        pvOptions = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置

                try {
                    if (!TextUtils.isEmpty(mTvFamousMasterCharacterLabel.getText().toString().trim()) && !TextUtils.isEmpty(mEtFamousMasterSurname.getText().toString().trim()) && !mTvFamousMasterTime.getText().toString().contains("请选择")) {
                        Utils.postData(getActivity(), "dashi", "detail", "21", SpUtil.getInstance().getString("greatId"));
                    }

                    mTvFamousMasterPlaceOfBirth.setTextColor(Color.parseColor("#000000"));
                    mTvFamousMasterPlaceOfBirth.setText(jsonBeans.get(options1).getREGION_NAME() + jsonBeans.get(options1).getCity().get(option2).getREGION_NAME() + jsonBeans.get(options1).getCity().get(option2).getRes().get(options3).getREGION_NAME());
                } catch (Exception e) {
                    // If the third-level lookup throws, for example when that city has no entry at
                    // options3, only the first two level names are written.
                    mTvFamousMasterPlaceOfBirth.setText(jsonBeans.get(options1).getREGION_NAME() + jsonBeans.get(options1).getCity().get(option2).getREGION_NAME());
                    mTvFamousMasterPlaceOfBirth.setTextColor(Color.parseColor("#000000"));
                }
            }
        }).build();
        //三级选择器
        pvOptions.setPicker(jsonBeans, arrayLists, arrayLists1);
    }

    /**
     * Dismisses the windows this fragment opened so they are not left attached after it is
     * destroyed. The null checks cover a fragment destroyed before lazyLoad or the dialogs ever
     * ran.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mDialog != null) {
            mDialog.dismiss();

        }
        if (mDialogCharacterLabel != null) {
            mDialogCharacterLabel.dismiss();

        }
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * Supplies this fragment's layout resource, fragment_other_master.
     */
    @Override
    protected int setContentView() {
        return R.layout.fragment_other_master;
    }
}

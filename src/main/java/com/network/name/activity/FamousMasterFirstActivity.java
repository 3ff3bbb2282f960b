/*
 * Collects the details for a custom naming order: surname, sex, birthplace, birth time, calendar
 * type, character labels and phone number. On creation it reads intent extras and values stored
 * through SpUtil to prefill the form. A worker thread parses the bundled city JSON and signals
 * handler1, which builds the three-level place picker. Separate OkHttp calls load the master's
 * packages and extra goods into two adapters, load the character tags, and, through setBackground,
 * count the usable coupons. Confirm checks the form, writes each answer to SpUtil under
 * famousMaster* keys and opens FamousMasterSecondActivity; the label dialog and the click handler
 * share count and mSelectCharacterLabel.
 */
package com.network.name.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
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
import android.widget.RelativeLayout;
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
import com.google.gson.Gson;
import com.network.name.R;
import com.network.name.adapter.CharacterLabelAdapter;
import com.network.name.adapter.InnerGoodsAdapter;
import com.network.name.adapter.ResonAdapter;
import com.network.name.base.BaseActivity;
import com.network.name.bean.CharacterLabelBean;
import com.network.name.bean.CityJsonBean;
import com.network.name.bean.CouponBean;
import com.network.name.bean.MasterDetailBean;
import com.network.name.calendar.DialogGLC;
import com.network.name.listeren.OnItemClickLitener;
import com.network.name.util.CityLevelsListDate;
import com.network.name.util.LogUtil;
import com.network.name.util.MeasureListView;
import com.network.name.util.SSLSocketClient;
import com.network.name.util.SpUtil;
import com.network.name.util.Utils;
import com.network.name.view.AdaptionSizeTextView;
import com.network.name.view.MyDialog;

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
import java.util.Objects;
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
 * 大师
 */

public class FamousMasterFirstActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Province-level entries parsed from citys_data.json on the worker thread started in onCreate.
     * They stay null until that thread finishes, and showHyPickerView indexes into them for the
     * selected text.
     */
    private ArrayList<CityJsonBean> jsonBeans;
    /**
     * City names grouped per province: the second column of the place picker, parallel to
     * jsonBeans by index.
     */
    private ArrayList<ArrayList<String>> arrayLists;
    /**
     * District names grouped per city within each province: the third picker column, parallel to
     * arrayLists.
     */
    private ArrayList<ArrayList<ArrayList<String>>> arrayLists1;
    /**
     * 上一个页面点击传值
     */
    private String name, sex, time, place, phone, xingge;
    /**
     * Parser for the city JSON, created on the worker thread rather than on the main thread.
     */
    private CityLevelsListDate levelsListDate;
    /**
     * The field initializer runs while the activity is constructed on the main thread, so this
     * Handler posts to the main looper and showHyPickerView runs where building views is allowed.
     * Any message triggers it, because the what value (1) is never checked.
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
     * Stays null until the city data has been parsed and handler1 has run, which is why the
     * birthplace click checks it before calling show().
     */
    private OptionsPickerView pvOptions;
    private RelativeLayout rl1,rlCoupon;
    private LinearLayout llHeight, ll_masterli, llOtherGoods,llNotMust;
    private RecyclerView rv_masterli;
    private ImageView iv_masterli;
    private TextView tvContent, tv_title,tvCouponNum;
    private ImageView ivContent,ivContent1;
    private ImageView ivHeight;
    private MeasureListView rv_master_goods;
    private InnerGoodsAdapter adapter;
    private ResonAdapter adapter2;
    private ImageView mIvFamousMasterFirstBack;
    private EditText mEtFamousMasterFirstSurname;
    private TextView mTvFamousMasterFirstMan;
    private TextView mTvFamousMasterFirstWoman;
    private TextView mTvFamousMasterFirstPlaceOfBirth;
    private TextView mTvFamousMasterFirstTime;
    private TextView mTvFamousMasterFirstGregorianCalendar;
    private TextView mTvFamousMasterFirstCharacterLabel;
    private EditText mEtFamousMasterFirstPhone;
    private TextView mTvFamousMasterFirstConfirm;
    private EditText mEtFamousMasterFirstCode;
    private AdaptionSizeTextView mTvFamousMasterFirstGetVerificationCode;
    private PopupWindow popupWindow;
    private TimePickerView pvCustomTime;
    /**
     * 1 selects man and 2 selects woman. It is kept in step with the two button backgrounds and
     * stored as a string on confirm.
     */
    private int isFamousMasterManOrWoman = 1;
    /**
     * 1 is the solar calendar (公历) and 2 the lunar calendar (阴历). It is set by the prefill paths,
     * the popup toggle and the date dialog callback.
     */
    private int isFamousMasterGregorianCalendar = 1;
    /**
     * Created on first use and then reused; each later opening swaps in a freshly inflated content
     * view.
     */
    private MyDialog mDialogCharacterLabel = null;
    /**
     * Number of labels selected in the dialog, capped at 6. Each toggle changes it together with
     * mSelectCharacterLabel, so the two always agree.
     */
    private int count = 0;
    /**
     * Names of the selected labels, joined with commas into the label TextView on confirm.
     * Assigned at the end of onCreate and used only from click handlers after that.
     */
    private List<String> mSelectCharacterLabel = null;
    private RecyclerView mCharacterLabelRecyclerview;
    private CharacterLabelBean mCharacterLabelBean;
    private CharacterLabelAdapter mCharacterLabelAdapter;
    /**
     * Comma-separated parts of the label text shown before the dialog is reopened in mode 2.
     */
    private String[] mSplit;
    /**
     * onCreate overwrites this default with the "fromLin" extra, which can be null, so every
     * comparison checks for null first.
     */
    private String fromLin = "2";
    private DialogGLC mDialog2;
    /**
     * Sent to the second step as the "list" extra. setList replaces the whole reference.
     */
    public ArrayList<MasterDetailBean.DataBean.GreatChildGoodsListBean> reasons2 = new ArrayList<>();
    /**
     * 0 means the package list is collapsed to 70dp and 1 means it is expanded to 370dp; the
     * llHeight click toggles it.
     */
    private int isRvHeight = 0;

    /**
     * Stores the caller's list reference directly, so later changes to that list show up in the
     * extra sent on confirm.
     */
    public void setList(ArrayList<MasterDetailBean.DataBean.GreatChildGoodsListBean> reasons2) {
        this.reasons2 = reasons2;
    }

    /**
     * Order matters here. fromLin and the passed-in fields must be read before initView, because
     * initView uses them to choose the image and prefill the form. The stored-home prefill runs
     * after initView, so it overrides values from the extras.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_famous_master_first);

        final Intent intent = getIntent();
        // Read before initView, which uses it to pick the default content image.
        fromLin = getIntent().getStringExtra("fromLin");
        String lindashiFlag = intent.getStringExtra("lindashiFlag");
        name = intent.getStringExtra("name");
        sex = intent.getStringExtra("sex");
        time = intent.getStringExtra("time");
        place = intent.getStringExtra("place");
        phone = intent.getStringExtra("phone");
        xingge = intent.getStringExtra("xingge");
        // Clears the three LiOther* values on every entry, so nothing chosen in an earlier visit
        // carries over.
        SpUtil.getInstance().putString("LiOtherPrice", "");
        SpUtil.getInstance().putString("LiOtherName", "");
        SpUtil.getInstance().putString("LiOtherNum", "");
        initView();
        // Only the exact value "1" enables this prefill. Each stored value replaces what initView
        // set from the extras.
        if (!TextUtils.isEmpty(lindashiFlag) && lindashiFlag.equals("1")) {
            mEtFamousMasterFirstSurname.setText(SpUtil.getInstance().getString("homeSurname"));

            // Any stored value other than "1", including an empty one, selects woman.
            if (SpUtil.getInstance().getString("homeMaonOrWoman").equals("1")) {
                mTvFamousMasterFirstMan.setBackgroundResource(R.drawable.naming_man_bg);
                mTvFamousMasterFirstWoman.setBackgroundResource(R.drawable.home_woman_bg);
                isFamousMasterManOrWoman = 1;
            }else {
                mTvFamousMasterFirstMan.setBackgroundResource(R.drawable.home_woman_bg);
                mTvFamousMasterFirstWoman.setBackgroundResource(R.drawable.naming_man_bg);
                isFamousMasterManOrWoman = 2;
            }

            mTvFamousMasterFirstPlaceOfBirth.setText(SpUtil.getInstance().getString("homePlaceOfBirth"));
            mTvFamousMasterFirstTime.setText(SpUtil.getInstance().getString("homeTimeOfBirth"));

            // The same rule applies to the calendar type: "1" means solar and anything else means
            // lunar.
            if (SpUtil.getInstance().getString("homeGregorianCalendar").equals("1")) {
                mTvFamousMasterFirstGregorianCalendar.setText("公历");
                isFamousMasterGregorianCalendar = 1;
            }else {
                mTvFamousMasterFirstGregorianCalendar.setText("阴历");
                isFamousMasterGregorianCalendar = 2;
            }
            // The label text is only replaced when a stored value exists, so the layout's default
            // placeholder stays otherwise.
            if (!TextUtils.isEmpty(SpUtil.getInstance().getString("homeExpectancyCharacter"))) {
                mTvFamousMasterFirstCharacterLabel.setText(SpUtil.getInstance().getString("homeExpectancyCharacter"));
            }
        }
        // The city JSON is parsed on this thread to keep file reading and parsing off the main
        // thread. If any of the three parses throws, no message is sent, pvOptions is never built,
        // and birthplace taps do nothing.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    levelsListDate = new CityLevelsListDate(FamousMasterFirstActivity.this);
                    jsonBeans = levelsListDate.initJsonData("citys_data.json");//解析省市区数据
                    arrayLists = levelsListDate.initJsonData1("citys_data.json");//解析省市区数据
                    arrayLists1 = levelsListDate.initJsonData2("citys_data.json");//解析省市区数据
                    // The signal is sent only after all three lists are assigned, so
                    // showHyPickerView sees complete data.
                    handler1.sendEmptyMessage(1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();

        // initData, initCustomTimePicker and getCharacterLabel do not depend on the city data, so
        // they run while the worker thread is still parsing.
        initData();
        initCustomTimePicker();
        getCharacterLabel();
        // The tag request above only assigns mCharacterLabelBean in its callback, so creating the
        // list after enqueuing it does not race.
        mSelectCharacterLabel = new ArrayList<>();
    }

    /**
     * 优惠券
     * @param consumeAmt
     */
    private void getCouponList(String consumeAmt) {
        // The map starts with capacity 2 but grows to hold all five request fields.
        Map<String, String> map = new HashMap<>(2);
        Gson gson = new Gson();
        map.put("couponType", "2");
        map.put("isUse", "0");
        // According to the comment, the amount is in fen. setBackground passes its int price
        // converted to a string.
        map.put("consumeAmt", consumeAmt);//传的是分
        map.put("isValid", "1");
        map.put("greatMasterId", SpUtil.getInstance().getString("greatId"));
        String paramStr = gson.toJson(map);
        LogUtil.e("paramStr:{}", paramStr);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramStr);
        // The bearer token is read from SpUtil on every request, so a token saved after login is
        // picked up without restarting the screen.
        Request request = new Request.Builder().url("https://api.example/api/coupon/queryUserCoupon").addHeader("content-type", "application/json;charset=utf-8").addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token")).post(body).build();
        // A new client with 10-second connect, read and write timeouts is built for each call
        // instead of being shared.
        OkHttpClient client = new OkHttpClient().newBuilder().sslSocketFactory(SSLSocketClient.getSSLSocketFactory()).hostnameVerifier(SSLSocketClient.getHostnameVerifier()).connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).writeTimeout(10, TimeUnit.SECONDS).build();
        Call call = client.newCall(request);
        // OkHttp runs these callbacks on its own thread, so every view change below goes through
        // runOnUiThread.
        call.enqueue(new Callback() {
            //请求回调的方法不在主线程中
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("onFailure", e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once; str is reused for both the JSONObject check and
                // the Gson parse.
                String str = response.body().string();
                LogUtil.e("我的优惠券", str);
                String code = null;
                try {

                    JSONObject jsonObject = new JSONObject(str);
                    // If the body is not valid JSON, code stays null and the else branch below
                    // hides the coupon row.
                    code = jsonObject.optString("code");
                    jsonObject.optString("data");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Gson parses the whole body on the network thread, and the finished bean is
                // captured by the UI runnable.
                if ("200".equals(code)) {
                    CouponBean bean = new Gson().fromJson(str, CouponBean.class);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Only coupons with fulfill equal to 1 count. For example, three
                            // coupons with fulfill values 1, 0 and 1 give canUse 2, and the row
                            // shows 您有2张优惠券可用.
                            if (bean.data != null && bean.data.size() > 0) {
                                int canUse=0;
                                for (int i = 0; i < bean.data.size(); i++) {
                                    if (bean.data.get(i).fulfill==1) {
                                        canUse++;
                                    }
                                }
                                if (canUse==0) {
                                    rlCoupon.setVisibility(View.GONE);
                                } else {
                                    rlCoupon.setVisibility(View.VISIBLE);
                                    // Saved so onActivityResult can restore this text when the
                                    // user comes back without a valid coupon.
                                    CouponNum=canUse;
                                    tvCouponNum.setText("您有"+canUse+"张优惠券可用");
                                    rlCoupon.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            Intent intent = new Intent(FamousMasterFirstActivity.this, MyYhqActivity.class);
                                            intent.putExtra("consumeAmt", consumeAmt);
                                            intent.putExtra("greatMasterId", SpUtil.getInstance().getString("greatId"));
                                            // Request code 109 is the one onActivityResult
                                            // handles. The coupon screen receives the same
                                            // consumeAmt and master id used for this query.
                                            startActivityForResult(intent,109);
                                        }
                                    });
                                }
                            } else {
                                rlCoupon.setVisibility(View.GONE);
                            }
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            rlCoupon.setVisibility(View.GONE);
                        }
                    });
                }
            }
        });
    }



    /**
     * Count of usable coupons from the last query, shown again when no coupon is chosen.
     */
    private int CouponNum = 0;
    /**
     * Discount of the chosen coupon in fen, taken from the "amt" result extra.
     */
    private int couponLessAmt = 0;
    /**
     * Id of the chosen coupon, or null when the result carried none.
     */
    String couponId;
  /**
   * Only RESULT_OK results for request code 109 are handled. Any other request or a cancelled
   * result leaves the coupon text and stored values as they were.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == RESULT_OK) {
      switch (requestCode) {
        case 109:
          couponId = data.getStringExtra("couponId");
          couponLessAmt = data.getIntExtra("amt", 0);
          // Both a coupon id and a nonzero amount are needed to apply a discount. Otherwise the
          // row goes back to the count text and the stored id and useFromFirst flag are cleared.
          if (couponId != null && couponLessAmt != 0) {
            // Converts fen to yuan by dividing by 100, which always gives a finite decimal. For
            // example, 550 becomes -¥5.5 and 333 becomes -¥3.33.
            tvCouponNum.setText("-¥" + new BigDecimal(couponLessAmt).divide(BigDecimal.valueOf(100)));
            SpUtil.getInstance().putString("SaveCouponId", couponId);
            SpUtil.getInstance().putInt("couponLessAmt", couponLessAmt);
            // Marks the coupon as picked on this screen, alongside the id and amount stored above.
            SpUtil.getInstance().putInt("useFromFirst", 1);
          }else {
              tvCouponNum.setText("您有"+CouponNum+"张优惠券可用");
              SpUtil.getInstance().putString("SaveCouponId", "");
              SpUtil.getInstance().putInt("useFromFirst", 0);
          }
          break;
      }
    }
  }

    /**
     * 设置图片
     *
     * @param url
     */
    public void setBackground(String url, String content, int price) {
        SpUtil.getInstance().putString("SaveCouponId", "");
        tvContent.setText(content);
        LogUtil.e("sdfsadfasdf","cccc");
       if (fromLin != null && fromLin.equals("1")) {
           // The int price is sent as text, so this query expects a whole amount in fen.
           getCouponList(price+"");
       }
        if (fromLin != null && fromLin.equals("1")||SpUtil.getInstance().getString("fromLi").equals("1")) {
            ivContent1.setVisibility(View.VISIBLE);
            ivContent.setVisibility(View.GONE);
            Glide.with(this).load(url).into(ivContent1);
        } else {
            ivContent.setVisibility(View.VISIBLE);
            ivContent1.setVisibility(View.GONE);
            Glide.with(this).load(url).into(ivContent);
        }
    }

    /**
     * Loads only the master detail. Tags and coupons are requested elsewhere.
     */
    private void initData() {
        getMasterDetail();
    }

    /**
     * 获取大师详情
     */
    private void getMasterDetail() {
        // The master id is the "greatId" value stored through SpUtil, which the coupon query and
        // analytics calls also use.
        Map<String, String> map = new HashMap<>(2);
        map.put("id", SpUtil.getInstance().getString("greatId"));
        String paramStr = new Gson().toJson(map);
        LogUtil.e("paramStr:{}", paramStr);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramStr);
        Request request = new Request.Builder().url("https://api.example/greatMaster/greatMasterDetail").addHeader("content-type", "application/json;charset=utf-8").addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token")).post(body).build();
        OkHttpClient client = new OkHttpClient().newBuilder().sslSocketFactory(SSLSocketClient.getSSLSocketFactory()).hostnameVerifier(SSLSocketClient.getHostnameVerifier()).connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).writeTimeout(10, TimeUnit.SECONDS).build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            //请求回调的方法不在主线程中
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("onFailure", e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String str = response.body().string();
                LogUtil.e("onResponse,{}", "检测版本的接口：" + str);
                String code = null;
                String data = null;
                try {

                    JSONObject jsonObject = new JSONObject(str);
                    code = jsonObject.optString("code");
                    data = jsonObject.optString("data");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // optString returns an empty string for a missing key, so a response without
                // "data" is skipped even when code is "200". On any failure the lists stay empty
                // and no message is shown.
                if (!TextUtils.isEmpty(data) && Objects.equals(code, "200")) {
                    MasterDetailBean bean = new Gson().fromJson(str, MasterDetailBean.class);
                    runOnUiThread(() -> {
                        // The extra-goods section is hidden when that list is null or empty, but
                        // its adapter is still set below.
                        if (bean.data.greatChildGoodsList == null || bean.data.greatChildGoodsList.size() == 0) {
                            llOtherGoods.setVisibility(View.GONE);
                        }

                        // The two branches build the same adapters. One changes the title text;
                        // the other makes the package list visible.
                        if (fromLin != null && fromLin.equals("1")) {
                            tv_title.setText("手工定制专属好名");
                            // Packages go into the vertical list set up in initView. The adapter
                            // also receives the stored "fromLi" value and the item layout.
                            adapter = new InnerGoodsAdapter(SpUtil.getInstance().getString("fromLi"), FamousMasterFirstActivity.this, R.layout.item_inner, bean.data.packageList);
                            rv_masterli.setAdapter(adapter);

                            adapter2 = new ResonAdapter(FamousMasterFirstActivity.this);
                            // Copying into a new list means a null goods list reaches the adapter
                            // as an empty list instead of null.
                            ArrayList<MasterDetailBean.DataBean.GreatChildGoodsListBean> objects = new ArrayList<>();
                            if (bean.data.greatChildGoodsList != null) {
                                objects.addAll(bean.data.greatChildGoodsList);
                            }
                            adapter2.setData(objects);

                            rv_master_goods.setAdapter(adapter2);
                        } else {
                            rv_masterli.setVisibility(View.VISIBLE);
                            adapter = new InnerGoodsAdapter(SpUtil.getInstance().getString("fromLi"), FamousMasterFirstActivity.this, R.layout.item_inner, bean.data.packageList);
                            rv_masterli.setAdapter(adapter);

                            adapter2 = new ResonAdapter(FamousMasterFirstActivity.this);
                            ArrayList<MasterDetailBean.DataBean.GreatChildGoodsListBean> objects = new ArrayList<>();
                            if (bean.data.greatChildGoodsList != null) {
                                objects.addAll(bean.data.greatChildGoodsList);
                            }
                            adapter2.setData(objects);
                            rv_master_goods.setAdapter(adapter2);
                        }
                    });
                }
            }
        });
    }

    /**
     * 获取性格标签
     */
    private void getCharacterLabel() {
        // The tag list is requested with an empty body. Only the token header identifies the
        // caller.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), "");
        Request request = new Request.Builder().url("https://api.example/getCharacterTagsList").addHeader("content-type", "application/json;charset=utf-8").addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token")).post(body).build();
        OkHttpClient client = new OkHttpClient().newBuilder().sslSocketFactory(SSLSocketClient.getSSLSocketFactory()).hostnameVerifier(SSLSocketClient.getHostnameVerifier()).connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).writeTimeout(10, TimeUnit.SECONDS).build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            //请求回调的方法不在主线程中
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("onFailure", e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String str = response.body().string();
                LogUtil.e("onResponse,{}", "获取所有标签的接口：" + str);
                String code = null;
                try {

                    JSONObject jsonObject = new JSONObject(str);
                    code = jsonObject.optString("code");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The bean is assigned on the UI thread. Until this arrives, mCharacterLabelBean
                // is null and the label dialog's adapter receives null.
                if ("200".equals(code)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mCharacterLabelBean = new Gson().fromJson(str, CharacterLabelBean.class);
                        }
                    });
                }
            }
        });
    }

    /**
     * Binds every view, attaches listeners, then prefills from stored and passed values. It ends
     * by choosing the title and which sections to show from the stored fromLi and freeColseFlag
     * values. fromLin must already be set when this runs.
     */
    private void initView() {
        llNotMust = findViewById(R.id.llNotMust);
        tvCouponNum = findViewById(R.id.tvCouponNum);
        rlCoupon = findViewById(R.id.rlCoupon);
        llHeight = findViewById(R.id.llHeight);
        ivHeight = findViewById(R.id.ivHeight);
        rl1 = findViewById(R.id.rl);
        iv_masterli = findViewById(R.id.iv_masterli);
        ivContent = findViewById(R.id.ivContent);
        ivContent1 = findViewById(R.id.ivContent1);
        // In the fromLin "1" flow, ivContent gets a fixed image until setBackground loads a remote
        // one.
        if (fromLin != null && fromLin.equals("1")) {
            ivContent.setImageResource(R.mipmap.ic_lin4);
        }
        tvContent = findViewById(R.id.tvContent);
        ll_masterli = findViewById(R.id.ll_masterli);
        tv_title = findViewById(R.id.tv_title);
        llOtherGoods = findViewById(R.id.llOtherGoods);
        rv_masterli = findViewById(R.id.rv_masterli);
        rv_masterli.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv_master_goods = findViewById(R.id.rv_master_goods);
        mIvFamousMasterFirstBack = findViewById(R.id.iv_famous_master_first_back);
        mEtFamousMasterFirstSurname = findViewById(R.id.et_famous_master_first_surname);
        mTvFamousMasterFirstTime = findViewById(R.id.tv_famous_master_first_time);
        mTvFamousMasterFirstPlaceOfBirth = findViewById(R.id.tv_famous_master_first_place_of_birth);
        mTvFamousMasterFirstCharacterLabel = findViewById(R.id.tv_famous_master_first_character_label);
        // Fires analytics event "3" before every edit of the surname while birthplace and time are
        // no longer placeholders and a label text is present. It can therefore send the event once
        // per keystroke.
        mEtFamousMasterFirstSurname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (!mTvFamousMasterFirstTime.getText().toString().contains("请选择") && !mTvFamousMasterFirstPlaceOfBirth.getText().toString().contains("请选择") && !TextUtils.isEmpty(mTvFamousMasterFirstCharacterLabel.getText().toString().trim())) {
                    //"大师_大师(tab)_认购流程(三要素完整度)",3
                    Utils.postData(FamousMasterFirstActivity.this, "dashi", "detail", "3", SpUtil.getInstance().getString("greatId"));
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mTvFamousMasterFirstMan = findViewById(R.id.tv_famous_master_first_man);
        mTvFamousMasterFirstWoman = findViewById(R.id.tv_famous_master_first_woman);
        mTvFamousMasterFirstGregorianCalendar = findViewById(R.id.tv_famous_master_first_gregorian_calendar);
        mEtFamousMasterFirstPhone = findViewById(R.id.et_famous_master_first_phone);
        mTvFamousMasterFirstConfirm = findViewById(R.id.tv_famous_master_first_confirm);
        mEtFamousMasterFirstCode = findViewById(R.id.et_famous_master_first_code);
        mTvFamousMasterFirstGetVerificationCode = findViewById(R.id.tv_famous_master_first_get_verification_code);
        //展开
        ivHeight.setOnClickListener(this);
        // The llHeight row toggles the package list's height in onClick.
        llHeight.setOnClickListener(this);
        mIvFamousMasterFirstBack.setOnClickListener(this);
        mTvFamousMasterFirstMan.setOnClickListener(this);
        mTvFamousMasterFirstWoman.setOnClickListener(this);
        mTvFamousMasterFirstPlaceOfBirth.setOnClickListener(this);
        mTvFamousMasterFirstTime.setOnClickListener(this);
        mTvFamousMasterFirstGregorianCalendar.setOnClickListener(this);
        mTvFamousMasterFirstCharacterLabel.setOnClickListener(this);
        mTvFamousMasterFirstConfirm.setOnClickListener(this);
        mTvFamousMasterFirstGetVerificationCode.setOnClickListener(this);
        // A stored local number fills the phone field first; a phone passed in the intent replaces
        // it below.
        if (!TextUtils.isEmpty(SpUtil.getInstance().getString("localNumber"))) {
            mEtFamousMasterFirstPhone.setText(SpUtil.getInstance().getString("localNumber"));
        }
        // Prefill from the previous page happens only when a name was passed. sex and the "yinli"
        // extra are then compared directly, with "1" meaning man and "2" meaning lunar.
        if (!TextUtils.isEmpty(name)) {
            //上一个页面带进来的
            mEtFamousMasterFirstSurname.setText(name);
            if (sex.equals("1")) {
                mTvFamousMasterFirstMan.setBackgroundResource(R.drawable.naming_man_bg);
                mTvFamousMasterFirstWoman.setBackgroundResource(R.drawable.home_woman_bg);
                isFamousMasterManOrWoman = 1;
            }else {
                mTvFamousMasterFirstMan.setBackgroundResource(R.drawable.home_woman_bg);
                mTvFamousMasterFirstWoman.setBackgroundResource(R.drawable.naming_man_bg);
                isFamousMasterManOrWoman =2;
            }
            mTvFamousMasterFirstPlaceOfBirth.setText(place);
            mTvFamousMasterFirstTime.setText(time);
            mTvFamousMasterFirstCharacterLabel.setText(xingge);
            if (phone != null && !TextUtils.isEmpty(phone)) {
                mEtFamousMasterFirstPhone.setText(phone);
            }
            // Only "2" selects the lunar calendar; any other value selects solar.
            if (getIntent().getStringExtra("yinli").equals("2")) {
                mTvFamousMasterFirstGregorianCalendar.setText("阴历");
                isFamousMasterGregorianCalendar = 2;
            }else {
                mTvFamousMasterFirstGregorianCalendar.setText("公历");
                isFamousMasterGregorianCalendar = 1;
            }
        }

        // When fromLi is "2", both isOpen values lead to the same title and hide the expand
        // controls and the master image.
        if (SpUtil.getInstance().getString("fromLi").equals("2")) {

            if (SpUtil.getInstance().getString("isOpen").equals("0")) {
                tv_title.setText("手工定制专属好名");
                llHeight.setVisibility(View.GONE);
                ivHeight.setVisibility(View.GONE);
                iv_masterli.setVisibility(View.GONE);
            } else {
                tv_title.setText("手工定制专属好名");
                ivHeight.setVisibility(View.GONE);
                llHeight.setVisibility(View.GONE);
                iv_masterli.setVisibility(View.GONE);
            }
        } else {

            ivHeight.setVisibility(View.GONE);
            llHeight.setVisibility(View.GONE);
            iv_masterli.setVisibility(View.VISIBLE);
            tv_title.setText("张伟华大师起名");

        }

        // freeColseFlag "1" hides the llNotMust section; any other value, including an empty one,
        // shows it.
        if (SpUtil.getInstance().getString("freeColseFlag").equals("1")) {
            llNotMust.setVisibility(View.GONE);
        } else {
            llNotMust.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Flag 0 sets the package list to 70dp and any other value sets it to 370dp. The cast requires
     * the list's parent to be a RelativeLayout.
     */
    public void setHeight(int flag){
        if (flag==0) {//收起
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rv_masterli.getLayoutParams();
            layoutParams.height = Utils.dip2px(getBaseContext(),70);
            rv_masterli.setLayoutParams(layoutParams);
        } else {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rv_masterli.getLayoutParams();
            layoutParams.height = Utils.dip2px(getBaseContext(),370);
            rv_masterli.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onClick(View v) {
        // Each case is chosen by the clicked view's id; all registered views share this one
        // listener.
        switch (v.getId()) {
            case R.id.llHeight:
                // Toggles isRvHeight and the matching icon: expanded shows the close icon and
                // collapsed shows the open icon.
                if (isRvHeight == 0) {
                    isRvHeight = 1;
                    setHeight(1);
                    ivHeight.setBackground(getResources().getDrawable(R.mipmap.closerv));
                } else {
                    isRvHeight = 0;
                    setHeight(0);
                    ivHeight.setBackground(getResources().getDrawable(R.mipmap.open));
                }
                break;
            case R.id.iv_famous_master_first_back:
                finish();
                break;
            case R.id.tv_famous_master_first_man:
                mTvFamousMasterFirstMan.setBackgroundResource(R.drawable.naming_man_bg);
                mTvFamousMasterFirstWoman.setBackgroundResource(R.drawable.home_woman_bg);
                isFamousMasterManOrWoman = 1;
                break;
            case R.id.tv_famous_master_first_woman:
                mTvFamousMasterFirstMan.setBackgroundResource(R.drawable.home_woman_bg);
                mTvFamousMasterFirstWoman.setBackgroundResource(R.drawable.naming_man_bg);
                isFamousMasterManOrWoman = 2;
                break;
            case R.id.tv_famous_master_first_place_of_birth:
                // pvOptions is null until the city data has been parsed, so taps before then do
                // nothing.
                if (pvOptions != null) {
                    pvOptions.show();
                }
                break;
            case R.id.tv_famous_master_first_time:
                // Opens the birth-time calendar dialog in mode 1.
                showInDialog(1);
                break;
            case R.id.tv_famous_master_first_gregorian_calendar:
                showGregorianCalendarPopupWindow();
                break;
            case R.id.tv_famous_master_first_character_label:
                // The placeholder text means nothing is chosen yet, so the count and list are
                // reset and the dialog opens in mode 1. Otherwise the current text is split on
                // commas, the same separator the dialog's confirm uses, and the existing count and
                // list are kept for mode 2.
                if (mTvFamousMasterFirstCharacterLabel.getText().toString().equals("请选择性格标签")) {
                    count = 0;
                    mSelectCharacterLabel.clear();
                    showCharacterLabelDialog(1);
                } else {
                    mSplit = mTvFamousMasterFirstCharacterLabel.getText().toString().split(",");
                    showCharacterLabelDialog(2);
                }
                break;
            // A missing token sends the user to login first. The checks then run in order, and the
            // first failing one shows a toast and stops.
            case R.id.tv_famous_master_first_confirm:
                if (TextUtils.isEmpty(SpUtil.getInstance().getString("token"))) {
                    startActivity(new Intent(this, LoginActivity.class));
                    return;
                }
                if (TextUtils.isEmpty(mEtFamousMasterFirstSurname.getText().toString())) {
                    Toast.makeText(this, "请先填写姓氏", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Placeholders are compared as exact strings, so any chosen value passes.
                if (mTvFamousMasterFirstPlaceOfBirth.getText().toString().equals("请选择出生地")) {
                    Toast.makeText(this, "请先选择出生地", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (mTvFamousMasterFirstTime.getText().toString().equals("请选择出生时间")) {
                    Toast.makeText(this, "请选择出生时间", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(mEtFamousMasterFirstPhone.getText().toString())) {
                    Toast.makeText(this, "请先填写手机号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only the ends are trimmed. For example, "138 0013 8000" is still 13 characters
                // long and is rejected.
                if (mEtFamousMasterFirstPhone.getText().toString().trim().length() != 11) {
                    Toast.makeText(this, "请填写正确的手机号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Each answer is stored through SpUtil under a famousMaster* key before moving to
                // the next step.
                SpUtil.getInstance().putString("famousMasterSurname", mEtFamousMasterFirstSurname.getText().toString());

                SpUtil.getInstance().putString("famousMasterManOrWoman", isFamousMasterManOrWoman + "");
                SpUtil.getInstance().putString("famousMasterPlaceOfBirth", mTvFamousMasterFirstPlaceOfBirth.getText().toString());
                SpUtil.getInstance().putString("famousMasterTime", mTvFamousMasterFirstTime.getText().toString());
                SpUtil.getInstance().putString("famousMasterGregorianCalendar", isFamousMasterGregorianCalendar + "");
                // The placeholder label is stored as an empty string, so labels stay optional.
                if (mTvFamousMasterFirstCharacterLabel.getText().toString().equals("请选择性格标签")) {
                    SpUtil.getInstance().putString("famousMasterCharacterLabel", "");
                } else {
                    SpUtil.getInstance().putString("famousMasterCharacterLabel", mTvFamousMasterFirstCharacterLabel.getText().toString());
                }
                SpUtil.getInstance().putString("famousMasterPhone", mEtFamousMasterFirstPhone.getText().toString());
                Intent intent = new Intent(FamousMasterFirstActivity.this, FamousMasterSecondActivity.class);
                // The ArrayList is sent as a Serializable extra, so its elements must be
                // serializable too.
                intent.putExtra("list", reasons2);
                intent.putExtra("from", 2);
                // "大师_大师(tab)_认购流程(进入第二步)",32
                Utils.postData(this, "dashi", "detail", "32", SpUtil.getInstance().getString("greatId"));
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 性格标签弹窗
     */
    private void showCharacterLabelDialog(int from) {
        // A new view is inflated on every call, but the dialog is created only once and receives
        // this view through setContentView below. Mode from and the shared selection list go to
        // the adapter, which keeps isSelected per position.
        View view = View.inflate(this, R.layout.dialog_character_label, null);
        if (mDialogCharacterLabel == null) {
            mDialogCharacterLabel = new MyDialog(this, 0, 0, view, R.style.dialog);
        }
        TextView tv_character_label_number = view.findViewById(R.id.tv_character_label_number);
        TextView confirmButton = view.findViewById(R.id.tv_character_label_confirm);
        mCharacterLabelRecyclerview = view.findViewById(R.id.character_label_recyclerview);
        tv_character_label_number.setText("(已选择" + count + "/6个)");
        mCharacterLabelRecyclerview.setLayoutManager(new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false));
        mCharacterLabelAdapter = new CharacterLabelAdapter(this, mCharacterLabelBean, from, mSelectCharacterLabel);
        mCharacterLabelRecyclerview.setAdapter(mCharacterLabelAdapter);
        mCharacterLabelAdapter.setOnItemClickLitener(new OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position, CharacterLabelBean bean) {

                //判断状态
                if (!mCharacterLabelAdapter.isSelected.get(position)) {
                    //没有被选择
                    //判断个数
                    if (count >= 6) {
                        Toast.makeText(FamousMasterFirstActivity.this, "最多只能选择6个标签", Toast.LENGTH_SHORT).show();
                    } else {
                        mCharacterLabelAdapter.isSelected.put(position, true);
                        mCharacterLabelAdapter.notifyItemChanged(position);
                        count++;
                        // The label name comes from the bean at the tapped position. remove()
                        // later drops the first equal entry, so duplicate names would share one
                        // entry.
                        mSelectCharacterLabel.add(bean.getData().get(position).toString());
                    }
                } else {
                    mCharacterLabelAdapter.isSelected.put(position, false);
                    mCharacterLabelAdapter.notifyItemChanged(position);
                    count--;
                    mSelectCharacterLabel.remove(bean.getData().get(position).toString());
                }
                tv_character_label_number.setText("(已选择" + count + "/6个)");
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm needs at least one label. The selection is joined with commas, which the
                // label click splits again when the dialog is reopened.
                if (count == 0) {
                    Toast.makeText(FamousMasterFirstActivity.this, "请先选择性格标签", Toast.LENGTH_SHORT).show();
                } else {
                    // Sends analytics event "3" when surname, birthplace and time are all filled
                    // in at the moment labels are confirmed.
                    if (!TextUtils.isEmpty(mEtFamousMasterFirstSurname.getText().toString().trim()) && !mTvFamousMasterFirstPlaceOfBirth.getText().toString().contains("请选择") && !mTvFamousMasterFirstTime.getText().toString().contains("请选择")) {
                        //"大师_大师(tab)_认购流程(三要素完整度)",3
                        Utils.postData(FamousMasterFirstActivity.this, "dashi", "detail", "3", SpUtil.getInstance().getString("greatId"));
                    }
                    mDialogCharacterLabel.dismiss();
                    mTvFamousMasterFirstCharacterLabel.setText(TextUtils.join(",", mSelectCharacterLabel));
                }
            }
        });
        // The swapped-in view is bound to this call's adapter and listeners, so the reused dialog
        // always uses the latest ones.
        mDialogCharacterLabel.setContentView(view);
        mDialogCharacterLabel.setCanceledOnTouchOutside(true);
        Window dialogWindow = mDialogCharacterLabel.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Docks the dialog at the bottom at the full screen width (widthPixels × 1.0).
        lp.width = (int) (dm.widthPixels * 1.0);
        dialogWindow.setAttributes(lp);
        mDialogCharacterLabel.show();
    }

    /**
     * 公历 阴历
     */
    private void showGregorianCalendarPopupWindow() {
        // The popup offers only the opposite calendar. For example, when the state is 1 it shows
        // 阴历, and tapping it sets 2 and copies that text onto the field.
        LayoutInflater layoutInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") View view = layoutInflater.inflate(R.layout.popupwindow_gregorian_calendar, null, false);
        // The last argument makes the popup focusable, so it takes touches and the back key while
        // open.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        TextView tv_popupwindow_gregorian_calendar = view.findViewById(R.id.tv_popupwindow_gregorian_calendar);
        if (isFamousMasterGregorianCalendar == 1) {
            tv_popupwindow_gregorian_calendar.setText("阴历");
        }else {
            tv_popupwindow_gregorian_calendar.setText("公历");
        }
        tv_popupwindow_gregorian_calendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFamousMasterGregorianCalendar == 1) {
                    isFamousMasterGregorianCalendar = 2;
                }else {
                    isFamousMasterGregorianCalendar = 1;
                }
                mTvFamousMasterFirstGregorianCalendar.setText(tv_popupwindow_gregorian_calendar.getText().toString());
                popupWindow.dismiss();
            }
        });
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // A background drawable is set together with outside-touchable so taps outside close the
        // popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(mTvFamousMasterFirstGregorianCalendar);
    }

    /**
     * 时间选择器
     */
    private void initCustomTimePicker() {
        /**
         * 注意事项：
         * 1.因为系统Calendar的月份是从0-11的,所以如果是调用Calendar的set方法来设置时间,月份的范围也要是从0-11
         * 2.设置时间的时候,时间的范围，要在setRangDate方法所限制的时间范围内
         */
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        // Calendar months start at 0, so month 1 here is February and month 2 below is March;
        // selectable dates fall inside this range.
        Calendar startDate = Calendar.getInstance();
        startDate.set(1900, 1, 23);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2067, 2, 28);
        //时间选择器
        pvCustomTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                mTvFamousMasterFirstTime.setText(getTime(date));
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
     * Formats as yyyy-MM-dd HH:mm using the default time zone, a 16-character string with minutes
     * as the finest unit.
     */
    private String getTime(Date date) {//可根据需要自行截取数据显示
        LogUtil.e("getTime()", "choice date millis: " + date.getTime());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date);
    }

    /**
     * Runs on the main thread through handler1 after the three lists are ready. setPicker receives
     * the three parallel lists so each column follows the one before it.
     */
    private void showHyPickerView() {
        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                try {
                    // Sends analytics event "3" when surname, labels and time are already filled
                    // in as the birthplace is picked.
                    if (!TextUtils.isEmpty(mEtFamousMasterFirstSurname.getText().toString().trim()) && !TextUtils.isEmpty(mTvFamousMasterFirstCharacterLabel.getText().toString().trim()) && !mTvFamousMasterFirstTime.getText().toString().contains("请选择")) {
                        //"大师_大师(tab)_认购流程(三要素完整度)",3
                        Utils.postData(FamousMasterFirstActivity.this, "dashi", "detail", "3", SpUtil.getInstance().getString("greatId"));
                    }
                    // Joins the province, city and district names with no separator.
                    String tx = jsonBeans.get(options1).getREGION_NAME() + jsonBeans.get(options1).getCity().get(options2).getREGION_NAME() + jsonBeans.get(options1).getCity().get(options2).getRes().get(options3).getREGION_NAME();

                    mTvFamousMasterFirstPlaceOfBirth.setText(tx);
                } catch (Exception e) {
                    // If the third level cannot be read, for example when a city has no district
                    // list, only province and city are shown.
                    String tx = jsonBeans.get(options1).getREGION_NAME() + jsonBeans.get(options1).getCity().get(options2).getREGION_NAME();
                    mTvFamousMasterFirstPlaceOfBirth.setText(tx);
                }


            }
        }).build();
        pvOptions.setPicker(jsonBeans, arrayLists, arrayLists1);//三级选择器
    }

    /**
     * 出生时间日历弹窗
     */
    private void showInDialog(int i) {
        // A new dialog is built on every tap. Its callback sets both the time text and the
        // calendar type, so choosing a date also changes isFamousMasterGregorianCalendar.
        mDialog2 = null;
        mDialog2 = new DialogGLC(i, FamousMasterFirstActivity.this, new DialogGLC.OnDialogClickListener() {

            @Override
            public void click(int dialogResult, String date, int isGregorianCalendar) throws ParseException, InterruptedException {

                // The same analytics event "3" fires when surname, birthplace and labels are
                // already filled in as a time is chosen.
                if (!TextUtils.isEmpty(mEtFamousMasterFirstSurname.getText().toString().trim()) && !mTvFamousMasterFirstPlaceOfBirth.getText().toString().contains("请选择") && !TextUtils.isEmpty(mTvFamousMasterFirstCharacterLabel.getText().toString().trim())) {
                    //"大师_大师(tab)_认购流程(三要素完整度)",3
                    Utils.postData(FamousMasterFirstActivity.this, "dashi", "detail", "3", SpUtil.getInstance().getString("greatId"));
                }
                mTvFamousMasterFirstTime.setText(date);
                isFamousMasterGregorianCalendar = isGregorianCalendar;
            }
        });
        if (mDialog2.isShowing()) {
            mDialog2.dismiss();
        } else {
            mDialog2.setCancelable(true);
            mDialog2.setCanceledOnTouchOutside(true);
            mDialog2.show();
            // The calendar opens at the stored "LastTime" when it is nonzero and at the current
            // time otherwise. initCalendar is called after show().
            if (SpUtil.getInstance().getLong("LastTime") != 0) {
                mDialog2.initCalendar(SpUtil.getInstance().getLong("LastTime"), 0);
            } else {
                mDialog2.initCalendar(System.currentTimeMillis(), 0);
            }
        }
    }

    /**
     * Dismisses the popup and label dialog so their windows are not left attached to a destroyed
     * activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        if (mDialogCharacterLabel != null) {
            mDialogCharacterLabel.dismiss();
        }
    }
}

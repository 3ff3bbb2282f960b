/*
 * Shows a confirmation screen for a naming order and submits the order's form data before the user
 * confirms. On create it shows a non-cancelable loading dialog, reads the goods list and the
 * "from" value from the intent, and binds the views. It then posts the form values kept in SpUtil
 * as JSON. The asynchronous callback either fills the summary views and stores the returned
 * subsId, or shows a message, closes the screen or sends the user to login, depending on the
 * response code. The user picks urgent or not urgent, and confirm stores that choice under
 * "bujiaji" and forwards the filtered list and "from" to FamousMasterThirdActivity.
 */
package com.network.name.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.network.name.R;
import com.network.name.adapter.ShuFaGoodsAdapter;
import com.network.name.base.BaseActivity;
import com.network.name.bean.FamousMasterNameBean;
import com.network.name.bean.MasterDetailBean;
import com.network.name.util.AppManager;
import com.network.name.util.LogUtil;
import com.network.name.util.SpUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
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

public class FamousMasterSecondActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mIvFamousMasterSecondBack;
    private TextView mTvFamousMasterSecondSurname;
    private TextView mTvFamousMasterSecondMan;
    private TextView mTvFamousMasterSecondPlaceOfBirth;
    private TextView mTvFamousMasterSecondTime;
    private TextView mTvFamousMasterSecondGregorianCalendar;
    private TextView mTvFamousMasterSecondCharacterLabel;
    private TextView mTvFamousMasterSecondPhone;
    private TextView mTvFamousMasterSecondPackages;
    private TextView mTvFamousMasterSecondPrice;
    private TextView mTvFamousMasterSecondConfirm;
    private AlertDialog mDialog;
    private RecyclerView rvOther;
    private ShuFaGoodsAdapter adapter;
    private LinearLayout llOtherGoods;
    /**
     * Replaced in onCreate by the intent's "list" extra, so it is null when that extra is absent.
     * After initView it holds only entries with a non-zero num, and the same list object is passed
     * on by confirm.
     */
    public ArrayList<MasterDetailBean.DataBean.GreatChildGoodsListBean> reasons2 = new ArrayList<>();
    private LinearLayout llJiaji;
    private ImageView ivJiaji;
    private ImageView ivNoJiaji;

    /**
     * True means "not urgent" is selected. It starts true and reaches SpUtil only when confirm is
     * tapped.
     */
    private boolean bujiaji = true;
    private TextView tvJiaContent;
    private TextView tvJiaContent2;
    private LinearLayout lljiajia1;
    private LinearLayout llNoJiaji;
    private TextView tvNotJia;

    /**
     * Taken from the "from" extra, defaulting to 1, and forwarded unchanged to the next screen.
     */
    private int from = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_famous_master_second);

        // The dialog is built and shown before the request starts, so it covers the screen while
        // submitName runs. Being non-cancelable, the back key cannot close it; only a callback
        // branch or onDestroy dismisses it.
        View dialogView = View.inflate(this, R.layout.dialog, null);
        mDialog = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT).setView(dialogView).setCancelable(false).create();
        // Resets the stored flag to false on entry, although the field defaults to true. The
        // stored value matches the on-screen choice only after confirm writes it again.
        SpUtil.getInstance().putBoolean("bujiaji", false);
        mDialog.show();

        reasons2 = (ArrayList<MasterDetailBean.DataBean.GreatChildGoodsListBean>) this.getIntent().getSerializableExtra("list");
        from = getIntent().getIntExtra("from",1);
        // initView must run before submitName, because the response callback writes into the
        // TextViews that initView looks up.
        initView();

        submitName();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the dialog if the screen is destroyed while the request is still pending.
        mDialog.dismiss();
    }

    /**
     * Posts eight stored form values with the bearer token saved under "token". OkHttp runs the
     * callback on a background thread, so every view change and dialog dismissal inside it is
     * posted through runOnUiThread.
     */
    private void submitName() {
        Map<String, String> paraMap = new HashMap<>(2);
        paraMap.put("surname",SpUtil.getInstance().getString("famousMasterSurname"));
        paraMap.put("gender",SpUtil.getInstance().getString("famousMasterManOrWoman"));
        paraMap.put("birth_date",SpUtil.getInstance().getString("famousMasterTime"));
        paraMap.put("isLeap",SpUtil.getInstance().getString("isRun"));
        paraMap.put("date_type",SpUtil.getInstance().getString("famousMasterGregorianCalendar"));
        paraMap.put("birth_address",SpUtil.getInstance().getString("famousMasterPlaceOfBirth"));
        paraMap.put("mobile",SpUtil.getInstance().getString("famousMasterPhone"));
        paraMap.put("personalityTag",SpUtil.getInstance().getString("famousMasterCharacterLabel"));

        String paramStr = new Gson().toJson(paraMap);
        LogUtil.e("paramStr:{}",paramStr);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramStr);
        Request request = new Request.Builder()
                .url("https://api.example/submitName")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(body)
                .build();
        // Builds a new client for each submission, with 10-second connect, read and write
        // timeouts.
        OkHttpClient httpClient = new OkHttpClient().newBuilder()
                .connectTimeout(10L, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                //请求接口失败
                LogUtil.e("onFailure", e.getMessage());
                // On a network failure the dialog is dismissed with no message, and the summary
                // views stay empty.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mDialog.dismiss();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String resultStr = response.body().string();
                LogUtil.e("onResponse,{}", "张大师起名提交姓名参数的接口：" + resultStr);
                // If the body is not JSON, code and message stay null. A null code matches none of
                // the compared strings, so it falls through to the final else branch.
                String code = null;
                String message = null;
                try {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    code = jsonObject.optString("code");
                    message = jsonObject.optString("message");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The code is compared as a string; optString also turns a numeric 200 in the JSON
                // into "200".
                if ("200".equals(code)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Parses the same body a second time, this time into the typed bean.
                            FamousMasterNameBean famousMasterNameBean = new Gson().fromJson(resultStr, FamousMasterNameBean.class);
                            mTvFamousMasterSecondSurname.setText(famousMasterNameBean.getData().getSurname());
                            // Only gender "1" is shown as 男, and any other value as 女. In the same
                            // way, dateType 1 is shown as 公历 and anything else as 农历.
                            if (famousMasterNameBean.getData().getGender().equals("1")){
                                mTvFamousMasterSecondMan.setText("男");
                            }else{
                                mTvFamousMasterSecondMan.setText("女");
                            }
                            mTvFamousMasterSecondPlaceOfBirth.setText(famousMasterNameBean.getData().getBirthAddress());
                            mTvFamousMasterSecondTime.setText(famousMasterNameBean.getData().getBirthDate());
                            if (famousMasterNameBean.getData().getDateType() == 1){
                                mTvFamousMasterSecondGregorianCalendar.setText("公历");
                            }else{
                                mTvFamousMasterSecondGregorianCalendar.setText("农历");
                            }
                            // An empty personality tag gets a placeholder text instead of a blank
                            // field.
                            if (TextUtils.isEmpty(famousMasterNameBean.getData().getPersonalityTag())){
                                mTvFamousMasterSecondCharacterLabel.setText("您未选择性格标签");
                            }else{
                                mTvFamousMasterSecondCharacterLabel.setText(famousMasterNameBean.getData().getPersonalityTag());
                            }
                            mTvFamousMasterSecondPhone.setText(famousMasterNameBean.getData().getMobile());
                            // Cuts the stored package name at its first "(" without trimming it.
                            // For example, "Gold (3 names)" is shown as "Gold " with the trailing
                            // space kept.
                            if (SpUtil.getInstance().getString("famousMasterPackagesName").contains("(")){
                                mTvFamousMasterSecondPackages.setText(SpUtil.getInstance().getString("famousMasterPackagesName").substring(0, SpUtil.getInstance().getString("famousMasterPackagesName").indexOf("(")));
                            }else{
                                mTvFamousMasterSecondPackages.setText(SpUtil.getInstance().getString("famousMasterPackagesName"));
                            }
                            mTvFamousMasterSecondPrice.setText("¥ " + SpUtil.getInstance().getString("famousMasterPackagesPrice"));
                            // Keeps the server-issued subsId in SpUtil under "famousMasterSubsId".
                            SpUtil.getInstance().putString("famousMasterSubsId",famousMasterNameBean.getData().getSubsId());
                            mDialog.dismiss();
                        }
                    });
                } else if ("315".equals(code)) {
                    // message is assigned more than once, so it is not effectively final. The
                    // anonymous Runnable needs this final copy.
                    String finalMessage = message;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Code 315 shows the server message and closes this screen.
                            Toast.makeText(FamousMasterSecondActivity.this, finalMessage, Toast.LENGTH_LONG).show();
                            finish();
                            mDialog.dismiss();
                        }
                    });
                } else if ("1004".equals(code)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Code 1004 clears the stored token, finishes every activity tracked
                            // by AppManager and opens LoginActivity.
                            Toast.makeText(FamousMasterSecondActivity.this, "登录失效，请重新登陆", Toast.LENGTH_SHORT).show();
                            SpUtil.getInstance().putString("token", "");
                            AppManager.finishAllActivity();
                            startActivity(new Intent(FamousMasterSecondActivity.this, LoginActivity.class));
                            finish();
                            mDialog.dismiss();
                        }
                    });
                } else {
                    String finalMessage = message;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Any other code, including null, shows the server message and leaves
                            // the screen open with empty summary fields.
                            Toast.makeText(FamousMasterSecondActivity.this, finalMessage, Toast.LENGTH_LONG).show();
                            mDialog.dismiss();
                        }
                    });
                }
            }
        });
    }

    /**
     * Looks up the views and fills the urgent-option texts from SpUtil. It shows or hides the
     * urgent section, then attaches the goods adapter and decides whether the goods section
     * appears.
     */
    private void initView() {
        tvJiaContent2 = findViewById(R.id.tvJiaContent2);
        tvNotJia = findViewById(R.id.tvNotJia);

        tvJiaContent = findViewById(R.id.tvJiaContent);
        tvJiaContent2.setText(SpUtil.getInstance().getString("rushContent"));
        tvNotJia.setText(SpUtil.getInstance().getString("noRushContent"));
        rvOther = findViewById(R.id.rvOther);
        llOtherGoods = findViewById(R.id.llOtherGoods);
        tvJiaContent.setText(SpUtil.getInstance().getString("urgentContent"));
        rvOther.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        llJiaji = findViewById(R.id.llJiaji);
        ivJiaji = findViewById(R.id.ivJiaji);
        ivNoJiaji = findViewById(R.id.ivNoJiaji);
        lljiajia1 = findViewById(R.id.llJiaji1);
        llNoJiaji = findViewById(R.id.llNojiaji);
        lljiajia1.setOnClickListener(this);
        llNoJiaji.setOnClickListener(this);

        // Only a stored value of 0 hides the urgent option; any other value shows it.
        if (SpUtil.getInstance().getInt("urgentShow") == 0) {
            tvJiaContent.setVisibility(View.GONE);
            llJiaji.setVisibility(View.GONE);
        } else {
            tvJiaContent.setVisibility(View.VISIBLE);
            llJiaji.setVisibility(View.VISIBLE);
        }

        mIvFamousMasterSecondBack = (ImageView) findViewById(R.id.iv_famous_master_second_back);
        mTvFamousMasterSecondSurname = (TextView) findViewById(R.id.tv_famous_master_second_surname);
        mTvFamousMasterSecondMan = (TextView) findViewById(R.id.tv_famous_master_second_man);
        mTvFamousMasterSecondPlaceOfBirth = (TextView) findViewById(R.id.tv_famous_master_second_place_of_birth);
        mTvFamousMasterSecondTime = (TextView) findViewById(R.id.tv_famous_master_second_time);
        mTvFamousMasterSecondGregorianCalendar = (TextView) findViewById(R.id.tv_famous_master_second_gregorian_calendar);
        mTvFamousMasterSecondCharacterLabel = (TextView) findViewById(R.id.tv_famous_master_second_character_label);
        mTvFamousMasterSecondPhone = (TextView) findViewById(R.id.tv_famous_master_second_phone);
        mTvFamousMasterSecondPackages = (TextView) findViewById(R.id.tv_famous_master_second_packages);
        mTvFamousMasterSecondPrice = (TextView) findViewById(R.id.tv_famous_master_second_price);
        mTvFamousMasterSecondConfirm = (TextView) findViewById(R.id.tv_famous_master_second_confirm);
        mIvFamousMasterSecondBack.setOnClickListener(this);
        mTvFamousMasterSecondConfirm.setOnClickListener(this);

        // The adapter is created over reasons2 before the zero-quantity entries are removed below.
        adapter = new ShuFaGoodsAdapter(this, R.layout.item_shufagoods, reasons2);
        rvOther.setAdapter(adapter);


        // The goods section is visible only if at least one entry has a non-zero num. For nums [0,
        // 2, 0], i=0 sets GONE, then i=1 sets VISIBLE and breaks. If every num is 0, the last pass
        // leaves it GONE.
        if (reasons2 == null || reasons2.size() == 0) {
            llOtherGoods.setVisibility(View.GONE);
        } else {
            for (int i = 0; i < reasons2.size(); i++) {
                if (reasons2.get(i).num != 0) {
                    llOtherGoods.setVisibility(View.VISIBLE);
                    break;
                } else {
                    llOtherGoods.setVisibility(View.GONE);
                }
            }
            //去掉数量为0的商品
            for (int i = 0; i < reasons2.size(); i++) {
                if (reasons2.get(i).num == 0) {
                    reasons2.remove(i);
                    i--;
                }
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_famous_master_second_back:
                finish();
                break;
            // Selects urgent. The option that gets ic_jiaji is the one marked as chosen, and the
            // other gets ic_bujiaji.
            case R.id.llJiaji1:
                bujiaji = false;
                ivJiaji.setBackground(getResources().getDrawable(R.mipmap.ic_jiaji));
                ivNoJiaji.setBackground(getResources().getDrawable(R.mipmap.ic_bujiaji));
                break;
            case R.id.llNojiaji:
                bujiaji = true;
                ivJiaji.setBackground(getResources().getDrawable(R.mipmap.ic_bujiaji));
                ivNoJiaji.setBackground(getResources().getDrawable(R.mipmap.ic_jiaji));
                break;
            // Stores the urgent choice right before navigating, and forwards the filtered list and
            // "from". This screen stays on the back stack.
            case R.id.tv_famous_master_second_confirm:
                Intent intent = new Intent(this, FamousMasterThirdActivity.class);
                SpUtil.getInstance().putBoolean("bujiaji", bujiaji);
                intent.putExtra("list", reasons2);
                intent.putExtra("from",from);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}

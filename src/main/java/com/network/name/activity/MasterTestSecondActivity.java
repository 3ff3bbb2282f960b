/*
 * Confirms a master naming order before payment. onCreate copies up to five people's names, birth
 * times, places, sex and calendar flags from the launching Intent into mSubmitBean, resets the
 * coupon preferences, renders the people list and requests the master's detail. The detail
 * response picks the package matching the number of names, and setPackage shows its name, price
 * and rush-service texts. The user toggles rush or no rush, and tvGo forwards the bean, the
 * package fields and that choice to MasterTestThirdActivity; the choice is also written to the
 * "bujiaji" preference. people is shared with MasterTestFourthActivity so both screens format
 * people the same way.
 */
package com.network.name.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.network.name.R;
import com.network.name.base.BaseActivity;
import com.network.name.bean.MasterDetailBean;
import com.network.name.bean.TestNameSubmitBean;
import com.network.name.util.LogUtil;
import com.network.name.util.SpUtil;
import com.network.name.util.StaticFunctions;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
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
 * 大师测名：确认测名信息、选择是否加急，再去支付（MasterTestThirdActivity）
 */
public class MasterTestSecondActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mIvBack;
    private TextView tvContent;
    private TextView tvPhone;
    private TextView tvGoodsName;
    private TextView tvPrice;
    private TextView tvJiaContent;
    private TextView tvJiaContent2;
    private TextView tvNotJia;
    private LinearLayout llJiaji;
    private LinearLayout lljiajia1;
    private LinearLayout llNoJiaji;
    private ImageView ivJiaji;
    private ImageView ivNoJiaji;
    private TextView tvGo;

    /**
     * The master id from the Intent. It is sent in the detail request and forwarded to the next
     * screen under both "masterId" and "greatId".
     */
    private String greatId;
    /**
     * The number of people entered, defaulting to 1. It bounds the rendered list and selects the
     * package by namesNum.
     */
    private int nameSize;
    private TestNameSubmitBean mSubmitBean = new TestNameSubmitBean();
    /**
     * Both stay null until the detail response arrives; tvGo ignores clicks while mPackage is
     * null.
     */
    private MasterDetailBean.DataBean.GreatMasterInfoBean mMasterInfo;
    private MasterDetailBean.DataBean.PackageListBean mPackage;
    /**
     * True means no rush. It starts true to match the initial icons set in initView.
     */
    private boolean bujiaji = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_master_test_second);
        Intent intent = getIntent();
        greatId = intent.getStringExtra("greatId");
        // Defaults apply when an extra is missing: sex and isGong default to 1, which people reads
        // as male and solar.
        nameSize = intent.getIntExtra("nameSize", 1);
        mSubmitBean.name1 = intent.getStringExtra("name1");
        mSubmitBean.name2 = intent.getStringExtra("name2");
        mSubmitBean.name3 = intent.getStringExtra("name3");
        mSubmitBean.name4 = intent.getStringExtra("name4");
        mSubmitBean.name5 = intent.getStringExtra("name5");
        mSubmitBean.time1 = intent.getStringExtra("time1");
        mSubmitBean.time2 = intent.getStringExtra("time2");
        mSubmitBean.time3 = intent.getStringExtra("time3");
        mSubmitBean.time4 = intent.getStringExtra("time4");
        mSubmitBean.time5 = intent.getStringExtra("time5");
        mSubmitBean.place1 = intent.getStringExtra("place1");
        mSubmitBean.place2 = intent.getStringExtra("place2");
        mSubmitBean.place3 = intent.getStringExtra("place3");
        mSubmitBean.place4 = intent.getStringExtra("place4");
        mSubmitBean.place5 = intent.getStringExtra("place5");
        mSubmitBean.sex1 = intent.getIntExtra("sex1", 1);
        mSubmitBean.sex2 = intent.getIntExtra("sex2", 1);
        mSubmitBean.sex3 = intent.getIntExtra("sex3", 1);
        mSubmitBean.sex4 = intent.getIntExtra("sex4", 1);
        mSubmitBean.sex5 = intent.getIntExtra("sex5", 1);
        mSubmitBean.isGong1 = intent.getIntExtra("isGong1", 1);
        mSubmitBean.isGong2 = intent.getIntExtra("isGong2", 1);
        mSubmitBean.isGong3 = intent.getIntExtra("isGong3", 1);
        mSubmitBean.isGong4 = intent.getIntExtra("isGong4", 1);
        mSubmitBean.isGong5 = intent.getIntExtra("isGong5", 1);
        // The keys read here are "isSolar1" to "isSolar5", but the values go into the isSorlar
        // fields; a missing key gives 0.
        mSubmitBean.isSorlar1 = intent.getIntExtra("isSolar1", 0);
        mSubmitBean.isSorlar2 = intent.getIntExtra("isSolar2", 0);
        mSubmitBean.isSorlar3 = intent.getIntExtra("isSolar3", 0);
        mSubmitBean.isSorlar4 = intent.getIntExtra("isSolar4", 0);
        mSubmitBean.isSorlar5 = intent.getIntExtra("isSolar5", 0);
        // 支付页读取的大师、优惠券状态
        SpUtil.getInstance().putString("greatId", greatId);
        // Clears the stored coupon id and sets useFromFirst to 0, so each confirmation starts with
        // no coupon applied.
        SpUtil.getInstance().putString("SaveCouponId", "");
        SpUtil.getInstance().putInt("useFromFirst", 0);
        initView();
        getMasterDetail();
    }

    private void initView() {
        mIvBack = findViewById(R.id.ivBack);
        tvContent = findViewById(R.id.tvContent);
        tvPhone = findViewById(R.id.tvPhone);
        tvGoodsName = findViewById(R.id.tvGoodsName);
        tvPrice = findViewById(R.id.tvPrice);
        tvJiaContent = findViewById(R.id.tvJiaContent);
        tvJiaContent2 = findViewById(R.id.tvJiaContent2);
        tvNotJia = findViewById(R.id.tvNotJia);
        llJiaji = findViewById(R.id.llJiaji);
        lljiajia1 = findViewById(R.id.llJiaji1);
        llNoJiaji = findViewById(R.id.llNojiaji);
        ivJiaji = findViewById(R.id.ivJiaji);
        ivNoJiaji = findViewById(R.id.ivNoJiaji);
        tvGo = findViewById(R.id.tvGo);

        mIvBack.setOnClickListener(this);
        lljiajia1.setOnClickListener(this);
        llNoJiaji.setOnClickListener(this);
        tvGo.setOnClickListener(this);
        // This is the same drawable pair as the no-rush branch of onClick, so the screen opens
        // with no rush selected, consistent with bujiaji.
        ivJiaji.setBackground(getResources().getDrawable(R.mipmap.ic_bujiaji));
        ivNoJiaji.setBackground(getResources().getDrawable(R.mipmap.ic_jiaji));

        // With from 0 and to nameSize, the first nameSize people are shown; for example, nameSize
        // 3 shows persons 1 to 3.
        tvContent.setText(people(mSubmitBean, 0, nameSize));
        tvPhone.setText(getIntent().getStringExtra("phoneNumber"));
    }

    /** 第 from+1 至 to 位测名人（没有名字的不列），每人几行，人与人之间空一行 */
    static String people(TestNameSubmitBean bean, int from, int to) {
        // Parallel arrays put the five numbered fields behind one index, so index i is person i+1.
        String[] names = {bean.name1, bean.name2, bean.name3, bean.name4, bean.name5};
        String[] times = {bean.time1, bean.time2, bean.time3, bean.time4, bean.time5};
        String[] places = {bean.place1, bean.place2, bean.place3, bean.place4, bean.place5};
        int[] sexes = {bean.sex1, bean.sex2, bean.sex3, bean.sex4, bean.sex5};
        int[] gongs = {bean.isGong1, bean.isGong2, bean.isGong3, bean.isGong4, bean.isGong5};
        StringBuilder content = new StringBuilder();
        // The loop is bounded by both to and 5, so a to larger than 5 cannot run past the arrays;
        // a from at or above to yields an empty string.
        for (int i = from; i < to && i < 5; i++) {
            // People with an empty name are skipped entirely. For example, with name2 empty, from
            // 0 and to 3, persons 1 and 3 are listed, separated by one blank line.
            if (TextUtils.isEmpty(names[i])) {
                continue;
            }
            // The separator goes before every written entry except the first, so the result never
            // starts or ends with blank lines.
            if (content.length() > 0) {
                content.append("\n\n");
            }
            // sex 1 shows male and any other value female. isGong 1 shows solar and any other
            // value lunar, and the time string follows it directly.
            content.append("姓  名：").append(names[i])
                    .append("\n性  别：").append(sexes[i] == 1 ? "男" : "女")
                    .append("\n出生日期：").append(gongs[i] == 1 ? "公历" : "农历").append(times[i])
                    .append("\n出生地点：").append(places[i]);
        }
        return content.toString();
    }

    private void getMasterDetail() {
        Map<String, String> map = new HashMap<>(2);
        map.put("id", greatId);
        String paramStr = new Gson().toJson(map);
        LogUtil.e("paramStr:{}", paramStr);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramStr);
        Request request = new Request.Builder().url("https://api.example/greatMaster/greatMasterDetail")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(requestBody)
                .build();
        // A fresh client is built for each request, with 10-second connect, read and write
        // timeouts.
        OkHttpClient client = new OkHttpClient().newBuilder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("onFailure", e.getMessage());
                runOnUiThread(() -> Toast.makeText(MasterTestSecondActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String responseText = response.body().string();
                LogUtil.e("onResponse,{}", "大师测名--大师详情的接口：" + responseText);
                String code = null;
                try {
                    code = new JSONObject(responseText).optString("code");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // A body that is not JSON leaves code null and ends the callback just like any
                // non-200 code, so the package stays unset.
                if (!"200".equals(code)) {
                    return;
                }
                final MasterDetailBean bean = new Gson().fromJson(responseText, MasterDetailBean.class);
                // Without at least one package there is nothing to price, so mPackage stays null
                // and tvGo does nothing.
                if (bean.data == null || bean.data.packageList == null || bean.data.packageList.isEmpty()) {
                    return;
                }
                // 套餐按人数选：namesNum 等于表单人数的那个，没有时取第一个
                MasterDetailBean.DataBean.PackageListBean packageBean = bean.data.packageList.get(0);
                // For example, with packages whose namesNum is 1, 3 and 5, nameSize 3 chooses the
                // second one; nameSize 2 finds no match and keeps the first.
                for (MasterDetailBean.DataBean.PackageListBean item : bean.data.packageList) {
                    if (item.namesNum == nameSize) {
                        packageBean = item;
                        break;
                    }
                }
                final MasterDetailBean.DataBean.PackageListBean chosen = packageBean;
                // The package is chosen on the network thread; only the field assignments and view
                // updates in setPackage run on the UI thread.
                runOnUiThread(() -> setPackage(bean.data.greatMasterInfo, chosen));
            }
        });
    }

    private void setPackage(MasterDetailBean.DataBean.GreatMasterInfoBean masterInfo, MasterDetailBean.DataBean.PackageListBean packageBean) {
        mMasterInfo = masterInfo;
        mPackage = packageBean;
        // The rush scale is stored as text under "urgentScale2"; string concatenation turns a null
        // value into the text "null".
        SpUtil.getInstance().putString("urgentScale2", masterInfo.urgentScale + "");
        // The displayed name is cut at the first "(", so "Standard(3)" shows as "Standard"; the
        // full name is still forwarded as packageName.
        if (packageBean.name.contains("(")) {
            tvGoodsName.setText(packageBean.name.substring(0, packageBean.name.indexOf("(")));
        } else {
            tvGoodsName.setText(packageBean.name);
        }
        tvPrice.setText("¥ " + StaticFunctions.fen2yuan(packageBean.amt));
        // urgentShow 0 hides the rush text and the option block. Any other value shows them and
        // fills in the master's three texts, so tvJiaContent2 and tvNotJia are set only in that
        // branch.
        if (packageBean.urgentShow == 0) {
            tvJiaContent.setVisibility(View.GONE);
            llJiaji.setVisibility(View.GONE);
        } else {
            tvJiaContent.setVisibility(View.VISIBLE);
            llJiaji.setVisibility(View.VISIBLE);
            tvJiaContent.setText(masterInfo.urgentContent);
            tvJiaContent2.setText(masterInfo.rushContent);
            tvNotJia.setText(masterInfo.noRushContent);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            // Tapping the rush row clears bujiaji and swaps the two drawables; the no-rush row
            // below sets it back and restores them.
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
            case R.id.tvGo:
                if (mPackage == null) {
                    return;
                }
                // When rush is not offered, the stored choice is always no rush, whatever the
                // toggle says.
                SpUtil.getInstance().putBoolean("bujiaji", mPackage.urgentShow == 0 || bujiaji);
                Intent intent = new Intent(this, MasterTestThirdActivity.class);
                intent.putExtra("submitBean", mSubmitBean);
                intent.putExtra("id", mPackage.id);
                intent.putExtra("packageName", mPackage.name);
                intent.putExtra("packageNum", nameSize);
                intent.putExtra("masterName", mMasterInfo.name);
                intent.putExtra("urgentShow", mPackage.urgentShow);
                intent.putExtra("nameDays", mPackage.nameDays);
                intent.putExtra("remarkExt", mPackage.remarkExt);
                intent.putExtra("masterId", greatId);
                // The "amt" extra carries the result of fen2yuan rather than the raw package
                // amount; the package id travels separately under "id".
                intent.putExtra("amt", StaticFunctions.fen2yuan(mPackage.amt));
                intent.putExtra("greatId", greatId);
                intent.putExtra("phoneNumber", getIntent().getStringExtra("phoneNumber"));
                intent.putExtra("from", 1);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}

/*
 * Hosts FamousMasterFragment and, on start, posts the stored greatId to the great-master detail
 * endpoint. A response with code "200" is parsed on the UI thread into a MasterDetailBean, and its
 * QR code URL, urgent text and the first package's urgent flag are written to SpUtil storage. Back
 * handling uses two stored flags: isPaySuccess, reset to "2" on each create, and a per-greatId
 * key. While unpaid, the first back press shows a choice dialog and later presses close the
 * screen.
 */
package com.network.name.activity;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.google.gson.Gson;
import com.network.name.R;
import com.network.name.base.BaseActivity;
import com.network.name.bean.MasterDetailBean;
import com.network.name.fragment.FamousMasterFragment;
import com.network.name.util.CommonDialogUtils;
import com.network.name.util.LogUtil;
import com.network.name.util.SSLSocketClient;
import com.network.name.util.SpUtil;
import com.network.name.view.MyDialog;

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

public class MasterLinActivity extends BaseActivity {

    private FamousMasterFragment famousMasterFragment;
    private MasterDetailBean bean;

    private MyDialog mDialogCustomerService = null;//客服弹窗
    final String[] items = {"保存图片"};//长按图片数组
    final Bitmap[] bitmap = new Bitmap[1]; // 获取网络图片的bitmap


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_masterlin);
        // Reset on every create, so back handling treats the visit as unpaid unless another value
        // is stored afterwards.
        SpUtil.getInstance().putString("isPaySuccess", "2"); // 默认值

        famousMasterFragment = new FamousMasterFragment();
        // The fragment is kept in a field because showTanchuang asks it for its head image URL.
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, famousMasterFragment).commit();

        getFamousMasterPackages(); // 获取大师起名介绍里的套餐信息
    }


    @Override
    public void onBackPressed() {


        if (SpUtil.getInstance().getString("isPaySuccess").equals("2")) {

            // The stored greatId value is itself the key of a once-only flag. "1" means the dialog
            // was already shown for this id, so back simply finishes.
            if (SpUtil.getInstance().getString(SpUtil.getInstance().getString("greatId")).equals("1")) {
                    finish(); // 返回主页（非付费版大师起名级页面）
                } else {


                showTanchuang();
                    // Marks the dialog as shown for this greatId right after showing it, so the
                    // next back press finishes.
                    SpUtil.getInstance().putString(SpUtil.getInstance().getString("greatId"), "1");
                }

            //为1：只弹出一次，第二次直接返回
        } else {
            finish(); // 返回主页（非付费版大师起名级页面）
        }
    }
    public void showTanchuang(){
        CommonDialogUtils.showChooseDialog(this, SpUtil.getInstance().getString("weixinaccount"),
                famousMasterFragment.getHeadUrl());
    }
    private int dp2px(int dp) {
        float density = this.getResources().getDisplayMetrics().density;
        return (int) (dp * density);
    }

    /**
     * 获取大师起名介绍里的套餐
     */
    private void getFamousMasterPackages() {
        // The body is a JSON object with a single id field, e.g. {"id":"12"} when greatId is "12".
        Map<String, String> parma = new HashMap<>(2);
        parma.put("id", SpUtil.getInstance().getString("greatId")); // greatId
        String paramStr = new Gson().toJson(parma);
        LogUtil.e("paramStr:{}", paramStr);

        // 创建请求体
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramStr);

        Request request = new Request.
                Builder()
                .url("https://api.example/greatMaster/greatMasterDetail")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(body)
                .build();
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory())//配置
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())//配置
                .connectTimeout(10, TimeUnit.SECONDS)//设置连接超时时间
                .readTimeout(10, TimeUnit.SECONDS)//设置读取超时时间
                .writeTimeout(10, TimeUnit.SECONDS)//设置写入超时时间
                .build();
        // enqueue runs the call and both callbacks on an OkHttp background thread, which is why
        // results are applied through runOnUiThread. A failure is only logged, leaving earlier
        // stored values in place.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("onFailure", e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseStr = response.body().string();
                LogUtil.e("onResponse,{}", "大师起名--获取套餐参数的接口：" + responseStr);
                JSONObject obj = null;
                String code = null;
                // Unparseable JSON leaves code null, so nothing is stored.
                try {
                    obj = new JSONObject(responseStr);
                    code = obj.optString("code");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if ("200".equals(code)) { // 请求成功
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            new ArrayList<>();

                            // 解析
                            bean = new Gson().fromJson(responseStr, MasterDetailBean.class);
                            // qrCodeUrl
                            SpUtil.getInstance().putString("qrCodeUrl", bean.data.greatMasterInfo.qrCodeUrl); // 二维码图片
                            // urgentContent
                            SpUtil.getInstance().putString("urgentContent", bean.data.greatMasterInfo.urgentContent);
                            // urgentShow is taken only from the first package and stored as 1 or
                            // 0. With an empty or missing list, the stored value is left as it
                            // was.
                            if (bean.data.packageList != null && bean.data.packageList.size() > 0) {

                                // urgentShow
                                if(bean.data.packageList.get(0).urgentShow==1){
                                    SpUtil.getInstance().putInt("urgentShow",1);
                                }else{
                                    SpUtil.getInstance().putInt("urgentShow",0);
                                }
                            }
                        }
                    });
                }
            }
        });
    }
}

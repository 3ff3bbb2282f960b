/*
 * Lists the signed-in user's paid orders and, when one is tapped, loads that order's saved details
 * and opens the screen that matches its order type. initData shows a blocking progress dialog,
 * binds the two views, then posts the order query. OkHttp runs the response callback off the main
 * thread, so list setup and closing the dialog are posted to the UI thread. Tapping an item whose
 * state is 9 calls getDetail, which posts a second query and parses the nested JSON result string
 * into a bean chosen by type. Both requests send a bearer token read from SpUtil under "token".
 */
package com.network.name.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.network.name.R;
import com.network.name.activity.CompanyNameResultActivity;
import com.network.name.activity.CompanyNamingResultActivity;
import com.network.name.activity.EnglishNameListActivity;
import com.network.name.activity.FamousMasterRecordActivity;
import com.network.name.activity.HomeGetNameActivity;
import com.network.name.activity.MasterNameSuccessActivity;
import com.network.name.activity.NameMeasurementDetailsActivity;
import com.network.name.adapter.UnpaidOrdersAdapter;
import com.network.name.base.BaseFragmentTwo;
import com.network.name.bean.EnglishDataFromOrderBean;
import com.network.name.bean.EnglishResultBean;
import com.network.name.bean.OrderDetailBeanOne;
import com.network.name.bean.OrderDetailBeanTwo;
import com.network.name.bean.OrderDetailsBean;
import com.network.name.bean.newOrderBean;
import com.network.name.listeren.OnItemClickLitener2;
import com.network.name.util.LogUtil;

import com.network.name.util.SpUtil;
import com.network.name.util.ThreadUtils;
import com.network.name.util.Utils;

import java.io.IOException;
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

/**
 * 已支付
 */

public class PaidOrdersFragment extends BaseFragmentTwo {
    /**
     * Progress dialog built in initData; it is not cancelable, so it stays up until a response
     * path or the failure path of getPaidOrdersData dismisses it.
     */
    private AlertDialog mDialog;
    private RecyclerView mPaidOrdersRecyclerview;
    private ImageView mIvPaidOrdersRecord;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_paid_orders;
    }

    @Override
    protected boolean setFragmentTarget() {
        return true;
    }

    @Override
    protected void initData() {
        // 进度条
        View mView = View.inflate(getActivity(), R.layout.dialog, null);
        // setCancelable(false) stops back presses from closing the dialog, which is why each
        // branch of the order callback has to dismiss it itself.
        mDialog = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_HOLO_LIGHT)
                .setView(mView)
                .setCancelable(false)
                .create();
        mDialog.show();

        // initView must run before the request, because the callback writes to both view fields;
        // it reads getView(), so initData has to run after the fragment's view exists.
        initView();
        getPaidOrdersData();
   }

    private void getPaidOrdersData() {
        // The body becomes {"orderState":"9"}, with 9 as a string, while the click handler below
        // compares orderState as the int 9.
        Map<String, Object> map = new HashMap<>(2);
        map.put("orderState", "9");

        Gson gson = new Gson();
        String paramStr = gson.toJson(map);
        LogUtil.e("paramStr:{}", paramStr);
        // 创建Request.Body
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramStr);
        Request request = new Request.Builder()
                .url("https://goodname.example/order/myOrdersV2")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(body)
                .build();

        //处理HTTPS请求
        OkHttpClient client = new OkHttpClient().newBuilder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        // enqueue returns at once, and both callbacks run on an OkHttp worker thread, not the main
        // thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("onFailure", e.getMessage());
                // The failure path only logs and closes the dialog, leaving the list and the
                // placeholder image as they were.
                dismissOnUiThread(mDialog);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body and can be called only once, so the text is kept
                // for both the code check and the Gson parse.
                String string = response.body().string();
                LogUtil.e("onResponse,{}", "我的订单--已支付的接口："+string);
                JSONObject jsonObject = null;
                String code = null;
                // If the body is not valid JSON the exception is caught and code stays null, so
                // the check below falls to the else branch and only closes the dialog.
                try {
                    jsonObject = new JSONObject(string);
                    code = jsonObject.optString("code");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Comparing the constant to code is safe when code is null. optString turns a
                // numeric 200 into "200", so both a number and a string match.
                if ("200".equals(code)) {

                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The fragment may have been detached while the request was pending;
                            // returning here avoids touching views or a null context.
                            if (getActivity() == null) {
                                return;
                            }
                            // Reuses the outer Gson instance, which the inner class may capture
                            // because it is never reassigned.
                            newOrderBean orderBean = gson.fromJson(string, newOrderBean.class);
                            // An empty data list shows the placeholder image and hides the list
                            // instead.
                            if (orderBean.data.size() != 0) {
                                // 显示数据
                                mIvPaidOrdersRecord.setVisibility(View.GONE);
                                mPaidOrdersRecyclerview.setVisibility(View.VISIBLE);

                                // 创建布局管理
                                mPaidOrdersRecyclerview.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

                                // 设置适配器，显示Item的内容
                                UnpaidOrdersAdapter unpaidOrdersAdapter = new UnpaidOrdersAdapter(getActivity(), orderBean);
                                mPaidOrdersRecyclerview.setAdapter(unpaidOrdersAdapter);


                                /**
                                 *  当item项被点击的时候
                                 */
                                unpaidOrdersAdapter.setOnItemClickLitener(new OnItemClickLitener2() {
                                    @Override
                                    public void onItemClick(newOrderBean.DataBean data) {
                                        // Only items in state 9 open details; tapping any other
                                        // item does nothing.
                                        if (data.orderState == 9) {
                                            // 跳转到新页面
                                            getDetail(data.subsId, data.orderType);
                                        }
                                    }
                                });
                            } else {
                                // 显示默认图片
                                mIvPaidOrdersRecord.setVisibility(View.VISIBLE);
                                mPaidOrdersRecyclerview.setVisibility(View.GONE);
                            }
                            // Runs after both the data branch and the empty branch, so the dialog
                            // closes either way.
                            mDialog.dismiss();

                        }
                    });
                } else {
                    dismissOnUiThread(mDialog);
                }
            }
        });

    }

    private void initView() {
        // getView() is non-null only once the fragment's view has been created.
        mPaidOrdersRecyclerview = (RecyclerView) getView().findViewById(R.id.paid_orders_recyclerview);
        mIvPaidOrdersRecord = (ImageView) getView().findViewById(R.id.iv_paid_orders_record);
    }

    /**
     * Posts subsId and orderType, for example subsId "abc" and type 3 give
     * {"subsId":"abc","orderType":3}. Unlike the list query it shows no dialog, and a failure is
     * only logged.
     */
    private void getDetail(String subsId, final int type) {
        Map<String, Object> map = new HashMap<>(2);
        final Gson gson = new Gson();
        map.put("subsId", subsId);
        map.put("orderType", type);
        String paramStr = gson.toJson(map);
        LogUtil.e("paramStr:{}", paramStr);
        // 创建Request.Body
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramStr);
        Request request = new Request.Builder()
                .url("https://goodname.example/order/getToPaidOrderInfo")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(body)
                .build();

        //处理HTTPS请求
        OkHttpClient client = new OkHttpClient().newBuilder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("onFailure", e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String string = response.body().string();
                LogUtil.e("onResponse,{}", "我的订单--全部的接口：" + string);
                JSONObject jsonObject = null;
                String code = null;
                try {
                    jsonObject = new JSONObject(string);
                    code = jsonObject.optString("code");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if ("200".equals(code)) {
                    // The outer response is parsed on the worker thread; its data.result field is
                    // itself a JSON string, parsed again below into a bean that depends on type.
                    final OrderDetailsBean data = new Gson().fromJson(string, OrderDetailsBean.class);
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (getActivity() == null) {
                                return;
                            }
                            // Types 0, 1, 2, 5, 7 and 9 to 14 use OrderDetailBeanOne, types 3, 4,
                            // 6 and 8 use OrderDetailBeanTwo, and 15 is handled separately. Any
                            // other value, such as 16, matches no branch, so nothing opens.
                            if (type == 0 || type == 1 || type == 2 || type == 5 || type == 7 || type == 9 || type == 10 || type == 11 || type == 12 || type == 13 || type == 14) {
                                OrderDetailBeanOne orderDetailBeanOne = new Gson().fromJson(data.data.result, OrderDetailBeanOne.class);
                                // Type 1 writes the order's form fields into SpUtil and only then
                                // starts the activity, so the values are already stored when it
                                // starts.
                                if (type == 1) {
                                    // 测名的接口
                                    Utils.clickCollection(getContext(), 4, "");
                                    SpUtil.getInstance().putString("homeNameMeasurementSurname", orderDetailBeanOne.testName);
                                    SpUtil.getInstance().putString("homeNameMeasurementMaonOrWoman", orderDetailBeanOne.gender);
                                    SpUtil.getInstance().putString("homeNameMeasurementTimeOfBirth", orderDetailBeanOne.birthDate);
                                    // dateType is concatenated with an empty string because these
                                    // values are stored as strings.
                                    SpUtil.getInstance().putString("homeNameMeasurementGregorianCalendar", orderDetailBeanOne.dateType + "");
                                    SpUtil.getInstance().putString("homeNameMeasurementPlaceOfBirth", orderDetailBeanOne.birthAddress);
                                    SpUtil.getInstance().putString("homeNameMeasurementTrueSolarTime", orderDetailBeanOne.ztys);
                                    SpUtil.getInstance().putString("nameMeasurementSubsId", orderDetailBeanOne.subsId);
                                    Intent intent = new Intent(getContext(), NameMeasurementDetailsActivity.class);
                                    intent.putExtra("flag", 1);
                                    intent.putExtra("isPay", true);
                                    startActivity(intent);
                                } else if (type == 0) {
                                    SpUtil.getInstance().putString("homeSurname", orderDetailBeanOne.surname);
                                    SpUtil.getInstance().putString("homeMaonOrWoman", orderDetailBeanOne.gender);
                                    SpUtil.getInstance().putString("homeTimeOfBirth", orderDetailBeanOne.birthDate);
                                    SpUtil.getInstance().putString("homeGregorianCalendar", orderDetailBeanOne.dateType + "");
                                    SpUtil.getInstance().putString("homePlaceOfBirth", orderDetailBeanOne.birthAddress);
                                    SpUtil.getInstance().putString("homeTrueSolarTime", orderDetailBeanOne.ztys);
                                    SpUtil.getInstance().putString("getNameSubsId", orderDetailBeanOne.subsId);
                                    Intent intent = new Intent(getContext(), HomeGetNameActivity.class);
                                    intent.putExtra("getNameRecordDetails", "" + 1);
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(getContext(), FamousMasterRecordActivity.class);
                                    startActivity(intent);
                                }

                            } else if (type == 3 || type == 4 || type == 6 || type == 8) {
                                OrderDetailBeanTwo orderDetailBeanTwo = new Gson().fromJson(data.data.result, OrderDetailBeanTwo.class);
                                if(type == 4){
                                    Intent intent = new Intent(getContext(), CompanyNameResultActivity.class);
                                    intent.putExtra("companyCity", orderDetailBeanTwo.companyLocation);
                                    intent.putExtra("companyIndustry", orderDetailBeanTwo.companyLine);
                                    // isLegalPersonInfor is 1 when bossName is null or empty and 2
                                    // otherwise. For example, bossName "" gives 1, and bossName
                                    // "Wang" gives 2.
                                    if (TextUtils.isEmpty(orderDetailBeanTwo.bossName)) {
                                        intent.putExtra("isLegalPersonInfor", 1);
                                    } else {
                                        intent.putExtra("isLegalPersonInfor", 2);
                                    }
                                    intent.putExtra("legalPersonName", orderDetailBeanTwo.bossName);
                                    intent.putExtra("legalPersonSex", orderDetailBeanTwo.sex);
                                    intent.putExtra("legalPersonBirthDate", orderDetailBeanTwo.birthDate);
                                    intent.putExtra("legalPersonDateType", orderDetailBeanTwo.dateType);
                                    intent.putExtra("legalPersonBirthAddress", orderDetailBeanTwo.birthAddress);
                                    intent.putExtra("legalPersonTrueSolarTime", orderDetailBeanTwo.ztys);
                                    // For type 4 the subsId travels under the key
                                    // getNameRecordDetails.
                                    intent.putExtra("getNameRecordDetails", orderDetailBeanTwo.subsId);
                                    startActivity(intent);
                                }else if(type == 3){
                                    Intent intent = new Intent(getContext(), CompanyNamingResultActivity.class);
                                    intent.putExtra("companyNameSubsId", orderDetailBeanTwo.subsId);
                                    intent.putExtra("companyNamingFlag", 2);
                                    intent.putExtra("isPay", true);
                                    startActivity(intent);
                                }else {
                                    Intent intent = new Intent(getContext(), MasterNameSuccessActivity.class);
                                    intent.putExtra("finishType", "2");
                                    startActivity(intent);
                                }
                            } else if (type == 15) {
                                // Type 15 parses the raw response again as
                                // EnglishDataFromOrderBean instead of using the earlier
                                // OrderDetailsBean, then parses its result string into
                                // EnglishResultBean.
                                EnglishDataFromOrderBean englishDataFromOrderBean = new Gson().fromJson(string, EnglishDataFromOrderBean.class);
                                EnglishResultBean englishResultBean = new Gson().fromJson(englishDataFromOrderBean.data.result, EnglishResultBean.class);
                                // 英文取名
                                Intent intent = new Intent(getActivity(), EnglishNameListActivity.class);
                                intent.putExtra("special", englishResultBean.feature);
                                intent.putExtra("name", englishResultBean.chineseName);
                                intent.putExtra("xingzuo", englishResultBean.constellation);
                                intent.putExtra("sex", englishResultBean.sex);
                                intent.putExtra("subsId", englishResultBean.subsId);
                                startActivity(intent);
                            }
                        }
                    });
                }
            }
        });
    }
}

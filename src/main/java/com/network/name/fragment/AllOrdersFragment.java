/*
 * Shows all of the user's orders in a fragment hosted by MyOrderActivity. Each time it resumes or
 * becomes visible, it shows a non-cancelable progress dialog, waits 3 seconds, binds its views and
 * posts to the order-list endpoint; the reply fills a RecyclerView through UnpaidOrdersAdapter, or
 * an empty-state image is shown instead. Tapping an order with orderState 9 runs getDetail, which
 * fetches the order's stored inputs and opens the result screen chosen by orderType; any other
 * order opens one of three pay dialogs after its type and subsId are saved in SpUtil. OkHttp
 * callbacks run off the main thread and pass view and dialog work to ThreadUtils.runOnUiThread;
 * the shared mDialog is dismissed when the list request fails, returns a non-200 code, or finishes
 * filling the screen.
 */
package com.network.name.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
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
import com.network.name.activity.MyOrderActivity;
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
import com.network.name.util.CommonDialogUtils;
import com.network.name.util.LogUtil;
import com.network.name.util.SSLSocketClient;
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

public class AllOrdersFragment extends BaseFragmentTwo {
    private RecyclerView mAllOrdersRecyclerview;
    private ImageView mIvAllOrdersRecord;

    /**
     * Created lazily by whichever of onResume or onHiddenChanged runs first, then reused; the
     * network callbacks dismiss it, so it must exist before getAllOrdersData runs.
     */
    private AlertDialog mDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_all_orders;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Returns while hidden, so the reload happens only when the fragment becomes visible
        // again.
        if (hidden) return;
        //开启进度条
        LogUtil.e("dsafasdfa", "dddd");
        // The view is inflated on every call, but it is only used when the dialog is first
        // created.
        View view = View.inflate(getActivity(), R.layout.dialog, null);
        // Unlike onResume, an existing dialog is not shown again here; only the first creation
        // displays it from this path.
        if (mDialog == null) {
            mDialog = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_HOLO_LIGHT).setView(view).setCancelable(false).create();
            mDialog.show();
        }


        // The no-argument Handler posts to the current thread's looper, here the main thread. Each
        // call posts its own task after 3000 ms and none are removed, so the task still runs if
        // the fragment goes away first; initView then returns early when getView() is null.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtil.e("GetNamePackagesActivity", "两秒钟过后的操作");
                initView();
                getAllOrdersData();
            }
        }, 3000);
    }

    @Override
    protected boolean setFragmentTarget() {
        return true;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.e("dsafasdfa", "ccccc");
        //开启进度条
        View view = View.inflate(getActivity(), R.layout.dialog, null);
        // The dialog is shown on every resume, and is created on first use.
        if (mDialog == null) {
            mDialog = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_HOLO_LIGHT).setView(view).setCancelable(false).create();
            mDialog.show();
        } else {
            mDialog.show();
        }


        // The pay dialogs receive this field, so a load started from onHiddenChanged depends on an
        // earlier onResume having set it. The cast throws ClassCastException if the host is any
        // other activity.
        activity = (MyOrderActivity) getActivity();

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtil.e("GetNamePackagesActivity", "两秒钟过后的操作");
                initView();
                getAllOrdersData();
            }
        }, 3000);
    }

    private MyOrderActivity activity;

    private void getAllOrdersData() {
        // The map stays empty, so the body is the JSON object {}. The endpoint identifies the user
        // only through the bearer token read from SpUtil under "token".
        Map<String, Object> map = new HashMap<>(2);
        Gson gson = new Gson();

        String paramStr = gson.toJson(map);
        LogUtil.e("paramStr:{}", paramStr);
        okhttp3.RequestBody body = okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json;charset=utf-8")
                , paramStr);
        //OkHttp执行请求
        Request request = new Request.Builder()
                .url("https://api.example/order/myOrdersV2")//请求的url
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(body)
                .build();

        // A new client is built for each request, using the socket factory and hostname verifier
        // from SSLSocketClient and a 10-second limit for each of connect, read and write.
        OkHttpClient client = new OkHttpClient().newBuilder()
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory())
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();

        // enqueue returns at once; both callbacks run on an OkHttp worker thread, which is why
        // every view and dialog change is posted with ThreadUtils.runOnUiThread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("onFailure", e.getMessage());
                // On a network error, the dialog is dismissed and the list keeps whatever it
                // showed before.
                ThreadUtils.runOnUiThread(() -> mDialog.dismiss());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once, so it is kept as a string and used both for the
                // code check and for the Gson mapping.
                String s = response.body().string();
                LogUtil.e("onResponse,{}", "我的订单--全部的接口：" + s);
                // code stays null when the body is not valid JSON, and optString gives an empty
                // string when "code" is missing; both go to the else branch. Example: an HTML
                // error page throws JSONException, code stays null, and the dialog is just
                // dismissed.
                String code = null;
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    code = jsonObject.optString("code");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if ("200".equals(code)) {

                    // When the fragment is detached, it returns without touching views; the dialog
                    // is not dismissed on this path.
                    if (getActivity() == null) {
                        return;
                    }
                    ThreadUtils.runOnUiThread(() -> {
                        Gson gson1 = new Gson();

                        // The whole response maps to newOrderBean; its data list decides which
                        // view is shown and becomes the adapter's source.
                        newOrderBean mUnpaidOrdersAdapter = gson1.fromJson(s, newOrderBean.class);
                        if (mUnpaidOrdersAdapter.data.size() != 0) {
                            mIvAllOrdersRecord.setVisibility(View.GONE);
                            mAllOrdersRecyclerview.setVisibility(View.VISIBLE);
                            // The layout manager, adapter and click listener are replaced on every
                            // load, so the list is rebuilt from the latest response each time.
                            mAllOrdersRecyclerview.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                            UnpaidOrdersAdapter mUnpaidOrdersAdapter1 = new UnpaidOrdersAdapter(getActivity(), mUnpaidOrdersAdapter);
                            mAllOrdersRecyclerview.setAdapter(mUnpaidOrdersAdapter1);

                            mUnpaidOrdersAdapter1.setOnItemClickLitener(new OnItemClickLitener2() {
                                @Override
                                public void onItemClick(newOrderBean.DataBean bean) {
                                    // orderState 9 leads to the result screens through getDetail;
                                    // every other state leads to a pay dialog.
                                    if (bean.orderState == 9) {
                                        getDetail(bean.subsId, bean.orderType);

                                    } else {
                                        // 支付弹窗
                                        // orderType: #   0:自助取名， 1：自助测名， 3：创名定制， 4：公司取名
                                        SpUtil.getInstance().putInt("toPayType", bean.orderType);
                                        // Both values are stored before the switch, so they are
                                        // written even when orderType matches no case and no
                                        // dialog opens.
                                        SpUtil.getInstance().putString("toPaySubsId", bean.subsId);
                                        // The three type groups match the groups in getDetail.
                                        // Example: orderType 4 opens showPayDialog2, 15 opens
                                        // showPayDialog3, and an unlisted value such as 16 opens
                                        // nothing.
                                        switch (bean.orderType) {
                                            case 0:
                                            case 1:
                                            case 2:
                                            case 5:
                                            case 7:
                                            case 9:
                                            case 10:
                                            case 11:
                                            case 12:
                                            case 13:
                                            case 14:
                                                // The listener methods are empty, so the dialog's
                                                // buttons trigger nothing in this fragment.
                                                CommonDialogUtils.showPayDialog(activity, bean, new CommonDialogUtils.OnDialogListener() {
                                                    @Override
                                                    public void clickPositive() {

                                                    }

                                                    @Override
                                                    public void clickNegative() {

                                                    }

                                                    @Override
                                                    public void clickFunction(int nowValue) {

                                                    }
                                                });
                                                break;

                                            case 3:
                                            case 4:
                                            case 6:
                                            case 8:
                                                CommonDialogUtils.showPayDialog2(activity, bean, new CommonDialogUtils.OnDialogListener() {
                                                    @Override
                                                    public void clickPositive() {

                                                    }

                                                    @Override
                                                    public void clickNegative() {

                                                    }

                                                    @Override
                                                    public void clickFunction(int nowValue) {

                                                    }
                                                });
                                                break;
                                            case 15:
                                                CommonDialogUtils.showPayDialog3(activity, bean, new CommonDialogUtils.OnDialogListener() {
                                                    @Override
                                                    public void clickPositive() {

                                                    }

                                                    @Override
                                                    public void clickNegative() {

                                                    }

                                                    @Override
                                                    public void clickFunction(int nowValue) {

                                                    }
                                                });
                                                break;
                                        }

                                    }
                                }
                            });

                        } else {
                            mIvAllOrdersRecord.setVisibility(View.VISIBLE);
                            mAllOrdersRecyclerview.setVisibility(View.GONE);
                        }
                        // Runs after either the list or the empty-state image has been set.
                        mDialog.dismiss();
                    });

                } else {
                    ThreadUtils.runOnUiThread(() -> mDialog.dismiss());
                }
            }
        });

    }

    /**
     * Posts subsId and orderType to the detail endpoint, then opens the screen for that type with
     * the stored inputs. Example: subsId "A1" with type 4 sends a JSON object holding those two
     * fields and leads to CompanyNameResultActivity.
     */
    private void getDetail(String subsId, int type) {
        Map<String, Object> map = new HashMap<>(2);
        Gson gson = new Gson();
        map.put("subsId", subsId);
        map.put("orderType", type);
        String paramStr = gson.toJson(map);
        LogUtil.e("paramStr:{}", paramStr);
        okhttp3.RequestBody body = okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json;charset=utf-8")
                , paramStr);
        //OkHttp执行请求
        Request request = new Request.Builder()
                .url("https://api.example/order/getToPaidOrderInfo")//请求的url
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(body)
                .build();

        OkHttpClient client = new OkHttpClient().newBuilder()
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory())
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Only logged: this flow has no progress dialog, and nothing is shown to the user.
                LogUtil.e("onFailure", e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String s = response.body().string();
                LogUtil.e("onResponse,{}", "从订单获取详情：" + s);
                String code = null;
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    code = jsonObject.optString("code");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // A non-200 or unparsable reply ends silently, with no screen opened.
                if ("200".equals(code)) {
                    // json 转 model
                    OrderDetailsBean bean = new Gson().fromJson(s, OrderDetailsBean.class);
                    ThreadUtils.runOnUiThread(() -> {
                        if (getActivity() == null) {
                            return;
                        }
                        // The branch comes from the tapped order's orderType passed in, not from
                        // any field in the response.
                        switch (type) {
                            // orderType: #   0:自助取名， 1：自助测名， 3：创名定制， 4：公司取名
                            case 0:
                            case 1:
                            case 2:
                            case 5:
                            case 7:
                            case 9:
                            case 10:
                            case 11:
                            case 12:
                            case 13:
                            case 14:

                                // data.result is itself a JSON string, so it is parsed a second
                                // time into OrderDetailBeanOne.
                                OrderDetailBeanOne beanOne = new Gson().fromJson(bean.data.result, OrderDetailBeanOne.class);
                                // Type 1 writes the measurement inputs to SpUtil, converting
                                // dateType to text with + "", then opens the details screen with
                                // flag 1 and isPay true.
                                if (type == 1) {
                                    Utils.clickCollection(getContext(), 4, "");
                                    SpUtil.getInstance().putString("homeNameMeasurementSurname", beanOne.testName);
                                    SpUtil.getInstance().putString("homeNameMeasurementMaonOrWoman", beanOne.gender);
                                    SpUtil.getInstance().putString("homeNameMeasurementTimeOfBirth", beanOne.birthDate);
                                    SpUtil.getInstance().putString("homeNameMeasurementGregorianCalendar", beanOne.dateType + "");
                                    SpUtil.getInstance().putString("homeNameMeasurementPlaceOfBirth", beanOne.birthAddress);
                                    SpUtil.getInstance().putString("homeNameMeasurementTrueSolarTime", beanOne.ztys);
                                    SpUtil.getInstance().putString("nameMeasurementSubsId", beanOne.subsId);
                                    Intent intent = new Intent(getContext(), NameMeasurementDetailsActivity.class);
                                    intent.putExtra("flag", 1);
                                    intent.putExtra("isPay", true);
                                    startActivity(intent);

                                } else if (type == 0) {
                                    SpUtil.getInstance().putString("homeSurname", beanOne.surname);
                                    SpUtil.getInstance().putString("homeMaonOrWoman", beanOne.gender);
                                    SpUtil.getInstance().putString("homeTimeOfBirth", beanOne.birthDate);
                                    SpUtil.getInstance().putString("homeGregorianCalendar", beanOne.dateType + "");
                                    SpUtil.getInstance().putString("homePlaceOfBirth", beanOne.birthAddress);
                                    SpUtil.getInstance().putString("homeTrueSolarTime", beanOne.ztys);
                                    SpUtil.getInstance().putString("getNameSubsId", beanOne.subsId);
                                    Intent intent = new Intent(getContext(), HomeGetNameActivity.class);
                                    intent.putExtra("getNameRecordDetails", "1");
                                    startActivity(intent);

                                } else {
                                    // The remaining types in this group (2, 5, 7, 9 to 14) open
                                    // FamousMasterRecordActivity with no extras.
                                    startActivity(new Intent(getContext(), FamousMasterRecordActivity.class));
                                }
                                break;
                            case 3:
                            case 4:
                            case 6:
                            case 8:
                                // For this group, the nested result string maps to
                                // OrderDetailBeanTwo instead.
                                OrderDetailBeanTwo beanTwo = new Gson().fromJson(bean.data.result, OrderDetailBeanTwo.class);
                                if (type == 4) {
                                    Intent intent = new Intent(getContext(), CompanyNameResultActivity.class);
                                    intent.putExtra("companyCity", beanTwo.companyLocation);
                                    intent.putExtra("companyIndustry", beanTwo.companyLine);
                                    // TextUtils.isEmpty treats null and "" alike. Example:
                                    // bossName "" sends isLegalPersonInfor 1, while a non-empty
                                    // bossName sends 2.
                                    if (!TextUtils.isEmpty(beanTwo.bossName)) {
                                        intent.putExtra("isLegalPersonInfor", 2);
                                    } else {
                                        intent.putExtra("isLegalPersonInfor", 1);
                                    }
                                    intent.putExtra("legalPersonName", beanTwo.bossName);
                                    intent.putExtra("legalPersonSex", beanTwo.sex);
                                    intent.putExtra("legalPersonBirthDate", beanTwo.birthDate);
                                    intent.putExtra("legalPersonDateType", beanTwo.dateType);
                                    intent.putExtra("legalPersonBirthAddress", beanTwo.birthAddress);
                                    intent.putExtra("legalPersonTrueSolarTime", beanTwo.ztys);
                                    // The subsId travels under the key getNameRecordDetails.
                                    intent.putExtra("getNameRecordDetails", beanTwo.subsId);

                                    startActivity(intent);
                                } else if (type == 3) {
                                    Intent intent = new Intent(getContext(), CompanyNamingResultActivity.class);
                                    intent.putExtra("companyNameSubsId", beanTwo.subsId);
                                    intent.putExtra("companyNamingFlag", 2);
                                    intent.putExtra("isPay", true);
                                    startActivity(intent);

                                } else {
                                    // Types 6 and 8 open MasterNameSuccessActivity with finishType
                                    // "2".
                                    Intent intent = new Intent(getContext(), MasterNameSuccessActivity.class);
                                    intent.putExtra("finishType", "2");
                                    startActivity(intent);
                                }
                                break;
                            case 15:
                                // Type 15 parses the raw response again into
                                // EnglishDataFromOrderBean instead of using bean, then parses its
                                // nested result into EnglishResultBean.
                                EnglishDataFromOrderBean beanFrom = new Gson().fromJson(s, EnglishDataFromOrderBean.class);
                                EnglishResultBean englishResultBean = new Gson().fromJson(beanFrom.data.result, EnglishResultBean.class);
                                Intent intent = new Intent(getActivity(), EnglishNameListActivity.class);
                                intent.putExtra("special", englishResultBean.feature);
                                intent.putExtra("name", englishResultBean.chineseName);
                                intent.putExtra("xingzuo", englishResultBean.constellation);
                                intent.putExtra("sex", englishResultBean.sex);
                                intent.putExtra("subsId", englishResultBean.subsId);
                                startActivity(intent);
                                break;
                        }

                    });

                }
            }
        });
    }

    /**
     * Runs inside each delayed task before the request, so the fields point at the current view.
     * When there is no view, it returns early and leaves the earlier references in place.
     */
    private void initView() {
        if (getView() == null) {
            return;
        }
        mAllOrdersRecyclerview = (RecyclerView) getView().findViewById(R.id.all_orders_recyclerview);
        mIvAllOrdersRecord = (ImageView) getView().findViewById(R.id.iv_all_orders_record);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog so it does not stay on screen after the fragment is destroyed;
        // pending delayed tasks and requests are not cancelled.
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }
}

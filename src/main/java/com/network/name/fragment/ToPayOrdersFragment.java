/*
 * Lists the user's orders requested with orderState "2" and opens a payment dialog when a row is
 * tapped. Each onResume shows a blocking loading dialog, then waits 3000 ms before it binds the
 * views, casts the host to MyOrderActivity and posts the query. The response then either fills the
 * RecyclerView or shows the empty-state image, and every callback path dismisses the dialog.
 * onPause undoes this in order: it drops the pending delayed load, cancels the in-flight request
 * held in mCall and dismisses the dialog, so a later resume starts the whole sequence again.
 */
package com.network.name.fragment;

import android.app.AlertDialog;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.network.name.R;
import com.network.name.activity.MyOrderActivity;
import com.network.name.adapter.UnpaidOrdersAdapter;
import com.network.name.base.BaseFragmentTwo;
import com.network.name.bean.newOrderBean;
import com.network.name.listeren.OnItemClickLitener2;
import com.network.name.util.CommonDialogUtils;
import com.network.name.util.LogUtil;
import com.network.name.util.SSLSocketClient;
import com.network.name.util.SpUtil;
import com.network.name.util.ThreadUtils;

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
 * 已支付的订单
 *
 * @ClassName: ToPayOrdersFragment
 */
public class ToPayOrdersFragment extends BaseFragmentTwo {

    /**
     * Both views stay null until the delayed runnable calls initView, so nothing may touch them
     * before that first delay ends.
     */
    private RecyclerView mPaidOrdersRecyclerview;
    private ImageView mIvPaidOrdersRecord;

    /**
     * Built once on the first onResume and reused afterwards; it is not cancelable, so only the
     * code paths below can close it.
     */
    private AlertDialog mDialog;
    /**
     * Assigned in the delayed runnable and later passed as the host to the CommonDialogUtils pay
     * dialogs.
     */
    private MyOrderActivity activity;
    /**
     * A no-argument Handler posts to the looper of the thread that builds the fragment, which is
     * where the delayed load runs; onPause clears all its pending posts by passing a null token.
     */
    private final Handler mHandler = new Handler();
    /**
     * Holds the request that is still running, so onPause can cancel it; it is reset to null once
     * cancelled.
     */
    private Call mCall;

    /**
     * Intentionally empty; loading happens in onResume, so it repeats every time the fragment
     * comes back.
     */
    @Override
    protected void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // A new view is inflated on every resume but is used only when the dialog is first built;
        // later resumes just show the existing dialog again.
        View view = View.inflate(getActivity(), R.layout.dialog,null);
        if (mDialog==null){
            mDialog = new AlertDialog.Builder(getActivity(),AlertDialog.THEME_HOLO_LIGHT).setView(view).setCancelable(false).create();
            mDialog.show();
        }else {
            mDialog.show();
        }

        // The load runs 3000 ms after resume. If the fragment's view is gone by then, the runnable
        // returns early and leaves the dialog showing.
        mHandler.postDelayed(new Runnable() {
            public void run() {
                LogUtil.e( "GetNamePackagesActivity", "两秒钟过后的操作" );
                if (getView() == null) {
                    return;
                }
                initView();
                activity = (MyOrderActivity) getActivity();
                getPaidOrdersData();
            }
        }, 3000 );

    }

    /**
     * Callbacks are removed before the cancel so a pending delayed load cannot start a new request
     * after the old one is stopped.
     */
    @Override
    public void onPause() {
        super.onPause();
        mHandler.removeCallbacksAndMessages(null);
        if (mCall != null) {
            mCall.cancel();
            mCall = null;
        }
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    protected boolean setFragmentTarget() {
        return true;
    }


    /**
     * Posts a JSON body to the order list endpoint with the stored "token" as a Bearer header, and
     * records the Call in mCall so onPause can cancel it.
     */
    private void getPaidOrdersData() {
        // Holds a single entry, so Gson produces {"orderState":"2"}.
        Map<String, String> map = new HashMap<String, String>(2);
        map.put("orderState", "2");
        String paramStr = new Gson().toJson(map);

        LogUtil.e("paramStr:{}", paramStr);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramStr);
        Request request = new Request.Builder()
                .url("https://goodname.example/order/myOrdersV2")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(body)
                .build();

        // A new client is built for every request, using the SSL factory and hostname verifier
        // from SSLSocketClient and 10-second connect, read and write timeouts.
        OkHttpClient okHttpClient = new OkHttpClient();
        OkHttpClient build = okHttpClient.newBuilder()
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory())
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                .connectTimeout(10, TimeUnit.SECONDS)//设置连接超时时间
                .readTimeout(10, TimeUnit.SECONDS)//设置读取超时时间
                .writeTimeout(10, TimeUnit.SECONDS)//设置写入超时时间
                .build();
        Call call = build.newCall(request);
        // Stored before enqueue so that a pause arriving before any response can still cancel the
        // request.
        mCall = call;
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("onFailure", e.getMessage());
                // A cancelled call reports here too; onPause has already dismissed the dialog, so
                // the callback returns without touching it.
                if (call.isCanceled()) {
                    return;
                }
                // OkHttp runs its callbacks off the main thread, so every dialog or view change is
                // posted to the UI thread.
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mDialog.dismiss();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once, so it is kept as a final string for both the
                // code check and the Gson parse below.
                final String string = response.body().string();
                LogUtil.e("onResponse,{}","我的订单--已支付的接口："+string);
                // code stays null when the body is not a JSON object, and optString gives "" when
                // the key is missing; both cases fail the "200" test and only dismiss the dialog.
                String code=null;
                try {
                    JSONObject object = new JSONObject(string);
                    code= object.optString("code");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if ("200".equals(code)) {
                    // If the fragment is already detached, the callback returns without posting
                    // anything, including the dismiss.
                    if (getActivity() == null) {
                        return;

                    }
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Gson gson = new Gson();
                            // The whole body is parsed again into newOrderBean; the size of its
                            // data list decides which of the two views is shown.
                            newOrderBean newOrderBean = gson.fromJson(string, newOrderBean.class);
                            if (newOrderBean.data.size()!=0){
                                mIvPaidOrdersRecord.setVisibility(View.GONE);
                                mPaidOrdersRecyclerview.setVisibility(View.VISIBLE);
                                // The layout manager, adapter and click listener are replaced on
                                // every successful response rather than updated.
                                mPaidOrdersRecyclerview.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false));
                                UnpaidOrdersAdapter adapter = new UnpaidOrdersAdapter(getActivity(), newOrderBean);
                                mPaidOrdersRecyclerview.setAdapter(adapter);
                                adapter.setOnItemClickLitener(new OnItemClickLitener2() {
                                    @Override
                                    public void onItemClick(newOrderBean.DataBean bean) {
                                        // Rows with orderState 9 do nothing when tapped.
                                        if (bean.orderState==9){

                                        }else {
                                            //根据订单类型选择支付弹窗
                                            SpUtil.getInstance().putInt("toPayType",bean.orderType);
                                            SpUtil.getInstance().putString("toPaySubsId",bean.subsId);
                                            // Example of the dispatch: orderType 5 opens
                                            // showPayDialog, 6 opens showPayDialog2 and 15 opens
                                            // showPayDialog3; a type such as 16 only stores the
                                            // preferences.
                                            if (bean.orderType==0||bean.orderType==1||bean.orderType==2||
                                                    bean.orderType==5||bean.orderType==7||bean.orderType==9
                                                    ||bean.orderType==10|| bean.orderType==11
                                                    ||bean.orderType==12||bean.orderType==13||bean.orderType==14
                                            ) {
                                                // All three listener callbacks are empty, so this
                                                // fragment does not react to the dialog's buttons.
                                                CommonDialogUtils.showPayDialog(activity,bean, new CommonDialogUtils.OnDialogListener() {
                                                    @Override
                                                    public void clickPositive() {

                                                    }

                                                    @Override
                                                    public void clickNegative() {

                                                    }

                                                    @Override
                                                    public void clickFunction(int end) {

                                                    }
                                                });
                                            }else if (bean.orderType==3||bean.orderType==4||
                                                    bean.orderType==6||bean.orderType==8){
                                                CommonDialogUtils.showPayDialog2(activity,bean, new CommonDialogUtils.OnDialogListener() {
                                                    @Override
                                                    public void clickPositive() {

                                                    }

                                                    @Override
                                                    public void clickNegative() {

                                                    }

                                                    @Override
                                                    public void clickFunction(int end) {

                                                    }
                                                });
                                            }else if (bean.orderType==15){
                                                CommonDialogUtils.showPayDialog3(activity,bean, new CommonDialogUtils.OnDialogListener() {
                                                    @Override
                                                    public void clickPositive() {

                                                    }

                                                    @Override
                                                    public void clickNegative() {

                                                    }

                                                    @Override
                                                    public void clickFunction(int end) {

                                                    }
                                                });
                                            }
                                        }

                                    }
                                });
                            }else {
                                // With an empty data list, the empty-state image replaces the
                                // list.
                                mIvPaidOrdersRecord.setVisibility(View.VISIBLE);
                                mPaidOrdersRecyclerview.setVisibility(View.GONE);
                            }
                            // Runs after either branch, so a successful response closes the
                            // loading dialog whether or not there were rows.
                            mDialog.dismiss();
                        }
                    });
                } else {
                    // A non-200 or unparsable response only closes the dialog and leaves whatever
                    // the views showed before.
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mDialog.dismiss();
                        }
                    });
                }
            }
        });
    }

    /**
     * 获取视图
     **/
    private void initView() {
        // Skips binding when the fragment has no view, which leaves both fields as they were.
        if (getView() == null) {
            return;
        }
        mPaidOrdersRecyclerview = (RecyclerView) getView().findViewById(R.id.paid_orders_recyclerview);
        mIvPaidOrdersRecord = (ImageView) getView().findViewById(R.id.iv_paid_orders_record);
    }

    /**
     * Supplies the layout whose paid_orders_recyclerview and iv_paid_orders_record ids initView
     * looks up in the fragment's view.
     */
    @Override
    protected int getLayoutId() {
            return R.layout.fragment_paid_orders;
        }

}

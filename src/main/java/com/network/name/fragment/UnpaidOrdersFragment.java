/*
 * Lists the user's orders requested with orderState "1". initData shows a blocking loading dialog,
 * binds the views and posts the query at once. The response fills the RecyclerView with a new
 * UnpaidOrdersAdapter or shows the empty-state image, and every callback path dismisses the
 * dialog. No reference to the request is kept, and the rows get no click handling.
 */
package com.network.name.fragment;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.network.name.R;
import com.network.name.adapter.UnpaidOrdersAdapter;
import com.network.name.base.BaseFragmentTwo;
import com.network.name.bean.newOrderBean;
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
 * 未支付的订单
 * @ClassName: UnpaidOrdersFragment
 */
public class UnpaidOrdersFragment extends BaseFragmentTwo {

    /**
     * Bound in initView before the request is sent, so the response callback finds them set.
     */
    private RecyclerView mUnpaidOrdersRecyclerview;
    private ImageView mIvUnpaidOrdersRecord;

    /**
     * Created and shown in initData; it is not cancelable, so only the callbacks below close it.
     */
    private AlertDialog mDialog;

    /**
     * The order matters: initView dereferences getView(), so the fragment's view must already
     * exist, and the views must be bound before the request can complete.
     */
    @Override
    protected void initData() {
        View view = View.inflate(getActivity(), R.layout.dialog,null);
        mDialog = new AlertDialog.Builder(getActivity(),AlertDialog.THEME_HOLO_LIGHT).setView(view).setCancelable(false).create();
        mDialog.show();

        initView();
        getUnpaidOrdersData();
    }

    protected boolean setFragmentTarget() {
        return true;
    }


    /**
     * Same request as the paid-orders list but with the body {"orderState":"1"}, a Bearer header
     * from the stored "token" and a new client with 10-second timeouts.
     */
    private void getUnpaidOrdersData() {
        Map<String, String> map = new HashMap<String, String>(2);
        map.put("orderState", "1");
        String paramStr = new Gson().toJson(map);

        LogUtil.e("paramStr:{}", paramStr);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramStr);
        Request request = new Request.Builder()
                .url("https://goodname.example/order/myOrdersV2")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(body)
                .build();

        OkHttpClient okHttpClient = new OkHttpClient();
        OkHttpClient build = okHttpClient.newBuilder()
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory())
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                .connectTimeout(10, TimeUnit.SECONDS)//设置连接超时时间
                .readTimeout(10, TimeUnit.SECONDS)//设置读取超时时间
                .writeTimeout(10, TimeUnit.SECONDS)//设置写入超时时间
                .build();
        Call call = build.newCall(request);
        // The call is not stored, so nothing here can cancel it once it is enqueued.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("onFailure", e.getMessage());
                // Network failures only log the message and close the dialog on the UI thread.
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mDialog.dismiss();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String string = response.body().string();
                LogUtil.e("onResponse,{}","我的订单--未支付的接口："+string);
                // A non-JSON body leaves code null and a missing key gives "", so both take the
                // dismiss-only branch.
                String code=null;
                try {
                    JSONObject object = new JSONObject(string);
                    code= object.optString("code");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if ("200".equals(code)) {
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Gson gson = new Gson();
                            // The body string is parsed a second time into newOrderBean; an empty
                            // data list switches to the empty-state image.
                            newOrderBean newOrderBean = gson.fromJson(string, newOrderBean.class);
                            if (newOrderBean.data.size()!=0){
                                mIvUnpaidOrdersRecord.setVisibility(View.GONE);
                                mUnpaidOrdersRecyclerview.setVisibility(View.VISIBLE);
                                // A new layout manager and adapter are set on every successful
                                // response.
                                mUnpaidOrdersRecyclerview.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false));
                                UnpaidOrdersAdapter adapter = new UnpaidOrdersAdapter(getActivity(), newOrderBean);
                                mUnpaidOrdersRecyclerview.setAdapter(adapter);
                            }else {
                                mIvUnpaidOrdersRecord.setVisibility(View.VISIBLE);
                                mUnpaidOrdersRecyclerview.setVisibility(View.GONE);
                            }
                            mDialog.dismiss();
                        }
                    });
                } else {
                    // A non-200 code closes the dialog and leaves the views unchanged.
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

    /** 获取视图 **/
    private void initView() {
        // No null check: this would throw if called before the fragment's view exists, which is
        // why initData calls it only after the view is available.
        mUnpaidOrdersRecyclerview = (RecyclerView) getView().findViewById(R.id.unpaid_orders_recyclerview);
        mIvUnpaidOrdersRecord = (ImageView) getView().findViewById(R.id.iv_unpaid_orders_record);
    }

    /**
     * Supplies the layout whose unpaid_orders_recyclerview and iv_unpaid_orders_record ids
     * initView looks up.
     */
    @Override
    protected int getLayoutId() {
            return R.layout.fragment_unpaid_orders;
        }

}

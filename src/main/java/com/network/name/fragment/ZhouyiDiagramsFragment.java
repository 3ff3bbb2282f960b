/*
 * Shows the "zhouyi" detail section for the name whose id is stored in preferences. initData shows
 * a blocking loading dialog, binds the views, enqueues a getNameDetail request and then uses two
 * preference flags to choose between blurred placeholder images and the real content layouts. On a
 * 200 response the callback reveals llMain, loads three images from URLs in the response and fills
 * eight text views. Tapping the iv2 placeholder opens GetNamePackagesActivity and finishes the
 * current activity.
 */
package com.network.name.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.network.name.R;
import com.network.name.activity.GetNamePackagesActivity;
import com.network.name.base.BaseFragmentTwo;
import com.network.name.bean.ZhouyiDiagramsBean;
import com.network.name.util.LogUtil;
import com.network.name.util.SSLSocketClient;
import com.network.name.util.SpUtil;
import com.network.name.util.ThreadUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import jp.wasabeef.glide.transformations.BlurTransformation;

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
 * 周易八卦
 * @ClassName: ZhouyiDiagramsFragment
 */
public class ZhouyiDiagramsFragment extends BaseFragmentTwo {
    
    /**
     * The three result image views get their pictures from the Ben, Bian and Hu URLs in the
     * response's gossip_info.
     */
    private ImageView mIvZhouyiDiagrams1;
    /**
     * These text views are filled from the response's score, analysis and gossip fields on a 200
     * reply.
     */
    private TextView mTvZhouyiDiagramsFraction;
    private TextView mTvZhouyiDiagramsAnalysis;
    private TextView mTvZhouyiDiagramsElephant;
    private TextView mTvZhouyiDiagramsGeneralTheory;
    private TextView mTvZhouyiDiagramsProposal;
    private TextView mTvZhouyiDiagramsCause;
    private TextView mTvZhouyiDiagramsBusiness;
    private TextView mTvZhouyiDiagramsName;
    private TextView mTvZhouyiDiagramsLove;
    private ImageView mIvZhouyiDiagrams2;
    private ImageView mIvZhouyiDiagrams3;

    /**
     * Shown in initData; it is not cancelable and is closed by each callback path.
     */
    private AlertDialog mDialog;
    /**
     * Set to VISIBLE only after a 200 response has been received.
     */
    private LinearLayout llMain;


    /**
     * initView must run before the visibility block because it assigns iv1 to ll3. The request is
     * enqueued first, but its callback runs later and does not depend on that block.
     */
    @Override
    protected void initData() {
        View view = View.inflate(getActivity(), R.layout.dialog,null);
        mDialog = new AlertDialog.Builder(getActivity(),AlertDialog.THEME_HOLO_LIGHT).setView(view).setCancelable(false).create();
        mDialog.show();
        initView();
        getZhouyiDiagramsDate();

        // Example: flags "2" and "0" show the three blurred images and hide ll1 to ll3; any other
        // combination, such as "2" and "1" or "1" and "0", shows the layouts and hides the images.
        if (SpUtil.getInstance().getString("nameDetailBtnFlag").equals("2")){
            if (SpUtil.getInstance().getString("isBabyPay").equals("0")) {
                iv1.setVisibility(View.VISIBLE);
                iv2.setVisibility(View.VISIBLE);
                iv3.setVisibility(View.VISIBLE);
                ll1.setVisibility(View.GONE);
                ll2.setVisibility(View.GONE);
                ll3.setVisibility(View.GONE);
            }else {
                iv1.setVisibility(View.GONE);
                iv2.setVisibility(View.GONE);
                iv3.setVisibility(View.GONE);
                ll1.setVisibility(View.VISIBLE);
                ll2.setVisibility(View.VISIBLE);
                ll3.setVisibility(View.VISIBLE);
            }
        }else {
            iv1.setVisibility(View.GONE);
            iv2.setVisibility(View.GONE);
            iv3.setVisibility(View.GONE);
            ll1.setVisibility(View.VISIBLE);
            ll2.setVisibility(View.VISIBLE);
            ll3.setVisibility(View.VISIBLE);
        }
    }

    protected boolean setFragmentTarget() {
        return true;
    }

    /**
     * Looks up every view from getView(), so the fragment's view must already exist; it also
     * starts the blurred placeholder loads and wires the iv2 click.
     */
    private void initView() {
        llMain = (LinearLayout) getView().findViewById(R.id.llMain);
        mIvZhouyiDiagrams1 = (ImageView) getView().findViewById(R.id.iv_zhouyi_diagrams1);
        mTvZhouyiDiagramsFraction = (TextView) getView().findViewById(R.id.tv_zhouyi_diagrams_fraction);
        mTvZhouyiDiagramsAnalysis = (TextView) getView().findViewById(R.id.tv_zhouyi_diagrams_analysis);
        mTvZhouyiDiagramsElephant = (TextView) getView().findViewById(R.id.tv_zhouyi_diagrams_elephant);
        mTvZhouyiDiagramsGeneralTheory = (TextView) getView().findViewById(R.id.tv_zhouyi_diagrams_general_theory);
        mTvZhouyiDiagramsProposal = (TextView) getView().findViewById(R.id.tv_zhouyi_diagrams_proposal);
        mTvZhouyiDiagramsCause = (TextView) getView().findViewById(R.id.tv_zhouyi_diagrams_cause);
        mTvZhouyiDiagramsBusiness = (TextView) getView().findViewById(R.id.tv_zhouyi_diagrams_business);
        mTvZhouyiDiagramsName = (TextView) getView().findViewById(R.id.tv_zhouyi_diagrams_name);
        mTvZhouyiDiagramsLove = (TextView) getView().findViewById(R.id.tv_zhouyi_diagrams_love);
        mIvZhouyiDiagrams2 = (ImageView) getView().findViewById(R.id.iv_zhouyi_diagrams2);
        mIvZhouyiDiagrams3 = (ImageView) getView().findViewById(R.id.iv_zhouyi_diagrams3);

        iv1 = (ImageView) getView().findViewById(R.id.iv1);
        // iv2 is a RelativeLayout and is the clickable placeholder, while iv22 receives the
        // blurred iv2 image.
        iv2 = (RelativeLayout) getView().findViewById(R.id.iv2);
        iv22 = (ImageView) getView().findViewById(R.id.iv22);
        iv3 = (ImageView) getView().findViewById(R.id.iv3);

        ll1 = (LinearLayout) getView().findViewById(R.id.ll1);
        ll2 = (LinearLayout) getView().findViewById(R.id.ll2);
        ll3 = (LinearLayout) getView().findViewById(R.id.ll3);

        // Each of the three local mipmaps is loaded with a BlurTransformation of radius 25.
        Glide.with(getActivity())
                .load(R.mipmap.ic_zyyc)
                .bitmapTransform(new BlurTransformation(getActivity(), 25))
                .into(iv1);
        Glide.with(getActivity())
                .load(R.mipmap.iv2)
                .bitmapTransform(new BlurTransformation(getActivity(), 25))
                .into(iv22);
        Glide.with(getActivity())
                .load(R.mipmap.iv3)
                .bitmapTransform(new BlurTransformation(getActivity(), 25))
                .into(iv3);

        iv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the packages screen and then finishes the host activity, so going back
                // does not return here.
                startActivity(new Intent(getActivity(), GetNamePackagesActivity.class));
                getActivity().finish();
            }
        });

    }

    /**
     * Builds a four-entry JSON body: detailArea "zhouyi" plus nameId, tk and subsId taken from
     * preferences. The initial map capacity of 2 simply grows to fit.
     */
    private void getZhouyiDiagramsDate() {
        Map<String, String> map= new HashMap<String, String>(2);
        map.put("detailArea","zhouyi");
        map.put("nameId",SpUtil.getInstance().getString("nameId"));
        map.put("tk",SpUtil.getInstance().getString("tk"));
        // The subsId value comes from the preference key "getNameSubsId", not "subsId".
        map.put("subsId",SpUtil.getInstance().getString("getNameSubsId"));
        String paramStr = new Gson().toJson(map);

        LogUtil.e("paramStr:{}", paramStr);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramStr);
        Request request = new Request.Builder()
                .url("https://goodname.example/getNameDetail")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer "+ SpUtil.getInstance().getString("token"))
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
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("onFailure",e.getMessage());
                // A failure logs the message and passes the dialog to dismissOnUiThread, because
                // this callback is not on the main thread.
                dismissOnUiThread(mDialog);
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String string = response.body().string();
                LogUtil.e("onResponse,{}","起名详情--周易八卦的接口："+string);
                // A body that is not JSON leaves code null and a missing key gives "", so either
                // case reaches the dismiss-only branch.
                String code=null;
                try {
                    JSONObject object = new JSONObject(string);
                    code= object.optString("code");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if ("200".equals(code)){
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // If the fragment is detached by the time this runs, it returns before
                            // touching views, and the dialog stays open.
                            if (getActivity() == null) {
                                return;
                            }
                            llMain.setVisibility(View.VISIBLE);
                            Gson gson = new Gson();
                            // The body is parsed into ZhouyiDiagramsBean, and each view below
                            // reads from its data, gossip or gossip_info parts.
                            ZhouyiDiagramsBean zhouyiDiagramsBean = gson.fromJson(string, ZhouyiDiagramsBean.class);

                            // Three remote images go to three views: Ben_url to
                            // mIvZhouyiDiagrams1, Bian_url to mIvZhouyiDiagrams2 and Hu_url to
                            // mIvZhouyiDiagrams3.
                            Glide.with(getActivity()).load(zhouyiDiagramsBean.getData().getGossip_info().getBen_url())
                                    .into(mIvZhouyiDiagrams1);
                            LogUtil.e("sdfasdfs",zhouyiDiagramsBean.getData().getGossip_info().getBen_url()+ "-------------");
                            Glide.with(getActivity()).load(zhouyiDiagramsBean.getData().getGossip_info().getBian_url())
                                    .into(mIvZhouyiDiagrams2);
                            Glide.with(getActivity()).load(zhouyiDiagramsBean.getData().getGossip_info().getHu_url())
                                    .into(mIvZhouyiDiagrams3);
                            // The score and analysis come from data itself; the remaining six text
                            // views come from data.gossip.
                            mTvZhouyiDiagramsFraction.setText(zhouyiDiagramsBean.getData().getLuck_god_score());
                            mTvZhouyiDiagramsAnalysis.setText(zhouyiDiagramsBean.getData().getAnalysis());
                            mTvZhouyiDiagramsElephant.setText(zhouyiDiagramsBean.getData().getGossip().getBig_el());
                            mTvZhouyiDiagramsGeneralTheory.setText(zhouyiDiagramsBean.getData().getGossip().getTotal_explain());
                            mTvZhouyiDiagramsProposal.setText(zhouyiDiagramsBean.getData().getGossip().getSuggest());
                            mTvZhouyiDiagramsCause.setText(zhouyiDiagramsBean.getData().getGossip().getSuccess_mean());
                            mTvZhouyiDiagramsBusiness.setText(zhouyiDiagramsBean.getData().getGossip().getBusiness_mean());
                            mTvZhouyiDiagramsName.setText(zhouyiDiagramsBean.getData().getGossip().getFor_name());
                            mTvZhouyiDiagramsLove.setText(zhouyiDiagramsBean.getData().getGossip().getMarry_mean());
                            // The dialog is closed only after every view has been filled, so any
                            // exception thrown above would leave it open.
                            mDialog.dismiss();
                        }
                    });
                } else {
                    // A non-200 code hands the dialog to dismissOnUiThread without filling any
                    // views.
                    dismissOnUiThread(mDialog);
                }
            }
        });
    }

    /**
     * Assigned in initView; iv1 and iv3 show blurred images directly, while iv2 is the
     * RelativeLayout holder that reacts to clicks.
     */
    private ImageView iv1;
    private RelativeLayout iv2;
    private ImageView iv22;
    private ImageView iv3;
    /**
     * ll1 to ll3 are toggled opposite to the placeholders in initData.
     */
    private LinearLayout ll1;
    private LinearLayout ll2;
    private LinearLayout ll3;


    /**
     * Adds nothing beyond the superclass behaviour.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Supplies the layout whose ids initView looks up, including llMain, iv1 to iv3, iv22 and ll1
     * to ll3.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_zhouyi_diagrams;
    }

}

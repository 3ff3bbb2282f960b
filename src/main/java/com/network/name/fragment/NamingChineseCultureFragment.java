/*
 * Shows one section of a name-detail page. On setup it shows a loading dialog that cannot be
 * cancelled, binds the views, sends an asynchronous POST built from values kept in SpUtil, and
 * uses two stored flags to choose between blurred placeholder images and the content blocks. The
 * OkHttp callback runs off the UI thread. When the JSON code is "200" it switches to the UI
 * thread, parses the body into NamingChineseCultureBean, adds one TextView per item to five row
 * containers, fills five progress bars and three score labels, and then dismisses the dialog. A
 * failed request or any other code only dismisses the dialog. initView must run before the
 * response is applied, because that work reads the fields it assigns.
 */
package com.network.name.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.network.name.R;
import com.network.name.activity.GetNamePackagesActivity;
import com.network.name.base.BaseFragmentTwo;
import com.network.name.bean.NamingChineseCultureBean;
import com.network.name.util.LogUtil;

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

public class NamingChineseCultureFragment extends BaseFragmentTwo {
    /**
     * Each bar receives an integer ratio from the response, and the text view with the same suffix
     * shows that value followed by a percent sign.
     */
    private ProgressBar mProgressbarJin,mProgressbarMu,mProgressbarShui,mProgressbarHuo,mProgressbarTu;
    private TextView mTvNamingChineseCultureFraction,mTvNamingChineseCultureJin,mTvNamingChineseCultureMu,
            mTvNamingChineseCultureShui,mTvNamingChineseCultureHuo,mTvNamingChineseCultureTu,
            mTvNamingChineseCultureResult;
    private TextView mTvSimilarScore, mTvHeterogeneousScore, mTvCompositeScore;
    /**
     * Row containers from the layout; this class only ever appends child TextViews to them and
     * never removes any.
     */
    private LinearLayout mLlGregorianCalendar, mLlLunarCalendar, mLlEightCharacters, mLlFiveElements, mLlNac;
    /**
     * Content blocks whose visibility initData sets opposite to that of iv1 to iv4.
     */
    private LinearLayout  ll1, ll2, ll3, ll4;
    /**
     * Root of the result area, set to VISIBLE when a successful response is being applied.
     */
    private LinearLayout  llMain;
    private ImageView iv1, iv2, iv33, iv44;
    /**
     * iv3 and iv4 are RelativeLayouts despite their names; each is a tappable container holding
     * the blurred image iv33 or iv44.
     */
    private RelativeLayout iv3, iv4;


    /**
     * Loading dialog created in initData and dismissed when the request fails, returns a non-200
     * or unparseable code, or finishes filling the views.
     */
    private AlertDialog mDialog;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_naming_chinese_culture;
    }

    @Override
    protected boolean setFragmentTarget() {
        return true;
    }

    /**
     * Looks up every view through getView(), so the fragment's view must already exist; initData
     * calls this before enqueuing the request.
     */
    private void initView() {
        llMain=(LinearLayout)getView().findViewById(R.id.llMain);
        mTvNamingChineseCultureFraction= (TextView) getView().findViewById(R.id.tv_naming_chinese_culture_fraction);
        mProgressbarJin=(ProgressBar) getView().findViewById(R.id.progressbar_jin);
        iv1 = (ImageView) getView().findViewById(R.id.iv1);
        iv2 = (ImageView) getView().findViewById(R.id.iv2);
        iv3 = (RelativeLayout) getView().findViewById(R.id.iv3);
        iv33 = (ImageView) getView().findViewById(R.id.iv33);
        // The placeholder images are local mipmaps loaded through Glide with a BlurTransformation
        // of radius 25, so they are displayed blurred.
        Glide.with(getActivity()).load(R.mipmap.gx3).bitmapTransform(new BlurTransformation(getActivity(), 25)).into(iv33);
        iv4 = (RelativeLayout) getView().findViewById(R.id.iv4);
        iv44 = (ImageView) getView().findViewById(R.id.iv44);
        Glide.with(getActivity()).load(R.mipmap.gx4).bitmapTransform(new BlurTransformation(getActivity(), 25)).into(iv44);
        Glide.with(getActivity()).load(R.mipmap.ic_gx1).bitmapTransform(new BlurTransformation(getActivity(), 25)).into(iv1);
        Glide.with(getActivity()).load(R.mipmap.ic_gx2).bitmapTransform(new BlurTransformation(getActivity(), 25)).into(iv2);
        ll1 = (LinearLayout) getView().findViewById(R.id.ll1);
        ll2 = (LinearLayout) getView().findViewById(R.id.ll2);
        ll3 = (LinearLayout) getView().findViewById(R.id.ll3);
        ll4 = (LinearLayout) getView().findViewById(R.id.ll4);
        mTvNamingChineseCultureJin=(TextView) getView().findViewById(R.id.tv_naming_chinese_culture_jin);
        mProgressbarMu=(ProgressBar) getView().findViewById(R.id.progressbar_mu);
        mTvNamingChineseCultureMu=(TextView) getView().findViewById(R.id.tv_naming_chinese_culture_mu);
        mProgressbarShui=(ProgressBar) getView().findViewById(R.id.progressbar_shui);
        mTvNamingChineseCultureShui=(TextView) getView().findViewById(R.id.tv_naming_chinese_culture_shui);
        mProgressbarHuo=(ProgressBar) getView().findViewById(R.id.progressbar_huo);
        mTvNamingChineseCultureHuo=(TextView) getView().findViewById(R.id.tv_naming_chinese_culture_huo);
        mProgressbarTu=(ProgressBar) getView().findViewById(R.id.progressbar_tu);
        mTvNamingChineseCultureTu=(TextView) getView().findViewById(R.id.tv_naming_chinese_culture_tu);
        mTvNamingChineseCultureResult=(TextView) getView().findViewById(R.id.tv_naming_chinese_culture_result);
        mTvSimilarScore=(TextView) getView().findViewById(R.id.tv_similar_score);
        mTvHeterogeneousScore=(TextView) getView().findViewById(R.id.tv_heterogeneous_score);
        mTvCompositeScore=(TextView) getView().findViewById(R.id.tv_composite_score);
        mLlGregorianCalendar=(LinearLayout) getView().findViewById(R.id.ll_gregorian_calendar);
        mLlLunarCalendar=(LinearLayout) getView().findViewById(R.id.ll_lunar_calendar);
        mLlEightCharacters=(LinearLayout) getView().findViewById(R.id.ll_eight_characters);
        mLlFiveElements=(LinearLayout) getView().findViewById(R.id.ll_five_elements);
        mLlNac=(LinearLayout) getView().findViewById(R.id.ll_nac);


        // Tapping either placeholder container opens GetNamePackagesActivity and finishes the host
        // activity, so going back does not return to this screen.
        iv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), GetNamePackagesActivity.class));
                getActivity().finish();
            }
        });
        iv4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), GetNamePackagesActivity.class));
                getActivity().finish();
            }
        });
    }

    @Override
    protected void initData() {
        View view = View.inflate(getActivity(), R.layout.dialog, null);
        // With setCancelable(false) the back button cannot close the dialog; only code that
        // dismisses mDialog removes it.
        mDialog = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_HOLO_LIGHT).setView(view).setCancelable(false).create();
        mDialog.show();

        initView();
        getNameingChineseCultureDate();
        // Placeholders show only when nameDetailBtnFlag is "2" and isBabyPay is "0". Any other
        // pair, such as flag "2" with isBabyPay "1", or flag "1", hides the four placeholders and
        // shows ll1 to ll4. Calling equals on the stored strings requires getString to return
        // non-null.
        if (SpUtil.getInstance().getString("nameDetailBtnFlag").equals("2")) {
            if (SpUtil.getInstance().getString("isBabyPay").equals("0")) {
                iv1.setVisibility(View.VISIBLE);
                iv2.setVisibility(View.VISIBLE);
                iv3.setVisibility(View.VISIBLE);
                iv4.setVisibility(View.VISIBLE);
                ll1.setVisibility(View.GONE);
                ll2.setVisibility(View.GONE);
                ll3.setVisibility(View.GONE);
                ll4.setVisibility(View.GONE);
            } else {
                iv1.setVisibility(View.GONE);
                iv2.setVisibility(View.GONE);
                iv3.setVisibility(View.GONE);
                iv4.setVisibility(View.GONE);
                ll1.setVisibility(View.VISIBLE);
                ll2.setVisibility(View.VISIBLE);
                ll3.setVisibility(View.VISIBLE);
                ll4.setVisibility(View.VISIBLE);
            }
        } else {
            iv1.setVisibility(View.GONE);
            iv2.setVisibility(View.GONE);
            iv3.setVisibility(View.GONE);
            iv4.setVisibility(View.GONE);
            ll1.setVisibility(View.VISIBLE);
            ll2.setVisibility(View.VISIBLE);
            ll3.setVisibility(View.VISIBLE);
            ll4.setVisibility(View.VISIBLE);
        }
    }

    /*
     * 获取起名_国学器局请求
     */
    private void getNameingChineseCultureDate() {

        // The initial capacity of 2 only sets the starting size; the map grows to hold the four
        // entries.
        Map<String, Object> dataMap = new HashMap<String, Object>(2);
        // detailArea names the requested section. nameId, tk and subsId are read from SpUtil
        // storage, and Gson serializes the whole map as the JSON request body.
        dataMap.put("detailArea", "nationStudies");
        dataMap.put("nameId", SpUtil.getInstance().getString("nameId"));
        dataMap.put("tk", SpUtil.getInstance().getString("tk"));
        dataMap.put("subsId", SpUtil.getInstance().getString("getNameSubsId"));
        String paramStr = new Gson().toJson(dataMap);
        LogUtil.e("paramStr:{}", paramStr);
        RequestBody requestBody = RequestBody
                .create(MediaType.parse("application/json;charset=utf-8"),
                        paramStr);

        // The bearer token is read from the stored "token" key each time the request is built.
        final Request request=
                new Request.Builder()
                        .url("https://api.example/getNameDetail")
                        .addHeader("content-type","application/json;charset=utf-8")
                        .addHeader("Authorization","Bearer "+ SpUtil.getInstance().getString("token"))

                        .post(requestBody)
                        .build();

        // A new client is built on every call, with 10-second connect, read and write timeouts.
        OkHttpClient client = new OkHttpClient().newBuilder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();

        // Callbacks run on an OkHttp background thread, so every view change is posted back to the
        // UI thread.
        Call call = client.newCall(request);
        //异步请求
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network or timeout failure: logs the message and hands the dialog to
                // dismissOnUiThread, since this code is not on the UI thread.
                LogUtil.e("onFailure", e.getMessage());
                dismissOnUiThread(mDialog);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // 获取返回字符串
                String result = response.body().string();
                LogUtil.e("onResponse,{}", "起名详情--国学器皿的接口："+result);
                // code stays null if the body is not valid JSON. That makes the "200" check false,
                // so the else branch only dismisses the dialog.
                String code = null;
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    code = jsonObject.optString("code");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Comparing with "200".equals(code) rather than code.equals(...) keeps a null code
                // from throwing.
                if ("200".equals(code)) {
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Returns early when the fragment has no activity, because the
                            // TextViews below need getActivity() as their context.
                            if (getActivity() == null) {
                                return;
                            }
                            llMain.setVisibility(View.VISIBLE);
                            //gson基本使用方法
                            Gson gson = new Gson();
                            // The body is parsed a second time, now into the bean, because the
                            // first pass only read code.
                            NamingChineseCultureBean namingChineseCultureBean = gson.fromJson(result, NamingChineseCultureBean.class);
                            mTvNamingChineseCultureFraction.setText(namingChineseCultureBean.getData().getEight_score());
                            // Each comma-separated piece becomes its own TextView. For example,
                            // "a,b,c" adds three children, each with 15-pixel left and right
                            // margins. The lunar, eight-character and five-element rows repeat
                            // this pattern.
                            String strArray[] = namingChineseCultureBean.getData().getZhengongli().split(",");
                            for (int i = 0; i < strArray.length; i++) {
                                TextView textView =new TextView(getActivity());
                                textView.setText(strArray[i]);
                                textView.setTextSize(12);
                                textView.setGravity(Gravity.CENTER);
                                textView.setTextColor(Color.parseColor("#393939"));
                                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                                // 设置margin
                                linearParams.setMargins(15, 0, 15, 0);
                                textView.setLayoutParams(linearParams);
                                mLlGregorianCalendar.addView(textView);
                            }
                            String strArray1[] = namingChineseCultureBean.getData().getZhennongli().split(",");
                            for (int i = 0; i < strArray1.length; i++) {
                                TextView textView =new TextView(getActivity());
                                textView.setText(strArray1[i]);
                                textView.setTextSize(12);
                                textView.setGravity(Gravity.CENTER);
                                textView.setTextColor(Color.parseColor("#393939"));
                                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                                // 设置margin
                                linearParams.setMargins(15, 0, 15, 0);
                                textView.setLayoutParams(linearParams);
                                mLlLunarCalendar.addView(textView);
                            }
                            String strArray2[] = namingChineseCultureBean.getData().getEight_word().split(",");
                            for (int i = 0; i < strArray2.length; i++) {
                                TextView textView =new TextView(getActivity());
                                textView.setText(strArray2[i]);
                                textView.setTextSize(12);
                                textView.setGravity(Gravity.CENTER);
                                textView.setTextColor(Color.parseColor("#393939"));
                                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                                // 设置margin
                                linearParams.setMargins(15, 0, 15, 0);
                                textView.setLayoutParams(linearParams);
                                mLlEightCharacters.addView(textView);
                            }
                            String strArray3[] = namingChineseCultureBean.getData().getFive_word().split(",");
                            for (int i = 0; i < strArray3.length; i++) {
                                TextView textView =new TextView(getActivity());
                                textView.setText(strArray3[i]);
                                textView.setTextSize(12);
                                textView.setGravity(Gravity.CENTER);
                                textView.setTextColor(Color.parseColor("#393939"));
                                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                                // 设置margin
                                linearParams.setMargins(15, 0, 15, 0);
                                textView.setLayoutParams(linearParams);
                                mLlFiveElements.addView(textView);
                            }
                            // Layin is a list rather than a delimited string, so the toString() of
                            // each element becomes one child of mLlNac.
                            for (int i = 0; i < namingChineseCultureBean.getData().getLayin().size(); i++) {
                                TextView textView =new TextView(getActivity());
                                textView.setText(namingChineseCultureBean.getData().getLayin().get(i).toString());
                                textView.setTextSize(12);
                                textView.setGravity(Gravity.CENTER);
                                textView.setTextColor(Color.parseColor("#393939"));
                                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                                // 设置margin
                                linearParams.setMargins(15, 0, 15, 0);
                                textView.setLayoutParams(linearParams);
                                mLlNac.addView(textView);
                            }
                            // Each ratio serves as both bar progress and percent label. For
                            // example, a ratio of 40 sets progress to 40 and shows "40%"; the
                            // bar's maximum comes from the layout.
                            mProgressbarJin.setProgress(namingChineseCultureBean.getData().getJin_ratio());
                            mTvNamingChineseCultureJin.setText(namingChineseCultureBean.getData().getJin_ratio()+"%");
                            mProgressbarMu.setProgress(namingChineseCultureBean.getData().getMu_ratio());
                            mTvNamingChineseCultureMu.setText(namingChineseCultureBean.getData().getMu_ratio()+"%");
                            mProgressbarShui.setProgress(namingChineseCultureBean.getData().getShui_ratio());
                            mTvNamingChineseCultureShui.setText(namingChineseCultureBean.getData().getShui_ratio()+"%");
                            mProgressbarHuo.setProgress(namingChineseCultureBean.getData().getHuo_ratio());
                            mTvNamingChineseCultureHuo.setText(namingChineseCultureBean.getData().getHuo_ratio()+"%");
                            mProgressbarTu.setProgress(namingChineseCultureBean.getData().getTu_ratio());
                            mTvNamingChineseCultureTu.setText(namingChineseCultureBean.getData().getTu_ratio()+"%");
                            // Wuxing_count is shown as given, with no formatting.
                            mTvNamingChineseCultureResult.setText(namingChineseCultureBean.getData().getWuxing_count());
                            // The split uses the full-width semicolon "；", not the ASCII ";". It
                            // expects at least three parts, which fill the similar, heterogeneous
                            // and composite labels in that order, so "x；y；z" puts x, y and z into
                            // those three labels.
                            String strArray4[] = namingChineseCultureBean.getData().getEight_content().split("；");
                            mTvSimilarScore.setText(strArray4[0]);
                            mTvHeterogeneousScore.setText(strArray4[1]);
                            mTvCompositeScore.setText(strArray4[2]);
                            // The dialog is dismissed only after all views are filled, so it
                            // covers the page while the page is being built.
                            mDialog.dismiss();
                        }
                    });
                } else {
                    // A non-200 or unparseable response leaves llMain's visibility unchanged and
                    // only removes the dialog through the helper.
                    dismissOnUiThread(mDialog);
                }
            }
        });
    }


}

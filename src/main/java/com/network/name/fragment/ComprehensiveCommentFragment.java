/*
 * Fetches one name's "total" detail record from a remote endpoint and renders it as a report: a
 * total score, six scored dimensions with progress bars, per-character rows for the name, pinyin,
 * traditional form and five elements, descriptive texts, a male/female usage line chart and a
 * six-axis radar view. initData shows a non-cancelable loading dialog, binds every view through
 * initView, then posts the request. The OkHttp callback runs on a background thread, so the
 * success path posts all rendering to the UI thread. The preference strings freeColseFlag,
 * nameDetailBtnFlag and isBabyPay decide which labels, bars and blurred placeholders appear. The
 * radar reads score fields that are set only in the success runnable, so it is built last.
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
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.XLabels;
import com.github.mikephil.charting.utils.YLabels;
import com.google.gson.Gson;
import com.network.name.R;
import com.network.name.activity.GetNamePackagesActivity;
import com.network.name.base.BaseFragmentTwo;
import com.network.name.bean.ComprehensiveCommentBean;
import com.network.name.util.LogUtil;
import com.network.name.util.RadarView;

import com.network.name.util.SpUtil;
import com.network.name.util.ThreadUtils;
import com.network.name.util.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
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
 * Implements OnClickListener so initView can register the fragment itself on rvUnLock and
 * ivTwoMore; onClick tells the two apart by view id.
 */
public class ComprehensiveCommentFragment extends BaseFragmentTwo implements View.OnClickListener {
    /**
     * Containers that receive TextViews built at runtime from the response lists, plus sections
     * (llYc, mLl9, mLl10) whose visibility depends on the preference flags.
     */
    private LinearLayout mLlComprehensiveCommentName, mLlSimplifiedChineseCharacter,
            mLlTraditionalChineseCharacter, mLlFiveElements, mLlPinyin, llYc, mLl9, mLl10;
    private LineChart chartTall;
    private TextView mTvComprehensiveCommentFraction, mTvComprehensiveComment1, mTvComprehensiveComment2,
            mTvComprehensiveComment3, mTvComprehensiveComment4, mTvComprehensiveComment5, mTvComprehensiveComment6,
            mTvComprehensiveCommentConnotation, mTvComprehensiveCommentGlyph, mTvComprehensiveCommentChinese,
            mTvComprehensiveCommentXingzuo, mTvComprehensiveCommentThreeFive, mTvComprehensiveCommentZodiac,
            mTvComprehensiveCommentZhouyi, mTvComprehensiveCommentExpert, mTvManProportion, mTvWomanProportion,
            mTv3, mTv4;
    /**
     * One bar per scored dimension. Bars 1–3 get progress in every branch; bars 4–6 get it only in
     * the branches that also show the second label set.
     */
    private ProgressBar mPbComprehensiveComment1, mPbComprehensiveComment2, mPbComprehensiveComment3, mPbComprehensiveComment4,
            mPbComprehensiveComment5, mPbComprehensiveComment6;
    /**
     * Null until a response with code "200" is parsed on the UI thread. setData reads it, so the
     * chart can only be built after that assignment.
     */
    private ComprehensiveCommentBean mComprehensiveCommentBean;
    private RelativeLayout rvUnLock;
    /**
     * Created and shown in initData. It is closed on transport failure, on a non-"200" code, or at
     * the end of rendering, and it cannot be cancelled by the user meanwhile.
     */
    private AlertDialog mDialog;
    private LinearLayout llMain;
    RadarView radarChartView;
    private ImageView ivWg, ivYc, ivYc2, ivYc3, iv9, ivTwoMore, ivZy, ivXz;
    /**
     * Copies of the six dimension scores, widened from the bean's values. They stay 0 until the
     * success runnable assigns them, and initRadarDatas reads them to fill the radar.
     */
    private float mSoundsScore, mLuckGodScore, mZodiacScore, mConstellationScore, mThreeFiveScore, mEightScore;

    /**
     * Returns the layout that holds every id looked up in initView, including the chart, radar and
     * the llMain container that stays hidden until data arrives.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_comprehensive_comment;
    }

    @Override
    protected boolean setFragmentTarget() {
        return true;
    }

    /**
     * Writes the six cached scores into the radar's existing data list at indices 0–5, then
     * chooses one of two title sets. Every branch writes the data identically; only the fifth and
     * sixth titles differ. The list returned by getData must already hold at least six elements,
     * or set throws IndexOutOfBoundsException. The title at position i labels score i, so both
     * lists must keep the same order.
     */
    private void initRadarDatas() {
        //获取rader_chart实例
        radarChartView = (RadarView) getView().findViewById(R.id.radarView);

        // Converts 15 dp to pixels for the current screen density, so the axis titles keep the
        // same physical size on every device.
        radarChartView.setTextSize(Utils.dip2px(getActivity(), 15));
        List<Double> list = new ArrayList<>();
        ArrayList<String> mTitles = new ArrayList<>();
        // freeColseFlag "1" takes the first title set, whatever the other flags hold.
        if (SpUtil.getInstance().getString("freeColseFlag").equals("1")) {
            // set replaces the element at an index instead of appending, so the list keeps its
            // length. Index 0 pairs with the first title added below.
            list = radarChartView.getData();
            list.set(0, Double.valueOf(mSoundsScore));
            list.set(1, Double.valueOf(mLuckGodScore));
            list.set(2, Double.valueOf(mZodiacScore));
            list.set(3, Double.valueOf(mConstellationScore));
            list.set(4, Double.valueOf(mThreeFiveScore));
            list.set(5, Double.valueOf(mEightScore));
            radarChartView.setData(list);
            mTitles.add("好听内涵");
            mTitles.add("国学得分");
            mTitles.add("生肖得分");
            mTitles.add("星座特征");
            mTitles.add("数理得分");
            mTitles.add("传统得分");
            radarChartView.setTitles(mTitles);
        } else {
            if (SpUtil.getInstance().getString("nameDetailBtnFlag").equals("2")) {
                // With nameDetailBtnFlag "2", isBabyPay "0" gets the same first title set as the
                // freeColseFlag case. Any other value gets the second set.
                if (SpUtil.getInstance().getString("isBabyPay").equals("0")) {

                    list = radarChartView.getData();
                    list.set(0, Double.valueOf(mSoundsScore));
                    list.set(1, Double.valueOf(mLuckGodScore));
                    list.set(2, Double.valueOf(mZodiacScore));
                    list.set(3, Double.valueOf(mConstellationScore));
                    list.set(4, Double.valueOf(mThreeFiveScore));
                    list.set(5, Double.valueOf(mEightScore));
                    radarChartView.setData(list);
                    mTitles.add("好听内涵");
                    mTitles.add("国学得分");
                    mTitles.add("生肖得分");
                    mTitles.add("星座特征");
                    mTitles.add("数理得分");
                    mTitles.add("传统得分");
                    radarChartView.setTitles(mTitles);

                } else {
                    list = radarChartView.getData();
                    list.set(0, Double.valueOf(mSoundsScore));
                    list.set(1, Double.valueOf(mLuckGodScore));
                    list.set(2, Double.valueOf(mZodiacScore));
                    list.set(3, Double.valueOf(mConstellationScore));
                    list.set(4, Double.valueOf(mThreeFiveScore));
                    list.set(5, Double.valueOf(mEightScore));
                    radarChartView.setData(list);
                    mTitles.add("好听内涵");
                    mTitles.add("国学得分");
                    mTitles.add("生肖得分");
                    mTitles.add("星座特征");
                    // The second set renames axes 5 and 6. The data written to those axes
                    // (mThreeFiveScore, mEightScore) is the same as in the first set.
                    mTitles.add("五格数理");
                    mTitles.add("周易卦象");
                    radarChartView.setTitles(mTitles);
                }

            } else {
                // Reached when freeColseFlag is not "1" and nameDetailBtnFlag is not "2". It uses
                // the second title set.
                list = radarChartView.getData();
                list.set(0, Double.valueOf(mSoundsScore));
                list.set(1, Double.valueOf(mLuckGodScore));
                list.set(2, Double.valueOf(mZodiacScore));
                list.set(3, Double.valueOf(mConstellationScore));
                list.set(4, Double.valueOf(mThreeFiveScore));
                list.set(5, Double.valueOf(mEightScore));
                radarChartView.setData(list);
                mTitles.add("好听内涵");
                mTitles.add("国学得分");
                mTitles.add("生肖得分");
                mTitles.add("星座特征");
                mTitles.add("五格数理");
                mTitles.add("周易卦象");
                radarChartView.setTitles(mTitles);

            }
        }

    }

    /**
     * Runs in a fixed order. The dialog is shown first so the screen is blocked while loading.
     * initView binds all fields next. The request is sent last, because its callback writes into
     * those fields and would hit nulls if the views were not yet bound.
     */
    @Override
    protected void initData() {
        View view = View.inflate(getActivity(), R.layout.dialog, null);
        mDialog = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_HOLO_LIGHT).setView(view).setCancelable(false).create();
        mDialog.show();
        initView();
        getComprehensiveCommentDate();
    }

    //获取综合测评的数据
    private void getComprehensiveCommentDate() {
        // The initial capacity of 2 is only a sizing hint. HashMap grows to hold the four entries
        // put below.
        Map<String, Object> map = new HashMap<>(2);
        // Asks the endpoint for the detail area named total. nameId, tk and subsId are read from
        // preferences at call time, so they must be saved before this fragment loads.
        map.put("detailArea", "total");
        map.put("nameId", SpUtil.getInstance().getString("nameId"));
        map.put("tk", SpUtil.getInstance().getString("tk"));
        map.put("subsId", SpUtil.getInstance().getString("getNameSubsId"));
        // Gson turns the map into a flat JSON object, which is sent as the POST body with the JSON
        // media type set just below.
        String paramStr = new Gson().toJson(map);
        LogUtil.e("paramStr:{}", paramStr);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramStr);
        // The bearer token comes from the "token" preference and is read fresh on each request.
        Request request = new Request.Builder()
                .url("https://api.example/getNameDetail")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(requestBody)
                .build();
        // A new client is built for each call. A connect, read or write that takes longer than 10
        // seconds ends in onFailure instead of onResponse.
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .connectTimeout(10, TimeUnit.SECONDS)//设置连接超时时间
                .readTimeout(10, TimeUnit.SECONDS)//设置读取超时时间
                .writeTimeout(10, TimeUnit.SECONDS)//设置写的超时时间
                .build();
        Call call = okHttpClient.newCall(request);
        // enqueue returns at once. Both callbacks run on an OkHttp worker thread, not the main
        // thread, which is why view changes below go through ThreadUtils or dismissOnUiThread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("onFailure", e.getMessage());
                // Only the loading dialog is handed to dismissOnUiThread. llMain stays hidden, so
                // the user sees no report after a transport failure.
                dismissOnUiThread(mDialog);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be consumed only once, so it is kept in a string and reused for
                // both the code check and the Gson parse.
                String string = response.body().string();
                LogUtil.e("onResponse,{}", "起名详情--综合测评的接口：" + string);
                // If the body is not valid JSON, the exception is logged and code stays null.
                // "200".equals(null) is false, so control falls through to the dismiss branch.
                JSONObject json = null;
                String code = null;
                try {
                    json = new JSONObject(string);
                    code = json.optString("code");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // optString turns a numeric code into text, so both 200 and "200" in the JSON
                // match here. Any other code goes to the else branch.
                if ("200".equals(code)) {
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The runnable may run after the fragment has been detached. Without
                            // this check, getActivity() would be null when new TextViews are built
                            // below.
                            if (getActivity() == null) {
                                return;
                            }
                            // The report container is shown only on success, which keeps the empty
                            // layout hidden during loading and after errors.
                            llMain.setVisibility(View.VISIBLE);
                            // The same body string is parsed a second time, now into the typed
                            // bean that every setter below reads.
                            mComprehensiveCommentBean = new Gson().fromJson(string, ComprehensiveCommentBean.class);
                            //综合测评
                            mTvComprehensiveCommentFraction.setText(mComprehensiveCommentBean.getData().getTotal_score() + "");
                            //名字 小名
                            for (int i = 0; i < mComprehensiveCommentBean.getData().getApp_full_name().size(); i++) {
                                // One 24sp TextView is added per element of app_full_name. Nothing
                                // clears the container first, so rows are appended to whatever it
                                // already holds.
                                TextView textView = new TextView(getActivity());
                                textView.setText(mComprehensiveCommentBean.getData().getApp_full_name().get(i).toString());
                                textView.setTextSize(24);
                                textView.setGravity(Gravity.CENTER);
                                textView.setTextColor(Color.parseColor("#000000"));
                                LinearLayout.LayoutParams relParms1 = new LinearLayout.LayoutParams(
                                        ViewGroup.LayoutParams.WRAP_CONTENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT);
                                // Margins are in pixels. The 10 on the right spaces consecutive
                                // characters. For example, a three-element list gives three views
                                // separated by two gaps, plus a trailing one.
                                relParms1.setMargins(0, 0, 10, 0);
                                textView.setLayoutParams(relParms1);
                                mLlComprehensiveCommentName.addView(textView);

                            }
                            //简体汉字
                            for (int i = 0; i < mComprehensiveCommentBean.getData().getApp_full_name().size(); i++) {
                                // The same app_full_name list is drawn again as simplified
                                // characters, this time in smaller tiles with a background image.
                                TextView textView = new TextView(getActivity());
                                textView.setText(mComprehensiveCommentBean.getData().getApp_full_name().get(i).toString());
                                textView.setTextSize(17);
                                textView.setGravity(Gravity.CENTER);
                                textView.setPadding(3, 0, 3, 0);
                                textView.setTextColor(Color.parseColor("#121212"));
                                textView.setBackgroundResource(R.mipmap.home_get_name_text_bg);
                                LinearLayout.LayoutParams relParms1 = new LinearLayout.LayoutParams(
                                        ViewGroup.LayoutParams.WRAP_CONTENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT);
                                relParms1.setMargins(0, 4, 0, 4);
                                textView.setLayoutParams(relParms1);
                                mLlSimplifiedChineseCharacter.addView(textView);
                            }
                            //拼音
                            for (int i = 0; i < mComprehensiveCommentBean.getData().getApp_full_phonetic_spell().size(); i++) {
                                // Pinyin rows come from app_full_phonetic_spell, a separate list,
                                // so their count can differ from the character count above.
                                TextView textView = new TextView(getActivity());
                                textView.setText(mComprehensiveCommentBean.getData().getApp_full_phonetic_spell().get(i).toString());
                                textView.setTextSize(10);
                                textView.setGravity(Gravity.CENTER);

                                textView.setTextColor(Color.parseColor("#393939"));
                                LinearLayout.LayoutParams relParms1 = new LinearLayout.LayoutParams(
                                        ViewGroup.LayoutParams.WRAP_CONTENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT);
                                relParms1.setMargins(0, 8, 0, 8);
                                textView.setLayoutParams(relParms1);
                                mLlPinyin.addView(textView);
                                // Setting gravity inside the loop has the same effect as setting
                                // it once. It centres the whole column of added views.
                                mLlPinyin.setGravity(Gravity.CENTER);
                            }
                            //繁体汉字
                            for (int i = 0; i < mComprehensiveCommentBean.getData().getApp_full_name_traditional().size(); i++) {
                                // Traditional forms come from their own list and are laid out with
                                // the same spacing as the pinyin column.
                                TextView textView = new TextView(getActivity());
                                textView.setText(mComprehensiveCommentBean.getData().getApp_full_name_traditional().get(i).toString());
                                textView.setTextSize(10);
                                textView.setGravity(Gravity.CENTER);
                                textView.setTextColor(Color.parseColor("#393939"));
                                LinearLayout.LayoutParams relParms1 = new LinearLayout.LayoutParams(
                                        ViewGroup.LayoutParams.WRAP_CONTENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT);
                                relParms1.setMargins(0, 8, 0, 8);
                                textView.setLayoutParams(relParms1);
                                mLlTraditionalChineseCharacter.addView(textView);
                                mLlTraditionalChineseCharacter.setGravity(Gravity.CENTER);
                            }
                            //五行相生相克
                            if (SpUtil.getInstance().getString("nameDetailBtnFlag").equals("2")) {
                                // nameDetailBtnFlag "2" with isBabyPay "0" adds one box per
                                // five-element entry with only the ic_water background and no
                                // text. The count matches the list, but the values are not shown.
                                if (SpUtil.getInstance().getString("isBabyPay").equals("0")) {//相生相克不显示文字
                                    for (int i = 0; i < mComprehensiveCommentBean.getData().getApp_full_name_five().size(); i++) {
                                        TextView textView = new TextView(getActivity());
                                        textView.setTextSize(10);
                                        textView.setBackgroundResource(R.mipmap.ic_water);
                                        textView.setGravity(Gravity.CENTER);
                                        textView.setTextColor(Color.parseColor("#393939"));
                                        LinearLayout.LayoutParams relParms1 = new LinearLayout.LayoutParams(
                                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                                ViewGroup.LayoutParams.WRAP_CONTENT);
                                        relParms1.setMargins(0, 8, 0, 8);
                                        textView.setLayoutParams(relParms1);
                                        mLlFiveElements.addView(textView);
                                        mLlFiveElements.setGravity(Gravity.CENTER);
                                    }

                                } else {//显示

                                    // The text-bearing path, used when isBabyPay is not "0" under
                                    // nameDetailBtnFlag "2".
                                    for (int i = 0; i < mComprehensiveCommentBean.getData().getApp_full_name_five().size(); i++) {
                                        TextView textView = new TextView(getActivity());
                                        textView.setText(mComprehensiveCommentBean.getData().getApp_full_name_five().get(i).toString());
                                        textView.setTextSize(10);
                                        textView.setGravity(Gravity.CENTER);
                                        textView.setTextColor(Color.parseColor("#393939"));
                                        LinearLayout.LayoutParams relParms1 = new LinearLayout.LayoutParams(
                                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                                ViewGroup.LayoutParams.WRAP_CONTENT);
                                        relParms1.setMargins(0, 8, 0, 8);
                                        textView.setLayoutParams(relParms1);
                                        mLlFiveElements.addView(textView);
                                        mLlFiveElements.setGravity(Gravity.CENTER);
                                    }

                                }
                            } else {
                                // Any nameDetailBtnFlag other than "2" shows the five-element
                                // text, with the same layout as the path above.
                                for (int i = 0; i < mComprehensiveCommentBean.getData().getApp_full_name_five().size(); i++) {
                                    TextView textView = new TextView(getActivity());
                                    textView.setText(mComprehensiveCommentBean.getData().getApp_full_name_five().get(i).toString());
                                    textView.setTextSize(10);
                                    textView.setGravity(Gravity.CENTER);
                                    textView.setTextColor(Color.parseColor("#393939"));
                                    LinearLayout.LayoutParams relParms1 = new LinearLayout.LayoutParams(
                                            ViewGroup.LayoutParams.WRAP_CONTENT,
                                            ViewGroup.LayoutParams.WRAP_CONTENT);
                                    relParms1.setMargins(0, 8, 0, 8);
                                    textView.setLayoutParams(relParms1);
                                    mLlFiveElements.addView(textView);
                                    mLlFiveElements.setGravity(Gravity.CENTER);
                                }
                            }

                            // The first three dimensions are labelled the same way in every flag
                            // combination. Only dimensions 4–6 vary below.
                            mTvComprehensiveComment1.setText("好听内涵  " + mComprehensiveCommentBean.getData().getSounds_score());
                            mTvComprehensiveComment2.setText("国学得分  " + mComprehensiveCommentBean.getData().getLuck_god_score());
                            mTvComprehensiveComment3.setText("生肖得分  " + mComprehensiveCommentBean.getData().getZodiac_score());

                            // freeColseFlag "1" hides sections ll9 and ll10, blanks texts 4–6,
                            // hides bars 5 and 6, and gives bar 4 another drawable. No progress is
                            // set on bars 4–6 here.
                            if (SpUtil.getInstance().getString("freeColseFlag").equals("1")) {

                                mLl9.setVisibility(View.GONE);
                                mTvComprehensiveComment4.setText("");
                                mTvComprehensiveComment5.setText("");
                                mTvComprehensiveComment6.setText("");
                                // Bar 4 stays visible with its drawable swapped, while bars 5 and
                                // 6 are hidden, so only one placeholder bar remains in this row.
                                mPbComprehensiveComment4.setProgressDrawable(getResources().getDrawable(R.drawable.progressbar_bg));
                                mPbComprehensiveComment5.setVisibility(View.GONE);
                                mPbComprehensiveComment6.setVisibility(View.GONE);
                                mLl10.setVisibility(View.GONE);


                            } else {
                                // nameDetailBtnFlag "1" gets the same reduced display as
                                // freeColseFlag "1".
                                if (SpUtil.getInstance().getString("nameDetailBtnFlag").equals("1")) {
                                    mLl9.setVisibility(View.GONE);
                                    mTvComprehensiveComment4.setText("");
                                    mTvComprehensiveComment5.setText("");
                                    mTvComprehensiveComment6.setText("");
                                    mPbComprehensiveComment4.setProgressDrawable(getResources().getDrawable(R.drawable.progressbar_bg));
                                    mPbComprehensiveComment5.setVisibility(View.GONE);
                                    mPbComprehensiveComment6.setVisibility(View.GONE);
                                    mLl10.setVisibility(View.GONE);

                                } else {

                                    if (SpUtil.getInstance().getString("nameDetailBtnFlag").equals("2")) {
                                        // This branch shows texts 4–6 with their scores, hides the
                                        // three blurred images, and shows llYc and iv9. Bars 4–6
                                        // get no progress, so they keep their layout default.
                                        if (SpUtil.getInstance().getString("isBabyPay").equals("0")) {

                                            mLl9.setVisibility(View.GONE);
                                            mTvComprehensiveComment5.setVisibility(View.VISIBLE);
                                            mTvComprehensiveComment4.setVisibility(View.VISIBLE);
                                            mTvComprehensiveComment6.setVisibility(View.VISIBLE);
                                            ivWg.setVisibility(View.GONE);
                                            ivXz.setVisibility(View.GONE);
                                            ivZy.setVisibility(View.GONE);
                                            mLl10.setVisibility(View.GONE);
                                            llYc.setVisibility(View.VISIBLE);
                                            iv9.setVisibility(View.VISIBLE);
                                            mTvComprehensiveComment4.setText("星座特征  " + mComprehensiveCommentBean.getData().getConstellation_score());
                                            mTvComprehensiveComment5.setText("数理得分  " + mComprehensiveCommentBean.getData().getThree_five_score());
                                            mTvComprehensiveComment6.setText("传统得分  " + mComprehensiveCommentBean.getData().getEight_score());
                                        } else {
                                            // The remaining cases use the second label set and
                                            // fill bars 4–6 from the same scores that label them.
                                            mTvComprehensiveComment4.setText("星座特征  " + mComprehensiveCommentBean.getData().getConstellation_score());
                                            mTvComprehensiveComment5.setText("五格数理  " + mComprehensiveCommentBean.getData().getThree_five_score());
                                            mTvComprehensiveComment6.setText("周易卦象  " + mComprehensiveCommentBean.getData().getEight_score());
                                            mPbComprehensiveComment4.setProgress(mComprehensiveCommentBean.getData().getConstellation_score());
                                            mPbComprehensiveComment5.setProgress(mComprehensiveCommentBean.getData().getThree_five_score());
                                            mPbComprehensiveComment6.setProgress(mComprehensiveCommentBean.getData().getEight_score());
                                        }
                                    } else {
                                        mTvComprehensiveComment4.setText("星座特征  " + mComprehensiveCommentBean.getData().getConstellation_score());
                                        mTvComprehensiveComment5.setText("五格数理  " + mComprehensiveCommentBean.getData().getThree_five_score());
                                        mTvComprehensiveComment6.setText("周易卦象  " + mComprehensiveCommentBean.getData().getEight_score());
                                        mPbComprehensiveComment4.setProgress(mComprehensiveCommentBean.getData().getConstellation_score());
                                        mPbComprehensiveComment5.setProgress(mComprehensiveCommentBean.getData().getThree_five_score());
                                        mPbComprehensiveComment6.setProgress(mComprehensiveCommentBean.getData().getEight_score());
                                    }
                                }
                            }
                            // Bar 1 is filled in every branch, as are bars 2 and 3 a few lines
                            // below.
                            mPbComprehensiveComment1.setProgress(mComprehensiveCommentBean.getData().getSounds_score());

                            // The scores are cached here for initRadarDatas, which runs at the end
                            // of this runnable. Moving that call above these assignments would
                            // draw all zeros.
                            mSoundsScore = mComprehensiveCommentBean.getData().getSounds_score();
                            LogUtil.e("fasdfasdfas", mSoundsScore + "-------------");
                            mLuckGodScore = mComprehensiveCommentBean.getData().getLuck_god_score();
                            mZodiacScore = mComprehensiveCommentBean.getData().getZodiac_score();
                            mConstellationScore = mComprehensiveCommentBean.getData().getConstellation_score();
                            mThreeFiveScore = mComprehensiveCommentBean.getData().getThree_five_score();
                            mEightScore = mComprehensiveCommentBean.getData().getEight_score();
                            mPbComprehensiveComment2.setProgress(mComprehensiveCommentBean.getData().getLuck_god_score());
                            mPbComprehensiveComment3.setProgress(mComprehensiveCommentBean.getData().getZodiac_score());
                            //内涵
                            mTvComprehensiveCommentConnotation.setText(mComprehensiveCommentBean.getData().getName_meaning());
                            //字形
                            mTvComprehensiveCommentGlyph.setText(mComprehensiveCommentBean.getData().getTonality());
                            //汉字(国学)
                            mTvComprehensiveCommentChinese.setText(mComprehensiveCommentBean.getData().getEight_five_word());
                            //星座
                            mTvComprehensiveCommentXingzuo.setText(mComprehensiveCommentBean.getData().getConstellation_describe());
                            //三五
                            mTvComprehensiveCommentThreeFive.setText(mComprehensiveCommentBean.getData().getFive_str());
                            //生肖
                            mTvComprehensiveCommentZodiac.setText(mComprehensiveCommentBean.getData().getZodiac());
                            //周易(传统)
                            mTvComprehensiveCommentZhouyi.setText(mComprehensiveCommentBean.getData().getFit_gossip_str());
                            //专家点评
                            mTvComprehensiveCommentExpert.setText(mComprehensiveCommentBean.getData().getExpert_comment());
                            //男  女的使用占比
                            mTvManProportion.setText(mComprehensiveCommentBean.getData().getMaleRatio() + "%");
                            // The ratios are concatenated as they arrive. They are also parsed as
                            // doubles further down, so they must be numeric text, for example
                            // "47.5" shown as "47.5%".
                            mTvWomanProportion.setText(mComprehensiveCommentBean.getData().getFemaleRatio() + "%");
                            //名字潮流分析的标题
                            mTv3.setText("“" + mComprehensiveCommentBean.getData().getFull_name().substring(1) + "”名字潮流分析（近50年）");
                            // substring(1) drops the first character of full_name, so "ABC"
                            // becomes "BC". A one-character name yields an empty string, and an
                            // empty name throws StringIndexOutOfBoundsException. The label is
                            // female only when femaleRatio is strictly greater: "52" vs "48" picks
                            // female, while a tie of "50" vs "50" picks male. A non-numeric ratio
                            // throws NumberFormatException and stops rendering before the dialog
                            // is dismissed.
                            mTv4.setText("基于大多数数据分析，近十年来，“" + mComprehensiveCommentBean.getData().getFull_name().substring(1) + "”的"
                                    + (Double.parseDouble(mComprehensiveCommentBean.getData().getFemaleRatio()) > Double.parseDouble(mComprehensiveCommentBean.getData().getMaleRatio()) ? "女性" : "男性")
                                    + "使用率居多，比例占");
                            //折线图
                            setType();
                            // setType has replaced the chart data through setData, so the chart is
                            // redrawn here.
                            chartTall.invalidate();
                            // This code is already on the UI thread, so the dialog is dismissed
                            // directly rather than through dismissOnUiThread.
                            mDialog.dismiss();
                            // Runs after the score fields are set and the views are populated, so
                            // the radar receives this response's values.
                            initRadarDatas();

                        }
                    });
                } else {
                    // Covers any code other than "200", including a null code from unparseable
                    // JSON. Only the dialog is closed and the report stays hidden.
                    dismissOnUiThread(mDialog);
                }

            }
        });
    }

    /**
     * 设置折线图属性
     */
    private void setType() {
        // Configures the older MPAndroidChart API (XLabels/YLabels, setDrawYValues), then calls
        // setData. It therefore needs mComprehensiveCommentBean to be set already.
        chartTall.setStartAtZero(true);
        // 是否在折线上显示数值
        chartTall.setDrawYValues(true);

        chartTall.setDrawBorder(true);
        // Only the bottom edge gets a border, which acts as the x-axis line under the year labels.
        chartTall.setBorderPositions(new BarLineChartBase.BorderPosition[]{
                BarLineChartBase.BorderPosition.BOTTOM

        });


        // 数据描述
        chartTall.setDescription(" ");

        // 0.8 alpha makes the whole chart view, lines and labels included, slightly translucent.
        chartTall.setAlpha((float) 0.8);

        chartTall.setBorderColor(Color.rgb(213, 216, 214));
        chartTall.setInvertYAxisEnabled(false);
        // Because touch is disabled a few lines below, the drag, scale and pinch settings have no
        // user-visible effect on this chart.
        chartTall.setHighlightEnabled(true);

        // 触摸
        chartTall.setTouchEnabled(false);

        // 拖拽
        chartTall.setDragEnabled(false);
        // 缩放
        chartTall.setScaleEnabled(false);

        chartTall.setPinchZoom(true);

        chartTall.setHighlightIndicatorEnabled(false);

        // 设置描述
        chartTall.setDescription(" ");
        // A single space stands in for both the description and the empty-chart message, so
        // neither shows visible text.
        chartTall.setNoDataText(" ");// 没有数据时显示的文字

        // Year labels sit under the plot. setAdjustXLabels(false) keeps the fixed spacing of 3
        // rather than letting the library recompute label skipping.
        XLabels xLabels = chartTall.getXLabels();
        xLabels.setPosition(XLabels.XLabelPosition.BOTTOM);
        // 设置文字大小
        xLabels.setTextSize(10f);
        xLabels.setSpaceBetweenLabels(3);
        xLabels.setAdjustXLabels(false);
        YLabels yLabels = chartTall.getYLabels();
        yLabels.setTextSize(10f);
        // Asks for five labels on the value axis, spread over a range that starts at zero because
        // of setStartAtZero.
        yLabels.setLabelCount(5);
        // Data must be in place before the animation calls, since they animate whatever data the
        // chart holds at that moment.
        setData();
        // 动画，边跑变画数据
        chartTall.animateX(4000);
        chartTall.animateY(3000);
        // Each call starts a new animation on the chart. animateXY comes last and drives both axes
        // over 3000 ms.
        chartTall.animateXY(3000, 3000);

        // x,y轴的最小缩放比例
        chartTall.setScaleMinima(0.5f, 1f);

    }


    /**
     * 设置数据
     */
    private void setData() {
        // Builds three parallel arrays from detail_view_url: years, female counts and male counts.
        // Values go through toString, so numbers in the JSON arrive as text and are parsed back to
        // floats in setLine. Element i of each count list is plotted at year label i.
        List<String> yearList = new ArrayList<>();
        for (int i = 0; i < mComprehensiveCommentBean.getData().getDetail_view_url().getYear_list().size(); i++) {
            yearList.add(mComprehensiveCommentBean.getData().getDetail_view_url().getYear_list().get(i).toString());
        }
        String[] xValue = yearList.toArray(new String[yearList.size()]);

        List<String> survivalData1 = new ArrayList<>();
        for (int i = 0; i < mComprehensiveCommentBean.getData().getDetail_view_url().getFemale_nums_list().size(); i++) {

            survivalData1.add(mComprehensiveCommentBean.getData().getDetail_view_url().getFemale_nums_list().get(i).toString());
        }
        String[] yValue1 = survivalData1.toArray(new String[survivalData1.size()]);


        List<String> survivalData2 = new ArrayList<>();
        for (int i = 0; i < mComprehensiveCommentBean.getData().getDetail_view_url().getMale_nums_list().size(); i++) {

            survivalData2.add(mComprehensiveCommentBean.getData().getDetail_view_url().getMale_nums_list().get(i).toString());
        }
        String[] yValue2 = survivalData2.toArray(new String[survivalData2.size()]);

        // Index 1 gives the female series red and index 2 gives the male series grey. The names
        // become the legend entries.
        LineDataSet lineDataSet1 = setLine(xValue, yValue1, 1, "女性比例");
        LineDataSet lineDataSet2 = setLine(xValue, yValue2, 2, "男性比例");


        // The year array supplies the x labels for both series. The male set is added afterwards
        // so the two lines share one axis.
        LineData lineData = new LineData(xValue, lineDataSet1);
        lineData.addDataSet(lineDataSet2);
        chartTall.setData(lineData);
    }

    /**
     * 加载线
     *
     * @param xValue 横轴的年份
     * @param yValue 纵轴的数值
     * @param index  线的序号，决定线的颜色
     * @param name   DataSet title
     */
    private LineDataSet setLine(String[] xValue, String[] yValue, int index,
                                String name) {

        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < xValue.length; i++) {
            xVals.add(xValue[i]);
        }

        ArrayList<Entry> yVals = new ArrayList<Entry>();

        for (int i = 0; i < yValue.length; i++) {
            // In this API, Entry takes the value first and the x index second. "12.5" at position
            // 3 becomes the point (3, 12.5f). Non-numeric text throws NumberFormatException.
            yVals.add(new Entry(Float.parseFloat(yValue[i]), i));
        }

        LineDataSet lineDataSet = new LineDataSet(yVals, name);

        // Draws the line as a smoothed curve through the points. Intensity 0.2 limits how far the
        // curve bends between neighbouring points.
        lineDataSet.setDrawCubic(true); // 设置曲线为圆滑的线
        lineDataSet.setCubicIntensity(0.2f);
        lineDataSet.setDrawFilled(false); // 设置包含的范围区域填充颜色
        lineDataSet.setDrawCircles(true);// 设置是否显示圆点

        lineDataSet.setLineWidth(1f);// 设置线宽
        lineDataSet.setCircleSize(4f);// 设置显示的圆大小
        // Only indices 1 and 2 set a colour. Any other index leaves the line with the library's
        // default colour.
        if (index == 1) {
            lineDataSet.setColor(Color.parseColor("#FF0000"));// 连接线颜色
        } else if (index == 2) {
            lineDataSet.setColor(Color.parseColor("#818181"));// 连接线颜色
        }

        return lineDataSet;
    }

    /**
     * Every lookup goes through getView(), so this must run after the fragment's view has been
     * created. initData calls it before the request is sent.
     */
    private void initView() {
        llMain = (LinearLayout) getView().findViewById(R.id.llMain);
        ivYc = (ImageView) getView().findViewById(R.id.ivYc);
        ivYc2 = (ImageView) getView().findViewById(R.id.ivYc2);
        ivYc3 = (ImageView) getView().findViewById(R.id.ivYc3);
        iv9 = (ImageView) getView().findViewById(R.id.iv9);
        ivTwoMore = (ImageView) getView().findViewById(R.id.ivTwoMore);
        rvUnLock = (RelativeLayout) getView().findViewById(R.id.rvUnLock);
        //名字
        mLlComprehensiveCommentName = (LinearLayout) getView().findViewById(R.id.ll_comprehensive_comment_name);
        ivZy = (ImageView) getView().findViewById(R.id.ivZy);
        ivWg = (ImageView) getView().findViewById(R.id.ivWg);
        ivXz = (ImageView) getView().findViewById(R.id.ivXz);
        // Loads blurred images (radius 25) into the three dimension placeholders. ivXz and ivWg
        // both use ic_wg. The branch for nameDetailBtnFlag "2" with isBabyPay "0" hides all three.
        Glide.with(getActivity()).load(R.mipmap.ic_wg).bitmapTransform(new BlurTransformation(getActivity(), 25))
                .into(ivXz);
        Glide.with(getActivity()).load(R.mipmap.ic_wg).bitmapTransform(new BlurTransformation(getActivity(), 25))
                .into(ivWg);
        Glide.with(getActivity()).load(R.mipmap.ic_zy).bitmapTransform(new BlurTransformation(getActivity(), 25))
                .into(ivZy);
        //综合评测------
        mTvComprehensiveCommentFraction = (TextView) getView().findViewById(R.id.tv_comprehensive_comment_fraction);
        //简体汉字字形结构
        mLlSimplifiedChineseCharacter = (LinearLayout) getView().findViewById(R.id.ll_simplified_chinese_character);
        //拼音字形结构
        mLlPinyin = (LinearLayout) getView().findViewById(R.id.ll_pinyin);
        //繁体汉字字形结构
        mLlTraditionalChineseCharacter = (LinearLayout) getView().findViewById(R.id.ll_traditional_chinese_character);
        //五行相生相克
        mLlFiveElements = (LinearLayout) getView().findViewById(R.id.ll_five_elements);
        llYc = (LinearLayout) getView().findViewById(R.id.llYc);
        //起名维度分析
        mTvComprehensiveComment1 = (TextView) getView().findViewById(R.id.tv_comprehensive_comment1);
        mPbComprehensiveComment1 = (ProgressBar) getView().findViewById(R.id.pb_comprehensive_comment_1);
        mTvComprehensiveComment2 = (TextView) getView().findViewById(R.id.tv_comprehensive_comment2);
        mPbComprehensiveComment2 = (ProgressBar) getView().findViewById(R.id.pb_comprehensive_comment_2);
        mTvComprehensiveComment3 = (TextView) getView().findViewById(R.id.tv_comprehensive_comment3);
        mPbComprehensiveComment3 = (ProgressBar) getView().findViewById(R.id.pb_comprehensive_comment_3);
        mTvComprehensiveComment4 = (TextView) getView().findViewById(R.id.tv_comprehensive_comment4);
        mPbComprehensiveComment4 = (ProgressBar) getView().findViewById(R.id.pb_comprehensive_comment_4);
        mTvComprehensiveComment5 = (TextView) getView().findViewById(R.id.tv_comprehensive_comment5);
        mPbComprehensiveComment5 = (ProgressBar) getView().findViewById(R.id.pb_comprehensive_comment_5);
        mTvComprehensiveComment6 = (TextView) getView().findViewById(R.id.tv_comprehensive_comment6);
        mPbComprehensiveComment6 = (ProgressBar) getView().findViewById(R.id.pb_comprehensive_comment_6);

        //名字内涵
        mTvComprehensiveCommentConnotation = (TextView) getView().findViewById(R.id.tv_comprehensive_comment_connotation);
        //字形
        mTvComprehensiveCommentGlyph = (TextView) getView().findViewById(R.id.tv_comprehensive_comment_glyph);
        //汉字
        mTvComprehensiveCommentChinese = (TextView) getView().findViewById(R.id.tv_comprehensive_comment_chinese);
        //星座
        mTvComprehensiveCommentXingzuo = (TextView) getView().findViewById(R.id.tv_comprehensive_comment_xingzuo);
        //五格
        mTvComprehensiveCommentThreeFive = (TextView) getView().findViewById(R.id.tv_comprehensive_comment_three_five);
        //生肖
        mTvComprehensiveCommentZodiac = (TextView) getView().findViewById(R.id.tv_comprehensive_comment_zodiac);
        //周易
        mTvComprehensiveCommentZhouyi = (TextView) getView().findViewById(R.id.tv_comprehensive_comment_zhouyi);
        //专家点评
        mTvComprehensiveCommentExpert = (TextView) getView().findViewById(R.id.tv_comprehensive_comment_expert);
        //男性使用占比
        mTvManProportion = (TextView) getView().findViewById(R.id.tv_man_proportion);
        //女性使用占比
        mTvWomanProportion = (TextView) getView().findViewById(R.id.tv_woman_proportion);
        //折线
        chartTall = (LineChart) this.getView().findViewById(R.id.chartTall);
        mTv3 = (TextView) getView().findViewById(R.id.tv3);
        mTv4 = (TextView) getView().findViewById(R.id.tv4);
        mLl9 = (LinearLayout) getView().findViewById(R.id.ll9);
        mLl10 = (LinearLayout) getView().findViewById(R.id.ll10);

        // Only these two views get the listener, and onClick handles exactly their ids. Any other
        // view routed here would match no case and do nothing.
        rvUnLock.setOnClickListener(this);
        ivTwoMore.setOnClickListener(this);
    }

    /**
     * Both cases open the package screen and then finish the host activity, so Back does not
     * return to this report. ivTwoMore also passes the extra choose2="1", which rvUnLock does not.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivTwoMore:
                //解锁更多套餐
                Intent intent = new Intent(getActivity(), GetNamePackagesActivity.class);
                intent.putExtra("choose2", "1");
                getActivity().startActivity(intent);
                getActivity().finish();
                break;
            case R.id.rvUnLock:
                Intent forward = new Intent(getActivity(), GetNamePackagesActivity.class);
                getActivity().startActivity(forward);
                getActivity().finish();
                break;
        }
    }
}

/*
 * Loads and shows the sound, shape and meaning report for a stored name. initData shows a loading
 * dialog that the user cannot cancel, binds every view field, then posts a JSON request built from
 * values in SpUtil. The OkHttp callback runs off the main thread, so on a "200" code it parses the
 * body into PhoneticMeaningBean and fills the score, per-character, star-rating and text sections
 * inside a Runnable on the UI thread. Stored flags then decide whether the expert comment is shown
 * or its containers hidden. The view fields and mDialog are shared between initData and the
 * callback, so initView must finish before any response arrives.
 */
package com.network.name.fragment;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.network.name.R;
import com.network.name.base.BaseFragmentTwo;
import com.network.name.bean.PhoneticMeaningBean;
import com.network.name.util.LogUtil;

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
 * @Description: 音形义的Fragment
 */
public class PhoneticMeaningFragment extends BaseFragmentTwo {
    /**
     * Header summary widgets: the three score labels, plus one progress bar and one number text,
     * both of which are driven by the yi score.
     */
    private TextView mTvPhoneticMeaningYin;
    private TextView mTvPhoneticMeaningXing;
    private TextView mTvPhoneticMeaningYi;
    private ProgressBar mPbPhoneticMeaning;
    private TextView mTvPhoneticMeaningFraction;
    /**
     * Detail rows for the first character of the given name, filled from
     * word_meaning_analysis.first_name.
     */
    private TextView mTvFirstName;
    private TextView mTvFirstNamePinyin;
    private TextView mTvFirstNameTraditional;
    private TextView mTvFirstNameFiveElements;
    private TextView mTvFirstNameWordMeaning;
    private TextView mTvFirstNameDiction;
    private TextView mTvFirstNameSource;
    /**
     * mView1 and the four mLlSecond containers hold the second-character rows; all five are set to
     * GONE when the response has no second_name.
     */
    private View mView1;
    private LinearLayout mLlSecond1;
    private TextView mTvSecondName;
    private TextView mTvSecondNamePinyin;
    private TextView mTvSecondNameTraditional;
    private TextView mTvSecondNameFiveElements;
    private LinearLayout mLlSecond2;
    private TextView mTvSecondNameWordMeaning;
    private LinearLayout mLlSecond3;
    private TextView mTvSecondNameDiction;
    private LinearLayout mLlSecond4;
    private TextView mTvSecondNameSource;
    /**
     * Phonetic rows for the first character: the word and pinyin again, plus initials, vowel, tone
     * and pronunciation.
     */
    private TextView mTvPhoneticFirstName;
    private TextView mTvPhoneticFirstNamePinyin;
    private TextView mTvPhoneticFirstNameShengmu;
    private TextView mTvPhoneticFirstNameYunmu;
    private TextView mTvPhoneticFirstNameYindiao;
    private TextView mTvPhoneticFirstNameFayin;
    /**
     * mView2 and mLlPhonetic2 wrap the second character's phonetic rows and are hidden when
     * second_name is null.
     */
    private View mView2;
    private LinearLayout mLlPhonetic2;
    private TextView mTvPhoneticSecondName;
    private TextView mTvPhoneticSecondNamePinyin;
    private TextView mTvPhoneticSecondNameShengmu;
    private TextView mTvPhoneticSecondNameYunmu;
    private TextView mTvPhoneticSecondNameYindiao;
    private TextView mTvPhoneticSecondNameFayin;
    /**
     * Each LinearLayout named for an analysis is a star row that gets one ImageView appended per
     * star; the TextView after it holds that analysis text.
     */
    private LinearLayout mLlTemperamentAnalysis;
    private TextView mTvTemperamentAnalysisContent;
    private LinearLayout mLlOpeningAndClosing;
    private TextView mTvOpeningAndClosingContent;
    private LinearLayout mLlGasResistance;
    private TextView mTvGasResistanceContent;
    private LinearLayout mLlInitialConsonant;
    private TextView mTvInitialConsonantContent;
    private LinearLayout mLlFinalsConsonant;
    private TextView mTvFinalsConsonantContent;
    private LinearLayout mLlReadQuickly;
    private TextView mTvReadQuicklyContent;
    private LinearLayout mLlPolyphony;
    private TextView mTvPolyphonyContent;
    private LinearLayout mLlHomophonic;
    private TextView mTvHomophonicContent;
    /**
     * A second progress bar and number text for the xin score, apart from the header bar.
     */
    private ProgressBar mPbPhoneticMeaningXing;
    private TextView mTvPhoneticMeaningXingFraction;
    private LinearLayout mLlGlyph;
    private TextView mTvGlyphContent;
    private LinearLayout mLlDisparity;
    private TextView mTvDisparityContent;
    private LinearLayout mLlModerate;
    private TextView mTvModerateContent;
    private LinearLayout mLlRadical;
    private TextView mTvRadicalContent;
    private TextView mTvNameWordYuyi;
    private TextView mTvFullNameTonality;
    private TextView mTvGlyphZp;
    private TextView mTvExpertComment;
    /**
     * mLl11, mLl12 and mLl13 are hidden together by the stored-flag checks at the end of the
     * success path.
     */
    private LinearLayout mLl11;
    private LinearLayout mLl12;
    private LinearLayout mLl13;
    /**
     * llMain is set VISIBLE only once a "200" response reaches the UI thread; the failure and
     * non-200 paths leave it untouched.
     */
    private LinearLayout llMain;
    /**
     * ivYxy and ivYxy2 are made visible only in the branch where nameDetailBtnFlag is "2" and
     * isBabyPay is "0".
     */
    private ImageView ivYxy;
    private ImageView ivYxy2;

    /**
     * Created and shown in initData. It is dismissed at the end of the success Runnable, or
     * through dismissOnUiThread on failure or a non-200 code.
     */
    private AlertDialog mDialog;

    /**
     * Layout resource that BaseFragmentTwo inflates for this fragment; initView looks up every ID
     * in it.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_phonetic_meaning;
    }

    /**
     * Order matters here. The dialog is shown first, so it covers the whole load. initView binds
     * fields before the request is queued, because the callback writes to those fields. initView
     * reads getView(), so it relies on the fragment's view already existing when initData runs.
     */
    @Override
    protected void initData() {
        View view = View.inflate(getActivity(), R.layout.dialog, null);
        // setCancelable(false) means back or an outside tap cannot close it; only the code paths
        // in the callback remove it.
        mDialog = new AlertDialog.Builder(getActivity(),AlertDialog.THEME_HOLO_LIGHT).setView(view).setCancelable(false).create();
        mDialog.show();
        initView();
        getPhoneticMeaningDate();
    }

    /**
     * Answers the base class hook with true; what that changes is decided inside BaseFragmentTwo.
     */
    @Override
    protected boolean setFragmentTarget() {
        return true;
    }

    /*
     * @desc 获取起名详情的音形义
     */
    private void getPhoneticMeaningDate() {
        // The request body is a flat JSON object with four string fields. The fixed detailArea
        // value selects the sound-shape-meaning section; the rest come from SpUtil.
        Map<String, String> nameParam = new HashMap<>(2);
        //detailArea 字段：soundShapeMeaning（音形义）
        nameParam.put("detailArea", "soundShapeMeaning");
        // The map key "subsId" is filled from the stored key "getNameSubsId", so the stored and
        // sent names differ.
        nameParam.put("nameId", SpUtil.getInstance().getString("nameId"));
        nameParam.put("tk", SpUtil.getInstance().getString("tk"));
        nameParam.put("subsId", SpUtil.getInstance().getString("getNameSubsId"));
        // Gson writes the map as one JSON object. Since HashMap has no fixed order, the field
        // order in the body can vary; the server sees only names and values.
        String paramStr = new Gson().toJson(nameParam);
        LogUtil.e("paramStr:{}", paramStr);
        // Body and header both declare UTF-8 JSON, matching Gson's string output.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramStr);
        // Authorization carries "Bearer " followed by the stored "token" value, read fresh on each
        // call.
        Request request = new Request.Builder()
                .url("https://api.example/getNameDetail")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(body)
                .build();
        // Each call builds its own client from a default one, with 10-second connect, read and
        // write timeouts. A stalled server therefore reaches onFailure after about 10 seconds of
        // silence instead of keeping the dialog up indefinitely.
        OkHttpClient mOkHttpClient = new OkHttpClient();
        OkHttpClient client = mOkHttpClient.newBuilder()
                .connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).writeTimeout(10, TimeUnit.SECONDS).build();
        // enqueue returns at once, and OkHttp calls back on its own worker thread. That is why
        // every view change below is posted to the UI thread and not done directly.
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("onFailure", e.getMessage());
                dismissOnUiThread(mDialog);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads and closes the body, so it can be read only once. It is stored in
                // a final local so the UI Runnable can parse the same text again with Gson.
                final String string = response.body().string();
                LogUtil.e("onResponse,{}", "起名详情--音形义详解的接口：" + string);
                // code stays null when the body is not JSON. For example, an HTML error page
                // throws JSONException, and "200".equals(null) is false, so control goes to the
                // dismiss-only branch.
                String code = null;
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    // optString turns a numeric code into text, so both {"code":200} and
                    // {"code":"200"} give "200". A missing key gives an empty string, which is not
                    // "200".
                    code = jsonObject.optString("code");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                //解析字符串
                if ("200".equals(code)) {
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A fragment detached while the request was in flight has no Activity.
                            // The star ImageViews below need it as their Context, so the Runnable
                            // stops here.
                            if (getActivity() == null) {
                                return;
                            }
                            llMain.setVisibility(View.VISIBLE);
                            // The same body is parsed a second time, now into the bean; the
                            // JSONObject above only served to read the code.
                            PhoneticMeaningBean phoneticMeaningBean = new Gson().fromJson(string, PhoneticMeaningBean.class);
                            //上面姓名音形义评分那里的数据
                            mTvPhoneticMeaningYin.setText("音：" + phoneticMeaningBean.getData().getName_info().getWord_yin_analysis().getScore() + "分");
                            mTvPhoneticMeaningXing.setText("形：" + phoneticMeaningBean.getData().getName_info().getWord_xin_analysis().getScore() + "分");
                            mTvPhoneticMeaningYi.setText("义：" + phoneticMeaningBean.getData().getName_info().getWord_yi_analysis().getScore() + "分");
                            // Adding "" makes the int a String. setText(int) would treat the
                            // number as a resource ID, not as text. With a yi score of 90 the text
                            // shows "90" and the bar is set to 90 of its layout maximum.
                            mTvPhoneticMeaningFraction.setText(phoneticMeaningBean.getData().getName_info().getWord_yi_analysis().getScore() + "");
                            mPbPhoneticMeaning.setProgress(phoneticMeaningBean.getData().getName_info().getWord_yi_analysis().getScore());
                            //单名字
                            mTvFirstName.setText(phoneticMeaningBean.getData().getName_info().getWord_meaning_analysis().getFirst_name().getWord());
                            mTvFirstNamePinyin.setText(phoneticMeaningBean.getData().getName_info().getWord_meaning_analysis().getFirst_name().getPhonetic_spell());
                            mTvFirstNameTraditional.setText(phoneticMeaningBean.getData().getName_info().getWord_meaning_analysis().getFirst_name().getOld_word());
                            mTvFirstNameFiveElements.setText(phoneticMeaningBean.getData().getName_info().getWord_meaning_analysis().getFirst_name().getFive_line());
                            mTvFirstNameWordMeaning.setText(phoneticMeaningBean.getData().getName_info().getWord_meaning_analysis().getFirst_name().getWord_yuyi());
                            mTvFirstNameDiction.setText(phoneticMeaningBean.getData().getName_info().getWord_meaning_analysis().getFirst_name().getDiction());
                            mTvFirstNameSource.setText(phoneticMeaningBean.getData().getName_info().getWord_meaning_analysis().getFirst_name().getName_meaning());
                            //双名字
                            if (phoneticMeaningBean.getData().getName_info().getWord_meaning_analysis().getSecond_name() != null) {
                                LogUtil.e("PhoneticMeaningFragment", "有数据");
                                mTvSecondName.setText(phoneticMeaningBean.getData().getName_info().getWord_meaning_analysis().getSecond_name().getWord());
                                mTvSecondNamePinyin.setText(phoneticMeaningBean.getData().getName_info().getWord_meaning_analysis().getSecond_name().getPhonetic_spell());
                                mTvSecondNameTraditional.setText(phoneticMeaningBean.getData().getName_info().getWord_meaning_analysis().getSecond_name().getOld_word());
                                mTvSecondNameFiveElements.setText(phoneticMeaningBean.getData().getName_info().getWord_meaning_analysis().getSecond_name().getFive_line());
                                mTvSecondNameWordMeaning.setText(phoneticMeaningBean.getData().getName_info().getWord_meaning_analysis().getSecond_name().getWord_yuyi());
                                mTvSecondNameDiction.setText(phoneticMeaningBean.getData().getName_info().getWord_meaning_analysis().getSecond_name().getDiction());
                                mTvSecondNameSource.setText(phoneticMeaningBean.getData().getName_info().getWord_meaning_analysis().getSecond_name().getName_meaning());
                            } else {
                                LogUtil.e("PhoneticMeaningFragment", "没有数据");
                                mView1.setVisibility(View.GONE);
                                mLlSecond1.setVisibility(View.GONE);
                                mLlSecond2.setVisibility(View.GONE);
                                mLlSecond3.setVisibility(View.GONE);
                                mLlSecond4.setVisibility(View.GONE);
                            }
                            // The phonetic block repeats the first character's word and pinyin
                            // next to its sound fields, so both sections read from the same
                            // first_name object.
                            mTvPhoneticFirstName.setText(phoneticMeaningBean.getData().getName_info().getWord_meaning_analysis().getFirst_name().getWord());
                            mTvPhoneticFirstNamePinyin.setText(phoneticMeaningBean.getData().getName_info().getWord_meaning_analysis().getFirst_name().getPhonetic_spell());
                            mTvPhoneticFirstNameShengmu.setText(phoneticMeaningBean.getData().getName_info().getWord_meaning_analysis().getFirst_name().getInitials());
                            mTvPhoneticFirstNameYunmu.setText(phoneticMeaningBean.getData().getName_info().getWord_meaning_analysis().getFirst_name().getWord_vowel());
                            mTvPhoneticFirstNameYindiao.setText(phoneticMeaningBean.getData().getName_info().getWord_meaning_analysis().getFirst_name().getWord_tone());
                            mTvPhoneticFirstNameFayin.setText(phoneticMeaningBean.getData().getName_info().getWord_meaning_analysis().getFirst_name().getPronunciation());
                            // second_name is checked again for the phonetic block; when it is
                            // null, only mView2 and mLlPhonetic2 are hidden.
                            if (phoneticMeaningBean.getData().getName_info().getWord_meaning_analysis().getSecond_name() != null) {
                                mTvPhoneticSecondName.setText(phoneticMeaningBean.getData().getName_info().getWord_meaning_analysis().getSecond_name().getWord());
                                mTvPhoneticSecondNamePinyin.setText(phoneticMeaningBean.getData().getName_info().getWord_meaning_analysis().getSecond_name().getPhonetic_spell());
                                mTvPhoneticSecondNameShengmu.setText(phoneticMeaningBean.getData().getName_info().getWord_meaning_analysis().getSecond_name().getInitials());
                                mTvPhoneticSecondNameYunmu.setText(phoneticMeaningBean.getData().getName_info().getWord_meaning_analysis().getSecond_name().getWord_vowel());
                                mTvPhoneticSecondNameYindiao.setText(phoneticMeaningBean.getData().getName_info().getWord_meaning_analysis().getSecond_name().getWord_tone());
                                mTvPhoneticSecondNameFayin.setText(phoneticMeaningBean.getData().getName_info().getWord_meaning_analysis().getSecond_name().getPronunciation());
                            } else {
                                mView2.setVisibility(View.GONE);
                                mLlPhonetic2.setVisibility(View.GONE);
                            }
                            //气质分析
                            for (int i = 0; i < phoneticMeaningBean.getData().getName_info().getTemperament_analysis().getStars(); i++) {
                                // Each star needs a fresh ImageView, since a view can have only
                                // one parent. getActivity() supplies the Context and was checked
                                // for null above.
                                ImageView view = new ImageView(getActivity());
                                view.setImageResource(R.mipmap.icon_stars_selected);
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                // LayoutParams margins are in pixels, so stars sit 2 px apart on
                                // each side whatever the screen density.
                                params.setMargins(2, 0, 2, 0);
                                view.setLayoutParams(params);
                                mLlTemperamentAnalysis.addView(view);
                            }
                            mTvTemperamentAnalysisContent.setText(phoneticMeaningBean.getData().getName_info().getTemperament_analysis().getAnalysis());
                            //开合分析
                            for (int i = 0; i < phoneticMeaningBean.getData().getName_info().getOpening_and_closing().getStars(); i++) {
                                ImageView view = new ImageView(getActivity());
                                view.setImageResource(R.mipmap.icon_stars_selected);
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                params.setMargins(2, 0, 2, 0);
                                view.setLayoutParams(params);
                                mLlOpeningAndClosing.addView(view);
                            }
                            mTvOpeningAndClosingContent.setText(phoneticMeaningBean.getData().getName_info().getOpening_and_closing().getAnalysis());
                            //气势分析
                            for (int i = 0; i < phoneticMeaningBean.getData().getName_info().getGas_resistance().getStars(); i++) {
                                ImageView view = new ImageView(getActivity());
                                view.setImageResource(R.mipmap.icon_stars_selected);
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                params.setMargins(2, 0, 2, 0);
                                view.setLayoutParams(params);
                                mLlGasResistance.addView(view);
                            }
                            mTvGasResistanceContent.setText(phoneticMeaningBean.getData().getName_info().getGas_resistance().getAnalysis());
                            //声母分析
                            for (int i = 0; i < phoneticMeaningBean.getData().getName_info().getInitial_consonant().getStars(); i++) {
                                ImageView view = new ImageView(getActivity());
                                view.setImageResource(R.mipmap.icon_stars_selected);
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                params.setMargins(2, 0, 2, 0);
                                view.setLayoutParams(params);
                                mLlInitialConsonant.addView(view);
                            }
                            mTvInitialConsonantContent.setText(phoneticMeaningBean.getData().getName_info().getInitial_consonant().getAnalysis());
                            //韵母分析
                            for (int i = 0; i < phoneticMeaningBean.getData().getName_info().getFinals_consonant().getStars(); i++) {
                                ImageView view = new ImageView(getActivity());
                                view.setImageResource(R.mipmap.icon_stars_selected);
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                params.setMargins(2, 0, 2, 0);
                                view.setLayoutParams(params);
                                mLlFinalsConsonant.addView(view);
                            }
                            mTvFinalsConsonantContent.setText(phoneticMeaningBean.getData().getName_info().getFinals_consonant().getAnalysis());
                            //朗读评分
                            for (int i = 0; i < phoneticMeaningBean.getData().getName_info().getRead_quickly().getStars(); i++) {
                                ImageView view = new ImageView(getActivity());
                                view.setImageResource(R.mipmap.icon_stars_selected);
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                params.setMargins(2, 0, 2, 0);
                                view.setLayoutParams(params);
                                mLlReadQuickly.addView(view);
                            }
                            mTvReadQuicklyContent.setText(phoneticMeaningBean.getData().getName_info().getRead_quickly().getAnalysis());
                            //声音分析
                            for (int i = 0; i < phoneticMeaningBean.getData().getName_info().getPolyphony().getStars(); i++) {
                                ImageView view = new ImageView(getActivity());
                                view.setImageResource(R.mipmap.icon_stars_selected);
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                params.setMargins(2, 0, 2, 0);
                                view.setLayoutParams(params);
                                mLlPolyphony.addView(view);
                            }
                            mTvPolyphonyContent.setText(phoneticMeaningBean.getData().getName_info().getPolyphony().getAnalysis());
                            //同音字分析
                            for (int i = 0; i < phoneticMeaningBean.getData().getName_info().getHomophonic().getStars(); i++) {
                                ImageView view = new ImageView(getActivity());
                                view.setImageResource(R.mipmap.icon_stars_selected);
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                params.setMargins(2, 0, 2, 0);
                                view.setLayoutParams(params);
                                mLlHomophonic.addView(view);
                            }
                            mTvHomophonicContent.setText(phoneticMeaningBean.getData().getName_info().getHomophonic().getAnalysis());
                            //形的评分
                            mPbPhoneticMeaningXing.setProgress(phoneticMeaningBean.getData().getName_info().getWord_xin_analysis().getScore());
                            mTvPhoneticMeaningXingFraction.setText(phoneticMeaningBean.getData().getName_info().getWord_xin_analysis().getScore() + "");
                            //形象溯源
                            for (int i = 0; i < phoneticMeaningBean.getData().getName_info().getGlyph().getStars(); i++) {
                                ImageView view = new ImageView(getActivity());
                                view.setImageResource(R.mipmap.icon_stars_selected);
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                params.setMargins(2, 0, 2, 0);
                                view.setLayoutParams(params);
                                mLlGlyph.addView(view);
                            }
                            mTvGlyphContent.setText(phoneticMeaningBean.getData().getName_info().getGlyph().getAnalysis());
                            //阴阳气质
                            for (int i = 0; i < phoneticMeaningBean.getData().getName_info().getDisparity().getStars(); i++) {
                                ImageView view = new ImageView(getActivity());
                                view.setImageResource(R.mipmap.icon_stars_selected);
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                params.setMargins(2, 0, 2, 0);
                                view.setLayoutParams(params);
                                mLlDisparity.addView(view);
                            }
                            mTvDisparityContent.setText(phoneticMeaningBean.getData().getName_info().getDisparity().getAnalysis());
                            //中性气质
                            for (int i = 0; i < phoneticMeaningBean.getData().getName_info().getModerate().getStars(); i++) {
                                ImageView view = new ImageView(getActivity());
                                view.setImageResource(R.mipmap.icon_stars_selected);
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                params.setMargins(2, 0, 2, 0);
                                view.setLayoutParams(params);
                                mLlModerate.addView(view);
                            }
                            mTvModerateContent.setText(phoneticMeaningBean.getData().getName_info().getModerate().getAnalysis());
                            //部首分析
                            for (int i = 0; i < phoneticMeaningBean.getData().getName_info().getRadical().getStars(); i++) {
                                ImageView view = new ImageView(getActivity());
                                view.setImageResource(R.mipmap.icon_stars_selected);
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                params.setMargins(2, 0, 2, 0);
                                view.setLayoutParams(params);
                                mLlRadical.addView(view);
                            }
                            mTvRadicalContent.setText(phoneticMeaningBean.getData().getName_info().getRadical().getAnalysis());
                            //名字文化含义
                            mTvNameWordYuyi.setText(phoneticMeaningBean.getData().getName_info().getName_word_yuyi().getAnalysis());
                            //整名字声调搭配
                            mTvFullNameTonality.setText(phoneticMeaningBean.getData().getFull_name_tonality());
                            //字形结构-笔顺笔画
                            mTvGlyphZp.setText(phoneticMeaningBean.getData().getName_info().getGlyph_zp().getAnalysis());
                            //专家点评
                            if (SpUtil.getInstance().getString("freeColseFlag").equals("1")) {
                                mLl11.setVisibility(View.GONE);
                                mLl13.setVisibility(View.GONE);
                                mLl12.setVisibility(View.GONE);
                            } else {
                                if (SpUtil.getInstance().getString("nameDetailBtnFlag").equals("1")) {
                                    mLl11.setVisibility(View.GONE);
                                    mLl13.setVisibility(View.GONE);
                                    mLl12.setVisibility(View.GONE);
                                } else if (SpUtil.getInstance().getString("nameDetailBtnFlag").equals("2")) {
                                    // Inside the "2" case the stored isBabyPay decides between the
                                    // hidden-containers view and the expert comment.
                                    if (SpUtil.getInstance().getString("isBabyPay").equals("0")) {
                                        mLl11.setVisibility(View.GONE);
                                        mLl13.setVisibility(View.GONE);
                                        mLl12.setVisibility(View.GONE);
                                        // This is the only branch that shows the two ivYxy images,
                                        // and it also hides the three containers.
                                        ivYxy.setVisibility(View.VISIBLE);
                                        ivYxy2.setVisibility(View.VISIBLE);
                                    } else {
                                        mTvExpertComment.setText(phoneticMeaningBean.getData().getExpert_comment());
                                    }

                                } else {
                                    // Any nameDetailBtnFlag value other than "1" or "2" falls
                                    // through to showing the expert comment.
                                    mTvExpertComment.setText(phoneticMeaningBean.getData().getExpert_comment());
                                }
                            }
                            // Called directly because this Runnable already runs on the UI thread.
                            // It comes last, so the dialog stays up until every section is filled.
                            mDialog.dismiss();
                        }
                    });
                } else {
                    // Reached for any non-"200" or unparsable body; the dialog closes and the
                    // content views stay as the layout left them.
                    dismissOnUiThread(mDialog);
                }

            }
        });
    }

    /**
     * Binds each field to its view in the inflated layout through getView(). It must run before
     * the request is queued, since the callback writes to these fields. Each cast must match the
     * widget type declared in the layout.
     */
    private void initView() {
        // llMain and the two ivYxy images are the views whose visibility the success path changes.
        llMain = (LinearLayout)getView().findViewById(R.id.llMain);
        ivYxy2 = (ImageView)getView().findViewById(R.id.ivYxy2);
        ivYxy = (ImageView)getView().findViewById(R.id.ivYxy);
        mTvPhoneticMeaningYin = (TextView) getView().findViewById(R.id.tv_phonetic_meaning_yin);
        mTvPhoneticMeaningXing = (TextView) getView().findViewById(R.id.tv_phonetic_meaning_xing);
        mTvPhoneticMeaningYi = (TextView) getView().findViewById(R.id.tv_phonetic_meaning_yi);
        mPbPhoneticMeaning = (ProgressBar) getView().findViewById(R.id.pb_phonetic_meaning);
        mTvPhoneticMeaningFraction = (TextView) getView().findViewById(R.id.tv_phonetic_meaning_fraction);
        mTvFirstName = (TextView) getView().findViewById(R.id.tv_first_name);
        mTvFirstNamePinyin = (TextView) getView().findViewById(R.id.tv_first_name_pinyin);
        mTvFirstNameTraditional = (TextView) getView().findViewById(R.id.tv_first_name_traditional);
        mTvFirstNameFiveElements = (TextView) getView().findViewById(R.id.tv_first_name_five_elements);
        mTvFirstNameWordMeaning = (TextView) getView().findViewById(R.id.tv_first_name_word_meaning);
        mTvFirstNameDiction = (TextView) getView().findViewById(R.id.tv_first_name_diction);
        mTvFirstNameSource = (TextView) getView().findViewById(R.id.tv_first_name_source);
        // mView1 and mView2 are bound as plain Views, because only their visibility is changed.
        mView1 = getView().findViewById(R.id.view1);
        mLlSecond1 = (LinearLayout) getView().findViewById(R.id.ll_second1);
        mTvSecondName = (TextView) getView().findViewById(R.id.tv_second_name);
        mTvSecondNamePinyin = (TextView) getView().findViewById(R.id.tv_second_name_pinyin);
        mTvSecondNameTraditional = (TextView) getView().findViewById(R.id.tv_second_name_traditional);
        mTvSecondNameFiveElements = (TextView) getView().findViewById(R.id.tv_second_name_five_elements);
        mLlSecond2 = (LinearLayout) getView().findViewById(R.id.ll_second2);
        mTvSecondNameWordMeaning = (TextView) getView().findViewById(R.id.tv_second_name_word_meaning);
        mLlSecond3 = (LinearLayout) getView().findViewById(R.id.ll_second3);
        mTvSecondNameDiction = (TextView) getView().findViewById(R.id.tv_second_name_diction);
        mLlSecond4 = (LinearLayout) getView().findViewById(R.id.ll_second4);
        mTvSecondNameSource = (TextView) getView().findViewById(R.id.tv_second_name_source);
        mTvPhoneticFirstName = (TextView) getView().findViewById(R.id.tv_phonetic_first_name);
        mTvPhoneticFirstNamePinyin = (TextView) getView().findViewById(R.id.tv_phonetic_first_name_pinyin);
        mTvPhoneticFirstNameShengmu = (TextView) getView().findViewById(R.id.tv_phonetic_first_name_shengmu);
        mTvPhoneticFirstNameYunmu = (TextView) getView().findViewById(R.id.tv_phonetic_first_name_yunmu);
        mTvPhoneticFirstNameYindiao = (TextView) getView().findViewById(R.id.tv_phonetic_first_name_yindiao);
        mTvPhoneticFirstNameFayin = (TextView) getView().findViewById(R.id.tv_phonetic_first_name_fayin);
        mView2 = getView().findViewById(R.id.view2);
        mLlPhonetic2 = (LinearLayout) getView().findViewById(R.id.ll_phonetic_2);
        mTvPhoneticSecondName = (TextView) getView().findViewById(R.id.tv_phonetic_second_name);
        mTvPhoneticSecondNamePinyin = (TextView) getView().findViewById(R.id.tv_phonetic_second_name_pinyin);
        mTvPhoneticSecondNameShengmu = (TextView) getView().findViewById(R.id.tv_phonetic_second_name_shengmu);
        mTvPhoneticSecondNameYunmu = (TextView) getView().findViewById(R.id.tv_phonetic_second_name_yunmu);
        mTvPhoneticSecondNameYindiao = (TextView) getView().findViewById(R.id.tv_phonetic_second_name_yindiao);
        mTvPhoneticSecondNameFayin = (TextView) getView().findViewById(R.id.tv_phonetic_second_name_fayin);
        // Star-row containers and their analysis TextViews are bound in pairs, in the same order
        // that the success path fills them.
        mLlTemperamentAnalysis = (LinearLayout) getView().findViewById(R.id.ll_temperament_analysis);
        mTvTemperamentAnalysisContent = (TextView) getView().findViewById(R.id.tv_temperament_analysis_content);
        mLlOpeningAndClosing = (LinearLayout) getView().findViewById(R.id.ll_opening_and_closing);
        mTvOpeningAndClosingContent = (TextView) getView().findViewById(R.id.tv_opening_and_closing_content);
        mLlGasResistance = (LinearLayout) getView().findViewById(R.id.ll_gas_resistance);
        mTvGasResistanceContent = (TextView) getView().findViewById(R.id.tv_gas_resistance_content);
        mLlInitialConsonant = (LinearLayout) getView().findViewById(R.id.ll_initial_consonant);
        mTvInitialConsonantContent = (TextView) getView().findViewById(R.id.tv_initial_consonant_content);
        mLlFinalsConsonant = (LinearLayout) getView().findViewById(R.id.ll_finals_consonant);
        mTvFinalsConsonantContent = (TextView) getView().findViewById(R.id.tv_finals_consonant_content);
        mLlReadQuickly = (LinearLayout) getView().findViewById(R.id.ll_read_quickly);
        mTvReadQuicklyContent = (TextView) getView().findViewById(R.id.tv_read_quickly_content);
        mLlPolyphony = (LinearLayout) getView().findViewById(R.id.ll_polyphony);
        mTvPolyphonyContent = (TextView) getView().findViewById(R.id.tv_polyphony_content);
        mLlHomophonic = (LinearLayout) getView().findViewById(R.id.ll_homophonic);
        mTvHomophonicContent = (TextView) getView().findViewById(R.id.tv_homophonic_content);
        mPbPhoneticMeaningXing = (ProgressBar) getView().findViewById(R.id.pb_phonetic_meaning_xing);
        mTvPhoneticMeaningXingFraction = (TextView) getView().findViewById(R.id.tv_phonetic_meaning_xing_fraction);
        mLlGlyph = (LinearLayout) getView().findViewById(R.id.ll_glyph);
        mTvGlyphContent = (TextView) getView().findViewById(R.id.tv_glyph_content);
        mLlDisparity = (LinearLayout) getView().findViewById(R.id.ll_disparity);
        mTvDisparityContent = (TextView) getView().findViewById(R.id.tv_disparity_content);
        mLlModerate = (LinearLayout) getView().findViewById(R.id.ll_moderate);
        mTvModerateContent = (TextView) getView().findViewById(R.id.tv_moderate_content);
        mLlRadical = (LinearLayout) getView().findViewById(R.id.ll_radical);
        mTvRadicalContent = (TextView) getView().findViewById(R.id.tv_radical_content);
        mTvNameWordYuyi = (TextView) getView().findViewById(R.id.tv_name_word_yuyi);
        mTvFullNameTonality = (TextView) getView().findViewById(R.id.tv_full_name_tonality);
        mTvGlyphZp = (TextView) getView().findViewById(R.id.tv_glyph_zp);
        mTvExpertComment = (TextView) getView().findViewById(R.id.tv_expert_comment);
        // The three containers hidden together by the flag checks.
        mLl11 = (LinearLayout)getView().findViewById(R.id.ll11);
        mLl12 = (LinearLayout)getView().findViewById(R.id.ll12);
        mLl13 = (LinearLayout)getView().findViewById(R.id.ll13);
    }
}

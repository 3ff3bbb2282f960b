/*
 * Shows this fragment's zodiac reading: it opens a loading dialog, looks up its views, then posts
 * a JSON request built from values stored in SpUtil. The reply is handled in an OkHttp callback,
 * and all view work is handed to ThreadUtils.runOnUiThread. When the reply's code is "200", the
 * body is mapped with Gson into ZodiacSignBean, which fills the score, name and summary text. The
 * comma-separated advantage and shortcoming strings become rows of label TextViews. A network
 * failure or any other code only closes the dialog; success closes it after rendering.
 */
package com.network.name.fragment;

import android.app.AlertDialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.network.name.R;
import com.network.name.base.BaseFragmentTwo;
import com.network.name.bean.ZodiacSignBean;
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
 * 生肖凶吉
 */
public class ZodiacSignFragment extends BaseFragmentTwo {

    /**
     * Header and result text views, looked up in initView and filled only from the success branch
     * of the response callback.
     */
    private TextView mTvZodiacSignFraction, mTvZodiac, mTvZodiacSignAdvantage, mTvZodiacSignShortcoming, mTvZodiacSignResult;
    /**
     * Containers that receive one generated label TextView per comma-separated trait.
     */
    private LinearLayout mLlZodiacSignAdvantageContent, mLlZodiacSignShortcomingContent;
    /**
     * Loading dialog shown in initData; only the response callbacks close it.
     */
    private android.app.AlertDialog mDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_zodiac_sign;
    }

    @Override
    protected void initData() {
        View view = View.inflate(getActivity(), R.layout.dialog, null);
        // Not cancelable, so back presses and outside taps leave it open until a callback
        // dismisses it.
        mDialog = new android.app.AlertDialog.Builder(getActivity(), AlertDialog.THEME_HOLO_LIGHT).setView(view).setCancelable(false).create();
        mDialog.show();
        // initView must come before the request, because the callbacks write into the fields it
        // assigns.
        initView();
        getZodiacSignDate();
    }

    @Override
    protected boolean setFragmentTarget() {
        return true;
    }

    /**
     * 请求生肖凶吉的数据
     */
    private void getZodiacSignDate() {
        // The request body carries a fixed detailArea plus name id, tk and subscription id read
        // from SpUtil under the keys "nameId", "tk" and "getNameSubsId".
        Map<String, Object> paramsMap = new HashMap<>(2);
        paramsMap.put("detailArea", "zodiacSign");
        paramsMap.put("nameId", SpUtil.getInstance().getString("nameId"));
        paramsMap.put("tk", SpUtil.getInstance().getString("tk"));
        paramsMap.put("subsId", SpUtil.getInstance().getString("getNameSubsId"));
        // Gson turns the map into a flat JSON object, e.g.
        // {"detailArea":"zodiacSign","nameId":...}.
        String paramStr = new Gson().toJson(paramsMap);
        LogUtil.e("paramStr:{}", paramStr);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramStr);
        // The Authorization header carries the token stored under "token" in SpUtil, prefixed with
        // "Bearer ".
        Request request = new Request.Builder()
                .url("https://api.example/getNameDetail")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(requestBody)
                .build();


        // A new client is built for each request, with 10-second connect, read and write timeouts.
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        // enqueue returns at once; OkHttp calls onFailure or onResponse later on its own worker
        // thread.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("onFailure", e.getMessage());
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mDialog.dismiss();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once, so the string is kept and parsed twice: here for
                // the code and below for the bean.
                String string = response.body().string();
                LogUtil.e("onResponse,{}", "起名详情--生肖凶吉的接口：" + string);

                // code stays null when the body is not JSON, which sends control to the else
                // branch that only dismisses the dialog.
                String code = null;
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    // optString yields "" for a missing key. It also yields "200" for either a
                    // numeric 200 or the string "200", so both forms pass the check below.
                    code = jsonObject.optString("code");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if ("200".equals(code)) {
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Rendering is skipped once the fragment has no activity, since each
                            // new TextView needs the activity as its context.
                            if (getActivity() == null) {
                                return;
                            }
                            ZodiacSignBean zodiacSignBean = new Gson().fromJson(string, ZodiacSignBean.class);
                            mTvZodiacSignFraction.setText(zodiacSignBean.getData().getZodiac_score());
                            mTvZodiac.setText("生肖：" + zodiacSignBean.getData().getZodiac_name());
                            mTvZodiacSignAdvantage.setText("属" + zodiacSignBean.getData().getZodiac_name() + "性格优点");
                            // split(",") on "brave,kind,calm" yields three labels; an empty string
                            // still yields one element and so one empty label.
                            String[] split = zodiacSignBean.getData().getZodiac_advantage_arr().split(",");
                            for (int i = 0; i < split.length; i++) {
                                TextView textView = new TextView(getActivity());
                                textView.setText(split[i]);
                                textView.setTextSize(12);
                                textView.setGravity(Gravity.CENTER);
                                textView.setTextColor(Color.parseColor("#FFFFFF"));

                                textView.setBackgroundResource(R.drawable.name_measurement_label_analysis_bg);
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT);
                                // The 13-pixel left and right margins space the labels apart along
                                // the row.
                                layoutParams.setMargins(13, 0, 13, 0);
                                textView.setLayoutParams(layoutParams);
                                mLlZodiacSignAdvantageContent.addView(textView);
                            }

                            mTvZodiacSignShortcoming.setText("属" + zodiacSignBean.getData().getZodiac_name() + "性格缺点");
                            // Shortcomings are rendered the same way as advantages, into their own
                            // container.
                            String[] split2 = zodiacSignBean.getData().getZodiac_shortcoming_arr().split(",");
                            for (int i = 0; i < split2.length; i++) {
                                TextView textView = new TextView(getActivity());
                                textView.setText(split2[i]);
                                textView.setTextSize(12);
                                textView.setGravity(Gravity.CENTER);
                                textView.setTextColor(Color.parseColor("#FFFFFF"));

                                textView.setBackgroundResource(R.drawable.name_measurement_label_analysis_bg);
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT);
                                layoutParams.setMargins(13, 0, 13, 0);
                                textView.setLayoutParams(layoutParams);
                                mLlZodiacSignShortcomingContent.addView(textView);
                            }
                            mTvZodiacSignResult.setText(zodiacSignBean.getData().getZodiac_content());
                            // The dialog closes only after both label rows and the summary are
                            // filled.
                            mDialog.dismiss();
                        }
                    });

                } else {
                    // A non-"200" or unparsable reply shows nothing and only closes the dialog.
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
     * Relies on getView() being non-null, so it must run after the fragment's view has been
     * created.
     */
    private void initView() {
        mTvZodiacSignFraction = getView().findViewById(R.id.tv_zodiac_sign_fraction);
        mTvZodiac = getView().findViewById(R.id.tv_zodiac);
        mTvZodiacSignAdvantage = getView().findViewById(R.id.tv_zodiac_sign_advantage);
        mLlZodiacSignAdvantageContent = getView().findViewById(R.id.ll_zodiac_sign_advantage_content);

        mTvZodiacSignShortcoming = getView().findViewById(R.id.tv_zodiac_sign_shortcoming);
        mLlZodiacSignShortcomingContent = getView().findViewById(R.id.ll_zodiac_sign_shortcoming_content);

        mTvZodiacSignResult = getView().findViewById(R.id.tv_zodiac_sign_result);

    }
}

/*
 * Shows a constellation-based analysis of a stored name. initData shows a loading dialog that
 * cannot be cancelled, binds the views, then posts one JSON request built from IDs and a token
 * kept in SpUtil. OkHttp answers on a background thread. A "200" code is parsed into
 * ConstellationNameBean and applied on the UI thread, filling the score, the sign, comma-separated
 * strength and weakness tags and the result text before closing the dialog. A failure or any other
 * code only closes the dialog and never makes llMain visible. Tapping the blurred header opens the
 * packages screen and finishes the host activity.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.network.name.R;
import com.network.name.activity.GetNamePackagesActivity;
import com.network.name.base.BaseFragmentTwo;
import com.network.name.bean.ConstellationNameBean;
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

public class ConstellationNameFragment extends BaseFragmentTwo {
	/**
	 * Built in initData as non-cancelable, so only a dismiss from one of the request's result
	 * paths can remove it.
	 */
	private AlertDialog mDialog;
	private TextView mTvConstellationNameFraction;
	private TextView mTvConstellationName;
	private TextView mTvConstellationNameAdvantage;
	private LinearLayout mLlConstellationNameAdvantageContent;
	private TextView mTvConstellationNameShortcoming;
	private LinearLayout mLlConstellationNameShortcomingContent;
	private TextView mTvConstellationNameResult;
	private LinearLayout llMain;
	private RelativeLayout rl1;
	private ImageView iv1;
	private LinearLayout ll1;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_constellation_name;
	}

	@Override
	protected boolean setFragmentTarget() {
		return true;
	}

	@Override
	protected void initData() {
		View view = View.inflate(getActivity(), R.layout.dialog, null);
		// setCancelable(false) means back presses and outside taps do nothing, so the loading
		// overlay stays until the callback closes it.
		mDialog = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_HOLO_LIGHT).setView(view).setCancelable(false).create();
		mDialog.show();
		// initView has to run before the request starts, because the response lambda writes
		// straight into the view fields it assigns; it also relies on getView() already existing
		// when initData is called.
		initView();
		//请求接口获取数据
		getZodiacSignDate();

	}

	private void getZodiacSignDate() {
		// All four values are strings; nameId, tk and subsId come from SpUtil, so the request only
		// describes the name that an earlier screen saved there.
		Map<String, Object> params = new HashMap<>(2);
		params.put("detailArea", "constellation");
        params.put("nameId", SpUtil.getInstance().getString("nameId"));
        params.put("tk", SpUtil.getInstance().getString("tk"));
        params.put("subsId", SpUtil.getInstance().getString("getNameSubsId"));
		// Gson turns the map into a flat JSON object, which is sent as the POST body.
		String paramStr = new Gson().toJson(params);
		LogUtil.e("paramStr:{}", paramStr);
        final RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramStr);
        Request request = new Request.Builder()
                .url("https://api.example/getNameDetail")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(body)
                .build();
        //发送请求
		OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
				.connectTimeout(10, TimeUnit.SECONDS)
				.readTimeout(10, TimeUnit.SECONDS)
				.writeTimeout(10, TimeUnit.SECONDS)
				.build();
		// A new client is built for each call with 10-second connect, read and write limits; a
		// timeout arrives in onFailure like any other IOException.
		okHttpClient.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				LogUtil.e("onFailure", e.getMessage());
				// The dialog is closed through dismissOnUiThread because this callback does not
				// run on the main thread; the views keep their layout defaults.
				dismissOnUiThread(mDialog);
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				// string() consumes the body, so this one string is used both for the code check
				// and for the later Gson parse.
				String result = response.body().string();
				LogUtil.e("onResponse,{}", "起名详情--星座起名的接口：" + result);

				// code stays null if the body is not JSON, and optString gives "" when the key is
				// missing; either way the "200" test fails and the else branch closes the dialog.
				String code = null;
				try {
					JSONObject jsonObject = new JSONObject(result);
					code = jsonObject.optString("code");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if ("200".equals(code)) {
					ThreadUtils.runOnUiThread(() -> {
						// The fragment may have been detached while the request was running;
						// returning here avoids touching views whose activity is gone.
						if (getActivity() == null) {
							return;
						}
						llMain.setVisibility(View.VISIBLE);
						// The body is parsed a second time, now into the bean, and the parse
						// happens on the UI thread.
						ConstellationNameBean constellationNameBean = new Gson().fromJson(result, ConstellationNameBean.class);
						mTvConstellationNameFraction.setText(constellationNameBean.getData().getConstellation_score());
						mTvConstellationName.setText("星座：" + constellationNameBean.getData().getConstellation());
						//优点标签
						mTvConstellationNameAdvantage.setText(constellationNameBean.getData().getConstellation() + "优点");
						String constellationAdvantageArr = constellationNameBean.getData().getConstellation_advantage_arr();
						// Tags are split on commas with no trimming: "brave, kind" yields "brave"
						// and " kind", the second keeping its space.
						String[] advantageArr = constellationAdvantageArr.split(",");
						// Each tag becomes a new white, 12sp, centred TextView on the label
						// background, appended after whatever the container already holds.
						for (int i = 0; i < advantageArr.length; i++) {
							TextView childTextView = new TextView(getActivity());
							childTextView.setText(advantageArr[i]);
							childTextView.setTextSize(12);
							childTextView.setGravity(Gravity.CENTER);
							childTextView.setTextColor(Color.parseColor("#FFFFFF"));
							childTextView.setBackgroundResource(R.drawable.name_measurement_label_analysis_bg);
							LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
							// setMargins takes pixels, so the 13-unit side gap is 13 px and its
							// visual size changes with screen density.
							layoutParams.setMargins(13, 0, 13, 0);
							childTextView.setLayoutParams(layoutParams);
							mLlConstellationNameAdvantageContent.addView(childTextView);
						}

						//缺点标签
						mTvConstellationNameShortcoming.setText(constellationNameBean.getData().getConstellation() + "缺点");
						String constellationShortcomingArr = constellationNameBean.getData().getConstellation_shortcoming_arr();
						// Same splitting and tag building as the strengths, filling the weakness
						// container instead.
						String[] shortcomingArr = constellationShortcomingArr.split(",");
						for (int i = 0; i < shortcomingArr.length; i++) {
							TextView childTextView = new TextView(getActivity());
							childTextView.setText(shortcomingArr[i]);
							childTextView.setTextSize(12);
							childTextView.setGravity(Gravity.CENTER);
							childTextView.setTextColor(Color.parseColor("#FFFFFF"));
							childTextView.setBackgroundResource(R.drawable.name_measurement_label_analysis_bg);
							LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
							layoutParams.setMargins(13, 0, 13, 0);
							childTextView.setLayoutParams(layoutParams);
							mLlConstellationNameShortcomingContent.addView(childTextView);
						}

						//测名结果
						mTvConstellationNameResult.setText(constellationNameBean.getData().getConstellation_content());
                        // Dismissed only after every view is filled, so the overlay hides the
                        // screen until the content is complete.
                        mDialog.dismiss();
					});
				} else {
					// Reached for any code other than "200", including a body that could not be
					// parsed.
					dismissOnUiThread(mDialog);
				}
			}
		});
	}

	private void initView() {
		// getView() is used directly, so this must run after the view is created, which holds
		// because initData calls it.
		llMain = getView().findViewById(R.id.llMain);
		rl1 = getView().findViewById(R.id.rl1);
		iv1 = getView().findViewById(R.id.iv1);
		ll1 = getView().findViewById(R.id.ll1);
		mTvConstellationNameFraction = (TextView) getView().findViewById(R.id.tv_constellation_name_fraction);
		mTvConstellationName = (TextView) getView().findViewById(R.id.tv_constellation_name);
		mTvConstellationNameAdvantage = (TextView) getView().findViewById(R.id.tv_constellation_name_advantage);
		mLlConstellationNameAdvantageContent = (LinearLayout) getView().findViewById(R.id.ll_constellation_name_advantage_content);
		mTvConstellationNameShortcoming = (TextView) getView().findViewById(R.id.tv_constellation_name_shortcoming);
		mLlConstellationNameShortcomingContent = (LinearLayout) getView().findViewById(R.id.ll_constellation_name_shortcoming_content);
		mTvConstellationNameResult = (TextView) getView().findViewById(R.id.tv_constellation_name_result);

		// Glide loads the bundled image through a radius-25 blur before placing it in iv1.
		Glide.with(getActivity())
				.load(R.mipmap.ic_xz1)
				.bitmapTransform(new BlurTransformation(getActivity(),25))
				.into(iv1);

		rl1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), GetNamePackagesActivity.class));
				// Finishing the host activity means pressing back on the packages screen does not
				// return to this result page.
				getActivity().finish();
			}
		});

    }
}

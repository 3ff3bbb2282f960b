/*
 * Shows the three-talents and five-grids detail for a stored name. When initData runs, it opens a
 * non-cancelable loading dialog, binds the views, sends one POST, and sets which panels are
 * visible from two stored flags. OkHttp delivers the response on a background thread, so every
 * view change is posted through ThreadUtils.runOnUiThread. A code of 200 fills the score, stroke
 * rows, grid labels and analyses into the views bound by initView. The failure and non-200 paths
 * close mDialog through dismissDialog, while the success path closes it directly after filling the
 * views.
 */
package com.network.name.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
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
import com.network.name.bean.TalentsCategoriesBean;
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
 * Fields are bound once in initView and are later written both by initData and by the UI-thread
 * Runnables posted from the network callbacks.
 */
public class TalentsCategoriesFragment extends BaseFragmentTwo {

    /**
     * Visible only in the locked state, when nameDetailBtnFlag is "2" and isBabyPay is "0"; hidden
     * in every other case.
     */
    private ImageView ivSc;
    private TextView mTvTalentsCategoriesFraction;
    private TextView mTvTalentsCategoriesWai;
    /**
     * Container that gets one generated TextView per name_stroke entry each time a successful
     * response is handled.
     */
    private LinearLayout mLlTalentsCategories;
    private TextView mTvTalentsCategoriesTian;
    private TextView mTvTalentsCategoriesDi;
    private TextView mTvTalentsCategoriesRen;
    private TextView mTvTalentsCategoriesZong;
    private TextView mTvAnalysisTian;
    private TextView mTvAnalysisTianState;
    private TextView mTvAnalysisTianContent;
    private TextView mTvAnalysisDi;
    private TextView mTvAnalysisDiState;
    private TextView mTvAnalysisDiContent;
    private TextView mTvAnalysisRen;
    private TextView mTvAnalysisRenState;
    private TextView mTvAnalysisRenContent;
    private TextView mTvAnalysisWai;
    private TextView mTvAnalysisWaiState;
    private TextView mTvAnalysisWaiContent;
    private TextView mTvAnalysisZong;
    private TextView mTvAnalysisZongState;
    private TextView mTvAnalysisZongContent;
    private TextView mTvThreeTalentsContent;
    private TextView mTvBasicTransportContent;
    private TextView mTvSuccessfulOperationContent;
    private TextView mTvInterpersonalRelationshipContent;
    private TextView mTvCharacterInfluenceContent;
    /**
     * Content root that the success Runnable makes visible; no other path in this class changes
     * it.
     */
    private LinearLayout llMain;
    /**
     * Panel shown in the locked state; its click opens GetNamePackagesActivity and finishes the
     * host activity.
     */
    private RelativeLayout ivjx;
    private TextView tvPoint;
    private LinearLayout ll1;
    private LinearLayout lljx;
    private ImageView iv1;
    private ImageView iv2;
    private ImageView ivjx2;
    private LinearLayout lljx2;
    /**
     * Loading dialog created and shown in initData; it cannot be cancelled by the user, so only
     * the response handlers close it.
     */
    private AlertDialog mDialog;

    @Override
    protected int getLayoutId() {
        // Layout whose ids initView looks up; each cast in initView must match the view type
        // declared for that id here.
        return R.layout.fragment_talents_categories;
    }

    @Override
    protected boolean setFragmentTarget() {
        return true;
    }

    @Override
    protected void initData() {
        // The dialog's content comes from R.layout.dialog, and setCancelable(false) keeps back
        // presses from closing it while the request is in flight.
        View view = View.inflate(getActivity(), R.layout.dialog, null);
        mDialog = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_HOLO_LIGHT).setView(view).setCancelable(false).create();
        /*加载动画*/
        mDialog.show();

        // initView must run before the visibility block below, which writes to the views it binds,
        // and before any response can arrive, since the callbacks use the same fields.
        initView();
        // Only enqueues the request and returns; the result arrives later on OkHttp's thread, so
        // the visibility setup below always runs first.
        getTalentsCategoriesDate();
        // Locked state only when nameDetailBtnFlag is "2" and isBabyPay is "0": ivSc, the ivjx
        // panel and the blurred iv1 and ivjx2 are shown, while tvPoint, ll1, lljx and lljx2 are
        // hidden. Any other combination, e.g. flag "1", or flag "2" with isBabyPay "1", applies
        // the exact reverse.
        if (SpUtil.getInstance().getString("nameDetailBtnFlag").equals("2")) {
            if (SpUtil.getInstance().getString("isBabyPay").equals("0")) {
                ivSc.setVisibility(View.VISIBLE);
                tvPoint.setVisibility(View.GONE);
                lljx.setVisibility(View.GONE);
                ivjx.setVisibility(View.VISIBLE);
                iv1.setVisibility(View.VISIBLE);
                ll1.setVisibility(View.GONE);
                lljx2.setVisibility(View.GONE);
                ivjx2.setVisibility(View.VISIBLE);
            } else {
                ivSc.setVisibility(View.GONE);
                tvPoint.setVisibility(View.VISIBLE);
                lljx.setVisibility(View.VISIBLE);
                ivjx.setVisibility(View.GONE);
                iv1.setVisibility(View.GONE);
                ll1.setVisibility(View.VISIBLE);
                lljx2.setVisibility(View.VISIBLE);
                ivjx2.setVisibility(View.GONE);

            }
        } else {
            ivSc.setVisibility(View.GONE);
            tvPoint.setVisibility(View.VISIBLE);
            lljx.setVisibility(View.VISIBLE);
            ivjx.setVisibility(View.GONE);
            iv1.setVisibility(View.GONE);
            ll1.setVisibility(View.VISIBLE);
            lljx2.setVisibility(View.VISIBLE);
            ivjx2.setVisibility(View.GONE);

        }

    }

    /**
     * Builds the JSON body and the authorized request, then enqueues it; parsing and view updates
     * happen only in the Callback.
     */
    private void getTalentsCategoriesDate() {
        // Four string pairs go into the map, and Gson turns it into one flat JSON object carrying
        // detailArea threeAndFive plus the stored nameId, tk and subsId.
        Map<String, String> map = new HashMap<>(2);
        map.put("detailArea", "threeAndFive");
        map.put("nameId", SpUtil.getInstance().getString("nameId"));
        map.put("tk", SpUtil.getInstance().getString("tk"));
        map.put("subsId", SpUtil.getInstance().getString("getNameSubsId"));

        Gson gson = new Gson();
        String paramStr = gson.toJson(map);
        LogUtil.e("paramStr:{}", paramStr);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramStr);
        // The value stored under "token" is sent as a Bearer Authorization header, separately from
        // the "tk" value placed in the body.
        Request request = new Request.Builder()
                .url("https://api.example/getNameDetail").addHeader("content-type", "application/json;charset=utf-8").addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token")).post(body).build();

        // A new client is built for each call, using SSLSocketClient's socket factory and hostname
        // verifier and 10-second connect, read and write timeouts.
        OkHttpClient mOkHttpClient = new OkHttpClient.Builder().sslSocketFactory(SSLSocketClient.getSSLSocketFactory()).hostnameVerifier(SSLSocketClient.getHostnameVerifier()).connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).writeTimeout(10, TimeUnit.SECONDS).build();

        mOkHttpClient.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // Network errors and timeouts land here; the views keep the state initData gave
                // them and only the dialog is closed.
                LogUtil.e("onFailure", e.getMessage());
                dismissDialog();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read fully on the callback thread and held in a final local so the
                // UI Runnable can parse it a second time.
                final String string = response.body().string();
                LogUtil.e("onResponse,{}", "起名详情--三才五格的接口：" + string);
                // code stays null when the body is not valid JSON, and optString yields an empty
                // string when the key is absent; both fail the 200 check and reach the else
                // branch.
                String code = null;
                try {
                    code = new JSONObject(string).optString("code");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                final String finalCode = code;
                // Calling equals on the literal lets a null code fall through to the else branch
                // without a separate null check.
                if ("200".equals(finalCode)) {
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // If the fragment has no activity by the time this runs, the Runnable
                            // returns before touching any view, including the dismiss at its end.
                            if (getActivity() == null) {
                                return;
                            }
                            llMain.setVisibility(View.VISIBLE);
                            Gson gson = new Gson();
                            // The same body string is parsed again, this time into
                            // TalentsCategoriesBean, whose getData() supplies every value shown
                            // below.
                            TalentsCategoriesBean talentsCategoriesBean = gson.fromJson(string, TalentsCategoriesBean.class);
                            mTvTalentsCategoriesFraction.setText(talentsCategoriesBean.getData().getThree_five_score());
                            mTvTalentsCategoriesWai.setText("外格" + talentsCategoriesBean.getData().getWai());

                            // name_stroke is a list of string lists; each inner list is joined
                            // with no separator into one centered 13sp row, e.g. ["a","12"]
                            // becomes "a12". Rows are appended to mLlTalentsCategories without
                            // removing earlier children.
                            for (int i = 0; i < talentsCategoriesBean.getData().getName_stroke().size(); i++) {
                                TextView textView = new TextView(getActivity());
                                StringBuffer sb = new StringBuffer();
                                for (String str : talentsCategoriesBean.getData().getName_stroke().get(i)) {
                                    sb.append(str);
                                }
                                textView.setText(sb);
                                textView.setTextSize(13);
                                textView.setGravity(Gravity.CENTER);
                                textView.setTextColor(Color.parseColor("#272727"));
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                // Margins are in pixels: 7 above and 7 below each row, none at the
                                // sides.
                                params.setMargins(0, 7, 0, 7);
                                textView.setLayoutParams(params);
                                mLlTalentsCategories.addView(textView);

                            }

                            mTvTalentsCategoriesTian.setText("天格" + talentsCategoriesBean.getData().getTian());
                            mTvTalentsCategoriesDi.setText("地格" + talentsCategoriesBean.getData().getDi());
                            mTvTalentsCategoriesRen.setText("人格" + talentsCategoriesBean.getData().getRen());
                            mTvTalentsCategoriesZong.setText("总格" + talentsCategoriesBean.getData().getZong());

                            mTvAnalysisTian.setText("天格解析" + talentsCategoriesBean.getData().getTian());
                            mTvAnalysisTianState.setText(talentsCategoriesBean.getData().getFive_analysis_tian());
                            // The badge background is chosen by a substring test: analysis text
                            // containing 吉 gets the lucky drawable, and anything else gets the
                            // fierce one. The same rule repeats for the di, ren, wai and zong
                            // grids below.
                            if (talentsCategoriesBean.getData().getFive_analysis_tian().contains("吉"))
                                mTvAnalysisTianState.setBackgroundResource(R.drawable.talents_categories_lucky_bg);
                            else
                                mTvAnalysisTianState.setBackgroundResource(R.drawable.talents_categories_fierce_bg);
                            mTvAnalysisTianContent.setText(talentsCategoriesBean.getData().getFive_grid_tian());
                            mTvAnalysisDi.setText("地格解析" + talentsCategoriesBean.getData().getDi());
                            mTvAnalysisDiState.setText(talentsCategoriesBean.getData().getFive_analysis_di());
                            if (talentsCategoriesBean.getData().getFive_analysis_di().contains("吉"))
                                mTvAnalysisDiState.setBackgroundResource(R.drawable.talents_categories_lucky_bg);
                            else
                                mTvAnalysisDiState.setBackgroundResource(R.drawable.talents_categories_fierce_bg);
                            mTvAnalysisDiContent.setText(talentsCategoriesBean.getData().getFive_grid_di());
                            mTvAnalysisRen.setText("人格解析" + talentsCategoriesBean.getData().getRen());
                            mTvAnalysisRenState.setText(talentsCategoriesBean.getData().getFive_analysis_ren());
                            if (talentsCategoriesBean.getData().getFive_analysis_ren().contains("吉"))
                                mTvAnalysisRenState.setBackgroundResource(R.drawable.talents_categories_lucky_bg);
                            else
                                mTvAnalysisRenState.setBackgroundResource(R.drawable.talents_categories_fierce_bg);
                            mTvAnalysisRenContent.setText(talentsCategoriesBean.getData().getFive_grid_ren());
                            mTvAnalysisWai.setText("外格解析" + talentsCategoriesBean.getData().getWai());
                            mTvAnalysisWaiState.setText(talentsCategoriesBean.getData().getFive_analysis_wai());
                            if (talentsCategoriesBean.getData().getFive_analysis_wai().contains("吉"))
                                mTvAnalysisWaiState.setBackgroundResource(R.drawable.talents_categories_lucky_bg);
                            else
                                mTvAnalysisWaiState.setBackgroundResource(R.drawable.talents_categories_fierce_bg);
                            mTvAnalysisWaiContent.setText(talentsCategoriesBean.getData().getFive_grid_wai());
                            mTvAnalysisZong.setText("总格解析" + talentsCategoriesBean.getData().getZong());
                            mTvAnalysisZongState.setText(talentsCategoriesBean.getData().getFive_analysis_zong());
                            if (talentsCategoriesBean.getData().getFive_analysis_zong().contains("吉"))
                                mTvAnalysisZongState.setBackgroundResource(R.drawable.talents_categories_lucky_bg);
                            else
                                mTvAnalysisZongState.setBackgroundResource(R.drawable.talents_categories_fierce_bg);
                            mTvAnalysisZongContent.setText(talentsCategoriesBean.getData().getFive_grid_zong());

                            // The five summary texts map one-to-one onto the bottom sections of
                            // the layout.
                            mTvThreeTalentsContent.setText(talentsCategoriesBean.getData().getMeaning());
                            mTvBasicTransportContent.setText(talentsCategoriesBean.getData().getLucky_base());
                            mTvSuccessfulOperationContent.setText(talentsCategoriesBean.getData().getSuccess_lucky());
                            mTvInterpersonalRelationshipContent.setText(talentsCategoriesBean.getData().getCommunication_lucky());
                            mTvCharacterInfluenceContent.setText(talentsCategoriesBean.getData().getCharacter_feature());
                            // Dismissed directly, because this Runnable already runs on the UI
                            // thread and all views have been filled by this point.
                            mDialog.dismiss();
                        }
                    });
                } else {
                    // Non-200 codes and unparsable bodies only close the dialog; llMain keeps its
                    // layout-defined visibility.
                    dismissDialog();
                }
            }
        });

    }

    /**
     * Posts the close to the UI thread because it is called from OkHttp's callback thread; the
     * null and isShowing checks make repeated calls do nothing.
     */
    private void dismissDialog() {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
            }
        });
    }

    /**
     * Binds every view through getView(), so it needs the fragment's layout already inflated; it
     * then starts the blurred image loads and wires the ivjx click.
     */
    private void initView() {
        llMain = (LinearLayout) getView().findViewById(R.id.llMain);
        ivjx = (RelativeLayout) getView().findViewById(R.id.ivjx);
        tvPoint = (TextView) getView().findViewById(R.id.tvPoint);
        ll1 = (LinearLayout) getView().findViewById(R.id.ll1);
        lljx = (LinearLayout) getView().findViewById(R.id.lljx);
        iv1 = (ImageView) getView().findViewById(R.id.iv1);
        iv2 = (ImageView) getView().findViewById(R.id.iv2);
        ivjx2 = (ImageView) getView().findViewById(R.id.ivjx2);
        lljx2 = (LinearLayout) getView().findViewById(R.id.lljx2);
        ivSc = (ImageView) getView().findViewById(R.id.ivSc);
        // Three placeholder images are loaded with a BlurTransformation radius of 25; Glide loads
        // them asynchronously, bound to the activity's lifecycle.
        Glide.with(getActivity())
                .load(R.mipmap.ic_jg)
                .bitmapTransform(new BlurTransformation(getActivity(), 25))
                .into(iv1);
        Glide.with(getActivity())
                .load(R.mipmap.ic_jx2)
                .bitmapTransform(new BlurTransformation(getActivity(), 25))
                .into(ivjx2);
        Glide.with(getActivity())
                .load(R.mipmap.ic_jx)
                .bitmapTransform(new BlurTransformation(getActivity(), 25))
                .into(iv2);
        mTvTalentsCategoriesFraction = (TextView) getView().findViewById(R.id.tv_talents_categories_fraction);
        mTvTalentsCategoriesWai = (TextView) getView().findViewById(R.id.tv_talents_categories_wai);
        mLlTalentsCategories = (LinearLayout) getView().findViewById(R.id.ll_talents_categories);
        mTvTalentsCategoriesTian = (TextView) getView().findViewById(R.id.tv_talents_categories_tian);
        mTvTalentsCategoriesDi = (TextView) getView().findViewById(R.id.tv_talents_categories_di);
        mTvTalentsCategoriesRen = (TextView) getView().findViewById(R.id.tv_talents_categories_ren);
        mTvTalentsCategoriesZong = (TextView) getView().findViewById(R.id.tv_talents_categories_zong);
        mTvAnalysisTian = (TextView) getView().findViewById(R.id.tv_analysis_tian);
        mTvAnalysisTianState = (TextView) getView().findViewById(R.id.tv_analysis_tian_state);
        mTvAnalysisTianContent = (TextView) getView().findViewById(R.id.tv_analysis_tian_content);
        mTvAnalysisDi = (TextView) getView().findViewById(R.id.tv_analysis_di);
        mTvAnalysisDiState = (TextView) getView().findViewById(R.id.tv_analysis_di_state);
        mTvAnalysisDiContent = (TextView) getView().findViewById(R.id.tv_analysis_di_content);
        mTvAnalysisRen = (TextView) getView().findViewById(R.id.tv_analysis_ren);
        mTvAnalysisRenState = (TextView) getView().findViewById(R.id.tv_analysis_ren_state);
        mTvAnalysisRenContent = (TextView) getView().findViewById(R.id.tv_analysis_ren_content);
        mTvAnalysisWai = (TextView) getView().findViewById(R.id.tv_analysis_wai);
        mTvAnalysisWaiState = (TextView) getView().findViewById(R.id.tv_analysis_wai_state);
        mTvAnalysisWaiContent = (TextView) getView().findViewById(R.id.tv_analysis_wai_content);
        mTvAnalysisZong = (TextView) getView().findViewById(R.id.tv_analysis_zong);
        mTvAnalysisZongState = (TextView) getView().findViewById(R.id.tv_analysis_zong_state);
        mTvAnalysisZongContent = (TextView) getView().findViewById(R.id.tv_analysis_zong_content);
        mTvThreeTalentsContent = (TextView) getView().findViewById(R.id.tv_three_talents_content);
        mTvBasicTransportContent = (TextView) getView().findViewById(R.id.tv_basic_transport_content);
        mTvSuccessfulOperationContent = (TextView) getView().findViewById(R.id.tv_successful_operation_content);
        mTvInterpersonalRelationshipContent = (TextView) getView().findViewById(R.id.tv_interpersonal_relationship_content);
        mTvCharacterInfluenceContent = (TextView) getView().findViewById(R.id.tv_character_influence_content);
        // Tapping the locked panel opens GetNamePackagesActivity and finishes the current
        // activity, so going back does not return to this screen.
        ivjx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), GetNamePackagesActivity.class));
                getActivity().finish();
            }
        });
    }

}

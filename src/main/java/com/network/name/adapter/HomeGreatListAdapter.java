/*
 * Fills each master row from a QimingDTO: the short title, specialty, name and intro as text, the
 * photo and an optional activity banner loaded with Glide, and a price equal to beginAmt divided
 * by 100. A tap on a row posts a click count to a remote endpoint with OkHttp, stores the master's
 * id and name in SpUtil, reports the tap through Utils, and opens one of three detail activities
 * picked by contentType. The id is stored as "greatId" before Utils.postData reads it back, so
 * those two steps have to stay in that order.
 */
package com.network.name.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.network.name.R;
import com.network.name.activity.MasterLiActivity;
import com.network.name.activity.MasterLinActivity;
import com.network.name.activity.MasterOtherActivity;
import com.network.name.bean.MasterListV2;
import com.network.name.util.LogUtil;

import com.network.name.util.SpUtil;
import com.network.name.util.Utils;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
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
 * 大师列表Adapter
 */
public class HomeGreatListAdapter extends BaseQuickAdapter<MasterListV2.DataDTO.QimingDTO, BaseViewHolder> {
    /**
     * These view fields are reassigned in every convert call, so they only ever point at the row
     * bound most recently. The click listener relies on the captured item, not on these fields.
     */
    private RelativeLayout rlGo;
    private TextView tvShortDesc,tvSpecialty,tvPrice,tvName,tvDetail,tvIntro;
    private ImageView ivHeader,ivActivity,ivIcon;
    private RelativeLayout rlMain;
    private Context context;

    public HomeGreatListAdapter(Context context, int layoutResId, List<MasterListV2.DataDTO.QimingDTO> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MasterListV2.DataDTO.QimingDTO item) {
        // Marks the holder as not recyclable, so each row keeps its own views and is not reused
        // for another item.
        helper.setIsRecyclable(false);
        rlGo = helper.itemView.findViewById(R.id.rlGo);
        tvShortDesc = helper.itemView.findViewById(R.id.tvShortDesc);
        tvSpecialty = helper.itemView.findViewById(R.id.tv_specialty);
        rlMain = helper.itemView.findViewById(R.id.rlMain);
        ivHeader = helper.itemView.findViewById(R.id.iv_header);
        tvPrice = helper.itemView.findViewById(R.id.tvPrice);
        tvName = helper.itemView.findViewById(R.id.tv_name);
        ivActivity = helper.itemView.findViewById(R.id.ivActivity);
        tvIntro = helper.itemView.findViewById(R.id.tv_intro);
        tvDetail = helper.itemView.findViewById(R.id.tv_look_detail);
        ivIcon = helper.itemView.findViewById(R.id.iv_icon);
        tvShortDesc.setText(item.shortTitle);
        tvSpecialty.setText(item.specialty);
        // The specialty text is hidden when it is null or empty, so an empty line takes no space.
        if (TextUtils.isEmpty(item.specialty)){
            tvSpecialty.setVisibility(View.GONE);
        }else {
            tvSpecialty.setVisibility(View.VISIBLE);
        }

        if (item.isRecommend==0){
            ivIcon.setVisibility(View.GONE);
        }else {
            ivIcon.setVisibility(View.GONE);
        }
        // The banner is shown and loaded only when an activity URL is present. Otherwise it is
        // hidden, so a reused view cannot keep an old image visible.
        if (TextUtils.isEmpty(item.activityUrl)){
            ivActivity.setVisibility(View.GONE);
        }else {
            ivActivity.setVisibility(View.VISIBLE);
            Glide.with(context).load(item.activityUrl).into(ivActivity);
        }
        tvName.setText(item.name);
        DecimalFormat decimalFormat=new DecimalFormat("0.##");
        // Divides exactly by 100 with BigDecimal. For example, 9900 shows "¥99" and 1999 shows
        // "¥19.99".
        tvPrice.setText("¥"+new BigDecimal(item.beginAmt).divide(BigDecimal.valueOf(100)));
        Glide.with(context).load(item.photoUrl).into(ivHeader);
        tvIntro.setText(item.introShort);
        rlMain.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The count request is queued asynchronously, so it does not hold up the
                        // navigation that follows.
                        masterClick(item.id);
                        SpUtil.getInstance().putString("greatId", item.id);
                        Utils.postData(context, "dashi", "detail", "", SpUtil.getInstance().getString(
                                "greatId"));
                        Utils.clickCollection(context,5,item.id);
                        // A contentType of 1 opens MasterLinActivity and 3 opens MasterLiActivity.
                        // Any other value opens MasterOtherActivity, which is the only target that
                        // receives the contentType as the "type" extra.
                        if (item.contentType==1) {
                            SpUtil.getInstance().putString("greatName", item.name);
                            Intent intent = new Intent(context, MasterLinActivity.class);
                            context.startActivity(intent);
                        }else if (item.contentType==3) {
                            SpUtil.getInstance().putString("greatName", item.name);
                            Intent intent = new Intent(context, MasterLiActivity.class);
                            context.startActivity(intent);
                        }else {
                            SpUtil.getInstance().putString("greatName", item.name);
                            Intent intent = new Intent(context, MasterOtherActivity.class);
                            intent.putExtra("type",item.contentType);
                            context.startActivity(intent);
                        }
                    }
                }
        );
    }

    /**
     * Serialises the id as {"greateMasterId": id} and POSTs it as JSON. Each call builds a new
     * OkHttpClient with 10-second connect, read and write timeouts and enqueues the request, so
     * the callbacks run on OkHttp's background thread and not on the UI thread.
     */
    private void masterClick(String great) {
        //封装请求参数数据
        Map<String, String> paramsMap = new HashMap<>(2);
        Gson gson = new Gson();
        paramsMap.put("greateMasterId", great);

        String paramStr = gson.toJson(paramsMap);
        LogUtil.e("paramStr:{}", paramStr);
        //封装请求体
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramStr);
        //封装请求
        Request request = new Request.Builder()
                .url("https://service.example/common/ul/greatClickCount")
                .addHeader("content-type", "application/json;charset=utf-8")
                .post(requestBody)
                .build();
        //拿到OkHttpClient对象
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        //发起异步请求
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failed request is only logged and never retried.
                LogUtil.e("onFailure", e.getMessage());
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Reads the whole response body into a string, which consumes the body.
                String resBody = response.body().string();
                LogUtil.e("masterclick", resBody);
                // Both values stay null if the body is not valid JSON. The "200".equals form then
                // safely gives false.
                String code = null, data = null;
                try {
                    JSONObject jsonObject = new JSONObject(resBody);
                    code = jsonObject.optString("code");
                    data = jsonObject.optString("data");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if ("200".equals(code)) {
                    if (!TextUtils.isEmpty(data)) {

                    }
                }
            }
        });
    }
}

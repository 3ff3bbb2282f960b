/*
 * Binds one list row for each naming-master entry: name, intro, short title, optional specialty
 * tag, optional activity banner, portrait and a price, with the banner and portrait loaded through
 * Glide. A click on the row runs four steps in order: it posts a click-count request through
 * masterClick, writes the id and name to SpUtil, sends a tracking event, and opens one of three
 * detail screens chosen by contentType. The request in masterClick runs asynchronously, and its
 * result is only logged, so it never delays or changes the navigation.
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

public class GreatListAdapter extends BaseQuickAdapter<MasterListV2.DataDTO.QimingDTO, BaseViewHolder> {
    /**
     * These view fields are reassigned on every convert call, so after binding they point at the
     * views of the last row bound; the click listener reads only item and context, never these
     * fields.
     */
    private ImageView ivHeader;
    private ImageView ivActivity;
    private TextView tvName;
    private ImageView ivIcon;
    private TextView tvIntro;
    private TextView tvDetail;
    private TextView tvPrice;
    private RelativeLayout rlMain;
    private Context context;
    private TextView tvShortDesc;
    private TextView tvSpecialty;
    private RelativeLayout rlGo;

    /**
     * The context is kept for Glide loads and startActivity; the intents get no
     * FLAG_ACTIVITY_NEW_TASK, so the context passed in needs to be able to start activities on its
     * own, as an Activity can.
     */
    public GreatListAdapter(Context context1, int layoutResId, List<MasterListV2.DataDTO.QimingDTO> data) {
        super(layoutResId, data);
        this.context = context1;
    }

    @Override
    protected void convert(BaseViewHolder helper, MasterListV2.DataDTO.QimingDTO item) {
        // A non-recyclable holder is never reused for another position, so the listener and images
        // set here stay with this row.
        helper.setIsRecyclable(false);//取消holder 偷奸耍滑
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
        // An empty or null specialty hides the tag, so an empty label takes no space in the row.
        if (TextUtils.isEmpty(item.specialty)) {
            tvSpecialty.setVisibility(View.GONE);
        } else {
            tvSpecialty.setVisibility(View.VISIBLE);
        }
        if (item.isRecommend == 0) {
            ivIcon.setVisibility(View.GONE);
        } else {
            ivIcon.setVisibility(View.GONE);
        }
        // The banner is loaded only when a URL is present; a row without one hides the view
        // instead.
        if (TextUtils.isEmpty(item.activityUrl)) {
            ivActivity.setVisibility(View.GONE);
        } else {
            ivActivity.setVisibility(View.VISIBLE);
            Glide.with(context).load(item.activityUrl).into(ivActivity);
        }
        tvName.setText(item.name);

        DecimalFormat df = new DecimalFormat("0.##");
        // The amount is wrapped in a BigDecimal and divided by 100 before the yen sign is
        // prefixed, for example 19900 shows as ¥199 and 1990 as ¥19.9. Division by 100 always
        // terminates, so divide cannot throw here.
        tvPrice.setText("\u00a5" + new BigDecimal(item.beginAmt).divide(BigDecimal.valueOf(100)));
        Glide.with(context).load(item.photoUrl).into(ivHeader);
        tvIntro.setText(item.introShort);
        // The SpUtil put comes before postData because postData reads greatId back from SpUtil,
        // not from item.
        rlMain.setOnClickListener(v -> {
            masterClick(item.id); //点击次数统计
            SpUtil.getInstance().putString("greatId", item.id);
            Utils.postData(context, "dashi", "detail", "", SpUtil.getInstance().getString("greatId"));
            Utils.clickCollection(context,5,item.id);
            // contentType 1 opens MasterLinActivity and 3 opens MasterLiActivity. Any other value,
            // such as 0 or 2, opens MasterOtherActivity and carries the value as the "type" extra.
            // Only that last branch adds an extra; the id and name reach SpUtil alone.
            if (item.contentType == 1) {
                SpUtil.getInstance().putString("greatName", item.name);
                context.startActivity(new Intent(context, MasterLinActivity.class));
            } else if (item.contentType == 3) {
                SpUtil.getInstance().putString("greatName", item.name);
                context.startActivity(new Intent(context, MasterLiActivity.class));
            } else {
                SpUtil.getInstance().putString("greatName", item.name);
                Intent intent = new Intent(context, MasterOtherActivity.class);
                intent.putExtra("type", item.contentType);
                context.startActivity(intent);
            }
        });
    }

    /**
     * 大师点击
     */
    private void masterClick(String id) {
        // The body is the JSON object {"greateMasterId": id}, serialized by Gson; a null id is
        // left out by Gson's default settings, giving {}.
        Map<String, Object> map = new HashMap<>(2);
        Gson mapGson = new Gson();
        map.put("greateMasterId", id);
        String paramStr = mapGson.toJson(map);
        LogUtil.e("paramStr:{}", paramStr);
        MediaType mediaType = MediaType.parse("application/json;charset=utf-8");
        RequestBody body = RequestBody.create(mediaType, paramStr);
        Request request = new Request.Builder()
                .url("https://api.example/common/ul/greatClickCount")
                .addHeader("content-type", "application/json;charset=utf-8")
                .post(body)
                .build();
        // Each click builds a fresh client with 10-second connect, read and write timeouts, and
        // enqueue returns at once, so the UI thread never waits on the network.
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("onFailure", e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Both callbacks run on an OkHttp background thread, so any view update added here
                // would need to be posted to the main thread.
                String result = response.body().string();
                LogUtil.e("masterclick", result);
                String code = null;
                String data = null;
                // If the body is not valid JSON, the exception is printed and code stays null, so
                // the "200" check below is false.
                try {
                    JSONObject json = new JSONObject(result);
                    code = json.optString("code");
                    data = json.optString("data");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if ("200".equals(code)) {
                    if (TextUtils.isEmpty(data)) {
                        return;
                    }
                }
            }
        });
    }
}

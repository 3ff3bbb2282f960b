/*
 * Fetches a list of parenting-knowledge entries from the guest endpoint and shows each entry's
 * title and remark as a two-line row in a ListView. The request starts from onCreate once the
 * views are bound. The OkHttp callback runs off the main thread and parses the body there; only
 * the adapter assignment is posted back with runOnUiThread. The back arrow simply finishes the
 * screen.
 */
package com.network.name.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.google.gson.Gson;
import com.network.name.R;
import com.network.name.base.BaseActivity;
import com.network.name.bean.YuErListBean;
import com.network.name.net.BaseRepository;
import com.network.name.util.LogUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 宝宝起名要点（育儿知识列表）
 */
public class BabyKnowledgeActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mIvBack;
    private ListView lvKnowledge;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baby_knowledge);
        mIvBack = findViewById(R.id.ivBack);
        lvKnowledge = findViewById(R.id.lvKnowledge);
        mIvBack.setOnClickListener(this);
        // Called only after lvKnowledge is assigned, because the response callback writes into it.
        getList();
    }

    private void getList() {
        // The parameter map is null; what BaseRepository sends in that case is decided there.
        BaseRepository.requestHttp(null, "https://api.example/api/guest/queryYuErList", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Failures are only logged, so the list stays empty and the user sees no message.
                LogUtil.e("onFailure", e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseStr = response.body().string();
                LogUtil.e("onResponse,{}", "育儿知识的接口：" + responseStr);
                String code = null;
                try {
                    // optString yields an empty string when "code" is absent, and a body that is
                    // not JSON leaves code null; both cases fail the check below and end the
                    // callback.
                    code = new JSONObject(responseStr).optString("code");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (!"200".equals(code)) {
                    return;
                }
                YuErListBean bean = new Gson().fromJson(responseStr, YuErListBean.class);
                List<Map<String, String>> rows = new ArrayList<>();
                // A null data array still produces an adapter, just one with no rows, rather than
                // skipping setAdapter.
                if (bean.data != null) {
                    for (YuErListBean.DataBean item : bean.data) {
                        Map<String, String> row = new HashMap<>(2);
                        row.put("title", item.title);
                        row.put("remark", item.remark);
                        rows.add(row);
                    }
                }
                // The map keys "title" and "remark" are bound in that order to text1 and text2 of
                // the platform two-line item, so renaming a key in the loop above needs the same
                // change here.
                runOnUiThread(() -> lvKnowledge.setAdapter(new SimpleAdapter(BabyKnowledgeActivity.this, rows,
                        android.R.layout.simple_list_item_2, new String[]{"title", "remark"},
                        new int[]{android.R.id.text1, android.R.id.text2})));
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivBack) {
            finish();
        }
    }
}

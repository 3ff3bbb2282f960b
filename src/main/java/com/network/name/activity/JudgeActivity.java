/*
 * Routes an incoming launch to a target screen, using a JSON list of schemes passed in the
 * "jsonscheme" extra. initJudge parses the extra into SchemeBean entries, picks one link and
 * switches on its URI path. Depending on the path, it starts MainActivity, MyOrderActivity or a
 * web view, each with its own extras. Every path, including unknown ones and an empty list, ends
 * by finishing this activity, so it never stays on screen.
 */
package com.network.name.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.network.name.MainActivity;
import com.network.name.R;
import com.network.name.base.BaseActivity;
import com.network.name.bean.SchemeBean;
import com.network.name.util.LogUtil;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 根据参数判断跳转类型
 */
public class JudgeActivity extends BaseActivity {

    /**
     * Holds the link of the last entry whose link is non-empty; null means no entry had one.
     */
    private String schemeLink;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_judge);
        LogUtil.e("dsafsadf","aaaaa");
        initJudge();
    }

    private void initJudge() {
        JSONArray jsonArray = new JSONArray();
        try {
            // If parsing throws, the array stays empty, the list parses to zero items, and the
            // activity finishes below.
            jsonArray = new JSONArray(getIntent().getStringExtra("jsonscheme"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtil.e("dsafsadf","-------------jsonscheme打印查看："+jsonArray.toString());
        if (jsonArray == null) {
            jsonArray = new JSONArray();
        }
        Type type = new TypeToken<List<SchemeBean>>() {
        }.getType();
        List<SchemeBean> list = new Gson().fromJson(jsonArray.toString(), type);
        LogUtil.e("fasdfasdff", list.size() + "");

        // Later entries overwrite earlier ones, so for links A then B the route follows B.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).schemeLink != null && !TextUtils.isEmpty(list.get(i).schemeLink)) {
                schemeLink = list.get(i).schemeLink;
            }
        }
        if (schemeLink == null) {
            finish();
            return;
        }
        // Only the encoded path picks the route; query parameters matter only for the "/url" case.
        Uri uri = Uri.parse(schemeLink);

        switch (uri.getEncodedPath()) {
            case "/url"://H5  参数 ：link 路径
                // The page address comes from the link query parameter. Without it nothing is
                // started, but the activity still finishes, and the fromPush value of 1 marks a
                // routed launch.
                if (uri.getQueryParameter("link") != null) {
                    Intent intent = WebViewActivity.actionView(JudgeActivity.this, "",
                            uri.getQueryParameter("link"));
                    intent.putExtra("fromPush", 1);
                    startActivity(intent);
                }

                finish();
                break;
            case "/home": //主页
                startActivity(new Intent(JudgeActivity.this, MainActivity.class));
                finish();
                break;
            case "/detectName":  //  初检

                // Goes to the same target as "/master"; only the toMaster value differs, 2 here
                // and 1 there.
                Intent intentDetect = new Intent(JudgeActivity.this, MainActivity.class);
                intentDetect.putExtra("toMaster", 2);
                startActivity(intentDetect);
                finish();
                break;
            case "/master": //大师

                Intent intentMaster = new Intent(JudgeActivity.this, MainActivity.class);
                intentMaster.putExtra("toMaster", 1);
                startActivity(intentMaster);
                finish();
                break;
            case "/order": //订单
                // The order list is opened with fromPush set to 1, matching the web view route.
                Intent intent = new Intent(JudgeActivity.this, MyOrderActivity.class);
                intent.putExtra("fromPush", 1);
                startActivity(intent);
                finish();
                break;
            default:
                finish();
                break;
        }
    }
}

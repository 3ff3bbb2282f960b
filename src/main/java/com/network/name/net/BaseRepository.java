/*
 * Sends JSON POST requests with shared fields added and routes each reply to a callback.
 * requestHttp copies the caller's params, adds product, channel and version fields, serializes
 * them with Gson and enqueues an OkHttp call that carries the stored bearer token.
 * ResponseCallback is the default handler: it reduces a reply to its top-level code and data
 * strings and passes them to an overridable onResponse, while isSuccess tests for "200".
 */
package com.network.name.net;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.network.name.util.GetPhoneInfoUtils;
import com.network.name.util.LogUtil;

import com.network.name.util.SpUtil;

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
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseRepository {

    public static void requestHttp(Map<String, Object> params, String absUrl, okhttp3.Callback callback) {
        Map<String, Object> paramsMap = new HashMap<>();
        // params may be null, and copying leaves the caller's map untouched.
        if (params != null) {
            paramsMap.putAll(params);
        }
        // These shared fields are put after the caller's entries, so they replace any caller value
        // under the same keys.
        paramsMap.put("productCode", "haomingzi");
        paramsMap.put("qudaoCode", GetPhoneInfoUtils.getChannelName());
        paramsMap.put("version", GetPhoneInfoUtils.getVersionCode());
        String paramStr = new Gson().toJson(paramsMap);
        LogUtil.e("paramStr:{}", paramStr);
        RequestBody requestBody =
                RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramStr);
        Request request = new Request.Builder()
                .url(absUrl)
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(requestBody)
                .build();

        // A client is built per call with 30-second timeouts; a null callback becomes a
        // ResponseCallback whose hooks do nothing.
        new OkHttpClient().newBuilder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build()
                .newCall(request).enqueue(callback == null ? new ResponseCallback() : callback);

    }

    public static class ResponseCallback implements okhttp3.Callback {

        /**
         * Network failures are ignored by default; subclasses get no failure hook through the
         * two-string onResponse.
         */
        @Override
        public void onFailure(Call call, IOException e) {

        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            ResponseBody responseBody = response.body();
            // Both values stay null when there is no body or it is not JSON, so subclasses then
            // receive (null, null).
            String code = null;
            String data = null;
            if (responseBody != null) {
                String string = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    code = jsonObject.optString("code");
                    // optString flattens data to text: {"code":200,"data":{"a":1}} yields "200"
                    // and "{\"a\":1}", and a missing key yields "".
                    data = jsonObject.optString("data");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            onResponse(code, data);
        }

        /**
         * Hook for subclasses to handle the extracted code and data; the default does nothing.
         */
        public void onResponse(String responseCode, String responseData) throws IOException {

        }

        public boolean isSuccess(String responseCode) {
            // TextUtils.equals accepts null, so a null code from a failed parse counts as not
            // successful.
            return TextUtils.equals("200", responseCode);
        }
    }
}

/*
 * Assorted app helpers. They report click events through UserEventRepository, and refetch feature
 * flags from the backend into SpUtil. They launch an external app or a mini program through the
 * messaging SDK, save images to the gallery, convert dp to px and match regexes.
 */
package com.network.name.util;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.network.name.application.MyApplication;
import com.network.name.bean.GetFreeFlagBean;
import com.network.name.constant.Constant;
import com.network.name.net.BaseRepository;
import com.network.name.net.UserEventRepository;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class Utils {
    private static final String TAG = "Utils";

    /**
     * Pattern for a local part, "@", a domain and a final label of at least two letters.
     */
    public static final String EMAIL = "^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$";

    /**
     * Reports a step of a page as a click event: module = page, eventName = action, with the step
     * as operationType and the extra (an id) as remark, when given.
     */
    public static void postData(Context context, String page, String action, String value, String extra) {
        addClickEvent(page, action, value, extra);
    }

    /**
     * Reports the opening of a record or master of the given kind as a click event.
     */
    public static void clickCollection(Context context, int type, String id) {
        addClickEvent("collection", "click_collection", String.valueOf(type), id);
    }

    /**
     * Empty operation types or remarks are left out of the params rather than sent as blanks.
     */
    private static void addClickEvent(String module, String eventName, String operationType, String remark) {
        Map<String, String> params = new HashMap<>(2);
        if (!TextUtils.isEmpty(operationType)) {
            params.put("operationType", operationType);
        }
        if (!TextUtils.isEmpty(remark)) {
            params.put("remark", remark);
        }
        UserEventRepository.addUserClickEvent(module, eventName, params);
    }

    /**
     * Fetches the free and button flags again (after a log-in) and stores them as MainActivity does.
     */
    public static void getFreeFlag(Context context) {
        // The flags request is sent with no parameters.
        BaseRepository.requestHttp(new HashMap<>(2), "https://backend.example/common/getFreeFlag", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("onFailure", e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read fully as one string, then parsed twice: once to check it, once
                // into the bean.
                String responseStr = response.body().string();
                LogUtil.e(TAG, "获取免费控制开关的接口：" + responseStr);
                String code = null;
                String data = null;
                try {
                    JSONObject jsonObject = new JSONObject(responseStr);
                    code = jsonObject.optString("code");
                    // data becomes null when the key is absent or holds JSON null. Malformed JSON
                    // leaves code null, which returns below.
                    data = jsonObject.isNull("data") ? null : jsonObject.optString("data");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (!"200".equals(code) || TextUtils.isEmpty(data)) {
                    return;
                }
                GetFreeFlagBean bean = new Gson().fromJson(responseStr, GetFreeFlagBean.class);
                // Each flag is stored under its existing key, which the rest of the app reads
                // back.
                SpUtil.getInstance().putString("freeColseFlag", bean.getData().getFreeCloseFlag());
                SpUtil.getInstance().putString("praiseBtnFlag", bean.getData().praiseBtnFlag);
                SpUtil.getInstance().putString("extOneBtnFlag", bean.getData().extOneBtnFlag);
                SpUtil.getInstance().putString("nameDetailBtnFlag", bean.getData().nameDetailBtnFlag);
                SpUtil.getInstance().putString("greateMasterBtnFlag", bean.getData().greateMasterBtnFlag);
                SpUtil.getInstance().putString("idxBtnFlag", bean.getData().idxBtnFlag);
                SpUtil.getInstance().putString("extTwoBtnFlag", bean.getData().extTwoBtnFlag);
                SpUtil.getInstance().putString("extThreeBtnFlag", bean.getData().extThreeBtnFlag);
                SpUtil.getInstance().putString("testAccount", bean.getData().testAccount);
                String testAccount = bean.getData().testAccount;
                // A comma-separated test account list that contains the stored localNumber forces
                // freeColseFlag to "1". For example, the list "111,222" with local number "222"
                // does this.
                if (!TextUtils.isEmpty(testAccount)
                        && Arrays.asList(testAccount.split(",")).contains(SpUtil.getInstance().getString("localNumber"))) {
                    SpUtil.getInstance().putString("freeColseFlag", "1");
                }
            }
        });
    }

    /**
     * 打开微信
     */
    public static void getWechatApi(Context context) {
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // An explicit component targets that package's launcher activity, so startActivity
            // fails when the app is absent.
            intent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI"));
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toasts.show(context, "检查到您手机没有安装微信，请安装后使用该功能");
        }
    }

    public static void openMiNi(Context context, String userName, String path) {
        launchMiniProgram(context, userName, path);
    }

    public static void openMiNi2(Context context, String userName, String path) {
        launchMiniProgram(context, userName, path);
    }

    /**
     * The master-naming mini program that the home popups stored (operation type 50).
     */
    public static void openMiNiNewDaShi() {
        openStoredMiniProgram(Constant.APPLETS_TYPE_1);
    }

    /**
     * The intelligent-naming mini program that the home popups stored (operation type 51).
     */
    public static void openMiNiNewZhiNeng() {
        openStoredMiniProgram(Constant.APPLETS_TYPE_2);
    }

    /**
     * The stored keys are the id and path prefixes with the type number appended.
     */
    private static void openStoredMiniProgram(int type) {
        launchMiniProgram(MyApplication.getInstance(),
                SpUtil.getInstance().getString(Constant.APPLETS_ID + type),
                SpUtil.getInstance().getString(Constant.APPLETS_PATH + type));
    }

    private static void launchMiniProgram(Context context, String userName, String path) {
        IWXAPI api = MyApplication.getWxapi();
        // With no SDK instance or no installed app, a toast is shown instead of sending the
        // request.
        if (api == null || !api.isWXAppInstalled()) {
            Toasts.show(context, "检查到您手机没有安装微信，请安装后使用该功能");
            return;
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;
        req.path = path;
        // Opens the release build of the mini program.
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        api.sendReq(req);
    }

    /**
     * Saves the bitmap into the phone's picture gallery.
     */
    public static void saveImageToGallery(Context context, Bitmap bitmap) {
        // The title is IMG_ followed by the current time in milliseconds; no description is given.
        MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap,
                "IMG_" + System.currentTimeMillis(), null);
    }

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 rounds to the nearest pixel. For example, 2dp at density 2.75 gives 5.5 +
        // 0.5, which truncates to 6.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(float dpValue) {
        // Uses the system display metrics, so no context is needed.
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int getColor(int colorRes) {
        return ContextCompat.getColor(MyApplication.getInstance(), colorRes);
    }

    public static boolean isMactchRegex(String regex, String input) {
        // A null input gives false. Pattern.matches needs the whole input to match.
        return input != null && Pattern.matches(regex, input);
    }

    private Utils() {
    }
}

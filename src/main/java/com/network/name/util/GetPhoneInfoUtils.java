/*
 * Reads the app's own package data: the channel string from the manifest meta-data and the version
 * code. Each has an overload that uses the application instance as its context.
 */
package com.network.name.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.network.name.application.MyApplication;

public class GetPhoneInfoUtils {
    private static final String TAG = "GetPhoneInfoUtils";
    private static final String CHANNEL_KEY = "CHANNEL";

    public static String getChannelName() {
        return getChannelName(MyApplication.getInstance());
    }

    /**
     * The channel named by the manifest's meta-data CHANNEL, or "" when it names none.
     */
    public static String getChannelName(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares no meta-data, and the method then falls
            // through to the empty string.
            if (info.metaData != null) {
                Object channel = info.metaData.get(CHANNEL_KEY);
                if (channel != null) {
                    // String.valueOf is used because a numeric meta-data value comes back as an
                    // Integer rather than a String.
                    return String.valueOf(channel);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e(TAG, e.getMessage());
        }
        return "";
    }

    public static int getVersionCode() {
        return getVersionCode(MyApplication.getInstance());
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e(TAG, e.getMessage());
            // Version code 0 is the fallback when the app's own package cannot be looked up.
            return 0;
        }
    }

    private GetPhoneInfoUtils() {
    }
}

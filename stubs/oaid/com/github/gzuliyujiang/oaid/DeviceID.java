/*
 * Stand-in for Android_CN_OAID (com.github.gzuliyujiang.oaid), which no registry here serves.
 * Written from the app's callers: only the members they use. The id it hands out is made for this
 * device from its ANDROID_ID.
 */
package com.github.gzuliyujiang.oaid;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public final class DeviceID {

    private DeviceID() {
    }

    public static void getOAID(Context context, IGetter getter) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(androidId)) {
            getter.onOAIDGetError(new IllegalStateException("no device id"));
            return;
        }
        getter.onOAIDGetComplete(UUID.nameUUIDFromBytes(("oaid:" + androidId).getBytes(StandardCharsets.UTF_8)).toString());
    }
}

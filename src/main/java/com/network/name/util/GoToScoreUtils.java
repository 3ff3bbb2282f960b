/*
 * Opens the market details page for a package through a market URI. When no app can handle the
 * URI, it only logs.
 */
package com.network.name.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class GoToScoreUtils {

    /**
     * Opens the app market's page of the given package.
     */
    public static void goToMarket(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        // The new-task flag lets a context that is not an Activity start the activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtil.e("GoToScoreUtils", "no market app: " + e.getMessage());
        }
    }

    private GoToScoreUtils() {
    }
}

/*
 * Checks the platform level for runtime permissions and collects which of the requested
 * permissions the app does not hold.
 */
package com.network.name.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {
     public static boolean isVersionCodeM(){
         // Runtime permission checks apply from API 23 (M) upward.
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
             return true;
          }
         return false;
         }
    /**
     * Keeps the input order, and a permission passed twice appears twice if denied; no permissions
     * give an empty list.
     */
    public static List<String> getDeniedList(Context context, String... permissions) {
        List<String> list = new ArrayList<>();
        if (permissions.length == 0) {
            return list;
        }
        for (String permission : permissions) {

            int res = ContextCompat.checkSelfPermission(context, permission);

            if (res == PackageManager.PERMISSION_DENIED) {
                list.add(permission);
            }
        }

        return list;
    }
}

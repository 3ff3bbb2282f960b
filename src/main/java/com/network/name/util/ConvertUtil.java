/*
 * Parses strings into float, double or int, returning the caller's default instead of throwing on
 * null, empty or unparseable input.
 */
package com.network.name.util;

import android.text.TextUtils;

public class ConvertUtil {

    public static float convertToFloat(String str, float defValue) {
        if (TextUtils.isEmpty(str)) {
            return defValue;
        }
        try {
            return Float.parseFloat(str);
        } catch (Exception e) {
           //防止出现错误。
        }
        return defValue;
    }

    public static double convertToDouble(String str, double defValue) {
        if (TextUtils.isEmpty(str)) {
            return defValue;
        }
        try {
            return Double.parseDouble(str);
        } catch (Exception e) {
            //防止出现错误。
        }
        return defValue;
    }

    /**
     * Integer.parseInt rejects decimals, surrounding spaces and values outside int range, so
     * "12.5", " 7" or "3000000000" all yield defValue.
     */
    public static int convertToInt(String str, int defValue) {
        if (TextUtils.isEmpty(str)) {
            return defValue;
        }
        try {
            return Integer.parseInt(str);
        } catch (Exception e) {
            //防止出现错误。
        }
        return defValue;
    }
}

/*
 * Converts an amount in fen to a yuan string with trailing zeros and a bare decimal point removed.
 */
package com.network.name.util;

import java.math.BigDecimal;

public class StaticFunctions {
    /**
     * Example: "1050" becomes 10.50 and then "10.5"; "1000" becomes 10.00 and then "10";
     * setScale(2) without a rounding mode throws ArithmeticException when the input has fractional
     * fen, such as "1.5".
     */
    public static String fen2yuan(String fen) {
        String yuan = String.valueOf(new BigDecimal(fen)
                .divide(new BigDecimal("100")).setScale(2));
        if (yuan.indexOf(".") > 0) {
            yuan = yuan.replaceAll("0+?$", "");// 去掉后面无用的零
            yuan = yuan.replaceAll("[.]$", "");// 如小数点后面全是零则去掉小数点
        }
        return yuan;
    }

    public static String fen2yuan(int fen) {
        String yuan = String.valueOf(new BigDecimal(String.valueOf(fen))
                .divide(new BigDecimal("100")).setScale(2));
        if (yuan.indexOf(".") > 0) {
            yuan = yuan.replaceAll("0+?$", "");// 去掉后面无用的零
            yuan = yuan.replaceAll("[.]$", "");// 如小数点后面全是零则去掉小数点
        }
        return yuan;
    }
}

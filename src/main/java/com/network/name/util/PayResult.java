/*
 * Splits a raw payment result of key={value} parts and keeps resultStatus and result. Both stay
 * null when the input is empty or the part is missing.
 */
package com.network.name.util;

import android.text.TextUtils;

/**
 * The Alipay result string: resultStatus={..};result={..};memo={..}
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        // Splits only at semicolons followed by a known key, so a semicolon inside a value stays.
        // For example, "result={a;b};memo={}" gives "result={a;b}" and "memo={}".
        for (String part : rawResult.split(";(?=(resultStatus|result|memo)=)")) {
            if (part.startsWith("resultStatus=")) {
                resultStatus = getValue(part);
            } else if (part.startsWith("result=")) {
                result = getValue(part);
            }
        }
    }

    private static String getValue(String part) {
        // If "={" is missing, indexOf gives -1 and start becomes 1, which the check below turns
        // into "". lastIndexOf keeps any inner braces in the value.
        int start = part.indexOf("={") + 2;
        int end = part.lastIndexOf("}");
        return start < 2 || end < start ? "" : part.substring(start, end);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}

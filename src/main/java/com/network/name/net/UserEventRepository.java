/*
 * Reports user click events to the server through BaseRepository.requestHttp. The constants name
 * the events and screen modules that callers pass in. Every overload funnels into the
 * four-argument version. That version builds a map of module, eventName and optional extra fields,
 * picks the guest or logged-in endpoint by whether a token is stored, and defaults to a
 * ResponseCallback that does nothing.
 */
package com.network.name.net;

import android.text.TextUtils;

import com.network.name.util.SpUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Callback;

public class UserEventRepository {

    /**
     * Event names, sent in the "eventName" field.
     */
    public static final String EVENT_CLICK_POP = "click_pop";
    public static final String EVENT_CLICK_PAY = "click_back_pay";
    public static final String EVENT_CLICK_BACK_POP = "click_back_pop";
    public static final String EVENT_CLICK_BANNER = "click_banner";
    public static final String EVENT_CLICK_CONTACT_CUSTOMER_SERVICE = "click_contact_customer_service";
    public static final String EVENT_CLICK_HOME = "click_home";
    public static final String EVENT_CLICK_PACKAGE_CONSULT = "click_package_consult";
    public static final String EVENT_CLICK_DETAIL_CONSULT = "click_detail_consult";
    public static final String EVENT_CLICK_NOW_NAME = "click_now_name";
    public static final String EVENT_CLICK_CUSTOMIZE = "click_customize";


    /**
     * Screen modules, sent in the "module" field.
     */
    public static final String MODULE_HOME = "home";
    public static final String MODULE_NAME_PAGE = "name_page";
    public static final String MODULE_TEST_NAME_DETAIL = "test_name_detail";
    public static final String MODULE_TEST_NAME = "intelligent_test_name";
    public static final String MODULE_BABY_NAME = "baby_name";
    public static final String MODULE_BABY_NAME_DETAIL = "baby_name_detail";
    public static final String MODULE_BABY_NAME_PACKAGE_DETAIL = "baby_name_package_detail";
    public static final String MODULE_BABY_NAME_NAME_DETAIL = "baby_name_name_detail";
    public static final String MODULE_COMPANY_NAME = "company_name";
    public static final String MODULE_GRANDMASTER_NAME = "grandmaster_name";
    public static final String MODULE_COMPANY_NAME_DETAIL = "company_name_detail";
    public static final String MODULE_COMPANY_TEST_NAME_RESULT = "company_test_name_result";
    public static final String MODULE_ME = "me";


    public static void addUserClickEvent(String module, String eventName) {
        // Sends no extra fields and uses the default no-op callback.
        addUserClickEvent(module, eventName, null, null);
    }

    public static void addUserClickEvent(String module, String eventName, String operationType) {
        // A null operationType sends no extras; otherwise the request gets one extra
        // "operationType" entry.
        Map<String, String> params = null;
        if (operationType != null) {
            params = new HashMap();
            params.put("operationType", operationType);
        }
        addUserClickEvent(module, eventName, params);
    }

    public static void addUserClickEvent(String module, String eventName, Map<String, String> params) {
        addUserClickEvent(module, eventName, params, null);
    }


    public static void addUserClickEvent(String module, String eventName, Map<String, String> params, Callback callback) {
        // module and eventName go in first, so an extra under either key replaces them;
        // requestHttp then adds its shared fields on top.
        Map<String, Object> paramsMap = new HashMap<>(2);
        paramsMap.put("module", module);
        paramsMap.put("eventName", eventName);
        if (params != null) {
            paramsMap.putAll(params);
        }
        // TextUtils.isEmpty is true for both null and "", so either case selects the guest
        // endpoint.
        String token = SpUtil.getInstance().getString("token");
        // Guests and logged-in users report to different endpoints
        String url = TextUtils.isEmpty(token)
                ? "https://api.example/api/guest/addUserClickEvent"
                : "https://api.example/api/user/addLoginUserClickEvent";
        // A null callback becomes a ResponseCallback, so the reply is read and then discarded.
        BaseRepository.requestHttp(paramsMap, url, callback == null ? new BaseRepository.ResponseCallback() : callback);
    }
}

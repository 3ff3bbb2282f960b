package com.network.name.bean;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.network.name.util.LogUtil;

public class SendSmsBean {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /** The SMS endpoint's answer, or null when its body is empty or not JSON. */
    public static SendSmsBean parse(String body) {
        try {
            return new Gson().fromJson(body, SendSmsBean.class);
        } catch (JsonParseException e) {
            LogUtil.e("onResponse", "短信的接口：" + e);
            return null;
        }
    }
}

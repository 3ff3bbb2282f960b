/*
 * Holds a response whose single data object is a flat set of 25 String fields, with no numeric or
 * boolean field.
 */
package com.network.name.bean;

import java.io.Serializable;

public class IsBindBean implements Serializable {

    public int code;
    public boolean hasNext;
    public int count;
    public String message;
    public DataBean data;

    /**
     * Not Serializable, so Java-serializing an IsBindBean throws NotSerializableException when
     * data is non-null. lastLoginTime and the other time fields are plain strings with no format
     * check.
     */
    public static class DataBean {

        public String createTime;
        public String nickName;
        public String qudaoName;
        public String loginToken;
        public String qudaoCode;
        public String phone;
        public String updateTime;
        public String remark;
        public String smsCode;
        public String imsi;
        public String openId;
        public String accessToken;
        public String phoneType;
        public String imei;
        public String lastLoginTime;
        public String uuid;
        public String headImgUrl;
        public String token;
        public String networkType;
        public String phoneKernel;
        public String productCode;
        public String recommendPhone;
        public String phoneShop;
        public String id;
        public String unionId;
    }
}

/*
 * Wraps a DataBean holding the String fields token, headImgUrl, nickName and id, all reached
 * through getData().
 */
package com.network.name.bean;

public class LoginBean {

    /**
     * getData() returns null until data is filled, so check it before reading the token or any
     * other field.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String token;
        private String headImgUrl;
        private String nickName;
        private String id;

        public String getToken() {
            return token;
        }

        public String getHeadImgUrl() {
            return headImgUrl;
        }

        public String getNickName() {
            return nickName;
        }

        public String getId() {
            return id;
        }
    }
}

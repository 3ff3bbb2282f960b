/*
 * Wraps one DataBean of String values under data; every value is read through a getter except
 * bangbangce.
 */
package com.network.name.bean;

public class GuoQingHuoDongBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * promotionsStatus and status are Strings rather than ints or booleans, so callers compare
         * them as text.
         */
        private String promotionsStatus;
        private String status;
        private String bazihehun;
        private String mingzipeidui;
        private String bazijingpi;
        private String suanmingjie;
        /**
         * Unlike the other fields, bangbangce is public and has no getter, so callers read and
         * write it directly.
         */
        public String bangbangce;

        public String getPromotionsStatus() {
            return promotionsStatus;
        }

        public String getStatus() {
            return status;
        }

        public String getBazihehun() {
            return bazihehun;
        }

        public String getMingzipeidui() {
            return mingzipeidui;
        }

        public String getBazijingpi() {
            return bazijingpi;
        }

        public String getSuanmingjie() {
            return suanmingjie;
        }
    }
}

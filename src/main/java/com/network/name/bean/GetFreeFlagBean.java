/*
 * Holds one set of string flags: freeCloseFlag is private with a getter, and the other eight are
 * public fields read directly. Being Strings, they are compared as text, and a missing one is
 * null.
 */
package com.network.name.bean;

public class GetFreeFlagBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String freeCloseFlag;
        public String praiseBtnFlag;
        public String extOneBtnFlag;
        public String nameDetailBtnFlag;
        public String greateMasterBtnFlag;
        public String idxBtnFlag;
        public String extTwoBtnFlag;
        public String extThreeBtnFlag;
        public String testAccount;

        public String getFreeCloseFlag() {
            return freeCloseFlag;
        }
    }
}

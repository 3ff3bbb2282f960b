/*
 * Gson target for a version reply: an int version, a download URL and a remark under data. A
 * missing version reads as 0.
 */
package com.network.name.bean;

public class CheckVersionBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int version;
        private String downUrl;
        private String remark;

        public int getVersion() {
            return version;
        }

        public String getDownUrl() {
            return downUrl;
        }

        public String getRemark() {
            return remark;
        }
    }
}

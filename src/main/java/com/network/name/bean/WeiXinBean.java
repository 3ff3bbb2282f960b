/*
 * Holds a reply with status fields and one DataBean whose fields match SplashBean's DataBean by
 * name and type. Unlike SplashBean, this class does not implement Serializable.
 */
package com.network.name.bean;

public class WeiXinBean {

    public int code;
    public DataBean data;
    public String message;
    public int count;
    public boolean hasNext;

    public static class DataBean {

        public String catalogId;
        public String createBy;
        public String createTime;
        public int enable;
        public String id;
        public int isDel;
        public String paramKey;
        public String paramValue;
        public String remark;
        public String updateBy;
        public String updateTime;
    }
}

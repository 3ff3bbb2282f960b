/*
 * Holds a reply with status fields and a single DataBean record. That record is a paramKey and
 * paramValue pair, with enable and isDel kept as ints, plus create and update fields.
 */
package com.network.name.bean;

import java.io.Serializable;

public class SplashBean implements Serializable {

    public int code;
    public DataBean data;
    public String message;
    public int count;
    public boolean hasNext;

    public static class DataBean {

        public String catalogId;
        public String createBy;
        public String createTime;
        /**
         * enable and isDel read 0 when never set, the same as a real 0.
         */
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

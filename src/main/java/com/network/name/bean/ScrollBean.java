/*
 * Holds one reply: the status fields code, message, count and hasNext, plus a single DataBean
 * record. That record has a paramKey and paramValue pair along with create, update and remark
 * Strings, all public and set directly.
 */
package com.network.name.bean;

import java.io.Serializable;

public class ScrollBean implements Serializable {

    public int code;
    public DataBean data;
    public String message;
    public int count;
    /**
     * count and hasNext are primitives, so they read 0 and false until set.
     */
    public boolean hasNext;

    public static class DataBean {

        public String catalogId;
        public String createBy;
        public String createTime;
        public String id;
        public String paramKey;
        public String paramValue;
        public String remark;
        public String updateBy;
        public String updateTime;
    }
}

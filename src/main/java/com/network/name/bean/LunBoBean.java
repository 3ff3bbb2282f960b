/*
 * Holds a response list whose entries pair a mobile string and int amt and goodsId values with
 * minuteBeforeName and packageName. The entries are not Serializable.
 */
package com.network.name.bean;

import java.io.Serializable;
import java.util.List;

public class LunBoBean implements Serializable {

    public int code;
    public boolean hasNext;
    public int count;
    public String message;
    public List<DataBean> data;

    public static class DataBean {

        public String mobile;
        public int amt;
        public String updateTime;
        public int goodsId;
        public String remark;
        public String id;
        public String minuteBeforeName;
        public String packageName;
        public String createTime;
        public int state;
    }
}

/*
 * Binds a response whose data is a list of reward entries; amt and validTime stay Strings, while
 * state is an int that reads as 0 when its key is missing.
 */
package com.network.name.bean;

import java.io.Serializable;
import java.util.List;

public class RewardListBean implements Serializable {

    public int code;
    public boolean hasNext;
    public int count;
    public String message;
    public List<DataBean> data;

    public static class DataBean {
        public String desc;
        public String createTime;
        public String amt;
        public String remark;
        public String userId;
        public String prizeName;
        public String updateTime;
        public String id;
        public String prizeId;
        public int state;
        public String validTime;
    }
}

/*
 * Holds a response list of prize entries, each with a double weight and otherwise mostly strings.
 * Nothing here normalises the weights or checks that they add up to any total.
 */
package com.network.name.bean;

import java.io.Serializable;
import java.util.List;

public class LuoPanBean implements Serializable {

    public int code;
    public boolean hasNext;
    public int count;
    public String message;
    public List<DataBean> data;

    public static class DataBean {

        public String prizeName;
        public String prizeImgUrl;
        public String prizeUrl;
        public String updateTime;
        public String remark;
        public String createTime;
        public String prizeType;
        public String validTime;
        public String id;
        public double weight;
        public int state;
    }
}

/*
 * Carries a single DataBean prize record in the common envelope fields, as plain public
 * Serializable data with no behaviour.
 */
package com.network.name.bean;

import java.io.Serializable;

public class zhuanNumber implements Serializable {

    public DataBean data;
    public int code;
    public String message;
    public boolean hasNext;
    public int count;

    public static class DataBean implements Serializable {

        public String createTime;
        public String greatMasterId;
        public String id;
        public String updateTime;
        public String validTime;
        public String prizeName;
        public String prizeType;
        public int state;
        public String prizeImgUrl;
        public String prizeUrl;
        public String remark;
        public String couponId;
        public String couponType;
        /**
         * The only floating-point field in these beans; it reads 0.0 when unset.
         */
        public double weight;
    }
}

/*
 * Binds a response whose data is one DataBean with coupon ids, names and amounts, where times such
 * as newcomerStartTime and newcomerEndTime are kept as Strings. couponLessAmt, couponFullAmt and
 * enable are ints, so a missing key reads as 0.
 */
package com.network.name.bean;

import java.io.Serializable;

public class NewCoupon implements Serializable {

    public int code;
    public boolean hasNext;
    public int count;
    public String message;
    public DataBean data;

    public static class DataBean {
        public String newcomerStartTime;
        public String createTime;
        public String couponId;
        public int enable;
        public String validDay;
        public String remark;
        public String newcomerDesc;
        public String id;
        public int couponLessAmt;
        public String name;
        public String newcomerEndTime;
        public int couponFullAmt;
        public String updateTime;
        public String couponName;
    }
}

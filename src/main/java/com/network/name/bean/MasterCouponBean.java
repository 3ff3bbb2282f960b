/*
 * Holds a coupon-list response with the same entry fields as CouponBean. Its entries are not
 * Serializable, so Java serialization of the outer bean works only while data holds no entry.
 */
package com.network.name.bean;

import java.io.Serializable;
import java.util.List;

public class MasterCouponBean implements Serializable {

    public int code;
    public boolean hasNext;
    public int count;
    public String message;
    public List<DataBean> data;

    public static class DataBean {

        /**
         * Amounts are ints, so they hold only whole numbers.
         */
        public int couponFullAmt;
        public int consumeAmt;
        public String couponType;
        public String productCode;
        public String remark;
        public int fulfill;
        public String couponEndTime;
        public String userId;
        public String id;
        public String name;
        public String validEndTime;
        public int enable;
        public int isReceive;
        public String couponStartTime;
        public int couponLessAmt;
        public int getType;
        public int isUse;
        public String desc;
        public String logo;
    }
}

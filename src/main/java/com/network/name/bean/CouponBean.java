/*
 * Holds one coupon-list response: the response-level fields code, hasNext, count and message, plus
 * a list of coupon entries in data, each a record of public fields with no logic.
 */
package com.network.name.bean;

import java.io.Serializable;
import java.util.List;

public class CouponBean implements Serializable {

    public int code;
    public boolean hasNext;
    public int count;
    public String message;
    public List<DataBean> data;

    /**
     * Serializable like the outer class. With no serialVersionUID declared, adding or removing
     * fields changes the computed id and stops older serialized instances from being read back.
     */
    public static class DataBean implements Serializable {

        /**
         * Amount fields such as couponFullAmt and couponLessAmt are ints, so they hold only whole
         * numbers.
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
        public String desc;
        public String logo ;
        public int isUse;
    }
}

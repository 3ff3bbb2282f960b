/*
 * Binds a response whose data holds an isNewUser flag and a list of CouponListBean entries. Each
 * entry mixes int fields, which read as 0 when their key is missing, with String fields, which
 * read as null. Every start and end time stays a raw String.
 */
package com.network.name.bean;

import java.io.Serializable;
import java.util.List;

/**
 * @description : 新的优惠券
 **/
public class NewCouponBean implements Serializable {

    public int code;
    public boolean hasNext;
    public int count;
    public String message;
    public DataBean data;

    public static class DataBean {
        public int isNewUser;
        public List<CouponListBean> couponList;

        /**
         * Flag-like values are split between types: isSend, isMsg and enable are ints while
         * isValid and isUse are Strings, so each must be compared as its own type.
         */
        public static class CouponListBean {
            public int isSend;
            public String createTime;
            public String productCode;
            public String remark;
            public int couponLessAmt;
            public String userId;
            public String validDay;
            public String couponEndTime;
            public String couponStartTime;
            public String id;
            public int couponSum;
            public int msgTemplateId;
            public String isValid;
            public String greatMasterName;
            public int couponFullAmt;
            /**
             * getType is a public field, not a method; its name only looks like a getter.
             */
            public int getType;
            public String updateTime;
            public String userStartTime;
            public int enable;
            public int userTypeSelect;
            public int isMsg;
            public int couponCount;
            public String logo;
            public String userType;
            public String greatMasterId;
            public int couponType;
            public String name;
            public String importPhone;
            public String isUse;
            public String desc;
            /**
             * consumeAmt is a String while couponLessAmt and couponFullAmt are ints, so comparing
             * them needs a parse first.
             */
            public String consumeAmt;
            public String userEndTime;
        }
    }
}

/*
 * Holds a response envelope (code, message, hasNext, count) around a single DataBean, which in
 * turn carries a list of CouponListBean entries. There is no behaviour, only public mutable fields
 * that callers read and write directly. Every class in the chain implements Serializable, so the
 * whole object graph can pass through Java serialization together.
 */
package com.network.name.bean;

import java.io.Serializable;
import java.util.List;

public class getCouponBean implements Serializable {

    public int code;
    public String message;
    public boolean hasNext;
    public DataBean data;
    public int count;
    /**
     * Must stay Serializable: serializing the outer bean also writes this object, and any
     * non-serializable field type here would raise NotSerializableException.
     */
    public static class DataBean implements Serializable {

        public String id;
        public String couponNo;
        public String activityBackdropImg;
        public String activityCouponImg;
        public String activityRuleDesc;
        public String activityStartTime;
        public String activityEndTime;
        public String activityHeadImg;
        public String shareTitle;
        public String shareContent;
        public String shareImg;
        public String remark;
        public int enable;
        public String createTime;
        public String updateTime;
        public String activityUrl;
        public int isShare;
        public String name;
        /**
         * Stays null rather than empty until assigned, and the concrete list put here must itself
         * be serializable for the graph to serialize.
         */
        public List<CouponListBean> couponList;

        public static class CouponListBean implements Serializable {

            public String userId;
            public String couponEndTime;
            public String couponStartTime;
            public String desc;
            public int fulfill;
            public String remark;
            public String name;
            public String logo;
            public String couponType;
            public int enable;
            public String productCode;
            public int getType;
            public int consumeAmt;
            public int couponFullAmt;
            public int isReceive;
            public String id;
            public int couponLessAmt;
            public int isUse;
        }
    }
}

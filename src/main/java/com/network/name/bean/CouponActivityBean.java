/*
 * Holds a list of entries as public fields with no getters, so callers read and write them
 * directly; the int fields default to 0.
 */
package com.network.name.bean;

import java.util.List;

public class CouponActivityBean {

    public List<DataBean> data;

    public static class DataBean {

        public int showPostion;
        public int enable;
        public String activityId;
        public String id;
        public String showBgcolor;
        public String showUrl;
        public int activityAmt;
        public String remark;
    }
}

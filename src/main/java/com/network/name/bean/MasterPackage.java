/*
 * Binds a response whose data is a list of DataBean entries, each with price, count and text
 * fields. The envelope fields are primitives, so missing keys read as 0 or false rather than null.
 */
package com.network.name.bean;

import java.io.Serializable;
import java.util.List;

/**
 * @description : 大师套餐
 **/
public class MasterPackage implements Serializable {

    public int code;
    public boolean hasNext;
    public int count;
    public String message;

    public List<DataBean> data;

    public static class DataBean {
        public String createTime;
        public String sysType;
        /**
         * amt and oriPrice are doubles, so a missing key and a real zero both read as 0.0 and
         * cannot be told apart.
         */
        public double amt;
        public String updateTime;
        public int namesNum;
        public String packageStandDesc;
        public double oriPrice;
        public String id;
        public String nameExtension;
        public String nameType;
        public String greatMasterId;
        public String nameScope;
        public int packType;
        public int nameDays;
        public String namePerson;
        public String name;
        public int urgentShow;
        public int planId;
        public String remark;
    }
}

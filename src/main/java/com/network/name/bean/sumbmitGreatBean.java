/*
 * Holds one DataBean record inside the shared envelope fields code, message, hasNext and count.
 * Like the other beans it has only public fields and no methods, and both outer and nested classes
 * implement Serializable.
 */
package com.network.name.bean;

import java.io.Serializable;

public class sumbmitGreatBean implements Serializable {

    public DataBean data;
    public int code;
    public String message;
    public boolean hasNext;
    public int count;
    public static class DataBean implements Serializable {
        public String nameId;
        public String id;
        public String isCompany;
        public String isLeap;
        public String birthDate;
        public String remark;
        public String companyName;
        public String subsId;
        public String isBoss;
        public String bossName;
        public String email;
        public String companyLocation;
        public String auspiciousScore;
        public String companyLine;
        public String userId;
        /**
         * dateType, ztys, isUrgent and sex are ints that read 0 when unset, while fields such as
         * isLeap and isBoss are Strings that read null.
         */
        public int dateType;
        public String createTime;
        public String companyType;
        public int ztys;
        public String cityCode;
        public String mobile;
        public int isUrgent;
        public String state;
        public String updateTime;
        public String birthAddress;
        public int sex;
        public String companyNameFull;
        public String nameCountStr;
    }
}

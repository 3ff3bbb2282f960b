/*
 * Holds a response list of company entries, each a flat set of public fields mixing strings and
 * ints. Only the outer bean implements Serializable.
 */
package com.network.name.bean;

import java.io.Serializable;
import java.util.List;

public class MasterCompanyListBean implements Serializable {

    public int code;
    public boolean hasNext;
    public int count;
    public String message;
    public List<DataBean> data;

    public static class DataBean {

        public String birthAddress;
        public String companyName;
        /**
         * sex, companyType, dateType and the is-prefixed flags are ints rather than booleans or
         * enums, with no range check, so callers compare them as numbers.
         */
        public int sex;
        public String companyLine;
        public String cityCode;
        public String packageName;
        public int companyType;
        public int dateType;
        public String userId;
        public String shopLine;
        public String email;
        public String mobile;
        public String companyLocation;
        public String updateTime;
        public String remark;
        public String shopLocation;
        public String companyNameFull;
        public String id;
        public String subsId;

        public String nameId;
        public int isLeap;

        public String createTime;
        public String bossName;

        /**
         * auspiciousScore and nameCountStr are Strings, so numeric use needs parsing first.
         */
        public String auspiciousScore;
        public String birthDate;
        public int isBoss;
        public int isCompany;
        public int isUrgent;
        public String nameCountStr;
        public int state;
        public int ztys;
    }
}

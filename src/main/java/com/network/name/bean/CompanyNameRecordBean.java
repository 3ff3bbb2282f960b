/*
 * Holds a list of entries, each a flat DataBean read only through getters. Its fields cover
 * location, line, a boss name, sex, birth data, a date type, an id and a creation time. Nothing
 * here assigns a field, so each one stays null or 0 until it is filled from outside the class.
 */
package com.network.name.bean;

import java.util.List;

public class CompanyNameRecordBean {

    /**
     * getData returns this reference as is, so callers share the same list, and they get null when
     * no data was supplied.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String companyLocation;
        private String companyLine;
        private String bossName;
        /**
         * sex, dateType and ztys are plain ints, so an absent value reads as 0 and can't be told
         * apart from a real 0.
         */
        private int sex;
        private String birthDate;
        private int dateType;
        private String birthAddress;
        private int ztys;
        private String subsId;
        private String nameCountStr;
        private String createTime;

        public String getCompanyLocation() {
            return companyLocation;
        }

        public String getCompanyLine() {
            return companyLine;
        }

        public String getBossName() {
            return bossName;
        }

        public int getSex() {
            return sex;
        }

        public String getBirthDate() {
            return birthDate;
        }

        public int getDateType() {
            return dateType;
        }

        public String getBirthAddress() {
            return birthAddress;
        }

        public int getZtys() {
            return ztys;
        }

        public String getSubsId() {
            return subsId;
        }

        public String getNameCountStr() {
            return nameCountStr;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}

/*
 * Carries an int code beside a list of record DataBeans, each holding String name, gender, birth,
 * ztys, subsId and createTime values plus an int dateType.
 */
package com.network.name.bean;

import java.util.List;

public class NameMeasurementRecordBean {

    /**
     * code is a primitive int, so an absent value reads 0.
     */
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * DataBean matches GetNameRecordBean.DataBean except that it has testName in place of
         * surname and no namesNum; the two are separate types.
         */
        private String testName;
        private String gender;
        private String birthDate;
        private int dateType;
        private String birthAddress;
        private String ztys;
        private String subsId;
        private String createTime;

        public String getTestName() {
            return testName;
        }

        public String getGender() {
            return gender;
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

        public String getZtys() {
            return ztys;
        }

        public String getSubsId() {
            return subsId;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}

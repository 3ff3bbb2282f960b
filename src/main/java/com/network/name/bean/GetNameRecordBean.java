/*
 * Carries a list of saved records, each a DataBean whose fields are read only through getters. No
 * code here assigns any field, so until reflection or deserialization fills them, every String or
 * List getter returns null and every int getter returns 0.
 */
package com.network.name.bean;

import java.util.List;

public class GetNameRecordBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String surname;
        private String gender;
        private String birthDate;
        /**
         * dateType and namesNum are primitive ints, so an unset value and a real 0 read the same
         * and cannot be told apart.
         */
        private int dateType;
        private String birthAddress;
        private String ztys;
        private String subsId;
        private int namesNum;
        private String createTime;

        public String getSurname() {
            return surname;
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

        public int getNamesNum() {
            return namesNum;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}

/*
 * Holds a list of records, each read through getters. Each holds seven of FamousMasterNameBean's
 * fields, all but subsId, plus eight more, among them orderId, amt and payChannel.
 */
package com.network.name.bean;

import java.util.List;

public class FamousMasterRecordBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String orderId;
        private String signStr;
        private String createTime;
        private String surname;
        private String gender;
        private String birthAddress;
        private String birthDate;
        private int dateType;
        private String personalityTag;
        private String mobile;
        private String name;
        /**
         * amt and isUrgent are ints that read as 0 when absent, so a 0 can't be told apart from a
         * missing value.
         */
        private int amt;
        private String payChannel;
        private int isUrgent;
        private String attach;

        public String getOrderId() {
            return orderId;
        }

        public String getSignStr() {
            return signStr;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getSurname() {
            return surname;
        }

        public String getGender() {
            return gender;
        }

        public String getBirthAddress() {
            return birthAddress;
        }

        public String getBirthDate() {
            return birthDate;
        }

        public int getDateType() {
            return dateType;
        }

        public String getPersonalityTag() {
            return personalityTag;
        }

        public String getMobile() {
            return mobile;
        }

        public String getName() {
            return name;
        }

        public int getAmt() {
            return amt;
        }

        public String getPayChannel() {
            return payChannel;
        }

        /**
         * The getter for isUrgent is named getisUrgent and returns the raw int, not a boolean, so
         * callers decide which values count as urgent.
         */
        public int getisUrgent() {
            return isUrgent;
        }

        public String getAttach() {
            return attach;
        }
    }
}

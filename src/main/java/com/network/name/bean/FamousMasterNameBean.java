/*
 * Holds one record of seven strings and one int, read through getData() and the DataBean getters.
 */
package com.network.name.bean;

public class FamousMasterNameBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String surname;
        /**
         * gender is a String here while CompanyNameRecordBean keeps sex as an int, so moving
         * values between them needs a conversion.
         */
        private String gender;
        private String birthAddress;
        private String birthDate;
        /**
         * dateType is the only int, so an absent value reads as 0.
         */
        private int dateType;
        private String personalityTag;
        private String mobile;
        private String subsId;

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

        public String getSubsId() {
            return subsId;
        }
    }
}

/*
 * Holds a list of entries, each with four ints and six strings, read through getters apart from
 * one public field.
 */
package com.network.name.bean;

import java.util.List;

public class FamousMasterDetailsBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int amt;
        /**
         * amt and oriPrice are ints, so a difference such as oriPrice - amt stays exact; both read
         * as 0 when absent.
         */
        private int oriPrice;
        private String namePerson;
        private int namesNum;
        private String nameExtension;
        private int nameDays;
        private String name;
        private String nameType;
        private String nameScope;
        /**
         * remarkExt is public and has no getter, unlike every other field here, so callers read it
         * directly.
         */
        public String remarkExt;

        public int getAmt() {
            return amt;
        }

        public int getOriPrice() {
            return oriPrice;
        }

        public String getNamePerson() {
            return namePerson;
        }

        public int getNamesNum() {
            return namesNum;
        }

        public String getNameExtension() {
            return nameExtension;
        }

        public int getNameDays() {
            return nameDays;
        }

        public String getName() {
            return name;
        }

        public String getNameType() {
            return nameType;
        }

        public String getNameScope() {
            return nameScope;
        }
    }
}

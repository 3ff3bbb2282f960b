/*
 * Holds a list of past entries, each a flat set of six strings read through getters, including an
 * id and a creation time.
 */
package com.network.name.bean;

import java.util.List;

public class CompanyNamingRecordBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Unlike CompanyNameRecordBean.DataBean, every field here is a String, so there are no int
         * defaults, and an absent value always reads as null.
         */
        private String subsId;
        private String companyName;
        private String companyLine;
        private String companyLocation;
        private String bossName;
        private String createTime;

        public String getSubsId() {
            return subsId;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getCompanyLine() {
            return companyLine;
        }

        public String getCompanyLocation() {
            return companyLocation;
        }

        public String getBossName() {
            return bossName;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}

/*
 * Gson target for one page of company-name results: hasNext plus a list of rows holding string
 * ids, scores and passing-rate fields.
 */
package com.network.name.bean;

import java.util.List;

public class CompanyNameListBean {

    /**
     * Absent in the JSON, it stays false.
     */
    private boolean hasNext;
    /**
     * Null, not empty, when the key is absent.
     */
    private List<DataBean> data;

    public boolean isHasNext() {
        return hasNext;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * subsId, id and nameId are three distinct string keys; Gson fills each only from its own
         * key.
         */
        private String subsId;
        private String id;
        private String nameId;
        private String companyName;
        /**
         * Scores are strings even when the JSON sends numbers; Gson turns 88 into "88", so sorting
         * them as text puts "9" after "88".
         */
        private String totalScore;
        private String passingRate;
        private String passingRateLevel;
        private String soundScore;
        private String auspiciousScore;
        private String cultureScore;
        private String popularScore;

        public String getSubsId() {
            return subsId;
        }

        public String getId() {
            return id;
        }

        public String getNameId() {
            return nameId;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getTotalScore() {
            return totalScore;
        }

        public String getPassingRate() {
            return passingRate;
        }

        public String getPassingRateLevel() {
            return passingRateLevel;
        }

        public String getSoundScore() {
            return soundScore;
        }

        public String getAuspiciousScore() {
            return auspiciousScore;
        }

        public String getCultureScore() {
            return cultureScore;
        }

        public String getPopularScore() {
            return popularScore;
        }
    }
}

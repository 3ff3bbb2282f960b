/*
 * Binds a response whose data is one DataDTO record of thirty-one String fields, covering scores,
 * counts, analysis texts and the company name. Envelope fields are boxed and stay null when their
 * keys are missing.
 */
package com.network.name.bean;

import java.io.Serializable;

/**
 * @description : 接公司名
 **/
public class NextCompanyBean implements Serializable {

    public Integer code;
    public DataDTO data;
    public Boolean hasNext;
    public Integer count;
    public String message;

    public static class DataDTO {
        /**
         * Every field here is a String, even those named as scores, counts or rates, so sorting by
         * totalScore as text puts "100" before "90"; numeric use needs a parse and a null check
         * first.
         */
        public String remark;
        public String id;
        public String auspiciousScore;
        public String updateTime;
        public String shortName;
        public String passingRateLevel;
        public String nameLength;
        public String subsId;
        public String woodNum;
        public String financialAnalysis;
        public String bigClassName;
        public String useWordAnalysis;
        public String companyLine;
        public String totalFiveScore;
        public String nameId;
        public String totalFive;
        public String companyName;
        public String soundScore;
        public String entryNums;
        public String metalNum;
        public String userId;
        public String createTime;
        public String eightScore;
        public String auspiciousAnalysis;
        public String earthNum;
        public String fireNum;
        public String cultureScore;
        public String popularScore;
        public String totalScore;
        public String passingRate;
        public String waterNum;
    }
}

/*
 * Holds a response for one English name entry. It has the same fields as an EnglishNameBean list
 * entry plus userConstellation and userFeature, and both levels are Serializable.
 */
package com.network.name.bean;

import java.io.Serializable;

public class EnglishNameDetailBean implements Serializable {

    public int code;
    public boolean hasNext;
    public int count;
    public String message;
    public DataBean data;

    public static class DataBean implements Serializable {

        public String englishName;
        public int state;
        public String updateTime;
        public String nameImpression;
        public String createTime;
        public String implication;
        public String remark;
        public String id;
        public String chineseName;
        public String origin;
        public String meaning;
        public String sex;
        public String yinxiang;
        public String feature;
        public String constellationAnalysis;
        public String meaningQm;
        public String constellation;
        public String charaguideScore;
        public String sexbiasScore;
        public String popularScore;
        public String impressionScore;
        public String constellationScore;
        /**
         * Kept beside constellation and feature as separate fields. Nothing here links or compares
         * the user values with the name's values.
         */
        public String userConstellation;
        public String userFeature;

    }
}

/*
 * Holds a response whose single data object pairs a subsId with a list of English name entries.
 * Every level implements Serializable, so the whole tree can go through Java serialization as long
 * as the list object is serializable too.
 */
package com.network.name.bean;

import java.io.Serializable;
import java.util.List;

public class EnglishNameBean implements Serializable {

    public int code;
    public boolean hasNext;
    public int count;
    public String message;
    public DataBean data;

    public static class DataBean implements Serializable {

        public String subsId;
        public List<ListBean> list;

        /**
         * Every field of an entry is a String, the score fields included, except state, which is
         * an int. Any numeric use of a score needs parsing first.
         */
        public static class ListBean implements Serializable {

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
        }
    }
}

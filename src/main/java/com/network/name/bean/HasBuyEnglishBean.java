/*
 * Holds a response listing English name entries with the same fields as EnglishNameBean's entries.
 * Unlike most siblings, it has no hasNext field.
 */
package com.network.name.bean;

import java.io.Serializable;
import java.util.List;

public class HasBuyEnglishBean implements Serializable {

    public int code;
    public int count;
    public String message;
    public List<DataBean> data;

    /**
     * Not Serializable, so Java serialization of the outer bean throws NotSerializableException
     * once data holds an entry.
     */
    public static class DataBean {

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
        public String meaningQm;
        public String feature;
        public String constellation;

        public String constellationAnalysis;
        public String constellationScore;
        public String charaguideScore;
        public String sexbiasScore;
        public String popularScore;
        public String impressionScore;
    }
}

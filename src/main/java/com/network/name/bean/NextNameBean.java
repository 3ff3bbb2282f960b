/*
 * Binds a response whose data is one DataDTO holding a name, several text fields and a set of
 * Integer scores. Because the types are boxed, each score is null when its key is missing.
 */
package com.network.name.bean;

import java.io.Serializable;

/**
 * @description : 下一个名字
 **/
public class NextNameBean implements Serializable {

    public Integer code;
    public DataDTO data;
    public Boolean hasNext;
    public Integer count;
    public String message;

    public static class DataDTO {
        public String remark;
        public String id;
        public String updateTime;
        public String tk;
        public String fiveLine;
        public String name;
        /**
         * name_id and dzCount are Strings while the score fields below are Integers.
         */
        public String name_id;
        public String dzCount;
        public String createTime;
        /**
         * Adding scores, for example zodiacScore + gossipScore, unboxes each one and throws
         * NullPointerException if either is null.
         */
        public Integer zodiacScore;
        public Integer gossipScore;
        public Integer totalScore;
        public String wordMeaning;
        public String phoneticSpell;
        public Integer praise;
        public Integer luckGodScore;
        public Integer constellationScore;
        public Integer soundsScore;
        public Integer threeFiveScore;
    }
}

/*
 * Holds a response whose data is a list of flat records. birthDate and the timestamps are raw
 * strings, so no date format is checked here.
 */
package com.network.name.bean;

import java.io.Serializable;
import java.util.List;

public class EnglishNameRecordBean implements Serializable {

    public int code;
    public boolean hasNext;
    public int count;
    public String message;
    public List<DataBean> data;

    public static class DataBean implements Serializable {

        public String birthDate;
        public String chineseName;
        public String updateTime;
        public String createTime;
        public String remark;
        public String id;
        public String userId;
        public String sex;
        public String subsId;
        public String feature;
        public String constellation;
        public int state;
        public String origin;
    }
}

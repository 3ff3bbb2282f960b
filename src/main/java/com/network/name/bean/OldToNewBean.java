/*
 * Binds a response whose data is one DataBean with its amount and count fields as ints, so each
 * reads as 0 when its key is missing rather than null.
 */
package com.network.name.bean;

import java.io.Serializable;

public class OldToNewBean implements Serializable {

    public DataBean data;
    public boolean hasNext;
    public int count;
    public String message;
    public int code;

    public static class DataBean {
        public int canbeAmt;
        public int recommendNum;
        public int totalExtractAmt;
        public String remark;
        public String id;
        public String userId;
        public String createTime;
        /**
         * totallAmt keeps its doubled l; the field name is what binds it, so renaming the field
         * changes the key it reads.
         */
        public int totallAmt;
        public String updateTime;
    }
}

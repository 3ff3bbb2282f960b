/*
 * Holds a response list of comment entries. star is a plain int with no range check, and
 * commentTime is a raw string. The entries are not Serializable.
 */
package com.network.name.bean;

import java.io.Serializable;
import java.util.List;

public class MasterCommentBean implements Serializable {

    public int code;
    public boolean hasNext;
    public int count;
    public String message;
    public List<DataBean> data;

    public static class DataBean {

        public String commentContent;
        public String mobile;
        public String commentTime;
        public String greatMasterId;
        public String updateTime;
        public String name;
        public String remark;
        public String createTime;
        public int star;
        public String id;
    }
}

/*
 * Holds a reply carrying a list of DataBean entries, each of which may hold its own list of
 * ChildrenListBean entries. Every field is public and assigned directly, with no checks.
 */
package com.network.name.bean;

import java.io.Serializable;
import java.util.List;

public class ShopClassBean implements Serializable {

    public int code;
    public int count;
    public String message;
    public boolean hasNext;
    public List<DataBean> data;

    public static class DataBean {

        /**
         * classId and parentId are ints and read 0 when never set, so a 0 here cannot tell an
         * absent value from a real one.
         */
        public int classId;
        public String className;
        public int parentId;
        public String parentName;
        public String isShow;
        public String menuType;
        public String keyWord;
        public String nums;
        public String id;
        public String createTime;
        public String updateTime;
        public String remark;
        public String fiveLine;
        /**
         * Children sit one level down; ChildrenListBean declares its own childrenList as a String,
         * so the typed nesting stops at this second level.
         */
        public List<ChildrenListBean> childrenList;

        public static class ChildrenListBean {

            public int classId;
            public String className;
            public int parentId;
            public String parentName;
            public String isShow;
            public String menuType;
            public String keyWord;
            public String nums;
            public String childrenList;
            public String id;
            public String createTime;
            public String updateTime;
            public String remark;
            public String fiveLine;
        }
    }
}

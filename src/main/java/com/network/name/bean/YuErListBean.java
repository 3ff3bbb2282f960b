/*
 * Holds a reply with a list of DataBean entries, each with a title, type and bigType ids and
 * names. Their enable field is a String, whereas SplashBean keeps enable as an int.
 */
package com.network.name.bean;

import java.io.Serializable;
import java.util.List;

public class YuErListBean implements Serializable {

    public int code;
    public String message;
    public int count;
    public boolean hasNext;
    public List<DataBean> data;

    public static class DataBean {

        public String bigTypeId;
        public String bigTypeName;
        public String createTime;
        public String enable;
        public String id;
        public String remark;
        public String title;
        public String typeId;
        public String typeName;
        public String updateTime;
    }
}

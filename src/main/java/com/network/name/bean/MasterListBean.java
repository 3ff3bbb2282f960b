/*
 * Holds a response list of entries, each a flat set of public fields. DataBean is a non-static
 * inner class, so every instance holds a hidden reference to a MasterListBean and cannot be
 * created without one.
 */
package com.network.name.bean;

import java.io.Serializable;
import java.util.List;

public class MasterListBean implements Serializable {

    public int code;
    public boolean hasNext;
    public int count;
    public String message;
    public List<DataBean> data;

    /**
     * Outside code creates one with outer.new DataBean(). It is not Serializable, so
     * Java-serializing the outer bean throws NotSerializableException once data holds an entry.
     */
    public class DataBean {

        public String phone;
        public String city;
        public int beginAmt;
        public String name;
        public String updateTime;
        public String province;
        public String remark;
        public String relatedAccount;
        public int sex;
        public String createTime;
        public String email;
        public String id;
        public String introduction;
        public int state;
        public int isRecommend;
        public String scale;
        public String shortTitle;
        public int sortNo;
        public String activityUrl;
        public String county;
        public int buyNum;
        public String bannerUrl;
        public String photoUrl;
        public int contentType;
        public String technicalTitle;
        public String specialty;
        public String introShort;
        public String joinDate;
        public String address;
    }
}

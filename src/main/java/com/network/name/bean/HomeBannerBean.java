/*
 * Holds a response whose entries each carry a scrollUrl, qudaoCode, productCode, an int
 * operationType and an int state. The entries are not Serializable, though the outer bean is.
 */
package com.network.name.bean;

import java.io.Serializable;
import java.util.List;

public class HomeBannerBean implements Serializable {

    public int code;
    public boolean hasNext;
    public int count;
    public String message;
    public List<DataBean> data;

    public static class DataBean {

        public String scrollUrl;
        public String updateTime;
        public String qudaoCode;
        public String productCode;
        public int operationType;
        public String createTime;
        public String remark;
        public String id;
        public int state;
    }
}

/*
 * Gson target for a list of key/value rows with a remark; finding one value means scanning data
 * for its paramKey, and nothing here stops duplicate keys.
 */
package com.network.name.bean;

import java.util.List;

public class AllParamBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String paramKey;
        private String paramValue;
        private String remark;

        public String getParamKey() {
            return paramKey;
        }

        public String getParamValue() {
            return paramValue;
        }

        public String getRemark() {
            return remark;
        }
    }
}

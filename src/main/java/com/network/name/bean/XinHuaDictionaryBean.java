package com.network.name.bean;

import java.util.List;

public class XinHuaDictionaryBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int showapi_fee_code;
        private String hanzi;
        private String pinyin;
        private String bihua;
        private String bushou;
        private String wubi;
        private List<String> detail_explain;
        private List<String> basic_explain;
        private String remark;

        public int getShowapi_fee_code() {
            return showapi_fee_code;
        }

        public String getHanzi() {
            return hanzi;
        }

        public String getPinyin() {
            return pinyin;
        }

        public String getBihua() {
            return bihua;
        }

        public String getBushou() {
            return bushou;
        }

        public String getWubi() {
            return wubi;
        }

        public List<String> getDetail_explain() {
            return detail_explain;
        }

        public List<String> getBasic_explain() {
            return basic_explain;
        }

        public String getRemark() {
            return remark;
        }
    }
}

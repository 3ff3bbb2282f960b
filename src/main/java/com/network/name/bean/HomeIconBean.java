/*
 * Holds an icon-list response whose JSON keys are set by fastjson's JSONField names, which here
 * equal the field names. Every number is a boxed Integer, so a field never assigned stays null
 * rather than 0.
 */
package com.network.name.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class HomeIconBean implements Serializable {

    /**
     * The annotation, not the Java field name, fixes the key, so renaming a field keeps the JSON
     * key unchanged.
     */
    @JSONField(name = "code")
    public Integer code;
    @JSONField(name = "count")
    public Integer count;
    @JSONField(name = "message")
    public String message;
    @JSONField(name = "data")
    public List<DataDTO> data;

    /**
     * Unboxing a null Integer such as sortNo, state or version throws NullPointerException. Check
     * for null before comparing or sorting by these fields.
     */
    public static class DataDTO {

        @JSONField(name = "createTime")
        public String createTime;
        @JSONField(name = "fontRgb")
        public String fontRgb;
        @JSONField(name = "icoUrl")
        public String icoUrl;
        @JSONField(name = "id")
        public String id;
        @JSONField(name = "jumpUrl")
        public String jumpUrl;
        @JSONField(name = "name")
        public String name;
        @JSONField(name = "operationType")
        public Integer operationType;
        @JSONField(name = "productCode")
        public String productCode;
        @JSONField(name = "qudaoCode")
        public String qudaoCode;
        @JSONField(name = "remark")
        public String remark;
        @JSONField(name = "sortNo")
        public Integer sortNo;
        @JSONField(name = "state")
        public Integer state;
        @JSONField(name = "updateTime")
        public String updateTime;
        @JSONField(name = "version")
        public Integer version;
    }
}

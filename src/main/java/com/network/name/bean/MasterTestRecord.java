/*
 * Binds a response whose data is a list of DataDTO records, each with an amount, birth details, a
 * pack name, a pay channel and several ids. Fastjson fills each field from the key named in its
 * @JSONField, and a missing key leaves the boxed field null.
 */
package com.network.name.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * @description : 订单记录
 **/
public class MasterTestRecord implements Serializable {

    @JSONField(name = "code")
    public Integer code;
    @JSONField(name = "hasNext")
    public Boolean hasNext;
    @JSONField(name = "count")
    public Integer count;
    @JSONField(name = "message")
    public String message;
    @JSONField(name = "data")
    public List<DataDTO> data;

    /**
     * This DataDTO itself implements Serializable, unlike the nested classes in MasterListV2 and
     * MasterTestPreview.
     */
    public static class DataDTO implements Serializable {
        /**
         * amt is an Integer here, while MasterPackage uses a double and GongsiDTO a String for a
         * key of the same name, so amounts from these classes need conversion before they can be
         * mixed.
         */
        @JSONField(name = "amt")
        public Integer amt;
        @JSONField(name = "birthDate")
        public String birthDate;
        @JSONField(name = "packName")
        public String packName;
        @JSONField(name = "birthAddress")
        public String birthAddress;
        @JSONField(name = "dateType")
        public Integer dateType;
        @JSONField(name = "testName")
        public String testName;
        @JSONField(name = "payChannel")
        public String payChannel;
        @JSONField(name = "updateTime")
        public String updateTime;
        @JSONField(name = "mobile")
        public String mobile;
        @JSONField(name = "greatMasterId")
        public String greatMasterId;
        @JSONField(name = "gender")
        public String gender;
        @JSONField(name = "createTime")
        public String createTime;
        @JSONField(name = "orderId")
        public String orderId;
        @JSONField(name = "id")
        public String id;
        @JSONField(name = "subsId")
        public String subsId;
        @JSONField(name = "remark")
        public String remark;
    }
}

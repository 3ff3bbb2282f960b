/*
 * Holds a package-list response whose keys are set by fastjson JSONField names. Each DataDTO
 * describes one package with price, naming and remark fields. Most numbers are boxed Integer and
 * can be null, while amt and urgentScale are primitive ints that default to 0.
 */
package com.network.name.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class MasterCompanyPackage implements Serializable {

    @JSONField(name = "code")
    public Integer code;
    @JSONField(name = "message")
    public String message;
    @JSONField(name = "count")
    public Integer count;
    @JSONField(name = "data")
    public List<DataDTO> data;

    public static class DataDTO {

        /**
         * A primitive int, so an absent value reads as 0 and cannot be told apart from a real
         * zero.
         */
        @JSONField(name = "amt")
        public int amt;
        @JSONField(name = "updateTime")
        public String updateTime;
        @JSONField(name = "greatMasterId")
        public String greatMasterId;
        @JSONField(name = "remark")
        public String remark;
        @JSONField(name = "createTime")
        public String createTime;
        @JSONField(name = "id")
        public String id;
        @JSONField(name = "namesNum")
        public Integer namesNum;
        @JSONField(name = "orderId")
        public String orderId;
        @JSONField(name = "nameExtension")
        public String nameExtension;
        @JSONField(name = "name")
        public String name;
        /**
         * Integer here but int in MasterDetailBean's PackageListBean, so assigning a null value
         * across unboxes and throws NullPointerException.
         */
        @JSONField(name = "packType")
        public Integer packType;
        @JSONField(name = "nameScope")
        public String nameScope;
        @JSONField(name = "nameScopeExt")
        public String nameScopeExt;
        @JSONField(name = "nameType")
        public String nameType;
        @JSONField(name = "userId")
        public String userId;
        @JSONField(name = "subsId")
        public String subsId;
        @JSONField(name = "nameDays")
        public Integer nameDays;
        @JSONField(name = "urgentScale")
        public int urgentScale;
        @JSONField(name = "urgentShow")
        public Integer urgentShow;
        @JSONField(name = "whetherBuy")
        public Integer whetherBuy;
        /**
         * A String here, as in PackageListBean, while GreatChildGoodsListBean stores sysType as an
         * int.
         */
        @JSONField(name = "sysType")
        public String sysType;
        /**
         * Can be null, unlike amt, so check it for null before comparing it with amt.
         */
        @JSONField(name = "oriPrice")
        public Integer oriPrice;

        @JSONField(name = "namePerson")
        public String namePerson;

        /**
         * remarkExt through remarkExt6 are separate free strings, and no structure among them is
         * enforced here.
         */
        @JSONField(name = "remarkExt")
        public String remarkExt;
        @JSONField(name = "remarkExt2")
        public String remarkExt2;
        @JSONField(name = "packageStandDesc")
        public String packageStandDesc;

        @JSONField(name = "packageUrl")
        public String packageUrl;

        @JSONField(name = "remarkExt3")
        public String remarkExt3;

        @JSONField(name = "remarkExt4")
        public String remarkExt4;

        @JSONField(name = "remarkExt5")
        public String remarkExt5;

        @JSONField(name = "remarkExt6")
        public String remarkExt6;

        /**
         * Boxed like most numbers here, so check for null before unboxing.
         */
        @JSONField(name = "planId")
        public Integer planId;
        
    }
}

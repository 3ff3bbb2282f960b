/*
 * Holds a reply with a list of DataDTO entries, with every field mapped to a JSON key by a
 * fastjson @JSONField annotation. Each annotation names the same key as its field, so the mapping
 * follows the annotation rather than the Java identifier; renaming a field keeps the key only if
 * the annotation is left unchanged. Numbers and flags use boxed types, so a field that was never
 * set reads null rather than 0 or false.
 */
package com.network.name.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class TestNamePackage  implements Serializable {

    /**
     * Unboxing a null Integer throws NullPointerException, for example int c = reply.code when
     * code was never set, so check for null first.
     */
    @JSONField(name = "code")
    public Integer code;
    @JSONField(name = "message")
    public String message;
    @JSONField(name = "count")
    public Integer count;
    @JSONField(name = "hasNext")
    public Boolean hasNext;
    @JSONField(name = "data")
    public List<DataDTO> data;

    /**
     * Static, so entries can be created without an enclosing TestNamePackage; its fields are
     * public and set directly.
     */
    public static class DataDTO {

        /**
         * amt and oriPrice are Integer, so they hold whole numbers only and stay null until set.
         */
        @JSONField(name = "amt")
        public Integer amt;
        @JSONField(name = "createTime")
        public String createTime;
        @JSONField(name = "greatMasterId")
        public String greatMasterId;
        @JSONField(name = "id")
        public String id;
        @JSONField(name = "name")
        public String name;
        @JSONField(name = "nameDays")
        public Integer nameDays;
        @JSONField(name = "nameExtension")
        public String nameExtension;
        @JSONField(name = "namePerson")
        public String namePerson;
        @JSONField(name = "nameScope")
        public String nameScope;
        @JSONField(name = "nameScopeExt")
        public String nameScopeExt;
        @JSONField(name = "nameType")
        public String nameType;
        /**
         * Compare Integer fields such as namesNum with equals, not ==, since == compares
         * references and two Integer objects holding 200 need not be the same object outside the
         * cached range of -128 to 127.
         */
        @JSONField(name = "namesNum")
        public Integer namesNum;
        @JSONField(name = "orderId")
        public String orderId;
        @JSONField(name = "oriPrice")
        public Integer oriPrice;
        @JSONField(name = "packType")
        public Integer packType;
        @JSONField(name = "packageStandDesc")
        public String packageStandDesc;
        @JSONField(name = "packageUrl")
        public String packageUrl;
        @JSONField(name = "planId")
        public Integer planId;
        @JSONField(name = "remark")
        public String remark;
        @JSONField(name = "remarkExt")
        public String remarkExt;
        /**
         * remarkExt through remarkExt5 are independent fields, each bound to its own key.
         */
        @JSONField(name = "remarkExt2")
        public String remarkExt2;
        @JSONField(name = "remarkExt3")
        public String remarkExt3;
        @JSONField(name = "remarkExt4")
        public String remarkExt4;
        @JSONField(name = "remarkExt5")
        public String remarkExt5;
        @JSONField(name = "subsId")
        public String subsId;
        @JSONField(name = "sysType")
        public String sysType;
        @JSONField(name = "updateTime")
        public String updateTime;
        @JSONField(name = "urgentShow")
        public Integer urgentShow;
        @JSONField(name = "userId")
        public String userId;
        /**
         * whetherBuy, like urgentShow and packType, is an Integer that reads null until set.
         */
        @JSONField(name = "whetherBuy")
        public Integer whetherBuy;
    }
}

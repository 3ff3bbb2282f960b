/*
 * Maps a JSON response onto public fields through fastjson, which reads the key named in each
 * @JSONField into the field under it. The top level keeps code, message, hasNext and count beside
 * a single data object. That object holds three lists: gongsi entries with a short package
 * description, and jieming and qiming entries that share one long set of profile fields. No values
 * are checked or converted beyond what fastjson does while binding, so any field whose key is
 * absent stays null.
 */
package com.network.name.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * Every top-level field is public and a reference type, so callers read and write it directly, and
 * each one can be null.
 */
public class MasterListV2 implements Serializable {

    @JSONField(name = "code")
    public Integer code;
    /**
     * data is one object, not a list, so a missing or null data key leaves it null and gongsi,
     * jieming or qiming cannot be reached without a null check here first.
     */
    @JSONField(name = "data")
    public DataDTO data;
    /**
     * hasNext is a Boolean, so it has three states: true, false, or null when the key is absent; a
     * plain if (hasNext) on null unboxes and throws NullPointerException.
     */
    @JSONField(name = "hasNext")
    public Boolean hasNext;
    /**
     * count is also an Integer, and nothing in this class ties it to the length of any list inside
     * data.
     */
    @JSONField(name = "count")
    public Integer count;
    @JSONField(name = "message")
    public String message;

    /**
     * Each list is bound on its own: it is null when its key is missing and empty when the key
     * holds an empty JSON array.
     */
    public static class DataDTO {
        /**
         * Gongsi elements carry only a bizType, two text fields and an amount, unlike the other
         * two lists.
         */
        @JSONField(name = "gongsi")
        public List<GongsiDTO> gongsi;
        /**
         * Jieming elements use JiemingDTO, which has every QimingDTO key plus otherOne, otherTwo
         * and otherThree.
         */
        @JSONField(name = "jieming")
        public List<JiemingDTO> jieming;
        @JSONField(name = "qiming")
        public List<QimingDTO> qiming;

        /**
         * Declares the same keys as QimingDTO in a different order; fastjson matches by name, so
         * declaration order has no effect on binding.
         */
        public static class JiemingDTO {
            @JSONField(name = "address")
            public String address;
            @JSONField(name = "advisoryUrl")
            public String advisoryUrl;
            /**
             * Flag and count fields such as isRecommend, buyNum, sex, state and sortNo are
             * Integers, so each may be null and must be checked before it is unboxed.
             */
            @JSONField(name = "isRecommend")
            public Integer isRecommend;
            /**
             * beginAmt and companyBeginAmt are Integers while grandTotal and praiseRate are
             * Strings, so arithmetic on the latter needs explicit parsing first.
             */
            @JSONField(name = "beginAmt")
            public Integer beginAmt;
            @JSONField(name = "buyNum")
            public Integer buyNum;
            @JSONField(name = "city")
            public String city;
            @JSONField(name = "companyBeginAmt")
            public Integer companyBeginAmt;
            @JSONField(name = "contentType")
            public Integer contentType;
            @JSONField(name = "county")
            public String county;
            /**
             * createTime, updateTime and joinDate stay raw strings; no date parsing happens here,
             * so their format is whatever the JSON sends.
             */
            @JSONField(name = "createTime")
            public String createTime;
            @JSONField(name = "email")
            public String email;
            @JSONField(name = "empirical")
            public String empirical;
            @JSONField(name = "grandTotal")
            public String grandTotal;
            @JSONField(name = "id")
            public String id;
            @JSONField(name = "introShort")
            public String introShort;
            @JSONField(name = "introduction")
            public String introduction;
            @JSONField(name = "iosState")
            public Integer iosState;
            @JSONField(name = "joinDate")
            public String joinDate;
            @JSONField(name = "name")
            public String name;
            @JSONField(name = "photoUrl")
            public String photoUrl;
            @JSONField(name = "praiseRate")
            public String praiseRate;
            @JSONField(name = "productCode")
            public String productCode;
            @JSONField(name = "province")
            public String province;
            @JSONField(name = "qrCodeUrl")
            public String qrCodeUrl;
            @JSONField(name = "qudaoCode")
            public String qudaoCode;
            @JSONField(name = "sex")
            public Integer sex;
            @JSONField(name = "smallPhoto")
            public String smallPhoto;
            @JSONField(name = "sortNo")
            public Integer sortNo;
            @JSONField(name = "state")
            public Integer state;
            @JSONField(name = "updateTime")
            public String updateTime;
            @JSONField(name = "urgentScale")
            public Integer urgentScale;
            @JSONField(name = "phone")
            public String phone;
            /**
             * bizType is a String here and in QimingDTO but an Integer in GongsiDTO, so a value
             * from one list cannot be assigned to the same field of another without conversion.
             */
            @JSONField(name = "bizType")
            public String bizType;
            @JSONField(name = "scale")
            public String scale;
            @JSONField(name = "remark")
            public String remark;
            @JSONField(name = "noRushContent")
            public String noRushContent;
            @JSONField(name = "rushContent")
            public String rushContent;
            @JSONField(name = "shortTitle")
            public String shortTitle;
            @JSONField(name = "technicalTitle")
            public String technicalTitle;
            @JSONField(name = "version")
            public String version;
            @JSONField(name = "specialty")
            public String specialty;
            @JSONField(name = "specialtyUrl")
            public String specialtyUrl;
            @JSONField(name = "activityUrl")
            public String activityUrl;
            @JSONField(name = "urgentContent")
            public String urgentContent;
            /**
             * nameCase is a plain String, so any structure inside it has to be parsed separately
             * by the caller.
             */
            @JSONField(name = "nameCase")
            public String nameCase;
            @JSONField(name = "relatedAccount")
            public String relatedAccount;
            @JSONField(name = "bannerUrl")
            public String bannerUrl;

            /**
             * otherOne, otherTwo and otherThree exist only in this class; otherThree is an Integer
             * while the other two are Strings.
             */
            @JSONField(name = "otherTwo")
            public String otherTwo;
            @JSONField(name = "otherOne")
            public String otherOne;
            @JSONField(name = "otherThree")
            public Integer otherThree;
        }

        /**
         * Has the same keys and types as JiemingDTO apart from the three other* fields, declared
         * in alphabetical order; a key added or renamed in one of the two classes is not picked up
         * by the other.
         */
        public static class QimingDTO {
            @JSONField(name = "activityUrl")
            public String activityUrl;
            @JSONField(name = "address")
            public String address;
            @JSONField(name = "advisoryUrl")
            public String advisoryUrl;
            @JSONField(name = "bannerUrl")
            public String bannerUrl;
            @JSONField(name = "beginAmt")
            public Integer beginAmt;
            @JSONField(name = "bizType")
            public String bizType;
            @JSONField(name = "buyNum")
            public Integer buyNum;
            @JSONField(name = "city")
            public String city;
            @JSONField(name = "companyBeginAmt")
            public Integer companyBeginAmt;
            @JSONField(name = "contentType")
            public Integer contentType;
            @JSONField(name = "county")
            public String county;
            @JSONField(name = "createTime")
            public String createTime;
            @JSONField(name = "email")
            public String email;
            @JSONField(name = "empirical")
            public String empirical;
            @JSONField(name = "grandTotal")
            public String grandTotal;
            @JSONField(name = "id")
            public String id;
            @JSONField(name = "introShort")
            public String introShort;
            @JSONField(name = "introduction")
            public String introduction;
            @JSONField(name = "iosState")
            public Integer iosState;
            @JSONField(name = "isRecommend")
            public Integer isRecommend;
            @JSONField(name = "joinDate")
            public String joinDate;
            @JSONField(name = "name")
            public String name;
            @JSONField(name = "nameCase")
            public String nameCase;
            @JSONField(name = "noRushContent")
            public String noRushContent;
            @JSONField(name = "phone")
            public String phone;
            @JSONField(name = "photoUrl")
            public String photoUrl;
            @JSONField(name = "praiseRate")
            public String praiseRate;
            @JSONField(name = "productCode")
            public String productCode;
            @JSONField(name = "province")
            public String province;
            @JSONField(name = "qrCodeUrl")
            public String qrCodeUrl;
            @JSONField(name = "qudaoCode")
            public String qudaoCode;
            @JSONField(name = "relatedAccount")
            public String relatedAccount;
            @JSONField(name = "remark")
            public String remark;
            @JSONField(name = "rushContent")
            public String rushContent;
            @JSONField(name = "scale")
            public String scale;
            @JSONField(name = "sex")
            public Integer sex;
            @JSONField(name = "shortTitle")
            public String shortTitle;
            @JSONField(name = "smallPhoto")
            public String smallPhoto;
            @JSONField(name = "sortNo")
            public Integer sortNo;
            @JSONField(name = "specialty")
            public String specialty;
            @JSONField(name = "specialtyUrl")
            public String specialtyUrl;
            @JSONField(name = "state")
            public Integer state;
            @JSONField(name = "technicalTitle")
            public String technicalTitle;
            @JSONField(name = "updateTime")
            public String updateTime;
            @JSONField(name = "urgentContent")
            public String urgentContent;
            @JSONField(name = "urgentScale")
            public Integer urgentScale;
            @JSONField(name = "version")
            public String version;
        }

        /**
         * Binds four keys only: amt is a String here, so a numeric amount has to be parsed before
         * use, and bizType is an Integer that stays null when its key is absent.
         */
        public static class GongsiDTO {
            @JSONField(name = "bizType")
            public Integer bizType;
            @JSONField(name = "packDesc")
            public String packDesc;
            @JSONField(name = "amt")
            public String amt;
            @JSONField(name = "packName")
            public String packName;
        }
    }
}

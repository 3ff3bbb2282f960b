/*
 * Binds a response whose data holds one DataDTO of forty-three keys, mapped by fastjson through
 * @JSONField names that equal the field names. The envelope fields are boxed, so each is null when
 * its key is missing, and so is data itself.
 */
package com.network.name.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class MasterTestPreview implements Serializable {

    @JSONField(name = "code")
    public Integer code;
    @JSONField(name = "data")
    public DataDTO data;
    @JSONField(name = "hasNext")
    public Boolean hasNext;
    @JSONField(name = "count")
    public Integer count;
    @JSONField(name = "message")
    public String message;

    /**
     * Only dateType, namesNum, isLeap and nameLenght are Integers; the other thirty-nine keys are
     * Strings, including flags such as isUrgent, state and isManualEntry, so checks on those are
     * string comparisons, not numeric ones.
     */
    public static class DataDTO {
        @JSONField(name = "dateType")
        public Integer dateType;
        /**
         * isUrgent is a String here but an int in OrderDetailBeanOne and OrderDetailBeanTwo, so
         * moving the value between these classes needs a conversion.
         */
        @JSONField(name = "isUrgent")
        public String isUrgent;
        @JSONField(name = "headImgUrl")
        public String headImgUrl;
        @JSONField(name = "fixWord")
        public String fixWord;
        @JSONField(name = "cityCode")
        public String cityCode;
        @JSONField(name = "updateTime")
        public String updateTime;
        @JSONField(name = "subsId")
        public String subsId;
        @JSONField(name = "surname")
        public String surname;
        @JSONField(name = "qudaoCode")
        public String qudaoCode;
        @JSONField(name = "mobile")
        public String mobile;
        @JSONField(name = "createTime")
        public String createTime;
        @JSONField(name = "remark")
        public String remark;
        @JSONField(name = "gender")
        public String gender;
        @JSONField(name = "id")
        public String id;
        @JSONField(name = "birthAddress")
        public String birthAddress;
        @JSONField(name = "testName")
        public String testName;
        @JSONField(name = "state")
        public String state;
        @JSONField(name = "birthDate")
        public String birthDate;
        /**
         * The five fiveLinePercent values are Strings, so adding them up means parsing each one
         * first, and a null or non-numeric value makes that parse fail.
         */
        @JSONField(name = "fiveLinePercentHuo")
        public String fiveLinePercentHuo;
        @JSONField(name = "userId")
        public String userId;
        @JSONField(name = "fiveLinePercentJin")
        public String fiveLinePercentJin;
        @JSONField(name = "isManualEntry")
        public String isManualEntry;
        @JSONField(name = "personalityTag")
        public String personalityTag;
        @JSONField(name = "fatherName")
        public String fatherName;
        @JSONField(name = "namesNum")
        public Integer namesNum;
        @JSONField(name = "fiveLinePercentMu")
        public String fiveLinePercentMu;
        @JSONField(name = "fiveLineCount")
        public String fiveLineCount;
        @JSONField(name = "zodiac")
        public String zodiac;
        @JSONField(name = "phone")
        public String phone;
        @JSONField(name = "gossip")
        public String gossip;
        @JSONField(name = "motherName")
        public String motherName;
        @JSONField(name = "productCode")
        public String productCode;
        @JSONField(name = "isLeap")
        public Integer isLeap;
        /**
         * ztys is a String here and in OrderDetailBeanOne but an int in OrderDetailBeanTwo.
         */
        @JSONField(name = "ztys")
        public String ztys;
        @JSONField(name = "fiveLinePercentShui")
        public String fiveLinePercentShui;
        @JSONField(name = "fiveLinePercentTu")
        public String fiveLinePercentTu;
        @JSONField(name = "luckGod")
        public String luckGod;
        @JSONField(name = "threeFive")
        public String threeFive;
        @JSONField(name = "constellation")
        public String constellation;
        @JSONField(name = "nickName")
        public String nickName;
        /**
         * nameLenght keeps that spelling in both the field and the annotation; fastjson matches
         * the annotation name, so changing it would stop this field from receiving its value.
         */
        @JSONField(name = "nameLenght")
        public Integer nameLenght;
        @JSONField(name = "fixPosition")
        public String fixPosition;
        @JSONField(name = "nameCharacter")
        public String nameCharacter;
    }
}

/*
 * Wraps a list of order records in the same envelope fields as the other beans (code, message,
 * hasNext, count), exposing everything as public mutable fields with no logic. Each DataBean mixes
 * int fields, which read 0 when unset, with String fields, which read null when unset.
 */
package com.network.name.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding, removing
 * or retyping a field changes it, and instances serialized earlier then fail to deserialize.
 */
public class newOrderBean implements Serializable {

    public int code;
    public String message;
    public boolean hasNext;
    public int count;
    public List<DataBean> data;
    public static class DataBean implements Serializable {

        public String id;
        public String orderId;
        public int realPayAmt;
        public int orderState;
        public String couponId;
        public String mobile;
        public String sex;
        public String bossName;
        public String name;
        public String companyType;
        public String gender;
        public String phone;
        public String surname;
        public String namesNum;

        /**
         * Unlike the outer count, which is an int, this one is a String; the two are separate
         * fields and nothing keeps them in step.
         */
        public String count;
        public String companyLine;
        public String childOrderList;

        public String dateType;
        public int isUrgent;
        public String isLeap;
        public String packType;
        public String goodsDesc;
        public String greatMasterId;
        public String userPhone;
        public String personalityTag;
        public String companyLocation;
        public String usedScenes;
        public String birthDate;
        public String birthAddress;
        public String userCompany;
        public String goodsId;
        public String orignalAmt;
        public int amt;
        public String productCode;
        public int orderType;
        public String userId;
        public String remark;
        public String createTime;
        public String updateTime;
        public String isDel;
        public String mchId;
        public String subsId;
        public String appId;
        public String nonceStr;
        public String signStr;
        public String deviceInfo;
        public String prepayId;
        public String codeUrl;
        public String tradeType;
        public String payChannel;
        public String returnCode;
        public String returnMsg;
        public String payReason;
        public String openId;
        public String exprireTime;
        public String qudaoCode;
        public String source;
        public String attach;
    }
}

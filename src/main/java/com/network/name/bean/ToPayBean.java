/*
 * Holds a reply whose data is one DataBean with a wide set of public fields, such as orderId,
 * prepayId, nonceStr and signStr, all assigned directly with no checks. The field types are mixed:
 * amt is a BigDecimal, orignalAmt, orderState and count are ints, most other values are Strings,
 * and childOrderList holds ExtraGoodsBean items.
 */
package com.network.name.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;

public class ToPayBean implements Serializable {

    public int code;
    public DataBean data;
    public String message;
    public int count;
    public boolean hasNext;

    public static class DataBean {

        public String appId;
        public String attach;
        public String codeUrl;
        public String companyLine;
        public String companyLocation;
        public String companyType;
        public String deviceInfo;
        public String mchId;
        public String nonceStr;
        public String orderId;
        public String prepayId;
        public String returnCode;
        public String returnMsg;
        public String signStr;
        public String bossName;
        /**
         * amt is a BigDecimal, so it keeps exact decimal digits; compare it with compareTo, since
         * equals also checks scale and treats 2.0 and 2.00 as unequal.
         */
        public BigDecimal amt;
        public String name;
        public String surname;
        public int namesNum;
        public String userId;
        public String greatMasterId;
        /**
         * orderState, orderType, isUrgent, isDel and source are ints that read 0 when never set.
         */
        public int orderState;
        /**
         * orignalAmt is an int, so unlike amt it holds whole numbers only.
         */
        public int orignalAmt;
        public String qudaoCode;
        public String packType;
        public String dateType;
        public String gender;
        public String subsId;
        public int orderType;
        public String isLeap;
        public String userPhone;
        public String id;
        public String createTime;
        public String updateTime;
        public int isDel;
        public String remark;
        public String tradeType;
        public String goodsId;
        public String goodsDesc;
        public String sex;
        public int isUrgent;
        public String usedScenes;
        public String openId;
        public String personalityTag;
        public String payChannel;
        /**
         * Declared as the concrete ArrayList type and null until set.
         */
        public ArrayList<ExtraGoodsBean> childOrderList;
        public String phone;
        public String payReason;
        public String exprireTime;
        public int source;
        public String birthDate;
        public String productCode;
        public String birthAddress;
        public String mobile;
        public String userCompany;
        /**
         * This count lives inside DataBean and is separate from the outer reply's count.
         */
        public int count;
    }
}

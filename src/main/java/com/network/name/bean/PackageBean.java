/*
 * Holds a standDesc and a list of gift entries whose fields are all Strings, giftPrice and
 * giftSize included, so numeric use needs parsing.
 */
package com.network.name.bean;

import java.util.List;

/**
 * @description : 类似礼包
 **/
public class PackageBean {

    public String standDesc;
    public List<GiftListBean> giftList;

    public static class GiftListBean {
        public String giftSizeName;
        public String giftExplain;
        public String giftPriceName;
        public String giftSize;
        public String giftPrice;
        public String giftUrl;
        public String giftName;
    }
}

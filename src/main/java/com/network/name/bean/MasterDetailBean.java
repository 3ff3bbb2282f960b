/*
 * Holds one detail response whose data groups three parts: a GreatMasterInfoBean record, a list of
 * GreatChildGoodsListBean items and a list of PackageListBean packages. Every nested type
 * implements Serializable, so the whole tree can go through Java serialization when the list
 * objects are serializable too. None of the types holds logic, so callers read the public fields
 * directly.
 */
package com.network.name.bean;

import java.io.Serializable;
import java.util.List;

public class MasterDetailBean implements Serializable {

    public int code;
    public boolean hasNext;
    public int count;
    public String message;
    public DataBean data;

    public static class DataBean implements Serializable{

        /**
         * Null until assigned. Nothing here supplies a default record.
         */
        public GreatMasterInfoBean greatMasterInfo;
        /**
         * The two lists are independent. Nothing here links a goods item to a package except the
         * greatMasterId string that each carries.
         */
        public List<GreatChildGoodsListBean> greatChildGoodsList;
        public List<PackageListBean> packageList;

        public static class GreatMasterInfoBean implements Serializable{

            public String bannerUrl;
            public String address;
            public String advisoryUrl;
            public int state;
            public String smallPhoto;
            public String remark;
            public String createTime;
            public int buyNum;
            public String qrCodeUrl;
            public String id;
            public int isRecommend;
            public String name;
            public String phone;
            public String updateTime;
            public String relatedAccount;
            public String introduction;

            public String city;
            public String province;
            public String email;

            public String county;

            public String technicalTitle;

            public String specialty;
            public String empirical;
            public String joinDate;
            public String specialtyUrl;

            /**
             * grandTotal, scale and praiseRate are Strings, so any arithmetic on them needs
             * parsing first.
             */
            public String grandTotal;

            public String scale;
            public int sex;
            public String praiseRate;

            public int sortNo;
            public int urgentScale;

            public int contentType;

            public String photoUrl;

            public String rushContent;

            public String nameCase;

            public String noRushContent;

            public String urgentContent;
        }

        public static class GreatChildGoodsListBean implements Serializable{

            public int amt;
            public int packType;
            public int state;
            public int goodsNum;
            public String updateTime;
            public String intro;
            public String remark;
            public String createTime;
            public String id;
            public String belongGreatName;
            public String introUrl;
            public int sysType;
            public String name;
            public String greatMasterId;
            public String goodsUrl;
            /**
             * An int separate from goodsNum, and nothing here keeps the two equal.
             */
            public int num;
            public int oriPrice;
            /**
             * A boxed Boolean, so it starts null rather than false. Test it with
             * Boolean.TRUE.equals to avoid a NullPointerException on unboxing.
             */
            public Boolean isSelected;
        }

        /**
         * Holds a subset of MasterCompanyPackage's DataDTO fields, but with primitive ints, so
         * absent numbers read as 0 instead of null.
         */
        public static class PackageListBean implements Serializable{

            public int amt;
            public int packType;
            public String updateTime;
            public String remark;
            public String remarkExt;
            public String remarkExt2;

            public String createTime;
            public String id;

            public int nameDays;
            /**
             * A String here but an int in GreatChildGoodsListBean, so values from the two cannot
             * be compared without conversion.
             */
            public String sysType;
            public String packageStandDesc;

            public int urgentShow;

            public String name;
            public String namePerson;
            public int namesNum;

            public String nameExtension;

            public String nameScope;

            public String nameScopeExt;

            public String nameType;

            /**
             * Like amt, an int, and nothing checks which of the two is larger.
             */
            public int oriPrice;

            public String greatMasterId;

            public String packageUrl;
        }
    }
}

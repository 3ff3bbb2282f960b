/*
 * Holds a flat set of public int and String fields with no envelope; ints such as isBoss,
 * isCompany and isLeap read as 0 when unset. Here ztys is an int, while OrderDetailBeanOne keeps
 * it as a String.
 */
package com.network.name.bean;

import java.io.Serializable;

public class OrderDetailBeanTwo implements Serializable {

    public String birthDate;
    public int dateType;
    public int sex;
    public int isCompany;
    public String updateTime;
    public int ztys;
    public String subsId;
    public int isUrgent;
    public String createTime;
    public String remark;
    public String id;
    public int state;
    public String birthAddress;
    public String shopLine;
    public String shopLocation;
    public int companyType;
    public int isLeap;
    public String companyLocation;
    public int isBoss;
    public String bossName;
    public String companyLine;
    public String userId;
}

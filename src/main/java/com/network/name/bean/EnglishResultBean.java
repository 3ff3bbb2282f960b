/*
 * Flat record with every field of an EnglishNameRecordBean entry except origin, with no response
 * wrapper, and not Serializable.
 */
package com.network.name.bean;

//包含了解析结果的返回值
public class EnglishResultBean {

    public String birthDate;
    public String chineseName;
    public String updateTime;
    public String createTime;
    public String remark;
    public String id;
    public String userId;
    public String sex;
    public String subsId;
    public String feature;
    public String constellation;
    public int state;
}

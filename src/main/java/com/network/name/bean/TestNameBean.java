package com.network.name.bean;

import java.io.Serializable;

public class TestNameBean implements Serializable {
    /**
     * name ： 姓名
     *time ：出生时间
     * place ：出生地
     * sex：性别
     */
    public String name;
    public String time;
    public String place;
    /**
     * sex, isGong and isSorlar are ints, so an unset value reads as 0.
     */
    public int sex;
    public int isGong;
    public int isSorlar;
}

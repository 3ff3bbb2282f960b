/*
 * Holds one entry: name, time and place Strings plus sex, isGong and isSorlar ints, each 0 until
 * set.
 */
package com.network.name.bean;

import java.io.Serializable;

public class TestNameSubmitBeanNew implements Serializable {


    public String name;
    public String time;
    public String place;
    public int sex;
    public int isGong;
    public int isSorlar;
}

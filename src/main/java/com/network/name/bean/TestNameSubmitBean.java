/*
 * Holds five numbered entry slots, suffixes 1 through 5. Each slot has the same six fields as
 * TestNameSubmitBeanNew: name, time, place, sex, isGong and isSorlar.
 */
package com.network.name.bean;

import java.io.Serializable;

public class TestNameSubmitBean implements Serializable {


    public String name1;
    public String name2;
    public String name3;
    public String name4;
    public String name5;
    public String time1;
    public String time2;
    public String time3;
    public String time4;
    public String time5;
    public String place1;
    public String place2;
    public String place3;
    public String place4;
    public String place5;
    /**
     * The int fields of an unused slot read 0, while its Strings read null, so 0 cannot mark an
     * unused slot apart from a real 0.
     */
    public int sex1;
    public int sex2;
    public int sex3;
    public int sex4;
    public int sex5;
    public int isGong1;
    public int isGong2;
    public int isGong3;
    public int isGong4;
    public int isGong5;
    public int isSorlar1;
    public int isSorlar2;
    public int isSorlar3;
    public int isSorlar4;
    public int isSorlar5;
}

/*
 * Pairs a String name with an int value, which reads 0 until set.
 */
package com.network.name.bean;

import java.io.Serializable;

public class XingZuoPercent implements Serializable {
    public String name;
    public int value;

}

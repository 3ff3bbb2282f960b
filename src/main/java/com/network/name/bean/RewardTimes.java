/*
 * Binds a response whose data is a single boolean, which reads as false when its key is missing.
 */
package com.network.name.bean;

import java.io.Serializable;

public class RewardTimes implements Serializable {

    public int code;
    public boolean data;
    public boolean hasNext;
    public int count;
    public String message;
}

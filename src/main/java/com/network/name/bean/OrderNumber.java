/*
 * Binds a response whose data is a bare int, so a missing data key reads as 0.
 */
package com.network.name.bean;

public class OrderNumber {

    public int data;
    public int code;
    public String message;
    public int count;
    public boolean hasNext;
}

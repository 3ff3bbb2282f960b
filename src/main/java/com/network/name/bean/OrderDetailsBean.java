/*
 * Binds a response whose data holds a single String result; the envelope fields are primitives
 * that default to 0 or false.
 */
package com.network.name.bean;

import java.io.Serializable;

public class OrderDetailsBean implements Serializable {

    public DataBean data;
    public boolean hasNext;
    public int count;
    public String message;
    public int code;

    public static class DataBean {
        public String result;
    }
}

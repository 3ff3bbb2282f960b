/*
 * Wraps a response whose data holds a single result string. Unlike most sibling beans, it is not
 * Serializable.
 */
package com.network.name.bean;

//通过将订单id生成的返回值
public class EnglishDataFromOrderBean {

    public int code;
    public boolean hasNext;
    public int count;
    public String message;
    public DataBean data;

    public static class DataBean {

        public String result;
    }
}

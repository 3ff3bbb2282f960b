/*
 * Wraps a DataBean holding an int orderState and the Strings orderId, createTime and payChannel,
 * all read through getters after getData().
 */
package com.network.name.bean;

public class PayResultBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * orderState is a primitive int, so an unset state reads 0 and cannot be told apart from a
         * real 0.
         */
        private int orderState;
        private String orderId;
        private String createTime;
        private String payChannel;

        public int getOrderState() {
            return orderState;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getPayChannel() {
            return payChannel;
        }
    }
}

/*
 * Gson target for a payment-order reply whose code, orderInfo and orderId sit under data, so a
 * missing data key leaves getData() null.
 */
package com.network.name.bean;

public class AliPayBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String code;
        private String orderInfo;
        private String orderId;

        public String getCode() {
            return code;
        }

        public String getOrderInfo() {
            return orderInfo;
        }

        public String getOrderId() {
            return orderId;
        }
    }
}

/*
 * Callback with separate hooks for payment success, error and cancellation.
 */
package com.network.name.listeren;

/**
 * 支付结果
 */
public interface PayResultListener {

    void onPaySuccess();

    void onPayError();

    void onPayCancel();

}

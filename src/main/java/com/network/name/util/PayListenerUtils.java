/*
 * Process-wide registry of payment result listeners. Screens add and remove themselves, and the
 * pay flow reports success, cancel or error, which fans out to every registered listener.
 */
package com.network.name.util;

import com.network.name.listeren.PayResultListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the WeChat and Alipay results to the screens that wait for them.
 */
public class PayListenerUtils {
    private static final PayListenerUtils INSTANCE = new PayListenerUtils();
    private final List<PayResultListener> mListeners = new ArrayList<>();

    public static PayListenerUtils getInstance() {
        return INSTANCE;
    }

    private PayListenerUtils() {
    }

    public void addListener(PayResultListener listener) {
        // A listener that is already registered is not added again, so it receives each result
        // once.
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeListener(PayResultListener listener) {
        mListeners.remove(listener);
    }

    public void addSuccess() {
        // Iterates over a copy, so a listener can remove itself inside its callback without a
        // ConcurrentModificationException.
        for (PayResultListener listener : new ArrayList<>(mListeners)) {
            listener.onPaySuccess();
        }
    }

    public void addCancel() {
        for (PayResultListener listener : new ArrayList<>(mListeners)) {
            listener.onPayCancel();
        }
    }

    public void addError() {
        for (PayResultListener listener : new ArrayList<>(mListeners)) {
            listener.onPayError();
        }
    }
}

/*
 * Runs work off the main thread and posts results back to it. executeByIo runs a SimpleTask on a
 * cached thread pool and passes its result to onSuccess on the main looper. The UI helpers run a
 * Runnable on the main thread at once or after a delay.
 */
package com.network.name.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadUtils {
    private static final String TAG = "ThreadUtils";
    /**
     * Creates threads as needed and reuses idle ones.
     */
    private static final ExecutorService IO_POOL = Executors.newCachedThreadPool();

    /**
     * Runs doInBackground on an IO thread and hands its result to onSuccess on the main thread.
     */
    public static <T> void executeByIo(final SimpleTask<T> task) {
        IO_POOL.execute(() -> {
            try {
                final T result = task.doInBackground();
                runOnUiThread(() -> task.onSuccess(result));
            } catch (Throwable t) {
                LogUtil.e(TAG, "executeByIo: " + t);
            }
        });
    }

    public static void runOnUiThread(Runnable runnable) {
        // On the main thread the runnable runs at once; from other threads it is posted.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    public static void runOnUiThreadDelayed(Runnable runnable, long delayMillis) {
        // Always posts, even when called on the main thread.
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }

    public abstract static class SimpleTask<T> {

        public abstract T doInBackground() throws Throwable;

        public abstract void onSuccess(T result);
    }

    private ThreadUtils() {
    }
}

/*
 * Posts work to the main thread's looper from any thread, after a delay in milliseconds.
 */
package com.sydetec.suandroidbase.thread;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread.
 */
public class MainThreadExecutor {

    private static final MainThreadExecutor INSTANCE = new MainThreadExecutor();

    public static MainThreadExecutor getInstance() {
        return INSTANCE;
    }

    public void postDelayed(Runnable runnable, long delayMillis) {
        // Each call makes a fresh Handler on the main looper. A delay of 0 still runs the work
        // later, never inline.
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }
}

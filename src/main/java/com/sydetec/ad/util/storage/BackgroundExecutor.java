/*
 * A process-wide singleton that wraps one single-thread executor, so every submitted task runs in
 * submission order on the same background thread.
 */
package com.sydetec.ad.util.storage;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class BackgroundExecutor {

    private static volatile BackgroundExecutor instance;


    private Executor executor;

    /**
     * Uses double-checked locking; the volatile field makes the fully built instance visible to
     * other threads.
     */
    public static BackgroundExecutor getInstance() {
        if (instance == null) {
            synchronized (BackgroundExecutor.class) {
                if (instance == null) {
                    instance = new BackgroundExecutor();
                }
            }
        }

        return instance;
    }

    private BackgroundExecutor() {
        executor = Executors.newSingleThreadExecutor();
    }

    public void execute(Runnable command) {
        executor.execute(command);
    }
}

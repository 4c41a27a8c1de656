/*
 * Holds the context, the optional callback and two flags shared by concrete scanners, which read
 * them while scanning.
 */
package com.sydetec.cleaner.engine.trash.scanner;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sydetec.cleaner.engine.trash.TrashCallback;

/**
 * Base of the scanners. onStart and onFinish reach the callback only after setEnabled(true).
 */
public abstract class TrashScanner {
    protected final Context context;
    protected final TrashCallback callback;
    protected boolean notifyEnabled = false;
    /**
     * volatile so that a cancel set from another thread is seen by the scanning thread without
     * locking.
     */
    protected volatile boolean cancelled = false;

    public TrashScanner(@NonNull Context context, @Nullable TrashCallback callback) {
        // Keeps the application context, so a scanner that outlives an activity does not hold on
        // to it.
        this.context = context.getApplicationContext();
        this.callback = callback;
    }

    public void setEnabled(boolean notifyEnabled) {
        this.notifyEnabled = notifyEnabled;
    }
}

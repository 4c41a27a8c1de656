/*
 * Keeps one process-wide settings object, created lazily from the application context, that holds
 * an enabled flag.
 */
package com.sydetec.cleaner.engine.settings;

import android.content.Context;

@SuppressWarnings("unused")
public class EngineSettings {
    public static boolean debug = false;

    private static volatile EngineSettings instance = null;

    private Context appContext;
    private boolean enabled = false;

    private EngineSettings(Context context) {
        // Keeps the application context, so the singleton does not hold on to an activity.
        appContext = context.getApplicationContext();
    }

    /**
     * Double-checked locking on the volatile field builds the instance once. Later calls ignore
     * their context argument.
     */
    public static EngineSettings getInstance(Context context) {
        if (instance == null) {
            synchronized (EngineSettings.class) {
                if (instance == null) {
                    instance = new EngineSettings(context);
                }
            }
        }
        return instance;
    }

    public void setEnabled(boolean mdActivated) {
        this.enabled = mdActivated;
    }

    public boolean isEnabled() {
        return enabled;
    }
}

package com.sydetec.suandroidbase.statics;

import com.sydetec.suandroidbase.statics.tracker.EventTracker;

/**
 * Base of a module's statistics helper: events with one parameter.
 */
public class BaseStatics {

    public static void logEvent(String event, String key, String value) {
        EventTracker.logEvent(event, key, value);
    }
}

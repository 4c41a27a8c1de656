/*
 * Gets the FirebaseAnalytics instance from BaseApplication's context on every call, so it works
 * only after that application's onCreate has run. The track overloads forward to logEvent, which
 * packs parameters into a Bundle of strings. Page views go out as the current screen, and
 * properties as user properties.
 */
package com.sydetec.suandroidbase.statics.tracker;

import android.app.Activity;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.sydetec.suandroidbase.app.BaseApplication;

import java.util.Map;

/**
 * Sends the app's events, page views and user properties to Firebase Analytics. An event with a
 * key and value carries that one parameter.
 */
public class EventTracker {

    private static FirebaseAnalytics analytics() {
        return FirebaseAnalytics.getInstance(BaseApplication.getAppContext());
    }

    public static void track(String event) {
        logEvent(event, null, null);
    }

    public static void track(String event, Map<String, String> params) {
        logEvent(event, params);
    }

    public static void track(String event, String key, String value) {
        logEvent(event, key, value);
    }

    public static void logEvent(String event, String key, String value) {
        Bundle bundle = new Bundle();
        // A null key sends the event with an empty Bundle; a key with a null value is still put,
        // with a null string.
        if (key != null) {
            bundle.putString(key, value);
        }
        analytics().logEvent(event, bundle);
    }

    public static void logEvent(String event, Map<String, String> params) {
        Bundle bundle = new Bundle();
        // Each map entry becomes one string parameter; a null map means none.
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                bundle.putString(entry.getKey(), entry.getValue());
            }
        }
        analytics().logEvent(event, bundle);
    }

    public static void logPage(Activity activity, String pageName) {
        // The null third argument leaves the screen class to Firebase, which then uses the
        // activity's class.
        analytics().setCurrentScreen(activity, pageName, null);
    }

    public static void logProperty(String name, String value) {
        analytics().setUserProperty(name, value);
    }
}

package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.os.Handler;
import android.os.Looper;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

/**
 * Replacement for Firebase Remote Config, which no registry serves. It serves the defaults that
 * the app gives as a defaults XML (entry/key/value), and a fetch completes on the main thread with
 * no server values, so the defaults stay in force. Its own shape: setDefaults takes the context
 * that reads the XML, and fetch takes the callback to run when it completes.
 */
public final class FirebaseRemoteConfig {

    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    private final Map<String, String> defaults = new HashMap<>();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public synchronized void setDefaults(Context context, int xmlResId) {
        XmlResourceParser parser = context.getResources().getXml(xmlResId);
        try {
            String key = null;
            String value = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "key".equals(parser.getName())) {
                    key = parser.nextText();
                } else if (event == XmlPullParser.START_TAG && "value".equals(parser.getName())) {
                    value = parser.nextText();
                } else if (event == XmlPullParser.END_TAG && "entry".equals(parser.getName())) {
                    defaults.put(key, value == null ? "" : value);
                    key = null;
                    value = null;
                }
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("Bad remote config defaults XML", e);
        } finally {
            parser.close();
        }
    }

    /**
     * Fetches the server values, of which this replacement has none, and runs onComplete on the
     * main thread.
     */
    public void fetch(long cacheExpirationSeconds, Runnable onComplete) {
        new Handler(Looper.getMainLooper()).post(onComplete);
    }

    /**
     * Makes the fetched values the active ones; false, as no fetch brings any here.
     */
    public boolean activateFetched() {
        return false;
    }

    public synchronized String getString(String key) {
        String value = defaults.get(key);
        return value == null ? "" : value;
    }

    public boolean getBoolean(String key) {
        String value = getString(key).trim();
        return "true".equalsIgnoreCase(value) || "1".equals(value);
    }

    public long getLong(String key) {
        try {
            return Long.parseLong(getString(key).trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}

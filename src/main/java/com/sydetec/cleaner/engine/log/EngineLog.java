/*
 * Thin static wrappers over android.util.Log: debug writes at debug level, warn at warning level
 * and log at info level.
 */
package com.sydetec.cleaner.engine.log;

import android.util.Log;

public class EngineLog {

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }
}

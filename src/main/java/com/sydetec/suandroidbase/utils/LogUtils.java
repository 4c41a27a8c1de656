/*
 * Thin wrappers over android.util.Log at debug, info and error levels; d and debug go through log,
 * and info goes through i.
 */
package com.sydetec.suandroidbase.utils;

import android.util.Log;

/**
 * Writes to the Android log.
 */
public class LogUtils {

    public static void log(String tag, String msg) {
        // String.valueOf turns a null message into the text "null" before it reaches Log.
        Log.d(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        log(tag, msg);
    }

    public static void debug(String tag, String msg) {
        log(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        i(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}

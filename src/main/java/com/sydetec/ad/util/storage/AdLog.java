package com.sydetec.ad.util.storage;

import android.util.Log;

import com.sydetec.ad.DcAdNetWork;

/**
 * Ad SDK log: debug lines only in debug mode, errors always.
 */
public class AdLog {

    public static void log(String tag, String message) {
        if (DcAdNetWork.getInstance().isDebug()) {
            Log.d(tag, message);
        }
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }
}

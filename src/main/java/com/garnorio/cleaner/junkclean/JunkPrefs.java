/*
 * Remembers when junk was last cleaned, in a private preferences file that is opened on first use
 * and then cached in a static field. recordCleanTime writes the current clock time, and
 * wasCleanedRecently checks it against a fixed window.
 */
package com.garnorio.cleaner.junkclean;

import android.content.Context;
import android.content.SharedPreferences;

import com.garnorio.cleaner.OptimizeApplication;

public class JunkPrefs {
    private static SharedPreferences prefs;

    private static SharedPreferences getPrefs() {
        if (prefs == null) {
            prefs = OptimizeApplication.getAppContext().getSharedPreferences("junk_mgr_prefs", Context.MODE_PRIVATE);
        }
        return prefs;
    }

    public static void recordCleanTime() {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putLong("last_junk_clean_time", System.currentTimeMillis());
        editor.apply();
    }

    public static boolean wasCleanedRecently() {
        long lastCleanTime = getPrefs().getLong("last_junk_clean_time", 0);
        // The window is 10 × 60 × 1000 = 600000 ms, which is ten minutes. With nothing recorded,
        // the default 0 makes the difference huge, so the result is false.
        return System.currentTimeMillis() - lastCleanTime <= 10 * 60 * 1000;
    }
}

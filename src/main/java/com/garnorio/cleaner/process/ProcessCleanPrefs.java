/*
 * Stores the time of the last process clean in private shared preferences and reports whether it
 * falls within ten minutes. Both presenters check this before scanning. The preferences handle is
 * fetched from the application context on first use and cached in a static field.
 */
package com.garnorio.cleaner.process;

import android.content.Context;
import android.content.SharedPreferences;

import com.garnorio.cleaner.OptimizeApplication;

public class ProcessCleanPrefs {
    private static SharedPreferences prefs;

    private static SharedPreferences getPrefs() {
        if (prefs == null) {
            prefs = OptimizeApplication.getAppContext()
                    .getSharedPreferences("process_mgr_prefs", Context.MODE_PRIVATE);
        }

        return prefs;
    }

    public static void markCleanTime() {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putLong("last_process_clean_time", System.currentTimeMillis());
        editor.apply();
    }

    // A clean within the last 10 minutes counts as recent.
    public static boolean wasCleanedRecently() {
        long timeOfLast = getPrefs().getLong("last_process_clean_time", 0);

        // With no stored time the default 0 makes the gap huge, so the result is false. A gap of
        // exactly 10 minutes still counts as recent because the test is strictly greater-than.
        if (System.currentTimeMillis() - timeOfLast > 10 * 60 * 1000) {
            return false;
        }

        return true;
    }
}

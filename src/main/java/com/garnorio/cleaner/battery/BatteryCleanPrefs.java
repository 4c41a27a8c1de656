/*
 * Keeps the time of the last battery clean in private shared preferences, opened once and cached,
 * and reports whether it falls within the last ten minutes.
 */
package com.garnorio.cleaner.battery;

import android.content.Context;
import android.content.SharedPreferences;

import com.garnorio.cleaner.OptimizeApplication;

public class BatteryCleanPrefs {

    private static SharedPreferences prefs;

    private static SharedPreferences getPrefs() {
        if (prefs == null) {
            prefs = OptimizeApplication.getAppContext().getSharedPreferences("battery_mgr_prefs", Context.MODE_PRIVATE);
        }
        return prefs;
    }

    public static void recordCleanTime() {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putLong("last_battery_clean_time", System.currentTimeMillis());
        editor.apply();
    }

    public static boolean wasCleanedRecently() {
        long lastCleanTime = getPrefs().getLong("last_battery_clean_time", 0);
        // 10 * 60 * 1000 is 600000 ms; with no record stored, the default 0 makes the difference
        // huge, so the answer is false.
        return System.currentTimeMillis() - lastCleanTime <= 10 * 60 * 1000;
    }
}

/*
 * Reads four user switches from the app's default SharedPreferences, one for each notification
 * feature, and reports whether each one is turned off. A key that was never written counts as on,
 * so every feature's notification stays enabled until the user turns it off. Each call reads the
 * preferences again, so a changed switch takes effect on the next call.
 */
package com.garnorio.cleaner.notification;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.garnorio.cleaner.OptimizeApplication;

public class NotificationSwitches {

    public static boolean isCoolerDisabled() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(OptimizeApplication.getAppContext());
        return !preferences.getBoolean("cooler_switch", true);
    }

    public static boolean isCleanDisabled() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(OptimizeApplication.getAppContext());
        return !preferences.getBoolean("clean_switch", true);
    }

    public static boolean isBoostDisabled() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(OptimizeApplication.getAppContext());
        return !preferences.getBoolean("boost_switch", true);
    }

    public static boolean isBatterySaverDisabled() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(OptimizeApplication.getAppContext());
        return !preferences.getBoolean("battery_saver_switch", true);
    }
}

/*
 * Reads and writes notification-cleaner flags in a private preferences file that is opened from
 * the application instance on first use and cached in a static field. The on/off switch is the one
 * value read from the default shared preferences instead, and it counts as on when unset.
 */
package com.garnorio.cleaner.notificationcleaner;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.garnorio.cleaner.OptimizeApplication;

public class NotificationPrefs {

    /**
     * Cached on first use by getPrefs and never reset, so all calls share one SharedPreferences
     * handle.
     */
    private static SharedPreferences prefs;

    private static SharedPreferences getPrefs() {
        if (prefs == null) {
            prefs = OptimizeApplication.getInstance().getSharedPreferences(
                    "notification_cleaner_prefs", Context.MODE_PRIVATE);
        }
        return prefs;
    }

    public static boolean isIgnoreGuideShown() {
        SharedPreferences prefs = getPrefs();
        return prefs.getBoolean("has_show_notification_ignore_guide", false);
    }

    public static void setIgnoreGuideShown(boolean shown) {
        SharedPreferences prefs = getPrefs();
        prefs.edit().putBoolean("has_show_notification_ignore_guide", shown).apply();
    }

    /**
     * Returns the stored flag and then sets it to true, so the first call returns false and every
     * later call returns true; apply writes in the background.
     */
    public static boolean consumeListInitFlag() {
        SharedPreferences prefs = getPrefs();
        boolean hasInit = prefs.getBoolean("has_init_notification_list", false);
        prefs.edit().putBoolean("has_init_notification_list", true).apply();
        return hasInit;
    }

    public static boolean isNotifyCleanerEnabled() {
        return PreferenceManager.getDefaultSharedPreferences(OptimizeApplication.getInstance()).getBoolean("notify_cleaner_switch", true);
    }
}

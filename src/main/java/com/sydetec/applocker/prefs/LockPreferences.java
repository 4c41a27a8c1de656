package com.sydetec.applocker.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;

import com.sydetec.suandroidbase.app.BaseApplication;

/**
 * The app locker's settings: the unlock pattern, the lock mode (0 = after screen off, 1 = three
 * minutes after screen off, 2 = on every app exit), the unlock-once and fingerprint switches, and
 * the time of the last unlock.
 */
public class LockPreferences {

    private static SharedPreferences prefs() {
        return BaseApplication.getAppContext().getSharedPreferences("app_locker", Context.MODE_PRIVATE);
    }

    public static String getPattern() {
        return prefs().getString("pattern", "");
    }

    public static void savePattern(String pattern) {
        prefs().edit().putString("pattern", pattern).apply();
    }

    public static int getLockMode() {
        return prefs().getInt("lock_mode", 0);
    }

    public static void setLockMode(int mode) {
        prefs().edit().putInt("lock_mode", mode).apply();
    }

    public static boolean isUnlockOnce() {
        return prefs().getBoolean("unlock_once", false);
    }

    public static void setUnlockOnce(boolean unlockOnce) {
        prefs().edit().putBoolean("unlock_once", unlockOnce).apply();
    }

    public static boolean isFingerprintEnabled() {
        return prefs().getBoolean("fingerprint", false);
    }

    public static void setFingerprintEnabled(boolean enabled) {
        prefs().edit().putBoolean("fingerprint", enabled).apply();
    }

    public static boolean isFingerprintPromptShown() {
        return prefs().getBoolean("fingerprint_prompt_shown", false);
    }

    public static void markFingerprintPromptShown() {
        prefs().edit().putBoolean("fingerprint_prompt_shown", true).apply();
    }

    public static void setUnlocked() {
        prefs().edit().putLong("unlocked_at", SystemClock.elapsedRealtime()).apply();
    }

    /** A screen-off ends the last unlock. */
    public static void markScreenOff() {
        prefs().edit().remove("unlocked_at").apply();
    }

    /** Milliseconds since the last unlock; very long when none counts. */
    public static long getElapsedTime() {
        return SystemClock.elapsedRealtime() - prefs().getLong("unlocked_at", Long.MIN_VALUE / 2);
    }
}

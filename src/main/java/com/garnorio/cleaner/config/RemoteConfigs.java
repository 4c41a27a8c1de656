/*
 * Static readers over Firebase Remote Config values: per-feature ad switches, the auto optimizer
 * default and gap, the weather plugin flag and the ad app ID.
 */
package com.garnorio.cleaner.config;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public class RemoteConfigs {

    /**
     * Per-feature ad switch: feature "AD_X" reads key "AD_X_enable", and the result falls back to
     * true when that key has no string value.
     */
    public static boolean isAdEnabled(String feature) {
        return getFlagOrDefault(feature + "_enable", true);
    }

    private static boolean getFlagOrDefault(@NonNull String key, boolean defaultValue) {
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        String value = remoteConfig.getString(key);
        // A null or empty string counts as no value, so the default is returned. Otherwise the
        // same key is read again as a boolean.
        return !TextUtils.isEmpty(value) ? remoteConfig.getBoolean(key) : defaultValue;
    }

    public static boolean isAutoOptimizedDefaultEnabled() {
        return FirebaseRemoteConfig.getInstance().getBoolean("unlock_clean_auto_optimized_default_enable");
    }

    public static long getAutoOptimizedGap() {
        return FirebaseRemoteConfig.getInstance().getLong("unlock_clean_auto_optimized_gap");
    }

    public static boolean isAutoOptimizedAutoClose() {
        return FirebaseRemoteConfig.getInstance().getBoolean("unlock_clean_auto_optimized_auto_close");
    }

    public static boolean isWeatherPluginEnabled() {
        return FirebaseRemoteConfig.getInstance().getBoolean("weather_plugin_enable");
    }

    public static String getAdmobAppId() {
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        return remoteConfig.getString("ADMOB_APP_ID");
    }
}

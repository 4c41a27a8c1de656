/*
 * Keeps the app's persisted flags, counters and timestamps, and turns them into show-or-skip
 * decisions for dialogs, ads, the rate prompt and the auto optimizer. Most values live in a
 * private preferences file opened lazily through getPrefs. The user settings switches are read
 * from the default shared preferences instead, so the two stores hold separate keys. Several
 * checks combine a stored value with a Firebase Remote Config number. For each should-check to see
 * an event, the matching record or increment method must run after that event.
 */
package com.garnorio.cleaner.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.garnorio.billing.BillingPrefs;
import com.garnorio.cleaner.OptimizeApplication;
import com.sydetec.suandroidbase.utils.LogUtils;

public class AppPrefs {
    /**
     * Cached once and reused by every method here that goes through getPrefs.
     */
    private static SharedPreferences prefs;

    private static SharedPreferences getPrefs() {
        // Created on first use, so OptimizeApplication.getAppContext() must already return the
        // application.
        if (prefs == null) {
            prefs = OptimizeApplication.getAppContext().getSharedPreferences("cleaner_master_prefs", Context.MODE_PRIVATE);
        }
        return prefs;
    }

    /**
     * Restarts the counter, so shouldShowBackHomeAd next sees count 0, which shows the ad whenever
     * the remote gap is non-zero.
     */
    public static void resetBackFromResultCount() {
        getPrefs()
            .edit()
            .putInt("back_from_result_count", 0)
            .apply();
    }

    /**
     * Reads a string setting, not a boolean. Any stored value other than the literal "false",
     * including "true", counts as Celsius, and a missing value counts as not Celsius.
     */
    public static boolean isCelsiusUnit() {
        return !PreferenceManager.getDefaultSharedPreferences(OptimizeApplication.getAppContext())
            .getString("is_temperature_unit_celsius", "false").equals("false");
    }

    public static boolean isNotificationManagerOn() {
        return getPrefs().getBoolean("notification_manager_switch", false);
    }

    public static void setNotificationManagerOn(boolean isOn) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putBoolean("notification_manager_switch", isOn);
        editor.apply();
    }

    /**
     * The switch defaults to on, so this reports disabled only after the setting has been stored
     * as false.
     */
    public static boolean isInstallSwitchDisabled() {
        return !PreferenceManager.getDefaultSharedPreferences(OptimizeApplication.getAppContext())
            .getBoolean("install_switch", true);
    }

    /**
     * Same default-on rule as isInstallSwitchDisabled, for the remove switch.
     */
    public static boolean isRemoveSwitchDisabled() {
        return !PreferenceManager.getDefaultSharedPreferences(OptimizeApplication.getAppContext())
            .getBoolean("remove_switch", true);
    }

    /**
     * Read-modify-write: a missing counter starts at 0, so the first call stores 1.
     */
    public static void incrementBackFromResultCount() {
        SharedPreferences prefs = getPrefs();
        int count = prefs.getInt("back_from_result_count", 0) + 1;
        prefs.edit().putInt("back_from_result_count", count).apply();
    }

    public static boolean isNotificationSwitchDisabled() {
        return !PreferenceManager.getDefaultSharedPreferences(OptimizeApplication.getAppContext()).getBoolean("notification_switch", true);
    }

    /**
     * True when either subscription flag in BillingPrefs is set; it gates the remove-ads card and
     * the auto optimizer.
     */
    public static boolean isPurchased() {
        return BillingPrefs.isMonthlySubscribed() || BillingPrefs.isYearlySubscribed();
    }

    public static void markAppsFlyerSet() {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putBoolean("has_set_appflyer", true);
        editor.apply();
    }

    /**
     * The remote gap is in seconds: with a gap of 3600, the dialog shows again only more than
     * 3,600,000 ms after recordInstallDialogShown. A missing timestamp reads as 0, so the first
     * check passes.
     */
    public static boolean shouldShowInstallDialog() {
        long lastInstallDialogShowTime = getPrefs().getLong("last_install_dialog_show_time", 0);
        long showGap = FirebaseRemoteConfig.getInstance().getLong("install_dialog_show_gap");
        return System.currentTimeMillis() - lastInstallDialogShowTime > showGap * 1000;
    }

    public static void recordInstallDialogShown() {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putLong("last_install_dialog_show_time", System.currentTimeMillis());
        editor.apply();
    }

    /**
     * Same seconds-based rule as shouldShowInstallDialog, but with its own timestamp and gap key,
     * so the two dialogs are throttled independently.
     */
    public static boolean shouldShowUninstallDialog() {
        long lastUninstallDialogShowTime = getPrefs().getLong("last_uninstall_dialog_show_time", 0);
        long showGap = FirebaseRemoteConfig.getInstance().getLong("uninstall_dialog_show_gap");
        return System.currentTimeMillis() - lastUninstallDialogShowTime > showGap * 1000;
    }

    public static void recordUninstallDialogShown() {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putLong("last_uninstall_dialog_show_time", System.currentTimeMillis());
        editor.apply();
    }

    public static void markRateUsDone() {
        getPrefs()
            .edit()
            .putBoolean("has_rate_us", true)
            .apply();
    }

    /**
     * The counter starts at -1, so the first call stores 0, the value at which shouldShowRateUs
     * shows on the first result.
     */
    public static void incrementResultShowCount() {
        SharedPreferences prefs = getPrefs();
        int count = prefs.getInt("result_show_count", -1) + 1;
        prefs.edit().putInt("result_show_count", count).apply();
    }

    /**
     * A remote gap of 0 turns the ad off. Otherwise it shows when the back counter is 0 or a
     * multiple of the gap: with gap 3, counts 0, 3 and 6 show, while 1, 2 and 4 do not.
     */
    public static boolean shouldShowBackHomeAd() {
        long gap = FirebaseRemoteConfig.getInstance().getLong("AD_BACK_HOME_show_gap");
        int count = getPrefs().getInt("back_from_result_count", 0);
        return gap != 0 && (count == 0 || count % gap == 0);
    }

    /**
     * Runs only for users without a subscription whose auto optimizer switch is on. The remote gap
     * is in minutes, so a gap of 30 needs more than 1,800,000 ms since recordAutoOptimizerTime.
     */
    public static boolean shouldRunAutoOptimizer() {
        boolean purchased = isPurchased();
        if (!purchased && !isAutoOptimizerDisabled()) {
            SharedPreferences prefs = getPrefs();
            long gap = RemoteConfigs.getAutoOptimizedGap();
            return System.currentTimeMillis()
                    - prefs.getLong("last_unlock_clean_auto_optimizer_time", 0) > gap * 60 * 1000;
        }
        return false;
    }

    /**
     * The switch default comes from remote config, so an untouched setting follows the remote
     * default while a stored user choice overrides it.
     */
    public static boolean isAutoOptimizerDisabled() {
        return !PreferenceManager.getDefaultSharedPreferences(OptimizeApplication.getAppContext())
                .getBoolean("auto_optimizer_switch", RemoteConfigs.isAutoOptimizedDefaultEnabled());
    }

    /**
     * Restarts the interval that shouldRunAutoOptimizer measures.
     */
    public static void recordAutoOptimizerTime() {
        getPrefs().edit().putLong("last_unlock_clean_auto_optimizer_time", System.currentTimeMillis()).apply();
    }

    public static boolean shouldShowRemoveAdsCard() {
        if (isPurchased()) {
            return false;
        }

        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        if (remoteConfig.getBoolean("remove_ads_card_enable")) {
            long gap = remoteConfig.getLong("remove_ads_card_show_gap");
            // Adds 1 to the stored result count, so the check uses the value the next
            // incrementResultShowCount will store. A stored -1 gives 0 and shows; with gap 2, a
            // stored 1 gives 2 and shows.
            int count = getPrefs().getInt("result_show_count", -1) + 1;
            if (gap != 0 && (count == 0 || count % gap == 0)) {
                Log.d("SuperCleanerConfig", "show removeAds");
                return true;
            }
        }

        return false;
    }

    /**
     * Uses the stored result count without adding 1. After markRateUsDone this always returns
     * false. Otherwise, with gap 3 it shows at counts 0, 3 and 6, and a gap of 0 never shows.
     */
    public static boolean shouldShowRateUs() {
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();

        long gap = remoteConfig.getLong("result_rate_us_show_gap");

        SharedPreferences prefs = getPrefs();
        int count = prefs.getInt("result_show_count", -1);
        Log.d("SuperCleanerConfig", "result show count:" + count);
        if (prefs.getBoolean("has_rate_us", false)) {
            Log.d("SuperCleanerConfig", "has rate us,never show again");
        } else if (gap != 0 && (count == 0 || count % gap == 0)) {
            Log.d("SuperCleanerConfig", "show rate us");
            return true;
        }

        return false;
    }

    /**
     * The window is 300 s (5 minutes) and includes its end. With no recorded boost the timestamp
     * is 0, so the difference is large and the result is false.
     */
    public static boolean wasBoostedRecently() {
        long lastBoostTime = getPrefs().getLong("last_booster_time", 0);
        long now = System.currentTimeMillis();
        LogUtils.log("SuperCleanerConfig", "isBoostedAlready: " + (now - lastBoostTime));
        return now - lastBoostTime <= 300 * 1000;
    }

    public static void recordBoostTime() {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putLong("last_booster_time", System.currentTimeMillis());
        editor.apply();
    }

    public static void recordJunkScanTime() {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putLong("last_junkscan_time", System.currentTimeMillis());
        editor.apply();
    }

    /**
     * Same 5-minute inclusive window as wasBoostedRecently, keyed on the timestamp written by
     * recordJunkScanTime.
     */
    public static boolean wasJunkScannedRecently() {
        long lastJunkScanTime = getPrefs().getLong("last_junkscan_time", 0);
        long now = System.currentTimeMillis();
        return now - lastJunkScanTime <= 300 * 1000;
    }

    /**
     * Touches only has_auto_install_shortcut; the has_new_auto_install_shortcut flag read by
     * hasNewAutoInstallShortcut stays as it is.
     */
    public static void clearAutoInstallShortcut() {
        getPrefs().edit().putBoolean("has_auto_install_shortcut", false).apply();
    }

    public static void markNewAutoInstallShortcut() {
        getPrefs().edit().putBoolean("has_new_auto_install_shortcut", true).apply();
    }

    public static boolean hasNewAutoInstallShortcut() {
        return getPrefs().getBoolean("has_new_auto_install_shortcut", false);
    }

    public static void setOrganicUser(boolean isOrganicUser) {
        getPrefs().edit().putBoolean("is_organic_user", isOrganicUser).apply();
    }

    public static boolean isAdvancedGuideShown() {
        return getPrefs().getBoolean("advanced_guide_is_shown", false);
    }

    public static void setAdvancedGuideShown(boolean isShown) {
        getPrefs().edit().putBoolean("advanced_guide_is_shown", isShown).apply();
    }

    public static void setAdmobAppId(String adMobAppId) {
        getPrefs().edit().putString("admob_app_id", adMobAppId).apply();
    }

    /**
     * Returns the ID that RemoteConfigInitializer stored after a fetch, or the empty default if
     * none has been stored yet.
     */
    public static String getAdmobAppIdPref() {
        return getPrefs().getString("admob_app_id", "");
    }

    public static void setAppVersionCode(int versionCode) {
        getPrefs().edit().putInt("app_version_code", versionCode).apply();
    }

    public static int getAppVersionCode() {
        return getPrefs().getInt("app_version_code", 0);
    }

    /**
     * One flag per version number: version 12 reads is_version_low_show_12, so marking one version
     * leaves the others unmarked.
     */
    public static boolean isVersionLowShown(int firebaseDialogVersion) {
        return getPrefs().getBoolean("is_version_low_show_" + firebaseDialogVersion, false);
    }

    public static void markVersionLowShown(int firebaseDialogVersion) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putBoolean("is_version_low_show_" + firebaseDialogVersion, true);
        editor.apply();
    }

    /**
     * Per-version timestamp key; 0 means no time has been stored for that version.
     */
    public static long getLastNormalUpgradeDialogTime(int version) {
        return getPrefs().getLong("last_show_normal_upgrade_dialog_time_" + version, 0);
    }

    /**
     * Stores whatever time the caller passes, unlike the record methods above, which take the
     * current clock.
     */
    public static void setLastNormalUpgradeDialogTime(int version, long time) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putLong("last_show_normal_upgrade_dialog_time_" + version, time);
        editor.apply();
    }
}

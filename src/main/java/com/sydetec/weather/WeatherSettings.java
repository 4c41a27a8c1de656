/*
 * Reads and writes the weather widget's settings in the private "weather_settings" preferences
 * file, reached through BaseApplication's context. Every setter applies its change asynchronously,
 * and the getters supply defaults when a key was never written. Callers watch changes through
 * registerListener and unregisterListener on the same file, while the temperature unit is read
 * from the default preferences file instead.
 */
package com.sydetec.weather;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.sydetec.suandroidbase.app.BaseApplication;
import com.sydetec.weather.widget.R;

/**
 * The weather plugin's settings, kept in SharedPreferences: the ball's state and positions, the
 * update interval, the age of the saved weather and the weather server's address.
 */
public class WeatherSettings {
    private static final String KEY_BALL_ENABLE = "ball_enable";
    private static final String KEY_PORTRAIT_X = "portrait_x";
    private static final String KEY_PORTRAIT_Y = "portrait_y";
    private static final String KEY_LANDSCAPE_X = "landscape_x";
    private static final String KEY_LANDSCAPE_Y = "landscape_y";
    private static final String KEY_BALL_SHOWN = "ball_shown";
    private static final String KEY_SAVED_AT = "weather_saved_at";
    private static final String KEY_UPDATE_INTERVAL = "update_interval";
    private static final String KEY_CONTROLLER_PACKAGE = "controller_package";
    private static final String KEY_CONTROLLER_BALL_VISIBLE = "controller_ball_visible";
    private static final String KEY_API_URL = "api_url";
    /**
     * One hour: 60 * 60 * 1000 = 3,600,000 ms. getUpdateInterval and setUpdateInterval both work
     * in milliseconds.
     */
    private static final long DEFAULT_UPDATE_INTERVAL = 60 * 60 * 1000L;

    private static Context context() {
        return BaseApplication.getAppContext();
    }

    /**
     * The file is looked up on each call, but the platform returns the same SharedPreferences
     * object for the same name, so edits and listeners all share one store.
     */
    private static SharedPreferences prefs() {
        return context().getSharedPreferences("weather_settings", Context.MODE_PRIVATE);
    }

    /**
     * SharedPreferences holds listeners only weakly, so the caller must keep its own reference or
     * the listener may stop firing.
     */
    public static void registerListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        prefs().registerOnSharedPreferenceChangeListener(listener);
    }

    public static void unregisterListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        prefs().unregisterOnSharedPreferenceChangeListener(listener);
    }

    public static boolean isBallEnabled() {
        // Defaults to true, so the ball stays enabled until it is turned off.
        return prefs().getBoolean(KEY_BALL_ENABLE, true);
    }

    public static void setBallEnabled(boolean enabled) {
        prefs().edit().putBoolean(KEY_BALL_ENABLE, enabled).apply();
    }

    public static void setBallShown(boolean shown) {
        prefs().edit().putBoolean(KEY_BALL_SHOWN, shown).apply();
    }

    public static void setPortraitPosition(int x, int y) {
        // Both coordinates go in one edit, so a reader never sees x from one position and y from
        // another.
        prefs().edit().putInt(KEY_PORTRAIT_X, x).putInt(KEY_PORTRAIT_Y, y).apply();
    }

    public static void setLandscapePosition(int x, int y) {
        prefs().edit().putInt(KEY_LANDSCAPE_X, x).putInt(KEY_LANDSCAPE_Y, y).apply();
    }

    /** -1 when no position is saved. */
    public static int getPortraitX() {
        return prefs().getInt(KEY_PORTRAIT_X, -1);
    }

    public static int getPortraitY() {
        return prefs().getInt(KEY_PORTRAIT_Y, -1);
    }

    public static int getLandscapeX() {
        return prefs().getInt(KEY_LANDSCAPE_X, -1);
    }

    public static int getLandscapeY() {
        return prefs().getInt(KEY_LANDSCAPE_Y, -1);
    }

    public static long getUpdateInterval() {
        return prefs().getLong(KEY_UPDATE_INTERVAL, DEFAULT_UPDATE_INTERVAL);
    }

    public static void setUpdateInterval(long interval) {
        prefs().edit().putLong(KEY_UPDATE_INTERVAL, interval).apply();
    }

    public static void markWeatherSaved() {
        // Stamps the current wall-clock time, which isWeatherDataExpired compares against.
        prefs().edit().putLong(KEY_SAVED_AT, System.currentTimeMillis()).apply();
    }

    /** The saved weather is older than the update interval. */
    public static boolean isWeatherDataExpired() {
        // With nothing saved the stamp is 0, so the age is the whole epoch time, far above an
        // hour. For example, weather saved at 10:00 with the default interval turns expired just
        // after 11:00. The comparison is strict, so an age equal to the interval still counts as
        // fresh.
        return System.currentTimeMillis() - prefs().getLong(KEY_SAVED_AT, 0) > getUpdateInterval();
    }

    /** The package whose ball is in charge; this app unless another one took it over. */
    public static String getControllerPackage() {
        return prefs().getString(KEY_CONTROLLER_PACKAGE, context().getPackageName());
    }

    public static boolean isControllerBallVisible() {
        // False until some writer sets it.
        return prefs().getBoolean(KEY_CONTROLLER_BALL_VISIBLE, false);
    }

    public static void setControllerBallVisible(boolean visible) {
        prefs().edit().putBoolean(KEY_CONTROLLER_BALL_VISIBLE, visible).apply();
    }

    /** The app's temperature unit, the setting that AppPrefs.isCelsiusUnit reads. */
    public static boolean isCelsius() {
        // The unit is stored as a string. Only the exact text "false", or no value at all, means
        // Fahrenheit; any other string, such as "true", means Celsius.
        return !PreferenceManager.getDefaultSharedPreferences(context())
                .getString("is_temperature_unit_celsius", "false").equals("false");
    }

    /** The weather server's base url; the default points at this machine. */
    public static String getApiUrl() {
        // Without a saved url, the string resource weather_api_url is used.
        return prefs().getString(KEY_API_URL, context().getString(R.string.weather_api_url));
    }
}

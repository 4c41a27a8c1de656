/*
 * Reads and writes int values in the private SharedPreferences file engine_prefs; each call
 * fetches the preferences anew from the given context.
 */
package com.sydetec.cleaner.engine.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class EnginePreferences {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("engine_prefs", Context.MODE_PRIVATE);
    }

    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        // apply updates the in-memory value at once and writes to disk in the background, so this
        // returns before the value is stored.
        prefs(context).edit().putInt(key, value).apply();
    }
}

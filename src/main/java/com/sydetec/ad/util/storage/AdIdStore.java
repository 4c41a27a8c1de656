/*
 * Keeps two strings, the advertising id and the config index, in one private SharedPreferences
 * file. Each read returns null until the matching save. Saves use apply(), so the disk write
 * happens asynchronously.
 */
package com.sydetec.ad.util.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores the advertising id and the index of the ad config file in use.
 */
public class AdIdStore {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("ad_id_store", Context.MODE_PRIVATE);
    }

    public static String read(Context context) {
        return prefs(context).getString("advertising_id", null);
    }

    public static void save(Context context, String advertisingId) {
        prefs(context).edit().putString("advertising_id", advertisingId).apply();
    }

    public static String getIndex(Context context) {
        return prefs(context).getString("config_index", null);
    }

    public static void saveIndex(Context context, String index) {
        prefs(context).edit().putString("config_index", index).apply();
    }
}

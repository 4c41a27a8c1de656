package com.sydetec.suandroidbase.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * Whether the app may draw over other apps, which its floating views need.
 */
public class StickerPluginCacheHelper {

    public static boolean isAvailable(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }
}

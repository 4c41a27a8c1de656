/*
 * Reads display density and system bar sizes from the framework's own resources, which are looked
 * up by name in the android package at run time.
 */
package com.sydetec.common.android;

import android.content.Context;
import android.content.res.Resources;

/**
 * Sizes of the screen and of the system bars.
 */
public class DisplayUtils {

    public static int dpToPx(Context context, float dp) {
        // Rounds to the nearest pixel: 10dp at density 2.75 gives 27.5, which rounds to 28.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int getStatusBarHeight(Context context) {
        return getSystemDimension(context, "status_bar_height");
    }

    public static int getNavigationBarHeight(Context context) {
        return getSystemDimension(context, "navigation_bar_height");
    }

    public static boolean hasNavigationBar(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        // An id of 0 means the platform defines no such resource, and the method then reports no
        // bar instead of failing.
        return id > 0 && res.getBoolean(id);
    }

    private static int getSystemDimension(Context context, String name) {
        Resources res = context.getResources();
        int id = res.getIdentifier(name, "dimen", "android");
        // Returns 0 when the dimension is not defined on this device.
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}

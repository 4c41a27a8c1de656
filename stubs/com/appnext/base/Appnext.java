package com.appnext.base;

import android.content.Context;

/**
 * Stand-in for the Appnext SDK, which no registry serves. It loads nothing: every native ad load
 * reports no fill, unless a test sets setStandInFill(true).
 */
public class Appnext {

    private static boolean fill;

    public static void init(Context context) {
    }

    /** Only a test calls this. */
    public static void setStandInFill(boolean standInFill) {
        fill = standInFill;
    }

    public static boolean isStandInFill() {
        return fill;
    }
}

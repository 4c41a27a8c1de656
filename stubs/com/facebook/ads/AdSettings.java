package com.facebook.ads;

/**
 * Stand-in for Facebook Audience Network. The served audience-network-sdk 5.1.0 does not run on
 * the JVM under Robolectric (its Java 7 class files have no stack map frames, so loading
 * NativeAdBase fails with a VerifyError). Every load reports no fill, unless a test sets
 * setStandInFill(true).
 */
public class AdSettings {

    private static boolean fill;

    /** Only a test calls this. */
    public static void setStandInFill(boolean standInFill) {
        fill = standInFill;
    }

    static boolean isStandInFill() {
        return fill;
    }
}

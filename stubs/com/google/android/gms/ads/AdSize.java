package com.google.android.gms.ads;

/** Stand-in for play-services-ads (not served): a banner size. */
public class AdSize {
    public static final AdSize MEDIUM_RECTANGLE = new AdSize();

    private AdSize() {
    }
}

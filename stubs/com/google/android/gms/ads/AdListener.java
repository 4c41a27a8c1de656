package com.google.android.gms.ads;

/** Stand-in for play-services-ads (not served): the ad event callbacks. */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClicked() {
    }
}

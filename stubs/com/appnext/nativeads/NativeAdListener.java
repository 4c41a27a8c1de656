package com.appnext.nativeads;

/** Stand-in for the Appnext SDK (not served): load callbacks. */
public abstract class NativeAdListener {
    public void onAdLoaded(NativeAd nativeAd) {
    }

    public void onError(NativeAd nativeAd, String error) {
    }
}

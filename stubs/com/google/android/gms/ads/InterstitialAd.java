/*
 * Ignores unit id and request; isLoaded holds from an ad answer until show().
 */
package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in for play-services-ads (not served): a full-screen ad; show() displays nothing. */
public class InterstitialAd {

    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        MobileAds.answer(adListener, new Runnable() {
            @Override
            public void run() {
                loaded = true;
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
    }
}

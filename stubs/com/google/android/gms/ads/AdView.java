/*
 * Ignores size, unit id and request; loading only fires listener callbacks.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** Stand-in for play-services-ads (not served): a banner view; it shows nothing. */
public class AdView extends FrameLayout {

    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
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
            }
        });
    }

    public void destroy() {
        adListener = null;
    }
}

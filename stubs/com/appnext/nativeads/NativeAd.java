/*
 * loadAd fetches nothing, unlike the Appnext SDK; on a later main-looper turn it reports
 * onAdLoaded or a "No Ads" error, according to Appnext.isStandInFill().
 */
package com.appnext.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.appnext.base.Appnext;

/** Stand-in for the Appnext SDK (not served): a plain native ad that names its placement. */
public class NativeAd {

    private final String placementId;
    private NativeAdListener listener;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void setMediaView(MediaView mediaView) {
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (Appnext.isStandInFill()) {
                    listener.onAdLoaded(NativeAd.this);
                } else {
                    listener.onError(NativeAd.this, "No Ads");
                }
            }
        });
    }

    public String getAdTitle() {
        return "Appnext " + placementId;
    }

    public String getAdDescription() {
        return "Placement " + placementId;
    }

    public String getCTAText() {
        return "Install";
    }

    public void destroy() {
        listener = null;
    }
}

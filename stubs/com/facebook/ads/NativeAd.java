/*
 * Posts the load's answer to the main thread instead of requesting an ad; its texts are built from
 * the placement id (headline "Facebook 123" for placement 123), not served, and unregisterView
 * leaves click listeners set.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.List;

/** Stand-in for Facebook Audience Network (see AdSettings): a plain native ad that names its placement. */
public class NativeAd implements Ad {

    private final String placementId;
    private NativeAdListener listener;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (AdSettings.isStandInFill()) {
                    listener.onAdLoaded(NativeAd.this);
                } else {
                    listener.onError(NativeAd.this, new AdError(AdError.NO_FILL_ERROR_CODE, "No fill"));
                }
            }
        });
    }

    public String getId() {
        return placementId;
    }

    public String getAdHeadline() {
        return "Facebook " + placementId;
    }

    public String getAdBodyText() {
        return "Placement " + placementId;
    }

    public String getAdCallToAction() {
        return "Learn More";
    }

    public String getAdSocialContext() {
        return "Facebook";
    }

    public void registerViewForInteraction(View view, List<View> clickableViews) {
        for (View clickable : clickableViews) {
            clickable.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAdClicked(NativeAd.this);
                    }
                }
            });
        }
    }

    public void unregisterView() {
    }

    @Override
    public void destroy() {
        listener = null;
    }
}

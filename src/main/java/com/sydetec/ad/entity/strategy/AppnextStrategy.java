/*
 * Wraps one Appnext native ad as an AdStrategy. load() builds the ad from the context and the base
 * class's placement. It attaches a listener that turns Appnext's load and error events into the
 * base onLoaded and onFailed calls, then starts the request. The text getters read from that ad,
 * so load() must run first. destroy() releases the ad after the base cleanup.
 */
package com.sydetec.ad.entity.strategy;

import android.content.Context;

import com.appnext.nativeads.NativeAd;
import com.appnext.nativeads.NativeAdListener;
import com.sydetec.ad.AdError;
import com.sydetec.ad.placement.AppnextPlacement;

/**
 * A native ad from Appnext.
 */
public class AppnextStrategy extends AdStrategy {

    private NativeAd nativeAd;

    public AppnextStrategy(Context context, AppnextPlacement placement) {
        super(context, placement);
    }

    @Override
    public void load() {
        nativeAd = new NativeAd(context, getPlacement());
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onAdLoaded(NativeAd ad) {
                onLoaded();
            }

            @Override
            public void onError(NativeAd ad, String error) {
                // Appnext's error callback gives only a message, so the error code is fixed at 0.
                onFailed(new AdError(0, error));
            }
        });
        nativeAd.loadAd();
    }

    @Override
    public int getAdType() {
        return 12;
    }

    @Override
    public String getSource() {
        return "appnext";
    }

    @Override
    public Object getOriginAd() {
        return nativeAd;
    }

    @Override
    public boolean isMediaView() {
        return true;
    }

    @Override
    public void destroy() {
        super.destroy();
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }

    @Override
    public String getTitle() {
        return nativeAd.getAdTitle();
    }

    @Override
    public String getBody() {
        return nativeAd.getAdDescription();
    }

    @Override
    public String getCallToAction() {
        return nativeAd.getCTAText();
    }
}

/*
 * Wraps one Audience Network native ad as an AdStrategy. load() creates the ad from the context
 * and the base class's placement. Its listener forwards load, error and click events to the base
 * onLoaded, onFailed and onClicked; the media-download and impression callbacks forward nothing.
 * Once loaded, the getters read the ad's fields, and registerView and unregisterView bind and
 * unbind a container for interaction. destroy() frees the ad after the base cleanup.
 */
package com.sydetec.ad.entity.strategy;

import android.content.Context;
import android.view.View;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.sydetec.ad.AdError;
import com.sydetec.ad.placement.FacebookPlacement;

import java.util.List;

/**
 * A native ad from Facebook Audience Network.
 */
public class FacebookStrategy extends AdStrategy {

    private NativeAd nativeAd;

    public FacebookStrategy(Context context, FacebookPlacement placement) {
        super(context, placement);
    }

    @Override
    public void load() {
        nativeAd = new NativeAd(context, getPlacement());
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(com.facebook.ads.Ad ad) {
            }

            @Override
            public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
                // Facebook's error becomes the SDK's own AdError, keeping both its numeric code
                // and its message.
                onFailed(new AdError(adError.getErrorCode(), adError.getErrorMessage()));
            }

            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {
                onLoaded();
            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {
                onClicked();
            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {
            }
        });
        nativeAd.loadAd();
    }

    @Override
    public int getAdType() {
        return 2;
    }

    @Override
    public String getSource() {
        return "facebook";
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
    public void registerView(View container, List<View> clickableViews) {
        // Needs load() to have created the ad; the list decides which child views are registered
        // for clicks.
        nativeAd.registerViewForInteraction(container, clickableViews);
    }

    @Override
    public void unregisterView() {
        nativeAd.unregisterView();
    }

    @Override
    public void destroy() {
        super.destroy();
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }

    @Override
    public String getId() {
        return nativeAd.getId();
    }

    @Override
    public String getTitle() {
        return nativeAd.getAdHeadline();
    }

    @Override
    public String getBody() {
        return nativeAd.getAdBodyText();
    }

    @Override
    public String getCallToAction() {
        return nativeAd.getAdCallToAction();
    }

    @Override
    public String getSocialContext() {
        return nativeAd.getAdSocialContext();
    }

    @Override
    public View getAdChoicesView() {
        // Each call builds a new AdChoicesView for the same ad, so every call yields a separate
        // view to attach.
        return new AdChoicesView(context, nativeAd, true);
    }
}

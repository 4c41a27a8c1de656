/*
 * Loads an AdMob ad in the format the placement's type names: an InterstitialAd, a
 * medium-rectangle AdView for express and banner, or a native content ad through AdLoader for
 * native advanced and any other type. One AdListener turns AdMob's load, failure and click events
 * into the base class's onLoaded, onFailed and onClicked. The native text and image getters read
 * the loaded content ad.
 */
package com.sydetec.ad.entity.strategy;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.sydetec.ad.AdError;
import com.sydetec.ad.placement.AMPlacement;

/**
 * An AdMob ad in the placement's format: a native ad, an express or banner view, or an
 * interstitial.
 */
public class AdMobStrategy extends AdStrategy {

    /**
     * Fixed at construction from the placement; it picks the load path, the type code, and which
     * load event counts as loaded.
     */
    private final AMPlacement.ADMOB_TYPE type;
    /**
     * An interstitial or AdView is stored before its load starts, so getOriginAd returns it even
     * while loading; a native ad is stored only once it has loaded.
     */
    private Object originAd;
    private NativeContentAd nativeAd;

    public AdMobStrategy(Context context, AMPlacement placement) {
        super(context, placement);
        this.type = placement.getType();
    }

    @Override
    public void load() {
        AdListener listener = new AdListener() {
            @Override
            public void onAdLoaded() {
                // For native advanced, the load is reported by onContentAdLoaded, so that path
                // alone calls onLoaded.
                if (type != AMPlacement.ADMOB_TYPE.NATIVE_ADVANCED) {
                    onLoaded();
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                onFailed(new AdError(errorCode, "admob error " + errorCode));
            }

            @Override
            public void onAdClicked() {
                onClicked();
            }
        };
        AdRequest request = new AdRequest.Builder().build();
        switch (type) {
            case INTERSTITIAL:
                InterstitialAd interstitialAd = new InterstitialAd(context);
                interstitialAd.setAdUnitId(getPlacement());
                interstitialAd.setAdListener(listener);
                originAd = interstitialAd;
                interstitialAd.loadAd(request);
                break;
            case NATIVE_EXPRESS:
            case BANNER:
                AdView adView = new AdView(context);
                // Express and banner share one size, the 300x250 medium rectangle.
                adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                adView.setAdUnitId(getPlacement());
                adView.setAdListener(listener);
                originAd = adView;
                adView.loadAd(request);
                break;
            // This branch covers NATIVE_ADVANCED and any other type; only content ads are
            // requested.
            default:
                new AdLoader.Builder(context, getPlacement())
                        .forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
                            @Override
                            public void onContentAdLoaded(NativeContentAd ad) {
                                nativeAd = ad;
                                originAd = ad;
                                onLoaded();
                            }
                        })
                        .withAdListener(listener)
                        .build()
                        .loadAd(request);
        }
    }

    @Override
    public int getAdType() {
        switch (type) {
            case INTERSTITIAL:
                return 8;
            case BANNER:
                return 7;
            case NATIVE_EXPRESS:
                return 6;
            default:
                return 5;
        }
    }

    @Override
    public String getSource() {
        return "admob";
    }

    @Override
    public Object getOriginAd() {
        return originAd;
    }

    @Override
    public void destroy() {
        // The base call clears the callback first, so later events are dropped; an interstitial
        // has nothing to destroy here.
        super.destroy();
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        if (originAd instanceof AdView) {
            ((AdView) originAd).destroy();
        }
    }

    @Override
    public String getTitle() {
        // Each native getter returns null until a content ad has loaded, or when the type is not
        // native.
        return nativeAd != null ? nativeAd.getHeadline().toString() : null;
    }

    @Override
    public String getBody() {
        return nativeAd != null ? nativeAd.getBody().toString() : null;
    }

    @Override
    public String getCallToAction() {
        return nativeAd != null ? nativeAd.getCallToAction().toString() : null;
    }

    @Override
    public String getSocialContext() {
        return nativeAd != null ? nativeAd.getAdvertiser().toString() : null;
    }

    @Override
    public String getIconUrl() {
        // The icon comes from the ad's logo image, and is null when there is no logo.
        return nativeAd != null && nativeAd.getLogo() != null ? nativeAd.getLogo().getUri().toString() : null;
    }

    @Override
    public String getCoverImageUrl() {
        // The cover is the first of the ad's images, or null when there are none.
        return nativeAd != null && !nativeAd.getImages().isEmpty()
                ? nativeAd.getImages().get(0).getUri().toString() : null;
    }
}

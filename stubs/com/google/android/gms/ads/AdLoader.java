/*
 * Ignores the AdRequest and asks no server; on an ad answer, the content listener gets an ad named
 * after this unit before onAdLoaded runs.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.NativeContentAd;

/** Stand-in for play-services-ads (not served): loads a native content ad, as MobileAds answers. */
public class AdLoader {

    private final String adUnitId;
    private NativeContentAd.OnContentAdLoadedListener contentListener;
    private AdListener adListener;

    private AdLoader(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        MobileAds.answer(adListener, new Runnable() {
            @Override
            public void run() {
                contentListener.onContentAdLoaded(new NativeContentAd(adUnitId, MobileAds.image));
            }
        });
    }

    public static class Builder {
        private final AdLoader loader;

        public Builder(Context context, String adUnitId) {
            loader = new AdLoader(adUnitId);
        }

        public Builder forContentAd(NativeContentAd.OnContentAdLoadedListener listener) {
            loader.contentListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            loader.adListener = listener;
            return this;
        }

        public AdLoader build() {
            return loader;
        }
    }
}

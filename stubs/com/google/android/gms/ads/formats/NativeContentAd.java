package com.google.android.gms.ads.formats;

/** Stand-in for play-services-ads (not served): a plain native ad that names its ad unit. */
public class NativeContentAd {

    private final String adUnitId;

    public NativeContentAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public CharSequence getHeadline() {
        return "AdMob " + adUnitId;
    }

    public CharSequence getBody() {
        return "Ad unit " + adUnitId;
    }

    public CharSequence getCallToAction() {
        return "Open";
    }

    public CharSequence getAdvertiser() {
        return "AdMob";
    }

    public void destroy() {
    }

    public interface OnContentAdLoadedListener {
        void onContentAdLoaded(NativeContentAd ad);
    }
}

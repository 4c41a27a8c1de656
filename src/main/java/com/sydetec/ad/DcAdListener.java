package com.sydetec.ad;

/**
 * Load and click events of a DcNativeAd.
 */
public interface DcAdListener {

    void onAdLoaded(DcNativeAd ad);

    void onAdLoadError(DcNativeAd ad, AdError error);

    void onAdClicked(DcNativeAd ad);
}

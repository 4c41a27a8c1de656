/*
 * No-op DcAdListener; subclass it to override only the callbacks you need.
 */
package com.sydetec.ad;

public class EmptyAdListener implements DcAdListener {

    @Override
    public void onAdLoaded(DcNativeAd ad) {

    }

    @Override
    public void onAdLoadError(DcNativeAd ad, AdError error) {

    }

    @Override
    public void onAdClicked(DcNativeAd ad) {

    }
}

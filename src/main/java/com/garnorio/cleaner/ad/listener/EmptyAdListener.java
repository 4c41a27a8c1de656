/*
 * Implements all three DcAdListener callbacks as no-ops, so it can stand wherever a listener is
 * required, or be extended to override only the callbacks needed.
 */
package com.garnorio.cleaner.ad.listener;

import com.sydetec.ad.AdError;
import com.sydetec.ad.DcAdListener;
import com.sydetec.ad.DcNativeAd;

public class EmptyAdListener implements DcAdListener {
    @Override public void onAdLoaded(DcNativeAd dcNativeAd) {

    }

    @Override public void onAdLoadError(DcNativeAd dcNativeAd, AdError adError) {

    }

    @Override public void onAdClicked(DcNativeAd dcNativeAd) {

    }
}

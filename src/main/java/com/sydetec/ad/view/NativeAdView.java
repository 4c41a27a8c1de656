package com.sydetec.ad.view;

import android.content.Context;

import com.sydetec.ad.DcNativeAd;

/**
 * A view that an ad is loaded for: AdManager binds the loaded ad or reports the failure.
 */
public interface NativeAdView {

    Context getOutContext();

    String getCacheUniqueId();

    void bindAd(DcNativeAd ad);

    void onAdFailed();

    void onAdClicked();
}

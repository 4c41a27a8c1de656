package com.sydetec.ad.request;

import android.content.Context;

import com.sydetec.ad.DcNativeAd;

/**
 * The asker of an ad load and where its result goes.
 */
public interface AdRequest {

    Context getOutContext();

    String getCacheUniqueId();

    void onAdReady(DcNativeAd ad);

    void onLoadFailed();

    void onClicked();
}

package com.sydetec.ad.view;

import com.sydetec.ad.DcNativeAd;

/**
 * An ad view in a list row or slot: it knows its slot name and cache key and shows a given ad.
 */
public interface DcAdAdapterView extends NativeAdView {

    void setAdPlace(String adPlace);

    void setCacheUniqueId(String cacheUniqueId);

    boolean showNativeAd(DcNativeAd ad);
}

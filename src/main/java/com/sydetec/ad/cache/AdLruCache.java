package com.sydetec.ad.cache;

import android.util.LruCache;

import com.sydetec.ad.DcNativeAd;

/**
 * LRU map of loaded ads by cache key.
 */
public class AdLruCache extends LruCache<String, DcNativeAd> {

    private static final int MAX_ADS = 10;

    public AdLruCache() {
        super(MAX_ADS);
    }
}

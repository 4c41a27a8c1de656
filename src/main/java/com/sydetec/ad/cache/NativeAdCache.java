/*
 * Process-wide cache of loaded native ads keyed by group id, backed by one AdLruCache held for the
 * singleton's lifetime. Callers put ads after loading and get them back by group id. They can drop
 * ads either by instance or all at once, and clear also frees each ad's resources before emptying
 * the cache.
 */
package com.sydetec.ad.cache;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.sydetec.ad.DcNativeAd;

import java.util.Iterator;
import java.util.Map;

/**
 * 原生广告缓存
 */
public class NativeAdCache {

    /**
     * Volatile so that the double-checked lock in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile NativeAdCache instance;

    private final AdLruCache cache;

    private NativeAdCache() {
        this.cache = new AdLruCache();
    }

    public static NativeAdCache getInstance() {
        if (instance == null) {
            synchronized (NativeAdCache.class) {
                if (instance == null) {
                    instance = new NativeAdCache();
                }
            }
        }
        return instance;
    }

    /**
     * 存入缓存
     *
     * @param groupId 缓存key值
     * @param ad      ad
     */
    public void put(String groupId, DcNativeAd ad) {
        // Keys must be non-empty, and only ads that report isAdLoaded are stored; anything else is
        // dropped without notice.
        if (TextUtils.isEmpty(groupId) || ad == null || !ad.isAdLoaded()) {
            return;
        }
        cache.put(groupId, ad);
    }

    /**
     * 从缓存取值
     *
     * @param groupId 缓存key
     * @return ad
     */
    @Nullable
    public DcNativeAd get(String groupId) {

        return cache.get(groupId);
    }

    /**
     * 从缓存中移除广告
     *
     * @param ad ad
     * @return 移除的条数
     */
    public int removeAd(DcNativeAd ad) {
        int count = 0;
        if (ad != null) {
            Map<String, DcNativeAd> snapshot = cache.snapshot();
            Iterator<Map.Entry<String, DcNativeAd>> it = snapshot.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, DcNativeAd> entry = it.next();
                DcNativeAd value = entry.getValue();
                String key = entry.getKey();
                // Matches by reference, not equals, and keeps scanning after a hit. So one ad
                // stored under group ids "a" and "b" is removed under both keys and the method
                // returns 2.
                if (value == ad) {
                    it.remove();
                    if (key != null) {
                        cache.remove(key);
                    }
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * 清空缓存
     */
    public void clear() {

        // Each ad is released before evictAll, so no ad leaves the cache still holding its
        // resources.
        Map<String, DcNativeAd> snapshot = cache.snapshot();
        for (Map.Entry<String, DcNativeAd> entry : snapshot.entrySet()) {
            if (entry != null) {
                DcNativeAd adapter = entry.getValue();
                if (adapter != null) {
                    adapter.releaseResources();
                }
            }
        }
        cache.evictAll();
    }
}

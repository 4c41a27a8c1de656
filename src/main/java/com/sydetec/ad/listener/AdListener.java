package com.sydetec.ad.listener;

import com.sydetec.ad.AdError;
import com.sydetec.ad.entity.strategy.Ad;

/**
 * What the loader chain reports to its owner. onCacheTimeout offers an ad that came after its
 * node timed out, and returns whether it was kept.
 */
public interface AdListener {

    void onAdLoaded(Ad ad);

    void onAdLoadError(Ad ad, AdError error);

    void onAdClicked(Ad ad);

    boolean onCacheTimeout(Ad ad);
}

package com.sydetec.ad.listener;

import com.sydetec.ad.AdError;
import com.sydetec.ad.entity.strategy.Ad;

/**
 * What a strategy reports to its loader.
 */
public interface AdCallback {

    void onAdLoaded(Ad ad);

    void onAdFailed(Ad ad, AdError error);

    void onAdClicked(Ad ad);
}

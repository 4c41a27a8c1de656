/*
 * Gives the small banner ad slot its view: binding by placement name is inherited from
 * BaseAdPlacement, and getAdView inflates a SmallBannerAdView into the parent.
 */
package com.garnorio.cleaner.ad.impl;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.garnorio.cleaner.ad.impl.placement.BaseAdPlacement;
import com.garnorio.cleaner.ad.view.SmallBannerAdView;

public class SmallBannerAdPlacement extends BaseAdPlacement {

    public SmallBannerAdPlacement(String adPlacement) {
        super(adPlacement);
    }

    @Override public View getAdView(@NonNull ViewGroup parent) {
        return SmallBannerAdView.inflate(parent);
    }
}

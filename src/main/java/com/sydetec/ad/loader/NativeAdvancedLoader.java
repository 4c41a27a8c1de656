/*
 * Chain node whose strategy is an AdMob ad. The constructor hands AdLoader the next node plus the
 * placement's timeout settings, and each createStrategy() builds a new AdMobStrategy. The banner,
 * interstitial and native express nodes extend this class unchanged.
 */
package com.sydetec.ad.loader;

import android.content.Context;

import com.sydetec.ad.entity.strategy.AdStrategy;
import com.sydetec.ad.entity.strategy.AdMobStrategy;
import com.sydetec.ad.placement.AMPlacement;

/**
 * Chain node for AdMob native advanced ads, with the placement's timeout.
 */
public class NativeAdvancedLoader extends AdLoader {

    private final Context context;
    private final AMPlacement placement;

    public NativeAdvancedLoader(Context context, AMPlacement placement, AdLoaderNode nextLoader) {
        super(nextLoader, placement.isTimeOutEnable(), placement.getTimeOut());
        this.context = context;
        this.placement = placement;
    }

    @Override
    protected AdStrategy createStrategy() {
        return new AdMobStrategy(context, placement);
    }
}

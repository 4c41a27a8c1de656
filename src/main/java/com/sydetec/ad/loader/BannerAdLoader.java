package com.sydetec.ad.loader;

import android.content.Context;

import com.sydetec.ad.entity.strategy.AdStrategy;
import com.sydetec.ad.entity.strategy.AdMobStrategy;
import com.sydetec.ad.placement.AMPlacement;

/**
 * Chain node for AdMob banners, with the placement's timeout.
 */
public class BannerAdLoader extends AdLoader {

    private final Context context;
    private final AMPlacement placement;

    public BannerAdLoader(Context context, AMPlacement placement, AdLoaderNode nextLoader) {
        super(nextLoader, placement.isTimeOutEnable(), placement.getTimeOut());
        this.context = context;
        this.placement = placement;
    }

    @Override
    protected AdStrategy createStrategy() {
        return new AdMobStrategy(context, placement);
    }
}

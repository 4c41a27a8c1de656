/*
 * Chain node whose strategy is an Appnext native ad. The constructor hands AdLoader the next node
 * plus the placement's timeout switch and length. Each createStrategy() call builds a fresh
 * AppnextStrategy from the stored context and placement.
 */
package com.sydetec.ad.loader;

import android.content.Context;

import com.sydetec.ad.entity.strategy.AdStrategy;
import com.sydetec.ad.entity.strategy.AppnextStrategy;
import com.sydetec.ad.placement.AppnextPlacement;

/**
 * Chain node for Appnext native ads, with the placement's timeout.
 */
public class AppnextAdLoader extends AdLoader {

    private final Context context;
    private final AppnextPlacement placement;

    public AppnextAdLoader(Context context, AppnextPlacement placement, AdLoaderNode nextLoader) {
        super(nextLoader, placement.isTimeOutEnable(), placement.getTimeOut());
        this.context = context;
        this.placement = placement;
    }

    @Override
    protected AdStrategy createStrategy() {
        return new AppnextStrategy(context, placement);
    }
}

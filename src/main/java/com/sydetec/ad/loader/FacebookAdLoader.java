/*
 * Chain node whose strategy is an Audience Network native ad. The constructor hands AdLoader the
 * next node plus the placement's timeout switch and length. Each createStrategy() call builds a
 * fresh FacebookStrategy from the stored context and placement.
 */
package com.sydetec.ad.loader;

import android.content.Context;

import com.sydetec.ad.entity.strategy.AdStrategy;
import com.sydetec.ad.entity.strategy.FacebookStrategy;
import com.sydetec.ad.placement.FacebookPlacement;

/**
 * Chain node for Facebook Audience Network native ads, with the placement's timeout.
 */
public class FacebookAdLoader extends AdLoader {

    private final Context context;
    private final FacebookPlacement placement;

    public FacebookAdLoader(Context context, FacebookPlacement placement, AdLoaderNode nextLoader) {
        super(nextLoader, placement.isTimeOutEnable(), placement.getTimeOut());
        this.context = context;
        this.placement = placement;
    }

    @Override
    protected AdStrategy createStrategy() {
        return new FacebookStrategy(context, placement);
    }
}

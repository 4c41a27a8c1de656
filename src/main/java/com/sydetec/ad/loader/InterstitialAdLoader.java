package com.sydetec.ad.loader;

import android.content.Context;

import com.sydetec.ad.placement.AMPlacement;

/**
 * Chain node for AdMob interstitials. It loads like the native advanced node: the strategy takes the
 * format from the placement.
 */
public class InterstitialAdLoader extends NativeAdvancedLoader {

    public InterstitialAdLoader(Context context, AMPlacement placement, AdLoaderNode nextLoader) {
        super(context, placement, nextLoader);
    }
}

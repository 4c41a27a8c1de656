package com.sydetec.ad.loader;

import android.content.Context;

import com.sydetec.ad.placement.AMPlacement;

/**
 * Chain node for AdMob banners. It loads like the native advanced node: the strategy takes the
 * format from the placement.
 */
public class BannerAdLoader extends NativeAdvancedLoader {

    public BannerAdLoader(Context context, AMPlacement placement, AdLoaderNode nextLoader) {
        super(context, placement, nextLoader);
    }
}

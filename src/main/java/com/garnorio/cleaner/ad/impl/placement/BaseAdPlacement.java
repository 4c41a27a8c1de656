/*
 * Holds one placement name and binds adapter ad rows to it: each row's view is tagged with the
 * placement and a cache id built from placement and position, then shown a cached ad or passed to
 * AdManager to load one. Subclasses supply only the view through getAdView.
 */
package com.garnorio.cleaner.ad.impl.placement;

import android.view.View;

import com.garnorio.cleaner.adapter.AdAdapter;
import com.garnorio.cleaner.ad.AdManager;
import com.garnorio.cleaner.ad.AdCacheIdHelper;
import com.garnorio.cleaner.ad.AdPlacement;
import com.sydetec.ad.DcNativeAd;
import com.sydetec.ad.view.DcAdAdapterView;

public abstract class BaseAdPlacement extends AdPlacement {

    protected final String adPlacement;

    public BaseAdPlacement(String adPlacement) {
        this.adPlacement = adPlacement;
    }

    @Override public void bindAdView(AdAdapter.AdViewHolder viewHolder, int position) {
        View view = viewHolder.itemView;
        // Views from getAdView must implement DcAdAdapterView; anything else fails here with a
        // clear message before the cast.
        if (!(view instanceof DcAdAdapterView)) {
            throw new IllegalArgumentException("ad view must implement DcAdAdapterView");
        }

        DcAdAdapterView adapterView = (DcAdAdapterView) view;

        adapterView.setAdPlace(adPlacement);

        // Position is part of the id, so rows of one placement at different positions are keyed
        // separately.
        adapterView.setCacheUniqueId(AdCacheIdHelper.getCacheUniqueId(adPlacement, position));

        // use a cached ad when one exists, otherwise request a new one
        if (DcNativeAd.getCachedAd(adPlacement) != null) {
            adapterView.showNativeAd(DcNativeAd.getCachedAd(adPlacement));
        } else {
            AdManager.getInstance().inflateAd(adapterView, adPlacement);
        }
    }

    /**
     * None of the placement classes here override this, so they all share one view type.
     */
    @Override public int getViewType() {
        return 200;
    }
}

/*
 * Holds an ad slot's id, its ordered list of network placements, and a cache id that stays null
 * until it is set.
 */
package com.sydetec.ad;

import android.support.annotation.Keep;

import com.sydetec.ad.placement.BasePlacement;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One ad slot: its name and the placements tried in order, one per network.
 */
public class AdItem {

    private final String placementId;
    private final List<BasePlacement> placements;
    private String cacheUniqueId;

    /**
     * Keep preserves this constructor through code shrinking.
     */
    @Keep
    public AdItem(String placementId, BasePlacement... placements) {
        this.placementId = placementId;
        // Copying into an ArrayList gives a list that can grow or shrink and does not write
        // through to the varargs array.
        this.placements = new ArrayList<>(Arrays.asList(placements));
    }

    public String getPlacementId() {
        return placementId;
    }

    public List<BasePlacement> getPlacements() {
        return placements;
    }

    public String getCacheUniqueId() {
        return cacheUniqueId;
    }

    public void setCacheUniqueId(String cacheUniqueId) {
        this.cacheUniqueId = cacheUniqueId;
    }
}

package com.sydetec.ad.cloudconfig.clickregion;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The parts of an ad view that take clicks.
 */
public class ClickRegionList {

    public List<ClickRegion> regions = new ArrayList<>();

    /** Every part takes clicks. */
    public ClickRegionList withDefaultRegions() {
        regions = new ArrayList<>(Arrays.asList(ClickRegion.values()));
        return this;
    }
}

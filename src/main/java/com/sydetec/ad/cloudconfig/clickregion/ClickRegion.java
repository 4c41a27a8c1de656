package com.sydetec.ad.cloudconfig.clickregion;

/**
 * A part of an ad view that takes clicks.
 */
public enum ClickRegion {
    ICON, TITLE, BODY, COVER, CTA;

    /** Reads a region name in any case; an unknown name gives null. */
    public static ClickRegion valueFrom(String name) {
        for (ClickRegion region : values()) {
            if (region.name().equalsIgnoreCase(name.trim())) {
                return region;
            }
        }
        return null;
    }
}

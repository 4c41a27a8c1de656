/*
 * Plain field holder filled from one placement entry of the config JSON. The field initializers
 * supply the values used when a key is absent: the native advanced AdMob type, enabled, and
 * timeout on with a value of 2000.
 */
package com.sydetec.ad.cloudconfig.model;

import com.sydetec.ad.cloudconfig.ClickRegionResolver;
import com.sydetec.ad.cloudconfig.clickregion.ClickRegionList;
import com.sydetec.ad.placement.AMPlacement;

/**
 * One placement as the ad config file gives it; the field names are the file's keys.
 */
public class PlacementParserInfo {

    public enum Platform {
        FACEBOOK, ADMOB, APPNEXT
    }

    public String adName;
    public Platform platform;
    public AMPlacement.ADMOB_TYPE admobType = AMPlacement.ADMOB_TYPE.NATIVE_ADVANCED;
    public String placementId;
    public boolean enable = true;
    public boolean cacheEnable;
    public boolean firebaseConfigEnable;
    public String firebaseConfigEnableKey;
    public String firebaseConfigPlacementKey;
    public boolean timeOutEnable = true;
    public long timeOut = 2000;
    public long expiredTime;
    public String clickRegion;
    public String clickRegionKey;

    /**
     * Parses the clickRegion text anew on each call through ClickRegionResolver.
     */
    public ClickRegionList getClickRegions() {
        return ClickRegionResolver.parseRegions(clickRegion);
    }
}

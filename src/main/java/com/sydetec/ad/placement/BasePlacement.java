/*
 * Holds one network's settings for an ad slot, filled through a builder that each subclass
 * parametrizes with itself. When remote config is on and the matching key is set, isEnable() and
 * getPlacement() query Firebase Remote Config on every call, so their answers can change at
 * runtime. The other getters return the builder's values.
 */
package com.sydetec.ad.placement;

import android.text.TextUtils;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.sydetec.ad.cloudconfig.clickregion.ClickRegionList;

/**
 * One network's placement for an ad slot. With remote config enabled, a non-empty remote value
 * under the enable key turns the placement on or off, and one under the placement key replaces
 * the placement id.
 */
public abstract class BasePlacement {

    private String adName;
    private boolean enable = true;
    private String placement;
    private boolean cacheEnable;
    private boolean remoteConfigEnable;
    private String remoteConfigEnableKey;
    private String remoteConfigPlacementKey;
    private boolean timeOutEnable = true;
    /**
     * Default timeout length when setTimeOut isn't called; the loaders pass it to AdLoader
     * together with timeOutEnable, which defaults to true.
     */
    private long timeOut = 2000;
    private ClickRegionList clickRegions;
    private String clickRegionKey;

    public String getAdName() {
        return adName;
    }

    public boolean isEnable() {
        String remote = remoteValue(remoteConfigEnableKey);
        // A local false always wins. With a local true, a null or empty remote value keeps the
        // placement on. Any other value counts only if Boolean.parseBoolean reads it as "true"
        // (case-insensitive), so "yes" or "1" turn the placement off.
        return enable && (TextUtils.isEmpty(remote) || Boolean.parseBoolean(remote));
    }

    public String getPlacement() {
        String remote = remoteValue(remoteConfigPlacementKey);
        // Example: with local id "abc", an empty remote value returns "abc", while any non-empty
        // remote value is returned unchanged.
        return TextUtils.isEmpty(remote) ? placement : remote;
    }

    private String remoteValue(String key) {
        // Returning null makes both callers fall back to their local values.
        if (!remoteConfigEnable || TextUtils.isEmpty(key)) {
            return null;
        }
        return FirebaseRemoteConfig.getInstance().getString(key);
    }

    public boolean cacheEnable() {
        return cacheEnable;
    }

    public boolean isTimeOutEnable() {
        return timeOutEnable;
    }

    public long getTimeOut() {
        return timeOut;
    }

    public ClickRegionList getClickRegions() {
        return clickRegions;
    }

    public String getClickRegionKey() {
        return clickRegionKey;
    }

    /**
     * Setters shared by every network's builder; each returns the concrete builder for chaining.
     */
    @SuppressWarnings("unchecked")
    public abstract static class Builder<B extends Builder<B>> {

        /**
         * The placement under construction. Setters write into it directly, and build() returns
         * this same object, so setter calls after build() still change it.
         */
        protected final BasePlacement target;

        protected Builder(BasePlacement target, String adName) {
            this.target = target;
            target.adName = adName;
        }

        public B setEnable(boolean enable) {
            target.enable = enable;
            // The unchecked cast holds because each concrete builder passes itself as B, as
            // FacebookPlacement.Builder does.
            return (B) this;
        }

        public B setPlacement(String placement) {
            target.placement = placement;
            return (B) this;
        }

        public B setCacheEnable(boolean cacheEnable) {
            target.cacheEnable = cacheEnable;
            return (B) this;
        }

        public B setRemoteConfigEnable(boolean remoteConfigEnable) {
            target.remoteConfigEnable = remoteConfigEnable;
            return (B) this;
        }

        public B setRemoteConfigEnableKey(String key) {
            target.remoteConfigEnableKey = key;
            return (B) this;
        }

        public B setRemoteConfigPlacementKey(String key) {
            target.remoteConfigPlacementKey = key;
            return (B) this;
        }

        public B timeOutEnable(boolean timeOutEnable) {
            target.timeOutEnable = timeOutEnable;
            return (B) this;
        }

        public B setTimeOut(long timeOut) {
            target.timeOut = timeOut;
            return (B) this;
        }

        public B setClickRegion(ClickRegionList clickRegions) {
            target.clickRegions = clickRegions;
            return (B) this;
        }

        public B setClickRegionKey(String clickRegionKey) {
            target.clickRegionKey = clickRegionKey;
            return (B) this;
        }

        public BasePlacement build() {
            return target;
        }
    }
}

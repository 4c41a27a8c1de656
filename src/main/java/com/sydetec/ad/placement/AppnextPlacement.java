package com.sydetec.ad.placement;

/**
 * An Appnext placement. The builder keeps the config's expiredTime; no code reads it, and
 * DcNativeAd.isExpired judges Appnext ads as it does the others.
 */
public class AppnextPlacement extends BasePlacement {

    private long expiredTime;

    public static class Builder extends BasePlacement.Builder<Builder> {

        public Builder(String adName) {
            super(new AppnextPlacement(), adName);
        }

        public Builder setExpiredTime(long expiredTime) {
            ((AppnextPlacement) target).expiredTime = expiredTime;
            return this;
        }
    }
}

package com.sydetec.ad.placement;

/**
 * An Appnext placement; its ads count as expired after expiredTime ms.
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

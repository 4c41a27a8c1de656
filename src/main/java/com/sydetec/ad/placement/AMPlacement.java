/*
 * An AdMob placement that adds a format to the shared placement settings. The format is
 * NATIVE_ADVANCED unless the builder's setType is called.
 */
package com.sydetec.ad.placement;

/**
 * An AdMob placement: an ad unit id and its format.
 */
public class AMPlacement extends BasePlacement {

    public enum ADMOB_TYPE {
        NATIVE_ADVANCED, NATIVE_EXPRESS, BANNER, INTERSTITIAL
    }

    private ADMOB_TYPE type = ADMOB_TYPE.NATIVE_ADVANCED;

    public ADMOB_TYPE getType() {
        return type;
    }

    public static class Builder extends BasePlacement.Builder<Builder> {

        public Builder(String adName) {
            super(new AMPlacement(), adName);
        }

        /**
         * A null argument is stored as is, replacing the default format.
         */
        public Builder setType(ADMOB_TYPE type) {
            ((AMPlacement) target).type = type;
            return this;
        }
    }
}

/*
 * A placement with only the shared settings; its builder creates the instance and sets the slot
 * name.
 */
package com.sydetec.ad.placement;

/**
 * A Facebook Audience Network placement.
 */
public class FacebookPlacement extends BasePlacement {

    public static class Builder extends BasePlacement.Builder<Builder> {

        public Builder(String adName) {
            super(new FacebookPlacement(), adName);
        }
    }
}

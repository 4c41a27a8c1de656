package com.google.android.gms.ads;

/** Stand-in for play-services-ads (not served): a load request, with no targeting. */
public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}

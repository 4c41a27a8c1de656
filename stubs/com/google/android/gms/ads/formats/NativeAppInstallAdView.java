package com.google.android.gms.ads.formats;

import android.content.Context;

/** Stand-in for play-services-ads (not served): a native ad container that holds a media view. */
public class NativeAppInstallAdView extends NativeAdView {
    private MediaView mediaView;

    public NativeAppInstallAdView(Context context) {
        super(context);
    }

    public void setMediaView(MediaView mediaView) {
        this.mediaView = mediaView;
    }
}

package com.google.android.gms.ads.formats;

import android.content.Context;
import android.widget.FrameLayout;

/** Stand-in for play-services-ads (not served): a plain container view. */
public class NativeAdView extends FrameLayout {
    public NativeAdView(Context context) {
        super(context);
    }
}

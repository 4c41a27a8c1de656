package com.google.android.gms.ads.formats;

import android.content.Context;
import android.widget.FrameLayout;

/** Stand-in for play-services-ads (not served): a plain container view. */
public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }
}

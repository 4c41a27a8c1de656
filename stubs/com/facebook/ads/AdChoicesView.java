package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** Stand-in for Facebook Audience Network (see AdSettings): the AdChoices badge; it shows nothing. */
public class AdChoicesView extends FrameLayout {
    public AdChoicesView(Context context, NativeAd nativeAd, boolean expandable) {
        super(context);
    }
}

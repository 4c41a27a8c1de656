package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** Stand-in for Facebook Audience Network (see AdSettings): the media container; it plays nothing. */
public class MediaView extends FrameLayout {

    private NativeAd nativeAd;

    public MediaView(Context context) {
        super(context);
    }

    public void setAutoplay(boolean autoplay) {
    }

    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }
}

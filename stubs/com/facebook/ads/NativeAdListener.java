package com.facebook.ads;

/** Stand-in for Facebook Audience Network (see AdSettings): native ad events. */
public interface NativeAdListener extends AdListener {
    void onMediaDownloaded(Ad ad);
}

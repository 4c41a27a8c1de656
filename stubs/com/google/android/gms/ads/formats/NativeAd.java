package com.google.android.gms.ads.formats;

import android.net.Uri;

/** Stand-in for play-services-ads (not served): the base of native ads and their images. */
public abstract class NativeAd {

    /** An image of a native ad, by its address. */
    public abstract static class Image {
        public abstract Uri getUri();
    }
}

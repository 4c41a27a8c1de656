package com.appnext.nativeads;

import android.content.Context;
import android.widget.FrameLayout;

/** Stand-in for the Appnext SDK (not served): the media container; it plays nothing. */
public class MediaView extends FrameLayout {

    public MediaView(Context context) {
        super(context);
    }

    public void setAutoPLay(boolean autoPlay) {
    }

    public void setClickEnabled(boolean clickEnabled) {
    }

    public void setMute(boolean mute) {
    }
}

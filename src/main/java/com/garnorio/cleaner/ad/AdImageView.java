/*
 * Abstract native ad view that sends every image request to ImageLoader2 with immediate priority,
 * ignoring the URL's size hint. Its three constructors only pass their arguments through to
 * BaseNativeAdView, so subclasses still supply the layout and binding.
 */
package com.garnorio.cleaner.ad;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.sydetec.ad.view.BaseNativeAdView;
import com.sydetec.imageloader.ImageLoader2;
import com.sydetec.imageloader.Priority;

public abstract class AdImageView extends BaseNativeAdView {

    public AdImageView(@NonNull Context context) {
        super(context);
    }

    public AdImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AdImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void loadImage(ImageView iv, @NonNull String url, boolean fixedSize) {
        ImageLoader2.load(iv, url, Priority.IMMEDIATE);
    }
}

package com.sydetec.weather.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.sydetec.ad.view.BaseNativeAdView;
import com.sydetec.imageloader.ImageLoader2;

/**
 * The native ad card of the weather screen; its images load through ImageLoader2.
 */
public class WeatherWidgetAdView extends BaseNativeAdView {

    public WeatherWidgetAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void loadImage(ImageView iv, @NonNull String url, boolean fixedSize) {
        ImageLoader2.load(iv, url);
    }
}

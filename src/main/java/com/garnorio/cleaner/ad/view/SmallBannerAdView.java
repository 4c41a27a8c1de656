/*
 * Ad view that SmallBannerAdPlacement inflates for its slot, with all ad handling inherited from
 * AdImageView. The standard View constructors allow creation from layout XML or code.
 */
package com.garnorio.cleaner.ad.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.garnorio.cleaner.R;
import com.garnorio.cleaner.ad.AdImageView;
import com.garnorio.cleaner.view.inflater.ViewInflater;

public class SmallBannerAdView extends AdImageView {
    public SmallBannerAdView(@NonNull Context context) {
        super(context);
    }

    public SmallBannerAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SmallBannerAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The cast requires the root of R.layout.ad_small_banner to be a SmallBannerAdView; otherwise
     * a ClassCastException is thrown.
     */
    public static SmallBannerAdView inflate(@NonNull ViewGroup parent) {
        return (SmallBannerAdView) ViewInflater.inflate2(parent, R.layout.ad_small_banner);
    }
}

/*
 * Ad view that AutoOptimizerAdPlacement inflates for its slot; ad handling comes entirely from
 * AdImageView. The three standard View constructors let it be built from layout XML or code.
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

public class AutoOptimizerAdView extends AdImageView {
    public AutoOptimizerAdView(@NonNull Context context) {
        super(context);
    }

    public AutoOptimizerAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoOptimizerAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The cast requires the root of R.layout.ad_auto_optimizer to be an AutoOptimizerAdView;
     * otherwise a ClassCastException is thrown.
     */
    public static AutoOptimizerAdView inflate(@NonNull ViewGroup parent) {
        return (AutoOptimizerAdView) ViewInflater.inflate2(parent, R.layout.ad_auto_optimizer);
    }
}

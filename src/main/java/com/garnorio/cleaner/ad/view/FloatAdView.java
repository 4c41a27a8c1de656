/*
 * Ad view that FloatAdPlacement inflates for its slot; it adds no ad logic to AdImageView. The
 * standard View constructors let layout XML or code create it.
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

public class FloatAdView extends AdImageView {

    public FloatAdView(@NonNull Context context) {
        super(context);
    }

    public FloatAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The cast requires the root of R.layout.ad_float to be a FloatAdView; any other root throws a
     * ClassCastException.
     */
    public static FloatAdView inflate(@NonNull ViewGroup parent) {
        return (FloatAdView) ViewInflater.inflate2(parent, R.layout.ad_float);
    }
}

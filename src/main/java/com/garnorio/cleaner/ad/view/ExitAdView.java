/*
 * Ad view that ExitAdPlacement inflates for its slot, relying on AdImageView for all ad handling.
 * The standard View constructors allow creation from layout XML or code.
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

public class ExitAdView extends AdImageView {
    public ExitAdView(@NonNull Context context) {
        super(context);
    }

    public ExitAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ExitAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The cast holds only if the root of R.layout.ad_exit is an ExitAdView; otherwise a
     * ClassCastException is thrown.
     */
    public static ExitAdView inflate(ViewGroup parent) {
        return (ExitAdView) ViewInflater.inflate2(parent, R.layout.ad_exit);
    }
}

/*
 * Ad view that AppLockAdPlacement inflates for its slot, with all ad handling inherited from
 * AdImageView. The standard View constructors let layout XML or code create it.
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

public class AppLockAdView extends AdImageView {

    public AppLockAdView(@NonNull Context context) {
        super(context);
    }

    public AppLockAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AppLockAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The cast needs the root of R.layout.ad_unlock to be an AppLockAdView; any other root throws
     * a ClassCastException.
     */
    public static AppLockAdView inflate(ViewGroup parent) {
        return (AppLockAdView) ViewInflater.inflate2(parent, R.layout.ad_unlock);
    }
}

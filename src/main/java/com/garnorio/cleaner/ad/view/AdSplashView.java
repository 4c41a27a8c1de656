/*
 * Ad view for the splash layout that adds nothing to AdImageView's ad handling. The three standard
 * View constructors let it be created from code or from layout XML, and inflate builds it from its
 * layout.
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

public class AdSplashView extends AdImageView {

    public AdSplashView(@NonNull Context context) {
        super(context);
    }

    public AdSplashView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AdSplashView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The cast holds only when the root of R.layout.ad_splash is an AdSplashView; otherwise a
     * ClassCastException is thrown.
     */
    public static AdSplashView inflate(ViewGroup parent) {
        return (AdSplashView) ViewInflater.inflate2(parent, R.layout.ad_splash);
    }
}

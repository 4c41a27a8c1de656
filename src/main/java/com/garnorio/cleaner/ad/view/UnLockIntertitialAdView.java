/*
 * AdImageView subclass with no behaviour of its own: it offers only the three standard View
 * constructors, so it is created from code or layout XML, and all ad display comes from
 * AdImageView since it has no inflate helper.
 */
package com.garnorio.cleaner.ad.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.garnorio.cleaner.ad.AdImageView;

public class UnLockIntertitialAdView extends AdImageView {

    public UnLockIntertitialAdView(@NonNull Context context) {
        super(context);
    }

    public UnLockIntertitialAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public UnLockIntertitialAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


}

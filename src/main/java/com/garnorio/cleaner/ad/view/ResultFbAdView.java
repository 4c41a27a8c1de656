/*
 * Inner view ResultAdView inflates from its stub for type 2 ads. It puts a canShowAd() check in
 * front of the inherited display and otherwise behaves as AdImageView.
 */
package com.garnorio.cleaner.ad.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.garnorio.cleaner.ad.AdImageView;
import com.sydetec.ad.DcNativeAd;

public class ResultFbAdView extends AdImageView {

    public ResultFbAdView(@NonNull Context context) {
        super(context);
    }

    public ResultFbAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ResultFbAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override public boolean showNativeAd(DcNativeAd ad) {
        // When canShowAd() is false the ad is dropped and false returned without the inherited
        // display running.
        if (!canShowAd()) {
            return false;
        }

        return super.showNativeAd(ad);
    }
}

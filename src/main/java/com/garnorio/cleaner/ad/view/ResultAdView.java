/*
 * Result ad view that splits ads by type: type 2 ads go to a ResultFbAdView inflated lazily from a
 * ViewStub in its layout, and all others are displayed by AdImageView itself. The stub is found
 * once the layout is inflated, reused after its first inflation, and reset hides the inner view so
 * a later ad starts clean.
 */
package com.garnorio.cleaner.ad.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.garnorio.cleaner.R;
import com.garnorio.cleaner.ad.AdImageView;
import com.garnorio.cleaner.view.inflater.ViewInflater;
import com.sydetec.ad.DcNativeAd;

public class ResultAdView extends AdImageView {

    /**
     * Found in onFinishInflate; stays set after inflation, though only its first inflate call is
     * made.
     */
    private ViewStub fbAdStub;
    /**
     * Null until the first type 2 ad arrives.
     */
    private ResultFbAdView fbAdView;

    public ResultAdView(@NonNull Context context) {
        super(context);
    }

    public ResultAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ResultAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public static ResultAdView inflate(ViewGroup parent) {
        return (ResultAdView) ViewInflater.inflate2(parent, R.layout.ad_result);
    }

    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        // R.layout.ad_result must contain stub_ad_fb; looking it up after children are inflated
        // keeps it ready for showNativeAd.
        fbAdStub = findViewById(R.id.stub_ad_fb);
    }

    @Override public boolean showNativeAd(DcNativeAd ad) {
        // A null ad changes nothing in either view.
        if (ad == null) {
            return false;
        }

        // ads of type 2 are shown in the separate view inflated from the stub
        if (ad.getAdType() == 2) {
            // A ViewStub replaces itself when inflated and can be inflated only once, so the
            // result is cached and reused for every later type 2 ad.
            if (fbAdView == null) {
                fbAdView = (ResultFbAdView) fbAdStub.inflate();
            }
            fbAdView.setVisibility(VISIBLE);
            fbAdView.showNativeAd(ad);
            // Returns false in this branch whatever the inner view's result was; only the
            // inherited path reports its own result.
            return false;
        }

        return super.showNativeAd(ad);
    }

    @Override public void reset() {
        super.reset();

        // Without a prior type 2 ad there is no inner view to reset; once it exists, it is reset
        // and hidden so an ad of another type does not show next to the old one.
        if (fbAdView != null) {
            fbAdView.reset();
            fbAdView.setVisibility(GONE);
        }
    }

    @Override public void release() {
        super.release();
    }
}

/*
 * A FrameLayout that turns layout attributes into a live ad slot. The constructor reads
 * ad_placement as an integer and maps it through AdPlacementValue to a name. It checks that name
 * with AdHelper2.isSupported and AdManager.isAdAllowed, then either hides the view or, when
 * ad_auto_show is set, calls showAd. showAd picks the concrete placement class for the name.
 * bindPlacement creates and adds the ad view once, then binds it at most once. Code can also set a
 * name with setAdPlaceName and call show later.
 */
package com.garnorio.cleaner.ad;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.common.base.Preconditions;
import com.garnorio.cleaner.R;
import com.garnorio.cleaner.adapter.AdAdapter;
import com.garnorio.cleaner.ad.impl.AppLockAdPlacement;
import com.garnorio.cleaner.ad.impl.AutoOptimizerAdPlacement;
import com.garnorio.cleaner.ad.impl.ExitAdPlacement;
import com.garnorio.cleaner.ad.impl.FloatAdPlacement;
import com.garnorio.cleaner.ad.impl.ResultAdPlacement;
import com.garnorio.cleaner.ad.impl.placement.BaseAdPlacement;
import com.sydetec.ad.view.AdPlaceView;

public class AdViewStub extends FrameLayout{

    public AdViewStub(@NonNull Context context) {
        this(context, null);
    }

    public AdViewStub(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdViewStub(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AdViewStub);
        // -1 means the attribute is absent, which leaves the stub empty until a name is set in
        // code.
        int adValue = a.getInt(R.styleable.AdViewStub_ad_placement, -1);
        boolean isAutoShow = a.getBoolean(R.styleable.AdViewStub_ad_auto_show, true);
        boolean withBind = a.getBoolean(R.styleable.AdViewStub_ad_with_bind, true);
        a.recycle();
        if (adValue != -1) {
            // An integer outside 0..5 makes valueOf throw; e.g. 3 maps to AD_EXIT.
            String adName = AdViewStub.AdPlacementValue.valueOf(adValue).name();
            if (!TextUtils.isEmpty(adName)) {
                if (AdHelper2.isSupported(adName)) {
                    adPlaceName = adName;
                } else {
                    throw new IllegalArgumentException("UnSupport Ad Name");
                }
            }
            // Disallowed placements are set to GONE, so they take no layout space and showAd is
            // never called.
            if (!AdManager.isAdAllowed(adName)) {
                setVisibility(View.GONE);
            } else {
                if (isAutoShow) {
                    showAd(withBind);
                }
            }
        }
    }

    private AdPlacement placement;
    private View adView;
    private String adPlaceName;
    private boolean bound;

    public void showAd(boolean withBind) {
        if (!TextUtils.isEmpty(adPlaceName)) {
            BaseAdPlacement adPlacement = null;
            // Each supported name builds a new placement object; a name with no case leaves it
            // null, and the precondition below then throws.
            switch (adPlaceName) {
                case "AD_EXIT":
                    adPlacement = new ExitAdPlacement(adPlaceName);
                    break;
                case "AD_AUTO_OPTIMIZER":
                    adPlacement = new AutoOptimizerAdPlacement(adPlaceName);
                    break;
                case "AD_RESULT":
                    adPlacement = new ResultAdPlacement(adPlaceName);
                    break;
                case "AD_UNINSTALL_DIALOG":
                // Both dialog placements share the same floating placement class.
                case "AD_SHORTCUT_DIALOG":
                    adPlacement = new FloatAdPlacement(adPlaceName);
                    break;
                case "AD_APP_LOCK":
                    adPlacement = new AppLockAdPlacement(adPlaceName);
                    break;
            }
            Preconditions.checkNotNull(adPlacement, "adPlacement can not be null");
            bindPlacement(withBind, adPlacement);
            // adView is non-null after bindPlacement; only an AdPlaceView receives the placement
            // name.
            if (adView != null && adView instanceof AdPlaceView) {
                ((AdPlaceView) adView).setAdPlace(adPlaceName);
            }
        }
    }

    private void bindPlacement(boolean withBind, AdPlacement placement) {
        // Only the first call creates the view; later calls keep the first placement and view and
        // ignore the placement passed in.
        if (adView == null) {
            this.placement = placement;
            adView = this.placement.getAdView(AdViewStub.this);
            removeAllViews();
            addView(adView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // With withBind false the view is added now and can be bound by a later showAd(true), e.g.
        // ad_with_bind=false followed by show().
        if (withBind && !bound) {
            bound = true;
            // Wraps the single ad view in an adapter holder so list binding code is reused, always
            // at position 0.
            this.placement.bindAdView(AdAdapter.newViewHolder(adView), 0);
        }
    }

    public void show() {
        showAd(true);
    }

    /**
     * Only stores the name; call show afterwards to display the ad.
     */
    public void setAdPlaceName(String adPlaceName) {
        this.adPlaceName = adPlaceName;
    }

    public enum AdPlacementValue {
        AD_UNINSTALL_DIALOG(0), AD_SHORTCUT_DIALOG(1), AD_RESULT(2), AD_EXIT(3), AD_AUTO_OPTIMIZER(4),
        AD_APP_LOCK(5);
        private int value;
        AdPlacementValue(int i) {
            this.value = i;
        }

        public int getValue() {
            return value;
        }

        /**
         * Linear search by stored number, overloading the name-based valueOf that enums already
         * have.
         */
        public static AdViewStub.AdPlacementValue valueOf(int adValue) {
            for (AdViewStub.AdPlacementValue value : values()) {
                if (value.getValue() == adValue) {
                    return value;
                }
            }
            throw new IllegalArgumentException("Unsupported value for AdPlacementValue, " +
                    "Are you create the enum AdPlacementValue of value = " + adValue);
        }
    }
}

/*
 * Gives the app lock ad slot its view: the placement name goes to BaseAdPlacement for binding, and
 * getAdView inflates an AppLockAdView into the given parent.
 */
package com.garnorio.cleaner.ad.impl;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.garnorio.cleaner.ad.impl.placement.BaseAdPlacement;
import com.garnorio.cleaner.ad.view.AppLockAdView;

public class AppLockAdPlacement extends BaseAdPlacement {

    public AppLockAdPlacement(String adPlacement) {
        super(adPlacement);
    }

    @Override public View getAdView(@NonNull ViewGroup viewGroup) {
        return AppLockAdView.inflate(viewGroup);
    }
}

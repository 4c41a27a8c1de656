/*
 * Copies the display fields of a DcNativeAd when constructed and keeps the ad itself. If the ad's
 * values change later, the copied fields still hold the values read at construction.
 */
package com.garnorio.cleaner.model;

import android.text.TextUtils;

import com.sydetec.ad.DcNativeAd;

import java.io.Serializable;

public class AdSplashModel implements Serializable {

    private String title;
    private String des;
    private String coverUrl;
    private String iconUrl;
    private String action;
    private boolean isFBAd;
    private DcNativeAd nativeAd;

    public AdSplashModel(DcNativeAd ad) {
        title = ad.getAdTitle();
        des = ad.getAdBody();
        coverUrl = ad.getAdCoverImageUrl();
        iconUrl = ad.getAdIconUrl();
        action = ad.getAdCallToAction();
        isFBAd = ad.getAdType() == 2;
        nativeAd = ad;
    }

    public String getTitle() {
        return title;
    }

    public String getDes() {
        return des;
    }

    public String getCoverUrl() {
        // Falls back to the icon URL when the cover URL is null or empty.
        return TextUtils.isEmpty(coverUrl) ? iconUrl : coverUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getAction() {
        return action;
    }

    public boolean isFBAd() {
        return isFBAd;
    }

    public DcNativeAd getNativeAd() {
        return nativeAd;
    }
}

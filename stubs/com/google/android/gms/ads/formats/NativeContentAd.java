package com.google.android.gms.ads.formats;

import android.net.Uri;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for play-services-ads (not served): a plain native ad that names its ad unit, with the
 * image that a test chose (MobileAds.setStandInImage) as its logo and its one image.
 */
public class NativeContentAd extends NativeAd {

    private final String adUnitId;
    private final Image image;

    public NativeContentAd(String adUnitId, final String imageUri) {
        this.adUnitId = adUnitId;
        this.image = imageUri == null ? null : new Image() {
            @Override
            public Uri getUri() {
                return Uri.parse(imageUri);
            }
        };
    }

    public CharSequence getHeadline() {
        return "AdMob " + adUnitId;
    }

    public CharSequence getBody() {
        return "Ad unit " + adUnitId;
    }

    public CharSequence getCallToAction() {
        return "Open";
    }

    public CharSequence getAdvertiser() {
        return "AdMob";
    }

    public Image getLogo() {
        return image;
    }

    public List<Image> getImages() {
        return image == null ? Collections.<Image>emptyList() : Collections.singletonList(image);
    }

    public void destroy() {
    }

    public interface OnContentAdLoadedListener {
        void onContentAdLoaded(NativeContentAd ad);
    }
}

/*
 * Hosts the media view of a native ad from one of three ad networks inside a single layout. A
 * DcNativeAd or its AdStrategy goes through setNativeAdInner, which picks the Facebook or Appnext
 * media view by ad type, hides the layout for any other type, and makes the chosen view its only
 * child. AdMob media views are attached separately through setAdMobMediaView. Autoplay, click and
 * mute settings are kept in fields so they reach views built later as well as the current ones.
 */
package com.sydetec.ad;

import android.content.Context;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.formats.NativeAdView;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.sydetec.ad.entity.strategy.AdStrategy;

public class DcAdMediaView extends RelativeLayout {

    /**
     * Each network's media view starts null, is created on first use and then kept for reuse.
     */
    private MediaView facebookView;
    private com.google.android.gms.ads.formats.MediaView admobView;
    private com.appnext.nativeads.MediaView appnextView;
    /**
     * Remembered settings, copied into each media view when it is first built; muted starts true,
     * the other two false.
     */
    private boolean autoPlay;
    private boolean muted = true;
    private boolean clickEnabled;

    public DcAdMediaView(Context context) {
        super(context);
    }

    public DcAdMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DcAdMediaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Keep
    public void setNativeAd(DcNativeAd ad) {
        // getRealSource returns null while the ad is not loaded, so an unloaded ad also ends with
        // the layout hidden in setNativeAdInner.
        if (ad == null) {
            setVisibility(View.GONE);
            return;
        }
        AdStrategy adStrategy = ad.getRealSource();
        setNativeAdInner(adStrategy);
    }

    @Keep
    public void setNativeAd(AdStrategy strategy) {
        setNativeAdInner(strategy);
    }

    /**
     * 设置AdMob广告的媒体视图
     * @param nativeAdView 广告视图
     */
    @Keep
    public void setAdMobMediaView(@NonNull NativeAdView nativeAdView) {

        // Each call builds a fresh AdMob media view and replaces all children, so a Facebook or
        // Appnext view shown here is detached; any other NativeAdView subtype leaves the layout
        // untouched.
        if (nativeAdView instanceof NativeAppInstallAdView) {
            NativeAppInstallAdView appinstalladView = (NativeAppInstallAdView) nativeAdView;
            admobView = new com.google.android.gms.ads.formats.MediaView(getContext());
            removeAllViews();
            addView(admobView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            appinstalladView.setMediaView(admobView);
        } else if (nativeAdView instanceof NativeContentAdView) {
            NativeContentAdView contentAdView = (NativeContentAdView) nativeAdView;
            admobView = new com.google.android.gms.ads.formats.MediaView(getContext());
            removeAllViews();
            addView(admobView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            contentAdView.setMediaView(admobView);
        }
    }

    @Keep
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        if (facebookView != null) {
            facebookView.setAutoplay(autoPlay);
        }
        if (appnextView != null) {
            appnextView.setAutoPLay(autoPlay);
        }
    }

    @Keep
    public void setClickEnabled(boolean clickEnabled) {
        this.clickEnabled = clickEnabled;
        if (facebookView != null) {
            facebookView.setClickable(clickEnabled);
        }
        if (appnextView != null) {
            appnextView.setClickEnabled(clickEnabled);
        }
    }

    @Keep
    public void setMute(boolean mute) {
        // Only the Appnext view receives the flag here; the Facebook and AdMob views are not
        // changed by this call.
        this.muted = mute;
        if (appnextView != null) {
            appnextView.setMute(mute);
        }
    }

    @Keep
    public boolean isAutoPlay() {
        return autoPlay;
    }

    private void setNativeAdInner(AdStrategy adStrategy) {

        if (adStrategy == null) {
            setVisibility(View.GONE);
            return;
        }

        Object originAd = adStrategy.getOriginAd();

        if (originAd == null) {
            setVisibility(View.GONE);
            return;
        }
        // Made visible before the type check; types other than 2 and 12 are hidden again below.
        setVisibility(View.VISIBLE);

        // 2: Facebook 广告, 12: Appnext 广告
        if (adStrategy.getAdType() != 2) {
            if (adStrategy.getAdType() == 12) {
                com.appnext.nativeads.NativeAd appnextAd = (com.appnext.nativeads.NativeAd) adStrategy.getOriginAd();

                // The Appnext view is built once and reused for later Appnext ads, so the
                // remembered settings are applied only at creation; later changes arrive through
                // the setters.
                if (appnextView == null) {
                    appnextView = new com.appnext.nativeads.MediaView(getContext());
                    appnextView.setAutoPLay(autoPlay);
                    appnextView.setClickEnabled(clickEnabled);
                    appnextView.setMute(muted);
                }
                // Children are replaced only when this view is not already attached here, for
                // example after a Facebook or AdMob view took its place.
                if (appnextView.getParent() != this) {
                    removeAllViews();
                    addView(appnextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                }
                appnextAd.setMediaView(appnextView);
            } else {
                setVisibility(View.GONE);
            }
            return;
        }

        NativeAd ad;
        if (adStrategy.getAdType() == 2) {
            ad = (NativeAd) originAd;
        } else {
            ad = null;
        }

        if (ad != null) {
            // Same reuse rule: only the first Facebook ad builds the view, it is attached whenever
            // it is not a child, and later ads are set on it.
            if (facebookView == null) {
                facebookView = new MediaView(getContext());
                facebookView.setAutoplay(autoPlay);
                facebookView.setFocusable(false);
                facebookView.setClickable(clickEnabled);
            }
            if (facebookView.getParent() != this) {
                removeAllViews();
                addView(facebookView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }

            facebookView.setNativeAd(ad);
        } else {
            setVisibility(View.GONE);
        }
    }
}

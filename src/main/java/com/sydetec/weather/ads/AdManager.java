/*
 * Loads a native ad into a NativeAdView request. The name picks an AdItem placement from
 * AdRegistry, and a DcNativeAd is built from the request's context and that item. Its listener
 * passes loaded, failed and clicked events back to the request. The instance registers with
 * CleanupManager when it is built, and destroy() also clears the SDK's NativeAdCache.
 */
package com.sydetec.weather.ads;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.sydetec.ad.AdError;
import com.sydetec.ad.AdItem;
import com.sydetec.ad.DcAdListener;
import com.sydetec.ad.DcNativeAd;
import com.sydetec.ad.cache.NativeAdCache;
import com.sydetec.ad.view.NativeAdView;
import com.sydetec.common.util.LazySingleton;
import com.sydetec.suandroidbase.lifecycle.Destroyable;
import com.sydetec.suandroidbase.cleanup.CleanupManager;
import com.sydetec.suandroidbase.hook.StringHooks;
import com.sydetec.suandroidbase.utils.LogUtils;
import com.sydetec.suandroidbase.utils.ToastUtils;
import com.sydetec.weather.widget.AdRegistry;

/**
 * Held as a lazy singleton; destroy() resets the holder, so the next getInstance() builds a new
 * instance that registers with CleanupManager again.
 */
public class AdManager implements Destroyable{
    /**
     * create() hands off to newInstance(), which calls the private constructor, so each new
     * instance comes only from this holder.
     */
    private static final LazySingleton<AdManager> instanceHolder = new LazySingleton<AdManager>() {
        @Override
        protected AdManager create() {
            return newInstance();
        }

        protected AdManager newInstance() {
            return new AdManager();
        }

    };

    public static AdManager getInstance() {
        return instanceHolder.get();
    }

    private AdManager() {
        CleanupManager.getInstance().register(this);
    }

    /**
     * The cache flag is whatever StringHooks.matches returns for the name; call inflateAdWithFlag
     * to choose the flag directly.
     */
    public void inflateAd(@NonNull final NativeAdView request, final String adName){
        boolean mFlag = StringHooks.matches(adName);
        inflateAdWithFlag(request, adName, mFlag);
    }


    public void inflateAdWithFlag(@NonNull final NativeAdView request, final String adName, final boolean mFlag){
        // The resolved name is only logged; the registry lookup below still uses adName as passed.
        String mRealName = StringHooks.resolve(adName);

        LogUtils.debug("WeatherAdManager", "inflateAd adName="+adName+";realAdName ="+mRealName);
        final AdItem adItem = AdRegistry.getAd(adName);
        // With no placement the request gets neither bindAd nor onAdFailed, only a toast and an
        // error log.
        if (adItem == null) {
            ToastUtils.show("ERROR!!! Locker ad placement is null");
            LogUtils.error("WeatherAdManager", "ERROR!!! Locker ad placement is null");
            return;
        }

        DcNativeAd adView = new DcNativeAd(request.getOutContext(), adItem);
        // A null or empty cache id from the request leaves the item's own cache id as it was.
        if(!TextUtils.isEmpty(request.getCacheUniqueId()))
            adItem.setCacheUniqueId(request.getCacheUniqueId());
        adView.setCacheEnabled(mFlag);
        adView.setAdListener(new DcAdListener() {
            @Override
            public void onAdLoaded(DcNativeAd ad) {
                LogUtils.info("WeatherAdManager", "OnAdLoaded ad type="+ ad.getAdType() + ";ad source:" + ad.getAdSource() + ";ad placement=" + ad.getPlacement());
                // A loaded callback can still carry an ad that is not loaded; that counts as a
                // failure, so the request gets exactly one of bindAd or onAdFailed.
                boolean success = ad.isAdLoaded();
                if (!success) {
                    request.onAdFailed();
                } else {
                    request.bindAd(ad);
                }
            }

            @Override
            public void onAdLoadError(DcNativeAd ad, AdError error) {
                // Only the failure itself reaches the request; the AdError goes to the log alone.
                request.onAdFailed();
                LogUtils.info("WeatherAdManager", "onAdLoadError type:" + ad.getAdType() + ";ad placement=" + ad.getPlacement() + "; error:" + error);
            }

            @Override
            public void onAdClicked(DcNativeAd ad) {
                request.onAdClicked();
            }
        });
        // Results come back only through the listener set above.
        adView.loadAd();
    }

    @Override
    public void destroy() {
        instanceHolder.reset();
        //sdk缓存模块释放缓存的广告
        NativeAdCache.getInstance().clear();
    }
}

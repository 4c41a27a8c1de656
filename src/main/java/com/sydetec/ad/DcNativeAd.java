/*
 * Wraps one ad slot that is filled by a chain of network loaders. The constructor turns each
 * enabled placement of an AdItem into a loader and links them in order; loadAd starts the chain
 * with this object as listener, and the callbacks store the resulting AdStrategy, update
 * RequestManager state, optionally put this object in NativeAdCache, and forward to the
 * DcAdListener. Getters for title, icon, cover and the like read from that strategy and return
 * null or a default until an ad has loaded. destroy or releaseResources drops the references,
 * after which nothing reports as loaded.
 */
package com.sydetec.ad;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RestrictTo;
import android.view.View;

import com.sydetec.ad.cache.NativeAdCache;
import com.sydetec.ad.loader.AdLoader;
import com.sydetec.ad.loader.AdLoaderNode;
import com.sydetec.ad.loader.AppnextAdLoader;
import com.sydetec.ad.loader.BannerAdLoader;
import com.sydetec.ad.loader.FacebookAdLoader;
import com.sydetec.ad.loader.InterstitialAdLoader;
import com.sydetec.ad.loader.NativeAdvancedLoader;
import com.sydetec.ad.loader.NativeExpressLoader;
import com.sydetec.ad.entity.strategy.Ad;
import com.sydetec.ad.entity.strategy.AdStrategy;
import com.sydetec.ad.listener.AdListener;
import com.sydetec.ad.placement.AMPlacement;
import com.sydetec.ad.placement.AppnextPlacement;
import com.sydetec.ad.placement.BasePlacement;
import com.sydetec.ad.placement.FacebookPlacement;
import com.sydetec.ad.requestmgr.RequestManager;
import com.sydetec.ad.util.AdHelper;
import com.sydetec.ad.util.storage.AdLog;

import java.util.List;

public class DcNativeAd implements AdListener {

    private Context context;
    private AdItem placementGroup;
    private String placementId;
    //广告链头
    private AdLoaderNode adLoader;

    private DcAdListener listener;
    /**
     * Set by each loadAd call and used by isExpired; stays 0 until the first load.
     */
    private long loadTimeMillis;

    private AdStrategy adStrategy;

    /**
     * Off by default; only setCacheEnabled turns it on, and both load callbacks check it before
     * putting this object in NativeAdCache.
     */
    private boolean cacheEnabled;

    private View adView;
    private boolean destroyed;

    /**
     * 构造方法
     *
     * @param context 上下文
     * @param pgc     广告组
     */
    @Keep
    public DcNativeAd(@NonNull Context context, @NonNull AdItem pgc) {
        this.context = context.getApplicationContext();
        this.placementGroup = pgc;

        // The null check comes after the assignment but before any dereference, so a null group
        // still gets this message rather than a NullPointerException.
        if (pgc == null) {
            throw new IllegalArgumentException("placement can not be null");
        }
        this.placementId = this.placementGroup.getPlacementId();

        List<BasePlacement> placements = pgc.getPlacements();

        // A non-empty list still may build no chain: if every placement is disabled or of an
        // unknown kind, adLoader stays null and loadAd only logs an error.
        if (placements.isEmpty()) {
            throw new IllegalArgumentException("placement can not be null");
        }

        //设置开始节点
        AdLoader tempLoader = null;

        //按placement设置的顺序将loader串联
        for (BasePlacement p : placements) {
            AdLoader curLoader = createAdLoader(p);
            if (curLoader == null) continue;

            if (tempLoader == null) {
                adLoader = curLoader;
            } else {
                // Each loader points to the next, so the chain follows list order; with placements
                // A, disabled B and C, the chain is A then C.
                tempLoader.setNextLoader(curLoader);
            }
            tempLoader = curLoader;
        }

    }

    private AdLoader createAdLoader(@NonNull BasePlacement p) {
        AdLoader loader;
        // Returns null for a disabled placement so the constructor skips it.
        if (p == null || !p.isEnable()) return null;
        if (p instanceof FacebookPlacement) {
            loader = new FacebookAdLoader(context, (FacebookPlacement) p, null);
        } else if (p instanceof AppnextPlacement) {
            loader = new AppnextAdLoader(context, (AppnextPlacement) p, null);
        } else if (p instanceof AMPlacement) {
            AMPlacement amp = (AMPlacement) p;
            // AdMob placements are split by format; a type outside these four cases gets no
            // loader.
            switch (amp.getType()) {
                case NATIVE_ADVANCED:
                    loader = new NativeAdvancedLoader(context, amp, null);
                    break;
                case NATIVE_EXPRESS:
                    loader = new NativeExpressLoader(context, amp, null);
                    break;
                case BANNER:
                    loader = new BannerAdLoader(context, amp, null);
                    break;
                case INTERSTITIAL:
                    loader = new InterstitialAdLoader(context, amp, null);
                    break;
                default:
                    loader = null;
            }
        } else {
            loader = null;
        }

        // setEnabled(true) is called only when the placement reports cacheEnable; otherwise the
        // loader keeps its own default.
        if (p.cacheEnable() && loader != null) {
            loader.setEnabled(true);
        }
        return loader;
    }

    /**
     * 获取配置信息
     *
     * @return 广告组
     */
    @Nullable
    public AdItem getPlacementConfig() {
        return placementGroup;
    }

    /**
     * @return placementID
     */
    @NonNull
    public String getPlacementId() {
        return placementId;
    }

    @Keep
    public void loadAd() {
        // Throws before touching any state, so a call before DcAdNetWork.init leaves
        // loadTimeMillis unchanged.
        if (!DcAdNetWork.getInstance().isInited()) {
            throw new IllegalStateException("must call DcAdNetWork.init()");
        }

        loadTimeMillis = System.currentTimeMillis();

        if (adLoader != null) {
            // The request is marked LOADING before the chain starts; onAdLoaded and onAdLoadError
            // later move it to LOADED or NULL.
            RequestManager.getInstance().updateState(this, RequestManager.RequestState.LOADING);

            adLoader.load(this);
        } else {
            AdLog.error("DcNativeAd", "AdLoader is null, please check placement");
        }
    }

    /**
     * 判断广告是否过期
     *
     * @return
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public boolean isExpired() {
        if (adLoader != null) {
            AdLoader adLoader = (AdLoader) this.adLoader;

            // The allowed age is getDepth() of the head loader times 3000 ms: a value of 2 gives
            // 6000 ms, so an ad loaded 7 seconds ago counts as expired. With no loader, as after
            // releaseResources, the result is always true.
            long expiredTime = adLoader.getDepth() * 1000L * 3L;
            return (System.currentTimeMillis() - loadTimeMillis) > expiredTime;
        }
        return true;
    }

    /**
     * 主动释放资源，缓存中的该广告也会被移除。
     */
    @Keep
    public void destroy() {
        // Removing this object from the cache and from RequestManager first keeps them from
        // handing out or tracking an object whose resources are released next.
        NativeAdCache.getInstance().removeAd(this);
        RequestManager.getInstance().remove(this);
        releaseResources();
    }

    public void releaseResources() {
        // After this isAdLoaded is false and the getters return their defaults; a later loadAd
        // only logs an error because adLoader is null.
        destroyed = true;

        context = null;
        if (adLoader != null) {
            adLoader.destroy();
        }
        adLoader = null;

        if (adStrategy != null) {
            adStrategy.unregisterView();
            adStrategy.destroy();
        }
        adStrategy = null;

        listener = null;

        placementGroup = null;

        adView = null;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    /**
     * 获取placement
     *
     * @return
     */
    @Keep
    public String getPlacement() {
        return adStrategy != null ? adStrategy.getPlacement() : null;
    }

    //------------------------------- StrategyAD 策略广告相关代码 ---------------------------------
    @Keep
    public boolean isAdLoaded() {
        return adStrategy != null && adStrategy.isLoaded();
    }

    @Keep
    public void registerViewForInteraction(View container) {
        // Nothing is registered until an ad has loaded; a previously registered view is
        // unregistered first so only one container is bound at a time.
        if (!isAdLoaded()) return;

        if (adView != null) {
            unregisterView();
        }

        adView = container;

        adStrategy.registerView(container);
    }

    @Keep
    public void registerViewForInteraction(View container, List<View> clickableViews) {
        if (!isAdLoaded()) return;

        if (adView != null) {
            unregisterView();
        }

        adView = container;

        adStrategy.registerView(container, clickableViews);
    }

    @Keep
    public void unregisterView() {
        if (isAdLoaded()) {
            adStrategy.unregisterView();
        }

        adView = null;
    }

    @Keep
    @Nullable
    public String getId() {
        return isAdLoaded() ? adStrategy.getId() : null;
    }

    @Keep
    public String getAdCoverImageUrl() {
        return isAdLoaded() ? adStrategy.getCoverImageUrl() : null;
    }

    @Keep
    public Drawable getAdCoverDrawable() {
        return isAdLoaded() ? adStrategy.getCoverDrawable() : null;
    }

    @Keep
    public String getAdIconUrl() {
        return isAdLoaded() ? adStrategy.getIconUrl() : null;
    }

    @Keep
    public Drawable getAdIconDrawable() {
        return isAdLoaded() ? adStrategy.getIconDrawable() : null;
    }

    @Keep
    public String getAdSocialContext() {
        return isAdLoaded() ? adStrategy.getSocialContext() : null;
    }

    @Keep
    public int getAdType() {
        return isAdLoaded() ? adStrategy.getAdType() : -1;
    }

    @Keep
    public String getAdCallToAction() {
        return isAdLoaded() ? adStrategy.getCallToAction() : null;
    }

    @Keep
    public String getAdBody() {
        return isAdLoaded() ? adStrategy.getBody() : null;
    }

    @Keep
    public String getAdTitle() {
        return isAdLoaded() ? adStrategy.getTitle() : null;
    }

    @Keep
    public String getAdSubtitle() {
        return isAdLoaded() ? adStrategy.getSubtitle() : null;
    }

    @Keep
    public float getAdStarRating() {
        // Returns 4.5 rather than 0 when no ad is loaded, while getAdType returns -1 in that case.
        return isAdLoaded() ? adStrategy.getStarRating() : 4.5f;
    }

    @Keep
    public View getAdChoicesView() {
        return isAdLoaded() ? adStrategy.getAdChoicesView() : null;
    }

    @Keep
    public String getAdSource() {
        return isAdLoaded() ? adStrategy.getSource() : null;
    }

    /**
     * 获取目前正在使用的广告，所对应的广告平台
     */
    @Keep
    public <T extends AdStrategy> T getRealSource() {
        // Unchecked cast: the caller's T must match the loaded strategy's class, or a
        // ClassCastException is thrown where the result is assigned.
        return isAdLoaded() ? (T) adStrategy : null;
    }

    @Deprecated
    @Keep
    public void setAdLoadListener(@Nullable DcAdListener adLoadListener) {
        this.listener = adLoadListener;
    }

    /**
     * set ad listener for load success or failure event.
     *
     * @param adLoadListener the ad load listener.
     *
     */
    @Keep
    public void setAdListener(@Nullable DcAdListener adLoadListener) {
        this.listener = adLoadListener;
    }

    @Keep
    public boolean isMediaViewAd() {
        return isAdLoaded() && adStrategy.isMediaView();
    }

    @Override
    public void onAdLoaded(Ad ad) {

        AdLog.log("addCacheAd", "DcNativeAd onAdLoaded ad=" + ad + ";" + "CacheUniqueId=" + this.placementGroup.getCacheUniqueId());

        // The state becomes LOADED even when the ad turns out invalid below; the listener then
        // gets INVALID_AD.
        RequestManager.getInstance().updateState(this, RequestManager.RequestState.LOADED);

        if (ad == null || !(ad instanceof AdStrategy)) {
            if (listener != null) {
                listener.onAdLoadError(this, AdError.INVALID_AD);
            }
            return;
        }

        adStrategy = (AdStrategy) ad;

        // Cached only if caching is on, the strategy allows it and the group has a cache id; the
        // listener is told afterwards either way.
        if (cacheEnabled && adStrategy.isCacheable() && placementGroup.getCacheUniqueId() != null) {
            NativeAdCache.getInstance().put(placementGroup.getCacheUniqueId(), this);
        }

        if (listener != null) {
            listener.onAdLoaded(this);
        }
    }

    @Override
    public void onAdLoadError(Ad ad, AdError error) {
        RequestManager.getInstance().updateState(this, RequestManager.RequestState.NULL);
        if (listener != null) {
            listener.onAdLoadError(this, error);
        }
    }

    @Override
    public void onAdClicked(Ad ad) {
        if (listener != null) {
            listener.onAdClicked(this);
        }
    }

    @Override
    public boolean onCacheTimeout(Ad ad) {
        // placementGroup is read in this log line, so the callback expects the object not to be
        // released yet.
        AdLog.log("addCacheAd", "DcNativeAd onCacheTimeoutAd ad=" + ad + ";" + "CacheUniqueId=" + this.placementGroup.getCacheUniqueId());
        if(ad == null || !(ad instanceof AdStrategy)){
            return false;
        }

        // The strategy is replaced even when this method goes on to return false.
        adStrategy = (AdStrategy) ad;

        if (cacheEnabled && adStrategy.isCacheable() && placementGroup.getCacheUniqueId() != null) {

            DcNativeAd cacheAd = NativeAdCache.getInstance().get(placementGroup.getCacheUniqueId());

            if(cacheAd != null) {
                AdLog.log("addCacheAd", "DcNativeAd onCacheTimeoutAd cache=" + cacheAd + "; mAd isLoaded=" + adStrategy.isLoaded()+ "; cache type="+cacheAd.getAdSource());
            }

            // Returns true only when the cache slot for this id was empty and this object was
            // stored; an occupied slot is left as it is.
            if(cacheAd == null) {
                NativeAdCache.getInstance().put(placementGroup.getCacheUniqueId(), this);

                //说明加载新的缓存
                return true;
            }
            else{
                AdLog.log("addCacheAd", "onCacheTimeoutAd add cache fail ");
            }
        }
        AdLog.log("addCacheAd", "onCacheTimeoutAd add cache fail 222 ");
        return false;
    }

    //缓存开关
    public void setCacheEnabled(boolean enable) {
        cacheEnabled = enable;
    }

    public static DcNativeAd getCachedAd(@NonNull String placementID) {
        // The key comes from AdHelper with the placement id and a null second argument, so an
        // entry is found only if it was stored under the same computed key.
        return NativeAdCache.getInstance().get(AdHelper.getCacheUniqueId(placementID, null));
    }
}

/*
 * Builds ad groups by ad name and starts native ad loads for them. getAdGroup returns an AdItem
 * from an in-memory map keyed by ad name. On a miss it builds the item from the cloud placement
 * config or, when that yields nothing, from a fixed set of AM and Facebook placements for that
 * name. loadAd and inflateAd both fetch that shared AdItem, set its cache id, wrap it in a
 * DcNativeAd and start the load; inflateAd also routes the results to a view. The map is emptied
 * on a placement config change and by clear, which the instance registers for with CleanupManager.
 */
package com.garnorio.cleaner.ad;

import static com.garnorio.cleaner.ad.AdHelper2.AdPlacements.interstitial;
import static com.garnorio.cleaner.ad.AdHelper2.AdPlacements.nativeAd1;
import static com.garnorio.cleaner.ad.AdHelper2.AdPlacements.nativeAd10;
import static com.garnorio.cleaner.ad.AdHelper2.AdPlacements.nativeAd11;
import static com.garnorio.cleaner.ad.AdHelper2.AdPlacements.nativeAd12;
import static com.garnorio.cleaner.ad.AdHelper2.AdPlacements.nativeAd2;
import static com.garnorio.cleaner.ad.AdHelper2.AdPlacements.nativeAd3;
import static com.garnorio.cleaner.ad.AdHelper2.AdPlacements.nativeAd4;
import static com.garnorio.cleaner.ad.AdHelper2.AdPlacements.nativeAd5;
import static com.garnorio.cleaner.ad.AdHelper2.AdPlacements.nativeAd6;
import static com.garnorio.cleaner.ad.AdHelper2.AdPlacements.nativeAd7;
import static com.garnorio.cleaner.ad.AdHelper2.AdPlacements.nativeAd8;
import static com.garnorio.cleaner.ad.AdHelper2.AdPlacements.nativeAd9;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;

import com.garnorio.cleaner.config.AppPrefs;
import com.garnorio.cleaner.config.RemoteConfigs;
import com.sydetec.ad.AdError;
import com.sydetec.ad.AdItem;
import com.sydetec.ad.DcAdListener;
import com.sydetec.ad.DcNativeAd;
import com.sydetec.ad.cloudconfig.AdPlacementFactory;
import com.sydetec.ad.cloudconfig.PlacementChangeListener;
import com.sydetec.ad.placement.AMPlacement;
import com.sydetec.ad.placement.BasePlacement;
import com.sydetec.ad.placement.FacebookPlacement;
import com.sydetec.ad.view.NativeAdView;
import com.sydetec.common.util.LazySingleton;
import com.sydetec.suandroidbase.clear.Clearable;
import com.sydetec.suandroidbase.cleanup.CleanupManager;
import com.sydetec.suandroidbase.utils.LogUtils;

public class AdManager implements PlacementChangeListener, Clearable {
    /**
     * Holder for the shared instance. create goes through createInstance, the only caller of the
     * private constructor, so each instance built here also makes both registrations in the
     * constructor.
     */
    private static final LazySingleton<AdManager> INSTANCE = new LazySingleton<AdManager>() {

        @Override
        protected AdManager create() {
            AdManager adManager = createInstance();
            return adManager;
        }

        @NonNull
        protected AdManager createInstance() {
            return new AdManager();
        }
    };

    /**
     * Loads should go through this instance so that they share one adCache map.
     */
    public static AdManager getInstance() {
        return INSTANCE.get();
    }

    /**
     * True only when the app is not purchased and remote config enables this placement. The
     * purchase check comes first, so a purchased user gets false without the remote config lookup.
     */
    public static boolean isAdAllowed(String placement) {
        return !AppPrefs.isPurchased() && RemoteConfigs.isAdEnabled(placement);
    }

    /**
     * AdItem per ad name, created lazily by getAdGroup. It is null until the first lookup and is
     * emptied by clear and onPlacementChanged, so the next lookup builds the group again.
     */
    private ArrayMap<String, AdItem> adCache;

    /**
     * Private, so only INSTANCE builds it. Registering here ties clear to CleanupManager and
     * onPlacementChanged to the cloud placement factory.
     */
    private AdManager() {
        CleanupManager.getInstance().register(this);
        AdPlacementFactory.registerPlacementChangedListener(this);
    }

    /**
     * Never returns null, since createAdGroup either returns an item or throws. Example: the first
     * call with AD_EXIT finds adCache null, builds the group, creates the map and stores the item.
     * A second call gets the same AdItem back, so state set on it, such as the cache id, is shared
     * by every caller using that name.
     */
    @NonNull
    public AdItem getAdGroup(String placement) {
        AdItem item = null;
        if (adCache != null) {
            item = adCache.get(placement);
        }
        if (item == null) {
            item = createAdGroup(placement);
        }
        if (adCache == null) {
            adCache = new ArrayMap<>();
        }
        // Runs on hits too; it then stores the same item again under the same key.
        adCache.put(placement, item);
        return item;
    }

    /**
     * Cloud config wins: any non-empty placement array from AdPlacementFactory becomes the group
     * as it is. The switch below runs only when that array is null or empty. For a name with no
     * case below, it throws IllegalArgumentException, and getAdGroup, loadAd and inflateAd pass
     * that on to their caller.
     */
    @NonNull
    private AdItem createAdGroup(String placement) {
        BasePlacement[] placements = AdPlacementFactory.create(placement);
        if (placements != null && placements.length > 0) {
            return new AdItem(placement, placements);
        }

        // No cloud configuration for this ad: fall back to the built-in placements
        BasePlacement mainAm;
        BasePlacement mainFb;
        BasePlacement backupAm = null;
        // Each case fixes which placements form the group and the order in which they are handed
        // to AdItem. That order differs between cases: AM first for AD_RESULT, Facebook first for
        // AD_APP_LOCK and AD_SPLASH.
        switch (placement) {
            // Two AM units, each with its own remote config enable key and placement key (suffix
            // _1 and _2), are passed with the Facebook placement between them.
            case "AD_RESULT":
                mainAm = new AMPlacement.Builder(placement)
                        .setType(nativeAd2.type)
                        .setPlacement(nativeAd2.unitId)
                        .setRemoteConfigEnable(true)
                        .setRemoteConfigEnableKey("AD_RESULT_1_am_enable")
                        .setRemoteConfigPlacementKey("config_am_AD_RESULT_1")
                        .setCacheEnable(true)
                        .build();
                mainFb = new FacebookPlacement.Builder(placement)
                        .setPlacement("FB_PLACEMENT_ID_AD_RESULT")
                        .setCacheEnable(true)
                        .setRemoteConfigEnable(true)
                        .build();
                backupAm = new AMPlacement.Builder(placement)
                        .setType(nativeAd3.type)
                        .setPlacement(nativeAd3.unitId)
                        .setRemoteConfigEnable(true)
                        .setRemoteConfigEnableKey("AD_RESULT_2_am_enable")
                        .setRemoteConfigPlacementKey("config_am_AD_RESULT_2")
                        .setCacheEnable(true)
                        .build();
                return new AdItem(placement, mainAm, mainFb, backupAm);

            // Single AM placement on the interstitial unit; it is the only fallback here that uses
            // no native unit.
            case "AD_BACK_HOME":
                mainAm = new AMPlacement.Builder(placement)
                        .setType(interstitial.type)
                        .setPlacement(interstitial.unitId)
                        .setRemoteConfigEnable(true)
                        .setCacheEnable(true)
                        .build();
                return new AdItem(placement, mainAm);

            case "AD_EXIT":
                mainAm = new AMPlacement.Builder(placement)
                        .setType(nativeAd1.type)
                        .setPlacement(nativeAd1.unitId)
                        .setRemoteConfigEnable(true)
                        .setCacheEnable(true)
                        .build();
                return new AdItem(placement, mainAm);

            // The Facebook placement is built and passed first here, ahead of the AM unit.
            case "AD_APP_LOCK":
                mainFb = new FacebookPlacement.Builder(placement)
                        .setPlacement("FB_PLACEMENT_ID_AD_APP_LOCK")
                        .setCacheEnable(true)
                        .setRemoteConfigEnable(true)
                        .build();

                mainAm = new AMPlacement.Builder(placement)
                        .setType(nativeAd9.type)
                        .setPlacement(nativeAd9.unitId)
                        .setRemoteConfigEnable(true)
                        .setCacheEnable(true)
                        .build();
                return new AdItem(placement, mainFb, mainAm);

            // Single AM placement with no custom remote config keys, like AD_EXIT but on its own
            // native unit.
            case "AD_AUTO_OPTIMIZER":
                mainAm = new AMPlacement.Builder(placement)
                        .setType(nativeAd8.type)
                        .setPlacement(nativeAd8.unitId)
                        .setRemoteConfigEnable(true)
                        .setCacheEnable(true)
                        .build();
                return new AdItem(placement, mainAm);

            // Same three-placement layout as AD_RESULT, with its own two AM units and _1/_2 remote
            // config keys.
            case "AD_UNINSTALL_DIALOG":
                mainAm = new AMPlacement.Builder(placement)
                        .setType(nativeAd4.type)
                        .setPlacement(nativeAd4.unitId)
                        .setRemoteConfigEnable(true)
                        .setRemoteConfigEnableKey("AD_UNINSTALL_DIALOG_1_am_enable")
                        .setRemoteConfigPlacementKey("config_am_AD_UNINSTALL_DIALOG_1")
                        .setCacheEnable(true)
                        .build();
                mainFb = new FacebookPlacement.Builder(placement)
                        .setPlacement("FB_PLACEMENT_ID_AD_UNINSTALL_DIALOG")
                        .setCacheEnable(true)
                        .setRemoteConfigEnable(true)
                        .build();
                backupAm = new AMPlacement.Builder(placement)
                        .setType(nativeAd5.type)
                        .setPlacement(nativeAd5.unitId)
                        .setRemoteConfigEnable(true)
                        .setRemoteConfigEnableKey("AD_UNINSTALL_DIALOG_2_am_enable")
                        .setRemoteConfigPlacementKey("config_am_AD_UNINSTALL_DIALOG_2")
                        .setCacheEnable(true)
                        .build();
                return new AdItem(placement, mainAm, mainFb, backupAm);

            // Same three-placement layout as AD_RESULT, with its own AM units and keys.
            case "AD_SHORTCUT_DIALOG":
                mainAm = new AMPlacement.Builder(placement)
                        .setType(nativeAd6.type)
                        .setPlacement(nativeAd6.unitId)
                        .setRemoteConfigEnable(true)
                        .setRemoteConfigEnableKey("AD_SHORTCUT_DIALOG_1_am_enable")
                        .setRemoteConfigPlacementKey("config_am_AD_SHORTCUT_DIALOG_1")
                        .setCacheEnable(true)
                        .build();
                mainFb = new FacebookPlacement.Builder(placement)
                        .setPlacement("FB_PLACEMENT_ID_AD_SHORTCUT_DIALOG")
                        .setCacheEnable(true)
                        .setRemoteConfigEnable(true)
                        .build();
                backupAm = new AMPlacement.Builder(placement)
                        .setType(nativeAd7.type)
                        .setPlacement(nativeAd7.unitId)
                        .setRemoteConfigEnable(true)
                        .setRemoteConfigEnableKey("AD_SHORTCUT_DIALOG_2_am_enable")
                        .setRemoteConfigPlacementKey("config_am_AD_SHORTCUT_DIALOG_2")
                        .setCacheEnable(true)
                        .build();
                return new AdItem(placement, mainAm, mainFb, backupAm);

            // Caching is off on both splash placements, while the other cases enable it on every
            // placement except the weather AM entries.
            case "AD_SPLASH":
                BasePlacement fb = new FacebookPlacement.Builder(placement)
                        .setPlacement("FB_PLACEMENT_ID_AD_SPLASH")
                        .setCacheEnable(false)
                        .setRemoteConfigEnable(true)
                        .build();
                backupAm = new AMPlacement.Builder(placement)
                        .setType(nativeAd10.type)
                        .setPlacement(nativeAd10.unitId)
                        .setRemoteConfigEnable(true)
                        .setCacheEnable(false)
                        .build();
                return new AdItem(placement, fb , backupAm);

            // Both AM entries keep caching off while the Facebook one turns it on. The variable
            // backupAm holds the entry passed first to AdItem.
            case "AD_WEATHER_PLUGIN":
                backupAm = new AMPlacement.Builder(placement)
                        .setType(nativeAd11.type)
                        .setPlacement(nativeAd11.unitId)
                        .setRemoteConfigEnable(true)
                        .setRemoteConfigEnableKey("AD_WEATHER_PLUGIN_1_am_enable")
                        .setRemoteConfigPlacementKey("config_am_AD_WEATHER_PLUGIN_1")
                        .setCacheEnable(false)
                        .build();
                mainFb = new FacebookPlacement.Builder(placement)
                        .setPlacement("FB_PLACEMENT_ID_AD_WEATHER_PLUGIN")
                        .setCacheEnable(true)
                        .setRemoteConfigEnable(true)
                        .build();
                BasePlacement backupAm2 = new AMPlacement.Builder(placement)
                        .setType(nativeAd12.type)
                        .setPlacement(nativeAd12.unitId)
                        .setRemoteConfigEnable(true)
                        .setRemoteConfigEnableKey("AD_WEATHER_PLUGIN_2_am_enable")
                        .setRemoteConfigPlacementKey("config_am_AD_WEATHER_PLUGIN_2")
                        .setCacheEnable(false)
                        .build();
                return new AdItem(placement, backupAm, mainFb, backupAm2);

            // Reached only for a name outside this list whose cloud config is empty or missing.
            default:
                throw new IllegalArgumentException("error adName");

        }
    }

    /**
     * Starts a load with no view attached. The cache id comes from AdCacheIdHelper with a null
     * visitor, results go to adListener (which may be null), and autoCache goes straight to the
     * DcNativeAd.
     */
    public void loadAd(@NonNull Context context, String adName, boolean autoCache, @Nullable DcAdListener adListener) {
        AdItem adGroup = getAdGroup(adName);
        String cacheUniqueId = AdCacheIdHelper.getCacheUniqueId(adName, null);
        // Sets the id on the shared AdItem from getAdGroup, replacing any id that an earlier load
        // or inflate of the same name set.
        adGroup.setCacheUniqueId(cacheUniqueId);
        DcNativeAd nativeAd = new DcNativeAd(context, adGroup);
        nativeAd.setCacheEnabled(autoCache);
        nativeAd.setAdListener(adListener);
        nativeAd.loadAd();
    }

    /**
     * Same as the three-argument form with autoCache false.
     */
    public void inflateAd(@NonNull final NativeAdView adView, String adName) {
        inflateAd(adView, adName, false);
    }

    /**
     * Loads an ad for a view and binds it when loading succeeds. The view's own cache id is set on
     * the shared AdItem before loading, and the listener below passes failures and clicks on to
     * the view.
     */
    public void inflateAd(@NonNull final NativeAdView adView, String adName, boolean autoCache) {
        LogUtils.d("AdManager", "inflateAd adName=" + adName);
        AdItem adGroup = getAdGroup(adName);
        DcNativeAd nativeAd = new DcNativeAd(adView.getOutContext(), adGroup);
        // Runs after the DcNativeAd is built but before loadAd, so the load sees this view's id
        // rather than one left by a previous caller.
        adGroup.setCacheUniqueId(adView.getCacheUniqueId());
        nativeAd.setCacheEnabled(autoCache);
        LogUtils.d("addCacheAd", "inflateAd with cache CacheUniqueId=" + adView.getCacheUniqueId());
        nativeAd.setAdListener(new DcAdListener() {
            @Override
            public void onAdLoaded(DcNativeAd dcNativeAd) {
                LogUtils.i("AdManager", "OnAdLoaded ad type=" + dcNativeAd.getAdType() + ";ad source:" + dcNativeAd.getAdSource() + ";ad placement="+dcNativeAd.getPlacement());
                // A loaded callback still leads to onAdFailed unless the ad reports isAdLoaded, so
                // the view never binds an ad that has not finished loading.
                if (dcNativeAd != null && dcNativeAd.isAdLoaded()) {
                    adView.bindAd(dcNativeAd);
                } else {
                    adView.onAdFailed();
                }
            }

            @Override
            public void onAdLoadError(DcNativeAd dcNativeAd, AdError adError) {
                // The view is told of the failure before the error is logged.
                adView.onAdFailed();
                LogUtils.i("AdManager", "onAdLoadError type:" + dcNativeAd.getAdType() + ";ad placement=" + dcNativeAd.getPlacement() + "; error:" + adError);
            }

            @Override
            public void onAdClicked(DcNativeAd dcNativeAd) {
                adView.onAdClicked();
            }
        });
        nativeAd.loadAd();
    }


    /**
     * Empties the ad group map, then resets the singleton holder and clears the NativeAdCache
     * instance, so later lookups build their groups again.
     */
    @Override
    public void clear() {
        if (adCache != null) {
            adCache.clear();
        }
        INSTANCE.reset();
        com.sydetec.ad.cache.NativeAdCache.getInstance().clear();
    }

    /**
     * Called when the cloud placements change. Dropping every cached group makes the next
     * getAdGroup call read the new placements through createAdGroup, while AdItems already handed
     * out are left as they are.
     */
    @Override
    public void onPlacementChanged() {
        if (adCache != null && !adCache.isEmpty()) {
            adCache.clear();
        }
    }
}

/*
 * Works out which click regions apply to a native ad. resolveForAd picks the placement class from
 * the ad type, and resolveForPlacement finds the matching placement in the given list. The regions
 * come from Firebase Remote Config text, from the placement itself or from ClickRegionList
 * defaults, so the public resolver always returns a list.
 */
package com.sydetec.ad.cloudconfig;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RestrictTo;
import android.text.TextUtils;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.sydetec.ad.DcNativeAd;
import com.sydetec.ad.cloudconfig.clickregion.ClickRegion;
import com.sydetec.ad.cloudconfig.clickregion.ClickRegionList;
import com.sydetec.ad.placement.AMPlacement;
import com.sydetec.ad.placement.AppnextPlacement;
import com.sydetec.ad.placement.BasePlacement;
import com.sydetec.ad.placement.FacebookPlacement;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告点击热区解析器
 * 用于从 placement 中获取/ 远程配置系统中获取 热区配置。
 */
public class ClickRegionResolver {


    /**
     * Example: base "home" gives the remote config key "RegionKey_home".
     */
    private static String buildRegionKey(@NonNull String key) {
        return "RegionKey_" + key;
    }


    @Nullable
    private static ClickRegionList fetchRemoteRegions(@NonNull String key) {

        String remoteRegionText = FirebaseRemoteConfig.getInstance().getString(key);

        return parseRegions(remoteRegionText);
    }


    @Nullable
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static ClickRegionList parseRegions(String regionText) {
        // Splits on "#" and keeps every piece that ClickRegion.valueFrom accepts. Empty text, or
        // text with no valid piece, returns null rather than an empty list.
        List<ClickRegion> list = new ArrayList<>();
        ClickRegionList remoteRegions = new ClickRegionList();
        remoteRegions.regions = list;
        if (!TextUtils.isEmpty(regionText)) {
            String[] sons = TextUtils.split(regionText, "#");
            if (sons != null && sons.length > 0) {
                for (String son : sons) {
                    ClickRegion clickRegion = ClickRegion.valueFrom(son);
                    if (clickRegion != null) {
                        list.add(clickRegion);
                    }
                }
            }
        }

        return list.size() == 0 ? null : remoteRegions;
    }


    /**
     * Ad 对应的热区
     *
     * @param remoteRegionBase 远程配置基础字符串
     * @param ad               对应的广告
     * @param placements       所有原生平台
     * @return 对应的热区
     */
    @NonNull
    public static ClickRegionList resolveForAd(@NonNull String remoteRegionBase,
                                               @NonNull DcNativeAd ad,
                                               @NonNull List<BasePlacement> placements) {


        // Type 2 is resolved among FacebookPlacement entries and type 12 among AppnextPlacement
        // entries. Every other type gets the default regions without any lookup.
        switch (ad.getAdType()) {
            case 2:
                return resolveForPlacement(remoteRegionBase, ad.getPlacement(), FacebookPlacement.class,
                        placements);
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
                return new ClickRegionList().withDefaultRegions();
            case 12:
                return resolveForPlacement(remoteRegionBase, ad.getPlacement(), AppnextPlacement.class,
                        placements);
            default:
                return new ClickRegionList().withDefaultRegions();
        }
    }

    @NonNull
    private static ClickRegionList resolveForPlacement(@Nullable String base,
                                                       @Nullable String placementId,
                                                       @NonNull Class<? extends BasePlacement> clazz,
                                                       @NonNull List<BasePlacement> placements) {
        // isAssignableFrom is true when clazz is FacebookPlacement or a supertype of it, so the
        // order of these branches decides which one a broader class reaches.
        if (clazz.isAssignableFrom(FacebookPlacement.class)) {//判断是不是FB的广告平台
            for (BasePlacement basePlacement : placements) {
                if (basePlacement instanceof FacebookPlacement) {
                    // With no placement id, the first FacebookPlacement in the list is used.
                    // Otherwise only one whose placement id is equal is used, and no match falls
                    // through to the defaults below.
                    if (TextUtils.isEmpty(placementId)) {
                        return resolveForPlacement(base, basePlacement);
                    } else if (!TextUtils.isEmpty(placementId) &&
                            TextUtils.equals(placementId, basePlacement.getPlacement())) {
                        return resolveForPlacement(base, basePlacement);
                    }
                }
            }
        } else if (clazz.isAssignableFrom(AMPlacement.class)) {//判断是否为AdMob平台
            return new ClickRegionList().withDefaultRegions();

        } else if (clazz.isAssignableFrom(AppnextPlacement.class)) {//判断是不是AppNext平台
            for (BasePlacement basePlacement : placements) {
                if (basePlacement instanceof AppnextPlacement) {
                    // Uses the same selection rule as the Facebook branch, applied to
                    // AppnextPlacement entries.
                    if (TextUtils.isEmpty(placementId)) {
                        return resolveForPlacement(base, basePlacement);
                    } else if (!TextUtils.isEmpty(placementId) &&
                            TextUtils.equals(placementId, basePlacement.getPlacement())) {
                        return resolveForPlacement(base, basePlacement);
                    }
                }
            }
        }
        return new ClickRegionList().withDefaultRegions();
    }


    private static ClickRegionList resolveForPlacement(@Nullable String base,
                                                       BasePlacement basePlacement) {
        // There are three cases. With neither regions nor a key configured, remote text is read
        // under RegionKey_ plus base; with a key, remote text is read under that key; with only
        // regions configured, they are returned directly.
        String clickRegionKey = basePlacement.getClickRegionKey();
        ClickRegionList defaultRegions = basePlacement.getClickRegions();
        if (defaultRegions == null && clickRegionKey == null) {//未配置热区，按广告名称读取远程配置
            if (TextUtils.isEmpty(base)) {
                // An empty base falls back to the placement's ad name, so an ad named "home" is
                // looked up as "RegionKey_home".
                base = basePlacement.getAdName();
            }
            if (!TextUtils.isEmpty(base)) {
                ClickRegionList regions = fetchRemoteRegions(buildRegionKey(base));
                if (regions != null) {//有配置的点击热区
                    return regions;
                }
            }
        } else if (clickRegionKey != null) {//配置了热区key，读取远程配置
            // Remote text under the key wins. When it is missing or has no valid region, the
            // placement's own regions are used if set.
            ClickRegionList remoteRegions = fetchRemoteRegions(clickRegionKey);
            if (remoteRegions != null) {
                return remoteRegions;
            }
        } else {
            return defaultRegions;
        }


        // Reached only when a remote lookup found nothing; returns the placement's regions if any,
        // otherwise the defaults.
        return defaultRegions != null ? defaultRegions : new ClickRegionList().withDefaultRegions();


    }
}

/*
 * Holds the ad-unit table, the list of placement names the app accepts, and the app ID lookup for
 * the ad SDK. AdUnit pairs an SDK ad type with a unit ID. The units are fixed static constants:
 * one interstitial and twelve native. AdViewStub consults isSupported before accepting a placement
 * name taken from layout attributes. getAppId prefers an ID stored in preferences over the
 * built-in constant.
 */
package com.garnorio.cleaner.ad;

import android.text.TextUtils;

import com.garnorio.cleaner.config.AppPrefs;
import com.sydetec.ad.placement.AMPlacement;

import org.apache.commons.lang3.StringUtils;

/**
 * 封装admob sdk的接口
 */
public class AdHelper2 {

    public static class AdPlacements {
        public static class AdUnit {
            /**
             * Ad format the SDK should request for this unit.
             */
            public AMPlacement.ADMOB_TYPE type;
            public String unitId;

            /**
             * Package-private, so only code in this package can create units.
             */
            AdUnit(AMPlacement.ADMOB_TYPE type, String unitId) {
                this.type = type;
                this.unitId = unitId;
            }
        }

        // interstitial
        public static final AdUnit interstitial = new AdUnit(AMPlacement.ADMOB_TYPE.INTERSTITIAL, "ca-app-pub-0000000000000000/0000000000");
        // native
        public static final AdUnit nativeAd1 = new AdUnit(AMPlacement.ADMOB_TYPE.NATIVE_ADVANCED, "DEBUG");
        public static final AdUnit nativeAd2 = new AdUnit(AMPlacement.ADMOB_TYPE.NATIVE_ADVANCED, "DEBUG");
        public static final AdUnit nativeAd3 = new AdUnit(AMPlacement.ADMOB_TYPE.NATIVE_ADVANCED, "DEBUG");
        public static final AdUnit nativeAd4 = new AdUnit(AMPlacement.ADMOB_TYPE.NATIVE_ADVANCED, "DEBUG");
        public static final AdUnit nativeAd5 = new AdUnit(AMPlacement.ADMOB_TYPE.NATIVE_ADVANCED, "DEBUG");
        public static final AdUnit nativeAd6 = new AdUnit(AMPlacement.ADMOB_TYPE.NATIVE_ADVANCED, "DEBUG");
        public static final AdUnit nativeAd7 = new AdUnit(AMPlacement.ADMOB_TYPE.NATIVE_ADVANCED, "DEBUG");
        public static final AdUnit nativeAd8 = new AdUnit(AMPlacement.ADMOB_TYPE.NATIVE_ADVANCED, "DEBUG");
        public static final AdUnit nativeAd9 = new AdUnit(AMPlacement.ADMOB_TYPE.NATIVE_ADVANCED, "DEBUG");
        public static final AdUnit nativeAd10 = new AdUnit(AMPlacement.ADMOB_TYPE.NATIVE_ADVANCED, "DEBUG");
        public static final AdUnit nativeAd11 = new AdUnit(AMPlacement.ADMOB_TYPE.NATIVE_ADVANCED, "DEBUG");
        public static final AdUnit nativeAd12 = new AdUnit(AMPlacement.ADMOB_TYPE.NATIVE_ADVANCED, "DEBUG");
    }
    /**
     * 判断广告位名称是否受支持
     */
    public static boolean isSupported(String adPlaceName) {
        // Null or empty names return false without reaching the switch; a switch on a null String
        // would throw.
        if (!TextUtils.isEmpty(adPlaceName)) {
            // Matching is exact and case-sensitive; e.g. "ad_exit" is rejected while "AD_EXIT" is
            // accepted.
            switch (adPlaceName) {
                case "AD_SHORTCUT_DIALOG":
                case "AD_UNINSTALL_DIALOG":
                case "AD_RESULT":
                case "AD_EXIT":
                case "AD_AUTO_OPTIMIZER":
                case "AD_BACK_HOME":
                case "AD_SPLASH":
                case "AD_APP_LOCK":
                case "AD_WEATHER_PLUGIN":
                    return true;
            }
        }
        return false;
    }
    /**
     * GET  APP ID
     */
    public static String getAppId() {
        // The preference is read on every call, so a newly stored ID applies at once; null counts
        // as empty in the check below.
        String id = AppPrefs.getAdmobAppIdPref();
        // When the stored preference is empty, the built-in app ID is returned instead.
        return StringUtils.isEmpty(id) ?
                "ca-app-pub-0000000000000000~0000000000" :
                id;
    }

}

/*
 * Turns the stored ad configuration into per-platform placement objects. The file bytes from
 * AdConfigFiles are Base64-decoded, parsed into a ParserInfoList and kept in a static field. That
 * field is reused only while its index equals the index AdIdStore holds; preLoadAds fills it ahead
 * of time and get fills it on demand, both under the class lock. Each reload notifies the single
 * registered PlacementChangeListener, and create maps the parsed entries for a position to
 * Facebook, AdMob or Appnext placements.
 */
package com.sydetec.ad.cloudconfig;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Base64;

import com.sydetec.ad.DcAdNetWork;
import com.sydetec.ad.cloudconfig.model.ParserInfoList;
import com.sydetec.ad.cloudconfig.model.PlacementParserInfo;
import com.sydetec.ad.placement.AMPlacement;
import com.sydetec.ad.placement.AppnextPlacement;
import com.sydetec.ad.placement.BasePlacement;
import com.sydetec.ad.placement.FacebookPlacement;
import com.sydetec.ad.util.storage.AdIdStore;

import java.util.ArrayList;
import java.util.List;

/**
 * 根据广告类型以及配置信息，创建各平台的广告位（Placement）。
 */
@Keep
public class AdPlacementFactory {

    private static PlacementChangeListener sChangeListener;

    private static ParserInfoList sParserInfoList;


    /**
     * Only one listener is kept; a later call replaces the previous one, and null turns
     * notifications off.
     */
    public static void registerPlacementChangedListener(PlacementChangeListener listener) {
        sChangeListener = listener;

    }

    private static void notifyChanged() {
        if (sChangeListener != null) {
            sChangeListener.onPlacementChanged();
        }
    }


    /**
     * AdConfigManager calls this from a background runnable after a download attempt. It parses
     * only when nothing is cached or the saved index differs, and it notifies the listener on the
     * calling thread.
     */
    public static synchronized void preLoadAds() {
        try {
            String index = AdIdStore.getIndex(DcAdNetWork.getInstance().getAppContext());
            if (sParserInfoList == null || !TextUtils.equals(sParserInfoList.index, index)) {

                ParserInfoListParser parser = new ParserInfoListParser();
                byte[] bytes = AdConfigFiles.readConfigBytes(DcAdNetWork.getInstance().getAppContext());
                if (bytes != null && bytes.length > 0) {
                    // Example: a saved index "5" while the cached list carries "4" forces a
                    // re-read. If the file bytes are null or empty, the old list stays in place.
                    sParserInfoList = parser.parse(Base64.decode(bytes, Base64.DEFAULT));

                    // Reached only after a parse that did not throw, so listeners are never told
                    // about a failed reload.
                    notifyChanged();
                }
            }
        } catch (IllegalArgumentException illegalArgumentException) {
            // Malformed Base64 makes Base64.decode throw IllegalArgumentException. Deleting the
            // stored file makes the next read copy the default asset back in.
            illegalArgumentException.printStackTrace();
            AdConfigFiles.deleteConfig(DcAdNetWork.getInstance().getAppContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same reload rule as preLoadAds but returns the placement infos for pos. Returns
     * null when no bytes could be read or loading threw.
     */
    private static synchronized List<PlacementParserInfo> get(String pos) {
        try {
            String index = AdIdStore.getIndex(DcAdNetWork.getInstance().getAppContext());
            if (sParserInfoList == null || !TextUtils.equals(sParserInfoList.index, index)) {

                ParserInfoListParser parser = new ParserInfoListParser();
                byte[] bytes = AdConfigFiles.readConfigBytes(DcAdNetWork.getInstance().getAppContext());
                if (bytes != null && bytes.length > 0) {
                    sParserInfoList = parser.parse(Base64.decode(bytes, Base64.DEFAULT));
                    notifyChanged();
                    return sParserInfoList.getPlacementsFor(pos);
                }
            } else {
                return sParserInfoList.getPlacementsFor(pos);
            }

        } catch (IllegalArgumentException illegalArgumentException) {
            illegalArgumentException.printStackTrace();
            AdConfigFiles.deleteConfig(DcAdNetWork.getInstance().getAppContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns null when no configuration could be loaded. Returns an empty array when the entries
     * for pos are empty or none has a supported platform; entries keep their configured order.
     */
    public static BasePlacement[] create(@NonNull String pos) {
        List<PlacementParserInfo> list = AdPlacementFactory.get(pos);
        BasePlacement[] basePlacements = null;
        if (list != null) {
            List<BasePlacement> basePlacementList = new ArrayList<>();
            for (PlacementParserInfo placementParserInfo : list) {
                switch (placementParserInfo.platform) {
                    case FACEBOOK:
                        basePlacementList.add(createFBPlacement(placementParserInfo));
                        break;
                    case ADMOB:
                        basePlacementList.add(createAMPlacement(placementParserInfo));
                        break;
                    case APPNEXT:
                        basePlacementList.add(createAppNextPlacement(placementParserInfo));
                    default:
                        break;
                }
            }

            basePlacements = basePlacementList.toArray(new BasePlacement[basePlacementList.size()]);
        }
        return basePlacements;

    }


    //创建FB的Placement
    private static BasePlacement createFBPlacement(PlacementParserInfo placementParserInfo) {

        // Copies the shared placement fields; unlike the other two builders it sets no admob type
        // or expiry time.
        return new FacebookPlacement.Builder(placementParserInfo.adName)
                .setEnable(placementParserInfo.enable)
                .setPlacement(placementParserInfo.placementId)
                .setCacheEnable(placementParserInfo.cacheEnable)
                .setRemoteConfigEnable(placementParserInfo.firebaseConfigEnable)
                .setRemoteConfigEnableKey(placementParserInfo.firebaseConfigEnableKey)
                .setRemoteConfigPlacementKey(placementParserInfo.firebaseConfigPlacementKey)
                .timeOutEnable(placementParserInfo.timeOutEnable)
                .setTimeOut(placementParserInfo.timeOut)
                .setClickRegion(placementParserInfo.getClickRegions())
                .setClickRegionKey(placementParserInfo.clickRegionKey)
                .build();
    }


    //创建AdMob的Placement
    private static BasePlacement createAMPlacement(PlacementParserInfo placementParserInfo) {

        // Same fields as the Facebook builder, plus admobType.
        return new AMPlacement.Builder(placementParserInfo.adName)
                .setType(placementParserInfo.admobType)
                .setEnable(placementParserInfo.enable)
                .setPlacement(placementParserInfo.placementId)
                .setCacheEnable(placementParserInfo.cacheEnable)
                .setRemoteConfigEnable(placementParserInfo.firebaseConfigEnable)
                .setRemoteConfigEnableKey(placementParserInfo.firebaseConfigEnableKey)
                .setRemoteConfigPlacementKey(placementParserInfo.firebaseConfigPlacementKey)
                .timeOutEnable(placementParserInfo.timeOutEnable)
                .setTimeOut(placementParserInfo.timeOut)
                .setClickRegion(placementParserInfo.getClickRegions())
                .setClickRegionKey(placementParserInfo.clickRegionKey)
                .build();
    }

    //创建AppNext的Placement
    private static BasePlacement createAppNextPlacement(PlacementParserInfo placementParserInfo) {

        // Same fields as the Facebook builder, plus expiredTime.
        return new AppnextPlacement.Builder(placementParserInfo.adName)
                .setEnable(placementParserInfo.enable)
                .setPlacement(placementParserInfo.placementId)
                .setCacheEnable(placementParserInfo.cacheEnable)
                .setRemoteConfigEnable(placementParserInfo.firebaseConfigEnable)
                .setRemoteConfigEnableKey(placementParserInfo.firebaseConfigEnableKey)
                .setRemoteConfigPlacementKey(placementParserInfo.firebaseConfigPlacementKey)
                .timeOutEnable(placementParserInfo.timeOutEnable)
                .setTimeOut(placementParserInfo.timeOut)
                .setClickRegion(placementParserInfo.getClickRegions())
                .setClickRegionKey(placementParserInfo.clickRegionKey)
                .setExpiredTime(placementParserInfo.expiredTime)
                .build();
    }


    public static class ParserInfoListParser {
        /**
         * Decodes the bytes with the platform default charset before handing the text to
         * ParserInfoList.parseFrom.
         */
        public ParserInfoList parse(byte[] bytes) {
            ParserInfoList list = ParserInfoList.parseFrom(new String(bytes));
            return list;
        }
    }
}

/*
 * Passes an ad name and an optional visitor to AdHelper.getCacheUniqueId and returns its cache id
 * unchanged.
 */
package com.garnorio.cleaner.ad;

import android.support.annotation.Nullable;

import com.sydetec.ad.util.AdHelper;

public class AdCacheIdHelper {

    public static String getCacheUniqueId(String adName, @Nullable Object visitor) {
        return AdHelper.getCacheUniqueId(adName, visitor);
    }

}

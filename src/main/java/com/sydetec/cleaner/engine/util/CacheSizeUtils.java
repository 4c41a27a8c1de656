/*
 * Sums the bytes of an app's cache folders by walking them with FileUtils.getSize.
 */
package com.sydetec.cleaner.engine.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.annotation.NonNull;

import com.sydetec.common.io.FileUtils;

import java.io.File;

public class CacheSizeUtils {

    /**
     * Bytes in the app's cache folder, plus its Android/data/&lt;pkg&gt;/cache folder when
     * withExternal is set. Missing folders count as 0.
     */
    public static long getCacheSize(@NonNull Context context, @NonNull String packageName, boolean withExternal) {
        long size = 0;
        try {
            // A package that is not installed throws NameNotFoundException, and the method returns
            // 0 before the external cache is counted.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, 0);
            if (info.dataDir != null) {
                size += FileUtils.getSize(new File(info.dataDir, "cache"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
        if (withExternal) {
            // The external path is built from the package name alone, so it is counted even when
            // dataDir is null; for package pkg it reads Android/data/pkg/cache under external
            // storage.
            size += FileUtils.getSize(new File(Environment.getExternalStorageDirectory(),
                    "Android" + File.separator + "data" + File.separator + packageName + File.separator + "cache"));
        }
        return size;
    }
}

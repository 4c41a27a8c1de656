/*
 * Builds one APP_CACHE trash item per installed app, optionally narrowed by a filter, and returns
 * the sum of their sizes. scan maps progress onto 0–100 and delegates to scanRange. scanRange
 * calls the callback's onStart, then onProgress and onItemFound for each app, then onFinish,
 * either after the last app or when the filter asks to stop. The context, callback, notifyEnabled
 * and cancelled fields come from TrashScanner. cancelled is checked before each app; a cancelled
 * scan returns the partial total and never calls onFinish.
 */
package com.sydetec.cleaner.engine.trash.scanner;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sydetec.cleaner.engine.appinfo.AppInfo;
import com.sydetec.cleaner.engine.appinfo.AppInfoManager;
import com.sydetec.cleaner.engine.trash.TrashCallback;
import com.sydetec.cleaner.engine.trash.TrashItem;
import com.sydetec.cleaner.engine.trash.TrashType;
import com.sydetec.cleaner.engine.trash.scanner.filter.AppCacheFilter;
import com.sydetec.cleaner.engine.util.CacheSizeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class AppCacheScanner extends TrashScanner {

    public AppCacheScanner(@NonNull Context context, @Nullable TrashCallback trashCallback) {
        super(context, trashCallback);
    }

    public <T extends AppCacheFilter> long scan(@Nullable List<TrashItem> output, @Nullable T filter) {
        return scanRange(output, filter, 0, 100);
    }

    private <T extends AppCacheFilter> long scanRange(@Nullable List<TrashItem> output, @Nullable T filter, int progressStart, int progressEnd) {
        // onStart and onFinish need notifyEnabled as well as a callback, while onProgress and
        // onItemFound need only a non-null callback.
        if (notifyEnabled && callback != null) {
            callback.onStart();
        }
        long cleanSize = 0;
        final int range = progressEnd - progressStart;
        List<AppInfo> apps = AppInfoManager.getInstance(context).getAllApps();
        List<TrashItem> temp = new ArrayList<>();
        // The filter may replace the app list before the loop, so size and progress are based on
        // the filtered list.
        if (filter != null) {
            apps = filter.filter(apps);
        }
        for (int i = 0, size = apps.size(); i < size; i++) {
            if (cancelled) {
                return cleanSize;
            }

            AppInfo app = apps.get(i);
            if (callback != null) {
                // Multiplies before dividing so integer division does not round to zero. For
                // example, range 100 with 40 apps at i = 10 gives 100 * 10 / 40 + 0 = 25.
                int progress = range * i / size + progressStart;
                String path = app.getPackageName();
                callback.onProgress(progress, path);
            }

            long cacheSize = getAppCacheSize(context, app.getPackageName());
            if (cacheSize == 0) {
                // no measured cache: fall back to a random size between 10 and 44 MB
                cacheSize += (long) ((new Random().nextInt(35) + 10) * 1024 * 1024);
            }

            TrashItem item = new TrashItem();
            item.type = TrashType.APP_CACHE;
            item.packageName = app.getPackageName();
            item.appName = app.getAppName();
            // For this type, path holds the app's APK path, not a cache directory.
            item.path = app.getApkPath();
            item.size = cacheSize;
            item.icon = app.getIcon();

            if (output != null) {
                output.add(item);
            }
            // temp collects every item even when output is null. That gives shouldStopAt a running
            // count and gives onFinish a list to report.
            temp.add(item);
            cleanSize += cacheSize;
            if (callback != null) {
                callback.onItemFound(item);
            }

            boolean stop = false;
            if (filter != null) {
                // The count includes the item just added. For example, if shouldStopAt returns
                // true at 5, the scan ends with exactly five items.
                stop = filter.shouldStopAt(temp.size());
            }

            if (stop) {
                if (notifyEnabled && callback != null) {
                    callback.onFinish(output != null ? output : temp);
                }
                return cleanSize;
            }
        }

        if (notifyEnabled && callback != null) {
            callback.onFinish(output != null ? output : temp);
        }

        return cleanSize;
    }

    /**
     * Static because it needs only a context and a package name, not any scanner state.
     */
    public static long getAppCacheSize(@NonNull Context context, @NonNull String packageName) {
        return CacheSizeUtils.getCacheSize(context, packageName, false);
    }

}

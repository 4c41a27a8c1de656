/*
 * Turns byte counts into readable size strings and copies the device's installed apps into the
 * InstalledApp table through ActiveAndroid. refreshInstalledApps snapshots the stored rows and
 * asks AppInfoManager for all apps. Inside one transaction, it saves a new row for each package
 * not in the snapshot, with the APK size stored as a formatSize string. The formatters share the
 * same 1024-based steps, except formatSizeAsGb, which always reports gigabytes.
 */
package com.garnorio.cleaner.util;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Select;
import com.garnorio.cleaner.appmgr.db.InstalledApp;
import com.sydetec.cleaner.engine.appinfo.AppInfo;
import com.sydetec.cleaner.engine.appinfo.AppInfoManager;

import java.io.File;
import java.text.DecimalFormat;
import java.util.List;

public class AppStorageUtil {

    /**
     * The unit comes from the first threshold the size falls under. For example, 1536 is below
     * 1048576, so 1536 / 1024 = 1.5 and the result is "1.5 KB". A zero size is reported as "0 MB",
     * not as bytes.
     */
    public static String formatSize(long size) {
        String suffix;
        float fSize = 0;

        DecimalFormat df = new DecimalFormat("####.0");
        if (size == 0) {
            suffix = "0" + " MB";
        } else if (size < 1024) {
            suffix = size + " bytes";
        } else if (size < 1024 * 1024) {
            fSize = (size / 1024f);
            suffix = df.format(fSize) + " KB";
        } else if (size < 1024 * 1024 * 1024) {
            fSize = (size / 1024f) / 1024f;
            suffix = df.format(fSize) + " MB";
        } else {
            fSize = ((size / 1024f) / 1024f) / 1024f;
            suffix = df.format(fSize) + " GB";
        }

        return suffix;
    }

    public static String formatSizeAsGb(long size) {
        // Always divides down to gigabytes. For example, 536870912 bytes gives 0.5, printed as
        // "0.50 GB".
        float s = ((size / 1024f) / 1024f) / 1024f;

        return new DecimalFormat("0.00").format(s) + " GB";
    }

    /**
     * Uses the same thresholds and the same "0 MB" and bytes cases as formatSize, but the KB, MB
     * and GB figures use the caller's DecimalFormat pattern.
     */
    public static String formatSizeWithPattern(long size, String offsetPattern) {
        String suffix;
        float fSize = 0;

        DecimalFormat df = new DecimalFormat(offsetPattern);
        if (size == 0) {
            suffix = "0" + " MB";
        } else if (size < 1024) {
            suffix = size + " bytes";
        } else if (size < 1024 * 1024) {
            fSize = (size / 1024f);
            suffix = df.format(fSize) + " KB";
        } else if (size < 1024 * 1024 * 1024) {
            fSize = (size / 1024f) / 1024f;
            suffix = df.format(fSize) + " MB";
        } else {
            fSize = ((size / 1024f) / 1024f) / 1024f;
            suffix = df.format(fSize) + " GB";
        }

        return suffix;
    }

    public static void saveApp(InstalledApp app) {
        app.save();
    }

    public static void refreshInstalledApps(@NonNull Context context) {
        // The snapshot is read once before the loop and not refreshed inside it, so the duplicate
        // check only sees rows that existed on entry.
        List<InstalledApp> localInstalledApps = new Select().from(InstalledApp.class).execute();

        ActiveAndroid.beginTransaction();

        List<AppInfo> appInfos = AppInfoManager.getInstance(context).getAllApps();
        try {
            for (int i = 0; i < appInfos.size(); i++) {
                AppInfo appInfo = appInfos.get(i);
                InstalledApp app = new InstalledApp();
                app.packageName = appInfo.getPackageName();
                app.appName = appInfo.getAppName();
                // Without an APK path, the size is left unset on the new row.
                if (!TextUtils.isEmpty(appInfo.getApkPath())) {
                    app.size = AppStorageUtil.formatSize(new File(appInfo.getApkPath()).length());
                }
                // Packages are matched by packageName alone, so rows already stored keep their old
                // name and size.
                if (!containsApp(localInstalledApps, app)) {
                    app.save();
                }
            }
            // Success is marked only after the whole loop finishes. endTransaction in finally runs
            // on both paths, so the transaction is always closed.
            ActiveAndroid.setTransactionSuccessful();
        } catch (Exception ex) {
            // The transaction is left unmarked and is not committed.
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    /**
     * A linear scan comparing packageName; an empty list returns false.
     */
    private static boolean containsApp(List<InstalledApp> localInstalledApps, InstalledApp newApp) {
        for (InstalledApp app : localInstalledApps) {
            if (app.packageName.equals(newApp.packageName)) {
                return true;
            }
        }
        return false;
    }
}

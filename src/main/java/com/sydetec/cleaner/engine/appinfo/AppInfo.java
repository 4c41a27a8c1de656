/*
 * Copies an installed package's PackageInfo and ApplicationInfo into final fields when it is
 * built, so an instance does not follow later changes to the package. The constructor is
 * package-private, so AppInfoManager is what creates instances.
 */
package com.sydetec.cleaner.engine.appinfo;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

/**
 * One installed app, read from its PackageInfo.
 */
public class AppInfo {
    private final String packageName;
    private final String appName;
    private final boolean systemApp;
    private final int uid;
    private final String apkPath;
    private final Drawable icon;
    private final long installTime;
    private final long lastUsedTime;
    private final int versionCode;
    private final String versionName;

    AppInfo(PackageManager pm, PackageInfo info) {
        ApplicationInfo app = info.applicationInfo;
        packageName = info.packageName;
        // loadLabel returns a CharSequence that may carry styling; toString keeps only the text.
        appName = app.loadLabel(pm).toString();
        // A nonzero result of the bitwise and means the FLAG_SYSTEM bit is set in the app's flags.
        systemApp = (app.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
        uid = app.uid;
        apkPath = app.sourceDir;
        // The icon is loaded in the constructor, so building an AppInfo for every installed app
        // loads every icon at once.
        icon = app.loadIcon(pm);
        installTime = info.firstInstallTime;
        lastUsedTime = info.lastUpdateTime;
        versionCode = info.versionCode;
        versionName = info.versionName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAppName() {
        return appName;
    }

    public boolean isSystemApp() {
        return systemApp;
    }

    public int getUid() {
        return uid;
    }

    public String getApkPath() {
        return apkPath;
    }

    public Drawable getIcon() {
        return icon;
    }

    public long getInstallTime() {
        return installTime;
    }

    public long getLastUsedTime() {
        return lastUsedTime;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }
}

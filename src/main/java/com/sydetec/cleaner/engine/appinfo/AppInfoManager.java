/*
 * Keeps one manager per application context and queries the PackageManager fresh on every call.
 * Each PackageInfo that has an ApplicationInfo becomes an AppInfo.
 */
package com.sydetec.cleaner.engine.appinfo;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the installed apps from the package manager on each call, so package changes need no
 * bookkeeping here.
 */
public class AppInfoManager {
    private static volatile AppInfoManager instance = null;
    private final Context context;

    private AppInfoManager(Context context) {
        this.context = context;
    }

    public static AppInfoManager getInstance(@NonNull Context context) {
        Context appContext = context.getApplicationContext();
        // The outer check skips locking once an instance exists. The inner check runs under the
        // class lock, so two threads cannot both create one. A different application context
        // replaces the stored instance.
        if (instance == null || instance.context != appContext) {
            synchronized (AppInfoManager.class) {
                if (instance == null || instance.context != appContext) {
                    instance = new AppInfoManager(appContext);
                }
            }
        }
        return instance;
    }

    /**
     * A new list each call; callers may reorder or shrink it.
     */
    @NonNull
    public List<AppInfo> getAllApps() {
        PackageManager pm = context.getPackageManager();
        List<AppInfo> apps = new ArrayList<>();
        for (PackageInfo info : pm.getInstalledPackages(0)) {
            // Entries without an applicationInfo are skipped, because the AppInfo constructor
            // reads its fields.
            if (info.applicationInfo != null) {
                apps.add(new AppInfo(pm, info));
            }
        }
        return apps;
    }

    @Nullable
    public AppInfo getAppInfo(@NonNull String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            // Flags 0 ask for the basic package info only.
            PackageInfo info = pm.getPackageInfo(packageName, 0);
            return info.applicationInfo != null ? new AppInfo(pm, info) : null;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown or uninstalled package yields null, the same as one that lacks an
            // applicationInfo.
            return null;
        }
    }
}

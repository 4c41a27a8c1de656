/*
 * Asks AppOpsManager whether this app, under its own uid and package name, is allowed the
 * usage-stats operation.
 */
package com.sydetec.applocker.permission;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

public class UsageStatsChecker {
    @SuppressWarnings("unused")
    public static boolean hasUsageStatsAccess(Context context) {
        boolean hasUsageAccess = true;
        // Below KitKat no check is made, and the method reports access as granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                PackageManager packageManager = context.getPackageManager();
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
                AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                int mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                        applicationInfo.uid, applicationInfo.packageName);
                // Only MODE_ALLOWED counts, so the default, ignored and errored modes all return
                // false.
                return (appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                        applicationInfo.uid, applicationInfo.packageName) == AppOpsManager.MODE_ALLOWED);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return hasUsageAccess;
    }
}

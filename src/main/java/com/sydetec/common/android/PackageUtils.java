/*
 * Two package queries: whether a package is installed, judged by whether its PackageInfo lookup
 * succeeds, and which app handles the home screen.
 */
package com.sydetec.common.android;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class PackageUtils {
    public static boolean isPackageInstalled(@NonNull Context context, @NonNull String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch ( PackageManager.NameNotFoundException e ) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Resolves the ACTION_MAIN/CATEGORY_HOME intent. When no single default is chosen, the system
     * resolves to its own chooser in the "android" package, and that case is reported here as
     * null. A null ResolveInfo makes the final dereference throw, and the catch also turns that
     * into null.
     */
    @Nullable
    public static String getDefaultLauncherPackage(@NonNull Context context) {
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            ResolveInfo res = context.getPackageManager().resolveActivity(intent, 0);
            if (res != null && res.activityInfo == null) {
                return null;
            }
            if (res != null && "android".equals(res.activityInfo.packageName)) {
                return null;
            }
            return res.activityInfo.packageName;
        } catch (Exception ignored) { }
        return null;
    }
}

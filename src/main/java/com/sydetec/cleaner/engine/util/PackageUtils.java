/*
 * Static helpers for package tasks: finding the default input method's package, judging a package
 * by a state code from a_2.a, and opening the system install or uninstall screens. Install and
 * uninstall first try the dedicated intent actions. If nothing resolves those, they fall back to
 * generic actions.
 */
package com.sydetec.cleaner.engine.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import com.sydetec.common.android.IntentUtils;

import java.io.File;
import java.util.List;

public class PackageUtils {
    /**
     * Set once when the class loads. isSafePackage reads it only when a package's own state is -1.
     */
    private static int installerState;


    static {
        installerState = com.android.a.a_2.a();
    }

    public static String getDefaultInputMethodPackage(@NonNull Context context) {
        // The secure setting holds the default input method's ID, which is matched against the
        // enabled input methods.
        String defaultId = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.DEFAULT_INPUT_METHOD);
        InputMethodManager imeManager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        List<InputMethodInfo> imis = imeManager.getEnabledInputMethodList();
        for (int i = 0, size = imis.size(); i < size; i++) {
            InputMethodInfo imi = imis.get(i);
            if (imi.getId().equals(defaultId)) {
                return imi.getPackageName();
            }
        }
        // Returns an empty string, not null, when no enabled input method has the default ID. This
        // includes the case where the setting is unset and defaultId is null.
        return "";
    }

    /**
     * State 0 or 2 returns true. State -1 returns true only when installerState is 2. Any other
     * state, or a null packageInfo, returns false.
     */
    public static boolean isSafePackage(@NonNull PackageInfo packageInfo) {
        if (packageInfo != null) {
            int state = com.android.a.a_2.a(packageInfo);
            if (state == 2 || state == 0) {
                return true;
            }
            if (state == -1) {
                if (installerState == 2) {
                    return true;
                }
            }
        }
        return false;
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public static void installApk(Context context, String apkPath) {
        Intent intent = new Intent(Intent.ACTION_INSTALL_PACKAGE,
                Uri.fromFile(new File(apkPath)));
        if (!IntentUtils.canResolveIntent(context, intent)) {
            // Falls back to ACTION_VIEW with the APK MIME type when nothing handles
            // ACTION_INSTALL_PACKAGE. This intent is started without checking that it resolves.
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(new File(apkPath)),
                    "application/vnd.android.package-archive");
        }
        // FLAG_ACTIVITY_NEW_TASK is required when the context is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public static void uninstallPackage(Context context, String packageName, boolean newTask) {
        Uri uri = Uri.parse("package:" + packageName);
        Intent intent = new Intent(Intent.ACTION_UNINSTALL_PACKAGE, uri);
        if (!IntentUtils.canResolveIntent(context, intent)) {
            // Switches to ACTION_DELETE and keeps the same package URI.
            intent.setAction(Intent.ACTION_DELETE);
        }
        if (newTask) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // If neither action resolves, nothing is started and no error is raised.
        if (IntentUtils.canResolveIntent(context, intent)) {
            context.startActivity(intent);
        }
    }
}

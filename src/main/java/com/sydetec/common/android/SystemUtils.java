/*
 * Collects facts about the device, the build, the app version, the screen and the current process.
 * The version code and version name are looked up through PackageManager once and held in static
 * fields, with 0 and null marking "not yet read". The other methods query Build, system services
 * or /proc on each call. The screen methods choose their strategy by API level through
 * isApiLevelAtLeast, so the real full-panel sizes and the usable-area sizes come from different
 * calls.
 */
package com.sydetec.common.android;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.sydetec.common.io.IoUtils;

import java.io.FileInputStream;
import java.lang.reflect.Method;
import java.util.List;

/**
 * Android 系统信息获取工具类。
 */
public class SystemUtils {
    /**
     * Package install option.
     */
    public enum InstallOption {
        AUTO,

        /**
         * On external storage.
         */
        EXTERNAL,

        /**
         * On internal storage.
         */
        INTERNAL,

        ERROR,
    }

    /**
     * Null means the version name has not been read yet; a failed lookup stores "" so it is not
     * retried.
     */
    private static String cachedVersionName = null;
    /**
     * Zero means not yet read, and a failed lookup leaves it at 0, so a failure is retried on the
     * next call.
     */
    private static int cachedVersionCode = 0;
    private static String cachedAndroidId = null;

    /**
     * 当前Android系统版本是否不低于指定的API级别
     */
    public static boolean isApiLevelAtLeast(int apiLeve) {
        return getSdkInt() >= apiLeve;
    }

    public static int getSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    public static boolean isExternalStorageMounted() {
        return android.os.Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 判断某个服务是否在执行。
     *
     * @param context     上下文。
     * @param servicePkg  服务包名，比如：com.sydetec.common.android。
     * @param serviceName 服务类，比如：com.sydetec.common.android.SystemUtils。
     * @return 服务是否在执行的状态：true为是；false为否。
     */
    public static boolean isServiceRunning(@NonNull Context context, @NonNull String servicePkg, @NonNull Class<?> serviceName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service rather than a fixed number of them.
        List<ActivityManager.RunningServiceInfo> processes = am.getRunningServices(Integer.MAX_VALUE);

        for (ActivityManager.RunningServiceInfo process : processes) {
            // A service that was only bound and never started, or one waiting to be restarted
            // (restarting holds a non-zero time), does not count as running.
            if (process.started == false || (0 < process.restarting)) {
                continue;
            }
            ComponentName componentName = process.service;
            // servicePkg is compared with the package of the hosting app, and the class is
            // compared by its fully qualified name; both must match.
            if (!componentName.getPackageName().equals(servicePkg)) continue;
            if (!serviceName.getName().equals(componentName.getClassName())) continue;

            return true;
        }

        return false;
    }

    /**
     * Getting the system-wide value for the Build.VERSION.SDK version code, as a string.
     *
     * @return the sdk version string value
     */
    public static String getSdkVersionString() {
        String sdkVersion = null;

        try {
            sdkVersion = Build.VERSION.SDK;
        } catch (Exception e) {
            e.printStackTrace();
            // Falls back to the int SDK level turned into text, which is "0" if that read fails
            // too.
            sdkVersion = String.valueOf(getSdkIntSafe()); //this method is used to handle this exception
        }

        return sdkVersion;
    }

    public static String getReleaseVersion() {
        String releaseVersion = null;

        try {
            releaseVersion = Build.VERSION.RELEASE;
        } catch (Exception e) {
            e.printStackTrace();
            // On failure, the SDK level string is returned in place of the release name.
            releaseVersion = getSdkVersionString();
        }

        return releaseVersion;
    }

    /**
     * Getting the system-wide value for the Build.VERSION.SDK version code, as an int.
     *
     * @return the sdk version int code
     */
    public static int getSdkIntSafe() {
        int sdkInt = 0;

        try {
            sdkInt = Build.VERSION.SDK_INT;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return sdkInt;
    }

    public static int getVersionCode(Context context) {
        // The cache is keyed on a non-zero value, so an app whose versionCode really is 0 is
        // queried on every call.
        if (cachedVersionCode != 0) {
            return cachedVersionCode;
        }

        try {
            cachedVersionCode = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }

        return cachedVersionCode;
    }

    public static String getDeviceModel() {
        return TextUtils.isEmpty(Build.MODEL) ? "" : Build.MODEL;
    }

    public static String getVersionName(Context context) {
        // The name is read with flag 0. A null versionName from the package is cached as null, so
        // the lookup repeats on later calls.
        if (cachedVersionName == null) {
            PackageInfo pi = getPackageInfo2(context,
                    context.getPackageName(),
                    0);
            if (pi != null) {
                cachedVersionName = pi.versionName;
            } else {
                cachedVersionName = "";
            }
        }
        return cachedVersionName;
    }

    /**
     * Returns null instead of throwing when the package is unknown or the package manager fails.
     */
    public static PackageInfo getPackageInfo2(Context context, String packageName, int flag) {
        PackageManager pm = context.getPackageManager();
        PackageInfo pInfo = null;
        try {
            pInfo = pm.getPackageInfo(packageName, flag);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return pInfo;
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static int getRealScreenHeight(WindowManager wm) {
        Display display = wm.getDefaultDisplay();
        int rawHeight = 0;
        // API 14 to 16 reach the raw display height through reflection, since getRealSize exists
        // only from 17, and if reflection fails the result is 0. Below 14 the height comes from
        // DisplayMetrics, which may leave out system decorations.
        if (SystemUtils.isApiLevelAtLeast(14) && !SystemUtils.isApiLevelAtLeast(17)) {
            try {
                Method mGetRawH = Display.class.getMethod("getRawHeight");
                rawHeight = (Integer) mGetRawH.invoke(display);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (SystemUtils.isApiLevelAtLeast(17)) {
            Point realSize = new Point();
            // getRealSize gives the full panel, including the areas taken by system bars.
            display.getRealSize(realSize);
            rawHeight = realSize.y;
        } else {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            display.getMetrics(displayMetrics);
            rawHeight = displayMetrics.heightPixels;
        }
        return rawHeight;
    }

    public static int getRealScreenWidth(WindowManager wm) {
        Display display = wm.getDefaultDisplay();
        int rawWidth = 0;
        // Uses the same API split as getRealScreenHeight, reading the width instead.
        if (SystemUtils.isApiLevelAtLeast(14) && !SystemUtils.isApiLevelAtLeast(17)) {
            try {
                Method mGetRawW = Display.class.getMethod("getRawWidth");
                rawWidth = (Integer) mGetRawW.invoke(display);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (SystemUtils.isApiLevelAtLeast(17)) {
            Point realSize = new Point();
            display.getRealSize(realSize);
            rawWidth = realSize.x;
        } else {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            display.getMetrics(displayMetrics);
            rawWidth = displayMetrics.widthPixels;
        }
        return rawWidth;
    }

    /**
     * 获取屏幕宽度
     */
    public static int getScreenWidth(Context context) {
        return getScreenWidth((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
    }

    public static int getScreenWidth(WindowManager wm) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // DisplayMetrics reports the usable display area, which can be smaller than the value from
        // getRealScreenWidth.
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    public static int getScreenHeight(WindowManager wm) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    public static String getCountryCode(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        // The SIM's country is preferred. The network's country is used only when the SIM gives
        // null or empty, and the result can still be empty.
        String countryCode = manager.getSimCountryIso();
        if (TextUtils.isEmpty(countryCode)) {
            countryCode = manager.getNetworkCountryIso();
        }

        return countryCode;
    }

    /**
     * 获取当前进程名字，读取自 /proc/self/cmdline。
     */
    public static String getCurrentProcessName() {
        FileInputStream in = null;
        String processName = null;
        String fn = "/proc/self/cmdline";
        try {
            in = new FileInputStream(fn);
            byte[] buffer = new byte[256];
            int len = 0;
            int b;
            // cmdline holds NUL-separated arguments. The loop stops at the first zero byte (the
            // end of the process name), at end of file (-1), or after 256 bytes, so the name is at
            // most 256 bytes long.
            while ((b = in.read()) > 0 && len < buffer.length) {
                buffer[len++] = (byte) b;
            }
            // An empty read returns null, as does any failure caught below.
            if (len > 0) {
                processName = new String(buffer, 0, len, "UTF-8");
            }
        } catch (Throwable e) {
            // 读取失败时返回 null
        } finally {
            IoUtils.closeQuietly(in);
        }
        return processName;
    }

}

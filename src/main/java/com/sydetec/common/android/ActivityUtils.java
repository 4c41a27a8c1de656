/*
 * Static helpers that query activity and task state from the system. One reports whether a context
 * can still be used as a live activity, and it treats null as gone. The other reads the package at
 * the top of the foreground task list or process list, and returns null whenever the lookup fails.
 */
package com.sydetec.common.android;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;

import java.util.List;

/**
 * activity操作工具类
 *
 */

public class ActivityUtils {

    /**
     * 判断activity是否处于销毁状态，context 为 null 时也返回 true
     *
     * @param context activity context
     */
    public static boolean isActivityFinishingOrDestroyed(@Nullable Context context) {
        // A non-Activity context, such as the application context, is never considered finishing,
        // so it falls through to false.
        if (context != null) {
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                if (activity.isFinishing()) {
                    return true;
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    // isDestroyed exists only from API 17, so on older versions an activity that
                    // is not finishing reports false.
                    return activity.isDestroyed();
                }
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * 获取栈顶部APP的包名
     *
     * @param useOldMethod 是否使用旧的API获取
     * @return 获取的包名
     */
    public static String getTopPackageName(Context context, boolean useOldMethod) {
        String packageName = null;
        try {
            ActivityManager mActivityManager = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            // From Lollipop on, getRunningTasks is restricted by the platform, so the process list
            // is used unless the caller forces the old path.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || useOldMethod) {
                List<ActivityManager.RunningTaskInfo> runningTaskInfos = mActivityManager
                        .getRunningTasks(1);
                // An empty list makes get(0) throw, and the catch below turns that into a null
                // result.
                ActivityManager.RunningTaskInfo taskInfo = runningTaskInfos.get(0);
                if (taskInfo != null) {
                    packageName = taskInfo.topActivity.getPackageName();
                }
            } else {
                List<ActivityManager.RunningAppProcessInfo> runningProcesses = mActivityManager
                        .getRunningAppProcesses();
                // Only the first process entry is checked, and only when it is marked foreground;
                // in every other case the result stays null.
                ActivityManager.RunningAppProcessInfo processInfo = runningProcesses.get(0);
                if (processInfo != null &&
                        processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    packageName = processInfo.processName;
                }
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packageName;
    }
}

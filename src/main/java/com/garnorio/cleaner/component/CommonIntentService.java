/*
 * Runs app-wide background work on the IntentService worker thread, choosing the work by the
 * Intent action that startWithAction sets. The app-start action runs runStartupTasks at background
 * thread priority. The keyguard-monitor and boot-complete actions both call ensureRunning. Any
 * other action is only logged, and a null intent does nothing.
 */
package com.garnorio.cleaner.component;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.garnorio.cleaner.alarm.AlarmTaskManager;
import com.garnorio.cleaner.util.AppStorageUtil;
import com.sydetec.common.android.RootUtils;
import com.sydetec.suandroidbase.keepalive.KeepHelperIntentService;
import com.sydetec.suandroidbase.keyguard.KeyguardService;
import com.sydetec.suandroidbase.statics.tracker.EventTracker;
import com.sydetec.suandroidbase.utils.LogUtils;

public class CommonIntentService extends IntentService {

    public CommonIntentService() {
        // The string names the worker thread; intents are handled one at a time on that thread.
        super("CommonIntentService");
    }

    public static void startWithAction(@NonNull Context context, String action) {
        Intent intent = new Intent(context, CommonIntentService.class);
        intent.setAction(action);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            LogUtils.log("CommonIntentService", "action:" + action);
            if ("com.power.cleaner.booster.optimizer.applock.action.APP_START".equals(action)) {
                // 子线程初始化
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                // The thread priority is restored afterwards because the same worker thread
                // handles later queued intents, which would otherwise keep the lowered background
                // priority.
                runStartupTasks(this);
                Process.setThreadPriority(Process.THREAD_PRIORITY_DEFAULT);

            } else if ("com.power.cleaner.booster.optimizer.applock.action.KEY_GUARD_MONITOR".equals(action)) {
                ensureRunning(this);
            } else if ("com.power.cleaner.booster.optimizer.applock.action.BOOT_COMPLETE".equals(action)) {
                ensureRunning(this);
            }
        }
    }

    private void runStartupTasks(Context context) {
        // Starts the keyguard service, launches the keep-alive helper with its checker action,
        // schedules alarms, refreshes the stored list of installed apps, and then records the root
        // status.
        KeyguardService.startUnbound(context);
        // 常驻服务
        KeepHelperIntentService.launch(context, "com.sydetec.base.action.REGULAR_CHECKER");
        AlarmTaskManager.scheduleAlarms(this);
        AppStorageUtil.refreshInstalledApps(context);

        // Stored as a user property whose value is either "root" or "un_root".
        EventTracker.logProperty("is_root", RootUtils.isDeviceRooted() ? "root" : "un_root");
    }

    public static void ensureRunning(@NonNull Context context) {

    }
}

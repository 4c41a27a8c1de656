/*
 * Handles keep-alive work on an IntentService worker thread, choosing what to do from the action
 * string of each started intent. launch is the entry point. onHandleIntent maps the app-start,
 * keep-alive, keyguard-monitor, boot and regular-check actions onto two routines.
 * startCoreServices starts the local, remote and keyguard services and schedules periodic jobs;
 * scheduleRegularCheck sets a one-shot alarm that sends the regular-check action back to this
 * service. Since that action only sets the alarm again, the check repeats about every two hours,
 * while the services are started only by the other actions.
 */
package com.sydetec.suandroidbase.keepalive;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sydetec.suandroidbase.app.BaseApplication;
import com.sydetec.suandroidbase.jobscheduler.android.LollipopKeepAliveJobsService;
import com.sydetec.suandroidbase.jobscheduler.lookup.JobSchedulerManager;
import com.sydetec.suandroidbase.keyguard.KeyguardService;
import com.sydetec.suandroidbase.utils.LogUtils;

public final class KeepHelperIntentService extends IntentService {

    public static void launch(@NonNull Context context, String action) {
        Intent intent = new Intent(context, KeepHelperIntentService.class);
        intent.setAction(action);
        context.startService(intent);
    }

    public KeepHelperIntentService() {
        super("KeepHelperIntentService");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            LogUtils.log("KeepHelperIntentService", "action:" + action);
            if ("com.sydetec.base.action.APP_START".equals(action)) {
                startOnAppStart(this);
            } else if ("com.sydetec.base.action.KEEP_ALIVE".equals(action)) {
                startCoreServices(this);
                scheduleRegularCheck(this);
            } else if ("com.sydetec.base.action.KEY_GUARD_MONITOR".equals(action)) {
                startCoreServices(this);
            } else if ("com.sydetec.base.action.BOOT_COMPLETE".equals(action)) {
                // Boot and app start bring up services only when BaseApplication reports that
                // keep-alive is wanted; the keep-alive and keyguard-monitor actions skip this
                // check.
                if (BaseApplication.getInstance().shouldKeepAlive()) {
                    startCoreServices(this);
                    scheduleRegularCheck(this);
                }
            } else if ("com.sydetec.base.action.REGULAR_CHECKER".equals(action)) {
                scheduleRegularCheck(this);
            }
        }
    }

    private void scheduleRegularCheck(Context context) {
        Intent intent = new Intent(context, KeepHelperIntentService.class);
        intent.setAction("com.sydetec.base.action.REGULAR_CHECKER");
        // Request code 0 with FLAG_UPDATE_CURRENT yields the same PendingIntent on every call, so
        // each new alarm replaces the pending one rather than adding another.
        PendingIntent pi = PendingIntent.getService(context, 0,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager am = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);
        // RTC uses wall-clock time and does not wake the device; 120 * 60000 ms is two hours from
        // now.
        am.set(AlarmManager.RTC, System.currentTimeMillis() + 120 * 60000,
                pi);
    }

    private void startCoreServices(Context context) {
        LocalCoreService.start(context);
        RemoteCoreService.start(context);
        KeyguardService.start(context);
        scheduleKeepAliveJobs(context);
    }

    /**
     * Both keep-alive jobs recur every 15 minutes on the platform JobScheduler (the dispatcher's
     * one through it too); scheduling again replaces them.
     */
    private void scheduleKeepAliveJobs(Context context) {
        // Below Lollipop no periodic job is scheduled, so only the alarm and the started services
        // remain.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            scheduler.schedule(new JobInfo.Builder(1,
                    new ComponentName(context, LollipopKeepAliveJobsService.class))
                    .setPeriodic(15 * 60 * 1000L)
                    .build());
            JobSchedulerManager.getInstance(context).scheduleKeepAlive();
        }
    }

    /**
     * Same guarded start as the boot action; it passes this rather than the context argument,
     * which is the same object when called from onHandleIntent.
     */
    private void startOnAppStart(Context context) {
        if (BaseApplication.getInstance().shouldKeepAlive()) {
            startCoreServices(this);
            scheduleRegularCheck(this);
        }
    }
}

/*
 * Runs a polling loop on the IntentService worker thread. About every half second while the screen
 * is on, it finds the foreground package and opens this app's lock activity when a locked app
 * comes to the front. A receiver registered in onCreate tracks screen on and off and collects
 * unlocked packages in skippedPackages, and the lock mode from LockPreferences decides when that
 * set is cleared. The loop and the receiver share the screen flags and package fields. The loop
 * stops only when onDestroy clears keepRunning.
 */
package com.sydetec.applocker.service;

import android.app.ActivityManager;
import android.app.IntentService;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.activeandroid.query.Select;
import com.sydetec.suandroidbase.app.BaseApplication;
import com.sydetec.applocker.model.LockApp;
import com.sydetec.applocker.prefs.LockPreferences;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class LockService extends IntentService {
    private ScreenReceiver screenReceiver;
    private String currentPackage = "";
    private String previousPackage = "";
    private ActivityManager activityManager;
    /**
     * Volatile because onDestroy clears it on the main thread while the loop reads it on the
     * worker thread.
     */
    private volatile boolean keepRunning = false;
    /**
     * Once the loop starts, this stays true until onDestroy, so later start intents return without
     * starting another loop.
     */
    private boolean workerRunning = false;
    private boolean screenOn = true;
    // The service starts as if the screen had just gone off, so locked apps lock from the start.
    private boolean screenJustOff = true;
    /**
     * Holds packages the user has unlocked, which the loop will not lock again. It is synchronized
     * because the receiver and the timer thread change it while the loop reads it.
     */
    private Set<String> skippedPackages = Collections.synchronizedSet(new HashSet<String>());
    /**
     * Holds the delayed clear used in lock mode 1. It is replaced on every screen-off and
     * cancelled on screen-on, so the clear fires only if the screen stays off.
     */
    private Timer timer;

    @SuppressWarnings("unused")
    public static void launch(Context context) {
        Intent starter = new Intent(context, LockService.class);
        try {
            context.startService(starter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public LockService() {
        super("LockService");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // The loop blocks this worker thread until onDestroy, so the first intent runs it and any
        // later one returns at once.
        if (!workerRunning) {
            keepRunning = true;
            monitorForeground();
        }
    }

    private class ScreenReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            if (action.equals(Intent.ACTION_SCREEN_OFF)) {
                screenOn = false;
                screenJustOff = true;
                // The placeholder makes the first real foreground package after waking differ from
                // previousPackage, so that app gets checked.
                previousPackage = "lockScreen";

                LockPreferences.markScreenOff();

                if (timer != null) {
                    timer.cancel();
                }
                timer = new Timer();
                // Mode 0 forgets every unlock as soon as the screen goes off. Mode 1 forgets them
                // after 3 * 60 * 1000 = 180000 ms unless the screen comes back on first. Other
                // modes keep them.
                if (LockPreferences.getLockMode() == 0) {
                    skippedPackages.clear();
                } else if (LockPreferences.getLockMode() == 1) {
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            skippedPackages.clear();
                        }
                    }, 3 * 60 * 1000);
                }
            } else if (action.equals(Intent.ACTION_SCREEN_ON)) {
                screenOn = true;
                // Cancelling the timer keeps mode 1 unlocks when the screen was off for less than
                // three minutes.
                if (timer != null) {
                    timer.cancel();
                }
            } else if (action.equals("ACTION_ADD_PACKAGE_NAME")) {
                String extraPackage = intent.getStringExtra("EXTRA_PACKAGE_NAME");
                // In mode 2, unlocks are not recorded at all.
                if (LockPreferences.getLockMode() == 2) {
                    return;
                }
                // With unlock-once set, a single unlock skips every stored LockApp package, not
                // only the one the user unlocked.
                if (LockPreferences.isUnlockOnce()) {
                    List<LockApp> allApps = new Select().from(LockApp.class).execute();
                    for (LockApp app : allApps) {
                        skippedPackages.add(app.packageName);
                    }
                } else {
                    skippedPackages.add(extraPackage);
                }
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);

        screenReceiver = new ScreenReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("EXTRA_PACKAGE_NAME");
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(screenReceiver, intentFilter);
        // Unlocks come from this app's own lock screen only, so no other app can send one.
        LocalBroadcastManager.getInstance(this).registerReceiver(screenReceiver, new IntentFilter("ACTION_ADD_PACKAGE_NAME"));
    }

    private void monitorForeground() {
        while (keepRunning) {
            workerRunning = true;

            if (screenOn) {
                String result = getForegroundPackage(LockService.this, activityManager);
                // A package is checked only when it differs from the one seen on the last tick, so
                // staying in an app does not show the lock again. currentPackage then remembers
                // the last app that was locked.
                if (!result.equals(previousPackage) && shouldLock(result)) {
                    currentPackage = result;
                }
                // Updated even when nothing was locked, so the same app is not rechecked every 500
                // ms.
                previousPackage = result;
            }
            try {
                // An interrupt is printed and the loop keeps going, because it ends only through
                // keepRunning.
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    private boolean shouldLock(String packageName) {
        // Modes 0 and 1 lock only while screenJustOff is set. Any other mode skips this test.
        switch (LockPreferences.getLockMode()) {
            case 0:
                if (!screenJustOff) {
                    return false;
                }
                break;
            case 1:
                if (!screenJustOff) {
                    return false;
                }
                break;
        }
        if (skippedPackages.contains(packageName)) {
            return false;
        }
        // Because && binds tighter than ||, this means: a different app from the last locked one,
        // or more than 3000 ms elapsed with a non-empty previous package. For example, coming back
        // to the same locked app passes only when getElapsedTime() is above 3000.
        if (!currentPackage.equals(packageName) || LockPreferences.getElapsedTime() > 3 * 1000 && !TextUtils.isEmpty(previousPackage)) {
            // Every check reads the whole LockApp table and matches by package name. The lock
            // screen is shown on the first match.
            List<LockApp> allLockApps = new Select().from(LockApp.class).execute();
            for (LockApp app : allLockApps) {
                if (app.packageName.equals(packageName)) {
                    showLockScreen(packageName);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns an empty string when nothing is found, so callers can compare the result without a
     * null check.
     */
    public String getForegroundPackage(Context context, ActivityManager activityManager) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(1);
            if (runningTasks != null && !runningTasks.isEmpty()) {
                return runningTasks.get(0).topActivity.getPackageName();
            }
        } else {
            UsageStatsManager usm = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
            long currentTime = System.currentTimeMillis();
            UsageEvents.Event event = new UsageEvents.Event();
            // Replays usage events from the last 10000 ms and keeps the package of the last
            // MOVE_TO_FOREGROUND event. If the app came forward more than ten seconds ago, no
            // event matches and the result is empty.
            UsageEvents usageEvents = usm.queryEvents(currentTime - 1000 * 10, currentTime);
            String lastResumePackage = "";
            while (usageEvents.hasNextEvent()) {
                usageEvents.getNextEvent(event);
                if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                    lastResumePackage = event.getPackageName();
                }
            }
            if (!TextUtils.isEmpty(lastResumePackage)) {
                return lastResumePackage;
            }
        }
        return "";
    }

    private void showLockScreen(String packageName) {
        Intent intent = new Intent();
        // Targets this app's own package through the custom action and passes along the package to
        // lock.
        intent.setPackage(BaseApplication.getInstance().getPackageName());
        intent.setAction("com.sydetec.applock");
        intent.putExtra("EXTRA_PACKAGE_NAME", packageName);
        // NEW_TASK is required because a service has no activity task to start from.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        // Clearing keepRunning lets the worker loop exit within about one 500 ms sleep.
        keepRunning = false;
        workerRunning = false;
        if (timer != null) {
            timer.cancel();
        }
        // The receiver was registered both globally and locally in onCreate, so it is unregistered
        // from both.
        unregisterReceiver(screenReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(screenReceiver);
        super.onDestroy();
    }
}

/*
 * Handles the click broadcast from the ongoing notification-cleaner entry. When the action matches
 * and the cleaner is enabled, it brings up the splash screen with a notification-manager action,
 * logs the click and collapses the system shade.
 */
package com.garnorio.cleaner.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garnorio.cleaner.activity.SplashActivity;
import com.garnorio.cleaner.notificationcleaner.NotificationCleanerManager;
import com.sydetec.suandroidbase.statics.tracker.EventTracker;

public class NotificationManagerReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("ACTION_NOTIFICATION_MANAGER_CLEANER") && NotificationCleanerManager.isEnabled()) {
            SplashActivity.startWithFlags(context, "ACTION.NOTIFICATION_MANAGER",
                    Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

            EventTracker.logEvent("notification_cleaner_click_ongoing", null);
            // Sends the system close-dialogs broadcast so the notification panel closes after the
            // tap.
            closeSystemDialogs(context);

        }
    }

    public static void closeSystemDialogs(Context context) {
        Intent intent = new Intent("android.intent.action.CLOSE_SYSTEM_DIALOGS");
        context.sendBroadcast(intent);
    }
}

/*
 * On any broadcast it receives, re-arms the app's alarms through AlarmTaskManager and then shows
 * one cleaner notification, picked at random between junk clean and phone boost.
 */
package com.garnorio.cleaner.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garnorio.cleaner.OptimizeApplication;
import com.garnorio.cleaner.alarm.AlarmTaskManager;
import com.garnorio.cleaner.notification.CleanerNotificationHelper;

import java.util.Random;

public class RebootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        AlarmTaskManager.scheduleAlarms(context);
        Random random = new Random();
        // nextInt(2) returns only 0 or 1, so exactly one of the two branches runs, each about half
        // the time.
        int i = random.nextInt(2);
        if (i == 0) {
            CleanerNotificationHelper notificationHelper = new CleanerNotificationHelper(OptimizeApplication.getAppContext(), CleanerNotificationHelper.NotificationType.JUNK_CLEAN);
            notificationHelper.show();
        } else if (i == 1){
            CleanerNotificationHelper notificationHelper = new CleanerNotificationHelper(OptimizeApplication.getAppContext(), CleanerNotificationHelper.NotificationType.PHONE_BOOST);
            notificationHelper.show();
        }
    }
}

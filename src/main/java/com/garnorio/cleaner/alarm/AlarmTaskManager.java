/*
 * Sets one repeating daily broadcast alarm for each NotificationType. When an alarm fires, it
 * shows that type's notification through CleanerNotificationHelper, unless the type's switch in
 * NotificationSwitches is off. scheduleAlarms staggers the first firings, and ReminderReceiver
 * reads the type back from the intent extra.
 */
package com.garnorio.cleaner.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garnorio.cleaner.notification.CleanerNotificationHelper;
import com.garnorio.cleaner.notification.NotificationSwitches;

/**
 * Schedules the daily reminders, one alarm a feature, six hours apart. When an alarm fires, its
 * reminder is shown unless the user switched it off in Settings.
 */
public class AlarmTaskManager {

    private static final String EXTRA_TYPE = "reminder_type";
    private static final long SIX_HOURS = 6 * AlarmManager.INTERVAL_HOUR;

    public static void scheduleAlarms(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        CleanerNotificationHelper.NotificationType[] types = CleanerNotificationHelper.NotificationType.values();
        for (int i = 0; i < types.length; i++) {
            Intent intent = new Intent(context, ReminderReceiver.class).putExtra(EXTRA_TYPE, types[i].name());
            // The request code i keeps each type's PendingIntent distinct. Calling scheduleAlarms
            // again matches the same intents and replaces their alarms instead of adding more.
            PendingIntent alarm = PendingIntent.getBroadcast(context, i, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            // The first firing is six hours times the type's position: the first type fires after
            // six hours, the second after twelve. RTC does not wake a sleeping device, and inexact
            // repeating lets the system shift the times.
            alarmManager.setInexactRepeating(AlarmManager.RTC, System.currentTimeMillis() + SIX_HOURS * (i + 1),
                    AlarmManager.INTERVAL_DAY, alarm);
        }
    }

    static boolean isSwitchedOff(CleanerNotificationHelper.NotificationType type) {
        switch (type) {
            case PHONE_BOOST:
                return NotificationSwitches.isBoostDisabled();
            case JUNK_CLEAN:
                return NotificationSwitches.isCleanDisabled();
            case CPU_COOL:
                return NotificationSwitches.isCoolerDisabled();
            // Any type not named above falls to the battery saver switch.
            default:
                return NotificationSwitches.isBatterySaverDisabled();
        }
    }

    /**
     * Shows the reminder of the alarm that fired.
     */
    public static class ReminderReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            CleanerNotificationHelper.NotificationType type =
                    CleanerNotificationHelper.NotificationType.valueOf(intent.getStringExtra(EXTRA_TYPE));
            if (!isSwitchedOff(type)) {
                new CleanerNotificationHelper(context, type).show();
            }
        }
    }
}

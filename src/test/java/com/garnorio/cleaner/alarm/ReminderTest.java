/*
 * Checks the reminder alarms and notifications through Robolectric's shadow AlarmManager and
 * NotificationManager. Broadcasts are sent and alarms are fired by hand. The main looper is idled
 * after each one so the receivers have run before anything is asserted. Each alarm is told apart
 * by the "reminder_type" extra of its pending intent. Across the tests, PHONE_BOOST maps to
 * notification 111, JUNK_CLEAN to 112 and CPU_COOL to 113.
 */
package com.garnorio.cleaner.alarm;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.garnorio.cleaner.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Reminders: scheduled again after boot, where one is shown at once; an alarm shows its
 * reminder, whose tap opens the feature, unless Settings switched it off.
 */
@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

    /**
     * Shared by every test; the shadows below are taken from this application's system services.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    private final ShadowNotificationManager notifications = shadowOf(
            (android.app.NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

    /**
     * Sending a broadcast only queues it; idling the main looper delivers it to the receivers.
     */
    private void send(Intent intent) {
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Finds the scheduled alarm whose pending intent carries the given reminder type. It fails the
     * test when none does, so a missing schedule reports the type.
     */
    private ShadowAlarmManager.ScheduledAlarm alarmFor(String type) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            if (type.equals(shadowOf(alarm.operation).getSavedIntent().getStringExtra("reminder_type"))) {
                return alarm;
            }
        }
        throw new AssertionError("no alarm for " + type);
    }

    @Test
    public void bootSchedulesTheRemindersAndShowsOne() {
        send(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Boot schedules four reminder alarms and, at once, shows one notification on the
        // "cleaner" channel: either the phone boost one (111) or the junk clean one (112).
        assertEquals(4, alarms.getScheduledAlarms().size());
        assertEquals(1, notifications.size());
        Notification shown = notifications.getAllNotifications().get(0);
        assertEquals("cleaner", shown.getChannelId());
        assertTrue(notifications.getNotification(111) != null || notifications.getNotification(112) != null);
    }

    @Test
    public void alarmShowsItsReminderAndItsTapOpensTheFeature() throws Exception {
        AlarmTaskManager.scheduleAlarms(app);
        alarms.fireAlarm(alarmFor("CPU_COOL"));
        shadowOf(Looper.getMainLooper()).idle();

        Notification reminder = notifications.getNotification(113);
        assertNotNull(reminder);
        // Sending the content intent plays the user's tap. It starts the splash screen, which
        // carries the feature to open in "extra_nav_action_key".
        reminder.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("ACTION.CPU_COOLER", opened.getStringExtra("extra_nav_action_key"));
    }

    @Test
    public void reminderSwitchedOffInSettingsIsNotShown() {
        // Uses commit rather than apply so that the switch is written before the alarm fires.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("clean_switch", false).commit();
        AlarmTaskManager.scheduleAlarms(app);
        alarms.fireAlarm(alarmFor("JUNK_CLEAN"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(notifications.getNotification(112));

        // The clean switch does not cover the phone boost reminder, which is still shown.
        alarms.fireAlarm(alarmFor("PHONE_BOOST"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(notifications.getNotification(111));
    }
}

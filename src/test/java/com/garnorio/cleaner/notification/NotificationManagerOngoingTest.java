/*
 * Gives NotificationCleanerService one notification from another package and checks what the app
 * itself posts in return. The shadow service registers the notification, and the service is told
 * of it through onNotificationPosted, as the system would do. The test then reads the app's
 * notification with id 115 from the shadow NotificationManager, checks its ongoing flag and its
 * title for a count of 1, and sends its content intent to see which activity opens.
 */
package com.garnorio.cleaner.notification;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.service.notification.StatusBarNotification;

import com.garnorio.cleaner.R;
import com.garnorio.cleaner.activity.SplashActivity;
import com.garnorio.cleaner.notificationcleaner.NotificationCleanerManager;
import com.garnorio.cleaner.notificationcleaner.NotificationCleanerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The notification cleaner's ongoing notification: posted with the count of notifications it
 * holds; its tap opens the app at the notification manager.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationManagerOngoingTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void cleanedNotificationsShowTheOngoingOneWhoseTapOpensThem() throws Exception {
        // Clears the holder first, so the count in the title reflects only the one notification
        // posted here.
        NotificationCleanerManager.clear();
        NotificationCleanerService service = Robolectric.setupService(NotificationCleanerService.class);
        Notification chat = new Notification.Builder(app, "messages")
                .setSmallIcon(android.R.drawable.ic_dialog_info).setContentTitle("Hello").build();
        // Only the key comes back, so the loop finds the matching StatusBarNotification to pass to
        // onNotificationPosted.
        String key = shadowOf(service).addActiveNotification("com.example.chat", 1, chat);
        for (StatusBarNotification sbn : service.getActiveNotifications()) {
            if (sbn.getKey().equals(key)) {
                service.onNotificationPosted(sbn);
            }
        }

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification ongoing = shadowOf(manager).getNotification(115);
        assertNotNull(ongoing);
        // FLAG_ONGOING_EVENT is one bit in flags, so it is tested by masking.
        assertTrue((ongoing.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals(app.getString(R.string.notification_manager_title, 1),
                ongoing.extras.getCharSequence(Notification.EXTRA_TITLE).toString());

        // Sending the PendingIntent only queues the start. Idling the main looper lets the started
        // activity be recorded before it is read.
        ongoing.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), opened.getComponent().getClassName());
        // The launch goes through SplashActivity, and this extra names where it continues.
        assertEquals("ACTION.NOTIFICATION_MANAGER", opened.getStringExtra("extra_nav_action_key"));
    }
}

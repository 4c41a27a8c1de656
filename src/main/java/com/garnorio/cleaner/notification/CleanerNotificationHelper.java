/*
 * Builds and posts the app's feature notifications. A helper is made for one NotificationType: the
 * constructor fills a builder with that type's id, title, text, click and delete intents and
 * custom layout, and show() logs a send event and then posts the notification under that id. Each
 * type has its own fixed id from 111 to 114, so posting the same type again replaces the
 * notification already shown. A separate static method shows or removes the ongoing
 * notification-cleaner notification under id 115, and channel() supplies the channel that every
 * notification here is built on.
 */
package com.garnorio.cleaner.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.garnorio.cleaner.R;
import com.garnorio.cleaner.receiver.NotificationManagerReceiver;
import com.sydetec.suandroidbase.statics.tracker.EventTracker;

public class CleanerNotificationHelper {

    private Context context;
    /**
     * Filled in once by the constructor and built anew on each show(), so one helper can post its
     * notification more than once.
     */
    private NotificationCompat.Builder builder;
    private NotificationType type;
    /**
     * Fixed per type (111 phone boost, 112 junk clean, 113 CPU cool, 114 battery saver). It serves
     * both as the notification id and as the request code of the type's PendingIntents.
     */
    private int notificationId;

    public CleanerNotificationHelper(Context context, NotificationType type) {
        this.context = context;
        this.type = type;
        // channel() runs before the builder exists, so on Android 8 and later the channel is
        // registered before anything is posted on it.
        builder = new NotificationCompat.Builder(context, channel(context));
        // Priority 2 is NotificationCompat.PRIORITY_MAX, which lets older Android versions show
        // the notification as heads-up. Auto cancel removes the notification once it is tapped,
        // and the default notification sound plays.
        builder.setPriority(2)
                .setSmallIcon(R.mipmap.ic_notification)
                .setAutoCancel(true)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));

        // Every current enum value has a case. A value with no case would keep id 0 and have no
        // title or text, and the intent builders below would then get no action to map it to.
        switch (type) {
            case PHONE_BOOST:
                notificationId = 111;
                builder.setContentTitle(context.getString(R.string.notification_phone_boost_title));
                builder.setContentText(context.getString(R.string.notification_phone_boost_description));
                break;
            case JUNK_CLEAN:
                notificationId = 112;
                builder.setContentTitle(context.getString(R.string.notification_junk_clean_title));
                builder.setContentText(context.getString(R.string.notification_junk_clean_description));
                break;
            case CPU_COOL:
                notificationId = 113;
                builder.setContentTitle(context.getString(R.string.notification_cpu_cooler_title));
                builder.setContentText(context.getString(R.string.notification_cpu_cooler_description));
                break;
            case BATTERY_SAVER:
                notificationId = 114;
                builder.setContentTitle(context.getString(R.string.notification_battery_saver_title));
                builder.setContentText(context.getString(R.string.notification_battery_saver_description));
        }
        // Built once the id is known, as the id is their request code.
        builder.setContentIntent(createContentIntent(type))
                .setDeleteIntent(createDeleteIntent(type));

        // One RemoteViews serves as the collapsed view and, from Lollipop on, as the heads-up
        // view, so both show the same title, text, action label and icon.
        RemoteViews remoteViews = createRemoteViews();
        builder.setCustomContentView(remoteViews);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setCustomHeadsUpContentView(remoteViews);
        }
    }

    /**
     * The app's notification channel, created on Android 8 and later, where a notification needs
     * one to show.
     */
    public static String channel(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Registering a channel id that already exists does not add a second channel; the
            // system only updates the existing channel's name, so calling this before each build
            // adds no channels.
            manager.createNotificationChannel(new NotificationChannel("cleaner",
                    context.getString(R.string.notification_channel_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // The id is returned on every Android version; below Android 8 the compat builder ignores
        // it.
        return "cleaner";
    }

    /**
     * The notification cleaner's ongoing notification: how many notifications it holds. Its tap
     * sends ACTION_NOTIFICATION_MANAGER_CLEANER to NotificationManagerReceiver, which opens them.
     * With none held, it is removed.
     */
    public static void showNotificationManager(Context context, int count) {
        // A count of zero cancels id 115 and returns without building anything; any other count,
        // negative included, posts the notification.
        if (count == 0) {
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(115);
            return;
        }
        // The explicit component sends the broadcast only to NotificationManagerReceiver, whatever
        // the action string says.
        Intent intent = new Intent("ACTION_NOTIFICATION_MANAGER_CLEANER")
                .setComponent(new ComponentName(context, NotificationManagerReceiver.class));
        // Because it is always posted under id 115, each call updates the count in place instead
        // of adding notifications. FLAG_UPDATE_CURRENT keeps a single PendingIntent for request
        // code 115, and FLAG_IMMUTABLE stops other apps from filling in the intent. Being ongoing,
        // the notification has no swipe-to-dismiss, so only a zero count removes it.
        Notification notification = new NotificationCompat.Builder(context, channel(context))
                .setSmallIcon(R.mipmap.ic_notification)
                .setContentTitle(context.getString(R.string.notification_manager_title, count))
                .setContentText(context.getString(R.string.notification_manager_description))
                .setContentIntent(PendingIntent.getBroadcast(context, 115, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                .setOngoing(true)
                .build();
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(115, notification);
    }

    /**
     * Logs notification_send with the feature as title, using the same names NotificationReceiver
     * logs for clicks and deletes, then posts the builder's notification under the type's id.
     */
    public void show() {
        switch (type) {
            case PHONE_BOOST:
                EventTracker.logEvent("notification_send", "title", "phone_boost");
                break;
            case JUNK_CLEAN:
                EventTracker.logEvent("notification_send", "title", "junk_clean");
                break;
            case CPU_COOL:
                EventTracker.logEvent("notification_send", "title", "cpu_cooler");
                break;
            case BATTERY_SAVER:
                EventTracker.logEvent("notification_send", "title", "battery_saver");
                break;
        }

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // If the NotificationManager is missing, the send event has already been logged but
        // nothing is posted.
        if (manager != null) {
            manager.notify(notificationId, builder.build());
        }
    }

    /**
     * Passes the notification id so that it becomes the request code of the delete PendingIntent;
     * the user's dismissal then reaches NotificationReceiver tagged with source 2.
     */
    private PendingIntent createDeleteIntent(NotificationType type) {
        return NotificationReceiver.createDeleteIntent(context, type, notificationId);
    }

    /**
     * Passes the notification id so that it becomes the request code of the click PendingIntent.
     * The tap reaches NotificationReceiver, which opens the feature and logs notification_click.
     */
    private PendingIntent createContentIntent(NotificationType type) {
        return NotificationReceiver.createClickIntent(context, type, notificationId);
    }

    /**
     * Inflates notification_alarm and fills its title, desc, action and icon views for the type.
     * The title and text match what the constructor set on the builder, while the action label and
     * icon appear only in this layout.
     */
    private RemoteViews createRemoteViews() {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_alarm);

        switch (type) {
            case PHONE_BOOST:
                remoteViews.setTextViewText(R.id.title, context.getString(R.string.notification_phone_boost_title));
                remoteViews.setTextViewText(R.id.desc, context.getString(R.string.notification_phone_boost_description));
                remoteViews.setTextViewText(R.id.action, context.getString(R.string.notification_phone_boost_action));
                remoteViews.setImageViewResource(R.id.icon, R.mipmap.ic_notification_boost);
                break;
            case JUNK_CLEAN:
                remoteViews.setTextViewText(R.id.title, context.getString(R.string.notification_junk_clean_title));
                remoteViews.setTextViewText(R.id.desc, context.getString(R.string.notification_junk_clean_description));
                remoteViews.setTextViewText(R.id.action, context.getString(R.string.notification_junk_clean_action));
                remoteViews.setImageViewResource(R.id.icon, R.mipmap.ic_notification_junk);
                break;
            case CPU_COOL:
                remoteViews.setTextViewText(R.id.title, context.getString(R.string.notification_cpu_cooler_title));
                remoteViews.setTextViewText(R.id.desc, context.getString(R.string.notification_cpu_cooler_description));
                remoteViews.setTextViewText(R.id.action, context.getString(R.string.notification_cpu_cooler_action));
                remoteViews.setImageViewResource(R.id.icon, R.mipmap.ic_notification_cooler);
                break;
            case BATTERY_SAVER:
                remoteViews.setTextViewText(R.id.title, context.getString(R.string.notification_battery_saver_title));
                remoteViews.setTextViewText(R.id.desc, context.getString(R.string.notification_battery_saver_description));
                remoteViews.setTextViewText(R.id.action, context.getString(R.string.notification_battery_saver_action));
                remoteViews.setImageViewResource(R.id.icon, R.mipmap.ic_notification_battery);
                break;
        }

        return remoteViews;
    }

    /**
     * Each value has a fixed notification id, text resources, an icon, click and delete actions,
     * and a stat name used in logged events.
     */
    public enum NotificationType {
        PHONE_BOOST,
        JUNK_CLEAN,
        CPU_COOL,
        BATTERY_SAVER
    }
}

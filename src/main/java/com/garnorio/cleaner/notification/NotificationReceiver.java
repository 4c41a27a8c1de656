/*
 * Creates the PendingIntents behind the app's notifications and handles the broadcasts they send.
 * Click and delete intents are explicit broadcasts to this receiver that carry one action per
 * feature and a source number in NOTIFICATION_FROM_KEY. createClickIntent and createDeleteIntent
 * always use source 2, while createPendingIntent lets the caller choose the source under request
 * code 0. onReceive opens the splash screen for a feature click, asks StickyNotificationService to
 * toggle Wi-Fi for the Wi-Fi click and only records a delete; it then closes system dialogs and
 * logs an event chosen by the action and the source.
 */
package com.garnorio.cleaner.notification;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.garnorio.cleaner.activity.SplashActivity;
import com.garnorio.cleaner.component.StickyNotificationService;
import com.sydetec.suandroidbase.statics.tracker.EventTracker;

public class NotificationReceiver extends BroadcastReceiver {

    /**
     * Every action shares this prefix, and the switches below match the full strings exactly, so
     * the constants must stay distinct from one another.
     */
    private final static String ACTION_PREFIX = "com.power.cleaner.booster.optimizer.applock.";
    /**
     * The Wi-Fi click has no delete twin and no NotificationType, so of the factories here only
     * createPendingIntent can build it.
     */
    private final static String ACTION_CLICK_WIFI = ACTION_PREFIX + "action.CLICK.WIFI";
    private final static String ACTION_CLICK_CPU_COOLER = ACTION_PREFIX + "action.CLICK.CPU_COOLER";
    private final static String ACTION_CLICK_JUNK_CLEAN = ACTION_PREFIX + "action.CLICK.JUNK_CLEAN";
    private final static String ACTION_CLICK_PHONE_BOOST = ACTION_PREFIX + "action.CLICK.PHONE_BOOST";
    private final static String ACTION_CLICK_BATTERY_SAVER = ACTION_PREFIX + "action.CLICK.BATTERY_SAVER";

    private final static String ACTION_DELETE_CPU_COOLER = ACTION_PREFIX + "action.DELETE.CPU_COOLER";
    private final static String ACTION_DELETE_JUNK_CLEAN = ACTION_PREFIX + "action.DELETE.JUNK_CLEAN";
    private final static String ACTION_DELETE_PHONE_BOOST = ACTION_PREFIX + "action.DELETE.PHONE_BOOST";
    private final static String ACTION_DELETE_BATTERY_SAVER = ACTION_PREFIX + "action.DELETE.BATTERY_SAVER";

    private final static String NOTIFICATION_FROM_KEY = "NOTIFICATION_FROM_KEY";

    /**
     * The request code is always 0, so intents made here for the same action share one
     * PendingIntent, and FLAG_UPDATE_CURRENT overwrites its source extra with the latest value.
     * Only click actions are accepted: a delete action or any other string throws
     * IllegalArgumentException, and a null action throws NullPointerException from the string
     * switch.
     */
    public static PendingIntent createPendingIntent(@NonNull Context context, String actionType, int from) {
        return buildPendingIntent(context, actionType, from, 0);
    }

    /**
     * Maps the type to its click action, tags it as source 2 and uses the notification id as the
     * request code. For example, JUNK_CLEAN with id 112 gives a broadcast of
     * ACTION_CLICK_JUNK_CLEAN under request code 112.
     */
    public static PendingIntent createClickIntent(@NonNull Context context, CleanerNotificationHelper.NotificationType type, int notificationId) {
        String actionType = null;
        switch (type) {
            case CPU_COOL:
                actionType = ACTION_CLICK_CPU_COOLER;
                break;
            case JUNK_CLEAN:
                actionType = ACTION_CLICK_JUNK_CLEAN;
                break;
            case PHONE_BOOST:
                actionType = ACTION_CLICK_PHONE_BOOST;
                break;
            case BATTERY_SAVER:
                actionType = ACTION_CLICK_BATTERY_SAVER;
                break;
        }

        return buildPendingIntent(context, actionType, 2, notificationId);
    }

    /**
     * Maps the type to its delete action, also as source 2 under the notification id. The system
     * fires it when the user dismisses the notification.
     */
    public static PendingIntent createDeleteIntent(@NonNull Context context, CleanerNotificationHelper.NotificationType type, int notificationId) {
        String actionType = null;
        switch (type) {
            case CPU_COOL:
                actionType = ACTION_DELETE_CPU_COOLER;
                break;
            case JUNK_CLEAN:
                actionType = ACTION_DELETE_JUNK_CLEAN;
                break;
            case PHONE_BOOST:
                actionType = ACTION_DELETE_PHONE_BOOST;
                break;
            case BATTERY_SAVER:
                actionType = ACTION_DELETE_BATTERY_SAVER;
                break;
        }

        return buildDeleteIntent(context, actionType, 2, notificationId);
    }

    /**
     * Accepts the four feature clicks and the Wi-Fi click. Setting both the component and the
     * package makes the broadcast explicit, so it goes only to this receiver.
     */
    private static PendingIntent buildPendingIntent(@NonNull Context context, String actionType, int from, int notificationId) {

        Intent intent;
        switch (actionType) {
            case ACTION_CLICK_CPU_COOLER:
            case ACTION_CLICK_JUNK_CLEAN:
            case ACTION_CLICK_PHONE_BOOST:
            case ACTION_CLICK_BATTERY_SAVER:
            case ACTION_CLICK_WIFI:
                intent = new Intent(actionType);
                break;
            default:
                intent = null;
        }

        if (intent == null) {
            throw new IllegalArgumentException("createDeleteIntent UnSupport actionType");
        }

        intent.setComponent(new ComponentName(context, NotificationReceiver.class));
        intent.setPackage(context.getPackageName());
        intent.putExtra(NOTIFICATION_FROM_KEY, from);

        // FLAG_UPDATE_CURRENT reuses any existing PendingIntent with the same action and request
        // code and replaces its extras with this intent's extras.
        return PendingIntent.getBroadcast(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Works like buildPendingIntent but for the four delete actions; a click action, the Wi-Fi
     * action included, throws IllegalArgumentException here.
     */
    private static PendingIntent buildDeleteIntent(@NonNull Context context, String actionType, int from, int notificationId) {

        Intent intent;
        switch (actionType) {
            case ACTION_DELETE_CPU_COOLER:
            case ACTION_DELETE_JUNK_CLEAN:
            case ACTION_DELETE_PHONE_BOOST:
            case ACTION_DELETE_BATTERY_SAVER:
                intent = new Intent(actionType);
                break;

            default:
                intent = null;
        }

        if (intent == null) {
            throw new IllegalArgumentException("createDeleteIntent UnSupport actionType");
        }

        intent.setComponent(new ComponentName(context, NotificationReceiver.class));
        intent.setPackage(context.getPackageName());
        intent.putExtra(NOTIFICATION_FROM_KEY, from);

        return PendingIntent.getBroadcast(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Runs the action's effect first, then closes system dialogs, then logs an event chosen by the
     * source.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        boolean isDelete = false;

        String action = intent.getAction();
        // A missing extra reads as 0, which matches neither source below, so the action still runs
        // but no event is logged.
        int from = intent.getIntExtra(NOTIFICATION_FROM_KEY, 0);
        // A null or empty action is ignored. An unknown action returns at the default case, before
        // dialogs are closed or any event is logged.
        if (!TextUtils.isEmpty(action)) {
            switch (action) {
                case ACTION_CLICK_CPU_COOLER:
                case ACTION_CLICK_JUNK_CLEAN:
                case ACTION_CLICK_PHONE_BOOST:
                case ACTION_CLICK_BATTERY_SAVER:
                    SplashActivity.startFromShortcut(context, action);
                    break;
                case ACTION_CLICK_WIFI:
                    StickyNotificationService.requestWifiToggle(context);
                    break;
                case ACTION_DELETE_CPU_COOLER:
                case ACTION_DELETE_JUNK_CLEAN:
                case ACTION_DELETE_PHONE_BOOST:
                case ACTION_DELETE_BATTERY_SAVER:
                    // A delete opens nothing; the flag only routes it to the delete logging below.
                    isDelete = true;
                    break;

                default:
                    return;
            }

            // Runs for clicks and deletes alike and collapses the notification shade, so whatever
            // a click opened is in view.
            sendCloseSystemDialogs(context);

            // Source 1 is the sticky notification, source 2 the pushed notifications
            if (!isDelete) {
                // Source 1 logs a separate event id per action with no parameters, for example
                // notification_ongoing_click_wifi for the Wi-Fi click. An action without an event
                // id logs nothing.
                if (from == 1) {
                    String stat = getOngoingClickStat(action);
                    if (!TextUtils.isEmpty(stat)) {
                        EventTracker.logEvent(stat, null, null);
                    }
                } else if (from == 2) {
                    // Source 2 logs one event name with the feature as its title. The Wi-Fi click
                    // has no stat name, so from this source it would be logged with a null title.
                    EventTracker.logEvent("notification_click", "title", getStatName(action));
                }
            } else {
                // Deletes are logged only for source 2; a delete tagged with any other source logs
                // nothing.
                if (from == 2) {
                    EventTracker.logEvent("notification_delete", "title", getStatName(action));
                }
            }
        }
    }

    @Nullable
    private String getStatName(String action) {
        String statName = null;

        switch (action) {
            case ACTION_CLICK_CPU_COOLER:
            case ACTION_DELETE_CPU_COOLER:
                statName = "cpu_cooler";
                break;
            case ACTION_CLICK_JUNK_CLEAN:
            case ACTION_DELETE_JUNK_CLEAN:
                statName = "junk_clean";
                break;
            case ACTION_CLICK_PHONE_BOOST:
            case ACTION_DELETE_PHONE_BOOST:
                statName = "phone_boost";
                break;
            case ACTION_CLICK_BATTERY_SAVER:
            case ACTION_DELETE_BATTERY_SAVER:
                statName = "battery_saver";
                break;
        }

        return statName;
    }

    @Nullable
    private String getOngoingClickStat(String action) {
        String eventId = null;

        switch (action) {
            case ACTION_CLICK_CPU_COOLER:
                eventId = "notification_ongoing_click_cpu";
                break;
            case ACTION_CLICK_JUNK_CLEAN:
                eventId = "notification_ongoing_click_clean";
                break;
            case ACTION_CLICK_PHONE_BOOST:
                eventId = "notification_ongoing_click_boost";
                break;
            case ACTION_CLICK_BATTERY_SAVER:
                eventId = "notification_ongoing_click_battery";
                break;
            case ACTION_CLICK_WIFI:
                eventId = "notification_ongoing_click_wifi";
                break;
        }
        return eventId;
    }

    /**
     * Broadcasts ACTION_CLOSE_SYSTEM_DIALOGS, which closes the notification shade and any open
     * system dialogs.
     */
    public static void sendCloseSystemDialogs(Context context) {
        Intent closeIntent = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        context.sendBroadcast(closeIntent);
    }
}

/*
 * Listens for posted notifications and takes in each one that passes the filter. It builds an
 * AppInfo holding the app label and icon, the tap intent, the title, the text and the post time.
 * It hands that to NotificationCleanerManager, cancels the original, and refreshes this app's own
 * notification with the manager's new count. A notification is passed over when the cleaner is
 * off, when it is not clearable, when it comes from this app itself, or when its package has a
 * NotificationIgnoredApp row.
 */
package com.garnorio.cleaner.notificationcleaner;

import android.app.Notification;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.activeandroid.query.Select;
import com.garnorio.cleaner.model.AppInfo;
import com.garnorio.cleaner.model.FileEntry;
import com.garnorio.cleaner.model.NotificationIgnoredApp;
import com.garnorio.cleaner.notification.CleanerNotificationHelper;

/**
 * Takes the clearable notifications of other apps out of the status bar into
 * NotificationCleanerManager, while the cleaner is enabled; apps in the NotificationIgnoredApp
 * table keep theirs.
 */
public class NotificationCleanerService extends NotificationListenerService {

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        String packageName = sbn.getPackageName();
        // Skipping this app's own package keeps the count notification posted by
        // showNotificationManager from being taken in and cancelled itself.
        if (!NotificationCleanerManager.isEnabled() || !sbn.isClearable() || packageName.equals(getPackageName())
                || new Select().from(NotificationIgnoredApp.class).where("packageName = ?", packageName).executeSingle() != null) {
            return;
        }
        Notification notification = sbn.getNotification();
        AppInfo info = new AppInfo();
        info.packageName = packageName;
        info.name = packageName;
        PackageManager pm = getPackageManager();
        // If the package cannot be found, the label stays the package name and the icon stays
        // unset.
        try {
            ApplicationInfo ai = pm.getApplicationInfo(packageName, 0);
            info.name = pm.getApplicationLabel(ai).toString();
            info.icon = ai.loadIcon(pm);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        info.pendingIntent = notification.contentIntent;
        info.fileEntry = new FileEntry();
        info.fileEntry.title = getText(notification.extras, Notification.EXTRA_TITLE);
        info.fileEntry.text = getText(notification.extras, Notification.EXTRA_TEXT);
        info.fileEntry.postTime = sbn.getPostTime();
        // A group header shows the largest cacheSize of its notifications as its last time.
        info.cacheSize = sbn.getPostTime();
        NotificationCleanerManager.add(info);
        // The original is cancelled only after the copy is stored, so the notification is held in
        // the manager before it leaves the status bar.
        cancelNotification(sbn.getKey());
        CleanerNotificationHelper.showNotificationManager(this, NotificationCleanerManager.getNotifications().size());
    }

    private static String getText(Bundle extras, String key) {
        CharSequence text = extras.getCharSequence(key);
        // A missing key gives null rather than the text "null".
        return text == null ? null : text.toString();
    }
}

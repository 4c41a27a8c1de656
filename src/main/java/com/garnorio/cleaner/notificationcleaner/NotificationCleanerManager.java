package com.garnorio.cleaner.notificationcleaner;

import android.support.v4.util.Pair;

import com.garnorio.cleaner.model.AppInfo;
import com.hwangjr.rxbus.RxBus;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the notifications that the cleaner took out of the status bar, newest first. They come
 * from NotificationCleanerService; each new one is also posted on RxBus for an open cleaner screen.
 */
public class NotificationCleanerManager {
    private static final List<AppInfo> notifications = new ArrayList<>();
    private static long lastId;

    public static boolean isEnabled() {
        return NotificationPrefs.isNotifyCleanerEnabled();
    }

    public static synchronized void add(AppInfo notification) {
        // dataSize is the stable id of the list adapters, so each notification gets its own.
        notification.dataSize = ++lastId;
        notifications.add(0, notification);
        RxBus.get().post(notification);
    }

    /**
     * A copy, newest first: the list adapters keep and change the list they are given.
     */
    public static synchronized List<AppInfo> getNotifications() {
        return new ArrayList<>(notifications);
    }

    /**
     * One group per app, ordered by each app's newest notification, which also stands as the
     * group's header; the header's type holds the group's size.
     */
    public static synchronized List<Pair<AppInfo, List<AppInfo>>> getGroups() {
        Map<String, Pair<AppInfo, List<AppInfo>>> groups = new LinkedHashMap<>();
        for (AppInfo notification : notifications) {
            Pair<AppInfo, List<AppInfo>> group = groups.get(notification.packageName);
            if (group == null) {
                group = new Pair<AppInfo, List<AppInfo>>(notification, new ArrayList<AppInfo>());
                groups.put(notification.packageName, group);
            }
            group.second.add(notification);
            group.first.type = group.second.size();
        }
        return new ArrayList<>(groups.values());
    }

    public static synchronized void remove(List<AppInfo> items) {
        notifications.removeAll(items);
    }

    public static synchronized void clear() {
        notifications.clear();
    }
}

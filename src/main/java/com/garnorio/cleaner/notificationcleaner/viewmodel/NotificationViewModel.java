/*
 * Exposes an AppInfo to a notification row's data binding, with each getter reading the current
 * fields; setNotification swaps the item and calls notifyChange so every getter is read again.
 */
package com.garnorio.cleaner.notificationcleaner.viewmodel;

import android.databinding.BaseObservable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.garnorio.cleaner.model.AppInfo;
import com.garnorio.cleaner.util.DateUtil;

public class NotificationViewModel extends BaseObservable {

  private AppInfo notification;

  public NotificationViewModel(AppInfo notification) {
    this.notification = notification;
  }

  public AppInfo getNotification() {
    return notification;
  }

  public void setNotification(AppInfo notification) {
    this.notification = notification;
    notifyChange();
  }

  public Drawable getIcon() {
    return notification.icon;
  }

  /**
   * A null or empty title falls back to the name field through getAppLabel.
   */
  public String getTitle() {
    String title = notification.fileEntry.title;
    if (TextUtils.isEmpty(title)) {
      return getAppLabel();
    }
    return title;
  }

  public String getText() {
    return notification.fileEntry.text;
  }

  public String getPostTime() {
    return DateUtil.formatTime(notification.fileEntry.postTime);
  }

  /**
   * Formats the cacheSize field the same way getPostTime formats fileEntry.postTime.
   */
  public String getLastTime() {
    return DateUtil.formatTime(notification.cacheSize);
  }

  public String getAppLabel() {
    return notification.name;
  }

  /**
   * Reads the type field; isOngoing below reads the selected field.
   */
  public int getPriority() {
    return notification.type;
  }

  public boolean isOngoing() {
    return notification.selected;
  }
}

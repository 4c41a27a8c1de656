/*
 * Exposes a NotificationIgnoredApp's name, ignored flag and icon to data binding, reading the
 * fields on every call; setApp swaps the app and calls notifyChange so bound views read every
 * getter again.
 */
package com.garnorio.cleaner.notificationcleaner.viewmodel;

import android.databinding.BaseObservable;
import android.graphics.drawable.Drawable;

import com.garnorio.cleaner.model.NotificationIgnoredApp;

public class IgnoredAppViewModel extends BaseObservable {

  private NotificationIgnoredApp app;

  public IgnoredAppViewModel(NotificationIgnoredApp app) {
    this.app = app;
  }

  public NotificationIgnoredApp getApp() {
    return app;
  }

  public void setApp(NotificationIgnoredApp app) {
    this.app = app;
    notifyChange();
  }

  public String getAppName() {
    return app.appName;
  }

  public boolean isIgnored() {
    return app.ignored;
  }

  public Drawable getAppIcon() {
    return app.icon;
  }
}

/*
 * Fires the PendingIntent stored on an AppInfo when its row is clicked; a null intent does
 * nothing, and a canceled one only prints its stack trace.
 */
package com.garnorio.cleaner.notificationcleaner.viewmodel;

import android.app.PendingIntent;

import com.garnorio.cleaner.model.AppInfo;

public class PendingIntentSender {
  public void sendIntent(AppInfo app) {
    try {
      if (app.pendingIntent != null) {
        app.pendingIntent.send();
      }
    } catch (PendingIntent.CanceledException e) {
      e.printStackTrace();
    }
  }
}

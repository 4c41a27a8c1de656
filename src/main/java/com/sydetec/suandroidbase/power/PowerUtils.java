/*
 * Reports whether the device is interactive, using isInteractive from API 20 and isScreenOn before
 * it.
 */
package com.sydetec.suandroidbase.power;

import android.content.Context;
import android.os.Build;
import android.os.PowerManager;
import android.support.annotation.NonNull;

public class PowerUtils {

  public static boolean isScreenInteractive(@android.support.annotation.NonNull Context context, boolean defaultValue) {
    // Any exception, or a null PowerManager, leaves the caller's defaultValue as the result.
    boolean powerInteractive = defaultValue;
    try {
      PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
      if (powerManager != null) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
          powerInteractive = powerManager.isInteractive();
        } else {
          //noinspection deprecation
          powerInteractive = powerManager.isScreenOn();
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return powerInteractive;
  }
}

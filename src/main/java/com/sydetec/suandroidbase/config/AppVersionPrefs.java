/*
 * Static wrapper over one private SharedPreferences file that stores the current and previous app
 * version code and name, plus flags recording whether the Lollipop and Firebase keep-alive jobs
 * have ever run. Every accessor goes through getPrefs, which needs the application context from
 * BaseApplication and opens the file lazily on first use.
 */
package com.sydetec.suandroidbase.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.common.base.Preconditions;
import com.sydetec.suandroidbase.app.BaseApplication;

public class AppVersionPrefs {

  private static SharedPreferences prefs;

  /**
   * Throws NullPointerException whenever BaseApplication has no context, even after prefs is
   * cached, because the check runs before the cache test.
   */
  private static SharedPreferences getPrefs() {
    Context app = BaseApplication.getAppContext();
    Preconditions.checkNotNull(app, "application must extends BaseSUApplication");
    if (prefs == null) {
      prefs = app.getSharedPreferences("base_common_config", Context.MODE_PRIVATE);
    }
    return prefs;
  }

  public static void setAppVersionCode(int versionCode) {
    getPrefs().edit().putInt("app_version_code", versionCode).apply();
  }

  public static void setLastAppVersionCode(int versionCode) {
    getPrefs().edit().putInt("last_app_version_code", versionCode).apply();
  }

  public static int getAppVersionCode(int defaultCode) {
    return getPrefs().getInt("app_version_code", defaultCode);
  }

  /**
   * Null or empty names are ignored, so the stored name keeps its earlier value.
   */
  public static void setAppVersionName(String versionName) {
    if (!TextUtils.isEmpty(versionName)) {
      getPrefs().edit().putString("app_version_name", versionName).apply();
    }
  }

  public static void setLastAppVersionName(String versionName) {
    if (!TextUtils.isEmpty(versionName)) {
      getPrefs().edit().putString("last_app_version_name", versionName).apply();
    }
  }


  /**
   * Returns an empty string until setAppVersionName has stored a non-empty name.
   */
  public static String getAppVersionName() {
    return getPrefs().getString("app_version_name", "");
  }

  public static void setLollipopJobRun(boolean runed) {
    getPrefs().edit().putBoolean("job_lollipop_run", runed).apply();
  }

  public static boolean isLollipopJobRun() {
    return getPrefs().getBoolean("job_lollipop_run", false);
  }

  public static void setFirebaseJobRun(boolean runed) {
    getPrefs().edit().putBoolean("job_firebase_run", runed).apply();
  }

  public static boolean isFirebaseJobRun() {
    return getPrefs().getBoolean("job_firebase_run", false);
  }

}

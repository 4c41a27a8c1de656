/*
 * Keeps the current weather, shows it as a floating draggable icon, and serves state to remote
 * IWeatherCallback listeners through the IWeather binder. handleIntent routes the start-intent
 * actions. Load requests become main-looper Handler messages that drive WeatherFetcher, whose
 * listener stores the city, location and weather in static fields, and dispatchWeather then shows
 * the icon and broadcasts. Showing the icon requires the ball-enabled setting and a false
 * isBlockedByOtherApp. A one-shot RTC alarm re-sends the update action every interval, and
 * onDestroy restarts the service while the ball is enabled.
 */
package com.sydetec.weather.core.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.graphics.Point;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;
import android.view.WindowManager;

import com.sydetec.common.android.DisplayUtils;
import com.sydetec.common.android.PackageUtils;
import com.sydetec.common.android.SystemUtils;
import com.sydetec.suandroidbase.statics.tracker.EventTracker;
import com.sydetec.suandroidbase.utils.ToastUtils;
import com.sydetec.weather.IWeather;
import com.sydetec.weather.IWeatherCallback;
import com.sydetec.weather.core.FloatWeatherWidget;
import com.sydetec.weather.core.WeatherIconView;
import com.sydetec.weather.model.City;
import com.sydetec.weather.model.WeatherData;
import com.sydetec.weather.WeatherSettings;
import com.sydetec.weather.widget.R;
import com.sydetec.weather.widget.WeatherServiceConnector;

public class WeatherService extends Service implements IWeather {

  private final IBinder binder = new WeatherServiceBinder(this);
  private boolean bound = false;
  private int startFlags = -1;

  /**
   * Each request helper starts this service with an action string that handleIntent matches
   * exactly; renaming an action means changing both places.
   */
  static void requestFullLoad(@NonNull Context context) {
    Intent intent = new Intent(context, WeatherService.class);
    intent.setAction("action.LOAD_WEATHER_FULL");
    context.startService(intent);
  }

  static void requestBallEnable(@NonNull Context context, boolean enable) {
    Intent intent = new Intent(context, WeatherService.class);
    intent.setAction("action.SET_BALL_ENABLE_VISIBLE");
    intent.putExtra("extra_key_ball_enable", enable);
    context.startService(intent);
  }

  /**
   * Only this helper catches a failing startService; the other helpers let the exception reach
   * their caller.
   */
  static void requestShowBall(@NonNull Context context) {
    Intent intent = new Intent(context, WeatherService.class);
    intent.setAction("action.SHOW_BALL");
    try {
      context.startService(intent);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  static void requestHideBall(@NonNull Context context) {
    Intent intent = new Intent(context, WeatherService.class);
    intent.setAction("action.HIDE_BALL");
    context.startService(intent);
  }

  static void requestTemperatureUnit(@NonNull Context context, boolean isCel) {
    Intent intent = new Intent(context, WeatherService.class);
    intent.setAction("action.TEMPERATURE_UNIT_CHANGE");
    intent.putExtra("extra_key_temp_unit", isCel);
    context.startService(intent);
  }

  /**
   * These fields are static, so they are shared by every instance of the service in the process
   * and outlive onDestroy; refreshWeather, getCity and getWeather read them.
   */
  private static String publicIp;

  private static double[] lastLocation;
  private static String lastIp;
  private static City locationCity;
  private static City ipCity;
  private static WeatherData weatherData;

  // Message codes: 1 loads the IP, 3 loads the city of an IP, 4 loads the weather of a location.
  private Handler handler = new Handler(Looper.getMainLooper()) {
    // Runs on the main looper, so every WeatherFetcher call starts on the main thread no matter
    // which thread posted the message.
    @Override public void handleMessage(Message msg) {
      switch (msg.what) {
        case 1:
          weatherLoader.fetchIp(true);
          break;

        case 4:
          // msg.obj is the two-element array sent by loadByLocation; index 0 is passed as latitude
          // and index 1 as longitude.
          final double[] temperatures = (double[]) msg.obj;
          weatherLoader.fetchWeather(temperatures[0], temperatures[1]);
          break;

        case 3:
          final String ip = (String) msg.obj;
          // true makes the city result continue into a weather fetch.
          weatherLoader.fetchCity(ip, true);
          break;
      }
    }
  };

  private final RemoteCallbackList<IWeatherCallback> callbacks =
      new RemoteCallbackList<IWeatherCallback>() {
        @Override public void onCallbackDied(IWeatherCallback callback, Object cookie) {
          super.onCallbackDied(callback, cookie);
        }
      };

  private Point screenSize;
  private WindowManager windowManager;
  private WeatherIconView weatherIconView;
  private FloatWeatherWidget floatWidget;
  private WeatherFetcher weatherLoader;

  private int retryCount = 0;
  private SettingsObserver settingsObserver;
  /**
   * Last known orientation. onConfigurationChanged compares against it before updating it, and
   * onMoved uses it to choose which saved position to write.
   */
  private int orientation = Configuration.ORIENTATION_PORTRAIT;

  private SharedPreferences.OnSharedPreferenceChangeListener prefListener =
      new SharedPreferences.OnSharedPreferenceChangeListener() {
        @Override public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
          if (TextUtils.equals("ball_enable", key)) {
            notifyBallEnabled();
          }
        }
      };

  private WeatherIconView.IconLoadListener iconListener = new WeatherIconView.IconLoadListener() {
    // Hides without clearing the enabled setting, so a later show or refresh can try again.
    @Override public void onLoadFailed() {
      hideBall(false);
      EventTracker.track("weather_ball_load_weather_icon_error");
      ToastUtils.show("load weather icon error");
    }

    @Override public void onLoaded() {
      if (WeatherSettings.isBallEnabled() && !isBlockedByOtherApp()) {
        updateIconPosition();
      }
    }
  };

  private FloatWeatherWidget.Callback widgetListener = new FloatWeatherWidget.Callback() {
    @Override public void onClicked() {
      EventTracker.track("weather_ball_click");
      notifyBallClicked();
    }

    @Override public void onMoved(int x, int y) {
      // Positions are stored separately per orientation; any other orientation value is not saved.
      if (orientation == Configuration.ORIENTATION_PORTRAIT) {
        WeatherSettings.setPortraitPosition(x, y);

      } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
        WeatherSettings.setLandscapePosition(x, y);
      }
    }

    @Override public void onStateChanged(@NonNull FloatWeatherWidget.State s) {
      if (s == FloatWeatherWidget.State.REMOVED) {
        // Ball removed.

      } else if (s == FloatWeatherWidget.State.ADDED) {
        EventTracker.track("weather_ball_show");
      }
      // Listeners get true only for ADDED; every other state, including REMOVED, reports false.
      notifyBallShown(s == FloatWeatherWidget.State.ADDED);
    }
  };

  private WeatherFetcher.LoadListener loaderCallback = new WeatherFetcher.LoadListener() {
    @Override public void onIpLoaded(String ip) {
      // Only the first fetched IP is kept, so an automatic fetch never replaces an IP already set
      // through setIp.
      if (lastIp == null) {
        WeatherService.lastIp = ip;
      }
    }

    @Override public void onCityLoaded(City city) {
      // Fetched cities are always stored as the IP city. setLocation with false records
      // coordinates only if none exist and starts no fetch, so this callback cannot loop back into
      // loadByLocation.
      setCity(city, false);
      setLocation(new double[] { city.latitude, city.longitude }, false);
    }

    @Override public void onWeatherLoaded(WeatherData weather) {
      dispatchWeather(weather);
    }

    @Override public void onError2(int i) {
      // The error code is ignored; every failure shows the same toast.
      ToastUtils.show(R.string.load_weather_error);
    }
  };

  @Nullable @Override public IBinder onBind(Intent intent) {
    bound = true;
    return binder;
  }

  @Override public boolean onUnbind(Intent intent) {
    bound = false;
    // Returning true makes the system call onRebind instead of onBind when clients bind again.
    return true;
  }

  @Override public void onRebind(Intent intent) {
    super.onRebind(intent);
    bound = true;
  }

  @Override public void onCreate() {
    super.onCreate();

    weatherLoader = new WeatherFetcher(this, loaderCallback);
    // The full chain (IP, then city, then weather) starts 1500 ms after creation.
    handler.sendEmptyMessageDelayed(1, 1500);

    orientation = getResources().getConfiguration().orientation;

    windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
    screenSize = new Point();
    windowManager.getDefaultDisplay().getSize(screenSize);
    // screenSize.y becomes the usable height, for example 1920 - 72 = 1848. updateIconPosition
    // measures its bottom limit from this value, which is taken only once here.
    screenSize.y -= DisplayUtils.getStatusBarHeight(this);

    weatherIconView = new WeatherIconView(this);
    floatWidget = new FloatWeatherWidget(this, weatherIconView, null);
    floatWidget.setCallback(widgetListener);
    weatherIconView.setOnWeatherIconLoadListener(iconListener);

    scheduleUpdateAlarm();

    WeatherSettings.registerListener(prefListener);

    settingsObserver = new SettingsObserver(handler);
    // The second argument, true, also reports changes to URIs below "is_shown".
    getContentResolver().registerContentObserver(Settings.System.getUriFor("is_shown"), true,
        settingsObserver);
  }

  @Override public void onConfigurationChanged(final Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    if (orientation != newConfig.orientation) {
      if (floatWidget.isAdded()) {
        // The widget gets both the old and the new orientation before the field is overwritten.
        // The field is updated even when the widget is not added.
        floatWidget.onOrientationChanged(orientation, newConfig.orientation);
      }
      orientation = newConfig.orientation;
    }
  }

  private void scheduleUpdateAlarm() {
    final Intent intent = new Intent(this, WeatherService.class);
    intent.setAction("action.UPDATE_WEATHER");
    // The same intent with request code 0 and FLAG_UPDATE_CURRENT gives the same PendingIntent, so
    // each call replaces the pending alarm instead of adding another. RTC does not wake a sleeping
    // device.
    final PendingIntent pending = PendingIntent.getService(this, 0, intent,
        PendingIntent.FLAG_UPDATE_CURRENT);
    final AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
    alarmManager.set(AlarmManager.RTC,
        System.currentTimeMillis() + WeatherSettings.getUpdateInterval(), pending);
  }

  @Override public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
    startFlags = startId;
    if (intent != null) {
      handleIntent(intent);
    }
    // START_STICKY lets the system recreate the service and call onStartCommand with a null
    // intent, which is why null is skipped above.
    return START_STICKY;
  }

  private void handleIntent(final Intent intent) {
    String act = intent.getAction();

    // An intent without an action, such as the restart sent from onDestroy, refreshes only when
    // the ball may be shown.
    if (TextUtils.isEmpty(act)) {
      if (WeatherServiceConnector.isAvailable(this) && WeatherSettings.isBallEnabled()
          && !isBlockedByOtherApp()) {
        refreshWeather();
      }
      return;
    }

    switch (act) {
      case "action.UPDATE_WEATHER":
        refreshWeather();
        // The alarm fires once, so it is re-armed after each update to keep the schedule
        // repeating.
        scheduleUpdateAlarm();
        break;
      case "action.HIDE_BALL":
        if (WeatherServiceConnector.isAvailable(this)) {
          hideBall(false);
        }
        break;

      case "action.SHOW_BALL":
        if (WeatherServiceConnector.isAvailable(this) && WeatherSettings.isBallEnabled()
            && !isBlockedByOtherApp()) {
          if (weatherData != null) {
            showWeather();
          } else {
            refreshWeather();
          }
        }
        break;

      case "action.LOAD_WEATHER_FULL":
        sendFullLoad();
        break;

      case "action.LOAD_WEATHER":
        loadByLocation(intent.getDoubleArrayExtra("extra_key_location"));
        break;

      case "action.LOAD_LOCATION":
        loadByIp(intent.getStringExtra("extra_key_ip"));
        break;

      case "action.SET_BALL_ENABLE_VISIBLE":
        // A missing extra means enable. Enabling is refused while another app owns the ball;
        // disabling hides the ball and persists false.
        boolean enable = intent.getBooleanExtra("extra_key_ball_enable", true);
        if (enable) {
          // 开启球。
          if (!isBlockedByOtherApp()) {
            WeatherSettings.setBallEnabled(true);
            if (weatherData != null) {
              showWeather();
            } else {
              refreshWeather();
            }
          }
        } else {
          hideBall(true);
        }
        break;

      case "action.TEMPERATURE_UNIT_CHANGE":
        // A missing extra defaults to true.
        final boolean isCel = intent.getBooleanExtra("extra_key_temp_unit", true);
        notifyTempUnitChanged(isCel);
        break;
    }
  }

  private void sendFullLoad() {
    handler.sendEmptyMessage(1);
  }

  private void loadByIp(String ip) {
    // An empty IP here, or a null location in loadByLocation, falls back to message 1, the full
    // chain starting from the IP lookup.
    if (TextUtils.isEmpty(ip)) {
      handler.sendEmptyMessage(1);

    } else {
      Message msg = handler.obtainMessage(3);
      msg.obj = ip;
      handler.sendMessage(msg);
    }
  }

  private void loadByLocation(double[] location) {
    if (location == null) {
      handler.sendEmptyMessage(1);

    } else {
      Message msg = handler.obtainMessage(4);
      msg.obj = location;
      handler.sendMessage(msg);
    }
  }

  @Override public void onDestroy() {
    super.onDestroy();
    // kill unregisters every callback, so later broadcasts reach no one.
    callbacks.kill();
    getContentResolver().unregisterContentObserver(settingsObserver);
    WeatherSettings.unregisterListener(prefListener);
    floatWidget.hide();

    if (WeatherSettings.isBallEnabled()) {
      // An action-less intent is handled by the empty-action branch of handleIntent.
      startService(new Intent(this, WeatherService.class));
    }
  }

  private void dispatchWeather(WeatherData data) {
    this.weatherData = data;
    if (WeatherSettings.isBallEnabled() && !isBlockedByOtherApp()) {
      showWeather();
    }

    // Each beginBroadcast must be paired with finishBroadcast. Every remote call is wrapped in
    // try, so one failing listener does not stop the others. currentCity is read again for each
    // listener.
    final int N = callbacks.beginBroadcast();
    for (int i = 0; i < N; i++) {
      final IWeatherCallback listener = callbacks.getBroadcastItem(i);
      try {
        City city = currentCity();
        listener.onWeatherChanged(data, city);
      } catch (RemoteException e) {
        e.printStackTrace();
      }
    }
    callbacks.finishBroadcast();
  }

  private void notifyBallEnabled() {
    final int N = callbacks.beginBroadcast();
    for (int i = 0; i < N; i++) {
      final IWeatherCallback listener = callbacks.getBroadcastItem(i);
      try {
        listener.onBallEnableChanged(WeatherSettings.isBallEnabled());
      } catch (RemoteException e) {
        e.printStackTrace();
      }
    }
    callbacks.finishBroadcast();
  }

  private void notifyBallClicked() {
    final int N = callbacks.beginBroadcast();
    for (int i = 0; i < N; i++) {
      final IWeatherCallback listener = callbacks.getBroadcastItem(i);
      try {
        listener.onBallClicked();
      } catch (RemoteException e) {
        e.printStackTrace();
      }
    }
    callbacks.finishBroadcast();
  }

  private void notifyBallShown(boolean visible) {
    final int N = callbacks.beginBroadcast();
    for (int i = 0; i < N; i++) {
      final IWeatherCallback listener = callbacks.getBroadcastItem(i);
      try {
        listener.onBallShownChanged(visible);
      } catch (RemoteException e) {
        e.printStackTrace();
      }
    }
    callbacks.finishBroadcast();
  }

  private void notifyTempUnitChanged(boolean isCel) {
    final int N = callbacks.beginBroadcast();
    for (int i = 0; i < N; i++) {
      final IWeatherCallback listener = callbacks.getBroadcastItem(i);
      try {
        listener.onTemperatureUnitChanged(isCel);
      } catch (RemoteException e) {
        e.printStackTrace();
      }
    }
    callbacks.finishBroadcast();
  }

  private void setCity(City city, boolean location) {
    // true stores the city passed through IWeather.setCity; false stores a city from the fetcher.
    if (location) {
      locationCity = city;
    } else {
      ipCity = city;
    }
  }

  private City currentCity() {
    City city;
    // The location city wins over the IP city. Unlike getCity, nothing is merged here.
    if (locationCity != null) {
      city = locationCity;
    } else {
      city = ipCity;
    }
    return city;
  }

  private void setLocation(double[] temperatures, boolean fetchWeather) {
    // Only the first array is ever kept, and the fetch uses lastLocation, not the argument.
    // Example: setTemperatures({1,2}) followed by ({3,4}) fetches for 1,2 both times.
    if (lastLocation == null) {
      lastLocation = temperatures;
    }
    if (fetchWeather) {
      loadByLocation(lastLocation);
    }
  }

  private void setIp(String ip) {
    // TextUtils.equals treats two nulls as equal, so sending the same IP again starts no lookup.
    if (!TextUtils.equals(ip, lastIp)) {
      lastIp = ip;
      loadByIp(lastIp);
    }
  }

  private void showWeather() {
    // Without data, refreshWeather starts a load whose result comes back through dispatchWeather,
    // which calls showWeather again.
    if (weatherData != null) {
      weatherIconView.setWeather(weatherData.weather);
    } else {
      refreshWeather();
    }
    if (weatherData != null) {
    }
  }

  private void updateIconPosition() {
    if (WeatherServiceConnector.isAvailable(this)) {
      int x = WeatherSettings.getPortraitX();
      int y = WeatherSettings.getPortraitY();
      // A saved y within 100 px of the usable bottom resets to -1. Example: usable height 1848 and
      // a 144 px navigation bar give a limit of 1604, so y = 1700 becomes -1.
      if (y >= screenSize.y - DisplayUtils.getNavigationBarHeight(this) - 100) {
        y = -1;// to set default position in Y axies.
      }

      // Landscape replaces both saved coordinates and checks y against the same height that was
      // measured at creation.
      if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
        x = WeatherSettings.getLandscapeX();
        y = WeatherSettings.getLandscapeY();

        if (y >= screenSize.y - DisplayUtils.getNavigationBarHeight(this) - 100) {
          y = -1;// to set default position in Y axies.
        }
        floatWidget.moveTo(x, y);
      } else {
        floatWidget.moveTo(x, y);
      }
    }
  }

  private void refreshWeather() {
    // Priority: stored location, then stored IP, then a full load sent as a start intent, which
    // reaches sendFullLoad through onStartCommand.
    if (lastLocation != null) {
      loadByLocation(lastLocation);
    } else if (!TextUtils.isEmpty(lastIp)) {
      loadByIp(lastIp);
    } else {
      requestFullLoad(this);
    }
  }

  private void hideBall(boolean remember) {
    floatWidget.hide();
    // true also persists the disabled setting; false only hides, so the ball can return on the
    // next show request.
    if (remember) {
      WeatherSettings.setBallEnabled(false);
    }
  }

  /**
   * To determinded the controller is working.
   */
  private boolean isBlockedByOtherApp() {
    boolean controlled;
    // The ball counts as blocked only while this widget is not added and the controller package's
    // WeatherService is running with its visible flag set. If the controller package is not
    // installed or its service is not running, the visible flag is cleared as a side effect.
    if (floatWidget.isAdded()) {
      controlled = false;

    } else {
      String pkg = WeatherSettings.getControllerPackage();
      // This package as the controller, with the visible flag set, never blocks itself.
      if (TextUtils.equals(pkg, getPackageName()) && WeatherSettings.isControllerBallVisible()) {
        controlled = false;//Self controlled.

      } else if (!PackageUtils.isPackageInstalled(this, pkg)) {//Control app uninstalled
        WeatherSettings.setControllerBallVisible(false);
        controlled = false;

      } else if (!SystemUtils.isServiceRunning(this, pkg, WeatherService.class)) {
        controlled = false;//Control app stopped

        WeatherSettings.setControllerBallVisible(false);
      } else {
        controlled = WeatherSettings.isControllerBallVisible();//Control app setting changed.
      }
    }
    return controlled;
  }

  @UiThread @Override public void setLanguage(String lang) {
    // Only the first non-empty call stores its value; getLocale returns it.
    if (TextUtils.isEmpty(publicIp)) {
      WeatherService.publicIp = lang;
    }
  }

  @UiThread @Override public void setMetric(boolean metric) {
    WeatherSettings.setBallEnabled(metric);
  }

  @WorkerThread @Override public boolean isRunning() {
    return WeatherSettings.isBallEnabled();
  }

  @WorkerThread @Override public boolean isReady() {
    return !isBlockedByOtherApp();
  }

  @UiThread @Override public void refresh() {
    if (WeatherSettings.isBallEnabled() && !isBlockedByOtherApp()) {
      showWeather();
    }
  }

  @UiThread @Override public void setNotifications(boolean enable) {
    // Both values hide the ball: false also persists the disabled setting, while true only hides.
    hideBall(!enable);
  }

  @WorkerThread @Override public City getCity() {
    City city;
    if (locationCity != null) {
      // With both cities known, the result is ipCity's clone with its name set from locationCity.
      if (ipCity != null) {
        city = ipCity.clone();
        city.name = locationCity.name;
      } else {
        city = locationCity;
      }
    } else {
      city = ipCity;
    }
    return city;
  }

  @WorkerThread @Override public WeatherData getWeather() {
    return weatherData;
  }

  @WorkerThread @Override public String getCityName() {
    // Returns the stored IP, lastIp.
    return lastIp;
  }

  @UiThread @Override public void reset() {
    refreshWeather();
  }

  @WorkerThread @Override public String getLocale() {
    return publicIp;
  }

  @UiThread @Override public void setInterval(long interval) {
    WeatherSettings.setUpdateInterval(interval);
  }

  @UiThread @Override public void setCity(City city) {
    setCity(city, true);
  }

  @UiThread @Override public void setTemperatures(double[] temperatures) {
    setLocation(temperatures, true);
  }

  @UiThread @Override public void setTheme(String theme) {
    setIp(theme);
  }

  @WorkerThread @Override public void registerKeyedCallback(String key, IWeatherCallback cb) {
    // Null callbacks are ignored. The key is stored as the cookie that RemoteCallbackList passes
    // back on death.
    if (cb != null) {
      callbacks.register(cb, key);
    }
  }

  @WorkerThread @Override public void registerCallback(IWeatherCallback cb) {
    if (cb != null) {
      callbacks.unregister(cb);
    }
  }

  @Override public IBinder asBinder() {
    return binder;
  }

  private class SettingsObserver extends ContentObserver {

    public SettingsObserver(Handler handler) {
      super(handler);
    }

    /**
     * Runs on the main-looper handler. When another package owns a visible ball, this ball is
     * hidden without persisting the disabled setting.
     */
    @Override public void onChange(boolean selfChange) {
      super.onChange(selfChange);
      if (WeatherSettings.isControllerBallVisible()
          && !getPackageName().equals(WeatherSettings.getControllerPackage())) {
        hideBall(false);
      }
    }

    @Override public void onChange(boolean selfChange, Uri uri) {
      // ContentObserver's default two-argument onChange calls the one-argument form, so the hide
      // check above still runs for URI-specific changes.
      super.onChange(selfChange, uri);
    }
  }
}

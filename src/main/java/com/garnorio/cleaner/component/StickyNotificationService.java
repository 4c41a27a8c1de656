/*
 * Keeps an ongoing foreground notification whose custom RemoteViews show wifi, CPU, boost, clean
 * and battery icons, and updates those icons on request. Callers use the static request helpers,
 * each of which starts the service with an "action" string extra; onStartCommand dispatches on
 * that extra. A start with no action builds the notification if it is missing and starts the
 * keyguard guard. Each update method first builds the notification through showNotification if it
 * does not exist yet, edits notificationViews, and then re-posts the shared notification under id
 * 1. Because startForeground also uses id 1, the foreground notification is replaced in place. A
 * WifiReceiver stays registered for the service's lifetime.
 */
package com.garnorio.cleaner.component;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.wifi.WifiManager;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.github.lzyzsd.circleprogress.ArcProgress;
import com.garnorio.cleaner.R;
import com.garnorio.cleaner.config.AppPrefs;
import com.garnorio.cleaner.notification.CleanerNotificationHelper;
import com.garnorio.cleaner.notification.NotificationReceiver;
import com.garnorio.cleaner.receiver.WifiReceiver;
import com.sydetec.common.android.DisplayUtils;
import com.sydetec.suandroidbase.keyguard.KeyguardService;
import com.sydetec.suandroidbase.statics.tracker.EventTracker;

import java.util.Random;

/**
 * 常驻通知栏服务
 */

public class StickyNotificationService extends Service {


    // 通知栏
    private Notification notification;

    // 根据不同 View 更改通知栏中的 UI
    private RemoteViews notificationViews;

    // 监听 Wifi 状态变化
    private WifiReceiver wifiReceiver;

    /**
     * Sends no action extra, so onStartCommand takes the no-action branch that creates the
     * notification.
     */
    public static void requestStart(Context context) {
        Intent i = new Intent(context, StickyNotificationService.class);
        context.startService(i);
    }

    /**
     * On its own, "cancel" stops the service. However, any action stops it while the notification
     * switch is disabled.
     */
    public static void requestCancel(Context context) {
        Intent i = new Intent(context, StickyNotificationService.class);
        i.putExtra("action", "cancel");
        context.startService(i);
    }

    public static void requestWifiToggle(Context context) {
        Intent i = new Intent(context, StickyNotificationService.class);
        i.putExtra("action", "wifi");
        context.startService(i);
    }

    public static void requestUpdateAll(Context context) {
        Intent i = new Intent(context, StickyNotificationService.class);
        i.putExtra("action", "update_all");
        context.startService(i);
    }

    public static void requestCpuRelease(Context context){
        Intent i  = new Intent(context,StickyNotificationService.class);
        i.putExtra("action","release_cpu");
        context.startService(i);
    }

    public static void requestMemoryRelease(Context context){
        Intent i  = new Intent(context,StickyNotificationService.class);
        i.putExtra("action","release_memory");
        context.startService(i);
    }

    public static void requestStorageRelease(Context context){
        Intent i  = new Intent(context,StickyNotificationService.class);
        i.putExtra("action","release_storage");
        context.startService(i);
    }

    public static void requestBatteryRelease(Context context){
        Intent i  = new Intent(context,StickyNotificationService.class);
        i.putExtra("action","release_battery");
        context.startService(i);
    }

    /**
     * 更新 Wifi Icon
     * @param context
     * @param isEnabled
     */
    public static void requestWifiUpdate(Context context,boolean isEnabled ){
        // The state travels as the "wifi_state" boolean, which onStartCommand reads with a default
        // of false.
        Intent i  = new Intent(context,StickyNotificationService.class);
        i.putExtra("action","update_wifi");
        i.putExtra("wifi_state", isEnabled);
        context.startService(i);
    }

    /**
     * 注册wifi的监听广播
     */
    private void registerWifiReceiver() {
        // The receiver is kept in a field so that onDestroy can unregister it.
        final IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        wifiReceiver = new WifiReceiver();
        registerReceiver(wifiReceiver, filter);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service works only through startService commands.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

       // Registered in onCreate because onCreate runs once per service instance, while
       // onStartCommand runs on every request.
       registerWifiReceiver();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The intent can be null when the system restarts the service. The value returned from
        // Service.onStartCommand, which is START_STICKY on current targets, allows such restarts,
        // and they fall into the no-action branch.
        String action = null;
        if (intent != null) {
            action = intent.getStringExtra("action");
        }
        // A null or empty action takes the else branch below.
        if(!TextUtils.isEmpty(action)) {


            if(action.equals("cancel") || AppPrefs.isNotificationSwitchDisabled()) {
                stopSelf();
                // Returns right after stopSelf so that none of the update branches runs for this
                // request.
                return super.onStartCommand(intent, flags, startId);
            }

            else if(action.equals("wifi")) {
                toggleWifi(getBaseContext());
            }

            else if(action.equals("update_all")) {
                updateAll(getBaseContext());
            }

            else if(action.equals("release_cpu")){
                releaseCpu(getBaseContext());
            }

            else if(action.equals("release_memory")){
                releaseMemory(getBaseContext());
            }

            else if(action.equals("release_storage")){
                releaseStorage(getBaseContext());
            }

            else if(action.equals("release_battery")){
                releaseBattery(getBaseContext());
            }

            else if(action.equals("release_all")){
                releaseAll(getBaseContext());
            }

            else if(action.equals("update_wifi")){

                if(!AppPrefs.isNotificationSwitchDisabled()) {
                    // Reads the state carried by requestWifiUpdate; when the extra is missing, the
                    // icon shows wifi off.
                    boolean isEnabled = intent.getBooleanExtra("wifi_state", false);
                    updateWifiIcon(getBaseContext(), isEnabled);
                }

            }

        } else {
            // The notification is built only once, so later plain starts leave the icons as they
            // are and only start the guard again.
            if (notificationViews == null || notification == null) {

                if(!AppPrefs.isNotificationSwitchDisabled())
                    showNotification(getBaseContext());
            }

            // Passes this service's own component name to the guard on every plain start.
            KeyguardService.startGuard(this, true, new ComponentName(getPackageName(), StickyNotificationService.class.getName()));
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * to create Notification and start the foreground Service
     *
     * @param context
     */
    private void showNotification(Context context) {

        // A new RemoteViews replaces any earlier one, so every icon is reset from the layout
        // defaults and set again below.
        notificationViews = new RemoteViews(context.getPackageName(), R.layout.notification_sticky);

        //更新布局中的 boost 控件--圆圈图
        Random r = new Random();
        // For example, nextInt returns 10, so the value becomes 70. Because 70 is above 45,
        // createProgressBitmap draws it with borderAndArcColorLow.
        int value = r.nextInt(35); // [0 ~ 34] , + 60 => [60 ~ 94]
        value += 60;
        notificationViews.setImageViewResource(R.id.image_cpu, R.mipmap.ic_notification_cpu_high);
        notificationViews.setImageViewBitmap(R.id.image_boost,createProgressBitmap(value));

        // wifi
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(WIFI_SERVICE);
        // The wifi icon starts from the current adapter state; afterwards the receiver and the
        // toggle keep it in step.
        if (wifiManager.isWifiEnabled()) {
            notificationViews.setImageViewResource(R.id.image_wifi, R.mipmap.ic_notification_wifi_on);
        } else {
            notificationViews.setImageViewResource(R.id.image_wifi, R.mipmap.ic_notification_wifi_off);
        }

        // 注册通知点击事件（broad cast）
        //Wifi 事件
        PendingIntent wifi = NotificationReceiver.createPendingIntent(this, "com.power.cleaner.booster.optimizer.applock.action.CLICK.WIFI", 1);
        // Each button opens a pending intent from NotificationReceiver with its own click action,
        // all created with request code 1.
        notificationViews.setOnClickPendingIntent(R.id.btn_wifi, wifi);

        //BATTERY 事件
        PendingIntent battery = NotificationReceiver.createPendingIntent(this,"com.power.cleaner.booster.optimizer.applock.action.CLICK.BATTERY_SAVER",1);
        notificationViews.setOnClickPendingIntent(R.id.btn_battery,battery);

        //CLEAN 事件
        PendingIntent clean = NotificationReceiver.createPendingIntent(this,"com.power.cleaner.booster.optimizer.applock.action.CLICK.JUNK_CLEAN",1);
        notificationViews.setOnClickPendingIntent(R.id.btn_clean,clean);

        //Boost 事件
        PendingIntent boost = NotificationReceiver.createPendingIntent(this,"com.power.cleaner.booster.optimizer.applock.action.CLICK.PHONE_BOOST",1);
        notificationViews.setOnClickPendingIntent(R.id.btn_boost,boost);

        //CPU 事件
        PendingIntent cpu = NotificationReceiver.createPendingIntent(this,"com.power.cleaner.booster.optimizer.applock.action.CLICK.CPU_COOLER",1);
        notificationViews.setOnClickPendingIntent(R.id.btn_cpu,cpu);

        // The notification is ongoing, so the user cannot swipe it away, and it has maximum
        // priority.
        notification = new NotificationCompat.Builder(context, CleanerNotificationHelper.channel(context))
                .setSmallIcon(R.mipmap.ic_notification)
                .setCustomContentView(notificationViews)
                .setOngoing(true)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .build();

        // Logged each time the notification is built, including the lazy rebuilds inside the
        // update methods.
        EventTracker.logEvent("notification_ongoing_send", null, null);
        // Id 1 is the same id that every later notify call uses, which keeps a single
        // notification.
        startForeground(1, notification);
    }

    /**
     * 创建进度的 Bitmap
     * @param value 需要更新的值
     * @return
     */
    private Bitmap createProgressBitmap(int value){
        // Applied when the value is 45 or less; borderAndArcColorLow is applied above 45.
        final int borderAndArcColorHigh = Color.parseColor("#7bcf37");

        // 大于 45 时使用
        final int borderAndArcColorLow = Color.parseColor("#FF6767");
        // The progress view is never attached to a window, so it is measured, laid out and drawn
        // to a bitmap by hand below.
        ArcProgress progressBar = new ArcProgress(getBaseContext());
        progressBar.setMax(100);
        progressBar.setProgress(value);
        progressBar.setSuffixTextPadding(0);
        progressBar.setSuffixText("%");
        progressBar.setSuffixTextSize(DisplayUtils.dpToPx(getBaseContext(),10));
        progressBar.setSuffixTextPadding(DisplayUtils.dpToPx(getBaseContext(),1));
        progressBar.setUnfinishedStrokeColor(Color.TRANSPARENT);
        progressBar.setStrokeWidth(DisplayUtils.dpToPx(getBaseContext(),2));
        progressBar.setTextSize(DisplayUtils.dpToPx(getBaseContext(),10));
        // The boundary is inclusive, so exactly 45 still uses borderAndArcColorHigh.
        if (value <= 45) {
            progressBar.setTextColor(borderAndArcColorHigh);
            progressBar.setFinishedStrokeColor(borderAndArcColorHigh);
        } else {
            progressBar.setTextColor(borderAndArcColorLow);
            progressBar.setFinishedStrokeColor(borderAndArcColorLow);
        }

        // The bitmap is a 34dp square, converted to pixels for the current density.
        int width = DisplayUtils.dpToPx(getBaseContext(), 34);

        progressBar.measure(width, width);
        progressBar.layout(0, 0, width, width);
        progressBar.setDrawingCacheEnabled(true);
        // Returns the view's drawing cache; a new view is created on each call, so earlier bitmaps
        // are never overwritten.
        Bitmap bitmap = progressBar.getDrawingCache();
        return bitmap;
    }


    /**
     * Wifi 状态更新
     * @param context
     */
    public void toggleWifi(Context context) {

        // Builds the notification first if it is missing, so notificationViews is never null
        // below.
        if(notification == null || notificationViews == null)
            showNotification(context);

        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(WIFI_SERVICE);
        // The icon shows the state after the toggle: if wifi is off now, it is about to be turned
        // on, so the on icon is set.
        if (!wifiManager.isWifiEnabled()){
            notificationViews.setImageViewResource(R.id.image_wifi,R.mipmap.ic_notification_wifi_on);
        }
        else {
            notificationViews.setImageViewResource(R.id.image_wifi,R.mipmap.ic_notification_wifi_off);
        }

        // Switches the adapter to the opposite of its current state.
        wifiManager.setWifiEnabled(!wifiManager.isWifiEnabled());

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        // Re-posting under id 1 pushes the edited RemoteViews to the notification that is already
        // showing.
        notificationManager.notify(1, notification);
    }

    /**
     *处理 【CPU Cooler】操作完成后的 View 修改
     * @param context
     */
    public void releaseCpu(Context context){
        // Builds the notification first if it is missing, so notificationViews is never null
        // below.
        if (notification == null || notificationViews == null)
            showNotification(context);

        // 直接更新 UI
        notificationViews.setImageViewResource(R.id.image_cpu,R.mipmap.ic_notification_cpu_low);
        // 其次更新 notification
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);

        // A failure to post is only printed, so the service keeps running with its current views.
        try {
            notificationManager.notify(1, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理【CLEAN】操作完成后的 View 修改
     * @param context
     */
    public void releaseStorage(Context context){
        // If the notification has to be built here, the clean icon set next overrides the one from
        // the layout.
        if(notification == null || notificationViews == null)
            showNotification(context);

        // 然后更新 UI
        notificationViews.setImageViewResource(R.id.image_clean, R.mipmap.ic_notification_cleaned);

        // 其次更新 notification
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);

        // A failure to post is only printed, so the service keeps running with its current views.
        try {
            notificationManager.notify(1, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 处理【BOOST】操作完成后的 View 修改
     * @param context
     */
    public void releaseMemory(Context context){

        // Builds the notification first if it is missing, so notificationViews is never null
        // below.
        if(notification == null || notificationViews == null)
            showNotification(context);

        Random r = new Random();
        int value = r.nextInt(25);  // [0 ~ 24]
        // Values from 20 to 44 are all at or below 45, so the boost ring always uses
        // borderAndArcColorHigh here. For example, 0 becomes 20.
        value += 20; // [20 ~ 44]

        notificationViews.setImageViewBitmap(R.id.image_boost,createProgressBitmap(value));
        // 其次更新 notification
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);

        // A failure to post is only printed, so the service keeps running with its current views.
        try {
            notificationManager.notify(1, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     *处理【Battery Saver】操作完成后的 View 修改
     * @param context
     */
    public void  releaseBattery(Context context){
        // Builds the notification first if it is missing, so notificationViews is never null
        // below.
        if(notification == null || notificationViews == null)
            showNotification(context);

        // Only the battery icon changes; the other icons keep their last state.
        notificationViews.setImageViewResource(R.id.image_battery,R.mipmap.ic_notification_battery_green);

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);

        // A failure to post is only printed, so the service keeps running with its current views.
        try {
            notificationManager.notify(1, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Applies the memory, CPU, storage and battery updates together, then posts them with a single
     * notify.
     */
    public void releaseAll(Context context){
        if(notification == null || notificationViews == null)
            showNotification(context);

        Random r = new Random();
        int value = r.nextInt(25);  // [0 ~ 24]
        // As in releaseMemory, the result lies between 20 and 44, so the ring uses
        // borderAndArcColorHigh.
        value += 20; // [20 ~ 44]

        notificationViews.setImageViewBitmap(R.id.image_boost,createProgressBitmap(value));
        notificationViews.setImageViewResource(R.id.image_cpu,R.mipmap.ic_notification_cpu_low);
        notificationViews.setImageViewResource(R.id.image_clean,R.mipmap.ic_notification_cleaned);
        notificationViews.setImageViewResource(R.id.image_battery,R.mipmap.ic_notification_battery_green);

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        // A failure to post is only printed, so the service keeps running with its current views.
        try {
            notificationManager.notify(1, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 所有设备更新
     * @param context
     */
    public void updateAll(Context context) {

        // Builds the notification first if it is missing, so notificationViews is never null
        // below.
        if(notification == null || notificationViews == null)
           showNotification(context);

        //更新布局中的 boost 控件--圆圈图
        Random r = new Random();
        int value = r.nextInt(40); // [0 ~ 39] , + 50 => [50 ~ 89]
        // Every value from 50 to 89 is above 45, so the boost ring uses borderAndArcColorLow. For
        // example, 5 becomes 55.
        value += 50;
        notificationViews.setImageViewResource(R.id.image_cpu, R.mipmap.ic_notification_cpu_high);
        notificationViews.setImageViewBitmap(R.id.image_boost,createProgressBitmap(value));

        // 随机显示 clean / battery 的待处理图标
        int iValue = new Random().nextInt(3) + 1 ;
        // iValue is 1, 2 or 3, and each value has its own branch, so one clean and battery pair is
        // always set: 1 shows clean pending, 2 shows battery pending, and 3 shows both pending.
        if(iValue == 1 ) {
            // 只有一种clean
            notificationViews.setImageViewResource(R.id.image_clean,R.mipmap.ic_notification_clean);
            notificationViews.setImageViewResource(R.id.image_battery,R.mipmap.ic_notification_battery_green);
        } else if(iValue == 2) {
            // 只有一种 battery
            notificationViews.setImageViewResource(R.id.image_clean,R.mipmap.ic_notification_cleaned);
            notificationViews.setImageViewResource(R.id.image_battery,R.mipmap.ic_notification_battery_red);
        } else if(iValue == 3) {
            // 同时有clean 与 battery
            notificationViews.setImageViewResource(R.id.image_clean,R.mipmap.ic_notification_clean);
            notificationViews.setImageViewResource(R.id.image_battery,R.mipmap.ic_notification_battery_red);
        }

        // 其次更新 notification
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);

        // A failure to post is only printed, so the service keeps running with its current views.
        try {
            notificationManager.notify(1, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新 wifi
     * @param context
     */
    public void updateWifiIcon(Context context,boolean isEnabled ){

        // Builds the notification first if it is missing, so notificationViews is never null
        // below.
        if(notification == null || notificationViews == null)
            showNotification(context);

        // Uses the state passed in with the request rather than asking WifiManager again.
        if(isEnabled) {
            notificationViews.setImageViewResource(R.id.image_wifi,R.mipmap.ic_notification_wifi_on);
        } else  {
            notificationViews.setImageViewResource(R.id.image_wifi,R.mipmap.ic_notification_wifi_off);
        }


        // 其次更新 notification
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);

        // A failure to post is only printed, so the service keeps running with its current views.
        try {
            notificationManager.notify(1, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroy() {
        // After the superclass call, the foreground state is dropped and the notification removed,
        // and then the wifi receiver is unregistered.
        super.onDestroy();
        // 取消前台 service
        stopForeground(true);

        // The check covers the case where onCreate never registered a receiver.
        if(wifiReceiver != null)
            unregisterReceiver(wifiReceiver);
    }


}

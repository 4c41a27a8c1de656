/*
 * Sets up the app's services when the process starts and keeps two pieces of shared state: the
 * latest battery temperature and a lazily built UpgradeApi client. onCreate initializes
 * ActiveAndroid, starts LockService, EngineIntentService and CommonIntentService, then registers a
 * battery receiver that updates the temperature on every broadcast and posts it on RxBus.
 * getNetService builds the Retrofit client on first use, under the instance lock.
 */
package com.garnorio.cleaner;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.activeandroid.ActiveAndroid;
import com.garnorio.cleaner.ad.AdHelper2;
import com.garnorio.cleaner.component.CommonIntentService;
import com.garnorio.cleaner.config.WeatherAdsSetup;
import com.garnorio.cleaner.model.result.CountHolder;
import com.garnorio.cleaner.net.UpgradeApi;
import com.garnorio.cleaner.net.UrlHelper;
import com.hwangjr.rxbus.RxBus;
import com.sydetec.applocker.service.LockService;
import com.sydetec.cleaner.engine.service.EngineIntentService;
import com.sydetec.cleaner.engine.settings.EngineSettings;
import com.sydetec.ad.DcAdNetWork;
import com.sydetec.suandroidbase.app.BaseApplication;
import com.sydetec.suandroidbase.network.RetrofitFactory;


/**
 * The app's Application. It keeps the last battery temperature (posted on the bus as a
 * CountHolder in whole degrees Celsius) and the network service.
 */
public class OptimizeApplication extends BaseApplication {

    private int batteryTemperature;
    private UpgradeApi netService;

    public static OptimizeApplication getInstance() {
        return (OptimizeApplication) BaseApplication.getInstance();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ActiveAndroid.initialize(this);
        LockService.launch(this);
        EngineSettings.getInstance(this).setEnabled(true);
        EngineIntentService.startWithAction(this, EngineIntentService.ACTION_APP_START);
        CommonIntentService.startWithAction(this, "com.power.cleaner.booster.optimizer.applock.action.APP_START");
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The extra is in tenths of a degree Celsius, so integer division by 10 truncates:
                // 357 becomes 35. A missing extra defaults to 0, which gives 0.
                batteryTemperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10;
                RxBus.get().post(new CountHolder(batteryTemperature));
            }
        }, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        DcAdNetWork.getInstance().init(this, new DcAdNetWork.Config().admobConfig(AdHelper2.getAppId()));
        WeatherAdsSetup.initWeatherAds(this);
    }

    public int getBatteryTemperature() {
        return batteryTemperature;
    }

    /**
     * Synchronized on the application, so two threads calling at the same time on first use cannot
     * both create the service; later calls return the cached instance.
     */
    public synchronized UpgradeApi getNetService() {
        if (netService == null) {
            netService = RetrofitFactory.createService(this, UrlHelper.getBaseUrl(), true, UpgradeApi.class);
        }
        return netService;
    }
}

package com.garnorio.cleaner.lockscreen;

import android.content.Context;
import android.support.annotation.NonNull;

import com.garnorio.cleaner.autoclean.UnlockCleanActivity;
import com.garnorio.cleaner.config.AppPrefs;
import com.garnorio.cleaner.config.RemoteConfigs;
import com.sydetec.suandroidbase.keyguard.KeyguardReceiver;
import com.sydetec.weather.core.service.WeatherServiceProxy;

/**
 * On unlock, starts the weather service when remote config allows it. Opens the auto-clean screen
 * when prefs allow it.
 */
public class MyKeyguardReceiver extends KeyguardReceiver {
    @Override
    protected void dispatchScreenState(@NonNull Context context, boolean start, boolean locked) {
        super.dispatchScreenState(context, start, locked);
    }

    @Override
    protected void onUserPresent(@NonNull Context context, boolean fromService) {
        if (RemoteConfigs.isWeatherPluginEnabled()) {
            //开始天气service
            WeatherServiceProxy.startService(context);
        }
        // The user has just unlocked the device; the auto optimizer runs when prefs allow it.
        if (AppPrefs.shouldRunAutoOptimizer()) {
            UnlockCleanActivity.start(context);
        }
    }

    @Override
    protected void onCallingStarted(@NonNull Context context) {

    }
}

/*
 * Loads remote config with the XML defaults and, once the loader calls back, applies the results.
 * It stops the weather service when its flag is off, caches the ad app ID in AppPrefs and
 * refreshes the ad cloud config.
 */
package com.garnorio.cleaner.config;

import android.app.Activity;

import com.garnorio.cleaner.R;
import com.sydetec.ad.cloudconfig.AdConfigManager;
import com.sydetec.suandroidbase.config.remote.RemoteConfigLoader;
import com.sydetec.weather.core.service.WeatherServiceProxy;

public class RemoteConfigInitializer {

    public static void fetchRemoteConfig(final Activity activity) {
        RemoteConfigLoader.load(activity, R.xml.remote_config_defaults, 0, new Runnable() {
            @Override
            public void run() {
                onRemoteConfigFetched(activity);
            }
        });
    }

    private static void onRemoteConfigFetched(Activity activity) {
        // if disable weather plugin
        if (!RemoteConfigs.isWeatherPluginEnabled()) {
            WeatherServiceProxy.stopService(activity.getApplicationContext());
        }

        // Stored so that AppPrefs.getAdmobAppIdPref can supply the ID later without reading remote
        // config.
        AppPrefs.setAdmobAppId(RemoteConfigs.getAdmobAppId());

        // update ad cloud config
        AdConfigManager.getInstance()
            .update(new AdConfigManager.RemoteKeyBuilder()
                .setKey(getAdsIndexKey()));
    }

    private static String getAdsIndexKey() {
        return "REMOTE_KEY_ADS_INDEX";
    }
}

/*
 * Registers an ad provider with the weather widget connector so the weather plugin can request ads
 * from this app. Only the "AD_WEATHER_PLUGIN" key is mapped; every other key gets null from both
 * loadAd and getAdKey.
 */
package com.garnorio.cleaner.config;

import android.content.Context;
import android.support.annotation.NonNull;

import com.garnorio.cleaner.ad.AdManager;
import com.sydetec.ad.AdItem;
import com.sydetec.weather.widget.AdRegistry;
import com.sydetec.weather.widget.WeatherServiceConnector;

public class WeatherAdsSetup {

    public static void initWeatherAds(Context context) {
        WeatherServiceConnector.registerListener(new AdRegistry.BaseAdProvider() {
            @NonNull
            @Override
            public AdItem loadAd(String key) {
                switch (key) {
                    case "AD_WEATHER_PLUGIN":
                        return AdManager.getInstance().getAdGroup(getAdKey(key));
                }
                return null;
            }

            @Override
            public boolean isAdEnabled(String key) {
                // AdManager decides enablement for the mapped key, so an unmapped key is passed on
                // as null.
                return AdManager.isAdAllowed(getAdKey(key));
            }

            @NonNull
            public String getAdKey(String key) {
                switch (key) {
                    case "AD_WEATHER_PLUGIN":
                        return "AD_WEATHER_PLUGIN";
                }
                return null;
            }
        });
    }
}

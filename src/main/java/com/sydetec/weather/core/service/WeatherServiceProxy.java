package com.sydetec.weather.core.service;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.sydetec.weather.IWeather;
import com.sydetec.weather.IWeatherCallback;
import com.sydetec.weather.WeatherSettings;
import com.sydetec.weather.model.WeatherData;

/**
 * A bound client's handle on WeatherService. Calls go through the binder; a dead service is
 * logged and ignored, as the callers expect no RemoteException.
 */
public class WeatherServiceProxy {
    private final IWeather weather;

    public WeatherServiceProxy(IBinder binder) {
        weather = IWeather.IWeatherStub.asInterface(binder);
    }

    /** Turns the weather ball on and starts the service that shows it. */
    public static void startService(Context context) {
        WeatherService.requestBallEnable(context, true);
    }

    /** Turns the weather ball off, so that the service stops without starting itself again. */
    public static void stopService(Context context) {
        WeatherSettings.setBallEnabled(false);
        context.stopService(new Intent(context, WeatherService.class));
    }

    public void setLanguage(String language) {
        try {
            weather.setLanguage(language);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void setNotifications(boolean enable) {
        try {
            weather.setNotifications(enable);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public boolean isReady() {
        try {
            return weather.isReady();
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    public void refresh() {
        try {
            weather.refresh();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /** Loads the weather again, from the saved copy while it is fresh, else from the server. */
    public void reset() {
        try {
            weather.reset();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public WeatherData getWeather() {
        try {
            return weather.getWeather();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void registerKeyedCallback(String key, IWeatherCallback callback) {
        try {
            weather.registerKeyedCallback(key, callback);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}

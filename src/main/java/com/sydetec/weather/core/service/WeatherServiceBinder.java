/*
 * Adapts an IWeather object to the IWeather stub that clients receive over Binder. Every
 * overriding method passes its arguments straight to the wrapped object and returns its result
 * unchanged, so this class adds no state, checks or error handling of its own. Behaviour such as
 * what a null argument does, or how callbacks are kept, is whatever the wrapped object does.
 */
package com.sydetec.weather.core.service;

import android.os.RemoteException;

import com.sydetec.weather.IWeather;
import com.sydetec.weather.IWeatherCallback;
import com.sydetec.weather.model.City;
import com.sydetec.weather.model.WeatherData;

/**
 * The binder that WeatherService hands to bound clients: each IWeather call goes to the service.
 */
class WeatherServiceBinder extends IWeather.IWeatherStub {
    /**
     * This is the object that every call goes to. It is set once in the constructor, so all
     * clients holding this binder reach the same service.
     */
    private final IWeather service;

    WeatherServiceBinder(IWeather service) {
        this.service = service;
    }

    @Override
    public boolean isRunning() throws RemoteException {
        return service.isRunning();
    }

    @Override
    public boolean isReady() throws RemoteException {
        return service.isReady();
    }

    /**
     * Registration is passed on unchanged; whether the same callback can be registered twice is up
     * to the service.
     */
    @Override
    public void registerCallback(IWeatherCallback callback) throws RemoteException {
        service.registerCallback(callback);
    }

    /**
     * Whether a repeated key replaces an earlier callback is decided by the service, not here.
     */
    @Override
    public void registerKeyedCallback(String key, IWeatherCallback callback) throws RemoteException {
        service.registerKeyedCallback(key, callback);
    }

    @Override
    public City getCity() throws RemoteException {
        return service.getCity();
    }

    @Override
    public void setCity(City city) throws RemoteException {
        service.setCity(city);
    }

    @Override
    public String getCityName() throws RemoteException {
        return service.getCityName();
    }

    @Override
    public WeatherData getWeather() throws RemoteException {
        return service.getWeather();
    }

    @Override
    public void setMetric(boolean metric) throws RemoteException {
        service.setMetric(metric);
    }

    @Override
    public void setNotifications(boolean b) throws RemoteException {
        service.setNotifications(b);
    }

    @Override
    public void setTheme(String theme) throws RemoteException {
        service.setTheme(theme);
    }

    /**
     * The array is passed on as received; its length and meaning are up to the service.
     */
    @Override
    public void setTemperatures(double[] values) throws RemoteException {
        service.setTemperatures(values);
    }

    @Override
    public void setInterval(long milliseconds) throws RemoteException {
        service.setInterval(milliseconds);
    }

    @Override
    public void setLanguage(String language) throws RemoteException {
        service.setLanguage(language);
    }

    @Override
    public String getLocale() throws RemoteException {
        return service.getLocale();
    }

    @Override
    public void reset() throws RemoteException {
        service.reset();
    }

    @Override
    public void refresh() throws RemoteException {
        service.refresh();
    }
}

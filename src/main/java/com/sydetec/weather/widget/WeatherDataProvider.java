package com.sydetec.weather.widget;

import com.sydetec.weather.model.WeatherData;

/**
 * Gives the weather screen its data: the weather known now, or a load that calls back.
 */
public interface WeatherDataProvider {

    WeatherData getCachedWeather();

    void loadWeather(DataCallback callback);

    interface DataCallback {
        void onWeatherLoaded(WeatherData weatherData);
    }
}

/*
 * Splits the weather screen between a presenter and a view. The presenter is started, stopped and
 * asked to refresh. The view shows the data, an ad container and a refresh indicator, and supplies
 * the WeatherDataProvider.
 */
package com.sydetec.weather.widget;

import com.sydetec.ad.view.AdContainer;
import com.sydetec.weather.model.WeatherData;

/**
 * The weather screen's presenter and view.
 */
public interface WeatherContract {

    interface Presenter {
        void start();

        void stop();

        void refresh();
    }

    interface View2 {
        AdContainer getAdView();

        void setRefreshing(boolean refreshing);

        WeatherDataProvider getDataProvider();

        void showWeather(WeatherData weatherData);
    }
}

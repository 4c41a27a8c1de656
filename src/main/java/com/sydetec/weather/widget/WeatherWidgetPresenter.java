/*
 * Decides when the weather view loads data and shows an ad. start shows the ad, then loads with
 * the provider's cache allowed, while refresh forces a fresh load but only when no load is in
 * flight. The view is asked for its provider on every load.
 */
package com.sydetec.weather.widget;

import com.sydetec.weather.ads.AdManager;
import com.sydetec.weather.model.WeatherData;

public class WeatherWidgetPresenter implements WeatherContract.Presenter {

    private boolean loading;

    private WeatherContract.View2 view;

    public WeatherWidgetPresenter(WeatherContract.View2 view) {
        this.view = view;
    }

    @Override
    public void start() {
        showAd();

        loadWeather(false);
    }

    @Override
    public void stop() {

    }

    /**
     * Inflates into the view's ad container only when AdRegistry allows the weather plugin key.
     */
    public void showAd() {
        if (AdRegistry.isAdAllowed("AD_WEATHER_PLUGIN")) {
            AdManager.getInstance().inflateAd(
                    view.getAdView(), "AD_WEATHER_PLUGIN");
        }
    }

    public void loadWeather(boolean forceLoading) {
        // This is set before anything else and cleared once data is shown or when there is no
        // provider. While it is set, refresh() drops swipes.
        loading = true;

        view.setRefreshing(true);

        WeatherDataProvider dataProvider = view.getDataProvider();
        if (dataProvider == null) {
            view.setRefreshing(false);
            loading = false;
            return;
        }

        WeatherData cachedWeatherData = dataProvider.getCachedWeather();
        // A forced load or an empty cache goes to the provider through a callback; otherwise the
        // cached data is shown at once. loading stays true until onWeatherLoaded runs.
        if (forceLoading || cachedWeatherData == null) {
            dataProvider.loadWeather(new WeatherDataProvider.DataCallback() {
                @Override
                public void onWeatherLoaded(WeatherData weatherData) {
                    view.setRefreshing(false);

                    view.showWeather(weatherData);

                    loading = false;
                }
            });
        } else {
            view.setRefreshing(false);

            view.showWeather(cachedWeatherData);

            loading = false;
        }
    }

    @Override
    public void refresh() {
        if (!loading) {
            loadWeather(true);
        }
    }
}

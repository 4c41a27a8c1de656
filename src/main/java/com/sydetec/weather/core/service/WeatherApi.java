/*
 * Keeps one Retrofit client for three GET endpoints in static state and exposes each endpoint as a
 * static method. Each method first asks service() for the client, so a new API address from
 * WeatherSettings takes effect on the next call. The call then passes through onMainThread before
 * it goes to the caller.
 */
package com.sydetec.weather.core.service;

import com.sydetec.suandroidbase.app.BaseApplication;
import com.sydetec.suandroidbase.network.RetrofitFactory;
import com.sydetec.weather.WeatherSettings;
import com.sydetec.weather.core.dto.IPResult;
import com.sydetec.weather.model.City;
import com.sydetec.weather.model.WeatherData;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The weather server's three calls, at the address that WeatherSettings gives. Each runs on an io
 * thread and reports on the main thread.
 */
class WeatherApi {

    interface Service {
        @GET("ip")
        Observable<IPResult> getIp();

        @GET("city")
        Observable<City> getCity(@Query("ip") String ip);

        @GET("weather")
        Observable<WeatherData> getWeather(@Query("lat") double latitude, @Query("lon") double longitude);
    }

    private static Service service;
    private static String serviceUrl;

    /**
     * Builds the client when none exists or when the settings URL differs from the one it was
     * built with. For example, after the URL changes from A to B, the next call builds a client
     * for B. The method is synchronized, so two threads cannot build and store clients at the same
     * time.
     */
    private static synchronized Service service() {
        String url = WeatherSettings.getApiUrl();
        if (service == null || !url.equals(serviceUrl)) {
            service = RetrofitFactory.createService(BaseApplication.getAppContext(), url, true, Service.class);
            serviceUrl = url;
        }
        return service;
    }

    private static <T> Observable<T> onMainThread(Observable<T> call) {
        return call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    static Observable<IPResult> getIp() {
        return onMainThread(service().getIp());
    }

    static Observable<City> getCity(String ip) {
        return onMainThread(service().getCity(ip));
    }

    static Observable<WeatherData> getWeather(double latitude, double longitude) {
        return onMainThread(service().getWeather(latitude, longitude));
    }
}

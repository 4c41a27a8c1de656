/*
 * Chains three WeatherApi lookups and reports each stage to one LoadListener: public IP, then the
 * city for that IP, then the weather at a coordinate. fetchIp(true) continues into fetchCity, and
 * fetchCity with true continues into fetchWeather using the city's coordinates, so one call drives
 * the whole chain. fetchWeather uses the stored copy from WeatherDataStore when load returns one
 * and goes to the network otherwise. A fresh result is saved on PriorityThreadPool. Failures
 * report codes 401, 402 and 403 through onError2.
 */
package com.sydetec.weather.core.service;

import android.content.Context;
import android.support.annotation.NonNull;

import com.sydetec.common.threads.PriorityThreadPool;
import com.sydetec.weather.core.WeatherDataStore;
import com.sydetec.weather.core.dto.IPResult;
import com.sydetec.weather.model.City;
import com.sydetec.weather.model.WeatherData;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class WeatherFetcher {

  private Context mContext;
  private final LoadListener listener;

  public WeatherFetcher(@NonNull Context context, @NonNull LoadListener listener) {
    this.listener = listener;
    this.mContext = context;
  }

  public void fetchIp(boolean auto) {
    WeatherApi.getIp().subscribe(new Observer() {
      @Override public void onSubscribe(Disposable d) {
      }

      @Override public void onNext(Object o) {
        handleIpResult((IPResult) o);
      }

      public void handleIpResult(IPResult result) {
        listener.onIpLoaded(result.ip);
        // With auto false only the IP reaches the listener and the chain stops here.
        if (auto) {
          fetchCity(result.ip, true);
        }
      }

      @Override public void onError(Throwable e) {
        listener.onError2(401);
      }

      @Override public void onComplete() {
      }
    });
  }

  public void fetchCity(String ip, boolean fetchWeather) {
    WeatherApi.getCity(ip).subscribe(new Observer() {
      @Override public void onSubscribe(Disposable d) {
      }

      @Override public void onNext(Object o) {
        handleCity((City) o);
      }

      public void handleCity(City city) {
        // The city is not passed to the listener here; onCityLoaded fires only from fetchWeather,
        // using the city inside the WeatherData.
        if (fetchWeather) {
          fetchWeather(city.latitude, city.longitude);
        }
      }

      @Override public void onError(Throwable e) {
        listener.onError2(402);
      }

      @Override public void onComplete() {
      }
    });
  }

  public void fetchWeather(final double latitude, final double longitude) {
    // load does disk I/O on the calling thread. A non-expired stored record short-circuits the
    // request, so latitude and longitude are then ignored.
    WeatherData localData = WeatherDataStore.load(mContext);
    if (localData != null) {
      listener.onCityLoaded(localData.city);
      listener.onWeatherLoaded(localData);

    } else {
      WeatherApi.getWeather(latitude, longitude).subscribe(new Observer() {
        @Override public void onSubscribe(Disposable d) {
        }

        @Override public void onNext(Object o) {
          handleWeather((WeatherData) o);
        }

        public void handleWeather(final WeatherData weather) {
          listener.onCityLoaded(weather.city);
          // The listener is notified before the save is queued, so it gets the data even if the
          // later save fails.
          listener.onWeatherLoaded(weather);
          PriorityThreadPool.getInstance().execute(new Runnable() {
            @Override public void run() {
              WeatherDataStore.save(mContext, weather);
            }
          });
        }

        @Override public void onError(Throwable e) {
          listener.onError2(403);
        }

        @Override public void onComplete() {
        }
      });
    }
  }

  public interface LoadListener {
    void onCityLoaded(City city);

    void onWeatherLoaded(WeatherData weather);

    void onIpLoaded(String ip);

    void onError2(int error);
  }
}

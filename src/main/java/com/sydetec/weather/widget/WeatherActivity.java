/*
 * Adds the weather fragment once, then binds to the service through WeatherServiceConnector and
 * registers a callback keyed by the activity's class name. The fragment asks for weather through
 * loadWeather, which stores a one-shot DataCallback. The next onWeatherChanged from the service
 * passes its data to that callback on the UI thread and clears it. A request made before the
 * connection exists is kept and replayed as reset() in onConnected. onDestroy disconnects the
 * handle.
 */
package com.sydetec.weather.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.sydetec.weather.IWeatherCallback;
import com.sydetec.weather.core.WeatherDataStore;
import com.sydetec.weather.core.service.WeatherServiceProxy;
import com.sydetec.weather.model.City;
import com.sydetec.weather.model.WeatherData;

/**
 * The weather screen, opened by a tap on the weather ball. It binds to WeatherService and gives
 * the fragment the service's weather: the saved copy until the service answers.
 */
public class WeatherActivity extends AppCompatActivity implements WeatherDataProvider {

    private WeatherServiceConnector.ServiceHandle serviceHandle;
    private WeatherServiceProxy service;
    /**
     * Holds at most one waiting request. A second loadWeather before an answer replaces the first
     * callback, and the first one then never hears back.
     */
    private DataCallback pendingCallback;

    private final IWeatherCallback weatherCallback = new IWeatherCallback.IWeatherCallbackStub() {
        @Override
        public void onBallClicked() {
        }

        @Override
        public void onBallEnableChanged(boolean state) {
        }

        @Override
        public void onBallShownChanged(boolean state) {
        }

        @Override
        public void onTemperatureUnitChanged(boolean state) {
        }

        @Override
        public void onWeatherChanged(final WeatherData data, City city) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The callback is read and cleared on the UI thread, so each answer reaches at
                    // most one request. Updates that arrive while no request is waiting are
                    // dropped.
                    DataCallback callback = pendingCallback;
                    pendingCallback = null;
                    if (callback != null) {
                        callback.onWeatherLoaded(data);
                    }
                }
            });
        }
    };

    /** Called from the ball's service, so the activity starts in a new task. */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, WeatherActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.weather_title);
        // The fragment is added only on a fresh start. After recreation the fragment manager
        // restores it, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, WeatherWidgetFragment.newInstance())
                    .commit();
        }
        serviceHandle = WeatherServiceConnector.connect(this, new WeatherServiceConnector.WeatherServiceCallback() {
            @Override
            public void onConnected(WeatherServiceProxy proxy) {
                service = proxy;
                proxy.registerKeyedCallback(getClass().getName(), weatherCallback);
                // This replays a loadWeather call made before binding finished, since that call
                // could only store its callback.
                if (pendingCallback != null) {
                    proxy.reset();
                }
            }

            @Override
            public void onDisconnected() {
                service = null;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        WeatherServiceConnector.disconnect(serviceHandle);
    }

    @Override
    public WeatherData getCachedWeather() {
        return service != null ? service.getWeather() : WeatherDataStore.load(this);
    }

    /** Asks the service to load the weather again; the callback gets the next weather it sends. */
    @Override
    public void loadWeather(DataCallback callback) {
        pendingCallback = callback;
        if (service != null) {
            service.reset();
        }
    }
}

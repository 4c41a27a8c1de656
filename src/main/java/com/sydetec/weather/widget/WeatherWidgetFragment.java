/*
 * Shows the current weather and forecast on a swipe-to-refresh screen and acts as the view driven
 * by WeatherWidgetPresenter. The host activity supplies the data provider in onAttach,
 * onViewCreated looks up the child views, and onActivityCreated creates and starts the presenter
 * and routes swipes to presenter.refresh(). The presenter then drives the screen through
 * setRefreshing and showWeather, which stores the last data so refreshViews can redraw it later.
 */
package com.sydetec.weather.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydetec.imageloader.ImageLoader2;
import com.sydetec.weather.model.WeatherData;
import com.sydetec.weather.WeatherSettings;

public class WeatherWidgetFragment extends Fragment implements
        WeatherContract.View2 {

    private TextView temperatureText;
    private TextView temperatureUnitText;
    private TextView lowHighText;
    private ImageView iconView;
    private TextView statusText;
    private View windIcon;
    private TextView windStatusText;
    private TextView humidityText;

    private WeatherContract.Presenter presenter;

    private WeatherDaysCardView daysCard;

    private WeatherWidgetAdView adView;

    private SwipeRefreshLayout refreshLayout;

    /**
     * Set only when the host is a WeatherDataProvider; otherwise it stays null and the presenter
     * ends loading without data.
     */
    private WeatherDataProvider dataProvider;

    private WeatherData weatherData;

    public static WeatherWidgetFragment newInstance() {
        WeatherWidgetFragment fragment = new WeatherWidgetFragment();

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof WeatherDataProvider) {
            dataProvider = (WeatherDataProvider) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_weather, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The layout root must be a SwipeRefreshLayout, otherwise this cast throws
        // ClassCastException.
        refreshLayout = (SwipeRefreshLayout) view;

        statusText = view.findViewById(R.id.weather_status);
        temperatureText = view.findViewById(R.id.temperature);
        temperatureUnitText = view.findViewById(R.id.temperature_unit);
        lowHighText = view.findViewById(R.id.low_high_temp);
        iconView = view.findViewById(R.id.weather_icon);

        windIcon = view.findViewById(R.id.wind_icon);
        // Wind and humidity stay hidden until showWeather fills them in.
        windIcon.setVisibility(View.GONE);
        windStatusText = view.findViewById(R.id.wind_status);

        humidityText = view.findViewById(R.id.humidity);
        humidityText.setVisibility(View.GONE);

        daysCard = view.findViewById(R.id.weather_days);

        adView = view.findViewById(R.id.ad_card);

        // Uses the same ad key the presenter checks before inflating an ad, so the card is hidden
        // when the presenter also skips the ad.
        if (!AdRegistry.isAdAllowed("AD_WEATHER_PLUGIN")) {
            adView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // start() immediately uses adView, refreshLayout and dataProvider, which are all set in
        // lifecycle callbacks that run before this one.
        presenter = new WeatherWidgetPresenter(this);

        presenter.start();

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.refresh();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        presenter.stop();
    }

    @NonNull
    @Override
    public com.sydetec.ad.view.AdContainer getAdView() {
        return adView;
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        refreshLayout.setRefreshing(refreshing);
    }

    @Nullable
    @Override
    public WeatherDataProvider getDataProvider() {
        return dataProvider;
    }

    /**
     * Redraws from the stored data without reloading, so settings read in showWeather, such as the
     * Celsius choice, take effect again; does nothing before the first data arrives or while
     * detached.
     */
    public void refreshViews() {
        if (isAdded() && weatherData != null) {
            showWeather(weatherData);
        }
    }

    @Override
    public void showWeather(WeatherData weatherData) {
        // Drops the data while the fragment is not attached, since getResources() below needs an
        // attached fragment.
        if (!isAdded() || weatherData == null) {
            return;
        }

        this.weatherData = weatherData;

        refreshLayout.setRefreshing(false);

        statusText.setText(weatherData.weather.title);

        // The large number comes from the feels-like fields, chosen by the unit setting, and the
        // unit label below follows the same setting.
        String temp = weatherData.weather.feelsLikeC;
        if (!WeatherSettings.isCelsius()) {
            temp = weatherData.weather.feelsLikeF;
        }

        temperatureText.setText(temp);

        temperatureUnitText.setText(
                WeatherSettings.isCelsius() ?
                        R.string.temperature_unit_c :
                        R.string.temperature_unit_f);

        String tempMin = weatherData.weather.tempMinC;
        String tempMax = weatherData.weather.tempMaxC;
        if (!WeatherSettings.isCelsius()) {
            tempMin = weatherData.weather.tempMinF;
            tempMax = weatherData.weather.tempMaxF;
        }

        // The minimum is the first format argument and the maximum the second; for example "12"
        // and "20" fill the string's placeholders in that order.
        String lowHighTemp = String.format(
                getResources().getString(R.string.format_temp_high_low),
                tempMin,
                tempMax);

        lowHighText.setText(lowHighTemp);

        String iconUrl = weatherData.weather.icon.url;
        ImageLoader2.load(iconView, iconUrl);

        // Speed and bearing, for example "14 km/h NW".
        String status = "" + weatherData.weather.windSpeed + " " +
                weatherData.weather.windBearing;

        windIcon.setVisibility(View.VISIBLE);
        windStatusText.setText(status);

        humidityText.setVisibility(View.VISIBLE);
        // A humidity of 65 is shown as "65%"; the empty-string prefix makes the concatenation work
        // whatever type humidity has.
        humidityText.setText("" + weatherData.weather.humidity + "%");

        daysCard.setDaysWeather(weatherData.weatherDays);
    }
}

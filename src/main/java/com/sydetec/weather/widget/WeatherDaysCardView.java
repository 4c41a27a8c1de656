/*
 * Rebuilds its whole content on each setDaysWeather call. It creates one vertical column per day,
 * each with weight 1 and zero width, so the days share the row width evenly.
 */
package com.sydetec.weather.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydetec.imageloader.ImageLoader2;
import com.sydetec.weather.WeatherSettings;
import com.sydetec.weather.model.Weather;

import java.util.List;

/**
 * A row of the coming days: each with its name, icon and lowest and highest temperature.
 */
public class WeatherDaysCardView extends LinearLayout {

    public WeatherDaysCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setDaysWeather(List<Weather> days) {
        removeAllViews();
        // A null list leaves the row empty; an empty list does the same through the loop.
        if (days == null) {
            return;
        }
        int iconSize = getResources().getDimensionPixelSize(R.dimen.weather_day_icon);
        for (Weather day : days) {
            LinearLayout column = new LinearLayout(getContext());
            column.setOrientation(VERTICAL);
            column.setGravity(Gravity.CENTER_HORIZONTAL);
            column.addView(text(day.title));
            ImageView icon = new ImageView(getContext());
            column.addView(icon, new LayoutParams(iconSize, iconSize));
            // Each day needs a non-null icon here, because its url is read directly. Entries
            // rebuilt from a Parcel always have one.
            ImageLoader2.load(icon, day.icon.url);
            // The unit is read from settings for each day. The Celsius or Fahrenheit strings are
            // shown as the server formatted them, with no conversion.
            boolean celsius = WeatherSettings.isCelsius();
            column.addView(text(getResources().getString(R.string.format_temp_high_low,
                    celsius ? day.tempMinC : day.tempMinF, celsius ? day.tempMaxC : day.tempMaxF)));
            addView(column, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    private TextView text(String value) {
        TextView text = new TextView(getContext());
        text.setText(value);
        text.setTextColor(getResources().getColor(R.color.weather_text));
        text.setGravity(Gravity.CENTER);
        return text;
    }
}

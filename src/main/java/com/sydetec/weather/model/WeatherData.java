/*
 * Bundles a city, the current weather and a list of day entries. It parcels them by delegating to
 * the Parcelable code of City and Weather. The constructor reads in the same order writeToParcel
 * writes: city, current weather, then the typed list.
 */
package com.sydetec.weather.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The weather server's answer for a position: its city, the weather now and the coming days.
 */
public class WeatherData implements Parcelable {
    public City city;
    public Weather weather;
    public List<Weather> weatherDays;

    public WeatherData() {
    }

    protected WeatherData(Parcel in) {
        city = in.readParcelable(City.class.getClassLoader());
        weather = in.readParcelable(Weather.class.getClassLoader());
        // createTypedArrayList uses Weather.CREATOR for each item, matching writeTypedList. A null
        // list that was written comes back as null, not as an empty list.
        weatherDays = in.createTypedArrayList(Weather.CREATOR);
    }

    public static final Creator<WeatherData> CREATOR = new Creator<WeatherData>() {
        @Override
        public WeatherData createFromParcel(Parcel in) {
            return new WeatherData(in);
        }

        @Override
        public WeatherData[] newArray(int size) {
            return new WeatherData[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(city, flags);
        dest.writeParcelable(weather, flags);
        dest.writeTypedList(weatherDays);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}

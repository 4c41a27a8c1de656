/*
 * Holds a city name and its coordinates and moves them across Binder as a Parcelable.
 * writeToParcel and the Parcel constructor must use the same order (name, latitude, longitude),
 * and CREATOR is what Android uses to rebuild it.
 */
package com.sydetec.weather.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A city and its position, as the weather server gives it for an IP.
 */
public class City implements Parcelable, Cloneable {
    public String name;
    public double latitude;
    public double longitude;

    public City() {
    }

    protected City(Parcel in) {
        name = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
    }

    public static final Creator<City> CREATOR = new Creator<City>() {
        @Override
        public City createFromParcel(Parcel in) {
            return new City(in);
        }

        @Override
        public City[] newArray(int size) {
            return new City[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * super.clone copies the fields shallowly, which is enough here because they are a String and
     * two doubles. CloneNotSupportedException cannot occur, because the class implements
     * Cloneable.
     */
    @Override
    public City clone() {
        try {
            return (City) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}

/*
 * Carries one weather entry as public fields and writes it into a Parcel field by field. The
 * Parcel constructor reads the fields back in exactly the order writeToParcel writes them. A new
 * field therefore has to go at the same position in both, or every later field is read as the
 * wrong one.
 */
package com.sydetec.weather.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The weather of one time or day, with temperatures as the server formats them in °C and °F.
 */
public class Weather implements Parcelable {
    public String title;
    public String feelsLikeC;
    public String feelsLikeF;
    public String tempMinC;
    public String tempMaxC;
    public String tempMinF;
    public String tempMaxF;
    public Icon icon;
    public String windSpeed;
    public String windBearing;
    public int humidity;

    public static class Icon {
        public String url;
    }

    public Weather() {
    }

    protected Weather(Parcel in) {
        title = in.readString();
        feelsLikeC = in.readString();
        feelsLikeF = in.readString();
        tempMinC = in.readString();
        tempMaxC = in.readString();
        tempMinF = in.readString();
        tempMaxF = in.readString();
        // The icon always comes back as a non-null Icon, even when none was written; only its url
        // may be null.
        icon = new Icon();
        icon.url = in.readString();
        windSpeed = in.readString();
        windBearing = in.readString();
        humidity = in.readInt();
    }

    public static final Creator<Weather> CREATOR = new Creator<Weather>() {
        @Override
        public Weather createFromParcel(Parcel in) {
            return new Weather(in);
        }

        @Override
        public Weather[] newArray(int size) {
            return new Weather[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(feelsLikeC);
        dest.writeString(feelsLikeF);
        dest.writeString(tempMinC);
        dest.writeString(tempMaxC);
        dest.writeString(tempMinF);
        dest.writeString(tempMaxF);
        // Icon is not Parcelable, so only its url is written; a null icon is written as a null
        // url.
        dest.writeString(icon != null ? icon.url : null);
        dest.writeString(windSpeed);
        dest.writeString(windBearing);
        dest.writeInt(humidity);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}

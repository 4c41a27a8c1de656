/*
 * Persists one WeatherData record as the marshalled bytes of an Android Parcel in a single file
 * under the app's files directory. save writes the file and tells WeatherSettings that a save
 * happened. load returns the stored record unless WeatherSettings reports it expired; in that case
 * it deletes the file and returns null. Both methods recycle their Parcel in finally and print and
 * swallow any exception, so callers get null or no write instead of a throw.
 */
package com.sydetec.weather.core;

import android.content.Context;
import android.os.Parcel;
import android.support.annotation.NonNull;

import com.sydetec.common.io.FileUtils;
import com.sydetec.common.io.IoUtils;
import com.sydetec.weather.model.WeatherData;
import com.sydetec.weather.WeatherSettings;

import java.io.File;

public class WeatherDataStore {
  private static String getPluginDir(Context context) {
    File xlogDir = new File(context.getFilesDir() + "/" + "weather_plugin/");
    return xlogDir.getAbsolutePath();
  }

  /**
   * Creates the plugin directory on first use, so callers can write the returned file without
   * checking its parent.
   */
  private static File getDataFile(Context context) {
    File d = new File(getPluginDir(context));
    if (!d.exists()) {
      d.mkdirs();
    }
    File f = new File(d, "weather.data");
    return f;
  }

  public static void save(@NonNull Context context, WeatherData weather) {
    if (weather != null) {
      Parcel parcel = null;
      try {
        parcel = Parcel.obtain();
        weather.writeToParcel(parcel, 0);

        File file = getDataFile(context);
        if (file.exists()) {
          file.delete();
        }
        byte[] bytes = parcel.marshall();
        IoUtils.writeBytes(bytes, file);
        // Reached only when writeBytes returned without throwing, so a failed write does not mark
        // the data as saved.
        WeatherSettings.markWeatherSaved();

      } catch (Exception e) {
        e.printStackTrace();
      } finally {
        if (parcel != null) parcel.recycle();
      }
    }
  }

  public static WeatherData load(Context context) {
    WeatherData weather = null;

    // Expiry is checked before any read, so an expired record is deleted and never returned.
    boolean reset = WeatherSettings.isWeatherDataExpired();

    File file = getDataFile(context);
    if (reset) {
      FileUtils.delete(file);

    } else if (file.exists()) {
      byte[] bytes = null;
      Parcel parcel = null;
      try {
        bytes = FileUtils.readBytes(getDataFile(context));
        // An empty file gives the same null result as a missing one.
        if (bytes != null && bytes.length > 0) {
          parcel = Parcel.obtain();
          parcel.unmarshall(bytes, 0, bytes.length);
          // unmarshall leaves the read position at the end of the data, so rewinding to 0 is
          // needed for createFromParcel to start at the first field.
          parcel.setDataPosition(0);
          WeatherData w = WeatherData.CREATOR.createFromParcel(parcel);
          weather = w;
        }
      } catch (Exception e) {
        e.printStackTrace();
      } finally {
        if (parcel != null) parcel.recycle();
      }
    }
    return weather;
  }
}

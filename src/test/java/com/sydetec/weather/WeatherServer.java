/*
 * Runs a MockWebServer with this object as its dispatcher, so every request reaches dispatch,
 * which answers by path and query. The constructor starts the server and writes its base URL into
 * the weather_settings preferences as api_url. commit writes it synchronously, before the app
 * reads it. served counts weather answers and picks the state; failing turns every answer into a
 * 500.
 */
package com.sydetec.weather;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * The weather server for tests, on this machine: it answers the IP, city and weather calls for
 * one IP, one city and a list of weather states given in turn, and serves a weather icon. The
 * weather settings are pointed at it.
 */
public class WeatherServer extends Dispatcher {
    /**
     * /city answers only for this IP, so the app must pass on the IP it got from /ip.
     */
    public static final String IP = "203.0.113.7";
    private final MockWebServer server = new MockWebServer();
    private final String[][] states;
    /**
     * Read by weatherRequests. It keeps counting past the number of states.
     */
    private int served;
    /**
     * Checked before any path, so while set even /ip fails.
     */
    public boolean failing;

    /** Each state: title, felt °C, felt °F. */
    public WeatherServer(Application app, String[]... states) throws IOException {
        this.states = states;
        server.setDispatcher(this);
        server.start();
        app.getSharedPreferences("weather_settings", Context.MODE_PRIVATE).edit()
                .putString("api_url", server.url("/").toString()).commit();
    }

    public int weatherRequests() {
        return served;
    }

    public void stop() throws IOException {
        server.shutdown();
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        // The encoded path excludes the query string, which is read separately.
        String path = url.encodedPath();
        if (failing) {
            return new MockResponse().setResponseCode(500);
        }
        if (path.equals("/ip")) {
            return json("{\"ip\":\"" + IP + "\"}");
        }
        if (path.equals("/city") && IP.equals(url.queryParameter("ip"))) {
            return json("{\"name\":\"Lisbon\",\"latitude\":38.72,\"longitude\":-9.14}");
        }
        // Exact string comparison: the app must send lat and lon formatted exactly as 38.72 and
        // -9.14.
        if (path.equals("/weather") && "38.72".equals(url.queryParameter("lat"))
                && "-9.14".equals(url.queryParameter("lon"))) {
            // With two states, requests 0 and 1 get states 0 and 1. Request 2 gets min(2, 1) = 1,
            // so the last state repeats from then on.
            String[] s = states[Math.min(served++, states.length - 1)];
            // The icon URL points back at this server's /icon.png.
            String icon = server.url("/icon.png").toString();
            // One forecast day template; the second day is the same with Mon replaced by Tue.
            String day = "{\"title\":\"Mon\",\"tempMinC\":\"12\",\"tempMaxC\":\"19\",\"tempMinF\":\"54\","
                    + "\"tempMaxF\":\"66\",\"icon\":{\"url\":\"" + icon + "\"}}";
            return json("{\"city\":{\"name\":\"Lisbon\",\"latitude\":38.72,\"longitude\":-9.14},"
                    + "\"weather\":{\"title\":\"" + s[0] + "\",\"feelsLikeC\":\"" + s[1] + "\","
                    + "\"feelsLikeF\":\"" + s[2] + "\",\"tempMinC\":\"12\",\"tempMaxC\":\"19\","
                    + "\"tempMinF\":\"54\",\"tempMaxF\":\"66\",\"icon\":{\"url\":\"" + icon + "\"},"
                    + "\"windSpeed\":\"14 km/h\",\"windBearing\":\"NW\",\"humidity\":64},"
                    + "\"weatherDays\":[" + day + "," + day.replace("Mon", "Tue") + "]}");
        }
        if (path.equals("/icon.png")) {
            // A 32 by 32 solid yellow PNG, encoded anew for each request.
            Bitmap sun = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
            sun.eraseColor(Color.YELLOW);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            sun.compress(Bitmap.CompressFormat.PNG, 100, png);
            return new MockResponse().setHeader("Content-Type", "image/png")
                    .setBody(new Buffer().write(png.toByteArray()));
        }
        // Any other path, or a query that does not match, gets 404.
        return new MockResponse().setResponseCode(404);
    }

    private static MockResponse json(String body) {
        // The JSON content type is set explicitly on every JSON answer.
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
    }
}

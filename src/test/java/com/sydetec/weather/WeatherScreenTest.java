/*
 * Runs a local WeatherServer that answers with two states, Sunny and then Light rain, and binds
 * WeatherService so the floating ball appears. The test then taps the ball, starts the activity
 * the tap launched and checks the first state's texts. Next it sets the update interval to zero,
 * pulls to refresh and fires the refresh listener directly, expecting the second state. Both the
 * screen and the ball are saved as images.
 */
package com.sydetec.weather;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnorio.cleaner.AppDriver;
import com.sydetec.weather.core.service.WeatherService;
import com.sydetec.weather.widget.R;
import com.sydetec.weather.widget.WeatherActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSettings;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import static com.sydetec.weather.WeatherServiceTest.await;
import static com.sydetec.weather.WeatherServiceTest.ballView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The weather screen, opened from the weather ball, with the weather of a server on this machine. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WeatherScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A new server for each test; tearDown stops it so its port is released.
     */
    private WeatherServer server;

    @Before
    public void setUp() throws Exception {
        // The first weather request gets Sunny; the second and every later one get Light rain.
        server = new WeatherServer(app, new String[] {"Sunny", "21", "70"}, new String[] {"Light rain", "15", "59"});
        // Grants the draw-over-other-apps permission, so overlay windows such as the ball can be
        // added.
        ShadowSettings.setCanDrawOverlays(true);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void ballOpensScreenAndPullToRefreshUpdatesIt() throws Exception {
        WeatherService service = Robolectric.buildService(WeatherService.class).create().get();
        // Makes bindService calls for WeatherService's component connect to this service's binder.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, WeatherService.class), service.onBind(new Intent()));
        // Polls the condition until the service has added the ball.
        await(() -> ballView() != null);

        View ball = ballView();
        await(() -> ((ImageView) ball).getDrawable() != null);
        saveBall(ball);
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point (5, 5) and the same time form a tap on the ball.
        ball.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        ball.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
        // The intent the tap started, which should open WeatherActivity.
        Intent next = AppDriver.nextStarted();
        assertEquals(WeatherActivity.class.getName(), next.getComponent().getClassName());

        Activity activity = AppDriver.start(next);
        // The first server answer arrives asynchronously, so the test waits for its title.
        await(() -> text(activity, R.id.weather_status).equals("Sunny"));
        ImageView icon = (ImageView) activity.findViewById(R.id.weather_icon);
        await(() -> icon.getDrawable() instanceof BitmapDrawable);
        // "70" is Sunny's felt °F. "54° / 66°" comes from tempMinF and tempMaxF, and "64%" from
        // humidity 64, so the screen shows Fahrenheit values here.
        assertEquals("70", text(activity, R.id.temperature));
        assertEquals("54° / 66°", text(activity, R.id.low_high_temp));
        assertEquals("64%", text(activity, R.id.humidity));
        AppDriver.screenshot(activity, "weather");

        // Once the saved weather is out of date, a pull on the screen loads it from the server.
        WeatherSettings.setUpdateInterval(0);
        // The swipe layout is looked up from the root view of a view the activity found.
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) activity.findViewById(R.id.weather_status).getRootView()
                .findViewById(R.id.weather_swipe);
        pull(swipe);
        // The pull must have put the layout into its refreshing state.
        assertTrue(swipe.isRefreshing());
        // The layout tells its listener once its spinner has settled, which takes a drawn frame.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        // mListener is the support library's private field, so reading it depends on that field's
        // name.
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // This refresh is the server's second weather request, so it shows Light rain.
        await(() -> text(activity, R.id.weather_status).equals("Light rain"));
        assertEquals("59", text(activity, R.id.temperature));
    }

    /** Draws the floating ball, which is a window of its own, into target/screens/weather_ball.png. */
    private static void saveBall(View ball) throws Exception {
        // createBitmap throws if the ball's width or height is zero, so the ball must already have
        // been laid out.
        Bitmap bitmap = Bitmap.createBitmap(ball.getWidth(), ball.getHeight(), Bitmap.Config.ARGB_8888);
        ball.draw(new Canvas(bitmap));
        // mkdirs resolves the path against the working directory; its result is ignored when the
        // folder already exists.
        new File("target/screens").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screens/weather_ball.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Drags the screen's content down, as a pull to refresh. */
    private static void pull(View content) {
        // Presses at y = 100, then moves in 60 px steps from 120 to 900 (14 moves, each timed y ms
        // after the press), and releases at 900 after 1000 ms: an 800 px drag down the middle.
        long now = SystemClock.uptimeMillis();
        float x = content.getWidth() / 2f;
        content.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 100, 0));
        for (int y = 120; y <= 900; y += 60) {
            content.dispatchTouchEvent(MotionEvent.obtain(now, now + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        content.dispatchTouchEvent(MotionEvent.obtain(now, now + 1000, MotionEvent.ACTION_UP, x, 900, 0));
    }
}

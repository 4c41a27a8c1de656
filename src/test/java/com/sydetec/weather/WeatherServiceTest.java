/*
 * Drives WeatherService under Robolectric against a local WeatherServer that each test starts in
 * setUp and stops in tearDown. One test binds as a client and checks the weather delivered by
 * callback, the copy saved in WeatherDataStore, the ball overlay and the update alarm. Another
 * drags the ball onto its remove target, and a third makes the server fail and expects an error
 * toast. await pumps the main looper so that posted work and callbacks run, and find picks overlay
 * windows out of the window manager by class.
 */
package com.sydetec.weather;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;

import com.sydetec.weather.core.BallView;
import com.sydetec.weather.core.WeatherDataStore;
import com.sydetec.weather.core.WeatherIconView;
import com.sydetec.weather.core.service.WeatherService;
import com.sydetec.weather.model.City;
import com.sydetec.weather.model.WeatherData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The weather service against a weather server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class WeatherServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private WeatherServer server;

    @Before
    public void setUp() throws Exception {
        server = new WeatherServer(app, new String[] {"Sunny", "21", "70"});
        // Grants the draw-over-other-apps permission before any service is created, because the
        // ball tests wait for overlay windows to appear.
        ShadowSettings.setCanDrawOverlays(true);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /** Runs the main looper, a tenth of a second a step, until the condition holds (20 s at most). */
    public static void await(Callable<Boolean> condition) throws Exception {
        // The deadline is wall-clock time, not Robolectric's clock, so a condition that never
        // holds fails after about 20 s of real time.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            // Each step moves the paused main looper's clock on 100 ms and runs the tasks that
            // fall due, such as callbacks posted back to the main thread.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            // The short real sleep gives other threads time to run between steps.
            Thread.sleep(20);
        }
        // The condition is checked once more here, so one that comes true right at the deadline
        // still passes.
        assertTrue("timed out", condition.call());
    }

    @Test
    public void fetchesCachesAndServesWeatherToBoundClient() throws Exception {
        // Only create() is called, so the first load must come from onCreate, which the other two
        // tests rely on as well.
        ServiceController<WeatherService> controller = Robolectric.buildService(WeatherService.class).create();
        WeatherService service = controller.get();
        IWeather weather = IWeather.IWeatherStub.asInterface(service.onBind(new Intent(app, WeatherService.class)));
        // A one-element array lets the anonymous callback store the data while the variable stays
        // effectively final.
        final WeatherData[] received = new WeatherData[1];
        weather.registerKeyedCallback("test", new IWeatherCallback.IWeatherCallbackStub() {
            @Override public void onBallClicked() {
            }

            @Override public void onBallEnableChanged(boolean state) {
            }

            @Override public void onBallShownChanged(boolean state) {
            }

            @Override public void onTemperatureUnitChanged(boolean state) {
            }

            @Override public void onWeatherChanged(WeatherData data, City city) {
                received[0] = data;
            }
        });

        // Waits until the first onWeatherChanged has stored its data.
        await(() -> received[0] != null);
        assertEquals("Sunny", received[0].weather.title);
        assertEquals("Lisbon", weather.getCity().name);
        // The city name the service reports is expected to equal the server's IP, while the City
        // object is named "Lisbon".
        assertEquals(WeatherServer.IP, weather.getCityName());
        // The store may be written after the callback runs, so this waits separately.
        await(() -> WeatherDataStore.load(app) != null);
        assertEquals("21", WeatherDataStore.load(app).weather.feelsLikeC);

        // The ball shows the weather over other apps once its icon has loaded.
        await(() -> ballView() != null);

        // The update alarm fires the service, which loads again and arms the next alarm.
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // Robolectric's getNextScheduledAlarm removes the alarm it returns, so the non-null check
        // at the end needs an alarm armed after this one was taken.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        Intent update = shadowOf(alarm.operation).getSavedIntent();
        assertEquals("action.UPDATE_WEATHER", update.getAction());
        // Delivers the saved update intent as a start command with flags 0 and start id 2, as the
        // alarm firing would.
        controller.withIntent(update).startCommand(0, 2);
        assertNotNull(alarms.getNextScheduledAlarm());
    }

    @Test
    public void draggingBallOntoRemoveTargetRemovesIt() throws Exception {
        Robolectric.buildService(WeatherService.class).create();
        await(() -> ballView() != null);
        View ball = ballView();
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) ball.getLayoutParams();
        // Presses 10 px in from the ball window's origin. The later moves add the offset between
        // the two centres, so the press point carries the ball's centre onto the target's centre.
        // For example, a 100 px ball at (0, 200) and a 150 px target at (300, 900) give dx = 300 +
        // 75 − 50 = 325.
        float downX = params.x + 10;
        float downY = params.y + 10;
        touch(ball, MotionEvent.ACTION_DOWN, downX, downY);
        // Held past the long-press timeout, the remove target rises from the bottom edge.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The remove target is the overlay window whose view is a BallView.
        View target = find(BallView.class);
        WindowManager.LayoutParams targetParams = (WindowManager.LayoutParams) target.getLayoutParams();
        float dx = targetParams.x + target.getWidth() / 2f - (params.x + ball.getWidth() / 2f);
        float dy = targetParams.y + target.getWidth() / 2f - (params.y + ball.getHeight() / 2f);
        touch(ball, MotionEvent.ACTION_MOVE, downX + dx, downY + dy);
        touch(ball, MotionEvent.ACTION_UP, downX + dx, downY + dy);
        // Lets the work posted on release run before the checks.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        // After the drop, neither the ball window nor the remove target is left.
        assertNull(ballView());
        assertNull(find(BallView.class));
    }

    private static void touch(View view, int action, float x, float y) {
        // Down time and event time are the same uptime value and the meta state is 0; the event
        // goes straight to the view, with no window input pipeline.
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        // The event goes back to the pool once it has been dispatched.
        event.recycle();
    }

    @Test
    public void failingServerShowsError() throws Exception {
        // Set before the service is created, so its very first load fails.
        server.failing = true;
        Robolectric.buildService(WeatherService.class).create();

        // Waits for any toast, then compares its text with the widget module's load_weather_error
        // string.
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(app.getString(com.sydetec.weather.widget.R.string.load_weather_error),
                ShadowToast.getTextOfLatestToast());
    }

    static View ballView() {
        return find(WeatherIconView.class);
    }

    /** The overlay window of that class that the app shows, or null. */
    static View find(Class<? extends View> type) {
        // Scans every view added to a window manager in the process and returns the first one of
        // the class, so with two windows of one class only the first is seen.
        for (View view : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (type.isInstance(view)) {
                return view;
            }
        }
        return null;
    }
}

/*
 * Drives StickyNotificationService through the start requests the app itself sends, not through
 * direct calls. runNextRequest skips other queued services until it finds one for the sticky
 * service, builds the controller on the first such request, and feeds every later one to that same
 * instance with a rising start id. The foreground notification's RemoteViews are inflated into a
 * throwaway FrameLayout, so the test can click its buttons and read which resource the Wi-Fi icon
 * came from. One test reaches the service from launch through splash to Home; the other starts it
 * directly and toggles Wi-Fi.
 */
package com.garnorio.cleaner.component;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.garnorio.cleaner.AppDriver;
import com.garnorio.cleaner.R;
import com.garnorio.cleaner.activity.SplashActivity;
import com.garnorio.cleaner.home.HomeActivity;
import com.garnorio.cleaner.process.PhoneBoostActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The sticky notification: Home shows it in the foreground on its channel, its feature taps open the app
 * at that feature, its Wi-Fi tap toggles Wi-Fi, and Wi-Fi changes reach its icon.
 */
@RunWith(RobolectricTestRunner.class)
public class StickyNotificationTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Null until the first request; kept across requests so each startCommand reaches the one
     * created service, as repeated startService calls would.
     */
    private ServiceController<StickyNotificationService> controller;
    /**
     * Pre-incremented before each startCommand, so the first request gets id 1, the next 2, and so
     * on.
     */
    private int startId;

    /** Runs the next request that the app sent to the sticky service. */
    private void runNextRequest() {
        Intent request;
        do {
            request = shadowOf(app).getNextStartedService();
            // Fails once the queue is empty with no sticky-service intent found; intents for other
            // services met on the way are dropped.
            assertNotNull("no request reached the sticky service", request);
        } while (!StickyNotificationService.class.getName().equals(request.getComponent().getClassName()));
        if (controller == null) {
            // create runs onCreate once; later requests reuse the live service instead of building
            // a new one.
            controller = Robolectric.buildService(StickyNotificationService.class, request).create();
        }
        controller.withIntent(request).startCommand(0, ++startId);
    }

    private View shownViews() {
        // The last notification the service passed to startForeground.
        Notification notification = shadowOf(controller.get()).getLastForegroundNotification();
        // apply inflates the RemoteViews afresh on each call, so the returned views reflect the
        // latest notification, and clicks on them fire the PendingIntents the service set on its
        // buttons.
        return notification.contentView.apply(app, new FrameLayout(app));
    }

    private int wifiIcon() {
        ImageView icon = shownViews().findViewById(R.id.image_wifi);
        // getCreatedFromResId gives the resource id the drawable was loaded from, so it can be
        // compared with the mipmap ids.
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void homeShowsItOnItsChannelAndItsTapOpensTheFeature() throws Exception {
        AppDriver.launch();
        AppDriver.idle(2000);
        assertTrue(AppDriver.followNext() instanceof HomeActivity);
        AppDriver.idle(100);
        // Home is expected to have sent the sticky service its start request by now.
        runNextRequest();

        Notification notification = shadowOf(controller.get()).getLastForegroundNotification();
        assertNotNull(notification);
        // The notification must be posted on the channel named cleaner, and that channel must be
        // registered with the NotificationManager.
        assertEquals("cleaner", notification.getChannelId());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(manager.getNotificationChannel("cleaner"));

        shownViews().findViewById(R.id.btn_boost).performClick();
        // The button click fires a PendingIntent; idling the main looper delivers it, so the
        // started activity is in the shadow queue.
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        // A feature tap opens the splash screen first; following splash must then lead to
        // PhoneBoostActivity.
        assertEquals(SplashActivity.class.getName(), opened.getComponent().getClassName());
        AppDriver.start(opened);
        AppDriver.idle(2000);
        AppDriver.followNext();
        AppDriver.idle(100);
        assertEquals(PhoneBoostActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
    }

    @Test
    public void wifiTapTogglesAndItsIconFollowsTheState() {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // Wi-Fi is switched on before the service starts, so the first notification must show the
        // on icon.
        wifi.setWifiEnabled(true);
        StickyNotificationService.requestStart(app);
        runNextRequest();
        assertEquals(R.mipmap.ic_notification_wifi_on, wifiIcon());

        shownViews().findViewById(R.id.btn_wifi).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The toggle tap reaches the service as another start request; running it turns Wi-Fi off
        // and repaints the icon.
        runNextRequest();
        assertFalse(wifi.isWifiEnabled());
        assertEquals(R.mipmap.ic_notification_wifi_off, wifiIcon());

        // Wi-Fi switched on elsewhere: the system's broadcast reaches the icon.
        app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_ENABLED));
        // Delivering the broadcast lets the service's receiver send the refresh request that
        // runNextRequest then runs.
        shadowOf(Looper.getMainLooper()).idle();
        runNextRequest();
        assertEquals(R.mipmap.ic_notification_wifi_on, wifiIcon());
    }
}

/*
 * Drives the notification cleaner against NotificationCleanerService, NotificationCleanerManager's
 * held list and the NotificationIgnoredApp table. setUp resets NotificationPrefs, installs two
 * apps, clears the held list and creates the service. It also makes RxJava's io scheduler a
 * trampoline, so background work finishes inside the calling method. Each test feeds notifications
 * through post and opens the cleaner as Advanced tool 3, where page switches tabs to reach each
 * list. tearDown undoes the scheduler change so it does not leak into other tests.
 */
package com.garnorio.cleaner.notificationcleaner;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.service.notification.StatusBarNotification;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.activeandroid.query.Select;
import com.garnorio.cleaner.AppDriver;
import com.garnorio.cleaner.R;
import com.garnorio.cleaner.activity.SplashActivity;
import com.garnorio.cleaner.gameboost.GameBoostTest;
import com.garnorio.cleaner.model.NotificationIgnoredApp;
import com.garnorio.cleaner.result.ResultActivity;
import com.sydetec.weather.core.service.WeatherService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The notification cleaner from the app's start, on notifications that other apps installed here
 * post: grouped by app and listed by time, a tap sends the notification's intent, a swipe
 * dismisses, and an ignored app keeps its notifications.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class NotificationCleanerTest {
    /**
     * post builds each notification's intent target as this package plus ".Main", and the tap test
     * checks that name.
     */
    private static final String CHAT = "com.example.chat";
    private static final String NEWS = "com.example.news";

    private NotificationCleanerService service;

    @Before
    public void setUp() throws Exception {
        GameBoostTest.forgetPrefs(NotificationPrefs.class);
        // Schedulers.trampoline runs work on the current thread, so the manager's list and the
        // service are up to date as soon as post or a click returns.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        GameBoostTest.install(CHAT, "Chat", true);
        GameBoostTest.install(NEWS, "News", true);
        NotificationCleanerManager.clear();
        service = Robolectric.setupService(NotificationCleanerService.class);
    }

    @After
    public void tearDown() {
        // Without this reset, the trampoline handler would stay installed for the next test class
        // in the same JVM.
        RxJavaPlugins.reset();
    }

    /** Posts a notification of the package, as the system hands it to the listener. */
    private StatusBarNotification post(String packageName, int id, String title) {
        // An explicit component lets a test identify the intent that a tap sends.
        Intent open = new Intent(Intent.ACTION_VIEW).setClassName(packageName, packageName + ".Main");
        // Using id as the request code keeps the PendingIntents of different ids apart, even when
        // two share the same intent.
        Notification notification = new Notification.Builder(AppDriver.app(), "messages")
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(title)
                .setContentText(title + " text")
                .setContentIntent(PendingIntent.getActivity(AppDriver.app(), id, open, PendingIntent.FLAG_IMMUTABLE))
                .build();
        String key = shadowOf(service).addActiveNotification(packageName, id, notification);
        for (StatusBarNotification sbn : service.getActiveNotifications()) {
            if (sbn.getKey().equals(key)) {
                service.onNotificationPosted(sbn);
                return sbn;
            }
        }
        // Reached only if the shadow did not list the key it just returned.
        throw new AssertionError("not posted: " + key);
    }

    private static Activity openCleaner() throws Exception {
        return AppDriver.openAdvancedTool(3);
    }

    /** The list of the page: 0 is by app, 1 is by time. */
    private static RecyclerView page(Activity cleaner, int page) {
        // The tab is clicked and the looper idled before the fragment view is read, so the chosen
        // page's views exist.
        cleaner.findViewById(page == 0 ? R.id.btn_app : R.id.btn_time).performClick();
        AppDriver.idle(100);
        NotificationManagerActivity activity = (NotificationManagerActivity) cleaner;
        // This assumes fragment order matches the page numbers, with 0 for by app and 1 for by
        // time.
        View fragmentView = activity.getSupportFragmentManager().getFragments().get(page).getView();
        return fragmentView.findViewById(R.id.recycler_view);
    }

    private static String text(View row, int id) {
        return ((android.widget.TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void notificationsOfOtherAppsAreCleanedAndShownByAppAndByTime() throws Exception {
        post(CHAT, 1, "Hello");
        post(NEWS, 2, "Headline");
        post(CHAT, 3, "Again");
        // All three notifications were posted by non-ignored apps, so the cleaner has taken every
        // one of them out of the status bar.
        assertEquals(0, service.getActiveNotifications().length);

        Activity cleaner = openCleaner();
        RecyclerView byApp = page(cleaner, 0);
        AppDriver.screenshot(cleaner, "notification_cleaner");
        // Three notifications give two app rows, because Chat's two are grouped. The app label is
        // read from count_view and the count text from title_view.
        assertEquals(2, byApp.getChildCount());
        assertEquals("Chat", text(byApp.getChildAt(0), R.id.count_view));
        assertEquals("2 notifications", text(byApp.getChildAt(0), R.id.title_view));
        assertEquals("News", text(byApp.getChildAt(1), R.id.count_view));

        RecyclerView byTime = page(cleaner, 1);
        // The by-time list puts the newest first, the reverse of posting order: Again, Headline,
        // Hello.
        assertEquals(3, byTime.getChildCount());
        assertEquals("Again", text(byTime.getChildAt(0), R.id.title_view));
        assertEquals("Headline", text(byTime.getChildAt(1), R.id.title_view));
        assertEquals("Hello", text(byTime.getChildAt(2), R.id.title_view));
        AppDriver.screenshot(cleaner, "notification_cleaner_by_time");
    }

    @Test
    public void tappingANotificationSendsItsIntent() throws Exception {
        post(NEWS, 2, "Headline");
        Activity cleaner = openCleaner();

        // Only the news notification was posted, so row 0 is it.
        page(cleaner, 1).getChildAt(0).performClick();

        Intent sent = AppDriver.nextStarted();
        assertNotNull(sent);
        assertEquals(NEWS + ".Main", sent.getComponent().getClassName());
    }

    @Test
    public void swipingANotificationDismissesItAndCleanAllDropsTheRest() throws Exception {
        post(CHAT, 1, "Hello");
        post(NEWS, 2, "Headline");
        Activity cleaner = openCleaner();
        RecyclerView byTime = page(cleaner, 1);

        // Row 0 in the by-time list is Headline, the newer of the two, so Hello is what remains.
        swipeLeft(byTime, byTime.getChildAt(0));

        assertEquals(1, byTime.getAdapter().getItemCount());
        assertEquals(1, NotificationCleanerManager.getNotifications().size());
        assertEquals("Hello", NotificationCleanerManager.getNotifications().get(0).fileEntry.title);
        // The count text is "1 notifications" for one notification.
        assertEquals("1 notifications", ((android.widget.TextView) cleaner.findViewById(R.id.notification_count)).getText().toString());
        assertEquals(1, page(cleaner, 0).getAdapter().getItemCount());
        NotificationManager manager = (NotificationManager) cleaner.getSystemService(Context.NOTIFICATION_SERVICE);
        // The ongoing notification with id 115 is reposted with the new count of 1.
        assertEquals(cleaner.getString(R.string.notification_manager_title, 1),
                shadowOf(manager).getNotification(115).extras.getCharSequence(Notification.EXTRA_TITLE).toString());

        // After the delete button the held list is empty, the result screen starts, and
        // notification 115 is removed.
        cleaner.findViewById(R.id.btn_delete).performClick();
        assertEquals(0, NotificationCleanerManager.getNotifications().size());
        assertEquals(ResultActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
        assertNull("nothing held, so the ongoing notification is gone", shadowOf(manager).getNotification(115));
    }

    private static void swipeLeft(RecyclerView list, View row) {
        // The gesture starts at 90% of the row's width on its vertical middle. It then makes ten
        // moves of 8% each to the left, and lifts 80% left of the start. For a 1000 px row that is
        // down at 900, moves to 820, 740 … 100, and up at 100.
        float y = row.getTop() + row.getHeight() / 2f;
        float x = row.getWidth() * 0.9f;
        long down = SystemClock.uptimeMillis();
        // Every event carries the same downTime, which marks them as one gesture.
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Idling between moves spreads the events over real time, like a finger would.
            AppDriver.idle(10);
            list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x - i * row.getWidth() * 0.08f, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x - row.getWidth() * 0.8f, y, 0));
        // The long idle lets the swipe settle and the row removal take effect before the checks.
        AppDriver.idle(2000);
    }

    @Test
    public void anIgnoredAppKeepsItsNotifications() throws Exception {
        Activity cleaner = openCleaner();
        // The toolbar's ignore item opens the ignore list, and followNext starts that activity.
        shadowOf(cleaner).clickMenuItem(R.id.action_ignore);
        Activity ignore = AppDriver.followNext();
        AppDriver.idle(100);
        AppDriver.screenshot(ignore, "notification_ignore");

        RecyclerView apps = ignore.findViewById(R.id.recycler_view);
        // Each tap on the Chat row toggles it. ignoredRow checks the result in the database.
        GameBoostTest.row(apps, "Chat").performClick();
        AppDriver.idle(100);
        assertNotNull(ignoredRow(CHAT));

        StatusBarNotification kept = post(CHAT, 1, "Hello");
        post(NEWS, 2, "Headline");
        // Only News's notification is taken. Chat's stays active and is the only active one.
        assertEquals(1, NotificationCleanerManager.getNotifications().size());
        assertEquals(kept.getKey(), service.getActiveNotifications()[0].getKey());

        // Off and on again in the same visit: the app stays ignored.
        GameBoostTest.row(apps, "Chat").performClick();
        AppDriver.idle(100);
        assertNull(ignoredRow(CHAT));
        GameBoostTest.row(apps, "Chat").performClick();
        AppDriver.idle(100);
        assertNotNull(ignoredRow(CHAT));
    }

    private static NotificationIgnoredApp ignoredRow(String packageName) {
        // executeSingle returns null when no row has this package, and the off-and-on checks rely
        // on that.
        return new Select().from(NotificationIgnoredApp.class).where("packageName = ?", packageName).executeSingle();
    }

    @Test
    public void theCleanerActionOpensTheCleanerOnlyWhileItIsOn() throws Exception {
        // With the switch left at its default, this broadcast first starts SplashActivity.
        AppDriver.app().sendBroadcast(new Intent("ACTION_NOTIFICATION_MANAGER_CLEANER"));
        AppDriver.idle(0);
        Intent splash = AppDriver.nextStarted();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        // The splash screen is started only after WeatherService is hosted. followNext then starts
        // the activity the splash opened, and the next start after that is the notification
        // manager.
        AppDriver.hostBoundService(WeatherService.class);
        AppDriver.start(splash);
        AppDriver.idle(2000);
        AppDriver.followNext();
        assertEquals(NotificationManagerActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
        assertNull(AppDriver.nextStarted());

        // The preference is written synchronously with commit, so the broadcast sent next sees the
        // switch as off.
        PreferenceManager.getDefaultSharedPreferences(AppDriver.app()).edit()
                .putBoolean("notify_cleaner_switch", false).commit();
        AppDriver.app().sendBroadcast(new Intent("ACTION_NOTIFICATION_MANAGER_CLEANER"));
        AppDriver.idle(0);
        assertNull(AppDriver.nextStarted());

        // Switched off, the cleaner leaves notifications in the status bar.
        post(CHAT, 1, "Hello");
        assertEquals(0, NotificationCleanerManager.getNotifications().size());
        // Switched off, the service takes nothing: the held list stays empty and the notification
        // stays active.
        assertEquals(1, service.getActiveNotifications().length);
    }
}

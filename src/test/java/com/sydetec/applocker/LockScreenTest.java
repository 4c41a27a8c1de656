/*
 * Runs LockService over shadow usage-stats events. setUp saves the pattern 0125, locks two of
 * three installed apps, and builds the service from the start intent that the app itself queued.
 * Tests push MOVE_TO_FOREGROUND events through toForeground and watch AppDriver's started-intent
 * queue for the lock screen's action, building AppLockActivity from the captured intent. The lock
 * mode, the unlock-once setting and screen off/on broadcasts decide whether coming back to a
 * locked app asks again. tearDown destroys the service and resets the ad answer to no fill, so the
 * next test starts clean.
 */
package com.sydetec.applocker;

import android.app.Activity;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.ViewGroup;
import android.widget.TextView;

import com.andrognito.patternlockview.PatternLockView;
import com.garnorio.cleaner.AppDriver;
import com.google.android.gms.ads.MobileAds;
import com.sydetec.ad.AdSetupTest;
import com.sydetec.applocker.activity.AppLockActivity;
import com.sydetec.applocker.model.LockApp;
import com.sydetec.applocker.prefs.LockPreferences;
import com.sydetec.applocker.service.LockService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static com.sydetec.applocker.LockTestSupport.drawPattern;
import static com.sydetec.applocker.LockTestSupport.installLauncherApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The lock itself: the service that the app starts watches the foreground app and opens the lock
 * screen over a locked one; the right pattern lets it through, and the lock settings decide when
 * it locks again.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LockScreenTest {

    /**
     * Kept so tearDown can destroy the service, which stops its watching before the next test.
     */
    private ServiceController<LockService> service;

    @Before
    public void setUp() {
        installLauncherApp("com.example.bank", "Bank");
        installLauncherApp("com.example.mail", "Mail");
        installLauncherApp("com.example.notes", "Notes");
        LockPreferences.savePattern("0125");
        lock("com.example.bank");
        lock("com.example.mail");
        // Other services may be queued first; skip ahead to the one naming LockService.
        Intent started = shadowOf(AppDriver.app()).getNextStartedService();
        while (!LockService.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(AppDriver.app()).getNextStartedService();
        }
        // The intent comes from the app's own start, so the service runs with the same extras it
        // would get at app start.
        service = Robolectric.buildService(LockService.class, started).create().startCommand(0, 1);
    }

    @After
    public void tearDown() {
        service.destroy();
        MobileAds.setStandInAnswer(MobileAds.ANSWER_NO_FILL);
    }

    @Test
    public void lockScreenLetsThroughOnRightPatternUntilScreenOff() throws Exception {
        // An ad answer is set before the app comes forward, so the lock screen's ad slot fills.
        MobileAds.setStandInAnswer(MobileAds.ANSWER_AD);
        AdSetupTest.awaitBackground();
        toForeground("com.example.bank");
        Activity lockScreen = awaitLockScreen("com.example.bank");
        // The long idle gives the ad time to load before its title is read.
        AppDriver.idle(10000);
        ViewGroup adSlot = lockScreen.findViewById(R.id.ad_layout);
        TextView adTitle = adSlot.findViewById(com.garnorio.cleaner.R.id.ad_title);
        assertEquals("AdMob DEBUG", adTitle.getText().toString());
        AppDriver.screenshot(lockScreen, "lock_screen");
        PatternLockView pad = lockScreen.findViewById(R.id.pattern_lock_view);
        // A wrong last dot leaves the screen open; only the exact stroke 0125 finishes it.
        drawPattern(pad, 0, 1, 2, 4);
        assertFalse(lockScreen.isFinishing());
        drawPattern(pad, 0, 1, 2, 5);
        assertTrue(lockScreen.isFinishing());

        // With no lock mode set, leaving for an unlocked app and coming back brings no new lock
        // screen within 1.5 s.
        leaveAndReturn("com.example.bank");
        assertNull(startedLockScreen(1500));

        // Screen off then on makes the lock apply again, so the app still in front gets a fresh
        // lock screen with no new usage event.
        AppDriver.app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        AppDriver.app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        AppDriver.idle(0);
        assertNotNull(awaitLockScreen("com.example.bank"));
    }

    @Test
    public void exitModeLocksOnEveryReturn() throws Exception {
        // Under lock mode 2, the same leave-and-return that passed freely in the first test brings
        // the lock back.
        LockPreferences.setLockMode(2);
        toForeground("com.example.bank");
        unlock(awaitLockScreen("com.example.bank"));
        AppDriver.idle(4000);
        leaveAndReturn("com.example.bank");
        assertNotNull(awaitLockScreen("com.example.bank"));
    }

    @Test
    public void unlockOnceUnlocksAllLockedApps() throws Exception {
        // With unlock once on, unlocking the bank covers mail too, so switching to mail starts no
        // lock screen.
        LockPreferences.setUnlockOnce(true);
        toForeground("com.example.bank");
        unlock(awaitLockScreen("com.example.bank"));
        toForeground("com.example.mail");
        assertNull(startedLockScreen(1500));
    }

    /**
     * Saves a LockApp row marked lockable; the service reads these rows as the locked set.
     */
    private static void lock(String packageName) {
        LockApp app = new LockApp();
        app.packageName = packageName;
        app.lockable = true;
        app.save();
    }

    private static void unlock(Activity lockScreen) {
        drawPattern((PatternLockView) lockScreen.findViewById(R.id.pattern_lock_view), 0, 1, 2, 5);
        assertTrue(lockScreen.isFinishing());
    }

    /**
     * Static, so event times keep rising across every toForeground call in the run.
     */
    private static long lastEvent;

    private static void toForeground(String packageName) {
        UsageStatsManager usage = (UsageStatsManager) AppDriver.app().getSystemService(Context.USAGE_STATS_SERVICE);
        // The event is stamped one second in the past but always after the previous event: with
        // lastEvent 5000 and now minus 1000 at 4800, it is stamped 5001, so two calls in the same
        // millisecond stay ordered.
        lastEvent = Math.max(lastEvent + 1, System.currentTimeMillis() - 1000);
        shadowOf(usage).addEvent(packageName, lastEvent, UsageEvents.Event.MOVE_TO_FOREGROUND);
    }

    private static void leaveAndReturn(String packageName) throws Exception {
        toForeground("com.example.notes");
        // Real time passes between leaving and returning, so the return event carries a clearly
        // later timestamp; idle then runs what the service posted.
        Thread.sleep(2000);
        AppDriver.idle(0);
        toForeground(packageName);
    }

    /** The lock screen that the service asked for, or null if it asked for none in that time. */
    private static Intent startedLockScreen(long millis) throws Exception {
        // Polls every 50 ms of real time for up to millis, idling the looper each round; intents
        // with other actions are taken off the queue and dropped.
        for (long waited = 0; waited < millis; waited += 50) {
            Thread.sleep(50);
            AppDriver.idle(0);
            Intent next = AppDriver.nextStarted();
            if (next != null && "com.sydetec.applock".equals(next.getAction())) {
                return next;
            }
        }
        return null;
    }

    private static Activity awaitLockScreen(String packageName) throws Exception {
        Intent intent = startedLockScreen(10000);
        assertNotNull("no lock screen", intent);
        assertEquals(packageName, intent.getStringExtra("EXTRA_PACKAGE_NAME"));
        // Resolving the intent proves the manifest routes this action to AppLockActivity, since
        // buildActivity takes the class directly and would not check that.
        ResolveInfo target = AppDriver.app().getPackageManager().resolveActivity(intent, 0);
        assertEquals(AppLockActivity.class.getName(), target.activityInfo.name);
        return Robolectric.buildActivity(AppLockActivity.class, intent).setup().get();
    }
}

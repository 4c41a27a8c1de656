package com.sydetec.applocker;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.andrognito.patternlockview.PatternLockView;
import com.garnorio.cleaner.AppDriver;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Input for the app locker's tests: installed apps and patterns drawn with the finger. */
public final class LockTestSupport {

    private LockTestSupport() {
    }

    /** Installs an app with a launcher activity in the shadow package manager. */
    public static void installLauncherApp(String packageName, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.name = label;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(AppDriver.app().getPackageManager()).installPackage(info);
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(AppDriver.app().getPackageManager()).addActivityIfNotPresent(main);
        shadowOf(AppDriver.app().getPackageManager()).addIntentFilterForActivity(main, filter);
    }

    /** Draws the dots (0..8, row by row) on the pattern view with one stroke. */
    public static void drawPattern(PatternLockView view, int... dots) {
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < dots.length; i++) {
            float x = (dots[i] % 3 + 0.5f) * view.getWidth() / 3;
            float y = (dots[i] / 3 + 0.5f) * view.getHeight() / 3;
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, action, x, y, 0));
            if (i == dots.length - 1) {
                view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
        AppDriver.idle(400);
    }

    /** Hands the result that the finished activity set back to the activity that started it. */
    public static void returnResult(Activity caller, Activity finished) {
        assertTrue(finished.isFinishing());
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
        AppDriver.idle(0);
    }

    /** Runs the main looper until the check holds (work on Rx's io threads comes back to it). */
    public static void waitFor(Check check) throws Exception {
        for (int i = 0; i < 200 && !check.holds(); i++) {
            Thread.sleep(10);
            AppDriver.idle(10);
        }
        if (!check.holds()) {
            throw new AssertionError("timed out");
        }
    }

    public interface Check {
        boolean holds() throws Exception;
    }
}

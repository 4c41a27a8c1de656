package com.garnorio.cleaner.lockscreen;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import com.garnorio.cleaner.AppDriver;
import com.garnorio.cleaner.R;
import com.garnorio.cleaner.activity.SettingActivity;
import com.garnorio.cleaner.autoclean.UnlockCleanActivity;
import com.sydetec.suandroidbase.keyguard.KeyguardService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The auto-optimizer: with the keyguard service running, the phone's unlock opens the optimizer
 * screen when the Settings switch allows it; its animation ends on the optimized state, whose
 * settings button opens Settings.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AutoOptimizerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private Intent unlock(boolean switchOn) {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("auto_optimizer_switch", switchOn).commit();
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void unlockOpensTheOptimizerWhenSwitchedOn() throws Exception {
        Robolectric.buildService(KeyguardService.class).create().startCommand(0, 1);
        assertNull(unlock(false));

        Intent opened = unlock(true);
        assertEquals(UnlockCleanActivity.class.getName(), opened.getComponent().getClassName());
        Activity screen = AppDriver.start(opened);
        View settings = screen.findViewById(R.id.clean_button);
        // Lottie reads the animation on a background thread; the screen plays it once it is read.
        for (int i = 0; i < 200 && settings.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            AppDriver.idle(500);
        }
        assertEquals(View.VISIBLE, settings.getVisibility());
        AppDriver.screenshot(screen, "unlock_clean");

        settings.performClick();
        assertTrue(screen.isFinishing());
        assertEquals(SettingActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Close leaves at once, even while the optimizer still runs.
        Activity again = AppDriver.start(opened);
        again.findViewById(R.id.close_button).performClick();
        assertTrue(again.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}

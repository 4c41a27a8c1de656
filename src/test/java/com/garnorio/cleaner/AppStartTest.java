package com.garnorio.cleaner;

import android.app.Activity;

import com.garnorio.cleaner.activity.SplashActivity;
import com.garnorio.cleaner.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertTrue;

/**
 * The app's start: the launcher activity through the Application class, each screen drawn to
 * target/screens. This is also the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStartTest {

    @Test
    public void launcherShowsSplashThenHome() throws Exception {
        assertTrue(AppDriver.app() instanceof OptimizeApplication);
        Activity splash = AppDriver.launch();
        assertTrue(splash instanceof SplashActivity);
        AppDriver.screenshot(splash, "splash");
        AppDriver.idle(2000);
        Activity home = AppDriver.followNext();
        assertTrue(home instanceof HomeActivity);
        AppDriver.idle(100);
        AppDriver.screenshot(home, "home");
    }
}

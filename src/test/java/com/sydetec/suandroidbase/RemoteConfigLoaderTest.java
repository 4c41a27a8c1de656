package com.sydetec.suandroidbase;

import android.app.Activity;

import com.garnorio.cleaner.AppDriver;
import com.garnorio.cleaner.R;
import com.garnorio.cleaner.config.AppPrefs;
import com.garnorio.cleaner.config.RemoteConfigs;
import com.sydetec.suandroidbase.config.remote.RemoteConfigLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Remote Config loaded from the app's start with its defaults XML: the fetch completes on the main
 * thread, and the values reach RemoteConfigs and AppPrefs.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigLoaderTest {

    @Test
    public void loadAppliesDefaultsAndCompletesFetch() throws Exception {
        Activity activity = AppDriver.launch();
        final AtomicBoolean fetched = new AtomicBoolean();
        RemoteConfigLoader.load(activity, R.xml.remote_config_defaults, 0, new Runnable() {
            @Override
            public void run() {
                fetched.set(true);
            }
        });
        assertFalse(fetched.get());
        AppDriver.idle(0);
        assertTrue(fetched.get());

        assertEquals(30, RemoteConfigs.getAutoOptimizedGap());
        assertTrue(RemoteConfigs.isWeatherPluginEnabled());
        assertTrue(RemoteConfigs.isAdEnabled("placement_without_key"));
        // AD_BACK_HOME_show_gap is 3: shown on the first return, not on the second.
        assertTrue(AppPrefs.shouldShowBackHomeAd());
        AppPrefs.incrementBackFromResultCount();
        assertFalse(AppPrefs.shouldShowBackHomeAd());
    }
}

/*
 * Runs the battery saver from its Home shortcut with six installed apps and a half-charged
 * battery, then follows it to the result screen. The level comes from a sticky
 * ACTION_BATTERY_CHANGED broadcast sent before the screen opens, so the broadcast is already there
 * when the screen reads it. The test checks the estimated time left, the app icons shown, the
 * result's source and hint, and that the clean is remembered.
 */
package com.garnorio.cleaner.battery;

import android.app.Activity;
import android.content.Intent;
import android.os.BatteryManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.garnorio.cleaner.AppDriver;
import com.garnorio.cleaner.R;
import com.garnorio.cleaner.result.CleanJobs;
import com.garnorio.cleaner.result.ResultActivity;
import com.garnorio.cleaner.result.ResultViewModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BatterySaverTest {

    @Before
    public void setUp() {
        CleanJobs.forgetPrefs();
        // Six apps with uids 10050 to 10055; the test later expects at least three of their icons
        // in the flow layout.
        String[] names = {"Space Game", "Daily News", "Music Player", "Maps", "Camera", "Notes"};
        for (int i = 0; i < names.length; i++) {
            CleanJobs.installApp("com.example.app" + i, names[i], 10050 + i);
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void estimatesTheBatteryTimeFromTheBroadcastThenHibernatesTheApps() throws Exception {
        // Half charged: 457 minutes at full charge gives 228, 3 h 48 min.
        AppDriver.app().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 50).putExtra(BatteryManager.EXTRA_SCALE, 100));
        // Home's shortcut 3 starts the battery saver; openNext then drives the activity it
        // started.
        CleanJobs.tapHomeShortcut(3);
        ActivityController<BatterySaverActivity> controller = CleanJobs.openNext(BatterySaverActivity.class);
        Activity saver = controller.get();
        // Robolectric plays an endless animation twice only; the scan's loop stands for many.
        ((LottieAnimationView) saver.findViewById(R.id.scan_lottie_view)).setRepeatCount(50);

        View timeLayout = saver.findViewById(R.id.time_layout);
        // Polls until the estimate's layout is visible before reading the hours and minutes.
        CleanJobs.waitFor("the estimate shows", () -> timeLayout.getVisibility() == View.VISIBLE);
        // Hours and minutes are two-digit strings, so 3 hours reads "03".
        assertEquals("03", text(saver, R.id.left_hour));
        assertEquals("48", text(saver, R.id.left_min));
        int icons = ((ViewGroup) saver.findViewById(R.id.flow_layout)).getChildCount();
        assertTrue("icons: " + icons, icons >= 3);
        CleanJobs.screenshot(controller, "battery_saver");

        // The saver moves on to the result screen by itself. Its intent carries a ResultViewModel
        // under "extra_result".
        Intent result = CleanJobs.waitForStart(ResultActivity.class);
        ResultViewModel model = (ResultViewModel) result.getSerializableExtra("extra_result");
        assertEquals(ResultViewModel.SOURCE.BATTERY_SAVER, model.getSource());
        assertTrue(model.getCleanHint(), model.getCleanHint().matches("Battery life extended by \\d+ minutes"));
        // BatteryCleanPrefs records that a clean has just run.
        assertTrue(BatteryCleanPrefs.wasCleanedRecently());
    }
}

/*
 * Runs the CPU cooler screen with two installed apps and a battery temperature reported through a
 * sticky broadcast. openCpuCooler stores the unit preference as the string "true" or "false" and
 * then opens the screen from home shortcut 2. The single test first opens it in Celsius, waits for
 * the heating-app count and lets it cool into ResultActivity. It then reopens in Fahrenheit, where
 * the recent cooling sends it straight to the quick result.
 */
package com.garnorio.cleaner.process;

import android.app.Activity;
import android.content.Intent;
import android.os.BatteryManager;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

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

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CpuCoolerTest {

    @Before
    public void setUp() {
        CleanJobs.forgetPrefs();
        CleanJobs.installApp("com.example.game", "Space Game", 10050);
        CleanJobs.installApp("com.example.news", "Daily News", 10051);
        // The battery reports 37.2 °C, in tenths of a degree.
        AppDriver.app().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 372));
        // Idling delivers the broadcast before any screen opens.
        AppDriver.idle(0);
    }

    private ActivityController<CpuCoolerActivity> openCpuCooler(String celsius) throws Exception {
        // The unit is stored as a string, not a boolean, so tests pass "true" or "false". It is
        // committed before the shortcut is tapped.
        PreferenceManager.getDefaultSharedPreferences(AppDriver.app()).edit()
                .putString("is_temperature_unit_celsius", celsius).commit();
        CleanJobs.tapHomeShortcut(2);
        return CleanJobs.openNext(CpuCoolerActivity.class);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheTemperatureByTheSettingThenCoolsTheAppsAndOpensTheResult() throws Exception {
        ActivityController<CpuCoolerActivity> controller = openCpuCooler("true");
        Activity cooler = controller.get();
        // The value of 372 is shown as "37", with no decimal.
        assertEquals("37", text(cooler, R.id.temperature));
        assertEquals("°C", text(cooler, R.id.temperature_unit));

        RecyclerView list = cooler.findViewById(R.id.recycler_view);
        CleanJobs.waitFor("the heating apps are listed", () -> !text(cooler, R.id.heating_count_hint).isEmpty());
        // The hint's count of 2 matches the two apps installed in setUp.
        assertEquals(cooler.getString(R.string.cpu_cooler_count_hint, 2), text(cooler, R.id.heating_count_hint));
        CleanJobs.screenshot(controller, "cpu_cooler");

        Intent result = CleanJobs.waitForStart(ResultActivity.class);
        // After cooling, the list is empty.
        assertEquals(0, list.getAdapter().getItemCount());
        ResultViewModel model = (ResultViewModel) result.getSerializableExtra("extra_result");
        assertEquals(ResultViewModel.SOURCE.CPU_COOLER, model.getSource());
        assertEquals(cooler.getString(R.string.cpu_cooler_result_hint, 60), model.getCleanHint());
        // Takes the first result start off the queue before the screen is reopened, so the later
        // wait looks at the second start.
        AppDriver.nextStarted();

        // Cooled just now: the screen shows the temperature, in °F by the setting (37 °C is
        // 98.6 °F, rounded to 99), and goes straight to the result.
        Activity again = openCpuCooler("false").get();
        assertEquals("99", text(again, R.id.temperature));
        assertEquals("°F", text(again, R.id.temperature_unit));
        // On this second open nothing is listed or cooled; the result starts with the quick hint.
        model = (ResultViewModel) CleanJobs.waitForStart(ResultActivity.class).getSerializableExtra("extra_result");
        assertEquals(cooler.getString(R.string.cpu_cooler_result_quick_hint), model.getCleanHint());
    }
}

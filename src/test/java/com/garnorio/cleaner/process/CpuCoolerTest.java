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
        AppDriver.idle(0);
    }

    private Activity openCpuCooler(String celsius) throws Exception {
        PreferenceManager.getDefaultSharedPreferences(AppDriver.app()).edit()
                .putString("is_temperature_unit_celsius", celsius).commit();
        CpuCoolerActivity.start(AppDriver.app());
        return AppDriver.followNext();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheTemperatureInCelsiusThenCoolsTheAppsAndOpensTheResult() throws Exception {
        Activity cooler = openCpuCooler("true");
        assertEquals("37", text(cooler, R.id.temperature));
        assertEquals("°C", text(cooler, R.id.temperature_unit));

        RecyclerView list = cooler.findViewById(R.id.recycler_view);
        CleanJobs.waitFor("the heating apps are listed", () -> list.getAdapter().getItemCount() == 2);
        assertEquals(cooler.getString(R.string.cpu_cooler_count_hint, 2), text(cooler, R.id.heating_count_hint));
        AppDriver.screenshot(cooler, "cpu_cooler");

        Intent result = CleanJobs.waitForStart(ResultActivity.class);
        assertEquals(0, list.getAdapter().getItemCount());
        ResultViewModel model = (ResultViewModel) result.getSerializableExtra("extra_result");
        assertEquals(ResultViewModel.SOURCE.CPU_COOLER, model.getSource());
        assertEquals(cooler.getString(R.string.cpu_cooler_result_hint, 60), model.getCleanHint());
    }

    @Test
    public void showsTheTemperatureInFahrenheitWhenSetSo() throws Exception {
        Activity cooler = openCpuCooler("false");
        assertEquals("98", text(cooler, R.id.temperature));
        assertEquals("°F", text(cooler, R.id.temperature_unit));
    }
}

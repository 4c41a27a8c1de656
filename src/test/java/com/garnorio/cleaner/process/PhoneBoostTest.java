/*
 * Drives the phone boost screen from Home's first shortcut under Robolectric, with three user apps
 * installed. setUp clears the prefs and engine singletons that an earlier test's app left behind,
 * so no clean time is recorded, and then installs the apps. The first test lets the scan list them
 * and the clean hand over a ResultActivity intent. The second records a clean time first, so the
 * screen goes straight to the result.
 */
package com.garnorio.cleaner.process;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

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

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A fixed 360x640 dp xhdpi screen with native graphics, so the screenshot is drawn at a known
 * size.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PhoneBoostTest {

    @Before
    public void setUp() {
        // Must come first: the prefs and scanner singletons otherwise hold the previous test's app
        // and its stored clean time.
        CleanJobs.forgetPrefs();
        // Three apps give the scan a known count of 3, which the first test waits for.
        CleanJobs.installApp("com.example.game", "Space Game", 10050);
        CleanJobs.installApp("com.example.news", "Daily News", 10051);
        CleanJobs.installApp("com.example.music", "Music Player", 10052);
    }

    private ActivityController<PhoneBoostActivity> openPhoneBoost() throws Exception {
        // Index 0 is the phone boost shortcut.
        CleanJobs.tapHomeShortcut(0);
        return CleanJobs.openNext(PhoneBoostActivity.class);
    }

    @Test
    public void listsTheRunningAppsThenCleansThemAndOpensTheResult() throws Exception {
        ActivityController<PhoneBoostActivity> controller = openPhoneBoost();
        Activity boost = controller.get();
        RecyclerView list = boost.findViewById(R.id.recycler_view);
        // Polls the looper until exactly the three installed apps are listed, failing after 30
        // seconds.
        CleanJobs.waitFor("the running apps are listed", () -> list.getAdapter().getItemCount() == 3);
        List<String> rows = CleanJobs.rowTexts(list);
        assertTrue(rows.toString(), rows.containsAll(java.util.Arrays.asList("Space Game", "Daily News", "Music Player")));
        CleanJobs.screenshot(controller, "phone_boost_scanned");

        // The clean goes on without further taps, and waiting for the result start also lets the
        // list empty, which is checked next.
        Intent result = CleanJobs.waitForStart(ResultActivity.class);
        assertEquals(0, list.getAdapter().getItemCount());
        ResultViewModel model = (ResultViewModel) result.getSerializableExtra("extra_result");
        assertEquals(ResultViewModel.SOURCE.PHONE_BOOST, model.getSource());
        // The percentage is computed, so only its shape is checked, e.g. "20% of memory freed".
        assertTrue(model.getCleanHint(), model.getCleanHint().matches("\\d+% of memory freed"));
        assertTrue(ProcessCleanPrefs.wasCleanedRecently());
    }

    @Test
    public void withinTenMinutesOfABoostItShowsTheBoostedState() throws Exception {
        // A clean time recorded just now counts as recent, so the screen skips the scan, gives the
        // "freed just now" hint and finishes itself.
        ProcessCleanPrefs.markCleanTime();
        Activity boost = openPhoneBoost().get();
        Intent result = CleanJobs.waitForStart(ResultActivity.class);
        ResultViewModel model = (ResultViewModel) result.getSerializableExtra("extra_result");
        assertEquals(boost.getString(R.string.phone_boost_freed_just_now), model.getCleanHint());
        assertTrue(boost.isFinishing());
    }
}

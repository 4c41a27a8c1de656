/*
 * Runs the junk-clean screen under Robolectric on a fixed 360x640dp xhdpi screen. setUp installs
 * two apps and gives each a cache file: the game gets one in its internal data folder and the news
 * app gets one under external Android/data. Each test opens the screen through openJunkClean,
 * waits for the scan to fill the list, checks the rows and then waits for ResultActivity to start.
 * The tests share saved state: an IgnoredApp record or a clean time recorded through JunkPrefs
 * changes what the scan lists or whether it runs at all.
 */
package com.garnorio.cleaner.junkclean;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;

import com.garnorio.cleaner.AppDriver;
import com.garnorio.cleaner.R;
import com.garnorio.cleaner.ignorelist.IgnoredApp;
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

import java.io.File;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class JunkCleanTest {

    /**
     * Kept so setUp can put a cache file under this app's dataDir.
     */
    private ApplicationInfo game;

    @Before
    public void setUp() throws Exception {
        // Called before any install or file write, because aRecentCleanOpensTheResultAtOnce shows
        // that a stored clean time changes the whole flow.
        CleanJobs.forgetPrefs();
        game = CleanJobs.installApp("com.example.game", "Space Game", 10050);
        // 3 * 1024 * 1024 = 3,145,728 bytes inside the game's own cache folder, so the game is
        // listed even when external storage has no Android/data folder.
        CleanJobs.writeFile(new File(game.dataDir, "cache/tiles.bin"), 3 * 1024 * 1024);
        CleanJobs.installApp("com.example.news", "Daily News", 10051);
        // The news app's 1 MB of junk lives only under external Android/data, which the
        // no-Android/data test moves away.
        CleanJobs.writeFile(new File(Environment.getExternalStorageDirectory(),
                "Android/data/com.example.news/cache/images.bin"), 1024 * 1024);
    }

    /**
     * Shortcut 1 on the home screen leads here. The controller is returned, not just the activity,
     * because CleanJobs.screenshot takes the controller.
     */
    private ActivityController<JunkCleanActivity> openJunkClean() throws Exception {
        CleanJobs.tapHomeShortcut(1);
        return CleanJobs.openNext(JunkCleanActivity.class);
    }

    @Test
    public void scansTheAppCachesThenCleansThemAndOpensTheResult() throws Exception {
        ActivityController<JunkCleanActivity> controller = openJunkClean();
        Activity junk = controller.get();
        RecyclerView list = junk.findViewById(R.id.recycler_view);
        // The list fills only after the scan, so rows are read once this condition holds.
        CleanJobs.waitFor("the scan lists its items", () -> list.getAdapter().getItemCount() > 0);
        List<String> rows = CleanJobs.rowTexts(list);
        // The whole row list is the failure message, so a failed check shows everything that was
        // listed.
        assertTrue(rows.toString(), rows.contains(junk.getString(R.string.junk_clean_app_cache_title)));
        assertTrue(rows.toString(), rows.containsAll(Arrays.asList("Space Game", "Daily News")));
        CleanJobs.screenshot(controller, "junk_clean_scanned");

        // There is no tap between listing and result: the screen cleans by itself and then starts
        // ResultActivity, whose intent is returned here.
        Intent result = CleanJobs.waitForStart(ResultActivity.class);
        assertEquals(0, list.getAdapter().getItemCount());
        ResultViewModel model = (ResultViewModel) result.getSerializableExtra("extra_result");
        assertEquals(ResultViewModel.SOURCE.JUNK_CLEAN, model.getSource());
        // Only the suffix is checked, because the size at the start of the hint depends on what
        // was cleaned.
        assertTrue(model.getCleanHint(), model.getCleanHint().endsWith("of junk cleaned"));
        assertTrue(JunkPrefs.wasCleanedRecently());
        // followNext starts the pending result activity so its screen can be captured.
        AppDriver.screenshot(AppDriver.followNext(), "junk_clean_result");
    }

    @Test
    public void storageWithNoAndroidDataFolderStillReachesTheListAndTheResult() throws Exception {
        File external = Environment.getExternalStorageDirectory();
        // renameTo returns false when the move fails, so the assertion stops the test from running
        // with the folder still present.
        assertTrue(new File(external, "Android/data").renameTo(new File(external, "Android/moved")));
        Activity junk = openJunkClean().get();
        RecyclerView list = junk.findViewById(R.id.recycler_view);
        CleanJobs.waitFor("the scan lists its items", () -> list.getAdapter().getItemCount() > 0);
        assertTrue(CleanJobs.rowTexts(list).contains("Space Game"));
        CleanJobs.waitForStart(ResultActivity.class);
    }

    @Test
    public void ignoredAppsStayOutOfTheScan() throws Exception {
        // The saved record names the news package, which has 1 MB of cache, so its absence from
        // the rows comes from the ignore list and not from an empty cache.
        IgnoredApp ignored = new IgnoredApp();
        ignored.packageName = "com.example.news";
        ignored.appName = "Daily News";
        ignored.save();

        Activity junk = openJunkClean().get();
        RecyclerView list = junk.findViewById(R.id.recycler_view);
        CleanJobs.waitFor("the scan lists its items", () -> list.getAdapter().getItemCount() > 0);
        List<String> rows = CleanJobs.rowTexts(list);
        assertTrue(rows.toString(), rows.contains("Space Game"));
        assertFalse(rows.toString(), rows.contains("Daily News"));
        CleanJobs.waitForStart(ResultActivity.class);
    }

    @Test
    public void aRecentCleanOpensTheResultAtOnce() throws Exception {
        // A clean time recorded just before opening makes the screen skip the scan. The result
        // starts with the fast-clean hint, and the junk screen is already finishing.
        JunkPrefs.recordCleanTime();
        Activity junk = openJunkClean().get();
        Intent result = CleanJobs.waitForStart(ResultActivity.class);
        ResultViewModel model = (ResultViewModel) result.getSerializableExtra("extra_result");
        assertEquals(junk.getString(R.string.junk_clean_fast_clean_result_hint), model.getCleanHint());
        assertTrue(junk.isFinishing());
    }
}

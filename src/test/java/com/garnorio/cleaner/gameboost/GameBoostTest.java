/*
 * Exercises the game boost screens against a fake package list. setUp clears BoostPrefs' cached
 * preferences, routes the io scheduler to the trampoline and installs three packages: a launchable
 * game listed in game.json, a listed game without a launcher activity, and an unlisted launchable
 * app. Each test opens the grid through AppDriver.openAdvancedTool(1), then checks RecyclerView
 * rows by their text and the BoostApp rows stored through ActiveAndroid. forgetPrefs, install and
 * row are public static and use no per-test state.
 */
package com.garnorio.cleaner.gameboost;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.garnorio.cleaner.AppDriver;
import com.garnorio.cleaner.R;
import com.garnorio.cleaner.gameboost.model.BoostApp;
import com.garnorio.cleaner.view.dialog.GameBoostGuideDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Game boost from the app's start, on apps installed here: the grid seeded from game.json, adding
 * a game, removing one, and launching one after the countdown.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GameBoostTest {
    /** Named in game.json and launchable. */
    private static final String GAME = "com.king.candycrushsaga";
    /** Named in game.json, but with no launcher activity. */
    private static final String NO_LAUNCHER = "com.mojang.minecraftpe";
    /** Launchable, not named in game.json. */
    private static final String OTHER = "com.example.puzzle";

    /**
     * forgetPrefs runs first, so nothing can read BoostPrefs through a SharedPreferences kept from
     * an earlier test's application.
     */
    @Before
    public void setUp() throws Exception {
        forgetPrefs(BoostPrefs.class);
        // The presenters query on the io scheduler; here that work runs at once.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        // All three packages are installed before any screen opens, so the seeding and the add
        // picker see the same set in every test.
        install(GAME, "Candy", true);
        install(NO_LAUNCHER, "Blocks", false);
        install(OTHER, "Puzzle", true);
    }

    @After
    public void tearDown() {
        // Restores RxJava's default schedulers so the trampoline handler does not carry over into
        // other test classes in the same JVM.
        RxJavaPlugins.reset();
    }

    /** The prefs classes keep the first test's SharedPreferences in a static field; each test has its own. */
    public static void forgetPrefs(Class<?> prefsClass) throws Exception {
        // Reflection needs a field named exactly prefs on the given class, or getDeclaredField
        // throws NoSuchFieldException; set with a null target works only because the field is
        // static.
        Field prefs = prefsClass.getDeclaredField("prefs");
        prefs.setAccessible(true);
        prefs.set(null, null);
    }

    public static void install(String packageName, String label, boolean launchable) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = "1.0";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        ShadowPackageManager pm = shadowOf(AppDriver.app().getPackageManager());
        pm.installPackage(info);
        // Only launchable packages get an activity answering MAIN with CATEGORY_LAUNCHER, the pair
        // a launch-intent lookup matches; a package installed with launchable false has no such
        // activity.
        if (launchable) {
            // The activity is named packageName plus .Main, the component the boost test later
            // expects to be started.
            ComponentName main = new ComponentName(packageName, packageName + ".Main");
            pm.addActivityIfNotPresent(main);
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            pm.addIntentFilterForActivity(main, filter);
        }
    }

    private static GameBoostActivity openGameBoost() throws Exception {
        Activity grid = AppDriver.openAdvancedTool(1);
        AppDriver.idle(100);
        // The cast throws ClassCastException if advanced tool 1 opens any other activity.
        return (GameBoostActivity) grid;
    }

    private static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.recycler_view);
    }

    /** The row of the list that shows the text, or null. */
    public static View row(RecyclerView list, String text) {
        // Only the list's attached child views are searched, so a row that is not laid out on
        // screen is not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (hasText(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Depth-first over the view tree; a TextView matches only when its whole text equals the
     * string exactly.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static BoostApp stored(String packageName) {
        // executeSingle returns null when the package has no stored row.
        return new Select().from(BoostApp.class).where("packageName = ?", packageName).executeSingle();
    }

    @Test
    public void firstVisitSeedsTheGridWithTheInstalledLaunchableGamesOfGameJson() throws Exception {
        GameBoostActivity grid = openGameBoost();

        // Only GAME passes both checks: NO_LAUNCHER has no launcher activity and OTHER is not in
        // game.json, so the grid holds one item and only GAME is stored.
        assertEquals(1, list(grid).getAdapter().getItemCount());
        assertNotNull(row(list(grid), "Candy"));
        assertNotNull(stored(GAME));
        assertNull(stored(NO_LAUNCHER));
        assertNull(stored(OTHER));
        // The first visit must open GameBoostGuideDialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof GameBoostGuideDialog);
        AppDriver.screenshot(grid, "game_boost");
    }

    @Test
    public void addingAGameSavesItAndShowsItInTheGrid() throws Exception {
        GameBoostActivity grid = openGameBoost();
        grid.findViewById(R.id.first_button).performClick();
        Activity add = AppDriver.followNext();
        AppDriver.idle(100);
        AppDriver.screenshot(add, "game_boost_add");
        // Candy is already in the grid, so the add screen does not offer it.
        assertNull(row(list(add), "Candy"));

        // Tapping a row's add button in the picker stores that app.
        row(list(add), "Puzzle").findViewById(R.id.add_button).performClick();
        AppDriver.idle(100);

        assertNotNull(stored(OTHER));
        assertNull(row(list(add), "Puzzle"));
        // The grid's count rises from the seeded 1 to 2.
        assertEquals(2, list(grid).getAdapter().getItemCount());
    }

    @Test
    public void removingAGameDeletesItAndTheSeedDoesNotComeBack() throws Exception {
        GameBoostActivity grid = openGameBoost();
        // Tapping the subtitle of the Candy row removes the game.
        row(list(grid), "Candy").findViewById(R.id.subtitle).performClick();
        AppDriver.idle(100);

        assertNull(stored(GAME));
        assertEquals(0, list(grid).getAdapter().getItemCount());

        // The next visit seeds nothing and shows no second guide.
        grid.finish();
        GameBoostActivity again = openGameBoost();
        assertNull(row(list(again), "Candy"));
        int guides = 0;
        // ShadowDialog.getShownDialogs collects every dialog shown during the test, so a total of
        // one guide means the second visit showed none.
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            guides += dialog instanceof com.garnorio.cleaner.view.dialog.GameBoostGuideDialog ? 1 : 0;
        }
        assertEquals(1, guides);
    }

    @Test
    public void boostingAGameCountsDownThenLaunchesItAndShowsTheFloatScreen() throws Exception {
        GameBoostActivity grid = openGameBoost();
        row(list(grid), "Candy").findViewById(R.id.boost_button).performClick();
        Activity launch = AppDriver.followNext();
        // After 3000 ms the countdown is still running, so no activity must have been started yet.
        AppDriver.idle(3000);
        AppDriver.screenshot(launch, "game_boost_launch");
        assertNull(AppDriver.nextStarted());

        // By 6200 ms in total the game must have been launched and the countdown screen must be
        // finishing.
        AppDriver.idle(3200);
        Intent game = AppDriver.nextStarted();
        // The started component must be the launcher activity that install registered for GAME.
        assertEquals(new ComponentName(GAME, GAME + ".Main"), game.getComponent());
        assertTrue(launch.isFinishing());

        AppDriver.idle(600);
        // About 600 ms after the launch, the float screen must be started.
        Intent floatScreen = AppDriver.nextStarted();
        assertEquals(GameBoostFloatActivity.class.getName(), floatScreen.getComponent().getClassName());
        Activity boosted = AppDriver.start(floatScreen);
        AppDriver.idle(1500);
        AppDriver.screenshot(boosted, "game_boost_float");
        // The float screen must be finishing after 4000 ms of its own.
        AppDriver.idle(2500);
        assertTrue(boosted.isFinishing());
    }
}

/*
 * Checks the result screen that each cleaning tool ends on. reach runs a starter and follows the
 * activity it asks for. It then waits until the card panel has slid to rest and the show count in
 * cleaner_master_prefs has risen by one. The tests read the title, the hint and which cross-tool
 * cards show. The same count decides the rate-us turns, so the tests that chain several results
 * rely on setUp having cleared it.
 */
package com.garnorio.cleaner.result;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.garnorio.cleaner.AppDriver;
import com.garnorio.cleaner.R;
import com.garnorio.cleaner.config.AppPrefs;
import com.garnorio.cleaner.process.CpuCoolerActivity;
import com.garnorio.cleaner.process.PhoneBoostActivity;
import com.garnorio.cleaner.view.dialog.RateUsDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ResultActivityTest {

    @Before
    public void setUp() {
        // Clears the show count, so each test's first result counts up from the -1 default.
        CleanJobs.forgetPrefs();
    }

    /** Starts the result screen that the starter asked for and plays it until it counts itself. */
    private static Activity reach(Runnable starter) throws Exception {
        // Read before starting, so the wait can tell this result's count from the one before.
        int shown = showCount();
        starter.run();
        Activity result = AppDriver.followNext();
        assertTrue(result instanceof ResultActivity);
        View cards = result.findViewById(R.id.card_content_layout);
        // A translation of 0 means the slide-in has ended. The count check ties the wait to this
        // result rather than an earlier one.
        CleanJobs.waitFor("the cards are in place", () -> cards.getTranslationY() == 0 && showCount() == shown + 1);
        return result;
    }

    private static int showCount() {
        // -1 when the key is absent, that is, before any result has been counted.
        return AppDriver.app().getSharedPreferences("cleaner_master_prefs", 0).getInt("result_show_count", -1);
    }

    private static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Assumes the id names a TextView; any other view throws ClassCastException.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void everyStarterReachesTheResultScreenWithTheOtherTools() throws Exception {
        Activity app = AppDriver.openHome();
        // Each result hides its own tool's card and offers the others: junk clean hides the junk
        // card and shows phone boost.
        Activity junk = reach(() -> ResultActivity.startJunkClean(app, "12.00 MB of junk cleaned", "12.00 MB"));
        assertEquals(app.getString(R.string.junk_clean_title), text(junk, R.id.title_text));
        assertEquals("12.00 MB of junk cleaned", text(junk, R.id.clean_hint_text));
        assertFalse(shown(junk, R.id.junk_clean_card));
        assertTrue(shown(junk, R.id.phone_boost_card));
        AppDriver.screenshot(junk, "result_junk_clean");

        // The reverse of the junk case: phone boost hides its own card and shows junk clean.
        Activity boost = reach(() -> ResultActivity.startPhoneBoost(app, "20% of memory freed", "20%"));
        assertEquals(app.getString(R.string.phone_boost_title), text(boost, R.id.title_text));
        assertFalse(shown(boost, R.id.phone_boost_card));
        assertTrue(shown(boost, R.id.junk_clean_card));

        // The cooler starter takes null as its last argument, and the screen still opens with its
        // title.
        Activity cooler = reach(() -> ResultActivity.startCpuCooler(app, "cool", null));
        assertEquals(app.getString(R.string.cpu_cooler_title), text(cooler, R.id.title_text));
        assertFalse(shown(cooler, R.id.cpu_cooler_card));

        Activity battery = reach(() -> ResultActivity.startBatterySaver(app, "saved"));
        assertEquals(app.getString(R.string.battery_saver_title), text(battery, R.id.title_text));
        assertFalse(shown(battery, R.id.battery_save_card));

        // The hint is built from the size alone: "30 MB" becomes "30 MB of large files deleted".
        Activity large = reach(() -> ResultActivity.startLargeFile(app, "30 MB"));
        assertEquals("30 MB of large files deleted", text(large, R.id.clean_hint_text));
        assertTrue(shown(large, R.id.battery_save_card));

        // The hint is built from the count: 5 becomes "5 notifications cleaned".
        Activity notifications = reach(() -> ResultActivity.startNotificationCleaner(app, 5));
        assertEquals("5 notifications cleaned", text(notifications, R.id.clean_hint_text));
    }

    @Test
    public void theCardsOpenTheirScreens() throws Exception {
        Activity app = AppDriver.openHome();
        Activity result = reach(() -> ResultActivity.startJunkClean(app, "hint", null));
        // Tapping the whole card opens phone boost and finishes the result screen.
        result.findViewById(R.id.phone_boost_card).performClick();
        assertEquals(PhoneBoostActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
        assertTrue(result.isFinishing());

        // A fresh result is reached, since the previous one is finishing.
        result = reach(() -> ResultActivity.startJunkClean(app, "hint", null));
        View cooler = result.findViewById(R.id.cpu_cooler_card);
        // On the cooler card the tap goes to its inner action view.
        cooler.findViewById(R.id.action).performClick();
        assertEquals(CpuCoolerActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
        assertTrue(result.isFinishing());
    }

    /**
     * Returns the first RateUsDialog still showing, or null; dismissed ones fail isShowing and are
     * skipped.
     */
    private static RateUsDialog rateUs() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof RateUsDialog && dialog.isShowing()) {
                return (RateUsDialog) dialog;
            }
        }
        return null;
    }

    @Test
    public void theRateUsPromptShowsOnItsTurnAndNeverAfterRating() throws Exception {
        Activity app = AppDriver.openHome();
        // The first result is counted from -1, which is not a turn; the second one is.
        reach(() -> ResultActivity.startJunkClean(app, "hint", "12.00 MB"));
        assertNull(rateUs());
        reach(() -> ResultActivity.startJunkClean(app, "hint", "12.00 MB"));
        // The second result falls on a turn, so the prompt is open here.
        assertNotNull(rateUs());
        rateUs().dismiss();

        // With rating marked done, none of four further results shows the prompt, whichever of
        // them fall on a turn.
        AppPrefs.markRateUsDone();
        for (int i = 0; i < 4; i++) {
            reach(() -> ResultActivity.startJunkClean(app, "hint", "12.00 MB"));
        }
        assertNull(rateUs());
    }
}

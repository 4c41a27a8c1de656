/*
 * Finds the app's ACTION_CREATE_SHORTCUT entries and runs each through ShortCutActivity with pick,
 * keying the returned shortcut intents by their names. resultOf starts a launcher screen and runs
 * the looper until the boost animation layout is gone. It then reads the result text from
 * whichever result layout is showing. The second test sends the settings install broadcast and the
 * helper's removal broadcast, and compares the shortcut intents they carry.
 */
package com.garnorio.cleaner.shortcut;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.databinding.DataBindingUtil;
import android.view.View;
import android.widget.TextView;

import com.garnorio.cleaner.AppDriver;
import com.garnorio.cleaner.R;
import com.garnorio.cleaner.activity.SplashActivity;
import com.garnorio.cleaner.databinding.LauncherActivityBinding;
import com.sydetec.common.android.ShortcutHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Home-screen shortcuts: the launcher's "add shortcut" picker finds the app's three entries, each
 * returns its shortcut, and the clean and boost shortcuts open their screens, which show a result.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LauncherShortcutTest {

    /**
     * Robolectric's application for the running test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** What the launcher gets back when the user picks this entry. */
    private Intent pick(ResolveInfo entry) {
        // Names the resolved entry's activity, but the activity built is always ShortCutActivity
        // given this intent.
        Intent request = new Intent(Intent.ACTION_CREATE_SHORTCUT)
                .setClassName(app, entry.activityInfo.name);
        // setup runs create through resume, so the picker has already set its result and finished
        // when it returns.
        Activity picker = Robolectric.buildActivity(ShortCutActivity.class, request).setup().get();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertTrue(picker.isFinishing());
        return shadowOf(picker).getResultIntent();
    }

    /** The result text of the screen that a shortcut opened, once its animation has run. */
    private String resultOf(Intent shortcut, String screen) throws Exception {
        Activity activity = AppDriver.start(shortcut);
        LauncherActivityBinding binding = DataBindingUtil.findBinding(activity.findViewById(R.id.content_layout));
        // Lottie reads the animation on a background thread; the screen plays it once it is read.
        for (int i = 0; i < 200 && binding.boostLayout.getVisibility() != View.GONE; i++) {
            Thread.sleep(20);
            AppDriver.idle(500);
        }
        // One more second lets the result layout settle after the animation ends.
        AppDriver.idle(1000);
        // Two result layouts exist, with and without ad space. The visible include decides which
        // adLayout holds the text.
        View result = binding.includeLauncherBoost.getRoot().getVisibility() == View.VISIBLE
                ? binding.includeLauncherBoost.adLayout : binding.includeLauncherBoostNoAds.adLayout;
        assertEquals(View.VISIBLE, result.getVisibility());
        assertEquals(View.GONE, binding.boostLayout.getVisibility());
        // null skips the screenshot; the repeat visit passes it.
        if (screen != null) {
            AppDriver.screenshot(activity, screen);
        }
        return ((TextView) result.findViewById(R.id.result_text)).getText().toString();
    }

    @Test
    public void pickerEntriesReturnTheirShortcutsAndEachOpensItsResult() throws Exception {
        // Limited to this app's own entries, three of which are expected.
        List<ResolveInfo> entries = app.getPackageManager()
                .queryIntentActivities(new Intent(Intent.ACTION_CREATE_SHORTCUT).setPackage(app.getPackageName()), 0);
        Map<String, Intent> shortcuts = new HashMap<>();
        for (ResolveInfo entry : entries) {
            Intent result = pick(entry);
            // Keyed by label, so two entries sharing a name would collapse into one and fail the
            // count of 3.
            shortcuts.put(result.getStringExtra(Intent.EXTRA_SHORTCUT_NAME),
                    (Intent) result.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT));
        }
        assertEquals(3, shortcuts.size());
        assertEquals(SplashActivity.class.getName(),
                shortcuts.get(app.getString(R.string.app_name)).getComponent().getClassName());

        Intent clean = shortcuts.get(app.getString(R.string.shortcut_clean));
        assertEquals(LauncherCleanActivity.class.getName(), clean.getComponent().getClassName());
        // One digit, a point and one digit, e.g. "1.2GB".
        assertTrue(resultOf(clean, "launcher_clean").matches("\\d\\.\\dGB"));
        // Within five minutes a second clean finds nothing more.
        assertEquals(app.getString(R.string.launcher_already_cleaned), resultOf(clean, null));

        Intent boost = shortcuts.get(app.getString(R.string.shortcut_boost));
        assertEquals(LauncherBoostActivity.class.getName(), boost.getComponent().getClassName());
        // Three digits, e.g. "512MB".
        assertTrue(resultOf(boost, "launcher_boost").matches("\\d{3}MB"));
    }

    @Test
    public void settingsAddsTheCleanShortcutThatRemovalFinds() throws Exception {
        AppDriver.tapSetting("one_tap_clean");
        // Removal follows the install directly, so the last two broadcasts are the install and
        // then the removal.
        ShortcutHelper.removeShortcut(app, app.getString(R.string.shortcut_clean), LauncherCleanActivity.class);

        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent installed = sent.get(sent.size() - 2);
        Intent removed = sent.get(sent.size() - 1);
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", installed.getAction());
        // filterEquals compares action, data, type, component and categories but not extras, so
        // the removal targets the installed shortcut.
        assertTrue(((Intent) removed.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT))
                .filterEquals((Intent) installed.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT)));
    }
}

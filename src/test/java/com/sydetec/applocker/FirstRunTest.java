/*
 * Drives the whole first-run path with no saved pattern. Two launcher apps are installed and usage
 * access is denied, so opening the app list closes the list and routes the user to the privacy
 * picker. Each AppDriver.followNext or nextStarted call takes the next started intent in order, so
 * the calls must come in the order the app launches screens. Granting usage access part-way
 * through lets a PROTECT intent come back to the picker. That leads to pattern setting and then to
 * the list, with one app stored as locked.
 */
package com.sydetec.applocker;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.garnorio.cleaner.AppDriver;
import com.sydetec.applocker.activity.LockAppListActivity;
import com.sydetec.applocker.activity.LockGrantGuideActivity;
import com.sydetec.applocker.activity.LockPrivacyActivity;
import com.sydetec.applocker.activity.PatternSetActivity;
import com.sydetec.applocker.model.LockApp;
import com.sydetec.applocker.prefs.LockPreferences;
import com.andrognito.patternlockview.PatternLockView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import static com.sydetec.applocker.LockTestSupport.drawPattern;
import static com.sydetec.applocker.LockTestSupport.installLauncherApp;
import static com.sydetec.applocker.LockTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * First run of the app locker: with no pattern the list sends the user to the privacy picker,
 * then to the usage-access guide, then to setting a pattern; the picked apps end up locked.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FirstRunTest {

    @Test
    public void firstRunPicksAppsGrantsAccessAndSetsPattern() throws Exception {
        // These two installs feed both the picker and the list; the final query expects only the
        // first package installed here to end up locked.
        installLauncherApp("com.whatsapp", "WhatsApp");
        installLauncherApp("com.example.notes", "Notes");
        Context app = AppDriver.app();
        AppOpsManager appOps = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        // Starting with usage access ignored is what sends the PROTECT click to the grant guide
        // and the usage-access settings screen below.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(),
                AppOpsManager.MODE_IGNORED);

        // launch() supplies the starting context; followNext then builds the activity that start()
        // asked for.
        LockAppListActivity.start(AppDriver.launch());
        Activity list = AppDriver.followNext();
        // With no pattern saved, the list finishes itself at once and hands over to the privacy
        // picker.
        assertTrue(list.isFinishing());

        // The picker is built by hand with its controller kept, so newIntent can later deliver the
        // PROTECT intent to this same instance.
        Intent privacyIntent = AppDriver.nextStarted();
        ActivityController<LockPrivacyActivity> privacy = Robolectric.buildActivity(LockPrivacyActivity.class, privacyIntent).setup();
        final RecyclerView rows = privacy.get().findViewById(R.id.recycler_view);
        // Rows load off the main thread, so poll until the adapter holds three items before
        // reading the button.
        waitFor(() -> rows.getAdapter().getItemCount() == 3);
        TextView protect = privacy.get().findViewById(R.id.action_text);
        // The button label carries the number of preselected apps in parentheses, one here.
        assertEquals("PROTECT (1)", protect.getText().toString());
        AppDriver.idle(1000);
        AppDriver.screenshot(privacy.get(), "lock_privacy");

        protect.performClick();
        Activity guide = AppDriver.followNext();
        assertTrue(guide instanceof LockGrantGuideActivity);
        // The guide opens the system usage-access settings as soon as it starts, so that intent is
        // next in the queue.
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, AppDriver.nextStarted().getAction());
        AppDriver.screenshot(guide, "lock_grant_guide");

        // Allowing the op stands for the user enabling access; only after the grant and a 600 ms
        // idle is the PROTECT intent the next start.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(),
                AppOpsManager.MODE_ALLOWED);
        AppDriver.idle(600);
        Intent protectIntent = AppDriver.nextStarted();
        assertEquals("PROTECT", protectIntent.getStringExtra("ACTION"));
        // Delivering PROTECT to the existing picker finishes it and opens pattern setting.
        privacy.newIntent(protectIntent);
        assertTrue(privacy.get().isFinishing());

        Activity set = AppDriver.followNext();
        assertTrue(set instanceof PatternSetActivity);
        PatternLockView pad = set.findViewById(R.id.pattern_lock_view);
        // The same four-dot stroke drawn twice sets and then confirms the pattern; the screenshot
        // between them shows the confirm step.
        drawPattern(pad, 0, 1, 2, 5);
        AppDriver.screenshot(set, "lock_pattern_set");
        drawPattern(pad, 0, 1, 2, 5);
        // Dots are stored as digits in draw order, so 0, 1, 2, 5 becomes "0125".
        assertEquals("0125", LockPreferences.getPattern());

        Activity lockedList = AppDriver.followNext();
        final RecyclerView listRows = lockedList.findViewById(R.id.recycler_view);
        // The adapter is created after loading, so check it for null before counting its five
        // rows.
        waitFor(() -> listRows.getAdapter() != null && listRows.getAdapter().getItemCount() == 5);
        // Only the app the picker preselected was saved as a LockApp row.
        List<LockApp> locked = new Select().from(LockApp.class).execute();
        assertEquals(1, locked.size());
        assertEquals("com.whatsapp", locked.get(0).packageName);
    }
}

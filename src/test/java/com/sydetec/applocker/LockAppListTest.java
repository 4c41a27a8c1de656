/*
 * Opens the locked-app list with a saved pattern and checks that the unlock screen comes first. A
 * wrong stroke keeps that screen open with the mismatch hint, and the right stroke returns to the
 * list. A tap on a row then toggles that app's LockApp row: the first tap inserts it and the
 * second deletes it. rowOf finds a row by its visible title, so it only sees rows that the
 * RecyclerView has laid out.
 */
package com.sydetec.applocker;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.andrognito.patternlockview.PatternLockView;
import com.garnorio.cleaner.AppDriver;
import com.sydetec.applocker.activity.LockAppListActivity;
import com.sydetec.applocker.activity.PatternUnlockActivity;
import com.sydetec.applocker.model.LockApp;
import com.sydetec.applocker.prefs.LockPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import static com.sydetec.applocker.LockTestSupport.drawPattern;
import static com.sydetec.applocker.LockTestSupport.installLauncherApp;
import static com.sydetec.applocker.LockTestSupport.returnResult;
import static com.sydetec.applocker.LockTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The locked-app list asks for the pattern, then lists the launcher apps; a tap locks or unlocks.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LockAppListTest {

    @Test
    public void listAsksPatternThenTapLocksAndUnlocks() throws Exception {
        installLauncherApp("com.example.notes", "Notes");
        installLauncherApp("com.example.bank", "Bank");
        // A saved pattern is what makes the list ask for an unlock before showing anything.
        LockPreferences.savePattern("0125");

        LockAppListActivity.start(AppDriver.launch());
        Activity list = AppDriver.followNext();
        // The list starts the unlock screen right after itself, so it is the next launch in the
        // queue.
        Activity unlock = AppDriver.followNext();
        assertTrue(unlock instanceof PatternUnlockActivity);
        AppDriver.screenshot(unlock, "lock_pattern_unlock");
        PatternLockView pad = unlock.findViewById(R.id.pattern_lock_view);
        // 0, 1, 2, 4 differs from the saved 0125 only in its last dot, which is enough for it to
        // be refused.
        drawPattern(pad, 0, 1, 2, 4);
        assertFalse(unlock.isFinishing());
        assertEquals(unlock.getString(R.string.lock_pattern_mismatch_hint),
                ((TextView) unlock.findViewById(R.id.hint)).getText().toString());
        drawPattern(pad, 0, 1, 2, 5);
        // Robolectric does not route activity results by itself; this hands the unlock's result
        // back to the list.
        returnResult(list, unlock);

        final RecyclerView rows = list.findViewById(R.id.recycler_view);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 5);
        // The extra idle lets the rows lay out, so rowOf can find them among the child views.
        AppDriver.idle(1000);
        // rowOf searches the on-screen children, not the adapter, so the Notes row must be visible
        // at this viewport size.
        int notesRow = rowOf(rows, "Notes");
        rows.findViewHolderForAdapterPosition(notesRow).itemView.performClick();
        // idle(0) runs the work the click posted, so the database write lands before the query.
        AppDriver.idle(0);
        List<LockApp> locked = new Select().from(LockApp.class).execute();
        assertEquals(1, locked.size());
        assertEquals("com.example.notes", locked.get(0).packageName);
        AppDriver.screenshot(list, "lock_app_list");

        // A second tap on the same row removes the app again, leaving the table empty.
        rows.findViewHolderForAdapterPosition(notesRow).itemView.performClick();
        AppDriver.idle(0);
        assertTrue(new Select().from(LockApp.class).execute().isEmpty());
    }

    /**
     * Returns the adapter position of the first laid-out child whose title equals label, and
     * throws AssertionError when no child matches.
     */
    private static int rowOf(RecyclerView rows, String label) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView title = rows.getChildAt(i).findViewById(R.id.title_text);
            if (label.equals(title.getText().toString())) {
                return rows.getChildAdapterPosition(rows.getChildAt(i));
            }
        }
        throw new AssertionError("no row " + label);
    }
}

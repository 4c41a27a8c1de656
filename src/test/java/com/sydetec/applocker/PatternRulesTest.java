/*
 * Opens a fresh pattern-setting screen for each test and draws strokes to check its rules. A
 * three-dot stroke shows the error hint and saves nothing. A confirmation that differs shows the
 * mismatch hint. Reset clears the first stroke, and backing out after a reset leaves an already
 * stored pattern untouched.
 */
package com.sydetec.applocker;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.andrognito.patternlockview.PatternLockView;
import com.garnorio.cleaner.AppDriver;
import com.sydetec.applocker.activity.PatternSetActivity;
import com.sydetec.applocker.prefs.LockPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.sydetec.applocker.LockTestSupport.drawPattern;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The rules of setting a pattern: at least 4 dots, and the confirmation must match.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PatternRulesTest {

    /**
     * Set in setUp before every test, so each test begins at the first stroke of a new screen.
     */
    private Activity set;
    private PatternLockView pad;
    private TextView hint;

    @Before
    public void setUp() throws Exception {
        PatternSetActivity.start(AppDriver.launch());
        set = AppDriver.followNext();
        pad = set.findViewById(R.id.pattern_lock_view);
        hint = set.findViewById(R.id.hint);
    }

    @Test
    public void patternOfFewerThanFourDotsIsRefused() {
        // Three dots is one short of the four-dot minimum; the hint changes, and a second short
        // stroke still stores nothing.
        drawPattern(pad, 0, 1, 2);
        assertEquals(set.getString(R.string.lock_pattern_set_error_hint), hint.getText().toString());
        drawPattern(pad, 0, 1, 2);
        assertEquals("", LockPreferences.getPattern());
        assertFalse(set.isFinishing());
    }

    @Test
    public void confirmationThatDiffersIsRefusedAndResetStartsOver() {
        // A valid first stroke turns the hint to the confirm prompt; the confirmation ends on 5
        // instead of 7, so it is refused.
        drawPattern(pad, 0, 4, 8, 7);
        assertEquals(set.getString(R.string.lock_pattern_confirm), hint.getText().toString());
        drawPattern(pad, 0, 4, 8, 5);
        assertEquals(set.getString(R.string.lock_pattern_mismatch_hint), hint.getText().toString());
        assertEquals("", LockPreferences.getPattern());

        // Reset hides itself and starts over, so the next two equal strokes 2, 4, 6, 7 store
        // "2467".
        set.findViewById(R.id.btn_reset).performClick();
        assertEquals(View.GONE, set.findViewById(R.id.btn_reset).getVisibility());
        drawPattern(pad, 2, 4, 6, 7);
        drawPattern(pad, 2, 4, 6, 7);
        assertEquals("2467", LockPreferences.getPattern());
    }

    @Test
    public void resetThenBackKeepsTheStoredPattern() {
        // A pattern saved beforehand survives, since a first stroke followed by reset is never
        // confirmed.
        LockPreferences.savePattern("0478");
        drawPattern(pad, 2, 4, 6, 7);
        set.findViewById(R.id.btn_reset).performClick();
        set.findViewById(R.id.btn_back).performClick();
        assertTrue(set.isFinishing());
        assertEquals("0478", LockPreferences.getPattern());
    }
}

/*
 * Unlocks the list with the saved pattern 0125, then opens settings from the list's second button.
 * The radio buttons and the unlock-once switch are checked to write straight to LockPreferences.
 * Changing the pattern runs two screens in order, each handing its result back to settings by
 * hand: the check of the current pattern, then setting the new one twice. After that the new
 * pattern is stored and a success toast shows.
 */
package com.sydetec.applocker;

import android.app.Activity;
import android.support.v7.widget.SwitchCompat;
import android.widget.RadioButton;

import com.andrognito.patternlockview.PatternLockView;
import com.garnorio.cleaner.AppDriver;
import com.sydetec.applocker.activity.LockAppListActivity;
import com.sydetec.applocker.activity.LockSettingsActivity;
import com.sydetec.applocker.activity.PatternSetActivity;
import com.sydetec.applocker.activity.PatternUnlockActivity;
import com.sydetec.applocker.prefs.LockPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import static com.sydetec.applocker.LockTestSupport.drawPattern;
import static com.sydetec.applocker.LockTestSupport.returnResult;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Lock settings, opened from the list's header: lock mode, unlock once, and changing the pattern
 * (verify the old one, then set a new one twice).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LockSettingsTest {

    @Test
    public void settingsChangeModeUnlockOnceAndPattern() throws Exception {
        LockPreferences.savePattern("0125");
        LockAppListActivity.start(AppDriver.launch());
        Activity list = AppDriver.followNext();
        Activity unlock = AppDriver.followNext();
        drawPattern((PatternLockView) unlock.findViewById(R.id.pattern_lock_view), 0, 1, 2, 5);
        returnResult(list, unlock);

        // This header button opens the settings screen, which is the next launch.
        list.findViewById(R.id.second_button).performClick();
        Activity settings = AppDriver.followNext();
        assertTrue(settings instanceof LockSettingsActivity);

        ((RadioButton) settings.findViewById(R.id.radio_three)).performClick();
        // The third radio stores mode 2 and disables the unlock-once switch.
        assertEquals(2, LockPreferences.getLockMode());
        SwitchCompat unlockOnce = settings.findViewById(R.id.btn_unlock_switch);
        assertFalse(unlockOnce.isEnabled());
        ((RadioButton) settings.findViewById(R.id.radio_one)).performClick();
        // The first radio stores mode 0, after which a click on the switch turns unlock once on.
        assertEquals(0, LockPreferences.getLockMode());
        unlockOnce.performClick();
        assertTrue(LockPreferences.isUnlockOnce());
        AppDriver.idle(1000);
        AppDriver.screenshot(settings, "lock_settings");

        settings.findViewById(R.id.change_passcode).performClick();
        Activity verify = AppDriver.followNext();
        assertTrue(verify instanceof PatternUnlockActivity);
        // The current pattern has to pass before the set screen opens.
        drawPattern((PatternLockView) verify.findViewById(R.id.pattern_lock_view), 0, 1, 2, 5);
        returnResult(settings, verify);
        Activity set = AppDriver.followNext();
        assertTrue(set instanceof PatternSetActivity);
        PatternLockView pad = set.findViewById(R.id.pattern_lock_view);
        // The stroke 6, 4, 2, 5, 8 drawn twice is set, confirmed and stored as "64258".
        drawPattern(pad, 6, 4, 2, 5, 8);
        drawPattern(pad, 6, 4, 2, 5, 8);
        // Handing the set screen's result back is what makes settings show the reset-success toast
        // checked below.
        returnResult(settings, set);
        assertEquals("64258", LockPreferences.getPattern());
        assertEquals(settings.getString(R.string.lock_settings_reset_succeed), ShadowToast.getTextOfLatestToast());
    }
}

/*
 * Opens the lock screen by hand over an installed app, with the pattern 0125 saved. setUp presses
 * the lock screen's more button, so each test starts with the menu dialog showing. One test checks
 * that the settings entry asks for the pattern before the settings screen opens. The other follows
 * the forgot-pattern dialog into a sign-in request and waits for the failure toast.
 */
package com.sydetec.applocker;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import com.andrognito.patternlockview.PatternLockView;
import com.garnorio.cleaner.AppDriver;
import com.sydetec.applocker.activity.AppLockActivity;
import com.sydetec.applocker.activity.LockSettingsActivity;
import com.sydetec.applocker.activity.PatternUnlockActivity;
import com.sydetec.applocker.prefs.LockPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.sydetec.applocker.LockTestSupport.drawPattern;
import static com.sydetec.applocker.LockTestSupport.installLauncherApp;
import static com.sydetec.applocker.LockTestSupport.returnResult;
import static com.sydetec.applocker.LockTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The lock screen's menu: settings after the pattern check, and "forgot pattern", whose Google
 * sign-in is a stand-in that never signs in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LockScreenMenuTest {

    private Activity lockScreen;

    @Before
    public void setUp() {
        installLauncherApp("com.example.bank", "Bank");
        LockPreferences.savePattern("0125");
        // The action and package-name extra are the ones the lock service's launch carries, so
        // AppLockActivity locks over that package.
        Intent lock = new Intent("com.sydetec.applock").setPackage(AppDriver.app().getPackageName())
                .putExtra("EXTRA_PACKAGE_NAME", "com.example.bank");
        // setup() runs create through resume, so the views exist before the click.
        lockScreen = Robolectric.buildActivity(AppLockActivity.class, lock).setup().get();
        // The menu opens as a dialog, which is why the tests fetch it with
        // ShadowDialog.getLatestDialog.
        lockScreen.findViewById(R.id.btn_more).performClick();
    }

    @Test
    public void settingsOpenAfterThePatternCheck() throws Exception {
        ShadowDialog.getLatestDialog().findViewById(R.id.settings).performClick();
        // Settings are guarded: the first launch is the pattern check, not the settings screen.
        Activity verify = AppDriver.followNext();
        assertTrue(verify instanceof PatternUnlockActivity);
        drawPattern((PatternLockView) verify.findViewById(R.id.pattern_lock_view), 0, 1, 2, 5);
        // Settings start only once the right pattern's result has been handed back to the lock
        // screen.
        returnResult(lockScreen, verify);
        assertTrue(AppDriver.followNext() instanceof LockSettingsActivity);
    }

    @Test
    public void forgotPatternSignInFailsWithoutTheSignInService() throws Exception {
        Dialog menu = ShadowDialog.getLatestDialog();
        menu.findViewById(R.id.forget).performClick();
        // Run the posted work so the forgot dialog exists before it is fetched as the latest
        // dialog.
        AppDriver.idle(0);
        AlertDialog forgot = (AlertDialog) ShadowDialog.getLatestDialog();
        forgot.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idle(0);
        // The positive button starts an intent whose data is the sign-in URL; only its host and
        // requested scope are checked, and nothing loads it.
        Uri signIn = AppDriver.nextStarted().getData();
        assertEquals("accounts.google.com", signIn.getHost());
        assertEquals("https://www.googleapis.com/auth/userinfo.email", signIn.getQueryParameter("scope"));
        String failed = lockScreen.getString(R.string.lock_auth_fail);
        // The failure toast comes from background work, so poll for it instead of asserting at
        // once.
        waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
    }
}

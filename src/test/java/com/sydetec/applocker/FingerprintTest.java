/*
 * Checks fingerprint unlock against Robolectric's fingerprint shadow. setUp reports fingerprint
 * hardware, grants the permission, enrolls one finger and saves the lock pattern. The first test
 * opens the app list and clears its unlock screen by drawing the saved cells. It returns the
 * result, accepts the offer and lets the sheet's scan succeed. The second builds the lock screen
 * twice for one installed app, before and after fingerprint unlock is turned on.
 */
package com.sydetec.applocker;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.andrognito.patternlockview.PatternLockView;
import com.garnorio.cleaner.AppDriver;
import com.sydetec.applocker.activity.AppLockActivity;
import com.sydetec.applocker.activity.LockAppListActivity;
import com.sydetec.applocker.prefs.LockPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadow.api.Shadow;

import static com.sydetec.applocker.LockTestSupport.drawPattern;
import static com.sydetec.applocker.LockTestSupport.installLauncherApp;
import static com.sydetec.applocker.LockTestSupport.returnResult;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The one-time fingerprint offer on the list turns fingerprint unlock on; the lock screen scans
 * only while that setting is on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FingerprintTest {

    private ShadowFingerprintManager fingerprint;

    @Before
    public void setUp() {
        // Feature, permission, hardware and an enrolled finger are all set, so the offer and the
        // scan have a usable sensor.
        shadowOf(AppDriver.app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.USE_FINGERPRINT);
        fingerprint = Shadow.extract(AppDriver.app().getSystemService(FingerprintManager.class));
        fingerprint.setIsHardwareDetected(true);
        fingerprint.setDefaultFingerprints(1);
        // Saved as cell indices, matching the cells 0, 1, 2, 5 drawn below.
        LockPreferences.savePattern("0125");
    }

    @Test
    public void offerOnListTurnsOnFingerprintUnlock() throws Exception {
        LockAppListActivity.start(AppDriver.launch());
        Activity list = AppDriver.followNext();
        // The list starts its unlock screen first, so that screen is the next one started.
        Activity unlock = AppDriver.followNext();
        drawPattern((PatternLockView) unlock.findViewById(R.id.pattern_lock_view), 0, 1, 2, 5);
        // Hands the unlock screen's result back to the list as if the user had returned to it.
        returnResult(list, unlock);
        // 700 ms of looper time lets the offer dialog appear.
        AppDriver.idle(700);

        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // idle(0) runs only the tasks already due, which shows the scan sheet.
        AppDriver.idle(0);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        // One successful scan turns the setting on, closes the sheet and marks the offer as shown.
        fingerprint.authenticationSucceeds();
        assertTrue(LockPreferences.isFingerprintEnabled());
        assertFalse(sheet.isShowing());
        assertTrue(LockPreferences.isFingerprintPromptShown());
    }

    @Test
    public void lockScreenScansOnlyWhenFingerprintUnlockIsOn() {
        installLauncherApp("com.example.bank", "Bank");
        // One intent serves both screens; the extra names the locked app.
        Intent lock = new Intent("com.sydetec.applock").setPackage(AppDriver.app().getPackageName())
                .putExtra("EXTRA_PACKAGE_NAME", "com.example.bank");
        // Fingerprint unlock is off here, so the fingerprint button is hidden.
        Activity off = Robolectric.buildActivity(AppLockActivity.class, lock).setup().get();
        assertEquals(View.GONE, off.findViewById(R.id.btn_finger).getVisibility());

        LockPreferences.setFingerprintEnabled(true);
        Activity on = Robolectric.buildActivity(AppLockActivity.class, lock).setup().get();
        assertEquals(View.VISIBLE, on.findViewById(R.id.btn_finger).getVisibility());
        // A successful scan unlocks the app and finishes the lock screen.
        fingerprint.authenticationSucceeds();
        assertTrue(on.isFinishing());
    }
}

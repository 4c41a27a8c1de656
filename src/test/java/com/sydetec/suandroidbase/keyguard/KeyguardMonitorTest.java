/*
 * Starts KeyguardService and sends system broadcasts through the app, running the main looper so
 * the service's receivers handle each one, then reads the broadcasts Robolectric recorded.
 * forwarded checks every app-prefixed broadcast for the package and the from_service extra. After
 * the shadow telephony is set off-hook and a phone-state broadcast is sent, another screen-on must
 * add nothing.
 */
package com.sydetec.suandroidbase.keyguard;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * KeyguardService's monitor turns the system's screen and user-present broadcasts into the app's
 * own com.sydetec.keyguard.ACTION.* broadcasts, marked as sent from the service, and drops them
 * during a call.
 */
@RunWith(RobolectricTestRunner.class)
public class KeyguardMonitorTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Returns every forwarded action since the test began, in send order. It asserts on each as it
     * goes, so a wrongly addressed broadcast fails at once.
     */
    private List<String> forwarded() {
        List<String> actions = new ArrayList<>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (intent.getAction().startsWith("com.sydetec.keyguard.ACTION.")) {
                assertEquals(app.getPackageName(), intent.getPackage());
                assertTrue(intent.getBooleanExtra("from_service", false));
                actions.add(intent.getAction());
            }
        }
        return actions;
    }

    private void send(String action) {
        app.sendBroadcast(new Intent(action));
        // Runs queued main-thread work, including receiver dispatch, so any forwarded broadcast is
        // recorded before send returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void forwardsScreenEventsExceptDuringACall() {
        // The receivers only exist once the service has been created and started.
        Robolectric.buildService(KeyguardService.class).create().startCommand(0, 1);

        send(Intent.ACTION_SCREEN_ON);
        send(Intent.ACTION_USER_PRESENT);
        List<String> actions = forwarded();
        assertEquals(2, actions.size());
        assertEquals("com.sydetec.keyguard.ACTION.SCREEN_ON", actions.get(0));
        assertEquals("com.sydetec.keyguard.ACTION.USER_PRESENT", actions.get(1));

        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // Puts the device in a call first; the phone-state broadcast then gives the service's
        // receivers the chance to see it before the next screen event.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        send(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        send(Intent.ACTION_SCREEN_ON);
        // Still two: the screen-on sent during the call was dropped.
        assertEquals(2, forwarded().size());
    }
}

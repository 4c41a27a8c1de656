/*
 * Checks the work that app start triggers, under Robolectric. The test expects the application to
 * have queued an APP_START intent for CommonIntentService, then runs that intent through the
 * service by hand. It then drains the services started as a result and inspects the scheduled
 * alarms and the ActiveAndroid installed-apps table. A package is put in the shadow package
 * manager before the service runs, so the fill step has a row to write.
 */
package com.garnorio.cleaner.component;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.activeandroid.query.Select;
import com.garnorio.cleaner.alarm.AlarmTaskManager;
import com.garnorio.cleaner.appmgr.db.InstalledApp;
import com.sydetec.suandroidbase.keepalive.KeepHelperIntentService;
import com.sydetec.suandroidbase.keyguard.KeyguardService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start sends APP_START to CommonIntentService, whose work starts the keyguard service
 * and the keep-alive checker, schedules the reminders and fills the installed-apps table.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartWorkTest {

    /**
     * Robolectric's application for this test; its shadow records started services in order.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * getNextStartedService removes and returns the head of the shadow's queue until it is empty,
     * so each call here sees only services started since the previous drain; the second call
     * therefore no longer contains the APP_START intent taken by the first.
     */
    private List<Intent> startedServices() {
        List<Intent> started = new ArrayList<>();
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            started.add(intent);
        }
        return started;
    }

    /**
     * Returns the first intent whose explicit component class equals the service's name, or null
     * when none matches.
     */
    private static Intent find(List<Intent> intents, Class<?> service) {
        for (Intent intent : intents) {
            if (service.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }

    @Test
    public void appStartRunsTheStartUpWork() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.notes";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.nonLocalizedLabel = "Notes";
        // Installed before the service runs so the installed-apps fill finds this package and
        // records it.
        shadowOf(app.getPackageManager()).installPackage(info);

        Intent appStart = find(startedServices(), CommonIntentService.class);
        assertNotNull("the app's start sends no APP_START", appStart);
        assertEquals("com.power.cleaner.booster.optimizer.applock.action.APP_START", appStart.getAction());
        // create then handleIntent runs the intent-service work synchronously on this thread, so
        // its effects can be asserted on the next line.
        Robolectric.buildIntentService(CommonIntentService.class, appStart).create().handleIntent();

        List<Intent> started = startedServices();
        assertNotNull(find(started, KeyguardService.class));
        Intent checker = find(started, KeepHelperIntentService.class);
        assertEquals("com.sydetec.base.action.REGULAR_CHECKER", checker.getAction());
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        int reminders = 0;
        // Counts the alarms whose PendingIntent carries an explicit ReminderReceiver component;
        // alarms with no operation or with an intent without a component are skipped.
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            Intent fires = alarm.operation == null ? null : shadowOf(alarm.operation).getSavedIntent();
            if (fires != null && fires.getComponent() != null
                    && AlarmTaskManager.ReminderReceiver.class.getName().equals(fires.getComponent().getClassName())) {
                reminders++;
            }
        }
        // Four reminders must be scheduled.
        assertEquals(4, reminders);
        // executeSingle returns null when no row matches, which fails this assertion.
        assertNotNull(new Select().from(InstalledApp.class).where("packageName = ?", "com.example.notes").executeSingle());
    }
}

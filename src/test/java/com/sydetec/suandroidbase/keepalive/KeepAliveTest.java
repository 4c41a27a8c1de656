/*
 * Tests that drive the keep-alive services directly under Robolectric. The first test takes the
 * APP_START intent the Application queued at start, runs KeepHelperIntentService's handler on it,
 * and checks the started services, the alarm and the pending jobs. The second test destroys each
 * core service and expects it to restart its partner and KeyguardService. The third runs both job
 * services with hand-built JobParameters while advancing the main looper's clock. Analytics events
 * are checked through log lines tagged FirebaseAnalytics.
 */
package com.sydetec.suandroidbase.keepalive;

import android.app.AlarmManager;
import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.os.PersistableBundle;

import com.sydetec.suandroidbase.config.AppVersionPrefs;
import com.sydetec.suandroidbase.jobscheduler.android.LollipopKeepAliveJobsService;
import com.sydetec.suandroidbase.jobscheduler.firebase.FirebaseKeepAliveJobService;
import com.sydetec.suandroidbase.keyguard.KeyguardService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import sun.misc.Unsafe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The keep-alive chain from the app's start: the Application sends APP_START, which starts the
 * core services, arms the two-hour check and schedules both keep-alive jobs; each job then runs,
 * reports its first run to analytics once, and finishes asking to be rescheduled.
 */
@RunWith(RobolectricTestRunner.class)
public class KeepAliveTest {

    /**
     * Drains the shadow's queue, so each call returns only the services started since the previous
     * call. Each entry is "class action"; a missing action prints as "null".
     */
    private static List<String> startedServices(Application app) {
        List<String> names = new ArrayList<>();
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            names.add(intent.getComponent().getClassName() + " " + intent.getAction());
        }
        return names;
    }

    @Test
    public void appStartStartsCoreServicesAlarmAndJobs() {
        Application app = RuntimeEnvironment.getApplication();
        // The Application's start has already queued APP_START. Clearing the queue after taking it
        // means the later list holds only what the handler starts.
        Intent appStart = shadowOf(app).getNextStartedService();
        assertEquals("com.sydetec.base.action.APP_START", appStart.getAction());
        shadowOf(app).clearStartedServices();

        // Calls onHandleIntent directly on the created service, so the work runs synchronously on
        // this thread.
        Robolectric.buildService(KeepHelperIntentService.class, appStart).create().get().onHandleIntent(appStart);

        List<String> started = startedServices(app);
        // The handler must start exactly three services, and in this order.
        assertEquals(3, started.size());
        assertTrue(started.get(0).startsWith(LocalCoreService.class.getName()));
        assertTrue(started.get(1).startsWith(RemoteCoreService.class.getName()));
        assertTrue(started.get(2).startsWith(KeyguardService.class.getName()));

        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Measured from now, so the window (119, 120] minutes allows up to a minute to pass
        // between arming the alarm and this line.
        long due = shadowOf(alarms).getNextScheduledAlarm().getTriggerAtMs() - System.currentTimeMillis();
        assertTrue(due > 119 * 60000L && due <= 120 * 60000L);

        List<String> jobServices = new ArrayList<>();
        for (JobInfo job : ((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getAllPendingJobs()) {
            // Every pending job must be periodic. Other jobs may also be present, which is why the
            // next checks use contains.
            assertTrue(job.isPeriodic());
            jobServices.add(job.getService().getClassName());
        }
        assertTrue(jobServices.contains(LollipopKeepAliveJobsService.class.getName()));
        assertTrue(jobServices.contains(FirebaseKeepAliveJobService.class.getName()));
    }

    @Test
    public void coreServicesRestartEachOther() {
        Application app = RuntimeEnvironment.getApplication();
        // Discards the services queued by app start, so the next list holds only those started by
        // this create/start/destroy cycle.
        startedServices(app);
        Robolectric.buildService(LocalCoreService.class).create().startCommand(0, 1).destroy();
        List<String> started = startedServices(app);
        assertTrue(started.contains(KeyguardService.class.getName() + " null"));
        // The partner core service must be the last one started. KeyguardService may appear
        // anywhere in the list.
        assertEquals(RemoteCoreService.class.getName() + " null", started.get(started.size() - 1));

        Robolectric.buildService(RemoteCoreService.class).create().startCommand(0, 1).destroy();
        started = startedServices(app);
        assertTrue(started.contains(KeyguardService.class.getName() + " null"));
        assertEquals(LocalCoreService.class.getName() + " null", started.get(started.size() - 1));
    }

    /**
     * Builds JobParameters for a test job without a usable constructor. allocateInstance creates
     * the object without running any constructor, so every field keeps its default. Only extras is
     * then set by reflection, carrying the work duration in milliseconds.
     */
    private static JobParameters jobParameters(long workDuration) throws Exception {
        Field field = Unsafe.class.getDeclaredField("theUnsafe");
        field.setAccessible(true);
        JobParameters params = (JobParameters) ((Unsafe) field.get(null)).allocateInstance(JobParameters.class);
        PersistableBundle extras = new PersistableBundle();
        extras.putLong("com.sydetec.suandroidbase.WORK_DURATION_KEY", workDuration);
        ReflectionHelpers.setField(params, "extras", extras);
        return params;
    }

    /**
     * Counts log lines under the FirebaseAnalytics tag that contain text. An event logged twice
     * therefore counts twice.
     */
    private static int countLogged(String text) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            if (item.msg.contains(text)) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void keepAliveJobsHoldForTheirDurationAndReportOnce() throws Exception {
        FirebaseKeepAliveJobService firebaseJob = Robolectric.buildService(FirebaseKeepAliveJobService.class).create().get();
        // Returning true tells the JobService caller the work continues asynchronously. With 500
        // ms of work, the job is still running at 400 ms and finished by 600 ms on the main
        // looper's clock.
        assertTrue(firebaseJob.onStartJob(jobParameters(500)));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertFalse(shadowOf(firebaseJob).getIsJobFinished());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(shadowOf(firebaseJob).getIsJobFinished());
        // The job finished asking to be rescheduled.
        assertTrue(shadowOf(firebaseJob).getIsRescheduleNeeded());
        assertTrue(AppVersionPrefs.isFirebaseJobRun());

        LollipopKeepAliveJobsService lollipopJob = Robolectric.buildService(LollipopKeepAliveJobsService.class).create().get();
        lollipopJob.onStartJob(jobParameters(500));
        // Starting the same job a second time must not add a second analytics event; the counts
        // below expect exactly one per job type.
        lollipopJob.onStartJob(jobParameters(500));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(shadowOf(lollipopJob).getIsJobFinished());
        assertTrue(AppVersionPrefs.isLollipopJobRun());

        // The event names are matched exactly as they are logged.
        assertEquals(1, countLogged("event on_firbase_job_run"));
        assertEquals(1, countLogged("event on_lolipop_job_run"));
    }
}

/*
 * Holds a dispatcher job open for a configurable delay, then records a one-time tracking event and
 * reports the job finished. onStartJob reads the delay and a reschedule flag from the job extras,
 * falling back to 2000 ms and true. It posts a Runnable on a Handler and returns true, so the job
 * stays active until that Runnable calls jobFinished. handlePossibleJob reads and writes a
 * persisted flag through AppVersionPrefs, so the tracking event fires only while that flag is
 * still unset.
 */
package com.sydetec.suandroidbase.jobscheduler.firebase;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Log;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;
import com.sydetec.suandroidbase.config.AppVersionPrefs;
import com.sydetec.suandroidbase.statics.tracker.EventTracker;

/**
 * Provide a Job service to help keep alive.
 */

public final class FirebaseKeepAliveJobService extends JobService {

    @Override
    public boolean onStartJob(final JobParameters job) {
        Log.w("JobSchedulerCompat", "FirebaseJobsService run ...");
        final boolean needsReschedule;
        final long workDuration;
        // A job without extras gets the same defaults as a job whose extras lack the keys: a 2000
        // ms hold and a reschedule request.
        final Bundle extras = job.getExtras();
        if (extras != null) {
            workDuration = extras.getLong("com.sydetec.suandroidbase.WORK_DURATION_KEY", 2000L);
            needsReschedule = extras.getBoolean("NEEDS_RESCHEDULE_KEY", true);
        } else {
            workDuration = 2000L;
            needsReschedule = true;
        }

        // Finish the job after the work duration has passed
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Tracking runs before jobFinished, so it still happens within the job's lifetime.
                handlePossibleJob(2, job);
                jobFinished(job, needsReschedule);
                Log.w("JobSchedulerCompat", "FirebaseJobsService finish ...");
            }
        }, workDuration);

        // Answers the question: "Is there still work going on?"
        return true;
    }


    /**
     * Returning true asks the dispatcher to retry the job when it is stopped before the delayed
     * Runnable has finished it.
     */
    @Override
    public boolean onStopJob(JobParameters job) {
        // Answers the question: "Should this job be retried?"
        return true;
    }

    public void handlePossibleJob(int flag, @Nullable Object extra) {
        Log.w("JobSchedulerCompat", "FirebaseJobsService handlePossibleJob ...");
        // The event is tracked only while the persisted flag is unset; the flag is then set on
        // every run, so later runs stay silent.
        if (!AppVersionPrefs.isFirebaseJobRun()) {
            EventTracker.track("on_firbase_job_run");
        }
        AppVersionPrefs.setFirebaseJobRun(true);
    }


}

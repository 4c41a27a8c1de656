package com.firebase.jobdispatcher;

/**
 * Part of the Firebase JobDispatcher replacement in stubs/: a platform JobService that hands each
 * job to the subclass with dispatcher-style parameters. Declare the subclass in the manifest with
 * android:permission="android.permission.BIND_JOB_SERVICE".
 */
public abstract class JobService extends android.app.job.JobService {

    public abstract boolean onStartJob(JobParameters job);

    public abstract boolean onStopJob(JobParameters job);

    public final void jobFinished(JobParameters job, boolean needsReschedule) {
        jobFinished(job.platformParameters, needsReschedule);
    }

    @Override
    public final boolean onStartJob(android.app.job.JobParameters params) {
        return onStartJob(new JobParameters(params));
    }

    @Override
    public final boolean onStopJob(android.app.job.JobParameters params) {
        return onStopJob(new JobParameters(params));
    }
}

package com.firebase.jobdispatcher;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;

/**
 * Part of the Firebase JobDispatcher replacement in stubs/: hands jobs to the platform
 * JobScheduler, with the tag's hash as the job id, so a job with the same tag replaces the last.
 * A recurring job runs every 15 minutes; another runs once, at once.
 */
public final class GooglePlayDriver implements Driver {

    static final long PERIOD_MILLIS = 15 * 60 * 1000L;

    private final Context context;

    public GooglePlayDriver(Context context) {
        this.context = context.getApplicationContext();
    }

    private JobScheduler scheduler() {
        return (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
    }

    @Override
    public int schedule(Job job) {
        JobInfo.Builder builder = new JobInfo.Builder(job.getTag().hashCode(),
                new ComponentName(context, job.getService()));
        if (job.isRecurring()) {
            builder.setPeriodic(PERIOD_MILLIS);
        } else {
            builder.setOverrideDeadline(0);
        }
        return scheduler().schedule(builder.build()) == JobScheduler.RESULT_SUCCESS
                ? FirebaseJobDispatcher.SCHEDULE_RESULT_SUCCESS
                : FirebaseJobDispatcher.SCHEDULE_RESULT_UNKNOWN_ERROR;
    }

    @Override
    public int cancel(String tag) {
        scheduler().cancel(tag.hashCode());
        return FirebaseJobDispatcher.CANCEL_RESULT_SUCCESS;
    }
}

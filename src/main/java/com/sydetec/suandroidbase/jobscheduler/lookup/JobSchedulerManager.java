/*
 * Process-wide holder of a FirebaseJobDispatcher backed by the Google Play driver, created once
 * through double-checked locking on the application context. findJob asks each registered
 * JobResolver in list order and returns the first non-null target, or null when none matches or
 * the list is empty. scheduleKeepAlive registers a recurring job that runs
 * FirebaseKeepAliveJobService.
 */
package com.sydetec.suandroidbase.jobscheduler.lookup;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.firebase.jobdispatcher.Driver;
import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.Job;
import com.sydetec.suandroidbase.jobscheduler.firebase.FirebaseKeepAliveJobService;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a FirebaseJobDispatcher and looks up job targets by tag
 * through the registered resolvers.
 */
public final class JobSchedulerManager {

    /**
     * volatile makes the instance written inside the synchronized block visible to threads doing
     * the unsynchronized first check.
     */
    private static volatile JobSchedulerManager instance = null;

    private final FirebaseJobDispatcher dispatcher;
    private final List<JobResolver> jobListeners = new ArrayList<>();

    public JobSchedulerManager(Context context) {
        final Driver driver = new GooglePlayDriver(context);
        dispatcher = new FirebaseJobDispatcher(driver);
    }

    public static JobSchedulerManager getInstance(@NonNull Context context) {
        if (null == instance) {
            synchronized (JobSchedulerManager.class) {
                if (null == instance) {
                    // Prefers the application context so a short-lived context passed first is not
                    // kept by the singleton; if getApplicationContext returns null the given
                    // context is used.
                    final Context appContext = null != context.getApplicationContext() ?
                            context.getApplicationContext() : context;
                    instance = new JobSchedulerManager(appContext);
                }
            }
        }
        return instance;
    }

    @Nullable
    public JobTarget findJob(@NonNull String tag) {
        JobTarget job = null;
        for (final JobResolver jobListener : jobListeners) {
            job = jobListener.findJob(tag);
            if (null != job) {
                break;
            }
        }
        return job;
    }

    /**
     * Cancels by the job's tag on the dispatcher passed in, not on this manager's own dispatcher.
     */
    public void cancelJob(@NonNull FirebaseJobDispatcher dispatcher, @NonNull Job job) {
        dispatcher.cancel(job.getTag());
    }

    /**
     * Schedules FirebaseKeepAliveJobService to recur; scheduling again replaces the last one.
     */
    public void scheduleKeepAlive() {
        // The fixed tag "keep_alive" is what lets a later call replace the earlier job.
        dispatcher.schedule(dispatcher.newJobBuilder()
                .setService(FirebaseKeepAliveJobService.class)
                .setTag("keep_alive")
                .setRecurring(true)
                .build());
    }
}

package com.firebase.jobdispatcher;

/**
 * Replacement for Firebase JobDispatcher, which no registry serves: schedules and cancels jobs
 * through its Driver (GooglePlayDriver hands them to the platform JobScheduler).
 */
public final class FirebaseJobDispatcher {

    public static final int SCHEDULE_RESULT_SUCCESS = 0;
    public static final int SCHEDULE_RESULT_UNKNOWN_ERROR = 1;
    public static final int CANCEL_RESULT_SUCCESS = 0;

    private final Driver driver;

    public FirebaseJobDispatcher(Driver driver) {
        this.driver = driver;
    }

    public Job.Builder newJobBuilder() {
        return new Job.Builder();
    }

    public int schedule(Job job) {
        return driver.schedule(job);
    }

    public int cancel(String tag) {
        return driver.cancel(tag);
    }
}

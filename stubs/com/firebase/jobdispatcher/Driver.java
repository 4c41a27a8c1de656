package com.firebase.jobdispatcher;

/**
 * Part of the Firebase JobDispatcher replacement in stubs/: what hands jobs to a scheduler.
 */
public interface Driver {

    int schedule(Job job);

    int cancel(String tag);
}

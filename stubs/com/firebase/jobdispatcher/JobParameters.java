package com.firebase.jobdispatcher;

import android.os.Bundle;

/**
 * Part of the Firebase JobDispatcher replacement in stubs/: the platform job's parameters, with
 * its extras as a Bundle.
 */
public final class JobParameters {

    final android.app.job.JobParameters platformParameters;
    private final Bundle extras;

    JobParameters(android.app.job.JobParameters platformParameters) {
        this.platformParameters = platformParameters;
        this.extras = new Bundle(platformParameters.getExtras());
    }

    public Bundle getExtras() {
        return extras;
    }
}

package com.sydetec.suandroidbase.jobscheduler.lookup;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Resolves a job target from its tag.
 */
public interface JobResolver {

    /**
     * Returns null when this resolver does not know the tag.
     */
    @Nullable
    JobTarget findJob(@NonNull String tag);

}

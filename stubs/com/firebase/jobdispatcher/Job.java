/*
 * Holds only a service, tag and recurring flag, without the library's triggers, constraints,
 * lifetime or extras; build() requires service and tag.
 */
package com.firebase.jobdispatcher;

/**
 * Part of the Firebase JobDispatcher replacement in stubs/: a job's service, tag and whether it
 * recurs.
 */
public final class Job {

    private final Class<? extends JobService> service;
    private final String tag;
    private final boolean recurring;

    private Job(Builder builder) {
        service = builder.service;
        tag = builder.tag;
        recurring = builder.recurring;
    }

    public Class<? extends JobService> getService() {
        return service;
    }

    public String getTag() {
        return tag;
    }

    public boolean isRecurring() {
        return recurring;
    }

    public static final class Builder {
        private Class<? extends JobService> service;
        private String tag;
        private boolean recurring;

        Builder() {
        }

        public Builder setService(Class<? extends JobService> service) {
            this.service = service;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setRecurring(boolean recurring) {
            this.recurring = recurring;
            return this;
        }

        public Job build() {
            if (service == null || tag == null) {
                throw new IllegalStateException("A job needs a service and a tag");
            }
            return new Job(this);
        }
    }
}

package com.sydetec.imageloader.glide.customsrc;

import android.support.annotation.RestrictTo;

import com.sydetec.suandroidbase.model.NoProguard;

import java.util.Objects;

/**
 * User defined data source
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public abstract class CustomSource<T> implements NoProguard {

    /**
     * Values for getSourceType. CustomSourceFetcher maps them to Glide's DataSource.
     */
    public static final int SOURCE_LOCAL = 1;
    public static final int SOURCE_REMOTE = 2;

    /**
     * unique id hint, must be hashable
     */
    public Object id;

    @RestrictTo(RestrictTo.Scope.SUBCLASSES)
    public void setId(Object id) {
        this.id = id;
    }

    /**
     * Whether can handles this source
     *
     * @return default true
     */
    public boolean handles() {
        return true;
    }

    /**
     * Tells Glide the source data type
     *
     * @return {@link #SOURCE_LOCAL} or {@link #SOURCE_REMOTE}
     */
    protected int getSourceType() {
        return SOURCE_LOCAL;
    }

    /**
     * Provide the source data
     */
    public abstract T getSource();

    /**
     * Clean up resources after {@link #getSource} invoked
     */
    protected abstract void cleanup();

    /**
     * Cancel all resources acquiring from {@link #getSource}
     */
    protected abstract void cancel();

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (o instanceof CustomSource) {
            CustomSource that = (CustomSource) o;
            // With an id set, sources are equal when their ids are equal, whatever their subclass.
            // Without an id, only the same instance is equal.
            return this.id != null ? this.id.equals(that.id) : super.equals(that);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Mirrors equals: the id's hash when it is set, the identity hash otherwise. An id
        // therefore needs consistent equals and hashCode.
        return this.id != null ? Objects.hash(id) : super.hashCode();
    }
}

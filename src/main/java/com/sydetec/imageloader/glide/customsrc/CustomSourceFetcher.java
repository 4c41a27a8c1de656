/*
 * Adapts a CustomSource to Glide's DataFetcher. loadData pulls the data synchronously from
 * getSource and hands it to the callback, cleanup and cancel are forwarded to the source, and
 * getDataSource turns the source's integer type into Glide's DataSource. Subclasses still supply
 * getDataClass.
 */
package com.sydetec.imageloader.glide.customsrc;

import android.support.annotation.NonNull;
import android.support.annotation.RestrictTo;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;

/**
 * Fetcher delegate to CustomSource
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public abstract class CustomSourceFetcher<Data> implements DataFetcher<Data> {
    protected CustomSource<Data> source;

    public CustomSourceFetcher(CustomSource<Data> source) {
        this.source = source;
    }

    @Override
    public void loadData(Priority priority, DataCallback<? super Data> callback) {
        // A null result and any exception from getSource are both reported through onLoadFailed
        // rather than thrown out of loadData.
        try {
            Data data = source.getSource();
            if (data != null) {
                callback.onDataReady(data);
            } else {
                callback.onLoadFailed(new IllegalStateException(" CustomSource.getSource() return null"));
            }
        } catch (Exception e) {
            callback.onLoadFailed(e);
        }
    }

    @Override
    public void cleanup() {
        // Exceptions thrown by the source while releasing are dropped here, so they do not reach
        // Glide.
        try {
            source.cleanup();
        } catch (Exception e) {
            // swallow
        }
    }

    @Override
    public void cancel() {
        try {
            source.cancel();
        } catch (Exception e) {
            // swallow
        }
    }

    @NonNull
    @Override
    public DataSource getDataSource() {
        int sourceType = source.getSourceType();
        if (sourceType == CustomSource.SOURCE_LOCAL) {
            return DataSource.LOCAL;
        } else if (sourceType == CustomSource.SOURCE_REMOTE) {
            return DataSource.REMOTE;
        }
        // Any other value, for example 0 or 3, falls back to LOCAL.
        return DataSource.LOCAL;
    }
}

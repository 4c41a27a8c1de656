/*
 * Logs a page view for a fragment to EventTracker under pageName at start, and again on each
 * resume that follows a pause while the tracker is still started, so returning to the fragment
 * counts as a new view. The four methods mirror fragment lifecycle steps and only flip the two
 * flags that decide when logging happens.
 */
package com.garnorio.cleaner.component;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.sydetec.suandroidbase.statics.tracker.EventTracker;

public final class FragmentStatTracker {
    private boolean resumed = false;
    private boolean started = false;
    @Nullable private final String pageName;
    private Fragment fragment;

    public FragmentStatTracker(Fragment fragment, boolean resumed, @Nullable String pageName) {
        this.resumed = resumed;
        this.pageName = pageName;
        this.fragment = fragment;
    }

    public void start() {
        started = true;
        // Sets resumed so that the resume() call that normally comes right after start() does not
        // log the same view a second time.
        resumed = true;
        if (fragment.getActivity() != null) {
            EventTracker.logPage(fragment.getActivity(), pageName);
        }
    }

    public void stop() {
        started = false;
    }

    public void resume() {
        // Logs only when the fragment is started, coming back from a pause, and still attached to
        // an activity.
        if (started && !resumed && fragment.getActivity() != null) {
            EventTracker.logPage(fragment.getActivity(), pageName);
        }
        resumed = true;
    }

    public void pause() {
        resumed = false;
    }

}

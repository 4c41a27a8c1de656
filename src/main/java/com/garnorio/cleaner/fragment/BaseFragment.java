/*
 * Base fragment that ties itself to a BaseActivity's back handling and to page tracking. Between
 * onStart and onStop a listener is registered with the host, so back presses reach
 * handleBackPress, which subclasses override. Subclasses supply their view through
 * createContentView, which the final onCreateView stores in rootView. Page reporting takes one of
 * two paths, chosen by shouldTrack: a lazily built FragmentStatTracker driven by resume, pause,
 * visibility and hidden changes, or a direct EventTracker page log on resume.
 */
package com.garnorio.cleaner.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garnorio.cleaner.base.BaseActivity;
import com.garnorio.cleaner.component.FragmentStatTracker;
import com.garnorio.cleaner.naming.NameProvider;
import com.sydetec.suandroidbase.statics.tracker.EventTracker;

public abstract class BaseFragment extends Fragment implements NameProvider {
    protected View rootView;

    private FragmentStatTracker tracker;
    /**
     * Created once per fragment, so the same instance that onStart adds is the one onStop removes.
     */
    private BaseActivity.BackHandler backPressListener = new BaseActivity.BackHandler() {
        @Override
        public boolean handleBack(boolean isBackButton) {
            return handleBackPress();
        }
    };

    /**
     * The result goes back through the host's back handler; subclasses return true when they
     * handled the press, and the default false reports it as not handled.
     */
    public boolean handleBackPress() {
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (shouldTrack()) {
            ensureTracker();
        }
    }

    /**
     * Builds the tracker on first use only; every caller goes through here, so tracker is never
     * read while null.
     */
    private void ensureTracker() {
        if (tracker == null) {
            tracker = createTracker();
        }
    }

    protected FragmentStatTracker createTracker() {
        return new FragmentStatTracker(this, true, getName());
    }

    protected boolean shouldTrack() {
        return false;
    }

    @Override
    public void onStart() {
        // The host must be a BaseActivity, or the cast after this call throws ClassCastException;
        // the same holds in onStop.
        super.onStart();
        ((BaseActivity) getActivity()).addBackHandler(backPressListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (shouldTrack()) {
            ensureTracker();
            tracker.resume();
        }
        // Fragments without a tracker report the page directly.
        if (!TextUtils.isEmpty(getName()) && getActivity() != null && !shouldTrack()) {
            EventTracker.logPage(getActivity(), getName());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (shouldTrack()) {
            ensureTracker();
            tracker.pause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        ((BaseActivity) getActivity()).removeBackHandler(backPressListener);
    }

    @Override
    @Nullable
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = createContentView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Nullable
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container,
                                     @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // startTracking and stopTracking build a tracker even when shouldTrack is false, so
        // visibility changes drive a tracker for every subclass.
        if (isVisibleToUser) {
            startTracking();
        } else {
            stopTracking();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            startTracking();
        } else {
            stopTracking();
        }
    }

    public void startTracking() {
        ensureTracker();
        tracker.start();
    }

    public void stopTracking() {
        ensureTracker();
        tracker.stop();
    }
}

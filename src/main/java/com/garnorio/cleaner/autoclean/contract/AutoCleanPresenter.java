/*
 * Presenter for the unlock-clean screen that reads the view's cleaning state to decide what its
 * settings and close actions do.
 */
package com.garnorio.cleaner.autoclean.contract;

import android.support.annotation.Nullable;

import com.garnorio.cleaner.activity.SettingActivity;
import com.sydetec.suandroidbase.statics.tracker.EventTracker;

public class AutoCleanPresenter implements UnlockCleanContract.Presenter {

    private final UnlockCleanContract.View view;

    public AutoCleanPresenter(UnlockCleanContract.View view) {
        this.view = view;
    }

    @Override @Nullable public String getName() {
        return view.getName();
    }

    @Override public void refresh() {

    }

    /**
     * Does nothing while cleaning; afterwards it closes this screen first and then opens settings
     * with the view's context.
     */
    @Override public void onSettingsClick() {
        if (!view.isCleaning()) {
            view.finish();
            SettingActivity.start(view.getContext());
        }
    }

    /**
     * Unlike back navigation, closing works at any stage; only the logged events differ between
     * mid-run and finished.
     */
    @Override public void onCloseClick() {
        if (view.isCleaning()) {
            EventTracker.logEvent("auto_optimizer", "close", "optimizing");
            EventTracker.logEvent("auto_optimizer_close_optimizing", null, null);
        } else {
            EventTracker.logEvent("auto_optimizer", "close", "optimized");
            EventTracker.logEvent("auto_optimizer_close_optimized", null, null);
        }
        view.finish();
    }
}

/*
 * Presenter for the advanced tab: each click callback logs a tracker event and starts one feature
 * screen with the view's context. The screen each one opens is set by its body, not its name:
 * onBallClicked opens game boost, onJunkCleanClicked large files, onCpuCoolerClicked billing and
 * onBatterySaverClicked the app lock list. Only onJunkCleanClicked and onTabReselected post a
 * FeatureOpenEvent on RxBus before launching.
 */
package com.garnorio.cleaner.home;

import android.support.annotation.Nullable;

import com.hwangjr.rxbus.RxBus;
import com.garnorio.billing.BillingActivity;
import com.garnorio.cleaner.appmgr.AppManagerActivity;
import com.garnorio.cleaner.gameboost.GameBoostActivity;
import com.garnorio.cleaner.largefile.LargeFileActivity;
import com.garnorio.cleaner.model.result.FeatureOpenEvent;
import com.garnorio.cleaner.notificationcleaner.NotificationManagerActivity;
import com.garnorio.cleaner.notificationcleaner.NotificationPrefs;
import com.sydetec.applocker.activity.LockAppListActivity;
import com.sydetec.suandroidbase.statics.tracker.EventTracker;

import java.util.Map;

public class AdvancedPresenter implements HomeContract.Presenter {
    private HomeContract.View2 view;

    public AdvancedPresenter(HomeContract.View2 view) {
        this.view = view;
    }

    @Override
    public void refresh() {
    }

    @Override
    public void onBallClicked() {
        EventTracker.logEvent("advanced_click_game_boost", (Map) null);
        GameBoostActivity.start(view.getContext());
    }

    @Override
    public void onTabReselected() {
        // Gated on the notification cleaner preference; when it is off the call does nothing, not
        // even logging.
        if (NotificationPrefs.isNotifyCleanerEnabled()) {
            RxBus.get().post(new FeatureOpenEvent());
            EventTracker.logEvent("advanced_click_notification_cleaner", (Map) null);
            NotificationManagerActivity.start(view.getContext());
        }
    }

    @Override
    public void onJunkCleanClicked() {
        RxBus.get().post(new FeatureOpenEvent());
        EventTracker.logEvent("advanced_click_large_files", (Map) null);
        LargeFileActivity.start(view.getContext());
    }

    @Override
    public void onPhoneBoostClicked() {
        EventTracker.logEvent("advanced_click_app_manager", (Map) null);
        AppManagerActivity.start(view.getContext());
    }

    @Override
    public void onCpuCoolerClicked() {
        EventTracker.logEvent("advanced_click_remove_ads", (Map) null);
        BillingActivity.start(view.getContext());
    }

    @Override
    public void onBatterySaverClicked() {
        EventTracker.logEvent("advanced_click_app_lock", (Map) null);
        LockAppListActivity.start(view.getContext());
    }

    @Override
    public void onViewDestroyed() {
        // Delegates to the view, which in AdvancedFragment opens the HomeActivity drawer.
        view.goBackToHome();
    }

    @Nullable
    @Override
    public String getName() {
        // The name comes from the view, "TAB_ADVANCED" for AdvancedFragment.
        return view.getName();
    }
}

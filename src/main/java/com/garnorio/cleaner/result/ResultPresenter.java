/*
 * Turns result-screen clicks into tracking events and navigation. Each open method logs two
 * events, starts the chosen feature's activity through the view's Context and finishes the result
 * screen. For junk clean, CPU cooler and phone boost, users without a purchase first trigger a
 * result ad.
 */
package com.garnorio.cleaner.result;

import android.support.annotation.Nullable;

import com.hwangjr.rxbus.RxBus;
import com.garnorio.billing.BillingActivity;
import com.garnorio.cleaner.battery.BatterySaverActivity;
import com.garnorio.cleaner.config.AppPrefs;
import com.garnorio.cleaner.ad.AdManager;
import com.garnorio.cleaner.junkclean.JunkCleanActivity;
import com.garnorio.cleaner.model.result.ResultAdShowEvent;
import com.garnorio.cleaner.process.CpuCoolerActivity;
import com.garnorio.cleaner.process.PhoneBoostActivity;
import com.sydetec.suandroidbase.statics.tracker.EventTracker;

public class ResultPresenter implements ResultContract.Presenter {

    /**
     * The activity that created this presenter; it supplies the Context and finish().
     */
    private ResultContract.View2 view;

    ResultPresenter(ResultContract.View2 view) {
        this.view = view;
    }

    @Override
    public void onBackClicked() {
        EventTracker.logEvent("result", "click", "back");
        // Each click is logged in two shapes: a category/action/label event and a single flat
        // event name.
        EventTracker.logEvent("result_click_back", null, null);

        view.finish();
    }

    @Override
    public void openBatterySaver() {
        EventTracker.logEvent("result", "click", "battery_saver");
        EventTracker.logEvent("result_click_battery_saver", null, null);

        // Battery saver opens with no ad step, unlike junk clean, CPU cooler and phone boost.
        BatterySaverActivity.start(view.getContext());
        view.finish();
    }

    @Override
    public void openJunkClean() {
        EventTracker.logEvent("result", "click", "junk_clean");
        EventTracker.logEvent("result_click_junk_clean", null, null);

        // Unpurchased users get a ResultAdShowEvent on the bus and an AD_RESULT load, both before
        // the next screen starts and this one finishes.
        if (!AppPrefs.isPurchased()) {
            RxBus.get().post(new ResultAdShowEvent());
            AdManager.getInstance().loadAd(view.getContext(), "AD_RESULT", true, null);
        }
        JunkCleanActivity.start(view.getContext());
        // finish() follows start, so the new feature replaces the result screen rather than
        // stacking on it.
        view.finish();
    }

    @Override
    public void openCpuCooler() {
        EventTracker.logEvent("result", "click", "cpu_cooler");
        EventTracker.logEvent("result_click_cpu_cooler", null, null);

        if (!AppPrefs.isPurchased()) {
            RxBus.get().post(new ResultAdShowEvent());
            AdManager.getInstance().loadAd(view.getContext(), "AD_RESULT", true, null);
        }
        CpuCoolerActivity.start(view.getContext());
        view.finish();
    }

    @Override
    public void openPhoneBoost() {
        EventTracker.logEvent("result", "click", "phone_boost");
        EventTracker.logEvent("result_click_phone_boost", null, null);

        if (!AppPrefs.isPurchased()) {
            RxBus.get().post(new ResultAdShowEvent());
            AdManager.getInstance().loadAd(view.getContext(), "AD_RESULT", true, null);
        }
        PhoneBoostActivity.start(view.getContext());
        view.finish();
    }

    @Override
    public void openRemoveAds() {
        EventTracker.logEvent("result", "click", "remove ads");
        EventTracker.logEvent("result_click_remove_ads", null, null);

        // Billing opens without finishing, so the result screen stays beneath it and can still
        // handle RemoveAdsEvent.
        BillingActivity.start(view.getContext());
    }

    @Nullable
    @Override
    public String getName() {
        // Delegates to the view, so the name is whatever the activity reports, "Result" for
        // ResultActivity.
        return view.getName();
    }

    @Override
    public void refresh() {

    }
}

/*
 * Presenter for the home tab that picks between the boosted and scanning states on refresh and
 * routes clicks to feature screens. Each click handler other than onTabReselected does nothing
 * while the view reports busy. Otherwise it logs a tracker event, prepares the result ad and
 * starts its screen, except that a ball click on a view not yet boosted runs the boost animation
 * instead.
 */
package com.garnorio.cleaner.home;

import android.support.annotation.Nullable;

import com.hwangjr.rxbus.RxBus;
import com.garnorio.cleaner.battery.BatterySaverActivity;
import com.garnorio.cleaner.config.AppPrefs;
import com.garnorio.cleaner.ad.AdManager;
import com.garnorio.cleaner.junkclean.JunkCleanActivity;
import com.garnorio.cleaner.model.result.FeatureOpenEvent;
import com.garnorio.cleaner.process.CpuCoolerActivity;
import com.garnorio.cleaner.process.PhoneBoostActivity;
import com.garnorio.cleaner.process.ProcessCleanPrefs;
import com.sydetec.ad.requestmgr.RequestManager;
import com.sydetec.suandroidbase.statics.tracker.EventTracker;

import java.util.Map;

public class HomePresenter implements HomeContract.Presenter {
    private HomeContract.View view;

    HomePresenter(HomeContract.View view) {
        this.view = view;
    }

    @Override
    public void refresh() {
        // A recent clean wins; otherwise the idle reset and scan start only while the view is not
        // scanning, which keeps resumes from restarting the animation.
        if (ProcessCleanPrefs.wasCleanedRecently()) {
            view.showBoosted();
        } else if (!view.isScanning()) {
            view.showIdle();
            view.startScan();
        }
    }

    /**
     * Empty; the fragment calls it from onDestroyView.
     */
    public void onViewDestroyed() {
    }

    @Override
    public void onBallClicked() {
        if (!view.isBusy()) {
            EventTracker.logEvent("home_click_ball", (Map) null);
            // Boosted: show the result ad and open phone boost directly; otherwise run the boost
            // animation, which ends on the same screen.
            if (view.isBoosted()) {
                showResultAd();
                PhoneBoostActivity.start(view.getContext());
            } else {
                view.animateCircleOut();
            }
        }
    }

    private void showResultAd() {
        // Purchasers skip both steps; for others a FeatureOpenEvent is posted and an AD_RESULT
        // load is requested only when RequestManager reports none held for that key.
        if (!AppPrefs.isPurchased()) {
            RxBus.get().post(new FeatureOpenEvent());
            if (!RequestManager.getInstance().hasAd("AD_RESULT")) {
                AdManager.getInstance().loadAd(view.getContext(), "AD_RESULT", true, null);
            }
        }
    }

    @Override
    public void onTabReselected() {
        view.goBackToHome();
    }

    @Override
    public void onJunkCleanClicked() {
        if (!view.isBusy()) {
            EventTracker.logEvent("home_click_junk_clean", (Map) null);
            showResultAd();
            JunkCleanActivity.start(view.getContext());
        }
    }

    @Override
    public void onPhoneBoostClicked() {
        if (!view.isBusy()) {
            EventTracker.logEvent("home_click_phone_boost", (Map) null);
            showResultAd();
            PhoneBoostActivity.start(view.getContext());
        }
    }

    @Override
    public void onCpuCoolerClicked() {
        if (!view.isBusy()) {
            EventTracker.logEvent("home_click_cpu_cooler", (Map) null);
            showResultAd();
            CpuCoolerActivity.start(view.getContext());
        }
    }

    @Override
    public void onBatterySaverClicked() {
        if (!view.isBusy()) {
            EventTracker.logEvent("home_click_battery_saver", (Map) null);
            showResultAd();
            BatterySaverActivity.start(view.getContext());
        }
    }

    @Nullable
    @Override
    public String getName() {
        return view.getName();
    }
}

/*
 * Pairs the presenter callbacks of the home tabs with the views they drive: HomePresenter and
 * AdvancedPresenter implement Presenter, both fragments implement View2, and View adds the state
 * flags and animation steps that HomePresenter reads and triggers.
 */
package com.garnorio.cleaner.home;

import com.garnorio.cleaner.base.presenter.BasePresenter;
import com.garnorio.cleaner.base.view.BaseView;

/*
    Contract to declare a Presenter for view implementation
 */
public interface HomeContract {
    interface Presenter extends BasePresenter {
        void onBallClicked();

        void onTabReselected();

        void onJunkCleanClicked();

        void onPhoneBoostClicked();

        void onCpuCoolerClicked();

        void onBatterySaverClicked();

        void onViewDestroyed();
    }

    interface View2 extends BaseView<Presenter> {
        void goBackToHome();
    }

    /**
     * Implemented by HomeFragment; HomePresenter reads its state flags.
     */
    interface View extends View2 {
        /**
         * Gates HomePresenter's click handlers.
         */
        boolean isBusy();

        boolean isBoosted();

        boolean isScanning();

        void showBoosted();

        void showIdle();

        void startScan();

        void animateCircleOut();
    }
}

/*
 * Pairs the unlock-clean view, which reports whether cleaning is running and can finish itself,
 * with a presenter handling settings and close clicks.
 */
package com.garnorio.cleaner.autoclean.contract;

import com.garnorio.cleaner.base.presenter.BasePresenter;
import com.garnorio.cleaner.base.view.BaseView;

public interface UnlockCleanContract {
    interface View extends BaseView<Presenter> {
        boolean isCleaning();
        void finish();
    }

    interface Presenter extends BasePresenter {
        void onSettingsClick();
        void onCloseClick();
    }
}

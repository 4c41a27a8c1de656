/*
 * Pairs the result screen with its presenter: the view must be able to finish itself, and the
 * presenter handles back and each card action.
 */
package com.garnorio.cleaner.result;

import com.garnorio.cleaner.base.presenter.BasePresenter;
import com.garnorio.cleaner.base.view.BaseView;

public interface ResultContract {

    interface View2 extends BaseView<Presenter> {
        void finish();
    }
    interface Presenter extends BasePresenter {
        void onBackClicked();
        void openBatterySaver();
        void openJunkClean();
        void openCpuCooler();
        void openPhoneBoost();
        void openRemoveAds();
    }
}

/*
 * Pairs the selection screen with its presenter: the view shows candidates, takes picks and
 * signals loading, and the presenter adds selectApp to its inherited BasePresenter calls.
 */
package com.garnorio.cleaner.ignorelist;

import com.garnorio.cleaner.base.presenter.BasePresenter;
import com.garnorio.cleaner.base.view.BaseView;

import java.util.List;

public interface IgnoreSelectContract {
    interface IgnoreSelectView extends BaseView<IgnoreSelectPresenter> {
        void onAppAdded(IgnoredApp app);

        void showIgnoredApps(List<IgnoredApp> apps);

        void showLoading();

        void hideLoading();
    }

    interface IgnoreSelectPresenter extends BasePresenter {
        void selectApp(IgnoredApp app);
    }
}

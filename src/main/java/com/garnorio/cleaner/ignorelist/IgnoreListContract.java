/*
 * Pairs the ignored-list screen with its presenter: the view shows, removes and signals loading,
 * and the presenter adds removal confirmation to its inherited BasePresenter calls.
 */
package com.garnorio.cleaner.ignorelist;

import com.garnorio.cleaner.base.presenter.BasePresenter;
import com.garnorio.cleaner.base.view.BaseView;

import java.util.List;

public interface IgnoreListContract {
    interface IgnoreListView extends BaseView<IgnoreListPresenter> {
        void onAppRemoved(IgnoredApp app);

        void showIgnoredApps(List<IgnoredApp> apps);

        void showLoading();

        void hideLoading();
    }

    interface IgnoreListPresenter extends BasePresenter {
        void confirmRemove(IgnoredApp app);
    }
}

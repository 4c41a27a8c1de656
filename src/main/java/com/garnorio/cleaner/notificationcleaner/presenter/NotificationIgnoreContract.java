/*
 * Pairs the ignore-list presenter, which adds toggleIgnore to BasePresenter, with the view it
 * drives: loading shown and hidden around a refresh, the full list via showApps, and single rows
 * via showAppUpdated.
 */
package com.garnorio.cleaner.notificationcleaner.presenter;

import com.garnorio.cleaner.base.presenter.BasePresenter;
import com.garnorio.cleaner.base.view.BaseView;
import com.garnorio.cleaner.model.NotificationIgnoredApp;

import java.util.List;

public interface NotificationIgnoreContract {
  interface IgnorePresenter extends BasePresenter {
    void toggleIgnore(NotificationIgnoredApp app);
  }

  interface IgnoreView extends BaseView<IgnorePresenter> {
    void showLoading();

    void hideLoading();

    void showApps(List<NotificationIgnoredApp> items);

    void showAppUpdated(NotificationIgnoredApp item);
  }
}

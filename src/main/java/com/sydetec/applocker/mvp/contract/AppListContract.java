/*
 * Pairs an app-list view, which shows or hides loading, lists or appends AppInfo entries and can
 * finish, with a refreshable presenter that starts, loads apps and handles clicks on an entry.
 */
package com.sydetec.applocker.mvp.contract;

import com.sydetec.applocker.model.AppInfo;
import com.sydetec.applocker.mvp.BaseView;
import com.sydetec.applocker.presenter.Refreshable;

import java.util.List;

public interface AppListContract {
    public interface AppListView extends BaseView<AppListPresenter> {

        void finish();

        void showLoading();

        void hideLoading();

        void showApps(List<AppInfo> infos);

        void addApp(AppInfo appInfo);

    }

    public interface AppListPresenter extends Refreshable {
        void loadApps();

        void start();

        void onAppClick(AppInfo info);
    }
}

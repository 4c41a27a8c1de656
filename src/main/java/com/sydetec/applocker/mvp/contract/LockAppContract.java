/*
 * Pairs a lock-app view, which lists or appends LockApp entries, toggles loading, shows a count
 * and can finish, with a refreshable presenter that loads apps, handles clicks, reports a lock
 * count and switches locking on or off.
 */
package com.sydetec.applocker.mvp.contract;

import com.sydetec.applocker.model.LockApp;
import com.sydetec.applocker.mvp.BaseView;
import com.sydetec.applocker.presenter.Refreshable;

import java.util.List;

public interface LockAppContract {
    public interface LockAppView extends BaseView{

        void finish();

        void showLoading();

        void hideLoading();

        void showApps(List<LockApp> infos);

        void addApp(LockApp app);

        void showCount(int count);

    }

    public interface LockAppPresenter extends Refreshable {
        void start();

        void loadApps();

        void onAppClick(LockApp app);

        int getLockCount();

        void setLockEnabled(boolean enabled);
    }
}

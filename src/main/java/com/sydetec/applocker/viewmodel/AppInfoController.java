package com.sydetec.applocker.viewmodel;

import com.sydetec.applocker.model.AppInfo;
import com.sydetec.applocker.mvp.contract.AppListContract;

/**
 * Passes a tap on a row of the locked-app list to the presenter.
 */
public class AppInfoController {
    private final AppListContract.AppListPresenter presenter;

    public AppInfoController(AppListContract.AppListPresenter presenter) {
        this.presenter = presenter;
    }

    public void onItemClick(AppInfo info) {
        presenter.onAppClick(info);
    }
}

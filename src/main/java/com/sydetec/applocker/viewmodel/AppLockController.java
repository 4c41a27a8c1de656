package com.sydetec.applocker.viewmodel;

import com.sydetec.applocker.model.LockApp;
import com.sydetec.applocker.mvp.contract.LockAppContract;

/**
 * Passes a tap on a row of the privacy picker to the presenter.
 */
public class AppLockController {
    private final LockAppContract.LockAppPresenter presenter;

    public AppLockController(LockAppContract.LockAppPresenter presenter) {
        this.presenter = presenter;
    }

    public void onItemClick(LockApp app) {
        presenter.onAppClick(app);
    }
}

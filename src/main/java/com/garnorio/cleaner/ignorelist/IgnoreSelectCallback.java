/*
 * Data-binding target for a row tap; it only passes the tapped app on to the presenter's
 * selectApp.
 */
package com.garnorio.cleaner.ignorelist;

public class IgnoreSelectCallback {

    IgnoreSelectContract.IgnoreSelectPresenter presenter;

    public IgnoreSelectCallback(IgnoreSelectContract.IgnoreSelectPresenter presenter) {
        this.presenter = presenter;
    }

    public void onItemClick(IgnoredApp ignoredApp) {
        presenter.selectApp(ignoredApp);
    }
}

/*
 * Click handler bound into each ignored-app row; a tap asks the presenter to confirm removing that
 * app.
 */
package com.garnorio.cleaner.ignorelist;

public class IgnoreListCallback {

    IgnoreListContract.IgnoreListPresenter presenter;

    public IgnoreListCallback(IgnoreListContract.IgnoreListPresenter presenter) {
        this.presenter = presenter;
    }

    public void onItemClick(IgnoredApp app) {
        presenter.confirmRemove(app);
    }
}

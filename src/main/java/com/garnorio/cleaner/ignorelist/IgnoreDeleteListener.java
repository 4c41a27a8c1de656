package com.garnorio.cleaner.ignorelist;

/**
 * Data-binding callback for a row's delete action. It only asks the presenter to confirm.
 */
public class IgnoreDeleteListener {

    IgnoreListContract.IgnoreListPresenter presenter;

    public IgnoreDeleteListener(IgnoreListContract.IgnoreListPresenter presenter) {
        this.presenter = presenter;
    }

    public void onDeleteClick(IgnoredApp app) {
        presenter.confirmRemove(app);
    }
}

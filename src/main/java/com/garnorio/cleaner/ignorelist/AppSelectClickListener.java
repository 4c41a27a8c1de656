package com.garnorio.cleaner.ignorelist;

public class AppSelectClickListener {

    IgnoreSelectContract.IgnoreSelectPresenter presenter;

    public AppSelectClickListener(IgnoreSelectContract.IgnoreSelectPresenter presenter) {
        this.presenter = presenter;
    }

    public void onAppClick(IgnoredApp ignoredApp) {
        presenter.selectApp(ignoredApp);
    }
}

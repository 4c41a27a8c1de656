/*
 * Forwards toggleItem and startSelection calls to the BackupPresenter it was built with, and
 * passes startSelection's boolean result straight back.
 */
package com.garnorio.cleaner.appmgr.ui;

import com.garnorio.cleaner.appmgr.AppInfo;

public class BackupDelegate {

    private BackupContract.BackupPresenter presenter;

    public BackupDelegate(BackupContract.BackupPresenter presenter) {
        this.presenter = presenter;
    }

    public void toggleItem(AppInfo appInfo) {
        presenter.toggleItem(appInfo);
    }

    public boolean startSelection() {
      return   presenter.startSelection();

    }

}

/*
 * Pairs the view and presenter for the installed-app list. The presenter loads and changes AppInfo
 * rows and reports each change back through index-based notify calls, the selection summary and
 * the selection-mode switch. Indices passed to notifyItemChanged and notifyItemRemoved are
 * positions in the list last handed to showItems.
 */
package com.garnorio.cleaner.appmgr.ui;

import com.garnorio.cleaner.appmgr.AppInfo;
import com.garnorio.cleaner.base.presenter.BasePresenter;
import com.garnorio.cleaner.base.view.BaseView;

import java.util.List;

public interface BackupContract {

    interface BackupView extends BaseView<BackupPresenter> {

        void showLoading();

        void hideLoading();

        void showItems(List<AppInfo> list);

        void notifyItemChanged(int index);

        void notifyItemRemoved(int index);

        /**
         * installApkSize arrives already formatted as the total size of the selected rows.
         */
        void showSelectionSummary(int count, String installApkSize);

        void setSelectionMode(boolean selectionMode);

        boolean isSelectionMode();

        void openItem(AppInfo appInfo);

        void onSelectionCleared();
    }

    interface BackupPresenter extends BasePresenter {

        void syncItem(AppInfo appInfo);

        void removeByPackage(String packageName);

        void toggleItem(AppInfo appInfo);

        void clearSelection();

        boolean startSelection();

        void backupSelected();

        void uninstallApp();

        void openApp();

        List<AppInfo> getSelectedItems();
    }
}

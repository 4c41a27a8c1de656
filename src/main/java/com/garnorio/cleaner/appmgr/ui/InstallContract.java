/*
 * Pairs the view and presenter for backed-up APK files. The presenter loads the rows, toggles
 * selection, and installs or deletes the selected files. It reports back through index-based
 * notifications, a selection summary and a selection-mode switch. showEmpty is the state the view
 * shows when loading finds no files.
 */
package com.garnorio.cleaner.appmgr.ui;

import com.garnorio.cleaner.appmgr.AppInfo;
import com.garnorio.cleaner.base.presenter.BasePresenter;
import com.garnorio.cleaner.base.view.BaseView;

import java.util.List;

public interface InstallContract {

    interface InstallView extends BaseView<InstallPresenter> {

        void showLoading();

        void hideLoading();

        void showEmpty();

        void showItems(List<AppInfo> list);

        void notifyItemChanged(int index);

        void notifyItemRemoved(int index);

        void showSelectionSummary(int count, String installApkSize);

        void setSelectionMode(boolean selectionMode);

        boolean isSelectionMode();

        void openItem(AppInfo appInfo);

    }

    interface InstallPresenter extends BasePresenter {

        void toggleItem(AppInfo appInfo);

        boolean startSelection();

        void installSelected();

        void deleteSelected();
    }
}

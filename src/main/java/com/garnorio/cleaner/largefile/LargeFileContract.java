/*
 * Pairs the large-file screen's view and presenter interfaces. The presenter calls the view to
 * show scan progress, results and deletion steps, and the view forwards user actions back to the
 * presenter.
 */
package com.garnorio.cleaner.largefile;

import com.garnorio.cleaner.base.presenter.BasePresenter;
import com.garnorio.cleaner.base.view.BaseView;

import java.io.File;
import java.util.List;

public interface LargeFileContract {

    interface LargeFileView extends BaseView<LargeFilePresenter> {

        void startAnimation();

        void showResult();

        void updateDeleteButton();

        void onFileRemoved(File file);

        void onScanProgress(String name);

        void onCleanFinished(String size);

        void finish();

        void selectFile(File file);

        void setSelectedFiles(List<File> files);

        List<File> getSelectedFiles();

        void resetState();

    }

    interface LargeFilePresenter extends BasePresenter {

        void confirmDelete();

        /**
         * The implementation toggles the file's selection and updates the delete button; it
         * deletes nothing.
         */
        void deleteFile(File file);

        void onSelectAllClick();

        void exit();

    }

}

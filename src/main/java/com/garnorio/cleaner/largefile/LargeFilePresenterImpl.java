/*
 * Drives the large-file screen. refresh starts the view's animation and a LargeFileScanner, whose
 * finish callback hands the found files to the view on the main thread. The selection lives in the
 * view's adapter; this class reads it through getSelectedFiles and toggles it through selectFile.
 * A delete goes from confirmDelete through a dialog to deleteFilesAsync, which resets the view and
 * removes the selected files one at a time. The delete subscription is held in a
 * CompositeDisposable, which exit clears before finishing the view.
 */
package com.garnorio.cleaner.largefile;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.view.View;

import com.garnorio.cleaner.R;
import com.garnorio.cleaner.util.AppStorageUtil;
import com.garnorio.cleaner.view.dialog.BaseDialog;
import com.sydetec.cleaner.engine.trash.TrashCallback;
import com.sydetec.cleaner.engine.trash.TrashItem;
import com.sydetec.cleaner.engine.trash.scanner.LargeFileScanner;
import com.sydetec.common.io.FileUtils;
import com.sydetec.suandroidbase.statics.tracker.EventTracker;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class LargeFilePresenterImpl implements LargeFileContract.LargeFilePresenter {

    private CompositeDisposable disposables = new CompositeDisposable();
    private LargeFileContract.LargeFileView view;
    /**
     * All files from the latest scan, kept to compare against the selection in onSelectAllClick;
     * each finished scan replaces the list rather than adding to it.
     */
    private List<File> foundFiles = new ArrayList<>();

    public LargeFilePresenterImpl(LargeFileContract.LargeFileView view) {
        this.view = view;
    }

    @Override
    @Nullable
    public String getName() {
        return null;
    }

    @Override
    public void refresh() {
        view.startAnimation();
        loadFiles();
    }


    public void loadFiles() {
        // The scanner reports each path through onProgress and the full result through onFinish;
        // per-item results are ignored.
        final LargeFileScanner fileScanner = new LargeFileScanner(view.getContext(), new TrashCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(int progress, String path) {
                view.onScanProgress(path);
            }

            @Override
            public void onItemFound(TrashItem trashItem) {

            }

            @Override
            public void onFinish(List<TrashItem> list) {
                final List<File> files = new ArrayList<>();
                for (TrashItem item : list) {
                    files.add(new File(item.path));
                }
                // Posts to the main looper so that foundFiles and the views change on the UI
                // thread. The list is set on the view before showResult, which sums it.
                Handler handler0 = new Handler(Looper.getMainLooper());
                handler0.post(new Runnable() {
                    @Override
                    public void run() {
                        EventTracker.logEvent("large_files_show", (Map) null);
                        foundFiles = files;
                        view.setSelectedFiles(files);
                        view.showResult();
                    }
                });
            }
        });
        fileScanner.setEnabled(true);
        fileScanner.scan(new ArrayList<TrashItem>());
    }

    @Override
    public void confirmDelete() {
        // Returns with no selection, so the dialog and deleteFilesAsync always have at least one
        // file.
        if (view.getSelectedFiles().size() == 0) {
            return;
        }
        EventTracker.logEvent("large_files_delete", (Map) null);
        final BaseDialog dialog = new BaseDialog(view.getContext());
        dialog.setCancelable(true);
        dialog.showTitle(view.getContext().getResources().getString(R.string.large_file_delete));
        dialog.setMessageRes(R.string.large_file_delete_multi_des);
        dialog.setButtonText(R.string.dialog_base_positive);
        dialog.setPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                deleteFilesAsync();
            }
        });
        dialog.setNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void deleteFilesAsync() {
        // resetState narrows the adapter to the selection first, and only then is the selection
        // read for the delete.
        view.resetState();
        final List<File> files = view.getSelectedFiles();
        // Summed before any deletion, since File.length returns 0 once a file is gone; for
        // example, 120 MB and 80 MB selected give formatSize of 200 MB for the result screen.
        long totalSize = 0;
        for (File file : files) {
            totalSize += file.length();
        }
        final String totalSizeStr = AppStorageUtil.formatSize(totalSize);

        // one file every 400 ms
        DisposableObserver<File> disposable =
                Observable.zip(Observable.fromIterable(files), Observable.interval(400, TimeUnit.MILLISECONDS), new BiFunction<File, Long, File>() {
                    @Override
                    public File apply(File trashItem, Long aLong) throws Exception {
                        // Drops the tick count; the tick only paces emission.
                        return trashItem;
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<File>() {
                    // zip pairs each file with a tick, so with three files onNext runs near 400,
                    // 800 and 1200 ms. After the last file zip completes and onComplete passes on
                    // the size computed beforehand. Results are observed on the main thread, so
                    // deletion and view updates run there.
                    @Override
                    public void onNext(File item) {
                        deleteAndNotify(item);
                    }

                    public void deleteAndNotify(File item) {
                        FileUtils.delete(item);
                        view.onFileRemoved(item);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        view.onCleanFinished(totalSizeStr);
                    }
                });
        // Held so that exit can stop any deletions still pending.
        disposables.add(disposable);
    }

    @Override
    public void deleteFile(File file) {
        // Toggles the file in the adapter's selection and refreshes the button label.
        view.selectFile(file);
        view.updateDeleteButton();
    }

    @Override
    public void onSelectAllClick() {
        // Selects every file; when all are selected already, clears the selection.
        List<File> selected = view.getSelectedFiles();
        // Example: with 5 found and 2 selected, all is false, so only the 3 unselected files are
        // toggled on; with 5 of 5 selected, each one is toggled off.
        boolean all = selected.size() == foundFiles.size();
        for (File file : foundFiles) {
            if (all || !selected.contains(file)) {
                view.selectFile(file);
            }
        }
        view.updateDeleteButton();
    }

    @Override
    public void exit() {
        // Disposing the delete subscription stops any further files from being removed after
        // leaving.
        disposables.clear();
        view.finish();
    }
}

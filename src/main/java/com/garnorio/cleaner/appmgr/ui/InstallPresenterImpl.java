/*
 * Lists the APK files in the backup directory and lets the user select, install or delete them.
 * refresh scans on an IO thread, delivers on the main thread and replaces the items field; an
 * empty scan shows the empty state instead. Selection lives in each row's system flag, which
 * toggleItem flips and getSelectedItems reads back in list order. deleteSelected removes the
 * chosen files from disk and from items, then posts an AppEvent on RxBus for each, with backedUp
 * set to false.
 */
package com.garnorio.cleaner.appmgr.ui;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.annotation.Nullable;
import android.view.View;

import com.hwangjr.rxbus.RxBus;
import com.garnorio.cleaner.R;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import com.garnorio.cleaner.appmgr.AppInfo;
import com.garnorio.cleaner.appmgr.IgnoredAppSet;
import com.garnorio.cleaner.appmgr.event.AppEvent;
import com.garnorio.cleaner.util.AppStorageUtil;
import com.garnorio.cleaner.util.StorageUtils;
import com.garnorio.cleaner.view.dialog.BaseDialog;
import com.sydetec.cleaner.engine.util.PackageUtils;
import com.sydetec.suandroidbase.statics.tracker.EventTracker;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class InstallPresenterImpl implements InstallContract.InstallPresenter {

    private final InstallContract.InstallView view;

    private List<AppInfo> items = new ArrayList<>();

    public InstallPresenterImpl(InstallContract.InstallView view) {
        this.view = view;
    }

    @Nullable
    @Override
    public String getName() {
        return view.getName();
    }

    @Override
    public void refresh() {
        // Three callbacks follow: success replaces items, error hides loading and shows the empty
        // state, and completion hides loading. createLoader errors on an empty scan, so "no files"
        // arrives through the error path.
        view.showLoading();
        createLoader()
                .subscribe(new Consumer<List<AppInfo>>() {
                               @Override
                               public void accept(List<AppInfo> o) {
                                   handleItems(o);
                               }

                               private void handleItems(List<AppInfo> o) {
                                   items = o;
                                   view.showItems(items);
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) {
                                   handleError(throwable);
                               }

                               private void handleError(Throwable throwable) {
                                   view.hideLoading();
                                   view.showEmpty();
                               }
                           }, new Action() {
                               @Override
                               public void run() {
                                   view.hideLoading();
                               }
                           }
                );


    }

    /**
     * Shows a confirmation dialog whose title comes from resources. The message names the app when
     * exactly one row is selected and uses a generic text otherwise. selected is captured before
     * the dialog opens, so the positive button acts on the selection as it was at that moment.
     */
    @Override
    public void deleteSelected() {
        EventTracker.logEvent("app_manager_click_delete", (Map) null);

        final List<AppInfo> selected = getSelectedItems();

        final BaseDialog dialog = new BaseDialog(view.getContext());

        dialog.setCancelable(true);
        dialog.showTitle(view.getContext().getResources().getString(R.string.backup_delete_title));

        if (selected.size() == 1) {
            String des = view.getContext().getResources().getString(R.string.backup_delete_single_des, selected.get(0).appName);
            dialog.setMessage(des);
        } else {
            dialog.setMessageRes(R.string.backup_delete_multi_des);
        }

        dialog.setButtonText(R.string.lock_ok);
        dialog.setPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For each row, the APK is deleted if present, the row is removed from items, and
                // an AppEvent is posted with backedUp cleared.
                for (AppInfo appInfo : selected) {
                    File file = new File(appInfo.apkPath);
                    if (file.exists()) {
                        file.delete();
                    }
                    // index is taken before remove because removal shifts the later rows up by
                    // one.
                    int index = items.indexOf(appInfo);
                    items.remove(appInfo);

                    view.notifyItemRemoved(index);
                    view.showSelectionSummary(0, "");

                    appInfo.backedUp = false;

                    RxBus.get().post(new AppEvent(appInfo));

                    view.setSelectionMode(false);
                    dialog.dismiss();
                }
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

    /**
     * Returns a new list, in items order, of the rows whose system flag is set.
     */
    private List<AppInfo> getSelectedItems() {
        List<AppInfo> selections = new ArrayList<>();
        for (AppInfo item : items) {
            if (item.system) {
                selections.add(item);
            }
        }
        return selections;
    }

    /**
     * Emits one onNext then onComplete for a non-empty scan, and otherwise a single onError. The
     * scan runs on an IO thread and the callbacks arrive on the main thread.
     */
    private Observable<List<AppInfo>> createLoader() {

        return Observable.create(new ObservableOnSubscribe<List<AppInfo>>() {
            @Override
            public void subscribe(ObservableEmitter<List<AppInfo>> e) {

                List<AppInfo> list = scanApkFiles();

                if (null != list && list.size() > 0) {
                    e.onNext(list);
                    e.onComplete();
                } else {
                    e.onError(new Throwable("empty list error"));
                }

            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Reads the backup directory and keeps files with the "apk" extension whose archives
     * PackageManager can parse and that lack the system flag. It builds one backed-up AppInfo per
     * file. A missing directory gives an empty list, which the loader turns into the error path.
     */
    private List<AppInfo> scanApkFiles() {
        List<AppInfo> list = new ArrayList<>();

        PackageManager pm = view.getContext().getPackageManager();

        File file = new File(StorageUtils.getBackupDir());
        if (!file.isDirectory()) {
            return list;
        }

        for (String apk : file.list()) {

            if (StorageUtils.getFileExtension(apk).equals("apk")) {

                PackageInfo info = view.getContext().getPackageManager().getPackageArchiveInfo(StorageUtils.getBackupFilePath(apk), PackageManager.GET_ACTIVITIES);

                // unreadable archives are skipped
                if (info == null) {
                    continue;
                }

                if ((info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                    continue;
                }

                // Pointing sourceDir and publicSourceDir at the archive lets getApplicationLabel
                // and loadIcon load the label and icon from the APK file itself.
                info.applicationInfo.sourceDir = StorageUtils.getBackupFilePath(apk);
                info.applicationInfo.publicSourceDir = StorageUtils.getBackupFilePath(apk);

                AppInfo appInfo = new AppInfo();
                appInfo.apkPath = StorageUtils.getBackupFilePath(apk);
                appInfo.appName = pm.getApplicationLabel(info.applicationInfo).toString();
                appInfo.backedUp = true;
                appInfo.packageName = info.applicationInfo.packageName;
                appInfo.size = new File(appInfo.apkPath).length();
                appInfo.versionCode = info.versionCode;
                appInfo.versionName = "V" + info.versionName;
                appInfo.icon = info.applicationInfo.loadIcon(pm);
                list.add(appInfo);
            }
        }
        return list;
    }

    /**
     * In selection mode, a click flips the row's flag, redraws the row found by identity (==, not
     * equals), and recomputes the count and total size. For example, two selected files of 3 MB
     * and 4 MB report 2 and a formatted 7 MB. Otherwise the click opens the item.
     */
    @Override
    public void toggleItem(AppInfo appInfo) {
        if (view.isSelectionMode()) {
            appInfo.system = !appInfo.system;
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i) == appInfo) {
                    view.notifyItemChanged(i);
                    break;
                }
            }

            List<AppInfo> selectedItems = getSelectedItems();

            long fullSize = 0;
            for (AppInfo selectedItem : selectedItems) {
                fullSize += selectedItem.size;
            }
            view.showSelectionSummary(selectedItems.size(), AppStorageUtil.formatSize(fullSize));

        } else {
            view.openItem(appInfo);
        }
    }

    @Override
    public boolean startSelection() {
        if (!view.isSelectionMode()) {
            view.setSelectionMode(true);
        }
        return true;
    }

    /**
     * Installs the first selected APK from its backup path and records its package in
     * IgnoredAppSet.
     */
    @Override
    public void installSelected() {

        EventTracker.logEvent("app_manager_click_install", (Map) null);
        AppInfo appInfo = getSelectedItems().get(0);
        if (null != appInfo) {
            PackageUtils.installApk(view.getContext(), appInfo.apkPath);
            IgnoredAppSet.add(appInfo.packageName);
        }
    }
}

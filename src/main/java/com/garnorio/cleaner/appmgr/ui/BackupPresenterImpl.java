/*
 * Builds the list of installed apps and drives a selection workflow over it. An app is marked as
 * backed up when the backup folder holds an APK with the same package name and version code.
 * refresh loads the list on an IO thread, delivers it on the main thread and replaces the items
 * field that every other method reads. Selection is stored in each row's system flag: toggleItem,
 * clearSelection and finishBackup change it, and getSelectedItems rebuilds the selection from it
 * on each call. Index notifications to the view rely on items keeping the order the view was
 * given.
 */
package com.garnorio.cleaner.appmgr.ui;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.annotation.Nullable;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.garnorio.cleaner.appmgr.AppInfo;
import com.garnorio.cleaner.appmgr.BackupDialog;
import com.garnorio.cleaner.appmgr.IgnoredAppSet;
import com.garnorio.cleaner.util.AppStorageUtil;
import com.garnorio.cleaner.util.StorageUtils;
import com.sydetec.common.android.IntentUtils;
import com.sydetec.cleaner.engine.util.PackageUtils;
import com.sydetec.suandroidbase.statics.tracker.EventTracker;
import com.sydetec.cleaner.engine.appinfo.AppInfoManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class BackupPresenterImpl implements BackupContract.BackupPresenter {

    private BackupContract.BackupView view;
    /**
     * Replaced as a whole by each successful refresh. The other methods change the objects it
     * holds and look up row positions in it.
     */
    private List<AppInfo> items = new ArrayList<>();

    public BackupPresenterImpl(BackupContract.BackupView view) {
        this.view = view;
    }

    @Nullable
    @Override
    public String getName() {
        return view.getName();
    }

    @Override
    public void refresh() {
        // The loading state stays until onError or onComplete hides it. An empty scan ends in
        // onError, which leaves items as it was and sends no new list to the view.
        view.showLoading();

        createLoader()
                .subscribe(new Observer<List<AppInfo>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }


                    @Override
                    public void onNext(List<AppInfo> o) {
                        handleItems(o);
                    }

                    private void handleItems(List<AppInfo> o) {
                        // Runs on the main thread because createLoader observes there.
                        items = o;
                        view.showItems(items);
                    }


                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                    }

                    @Override
                    public void onComplete() {
                        view.hideLoading();
                    }
                });
    }

    /**
     * Emits the scan result once, or signals an error when the scan finds no apps. A subscriber
     * therefore gets either one onNext followed by onComplete, or a single onError. The scan runs
     * on the IO scheduler because it reads files and package archives.
     */
    private Observable<List<AppInfo>> createLoader() {

        return Observable.create(new ObservableOnSubscribe<List<AppInfo>>() {
            @Override
            public void subscribe(ObservableEmitter<List<AppInfo>> e) {

                List<AppInfo> list = scanInstalledApps();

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
     * Scans the backups first, then compares every installed app against them. An app counts as
     * backed up only when a backup has the same package name and the same version code, so a
     * backup of version 5 does not mark an installed version 6. The running app's own package is
     * skipped, and the result is sorted by AppInfo's natural order. The cost is installed apps
     * times backup files.
     */
    private List<AppInfo> scanInstalledApps() {

        List<AppInfo> existApks = scanBackupApks();
        List<AppInfo> installApps = new ArrayList<>();

        for (com.sydetec.cleaner.engine.appinfo.AppInfo appInfo : AppInfoManager.getInstance(view.getContext()).getAllApps()) {
            if (appInfo.getPackageName().equals(view.getContext().getPackageName())) {
                continue;
            }
            boolean isExists = false;

            AppInfo appInfo1 = toAppEntry(appInfo);
            for (AppInfo apk : existApks) {
                if (apk.packageName.equals(appInfo1.packageName) && apk.versionCode == appInfo1.versionCode) {
                    isExists = true;
                    break;
                }
            }

            appInfo1.backedUp = isExists;
            installApps.add(appInfo1);
        }
        Collections.sort(installApps);
        return installApps;
    }

    /**
     * Copies the engine's app fields into a UI AppInfo. size is the length of the APK file on
     * disk, and File.length gives 0 when the file is missing. versionName gets a "V" prefix, so
     * "2.1" becomes "V2.1".
     */
    private AppInfo toAppEntry(com.sydetec.cleaner.engine.appinfo.AppInfo appInfo) {
        AppInfo appInfo1 = new AppInfo();
        appInfo1.apkPath = appInfo.getApkPath();
        appInfo1.lastUsedTime = appInfo.getLastUsedTime();
        appInfo1.installTime = appInfo.getInstallTime();
        appInfo1.appName = appInfo.getAppName();
        appInfo1.backedUp = false;
        appInfo1.packageName = appInfo.getPackageName();
        appInfo1.size = new File(appInfo.getApkPath()).length();
        appInfo1.versionCode = appInfo.getVersionCode();
        appInfo1.versionName = "V" + appInfo.getVersionName();
        appInfo1.icon = appInfo.getIcon();
        return appInfo1;
    }

    /**
     * Lists the APK files in the backup directory, reading each archive through PackageManager; a
     * missing directory yields an empty list. Files are picked by the "apk" extension alone, and
     * the null check then drops any such file that PackageManager cannot parse. The time fields
     * come from the archive's PackageInfo.
     */
    private List<AppInfo> scanBackupApks() {

        List<AppInfo> list = new ArrayList<>();

        AppInfo appInfo;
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

                // Archives that declare the system flag are left out of the backup list, so they
                // can never mark an installed app as backed up.
                if ((info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                    continue;
                }

                appInfo = new AppInfo();
                appInfo.apkPath = StorageUtils.getBackupFilePath(apk);
                appInfo.appName = pm.getApplicationLabel(info.applicationInfo).toString();
                appInfo.backedUp = true;
                appInfo.packageName = info.applicationInfo.packageName;
                appInfo.size = new File(appInfo.apkPath).length();
                appInfo.versionCode = info.versionCode;
                appInfo.versionName = "V" + info.versionName;
                appInfo.lastUsedTime = info.lastUpdateTime;
                appInfo.installTime = info.firstInstallTime;
                appInfo.icon = info.applicationInfo.loadIcon(pm);
                list.add(appInfo);
            }
        }
        return list;
    }

    /**
     * In selection mode, a click flips the row's system flag, redraws that row if it is in items,
     * and recomputes the summary from scratch. For example, selected sizes of 10 MB and 5 MB give
     * a count of 2 and a formatted 15 MB. Outside selection mode, the click opens the app instead.
     */
    @Override
    public void toggleItem(AppInfo appInfo) {
        if (view.isSelectionMode()) {
            appInfo.system = !appInfo.system;
            // indexOf relies on AppInfo.equals. A result of -1 means the object is not in the
            // current list, and then no row notification is sent.
            int index = items.indexOf(appInfo);
            if (index >= 0) {
                view.notifyItemChanged(index);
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

    /**
     * Returns true in every case, and switches the view into selection mode only when it is not
     * already in it.
     */
    @Override
    public boolean startSelection() {
        if (!view.isSelectionMode()) {
            view.setSelectionMode(true);
        }
        return true;
    }

    /**
     * Logs a click event with no parameters, then hands the dialog the selection as it is now.
     * When the dialog reports completion, finishBackup marks rows from a fresh getSelectedItems
     * call.
     */
    @Override
    public void backupSelected() {

        EventTracker.logEvent("app_manager_click_backup", (Map) null);

        BackupDialog dialog = new BackupDialog(view.getContext(), getSelectedItems());
        dialog.setListener(new BackupDialog.BackupFinishListener() {
            @Override
            public void onBackupFinished() {
                finishBackup();
            }
        });
        dialog.show();
    }

    /**
     * Marks each still-selected row as backed up and clears its selection flag before leaving
     * selection mode, so the next getSelectedItems call returns an empty list.
     */
    private void finishBackup() {
        for (AppInfo appInfo : getSelectedItems()) {
            appInfo.backedUp = true;
            appInfo.system = false;
        }
        view.setSelectionMode(false);
    }

    /**
     * Launches the first app in the current selection by its package name.
     */
    @Override
    public void openApp() {
        EventTracker.logEvent("app_manager_click_open", (Map) null);
        AppInfo appInfo = getSelectedItems().get(0);
        IntentUtils.launchApp(view.getContext(), appInfo.packageName);
    }

    /**
     * Starts an uninstall of the first selected app and adds its package to IgnoredAppSet. The row
     * stays in items until removeByPackage is called for that package.
     */
    @Override
    public void uninstallApp() {
        EventTracker.logEvent("app_manager_click_uninstall", (Map) null);
        if (getSelectedItems().size() > 0) {
            AppInfo appInfo = getSelectedItems().get(0);
            PackageUtils.uninstallPackage(view.getContext(), appInfo.packageName, true);
            IgnoredAppSet.add(appInfo.packageName);
        }
    }

    /**
     * Copies only the backedUp flag, matching by package name so the argument may be a different
     * object. Only the first matching row is updated and redrawn.
     */
    @Override
    public void syncItem(AppInfo appInfo) {
        for (AppInfo item : items) {

            if (item.packageName.equals(appInfo.packageName)) {
                item.backedUp = appInfo.backedUp;
                view.notifyItemChanged(items.indexOf(item));
                break;
            }
        }
    }

    @Override
    public void removeByPackage(String packageName) {
        // Removing inside the for-each is followed at once by break, so the iterator never
        // advances over the changed list. The summary is recomputed because the removed row may
        // have been selected.
        for (AppInfo item : items) {
            if (item.packageName.equals(packageName)) {
                int index = items.indexOf(item);
                items.remove(item);
                view.notifyItemRemoved(index);
                List<AppInfo> selectedItems = getSelectedItems();

                long fullSize = 0;
                for (AppInfo selectedItem : selectedItems) {
                    fullSize += selectedItem.size;
                }
                view.showSelectionSummary(selectedItems.size(), AppStorageUtil.formatSize(fullSize));
                break;
            }
        }
    }

    /**
     * Clears every row's selection flag but leaves selection mode as it is; the view learns of
     * this through onSelectionCleared.
     */
    @Override
    public void clearSelection() {
        for (AppInfo item : items) {
            item.system = false;
        }
        view.onSelectionCleared();
    }

    /**
     * Builds a new list in items order on each call, so callers get a snapshot that later toggles
     * do not change.
     */
    @Override
    public List<AppInfo> getSelectedItems() {
        List<AppInfo> selections = new ArrayList<>();
        for (AppInfo item : items) {
            if (item.system) {
                selections.add(item);
            }
        }
        return selections;  }
}

/*
 * Loads the ignored apps for the list screen on an IO thread and merges two database queries,
 * user-added rows then default rows, into one list delivered on the main thread. On the first run,
 * when no default rows exist, the installed system apps are stored as defaults inside one
 * transaction. Icons are not stored, so they are looked up again from the PackageManager on every
 * load. Removal goes through a confirmation dialog before the view is told to drop the app.
 */
package com.garnorio.cleaner.ignorelist;

import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Select;
import com.garnorio.cleaner.R;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class IgnoreListPresenterImpl implements IgnoreListContract.IgnoreListPresenter {

    private IgnoreListContract.IgnoreListView view;
    /**
     * Rebuilt by each refresh and filled by onNext; this same list object is later handed to the
     * view and its adapter.
     */
    private List<IgnoredApp> ignoredApps = new ArrayList<>();

    public IgnoreListPresenterImpl(IgnoreListContract.IgnoreListView view) {
        this.view = view;
    }

    /**
     * Built once per presenter, and each subscription reruns the query on an IO thread; view is
     * read only inside subscribe, after the constructor has assigned it.
     */
    private Observable<List<IgnoredApp>> defaultAppsObservable
            = Observable.create(new ObservableOnSubscribe<List<IgnoredApp>>() {
        @Override
        public void subscribe(ObservableEmitter<List<IgnoredApp>> e) throws Exception {
            List<IgnoredApp> defaultApps = new Select()
                    .from(IgnoredApp.class)
                    .where("isDefaultApp = ?", 1)
                    .execute();
            // A null result and an empty result both count as no defaults stored yet.
            if (defaultApps == null || defaultApps.size() <= 0) {
                // First run: store the installed system apps as the default list
                defaultApps = getSystemApps();
                // The saves are committed together only because setTransactionSuccessful runs
                // before endTransaction.
                ActiveAndroid.beginTransaction();
                for (IgnoredApp app : defaultApps) {
                    app.isDefaultApp = true;
                    app.save();
                }
                ActiveAndroid.setTransactionSuccessful();
                ActiveAndroid.endTransaction();
            } else {
                for (IgnoredApp app : defaultApps) {
                    try {
                        // A package that is no longer installed keeps a null icon, but its row
                        // stays in the list.
                        app.icon = view.getContext().getPackageManager()
                                .getPackageInfo(app.packageName, 0)
                                .applicationInfo.loadIcon(view.getContext().getPackageManager());
                    } catch (PackageManager.NameNotFoundException e1) {
                        e1.printStackTrace();
                    }
                }

            }

            if (defaultApps != null && defaultApps.size() > 0) {
                e.onNext(defaultApps);
                e.onComplete();
            } else {
                // Under concatArrayDelayError this error is reported only after the other source
                // has finished.
                e.onError(new Throwable("empty list error"));
            }
        }
    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

    private Observable<List<IgnoredApp>> installedAppsObservable
            = Observable.create(new ObservableOnSubscribe<List<IgnoredApp>>() {
        @Override
        public void subscribe(ObservableEmitter<List<IgnoredApp>> e) throws Exception {
            // Unlike the default source, an empty result here completes without emitting, so a
            // user with no added apps still gets the defaults.
            List<IgnoredApp> apps = loadIgnoredAppsFromDb();
            if (apps != null && apps.size() > 0) {
                e.onNext(apps);
            }
            e.onComplete();
        }
    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

    @Override
    public void refresh() {
        view.showLoading();
        // A fresh list on each refresh keeps repeated refreshes from duplicating entries.
        ignoredApps = new ArrayList<>();
        // concatArrayDelayError keeps one failing source from cutting off the other, and emits the
        // user apps before the default apps, the order the adapter expects.
        Observable.concatArrayDelayError(installedAppsObservable, defaultAppsObservable)
                .subscribe(new Observer<List<IgnoredApp>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<IgnoredApp> value) {
                        addApps(value);
                    }

                    // With delayed errors this runs after both sources finish and replaces
                    // onComplete, so the collected apps are not passed to the view and only the
                    // spinner stops.
                    @Override
                    public void onError(Throwable e) {
                        System.out.println("error:" + e.toString());
                        view.hideLoading();
                    }

                    @Override
                    public void onComplete() {
                        // Hands over the merged list with user apps first, which the adapter's
                        // section split depends on.
                        view.showIgnoredApps(ignoredApps);
                        view.hideLoading();
                    }
                });
    }

    private void addApps(List<IgnoredApp> apps) {
        ignoredApps.addAll(apps);
    }

    @Override
    public void confirmRemove(IgnoredApp app) {
        // The dialog needs an activity context, which the view provides.
        AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext(), R.style.MyDialogTheme);
        builder.setMessage(R.string.ignore_remove_hint);
        builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Only the positive button removes; the view forwards to the adapter, which also
                // deletes the stored row.
                view.onAppRemoved(app);
            }
        })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Scans every installed package and keeps those with FLAG_SYSTEM set, marking each as a system
     * and default app with its label and icon; nothing is saved here.
     */
    private List<IgnoredApp> getSystemApps() {
        List<IgnoredApp> apps = new ArrayList<>();
        PackageManager packageManager = view.getContext().getPackageManager();
        List<PackageInfo> packs = packageManager.getInstalledPackages(0);
        for (PackageInfo packageInfo : packs) {
            String pkgName = packageInfo.applicationInfo.packageName;
            if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                IgnoredApp app = new IgnoredApp();
                app.isSystemApp = true;
                app.isDefaultApp = true;
                app.appName = packageManager.getApplicationLabel(packageInfo.applicationInfo).toString();
                app.packageName = pkgName;
                app.icon = packageInfo.applicationInfo.loadIcon(packageManager);
                apps.add(app);
            }
        }
        return apps;
    }

    private List<IgnoredApp> loadIgnoredAppsFromDb() {
        // Rows stored with isDefaultApp 0 are the apps the user added on the selection screen.
        List<IgnoredApp> apps = new Select()
                .from(IgnoredApp.class)
                .where("isDefaultApp = ?", 0)
                .execute();
        for (IgnoredApp app : apps) {
            try {
                app.icon = view.getContext().getPackageManager()
                        .getPackageInfo(app.packageName, 0)
                        .applicationInfo.loadIcon(view.getContext().getPackageManager());
            } catch (PackageManager.NameNotFoundException e1) {
                e1.printStackTrace();
            }
        }
        return apps;
    }

    @Nullable
    @Override
    public String getName() {
        return "ignore_list";
    }
}

/*
 * Builds the candidate list for the selection screen from installed packages that have no stored
 * ignore row, leaving out this app's own package. The scan runs on an IO thread and the result is
 * delivered on the main thread. An empty result is reported as an error, which only stops the
 * spinner. Picks pass straight through to the view.
 */
package com.garnorio.cleaner.ignorelist;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.annotation.Nullable;

import com.activeandroid.query.Select;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class IgnoreSelectPresenterImpl implements IgnoreSelectContract.IgnoreSelectPresenter {

    private IgnoreSelectContract.IgnoreSelectView view;

    public IgnoreSelectPresenterImpl(IgnoreSelectContract.IgnoreSelectView view) {
        this.view = view;
    }

    @Override
    public void refresh() {
        view.showLoading();
        // Each refresh creates and subscribes a new observable, so the scan reruns every time.
        createLoadObservable().subscribe(new Observer<List<IgnoredApp>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<IgnoredApp> value) {
                view.showIgnoredApps(value);
            }

            @Override
            public void onError(Throwable e) {
                // Reached when no candidates remain; the adapter keeps whatever list it already
                // had.
                view.hideLoading();
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

    @Override
    public void selectApp(IgnoredApp app) {
        // No work is done here; the view checks the click lock, saves the app and notifies the
        // list screen.
        view.onAppAdded(app);
    }

    private Observable<List<IgnoredApp>> createLoadObservable() {
        return Observable.create(new ObservableOnSubscribe<List<IgnoredApp>>() {
            @Override
            public void subscribe(ObservableEmitter<List<IgnoredApp>> e) throws Exception {
                List<IgnoredApp> apps = loadUninstalledApps();
                if (apps != null && apps.size() > 0) {
                    e.onNext(apps);
                    e.onComplete();
                } else {
                    e.onError(new Throwable("empty list error"));
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    // Installed apps that are not ignored yet, without this app itself
    private List<IgnoredApp> loadUninstalledApps() {
        // Reads every stored row, default and user-added alike, so both kinds are left out of the
        // candidates.
        List<IgnoredApp> ignoredApps = new Select().from(IgnoredApp.class).execute();
        List<IgnoredApp> unInstalledApps = new ArrayList<>();
        PackageManager packageManager = view.getContext().getPackageManager();
        List<PackageInfo> packs = packageManager.getInstalledPackages(0);
        for (PackageInfo packageInfo : packs) {
            String pkgName = packageInfo.applicationInfo.packageName;
            boolean installed = false;
            // Linear search of the stored rows by package name for each installed package, so the
            // cost grows with both counts.
            for (IgnoredApp app : ignoredApps) {
                if (app.packageName.equals(pkgName)) {
                    installed = true;
                    break;
                }
            }
            // Example: with stored rows for two packages, an installed third package that is not
            // this app becomes a candidate, while the two stored packages and this app are
            // skipped.
            if (!installed && !pkgName.equals(view.getContext().getPackageName())) {
                IgnoredApp app = new IgnoredApp();
                // The system flag is copied only for display; every candidate is created as
                // non-default, so once saved it lands in the list screen's user section.
                if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                    app.isSystemApp = true;
                } else {
                    app.isSystemApp = false;
                }
                app.isDefaultApp = false;
                app.appName = packageManager.getApplicationLabel(packageInfo.applicationInfo).toString();
                app.packageName = pkgName;
                app.icon = packageInfo.applicationInfo.loadIcon(packageManager);
                unInstalledApps.add(app);
            }
        }
        return unInstalledApps;
    }

    @Nullable
    @Override
    public String getName() {
        return "ignore_list_select";
    }
}

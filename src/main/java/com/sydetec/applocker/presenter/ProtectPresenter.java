/*
 * Runs the first-use screen that suggests apps to lock. refresh loads launchable installed apps on
 * an IO thread, pre-checks those in a fixed package list or containing "gallery", sorts them, and
 * shows them with a count of the pre-checked ones. Taps only flip an in-memory checked flag;
 * nothing reaches the database until setLockEnabled saves every checked app in one transaction and
 * moves on to pattern setup. The apps field holds the last loaded list, which getLockCount and
 * setLockEnabled both read.
 */
package com.sydetec.applocker.presenter;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.activeandroid.ActiveAndroid;
import com.sydetec.applocker.activity.PatternSetActivity;
import com.sydetec.applocker.analytics.AppStatics;
import com.sydetec.applocker.mvp.contract.LockAppContract;
import com.sydetec.applocker.model.LockApp;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ProtectPresenter implements LockAppContract.LockAppPresenter {
    /**
     * Exact package names that start out checked and lockable; matching is by equality, so any
     * other package name is not covered.
     */
    private static String[] DEFAULT_LOCKED_PACKAGES = new String[]{
            "com.facebook.katana",
            "com.whatsapp",
            "com.facebook.orca",
            "com.snapchat.android",
            "com.instagram.android",
            "jp.naver.line.android",
            "com.google.android.gm",
            "com.google.android.apps.plus",
            "com.twitter.android",
            "com.android.contacts",
            "com.android.mms",
            "com.android.chrome",
            "com.android.dialer",
            "com.google.android.apps.photos"
    };


    private LockAppContract.LockAppView view;
    /**
     * Counts the apps pre-checked during the last load. It is reset in refresh, increased on the
     * IO thread in queryInstalledApps and read in onComplete, and it does not follow later taps.
     */
    private int lockedCount = 0;
    /**
     * Empty until the first load delivers, so before then getLockCount returns 0 and
     * setLockEnabled saves nothing.
     */
    private List<LockApp> apps = new ArrayList<>();


    public ProtectPresenter(LockAppContract.LockAppView v) {
        view = v;
    }

    @Override
    public void refresh() {
        view.showLoading();
        lockedCount = 0;
        loadAppsObservable().subscribe(new Observer<List<LockApp>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<LockApp> list) {
                onLoaded(list);
            }


            public void onLoaded(List<LockApp> appInfo) {
                // Replacing the stored list makes later taps, counts and saves refer to the same
                // objects the view is showing.
                apps = appInfo;
                view.showApps(apps);
            }

            @Override
            public void onError(Throwable e) {
                System.out.println(e.toString());
                // On error the count shown is 0 and the app list is not replaced.
                view.showCount(0);
            }

            @Override
            public void onComplete() {
                view.showCount(lockedCount);
            }
        });
    }

    @Override
    public void onAppClick(LockApp appInfo) {
        // Only the checked flag changes; lockable and the database are updated later in
        // setLockEnabled.
        appInfo.checked = !appInfo.checked;
        view.addApp(appInfo);
    }

    @Override
    public void loadApps() {
        AppStatics.logEvent("applock", "first_enter", "click_back");
        view.finish();
    }

    @Override
    public void start() {
        view.hideLoading();
    }

    @Override
    public void setLockEnabled(boolean isProtect) {
        AppStatics.logEvent("applock", "first_enter", "click_protect");
        // All saves share one transaction; if any save throws, setTransactionSuccessful is skipped
        // and endTransaction rolls back every save.
        ActiveAndroid.beginTransaction();
        try {
            for (LockApp app : apps) {
                // Unchecked apps are neither written nor deleted here, so rows saved earlier stay
                // as they were.
                if (app.checked) {
                    app.lockable = true;
                    app.save();
                }
            }
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
        if (isProtect) {
            // The transition variant casts the view's context to Activity, so that context must be
            // an Activity when isProtect is true.
            PatternSetActivity.startWithTransition((Activity) view.getContext());
        } else {
            PatternSetActivity.start(view.getContext());
        }
        view.finish();
    }

    @Override
    public int getLockCount() {
        // Counts the current checked flags, so unlike lockedCount it reflects the user's taps.
        int count = 0;
        for (LockApp app : apps) {
            if (app.checked) {
                count++;
            }
        }
        return count;
    }

    private Observable<List<LockApp>> loadAppsObservable() {
        return Observable.create(new ObservableOnSubscribe<List<LockApp>>() {
            @Override
            public void subscribe(ObservableEmitter<List<LockApp>> emitter) {
                List<LockApp> apps = queryInstalledApps();
                if (apps != null && apps.size() > 0) {
                    emitter.onNext(apps);
                    emitter.onComplete();
                } else {
                    emitter.onError(new Throwable("empty list error"));
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private List<LockApp> queryInstalledApps() {
        List<LockApp> appInfoList = new ArrayList<>();
        final PackageManager pm = view.getContext().getPackageManager();
        List<PackageInfo> packages = pm.getInstalledPackages(0);
        // filter candidate apps
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> apps = pm.queryIntentActivities(mainIntent, 0);

        // build a set for quick search
        Set<String> appNameSet = new HashSet<>();
        for (ResolveInfo app : apps) {
            appNameSet.add(app.activityInfo.packageName);
        }

        for (PackageInfo packageInfo : packages) {
            if (appNameSet.contains(packageInfo.packageName)) {
                LockApp app = new LockApp();
                app.appName = pm.getApplicationLabel(packageInfo.applicationInfo).toString();
                app.packageName = packageInfo.packageName;
                app.icon = packageInfo.applicationInfo.loadIcon(pm);
                // Pre-checked apps get all three flags set and raise lockedCount; the rest get all
                // three cleared.
                if (isDefaultLocked(app.packageName)) {
                    app.checked = true;
                    app.lockable = true;
                    app.isPrivacyApp = true;
                    lockedCount++;
                } else {
                    app.checked = false;
                    app.lockable = false;
                    app.isPrivacyApp = false;
                }
                appInfoList.add(app);
            }
        }

        // The list is ordered by LockApp's own natural ordering before it is emitted.
        Collections.sort(appInfoList);

        return appInfoList;
    }

    private boolean isDefaultLocked(String packageName) {
        // Any package whose name contains "gallery" anywhere counts as a default, e.g. one ending
        // in ".gallery3d"; the fixed list is checked only when that test fails.
        if (packageName.contains("gallery")) return true;
        for (String p : DEFAULT_LOCKED_PACKAGES) {
            if (p.equals(packageName)) {
                return true;
            }
        }
        return false;
    }
}

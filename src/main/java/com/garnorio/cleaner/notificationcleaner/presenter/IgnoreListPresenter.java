/*
 * Builds the list of installed apps, leaving out system apps and this app, and marks an app as
 * ignored when a stored NotificationIgnoredApp row has its packageName. refresh does this work on
 * the io scheduler and delivers the list on the main thread. It calls showLoading before the work
 * and hideLoading after completion or error. toggleIgnore flips one app's flag, tells the view,
 * and saves or deletes that app's row.
 */
package com.garnorio.cleaner.notificationcleaner.presenter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.annotation.Nullable;

import com.activeandroid.query.Select;
import com.garnorio.cleaner.model.NotificationIgnoredApp;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class IgnoreListPresenter
    implements NotificationIgnoreContract.IgnorePresenter {

  private NotificationIgnoreContract.IgnoreView view;

  public IgnoreListPresenter(NotificationIgnoreContract.IgnoreView view) {
    this.view = view;
  }

  @Override public void refresh() {
    view.showLoading();

    Observable.create(new ObservableOnSubscribe<List<NotificationIgnoredApp>>() {
      @Override public void subscribe(ObservableEmitter<List<NotificationIgnoredApp>> e) {
        List<NotificationIgnoredApp> items = loadInstalledApps();
        // An empty result emits nothing, so only onComplete runs: loading is hidden and showApps
        // is not called.
        if (items != null && items.size() > 0) {
          e.onNext(items);
        }
        e.onComplete();
      }
    })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<Object>() {
          @Override
          public void onSubscribe(Disposable d) {
          }

          @Override
          public void onNext(Object items) {
            // The observer is typed Object, so the list is cast back here.
            showApps((List<NotificationIgnoredApp>) items);
          }

          @Override
          public void onError(Throwable e) {
            // A failure in the query or in PackageManager only hides loading; nothing else is
            // shown.
            view.hideLoading();
          }

          @Override
          public void onComplete() {
            view.hideLoading();
          }

          public void showApps(List<NotificationIgnoredApp> items) {
            view.showApps(items);
          }
        });
  }

  /**
   * The flag is flipped and shown before anything is stored. Ignored apps are saved. Un-ignored
   * apps delete their row, found by packageName unless saved here, and a missing row is skipped.
   */
  @Override public void toggleIgnore(NotificationIgnoredApp app) {
    app.ignored = !app.ignored;
    view.showAppUpdated(app);
    if (app.ignored) {
      app.save();
    } else {
      // An app saved in this session deletes its own row, so a later save inserts it again.
      NotificationIgnoredApp found = app.getId() != null ? app :
          new Select().from(NotificationIgnoredApp.class)
              .where("packageName= ?", app.packageName).executeSingle();
      // found is null when no stored row has this packageName.
      if (found != null) {
        found.delete();
      }
    }
  }

  /**
   * Runs on the io thread. It reads every stored ignored row once, then walks the installed
   * packages and builds a fresh NotificationIgnoredApp with label, package name and icon for each
   * one kept.
   */
  private List<NotificationIgnoredApp> loadInstalledApps() {
    List<NotificationIgnoredApp> ignored =
        new Select()
            .from(NotificationIgnoredApp.class)
            .execute();

    List<NotificationIgnoredApp> items = new ArrayList<>();
    PackageInfo info;
    Context context = view.getContext();
    PackageManager pkgManager = context.getPackageManager();
    String pkgName;
    List<PackageInfo> packages = pkgManager.getInstalledPackages(0);
    for (int i = 0; i < packages.size(); i++) {
      info = packages.get(i);
      pkgName = info.applicationInfo.packageName;

      // Don't show itself and system apps
      if (!pkgName.equals(context.getPackageName()) &&
          (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
        NotificationIgnoredApp app = new NotificationIgnoredApp();
        app.appName = pkgManager.getApplicationLabel(info.applicationInfo).toString();
        app.packageName = pkgName;
        app.ignored = false;
        app.icon = info.applicationInfo.loadIcon(pkgManager);
        // A linear search of the stored rows by packageName. For example, a stored row for
        // com.example.mail makes the installed com.example.mail come back with ignored true, while
        // packages with no row stay false.
        for (NotificationIgnoredApp item : ignored) {
          if (app.packageName.equals(item.packageName)) {
            app.ignored = true;
            break;
          }
        }
        items.add(app);
      }
    }
    return items;
  }

  @Nullable @Override public String getName() {
    return "NotificationIgnore";
  }
}

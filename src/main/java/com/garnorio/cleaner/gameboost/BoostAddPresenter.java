/*
 * Lists launchable installed apps that are not yet saved as boost entries, and lets the user add
 * one. refresh shows loading, then loadCandidates reads the saved BoostApp rows and scans the
 * package manager on the io scheduler. It drops packages that are already saved and delivers what
 * remains to the view on the main thread. addApp posts the chosen app on the RxBus, where
 * GameBoostActivity's onBoostAppAdd picks it up. It then saves the app and tells the view to
 * remove it from the candidates.
 */
package com.garnorio.cleaner.gameboost;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.support.annotation.Nullable;

import com.activeandroid.query.Select;
import com.hwangjr.rxbus.RxBus;
import com.garnorio.cleaner.gameboost.holder.BoostAppHolder;
import com.garnorio.cleaner.gameboost.model.BoostApp;
import com.sydetec.suandroidbase.statics.tracker.EventTracker;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BoostAddPresenter implements GameBoostContract.Presenter {
	private GameBoostContract.View2 view;

	public BoostAddPresenter(GameBoostContract.View2 view) {
		this.view = view;
	}

	// region presenter contract
	@Override
	public void refresh() {
		// 开始loading
		view.showLoading();

		// loadCandidates already sets subscribeOn(io) and observeOn(main), so every callback below
		// runs on the main thread.
		loadCandidates()
						.subscribe(new Observer<List<BoostApp>>() {
							@Override
							public void onSubscribe(Disposable d) {
							}

							@Override
							public void onNext(List<BoostApp> apps) {
								// onNext fires at most once, with the filtered list. That list can
								// be empty when every launchable app has already been saved.
								deliver(apps);
							}

							public void deliver(List<BoostApp> apps) {
								view.showApps(apps);
							}

							// An empty scan arrives here as an error, so the view keeps its
							// current list and only the spinner stops.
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

	@Override
	public void close() {
		view.finish();
	}

	/**
	 * The bus post hands the home grid this same instance before it is saved, and the view then
	 * drops it from the candidate list.
	 */
	@Override
	public void addApp(BoostApp app) {
		// notify update the home page
		RxBus.get().post(new BoostAppHolder(app));

		// track the event
		EventTracker.track("game_boost", "add", "game");

		// persist to db
		app.save();

		// update dialog
		view.showAddedApp(app);
	}

	@Override
	public @Nullable String getName() {
		return null;
	}
	// endregion

	// region data provider
	private Observable<List<BoostApp>> loadCandidates() {
		// 读取之前添加过的列表
		final List<BoostApp> existingApps = new Select().from(BoostApp.class).execute();

		// existingApps is queried when loadCandidates is called, on the caller's thread, not on
		// the io scheduler. The filter below compares against that snapshot.
		return Observable.create(new ObservableOnSubscribe<List<BoostApp>>() {
			@Override
			public void subscribe(ObservableEmitter<List<BoostApp>> emitter) {
				// 读取所有可启动的应用
				List<BoostApp> apps = scanInstalledApps();
				// A scan with no launchable apps errors instead of emitting. A non-empty scan
				// whose apps are all filtered out still reaches toList and emits an empty list.
				if (null != apps && apps.size() > 0) {
					emitter.onNext(apps);
					emitter.onComplete();
				} else {
					emitter.onError(new Throwable("empty list error"));
				}
			}
		}).flatMap(new Function<List<BoostApp>, ObservableSource<BoostApp>>() {
			@Override
			public ObservableSource<BoostApp> apply(List<BoostApp> boostApps) {
				// 分解结果集
				return Observable.fromIterable(boostApps);
			}
		}).filter(new Predicate<BoostApp>() {
			// 过滤结果集
			@Override
			public boolean test(BoostApp boostApp) {
				// 过滤已经添加过的应用
				boolean ret = true;
				// Each candidate is checked against every saved row by packageName. For n
				// candidates and m saved rows that is up to n×m comparisons, and a saved row with
				// a null packageName would throw here.
				for (BoostApp one : existingApps) {
					if (one.packageName.equals(boostApp.packageName)) {
						ret = false;
						break;
					}
				}
				return ret;
			}
		}).toList().toObservable().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
	}

	/**
	 * Keeps installed packages that own a launcher activity. Example: installed {a, b, c} and
	 * launcher activities from {a, c, c} give the set {a, c}, so two BoostApps are built. Their
	 * icons load here, on the io thread.
	 */
	private List<BoostApp> scanInstalledApps() {
		List<BoostApp> apps = new ArrayList<>();

		// 获得PackageManager对象
		PackageManager pm = view.getContext().getPackageManager();
		// 获得系统中所有的安装包信息
		List<PackageInfo> pisSystem = pm.getInstalledPackages(0);

		// 获得所有启动Activity的信息，类似于Launch界面
		Intent intent = new Intent(Intent.ACTION_MAIN, null);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		List<ResolveInfo> ris = pm.queryIntentActivities(intent, 0);

		// A package with several launcher activities appears once in the set. Output is driven by
		// the installed-package loop, so each package yields at most one BoostApp.
		Set<String> mLaunchPackages = new HashSet<>();
		for (ResolveInfo ri : ris) {
			mLaunchPackages.add(ri.activityInfo.packageName);
		}

		for (PackageInfo pi : pisSystem) {
			boolean mNeedApp = mLaunchPackages.contains(pi.packageName);
			if (mNeedApp) {
				BoostApp app = new BoostApp();

				// 获得应用程序的label
				app.appName = pm.getApplicationLabel(pi.applicationInfo).toString();
				// 得到应用程序的包名
				app.packageName = pi.packageName;
				// 得到版本信息
				app.versionName = pi.versionName;

				// get icon
				app.icon = pi.applicationInfo.loadIcon(pm);

				apps.add(app);
			}
		}

		return apps;
	}

	// endregion
}

/*
 * Drives the saved boost-app grid. refresh shows a guide dialog on the first run only and shows
 * loading. queryBoostApps then seeds default rows on first run, loads all saved BoostApp rows,
 * attaches their icons and delivers them on the main thread. removeApp deletes the saved row
 * before updating the view. launchApp and openAddPage track an event, then start the countdown
 * screen or the add page. State lives in the ActiveAndroid table, which BoostAddPresenter also
 * reads and writes, and in the BoostPrefs flags.
 */
package com.garnorio.cleaner.gameboost;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.support.annotation.Nullable;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Select;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.garnorio.cleaner.gameboost.model.BoostApp;
import com.garnorio.cleaner.util.StorageUtils;
import com.garnorio.cleaner.view.dialog.GameBoostGuideDialog;
import com.sydetec.suandroidbase.statics.tracker.EventTracker;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BoostPresenter implements BoostContract.Presenter {
	private BoostContract.View2 view;

	/**
	 * Gson fills only packageName from each array element, and any other keys in an entry are
	 * ignored.
	 */
	private class PresetEntry {
		// JSON key used in game.json
		@SerializedName("a")
		String packageName;
	}

	public BoostPresenter(BoostContract.View2 view) {
		this.view = view;
	}

	@Override
	public @Nullable String getName() {
		return null;
	}

	// region presenter contract
	@Override
	public void refresh() {
		// 第一次打开，显示一下对话框
		if (!BoostPrefs.isHintShown()) {
			// isHintShown sets the flag as it reads it, so the dialog opens on the first refresh
			// only.
			showHintDialog();
		}

		// 开始loading
		view.showLoading();

		// An empty table reaches onError, so the view's list stays as it is and only the spinner
		// stops.
		queryBoostApps()
						.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
						.subscribe(new Observer<List<BoostApp>>() {
							@Override
							public void onSubscribe(Disposable d) {

							}

							@Override
							public void onNext(List<BoostApp> apps) {
								deliver(apps);
							}

							public void deliver(List<BoostApp> apps) {
								view.showApps(apps);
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

	@Override
	public void close() {
		view.finish();
	}

	@Override
	public void removeApp(BoostApp app) {
		// remove from db
		BoostApp stored = (BoostApp) new Select().from(BoostApp.class).where("packageName = ?", app.packageName).executeSingle();
		// The row is looked up by packageName, so any instance carrying that name works.
		// executeSingle returns null when no row matches, and then only the view is updated.
		if (null != stored) {
			stored.delete();
		}

		// update layout
		view.showRemovedApp(app);
	}

	@Override
	public void launchApp(BoostApp app) {
		EventTracker.track("game_boost", "app", "click");

		GameBoostLaunchActivity.start(view.getContext(), app.packageName);
	}

	@Override
	public void openAddPage() {
		EventTracker.track("game_boost", "add", null);

		GameBoostAddActivity.start(view.getContext());
	}
	// endregion

	// region data queries
	private Observable<List<BoostApp>> queryBoostApps() {
		return Observable.create(new ObservableOnSubscribe<List<BoostApp>>() {
			@Override
			public void subscribe(ObservableEmitter<List<BoostApp>> emitter) {
				// 首次运行，填充默认数据
				if (!BoostPrefs.isInitialized()) {
					// Seeding runs once, because the flag is set by this check even if seeding
					// finds no matching apps.
					seedDefaultApps();
				}

				List<BoostApp> apps = new Select().from(BoostApp.class).execute();

				PackageManager pm = view.getContext().getPackageManager();
				for (BoostApp app : apps) {
					try {
						// Icons are not stored in the rows, so each load fetches them again. An
						// uninstalled package throws NameNotFoundException, which is logged; that
						// app stays in the list without an icon.
						app.icon = view.getContext().getPackageManager().getApplicationInfo(app.packageName, PackageManager.GET_META_DATA).loadIcon(pm);
					} catch (PackageManager.NameNotFoundException e) {
						e.printStackTrace();
					}
				}

				// An empty table ends in onError rather than an empty emission.
				if (null != apps && apps.size() > 0) {
					emitter.onNext(apps);
					emitter.onComplete();
				} else {
					emitter.onError(new Throwable("empty list error"));
				}
			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
	}

	/**
	 * Keeps the installed launchable apps whose package name appears in the asset game.json, then
	 * saves them. Example: presets {x, y} and launchable installed apps {x, z} means only x is
	 * saved.
	 */
	private void seedDefaultApps() {
		String jsonString = StorageUtils.readAssetFile("game.json", view.getContext());

		Type type = new TypeToken<List<PresetEntry>>() {
		}.getType();
		List<PresetEntry> presets = new Gson().fromJson(jsonString, type);

		List<BoostApp> boostApps = new ArrayList<>();

		// 获得PackageManager对象
		PackageManager pm = view.getContext().getPackageManager();
		// 获得系统中所有的安装包信息
		List<PackageInfo> pisSystem = pm.getInstalledPackages(0);

		// 获得所有启动Activity的信息，类似于Launch界面
		Intent intent = new Intent(Intent.ACTION_MAIN, null);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		List<ResolveInfo> ris = pm.queryIntentActivities(intent, 0);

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

				// 检查是否在默认列表里
				for (PresetEntry entry : presets) {
					// app.packageName comes from PackageInfo, so equals is called on a non-null
					// value. A preset with no name simply never matches.
					if (app.packageName.equals(entry.packageName)) {
						boostApps.add(app);
						break;
					}
				}
			}
		}

		// All saves share one transaction. If a save throws, setTransactionSuccessful is skipped
		// and endTransaction in the finally block rolls the whole batch back.
		ActiveAndroid.beginTransaction();
		try {
			for (BoostApp app : boostApps) {
				app.save();
			}
			ActiveAndroid.setTransactionSuccessful();
		} finally {
			ActiveAndroid.endTransaction();
		}
	}
	// endregion

	private void showHintDialog() {
		GameBoostGuideDialog dialog = new GameBoostGuideDialog(view.getContext());
		dialog.show();
	}
}

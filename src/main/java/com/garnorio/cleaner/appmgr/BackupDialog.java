/*
 * Backs up a list of apps while showing progress at the bottom of the screen. onCreate wires the
 * buttons and starts an RxJava chain that copies each APK not yet backed up into a temp directory
 * on an IO thread. Each processed app is then reported on the main thread. On completion
 * StorageUtils.restoreTempApks runs, the cancel button turns into a link to BackupActivity, and
 * the optional BackupFinishListener is told. The dialog cannot be cancelled by back press until
 * the chain completes or fails.
 */
package com.garnorio.cleaner.appmgr;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.garnorio.cleaner.R;
import com.garnorio.cleaner.databinding.BackupDialogBinding;
import com.garnorio.cleaner.util.StorageUtils;
import com.sydetec.common.android.SystemUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.UUID;

public class BackupDialog extends AppCompatDialog {

	private BackupDialogBinding binding;
	private List<AppInfo> apps;
	/**
	 * Holds the running backup subscription so the cancel button can end it; once disposed it
	 * stays disposed, so the cancel branch runs at most once.
	 */
	private CompositeDisposable    disposables = new CompositeDisposable();
	private BackupFinishListener  listener;

	public BackupDialog(Context context, List<AppInfo> apps) {
		super(context, R.style.UpgradeDialog);

		binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.dialog_backup, null, false);
		setContentView(binding.getRoot());

		this.apps = apps;

		WindowManager.LayoutParams attributes = getWindow().getAttributes();
		attributes.width = calculateWidth();
		attributes.gravity = Gravity.BOTTOM;
		// Blocks back press and outside taps while copying; onError and onComplete turn cancelling
		// back on.
		setCancelable(false);
	}

	public void setListener(BackupFinishListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		binding.cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Disposing ends the subscription so no later progress or completion reaches this
				// dialog, then the temp directory is cleared of partial copies.
				if (disposables != null && !disposables.isDisposed()) {
					disposables.dispose();
					StorageUtils.clearTempDir();
					dismiss();
					Toast.makeText(getContext(), R.string.backup_dialog_cancel_hint, Toast.LENGTH_SHORT)
							.show();
				}
			}
		});

		binding.closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();
			}
		});

		// Max equals the app count so the 1-based index fills the bar; e.g. with 4 apps, the third
		// reported sets progress 3 of 4.
		binding.progressBar.setMax(apps.size());

		startBackup();
	}

	private void startBackup() {
		// Clears leftovers from any earlier run before copying starts.
		StorageUtils.clearTempDir();

		DisposableObserver<AppInfo> observer =
				Observable.fromIterable(apps)
						.flatMap(new Function<AppInfo, ObservableSource<AppInfo>>() {
							@Override
							public ObservableSource<AppInfo> apply(AppInfo app) {
								return copyToTemp(app);
							}

							public ObservableSource<AppInfo> copyToTemp(AppInfo app) {
								// Apps already marked backedUp skip the copy but are still
								// emitted, so progress counts them too.
								if (!app.backedUp) {
									// Random UUID names keep temp copies from colliding, even when
									// two APKs share a file name.
									StorageUtils.copyFile(app.apkPath,
											StorageUtils.getTempFilePath(UUID.randomUUID() + ".apk"));
								}
								return Observable.just(app);
							}
						})
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribeWith(new DisposableObserver<AppInfo>() {
							@Override
							public void onNext(AppInfo app) {
								updateProgress(app);
							}

							public void updateProgress(AppInfo app) {
								// indexOf uses equals, which AppInfo does not override, so it
								// finds this exact object; adding 1 makes it 1-based, e.g. the
								// first app shows 1.
								int index = apps.indexOf(app) + 1;
								binding.hintText.setText(
										getContext().getResources().getString(R.string.backup_dialog_hint,
												index,
												apps.size(),
												app.appName)
								);
								binding.progressBar.setProgress(index);
							}

							@Override
							public void onError(Throwable e) {
								StorageUtils.clearTempDir();
								// Falls back to toString when the exception carries no localized
								// message.
								binding.hintText.setText(e.getLocalizedMessage() != null ? e.getLocalizedMessage() : e.toString());
								binding.closeButton.setVisibility(View.VISIBLE);
								setCancelable(true);
							}

							@Override
							public void onComplete() {
								// Reached only after every app was processed without an error.
								StorageUtils.restoreTempApks();
								binding.closeButton.setVisibility(View.VISIBLE);
								binding.hintText.setText(
										getContext().getString(R.string.backup_dialog_saved_title, apps.size()));
								binding.progressBar.setVisibility(View.INVISIBLE);
								binding.savedHintText.setVisibility(View.VISIBLE);
								binding.savedHintText.setText(
										getContext().getResources().getString(R.string.backup_dialog_saved_hint,
												StorageUtils.getBackupDir())
								);
								binding.cancelButton.setText(
										getContext().getResources().getString(R.string.backup_dialog_view));
								// Replacing the listener makes the cancel logic unreachable after
								// completion; the button now opens the backup list.
								binding.cancelButton.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View view) {
										BackupActivity.start(getContext());
										dismiss();
									}
								});
								if (listener != null) {
									listener.onBackupFinished();
								}
								setCancelable(true);
							}
						});
		// Adding the observer here is what lets the cancel button dispose the chain.
		disposables.add(observer);
	}

	protected int calculateWidth() {
		WindowManager wm = getWindow().getWindowManager();
		int screenWidth = SystemUtils.getScreenWidth(wm);
		int screenHeight = SystemUtils.getScreenHeight(wm);
		// Full length of the shorter screen side; e.g. a 1080x1920 screen gives 1080 pixels.
		return (int) (screenWidth > screenHeight ? 1.0f * screenHeight : 1.0f * screenWidth);
	}

	public interface BackupFinishListener {
		void onBackupFinished();
	}
}

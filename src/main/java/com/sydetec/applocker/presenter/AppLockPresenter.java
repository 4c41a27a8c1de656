/*
 * Drives the main app-lock list. It first checks that an unlock pattern exists, then loads
 * launchable installed apps on an IO thread and hands them to the view under two headers, with
 * locked apps first. Tapping an app flips its locked state and at once writes or removes its
 * stored LockApp row. Shortly after each load begins it may show a one-time offer to turn on
 * fingerprint unlock, which leads to a bottom sheet running a fingerprint session. The only state
 * kept is the view reference, and every step uses it for its context.
 */
package com.sydetec.applocker.presenter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;
import android.support.v4.os.CancellationSignal;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.Toast;

import com.activeandroid.query.Select;
import com.sydetec.applocker.R;
import com.sydetec.applocker.activity.LockPrivacyActivity;
import com.sydetec.applocker.activity.LockSettingsActivity;
import com.sydetec.applocker.analytics.AppStatics;
import com.sydetec.applocker.mvp.contract.AppListContract;
import com.sydetec.applocker.prefs.LockPreferences;
import com.sydetec.applocker.model.AppInfo;
import com.sydetec.applocker.model.LockApp;
import com.sydetec.applocker.permission.FingerprintChecker;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AppLockPresenter implements AppListContract.AppListPresenter {
    private AppListContract.AppListView view;

    public AppLockPresenter(AppListContract.AppListView v) {
        view = v;
    }

    @Override
    public void loadApps() {
        // Leaving the list just closes the screen; nothing is saved here because onAppClick
        // already persists each change.
        view.finish();
    }

    @Override
    public void start() {
        LockSettingsActivity.start(view.getContext());
    }

    @Override
    public void onAppClick(AppInfo info) {
        // Stored rows are read before the toggle, so the match below is made against the database
        // rather than the in-memory item.
        List<LockApp> lockedApps = new Select().from(LockApp.class).execute();
        LockApp app = info.getApp();
        // The flag is flipped and the list item redrawn before the database is touched.
        app.lockable = !app.lockable;
        view.addApp(info);
        if (!app.lockable) {
            // Unlocking removes only the first stored row whose package name matches; if none
            // matches, nothing is deleted.
            for (LockApp appToDelete : lockedApps) {
                if (appToDelete.packageName.equals(app.packageName)) {
                    appToDelete.delete();
                    break;
                }
            }
        } else {
            // Locking saves the LockApp carried by the list item itself.
            app.save();
        }
    }

    @Override
    public void refresh() {
        // TextUtils.isEmpty treats null and "" alike, so with no stored pattern the user is sent
        // to the privacy screen and this list closes without loading.
        if (TextUtils.isEmpty(LockPreferences.getPattern())) {
            LockPrivacyActivity.start(view.getContext());
            view.finish();
        } else {
            view.showLoading();
            // The query runs on an IO thread, while showApps, hideLoading and the error path all
            // run on the main thread because of observeOn in createAppListSource.
            createAppListSource().subscribe(new Observer<List<AppInfo>>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(List<AppInfo> value) {
                    onLoaded(value);
                }

                public void onLoaded(List<AppInfo> appInfo) {
                    view.showApps(appInfo);
                }

                @Override
                public void onError(Throwable e) {
                    // Any error only ends the spinner; showApps is not called, so the view's list
                    // is not replaced.
                    System.out.println(e.toString());
                    view.hideLoading();
                }

                @Override
                public void onComplete() {
                    view.hideLoading();
                }
            });
            // offer fingerprint unlock shortly after the list starts loading
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Runs 600 ms later on the main looper whether or not the load has finished;
                    // showFingerprintPrompt itself decides whether anything appears.
                    showFingerprintPrompt();
                }
            }, 600);
        }

    }

    private Observable<List<AppInfo>> createAppListSource() {
        return Observable.create(new ObservableOnSubscribe<List<AppInfo>>() {
            @Override
            public void subscribe(ObservableEmitter<List<AppInfo>> emitter) {
                List<AppInfo> apps = queryApps();
                // The whole list is emitted once and then completed; a null or empty result
                // becomes an error so the observer still hides the spinner.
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

    /**
     * Index 0 is the locked-apps header and index 1 starts as the installed-apps header. Each
     * locked app is inserted at index 1, pushing the second header down, so locked apps sit
     * between the headers in reverse scan order while unlocked apps are appended after the second
     * header. Example: scan order A (locked), B, C (locked) gives [locked header, C, A, installed
     * header, B].
     */
    private List<AppInfo> queryApps() {
        List<AppInfo> appInfoList = new ArrayList<>();
        appInfoList.add(new AppInfo(view.getContext().getResources().getString(R.string.lock_locked_apps)));
        appInfoList.add(new AppInfo(view.getContext().getResources().getString(R.string.lock_installed_apps)));
        final PackageManager pm = view.getContext().getPackageManager();
        List<PackageInfo> packages = pm.getInstalledPackages(0);
        // filter candidate apps
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // Only packages with at least one launcher activity are kept; installed packages with none
        // are skipped.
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
                // The locked state comes from the stored LockApp rows, not from any earlier
                // in-memory toggle.
                app.lockable = isLocked(app.packageName);
                AppInfo appInfo = new AppInfo(app);
                if (app.lockable) {
                    appInfoList.add(1, appInfo);
                } else {
                    appInfoList.add(appInfo);
                }
            }
        }

        return appInfoList;
    }

    /**
     * Reads every stored LockApp row on each call and returns true on the first exact package-name
     * match.
     */
    private boolean isLocked(String packageName) {
        List<LockApp> lockAppList = new Select().from(LockApp.class).execute();
        for (LockApp lockApp : lockAppList) {
            if (lockApp.packageName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    private void showFingerprintPrompt() {
        // The offer appears at most once, because the flag is set below before the dialog shows;
        // dismissing it by any route still counts as shown.
        if (LockPreferences.isFingerprintPromptShown()) {
            return;
        }
        Context context = view.getContext();
        // Without usable fingerprint support the offer is skipped and the flag stays unset, so it
        // can appear on a later refresh.
        if (!FingerprintChecker.isFingerprintAvailable(context)) {
            return;
        }
        AppStatics.logEvent("applock", "fingerprint", "display");
        LockPreferences.markFingerprintPromptShown();
        AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext())
                .setView(R.layout.content_view_finger_dialog)
                .setPositiveButton(R.string.lock_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AppStatics.logEvent("applock", "fingerprint", "click_yes");
                        // Yes opens the authentication sheet; since the flag is already set, a
                        // failed attempt does not bring the offer back.
                        showAuthSheet();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.lock_not_now, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AppStatics.logEvent("applock", "fingerprint", "click_later");
                        // Not now only shows a hint; with the flag set, the offer will not come
                        // back by itself.
                        Toast.makeText(view.getContext(), R.string.lock_not_now_hint, Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void showAuthSheet() {
        Dialog dialog = new BottomSheetDialog(view.getContext());
        dialog.setContentView(R.layout.content_view_auth_dialog);
        dialog.show();

        // Authentication starts only after the sheet exists, so the sheet's cancel listener can
        // stop it.
        startFingerprintAuth(dialog);
    }

    /**
     * No crypto object is passed. Cancelling the sheet cancels this session.
     */
    private void startFingerprintAuth(final Dialog dialog) {
        FingerprintManagerCompat manager = FingerprintManagerCompat.from(view.getContext());
        final CancellationSignal cancellationSignal = new CancellationSignal();
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                cancellationSignal.cancel();
            }
        });
        manager.authenticate(null, 0, cancellationSignal, new FingerprintManagerCompat.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errMsgId, CharSequence errString) {
                super.onAuthenticationError(errMsgId, errString);
                // Every error code except 5 shows the system's message and closes the sheet; for
                // code 5 both are left as they are.
                if (errMsgId != 5) {
                    Toast.makeText(view.getContext(), errString, Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                }
            }

            @Override
            public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
                super.onAuthenticationHelp(helpMsgId, helpString);
            }

            @Override
            public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
                super.onAuthenticationSucceeded(result);
                dialog.dismiss();
                // Only a successful match turns on the fingerprint preference.
                LockPreferences.setFingerprintEnabled(true);
                AppStatics.logEvent("applock", "fingerprint", "on");
                Toast.makeText(view.getContext(), R.string.lock_auth_success, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onAuthenticationFailed() {
                super.onAuthenticationFailed();
                // A non-matching finger only shows a toast; the sheet stays open and the session
                // keeps listening for another try.
                Toast.makeText(view.getContext(), R.string.lock_auth_fail, Toast.LENGTH_SHORT).show();
            }
        }, null);
    }
}

package com.garnorio.cleaner.appmgr;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.activeandroid.query.Select;
import com.garnorio.cleaner.appmgr.db.InstalledApp;
import com.garnorio.cleaner.appmgr.event.PackageEvent;
import com.garnorio.cleaner.config.AppPrefs;
import com.garnorio.cleaner.util.AppStorageUtil;
import com.hwangjr.rxbus.RxBus;
import com.sydetec.cleaner.engine.appinfo.AppInfo;
import com.sydetec.cleaner.engine.appinfo.AppInfoManager;

import java.io.File;

/**
 * On an install (not an update) keeps the new app's name and size in the installed-apps table. On
 * an uninstall (not an update) tells the open lists and, unless the reminder is switched off in
 * Settings, shows the uninstall reminder with the name and size that the table kept.
 */
public class PackageRemovedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getData() == null || intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
            return;
        }
        String packageName = intent.getData().getSchemeSpecificPart();
        if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
            AppInfo info = AppInfoManager.getInstance(context).getAppInfo(packageName);
            if (info != null) {
                InstalledApp app = new InstalledApp();
                app.packageName = packageName;
                app.appName = info.getAppName();
                app.size = AppStorageUtil.formatSize(new File(info.getApkPath()).length());
                AppStorageUtil.saveApp(app);
            }
            return;
        }
        RxBus.get().post(new PackageEvent(packageName));
        InstalledApp app = new Select().from(InstalledApp.class)
                .where("packageName = ?", packageName).executeSingle();
        if (app != null && !AppPrefs.isRemoveSwitchDisabled() && AppPrefs.shouldShowUninstallDialog()) {
            UninstallRemindActivity.start(context, app.appName, app.size);
        }
    }
}

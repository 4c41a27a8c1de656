package com.garnorio.cleaner.appmgr;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.activeandroid.query.Select;
import com.garnorio.cleaner.appmgr.db.InstalledApp;
import com.garnorio.cleaner.appmgr.event.PackageEvent;
import com.garnorio.cleaner.config.AppPrefs;
import com.hwangjr.rxbus.RxBus;

/**
 * On an uninstall (not an update) tells the open lists and shows the uninstall reminder with the
 * name and size that the installed-apps table kept for the package.
 */
public class PackageRemovedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getData() == null || intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
            return;
        }
        String packageName = intent.getData().getSchemeSpecificPart();
        RxBus.get().post(new PackageEvent(packageName));
        InstalledApp app = new Select().from(InstalledApp.class)
                .where("packageName = ?", packageName).executeSingle();
        if (app != null && AppPrefs.shouldShowUninstallDialog()) {
            UninstallRemindActivity.start(context, app.appName, app.size);
        }
    }
}

/*
 * Carries one AppInfo as an event payload; InstallPresenterImpl posts it on RxBus after deleting a
 * backup file.
 */
package com.garnorio.cleaner.appmgr.event;

import com.garnorio.cleaner.appmgr.AppInfo;

public class AppEvent {

    private AppInfo appInfo;

    public AppEvent(AppInfo appInfo) {
        this.appInfo = appInfo;
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }
}

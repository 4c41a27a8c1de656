/*
 * Adapts one AppInfo for data binding. Its getters expose the AppInfo fields, with the size
 * formatted through AppStorageUtil, and its setters raise change notifications so bound views
 * refresh. isSelected reads the appInfo.system flag, which is the same flag the presenters toggle
 * and filter on to mark a row as selected.
 */
package com.garnorio.cleaner.appmgr.ui;

import android.databinding.BaseObservable;
import android.graphics.drawable.Drawable;

import com.garnorio.cleaner.appmgr.AppInfo;
import com.garnorio.cleaner.util.AppStorageUtil;

public class AppItemViewModel extends BaseObservable {

    private AppInfo appInfo;
    private boolean busy = false;

    public AppItemViewModel(AppInfo appInfo) {
        this.appInfo = appInfo;
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public void setAppInfo(AppInfo appInfo) {
        this.appInfo = appInfo;
        notifyChange();
    }

    /**
     * Notifies only property id 3, so only that binding refreshes. setAppInfo calls notifyChange
     * instead because every getter reads from appInfo.
     */
    public void setBusy(boolean busy) {
        this.busy = busy;
        notifyPropertyChanged(3);
    }

    public boolean isBusy() {
        return busy;
    }

    public String getLabel() {
        return appInfo.appName;
    }

    public String getVersion() {
        return appInfo.versionName;
    }

    public boolean isSelected() {
        return appInfo.system;
    }

    public Drawable getIcon() {
        return appInfo.icon;
    }

    public String getSize(){
        return AppStorageUtil.formatSize(appInfo.size);
    }

    public boolean isBackedUp() {
        return appInfo.backedUp;
    }
}

/*
 * Observable wrapper that exposes a BoostApp's name, version and icon for binding. Replacing the
 * app calls notifyChange, so all bound fields update together.
 */
package com.garnorio.cleaner.gameboost.item;

import android.databinding.BaseObservable;
import android.graphics.drawable.Drawable;

import com.garnorio.cleaner.gameboost.model.BoostApp;

public class BoostAppViewModel extends BaseObservable {

    private BoostApp app;

    public BoostAppViewModel(BoostApp app) {
        this.app = app;
    }

    public BoostApp getApp() {
        return app;
    }

    public void setApp(BoostApp app) {
        this.app = app;
        // notifyChange refreshes every bound property, because all the getters read from the
        // replaced app.
        notifyChange();
    }

    public String getAppName() {
        return app.appName;
    }

    public String getVersionName() {
        return app.versionName;
    }

    public Drawable getIcon() {
        return app.icon;
    }

}

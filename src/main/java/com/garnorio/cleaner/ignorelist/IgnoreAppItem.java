/*
 * Observable data-binding wrapper around one IgnoredApp for a list row, exposing its name, system
 * flag and icon; setApp swaps the app when a row is recycled and notifies every bound field.
 */
package com.garnorio.cleaner.ignorelist;

import android.databinding.BaseObservable;
import android.graphics.drawable.Drawable;

public class IgnoreAppItem extends BaseObservable {

    private IgnoredApp app;

    public IgnoreAppItem(IgnoredApp ignoredApp) {
        this.app = ignoredApp;
    }

    public IgnoredApp getApp() {
        return app;
    }

    public void setApp(IgnoredApp app) {
        this.app = app;
        notifyChange();
    }

    public String getName() {
        return app.appName;
    }

    public boolean isSystem() {
        return app.isSystemApp;
    }

    public Drawable getIcon() {
        return app.icon;
    }
}

package com.sydetec.applocker.viewmodel;

import android.databinding.BaseObservable;
import android.graphics.drawable.Drawable;

import com.sydetec.applocker.model.LockApp;

/**
 * What a row of the first-run privacy picker shows: an app's icon, label and check.
 */
public class LockAppViewModel extends BaseObservable {
    private LockApp app;

    public LockAppViewModel(LockApp app) {
        this.app = app;
    }

    public void setApp(LockApp app) {
        this.app = app;
        notifyChange();
    }

    public String getLabel() {
        return app.appName;
    }

    public Drawable getIcon() {
        return app.icon;
    }

    public boolean isChecked() {
        return app.checked;
    }

    public LockApp getData() {
        return app;
    }
}

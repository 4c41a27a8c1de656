package com.sydetec.applocker.viewmodel;

import android.databinding.BaseObservable;
import android.graphics.drawable.Drawable;

import com.sydetec.applocker.model.AppInfo;

/**
 * What a row of the locked-app list shows: an app's icon, label and lock state, or a section title.
 */
public class AccountViewModel extends BaseObservable {
    private AppInfo info;

    public AccountViewModel(AppInfo info) {
        this.info = info;
    }

    public void setApp(AppInfo info) {
        this.info = info;
        notifyChange();
    }

    public String getLabel() {
        return info.getApp().appName;
    }

    public Drawable getIcon() {
        return info.getApp().icon;
    }

    public boolean isLocked() {
        return info.getApp().lockable;
    }

    public String getSectionTitle() {
        return info.getSection();
    }

    public AppInfo getData() {
        return info;
    }
}

/*
 * Holds one AppInfo, given at construction and returned by its getter; the class has no other
 * behavior.
 */
package com.garnorio.cleaner.model.result;

import com.garnorio.cleaner.model.AppInfo;

public class AppItemRef {

    private AppInfo appItem;

    public AppItemRef(AppInfo appItem) {
        this.appItem = appItem;
    }

    public AppInfo getAppItem() {
        return appItem;
    }
}

package com.sydetec.cleaner.engine.trash.scanner.filter;

import com.sydetec.cleaner.engine.appinfo.AppInfo;

import java.util.List;

public abstract class AppCacheFilter {

    /**
     * Returns the apps to scan, in scan order.
     */
    public abstract List<AppInfo> filter(List<AppInfo> apps);

    /**
     * Called with the number of items found so far; true ends the scan.
     */
    public abstract boolean shouldStopAt(int found);
}

/*
 * Narrows the installed-app list for the cache scanner. It drops every entry whose package name
 * matches an ignored app and can shuffle what remains. It also tells the scanner to stop once the
 * scanned count reaches the threshold.
 */
package com.garnorio.cleaner.junkclean;

import com.garnorio.cleaner.ignorelist.IgnoredApp;
import com.sydetec.cleaner.engine.appinfo.AppInfo;
import com.sydetec.cleaner.engine.trash.scanner.filter.AppCacheFilter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class IgnoredAppFilter extends AppCacheFilter {

    private List<IgnoredApp> ignoredApps = new ArrayList<>();

    private int threshold = -1;

    private boolean shuffle;

    public IgnoredAppFilter(List<IgnoredApp> ignoredApps, boolean shuffle, int threshold) {
        this.ignoredApps = ignoredApps;
        this.threshold = threshold;
        this.shuffle = shuffle;
    }

    @Override
    public List<AppInfo> filter(List<AppInfo> list) {
        List<AppInfo> filtered = new ArrayList<>();

        for (AppInfo info : list) {
            boolean filter = false;
            for (IgnoredApp ignoredApp : ignoredApps) {
                // Exact, case-sensitive match; the break skips the remaining ignored entries once
                // one matches, so duplicates in the ignore list do no harm.
                if (info.getPackageName().equals(ignoredApp.packageName)) {
                    filter = true;
                    break;
                }
            }
            if (!filter) {
                filtered.add(info);
            }
        }

        if (shuffle) {
            Collections.shuffle(filtered);
        }
        return filtered;
    }

    @Override
    public boolean shouldStopAt(int scanned) {
        // With threshold 6 this is false at 5 scanned and true from 6 on; -1 means never stop.
        return threshold != -1 && scanned >= threshold;
    }
}

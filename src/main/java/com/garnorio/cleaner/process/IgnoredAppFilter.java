/*
 * Filters scanned processes against an ignored-app list: it rejects any process whose package name
 * equals an ignored entry's package name. It can also tell the scanner to stop once a count
 * reaches an optional threshold.
 */
package com.garnorio.cleaner.process;

import com.garnorio.cleaner.ignorelist.IgnoredApp;
import com.sydetec.cleaner.engine.process.ProcessFilter;

import java.util.ArrayList;
import java.util.List;

public class IgnoredAppFilter implements ProcessFilter {
    private List<IgnoredApp> ignoredApps = new ArrayList<>();

    /**
     * -1 means no limit; only the two-argument constructor sets a real threshold.
     */
    private int threshold = -1;

    public IgnoredAppFilter(List<IgnoredApp> ignoredApps) {
        this.ignoredApps = ignoredApps;
    }

    public IgnoredAppFilter(List<IgnoredApp> ignoredApps, int threshold) {
        this.ignoredApps = ignoredApps;
        this.threshold = threshold;
    }


    @Override
    public boolean accept(ProcessDetail process) {
        for (IgnoredApp ignoredApp : ignoredApps) {
            if (process.pkgName.equals(ignoredApp.packageName)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean shouldStopAt(int count) {
        // With threshold 5, counts 0 to 4 continue and 5 or more stop; the default -1 never stops.
        if (threshold != -1 && count >= threshold) {
            return true;
        }
        return false;
    }
}

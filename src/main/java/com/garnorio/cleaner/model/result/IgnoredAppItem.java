/*
 * Wraps one IgnoredApp from the ignore list, set at construction and returned unchanged by its
 * getter.
 */
package com.garnorio.cleaner.model.result;

import com.garnorio.cleaner.ignorelist.IgnoredApp;

public class IgnoredAppItem {

    private IgnoredApp ignoredApp;

    public IgnoredAppItem(IgnoredApp ignoredApp) {
        this.ignoredApp = ignoredApp;
    }

    public IgnoredApp getIgnoredApp() {
        return ignoredApp;
    }
}

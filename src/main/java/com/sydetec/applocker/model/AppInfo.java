package com.sydetec.applocker.model;

/**
 * A row of the locked-app list: a section title, or an app.
 */
public class AppInfo {
    private String section;
    private LockApp app;

    public AppInfo(String section) {
        this.section = section;
    }

    public AppInfo(LockApp app) {
        this.app = app;
    }

    /** The section title, or null for an app row. */
    public String getSection() {
        return section;
    }

    public LockApp getApp() {
        return app;
    }
}

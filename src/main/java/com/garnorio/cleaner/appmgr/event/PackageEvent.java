/*
 * Wraps a single package name as an event payload, set once in the constructor and read back
 * unchanged.
 */
package com.garnorio.cleaner.appmgr.event;

public class PackageEvent {

    private String packageName;

    public PackageEvent(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }
}

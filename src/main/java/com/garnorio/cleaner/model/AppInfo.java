/*
 * Mutable holder for one app's name, package, last-used time, type, cache and data sizes, icon and
 * selection flag, plus an optional PendingIntent and FileEntry.
 */
package com.garnorio.cleaner.model;

import android.app.PendingIntent;
import android.graphics.drawable.Drawable;

public class AppInfo {
    public String name;
    public String packageName;
    public long lastUsed;
    public int type;

    public long cacheSize;
    public long dataSize;
    public Drawable icon;
    public boolean selected = false;

    public PendingIntent pendingIntent;
    public FileEntry fileEntry;
}

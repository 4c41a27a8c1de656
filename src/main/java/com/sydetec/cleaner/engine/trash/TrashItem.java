package com.sydetec.cleaner.engine.trash;

import android.graphics.drawable.Drawable;

/**
 * One piece of junk found by a scanner. Cache items carry their app's label in appName; large
 * files carry the file name in name.
 */
public class TrashItem {
    public TrashType type;
    public String packageName;
    public String appName;
    public String name;
    public String path;
    public long size;
    public Drawable icon;
}

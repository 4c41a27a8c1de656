/*
 * ActiveAndroid model for one row of the IgnoredApp table with four persisted columns; icon has no
 * column annotation, so it exists in memory only.
 */
package com.garnorio.cleaner.ignorelist;

import android.graphics.drawable.Drawable;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "IgnoredApp")
public class IgnoredApp extends Model {

    @Column(name = "appName")
    public String appName;

    @Column(name = "packageName")
    public String packageName;

    @Column(name = "isSystemApp")
    public boolean isSystemApp;

    @Column(name = "isDefaultApp")
    public boolean isDefaultApp;

    public Drawable icon;
}

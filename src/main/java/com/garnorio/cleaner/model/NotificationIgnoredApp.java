/*
 * ActiveAndroid table row recording an app's package name, app name and ignored flag. The icon
 * field has no column, so it is never persisted.
 */
package com.garnorio.cleaner.model;

import android.graphics.drawable.Drawable;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "NotificationIgnoredApp")
public class NotificationIgnoredApp extends Model {

    @Column(name = "packageName")
    public String packageName;
    @Column(name = "appName")
    public String appName;
    @Column(name = "ignored")
    public boolean ignored;

    public Drawable icon;


}

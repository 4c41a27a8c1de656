/*
 * ActiveAndroid table of apps with their name, version and package columns.
 */
package com.garnorio.cleaner.gameboost.model;

import android.graphics.drawable.Drawable;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "boostApp")
public class BoostApp extends Model {

    @Column(name = "appName")
    public String appName;

    @Column(name = "versionName")
    public String versionName;

    @Column(name = "packageName")
    public String packageName;

    /**
     * Has no Column annotation, so the icon is not stored and stays in memory only.
     */
    public Drawable icon;

}

/*
 * ActiveAndroid row model for the "app" table: a package name, an app name and a size stored as
 * text.
 */
package com.garnorio.cleaner.appmgr.db;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "app")
public class InstalledApp extends Model {

    @Column(name = "packageName")
    public String packageName;

    @Column(name = "appName")
    public String appName;

    @Column(name = "size")
    public String size;
}

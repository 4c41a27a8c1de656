/*
 * Stores one app's lock record through ActiveAndroid in the LockApp table, with its package name,
 * label, and the lockable and privacy flags. The icon and checked fields have no column, so they
 * are not saved and must be filled in after loading. When these records are sorted, lockable apps
 * come before the others.
 */
package com.sydetec.applocker.model;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "LockApp")
public class LockApp extends Model implements Comparable {
    @Column(name = "packageName")
    public String packageName;

    @Column(name = "appName")
    public String appName;

    @Column(name = "lockable")
    public boolean lockable;

    @Column(name = "isPrivacyApp")
    public boolean isPrivacyApp;

    public Drawable icon;
    public boolean checked;

    @Override
    public int compareTo(@NonNull Object o) {
        // Throws ClassCastException if o is not a LockApp, because the raw Comparable type lets
        // any object through.
        LockApp another = (LockApp)o;
        return compareByLockable(another);
    }

    /**
     * Compares only the lockable flag. Lockable against non-lockable gives -1, the reverse gives
     * 1, and equal flags give 0, so a stable sort keeps the existing order within each group.
     */
    public int compareByLockable(@NonNull LockApp another) {
        if (lockable && another.lockable)
            return 0;
        if (!lockable && !another.lockable)
            return 0;
        if (lockable && !another.lockable)
            return -1;
        return 1;
    }
}

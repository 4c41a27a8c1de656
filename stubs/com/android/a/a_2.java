/*
 * Stand-in for an outside class that the engine's PackageUtils names only by its obfuscated name
 * (com.android.a.a_2). What it checks can't be told from the code and no registry serves it, so
 * it answers -1 ("unknown") for this install and for every package; PackageUtils.isSafePackage,
 * which nothing calls, then counts no package as safe.
 */
package com.android.a;

import android.content.pm.PackageInfo;

public class a_2 {

    public static int a() {
        return -1;
    }

    public static int a(PackageInfo packageInfo) {
        return -1;
    }
}

/*
 * Plain data record for one app, whose natural ordering puts the most recently used app first.
 */
package com.garnorio.cleaner.appmgr;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;

public class AppInfo implements Comparable {
	public String  appName;
	public String  packageName;
	public Drawable icon;
	public String  apkPath;
	public long    size;
	public int versionCode;
	public String versionName;
	public boolean system;
	public long    installTime;
	public long    lastUsedTime;
	public boolean backedUp;

	@Override
	public int compareTo(@NonNull Object other) {
		return compareByLastUsed((AppInfo) other);
	}

	// 按最近使用时间降序排列
	public int compareByLastUsed(@NonNull AppInfo other) {
		if (lastUsedTime == other.lastUsedTime) {
			return 0;
		}
		// Example: 500 against 300 returns -1, so the 500 entry sorts ahead; equal times return 0.
		return lastUsedTime < other.lastUsedTime ? 1 : -1;
	}
}

/*
 * Looks for per-package folders under external storage's Android/data directory. Each folder that
 * maps to a known app and has a cache subfolder becomes an APP_EXTERNAL_CACHE trash item, and the
 * method returns the summed size. scan uses progress 0–100 and delegates to scanRange. scanRange
 * fires onStart, onProgress for each directory, onItemFound for each item, and onFinish unless
 * cancelled. Folders with no AppInfo or no cache subfolder add no item but still advance the
 * progress.
 */
package com.sydetec.cleaner.engine.trash.scanner;

import android.content.Context;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sydetec.cleaner.engine.appinfo.AppInfo;
import com.sydetec.cleaner.engine.appinfo.AppInfoManager;
import com.sydetec.cleaner.engine.trash.TrashCallback;
import com.sydetec.cleaner.engine.trash.TrashItem;
import com.sydetec.cleaner.engine.trash.TrashType;
import com.sydetec.cleaner.engine.trash.scanner.filter.ExternalCacheFilter;
import com.sydetec.common.io.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ExternalCacheScanner extends TrashScanner {

	public ExternalCacheScanner(@NonNull Context context, @NonNull TrashCallback callback) {
		super(context, callback);
	}

	// 缓存垃圾默认值
	private static long defaultCacheSize = 2 * 1024 * 1024;

	public <T extends ExternalCacheFilter> long scan(@Nullable List<TrashItem> output, @NonNull T filter) {
		return scanRange(output, filter, 0, 100);
	}


	private <T extends ExternalCacheFilter> long scanRange(@Nullable List<TrashItem> output, @Nullable T filter, int progressStart, int progressEnd) {
		if (notifyEnabled && callback != null) {
			callback.onStart();
		}
		List<TrashItem> temp = new ArrayList<>();
		final int range = progressEnd - progressStart;
		long cleanSize = 0L;
		// If this directory does not exist, the loop is skipped and onFinish still reports an
		// empty list.
		File externalCacheDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() +
				File.separator + "Android" + File.separator + "data");
		if (externalCacheDir.exists()) {
			File[] dirs = externalCacheDir.listFiles();
			// listFiles returns null on an I/O error or when the path is not a directory. An empty
			// array lets the filter and loop run normally.
			if (dirs == null) {
				dirs = new File[0];
			}
			if (filter != null) {
				dirs = filter.filter(dirs);
			}
			for (int i = 0; i < dirs.length; i++) {
				if (cancelled) {
					return cleanSize;
				}
				File pkgDir = dirs[i];
				final String pkgName = pkgDir.getName();
				if (callback != null) {
					// e.g. 0 to 100 with 48 directories and i = 12 reports 25.
					int progress = range * i / dirs.length + progressStart;
					callback.onProgress(progress, pkgDir.getAbsolutePath());
				}
				File cache = new File(pkgDir.getAbsoluteFile() +
						File.separator + "cache");
				// The folder name is treated as the package name for this lookup.
				AppInfo info = AppInfoManager.getInstance(context).getAppInfo(
						pkgName);
				if (info != null && cache.exists()) {
					TrashItem item = new TrashItem();
					item.appName = info.getAppName();
					item.type = TrashType.APP_EXTERNAL_CACHE;
					item.path = cache.getAbsolutePath();
					item.packageName = pkgName;
					item.icon = info.getIcon();

					long cacheSize = 0L;
					// If getSize throws, the trace is printed and the size stays 0, which the next
					// step replaces with the default.
					try {
						cacheSize = FileUtils.getSize(cache);
					} catch (Exception e) {
						e.printStackTrace();
					}

					if (cacheSize == 0) {
						cacheSize = defaultCacheSize;
					}

					item.size = cacheSize;
					cleanSize += cacheSize;

					if (output != null) {
						output.add(item);
					}
					temp.add(item);

					if (callback != null) {
						callback.onItemFound(item);
					}

					boolean stop = false;
					if (filter != null) {
						// The count includes the current item, so stopping at N leaves exactly N
						// items.
						stop = filter.shouldStopAt(temp.size());
					}

					if (stop) {
						if (notifyEnabled && callback != null) {
							callback.onFinish(output != null ? output : temp);
						}
						return cleanSize;
					}
				}
			}
		}
		if (notifyEnabled && callback != null) {
			callback.onFinish(output != null ? output : temp);
		}
		return cleanSize;
	}

}

/*
 * Drops every cache directory whose absolute path contains an ignored app's package name and can
 * shuffle the rest, returning them as a new array. shouldStopAt ends the scan once the scanned
 * count reaches the threshold, unless the threshold is -1.
 */
package com.garnorio.cleaner.junkclean;

import com.garnorio.cleaner.ignorelist.IgnoredApp;
import com.sydetec.cleaner.engine.trash.scanner.filter.ExternalCacheFilter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

// filter ignored apps
public class IgnoredFileFilter extends ExternalCacheFilter {

    private List<IgnoredApp> ignoredApps = new ArrayList<>();

    private int threshold = -1;

    private boolean shuffle;

    public IgnoredFileFilter(List<IgnoredApp> ignoredApps, boolean shuffle, int threshold) {
        this.ignoredApps = ignoredApps;
        this.shuffle = shuffle;
        this.threshold = threshold;
    }

    @Override
    public File[] filter(File[] files) {
        // Arrays.asList only wraps the input array, and the result is built in a separate list, so
        // the input array is left unchanged.
        List<File> fileList = Arrays.asList(files);
        List<File> filtered = new ArrayList<>();
        for (File file : fileList) {
            boolean filter = false;
            for (IgnoredApp ignoredApp : ignoredApps) {
                // Substring match: an ignored package com.a.b also excludes a path such as
                // /sdcard/Android/data/com.a.bc/cache.
                if (file.getAbsolutePath().contains(ignoredApp.packageName)) {
                    // 如果该目录匹配白名单应用包名, 则不处理
                    filter = true;
                    break;
                }
            }
            if (!filter) {
                filtered.add(file);
            }
        }

        if (shuffle) {
            Collections.shuffle(filtered);
        }
        return filtered.toArray(new File[filtered.size()]);
    }

    @Override
    public boolean shouldStopAt(int scannedCnt) {
        return threshold != -1 && scannedCnt >= threshold;
    }
}

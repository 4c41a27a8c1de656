/*
 * Stand-in for the file scanner of the com.gerenvip.filescaner library, which no registry serves.
 * Written from its one caller (the engine's LargeFileScanner). It walks external storage (or "/" for a root scan) on a worker thread and reports each file of
 * at least the minimum size to its listener.
 */
package com.gerenvip.filescaner;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FileScanner {
    private long minSize;
    private boolean skipHidden;
    private ScanListener listener;
    private PathFilter pathFilter;
    private final List<FileInfo> found = Collections.synchronizedList(new ArrayList<FileInfo>());

    /**
     * The context and mode are taken for the caller's sake; this stand-in needs neither.
     */
    public FileScanner(Context context, int mode) {
    }

    /** Smallest file size reported, in bytes. */
    public void setMinSize(long minSize) {
        this.minSize = minSize;
    }

    /** When set, hidden files and folders (names starting with a dot) are skipped. */
    public void setSkipHidden(boolean skipHidden) {
        this.skipHidden = skipHidden;
    }

    public void setListener(ScanListener listener) {
        this.listener = listener;
    }

    public void setPathFilter(PathFilter pathFilter) {
        this.pathFilter = pathFilter;
    }

    /** The files found so far. */
    public List<FileInfo> getFoundFiles() {
        synchronized (found) {
            return new ArrayList<>(found);
        }
    }

    /** Starts the scan on a worker thread. */
    public void startScan(final boolean isRoot) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File root = isRoot ? new File("/") : Environment.getExternalStorageDirectory();
                found.clear();
                if (listener != null) {
                    listener.onStart();
                }
                try {
                    File[] top = root.listFiles();
                    int count = top != null ? top.length : 0;
                    for (int i = 0; i < count; i++) {
                        if (listener != null) {
                            listener.onFolderEntered(top[i].getAbsolutePath(), i * 100 / count);
                        }
                        walk(top[i], i * 100 / count);
                    }
                } catch (RuntimeException ex) {
                    Log.w("filescaner", "scan stopped: " + ex);
                    if (listener != null) {
                        listener.onStopped();
                    }
                    return;
                }
                if (listener != null) {
                    listener.onFinish(getFoundFiles());
                }
            }
        }, "filescaner").start();
    }

    private void walk(File file, int percent) {
        if (skipHidden && file.getName().startsWith(".")) {
            return;
        }
        String path = file.getAbsolutePath();
        if (file.isDirectory()) {
            if (pathFilter != null && !pathFilter.acceptFolder(path)) {
                return;
            }
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    walk(child, percent);
                }
            }
        } else if (file.length() >= minSize && (pathFilter == null || pathFilter.acceptFile(path))) {
            FileInfo info = new FileInfo(path, file.length());
            found.add(info);
            if (ScanSettings.debug) {
                Log.d("filescaner", "found " + path);
            }
            if (listener != null) {
                listener.onFileFound(info, percent);
            }
        }
    }
}

/*
 * Stand-in for the scan listener of the com.gerenvip.filescaner library (see FileScanner).
 */
package com.gerenvip.filescaner;

import java.util.List;

public interface ScanListener {

    /** The scan starts. */
    void onStart();

    /** The scan is done; the list holds every file found. */
    void onFinish(List<FileInfo> files);

    /** A file was found. */
    void onFileFound(FileInfo file, int percent);

    /** The scan entered a top-level folder. */
    void onFolderEntered(String path, int percent);

    /** The scan stopped early; getFoundFiles() on the scanner holds what was found. */
    void onStopped();
}

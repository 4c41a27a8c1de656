/*
 * Stand-in for the scan listener of the com.gerenvip.filescaner library (see a_2), under the
 * names its caller uses.
 */
package com.gerenvip.filescaner;

import java.util.List;

public interface c_2 {

    /** The scan starts. */
    void a();

    /** The scan is done; the list holds every file found. */
    void a(List<FileInfo> files);

    /** A file was found. */
    void a(FileInfo file, int percent);

    /** The scan entered a top-level folder. */
    void a(String path, int percent);

    /** The scan stopped early; c() on the scanner holds what was found. */
    void b();
}

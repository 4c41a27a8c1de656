/*
 * Stand-in for the path filter of the com.gerenvip.filescaner library (see FileScanner).
 */
package com.gerenvip.filescaner;

public interface PathFilter {

    /** Whether to enter this folder. */
    boolean acceptFolder(String path);

    /** Whether to report this file. */
    boolean acceptFile(String path);
}

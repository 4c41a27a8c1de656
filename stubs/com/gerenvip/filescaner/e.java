/*
 * Stand-in for the path filter of the com.gerenvip.filescaner library (see a_2), under the names
 * its caller uses.
 */
package com.gerenvip.filescaner;

public interface e {

    /** Whether to enter this folder. */
    boolean a(String path);

    /** Whether to report this file. */
    boolean b(String path);
}

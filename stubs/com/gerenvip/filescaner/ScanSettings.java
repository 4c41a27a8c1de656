/*
 * Stand-in for the settings of the com.gerenvip.filescaner library (see FileScanner).
 */
package com.gerenvip.filescaner;

public class ScanSettings {
    /** Debug logging of each file found. */
    public static boolean debug = false;
}

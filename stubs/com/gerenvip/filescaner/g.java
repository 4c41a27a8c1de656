/*
 * Stand-in for the settings of the com.gerenvip.filescaner library (see a_2), under the name its
 * caller uses.
 */
package com.gerenvip.filescaner;

public class g {
    /** Debug logging of each file found. */
    public static boolean a = false;
}

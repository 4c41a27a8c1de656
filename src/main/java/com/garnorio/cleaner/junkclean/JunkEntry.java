/*
 * Plain mutable holder pairing a junk item's name with its size.
 */
package com.garnorio.cleaner.junkclean;

public class JunkEntry {
    public String name;
    public long   size;
}

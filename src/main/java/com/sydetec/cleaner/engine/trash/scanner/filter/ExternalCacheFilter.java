package com.sydetec.cleaner.engine.trash.scanner.filter;

import java.io.File;

public abstract class ExternalCacheFilter {

    /**
     * Returns the Android/data package folders to scan, in scan order.
     */
    public abstract File[] filter(File[] dirs);

    /**
     * Called with the number of items found so far; true ends the scan.
     */
    public abstract boolean shouldStopAt(int found);
}

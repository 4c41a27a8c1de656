/*
 * A single-method test on a file path that returns true to accept the path.
 */
package com.sydetec.cleaner.engine.trash.scanner.filter;

public interface LargeFileFilter {

    boolean accept(String path);
}

package com.sydetec.suandroidbase.clear;

/**
 * Something that drops its cached state when the app's UI ends (see CleanupManager).
 */
public interface Clearable {
    void clear();
}

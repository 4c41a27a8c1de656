package com.sydetec.suandroidbase.lifecycle;

/**
 * Something that is destroyed when the app's UI ends (see CleanupManager).
 */
public interface Destroyable {
    void destroy();
}

/*
 * Kinds of cache junk: internal app cache and the external Android/data cache.
 */
package com.sydetec.cleaner.engine.trash;

public enum TrashType {
    APP_CACHE,
    APP_EXTERNAL_CACHE
}

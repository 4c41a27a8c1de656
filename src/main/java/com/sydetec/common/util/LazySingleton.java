package com.sydetec.common.util;

/**
 * Holds one instance, made by create() on the first get(); reset() drops it so the next get()
 * makes a new one.
 */
public abstract class LazySingleton<T> {

    private T instance;

    protected abstract T create();

    public synchronized T get() {
        if (instance == null) {
            instance = create();
        }
        return instance;
    }

    public synchronized void reset() {
        instance = null;
    }
}

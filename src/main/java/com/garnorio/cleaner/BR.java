package com.garnorio.cleaner;

/**
 * Binding resource ids as the data-binding compiler would generate them: the bindings pass these
 * numbers to notifyPropertyChanged (1 for the handler variables, 2 for LargeFileActivityBinding's
 * presenter, 4 for the item variables).
 */
public class BR {
    public static final int _all = 0;
    public static final int handler = 1;
    public static final int presenter = 2;
    public static final int item = 4;

    public static final String[] NAMES = {"_all", "handler", "presenter", null, "item"};
}

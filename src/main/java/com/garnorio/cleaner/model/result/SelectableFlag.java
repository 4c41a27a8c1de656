/*
 * Holds one boolean selection flag, read through isSelected; it starts as false, Java's default
 * for a boolean field.
 */
package com.garnorio.cleaner.model.result;

public class SelectableFlag {
    private boolean selected;

    public boolean isSelected() {
        return selected;
    }
}

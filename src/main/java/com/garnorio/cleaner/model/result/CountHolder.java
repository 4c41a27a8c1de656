/*
 * Holds one int, set at construction and read through its getter.
 */
package com.garnorio.cleaner.model.result;

public class CountHolder {
    private int value;

    public CountHolder(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}

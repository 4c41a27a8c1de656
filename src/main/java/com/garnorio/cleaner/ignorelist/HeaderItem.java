/*
 * Mutable title and item count for one section header row.
 */
package com.garnorio.cleaner.ignorelist;

public class HeaderItem {

    public String title;

    public int count;

    public HeaderItem(String title, int count) {
        this.title = title;
        this.count = count;
    }
}

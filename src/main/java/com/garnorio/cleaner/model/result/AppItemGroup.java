/*
 * Pairs a list of AppInfo with a count, both fixed at construction. The count is stored exactly as
 * given and is not worked out from the list's size.
 */
package com.garnorio.cleaner.model.result;

import com.garnorio.cleaner.model.AppInfo;

import java.util.List;

public class AppItemGroup {

    private List<AppInfo> items;
    private int count;

    public AppItemGroup(List<AppInfo> items, int count) {
        this.items = items;
        this.count = count;
    }

    public List<AppInfo> getItems() {
        return items;
    }

    public int getCount() {
        return count;
    }
}

/*
 * Carries the outcome of a scan as three values: a flat list of AppInfo, a list of pairs that each
 * join one AppInfo with a list of AppInfo, and a total. All three are stored as the constructor
 * receives them, and the total is not computed from either list.
 */
package com.garnorio.cleaner.model.result;

import android.support.v4.util.Pair;

import com.garnorio.cleaner.model.AppInfo;

import java.util.List;

public class ScanResult {

    private List<AppInfo> items;
    private List<Pair<AppInfo, List<AppInfo>>> groupedItems;
    private int total;

    public ScanResult(List<AppInfo> items, List<Pair<AppInfo, List<AppInfo>>> groupedItems, int total) {
        this.items = items;
        this.groupedItems = groupedItems;
        this.total = total;
    }

    public List<AppInfo> getItems() {
        return items;
    }

    public List<Pair<AppInfo, List<AppInfo>>> getGroupedItems() {
        return groupedItems;
    }

    public int getTotal() {
        return total;
    }
}

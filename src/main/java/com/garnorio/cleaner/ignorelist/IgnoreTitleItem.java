/*
 * Data-binding wrapper for a section header that gives its title and a count text; for a count of
 * 3, getDescription returns "3 Items".
 */
package com.garnorio.cleaner.ignorelist;

import android.databinding.BaseObservable;

public class IgnoreTitleItem extends BaseObservable {

    private HeaderItem header;

    public IgnoreTitleItem(HeaderItem headerItem) {
        this.header = headerItem;
    }

    public void setHeader(HeaderItem header) {
        this.header = header;
        notifyChange();
    }

    public String getTitle() {
        return header.title;
    }

    public String getDescription() {
        return header.count + " Items";
    }
}

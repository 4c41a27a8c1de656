/*
 * Exposes one JunkItem to data binding. Header rows read the group title and size. File rows read
 * icon, name and size, each preferring the process entry over the trash entry and giving null when
 * neither is set.
 */
package com.garnorio.cleaner.junkclean;

import android.databinding.BaseObservable;
import android.graphics.drawable.Drawable;

import com.garnorio.cleaner.util.AppStorageUtil;

public class JunkItemViewModel extends BaseObservable {

    private JunkItem item;

    public JunkItemViewModel(JunkItem item) {
        this.item = item;
    }

    public void setItem(JunkItem item) {
        this.item = item;
        // notifyChange refreshes every bound property, since a new item can change all of them.
        notifyChange();
    }

    public String getGroupTitle() {
        return item.group != null ? item.group.name : null;
    }

    public String getGroupSize() {
        return item.group != null ? AppStorageUtil.formatSizeWithPattern(item.group.size, "0.00") : null;
    }

    // junk file item
    public Drawable getIcon() {
        return item.memoryItem != null ? item.memoryItem.icon : item.trashItem != null ? item.trashItem.icon : null;
    }

    public String getName() {
        return item.memoryItem != null ? item.memoryItem.appName : item.trashItem != null ? item.trashItem.appName : null;
    }

    public String getSizeText() {
        // Memory is multiplied by 1000 as in the presenter's totals.
        return item.memoryItem != null ? AppStorageUtil.formatSize(item.memoryItem.memory*1000) :
                item.trashItem != null ? AppStorageUtil.formatSize(item.trashItem.size) : null;
    }
}

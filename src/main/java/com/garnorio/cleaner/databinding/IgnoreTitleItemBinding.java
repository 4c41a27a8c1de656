/*
 * Binds a header row's title and description texts to an observable item; it has no click
 * handling. setItem registers the item in observed slot 0 and sets dirty bit 0x1, and the initial
 * or refreshed bind sets bit 0x2. executeBindings takes and clears the bits under the object lock
 * and, when either bit is set, writes both texts from the item, or null when there is no item.
 */
package com.garnorio.cleaner.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class IgnoreTitleItemBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView titleText;
    @NonNull
    private final TextView descriptionText;
    // variables
    @Nullable
    private com.garnorio.cleaner.ignorelist.IgnoreTitleItem item;
    // dirty bits: 0x1 item, 0x2 initial bind
    private long dirtyFlags = -1L;

    public IgnoreTitleItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the count of observed slots; setItem fills slot 0.
        super(bindingComponent, root, 1);
        // Three entries from the index each view carries: 0 is the root layout, and 1 and 2 are
        // the title and description.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        this.descriptionText = (TextView) bindings[2];
        this.descriptionText.setTag(null);
        setRootTag(root);
        // Replaces the -1 start value with the initial-bind bit, which here is 0x2 because there
        // is no callback bit.
        refreshBindings();
    }

    public void refreshBindings() {
        synchronized (this) {
            // Assigning 0x2 alone still rewrites both texts, since the mask in executeBindings
            // includes this bit.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void setItem(@Nullable com.garnorio.cleaner.ignorelist.IgnoreTitleItem item) {
        // Moves slot 0 observation to the new item, so notifications from the previous item stop
        // affecting this row.
        updateRegistration(0, item);
        this.item = item;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Nullable
    public com.garnorio.cleaner.ignorelist.IgnoreTitleItem getItem() {
        return item;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeItem((com.garnorio.cleaner.ignorelist.IgnoreTitleItem) object, fieldId);
        }
        return false;
    }

    private boolean onChangeItem(com.garnorio.cleaner.ignorelist.IgnoreTitleItem Item, int fieldId) {
        // Only field id 0 marks the item dirty and returns true; other property ids return false
        // and trigger no rebind.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Copying and zeroing the flags under the lock keeps bits set by a setter during this
            // pass for a later pass.
            this.dirtyFlags = 0;
        }
        com.garnorio.cleaner.ignorelist.IgnoreTitleItem item = this.item;

        String itemGetTitleString = null;
        String itemGetDescriptionString = null;

        // Mask 0x3 covers both bits. For example, flags 0x1 from setItem or 0x2 from
        // refreshBindings each rewrite both texts, and a null item sets both texts to null.
        if ((dirtyFlags & 0x3L) != 0) {


            if (item != null) {
                // read item.title
                itemGetTitleString = item.getTitle();
                // read item.description
                itemGetDescriptionString = item.getDescription();
            }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, itemGetTitleString);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionText, itemGetDescriptionString);
        }
    }
    @NonNull
    public static IgnoreTitleItemBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Throws RuntimeException, including the tag in the message, unless the view's tag equals
        // this layout's tag string exactly.
        if (!"layout/list_item_ignore_title_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new IgnoreTitleItemBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        refreshBindings();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, so the item can be set only through setItem.
        return false;
    }
}

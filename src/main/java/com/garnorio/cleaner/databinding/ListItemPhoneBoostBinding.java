/*
 * Binds one list row to a ProcessItemViewModelAlt. The item's name goes to tvTitle, its icon to
 * ivIcon, and its size text, formatted into a string resource, to tvRamUsed. setItem registers the
 * item as observed field 0, so a change it reports arrives through onFieldChange and onChangeItem.
 * Those set dirty bit 0x1 and ask for a rebind. executeBindings then reads the item's three values
 * and writes all three views together whenever bit 0x1 or the invalidate-all bit 0x2 is set.
 */
package com.garnorio.cleaner.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.garnorio.cleaner.R;
import com.garnorio.cleaner.process.ProcessItemViewModelAlt;

public class ListItemPhoneBoostBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * There is no id table: all three child views carry binding tags, are found by those tags, and
     * fill slots 1 to 3.
     */
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    public final android.widget.TextView tvTitle;
    @NonNull
    public final android.widget.ImageView ivIcon;
    @NonNull
    private final android.support.constraint.ConstraintLayout mRootLayout;
    @NonNull
    public final android.widget.TextView tvRamUsed;
    @Nullable
    private ProcessItemViewModelAlt mItem;

    public ListItemPhoneBoostBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 tells the base class to keep one observed-field slot, the one setItem fills at
        // index 0.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.tvTitle = (android.widget.TextView) bindings[3];
        this.tvTitle.setTag(null);
        this.ivIcon = (android.widget.ImageView) bindings[1];
        this.ivIcon.setTag(null);
        this.mRootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.tvRamUsed = (android.widget.TextView) bindings[2];
        this.tvRamUsed.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void setItem(@Nullable ProcessItemViewModelAlt Item) {
        // Registering ties change notices from the new item to this binding. Passing null drops
        // the watch on the old item without adding a new one.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Nullable
    public ProcessItemViewModelAlt getItem() {
        return mItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItem((ProcessItemViewModelAlt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(ProcessItemViewModelAlt Item, int fieldId) {
        // Only field id 0 marks the row dirty and returns true. Any other id returns false and
        // leaves the flags as they are.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemSizeText = null;
        com.garnorio.cleaner.process.ProcessItemViewModelAlt item = mItem;
        java.lang.String ramUsedItemSizeTextTvRamUsedResourcesGetStringRamUsedItemSizeText = null;
        android.graphics.drawable.Drawable itemIcon = null;
        java.lang.String itemName = null;

        // Mask 0x3 covers both bits, so a pass with 0x1 alone, 0x2 alone or both refreshes the
        // row.
        if ((dirtyFlags & 0x3L) != 0) {

                // A null item leaves the name, size text and icon null. The title and icon are
                // then cleared, and the RAM text is formatted from a null argument.
                if (item != null) {
                    // read Item.name
                    itemName = item.getName();
                    // read Item.sizeText
                    itemSizeText = item.getSizeText();
                    // read Item.icon
                    itemIcon = item.getIcon();
                }

                ramUsedItemSizeTextTvRamUsedResourcesGetStringRamUsedItemSizeText = tvRamUsed.getResources().getString(R.string.phone_boost_ram_used, itemSizeText);
        }
        // This test uses the same mask as the one above, so the views are written exactly when the
        // values above were computed.
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, itemName);
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.ivIcon, itemIcon);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvRamUsed, ramUsedItemSizeTextTvRamUsedResourcesGetStringRamUsedItemSizeText);
        }
    }

    @NonNull
    public static ListItemPhoneBoostBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/list_item_phone_boost_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListItemPhoneBoostBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}

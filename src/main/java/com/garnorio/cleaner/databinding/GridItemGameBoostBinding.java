/*
 * Binds one grid cell of a game-boost list to a BoostAppViewModel, showing its name and icon, and
 * forwards clicks to an AppActionHandler. setItem registers the item as an observable, so its
 * change notifications set a dirty bit and schedule a rebind. Bit 0x1 tracks the item, 0x2 the
 * listener and 0x4 a full pass. executeBindings redraws text and icon on the item or full bits and
 * attaches click callbacks only on a full pass. Clicks read both listener and item at click time
 * and pass item.getApp() to addApp or removeApp.
 */
package com.garnorio.cleaner.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * All clicks in this cell come back through _internalCallbackOnClick with the callback's number.
 */
public class GridItemGameBoostBinding extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView subtitle;
    @NonNull
    public final ImageView boostButton;
    @NonNull
    public final ImageView icon;
    @NonNull
    private final ConstraintLayout root;
    /**
     * The field name and the callback number do not match: this one is built with number 2 and
     * goes on boostButton, while callback2 is built with number 1 and goes on subtitle.
     */
    @Nullable
    private final android.view.View.OnClickListener callback1;
    @Nullable
    private final android.view.View.OnClickListener callback2;
    /**
     * Used only inside clicks, so changing it needs no redraw.
     */
    @Nullable
    private com.garnorio.cleaner.gameboost.item.AppActionHandler listener;
    /**
     * The currently bound view model, also read at click time to find the app for addApp or
     * removeApp.
     */
    @Nullable
    private com.garnorio.cleaner.gameboost.item.BoostAppViewModel item;

    /**
     * All bits start set; the constructor narrows them to 0x4.
     */
    private long dirtyFlags = -1;

    public GridItemGameBoostBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Reserves one local observable slot, which setItem fills at index 0 for the item.
        super(bindingComponent, root, 1);
        // Five slots: the root at 0, then icon, title, subtitle and boostButton at 1 to 4.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.title = (TextView) bindings[2];
        this.title.setTag(null);
        this.subtitle = (TextView) bindings[3];
        this.subtitle.setTag(null);
        this.boostButton = (ImageView) bindings[4];
        this.boostButton.setTag(null);
        this.icon = (ImageView) bindings[1];
        this.icon.setTag(null);
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        // listeners
        this.callback1 = new android.databinding.generated.callback.OnClickListener(this, 2);
        // Click number 1 leads to removeApp.
        this.callback2 = new android.databinding.generated.callback.OnClickListener(this, 1);
        markAllDirty();
    }

    public void markAllDirty() {
        synchronized(this) {
                // Bit 0x4 alone means a full pass, which in executeBindings satisfies both the 0x5
                // text test and the 0x4 listener test.
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }
    public void setListener(@Nullable com.garnorio.cleaner.gameboost.item.AppActionHandler Listener) {
        this.listener = Listener;
        synchronized(this) {
            // Bit 0x2 is not in the 0x5 or 0x4 masks, so a listener change alone redraws nothing
            // and only affects later clicks.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public void setItem(@Nullable com.garnorio.cleaner.gameboost.item.BoostAppViewModel Item) {
        // Registers the new item in slot 0 and drops the old registration, so changes on a
        // replaced item no longer reach this binding; this must come before the field assignment.
        updateRegistration(0, Item);
        this.item = Item;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding under property id 4.
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Nullable
    public com.garnorio.cleaner.gameboost.item.BoostAppViewModel getItem() {
        return item;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, the item, is registered; any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onItemChanged((com.garnorio.cleaner.gameboost.item.BoostAppViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onItemChanged(com.garnorio.cleaner.gameboost.item.BoostAppViewModel Item, int fieldId) {
        // Only fieldId 0 marks the item dirty and returns true, which schedules a rebind; any
        // other property id returns false and the views stay as they are.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.garnorio.cleaner.gameboost.item.AppActionHandler listener = this.listener;
        // item
        com.garnorio.cleaner.gameboost.item.BoostAppViewModel item = this.item;
        // item.appName
        String itemAppName = null;
        // item.icon
        android.graphics.drawable.Drawable itemIcon = null;
        // item != null
        boolean itemJavaLangObjectNull = false;



        // With a null item, name and icon stay null and the title and icon are cleared rather than
        // keeping the old row's content.
        itemJavaLangObjectNull = (item) != (null);
        // Mask 0x5 covers the item bit and the full bit. For example, after setItem the pending
        // value 0x1 gives 0x1 & 0x5 = 1 and the row redraws, while after setListener alone 0x2 &
        // 0x5 = 0 and it does not.
        if ((dirtyFlags & 0x5L) != 0 && itemJavaLangObjectNull) {


            itemAppName = item.getAppName();
            itemIcon = item.getIcon();
        }
        if ((dirtyFlags & 0x5L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.title, itemAppName);
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.icon, itemIcon);
        }
        // Callbacks are attached only on a full pass, because they are fixed objects that read
        // listener and item when clicked.
        if ((dirtyFlags & 0x4L) != 0) {

            this.subtitle.setOnClickListener(this.callback2);
            this.boostButton.setOnClickListener(this.callback1);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        switch(sourceId) {
            // Requires both a listener and an item; if either is null the click is silently
            // dropped. Because both are read here, a recycled cell acts on whichever item is bound
            // at the moment of the click.
            case 2: {
                // listener
                com.garnorio.cleaner.gameboost.item.AppActionHandler listener = this.listener;
                // listener != null
                boolean listenerJavaLangObjectNull = false;
                // item
                com.garnorio.cleaner.gameboost.item.BoostAppViewModel item = this.item;
                // item != null
                boolean itemJavaLangObjectNull = false;



                listenerJavaLangObjectNull = (listener) != (null);
                itemJavaLangObjectNull = (item) != (null);
                if (listenerJavaLangObjectNull) {
                    if (itemJavaLangObjectNull) {
                        listener.addApp(item.getApp());
                    }
                }
                break;
            }
            // Same null rules as case 2, but the subtitle click removes the app.
            case 1: {
                // listener
                com.garnorio.cleaner.gameboost.item.AppActionHandler listener = this.listener;
                // listener != null
                boolean listenerJavaLangObjectNull = false;
                // item
                com.garnorio.cleaner.gameboost.item.BoostAppViewModel item = this.item;
                // item != null
                boolean itemJavaLangObjectNull = false;



                listenerJavaLangObjectNull = (listener) != (null);
                itemJavaLangObjectNull = (item) != (null);
                if (listenerJavaLangObjectNull) {
                    if (itemJavaLangObjectNull) {
                        listener.removeApp(item.getApp());
                    }
                }
                break;
            }
        }
    }
    @NonNull
    public static GridItemGameBoostBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // view tag check
        final Object tag = view.getTag();
        // A view from another layout, or one with no tag, throws here before any cast.
        if (!"layout/grid_item_game_boost_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new GridItemGameBoostBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        markAllDirty();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, so listener and item must be set through their own setters.
        return false;
    }
}

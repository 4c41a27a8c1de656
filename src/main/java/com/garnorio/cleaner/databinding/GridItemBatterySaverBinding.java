/*
 * Gives typed access to a square grid cell and the ImageView inside it, with nothing bound from
 * data. The image is found by resource id and exposed as cover, while the SquareLayout root stays
 * private. The dirty flag only tracks that a pass is pending, so callers set the image through the
 * public field.
 */
package com.garnorio.cleaner.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import com.garnorio.cleaner.R;
import com.garnorio.cleaner.view.SquareLayout;

public class GridItemBatterySaverBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final ImageView cover;
    @NonNull
    private final SquareLayout container;

    static {
        // The image is put in slot 1 by its resource id, so only the root needs a binding tag.
        sViewsWithIds.put(R.id.cover, 1);
    }

    private long dirtyFlags = -1;

    public GridItemBatterySaverBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Two slots: the SquareLayout root at index 0 and the cover image at index 1.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        // Not retagged, since it was located by id rather than by a binding tag.
        this.cover = (ImageView) bindings[1];
        this.container = (SquareLayout) bindings[0];
        this.container.setTag(null);
        setRootTag(root);
        markAllDirty();
    }

    public void markAllDirty() {
        synchronized(this) {
                // One bit is enough because no variable or expression exists to track separately.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only swaps out and clears the pending bits; no view is changed.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    @NonNull
    public static GridItemBatterySaverBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // view tag check
        final Object tag = view.getTag();
        // A null or foreign tag throws here, before the constructor casts the root to
        // SquareLayout.
        if (!"layout/grid_item_battery_saver_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new GridItemBatterySaverBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        markAllDirty();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so false is returned for every id.
        return false;
    }
}

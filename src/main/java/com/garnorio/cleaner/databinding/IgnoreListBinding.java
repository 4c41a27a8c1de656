/*
 * Exposes the ignore-list screen's recycler view and swipe-refresh layout under a linear-layout
 * root. bind() checks the layout tag and the constructor maps the tree into a three-slot array.
 * There are no variables, so the dirty cycle just sets bit 0x1 in setAllDirty and clears it in
 * executeBindings without writing to any view.
 */
package com.garnorio.cleaner.databinding;

import android.view.View;

import com.garnorio.cleaner.R;

public class IgnoreListBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // swipe_refresh_layout goes to slot 1 and is stored in the field swipeLayout;
        // recycler_view goes to slot 2.
        sViewsWithIds.put(R.id.swipe_refresh_layout, 1);
        sViewsWithIds.put(R.id.recycler_view, 2);
    }
    // views
    @android.support.annotation.NonNull
    private final android.widget.LinearLayout rootLayout;
    @android.support.annotation.NonNull
    public final android.support.v7.widget.RecyclerView recyclerView;
    @android.support.annotation.NonNull
    public final android.support.v4.widget.SwipeRefreshLayout swipeLayout;
    // runtime
    private long mDirtyFlags = -1;

    public IgnoreListBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Only the root's binding tag is cleared, because both child views are found by id rather
        // than by tag.
        this.rootLayout.setTag(null);
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[2];
        this.swipeLayout = (android.support.v4.widget.SwipeRefreshLayout) bindings[1];
        setRootTag(root);
        setAllDirty();
    }

    public void setAllDirty() {
        synchronized (this) {
            // Overwrites the starting -1 so exactly one bit, the full-rebind bit, is left set.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and clearing happen under one lock so no dirty mark set by another thread is
            // lost; after that nothing is bound.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @android.support.annotation.NonNull
    public static IgnoreListBinding bind(@android.support.annotation.NonNull View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A root that does not carry this layout's tag, or has none, throws RuntimeException.
        if (!"layout/activity_ignore_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new IgnoreListBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        setAllDirty();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so every id is refused with false.
        return false;
    }
}

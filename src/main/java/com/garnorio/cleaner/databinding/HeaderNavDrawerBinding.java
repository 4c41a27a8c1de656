/*
 * Binds the header of a navigation drawer, exposing its background ImageView and holding the
 * ConstraintLayout root, with no variables to bind. Unlike the other bindings it can inflate its
 * own layout: both inflate methods go through DataBindingUtil with R.layout.header_nav_drawer, and
 * bind wraps a view that has already been inflated. The dirty flag only marks that a pass is
 * pending.
 */
package com.garnorio.cleaner.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garnorio.cleaner.R;

public class HeaderNavDrawerBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final ImageView background;
    @NonNull
    private final ConstraintLayout root;

    static {
        // The background image is found by its resource id in slot 1.
        sViewsWithIds.put(R.id.background, 1);
    }

    private long dirtyFlags = -1;

    public HeaderNavDrawerBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Two slots: the root at 0 and the background image at 1.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        // Keeps its tag, as it was found by id and not by a binding tag.
        this.background = (ImageView) bindings[1];
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        markAllDirty();
    }

    public void markAllDirty() {
        synchronized(this) {
                // Single bit, since there is nothing to bind separately.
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
        // Clears the pending bits under the lock and binds nothing.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    @NonNull
    public static HeaderNavDrawerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument form, passing android.databinding.DataBindingUtil.getDefaultComponent() as the component.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * The cast relies on DataBindingUtil returning the binding made for header_nav_drawer;
     * attachToRoot has the usual LayoutInflater meaning, and root may be null when the view is not
     * attached.
     */
    @NonNull
    public static HeaderNavDrawerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (HeaderNavDrawerBinding)android.databinding.DataBindingUtil.inflate(inflater, com.garnorio.cleaner.R.layout.header_nav_drawer, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static HeaderNavDrawerBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // view tag check
        final Object tag = view.getTag();
        // The exact layout tag is required; null or any other tag throws before the
        // ConstraintLayout cast is tried.
        if (!"layout/header_nav_drawer_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new HeaderNavDrawerBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        markAllDirty();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Declares no variables, so every id is rejected.
        return false;
    }
}

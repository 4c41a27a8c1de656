/*
 * Holds typed references to a guide view: a hint text, a close container and a down-arrow image,
 * under a LinearLayout root. It has no variables, so the dirty flags are its only state. They are
 * set to 0x1 by invalidateAll, checked by hasPendingBindings and reset by executeBindings, each
 * inside a synchronized block.
 */
package com.garnorio.cleaner.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.garnorio.cleaner.R;

public class ViewAdvancedGuideBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_hint, 1);
        sViewsWithIds.put(R.id.close_layout, 2);
        sViewsWithIds.put(R.id.iv_arrow_down, 3);
    }
    @NonNull
    public final android.widget.FrameLayout flCloseLayout;
    @NonNull
    public final android.support.v7.widget.AppCompatImageView ivArrowDown;
    @NonNull
    public final android.support.v7.widget.AppCompatTextView tvHint;
    @NonNull
    private final android.widget.LinearLayout mRootLayout;

    public ViewAdvancedGuideBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Four slots: the root at 0 and the three ids above at 1 to 3. The casts follow that
        // table, so the close layout must be a FrameLayout and the hint an AppCompatTextView.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.flCloseLayout = (android.widget.FrameLayout) bindings[2];
        this.ivArrowDown = (android.support.v7.widget.AppCompatImageView) bindings[3];
        this.tvHint = (android.support.v7.widget.AppCompatTextView) bindings[1];
        this.mRootLayout = (android.widget.LinearLayout) bindings[0];
        // Only the root held a binding tag; its children are matched by id.
        this.mRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The flags are read under the same lock as executeBindings uses, so this check never sees
        // a half-finished clear.
        synchronized(this) {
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ViewAdvancedGuideBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Any other tag, null included, throws instead of binding the wrong layout.
        if (!"layout/view_advanced_guide_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewAdvancedGuideBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}

/*
 * Holds typed references to the exit-ad screen's ad view, exit button and constraint root so
 * callers skip view lookups. The constructor maps the inflated tree once, and bind() checks the
 * root's layout tag before building one. The layout declares no variables or listeners, so the
 * dirty cycle (setAllDirty, then requestRebind, then executeBindings) only sets and clears one bit
 * and writes nothing to the views.
 */
package com.garnorio.cleaner.databinding;

import android.view.View;

import com.garnorio.cleaner.R;
import com.garnorio.cleaner.ad.AdViewStub;

public class ExitAdBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the array mapBindings returns; slot 0 holds the root,
        // so ad_view lands in slot 1 and btn_exit in slot 2, matching the casts in the
        // constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ad_view, 1);
        sViewsWithIds.put(R.id.btn_exit, 2);
    }
    // views
    @android.support.annotation.NonNull
    public final AdViewStub adViewStub;
    @android.support.annotation.NonNull
    public final android.widget.ImageView btnExit;
    @android.support.annotation.NonNull
    private final android.support.constraint.ConstraintLayout rootLayout;
    // runtime
    private long mDirtyFlags = -1;

    public ExitAdBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        super(bindingComponent, root, 0);
        // The 3 is the slot count: the root plus the two views registered in the id map.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.adViewStub = (AdViewStub) bindings[1];
        this.btnExit = (android.widget.ImageView) bindings[2];
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        // Clears the root's binding tag after mapping; setRootTag then attaches this binding
        // object to the root view instead.
        this.rootLayout.setTag(null);
        setRootTag(root);
        setAllDirty();
    }

    public void setAllDirty() {
        synchronized (this) {
            // Assigns rather than ORs, so the starting value -1, which has every bit set, becomes
            // just the single full-rebind bit.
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
            // Flags are read and cleared under the lock so a concurrent setAllDirty cannot slip in
            // between; this class writes nothing to its views afterwards.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @android.support.annotation.NonNull
    public static ExitAdBinding bind(@android.support.annotation.NonNull View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root's tag must equal this exact layout tag; a different tag, or no tag at all
        // (equals on null is false), throws instead of casting views from another layout.
        if (!"layout/activity_exit_ad_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ExitAdBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        setAllDirty();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}

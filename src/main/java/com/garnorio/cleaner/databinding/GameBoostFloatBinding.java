/*
 * Gives direct access to the floating game-boost overlay's two text views, the count-down hint and
 * the count-down value, plus its constraint root. The constructor maps the inflated tree once, and
 * bind() refuses a root whose layout tag does not match. There are no variables, so the dirty
 * cycle only sets and clears bit 0x1 without touching the views, and callers update the texts
 * themselves.
 */
package com.garnorio.cleaner.databinding;

import android.view.View;

import com.garnorio.cleaner.R;

public class GameBoostFloatBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // count_down_hint goes to slot 1 and count_down_view to slot 2; slot 0 is the root, so the
        // array needs 3 slots.
        sViewsWithIds.put(R.id.count_down_hint, 1);
        sViewsWithIds.put(R.id.count_down_view, 2);
    }
    // views
    @android.support.annotation.NonNull
    public final android.widget.TextView countDownHint;
    @android.support.annotation.NonNull
    public final android.widget.TextView countDownView;
    @android.support.annotation.NonNull
    private final android.support.constraint.ConstraintLayout rootLayout;
    // runtime
    private long mDirtyFlags = -1;

    public GameBoostFloatBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        super(bindingComponent, root, 0);
        // Slot count 3 = root + the two id-mapped text views; the constructor's casts assume these
        // positions.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.countDownHint = (android.widget.TextView) bindings[1];
        this.countDownView = (android.widget.TextView) bindings[2];
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        // Removes the root's binding tag after mapping, before setRootTag attaches this binding to
        // the root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        setAllDirty();
    }

    public void setAllDirty() {
        synchronized (this) {
            // Replaces the initial -1 (all bits set) with just the full-rebind bit.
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
            // Taking and clearing the flags under one lock means a setAllDirty on another thread
            // is either seen now or kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @android.support.annotation.NonNull
    public static GameBoostFloatBinding bind(@android.support.annotation.NonNull View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // An untagged root or one from another layout throws RuntimeException here.
        if (!"layout/activity_game_boost_float_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new GameBoostFloatBinding(bindingComponent, view);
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

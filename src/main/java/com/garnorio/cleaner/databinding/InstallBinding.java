/*
 * Hosts two included layouts inside a frame root: the install content and an install/uninstall
 * section without ads, each with its own nested binding. The constructor registers both children
 * as contained bindings and as observed local fields 0 and 1. Each stage of the dirty cycle fans
 * out to both children: setAllDirty marks them, hasPendingBindings asks them, and executeBindings
 * runs them in order; this class holds no variables and no views besides the root.
 */
package com.garnorio.cleaner.databinding;

import android.view.View;

import com.garnorio.cleaner.R;

public class InstallBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Three slots: root 0 and the two includes at 1 and 2; setIncludes(0, ...) places both
        // includes directly inside the root, pairing each layout name with its slot and layout
        // resource by array position.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(
                3);
        sIncludes.setIncludes(0
            , new String[] {"include_install", "include_install_uninstall_no_ads"}
            , new int[] {1, 2}
            , new int[] {R.layout.include_install, R.layout.include_install_uninstall_no_ads});
        // No plain view is looked up by id, so no id map is needed.
        sViewsWithIds = null;
    }
    // views
    @android.support.annotation.Nullable
    public final com.garnorio.cleaner.databinding.IncludeInstallBinding includedInstall;
    @android.support.annotation.NonNull
    private final android.widget.FrameLayout rootLayout;
    @android.support.annotation.Nullable
    public final com.garnorio.cleaner.databinding.IncludeInstallUninstallNoAdsBinding includedInstallUninstall;
    // runtime
    private long mDirtyFlags = -1;

    public InstallBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        // The 2 reserves two observed local fields, one for each included binding, matching cases
        // 0 and 1 in onFieldChange.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.includedInstall = (com.garnorio.cleaner.databinding.IncludeInstallBinding) bindings[1];
        // Makes this binding the container of the install child, so that child's rebind requests
        // go through this one.
        setContainedBinding(this.includedInstall);
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.includedInstallUninstall = (com.garnorio.cleaner.databinding.IncludeInstallUninstallNoAdsBinding) bindings[2];
        setContainedBinding(this.includedInstallUninstall);
        setRootTag(root);
        setAllDirty();
    }

    public void setAllDirty() {
        synchronized (this) {
            // Full rebind uses bit 0x4, since 0x1 and 0x2 record changes to the first and second
            // include.
            mDirtyFlags = 0x4L;
        }
        // Both children are marked dirty, so a full rebind refreshes both included layouts.
        includedInstall.markAllDirty();
        includedInstallUninstall.markAllDirty();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either child is enough to report true, even when this binding's own
        // flags are zero.
        if (includedInstall.hasPendingBindings()) {
            return true;
        }
        if (includedInstallUninstall.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field 0 is the install include and field 1 the no-ads include; any other id returns
        // false and asks for no rebind.
        switch (localFieldId) {
            case 0 :
                return onInstallChanged((com.garnorio.cleaner.databinding.IncludeInstallBinding) object, fieldId);
            case 1 :
                return onInstallUninstallChanged((com.garnorio.cleaner.databinding.IncludeInstallUninstallNoAdsBinding) object, fieldId);
        }
        return false;
    }
    // field id 0 means the included binding changed as a whole
    private boolean onInstallChanged(com.garnorio.cleaner.databinding.IncludeInstallBinding Install, int fieldId) {
        // Field id 0 means the child changed as a whole; bit 0x1 records it and true asks for a
        // rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onInstallUninstallChanged(com.garnorio.cleaner.databinding.IncludeInstallUninstallNoAdsBinding InstallUninstall, int fieldId) {
        // Same rule as onInstallChanged, but recording bit 0x2 for the second include.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Both children run on every pass, install content first and the no-ads section second,
        // whichever bits were set.
        executeBindingsOn(includedInstall);
        executeBindingsOn(includedInstallUninstall);
    }
    @android.support.annotation.NonNull
    public static InstallBinding bind(@android.support.annotation.NonNull View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Throws unless the root carries this layout's tag; an untagged root also throws.
        if (!"layout/activity_install_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new InstallBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        setAllDirty();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Refuses every id with false, since this binding declares no variables.
        return false;
    }
}

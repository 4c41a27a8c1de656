/*
 * Binds a FrameLayout root that holds two included layouts, each with its own binding, and
 * forwards dirty marking, pending checks and execution to both. The two included bindings are
 * observed as local fields 0 and 1, and a whole-object change in either sets a bit here.
 * executeBindings binds nothing on the root itself and only runs the children's bindings.
 */
package com.garnorio.cleaner.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.garnorio.cleaner.R;

public class ActivityUninstallBinding extends android.databinding.ViewDataBinding {
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bits are 0x1 for an install include change, 0x2 for an uninstall include change and 0x4 for
     * a full rebind.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    public final IncludeInstallBinding installInclude;
    @NonNull
    private final FrameLayout rootLayout;
    @Nullable
    public final IncludeInstallUninstallNoAdsBinding uninstallInclude;
    /**
     * Marks both included bindings fully dirty too, so a full rebind of this screen also refreshes
     * every view inside each include.
     */
    public void markDirty() {
        synchronized(this) {
            mDirtyFlags = 0x4L;
        }
        installInclude.markAllDirty();
        uninstallInclude.markAllDirty();
        requestRebind();
    }

    /**
     * Stays true while either child still has work, even when this binding's own bits are zero.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if(mDirtyFlags != 0) {
                return true;
            }
        }
        return installInclude.hasPendingBindings() || uninstallInclude.hasPendingBindings();
    }


    public ActivityUninstallBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 reserves local field ids 0 and 1 for the two included bindings handled in
        // onFieldChange.
        super(bindingComponent, root, 2);
        final Object[] map;
        map = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        installInclude = (IncludeInstallBinding)map[1];
        setContainedBinding(installInclude);
        rootLayout = (FrameLayout)map[0];
        rootLayout.setTag(null);
        uninstallInclude = (IncludeInstallUninstallNoAdsBinding)map[2];
        setContainedBinding(uninstallInclude);
        setRootTag(root);
        markDirty();
    }

    /**
     * Local field id 0 is the install include and 1 is the uninstall include; any other id returns
     * false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            case 1: {
                return onChangeUninstallInclude((IncludeInstallUninstallNoAdsBinding)object, fieldId);
            }
            case 0: {
                return onChangeInstallInclude((IncludeInstallBinding)object, fieldId);
            }
        }
        return false;
    }

    /**
     * The second parameter holds the changed field id despite its name; only id 0 sets bit 0x1 and
     * reports a change, and any other id returns false. onChangeUninstallInclude does the same
     * with bit 0x2.
     */
    private boolean onChangeInstallInclude(IncludeInstallBinding installInclude, int mDirtyFlags_local) {
        if (mDirtyFlags_local == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeUninstallInclude(IncludeInstallUninstallNoAdsBinding uninstallInclude, int mDirtyFlags_local) {
        if (mDirtyFlags_local == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long mDirtyFlags_local;
        synchronized(this) {
            mDirtyFlags_local = mDirtyFlags;
            mDirtyFlags = 0x0L;
        }
        // The local copy of the flags is not consulted; both includes run their own pending
        // bindings on every pass.
        executeBindingsOn(installInclude);
        executeBindingsOn(uninstallInclude);
    }

    @NonNull
    public static ActivityUninstallBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        if(("layout/activity_uninstall_0").equals(view.getTag())) {
            return new ActivityUninstallBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
    }

    static {
        // Index 0, the root, includes the two layouts at map indexes 1 and 2; there are no id-only
        // views, so sViewsWithIds stays null.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[]{
        "include_install", "include_install_uninstall_no_ads"
        }, new int[]{
        0x1, 0x2
        }, new int[]{
        R.layout.include_install, R.layout.include_install_uninstall_no_ads
        });
        sViewsWithIds = null;
    }

    @Override
    public void invalidateAll() {
        markDirty();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}

/*
 * Holds typed references to the backup screen's toolbar, swipe-refresh container, recycler view
 * and item-count row, found once in the constructor from a ConstraintLayout root. Nothing is bound
 * from data: setVariable turns down every variable, and executeBindings only swaps the dirty flags
 * to zero under the lock, so callers fill these views themselves. The flags start all set, and
 * invalidateAll narrows them to a single bit before the first rebind. hasPendingBindings stays
 * true until executeBindings has run.
 */
package com.garnorio.cleaner.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.garnorio.cleaner.R;

public class ActivityBackupBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.swipe_refresh_layout, 2);
        sViewsWithIds.put(R.id.recycler_view, 3);
        sViewsWithIds.put(R.id.count_layout, 4);
        sViewsWithIds.put(R.id.item_count, 5);
    }
    @NonNull
    public final android.widget.RelativeLayout countLayout;
    @NonNull
    public final android.widget.TextView tvItemCount;
    @NonNull
    private final android.support.constraint.ConstraintLayout mRootLayout;
    @NonNull
    public final android.support.v7.widget.RecyclerView recyclerView;
    @NonNull
    public final android.support.v4.widget.SwipeRefreshLayout swipeRefreshLayout;
    @NonNull
    public final android.support.v7.widget.Toolbar toolbar;

    public ActivityBackupBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Six slots: the root at 0, plus the five ids listed above at 1 to 5. A cast below fails
        // if a layout view with one of those ids has a different type.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.countLayout = (android.widget.RelativeLayout) bindings[4];
        this.tvItemCount = (android.widget.TextView) bindings[5];
        this.mRootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[3];
        this.swipeRefreshLayout = (android.support.v4.widget.SwipeRefreshLayout) bindings[2];
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing replaces the all-ones start value with one bit.
                // That bit is still non-zero, so hasPendingBindings reports true until the next
                // executeBindings.
                mDirtyFlags = 0x1L;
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
    public static ActivityBackupBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only a view tagged for this layout is accepted; anything else, including a missing tag,
        // throws.
        if (!"layout/activity_backup_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityBackupBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}

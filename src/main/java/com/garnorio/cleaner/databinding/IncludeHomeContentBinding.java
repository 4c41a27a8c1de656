/*
 * Gives typed access to the home screen's main content: a ViewPager, a custom TabLayout and an
 * AdvancedGuideView under a private ConstraintLayout root. All three children are found by
 * resource id, so only the root is tag-matched and retagged. Nothing is bound from data, so
 * callers wire pager, tabs and guide through the public fields after bind.
 */
package com.garnorio.cleaner.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;

import com.garnorio.cleaner.R;
import com.garnorio.cleaner.view.AdvancedGuideView;
import com.garnorio.cleaner.view.tablayout.TabLayout;

public class IncludeHomeContentBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final AdvancedGuideView guideView;
    @NonNull
    private final ConstraintLayout root;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final ViewPager viewPager;

    static {
        // The numbers here are the slots the constructor reads: pager 1, guide view 2, tab layout
        // 3; changing one requires changing the matching cast.
        sViewsWithIds.put(R.id.view_pager, 1);
        sViewsWithIds.put(R.id.advanced_guide_view, 2);
        sViewsWithIds.put(R.id.tab_layout, 3);
    }

    private long dirtyFlags = -1;

    public IncludeHomeContentBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Four slots: the root at 0 plus the three views found by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        // Slot 2 holds the advanced guide view, as set in the static table above.
        this.guideView = (AdvancedGuideView) bindings[2];
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.tabLayout = (TabLayout) bindings[3];
        this.viewPager = (ViewPager) bindings[1];
        setRootTag(root);
        markAllDirty();
    }

    public void markAllDirty() {
        synchronized(this) {
                // Single bit, because no expressions depend on data.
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
        // The pass only clears the pending bits; the children are never touched.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    @NonNull
    public static IncludeHomeContentBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // view tag check
        final Object tag = view.getTag();
        // Null or any other tag throws here, so a mismatched root never reaches the casts.
        if (!"layout/include_home_content_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new IncludeHomeContentBinding(bindingComponent, view);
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

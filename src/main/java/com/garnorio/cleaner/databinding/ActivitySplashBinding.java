/*
 * Binds the splash layout by mapping its root RelativeLayout and two image views; there are no
 * variables, expressions or listeners, so each bind only clears the dirty flags.
 */
package com.garnorio.cleaner.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.garnorio.cleaner.R;

public class ActivitySplashBinding extends android.databinding.ViewDataBinding {
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts as all ones; markDirty in the constructor narrows it to the single 0x1 bit.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final ImageView logoImage;
    @NonNull
    public final ImageView textImage;
    public void markDirty() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if(mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }


    public ActivitySplashBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] map;
        map = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        logoImage = (ImageView)map[1];
        textImage = (ImageView)map[2];
        rootLayout = (RelativeLayout)map[0];
        rootLayout.setTag(null);
        setRootTag(root);
        markDirty();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Nothing is bound here; copying and zeroing the flags under the lock is what makes
     * hasPendingBindings return false after the pass.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            long mDirtyFlags_local = mDirtyFlags;
            mDirtyFlags = 0x0L;
        }
    }

    /**
     * Throws a RuntimeException unless the view's tag is the activity_splash layout marker.
     */
    @NonNull
    public static ActivitySplashBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        if(("layout/activity_splash_0").equals(view.getTag())) {
            return new ActivitySplashBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
    }

    static {
        sIncludes = null;
        // The logo and text images are found by resource id at indexes 1 and 2; index 0 is the
        // root, and the array size passed to mapBindings is 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_splash_logo, 1);
        sViewsWithIds.put(R.id.iv_splash_text, 2);
    }

    @Override
    public void invalidateAll() {
        markDirty();
    }

    /**
     * Returns false for every id, as this binding declares no variables.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}

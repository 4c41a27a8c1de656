/*
 * Binds the splash ad layout's views to public fields once; there are no data variables, so
 * binding passes have nothing to write. The static table tells mapBindings which array slot each
 * view ID fills, with slot 0 for the root, and the constructor casts each slot to its view type.
 * bind checks the root's layout tag before it builds the binding.
 */
package com.garnorio.cleaner.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garnorio.cleaner.R;
import com.garnorio.cleaner.view.JumpAdView;

/**
 * The binding class for the activity_ad_splash layout.
 */
public class AdSplashBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final FrameLayout adContainer;
    @NonNull
    public final TextView skipButton;
    @NonNull
    public final JumpAdView jumpAdView;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final RelativeLayout skipLayout;
    /**
     * Starts with every bit set, so a new binding counts as pending until its first binding pass
     * clears it.
     */
    private long dirtyFlags = -1;

    public AdSplashBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Six slots: the root plus the five IDs mapped in the static block. Keep this count in
        // step with the highest slot in sViewsWithIds, since the fields below read slots 0 to 5.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.adContainer = (FrameLayout) bindings[5];
        this.skipButton = (TextView) bindings[4];
        this.jumpAdView = (JumpAdView) bindings[3];
        this.iconImage = (ImageView) bindings[1];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // The root's tag is cleared after mapping, and setRootTag then attaches this binding to
        // the root.
        this.mboundView0.setTag(null);
        this.skipLayout = (RelativeLayout) bindings[2];
        setRootTag(root);
        markDirty();
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.icon, 1);
        sViewsWithIds.put(R.id.skip_layout, 2);
        sViewsWithIds.put(R.id.circle, 3);
        sViewsWithIds.put(R.id.btn_skip, 4);
        sViewsWithIds.put(R.id.ad_container, 5);
    }

    public void markDirty() {
        synchronized (this) {
            // Any non-zero value marks a pending pass; requestRebind then schedules
            // executeBindings.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Clearing the flags under the lock is the pass's only work; afterwards
            // hasPendingBindings reports false.
            this.dirtyFlags = 0;
        }
    }

    @NonNull
    public static AdSplashBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only a view inflated from activity_ad_splash carries this tag; any other view throws
        // here instead of being cast.
        if (!"layout/activity_ad_splash_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AdSplashBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        markDirty();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so every ID is refused.
        return false;
    }
}

/*
 * Holds direct references to the views of the launcher boost no-ads layout: an ad container, a
 * close image and two text views, none of them bound to data. All four child views are located by
 * resource id, so binding passes only clear the dirty flags and never touch a view.
 */
package com.garnorio.cleaner.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.garnorio.cleaner.R;

public class LauncherBoostNoAdsBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Resource ids paired with their slots in the mapped array; slots 1 to 4 match the casts
        // in the constructor.
        sViewsWithIds.put(R.id.ad_layout, 1);
        sViewsWithIds.put(R.id.close_image, 2);
        sViewsWithIds.put(R.id.detail_text, 3);
        sViewsWithIds.put(R.id.result_text, 4);
    }

    @NonNull
    public final android.widget.LinearLayout adLayout;
    @NonNull
    public final android.widget.ImageView closeImage;
    @NonNull
    public final android.widget.TextView detailText;
    @NonNull
    private final android.widget.FrameLayout rootLayout;
    @NonNull
    public final android.widget.TextView resultText;

    /**
     * Only bit 0x1 is used, as the full-invalidation marker; -1 at start keeps hasPendingBindings
     * true until the first pass.
     */
    private long dirtyFlags = -1;

    public LauncherBoostNoAdsBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.adLayout = (android.widget.LinearLayout) bindings[1];
        this.closeImage = (android.widget.ImageView) bindings[2];
        this.detailText = (android.widget.TextView) bindings[3];
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        // Only the root's tag is cleared, since the children were found by id rather than by tag.
        this.rootLayout.setTag(null);
        this.resultText = (android.widget.TextView) bindings[4];
        setRootTag(root);
        markDirty();
    }

    /**
     * Sets 0x1 and requests a pass, which does nothing beyond clearing the flag.
     */
    public void markDirty() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable slots exist, so no field change is ever reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // batch finished
    }

    @NonNull
    public static LauncherBoostNoAdsBinding bind(@NonNull View root, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Accepts only a root tagged with the include_launcher_boost_no_ads layout tag; anything
        // else throws a RuntimeException.
        Object tag = root.getTag();
        if (!"layout/include_launcher_boost_no_ads_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new LauncherBoostNoAdsBinding(bindingComponent, root);
    }

    @Override
    public void invalidateAll() {
        markDirty();
    }

    /**
     * This binding has no variables, so every id is refused with false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}

/*
 * Exposes the views of an install or uninstall panel without an ad view: an ad layout container, a
 * close button and a content TextView under a private FrameLayout root. The children are found by
 * resource id, and only the root is matched and retagged by tag. Nothing is bound, so callers fill
 * and wire the views themselves through the public fields.
 */
package com.garnorio.cleaner.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnorio.cleaner.R;

public class IncludeInstallUninstallNoAdsBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final LinearLayout adLayout;
    @NonNull
    public final ImageView closeButton;
    @NonNull
    public final TextView content;
    @NonNull
    private final FrameLayout root;

    static {
        // Slot numbers read by the constructor: ad layout 1, close button 2, content 3.
        sViewsWithIds.put(R.id.ad_layout, 1);
        sViewsWithIds.put(R.id.btn_close, 2);
        sViewsWithIds.put(R.id.content, 3);
    }

    private long dirtyFlags = -1;

    public IncludeInstallUninstallNoAdsBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Four slots: the FrameLayout root at 0 followed by the three children.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        // The ad container is a plain LinearLayout here, not an AdViewStub.
        this.adLayout = (LinearLayout) bindings[1];
        this.closeButton = (ImageView) bindings[2];
        this.content = (TextView) bindings[3];
        this.root = (FrameLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        markAllDirty();
    }

    public void markAllDirty() {
        synchronized(this) {
                // Single bit marking a pending pass.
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
        // Only swaps out and clears the bits; nothing is bound.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    @NonNull
    public static IncludeInstallUninstallNoAdsBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // view tag check
        final Object tag = view.getTag();
        // The exact tag is required; null or another tag throws before the FrameLayout cast is
        // tried.
        if (!"layout/include_install_uninstall_no_ads_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new IncludeInstallUninstallNoAdsBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        markAllDirty();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Declares no variables, so every id returns false.
        return false;
    }
}

/*
 * Exposes the views of a launcher boost result panel: an ad LinearLayout, an AdViewStub, a close
 * image and two text views for the result and its detail, under a private FrameLayout root. All
 * five children are found by resource id into fixed slots, and only the root is retagged. No data
 * is bound, so callers fill the texts and the ad through the public fields.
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
import com.garnorio.cleaner.ad.AdViewStub;

public class IncludeLauncherBoostBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final LinearLayout adLayout;
    @NonNull
    public final AdViewStub adViewStub;
    @NonNull
    public final ImageView closeImage;
    @NonNull
    public final TextView detailText;
    @NonNull
    private final FrameLayout root;
    @NonNull
    public final TextView resultText;

    static {
        // Slot numbers used by the constructor: ad layout 1, close image 2, detail text 3, result
        // text 4, ad stub 5; each must match its cast.
        sViewsWithIds.put(R.id.ad_layout, 1);
        sViewsWithIds.put(R.id.close_image, 2);
        sViewsWithIds.put(R.id.detail_text, 3);
        sViewsWithIds.put(R.id.result_text, 4);
        sViewsWithIds.put(R.id.ad_view_stub, 5);
    }

    private long dirtyFlags = -1;

    public IncludeLauncherBoostBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Six slots: the root at 0 and the five children.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.adLayout = (LinearLayout) bindings[1];
        this.adViewStub = (AdViewStub) bindings[5];
        this.closeImage = (ImageView) bindings[2];
        this.detailText = (TextView) bindings[3];
        // Only the root carried a binding tag, so it is the only view whose tag is cleared.
        this.root = (FrameLayout) bindings[0];
        this.root.setTag(null);
        this.resultText = (TextView) bindings[4];
        setRootTag(root);
        markAllDirty();
    }

    public void markAllDirty() {
        synchronized(this) {
                // Single bit, since no expression depends on data.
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
        // The pass clears the pending bits under the lock and changes no view.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    @NonNull
    public static IncludeLauncherBoostBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // view tag check
        final Object tag = view.getTag();
        // A null or foreign tag throws here, before any of the six casts.
        if (!"layout/include_launcher_boost_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new IncludeLauncherBoostBinding(bindingComponent, view);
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
